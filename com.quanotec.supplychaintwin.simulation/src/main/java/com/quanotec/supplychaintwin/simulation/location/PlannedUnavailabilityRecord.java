/*
 * Unavailability record fixed to PLANNED_UNAVAILABILITY status that also carries a time series and
 * a duration.
 */
package com.quanotec.supplychaintwin.simulation.location;

import com.quanotec.utils.time.TimeSeries;

class PlannedUnavailabilityRecord extends UnavailabilityRecord {
    public final TimeSeries timeSeries;
    public final double duration;

    public PlannedUnavailabilityRecord(TimeSeries timeSeries, double duration) {
        super(AvailabilityCalendar.Status.PLANNED_UNAVAILABILITY);
        this.timeSeries = timeSeries;
        this.duration = duration;
    }
}
