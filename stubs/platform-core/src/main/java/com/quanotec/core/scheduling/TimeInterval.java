// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.core.scheduling;

/** A time interval [min, max] in model time. */
public class TimeInterval {

	protected double min;
	protected double max;

	public TimeInterval(double beginTime, double endTime) {
		this.min = beginTime;
		this.max = endTime;
	}

	public double beginTime() {
		return min;
	}

	public double endTime() {
		return max;
	}

	public double duration() {
		return endTime() - beginTime();
	}

	/** @return the common part of both intervals, or null if they do not overlap */
	public TimeInterval getIntersection(TimeInterval other) {
		double begin = Math.max(beginTime(), other.beginTime());
		double end = Math.min(endTime(), other.endTime());
		return begin <= end ? new TimeInterval(begin, end) : null;
	}

	@Override
	public String toString() {
		return "[" + beginTime() + ", " + endTime() + "]";
	}
}
