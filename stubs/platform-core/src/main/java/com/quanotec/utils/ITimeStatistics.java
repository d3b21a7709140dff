// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Stream;

/**
 * A history of values kept in time buckets of {@link #granularity()} model time units; a bucket is named by its start
 * time. Flows are recorded with {@link #add} (summed per bucket), levels with {@link #replace} (last value wins, and
 * {@link #interpolatedValueAt} carries it forward to later times).
 */
public interface ITimeStatistics {

	double granularity();

	void add(double time, double value);

	void replace(double time, double value);

	/** Value of the bucket holding {@code time}, 0 when nothing was recorded there. */
	double valueAt(double time);

	/** Value of the last recorded bucket at or before {@code time}, 0 when there is none. */
	double interpolatedValueAt(double time);

	/** Sum of the buckets whose start time lies within [from, to], both ends included. */
	double sumBetween(double from, double to);

	/** Time of the first recorded bucket, positive infinity when empty. */
	double minTime();

	/** Time of the last recorded bucket, negative infinity when empty. */
	double lastTime();

	/** Same as {@link #lastTime()}. */
	default double maxTime() {
		return lastTime();
	}

	/** Recorded buckets as (time, value), in time order. */
	List<Pair<Double, Double>> plotData();

	ITimeStatistics copy();

	default DistributionStatistics interpolatedStatistics(double from, double to) {
		return interpolatedStatistics(from, to, true);
	}

	/** Statistics of the interpolated values at every bucket time within [from, to]; zeros left out if asked. */
	default DistributionStatistics interpolatedStatistics(double from, double to, boolean includeZeros) {
		DistributionStatistics result = new DistributionStatistics();
		double g = granularity();
		long first = (long) Math.ceil(from / g - 1e-9);
		long last = (long) Math.floor(to / g + 1e-9);
		List<Pair<Double, Double>> points = plotData();
		int j = 0;
		double value = 0;
		for (long i = first; i <= last; i++) {
			double t = i * g;
			while (j < points.size() && points.get(j).first <= t + 1e-9 * g)
				value = points.get(j++).second;
			if (includeZeros || value != 0)
				result.add(value);
		}
		return result;
	}

	/** Statistics of all recorded bucket values. */
	default DistributionStatistics totalStatistics() {
		DistributionStatistics result = new DistributionStatistics();
		plotData().forEach(p -> result.add(p.second));
		return result;
	}

	default List<Pair<Double, Double>> cumulativePlotData() {
		List<Pair<Double, Double>> result = new ArrayList<>();
		double sum = 0;
		for (Pair<Double, Double> p : plotData()) {
			sum += p.second;
			result.add(new Pair<>(p.first, sum));
		}
		return result;
	}

	/** Bucket by bucket sum of two flows. */
	default ITimeStatistics getSum(ITimeStatistics other) {
		return getSum(Stream.of(this, other), granularity());
	}

	/** Sum of two levels: at every recorded time of either, the sum of their interpolated values. */
	default ITimeStatistics getInterpolatedSum(ITimeStatistics other) {
		TreeSet<Double> times = new TreeSet<>();
		plotData().forEach(p -> times.add(p.first));
		other.plotData().forEach(p -> times.add(p.first));
		ITimeStatistics result = new TimeStatistics(granularity());
		for (double t : times)
			result.replace(t, interpolatedValueAt(t) + other.interpolatedValueAt(t));
		return result;
	}

	static ITimeStatistics getSum(Stream<ITimeStatistics> statistics, double granularity) {
		ITimeStatistics result = new TimeStatistics(granularity);
		statistics.forEach(s -> s.plotData().forEach(p -> result.add(p.first, p.second)));
		return result;
	}
}
