/*
 * Stacked step chart of a processing center's backlog history, with one filled layer per order
 * color. A toolbar drop-down switches between backlog in days of production and backlog in each
 * applicable capacity unit. The constructor builds the toolbar and contents through
 * ToolBarComposite, then applies the first drop-down entry. The layers for every unit are built
 * once in createBacklogInFrontContents. Switching only swaps which list sits in the chart's visual
 * set container. The chart redraws on each stats update until its parent is disposed.
 */
package com.quanotec.supplychaintwin.application.parts.simulation;

import com.quanotec.charts.TimeLineChart;
import com.quanotec.charts.axes.ticks.AxisTimeStyle;
import com.quanotec.charts.swt.Charts;
import com.quanotec.desktop.ui.views.ToolBarComposite;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.supplychainlibrary.core.Order;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.location.CapacityUnit;
import com.quanotec.supplychaintwin.simulation.location.plant.ProcessingCenter;
import com.quanotec.utils.Pair;
import com.quanotec.utils.format.Formats;
import com.quanotec.viewupdater.service.IViewUpdaterService;
import com.quanotec.visualsets.LineVisualSet;
import com.quanotec.visualsets.VisualSets;

import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class BacklogInFrontPlot {
	/**
	 * The model comes from this processing center; its scenario dates and time unit set the x
	 * axis.
	 */
	private final ProcessingCenter processingCenter;
	private final Model model;
	private final IViewUpdaterService viewUpdaterService;

	private ToolBar toolBar;
	private ToolItem backlogUnitToolItem;
	
	private DropDownItem selectedDropDownItem;

	private TimeLineChart backlogInFrontLineChart;
	/**
	 * One line set per order color, in Order.OrderColor declaration order.
	 */
	private List<LineVisualSet<Pair<Double, Double>>> visualSetsForDaysOfProduction;
	private Map<CapacityUnit, List<LineVisualSet<Pair<Double, Double>>>> visualSetsByCapacityUnit;
	
	/**
	 * A null capacityUnit selects the days-of-production view.
	 */
	private record DropDownItem(String label, CapacityUnit capacityUnit) {};

	public BacklogInFrontPlot(Composite parent, ProcessingCenter processingCenter,
			IViewUpdaterService viewUpdaterService) {
		this.processingCenter = processingCenter;
		this.model = processingCenter.getModel();
		this.viewUpdaterService = viewUpdaterService;

		new ToolBarComposite(parent, this::createBacklogInFrontToolBar, this::createBacklogInFrontContents);
		// Relies on the toolbar callback having set selectedDropDownItem and the contents callback
		// having built the visual sets.
		changeBacklogTimeUnitsHandler(selectedDropDownItem);
	}
	
	private void createBacklogInFrontToolBar(Composite parent) {
		toolBar = new ToolBar(parent, SWT.HORIZONTAL);

		var items = new ArrayList<DropDownItem>(); 
		// Index 0 is the days-of-production entry, the initial selection.
		items.add(new DropDownItem(Messages.messages().BACKLOG_IN_FRONT_PLOT_PC_DAYS, null));
		// This null entry is given an empty label by the mapping below.
		items.add(null);
		for (var cu : processingCenter.getApplicableCapacityUnits()) {
			items.add(new DropDownItem(cu.getLongDisplayName(), cu));
		}
		selectedDropDownItem = items.get(0);

		var statsTimeUnitNames = items.stream().map(item -> item == null ? "" : item.label()).toList();
		backlogUnitToolItem = ToolbarUtils.addDropDownItem(toolBar, selectedDropDownItem.label(), items, statsTimeUnitNames,
				this::changeBacklogTimeUnitsHandler);
	}
	
	/**
	 * Rebuilds the chart from the chosen list: clear, add, then chain each set to the next as a
	 * stack dependency. With three sets, this adds the links (0,1) and (1,2).
	 */
	private void changeBacklogTimeUnitsHandler(DropDownItem newItem) {
		toolBar.requestLayout();
		selectedDropDownItem = newItem;
		// Skipped while the tool item has not been created yet.
		if (backlogUnitToolItem != null) 
			backlogUnitToolItem.setText(selectedDropDownItem.label());
		List<LineVisualSet<Pair<Double, Double>>> visualSets;
		if (selectedDropDownItem.capacityUnit() == null) {
			visualSets = visualSetsForDaysOfProduction;
		}
		else {
			// Capacity-unit entries come from the same getApplicableCapacityUnits call that fills
			// this map, so each has a list.
			visualSets = visualSetsByCapacityUnit.get(selectedDropDownItem.capacityUnit());
		}
		backlogInFrontLineChart.getVisualSetContainer().clear();
		backlogInFrontLineChart.getVisualSetContainer().addVisualSets(visualSets);
		for (int i = 0; i < visualSets.size() - 1; i++)
			backlogInFrontLineChart.getVisualSetContainer().addStackDependency(visualSets.get(i), visualSets.get(i + 1));
		backlogInFrontLineChart.redraw();
	}
	
	private void createBacklogInFrontContents(Composite parent) {
		// The chart is built with ChronoUnit.DAYS.
		backlogInFrontLineChart = Charts.line(parent, ChronoUnit.DAYS);
		
		backlogInFrontLineChart.setLeftMargin(30);
		backlogInFrontLineChart.getYAxis().setLabelsFormat(Formats.getDefaultFormats()::noDecimals);
		backlogInFrontLineChart.setVerticalGuidelineLabelVisible(true);
		backlogInFrontLineChart.setVerticalGuidelineVisible(true);
		backlogInFrontLineChart.setVerticalGuidelineLabelFormat(Formats.getDefaultFormats()::noDecimals);
		backlogInFrontLineChart.setVerticalGuidelineValuesVisible(true);

		// The chart redraws on each stats update, stopping once the parent is disposed.
		viewUpdaterService.getStatsUpdater().addView(backlogInFrontLineChart::redraw, parent::isDisposed);
		
		backlogInFrontLineChart
			.setTitle(Messages.messages().BACKLOG_IN_FRONT_PLOT_OF_FORMAT.formatted(processingCenter.getName()));
		backlogInFrontLineChart.setTitleVisible(true);
		backlogInFrontLineChart.getXAxis().
			setTimeStyle(AxisTimeStyle.getDefault(model.getScenario().getBeginDate(), model.timeUnit()))
			.setDisplayedRange(0,
								model.dateToTime(model.getScenario().getEndDate()));
		backlogInFrontLineChart.getXAxis().setCurrentValue(() -> model.time());
		
		visualSetsForDaysOfProduction = new ArrayList<>();
		// Line width 0 with step interpolation leaves only the filled stacks visible. Each layer
		// reads the backlog history entry keyed by its order color.
		for (Order.OrderColor tocColor : Order.OrderColor.values()) {
			var colorVS = VisualSets
					.line("",
							processingCenter.getProcessingCenterBacklog().getBacklogHistory().get(tocColor.getColor()))
					.setLineWidth(0)
					.setInterpolationType(LineVisualSet.InterpolationType.STEP)
					.setStackVisible(true)
					.setStackFillColor(tocColor.getColor());
			visualSetsForDaysOfProduction.add(colorVS);
		}
		
		visualSetsByCapacityUnit = new HashMap<>();
		// Same layer layout as above, built per capacity unit from that unit's backlog history.
		for (CapacityUnit cu : processingCenter.getApplicableCapacityUnits()) {
			var visualSets = new ArrayList<LineVisualSet<Pair<Double, Double>>>();
			for (Order.OrderColor tocColor : Order.OrderColor.values()) {
				var colorVS = VisualSets
						.line("",
								processingCenter.getProcessingCenterBacklog()
										.getBacklogHistory(cu).get(tocColor.getColor()))
						.setLineWidth(0)
						.setInterpolationType(LineVisualSet.InterpolationType.STEP)
						.setStackVisible(true)
						.setStackFillColor(tocColor.getColor());
				visualSets.add(colorVS);
			}
			visualSetsByCapacityUnit.put(cu, visualSets);
		}
		
		// The legend is hidden because every series label is empty.
		backlogInFrontLineChart.getLegend().setVisible(false);
	}
	
}
