/*
 * Plots the cumulative sales-at-risk value over time as a day-based step line chart, one line per
 * compared experiment, with the same chart setup as the actual-sales-at-risk view. createComposite
 * configures the chart once after injection. It registers the chart for redraws with the stats
 * updater and connects the inherited subscription and synchronization. addVisualSet adds one
 * colored line per experiment.
 */
package com.quanotec.supplychaintwin.application.parts.scenariocomparison;

import com.quanotec.charts.swt.Charts;
import com.quanotec.supplychaintwin.simulation.location.LocationsStats;
import com.quanotec.utils.format.Formats;
import com.quanotec.viewupdater.service.IViewUpdaterService;
import com.quanotec.visualsets.LineVisualSet;
import com.quanotec.visualsets.VisualSets;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;

import java.awt.Color;
import java.time.temporal.ChronoUnit;

import org.eclipse.swt.widgets.Composite;

public class SalesAtRiskPart extends AbstractComparisonChartPart {

	@Inject
	private IViewUpdaterService viewUpdaterService;

	@PostConstruct
	public void createComposite(Composite parent) {
		lineChart = Charts.line(parent, ChronoUnit.DAYS);
		lineChart.setLeftMargin(50);
		lineChart.getYAxis().setLabelsFormat(Formats.getDefaultFormats()::noDecimals);

		lineChart.setVerticalGuidelineLabelVisible(true);

		lineChart.setVerticalGuidelineVisible(true);
		lineChart.setVerticalGuidelineLabelFormat(Formats.getDefaultFormats()::noDecimals);
		lineChart.setVerticalGuidelineValuesVisible(true);

		lineChart.getYAxis().setLabelsFormat(Formats.getDefaultFormats()::kmb);

		viewUpdaterService.getStatsUpdater().addView(lineChart::redraw, parent::isDisposed);

		subscribeToReplicatedExperimentChanges(messageManager, lineChart);
		setUpPlotSynchorization();
	}

	@Override
	protected void addVisualSet(AbstractAnalysisExperiment experiment, int index, Color color) {
		// Captured once per visual set; the supplier below reads the history from it each time
		// data is requested, so each line follows the latest values.
		LocationsStats stats = experiment.getModel().getAllLocationsStats();
		// Width 2 and step interpolation match the actual-sales-at-risk chart so the two views
		// look alike.
		lineChart.getVisualSetContainer().addVisualSet(
				VisualSets.line(
						createVisualSetName(experiment, index),
						() -> stats.getSalesAtRiskValueHistory().cumulativePlotData())
						.setLineWidth(2)
						.setInterpolationType(LineVisualSet.InterpolationType.STEP)
						.setLineColor(color));
	}

}
