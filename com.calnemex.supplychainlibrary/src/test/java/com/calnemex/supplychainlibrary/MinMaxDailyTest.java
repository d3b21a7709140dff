package com.calnemex.supplychainlibrary;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quanotec.utils.tablefunction.ConstantTableFunction;

import org.junit.jupiter.api.Test;

/** A product at a location under min-max, updated day by day. */
class MinMaxDailyTest {

	@Test
	void ordersUpToMaxWhenStockPositionFallsToMin() {
		// Lead time 2, initial stock 12, demand 5 a day, so day 0 ends at 7 on hand.
		OneLocation dc = new OneLocation(2, 12, new ConstantTableFunction(5), new ConstantTableFunction(5));
		MinMaxFeature minMax = new MinMaxFeature(dc.pal, 3, 4, 7, false);
		dc.pal.addFeature(minMax);
		dc.pal.initialize();

		dc.runDays(0, 6);

		// mean daily demand 5, lead time 2 (no variability): min 5 * 2, max 3 * 5 * 2
		assertEquals(10, minMax.getMin());
		assertEquals(30, minMax.getMax());
		assertEquals(0, minMax.getSafetyStock());
		// stock on hand 7, 2, 20, 15, 10, 5, 20: orders when stock + on order <= 10 (days 0 and 4)
		assertEquals(23, dc.ordering.getOrderedQuantityHistory().valueAt(0));
		assertEquals(20, dc.ordering.getOrderedQuantityHistory().valueAt(4));
		assertEquals(43, dc.ordering.getOrderedQuantityHistory().totalStatistics().getSum());
		assertEquals(20, dc.stockOnHand());
		assertEquals(0, dc.stockOnOrder());
		assertEquals(59 / 6.0, dc.pal.getAverageStockOnHand(), 1e-9);
		assertEquals(4, minMax.getZonesStatistics().get(MinMaxFeature.Zone.RED));
		assertEquals(3, minMax.getZonesStatistics().get(MinMaxFeature.Zone.GREEN));
		assertEquals(1.0, dc.pal.getServiceLevel());
	}
}
