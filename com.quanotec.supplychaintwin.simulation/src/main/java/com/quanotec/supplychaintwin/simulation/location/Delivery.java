/*
 * Groups the orders that one transportation resource carries on a trip begun at startedTime. Each
 * addOrder records the order and the time it became pending, adds its product quantity to
 * contents, and adds that quantity, converted into each capacity unit of the resource's limits, to
 * usedCapacities. Size, load factor and the text form are computed from contents on every call.
 * Progress compares the current time from the supplier with the start time and deliveryDuration,
 * which stays 0.0 until setDeliveryDuration is called.
 */
package com.quanotec.supplychaintwin.simulation.location;

import com.quanotec.supplychainlibrary.core.Order;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.utils.Utils;
import com.quanotec.utils.container.Accumulator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public class Delivery implements IDelivery {

	private final int id;
	private final double startedTime;
	private final Supplier<Double> time;

	private final TransportationResource transportationResource;

	private List<Order> orders = new ArrayList<>();

	private Map<Order, Double> orderBecamePendingModelTimes = new HashMap<>();

	private Accumulator<SCTwinProduct> contents = new Accumulator<>();

	private Accumulator<CapacityUnit> usedCapacities = new Accumulator<>();

	private double deliveryDuration;

	public Delivery(int id, double startedTime, Supplier<Double> time,
			TransportationResource transportationResource) {
		super();
		this.id = id;
		this.startedTime = startedTime;
		this.time = time;
		this.transportationResource = transportationResource;
	}

	public int getId() {
		return id;
	}

	public TransportationResource getTransportationResource() {
		return transportationResource;
	}

	@Override
	public double getSize(CapacityUnit capacityUnit) {
		// Sums each product's quantity converted into the requested unit: two products whose
		// converters turn their quantities into 20 and 5 give 25.
		return contents.getPairs().stream()
				.mapToDouble(p -> ((SCTwinProduct) p.first).getConverter(capacityUnit).convert(p.second))
				.sum();
	}

	public void addOrder(Order order, double orderBecomePendingModelTime) {
		orders.add(order);
		// Adding the same order twice keeps only the later pending time in the map, while the list
		// and contents count the order twice.
		orderBecamePendingModelTimes.put(order, orderBecomePendingModelTime);
		SCTwinProduct product = (SCTwinProduct) order.getProduct();
		contents.add(product, order.getQuantity());
		transportationResource.getCapacityLimits().getElements().forEach(capacityUnit -> {
			// Capacity use is tracked only for the units listed in the resource's capacity limits.
			usedCapacities.add(capacityUnit, product.getConverter(capacityUnit).convert(order.getQuantity()));
		});
	}

	public List<Order> getOrders() {
		return Collections.unmodifiableList(orders);
	}

	public double getOrderBecamePendingModelTime(Order order) {
		// Orders that were never added yield 0.0.
		return orderBecamePendingModelTimes.getOrDefault(order, 0.0);
	}

	public Accumulator<SCTwinProduct> getContents() {
		// Returns the accumulator itself, so changes made by a caller show up in getSize and
		// toString.
		return contents;
	}

	public double getStartedTime() {
		return startedTime;
	}

	public double getDeliveryDuration() {
		return deliveryDuration;
	}

	public double getRelativeProgress() {
		// Elapsed time since startedTime and deliveryDuration go to Utils.zidz, and that result
		// goes to Utils.limit with 0.0 and 1.0 as the outer arguments.
		return Utils.limit(0.0, Utils.zidz(time.get() - startedTime, deliveryDuration), 1.0);
	}

	public void setDeliveryDuration(double duration) {
		this.deliveryDuration = duration;
	}

	public double getAverageLoadFactor() {
		// Averages size over limit for each limited unit: limits of 1000 and 50 with sizes 500 and
		// 40 give (0.5 + 0.8) / 2 = 0.65. With no limits the result is 0.0.
		return transportationResource.getCapacityLimits().getPairs().stream()
				.mapToDouble(p -> getSize(p.first) / p.second).average().orElse(0.0);
	}

	@Override
	public String toString() {
		return Messages.messages().DELIVERY_DELIVERY + "[" + contents.getPairs().stream()
				.map(p -> p.first.getIdentifier() + ": " + p.second).collect(Collectors.joining("; ")) + "]";
	}

	@Override
	public int getOrdersCount() {
		return orders.size();
	}
}
