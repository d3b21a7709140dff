/*
 * Shows the locations of a simulated supply-chain model as a wide statistics table plus a daily
 * time-line chart of pooled inventory value, with a two-button radio toolbar that gives all of the
 * sash space to one view or the other. createComposite builds the toolbar and body, then
 * subscribes to the "INIT_MODEL" and "VIEW_ITEM" messages. Each model goes to showModel, which
 * asks the subclass for its locations and sets the chart's time range. It then hides or shows two
 * groups of columns by setting their width to zero or 100, fills the table and rebuilds both chart
 * lines. Subclasses supply the location list and the double-click reaction, and may add columns
 * through two hooks.
 */
package com.quanotec.supplychaintwin.application.parts.simulation;

import static com.quanotec.supplychaintwin.common.localization.Messages.messages;

import com.quanotec.charts.TimeLineChart;
import com.quanotec.charts.axes.ticks.AxisTimeStyle;
import com.quanotec.charts.swt.Charts;
import com.quanotec.desktop.ui.views.HorizontalSashForm;
import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.desktop.ui.views.TableViewerColumnDescriptor;
import com.quanotec.desktop.ui.views.ToolBarComposite;
import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychainlibrary.core.ProductAtLocationsStats;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.application.utils.Mappings;
import com.quanotec.supplychaintwin.application.utils.MathUtils;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DemandInterpretation;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLocation;
import com.quanotec.utils.Mapping;
import com.quanotec.utils.container.Accumulator;
import com.quanotec.utils.format.Formats;
import com.quanotec.viewupdater.service.IViewUpdaterService;
import com.quanotec.visualsets.LineVisualSet;
import com.quanotec.visualsets.VisualSets;
import com.calnemex.supplychainlibrary.AbstractTOCFeature;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;

import java.awt.Color;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;

/**
 * Base for location parts; a subclass decides which locations are listed and what a double-click
 * does, while the table layout and chart logic live here.
 */
public abstract class AbstractLocationsPart {

	/**
	 * Called by showModel for every non-null model; the returned list is streamed and handed to
	 * the table, so it must not be null.
	 */
	public abstract List<SCTwinLocation> getLocations(Model model);

	/**
	 * Each constant's ordinal indexes the sash weights, so the order must match the order of
	 * children built in createBody and of icons and labels in createToolBar.
	 */
	public enum DisplayMode {
		PRODUCTS_TABLE, INVENTORY_VALUE_PLOT
	};

	@Inject
	protected MessageManager messageManager;

	@Inject
	private IViewUpdaterService viewUpdaterService;

	private HorizontalSashForm horizontalSashForm;

	private TimeLineChart inventoryValueLineChart;

	private TableView<SCTwinLocation> locationsTableView;

	/**
	 * Null until the first showModel call; afterwards either the subclass's list or an empty list
	 * when a null model arrives.
	 */
	private List<SCTwinLocation> locations;

	private Model model;

	/**
	 * Actual-sales columns that showModel collapses to width 0 when the scenario says demand is
	 * real-life sales, and widens to 100 otherwise.
	 */
	private List<TableViewerColumnDescriptor<SCTwinLocation, Double>> columnsToHideIfDemandIstrue = new ArrayList<>();
	/**
	 * Columns that compare simulated against actual inventory or sales; showModel collapses them
	 * when no location type in the list has actual inventory data.
	 */
	private List<TableViewerColumnDescriptor<SCTwinLocation, Double>> columnsToHideIfActualsIsNotPresent = new ArrayList<>();
	
	/**
	 * Invoked from the table's double-click handler with the clicked row's location.
	 */
	public abstract void onLocationDoubleClicked(Location location);

	@PostConstruct
	public void createComposite(Composite parent) {
		// The body callback creates the table and chart that showModel and selectObject later
		// dereference, so it runs before the subscriptions below.
		new ToolBarComposite(parent, this::createToolBar, this::createBody);

		// A null model is passed on to showModel, which then clears the table and chart instead of
		// failing.
		messageManager.subscribe("INIT_MODEL", (Model s) -> showModel(s), true);
		// The event data is cast to SCTwinLocation, so a payload of another type throws
		// ClassCastException inside the handler.
		broker.subscribe("VIEW_ITEM",
				e -> selectObject((SCTwinLocation) e.getProperty(IEventBroker.DATA)));
	}

