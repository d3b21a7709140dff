// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.core.combinatorics;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class Combinatorics {

	private Combinatorics() {
	}

	/** @return the distinct elements of all lists, in their order */
	@SafeVarargs
	public static <T> List<T> union(List<? extends T>... lists) {
		Set<T> result = new LinkedHashSet<>();
		for (List<? extends T> list : lists) {
			result.addAll(list);
		}
		return new ArrayList<>(result);
	}
}
