/*
 * Drives a TestLocation with one product-location through its daily updates by hand and checks the
 * figures the product-location reports. runDays sets the location's time before each update,
 * because the features read the current day from it; a few checks set the time directly instead,
 * which only decides how many past days a statistic covers. Worked numbers next to each check show
 * how the expected value comes about.
 */
package com.quanotec.supplychainlibrary;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quanotec.supplychainlibrary.TestSupplyChain.TestLocation;
import com.quanotec.supplychainlibrary.core.Order;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.features.ActualInventoryFeature;
import com.quanotec.supplychainlibrary.features.CostsFeature;
import com.quanotec.supplychainlibrary.features.DemandForecastFeature;
import com.quanotec.supplychainlibrary.features.DownstreamOrdersFulfillmentFeature;
import com.quanotec.supplychainlibrary.features.InitialStockOnHandFeature;
import com.quanotec.supplychainlibrary.features.InventoryValueFeature;
import com.quanotec.supplychainlibrary.features.OwnDemandFeature;
import com.quanotec.supplychainlibrary.features.ReceiptsFeature;
import com.quanotec.supplychainlibrary.features.ShipmentFeature;
import com.quanotec.supplychainlibrary.features.StockOnHandFeature;
import com.quanotec.supplychainlibrary.features.StockOnOrderFeature;
import com.quanotec.utils.Pair;
import com.quanotec.utils.tablefunction.ConstantTableFunction;
import com.quanotec.utils.tablefunction.FloatIntervalTableFunction;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Daily costs, actual inventory and the demand statistics reported per product-location. */
class CostsAndDemandStatisticsTest {
	private final TestLocation dc = new TestLocation(); // begins on Monday 2024-01-01
	private final ProductAtLocation pal = dc.addProductAtLocation(TestSupplyChain.product(0));

	/**
	 * Both bounds are included, and only this DC's time is moved; another location keeps its own
	 * time.
	 */
	private void runDays(int from, int to) {
		for (int day = from; day <= to; day++) {
			dc.time = day;
			dc.onNewDay();
		}
	}

	@Test
	void storageAndInboundCostsPerDay() {
		pal.addFeature(new StockOnHandFeature(pal));
		pal.addFeature(new StockOnOrderFeature(pal));
		pal.addFeature(new ReceiptsFeature(pal));
		pal.addFeature(new InitialStockOnHandFeature(pal, 10));
		pal.addFeature(new CostsFeature(pal, new ConstantTableFunction(2), new ConstantTableFunction(3),
				new ConstantTableFunction(0.5)));
		pal.initialize();
		runDays(0, 1);
		// Setting the time first records the receipt on day 2, so the day-2 update already stores
		// 14 units.
		dc.time = 2;
		pal.getFeature(ReceiptsFeature.class).receiveOrder(new Order(0, pal.getProduct(), null, dc, null, pal, 4, 0, 0));
		runDays(2, 3);
		// storage of 10, 10, 14, 14 units at 0.5 a day; the 4 units received on day 2 are paid on day 3
		assertEquals(24, pal.getTotalStorageCost());
		// Only the 4 units received on day 2 are charged, at 2 each; with no ShipmentFeature the
		// outbound total stays 0.
		assertEquals(8, pal.getTotalInboundCost());
		assertEquals(32, pal.getTotalCost());
		// On day 3 the 14 units on hand at 0.5 each give 7.
		assertEquals(7, dc.getStorageCostsHistory().valueAt(3));
		assertEquals(8, dc.getInboundCostsHistory().sumBetween(0, 3));
	}

	@Test
	void actualInventoryStockOutsAndValue() {
		pal.addFeature(new StockOnHandFeature(pal));
		pal.addFeature(new StockOnOrderFeature(pal));
		pal.addFeature(new InventoryValueFeature(pal, new ConstantTableFunction(3)));
		// The records are sorted by time first, so the count at -5 is moved to time 0 before the
		// counts at days 2 and 3 are set.
		ActualInventoryFeature actual = new ActualInventoryFeature(pal,
				List.of(new Pair<>(2.0, 0.0), new Pair<>(-5.0, 4.0), new Pair<>(3.0, 6.0)));
		pal.addFeature(actual);
		pal.initialize();
		assertEquals(4, actual.getActualStockOnHandHistory().interpolatedValueAt(0)); // counted before the start
		// 6 units counted on day 3, at a unit value of 3, give 18.
		assertEquals(18, actual.getActualInventoryValueHistory().interpolatedValueAt(5));
		// Days 0 to 4 have stock of 4, 4, 0, 6 and 6, so 1 stock-out day in 5 gives 0.2.
		dc.time = 5; // days 0..4: stock out on day 2 only
		assertEquals(0.2, pal.getActualStockOutDaysFraction(), 1e-9);
	}

