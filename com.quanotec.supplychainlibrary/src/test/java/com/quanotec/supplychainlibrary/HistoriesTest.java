package com.quanotec.supplychainlibrary;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quanotec.supplychainlibrary.core.TimeStatisticsSumCache;
import com.quanotec.supplychainlibrary.core.TimeStatisticsWithNegativeArguments;
import com.quanotec.utils.AdaptiveTimeStatistics;
import com.quanotec.utils.ITimeStatistics;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The rules of the daily histories the features keep (flows added, levels replaced). */
class HistoriesTest {

	@Test
	void flowsAddUpPerDayAndLevelsCarryForward() {
		ITimeStatistics flow = new AdaptiveTimeStatistics(1);
		flow.add(2, 3);
		flow.add(2.5, 4); // same day
		flow.add(4, 1);
		// Both adds fall in day 2 with a one-day step (2.5 counts as day 2), so 3 + 4 = 7; day 3
		// has no flow and reads 0.
		assertEquals(7, flow.valueAt(2));
		assertEquals(0, flow.valueAt(3));
		// both ends included, so (t - 1, t - 1) is yesterday, as the sales and purchase features read it
		assertEquals(7, flow.sumBetween(2, 2));
		// Days 2 to 4 with both ends included: 7 + 0 + 1 = 8.
		assertEquals(8, flow.sumBetween(2, 4));
		assertEquals(1, flow.sumBetween(3, 4));
		assertEquals(2, flow.minTime());
		assertEquals(4, flow.lastTime());

		ITimeStatistics level = new AdaptiveTimeStatistics(1);
		level.replace(0, 10);
		level.replace(0, 6); // a later change the same day wins
		level.replace(3, 0);
		// A level holds until the next replace, so day 2 reads 6; valueAt only sees days that have
		// an entry.
		assertEquals(6, level.interpolatedValueAt(2));
		assertEquals(0, level.valueAt(2));
		assertEquals(0, level.interpolatedValueAt(5));
		// average over days 0..4 counts the stock-out days; availability counts only days with stock
		assertEquals(3.6, level.interpolatedStatistics(0, 4).getAverage(), 1e-9);
		assertEquals(3, level.interpolatedStatistics(0, 4, false).getCount());
		// An end before the start gives an empty range, which averages to 0.
		assertEquals(0, level.interpolatedStatistics(0, -1).getAverage());
	}

	@Test
	void sumsOfFlowsAndOfLevels() {
		ITimeStatistics a = new AdaptiveTimeStatistics(1);
		ITimeStatistics b = new AdaptiveTimeStatistics(1);
		a.replace(0, 5);
		b.replace(2, 1);
		a.add(3, 2);
		assertEquals(1, a.getSum(b).valueAt(2));
		// Flows add across both histories: 5 + 1 + 2 = 8.
		assertEquals(8, a.getSum(b).totalStatistics().getSum());
		// levels: b's 1 from day 2 adds to a's 5 still standing
		assertEquals(6, a.getInterpolatedSum(b).valueAt(2));
		// Running totals: 5 on day 0, 5 + 1 on day 2, 6 + 2 on day 3.
		assertEquals(List.of(5.0, 6.0, 8.0), a.getSum(b).cumulativePlotData().stream().map(p -> p.second).toList());
	}

	@Test
	void demandBeforeTheModelStartIsKept() {
		ITimeStatistics demand = new TimeStatisticsWithNegativeArguments(1);
		demand.add(-3, 2);
		demand.add(-1, 4);
		demand.add(0, 1);
		assertEquals(-3, demand.minTime());
		assertEquals(4, demand.valueAt(-1));
		// -3 to 0 inclusive: 2 + 4 + 1 = 7.
		assertEquals(7, demand.sumBetween(-3, 0));
		assertEquals(5, demand.sumBetween(-1, 5));
		// Between days -1 and 0 the value of day -1 still holds.
		assertEquals(4, demand.interpolatedValueAt(-0.5));
	}

	@Test
	void sumCacheFollowsLevelsDayByDay() {
		ITimeStatistics dc1 = new AdaptiveTimeStatistics(1);
		ITimeStatistics dc2 = new AdaptiveTimeStatistics(1);
		TimeStatisticsSumCache total = new TimeStatisticsSumCache(List.of(dc1, dc2));
		dc1.replace(0, 10);
		dc2.replace(0, 5);
		assertEquals(15, total.get(0).interpolatedValueAt(0));
		dc1.replace(0, 8); // the current day is summed again
		dc2.replace(2, 1);
		ITimeStatistics sum = total.get(3);
		// Day 0 is re-summed as 8 + 5 after the change. Day 1 carries 13, and from day 2 it is 8 +
		// 1 = 9.
		assertEquals(13, sum.valueAt(0));
		assertEquals(13, sum.valueAt(1));
		assertEquals(9, sum.valueAt(3));
	}
}
