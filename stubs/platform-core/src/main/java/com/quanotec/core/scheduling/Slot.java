// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.core.scheduling;

/** A time slot of a schedule. */
public class Slot extends TimeInterval {

	public Slot(double beginTime, double endTime) {
		super(beginTime, endTime);
	}
}
