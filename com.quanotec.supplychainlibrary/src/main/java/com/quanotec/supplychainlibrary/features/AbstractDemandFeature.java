package com.quanotec.supplychainlibrary.features;

import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.core.SCLibUtils;
import com.quanotec.utils.ITimeStatistics;

import java.time.LocalDateTime;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

/** Base of the features that receive demand; gives the variability of the demand recorded so far. */
public abstract class AbstractDemandFeature extends ProductAtLocationFeature implements IDemandFeature {

	protected AbstractDemandFeature(ProductAtLocation container) {
		super(container);
	}

	/** Relative standard deviation of the daily demand over the days simulated so far. */
	@Override
	public double getRelativeDailyVariability() {
		ITimeStatistics demand = getDemandHistory();
		List<Double> values = new ArrayList<>();
		// One sample per whole day, from 0 up to but not including the current time. At time 14
		// with a day of 1, this gives days 0 to 13.
		for (double t = 0; t < time(); t += day())
			values.add(demand.valueAt(t));
		return SCLibUtils.relativeStandardDeviation(values);
	}

	/** Relative standard deviation of the demand per calendar month over the months simulated so far. */
	@Override
	public double getRelativeMonthlyVariability() {
		ITimeStatistics demand = getDemandHistory();
		List<Double> values = new ArrayList<>();
		LocalDateTime end = timeToDate(time());
		for (LocalDateTime date = beginDate(); date.isBefore(end); date = date.with(TemporalAdjusters.firstDayOfNextMonth())) {
			double from = dateToTime(date);
			// The last month ends at the current time, so a partly simulated month adds only its
			// days so far.
			double to = Math.min(time(), dateToTime(date.with(TemporalAdjusters.firstDayOfNextMonth())));
			// The upper bound is the start of the month's last day. In CostsFeature.yesterday,
			// equal bounds select a single day.
			values.add(demand.sumBetween(from, to - day()));
		}
		return SCLibUtils.relativeStandardDeviation(values);
	}
}
