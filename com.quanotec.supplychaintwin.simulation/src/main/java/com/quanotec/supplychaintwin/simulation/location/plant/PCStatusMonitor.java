/*
 * Tracks a processing center's status by combining the calendar's availability status with whether
 * the center is producing, and feeds the result into a state machine whose entry action records
 * consecutive status slots. Calendar changes arrive through a handler registered in the
 * constructor, and production start and finish arrive through the two batch callbacks. All three
 * paths go through processStatusChange, which then runs either the available or the unavailable
 * handler. onNewDay turns the state machine's accumulated per-status durations into daily deltas
 * and rebuilds normalized weekly and monthly shares for the bucket holding the day just finished.
 * Distribution, availability and utilization are computed on demand from the same statistics.
 */
package com.quanotec.supplychaintwin.simulation.location.plant;

import com.quanotec.engine.StateMachine;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.location.AvailabilityCalendar;
import com.quanotec.supplychaintwin.simulation.location.plant.ProcessingCenter.Status;
import com.quanotec.utils.AdaptiveTimeStatistics;
import com.quanotec.utils.ITimeStatistics;
import com.quanotec.utils.SingleStateStatistics;
import com.quanotec.utils.SparseTimeStatistics;
import com.quanotec.utils.Utils;
import com.quanotec.utils.container.Accumulator;

import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Collects and stores status-related data of given processing center
 */
public class PCStatusMonitor {
    private final ProcessingCenter processingCenter;
    private final AvailabilityCalendar calendar;
    private final Model model;
    private final Runnable onPCBecomeAvailableHandler;
    private final Runnable onPCBecomeUnavailableHandler;
    private StateMachine<Status> control;
    private Map<Status, ITimeStatistics> statusDailyHistory = new EnumMap<>(Status.class);
    private Map<Status, ITimeStatistics> statusWeeklyHistory = new EnumMap<>(Status.class);
    private Map<Status, ITimeStatistics> statusMonthlyHistory = new EnumMap<>(Status.class);
    /**
     * Accumulated duration per status as read at the previous onNewDay, kept so the next call can
     * subtract it and get one day's delta.
     */
    private Map<Status, Double> statusPrevDailyValues = new EnumMap<>(Status.class);
    /**
     * Slots in time order, where each slot is closed when the next status is entered, so only the
     * last one can still be open.
     */
    private List<PCStatusSlot> statusSlots = new ArrayList<>();


    public PCStatusMonitor(ProcessingCenter processingCenter, AvailabilityCalendar calendar,
                           Runnable onPCBecomeAvailableHandler,
                           Runnable onPCBecomeUnavailableHandler) {
        this.processingCenter = processingCenter;
        this.calendar = calendar;
        this.model = processingCenter.getModel();
        this.onPCBecomeAvailableHandler = onPCBecomeAvailableHandler;
        this.onPCBecomeUnavailableHandler = onPCBecomeUnavailableHandler;

        calendar.addAfterStatusEnteredHandler(this::onCalendarStatusChange);

        control = new StateMachine<>(Status.values(), Status.AVAILABLE_AND_IDLE, model.engine());
        control.addAllTransitions();
        // Every entered state produces a status slot through onEnteredState.
        control.addEnterAction((pcStatus, msg) -> onEnteredState(pcStatus));

        // Each status gets daily, weekly and monthly series keyed by day index, and a previous
        // value of zero so that the first daily delta is the whole accumulated duration.
        for (Status status : Status.values()) {
            statusDailyHistory.put(status, new AdaptiveTimeStatistics(model.day()));
            statusWeeklyHistory.put(status, new SparseTimeStatistics(model.day()));
            statusMonthlyHistory.put(status, new AdaptiveTimeStatistics(model.day()));
            statusPrevDailyValues.put(status, 0.0);
        }

        // Setting initial values
        processStatusChange(calendar.getCurrentStatus(), processingCenter.isBusy());
    }

    private void onCalendarStatusChange(AvailabilityCalendar.Status newStatus) {
        processStatusChange(newStatus, processingCenter.isBusy());
    }

    public void onBatchProductionStarted() {
        processStatusChange(calendar.getCurrentStatus(), true);
    }

