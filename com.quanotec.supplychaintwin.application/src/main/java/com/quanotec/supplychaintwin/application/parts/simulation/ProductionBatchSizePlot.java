/*
 * Draws a histogram of a processing center's production batch sizes inside an SWT parent. It
 * registers the chart's redraw with the stats updater, so the chart refreshes along with the other
 * statistics views.
 */
package com.quanotec.supplychaintwin.application.parts.simulation;

import static com.quanotec.supplychaintwin.application.utils.Mappings.PC_STATUS_COLORS_MAPPING;

import com.quanotec.charts.HistogramChart;
import com.quanotec.charts.swt.ChartEnvironmentSwt;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.simulation.location.plant.ProcessingCenter;
import com.quanotec.supplychaintwin.simulation.location.plant.ProcessingCenter.Status;
import com.quanotec.utils.format.Formats;
import com.quanotec.viewupdater.service.IViewUpdaterService;
import com.quanotec.visualsets.HistogramVisualSet;

import org.eclipse.swt.widgets.Composite;

public class ProductionBatchSizePlot {

	public ProductionBatchSizePlot(Composite parent, ProcessingCenter processingCenter,
			IViewUpdaterService viewUpdaterService) {
		ChartEnvironmentSwt chartEnvironment = new ChartEnvironmentSwt(parent);
		HistogramChart chart = new HistogramChart(chartEnvironment, "");
		// The updater gets the redraw action together with parent::isDisposed, so it can tell when
		// this chart's widget is gone.
		viewUpdaterService.getStatsUpdater().addView(chart::redraw, parent::isDisposed);
		chart.setTitle(Messages.messages().PRODUCTION_BATCH_SIZE_PLOT_TITLE);
		chart.setTitleVisible(true);
		// The color function ignores the bar index i, so every bar gets the color mapped to
		// AVAILABLE_AND_PRODUCING.
		chart.getVisualSetContainer().addVisualSet(new HistogramVisualSet(Messages.messages().ABSTRACT_LOCATION_BAR_ONE,
						processingCenter.getProductionBatchSizeAggregator(), false)
				.setBackgroundColor(i -> PC_STATUS_COLORS_MAPPING.get(Status.AVAILABLE_AND_PRODUCING)));
		chart.setCDFLineVisible(false);
		chart.setCDFLabelsVisible(false);
		chart.getLegend().setVisible(false);
		// Both axes label their values as percentages through the default percent formatter.
		chart.getXAxis().setLabelsFormat(Formats.getDefaultFormats()::percent);
		chart.getYAxis().setLabelsFormat(Formats.getDefaultFormats()::percent);
	}
	
}
