// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.charts;

import com.quanotec.charts.axes.TimeAxis;
import com.quanotec.charts.swt.ChartEnvironmentSwt;

import java.time.temporal.ChronoUnit;

/** A line chart over model time, its argument axis ticked and labelled in dates. */
public class TimeLineChart extends NumericLineChart {

	/** unit: the model time unit until the axis gets a time style. */
	public TimeLineChart(ChartEnvironmentSwt environment, ChronoUnit unit) {
		super(environment);
		xAxis = new TimeAxis(this::repaint, unit, this::dataArgumentRange);
	}

	@Override
	public TimeAxis getXAxis() {
		return (TimeAxis) xAxis;
	}

	/** The date, then the argument in the label format if there is one. */
	@Override
	protected String guidelineLabel(double argument) {
		String date = getXAxis().dateLabel(argument);
		return verticalGuidelineLabelFormat == null ? date : date + " (" + verticalGuidelineLabelFormat.apply(argument) + ")";
	}
}
