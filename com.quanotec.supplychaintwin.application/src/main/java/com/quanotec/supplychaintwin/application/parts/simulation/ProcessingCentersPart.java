/*
 * Shows every processing center of the loaded model as a table row, with status, backlog,
 * utilization, throughput and cost columns, and keeps a toolbar of two unit drop-downs. Each
 * INIT_MODEL message replaces the table data and rebuilds both drop-downs from that model's
 * plants. Choosing a unit stores it in currentCapacityUnit or currentStatsTimeUnit, renames the
 * unit-dependent columns and refreshes the table. The value lambdas read those two fields on every
 * render, so a refresh is enough to recompute them. Double-clicking a row opens a processing
 * center part carrying the current units.
 */
package com.quanotec.supplychaintwin.application.parts.simulation;

import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.desktop.ui.views.TableViewerColumnDescriptor;
import com.quanotec.desktop.ui.views.ToolBarComposite;
import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.supplychaintwin.application.utils.CentralPartstackUtils;
import com.quanotec.supplychaintwin.application.utils.Mappings;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.location.CapacityUnit;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLocation;
import com.quanotec.supplychaintwin.simulation.location.plant.ProcessingCenter;
import com.quanotec.supplychaintwin.simulation.location.plant.ProcessingCenterBacklogOrder;
import com.quanotec.utils.Colors;
import com.quanotec.utils.container.Accumulator;
import com.quanotec.utils.format.Formats;
import com.quanotec.viewupdater.service.IViewUpdaterService;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class ProcessingCentersPart {

	
	@Inject
	protected MessageManager messageManager;
	@Inject
	private IViewUpdaterService viewUpdaterService;
	/**
	 * Built by createTableView and stays null until then, which is why selectObject checks it.
	 */
	private TableView<ProcessingCenter> processingCentersTableView;
	/**
	 * Set by showModel before the quantity drop-down is built, because that method reads it.
	 */
	private List<ProcessingCenter> processingCenters;

	// current backlog column
	private static final String CURRENT_BACKLOG_COLUMN_NAME = Messages.messages().PLANT_CURRENT_BACKLOG_IN_FRONT
			+ ", ";
	/**
	 * Kept so updatePCTableColumnNames can rename the column when the time unit changes.
	 */
	private TableViewerColumnDescriptor<ProcessingCenter, Double> colCurrentBacklog;

	// avg inbound column
	private static final String AVG_INBOUND_COLUMN_NAME = Messages.messages().PLANT_AVG_INBOUND + ", ";
	private TableViewerColumnDescriptor<ProcessingCenter, Double> colAvgInbound;

	// avg outbound column
	private static final String AVG_OUTBOUND_COLUMN_NAME = Messages.messages().PLANT_AVG_OUTBOUND + ", ";
	private TableViewerColumnDescriptor<ProcessingCenter, Double> colAvgOutbound;

	
	// total produced column
	private static final String TOTAL_PRODUCED_COLUMN_NAME = Messages.messages().PLANT_TOTAL_PRODUCED + ", ";
	private TableViewerColumnDescriptor<ProcessingCenter, Double> colTotalProduced;
	
	@Inject 
	private CentralPartstackUtils centralPartstackUtils;

	/**
	 * Used only until a model arrives, since initializeStatsTimeUnitToolItem then selects the
	 * first StatsTimeUnit constant.
	 */
	private StatsTimeUnit currentStatsTimeUnit = StatsTimeUnit.DAY;
	/**
	 * Used only until a model arrives with at least one capacity unit, because the quantity
	 * drop-down then selects the first sorted unit.
	 */
	private CapacityUnit currentCapacityUnit = CapacityUnit.EMBEDDED;
	private ToolBar toolBar;
	private ToolItem statsQntUnitToolItem;
	private ToolItem statsTimeUnitToolItem;


	@PostConstruct
	public void createComposite(Composite parent) {
		// The toolbar must exist before showModel runs, because showModel disposes its items and
		// adds the drop-downs.
		new ToolBarComposite(parent, this::createToolBar, this::createTableView);
		messageManager.subscribe("INIT_MODEL", this::showModel, true);
		// VIEW_ITEM messages select the matching row, so other views can point at a processing
		// center here.
		broker.subscribe("VIEW_ITEM", e -> selectObject(e.getProperty(IEventBroker.DATA)));
	}

	@Inject
	private IEventBroker broker;

	private void createToolBar(Composite parent) {
		toolBar = new ToolBar(parent, SWT.HORIZONTAL);
	}

	/**
	 * Ignores anything that is not a ProcessingCenter, and does nothing if the table has not been
	 * built yet.
	 */
	private void selectObject(Object obj) {
		if (obj instanceof ProcessingCenter processingCenter) {
			if (processingCentersTableView != null) {
				processingCentersTableView.setSelection(new StructuredSelection(processingCenter), true);
			}
		}
	}

	/**
	 * The switch expression has no default, so a new Status constant needs a case here or the
	 * class will not compile.
	 */
	public static String statusName(ProcessingCenter.Status status) {
		return switch (status) {
			case AVAILABLE_AND_PRODUCING -> Messages.messages().PLANT_PRODUCING_A_BATCH;
			case AVAILABLE_AND_IDLE -> Messages.messages().PLANT_IDLE;
			case PLANNED_UNAVAILABILITY -> Messages.messages().PLANT_PLANNED_UNAVAILABILITY;
			case UNPLANNED_UNAVAILABILITY -> Messages.messages().PLANT_UNPLANNED_UNAVAILABILITY;
		};
	}
	
	public static Color statusColor(ProcessingCenter.Status status) {
		return Mappings.PC_STATUS_COLORS_MAPPING.get(status);
	}

	/**
	 * Picks a font colour that stays readable on the status colour used as the cell background.
	 */
	private static Color statusTextColor(ProcessingCenter.Status status) {
		return Colors.getTextColorForBackground(statusColor(status));
	}

	/**
	 * Splits the cell between the producing colour, weighted by utilization, and the idle colour,
	 * weighted by the rest; 0.3 gives 0.3 producing and 0.7 idle.
	 */
	private Accumulator<Color> getUtilizationColumnColors(ProcessingCenter processingCenter, double utilization) {
		return Accumulator.of(
				Mappings.PC_STATUS_COLORS_MAPPING.get(ProcessingCenter.Status.AVAILABLE_AND_PRODUCING), utilization,
				Mappings.PC_STATUS_COLORS_MAPPING.get(ProcessingCenter.Status.AVAILABLE_AND_IDLE), 1 - utilization);
	}

	/**
	 * Sums each backlog order's quantity under its colour, so orders sharing a colour merge into
	 * one share.
	 */
	private Accumulator<Color> getBacklogColumnColors(ProcessingCenter processingCenter) {
		Accumulator<Color> result = new Accumulator<>();
		for (ProcessingCenterBacklogOrder order: processingCenter.getProcessingCenterBacklog().getBacklog())
			result.add(order.getColor(), order.getQuantity());
		Accumulator<Color> newResult = new Accumulator<>();
		// A white share of weight 0.5 goes in before the normalized order mix.
		newResult.add(Color.white, 0.5D);
		newResult.add(result.getNormalized());
		return newResult;
	}

	/**
	 * Returns quietly until createTableView has assigned all four columns, because the handlers
	 * may run before the table exists.
	 */
	private void updatePCTableColumnNames() {
		if (colCurrentBacklog == null || colTotalProduced == null || colAvgInbound == null || colAvgOutbound == null) {
			return;
		}

		// Update Current Backlog column name based on selected time unit
		colCurrentBacklog.name(CURRENT_BACKLOG_COLUMN_NAME + currentStatsTimeUnit.getName().toLowerCase() + "s");

		// Update all columns using currentCapacityUnit
		colTotalProduced.name(TOTAL_PRODUCED_COLUMN_NAME + currentCapacityUnit.getShortDisplayName() + "s");
		// Inbound and outbound are rates; a time unit whose name is "Day" gives a header ending in
		// "/day".
		colAvgInbound.name(AVG_INBOUND_COLUMN_NAME + currentCapacityUnit.getShortDisplayName() 
				+ "/" + currentStatsTimeUnit.getName().toLowerCase());
		colAvgOutbound.name(AVG_OUTBOUND_COLUMN_NAME + currentCapacityUnit.getShortDisplayName() 
				+ "/" + currentStatsTimeUnit.getName().toLowerCase());
		// Also recomputes the cell values, since the value lambdas read the unit fields that just
		// changed.
		processingCentersTableView.refresh();
	}

	/**
	 * The part receives the current units, so it opens showing the same units as this table.
	 */
	private void openProcessingCenterPart(ProcessingCenter pc) {
		// open Processing Center Part
		PlantPart.PlantPartState plantPartState = new PlantPart.PlantPartState(pc, currentStatsTimeUnit, currentCapacityUnit);
		centralPartstackUtils.showPart(ProcessingCenterPart.class, plantPartState);
	}

	private void initializeStatsQtyUnitToolItem() {
		// generate the unit lists
		List<String> statsQntUnit = new ArrayList<>();

		// One entry for each distinct unit and percentage pair across the plants of all processing
		// centers; pairs repeated in several plants appear once.
		List<SCTwinLocation.CapacityUnitAndProductPercentage> units = new ArrayList<>(processingCenters.stream().
				flatMap(pc -> pc.getPlant().getCapacityUnitAndProductPercentages().stream()).distinct().toList());

		// sort them so that Embedded unit will be the first one in the list and others are ascending  by percentage
		units.sort((o1, o2) -> {
			// EMBEDDED gets sort key 0 and the others use their percentage; List.sort is stable,
			// so equal keys keep their stream order.
			int t1 = o1.capacityUnit() == CapacityUnit.EMBEDDED ? 0 : o1.percentage();
			int t2 = o2.capacityUnit() == CapacityUnit.EMBEDDED ? 0 : o2.percentage();
			return Integer.compare(t1, t2);
		});
		units.forEach(un -> statsQntUnit.add(un.capacityUnit().getLongDisplayName() + " " + un.percentage() + "%"));
		// The item starts with empty text; selecting the first unit below sets its label.
		statsQntUnitToolItem = ToolbarUtils.addDropDownItem(toolBar, "", units, statsQntUnit,
				this::changeStatsQntUnitsHandler);
		// With no units, the previous capacity unit stays selected.
		if (!units.isEmpty()) {
			changeStatsQntUnitsHandler(units.get(0));
		}
	}

	/**
	 * Lists the StatsTimeUnit constants in declaration order and selects the first one, so each
	 * model load resets the time unit.
	 */
	private void initializeStatsTimeUnitToolItem() {
		// generate the unit lists
		List<String> statsTimeUnit = new ArrayList<>();
		for (StatsTimeUnit un : StatsTimeUnit.values())
			statsTimeUnit.add(un.name);
		statsTimeUnitToolItem = ToolbarUtils.addDropDownItem(toolBar, Messages.messages().PLANT_STATS_TIME_UNITS,
				Arrays.asList(StatsTimeUnit.values()), statsTimeUnit, this::changeStatsTimeUnitsHandler);
		if (!statsTimeUnit.isEmpty()) {
			changeStatsTimeUnitsHandler(StatsTimeUnit.values()[0]);
		}
	}

	private void changeStatsQntUnitsHandler(SCTwinLocation.CapacityUnitAndProductPercentage statsQntUnits) {
		// requestLayout only schedules a layout, so the toolbar still resizes for the text set
		// below.
		toolBar.requestLayout(); // re-lays out the toolbar
		currentCapacityUnit = statsQntUnits.capacityUnit();
		// Guards the case where the handler runs before the item has been assigned.
		if (statsQntUnitToolItem != null)
			statsQntUnitToolItem.setText(Messages.messages().PLANT_STATS_QTY_UNITS + ":  " + currentCapacityUnit.getLongDisplayName());
		
		updatePCTableColumnNames();
	}

	private void changeStatsTimeUnitsHandler(StatsTimeUnit statsTimeUnits) {
		toolBar.requestLayout(); // re-lays out the toolbar
		currentStatsTimeUnit = statsTimeUnits;
		if (statsTimeUnitToolItem != null)
			statsTimeUnitToolItem.setText(Messages.messages().PLANT_STATS_TIME_UNITS + ":  " + statsTimeUnits.getName());
		updatePCTableColumnNames();
	}

	/**
	 * The table starts empty; rows arrive through showModel.
	 */
	private void createTableView(Composite parent) {
		processingCentersTableView = new TableView<>(parent, Collections.emptyList());

		processingCentersTableView.column(obj -> obj.getName()).name(Messages.messages().PROCESSING_CENTER_PC_NAME)
		.tooltip(Messages.messages().tooltip_PROCESSING_CENTER_PC_NAME);
		processingCentersTableView.column(obj -> obj.getPlant().getName()).name(Messages.messages().obj_PLANT + " ");
		processingCentersTableView.column(obj -> obj.getStatusMonitor().getStatus())
				.name(Messages.messages().PROCESSING_CENTER_STATUS).format(status -> statusName(status)).tooltip(Messages.messages().tooltip_PROCESSING_CENTER_STATUS)
				.backgroundColor(pc -> statusColor(pc.getStatusMonitor().getStatus()))
				.fontColor(pc -> statusTextColor(pc.getStatusMonitor().getStatus()));
		// Backlog duration is measured in the chrono unit of the selected time unit and read again
		// on each refresh.
		colCurrentBacklog = processingCentersTableView.column(obj -> obj.getProcessingCenterBacklog()
				.getBacklogDuration(currentStatsTimeUnit.chronoUnit)).width(100).name(CURRENT_BACKLOG_COLUMN_NAME)
				.format(Formats.getDefaultFormats()::twoDecimals).tooltip(Messages.messages().tooltip_PROCESSING_CENTER_CURRENT_BACKLOG);
		colCurrentBacklog.backgroundColor((pc, p) -> getBacklogColumnColors(pc));
		// Below 10% utilization the cell is mostly idle colour and uses black text, otherwise
		// white; 0.05 gives black.
		processingCentersTableView.column(obj -> obj.getStatusMonitor().getUtilization())
				.name(Messages.messages().PROCESSING_UTILIZATION + " ").width(100).format(p -> Formats.getDefaultFormats().percent(p))
				.backgroundColor(this::getUtilizationColumnColors).tooltip(Messages.messages().tooltip_PROCESSING_UTILIZATION)
				.fontColor((pc, p) -> (p < 0.1D) ? Color.BLACK : Color.WHITE);
		processingCentersTableView.column(obj -> obj.getStatusMonitor().getAvailability())
				.name(Messages.messages().PROCESSING_CENTER_AVAILABILITY + " ").width(100).format(p -> Formats.getDefaultFormats().percent(p))
				.tooltip(Messages.messages().tooltip_PROCESSING_CENTER_AVAILABILITY);

		processingCentersTableView.column(obj -> obj.getTotalBatchesProduced())
				.name(Messages.messages().PROCESSING_CENTER_TOTAL_BATCHES_PRODUCED)
				.tooltip(Messages.messages().tooltip_PROCESSING_CENTER_TOTAL_BATCHES_PRODUCED);
		processingCentersTableView.column(obj -> obj.getProcessingCenterBacklog().getFinishedOriginalOrders().size())
				.name(Messages.messages().PROCESSING_CENTER_TOTAL_ORDERS_PRODUCED)
				.tooltip(Messages.messages().tooltip_PROCESSING_CENTER_TOTAL_ORDERS_PRODUCED);

		colAvgInbound = processingCentersTableView.column(obj -> obj.getAvgInbound(currentCapacityUnit,
				currentStatsTimeUnit.chronoUnit))
				.width(100).format(p -> Formats.getDefaultFormats().twoDecimals(p)).name(AVG_INBOUND_COLUMN_NAME)
				.tooltip(Messages.messages().tooltip_PROCESSING_CENTER_AVG_INBOUND);

		colAvgOutbound = processingCentersTableView.column(obj -> obj.getAvgOutbound(currentCapacityUnit,
				currentStatsTimeUnit.chronoUnit))
				.name(AVG_OUTBOUND_COLUMN_NAME).width(100)
				.format(p -> Formats.getDefaultFormats().twoDecimals(p))
				.tooltip(Messages.messages().tooltip_PROCESSING_CENTER_AVG_OUTBOUND);

		// Total Produced column - shows total quantity in selected capacity unit
		colTotalProduced = processingCentersTableView
				.column(obj -> obj.getTotalQuantityProduced(currentCapacityUnit)).name(TOTAL_PRODUCED_COLUMN_NAME)
				.width(100).format(p -> Formats.getDefaultFormats().twoDecimals(p))
				.tooltip(Messages.messages().tooltip_PROCESSING_CENTER_TOTAL_PRODUCED);

		processingCentersTableView.column(obj -> obj.getTotalCost())
				.name(Messages.messages().PROCESSING_CENTER_TOTAL_COST + ", " + Messages.messages().CURRENCY)
				.width(100).format(p -> Formats.getDefaultFormats().twoDecimals(p))
				.tooltip(Messages.messages().tooltip_PROCESSING_CENTER_TOTAL_COST);

		// Fills in the unit suffixes now that all four unit-dependent columns exist.
		updatePCTableColumnNames();

		processingCentersTableView.addDoubleClickHandler((pc, event) -> openProcessingCenterPart(pc));
		// Registering with the stats updater lets the table refresh as simulation statistics
		// change.
		viewUpdaterService.getStatsUpdater().addView(processingCentersTableView);
	}

	/**
	 * Runs for each INIT_MODEL message, and a null model clears the table.
	 */
	private void showModel(Model model) {

		processingCenters = model != null ? model.getProcessingCenters() : Collections.emptyList();
		processingCentersTableView.setData(processingCenters);
		// Without this, each model load would add another pair of drop-downs to the toolbar.
		for (ToolItem item : toolBar.getItems())
			item.dispose(); // the previous model's unit selectors
		// The quantity drop-down is added first, so it sits left of the time unit drop-down.
		initializeStatsQtyUnitToolItem();
		initializeStatsTimeUnitToolItem();
		
	}
}
