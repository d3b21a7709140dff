// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.utils.tablefunction;

/** A function of model time; its sums are integrals over time. */
public interface ITableFunction {

	double get(double argument);

	/** Integral of the function over [from, to]. */
	double getSumBetween(double from, double to);

	/** Where the function first becomes non-zero; positive infinity if it never does. */
	double getMinNonZeroArgument();

	/** Where the function is last non-zero (end of that stretch); negative infinity if it never is. */
	double getMaxNonZeroArgument();

	/**
	 * Largest sum over a window of length {@code window} sliding by {@code step} within [from, to]; when the window
	 * is not shorter than [from, to], the sum over [from, to].
	 */
	default double getMaxSum(double from, double to, double window, double step) {
		if (to - from <= window || step <= 0)
			return getSumBetween(from, to);
		double max = Double.NEGATIVE_INFINITY;
		for (double start = from; start + window <= to + 1e-9; start += step)
			max = Math.max(max, getSumBetween(start, start + window));
		return max;
	}

	/** Average of the same window sums as {@link #getMaxSum}. */
	default double getAverageSum(double from, double to, double window, double step) {
		if (to - from <= window || step <= 0)
			return getSumBetween(from, to);
		double sum = 0;
		int count = 0;
		for (double start = from; start + window <= to + 1e-9; start += step) {
			sum += getSumBetween(start, start + window);
			count++;
		}
		return sum / count;
	}
}
