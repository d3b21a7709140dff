/*
 * Test scaffolding for one location driven day by day. TestLocation has a clock the tests set
 * directly, a fixed daily calendar, and a list that records each outgoing order.
 * TestOrderingFeature books every order as stock on order and in its own history, and holds it
 * until the lead time has passed. deliverArrivals then hands it to ReceiptsFeature. runDays drives
 * the days in order, with arrivals first and the location's daily update after them.
 */
package com.quanotec.supplychainlibrary;

import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychainlibrary.core.Order;
import com.quanotec.supplychainlibrary.core.Product;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.core.RelativeBufferStateSupplier;
import com.quanotec.supplychainlibrary.features.IOrderingFeature;
import com.quanotec.supplychainlibrary.features.ReceiptsFeature;
import com.quanotec.supplychainlibrary.features.StockOnOrderFeature;
import com.quanotec.utils.AdaptiveTimeStatistics;
import com.quanotec.utils.ITimeStatistics;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math3.distribution.ConstantRealDistribution;
import org.apache.commons.math3.distribution.RealDistribution;

/** A one-location supply chain driven day by day the way the simulation drives it. */
public class TestSupplyChain {

	static class TestLocation extends Location {
		/**
		 * Package-visible so that tests move the clock by assigning to it; time() returns it
		 * unchanged.
		 */
		double time;
		final List<Order> outgoingOrders = new ArrayList<>();

		TestLocation() {
			super("DC1", "DC 1", Type.DC, 0, 0);
			// Called in the constructor, so a new TestLocation is ready for products and features.
			initializeLocation();
		}

		@Override
		public LocalDateTime beginDate() {
			return LocalDateTime.of(2024, 1, 1, 0, 0);
		}

		@Override
		public double endTime() {
			// The horizon is 365 time units, which timeUnit makes days.
			return 365;
		}

		@Override
		public ChronoUnit timeUnit() {
			return ChronoUnit.DAYS;
		}

		@Override
		public double time() {
			return time;
		}

		@Override
		public void addOutgoingOrder(Order order) {
			// Keeps the orders shipped from the location in order, so tests can assert which order
			// was served first.
			outgoingOrders.add(order);
		}
	}

	/**
	 * The returned product reports the same quoted lead time for every product at location and
	 * every quantity.
	 */
	static Product product(double quotedLeadTime) {
		return new Product("P1", "Product 1") {
			@Override
			public double calculateQuotedLeadTimeUsingFullGraph(ProductAtLocation productAtLocation, double quantity) {
				return quotedLeadTime;
			}
		};
	}

	/** Orders from an upstream that always delivers after a fixed lead time. */
	public static class TestOrderingFeature extends IOrderingFeature {
		final double leadTime;
		final ITimeStatistics orderedQuantityHistory = new AdaptiveTimeStatistics(1);
		/**
		 * Orders placed but not yet received, in the order they were placed.
		 */
		final List<Order> inTransit = new ArrayList<>();

		public TestOrderingFeature(ProductAtLocation container, double leadTime) {
			super(container);
			this.leadTime = leadTime;
		}

		@Override
		public void orderFromUpstream(double quantity, RelativeBufferStateSupplier bufferStateSupplier) {
			// The order is stamped with the current time and given no upstream location;
			// placeOnLink sets its delivery time to now plus the lead time.
			Order order = new Order(inTransit.size(), container().getProduct(), null, container().getLocation(), null,
					container(), quantity, time(), 0);
			order.placeOnLink(time() + leadTime);
			inTransit.add(order);
			orderedQuantityHistory.add(time(), quantity);
			// Each order raises the stock on order by its quantity at once.
			getFeature(StockOnOrderFeature.class).addStockOnOrder(quantity);
		}

		public void deliverArrivals() {
			// Iterates over a copy so that removing delivered orders from inTransit cannot break
			// the loop. An order is received on the first checked day at or after its delivery
			// time, so one placed on day 1 with lead time 2 arrives on day 3.
			for (Order order : new ArrayList<>(inTransit))
				if (order.getDeliveryTime() <= time()) {
					inTransit.remove(order);
					getFeature(ReceiptsFeature.class).receiveOrder(order);
				}
		}

		@Override
		public ITimeStatistics getOrderedQuantityHistory() {
			return orderedQuantityHistory;
		}

		@Override
		public double getOrderingFrequency() {
			// Orders may be placed every day, with no minimum quantity and no rounding to a
			// quantum.
			return 1;
		}

		@Override
		public double getMinOrderQuantity() {
			return 0;
		}

		@Override
		public double getOrderingQuantum() {
			return 0;
		}

		@Override
		public RealDistribution getDeliveryTime() {
			// The delivery time never varies: it is always the lead time.
			return new ConstantRealDistribution(leadTime);
		}

		@Override
		public double getPlannedLeadTime() {
			return leadTime;
		}

		@Override
		public double getQuotedLeadTime(double quantity) {
			return leadTime;
		}

		@Override
		public double getTransportationCosts(Product product) {
			return 0;
		}

		@Override
		protected RelativeBufferStateSupplier createBufferStateSupplierForLocalOrder(double quantity) {
			// Orders placed locally carry a NaN state, so they have no colour.
			return RelativeBufferStateSupplier.nanSupplier();
		}
	}

	/** Runs days from..to: arrivals first, then the location's daily update. */
	static void runDays(TestLocation location, TestOrderingFeature ordering, int from, int to) {
		// Both ends are included, so days 0 to 5 is six days. The clock is set first so that
		// arrivals and the daily update both see the new day, and receipts are booked before
		// onNewDay runs.
		for (int day = from; day <= to; day++) {
			location.time = day;
			ordering.deliverArrivals();
			location.onNewDay();
		}
	}
}
