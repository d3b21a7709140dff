/*
 * Forecast aggregation period choices, week or month, each holding a localized display name that
 * is read from Messages when the enum is initialized.
 */
package com.quanotec.supplychaintwin.application.wizards.scenario;

import com.quanotec.supplychaintwin.common.localization.Messages;

public enum ForecastAggregationPeriod {
	WEEK(Messages.messages().FORECAST_AGGREGATION_PERIOD_WEEK),
	MONTH(Messages.messages().FORECAST_AGGREGATION_PERIOD_MONTH);
	private String name;
	
	private ForecastAggregationPeriod(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
}