    public void onBatchProductionFinished() {
        processStatusChange(calendar.getCurrentStatus(), false);
    }

    /**
     * Production matters only while the calendar says AVAILABLE: available and producing gives
     * AVAILABLE_AND_PRODUCING, while either unavailability status passes through unchanged
     * whatever the production flag is.
     */
    private void processStatusChange(AvailabilityCalendar.Status statusFromCalendar, boolean isPCProducing) {
        ProcessingCenter.Status newPCStatus = switch (statusFromCalendar) {
            case AVAILABLE -> isPCProducing ?
                    Status.AVAILABLE_AND_PRODUCING :
                    Status.AVAILABLE_AND_IDLE;
            case PLANNED_UNAVAILABILITY -> Status.PLANNED_UNAVAILABILITY;
            case UNPLANNED_UNAVAILABILITY -> Status.UNPLANNED_UNAVAILABILITY;
        };

        // The handler after this runs on every call, even when the status is unchanged, and the
        // choice between the two follows the calendar's availability, not the new status.
        control.receiveMessage(newPCStatus);

        (isAvailable() ? onPCBecomeAvailableHandler : onPCBecomeUnavailableHandler).run();
    }


    /**
     * A last slot whose duration is zero is replaced instead of closed, so two status changes at
     * the same time keep only the later one; for example, entering PRODUCING at t=5 and then IDLE
     * at t=5 leaves just an IDLE slot starting at 5.
     */
    private synchronized void onEnteredState(Status newStatus) {
        PCStatusSlot newSlot = new PCStatusSlot(model.time(), newStatus, model.engine());
        if (!statusSlots.isEmpty()) {
            PCStatusSlot lastSlot = statusSlots.get(statusSlots.size() - 1);
            if (lastSlot.duration() > 0) {
                lastSlot.close();
                statusSlots.add(newSlot);
            } else {
                statusSlots.set(statusSlots.size() - 1, newSlot);
            }
        } else {
            statusSlots.add(newSlot);
        }
    }

    /**
     * @return current status of processing center
     */
    public Status getStatus() {
        return control.currentState();
    }

    /**
     * @return time slots in which status of Processing center was equal PLANNED_UNAVAILABILITY
     */
    public synchronized List<PCStatusSlot> getPlannedUnavailabilitySlots() {
        // Builds a new unmodifiable list on each call, but the slot objects are shared, so the
        // last slot may still be open and its end time keeps growing.
        return statusSlots.stream()
                .filter(slot -> slot.getStatus() == Status.PLANNED_UNAVAILABILITY)
                .toList();
    }

    /**
     * @return time slots in which status of Processing center was equal UNPLANNED_UNAVAILABILITY
     */
    public synchronized List<PCStatusSlot> getUnplannedUnavailabilitySlots() {
        return statusSlots.stream()
                .filter(slot -> slot.getStatus() == Status.UNPLANNED_UNAVAILABILITY)
                .toList();
    }

    /**
     * @return history of Processing Center's time and status information with 1 day time bucket
     */
    public Map<Status, ITimeStatistics> getStatusDailyHistory() {
        // Returns the live map, so callers see the values that onNewDay writes later.
        return statusDailyHistory;
    }

    /**
     * @return history of Processing Center's time and status information with 1 week time bucket
     */
    public Map<Status, ITimeStatistics> getStatusWeeklyHistory() {
        return statusWeeklyHistory;
    }

    /**
     * @return history of Processing Center's time and status information with 1 month time bucket
     */
    public Map<Status, ITimeStatistics> getStatusMonthlyHistory() {
        return statusMonthlyHistory;
    }

    /**
     * @return current status distribution of Processing Center over available statuses
     */
    public Accumulator<Status> getStatusDistribution() {
        // Sums each status's time in the state machine up to the current model time, then
        // normalizes; for example, 30 producing, 50 idle and 20 planned unavailability give 0.3,
        // 0.5 and 0.2.
        Accumulator<Status> result = new Accumulator<>();
        SingleStateStatistics<Status> statistics = this.control.statistics();
        for (Status status : Status.values()) {
            result.add(status, statistics.getStateDuration(status, model.time()));
        }
        return result.getNormalized();
    }

