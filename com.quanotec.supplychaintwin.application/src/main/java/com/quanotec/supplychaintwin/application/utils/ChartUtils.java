/*
 * Turns a daily series into weekly plot points by feeding it into a TimeStatistics created with
 * the value 7 and returning that object's plot data.
 */
package com.quanotec.supplychaintwin.application.utils;

import com.quanotec.utils.ITimeStatistics;
import com.quanotec.utils.Pair;
import com.quanotec.utils.TimeStatistics;
import com.quanotec.utils.tablefunction.ITableFunction;

import java.util.List;

public class ChartUtils {
	private static final double DAYS_IN_WEEK = 7.;
	
	private ChartUtils() {
	}
	
	public static List<Pair<Double, Double>> weeklyPlotData(ITimeStatistics dailyTimeStatistics, int modelingIntervalDurationDays) {
		TimeStatistics weeklyTimeStatistics = new TimeStatistics(DAYS_IN_WEEK);
		// Reads one value per day from 0 to duration-1; for 14 days that is 14 add calls.
		for (int day = 0; day < modelingIntervalDurationDays; day++) {
			weeklyTimeStatistics.add(day, dailyTimeStatistics.valueAt(day));
		}
		return weeklyTimeStatistics.plotData();
	}

	public static List<Pair<Double, Double>> weeklyPlotData(ITableFunction tableFunction, int modelingIntervalDurationDays) {
		TimeStatistics weeklyTimeStatistics = new TimeStatistics(DAYS_IN_WEEK);
		// The compound += converts the int day to double and back, so day steps 0, 7, 14. For 10
		// days it adds day 0 and day 7, and the second sum covers 7 to 14, past the interval's
		// end.
		for (int day = 0; day < modelingIntervalDurationDays; day += DAYS_IN_WEEK) {
			weeklyTimeStatistics.add(day, tableFunction.getSumBetween(day, day + DAYS_IN_WEEK));
		}
		return weeklyTimeStatistics.plotData();
	}
}
