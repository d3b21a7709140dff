// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.binding;

import java.util.List;

/** Objects were added to or removed from the observed list. */
public class ListContentsChangeEvent<T> {
	private final List<T> additions, removals;

	public ListContentsChangeEvent(List<T> additions, List<T> removals) {
		this.additions = additions;
		this.removals = removals;
	}

	public List<T> getAdditions() {
		return additions;
	}

	public List<T> getRemovals() {
		return removals;
	}
}
