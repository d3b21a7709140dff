// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.binding;

import org.eclipse.core.databinding.observable.value.IObservableValue;

/** An observed feature of an object of the list changed; the observable's value is that object. */
public class ListContentStateChangeEvent<T> {
	private final IObservableValue<T> observable;

	public ListContentStateChangeEvent(IObservableValue<T> observable) {
		this.observable = observable;
	}

	public IObservableValue<T> getObservable() {
		return observable;
	}
}
