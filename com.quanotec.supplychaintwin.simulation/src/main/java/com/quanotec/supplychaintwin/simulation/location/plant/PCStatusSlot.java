/*
 * A time slot for one processing-center status that begins at its creation time and, until it is
 * closed, reports the engine's current time as its end; close fixes the end at the time of the
 * call.
 */
package com.quanotec.supplychaintwin.simulation.location.plant;

import com.quanotec.core.scheduling.Slot;
import com.quanotec.engine.Engine;
import com.quanotec.supplychaintwin.simulation.location.plant.ProcessingCenter.Status;

public class PCStatusSlot extends Slot {
    private boolean closed;
    private final Status status;
    private final Engine engine;

    public PCStatusSlot(double beginTime, Status status, Engine engine) {
        super(beginTime, beginTime);
        this.status = status;
        this.engine = engine;
    }

    @Override
    public double endTime() {
        // The max keeps the end from falling before the begin time.
        return Math.max(beginTime(), closed ? super.endTime() : engine.time());
    }

    public Status getStatus() {
        return status;
    }

    public void close() {
        max = engine.time();
        closed = true;
    }
}
