// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.core.scheduling;

import com.quanotec.utils.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.function.DoublePredicate;

/**
 * A quantity over time made of step changes and rates: Q(t) is the sum of the quantity changes at times up to t
 * plus the integral of the rate up to t. Q is 0 and the rate is 0 before the first change; Q is right-continuous.
 */
public class RatePlanner {

	private final TreeMap<Double, Double> quantityChanges = new TreeMap<>();
	private final TreeMap<Double, Double> rateChanges = new TreeMap<>();
	/** Breakpoints merged from both maps; rebuilt after a change. */
	private double[] times;
	private double[] jumps;
	private double[] rateDeltas;

	public RatePlanner addQuantityChange(double time, double quantityChange) {
		quantityChanges.merge(time, quantityChange, Double::sum);
		times = null;
		return this;
	}

	/** Adds {@code rate} to the rate from {@code time} on. */
	public RatePlanner addRate(double time, double rate) {
		rateChanges.merge(time, rate, Double::sum);
		times = null;
		return this;
	}

	/** Adds {@code rate} to the rate between {@code beginTime} and {@code endTime}. */
	public RatePlanner addRate(double beginTime, double endTime, double rate) {
		addRate(beginTime, rate);
		return addRate(endTime, -rate);
	}

	/** Sets the rate from {@code time} to the next time the rate changes (or for ever). */
	public RatePlanner setRate(double time, double rate) {
		double delta = rate - rateAt(time);
		Double next = rateChanges.higherKey(time);
		addRate(time, delta);
		if (next != null) {
			addRate(next, -delta);
		}
		return this;
	}

	private double rateAt(double time) {
		return rateChanges.headMap(time, true).values().stream().mapToDouble(Double::doubleValue).sum();
	}

	private void build() {
		if (times != null) {
			return;
		}
		TreeMap<Double, double[]> merged = new TreeMap<>();
		quantityChanges.forEach((t, q) -> merged.computeIfAbsent(t, x -> new double[2])[0] += q);
		rateChanges.forEach((t, r) -> merged.computeIfAbsent(t, x -> new double[2])[1] += r);
		int n = merged.size(), i = 0;
		times = new double[n];
		jumps = new double[n];
		rateDeltas = new double[n];
		for (var entry : merged.entrySet()) {
			times[i] = entry.getKey();
			jumps[i] = entry.getValue()[0];
			rateDeltas[i++] = entry.getValue()[1];
		}
	}

	/**
	 * Visits the pieces where Q is linear: piece i runs from {@code begin} (the i-th breakpoint, -infinity for the
	 * first piece) to the next breakpoint (+infinity for the last), starts at {@code q} (after the changes at begin)
	 * and has slope {@code rate}. The visitor returns false to stop.
	 */
	private interface PieceVisitor {
		boolean visit(double begin, double end, double q, double rate);
	}

	/** Q at time t on a piece that starts at begin with q and has slope rate (no NaN from a zero rate at -infinity). */
	private static double at(double q, double rate, double begin, double t) {
		return rate == 0 ? q : q + rate * (t - begin);
	}

	private void visitPieces(PieceVisitor visitor) {
		build();
		double q = 0, rate = 0;
		double begin = Double.NEGATIVE_INFINITY;
		for (int i = 0; i <= times.length; i++) {
			double end = i < times.length ? times[i] : Double.POSITIVE_INFINITY;
			if (!visitor.visit(begin, end, q, rate)) {
				return;
			}
			if (i < times.length) {
				q += (rate == 0 ? 0 : rate * (end - begin)) + jumps[i];
				rate += rateDeltas[i];
				begin = end;
			}
		}
	}

	public double quantityAtTime(double time) {
		double[] result = new double[1];
		visitPieces((begin, end, q, rate) -> {
			if (time < end) {
				result[0] = at(q, rate, begin, time);
				return false;
			}
			return true;
		});
		return result[0];
	}

