package com.quanotec.supplychaintwin.simulation.location;

/**
 * Base record of an unavailability kind, identified by its status.
 */
abstract class UnavailabilityRecord {
	/**
	 * The status is fixed by the subclass constructor. The field and the getter give the same
	 * value.
	 */
	public final AvailabilityCalendar.Status status;

	protected UnavailabilityRecord(AvailabilityCalendar.Status status) {
		this.status = status;
	}

	public AvailabilityCalendar.Status getStatus() {
		return status;
	}
}
