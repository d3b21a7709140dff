/*
 * Draws a histogram of production lead time split by order status, from the processing center
 * backlog's order-status aggregator. Each status gets a fixed color and a legend entry with its
 * label. The chart redraws on each stats update through the view updater service.
 */
package com.quanotec.supplychaintwin.application.parts.simulation;

import static com.quanotec.supplychaintwin.application.utils.Mappings.PC_STATUS_COLORS_MAPPING;

import com.quanotec.charts.HistogramChart;
import com.quanotec.charts.swt.ChartEnvironmentSwt;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.simulation.location.plant.ProcessingCenter;
import com.quanotec.supplychaintwin.simulation.location.plant.ProcessingCenter.Status;
import com.quanotec.supplychaintwin.simulation.location.plant.ProcessingCenterBacklog.OrderStatus;
import com.quanotec.viewupdater.service.IViewUpdaterService;
import com.quanotec.visualsets.HistogramVisualSet;

import java.awt.Color;
import java.util.Map;

import org.eclipse.swt.widgets.Composite;

public class ProductionLeadTimePlot {

	/**
	 * Fixed colors for each backlog order status. PRODUCTION reuses the color the batch size plot
	 * uses for its bars. Map.of builds an immutable map, and a status with no entry, such as
	 * FINISHED, gets null from ORDER_STATUS_COLOR::get.
	 */
	private static final Map<OrderStatus, Color> ORDER_STATUS_COLOR = Map.of(
			OrderStatus.WAITING_FOR_SOURCE_MATERIAL, new Color(229, 107, 111),
			OrderStatus.WAITING_FOR_BATCH, new Color(94, 84, 142),
			OrderStatus.WAITING_FOR_PRODUCTION, new Color(53, 80, 112),
			OrderStatus.PRODUCTION, PC_STATUS_COLORS_MAPPING.get(Status.AVAILABLE_AND_PRODUCING)
	);



	public ProductionLeadTimePlot(Composite parent, ProcessingCenter processingCenter, IViewUpdaterService viewUpdaterService) {
		ChartEnvironmentSwt chartEnvironment = new ChartEnvironmentSwt(parent);
		HistogramChart chart = new HistogramChart(chartEnvironment, "");
		viewUpdaterService.getStatsUpdater().addView(chart::redraw, parent::isDisposed);
		chart.setTitle(Messages.messages().PRODUCTION_LEAD_TIME_PLOT_TITLE);
		chart.setTitleVisible(true);
		// The histogram groups its data by OrderStatus. Bar color and legend text are looked up
		// per status key, through the color map and the status's label.
		chart.getVisualSetContainer().addVisualSet(new HistogramVisualSet<>(Messages.messages().ABSTRACT_LOCATION_BAR_ONE,
						processingCenter.getProcessingCenterBacklog().getOrderStatusDataAggregator())
				.setBackgroundColor(ORDER_STATUS_COLOR::get)
				.setLegendLabelText(status -> status.label));
		chart.setCDFLineVisible(false);
		chart.setCDFLabelsVisible(false);
		// Unlike the batch size plot, the legend stays visible here, because the bars need their
		// status labels to tell the colors apart.
		chart.getLegend().setVisible(true);
	}
}
