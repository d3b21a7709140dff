/*
 * Draws a day-scale line chart of one processing center's backlog arrivals and finished
 * production, over shaded regions for planned and unplanned unavailability. The constructor builds
 * a daily line and a cumulative line for backlog and for production, for every capacity unit of
 * the model. It then hands toolbar and chart creation to a toolbar composite. Choosing a capacity
 * unit or a display mode both lead to updateProductionLineChart, which rebuilds the chart's visual
 * sets from these prebuilt maps.
 */
package com.quanotec.supplychaintwin.application.parts.simulation;

import com.quanotec.charts.TimeLineChart;
import com.quanotec.charts.axes.ticks.AxisTimeStyle;
import com.quanotec.charts.swt.Charts;
import com.quanotec.core.scheduling.Slot;
import com.quanotec.desktop.ui.views.ToolBarComposite;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.supplychaintwin.application.utils.Mappings;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.location.CapacityUnit;
import com.quanotec.supplychaintwin.simulation.location.plant.ProcessingCenter;
import com.quanotec.utils.Pair;
import com.quanotec.utils.format.Formats;
import com.quanotec.viewupdater.service.IViewUpdaterService;
import com.quanotec.visualsets.LineVisualSet;
import com.quanotec.visualsets.RegionVisualSet;
import com.quanotec.visualsets.VisualSets;

import java.awt.Color;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;

public class ProductionPlot {

	private TimeLineChart productionLineChart;
	private final ProcessingCenter processingCenter;
	private final Model model;
	private final IViewUpdaterService viewUpdaterService;

	/**
	 * Each of the four maps gets one entry per capacity unit from model.getCapacityUnits() in the
	 * constructor. updateProductionLineChart looks up the selected unit in two of them, and a unit
	 * without an entry yields null from HashMap.get.
	 */
	private Map<CapacityUnit, LineVisualSet<Pair<Double, Double>>> backlogDailyVisualSets = new HashMap<>();
	private Map<CapacityUnit, LineVisualSet<Pair<Double, Double>>> backlogCumulativeVisualSets = new HashMap<>();
	private Map<CapacityUnit, LineVisualSet<Pair<Double, Double>>> productionDailyVisualSets = new HashMap<>();
	private Map<CapacityUnit, LineVisualSet<Pair<Double, Double>>> productionCumulativeVisualSets = new HashMap<>();
	private CapacityUnit productionCapacityUnit;
	/**
	 * Assigned only in createProductionContents and re-added on every rebuild, whatever the
	 * capacity unit or display mode.
	 */
	private RegionVisualSet<? extends Slot> plannedVS;
	private RegionVisualSet<? extends Slot> unplannedVS;

	private enum DisplayMode {
		DAILY(Messages.messages().PRODUCTION_PLOT_DAILY),
		CUMULATIVE(Messages.messages().PRODUCTION_PLOT_CUMULATIVE);

		final String name;

		private DisplayMode(String name) {
			this.name = name;
		}
		public String getName() {
			return name;
		}
	}
	/**
	 * Starts as DAILY, the same mode the toolbar preselects, so the chart and the radio buttons
	 * agree before any click.
	 */
	private DisplayMode currentDisplayMode = DisplayMode.DAILY;

	public ProductionPlot(Composite parent, ProcessingCenter processingCenter, IViewUpdaterService viewUpdaterService) {
		this.processingCenter = processingCenter;
		this.model = processingCenter.getModel();
		this.viewUpdaterService = viewUpdaterService;

		for (CapacityUnit cu : model.getCapacityUnits()) {
			// Daily lines join points linearly, while the cumulative variants built from the same
			// history use step interpolation. Backlog lines are black, and production lines take
			// the colour mapped to AVAILABLE_AND_PRODUCING.
			LineVisualSet<Pair<Double, Double>> backlogDailyVS = VisualSets.line(
					Messages.messages().PRODUCTION_PLOT_ARRIVED_TO_BACKLOG,
					processingCenter.getProcessingCenterBacklog().getCapacityBacklogArrivalHistory().get(cu))
					.setLineWidth(2)
					.setLineColor(Color.black)
					.setInterpolationType(LineVisualSet.InterpolationType.LINEAR)
					.setStackVisible(false);
			backlogDailyVisualSets.put(cu, backlogDailyVS);

			LineVisualSet<Pair<Double, Double>> backlogCumulativeVS = VisualSets.cumulativeLine(
					Messages.messages().PRODUCTION_PLOT_ARRIVED_TO_BACKLOG,
					processingCenter.getProcessingCenterBacklog().getCapacityBacklogArrivalHistory().get(cu))
					.setLineWidth(2)
					.setLineColor(Color.black)
					.setInterpolationType(LineVisualSet.InterpolationType.STEP)
					.setStackVisible(false);
			backlogCumulativeVisualSets.put(cu, backlogCumulativeVS);

			LineVisualSet<Pair<Double, Double>> finishedProductionDailyVS = VisualSets.line(
					Messages.messages().PRODUCTION_PLOT_FINISHED_PRODUCTION,
					processingCenter.getProcessingCenterBacklog().getCapacityFinishedProductionHistory().get( cu))
					.setLineWidth(2)
					.setLineColor(Mappings.PC_STATUS_COLORS_MAPPING.get(ProcessingCenter.Status.AVAILABLE_AND_PRODUCING))
					.setInterpolationType(LineVisualSet.InterpolationType.LINEAR)
					.setStackVisible(false);
			productionDailyVisualSets.put(cu, finishedProductionDailyVS);

			LineVisualSet<Pair<Double, Double>> finishedProductionCumulativeVS = VisualSets.cumulativeLine(
					Messages.messages().PRODUCTION_PLOT_FINISHED_PRODUCTION,
					processingCenter.getProcessingCenterBacklog().getCapacityFinishedProductionHistory().get( cu))
					.setLineWidth(2)
					.setLineColor(Mappings.PC_STATUS_COLORS_MAPPING.get(ProcessingCenter.Status.AVAILABLE_AND_PRODUCING))
					.setInterpolationType(LineVisualSet.InterpolationType.STEP)
					.setStackVisible(false);
			productionCumulativeVisualSets.put(cu, finishedProductionCumulativeVS);
		}

		// Toolbar and chart are built through these callbacks. The chart field and the two region
		// sets exist only once createProductionContents has run.
		new ToolBarComposite(parent, this::createProductionToolBar, this::createProductionContents);

		// The initial unit is EMBEDDED. This call rebuilds the chart at once, so it depends on
		// productionLineChart, plannedVS and unplannedVS having been set by the contents callback
		// above.
		setCurrentCapacityUnit(CapacityUnit.EMBEDDED);
	}

