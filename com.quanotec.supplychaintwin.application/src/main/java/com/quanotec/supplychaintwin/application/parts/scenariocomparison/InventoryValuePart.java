/*
 * Plots the inventory value of all product-at-location stats over time as a day-based step line
 * chart, one line per compared experiment. createComposite runs once after injection. It
 * configures the chart, registers its redraw with the stats updater, and attaches the inherited
 * subscription and synchronization. addVisualSet then adds one line per experiment in its assigned
 * color.
 */
package com.quanotec.supplychaintwin.application.parts.scenariocomparison;

import com.quanotec.charts.swt.Charts;
import com.quanotec.supplychainlibrary.core.ProductAtLocationsStats;
import com.quanotec.utils.format.Formats;
import com.quanotec.viewupdater.service.IViewUpdaterService;
import com.quanotec.visualsets.AbstractLineVisualSet;
import com.quanotec.visualsets.LineVisualSet;
import com.quanotec.visualsets.VisualSets;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;

import java.awt.Color;
import java.time.temporal.ChronoUnit;

import org.eclipse.swt.widgets.Composite;

public class InventoryValuePart extends AbstractComparisonChartPart {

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
		// For a ReplicatedExperiment, getModel returns the model of the first replication, so only
		// that run's inventory history is drawn.
		ProductAtLocationsStats stats = experiment.getModel().getAllProductAtLocationsStats();
		// Unlike the sales-at-risk charts, this plots the plain, non-cumulative history and keeps
		// the default line width. It also sets an extrapolation mode in addition to step
		// interpolation.
		lineChart.getVisualSetContainer().addVisualSet(
				VisualSets.line(createVisualSetName(experiment, index), () -> stats.getInventoryValueHistory().plotData())
						.setLineColor(color)
						.setInterpolationType(LineVisualSet.InterpolationType.STEP)
						.setExtrapolation(AbstractLineVisualSet.Extrapolation.TO_CURRENT_ARGUMENT_ONLY));
	}
}
