package com.calnemex.supplychainlibrary;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calnemex.supplychainlibrary.AbstractTOCFeature.AggregationType;
import com.calnemex.supplychainlibrary.AbstractTOCFeature.InitialTSLCalculationRuleType;
import com.calnemex.supplychainlibrary.AbstractTOCFeature.StrategicSafetyStockType;
import com.calnemex.supplychainlibrary.PenetrationTOCFeature.RedPenetrationCountingCriteria;
import com.quanotec.utils.tablefunction.ConstantTableFunction;
import com.quanotec.utils.tablefunction.FloatIntervalTableFunction;

import org.junit.jupiter.api.Test;

/** Target stock of consumption-based TOC: the largest consumption in one RRT over the window, rounded up. */
class ConsumptionTOCTest {

	@Test
	void targetStockFollowsLargestConsumptionWithinTheWindow() {
		FloatIntervalTableFunction demand = new FloatIntervalTableFunction();
		for (int day = 0; day < 30; day++)
			demand.addInterval(day, day + 1, day == 3 ? 10 : 4);
		OneLocation dc = new OneLocation(3, 15, demand, new ConstantTableFunction(4));
		// RRT 3 days, quantum 5, window of 2 RRTs for the initial (forecast) and the running (consumption) TSL
		ConsumptionTOCFeature toc = new ConsumptionTOCFeature(dc.pal, 1 / 3.0, 2 / 3.0, 0, 5,
				InitialTSLCalculationRuleType.FORECAST_WITHIN_PERIOD, AggregationType.MAX, 2, false, 0, 0, 0,
				AggregationType.MAX, 2, false, 0, 0, false);
		dc.pal.addFeature(toc);
		dc.pal.initialize();

		dc.runDays(0, 0);
		assertEquals(15, toc.getCurrentTargetStockLevel()); // forecast 12 in one RRT, rounded up to 15
		assertEquals(4, dc.ordering.getOrderedQuantityHistory().valueAt(0)); // replenishes the day's consumption
		dc.runDays(1, 3);
		// days 1..3 of 4, 4, 10: largest 3-day consumption 18
		assertEquals(20, toc.getCurrentTargetStockLevel());
		assertEquals(10, toc.getCurrentRedLevel());
		assertEquals(15, toc.getCurrentYellowLevel());
		// 7 units met 10 of demand: stock on hand and on order cover the TSL and the 3 units in backlog
		assertEquals(0, dc.stockOnHand());
		assertEquals(23, dc.stockOnHand() + dc.stockOnOrder());
		dc.runDays(4, 8);
		assertEquals(20, toc.getCurrentTargetStockLevel());
		dc.runDays(9, 9);
		// the 10 left the window: 12 rounds to 15, and nothing is ordered while the stock position is above it
		assertEquals(15, toc.getCurrentTargetStockLevel());
		assertEquals(16, dc.stockOnHand() + dc.stockOnOrder());
		assertEquals(0, dc.ordering.getOrderedQuantityHistory().valueAt(9));
		assertEquals(15, toc.getTSLHistory().valueAt(2));
		assertEquals(10, toc.getTSLHistory().valueAt(1));
	}

	/**
	 * A small-buffer penetration TOC with the unit-by-unit rule applying below 5 units and an initial buffer of 5
	 * units (no dark red): the zones keep the ordinary layout, so the green zone is the 1 unit from yellow 4 to the
	 * TSL.
	 */
	@Test
	void aSmallBufferOfMoreThanThreeUnitsKeepsTheOrdinaryGreenZone() {
		OneLocation dc = new OneLocation(1, 5, new ConstantTableFunction(5), new ConstantTableFunction(5));
		PenetrationTOCWithSmallTSLFeature toc = new PenetrationTOCWithSmallTSLFeature(dc.pal, 1 / 3.0, 2 / 3.0, 0, 1,
				StrategicSafetyStockType.NONE, 0, 0, InitialTSLCalculationRuleType.FORECAST_WITHIN_PERIOD,
				AggregationType.MAX, 1, false, 0, 0, 0, 0.2, 0.2, 1, 1, 0, 1,
				RedPenetrationCountingCriteria.TIME_OR_ORDER_ARRIVAL, false, 0, 0, false, 5, 1, 1, 1, 1);
		dc.pal.addFeature(toc);
		dc.pal.initialize();

		dc.runDays(0, 0);
		assertEquals(5, toc.getCurrentTargetStockLevel());
		assertEquals(4, toc.getCurrentYellowLevel());
		assertEquals(1, toc.getGreenZoneHistory().valueAt(0));
	}

	/**
	 * A penetration TOC with the hybrid rule and a constant strategic safety stock of 10 units: a forecast of 10 a
	 * day that falls to 1 a day lowers the target stock to the forecast over the next RRT plus the safety stock once
	 * the stock on hand is at or above the top of red, which already includes the dark red.
	 */
	@Test
	void aFallingForecastLowersTheHybridTargetStockOnceStockIsAtTheTopOfRed() {
		FloatIntervalTableFunction forecast = new FloatIntervalTableFunction();
		for (int day = 0; day < 30; day++)
			forecast.addInterval(day, day + 1, day < 3 ? 10 : 1);
		OneLocation dc = new OneLocation(3, 25, new ConstantTableFunction(0), forecast);
		PenetrationTOCFeature toc = new PenetrationTOCFeature(dc.pal, 1 / 3.0, 2 / 3.0, 0, 1,
				StrategicSafetyStockType.CONSTANT, 10, 0, InitialTSLCalculationRuleType.FORECAST_WITHIN_PERIOD,
				AggregationType.MAX, 1, true, 1, 0.2, 0.2, 0, 0, 1, 1, 0, 1,
				RedPenetrationCountingCriteria.TIME_OR_ORDER_ARRIVAL, false, 0, 0, false);
		dc.pal.addFeature(toc);
		dc.pal.initialize();

		dc.runDays(0, 0);
		// safety stock 10 plus the forecast 30 in one RRT; red 10 + 30 / 3 = 20
		assertEquals(40, toc.getCurrentTargetStockLevel());
		assertEquals(20, toc.getCurrentRedLevel());
		dc.runDays(1, 1);
		// stock 25 is above red 20 (the order of 15 arrives on day 3); forecast 10 + 1 + 1 over days 2..4, plus 10
		assertEquals(25, dc.stockOnHand());
		assertEquals(22, toc.getCurrentTargetStockLevel());
	}
}
