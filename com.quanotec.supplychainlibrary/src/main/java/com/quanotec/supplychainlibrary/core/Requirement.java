package com.quanotec.supplychainlibrary.core;

import com.quanotec.utils.Compare;

/** A demand to be satisfied: a quantity placed at some time, due an expiration period later. */
public interface Requirement {

	double getQuantity();

	double getPlacementTime();

	/** Time allowed to satisfy the requirement on time; NaN when it never expires. */
	double getExpirationPeriod();

	double getRelativeBufferState(double time);

	double getRelativeBufferState();

	default double getDueTime() {
		// A NaN expiration period gives a NaN due time.
		return getPlacementTime() + getExpirationPeriod();
	}

	/** Whether at {@code time} the requirement is past its due time. */
	default boolean isExpired(double time) {
		// Strictly after: a requirement at exactly its due time is still on time.
		return Compare.moreThan(time, getDueTime());
	}
}
