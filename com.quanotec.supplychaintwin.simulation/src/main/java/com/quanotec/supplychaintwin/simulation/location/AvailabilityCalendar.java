/*
 * Tracks whether a simulated location is available over model time and predicts when a task of a
 * given length can finish there. The builder turns planned periods into event-container events
 * plus a rate planner that marks time outside them, schedules alternating failure and repair
 * events for unplanned records, and subscribes to upstream calendars. Every activation,
 * deactivation and upstream change ends in setCurrentStatus, which updates the status, notifies
 * handlers and switches the monitored available-time rate. A calendar is unavailable while any own
 * record is active or any upstream is unavailable. Own records take precedence over upstreams when
 * choosing which kind of unavailability is reported.
 */
package com.quanotec.supplychaintwin.simulation.location;

import com.quanotec.core.scheduling.RatePlanner;
import com.quanotec.engine.Engine;
import com.quanotec.engine.EngineEventContainer;
import com.quanotec.engine.MonitoredValue;
import com.quanotec.utils.Pair;
import com.quanotec.utils.time.RepeatingTimeSeries;
import com.quanotec.utils.time.TimeSeries;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.apache.commons.math3.distribution.RealDistribution;

public class AvailabilityCalendar {

    public enum Status {
        AVAILABLE,
        PLANNED_UNAVAILABILITY,
        UNPLANNED_UNAVAILABILITY
    }

    /**
     * Upstreams currently reported unavailable, in the order they became so; the first one
     * supplies the status once no own record is active.
     */
    private Set<AvailabilityCalendar> currentUnavailableUpstreams = new LinkedHashSet<>();
    /**
     * Own records active now; insertion order decides which record's status remains after another
     * one ends.
     */
    private Set<UnavailabilityRecord> currentRecords = new LinkedHashSet<>();
    /**
     * Scheduled end time of each active record, read when predicting the end of unplanned
     * unavailability.
     */
    private Map<UnavailabilityRecord, Double> currentRecordFinishTimes = new HashMap<>();
    private List<Consumer<Status>> onChangeStatusHandlers = new ArrayList<>();
    private final Engine engine;
    /**
     * Mirrors currentStatus == AVAILABLE, except for a calendar without engine, where it is true
     * while currentStatus stays null.
     */
    private boolean isAvailable;
    private Status currentStatus;
    /**
     * Accumulates at rate 1 while available and 0 otherwise; null for a calendar without engine.
     */
    private MonitoredValue<Void> totalTimeInAvailableState;
    /**
     * Rate 1 outside planned unavailability and 0 inside; its quantity is read as accumulated
     * working time.
     */
    private final RatePlanner notInPlannedUnavailabilityRP;
    /**
     * Used to pass prediction queries on to upstreams.
     */
    private List<AvailabilityCalendar> upstreamCalendars = new ArrayList<>();

    public static class Builder {

        private final Engine engine;
        /**
         * Upper bound for enumerating instants of the planned time series; instants after it do
         * not shape the rate planner.
         */
        private final double modelEndTime;

        private List<PlannedUnavailabilityRecord> plannedUnavailabilityRecords = new ArrayList<>();
        private List<UnplannedUnavailabilityRecord> unplannedUnavailabilityRecords = new ArrayList<>();
        private List<AvailabilityCalendar> upstreamCalendars = new ArrayList<>();

        public Builder(Engine engine, double modelEndTime) {
            this.engine = engine;
            this.modelEndTime = modelEndTime;
        }

        public Builder addPlannedUnavailability(TimeSeries timeSeries, double duration) {
            plannedUnavailabilityRecords.add(new PlannedUnavailabilityRecord(timeSeries, duration));
            return this;
        }

        public Builder addUnplannedUnavailability(RealDistribution timeToFailure, RealDistribution timeToRepair) {
            unplannedUnavailabilityRecords.add(new UnplannedUnavailabilityRecord(timeToFailure, timeToRepair));
            return this;
        }

        public Builder addUpstreamCalendar(AvailabilityCalendar upstreamCalendar) {
            upstreamCalendars.add(upstreamCalendar);
            return this;
        }

