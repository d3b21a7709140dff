// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.visualsets;

import com.quanotec.core.scheduling.Slot;
import com.quanotec.utils.ITimeStatistics;
import com.quanotec.utils.Pair;
import com.quanotec.utils.tablefunction.ITableFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** Visual sets of (argument, value) pairs and of time statistics, read again on every redraw. */
public final class VisualSets {
	private VisualSets() {
	}

	public static LineVisualSet<Pair<Double, Double>> line(String name, Supplier<List<Pair<Double, Double>>> data) {
		return new LineVisualSet<>(name, data, p -> p.first, p -> p.second);
	}

	/** The recorded buckets of the statistics. */
	public static LineVisualSet<Pair<Double, Double>> line(String name, ITimeStatistics statistics) {
		return line(name, statistics::plotData);
	}

	/** interpolated: the statistics' interpolated value at every bucket time up to the last one, instead of the recorded buckets. */
	public static LineVisualSet<Pair<Double, Double>> line(String name, ITimeStatistics statistics, boolean interpolated) {
		return !interpolated ? line(name, statistics) : line(name, () -> {
			List<Pair<Double, Double>> result = new ArrayList<>();
			for (double t = 0; t <= statistics.lastTime(); t += statistics.granularity()) {
				result.add(new Pair<>(t, statistics.interpolatedValueAt(t)));
			}
			return result;
		});
	}

	/** The running total of the statistics' buckets. */
	public static LineVisualSet<Pair<Double, Double>> cumulativeLine(String name, ITimeStatistics statistics) {
		return line(name, statistics::cumulativePlotData);
	}

	/** A bar per recorded bucket. */
	public static LineBarVisualSet<Pair<Double, Double>> lineBar(String name, ITimeStatistics statistics) {
		return new LineBarVisualSet<Pair<Double, Double>>(name, statistics::plotData, p -> p.first, p -> p.second);
	}

	/** A bar per unit of time (a day) holding the function's sum over it, where the function is not zero. */
	public static LineBarVisualSet<Pair<Double, Double>> lineBar(String name, ITableFunction function) {
		return new LineBarVisualSet<Pair<Double, Double>>(name, () -> {
			List<Pair<Double, Double>> result = new ArrayList<>();
			for (double t = Math.floor(function.getMinNonZeroArgument()); t < function.getMaxNonZeroArgument(); t++) {
				result.add(new Pair<>(t, function.getSumBetween(t, t + 1)));
			}
			return result;
		}, p -> p.first, p -> p.second);
	}

	/** A band over each slot's time, from its begin to its end. */
	public static <S extends Slot> RegionVisualSet<S> period(String name, Supplier<List<S>> slots) {
		return new RegionVisualSet<>(name, slots, Slot::beginTime, Slot::endTime);
	}
}
