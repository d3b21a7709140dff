package com.quanotec.supplychaintwin.simulation;

import com.quanotec.core.scheduling.TimeInterval;
import com.quanotec.utils.Pair;
import com.quanotec.utils.Utils;
import com.quanotec.utils.time.Timeable;

import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.Month;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjuster;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.commons.math3.random.RandomGenerator;

/**
 * Generates external demand for a given period of time based on a number of hard-coded patterns of
 * demand occurrence (implemented as separate methods of this class). Demand is generated as date-quantity pairs,
 * where dates are truncated to the day.
 * <p>
 * Different date ranges (weeks, months, days) are cut by the generation period, so ranges at its beginning or ending
 * may be partial. In this case the weight of such a range is decreased proportionally to its covered duration.
 * <p>
 * Demand values are distributed through dates using the algorithm
 * implemented in a separate method {@link DemandGenerator#split(double, int, double, RandomGenerator)}.
 */
public class DemandGenerator {
    //Date from which demand generation starts
    private LocalDateTime beginDate;
    //Date till which demand generation happens
    private LocalDateTime endDate;
    /**
     * Converts between LocalDateTime and the numeric times that TimeInterval holds; every interval
     * bound below passes through it in both directions.
     */
    private Timeable timeable;
    //Random generator used for demand generation
    private RandomGenerator random;

    //Lazy-loaded caches for different types of time splits - as they depend only on begin and end dates, they can be reused in different generation methods
    private List<TimeInterval> dayIntervals;
    /**
     * Filled on first use from beginDate and endDate only, so one instance can serve several
     * generate calls without recomputing.
     */
    private List<TimeInterval> monthIntervals;
    private List<TimeInterval> weekIntervals;
    /**
     * Ramp weights are derived from the day count, so they stay in step with dayIntervals: one
     * weight per day, same order.
     */
    private List<Double> increasingDaysIntervals;
    private List<Double> decreasingDaysIntervals;

    /**
     * Splits total value to the predefined number of parts with some randomness. Uses the following logic:<br>
     * 1. Generate random starting index in all parts<br>
     * 2. Split value with equal weights (for all parts)<br>
     * 3. Apply randomness to those parts (positive or negative)<br>
     * 4. Normalize values for fixed parts<br>
     * 5. Round value in up or down manner by random with 50% chance for each manner<br>
     * 6. Update remaining value<br>
     * 7. If remaining value is positive, go to 1
     *
     * @param totalValue  - total value to split between parts<br>
     * @param partsNumber - number of parts to split value by<br>
     * @param variability - variability of the split, acceptable range from 0 to 1<br>
     * @param random      - random number generator<br>
     *
     * @return splitted value with randomness. Repeatable for same RandomGenerator.
     */
    public static List<Double> split(double totalValue, int partsNumber, double variability, RandomGenerator random) {
        // Equal weights: every part gets fraction 1/partsNumber, e.g. 3 parts gives 1/3 each
        // before randomness.
        return split(totalValue, Collections.nCopies(partsNumber, 1d), variability, random);
    }

