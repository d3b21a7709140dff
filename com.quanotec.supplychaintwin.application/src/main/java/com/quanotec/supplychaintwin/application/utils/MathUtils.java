package com.quanotec.supplychaintwin.application.utils;

public final class MathUtils {
	private MathUtils() {
	}

	/** The relative difference of the value from the base, as a fraction: 0.05 when the value is 5% above the base. */
	public static double percentage(double value, double base) {
		// A base of 0 gives an infinite or NaN result, not an exception. A negative base flips the
		// sign.
		return (value - base) / base;
	}
}
