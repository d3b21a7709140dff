/*
 * Keeps a daily level history in two parts split at time 0: days with a negative index go to a
 * plain TimeStatistics, all others to the adaptive base class. Each method that writes or reads a
 * point sends it to one part by the same day test, so callers use the history as one series that
 * reaches back before the start. Sums over a range join the two parts, and a copy is rebuilt from
 * the merged plot data.
 */
package com.quanotec.supplychainlibrary.core;

import com.quanotec.utils.AdaptiveTimeStatistics;
import com.quanotec.utils.ITimeStatistics;
import com.quanotec.utils.Pair;
import com.quanotec.utils.TimeStatistics;
import com.quanotec.utils.Utils;

import java.util.List;

/** Time statistics that also keep values before the model start (negative times), such as past demand. */
public class TimeStatisticsWithNegativeArguments extends AdaptiveTimeStatistics {
	private final TimeStatistics beforeStart;

	public TimeStatisticsWithNegativeArguments(double granularity) {
		super(granularity);
		beforeStart = new TimeStatistics(granularity);
	}

	/**
	 * Day index with a small tolerance: with granularity 1, time -0.5 is day -1, but -1e-12 counts
	 * as day 0 and is not before the start.
	 */
	private boolean isBeforeStart(double time) {
		return Math.floor(time / granularity() + 1e-9) < 0;
	}

	@Override
	public void add(double time, double value) {
		if (isBeforeStart(time))
			beforeStart.add(time, value);
		else
			super.add(time, value);
	}

	@Override
	public void replace(double time, double value) {
		if (isBeforeStart(time))
			beforeStart.replace(time, value);
		else
			super.replace(time, value);
	}

	@Override
	public double valueAt(double time) {
		return isBeforeStart(time) ? beforeStart.valueAt(time) : super.valueAt(time);
	}

	@Override
	public double interpolatedValueAt(double time) {
		// Before the first recorded day from 0 onward, the value comes from the before-start part.
		if (isBeforeStart(time) || super.minTime() > time)
			return beforeStart.interpolatedValueAt(time);
		return super.interpolatedValueAt(time);
	}

	@Override
	public double sumBetween(double from, double to) {
		// The before-start sum ends at the last negative day and the other part starts at 0, so a
		// range such as -3 to 2 counts days -3..-1 and 0..2 with no day counted twice.
		return beforeStart.sumBetween(from, Math.min(to, -granularity())) + super.sumBetween(Math.max(from, 0), to);
	}

	@Override
	public double minTime() {
		return Math.min(beforeStart.minTime(), super.minTime());
	}

	@Override
	public double lastTime() {
		return Math.max(beforeStart.lastTime(), super.lastTime());
	}

	@Override
	public List<Pair<Double, Double>> plotData() {
		return Utils.union(beforeStart.plotData(), super.plotData());
	}

	@Override
	public ITimeStatistics copy() {
		TimeStatisticsWithNegativeArguments result = new TimeStatisticsWithNegativeArguments(granularity());
		// Replace sets each point once at its own time, which routes it back to the right part.
		plotData().forEach(p -> result.replace(p.first, p.second));
		return result;
	}
}
