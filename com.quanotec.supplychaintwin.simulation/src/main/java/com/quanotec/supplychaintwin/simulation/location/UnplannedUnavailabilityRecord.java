/*
 * Unplanned-unavailability entry, always tagged UNPLANNED_UNAVAILABILITY, holding the two real
 * distributions for time to failure and time to repair.
 */
package com.quanotec.supplychaintwin.simulation.location;

import org.apache.commons.math3.distribution.RealDistribution;

class UnplannedUnavailabilityRecord extends UnavailabilityRecord {
	public final RealDistribution timeToFailure;
	public final RealDistribution timeToRepair;

	public UnplannedUnavailabilityRecord(RealDistribution timeToFailure,
										 RealDistribution timeToRepair) {
		super (AvailabilityCalendar.Status.UNPLANNED_UNAVAILABILITY);

		this.timeToFailure = timeToFailure;
		this.timeToRepair = timeToRepair;
	}
}
