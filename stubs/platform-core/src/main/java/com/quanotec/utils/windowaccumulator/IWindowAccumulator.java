// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.utils.windowaccumulator;

/** Sums values added over a window of time that moves with the current time. */
public interface IWindowAccumulator {

	void add(double time, double value);

	/** Sum of the values added within the window that ends at {@code time}. */
	double get(double time);

	void clear();
}