	@Test
	void weeklyForecastErrorAndDailyVariability() {
		FloatIntervalTableFunction demand = new FloatIntervalTableFunction();
		FloatIntervalTableFunction forecast = new FloatIntervalTableFunction();
		// Demand is 5 on even days and 15 on odd days; the forecast is 8 a day in the first week
		// and 10 in the second.
		for (int day = 0; day < 14; day++) {
			demand.addInterval(day, day + 1, day % 2 == 0 ? 5 : 15);
			forecast.addInterval(day, day + 1, day < 7 ? 8 : 10);
		}
		pal.addFeature(new StockOnHandFeature(pal));
		pal.addFeature(new InitialStockOnHandFeature(pal, 1000));
		pal.addFeature(new OwnDemandFeature(pal, demand, 0));
		pal.addFeature(new DemandForecastFeature(pal, forecast));
		pal.initialize();
		runDays(0, 13);
		// Time 14 makes both statistics cover days 0 to 13, which are exactly two weeks.
		dc.time = 14;
		// week 1: demand 4 * 5 + 3 * 15 = 65 against 56; week 2: 3 * 5 + 4 * 15 = 75 against 70
		assertEquals((9.0 + 5.0) / 140, pal.getWeeklyAbsoluteForecastError(), 1e-9);
		// daily demand alternates 5 and 15: standard deviation 5 around a mean of 10
		assertEquals(0.5, pal.getRelativeDailyDemandVariability(), 1e-9);
	}

	/**
	 * A store without stock has 5 units of its own demand in backlog and orders them from this DC, which has no
	 * stock either and drops orders after 2 days: the store's backlog is cancelled as unsatisfied demand, none of it
	 * fulfilled late.
	 */
	@Test
	void ownDemandCancelledWithTheUpstreamOrderIsUnsatisfiedAndNotFulfilledLate() {
		pal.addFeature(new StockOnHandFeature(pal));
		pal.addFeature(new StockOnOrderFeature(pal));
		pal.addFeature(new ReceiptsFeature(pal));
		pal.addFeature(new ShipmentFeature(pal));
		DownstreamOrdersFulfillmentFeature fulfillment = new DownstreamOrdersFulfillmentFeature(pal, 2, false, 0,
				() -> 1);
		pal.addFeature(fulfillment);
		pal.initialize();
		// A second location with its own clock; the loop below moves both clocks to the same day.
		TestLocation store = new TestLocation();
		ProductAtLocation storePal = store.addProductAtLocation(pal.getProduct());
		storePal.addFeature(new StockOnHandFeature(storePal));
		storePal.addFeature(new StockOnOrderFeature(storePal));
		storePal.addFeature(new ReceiptsFeature(storePal));
		FloatIntervalTableFunction demand = new FloatIntervalTableFunction();
		demand.addInterval(0, 1, 5);
		OwnDemandFeature ownDemand = new OwnDemandFeature(storePal, demand, 10);
		storePal.addFeature(ownDemand);
		storePal.initialize();

		store.onNewDay();
		assertEquals(5, ownDemand.getCurrentBacklog());
		// The order goes straight to the DC's fulfillment feature rather than through an ordering
		// feature, so the store's stock on order is raised by hand to match it.
		storePal.getFeature(StockOnOrderFeature.class).addStockOnOrder(5);
		fulfillment.placeOrder(new Order(0, pal.getProduct(), dc, store, pal, storePal, 5, 0, 0));
		// Each day the DC updates before the store, so the store's update sees what the DC did
		// with the order that day.
		for (int day = 1; day <= 2; day++) {
			store.time = day;
			runDays(day, day);
			store.onNewDay();
		}
		// By day 2 the dropped order has taken the store's 5 units of backlog with it.
		assertEquals(0, ownDemand.getCurrentBacklog());
		assertEquals(5, ownDemand.getTotalUnsatisfiedDemand());
		// The cancelled 5 units appear only in the unsatisfied total, not in the on-time or the
		// late quantity.
		assertEquals(0, ownDemand.getNonOTIFDemandQuantity());
		assertEquals(0, ownDemand.getOTIFDemandQuantity());
	}
}