	/**
	 * Ignores the request if the table has not been built yet or no location was sent; otherwise
	 * selects the row and scrolls it into view.
	 */
	private void selectObject(SCTwinLocation o) {
		if (locationsTableView != null && o != null) {
			locationsTableView.setSelection(new StructuredSelection(o), true);
		}
	}

	private void createToolBar(Composite parent) {

		ToolBar toolBar = new ToolBar(parent, SWT.HORIZONTAL);
		// The value, icon and label lists are matched by index, so a new DisplayMode needs an icon
		// and label at the same position; PRODUCTS_TABLE starts selected.
		ToolbarUtils.addRadioItems(toolBar,
				Arrays.asList(DisplayMode.values()), Arrays.asList(IconsMapping.LOCATION, IconsMapping.getImage("/icons/actualInventory.png")),
				Arrays.asList(messages().ABSTRACT_LOCATIONS_LOCATIONS,
						Messages.messages().ABSTRACT_LOCATIONS_INVENTORY_VALUE),
				DisplayMode.PRODUCTS_TABLE, d -> onChartDisplayModeChanged(d), true);
	}

	private void onChartDisplayModeChanged(DisplayMode mode) {
		// Gives the chosen view all the weight and every other child zero, e.g.
		// INVENTORY_VALUE_PLOT (ordinal 1) yields {0, 1000}, so only the chart is visible.
		int[] weights = new int[DisplayMode.values().length];
		weights[mode.ordinal()] = 1000;
		horizontalSashForm.setWeights(weights);
	}

	private void createBody(Composite parent) {
		// The child order (table first, chart second) must follow the DisplayMode ordinals; the
		// raw Consumer array with casts is needed because Java cannot create a generic array
		// directly.
		horizontalSashForm = new HorizontalSashForm(parent,
				new Consumer[] { (Consumer<Composite>) this::createTableView, (Consumer<Composite>) p -> inventoryValueLineChart = createLineChart(p) });
		// Starts with the table visible, matching the toolbar's initial radio selection.
		onChartDisplayModeChanged(DisplayMode.PRODUCTS_TABLE);
	}

	@Inject
	private IEventBroker broker;

