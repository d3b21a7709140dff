// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.utils.windowaccumulator;

import java.util.ArrayDeque;

/** Window accumulator fed at consecutive (non-decreasing) times; the window is (time - size, time]. */
public class ConsecutiveWindowAccumulator implements IWindowAccumulator {
	private final double windowSize;
	private final ArrayDeque<double[]> entries = new ArrayDeque<>();
	private double sum;

	public ConsecutiveWindowAccumulator(double windowSize) {
		this.windowSize = windowSize;
	}

	@Override
	public void add(double time, double value) {
		entries.addLast(new double[] { time, value });
		sum += value;
	}

	@Override
	public double get(double time) {
		while (!entries.isEmpty() && entries.peekFirst()[0] <= time - windowSize + 1e-9) {
			sum -= entries.pollFirst()[1];
		}
		if (entries.isEmpty())
			sum = 0;
		return sum;
	}

	@Override
	public void clear() {
		entries.clear();
		sum = 0;
	}
}