    /**
     * Splits total value to the predefined array of parts with some randomness. Uses the following logic:<br>
     * 1. Generate random starting index in all parts<br>
     * 2. Split value with given weights<br>
     * 3. Apply randomness to those parts (positive or negative)<br>
     * 4. Normalize values for fixed parts<br>
     * 5. Round value in up or down manner by random with 50% chance for each manner<br>
     * 6. Update remaining value<br>
     * 7. If remaining value is positive, go to 1
     *
     * @param totalValue - total value to split between parts<br>
     * @param fractions  - relative weights (fractions) of each entry in the array to split total value in between those entries<br>
     * @param variability - variability of the split, acceptable range from 0 to 1<br>
     * @param random     - random number generator<br>
     *
     * @return splitted value with randomness. Repeatable for same RandomGenerator.
     */
    public static List<Double> split(double totalValue, List<Double> fractions, double variability, RandomGenerator random) {
        // Parts start at zero and only ever grow, so no part ends negative.
        List<Double> result = new ArrayList<>(Collections.nCopies(fractions.size(), 0d));
        //1. Sum all fractions
        double fractionsSum = fractions.stream().mapToDouble(x -> x).sum();
        //2. Scatter value by parts until nothing remains
        double remainingValue = totalValue;
        // Each pass hands out part of what is left, until nothing is left; a totalValue of zero or
        // below returns all zeros without drawing any random numbers.
        while (remainingValue > 0) {
            //2.1. Pick random part for starting alignment
            int shift = random.nextInt(result.size());
            //2.2. Scatter the remaining value
            totalValue = remainingValue;
            // totalValue now holds only the remainder, so each pass splits the leftover by the
            // same fractions. Example: split(10, [1, 1], 0, r) gives 5 and 5 in one pass; with
            // variability 0.5 a factor of 1.3 makes 6.5, rounded to 6 or 7.
            for (int i = 0; i < fractions.size(); i++) {
                // The random start rotates which part is served first, so clamping to the
                // remainder does not always starve the same trailing parts.
                int j = (i + shift) % result.size();
                //2.3. Apply equal probability positive and negative randomness
                double variabilityFactor = 1.0 + variability * random.nextDouble() * (random.nextBoolean() ? 1 : -1);
                //2.4. Calculate the part value by its normalized fraction
                double fraction = fractions.get(j) / fractionsSum;
                // variabilityFactor lies in [1 - variability, 1 + variability], so a variability
                // of 1 lets a single draw range from 0 to twice the proportional share.
                double fractionValue = totalValue * fraction * variabilityFactor;
                //2.5. Use equal probability ceil and floor
                double roundedFractionValue = random.nextBoolean() ? Math.ceil(fractionValue) : Math.floor(fractionValue);
                //2.6. Clamp between 0 and the remaining value
                double limitedAndRoundedFractionValue = Utils.limit(0.0, roundedFractionValue, remainingValue);
                //2.7. Update remaining value
                remainingValue -= limitedAndRoundedFractionValue;
                //2.8. Update part value
                result.set(j, result.get(j) + limitedAndRoundedFractionValue);
            }
        }
        // When totalValue is a whole number, every increment is a whole number, because the clamp
        // bound is then always whole too. The list has the same size and order as fractions.
        return result;
    }

