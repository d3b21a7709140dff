// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** {@link ITimeStatistics} in a dense array growing with time; times must not be negative. */
public class AdaptiveTimeStatistics implements ITimeStatistics {
	private final double granularity;
	private double[] values = new double[0]; // NaN marks a bucket with nothing recorded
	private int first = Integer.MAX_VALUE;
	private int last = -1;

	public AdaptiveTimeStatistics(double granularity) {
		this.granularity = granularity;
	}

	private int index(double time) {
		return (int) Math.floor(time / granularity + 1e-9);
	}

	private int writableIndex(double time) {
		int i = index(time);
		if (i < 0)
			throw new IllegalArgumentException("Negative time " + time);
		if (i >= values.length) {
			int oldLength = values.length;
			values = Arrays.copyOf(values, Math.max(i + 1, Math.max(16, oldLength * 2)));
			Arrays.fill(values, oldLength, values.length, Double.NaN);
		}
		first = Math.min(first, i);
		last = Math.max(last, i);
		return i;
	}

	@Override
	public double granularity() {
		return granularity;
	}

	@Override
	public void add(double time, double value) {
		int i = writableIndex(time);
		values[i] = Double.isNaN(values[i]) ? value : values[i] + value;
	}

	@Override
	public void replace(double time, double value) {
		int i = writableIndex(time);
		values[i] = value;
	}

	@Override
	public double valueAt(double time) {
		int i = index(time);
		return i < first || i > last || Double.isNaN(values[i]) ? 0 : values[i];
	}

	@Override
	public double interpolatedValueAt(double time) {
		for (int i = Math.min(index(time), last); i >= first; i--)
			if (!Double.isNaN(values[i]))
				return values[i];
		return 0;
	}

	@Override
	public double sumBetween(double from, double to) {
		double firstIndex = Math.max(first, Math.ceil(from / granularity - 1e-9));
		double lastIndex = Math.min(last, Math.floor(to / granularity + 1e-9));
		double sum = 0;
		for (int i = (int) firstIndex; i <= lastIndex; i++)
			if (!Double.isNaN(values[i]))
				sum += values[i];
		return sum;
	}

	@Override
	public double minTime() {
		return last < 0 ? Double.POSITIVE_INFINITY : first * granularity;
	}

	@Override
	public double lastTime() {
		return last < 0 ? Double.NEGATIVE_INFINITY : last * granularity;
	}

	@Override
	public List<Pair<Double, Double>> plotData() {
		List<Pair<Double, Double>> result = new ArrayList<>();
		for (int i = first; i <= last; i++)
			if (!Double.isNaN(values[i]))
				result.add(new Pair<>(i * granularity, values[i]));
		return result;
	}

	@Override
	public ITimeStatistics copy() {
		AdaptiveTimeStatistics result = new AdaptiveTimeStatistics(granularity);
		result.values = values.clone();
		result.first = first;
		result.last = last;
		return result;
	}
}
