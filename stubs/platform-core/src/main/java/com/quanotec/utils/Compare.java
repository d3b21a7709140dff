// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.utils;

/** Comparisons of doubles with a small tolerance against rounding noise. */
public final class Compare {
	private static final double EPSILON = 1e-9;

	private Compare() {
	}

	public static boolean equalTo(double a, double b) {
		return a == b || Math.abs(a - b) <= EPSILON * Math.max(1.0, Math.max(Math.abs(a), Math.abs(b)));
	}

	public static boolean lessThan(double a, double b) {
		return a < b && !equalTo(a, b);
	}

	public static boolean moreThan(double a, double b) {
		return a > b && !equalTo(a, b);
	}

	public static boolean lessEqualThan(double a, double b) {
		return a < b || equalTo(a, b);
	}

	public static boolean moreEqualThan(double a, double b) {
		return a > b || equalTo(a, b);
	}
}
