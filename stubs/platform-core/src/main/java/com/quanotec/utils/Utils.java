// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

public final class Utils {
	private Utils() {
	}

	/** Zero if division by zero. */
	public static double zidz(double numerator, double denominator) {
		return xidz(numerator, denominator, 0.0);
	}

	/** The given value if division by zero. */
	public static double xidz(double numerator, double denominator, double valueIfDivisionByZero) {
		return denominator == 0 ? valueIfDivisionByZero : numerator / denominator;
	}

	public static double weightedAverage(double weight1, double value1, double weight2, double value2) {
		return zidz(weight1 * value1 + weight2 * value2, weight1 + weight2);
	}

	public static double limit(double min, double value, double max) {
		return Math.max(min, Math.min(value, max));
	}

	public static int limit(int min, int value, int max) {
		return Math.max(min, Math.min(value, max));
	}

	@SafeVarargs
	public static <T> List<T> union(Collection<? extends T>... collections) {
		List<T> result = new ArrayList<>();
		for (Collection<? extends T> c : collections)
			result.addAll(c);
		return result;
	}

	public static <A, B, C> Function<A, C> compose(Function<A, B> first, Function<B, C> second) {
		return first.andThen(second);
	}
}
