// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** {@link ITimeStatistics} keeping only the recorded buckets, at any time (negative ones too). */
public class TimeStatistics implements ITimeStatistics {
	private final double granularity;
	private final TreeMap<Long, Double> buckets = new TreeMap<>();

	public TimeStatistics(double granularity) {
		this.granularity = granularity;
	}

	private long index(double time) {
		return (long) Math.floor(time / granularity + 1e-9);
	}

	@Override
	public double granularity() {
		return granularity;
	}

	@Override
	public void add(double time, double value) {
		buckets.merge(index(time), value, Double::sum);
	}

	@Override
	public void replace(double time, double value) {
		buckets.put(index(time), value);
	}

	@Override
	public double valueAt(double time) {
		return buckets.getOrDefault(index(time), 0.0);
	}

	@Override
	public double interpolatedValueAt(double time) {
		Map.Entry<Long, Double> e = buckets.floorEntry(index(time));
		return e == null ? 0 : e.getValue();
	}

	@Override
	public double sumBetween(double from, double to) {
		long first = (long) Math.ceil(from / granularity - 1e-9);
		long last = index(to);
		if (first > last)
			return 0;
		double sum = 0;
		for (double v : buckets.subMap(first, true, last, true).values())
			sum += v;
		return sum;
	}

	@Override
	public double minTime() {
		return buckets.isEmpty() ? Double.POSITIVE_INFINITY : buckets.firstKey() * granularity;
	}

	@Override
	public double lastTime() {
		return buckets.isEmpty() ? Double.NEGATIVE_INFINITY : buckets.lastKey() * granularity;
	}

	@Override
	public List<Pair<Double, Double>> plotData() {
		List<Pair<Double, Double>> result = new ArrayList<>(buckets.size());
		buckets.forEach((i, v) -> result.add(new Pair<>(i * granularity, v)));
		return result;
	}

	@Override
	public ITimeStatistics copy() {
		TimeStatistics result = new TimeStatistics(granularity);
		result.buckets.putAll(buckets);
		return result;
	}
}
