/*
 * Test harness for one product at one DC. The constructor adds stock on hand, stock on order,
 * receipts, the product's own demand, the demand forecast, the initial stock and a
 * TestOrderingFeature that uses the same lead time as the product quotes. A test then adds its
 * replenishment rule to pal, calls pal.initialize() and steps through days with runDays. Model
 * time is the plain day index, so day n is time n. addOutgoingOrder does nothing, so stock arrives
 * only through ordering.deliverArrivals().
 */
package com.calnemex.supplychainlibrary;

import com.quanotec.supplychainlibrary.TestSupplyChain.TestOrderingFeature;
import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychainlibrary.core.Order;
import com.quanotec.supplychainlibrary.core.Product;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.features.DemandForecastFeature;
import com.quanotec.supplychainlibrary.features.InitialStockOnHandFeature;
import com.quanotec.supplychainlibrary.features.OwnDemandFeature;
import com.quanotec.supplychainlibrary.features.ReceiptsFeature;
import com.quanotec.supplychainlibrary.features.StockOnHandFeature;
import com.quanotec.supplychainlibrary.features.StockOnOrderFeature;
import com.quanotec.utils.tablefunction.ITableFunction;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

/**
 * A product at one location with its own demand and an upstream delivering after a fixed lead time, wired as the
 * simulation wires a buffered product-location, and run day by day.
 */
class OneLocation extends Location {
	/**
	 * Read by time(), which the features use as the current day; only runDays changes it.
	 */
	double time;
	final ProductAtLocation pal;
	final TestOrderingFeature ordering;

	OneLocation(double leadTime, double initialStock, ITableFunction demand, ITableFunction forecast) {
		super("L1", "Location 1", Type.DC, 0, 0);
		initializeLocation();
		pal = addProductAtLocation(new Product("P1", "Product 1") {
			@Override
			public double calculateQuotedLeadTimeUsingFullGraph(ProductAtLocation productAtLocation, double quantity) {
				return leadTime;
			}
		});
		// A feature that looks others up when it is constructed, as CostsFeature does, finds only
		// those already added, so these come before the test's own rule.
		pal.addFeature(new StockOnHandFeature(pal));
		pal.addFeature(new StockOnOrderFeature(pal));
		pal.addFeature(new ReceiptsFeature(pal));
		pal.addFeature(new OwnDemandFeature(pal, demand, 10));
		pal.addFeature(new DemandForecastFeature(pal, forecast));
		pal.addFeature(new InitialStockOnHandFeature(pal, initialStock));
		ordering = new TestOrderingFeature(pal, leadTime);
		pal.addFeature(ordering);
	}

	/** Arrivals first, then the location's daily update. */
	void runDays(int from, int to) {
		// Both bounds are included: runDays(1, 3) runs days 1, 2 and 3.
		for (int day = from; day <= to; day++) {
			time = day;
			// Arrivals due today are delivered before the daily update, so that update already
			// sees them as stock on hand.
			ordering.deliverArrivals();
			onNewDay();
		}
	}

	double stockOnHand() {
		return pal.getFeature(StockOnHandFeature.class).getStockOnHand();
	}

	double stockOnOrder() {
		return pal.getFeature(StockOnOrderFeature.class).getStockOnOrder();
	}

	@Override
	public LocalDateTime beginDate() {
		return LocalDateTime.of(2024, 1, 1, 0, 0);
	}

	@Override
	public double endTime() {
		// A simulation horizon of one year of days.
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
	}
}
