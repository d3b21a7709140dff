// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.utils;

import java.util.Arrays;

/** Collects values and gives their count, sum, mean, extremes and percentiles (0 when empty). */
public class DistributionStatistics {
	private double[] values = new double[16];
	private int count;
	private double sum;
	private double min = Double.POSITIVE_INFINITY;
	private double max = Double.NEGATIVE_INFINITY;
	private boolean sorted = true;

	public void add(double value) {
		if (count == values.length)
			values = Arrays.copyOf(values, count * 2);
		values[count++] = value;
		sum += value;
		min = Math.min(min, value);
		max = Math.max(max, value);
		sorted = false;
	}

	public int getCount() {
		return count;
	}

	public double getSum() {
		return sum;
	}

	public double getAverage() {
		return Utils.zidz(sum, count);
	}

	public double getMin() {
		return count == 0 ? 0 : min;
	}

	public double getMax() {
		return count == 0 ? 0 : max;
	}

	/** @param fraction percentile as a fraction in [0, 1]; linear interpolation between ranks */
	public double getPercentile(double fraction) {
		if (count == 0)
			return 0;
		if (!sorted) {
			Arrays.sort(values, 0, count);
			sorted = true;
		}
		double rank = Utils.limit(0.0, fraction, 1.0) * (count - 1);
		int lower = (int) Math.floor(rank);
		int upper = Math.min(lower + 1, count - 1);
		return values[lower] + (values[upper] - values[lower]) * (rank - lower);
	}
}
