// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.utils.time;

import java.util.ArrayList;
import java.util.List;

/** Instants repeating every {@code period} model time units from {@code firstInstant} on. */
public class RepeatingTimeSeries implements TimeSeries {
	private final double firstInstant;
	private final double period;

	public RepeatingTimeSeries(double firstInstant, double period) {
		this.firstInstant = firstInstant;
		this.period = period;
	}

	@Override
	public List<Double> getInstantsTimes(double from, double to) {
		List<Double> result = new ArrayList<>();
		long k = Math.max(0, (long) Math.ceil((from - firstInstant) / period - 1e-9));
		for (double t = firstInstant + k * period; t < to; t = firstInstant + ++k * period)
			result.add(t);
		return result;
	}
}
