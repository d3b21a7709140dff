// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.timeseriesdatamodel;

import com.quanotec.utils.time.Timeable;

import org.eclipse.emf.ecore.EObject;

public interface TimeSeries extends EObject {
	com.quanotec.utils.time.TimeSeries createTimeSeries(Timeable timeable);
} // TimeSeries