    /**
     * Returns the whole Monday-based week containing date; the one-month end bound only ensures
     * the first week is not cut.
     */
    public static TimeInterval getCurrentWeekInterval(LocalDateTime date, Timeable timeable) {
        // The Monday keeps date's time of day, so the week runs from that Monday at that time to
        // the next Monday at the same time.
        return getWeekIntervals(date.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)), date.plusMonths(1), timeable).get(0);
    }

    /**
     * Returns the whole calendar month containing date; the result is the first entry, which
     * starts on the 1st and so is not cut at its start.
     */
    public static TimeInterval getCurrentMonthInterval(LocalDateTime date, Timeable timeable) {
        return getMonthIntervals(date.with(TemporalAdjusters.firstDayOfMonth()), date.plusMonths(1), timeable).get(0);
    }

    /**
     * Walks calendar periods from the period containing beginDate and keeps each one cut to
     * [beginDate, endDate]. Example with months: begin 15 Jan, end 10 Mar gives [15 Jan, 1 Feb),
     * [1 Feb, 1 Mar), [1 Mar, 10 Mar).
     */
    private static List<TimeInterval> getIntervalsInternal(LocalDateTime beginDate, LocalDateTime endDate, Timeable timeable,
                                                           TemporalAdjuster prevOrCurrentAdjuster, TemporalAdjuster nextAdjuster) {
        ArrayList<TimeInterval> result = new ArrayList<>();
        TimeInterval spanningInterval = new TimeInterval(timeable.dateToTime(beginDate), timeable.dateToTime(endDate));
        LocalDateTime t = beginDate.with(prevOrCurrentAdjuster);
        // nextAdjuster must always move t forward, or this loop never ends; all three callers pass
        // adjusters that advance by a day, a week or a month.
        while (t.isBefore(endDate)) {
            TimeInterval monthInterval = new TimeInterval(timeable.dateToTime(t), timeable.dateToTime(t.with(nextAdjuster)))
                    //Cut interval by the spanning interval
                    .getIntersection(spanningInterval);
            // Periods that touch the span only at a point have zero or no intersection and are
            // dropped, so every entry has a positive duration.
            if (monthInterval != null && monthInterval.duration() > 0) {
                result.add(monthInterval);
            }
            t = t.with(nextAdjuster);
        }
        return result;
    }

    public static List<TimeInterval> getMonthIntervals(LocalDateTime beginDate, LocalDateTime endDate, Timeable timeable) {
        return getIntervalsInternal(beginDate, endDate, timeable,
                TemporalAdjusters.firstDayOfMonth(), TemporalAdjusters.firstDayOfNextMonth());
    }

    public static List<TimeInterval> getWeekIntervals(LocalDateTime beginDate, LocalDateTime endDate, Timeable timeable) {
        return getIntervalsInternal(beginDate, endDate, timeable,
                TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY), TemporalAdjusters.next(DayOfWeek.MONDAY));
    }

    /**
     * Day boundaries are at midnight, so the first and last day may be partial when the span does
     * not start or end at midnight.
     */
    public static List<TimeInterval> getDaysIntervals(LocalDateTime beginDate, LocalDateTime endDate, Timeable timeable) {
        return getIntervalsInternal(beginDate, endDate, timeable,
                t -> ((LocalDateTime) t).truncatedTo(ChronoUnit.DAYS), t -> ((LocalDateTime) t).truncatedTo(ChronoUnit.DAYS).plusDays(1));
    }

    /**
     * Interval caches are filled lazily from these dates, so the dates are fixed for the life of
     * the generator.
     */
    public DemandGenerator(LocalDateTime beginDate, LocalDateTime endDate, Timeable timeable, RandomGenerator random) {
        this.beginDate = beginDate;
        this.endDate = endDate;
        this.timeable = timeable;
        this.random = random;
    }


    private List<TimeInterval> getWeekIntervals() {
        if (weekIntervals == null) {
            weekIntervals = getWeekIntervals(beginDate, endDate, timeable);
        }
        return weekIntervals;
    }

    private List<TimeInterval> getDaysIntervals() {
        if (dayIntervals == null) {
            dayIntervals = getDaysIntervals(beginDate, endDate, timeable);
        }
        return dayIntervals;
    }

    private List<TimeInterval> getMonthIntervals() {
        if (monthIntervals == null) {
            monthIntervals = getMonthIntervals(beginDate, endDate, timeable);
        }
        return monthIntervals;
    }


    /**
     * Weights 0, 1, ..., n-1. The first day has weight 0 and so never gets demand. Example for 4
     * days: 0, 1, 2, 3, summing to 6, so the last day expects half of the total.
     */
    private List<Double> getIncreasingDayWeights() {
        if (increasingDaysIntervals == null) {
            int size = getDaysIntervals().size();
            increasingDaysIntervals = IntStream.range(0, size)
                    .mapToObj(Double::valueOf)
                    .collect(Collectors.toList());
        }
        return increasingDaysIntervals;
    }

    /**
     * Weights n, n-1, ..., 1, so every day, including the last, can receive demand. Example for 4
     * days: 4, 3, 2, 1, summing to 10.
     */
    private List<Double> getDecreasingDayWeights() {
        if (decreasingDaysIntervals == null) {
            int size = getDaysIntervals().size();
            decreasingDaysIntervals = IntStream.range(0, size)
                    .mapToObj(x -> (double) (size - x))
                    .collect(Collectors.toList());
        }
        return decreasingDaysIntervals;
    }

    /**
     * Generates demand that grows with time: as ramp that goes up from zero to the maximal value at the end of the planning horizon.
     * Implementation loads cached increasing weights of days and passes them to {@link #split(double, List, double, RandomGenerator)}
     * method, using result to generate date-quantity pairs.
     *
     * @param totalDemand        Target quantity to scatter across days
     * @param dailyVariability   Variability of the daily split
     *
     * @return List of pairs with date-demand values
     */
    public List<Pair<LocalDateTime, Double>> generateRampupDemand(double totalDemand, double dailyVariability) {
        List<TimeInterval> dayIntervals = getDaysIntervals();
        // The weight list has exactly one entry per day interval, so demand.get(i) lines up with
        // dayIntervals.get(i).
        List<Double> demand = DemandGenerator.split(totalDemand, getIncreasingDayWeights(), dailyVariability, random);

        ArrayList<Pair<LocalDateTime, Double>> result = new ArrayList<>();
        for (int i = 0; i < dayIntervals.size(); i++) {
            // Days that end with zero demand are left out, so the result can be shorter than the
            // number of days.
            if (demand.get(i) > 0) {
                result.add(new Pair<>(timeable.timeToDate(dayIntervals.get(i).beginTime()), demand.get(i)));
            }
        }
        return result;
    }

    /**
     * Generates demand that drops with time: as ramp that starts at the maximal value in the beginning and decreases towards the ending of the planning horizon.
     * Implementation loads cached decreasing weights of days and passes them to {@link #split(double, List, double, RandomGenerator)}
     * method, using result to generate date-quantity pairs.
     *
     * @param totalDemand        Target quantity to scatter across days
     * @param dailyVariability   Variability of the daily split
     *
     * @return List of pairs with date-demand values
     */
    public List<Pair<LocalDateTime, Double>> generateRampdownDemand(double totalDemand, double dailyVariability) {
        List<TimeInterval> dayIntervals = getDaysIntervals();
        List<Double> demand = DemandGenerator.split(totalDemand, getDecreasingDayWeights(), dailyVariability, random);

        ArrayList<Pair<LocalDateTime, Double>> result = new ArrayList<>();
        for (int i = 0; i < dayIntervals.size(); i++) {
            if (demand.get(i) > 0) {
                result.add(new Pair<>(timeable.timeToDate(dayIntervals.get(i).beginTime()), demand.get(i)));
            }
        }
        return result;
    }

    /**
     * Generates demand that is spread across all days with equal weights.
     * Implementation uses {@link #split(double, int, double, RandomGenerator)} to generate a demand value for each day.
     *
     * @param totalDemand        Target quantity to scatter across days
     * @param dailyVariability   Variability of the daily split
     *
     * @return List of pairs with date-demand values
     */
    public List<Pair<LocalDateTime, Double>> generateConstantDemand(double totalDemand, double dailyVariability) {
        List<TimeInterval> dayIntervals = getDaysIntervals();
        // The equal split is over every day interval, including partial first and last days, which
        // get a full share.
        List<Double> demand = DemandGenerator.split(totalDemand, dayIntervals.size(), dailyVariability, random);

        ArrayList<Pair<LocalDateTime, Double>> result = new ArrayList<>();
        for (int i = 0; i < dayIntervals.size(); i++) {
            if (demand.get(i) > 0) {
                result.add(new Pair<>(timeable.timeToDate(dayIntervals.get(i).beginTime()), demand.get(i)));
            }
        }
        return result;
    }

    /**
     * Generates demand that is distributed by weeks and within each week is scattered into days (using {@link #split(double, List, double, RandomGenerator)} method twice: first for weeks, then for days.
     * Result size may vary and in some cases can be smaller than the number of days in the period.
     *
     * @param totalDemand        Target quantity to scatter across days
     * @param dailyVariability   Variability of the daily split
     *
     * @return List of pairs with date-demand values
     */
    public List<Pair<LocalDateTime, Double>> generateScatteredDemand(double totalDemand, double dailyVariability) {
        //Calculate week weights as calendar intervals fractions
        List<TimeInterval> weekIntervals = getWeekIntervals();
        // Each week's fraction is its covered duration over a full week. Example: a span starting
        // on Friday at midnight gives a first week of 3 days and a fraction of 3/7.
        List<Double> weekIntervalsFractions = weekIntervals.stream().map(interval -> interval.duration() / getCurrentWeekInterval(timeable.timeToDate(interval.beginTime()), timeable).duration()).collect(Collectors.toList());
        //Randomize week weights
        List<Double> weekIntervalsWeights = DemandGenerator.split(1000d, weekIntervalsFractions, 1.0, random);
        //Apply calendar duration fractions to week intervals
        for (int i = 0; i < weekIntervals.size(); i++) {
            // The randomized 1000-unit split already follows the fractions, and multiplying by the
            // fraction again scales partial weeks down a second time. Example: a 3/7 week expects
            // about 3/7 of an average share, then about 9/49 after this step.
            weekIntervalsWeights.set(i, weekIntervalsWeights.get(i) * weekIntervalsFractions.get(i));
        }
        //Distribute demand over weeks
        List<Double> weekDemands = DemandGenerator.split(totalDemand, weekIntervalsWeights, 0.5, random);

        //Iterate over each week interval, using it as a container for further day-range scattering
        ArrayList<Pair<LocalDateTime, Double>> result = new ArrayList<>();
        // Week demands are already split from the total with variability 0.5, so the per-day split
        // below only spreads each week's amount inside that week.
        for (int weekIndex = 0; weekIndex < weekIntervals.size(); weekIndex++) {
            TimeInterval weekInterval = weekIntervals.get(weekIndex);

            //Get day intervals of the week
            List<TimeInterval> dayIntervals = getDaysIntervals(timeable.timeToDate(weekInterval.beginTime()), timeable.timeToDate(weekInterval.endTime()), timeable);

            // Week intervals are cut to the generation span, so the days of a partial week are
            // only the covered ones.
            List<Double> dayDemands = DemandGenerator.split(weekDemands.get(weekIndex), dayIntervals.size(), dailyVariability, random);

            for (int dayIndex = 0; dayIndex < dayIntervals.size(); dayIndex++) {
                if (dayDemands.get(dayIndex) > 0) {
                    result.add(new Pair<>(timeable.timeToDate(dayIntervals.get(dayIndex).beginTime()), dayDemands.get(dayIndex)));
                }
            }
        }
        return result;
    }

    /**
     * Generates demand that has yearly peak loads in the certain month of a year. Each month gets a weight of
     * 3 to the power of (6 - distance to the peak month / 2), scaled by the covered fraction of the month.
     * Demand is distributed over months and then scattered into days within each month.
     * Result size may vary and in some cases can be smaller than the number of days in the period.
     *
     * @param totalDemand        Target quantity to scatter across months
     * @param peakMonth          Month which is considered as the most loaded period of each year
     * @param dailyVariability   Variability of the daily split
     *
     * @return List of pairs with date-demand values
     */
    public List<Pair<LocalDateTime, Double>> generateSeasonalDemand(double totalDemand, Month peakMonth, double dailyVariability) {
        //Calculate month weights
        List<TimeInterval> monthIntervals = getMonthIntervals();
        ArrayList<Double> monthIntervalWeights = new ArrayList<>();
        // The month distance to peakMonth wraps around the year and ranges from 0 to 6. Example:
        // peak JANUARY and month DECEMBER give |12 - 1| = 11, then 6 - |11 - 6| = 1.
        for (TimeInterval monthInterval : monthIntervals) {
            //Calculate distance in months to the peak month
            int distance = 6 - Math.abs(Math.abs(timeable.timeToDate(monthInterval.beginTime()).getMonth().getValue() - peakMonth.getValue()) - 6);
            // distance / 2 is integer division, so the factors come in pairs of distances: 0 and 1
            // give 3^6 = 729, 2 and 3 give 243, 4 and 5 give 81, and 6 gives 27.
            double factor = Math.pow(3d, 6 - distance / 2);
            //Scale weight by the covered fraction of the month
            factor = factor * monthInterval.duration() / getCurrentMonthInterval(timeable.timeToDate(monthInterval.beginTime()), timeable).duration();
            // The 1000 multiplier scales all weights equally and does not change their ratios in
            // split.
            monthIntervalWeights.add(1000d * factor);
        }

        //Distribute demand over months
        List<Double> monthDemands = DemandGenerator.split(totalDemand, monthIntervalWeights, 0.1, random);

        //Iterate over each month interval, using it as a container for further day-range scattering
        ArrayList<Pair<LocalDateTime, Double>> result = new ArrayList<>();
        for (int monthIndex = 0; monthIndex < monthIntervals.size(); monthIndex++) {
            TimeInterval weekInterval = monthIntervals.get(monthIndex);

            //Get day intervals of the month
            List<TimeInterval> dayIntervals = getDaysIntervals(timeable.timeToDate(weekInterval.beginTime()), timeable.timeToDate(weekInterval.endTime()), timeable);

            // The month is cut to the generation span, so a partial month spreads its demand only
            // over its covered days.
            List<Double> dayDemands = DemandGenerator.split(monthDemands.get(monthIndex), dayIntervals.size(), dailyVariability, random);

            for (int dayIndex = 0; dayIndex < dayIntervals.size(); dayIndex++) {
                if (dayDemands.get(dayIndex) > 0) {
                    result.add(new Pair<>(timeable.timeToDate(dayIntervals.get(dayIndex).beginTime()), dayDemands.get(dayIndex)));
                }
            }
        }
        return result;
    }
}
