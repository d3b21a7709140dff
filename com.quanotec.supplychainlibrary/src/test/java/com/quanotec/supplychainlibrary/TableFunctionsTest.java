/*
 * Tests the table functions that give demand, forecast and price. Daily intervals give values per
 * day, sums over partial days and the range of non-zero arguments. Argument-value pairs rebuild a
 * forecast shifted by a lead time. Point tables hold a value until the next point, or interpolate
 * between points. Windowed sums give the maximum and the average over a horizon.
 */
package com.quanotec.supplychainlibrary;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quanotec.utils.Pair;
import com.quanotec.utils.tablefunction.ConstantTableFunction;
import com.quanotec.utils.tablefunction.FloatIntervalTableFunction;
import com.quanotec.utils.tablefunction.IntervalTableFunction;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Demand, forecast and price tables as the features read them. */
class TableFunctionsTest {

	@Test
	void dailyIntervalsGiveDayValuesSumsAndRange() {
		// Intervals are [start, end): day 2 holds 5, and day 3 holds 7 + 1 = 8.
		FloatIntervalTableFunction demand = new FloatIntervalTableFunction();
		demand.addInterval(2, 3, 5);
		demand.addInterval(3, 4, 7);
		demand.addInterval(3, 4, 1); // a second record on the same day adds up
		assertEquals(5, demand.get(2));
		assertEquals(8, demand.get(3.5));
		// The end of the last interval is excluded, so 4 gives 0.
		assertEquals(0, demand.get(4));
		assertEquals(13, demand.getSumBetween(0, 100));
		assertEquals(5, demand.getSumBetween(2, 3)); // one day is [t, t + 1)
		// A partial day counts in proportion: half of day 2 (2.5) plus half of day 3 (4).
		assertEquals(2.5 + 4, demand.getSumBetween(2.5, 3.5));
		assertEquals(2, demand.getMinNonZeroArgument());
		// The maximum non-zero argument is the end of the last non-zero interval, 4, not its
		// start.
		assertEquals(4, demand.getMaxNonZeroArgument());
		// An empty table has no non-zero argument and reports positive infinity.
		assertEquals(Double.POSITIVE_INFINITY, new FloatIntervalTableFunction().getMinNonZeroArgument());
		assertEquals(0, new ConstantTableFunction(0).getSumBetween(0, Double.MAX_VALUE));
		assertEquals(12, new ConstantTableFunction(4).getSumBetween(1, 4));
	}

	@Test
	void argumentValuePairsRebuildAShiftedForecast() {
		FloatIntervalTableFunction downstream = new FloatIntervalTableFunction();
		downstream.addInterval(5, 6, 3);
		downstream.addInterval(6, 7, 4);
		List<Pair<Double, Double>> pairs = downstream.getArgumentValuePairs();
		// Each pair is an interval start with its value, and a last pair holds the end with value
		// 0, so n intervals give n + 1 pairs.
		assertEquals(List.of(new Pair<>(5.0, 3.0), new Pair<>(6.0, 4.0), new Pair<>(7.0, 0.0)), pairs);
		// as the model shifts a downstream forecast by the lead time
		FloatIntervalTableFunction upstream = new FloatIntervalTableFunction();
		// Consecutive pairs become intervals shifted 2 earlier: [3,4) with 3 and [4,5) with 4.
		for (int i = 0; i < pairs.size() - 1; i++)
			upstream.addInterval(pairs.get(i).first - 2, pairs.get(i + 1).first - 2, pairs.get(i).second);
		assertEquals(3, upstream.get(3));
		assertEquals(4, upstream.get(4));
		assertEquals(7, upstream.getSumBetween(0, 10));
	}

	@Test
	void pointsHoldTheirValueUntilTheNextPoint() {
		IntervalTableFunction price = new IntervalTableFunction(List.of(new Pair<>(0.0, 10.0), new Pair<>(30.0, 12.0)));
		// Before the first point the value is 0; after it, each point's value holds until the next
		// point.
		assertEquals(0, price.get(-1));
		assertEquals(10, price.get(29.9));
		assertEquals(12, price.get(400));
		// capacity conversion table: linear interpolation between points
		IntervalTableFunction conversion = new IntervalTableFunction(List.of(new Pair<>(0.0, 0.0)));
		conversion.addInterval(10, Double.MAX_VALUE, 2);
		// Values added from a point onward stack up: 2 from 10 and 3 from 20 give 5 at 25.
		// Interpolating between (0,0), (10,2) and (20,5) gives 1 at 5 and 3.5 at 15.
		conversion.addInterval(20, Double.MAX_VALUE, 3);
		assertEquals(1, conversion.getInterpolated(5));
		assertEquals(3.5, conversion.getInterpolated(15));
		assertEquals(5, conversion.get(25));
	}

	@Test
	void windowSumsOverAHorizon() {
		FloatIntervalTableFunction forecast = new FloatIntervalTableFunction();
		// Days 0 to 4 forecast 2 a day and days 5 to 9 forecast 6 a day.
		for (int day = 0; day < 10; day++)
			forecast.addInterval(day, day + 1, day < 5 ? 2 : 6);
		// windows of 3 days starting at 0..7 within [0, 10]
		assertEquals(18, forecast.getMaxSum(0, 10, 3, 1));
		// Three-day windows starting at 0, 1 and 2 sum to 6; the one at 3 sums to 2+2+6 = 10, the
		// one at 4 to 14, and those at 5, 6 and 7 to 18. The maximum is 18.
		assertEquals((6 + 6 + 6 + 10 + 14 + 18 + 18 + 18) / 8.0, forecast.getAverageSum(0, 10, 3, 1), 1e-9);
		// a window longer than the horizon sums the horizon
		assertEquals(6, forecast.getMaxSum(0, 3, 50, 1));
	}
}
