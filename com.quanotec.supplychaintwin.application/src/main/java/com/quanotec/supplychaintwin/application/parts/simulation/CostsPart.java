/*
 * Plots the model's costs over time as stacked weekly area layers, one per cost type, with sales
 * revenue drawn as a separate line over them. createComposite builds and styles the chart,
 * registers it for redraw on stats updates, subscribes to "INIT_MODEL" and "SYNC_PLOTS", and joins
 * plot synchronization. Each model received through "INIT_MODEL" clears the chart and rebuilds
 * every series. A null model leaves the chart empty and removes the time marker.
 */
package com.quanotec.supplychaintwin.application.parts.simulation;

import com.quanotec.charts.TimeLineChart;
import com.quanotec.charts.axes.ticks.AxisTimeStyle;
import com.quanotec.charts.swt.Charts;
import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.supplychaintwin.application.utils.ChartUtils;
import com.quanotec.supplychaintwin.application.utils.Mappings;
import com.quanotec.supplychaintwin.application.utils.Utils;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.location.LinksStats;
import com.quanotec.supplychaintwin.simulation.location.LocationsStats;
import com.quanotec.utils.Colors;
import com.quanotec.utils.Pair;
import com.quanotec.utils.format.Formats;
import com.quanotec.viewupdater.service.IViewUpdaterService;
import com.quanotec.visualsets.LineVisualSet;
import com.quanotec.visualsets.VisualSets;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;

import java.time.temporal.ChronoUnit;
import java.util.List;

import org.eclipse.swt.widgets.Composite;

public class CostsPart {

	@Inject
	private MessageManager messageManager;
	@Inject
	private IViewUpdaterService viewUpdaterService;

	private TimeLineChart lineChart;

	/**
	 * Set by the "SYNC_PLOTS" message and read by the supplier given to Utils.syncPlots.
	 */
	protected boolean synchronizePlots = false;

	@PostConstruct
	public void createComposite(Composite parent) {
		lineChart = Charts.line(parent, ChronoUnit.DAYS);
		
		lineChart.setLeftMargin(30);
		
		// This format is replaced by the kmb format a few lines below, so the y labels use kmb.
		lineChart.getYAxis().setLabelsFormat(Formats.getDefaultFormats()::noDecimals);
		lineChart.setVerticalGuidelineLabelVisible(true);
		lineChart.setVerticalGuidelineVisible(true);
		lineChart.setVerticalGuidelineLabelFormat(Formats.getDefaultFormats()::noDecimals);
		lineChart.setVerticalGuidelineValuesVisible(true);
		
		lineChart.getYAxis().setLabelsFormat(Formats.getDefaultFormats()::kmb);
		
		viewUpdaterService.getStatsUpdater().addView(lineChart::redraw, parent::isDisposed);

		messageManager.subscribe("INIT_MODEL", this::showModel, true);
		messageManager.subscribe("SYNC_PLOTS", (sync) -> {
			synchronizePlots = (Boolean) sync;
			lineChart.redraw();
		}, true);
		Utils.syncPlots(lineChart, messageManager, () -> synchronizePlots, (c1, c2) -> {});
	}

