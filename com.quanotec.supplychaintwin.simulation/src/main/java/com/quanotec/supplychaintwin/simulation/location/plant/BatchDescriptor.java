/*
 * Immutable snapshot of one production batch: its timing, cost, color and production parameters,
 * plus the source quantities consumed and the product quantity produced. The convenience
 * constructor derives those quantities from the batch's orders. The two unit methods convert them
 * into a capacity unit, leaving out products that have no converter.
 */
package com.quanotec.supplychaintwin.simulation.location.plant;

import com.quanotec.supplychainlibrary.core.Order;
import com.quanotec.supplychaintwin.simulation.location.CapacityUnit;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProduct;

import java.awt.Color;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Contains snapshot of a batch being produced by a plant.
 */
public record BatchDescriptor(int id,
							  double startTime,
							  double batchProductionDurationDays,
							  double productionCost,
							  SCTwinProduct producedProduct,
							  Color batchColor,
							  ProductionParameters productionParameters,
							  Map<SCTwinProduct, Double> consumedQuantity,
							  double producedQuantity) {
	public BatchDescriptor(int id,
						   double startTime,
						   double batchProductionDurationDays,
						   List<Order> orders,
						   double productionCost,
						   Color batchColor,
						   ProductionParameters productionParameters) {
		// The produced quantity is the sum of the order quantities; for example, orders of 30 and
		// 20 give 50.
		this(id, startTime, batchProductionDurationDays, productionCost, productionParameters.producedProduct(),
			 batchColor, productionParameters, calculateConsumedQuantity(orders, productionParameters),
			 calculateProducedQuantity(orders));
	}

	public double consumedQuantity(CapacityUnit capacityUnit) {
		double result = 0.0;
		// Source products without a converter for the unit add nothing, and a source missing from
		// the map counts as zero.
		for (SCTwinProduct sourceProduct : productionParameters.sourceProducts()) {
			if (sourceProduct.hasConverter(capacityUnit)) {
				double sourceQuantityInUnits = consumedQuantity.getOrDefault(sourceProduct, 0.0);
				double sourceQuantityConverted = sourceProduct.getConverter(capacityUnit).convert(sourceQuantityInUnits);
				result += sourceQuantityConverted;
			}
		}
		return result;
	}

	public double producedQuantity(CapacityUnit capacityUnit) {
		// Returns zero rather than failing when the product cannot be expressed in the unit.
		if (!producedProduct().hasConverter(capacityUnit)) {
			return 0.0;
		}
		var converter = producedProduct().getConverter(capacityUnit);
		return converter.convert(producedQuantity());
	}

	@Override
	public String toString() {
		return "Batch [id=%s, product=%s, qty=%s]".formatted(id, producedProduct().getName(), producedQuantity());
	}

	private static Map<SCTwinProduct, Double> calculateConsumedQuantity(List<Order> orders,
																		ProductionParameters productionParameters) {
		Map<SCTwinProduct, Double> result = new LinkedHashMap<>();
		// The required source quantity is computed per order and then summed rather than once for
		// the total, so a non-proportional requirement applies order by order. The LinkedHashMap
		// keeps the source products in parameter order.
		for (SCTwinProduct sourceProduct : productionParameters.sourceProducts()) {
			double sum = 0.0;
			for (Order order : orders) {
				double producedQty = order.getQuantity();
				double consumedQty = productionParameters.requiredSourceProductQuantity(sourceProduct, producedQty);
				sum += consumedQty;
			}
			result.put(sourceProduct, sum);
		}
		return result;
	}

	private static double calculateProducedQuantity(List<Order> orders) {
		return orders.stream().mapToDouble(order -> order.getQuantity()).sum();
	}
}
