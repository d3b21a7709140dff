/*
 * Holds a fixed demand forecast for a product at a location and measures it against the recorded
 * demand. The total of the forecast is computed once, on first request, and cached. Weekly and
 * monthly absolute errors are both delegated to SCLibUtils with the demand history sum and the
 * forecast sum as the two range functions. The only difference between them is the date adjuster
 * that marks where each period ends. If there is no demand feature, an empty history with a step
 * of 1 stands in for the demand history.
 */
package com.quanotec.supplychainlibrary.features;

import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.core.SCLibUtils;
import com.quanotec.utils.AdaptiveTimeStatistics;
import com.quanotec.utils.ITimeStatistics;
import com.quanotec.utils.tablefunction.ITableFunction;

import java.time.DayOfWeek;
import java.time.temporal.TemporalAdjuster;
import java.time.temporal.TemporalAdjusters;
import java.util.function.DoubleBinaryOperator;

public class DemandForecastFeature extends ProductAtLocationFeature {
	private ITableFunction demandForecast;
	private IDemandFeature demandFeature;

	/**
	 * -1 marks a total that has not been computed yet.
	 */
	private double totalForecast = -1;

	public DemandForecastFeature(ProductAtLocation container, ITableFunction demandForecast) {
		super(container);
		this.demandForecast = demandForecast;

		demandFeature = getFeature(IDemandFeature.class);
	}

	public double getTotalForecast() {
		// The sum from 0 to Double.MAX_VALUE covers the whole forecast from the start of time.
		if (totalForecast == -1) {
			totalForecast = demandForecast.getSumBetween(0, Double.MAX_VALUE);
		}

		return totalForecast;
	}

	public ITableFunction getDemandForecast() {
		return demandForecast;
	}

	public double getMonthlyAbsoluteForecastError() {
		return getAbsoluteForecastError(demandForecast, getDemandHistory(),
				TemporalAdjusters.firstDayOfNextMonth());
	}

	public double getWeeklyAbsoluteForecastError() {
		return getAbsoluteForecastError(demandForecast, getDemandHistory(),
				TemporalAdjusters.next(DayOfWeek.MONDAY));
	}

	private double getAbsoluteForecastError(ITableFunction demandForecast, ITimeStatistics demandHistory,
			TemporalAdjuster temporalAdjuster) {
		// Both sources are passed as (from, to) range-sum functions, so the history and the
		// forecast are summed over the same periods.
		return SCLibUtils.getAbsoluteForecastError((DoubleBinaryOperator) demandHistory::sumBetween,
				(DoubleBinaryOperator) demandForecast::getSumBetween, temporalAdjuster, this, time());
	}

	private ITimeStatistics getDemandHistory() {
		// Without a demand feature the error is computed against an empty history.
		return demandFeature != null ? demandFeature.getDemandHistory() : new AdaptiveTimeStatistics(1);
	}
}
