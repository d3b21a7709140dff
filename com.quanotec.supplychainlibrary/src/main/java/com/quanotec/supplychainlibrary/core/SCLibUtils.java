package com.quanotec.supplychainlibrary.core;

import com.quanotec.utils.Utils;
import com.quanotec.utils.tablefunction.ITableFunction;
import com.quanotec.utils.time.Timeable;

import java.time.LocalDateTime;
import java.time.temporal.TemporalAdjuster;
import java.util.List;
import java.util.function.DoubleBinaryOperator;

public final class SCLibUtils {
	private SCLibUtils() {
	}

	/** Standard deviation relative to the mean; 0 for no values or a zero mean. */
	public static double relativeStandardDeviation(List<Double> values) {
		// An empty list gives mean 0 and result 0. Example: 2 and 4 give mean 3, variance 1,
		// result 1/3.
		double mean = values.stream().mapToDouble(x -> x).average().orElse(0);
		double variance = values.stream().mapToDouble(x -> (x - mean) * (x - mean)).average().orElse(0);
		return Utils.zidz(Math.sqrt(variance), mean);
	}

	public static double getAbsoluteForecastError(ITableFunction actual, ITableFunction forecast,
			TemporalAdjuster nextPeriodStart, Timeable timeable, double endTime) {
		// The casts pick the operator overload for the method references.
		return getAbsoluteForecastError((DoubleBinaryOperator) actual::getSumBetween,
				(DoubleBinaryOperator) forecast::getSumBetween, nextPeriodStart, timeable, endTime);
	}

	/**
	 * Sum over the periods (weeks, months, ... as the adjuster steps) from the begin date to {@code endTime} of
	 * |actual - forecast|, relative to the total actual quantity; NaN when there is no actual quantity.
	 *
	 * Periods are [from, to); a sum that includes its end (a daily history) is made to leave it out.
	 *
	 * @param actualSum   sum of the actual quantity between two times
	 * @param forecastSum sum of the forecast between two times
	 */
	public static double getAbsoluteForecastError(DoubleBinaryOperator actualSum, DoubleBinaryOperator forecastSum,
			TemporalAdjuster nextPeriodStart, Timeable timeable, double endTime) {
		double absoluteError = 0;
		double totalActual = 0;
		LocalDateTime endDate = timeable.timeToDate(endTime);
		// The adjuster must move the date strictly forward, or the loop never ends.
		for (LocalDateTime date = timeable.beginDate(); date.isBefore(endDate); date = date.with(nextPeriodStart)) {
			double from = timeable.dateToTime(date);
			// The last period is clipped at endTime.
			double to = Math.min(endTime, timeable.dateToTime(date.with(nextPeriodStart)));
			double actual = sumOfPeriod(actualSum, from, to);
			absoluteError += Math.abs(actual - sumOfPeriod(forecastSum, from, to));
			totalActual += actual;
		}
		// With no actual quantity the ratio is undefined, hence NaN.
		return totalActual == 0 ? Double.NaN : absoluteError / totalActual;
	}

	private static double sumOfPeriod(DoubleBinaryOperator sum, double from, double to) {
		// Subtracting the sum at the end alone drops the end point. For an inclusive daily sum,
		// (0,7) minus (7,7) leaves days 0 to 6.
		return sum.applyAsDouble(from, to) - sum.applyAsDouble(to, to);
	}
}