	/** @return the integral of Q between the two times */
	public double integral(double beginTime, double endTime) {
		double[] result = new double[1];
		visitPieces((begin, end, q, rate) -> {
			double from = Math.max(begin, beginTime), to = Math.min(end, endTime);
			if (from < to) {
				double qFrom = at(q, rate, begin, from);
				double qTo = at(q, rate, begin, to);
				result[0] += (qFrom + qTo) / 2 * (to - from);
			}
			return end < endTime;
		});
		return result[0];
	}

	/** @return the earliest time from {@code fromTime} on when Q is below {@code quantity}, or +infinity */
	public double firstTimeQuantityLessThan(double quantity, double fromTime) {
		return firstTime(fromTime, q -> q < quantity, quantity, -1);
	}

	/** @return the earliest time from {@code fromTime} on when Q reaches {@code quantity}, or +infinity */
	public double firstTimeQuantityMoreEqualThan(double quantity, double fromTime) {
		return firstTime(fromTime, q -> q >= quantity, quantity, 1);
	}

	/** {@code direction}: the sign of the rate that brings Q to the condition. */
	private double firstTime(double fromTime, DoublePredicate condition, double quantity, int direction) {
		double[] result = { Double.POSITIVE_INFINITY };
		visitPieces((begin, end, q, rate) -> {
			if (end <= fromTime && end != Double.POSITIVE_INFINITY) {
				return true;
			}
			double start = Math.max(begin, fromTime);
			double qStart = at(q, rate, begin, start);
			if (condition.test(qStart)) {
				result[0] = start;
				return false;
			}
			if (Math.signum(rate) == direction) {
				double crossing = start + (quantity - qStart) / rate;
				if (crossing < end) {
					result[0] = crossing;
					return false;
				}
			}
			return true;
		});
		return result[0];
	}

	/** @return how long Q is above {@code quantity} between {@code beginTime} and {@code beginTime + duration} */
	public double durationWithQuantityMoreThan(double quantity, double duration, double beginTime) {
		double endTime = beginTime + duration;
		double[] result = new double[1];
		visitPieces((begin, end, q, rate) -> {
			double from = Math.max(begin, beginTime), to = Math.min(end, endTime);
			if (from < to) {
				double qFrom = at(q, rate, begin, from);
				if (rate == 0) {
					result[0] += qFrom > quantity ? to - from : 0;
				} else {
					double crossing = from + (quantity - qFrom) / rate;
					double above = rate > 0 ? to - Math.max(from, crossing) : Math.min(to, crossing) - from;
					result[0] += Math.max(0, above);
				}
			}
			return end < endTime;
		});
		return result[0];
	}

	/** @return the maximal periods (begin, end) where the rate is below {@code rate}; ends may be infinite */
	public List<Pair<Double, Double>> periodsWithRateLessThan(double rate) {
		List<Pair<Double, Double>> result = new ArrayList<>();
		double[] open = { Double.NaN };
		visitPieces((begin, end, q, r) -> {
			if (r < rate && Double.isNaN(open[0])) {
				open[0] = begin;
			} else if (r >= rate && !Double.isNaN(open[0])) {
				result.add(new Pair<>(open[0], begin));
				open[0] = Double.NaN;
			}
			if (end == Double.POSITIVE_INFINITY && !Double.isNaN(open[0])) {
				result.add(new Pair<>(open[0], end));
			}
			return true;
		});
		return result;
	}

	/** @return points (time, Q) for drawing Q between the two times, with both values at each step */
	public List<Pair<Double, Double>> plotData(double beginTime, double endTime) {
		List<Pair<Double, Double>> result = new ArrayList<>();
		visitPieces((begin, end, q, rate) -> {
			double from = Math.max(begin, beginTime), to = Math.min(end, endTime);
			if (from <= to) {
				for (double t : new double[] { from, to }) {
					Pair<Double, Double> point = new Pair<>(t, at(q, rate, begin, t));
					if (result.isEmpty() || !result.getLast().first.equals(point.first)
							|| !result.getLast().second.equals(point.second)) {
						result.add(point);
					}
				}
			}
			return end < endTime;
		});
		return result;
	}
}