	/**
	 * Switches the plotted capacity unit while keeping the current display mode, then rebuilds the
	 * chart.
	 */
	public void setCurrentCapacityUnit(CapacityUnit capacityUnit) {
		this.productionCapacityUnit = capacityUnit;
		updateProductionLineChart();
	}

	private void createProductionToolBar(Composite parent) {
		ToolBar toolBar = new ToolBar(parent, SWT.HORIZONTAL);

		// Values and labels go to addRadioItems as parallel lists, so the name at each index
		// labels the mode at that index.
		List<DisplayMode> displayModes = List.of(DisplayMode.DAILY, DisplayMode.CUMULATIVE);
		List<String> displaModeNames = displayModes.stream()
				.map(DisplayMode::getName)
				.toList();
		ToolbarUtils.addRadioItems(toolBar,
				displayModes,
				displaModeNames,
				DisplayMode.DAILY,
				this::displayModeChangeHandler);
	}

	private void displayModeChangeHandler(DisplayMode displayMode) {
		currentDisplayMode = displayMode;
		updateProductionLineChart();
	}

	/**
	 * Clears the container, adds the two unavailability regions first, then the backlog line and
	 * the production line for the current unit and mode. For example, CUMULATIVE with EMBEDDED
	 * adds the EMBEDDED entries of backlogCumulativeVisualSets and productionCumulativeVisualSets
	 * before redraw.
	 */
	private void updateProductionLineChart() {
		productionLineChart.getVisualSetContainer().clear();
		productionLineChart.getVisualSetContainer().addVisualSets(List.of(plannedVS, unplannedVS));
		if (currentDisplayMode == DisplayMode.DAILY) {
			productionLineChart.getVisualSetContainer().addVisualSet(backlogDailyVisualSets.get(productionCapacityUnit));
			productionLineChart.getVisualSetContainer().addVisualSet(productionDailyVisualSets.get(productionCapacityUnit));
		} else {
			productionLineChart.getVisualSetContainer().addVisualSet(backlogCumulativeVisualSets.get(productionCapacityUnit));
			productionLineChart.getVisualSetContainer().addVisualSet(productionCumulativeVisualSets.get(productionCapacityUnit));
		}
		productionLineChart.redraw();
	}

	private void createProductionContents(Composite parent) {
		productionLineChart = Charts.line(parent, ChronoUnit.DAYS);
		productionLineChart.setLeftMargin(30);

		productionLineChart.getYAxis().setLabelsFormat(Formats.getDefaultFormats()::noDecimals);
		productionLineChart.setVerticalGuidelineLabelVisible(true);
		productionLineChart.setVerticalGuidelineVisible(true);
		productionLineChart.setVerticalGuidelineLabelFormat(Formats.getDefaultFormats()::noDecimals);
		productionLineChart.setVerticalGuidelineValuesVisible(true);

		// Registers the chart's redraw with the stats updater, passing parent::isDisposed
		// alongside it.
		viewUpdaterService.getStatsUpdater().addView(productionLineChart::redraw, parent::isDisposed);

		productionLineChart.setTitle(Messages.messages().PRODUCTION_PLOT_PRODUCTION_AT_FORMATTED.formatted(processingCenter.getName()));
		productionLineChart.setTitleVisible(true);

		productionLineChart.getVisualSetContainer().clear();
		// The X axis maps time 0 to the scenario begin date and runs to the scenario end date
		// converted to model time. The current-time marker reads model.time() through a supplier
		// each time it is queried.
		productionLineChart.getXAxis()
				.setTimeStyle(AxisTimeStyle.getDefault(model.getScenario().getBeginDate(), model.timeUnit()))
				.setDisplayedRange(0, model.dateToTime(model.getScenario().getEndDate()));
		productionLineChart.getXAxis().setCurrentValue(() -> model.time());

		// Slot lists come through a lambda, so the status monitor is queried whenever the visual
		// set asks for data rather than once here. Every slot in a set gets the same status
		// colour.
		plannedVS = VisualSets.period(Messages.messages().PRODUCTION_PLOT_PLANNED_UNAVAILABILITY,
				() -> processingCenter.getStatusMonitor().getPlannedUnavailabilitySlots())
				.setBackgroundColor(slot -> Mappings.PC_STATUS_COLORS_MAPPING.get(ProcessingCenter.Status.PLANNED_UNAVAILABILITY));
		unplannedVS = VisualSets.period(Messages.messages().PRODUCTION_PLOT_UNPLANNED_UNAVAILABILITY,
				() -> processingCenter.getStatusMonitor().getUnplannedUnavailabilitySlots())
				.setBackgroundColor(slot -> Mappings.PC_STATUS_COLORS_MAPPING.get(ProcessingCenter.Status.UNPLANNED_UNAVAILABILITY));
	}

}
