// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.utils.tablefunction;

import com.quanotec.utils.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A step function: each {@link #addInterval} adds a value on [from, to); overlapping intervals add up. Zero before
 * the first step.
 */
public class IntervalTableFunction implements ITableFunction {
	private final TreeMap<Double, Double> changes = new TreeMap<>();
	// built on demand: the function is levels[i] on [times[i], times[i + 1]), integrals[i] is its integral up to times[i]
	private double[] times;
	private double[] levels;
	private double[] integrals;

	public IntervalTableFunction() {
	}

	/** The step function that takes each point's value from the point's argument on. */
	public IntervalTableFunction(List<Pair<Double, Double>> argumentValuePairs) {
		double previous = 0;
		for (Pair<Double, Double> p : argumentValuePairs) {
			addChange(p.first, p.second - previous);
			previous = p.second;
		}
	}

	public void addInterval(double from, double to, double value) {
		if (to <= from || value == 0)
			return;
		addChange(from, value);
		addChange(to, -value);
	}

	private void addChange(double argument, double delta) {
		changes.merge(argument, delta, Double::sum);
		times = null;
	}

	private void build() {
		if (times != null)
			return;
		int n = changes.size();
		times = new double[n];
		levels = new double[n];
		integrals = new double[n];
		int i = 0;
		double level = 0;
		for (Map.Entry<Double, Double> e : changes.entrySet()) {
			times[i] = e.getKey();
			if (i > 0)
				integrals[i] = integrals[i - 1] + (level == 0 ? 0 : level * (times[i] - times[i - 1]));
			level += e.getValue();
			if (Math.abs(level) < 1e-9)
				level = 0; // rounding left over from intervals that ended
			levels[i++] = level;
		}
	}

	/** Index of the last step at or before the argument, -1 if none. */
	private int indexAt(double argument) {
		build();
		int low = 0, high = times.length - 1, result = -1;
		while (low <= high) {
			int mid = (low + high) >>> 1;
			if (times[mid] <= argument) {
				result = mid;
				low = mid + 1;
			} else
				high = mid - 1;
		}
		return result;
	}

	@Override
	public double get(double argument) {
		int i = indexAt(argument);
		return i < 0 ? 0 : levels[i];
	}

	/** Linear interpolation between the values at the steps' arguments. */
	public double getInterpolated(double argument) {
		int i = indexAt(argument);
		if (i < 0)
			return 0;
		if (i == times.length - 1 || times[i] == argument)
			return levels[i];
		double fraction = (argument - times[i]) / (times[i + 1] - times[i]);
		return levels[i] + (levels[i + 1] - levels[i]) * fraction;
	}

	private double integralTo(double argument) {
		int i = indexAt(argument);
		if (i < 0)
			return 0;
		return integrals[i] + (levels[i] == 0 ? 0 : levels[i] * (argument - times[i]));
	}

	@Override
	public double getSumBetween(double from, double to) {
		return to <= from ? 0 : integralTo(to) - integralTo(from);
	}

	@Override
	public double getMinNonZeroArgument() {
		build();
		for (int i = 0; i < times.length; i++)
			if (levels[i] != 0)
				return times[i];
		return Double.POSITIVE_INFINITY;
	}

	@Override
	public double getMaxNonZeroArgument() {
		build();
		for (int i = times.length - 1; i >= 0; i--)
			if (levels[i] != 0)
				return i + 1 < times.length ? times[i + 1] : Double.POSITIVE_INFINITY;
		return Double.NEGATIVE_INFINITY;
	}

	/** The steps as (argument, value from there on), in argument order. */
	public List<Pair<Double, Double>> getArgumentValuePairs() {
		build();
		List<Pair<Double, Double>> result = new ArrayList<>(times.length);
		for (int i = 0; i < times.length; i++)
			result.add(new Pair<>(times[i], levels[i]));
		return result;
	}
}
