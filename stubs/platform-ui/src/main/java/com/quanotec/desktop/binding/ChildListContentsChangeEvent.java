// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.binding;

import java.util.List;

import org.eclipse.core.databinding.observable.value.IObservableValue;

/** Objects were added to or removed from an observed list feature of an object of the list (the observable's value). */
public class ChildListContentsChangeEvent<T, C> extends ListContentStateChangeEvent<T> {
	private final List<C> additions, removals;

	public ChildListContentsChangeEvent(IObservableValue<T> observable, List<C> additions, List<C> removals) {
		super(observable);
		this.additions = additions;
		this.removals = removals;
	}

	public List<C> getAdditions() {
		return additions;
	}

	public List<C> getRemovals() {
		return removals;
	}
}