    /**
     * @return true if Processing Center is available at the moment according to its calendar
     */
    public boolean isAvailable() {
        return calendar.isAvailable();
    }

    public AvailabilityCalendar getCalendar() {
        return calendar;
    }

    /**
     * @return share of time the Processing Center spent in available statuses, normalized to [0,1]
     */
    public double getAvailability() {
        Accumulator<Status> statusDistribution = getStatusDistribution();
        return statusDistribution.getSubSum(List.of(
                Status.AVAILABLE_AND_PRODUCING, Status.AVAILABLE_AND_IDLE));
    }

    /**
     * @return share of Processing Center's occupation by production with respect to availability
     */
    public double getUtilization() {
        // Producing share divided by the available share through Utils.zidz; for example, 0.3
        // producing out of 0.8 available gives 0.375.
        return Utils.zidz(getStatusDistribution().get(Status.AVAILABLE_AND_PRODUCING), getAvailability());
    }

    /**
     * Updates statistics after each day
     */
    public void onNewDay() {

        // At time zero no day has finished yet, so there is nothing to record.
        if (model.time() == 0) {
            return;
        }

        int DAYS_IN_WEEK = 7;

        // Model time is treated as a day count, and the day being recorded is the one that just
        // ended; for example, time 10 records day 9.
        int updatedDay = (int) model.time() - 1;
        // Week buckets are aligned to multiples of seven from time zero rather than to calendar
        // weeks; day 9 falls in the bucket 7..13.
        int weekBucketFirstDay = updatedDay - updatedDay % DAYS_IN_WEEK;
        int weekBucketLastDay = weekBucketFirstDay + DAYS_IN_WEEK - 1;
        // Clamped at zero so that a month which began before the simulation start begins at day
        // zero.
        int monthBucketFirstDay = Math.max(
                0,
                (int) model.dateToTime(
                        model.timeToDate(updatedDay).with(
                                TemporalAdjusters.firstDayOfMonth()
                        )
                )
        );
        // The month's last day may lie ahead of the current time, so the monthly sum covers only
        // the days recorded so far.
        int monthBucketLastDay = (int) model.dateToTime(
                model.timeToDate(updatedDay).with(
                        TemporalAdjusters.lastDayOfMonth()
                )
        );
        Accumulator<Status> weeklyStatusDuration = new Accumulator<>();
        Accumulator<Status> monthlyStatusDuration = new Accumulator<>();

        // Daily history, plus raw weekly and monthly sums
        for (Status status : Status.values()) {
            double currentAccumulatedValue = control.statistics().getStateDuration(status, model.time());
            // Time spent in this status since the previous onNewDay.
            double dailyDelta = currentAccumulatedValue - statusPrevDailyValues.get(status);
            // replace rather than add, so recording the same day again overwrites its value
            // instead of counting it twice.
            statusDailyHistory.get(status).replace(updatedDay, dailyDelta);
            statusPrevDailyValues.put(status, currentAccumulatedValue);
            // Weekly and monthly sums are recomputed from every daily value in the bucket, so a
            // partly filled bucket is rewritten each day until it is complete.
            weeklyStatusDuration.set(status, statusDailyHistory.get(status)
                    .sumBetween(weekBucketFirstDay, weekBucketLastDay));
            monthlyStatusDuration.set(status, statusDailyHistory.get(status)
                    .sumBetween(monthBucketFirstDay, monthBucketLastDay));
        }

        // Converted into shares per status and stored under the bucket's first day, replacing the
        // entry written on the previous day of the same bucket.
        weeklyStatusDuration = weeklyStatusDuration.getNormalized();
        for (Status status : Status.values()) {
            statusWeeklyHistory.get(status).replace(weekBucketFirstDay, weeklyStatusDuration.get(status));
        }

        monthlyStatusDuration = monthlyStatusDuration.getNormalized();
        for (Status status : Status.values())
            statusMonthlyHistory.get(status).replace(monthBucketFirstDay, monthlyStatusDuration.get(status));
    }
}