	private void createTableView(Composite parent) {
		// Starts empty; rows arrive only when showModel calls setData.
		locationsTableView = new TableView<SCTwinLocation>(parent, true, List.of());
		locationsTableView.column(loc -> loc.getIdentifier())
		.width(30).name(Messages.messages().ABSTRACT_LOCATION_ID).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_ID);
		locationsTableView.column(loc -> loc.getName()).name(Messages.messages().ABSTRACT_LOCATION_NAME).width(200).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_NAME);

		addProductRelatedColumns(locationsTableView);
		
		// Lists the rule names, the first element of each pair, joined with ", "; for pairs (A, …)
		// and (B, …) the cell reads "A, B".
		locationsTableView
		.column(loc -> loc.getProductsAtLocationStats().getRuleNames().getPairs().stream()
				.map(p -> p.first).collect(Collectors.joining(", ")))
		.name(messages().ABSTRACT_LOCATIONS_RULES)
		.width(100)
		.tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_RULES);
		
		// The cell text is empty on purpose; the buffer status is drawn only through the
		// background colors built by getColors.
		locationsTableView
		.column(loc -> "")
		.name(messages().ABSTRACT_LOCATION_BUFFER_STATUS)
		.width(120)
		.backgroundColor((loc, s) ->
		getColors(loc.getProductsAtLocationStats().getBufferZonesStats()))
		.tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_BUFFER_STATUS);

		locationsTableView
		.column(loc -> AbstractTOCFeature.getPercentBlue(loc.getProductsAtLocationStats().getBufferZonesStats()))
		.name(messages().PERCENT_BLUE_SIM)
		.width(100)
		.format(Formats.getDefaultFormats()::percentTwoDecimals)
		.tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_PERCENT_BLUE_SIM);
		
		locationsTableView
		.column(loc -> AbstractTOCFeature.getPercentBlack(loc.getProductsAtLocationStats().getBufferZonesStats()))
		.name(messages().PERCENT_BLACK_SIM)
		.width(100)
		.format(Formats.getDefaultFormats()::percentTwoDecimals)
		.tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_PERCENT_BLACK_SIM);
		
		// Actual stock-out share sits next to the simulated one and belongs to the group hidden
		// when no actual inventory is present.
		columnsToHideIfActualsIsNotPresent.add(
				locationsTableView
				.column(loc -> loc.getProductsAtLocationStats().getActualStockOutDaysFraction())
				.name(messages().ABSTRACT_LOCATION_PERCENT_BLACK_ACT)
				.width(100)
				.format(Formats.getDefaultFormats()::percentTwoDecimals)
				.tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_PERCENT_BLACK_ACT));

		locationsTableView.column(loc -> loc.getProductsAtLocationStats().getAverageServiceLevel())
		.name(messages().ABSTRACT_LOCATION_PERCENT_AVG_SERVICE_LEVEL).width(100)
		.format(Formats.getDefaultFormats()::percentTwoDecimals)
		.tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_PERCENT_AVG_SERVICE_LEVEL);

		// Relates actual to simulated sales-at-risk value through MathUtils.percentage and shows
		// it with a percent sign.
		columnsToHideIfActualsIsNotPresent.add(locationsTableView
				.column(loc -> MathUtils.percentage(loc.getProductsAtLocationStats().getTotalActualSalesAtRiskValue(),
						loc.getProductsAtLocationStats().getTotalSalesAtRiskValue()))
				.name(messages().ABSTRACT_LOCATION_ACT_SIM_SALES_AT_RISK).width(100)
				.format(Formats.getDefaultFormats()::percentSign)
				.tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_ACT_SIM_SALES_AT_RISK));

		// Same comparison for average inventory value: actual against simulated.
		columnsToHideIfActualsIsNotPresent.add(locationsTableView
				.column(loc -> MathUtils.percentage(loc.getProductsAtLocationStats().getAverageActualInventoryValue(),
						loc.getProductsAtLocationStats().getAverageInventoryValue()))
				.name(messages().ABSTRACT_LOCATION_ACT_SIM_INV_VALUE).width(100)
				.format(Formats.getDefaultFormats()::percentSign)
				.tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_ACT_SIM_INV_VALUE));

		locationsTableView.column(loc -> loc.getProductsAtLocationStats().getAverageStockOnHand())
		.name(messages().ABSTRACT_LOCATION_AVG_SOH_UNITS).width(100).format(Formats.getDefaultFormats()::kmb)
		.tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_AVG_SOH_UNITS);
		
		columnsToHideIfActualsIsNotPresent.add(locationsTableView.column(loc -> loc.getProductsAtLocationStats().getAverageActualStockOnHand())
				.name(messages().ABSTRACT_LOCATION_AVG_ACT_SOH_UNITS).width(100).format(Formats.getDefaultFormats()::kmb)
				.tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_AVG_ACT_SOH_UNITS));

		locationsTableView.column(loc -> loc.getProductsAtLocationStats().getAverageInventoryValue())
		.name(Messages.messages().ABSTRACT_LOCATION_PERCENT_AVG_INV_VALUE + ", " + messages().CURRENCY).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_PERCENT_AVG_INV_VALUE).width(100)
		.format(Formats.getDefaultFormats()::kmb);

		columnsToHideIfActualsIsNotPresent.add(locationsTableView.column(loc -> loc.getProductsAtLocationStats().getAverageActualInventoryValue())
				.name(messages().ABSTRACT_LOCATION_AVG_ACT_INV_VALUE + ", " + messages().CURRENCY).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_AVG_ACT_INV_VALUE).width(100)
				.format(Formats.getDefaultFormats()::kmb));

		locationsTableView.column(loc -> loc.getProductsAtLocationStats().getAverageStockOnOrder()).width(100)
		.name(messages().ABSTRACT_LOCATION_AVG_SOO_UNITS).format(Formats.getDefaultFormats()::kmb)
		.tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_AVG_SOO_UNITS);

		locationsTableView.column(loc -> loc.getProductsAtLocationStats().getAverageInventoryOnOrderValue()).width(100)
		.name(Messages.messages().ABSTRACT_LOCATION_PERCENT_AVG_INV_ON_ORDER_VALUE + ", " + messages().CURRENCY)
		.format(Formats.getDefaultFormats()::kmb)
		.tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_PERCENT_AVG_INV_ON_ORDER_VALUE);

		locationsTableView.column(loc -> loc.getProductsAtLocationStats().getReadyForShipmentQuantity()).width(100)
		.name(messages().ABSTRACT_LOCATIONS_READY_FOR_SHIPMENT_UNITS).format(Formats.getDefaultFormats()::kmb)
		.tooltip(Messages.messages().TOOLTIP_ABSTRACT_LOCATIONS_READY_FOR_SHIPMENT_UNITS);
		
		
		// Total units are current stock on hand plus units ready for shipment, e.g. 120 + 30 shows
		// as 150.
		locationsTableView.column(loc -> loc.getProductsAtLocationStats().getCurrentStockOnHand() + loc.getProductsAtLocationStats().getReadyForShipmentQuantity()).width(100)
		.name(messages().ABSTRACT_LOCATIONS_TOTAL_INVENTORY_UNITS).format(Formats.getDefaultFormats()::kmb)
		.tooltip(Messages.messages().TOOLTIP_ABSTRACT_LOCATIONS_TOTAL_INVENTORY_UNITS);

		locationsTableView.column(loc -> loc.getProductsAtLocationStats().getReadyForShipmentValue()).width(100)
		.name(messages().ABSTRACT_LOCATIONS_READY_FOR_SHIPMENT_VALUE + ", " + messages().CURRENCY)
		.format(Formats.getDefaultFormats()::kmb);
		
		locationsTableView.column(loc -> loc.getProductsAtLocationStats().getCurrentInventoryValue()).width(100)
		.name(messages().ABSTRACT_LOCATIONS_INVENTORY_VALUE + ", " + messages().CURRENCY)
		.format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().TOOLTIP_ABSTRACT_LOCATIONS_INVENTORY_VALUE);
		
		
		// Total value is built the same way: current inventory value plus ready-for-shipment
		// value.
		locationsTableView.column(loc -> loc.getProductsAtLocationStats().getCurrentInventoryValue() + loc.getProductsAtLocationStats().getReadyForShipmentValue()).width(100)
		.name(messages().ABSTRACT_LOCATIONS_TOTAL_INVENTORY_VALUE + ", " + messages().CURRENCY)
		.format(Formats.getDefaultFormats()::kmb)
		.tooltip(Messages.messages().TOOLTIP_ABSTRACT_LOCATIONS_TOTAL_INVENTORY_VALUE);

		locationsTableView.column(loc -> loc.getProductsAtLocationStats().getTotalSoldUnits()).width(100)
		.name(messages().ABSTRACT_LOCATION_TOTAL_SALES_UNITS).format(Formats.getDefaultFormats()::kmb)
		.tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_TOTAL_SALES_UNITS);

		locationsTableView.column(loc -> loc.getProductsAtLocationStats().getTotalSalesValue())
		.name(messages().ABSTRACT_LOCATION_TOTAL_SALES_VALUE + ", " + messages().CURRENCY).width(100)
		.format(Formats.getDefaultFormats()::kmb)
		.tooltip(String.format(Messages.messages().tooltip_ABSTRACT_LOCATION_TOTAL_SALES_VALUE, messages().CURRENCY));

		// This and the next three actual-sales columns form the group collapsed when demand is
		// interpreted as real-life sales.
		columnsToHideIfDemandIstrue.add(locationsTableView.column(loc -> loc.getProductsAtLocationStats().getTotalActualSalesUnits())
				.name(messages().ABSTRACT_LOCATION_TOTAL_ACT_SALES_UNITS).width(100)
				.format(Formats.getDefaultFormats()::kmb)
				.tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_TOTAL_ACT_SALES_UNITS));

		columnsToHideIfDemandIstrue.add(locationsTableView.column(loc -> loc.getProductsAtLocationStats().getTotalActualSalesValue())
				.name(messages().ABSTRACT_LOCATION_TOTAL_ACT_SALES_VALUE + ", " + messages().CURRENCY).width(100)
				.format(Formats.getDefaultFormats()::kmb)
				.tooltip(String.format(Messages.messages().tooltip_ABSTRACT_LOCATION_TOTAL_ACT_SALES_VALUE, messages().CURRENCY)));

		columnsToHideIfDemandIstrue.add(locationsTableView
				.column(loc -> loc.getProductsAtLocationStats().getTotalActualLostSalesUnits())
				.name(messages().ABSTRACT_LOCATION_TOTAL_ACT_LOST_SALES_UNITS).width(100)
				.format(Formats.getDefaultFormats()::kmb)
				.tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_TOTAL_ACT_LOST_SALES_UNITS));

		columnsToHideIfDemandIstrue.add(locationsTableView
				.column(loc -> loc.getProductsAtLocationStats().getTotalActualLostSalesValue())
				.name(messages().ABSTRACT_LOCATION_TOTAL_ACT_LOST_SALES_VALUE + ", " + messages().CURRENCY).width(100)
				.format(Formats.getDefaultFormats()::kmb)
				.tooltip(String.format(Messages.messages().tooltip_ABSTRACT_LOCATION_TOTAL_ACT_LOST_SALES_VALUE,
						messages().CURRENCY)));


		locationsTableView.column(loc -> loc.getProductsAtLocationStats().getTotalSalesAtRiskValue())
		.name(messages().ABSTRACT_LOCATION_SALES_AT_RISK + ", " + messages().CURRENCY).width(100)
		.format(Formats.getDefaultFormats()::kmb)
		.tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_SALES_AT_RISK);

		columnsToHideIfActualsIsNotPresent.add(locationsTableView
				.column(loc -> loc.getProductsAtLocationStats().getTotalActualSalesAtRiskValue())
				.name(messages().ABSTRACT_LOCATION_ACT_SALES_AT_RISK + ", " + messages().CURRENCY).width(100)
				.format(Formats.getDefaultFormats()::kmb)
				.tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_ACT_SALES_AT_RISK));

		// Floating-point division, so a location with zero total sales value yields NaN or
		// infinity rather than an exception.
		locationsTableView.column(loc -> loc.getProductsAtLocationStats().getTotalSalesAtRiskValue()
				/ loc.getProductsAtLocationStats().getTotalSalesValue())
		.name(messages().ABSTRACT_LOCATION_SALES_AT_RISK_PERCENT).width(100)
		.format(Formats.getDefaultFormats()::percent)
		.tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_SALES_AT_RISK_PERCENT);

		// Same ratio built from actual sales at risk, still divided by simulated total sales
		// value.
		columnsToHideIfActualsIsNotPresent.add(locationsTableView
				.column(loc -> loc.getProductsAtLocationStats().getTotalActualSalesAtRiskValue()
						/ loc.getProductsAtLocationStats().getTotalSalesValue())
				.name(messages().ABSTRACT_LOCATION_ACT_SALES_AT_RISK_PERCENT).width(100)
				.format(Formats.getDefaultFormats()::percent)
				.tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_ACT_SALES_AT_RISK_PERCENT));
		
		locationsTableView.column(loc -> loc.getProductsAtLocationStats().getTotalUnsatisfiedDemandValue())
		.name(messages().ABSTRACT_LOCATION_LOST_SALES + ", " + messages().CURRENCY).width(100)
		.format(Formats.getDefaultFormats()::kmb)
		.tooltip(String.format(Messages.messages().tooltip_ABSTRACT_LOCATION_LOST_SALES, messages().CURRENCY));

		locationsTableView.column(loc -> loc.getProductsAtLocationStats().getTotalUnsatisfiedDemand())
		.name(messages().ABSTRACT_LOCATION_LOST_SALES_UNITS).width(100)
		.format(Formats.getDefaultFormats()::kmb)
		.tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_LOST_SALES_UNITS);

		locationsTableView.column(loc -> loc.getProductsAtLocationStats().getTotalForecastUnits())
		.name(messages().ABSTRACT_LOCATION_TOTAL_FORECAST_UNITS).width(100)
		.format(Formats.getDefaultFormats()::kmb)
		.tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_TOTAL_FORECAST_UNITS);

		locationsTableView.column(loc -> loc.getProductsAtLocationStats().getTotalDemandUnits())
		.name(messages().ABSTRACT_LOCATION_TOTAL_DEMAND_UNITS).width(100)
		.format(Formats.getDefaultFormats()::kmb)
		.tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_TOTAL_DEMAND_UNITS);

		locationsTableView.column(loc -> loc.getProductsAtLocationStats().getTotalDemandValue())
		.name(messages().ABSTRACT_LOCATION_TOTAL_DEMAND_VALUE + ", " + messages().CURRENCY).width(100)
		.format(Formats.getDefaultFormats()::kmb)
		.tooltip(String.format(Messages.messages().tooltip_ABSTRACT_LOCATION_TOTAL_DEMAND_VALUE, messages().CURRENCY));

		locationsTableView.column(loc -> loc.getProductsAtLocationStats().getTotalReceipts())
		.name(messages().ABSTRACT_LOCATION_TOTAL_RECEIPTS_UNITS).width(100)
		.format(Formats.getDefaultFormats()::kmb)
		.tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_TOTAL_RECEIPTS_UNITS);

		locationsTableView.column(loc -> loc.getProductsAtLocationStats().getTotalIssues())
		.name(messages().ABSTRACT_LOCATION_TOTAL_ISSUES_UNITS).width(100)
		.format(Formats.getDefaultFormats()::kmb)
		.tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_TOTAL_ISSUES_UNITS);

		// Total cost adds the location's fixed cost to the summed costs of its products.
		locationsTableView.column(loc -> loc.getTotalFixedCost() + loc.getProductsAtLocationStats().getTotalCost())
		.name(messages().ABSTRACT_LOCATION_TOTAL_COSTS + ", " + messages().CURRENCY)
		.format(Formats.getDefaultFormats()::kmb)
		.tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_TOTAL_COSTS)
		.width(120);

		locationsTableView.column(loc -> loc.getTotalFixedCost())
		.name(messages().ABSTRACT_LOCATIONS_FIXED_COSTS + ", " + messages().CURRENCY).width(100)
		.format(Formats.getDefaultFormats()::kmb)
		.tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_FIXED_COSTS);
		
		locationsTableView.column(loc -> loc.getProductsAtLocationStats().getTotalInboundCost())
		.name(messages().ABSTRACT_LOCATION_INBOUND_COSTS + ", " + messages().CURRENCY).width(100)
		.format(Formats.getDefaultFormats()::kmb)
		.tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_INBOUND_COSTS);

		locationsTableView.column(loc -> loc.getProductsAtLocationStats().getTotalOutboundCost())
		.name(messages().ABSTRACT_LOCATION_OUTBOUND_COSTS + ", " + messages().CURRENCY).width(100)
		.format(Formats.getDefaultFormats()::kmb)
		.tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_OUTBOUND_COSTS);
		
		locationsTableView.column(loc -> loc.getProductsAtLocationStats().getTotalStorageCost())
		.name(messages().ABSTRACT_LOCATION_STORAGE_COSTS + ", " + messages().CURRENCY).width(100)
		.format(Formats.getDefaultFormats()::kmb)
		.tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_STORAGE_COSTS);

		locationsTableView.column(loc -> loc.getProductsAtLocationStats().getTotalPurchaseValue())
		.name(messages().ABSTRACT_LOCATION_PURCHASE_COSTS + ", " + messages().CURRENCY).width(100)
		.format(Formats.getDefaultFormats()::kmb)
		.tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_PURCHASE_COSTS);

		// Hook point, so subclass cost columns appear after purchase costs and before the forecast
		// error columns.
		addCustomCostColumns(locationsTableView);
		
		locationsTableView.column(loc -> loc.getProductsAtLocationStats().getWeeklyAbsoluteForecastError())
		.name(messages().ABSTRACT_LOCATION_WEEKLY_FORECAST_ERROR).width(100)
		.format(Formats.getDefaultFormats()::percent)
		.tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_WEEKLY_FORECAST_ERROR);
		
		locationsTableView.column(loc -> loc.getProductsAtLocationStats().getMonthlyAbsoluteForecastError())
		.name(messages().ABSTRACT_LOCATION_MONTHLY_FORECAST_ERROR).width(100)
		.format(Formats.getDefaultFormats()::percent)
		.tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_MONTHLY_FORECAST_ERROR);
				
		// Shows the storage limit that getMostUsedStorageLimit returns; the formatter reads the
		// row again to put its capacity unit name before the percentage in brackets, and an orange
		// bar is drawn in the cell.
		locationsTableView.column(loc -> loc.getMostUsedStorageLimit().getCapacityUsagePercentage())
		.name(messages().ABSTRACT_LOCATIONS_MONTHLY_CAPACITY_USAGE).width(100)
		.format((loc, capacityUsagePercentage) ->
				String.format("%s [%s]", 
						loc.getMostUsedStorageLimit().getCapacityUnitName(), 
						Formats.getDefaultFormats().percent(capacityUsagePercentage)))
		.tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_MONTHLY_CAPACITY_USAGE)
		.pseudoHistogramColor(Color.ORANGE);

		locationsTableView.column(loc -> loc.getLocationGroupNames()).name(messages().ABSTRACT_LOCATION_GROUPS)
		.width(200)
		.tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_GROUPS);

		// Hands the double-clicked row's location to the subclass.
		locationsTableView.addDoubleClickHandler((o, e)->this.onLocationDoubleClicked(o));
		// Registers the table with the stats updater, which handles refreshing it as simulation
		// statistics change.
		viewUpdaterService.getStatsUpdater().addView(locationsTableView);

	}

	/**
	 * Default hook, called right after the name columns, that adds the product count; subclasses
	 * can override it to replace or drop that column.
	 */
	protected void addProductRelatedColumns(TableView<SCTwinLocation> tableView) {
		tableView
		.column(loc -> loc.getProductsAtLocationStats().getProductAtLocationsCount())
		.name(messages().PRODUCTS).width(80).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_PRODUCTS);
	}

	/**
	 * Empty by default; overriding subclasses add columns at the point where createTableView calls
	 * this.
	 */
	protected void addCustomCostColumns(TableView<SCTwinLocation> tableView) {
	}

	/**
	 * Keeps only pairs whose key is an enum constant, sorts them by ordinal so colors follow the
	 * zones' declaration order, and maps each key to its zone color while keeping the paired
	 * value. For example, pairs (ordinal 2, 5) and (ordinal 0, 3) become [color of 0 → 3, color of
	 * 2 → 5]; non-enum keys are dropped.
	 */
	private Accumulator<Color> getColors(Accumulator<?> bufferZonestats){
		Accumulator<Color> result = new Accumulator<>();
		bufferZonestats.getPairs().stream().filter(p -> p.first instanceof Enum<?>)
		.sorted(Comparator.comparing(p -> ((Enum<?>)p.first).ordinal()))
		.forEach(p -> result.add((Color) ((Mapping) Mappings.ZONE_COLORS_MAPPING).apply(p.first), p.second));
		return result;
	}

	private TimeLineChart createLineChart(Composite parent) {
		// Daily time axis; the displayed range is set in showModel once a model is known.
		TimeLineChart result = Charts.line(parent, ChronoUnit.DAYS);
		result.setLeftMargin(50d);
		result.getYAxis().setLabelsFormat(Formats.getDefaultFormats()::noDecimals);
		result.setVerticalGuidelineLabelVisible(true);
		result.setVerticalGuidelineVisible(true);
		result.setVerticalGuidelineLabelFormat(Formats.getDefaultFormats()::noDecimals);
		result.setVerticalGuidelineValuesVisible(true);
		result.getYAxis().setLabelsFormat(Formats.getDefaultFormats()::kmb);
		// Redraws on statistics updates, with the disposal check letting the updater stop calling
		// redraw once the parent widget is disposed.
		viewUpdaterService.getStatsUpdater().addView(result::redraw, parent::isDisposed);
		return result;
	}

	/**
	 * Runs for each "INIT_MODEL" message and relies on createBody having already built the table
	 * and chart; it configures the axis and column visibility, then replaces the table data and
	 * both chart lines.
	 */
	private void showModel(Model model) {
		if (model != null) {
			this.model = model;
			locations = getLocations(model);

			// The axis starts at the scenario's begin date in the model's time unit, and the range
			// runs from time 0 to the end date converted into model time.
			inventoryValueLineChart.getXAxis()
					.setTimeStyle(AxisTimeStyle.getDefault(model.getScenario().getBeginDate(), model.timeUnit()))
					.setDisplayedRange(0,model.dateToTime(model.getScenario().getEndDate()));
			
			
			// When demand is taken as real-life sales, the separate actual-sales columns are
			// collapsed; any other interpretation restores them to width 100.
			if(model.getScenario().getDemandInterpretation() == DemandInterpretation.DEMAND_IS_REAL_LIFE_SALES)
			{
				columnsToHideIfDemandIstrue.forEach(e -> e.setWidth(0));
			}
			else
			{
				columnsToHideIfDemandIstrue.forEach(e -> e.setWidth(100));
			}
			
			
			// Each flag is true when the list has no location of that type; SUPPLIER is the type
			// paired with actual inventory for plants below.
			boolean containsNoCustomers = locations.stream().filter(e -> e.getType() == Location.Type.CUSTOMER).findFirst().isEmpty();
			boolean containsNoDCs = locations.stream().filter(e -> e.getType() == Location.Type.DC).findFirst().isEmpty();
			boolean containsNoPlants = locations.stream().filter(e -> e.getType() == Location.Type.SUPPLIER).findFirst().isEmpty();
			
			// Hides the actual-comparison columns only if every location type is either absent or
			// lacks actual inventory. Example: DCs and customers are present and only DCs have
			// actual inventory, so the DC term is false and the columns stay visible.
			if(
					(containsNoCustomers || !model.isActualInventoryForCustomers())
					&&
					(containsNoDCs || !model.isActualInventoryForDCs())
					&&
					(containsNoPlants || !model.isActualInventoryForPlants()))
			{
				columnsToHideIfActualsIsNotPresent.forEach(e -> e.setWidth(0));
			}
			else
			{
				columnsToHideIfActualsIsNotPresent.forEach(e -> e.setWidth(100));
			}
		} else {
			// With no model, widths and axis settings from the previous model stay as they were;
			// only the data is emptied.
			locations = List.of();
		}
		
		// Removes the previous model's lines so repeated messages do not stack duplicate series.
		inventoryValueLineChart.getVisualSetContainer().clear();
		
		locationsTableView.setData(locations);

		// Pools every product-at-location of the listed locations into one statistics object, so
		// the chart shows the sum over all rows; an empty list gives an empty pool.
		ProductAtLocationsStats stats = new ProductAtLocationsStats(
				locations.stream().flatMap(loc -> loc.getProductsAtLocation().stream()).collect(Collectors.toList()));
		// Step interpolation keeps each value flat until the next recorded change instead of
		// drawing slopes between points.
		inventoryValueLineChart.getVisualSetContainer()
				.addVisualSet(VisualSets.line(
						messages().ABSTRACT_LOCATION_SIM_INV_VALUE + ", " + messages().CURRENCY,
						stats.getInventoryValueHistory())
						.setLineColor(Mappings.PlotType.INVENTORY_VALUE.color())
						.setInterpolationType(LineVisualSet.InterpolationType.STEP));
		
		// The actual-value line is added for every model, even when the actual-comparison columns
		// are hidden.
		inventoryValueLineChart.getVisualSetContainer()
		.addVisualSet(VisualSets.line(
				messages().ABSTRACT_LOCATION_ACTUAL_INV_VALUE + ", " + messages().CURRENCY,
				stats.getActualInventoryValueHistory())
				.setLineColor(Mappings.PlotType.ACTUAL_INVENTORY_VALUE.color())
				.setInterpolationType(LineVisualSet.InterpolationType.STEP));
	}
}
