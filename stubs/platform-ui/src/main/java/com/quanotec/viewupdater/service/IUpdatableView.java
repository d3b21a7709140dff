// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.viewupdater.service;

/** A view the updaters refresh: tables and the animation views of the platform. */
public interface IUpdatableView {
	/** Shows the current state of what the view displays. */
	void updateView();

	boolean isDisposed();
}
