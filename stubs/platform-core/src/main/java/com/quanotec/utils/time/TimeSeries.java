// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.utils.time;

import java.util.List;

/** Instants in model time at which something happens. */
public interface TimeSeries {

	/** The instants within [from, to), in time order. */
	List<Double> getInstantsTimes(double from, double to);
}