	private void showModel(Model model) {
		// The chart is cleared before the null check, so a null model also empties it.
		lineChart.getVisualSetContainer().clear();
		if (model != null) {
			// The end time is truncated to int and passed to every weeklyPlotData call as the
			// data's upper bound.
			int endTime = (int)model.getEndTime();
			lineChart.getXAxis().
				setTimeStyle(AxisTimeStyle.getDefault(model.getScenario().getBeginDate(), model.timeUnit()))
			.setDisplayedRange(0,
								model.dateToTime(model.getScenario().getEndDate()));
			lineChart.getXAxis().setCurrentValue(() -> model.time());
			// The stats span all of the model's locations and links; link stats feed only the
			// transportation layer.
			LocationsStats stats = model.getLocationsStats(model.getLocations());
			LinksStats linksStats = model.getLinksStats(model.getLinks());
			// Each series reads its history through a supplier, so the weekly data is rebuilt
			// whenever the chart asks for it. Labels are the cost name, a comma and the currency
			// name.
			LineVisualSet<Pair<Double, Double>> fixedCostsVS = VisualSets
					.line(Messages.messages().COSTS_PART_FIXED + ", " + Messages.messages().CURRENCY,
							() -> ChartUtils.weeklyPlotData(stats.getFixedCostsHistory(), endTime))
					.setLineWidth(0)
					.setInterpolationType(LineVisualSet.InterpolationType.LINEAR)
					.setStackVisible(true)
					.setStackFillColor(Mappings.CostType.FIXED.color());
			LineVisualSet<Pair<Double, Double>> storageCostsVS = VisualSets.line(
					Messages.messages().COSTS_PART_STORAGE + ", " + Messages.messages().CURRENCY, () -> ChartUtils
							.weeklyPlotData(stats.getStorageCostsHistory(), endTime))
					.setLineWidth(0)
					.setInterpolationType(LineVisualSet.InterpolationType.LINEAR)
					.setStackVisible(true)
					.setStackFillColor(Mappings.CostType.STORAGE.color());
			LineVisualSet<Pair<Double, Double>> inboundCostsVS = VisualSets.line(
					Messages.messages().COSTS_PART_INBOUND + ", " + Messages.messages().CURRENCY, () -> ChartUtils
							.weeklyPlotData(stats.getInboundCostsHistory(), endTime))
					.setLineWidth(0)
					.setInterpolationType(LineVisualSet.InterpolationType.LINEAR)
					.setStackVisible(true)
					.setStackFillColor(Mappings.CostType.INBOUND.color());
			LineVisualSet<Pair<Double, Double>> outboundCostsVS = VisualSets.line(Messages.messages().COSTS_PART_OUTBOUND + ", " + Messages.messages().CURRENCY,
							() -> ChartUtils.weeklyPlotData(stats.getOutboundCostsHistory(), endTime))
					.setLineWidth(0)
					.setInterpolationType(LineVisualSet.InterpolationType.LINEAR)
					.setStackVisible(true)
					.setStackFillColor(Mappings.CostType.OUTBOUND.color());
			LineVisualSet<Pair<Double, Double>> transportationCostsVS = VisualSets
					.line(Messages.messages().COSTS_PART_TRANSPORTATION + ", " + Messages.messages().CURRENCY, () -> ChartUtils
							.weeklyPlotData(linksStats.getTransportationCostsHistory(), endTime))
					.setLineWidth(0)
					.setInterpolationType(LineVisualSet.InterpolationType.LINEAR)
					.setStackVisible(true)
					.setStackFillColor(Mappings.CostType.TRANSPORTATION.color());
			LineVisualSet<Pair<Double, Double>> purchasingCostsVS = VisualSets.line(
					Messages.messages().COSTS_PART_PURCHASE + ", " + Messages.messages().CURRENCY, () -> ChartUtils
							.weeklyPlotData(stats.getPurchasingCostsHistory(), endTime))
					.setLineWidth(0)
					.setInterpolationType(LineVisualSet.InterpolationType.LINEAR)
					.setStackVisible(true)
					.setStackFillColor(Mappings.CostType.PURCHASING.color());
			LineVisualSet<Pair<Double, Double>> productionCostsVS = VisualSets.line(
					Messages.messages().COSTS_PART_PRODUCTION + ", " + Messages.messages().CURRENCY, () -> ChartUtils
							.weeklyPlotData(stats.getProductionCostsHistory(), endTime))
					.setLineWidth(0)
					.setInterpolationType(LineVisualSet.InterpolationType.LINEAR)
					.setStackVisible(true)
					.setStackFillColor(Mappings.CostType.PRODUCTION.color());
			// This list order is both the insertion order and the stack dependency chain for the
			// cost layers.
			List<LineVisualSet<Pair<Double, Double>>> list = List.of(fixedCostsVS, storageCostsVS, inboundCostsVS,
					outboundCostsVS, transportationCostsVS, purchasingCostsVS, productionCostsVS);
			lineChart.getVisualSetContainer().addVisualSets(list);
			lineChart.getVisualSetContainer().setStackDependencyList(list);
			
			// Revenue is added outside the stack list, so it is drawn as a 2-pixel dark green line
			// rather than as a stacked layer.
			LineVisualSet<Pair<Double, Double>> revenueVS = VisualSets.line(
					Messages.messages().COSTS_PART_SALES_REVENUE + ", " + Messages.messages().CURRENCY, () -> ChartUtils
							.weeklyPlotData(stats.getSalesRevenueHistory(), endTime))
					.setLineWidth(2)
					.setInterpolationType(LineVisualSet.InterpolationType.LINEAR)
					.setLineColor(Colors.DARK_GREEN);
			lineChart.getVisualSetContainer().addVisualSet(revenueVS);
		} else {
			// With no model there is no time to show, so the current-value supplier is cleared.
			lineChart.getXAxis().setCurrentValue(null);
		}
	}

}