        public AvailabilityCalendar build() {
            var calendar = new AvailabilityCalendar(engine);
            // planned unavailabilities
            if (!plannedUnavailabilityRecords.isEmpty()) {
                // mark the periods that are not covered by any planned unavailability
                var rp = new RatePlanner();
                for (var rec : plannedUnavailabilityRecords) {
                    // Each start adds +1 and each end -1, so the planner's rate counts overlapping
                    // planned periods; periods 2–5 and 4–7 give 1, then 2, then 1, then 0 from 7.
                    var instants = rec.timeSeries.getInstantsTimes(0, modelEndTime);
                    for (double instant : instants) {
                        rp.addRate(instant, 1.0);
                        rp.addRate(instant + rec.duration, -1.0);
                    }
                }
                // Periods with rate below 1 are covered by no planned period; their starts set the
                // calendar rate to 1 and their ends to 0, while infinite bounds are skipped.
                for (var pair : rp.periodsWithRateLessThan(1.0)) {
                    if (Double.isFinite(pair.first))
                        calendar.notInPlannedUnavailabilityRP.setRate(pair.first, 1.0);
                    if (Double.isFinite(pair.second))
                        calendar.notInPlannedUnavailabilityRP.setRate(pair.second, 0.0);
                }

                var plannedEvents = plannedUnavailabilityRecords.stream()
                        .map(record -> new Pair<>(record, record.timeSeries))
                        .toList();
                // The handler reference resolves to the planned-record overload of
                // onRecordActivated.
                var container = new EngineEventContainer<>(engine, plannedEvents, List.of());
                container.addHandler(calendar::onRecordActivated);
                container.initialize();
            }
            // unplanned unavailabilities

            for (var unplannedRec : unplannedUnavailabilityRecords) {
                // The first failure is sampled once per unplanned record, relative to the build
                // time; later failures are scheduled from onRecordDeactivated.
                double timeToFailure = unplannedRec.timeToFailure.sample();
                engine.scheduleRelative(timeToFailure, () -> calendar.onRecordActivated(unplannedRec));
            }
            // upstream calendars
            for (var upstreamCalendar : upstreamCalendars) {
                // The status passed to the handler is ignored, because onUpstreamStatusChange
                // re-reads the upstream's state itself.
                upstreamCalendar.addAfterStatusEnteredHandler(status -> calendar.onUpstreamStatusChange(upstreamCalendar));
            }
            // The builder's list itself is assigned, so the builder and the calendar share it.
            calendar.upstreamCalendars = upstreamCalendars;
            return calendar;
        }
    }

    private AvailabilityCalendar(Engine engine) {
        this.engine = engine;
        // Without an engine, no status or monitored value exists and only isAvailable is set.
        if (engine != null) {
            totalTimeInAvailableState = new MonitoredValue<>(engine);
            // currentStatus is still null here, so this call always takes effect, and no handlers
            // are registered yet.
            setCurrentStatus(Status.AVAILABLE);
        } else {
            // This is a calendar which is always available.
            isAvailable = true;
        }
        notInPlannedUnavailabilityRP = new RatePlanner();
        // By default the whole timeline from zero counts as outside planned unavailability, which
        // holds when the builder has no planned records.
        notInPlannedUnavailabilityRP.setRate(0.0, 1.0);
    }

    public static Builder builder(Engine engine, double modelEndTime) {
        return new Builder(engine, modelEndTime);
    }


    public static AvailabilityCalendar alwaysAvailable() {
        return new AvailabilityCalendar(null);
    }

    /**
     * Returns the current time if available; otherwise returns the latest of the upstreams' own
     * predictions and this calendar's scheduled repair ends. Planned records are filtered out, so
     * a calendar unavailable only because of planned periods returns the current time. For
     * example, at time 5 with repairs ending at 8 and 11, the result is 11. Failures that have not
     * yet occurred are not foreseen.
     */
    public double firstTimeNotInUnplannedUnavailability() {
        if (isAvailable())
            return engine.time();
        double firstTimeUpstreamsAreNotInUUStatus = currentUnavailableUpstreams.stream()
                .mapToDouble(AvailabilityCalendar::firstTimeNotInUnplannedUnavailability)
                .max()
                .orElse(engine.time());
        double firstTimeThisCalendarIsNotInUUStatus = currentRecords.stream()
                .filter(UnplannedUnavailabilityRecord.class::isInstance)
                .mapToDouble(d->currentRecordFinishTimes.get(d))
                .max()
                .orElse(engine.time());


        return Math.max(firstTimeUpstreamsAreNotInUUStatus, firstTimeThisCalendarIsNotInUUStatus);
    }

    /**
     * Each upstream answers for the same begin time, and the latest answer wins, since the task
     * needs every upstream to be outside its planned periods.
     */
    public double firstTimeOutsidePlannedUnavailabilityDuration(double beginTime, double duration) {
        double firstTimeUpstreams = upstreamCalendars.stream()
                .mapToDouble(upstream->upstream.firstTimeOutsidePlannedUnavailabilityDuration(beginTime, duration))
                .max()
                .orElse(beginTime + duration);

        // The task needs duration more units of the planner quantity beyond its value at
        // beginTime; with a planned period 10–12, begin 9 and duration 3, the target is reached at
        // 14, one unit before the period and two after it.
        double startValue = notInPlannedUnavailabilityRP.quantityAtTime(beginTime);
        double requiredValue = startValue + duration;

        double firstTimeLocal =  notInPlannedUnavailabilityRP.firstTimeQuantityMoreEqualThan(requiredValue, beginTime);

        return Math.max(firstTimeLocal, firstTimeUpstreams);
    }

