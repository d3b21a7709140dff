package com.quanotec.supplychaintwin.simulation;

import com.quanotec.core.scheduling.RatePlanner;
import com.quanotec.utils.Compare;
import com.quanotec.utils.Pair;
import com.quanotec.utils.Utils;
import com.quanotec.utils.tablefunction.FloatIntervalTableFunction;
import com.quanotec.utils.tablefunction.ITableFunction;
import com.quanotec.utils.time.Timeable;

import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjuster;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.math3.random.RandomGenerator;

public final class Sampler {

	private Sampler() {
	}

	/**
	 * Add some noise to the value to simulate variability
	 * 
	 * @param random      random generator
	 * @param value       current value
	 * @param variability amplitude of possible random relative value change
	 * @return modified value
	 */
	public static double applyVariability(RandomGenerator random, double value, double variability) {
		// The sign and the size are drawn separately, so the result lies within value * (1 ±
		// variability). For example, 100 with variability 0.2 gives a value from 80 to 120. A zero
		// value stays zero.
		return value + (random.nextDouble() < 0.5 ? -1 : 1) * (random.nextDouble() * variability * value);
	}

	/**
	 * Generate daily demand based on arbitrary demand forecast table function
	 * 
	 * @param random            random generator
	 * @param timeable          Timeable to calendar dates
	 * @param demandForecast    demand forecast table function
	 * @param aggregationPeriod period to aggregate demand during
	 * @param forecastingError  amplitude of random relative forecast error per period
	 * @param dailyVariability  amplitude of random relative daily demand change
	 * @param endDate           final calendar date
	 * @return demand table function
	 */

	public static FloatIntervalTableFunction generateDemandFromForecast(RandomGenerator random, Timeable timeable,
			ITableFunction demandForecast, ChronoUnit aggregationPeriod, double forecastingError,
			double dailyVariability, LocalDateTime endDate) {

		TemporalAdjuster adjuster;
		if (aggregationPeriod == ChronoUnit.MONTHS) {
			adjuster = TemporalAdjusters.firstDayOfNextMonth();
		} else if (aggregationPeriod == ChronoUnit.WEEKS) {
			adjuster = TemporalAdjusters.next(DayOfWeek.MONDAY);
		} else {
			adjuster = TemporalAdjusters.ofDateAdjuster(date -> date.plusDays(1));
		}

		double forecastStartTime = demandForecast.getMinNonZeroArgument();
		double forecastEndTime = demandForecast.getMaxNonZeroArgument();

		FloatIntervalTableFunction result = new FloatIntervalTableFunction();
		LocalDateTime startDate = timeable.beginDate()
				.with(TemporalAdjusters.ofDateAdjuster(date -> date.plusDays(0)));
		if (aggregationPeriod == ChronoUnit.MONTHS) {
			// Going to the first day of the next month and then back one month gives the first day
			// of the current month. For example, 15 March becomes 1 April, then 1 March. The time
			// of day is kept.
			startDate = timeable.beginDate().with(TemporalAdjusters.firstDayOfNextMonth()).minusMonths(1);
		} else if (aggregationPeriod == ChronoUnit.WEEKS) {
			// Weekly periods start on the Monday of the begin date's week.
			startDate = timeable.beginDate().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
		}

		// BEGIN OF SEGMENT-SPLITTING
		// There is a logic that, for a given forecast segment and model period of time,
		// generates a bunch of demands to match segment's value.
		// Algorithm does a series of model steps (days), accumulates randomized
		// daily demand and adds it once the accumulated value exceeds one unit.

		// Some variables are used to track remaining unused demand due to its
		// rounding or demand process being statistic
		double cummulativeRemainingDemand = 0;

		for (LocalDateTime date = startDate; date.isBefore(endDate); date = date.with(adjuster)) {

			double periodBeginTime = Math.max(forecastStartTime, timeable.dateToTime(date));
			double periodEndTime = Math.min(forecastEndTime, timeable.dateToTime(date.plus(1, aggregationPeriod)));

			if (periodBeginTime > periodEndTime) {
				// Period lies outside the forecast range
				continue;
			}

			double periodForecast = demandForecast.getSumBetween(periodBeginTime, periodEndTime);

			double remainingPeriodDemand = applyVariability(random, periodForecast, forecastingError);

			double periodDuration = (periodEndTime - periodBeginTime);
			// The carried-over remainder is spread evenly over this period. For example, 70 units
			// over a 7-day period gives 10 per day.
			double actualAverageDemandPeriod = (remainingPeriodDemand + cummulativeRemainingDemand)
					* Utils.zidz(timeable.day(), periodDuration);
			double unusedDemandInPeriodAccumulator = 0;
			for (double day = periodBeginTime; Compare.lessThan(day, periodEndTime); day += timeable.day()) {
				double dailyDemand = applyVariability(random, actualAverageDemandPeriod, dailyVariability);
				unusedDemandInPeriodAccumulator += dailyDemand;

				// Only whole units are emitted. The rounding difference stays in the accumulator
				// and can go negative: 1.6 emits 2 and leaves -0.4.
				if (Compare.moreThan(unusedDemandInPeriodAccumulator, 1)) {
					dailyDemand = Math.round(unusedDemandInPeriodAccumulator);
					remainingPeriodDemand -= dailyDemand;
					result.addInterval(day, day + timeable.day(), dailyDemand);
					unusedDemandInPeriodAccumulator -= dailyDemand;
				}
			}

			// Anything above one unit still left after the daily loop goes on one random day of
			// the period. The max(1, ...) keeps nextInt's bound positive for periods shorter than
			// a day.
			if (Compare.moreThan(remainingPeriodDemand, 1)) {

				double randomDayNumber = random
						.nextInt(Math.max(1, (int) Math.floor((periodEndTime - periodBeginTime) / timeable.day())));
				result.addInterval(periodBeginTime + timeable.day() * randomDayNumber,
						periodBeginTime + timeable.day() * (randomDayNumber + 1), remainingPeriodDemand);
				remainingPeriodDemand = 0;
			}

			// A leftover of one unit or less, or a negative one from daily overshoot, carries into
			// the next period's average.
			cummulativeRemainingDemand += remainingPeriodDemand;

			// END OF SEGMENT-SPLITTING
		}
		return result;
	}

	/**
	 * Generate a demand forecast list based on the demand list
	 * 
	 * @param random            random generator
	 * @param demandList        Demand list to forecast
	 * @param modelEndTime      Number of days to generate data for
	 * @param modelDayDuration  Model time duration of one day
	 * @param forecastingError  Amplitude of random relative forecast error per
	 *                          aggregation period
	 * @param aggregationPeriod Period to aggregate demand during
	 * @return pairs of forecast times and values
	 */
	public static List<Pair<Double, Double>>  generateDemandForecastList(RandomGenerator random, List<Pair<Double, Double>> demandList,
			double modelEndTime, double modelDayDuration, double forecastingError, ChronoUnit aggregationPeriod) {
		
		
		// This sorts the caller's list in place.
		if(!isSorted(demandList)){
			Collections.sort(demandList, Comparator.comparingDouble(p -> p.first));
		}
		int currentPairIndex = 0;
		while(currentPairIndex < demandList.size() && Compare.lessThan(demandList.get(currentPairIndex).first, 0)){
			currentPairIndex++;
		}

		List<Pair<Double, Double>> demandForecasts = new ArrayList<>();
		
		// This total lets the last step of the final period absorb whatever remains. The overall
		// sum then matches the actual demand in [0, modelEndTime], not the randomized period
		// values.
		double remainingOverallForecast = demandList
				.stream()
				.filter(p -> Compare.moreEqualThan(p.first, 0) && Compare.lessEqualThan(p.first, modelEndTime))
				.mapToDouble(p -> p.second)
				.sum();
		
		double aggregationPeriodDays;
		if (aggregationPeriod == ChronoUnit.MONTHS) {
			// Periods advance by a fixed 30, 7 or 1 model time units, regardless of
			// modelDayDuration.
			aggregationPeriodDays = 30;
		} else if (aggregationPeriod == ChronoUnit.WEEKS) {
			aggregationPeriodDays = 7;
		} else {
			aggregationPeriodDays = 1;
		}

		for(double periodBeginTime = 0; periodBeginTime < modelEndTime; periodBeginTime += aggregationPeriodDays){
			
			
			double periodEndTime = Math.min(modelEndTime, periodBeginTime + aggregationPeriodDays);
			
			double integral = 0;
			
			// The index only moves forward, so each entry is counted in exactly one period.
			// Entries at or after modelEndTime are never consumed.
			while(currentPairIndex < demandList.size() && 
					Compare.lessThan(demandList.get(currentPairIndex).first, periodEndTime)){
				
				integral += demandList.get(currentPairIndex).second;
				
				currentPairIndex++;
			}
			
			double periodForecast = applyVariability(random, integral, forecastingError);
			
			double remainingPeriodForecast = periodForecast;
			
			double cumulativeRequiredForecast = 0;
			
			for(double t = periodBeginTime ; t < periodEndTime; t += modelDayDuration){
				cumulativeRequiredForecast += periodForecast / (periodEndTime - periodBeginTime);
				double demandForecast;
				// Every step but the last emits the accumulated amount. The last step emits the
				// period's remainder.
				if(t + modelDayDuration < periodEndTime){
					demandForecast = cumulativeRequiredForecast;
				} else if(periodEndTime >= modelEndTime) {
					demandForecast = remainingOverallForecast;
				} else {
					demandForecast = remainingPeriodForecast;
				}
				
				// Non-positive amounts are skipped. Their value stays in
				// cumulativeRequiredForecast for the next step.
				if(demandForecast > 0) {
					demandForecasts.add(new Pair<>(t, demandForecast));
					remainingPeriodForecast -= demandForecast;
					remainingOverallForecast -= demandForecast;
					cumulativeRequiredForecast -= demandForecast;
				}
			}
		}
		
		return demandForecasts;
	}
	
	private static boolean isSorted(List<Pair<Double, Double>> pairs){
		if(pairs.size() < 2){
			return true;
		} else {
			for(int i = 0; i < pairs.size() -1; ++i){
				if(!Compare.moreEqualThan(pairs.get(i + 1).first, pairs.get(i).first)){
					return false;
				}
			}
			return true;
		}
	}

	private static RatePlanner createDemandRatePlanner(Collection<Pair<Double, Double>> demandList,
			double modelDayDuration) {

		RatePlanner demandRatePlanner = new RatePlanner();
		for (Pair<Double, Double> pair : demandList) {
			Double date = pair.first;
			Double demand = pair.second;
			demandRatePlanner.addQuantityChange(date, demand);
			// Each demand becomes a rate lasting one model day: it is added at its time and
			// removed one day later.
			demandRatePlanner.addQuantityChange(date + modelDayDuration, -demand);
		}
		return demandRatePlanner;
	}
}