    /**
     * Without an engine the calendar is always available, so the task takes exactly its own
     * duration.
     */
    public double durationUntilTaskIsCompleted(double taskDuration) {
        if (engine == null)
            return taskDuration;

        double firstTimeNotInUUStatus = firstTimeNotInUnplannedUnavailability();
        // Waits for unplanned unavailability to end, then runs the task around planned periods,
        // and returns the span from now; at time 5, with a repair ending at 8, duration 2 and no
        // planned periods, the result is 10 - 5 = 5.
        return firstTimeOutsidePlannedUnavailabilityDuration(firstTimeNotInUUStatus, taskDuration) - engine.time();
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public Status getCurrentStatus() {
        return currentStatus;
    }

    /**
     * Handlers run in registration order after each real status change, never for a repeated
     * status.
     */
    public void addAfterStatusEnteredHandler(Consumer<Status> calendarStatusConsumer) {
        onChangeStatusHandlers.add(calendarStatusConsumer);
    }

    /**
     * An upstream going available restores AVAILABLE only when no other upstream and no own record
     * still blocks. An upstream going unavailable passes on its status only if this calendar was
     * available, so an existing reason is kept.
     */
    private void onUpstreamStatusChange(AvailabilityCalendar upstreamCalendar) {
        if (upstreamCalendar.isAvailable()) {
            currentUnavailableUpstreams.remove(upstreamCalendar);
            if (currentUnavailableUpstreams.isEmpty() && currentRecords.isEmpty())
                setCurrentStatus(Status.AVAILABLE);
        } else {
            currentUnavailableUpstreams.add(upstreamCalendar);
            if (isAvailable())
                setCurrentStatus(upstreamCalendar.getCurrentStatus());
        }

    }
    private void onRecordActivated(PlannedUnavailabilityRecord rec) {
        // Don't process initial planned period event if it's repeating.
        // This event should be processed only at the next repetition.
        if (engine.time() == 0.0 && rec.timeSeries instanceof RepeatingTimeSeries)
            return;
        // Only the first active record sets the status; later overlapping records just add their
        // end time.
        boolean currentRecordsWereEmpty = currentRecords.isEmpty();
        currentRecords.add(rec);
        // Planned records end after their fixed duration, unlike unplanned ones, whose repair time
        // is drawn anew on every failure.
        double finishTime = engine.time() + rec.duration;
        currentRecordFinishTimes.put(rec, finishTime);
        engine.scheduleAbsolute(finishTime, () -> onRecordDeactivated(rec));
        if (currentRecordsWereEmpty)
            setCurrentStatus(rec.getStatus());
    }

    private void onRecordActivated(UnplannedUnavailabilityRecord rec) {
        boolean currentRecordsWereEmpty = currentRecords.isEmpty();
        currentRecords.add(rec);
        double finishTime = engine.time() + rec.timeToRepair.sample();
        currentRecordFinishTimes.put(rec, finishTime);
        engine.scheduleAbsolute(finishTime, () -> onRecordDeactivated(rec));
        if (currentRecordsWereEmpty)
            setCurrentStatus(rec.getStatus());
    }

    private void onRecordDeactivated(PlannedUnavailabilityRecord rec) {
        onRecordDeactivatedInternal(rec);
    }

    private void onRecordDeactivated(UnplannedUnavailabilityRecord rec) {
        onRecordDeactivatedInternal(rec);
        // The next failure is drawn relative to the repair end, so failures and repairs alternate
        // for the whole run.
        engine.scheduleRelative(rec.timeToFailure.sample(), () -> onRecordActivated(rec));
    }

    /**
     * After removal, the status falls back to the earliest remaining record, then the earliest
     * unavailable upstream, then AVAILABLE.
     */
    private void onRecordDeactivatedInternal(UnavailabilityRecord rec) {
        currentRecords.remove(rec);
        currentRecordFinishTimes.remove(rec);
        if (!currentRecords.isEmpty())
            setCurrentStatus(currentRecords.iterator().next().getStatus());
        else if (!currentUnavailableUpstreams.isEmpty())
            setCurrentStatus(currentUnavailableUpstreams.iterator().next().getCurrentStatus());
        else
            setCurrentStatus(Status.AVAILABLE);
    }

    /**
     * Equal statuses are ignored, so handlers and the monitored rate change only on a real
     * transition.
     */
    private void setCurrentStatus(Status newStatus) {
        if (currentStatus == newStatus)
            return;
        currentStatus = newStatus;
        isAvailable = newStatus == Status.AVAILABLE;
        // Handlers run before the available-time rate switches.
        onChangeStatusHandlers.forEach(handler -> handler.accept(newStatus));
        totalTimeInAvailableState.setRate(newStatus == Status.AVAILABLE ? 1.0 : 0.0);
    }

    /**
     * Share of elapsed model time spent available, taken from the accumulated monitored value; 1
     * for a calendar without engine.
     */
    public double getAvailabilityProportion() {
        if (totalTimeInAvailableState != null) {
            return totalTimeInAvailableState.getCurrentValue() / engine.time();
        } else {
            return 1.0;
        }
    }

}
