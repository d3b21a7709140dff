/*
 * Shows the product-at-location records of a simulation model either as a wide table or as a
 * scatter plot, switched by two radio toolbar items that give the whole sash to one pane. A model
 * arrives as the part's object at construction and later through "INIT_MODEL" messages. showModel
 * resets the group filters, refills the group drop-downs and sets column widths, then recomputes
 * the filtered record list and the plot. Group changes rebuild the list through
 * updateSelectedProductAtLocations, while axis, colour, size and category choices only redraw
 * through updatePlot, which reads the shared selection fields. Points fall into ten colour bands
 * of the chosen indicator and are sized by a chosen axis, and a double-click on a row or a point
 * opens the detail part for that record.
 */
package com.quanotec.supplychaintwin.application.parts.simulation;

import com.quanotec.charts.NumericLineChart;
import com.quanotec.charts.swt.Charts;
import com.quanotec.desktop.ui.views.HorizontalSashForm;
import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.desktop.ui.views.TableViewerColumnDescriptor;
import com.quanotec.desktop.ui.views.ToolBarComposite;
import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.supplychainlibrary.core.Categorization;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychaintwin.application.parts.singlepl.ProductAtLocationPart;
import com.quanotec.supplychaintwin.application.utils.CentralPartstackUtils;
import com.quanotec.supplychaintwin.application.utils.Mappings;
import com.quanotec.supplychaintwin.application.utils.MathUtils;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DemandInterpretation;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.location.LocationGroup;
import com.quanotec.supplychaintwin.simulation.location.ProductGroup;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProductAtLocation;
import com.quanotec.utils.Colors;
import com.quanotec.utils.Compare;
import com.quanotec.utils.Mapping;
import com.quanotec.utils.Pair;
import com.quanotec.utils.Utils;
import com.quanotec.utils.container.Accumulator;
import com.quanotec.utils.format.Formats;
import com.quanotec.viewupdater.service.IViewUpdaterService;
import com.quanotec.visualsets.PointsVisualSet;
import com.quanotec.visualsets.RangeRegionVisualSet;
import com.quanotec.visualsets.VisualSet;
import com.quanotec.visualsets.utils.LabelSide;
import com.quanotec.visualsets.utils.MouseEvent;
import com.calnemex.supplychainlibrary.AbstractTOCFeature;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.DoubleSummaryStatistics;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * The axis and indicator lists are instance fields, so their labels are read from Messages each
 * time an instance is created, while the two static group names are read once when the class
 * loads.
 */
public class ProductLocationsAnalysisPart {

	// display how many green- red categories for indicator
	private static final int INDICATOR_CATEGORIES_COUNT = 10;
	/**
	 * Caps the location group drop-down, counting the all-locations entry; showModel keeps the
	 * largest groups by location count.
	 */
	private static final int MAX_ITEMS_IN_LOCATION_GROUPS_MENU = 30;
	/**
	 * Caps the product group drop-down, counting the all-products entry; showModel keeps the
	 * largest groups by product count.
	 */
	private static final int MAX_ITEMS_IN_PRODUCT_GROUPS_MENU = 30;

	/**
	 * The ordinals index the sash weights in onChartDisplayModeChanged, so TABLE must stay first
	 * to match the table pane and PLOT second to match the chart pane created in createBody.
	 */
	public enum DisplayMode {
		TABLE, PLOT
	}

	/**
	 * Label for the null location group, which means no location filter.
	 */
	private final static String ALL_LOCATIONS_GROUP_NAME = Messages.messages().PRODUCT_LOCATION_ANALYSIS_ALL_LOCATIONS;
	/**
	 * Label for the null product group, which means no product filter.
	 */
	private final static String ALL_PRODUCTS_GROUP_NAME = Messages.messages().ALL_PRODUCTS;

	/**
	 * Used only by showPALPart to open the detail part for one record.
	 */
	@Inject
	private CentralPartstackUtils centralPartstackUtils; 	
	/**
	 * Columns for actual sales figures; createTableView fills this list, and showModel sets their
	 * width to 0 when the scenario treats demand as real-life sales and to 100 otherwise.
	 */
	private List<TableViewerColumnDescriptor<SCTwinProductAtLocation, Double>> columnsToHideIfDemandIstrue = new ArrayList<>();
	/**
	 * Columns for actual inventory and actual-versus-simulated ratios; showModel sets their width
	 * to 0 when the model has actual inventory for neither customers, DCs nor plants.
	 */
	private List<TableViewerColumnDescriptor<SCTwinProductAtLocation, Double>> columnsToHideIfActualsIsNotPresent = new ArrayList<>();
	
	/**
	 * One selectable measure for the plot's X, Y or point size, made of a label, a value read from
	 * each record, a formatter for axis tick labels, and the category names used for the
	 * background regions.
	 */
	private class Axis {
		String name;
		/**
		 * Applied once per record in each updatePlot to build the axis value map and its
		 * statistics.
		 */
		Function<SCTwinProductAtLocation, Double> valueExtractor;
		Function<Double, String> valueFormatter;
		/**
		 * Names handed to Categorization when categories are shown; their order fixes the region
		 * grid and its alternating shading.
		 */
		List<String> categories;

		Axis(String name, Function<SCTwinProductAtLocation, Double> valueExtractor,
				Function<Double, String> valueFormatter, List<String> categories) {
			this.name = name;
			this.valueExtractor = valueExtractor;
			this.valueFormatter = valueFormatter;
			this.categories = categories;
		}
	}

	/**
	 * The "none" choice for point size: every value is 0, so min equals max and getPointRadius
	 * returns the fixed radius 6. updatePlot compares against this exact instance to decide
	 * whether points get translucent fills.
	 */
	private Axis neutralAxis = new Axis(Messages.messages().PRODUCT_LOCATION_ANALYSIS_NONE, x -> 0., x -> "", List.of());

	/**
	 * A colour dimension for the points; updatePlot applies colorMapping to a band's lower edge as
	 * a fraction from 0 to 0.9 of the indicator range, not to the raw value.
	 */
	private class Indicator {
		String name;
		// extraction of indicator value
		Function<SCTwinProductAtLocation, Double> valueExtractor;
		// mapping of relative value to color
		Function<Double, Color> colorMapping;
		// formatting of indicator value to text
		Function<Double, String> valueFormatter;

		Indicator(String name, Function<SCTwinProductAtLocation, Double> valueExtractor,
				Function<Double, Color> colorMapping, Function<Double, String> valueFormatter) {
			this.name = name;
			this.valueExtractor = valueExtractor;
			this.colorMapping = colorMapping;
			this.valueFormatter = valueFormatter;
		}
	}

	/**
	 * Choices for the X and Y drop-downs and, with neutralAxis in front, for point size. The
	 * default selections take indices 1 and 2, so reordering this list changes the initial plot.
	 * The demand variability entry uses getCombinedDemandVariability.
	 */
	private List<Axis> axes = List.of(
			new Axis(Messages.messages().PRODUCT_LOCATION_ANALYSIS_SALES_VALUE + ", " + Messages.messages().CURRENCY, 
					ProductAtLocation::getTotalSalesValue, Formats.getDefaultFormats()::kmb,
					List.of(Messages.messages().PRODUCT_LOCATION_ANALYSIS_AXIS_HIGH_SALES_VALUE, 
							Messages.messages().PRODUCT_LOCATION_ANALYSIS_AXIS_MEDIUM_SALES_VALUE, 
							Messages.messages().PRODUCT_LOCATION_ANALYSIS_AXIS_LOW_SALES_VALUE)),
			new Axis(Messages.messages().AVERAGE_INV_VALUE + ", " + Messages.messages().CURRENCY, 
					ProductAtLocation::getAverageInventoryValue, Formats.getDefaultFormats()::kmb,
					List.of(Messages.messages().AXIS_HIGH_INV_VALUE, 
							Messages.messages().AXIS_MEDIUM_INV_VALUE, 
							Messages.messages().AXIS_LOW_INV_VALUE)),
			new Axis(Messages.messages().AVERAGE_ACTUAL_INV_VALUE + ", " + Messages.messages().CURRENCY, 
					ProductAtLocation::getAverageActualInventoryValue, Formats.getDefaultFormats()::kmb,
					List.of(Messages.messages().AXIS_HIGH_ACT_INV_VALUE, 
							Messages.messages().AXIS_MEDIUM_ACT_INV_VALUE, 
							Messages.messages().AXIS_LOW_ACT_INV_VALUE)),														
			new Axis(Messages.messages().DEMAND_IN_UNITS, ProductAtLocation::getTotalDemand, Formats.getDefaultFormats()::noDecimals,
					List.of(Messages.messages().AXIS_HIGH_DEMAND, Messages.messages().AXIS_MEDIUM_DEMAND, 
							Messages.messages().AXIS_LOW_DEMAND)),
			new Axis(Messages.messages().DEMAND_VALUE + ", " + Messages.messages().CURRENCY, 
					ProductAtLocation::getTotalDemandValue, Formats.getDefaultFormats()::kmb,
					List.of(Messages.messages().AXIS_HIGH_DEMAND, Messages.messages().AXIS_MEDIUM_DEMAND, 
							Messages.messages().AXIS_LOW_DEMAND)),								
			new Axis(Messages.messages().DEMAND_VARIABILITY, 
					ProductLocationsAnalysisPart::getCombinedDemandVariability, Formats.getDefaultFormats()::percentTwoDecimals,
					List.of(Messages.messages().AXIS_HIGH_DEMAND_VARIABILITY, 
							Messages.messages().AXIS_MEDIUM_DEMAND_VARIABILITY, 
							Messages.messages().AXIS_LOW_DEMAND_VARIABILITY)),
			new Axis(Messages.messages().LEAD_TIME_IN_DAYS, ProductAtLocation::getAverageLeadTime, 
					Formats.getDefaultFormats()::twoDecimals,
					List.of(Messages.messages().AXIS_LONG_LEAD_TIME, Messages.messages().AXIS_MEDIUM_LEAD_TIME, 
					Messages.messages().AXIS_SHORT_LEAD_TIME)),
			new Axis(Messages.messages().LEAD_TIME_VARIABILITY, ProductAtLocation::getRelativeLeadTimeVariability, 
					Formats.getDefaultFormats()::percentTwoDecimals,
					List.of(Messages.messages().AXIS_HIGH_LEAD_TIME_VARIABILITY, 
							Messages.messages().AXIS_MEDIUM_LEAD_TIME_VARIABILITY, 
							Messages.messages().AXIS_LOW_LEAD_TIME_VARIABILITY)),
			new Axis(Messages.messages().SERVICE_LEVEL, ProductAtLocation::getServiceLevel, 
					Formats.getDefaultFormats()::percentTwoDecimals,
					List.of(Messages.messages().AXIS_HIGH_SERVICE_LEVEL, Messages.messages().AXIS_MEDIUM_SERVICE_LEVEL, 
							Messages.messages().AXIS_LOW_SERVICE_LEVEL)),
			new Axis(Messages.messages().INVENTORY_TURNS_YEAR, ProductAtLocation::getInventoryTurnsPerYear, 
					Formats.getDefaultFormats()::twoDecimals,
					List.of(Messages.messages().AXIS_HIGH_TURNOVER, Messages.messages().AXIS_MEDIUM_TURNOVER, 
							Messages.messages().AXIS_LOW_TURNOVER)),
			new Axis(Messages.messages().COST + ", " + Messages.messages().CURRENCY, ProductAtLocation::getTotalCost, 
					Formats.getDefaultFormats()::noDecimals,
					List.of(Messages.messages().AXIS_HIGH_COST, Messages.messages().AXIS_MEDIUM_COST, 
							Messages.messages().AXIS_LOW_COST)),
			new Axis(Messages.messages().WEEKLY_FORECAST_ERROR, ProductAtLocation::getWeeklyAbsoluteForecastError, 
					Formats.getDefaultFormats()::percent,
					List.of(Messages.messages().AXIS_HIGH_WEEKLY_ERROR, Messages.messages().AXIS_MEDIUM_WEEKLY_ERROR,
							Messages.messages().AXIS_LOW_WEEKLY_ERROR)),															
			new Axis(Messages.messages().MONTHLY_FORECAST_ERROR, ProductAtLocation::getMonthlyAbsoluteForecastError, 
					Formats.getDefaultFormats()::percent,
					List.of(Messages.messages().AXIS_HIGH_MONTHLY_ERROR, Messages.messages().AXIS_MEDIUM_MONTHLY_ERROR, 
							Messages.messages().AXIS_LOW_MONTHLY_ERROR)),									
			new Axis(Messages.messages().PRODUCT_LOCATION_ANALYSIS_ACCUMULATED_COST_PER_UNIT + ", " + Messages.messages().CURRENCY, 
					ProductAtLocation::getAverageAccumulatedCostPerUnit, Formats.getDefaultFormats()::twoDecimals,
					List.of(Messages.messages().AXIS_HIGH_COST, Messages.messages().AXIS_MEDIUM_COST, 
							Messages.messages().AXIS_LOW_COST))
					
			);

	/**
	 * Both indicators interpolate from red at fraction 0 to green at fraction 1; index 0 is the
	 * default colour choice.
	 */
	private List<Indicator> indicators = List.of(
			new Indicator(Messages.messages().SERVICE_LEVEL, ProductAtLocation::getServiceLevel, x -> Colors.interpolateColor(x, Colors.red, Colors.green), Formats.getDefaultFormats()::percentTwoDecimals),
			new Indicator(Messages.messages().INVENTORY_TURNS_YEAR, ProductAtLocation::getInventoryTurnsPerYear, x -> Colors.interpolateColor(x, Colors.red, Colors.green), Formats.getDefaultFormats()::twoDecimals)
			);

	/**
	 * Delivers "INIT_MODEL" messages to showModel.
	 */
	@Inject private MessageManager messageManager;
	/**
	 * Its stats updater is given the table and the chart so both are refreshed on stats updates.
	 */
	@Inject private IViewUpdaterService viewUpdaterService;
	
	/**
	 * Holds the table and chart panes; the weights set in onChartDisplayModeChanged decide which
	 * one is visible.
	 */
	private HorizontalSashForm horizontalSashForm;
	private TableView<SCTwinProductAtLocation> productsTableView;
	/**
	 * Current model, or null when none is loaded; the group size helpers read it and must not run
	 * while it is null.
	 */
	private Model model;
	/**
	 * Created in createBody; every updatePlot clears and refills its visual sets.
	 */
	private NumericLineChart analysisScatterPlot;

	/**
	 * The part whose label shows the number of selected records.
	 */
	private MPart mPart;

	/**
	 * Builds the toolbar and body through the ToolBarComposite callbacks, shows a model already
	 * attached to the part, then subscribes to "INIT_MODEL" so later models replace it. showModel
	 * writes to the toolbar items, the table and the chart, so those must exist before it first
	 * runs here.
	 */
	@PostConstruct
	public void createComposite(Composite parent, MPart mPart) {
		this.mPart = mPart;
		new ToolBarComposite(parent, this::createToolBar, this::createBody);
		Object object = mPart.getObject();
		// A part opened for a model carries it as its object; any other object leaves the part
		// empty until a message arrives.
		if (object instanceof Model modelOfMPart) {
			Model model = (Model) object;
			showModel(modelOfMPart);
		}
		// Each message passes through showModel, which drops the current group filters before
		// showing the new model.
		messageManager.subscribe("INIT_MODEL", this::showModel, true);
	}
	
	/**
	 * Mean of monthly and daily relative demand variability; for example 0.2 and 0.4 give 0.3.
	 */
	private static double getCombinedDemandVariability(SCTwinProductAtLocation productAtLocation) {
		return 0.5 * (productAtLocation.getRelativeMonthlyDemandVariability() + productAtLocation.getRelativeDailyDemandVariability());
	}

	// state information
	private List<SCTwinProductAtLocation> selectedProductAtLocations = Collections.emptyList();
	/**
	 * Null means all products; the drop-down offers null as one of its entries.
	 */
	private ProductGroup selectedProductGroup;
	/**
	 * Null means all locations, handled the same way as the product group.
	 */
	private LocationGroup selectedLocationGroup;
	/**
	 * The first X and Y choices are indices 1 and 2 of axes, and the toolbar labels are built from
	 * these fields, so they must be set before createToolBar runs.
	 */
	private Axis selectedXAxis = axes.get(1);
	private Axis selectedYAxis = axes.get(2);
	private Indicator selectedIndicator = indicators.get(0);
	/**
	 * Starts as "none", so every point initially has radius 6 and an opaque fill.
	 */
	private Axis selectedPointSizeAxis = neutralAxis;
	/**
	 * When true, updatePlot adds shaded regions for each X and Y category pair.
	 */
	private boolean showCategories;

	private ToolBar toolBar;
	private ToolItem productGroupsToolItem;
	private ToolItem locationGroupsToolItem;
	private ToolItem xAxisToolItem;
	private ToolItem yAxisToolItem;
	private ToolItem indicatorToolItem;
	private ToolItem pointSizeToolItem;
	/**
	 * Built lazily by pointSizeAxes; do not read it directly before that method has run.
	 */
	private List<Axis> pointSizeAxes;

	/**
	 * Lays out, in order, the display-mode radios, the two group drop-downs, the X, Y, colour and
	 * size drop-downs, and the categories check item; each handler updates one selection field and
	 * redraws.
	 */
	private void createToolBar(Composite parent) {
		toolBar = new ToolBar(parent, SWT.HORIZONTAL);
		// The radio default TABLE matches the mode that createBody sets, so the checked item and
		// the visible pane agree at start.
		ToolbarUtils.addRadioItems(toolBar, Arrays.asList(DisplayMode.values()),
				Arrays.asList(Messages.messages().TOOLBAR_TABLE, Messages.messages().TOOLBAR_PLOT), DisplayMode.TABLE, this::onChartDisplayModeChanged);
		ToolbarUtils.addSeparator(toolBar);
		// Starts with only the all-products label and a no-op handler; showModel replaces both the
		// entries and the handler once a model is known.
		productGroupsToolItem = ToolbarUtils.addDropDownItem(toolBar, ALL_PRODUCTS_GROUP_NAME, List.of(ALL_PRODUCTS_GROUP_NAME), 
				x->{});
		locationGroupsToolItem = ToolbarUtils.addDropDownItem(toolBar, ALL_LOCATIONS_GROUP_NAME, List.of(ALL_LOCATIONS_GROUP_NAME), 
				x -> {});
		ToolbarUtils.addSeparator(toolBar);
		// Entries are Axis objects labelled by their names, so the handler receives the chosen
		// Axis itself.
		xAxisToolItem = ToolbarUtils.addDropDownItem(toolBar, Messages.messages().X_AXIS + ": " +  selectedXAxis.name, axes, axes.stream().map(a -> a.name).toList(), 
				this::onXAxisChanged);
		yAxisToolItem = ToolbarUtils.addDropDownItem(toolBar, Messages.messages().Y_AXIS + ": " + selectedYAxis.name, axes, axes.stream().map(a -> a.name).toList(), 
				this::onYAxisChanged);
		indicatorToolItem = ToolbarUtils.addDropDownItem(toolBar, Messages.messages().COLOR + ": " + selectedIndicator.name, indicators, indicators.stream().map(i -> i.name).toList(),
				this::onIndicatorChanged);
		// pointSizeAxes is called twice here; the cached list makes both calls return the same
		// list, so the entries and labels line up.
		pointSizeToolItem = ToolbarUtils.addDropDownItem(toolBar, Messages.messages().SIZE + ": " + selectedPointSizeAxis.name, pointSizeAxes(), pointSizeAxes().stream().map(a -> a.name).toList(),
				this::onPointSizeChanged);
		ToolbarUtils.addSeparator(toolBar);
		// Toggling only redraws; the record selection stays the same.
		ToolbarUtils.addCheckItem(toolBar, Messages.messages().TOOLBAR_CATEGORIES, x -> { 
			showCategories = x; 
			updatePlot(); 
			}, showCategories);
	}

	/**
	 * Builds the list on first call as neutralAxis followed by every entry of axes, so "none" is
	 * the first size choice, and returns the same list afterwards.
	 */
	private List<Axis> pointSizeAxes() {
		if (pointSizeAxes == null) {
			pointSizeAxes = new ArrayList<>();
			pointSizeAxes.add(neutralAxis);
			pointSizeAxes.addAll(axes);
		}
		return pointSizeAxes;
	}

	/**
	 * The weight array has one slot per mode; the chosen mode's pane gets 1000 and the other keeps
	 * 0, so PLOT gives {0, 1000} and hides the table entirely.
	 */
	private void onChartDisplayModeChanged(DisplayMode mode) {
		int[] weights = new int[DisplayMode.values().length];
		weights[mode.ordinal()] = 1000;
		horizontalSashForm.setWeights(weights);
		// The plot is rebuilt when it becomes visible so it reflects the current selection.
		if(mode == DisplayMode.PLOT) {
			updatePlot();
		}

	}

	/**
	 * The table is created first and the chart second, matching the DisplayMode ordinals; the
	 * chart field is assigned inside the lambda, so it is set only once the sash form has created
	 * that pane.
	 */
	private void createBody(Composite parent) {
		this.horizontalSashForm = new HorizontalSashForm(parent,
				this::createTableView, p -> analysisScatterPlot = createLineChart(p));	
		// Starts with the table visible, matching the radio default.
		onChartDisplayModeChanged(DisplayMode.TABLE);
	}

	/**
	 * Each column reads one value from a record; the descriptors added to the two hide lists have
	 * their widths reset by showModel for every model.
	 */
	private void createTableView(Composite parent) {
		productsTableView = new TableView<>(parent, true, List.of());

		productsTableView.column(pal -> pal.getProduct().getName()).name(Messages.messages().PRODUCT).width(200).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_PRODUCT);
		productsTableView.column(pal -> pal.getProduct().getIdentifier()).name(Messages.messages().PRODUCT_ID).width(40).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_PRODUCT_ID);

		productsTableView.column(pal -> pal.getLocation().getName()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_LOCATION).width(100).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_LOCATION);
		productsTableView.column(pal -> pal.getLocation().getIdentifier()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_LOCATION_ID).width(40).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_LOCATION_ID);
		productsTableView.column(pal -> pal.getLocation().getType()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_LOCATION_TYPE).width(40).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_LOCATION_TYPE);

		productsTableView.column(pal -> pal.getServiceLevel()).name(Messages.messages().SERVICE_LEVEL).width(100).format(Formats.getDefaultFormats()::percentTwoDecimals).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_SERVICE_LEVEL);
		productsTableView.column(pal -> pal.getInventoryTurnsPerYear()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_INV_TURNS_PER_YEAR).width(100).format(Formats.getDefaultFormats()::twoDecimals).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_INV_TURNS_PER_YEAR);		
		
		// The buffer status cell has no text; its background is painted from the record's buffer
		// zone statistics through getColors.
		productsTableView.column(pal -> "").name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_BUFFER_STATUS).width(120).backgroundColor((pal, x) -> getColors(pal.getBufferZonesStats())).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_BUFFER_STATUS);
		productsTableView.column(pal -> AbstractTOCFeature.getPercentBlue(pal.getBufferZonesStats())).name(Messages.messages().PERCENT_BLUE_SIM).width(100).format(Formats.getDefaultFormats()::percentTwoDecimals).tooltip(Messages.messages().PERCENT_BLUE_SIM);
		productsTableView.column(pal -> AbstractTOCFeature.getPercentBlack(pal.getBufferZonesStats())).name(Messages.messages().PERCENT_BLACK_SIM).width(100).format(Formats.getDefaultFormats()::percentTwoDecimals).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_BLACK_SIM_PERCENT);
		// column(...) returns the descriptor that is kept for width changes, so the column is both
		// shown and tracked.
		columnsToHideIfActualsIsNotPresent.add(productsTableView.column(SCTwinProductAtLocation::getActualStockOutDaysFraction).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_BLACK_ACT_PERCENT).width(100).format(Formats.getDefaultFormats()::percentTwoDecimals).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_BLACK_ACT_PERCENT));

		// Actual-to-simulated ratios computed by MathUtils.percentage from the actual value and
		// the simulated value.
		columnsToHideIfActualsIsNotPresent.add(productsTableView.column(pal -> MathUtils.percentage(pal.getTotalActualSalesAtRiskValue(), pal.getTotalSalesAtRiskValue())).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_ACT_SIM_SALES_AT_RISK).width(100).format(Formats.getDefaultFormats()::percentSign).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_ACT_SIM_SALES_AT_RISK));
		columnsToHideIfActualsIsNotPresent.add(productsTableView.column(pal -> MathUtils.percentage(pal.getAverageActualInventoryValue(), pal.getAverageInventoryValue())).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_ACT_SIM_INV_VALUE).width(100).format(Formats.getDefaultFormats()::percentSign).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_ACT_SIM_INV_VALUE));

		productsTableView.column(pal -> pal.getAverageStockOnHand()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_AVG_INV_UNITS).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_AVG_INV_UNITS);
		productsTableView.column(pal -> pal.getAverageInventoryValue()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_AVG_INV_VALUE + ", " + Messages.messages().CURRENCY).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_AVG_INV_VALUE);
		columnsToHideIfActualsIsNotPresent.add(productsTableView.column(pal -> pal.getAverageActualStockOnHand()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_AVG_AC_INV_UNITS).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_AVG_AC_INV_UNITS));
		columnsToHideIfActualsIsNotPresent.add(productsTableView.column(pal -> pal.getAverageActualInventoryValue()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_AVG_ACT_INV_VALUE + ", " + Messages.messages().CURRENCY).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_AVG_ACT_INV_VALUE));
		productsTableView.column(pal -> pal.getAverageStockOnOrder()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_AVG_SIM_SOO_UNITS).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().TOOLTIP_PRODUCT_LOCATION_ANALYSIS_AVG_SIM_SOO_UNITS);
		productsTableView.column(pal -> pal.getAverageInventoryOnOrderValue()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_AVG_SIM_INV_ON_ORDER_VALUE + ", " + Messages.messages().CURRENCY).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().TOOLTIP_PRODUCT_LOCATION_ANALYSIS_AVG_SIM_INV_ON_ORDER_VALUE);
		
		
		productsTableView.column(pal -> pal.getTotalSalesUnits()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_TOTAL_SALES_UNITS).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_TOTAL_SALES_UNITS);
		productsTableView.column(pal -> pal.getTotalSalesValue()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_TOTAL_SALES_VALUE + ", " + Messages.messages().CURRENCY).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(String.format(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_TOTAL_SALES_VALUE, Messages.messages().CURRENCY));
		
		columnsToHideIfDemandIstrue.add(productsTableView.column(pal -> pal.getTotalActualSalesUnits()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_TOTAL_ACT_SALES_UNITS).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_TOTAL_ACT_SALES_UNITS));
		columnsToHideIfDemandIstrue.add(productsTableView.column(pal -> pal.getTotalActualSalesValue()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_TOTAL_ACT_SALES_VALUE + ", " + Messages.messages().CURRENCY).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(String.format(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_TOTAL_ACT_SALES_VALUE, Messages.messages().CURRENCY)));
		
		columnsToHideIfDemandIstrue.add(productsTableView.column(pal -> pal.getTotalActualLostSalesUnits()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_TOTAL_ACT_LOST_SALES_UNITS).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_TOTAL_ACT_LOST_SALES_UNITS));
		columnsToHideIfDemandIstrue.add(productsTableView.column(pal -> pal.getTotalActualLostSalesValue()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_TOTAL_ACT_LOST_SALES_VALUE + ", " + Messages.messages().CURRENCY).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(String.format(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_TOTAL_ACT_LOST_SALES_VALUE, Messages.messages().CURRENCY)));
		
		productsTableView.column(pal -> pal.getTotalSalesAtRiskValue()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_SALES_AT_RISK + ", " + Messages.messages().CURRENCY).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_SALES_AT_RISK);
		columnsToHideIfActualsIsNotPresent.add(productsTableView.column(pal -> pal.getTotalActualSalesAtRiskValue()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_ACT_SALES_AT_RISK + ", " + Messages.messages().CURRENCY).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_ACT_SALES_AT_RISK));
		// Sales at risk as a share of total sales value; for example 5,000 at risk of 50,000 sales
		// gives 0.1.
		productsTableView.column(pal -> pal.getTotalSalesAtRiskValue() / pal .getTotalSalesValue()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_SALES_AT_RISK_PERCENT).width(100).format(Formats.getDefaultFormats()::percent).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_SALES_AT_RISK_PERCENT);
		columnsToHideIfActualsIsNotPresent.add(productsTableView.column(pal -> pal.getTotalActualSalesAtRiskValue() / pal .getTotalSalesValue()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_ACT_SALES_AT_RISK_PERCENT).width(100).format(Formats.getDefaultFormats()::percent).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_ACT_SALES_AT_RISK_PERCENT));
		productsTableView.column(pal -> pal.getTotalUnsatisfiedDemandValue()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_LOST_SALES + ", " + Messages.messages().CURRENCY).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(String.format(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_LOST_SALES, Messages.messages().CURRENCY));
		productsTableView.column(pal -> pal.getTotalUnsatisfiedDemand()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_LOST_SALES_UNITS).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_LOST_SALES_UNITS);
		productsTableView.column(pal -> pal.getTotalForecast()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_TOTAL_FORECAST_UNITS).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_TOTAL_FORECAST_UNITS);
		productsTableView.column(pal -> pal.getTotalDemand()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_TOTAL_DEMAND_UNITS).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_TOTAL_DEMAND_UNITS);
		// Relative forecast error; for example demand 120 against forecast 100 gives (120 − 100) /
		// 100 = 0.2.
		productsTableView.column(pal -> (pal.getTotalDemand() - pal.getTotalForecast()) / pal.getTotalForecast()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_FORECAST_ERROR).width(100).format(Formats.getDefaultFormats()::percent).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_FORECAST_ERROR);
		productsTableView.column(pal -> pal.getTotalDemandValue()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_TOTAL_DEMAND_VALUE + ", " + Messages.messages().CURRENCY).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_TOTAL_DEMAND_VALUE);
		productsTableView.column(pal -> pal.getTotalReceipts()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_TOTAL_RECEIPTS_UNITS).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_TOTAL_RECEIPTS_UNITS);
		productsTableView.column(pal -> pal.getTotalIssues()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_TOTAL_ISSUES_UNITS).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_TOTAL_ISSUES_UNITS);
		// Remaining demand is demand less unsatisfied demand less issues; for example 100 − 10 −
		// 80 = 10 units.
		productsTableView.column(pal -> pal.getTotalDemand() - pal.getTotalUnsatisfiedDemand() - pal.getTotalIssues()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_REMAINING_DEMAND_UNITS).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_REMAINING_DEMAND_UNITS);
		productsTableView.column(pal -> pal.getRelativeMonthlyDemandVariability()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_MONTHLY_DEMAND_VARIABILITY).width(100).format(Formats.getDefaultFormats()::percent).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_MONTHLY_DEMAND_VARIABILITY);
		productsTableView.column(pal -> pal.getRelativeDailyDemandVariability()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_DAILY_DEMAND_VARIABILITY).width(100).format(Formats.getDefaultFormats()::percent).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_DAILY_DEMAND_VARIABILITY);
		productsTableView.column(pal -> pal.getAverageLeadTime()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_AVERAGE_LEAD_TIME_DAYS).width(100).format(Formats.getDefaultFormats()::twoDecimals).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_AVERAGE_LEAD_TIME_DAYS);
		productsTableView.column(pal -> pal.getMaxLeadTime()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_MAX_LEAD_TIME_DAYS).width(100).format(Formats.getDefaultFormats()::twoDecimals).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_MAX_LEAD_TIME_DAYS);
		productsTableView.column(pal -> pal.getRelativeLeadTimeVariability()).name(Messages.messages().LEAD_TIME_VARIABILITY).width(100).format(Formats.getDefaultFormats()::percent).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_LEAD_TIME_VARIABILITY);
		productsTableView.column(pal -> pal.getWeeklyAbsoluteForecastError()).name(Messages.messages().WEEKLY_FORECAST_ERROR).width(100).format(Formats.getDefaultFormats()::percent).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_WEEKLY_FORECAST_ERROR);
		productsTableView.column(pal -> pal.getMonthlyAbsoluteForecastError()).name(Messages.messages().MONTHLY_FORECAST_ERROR).width(100).format(Formats.getDefaultFormats()::percent).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_MONTHLY_FORECAST_ERROR);
		productsTableView.column(pal -> pal.getTotalCost()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_TOTAL_COSTS + ", " + Messages.messages().CURRENCY).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_TOTAL_COSTS);
		productsTableView.column(pal -> pal.getTotalInboundCost()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_INBOUND_COSTS + ", " + Messages.messages().CURRENCY).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_INBOUND_COSTS);
		productsTableView.column(pal -> pal.getTotalOutboundCost()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_OUTBOUND_COSTS + ", " + Messages.messages().CURRENCY).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_OUTBOUND_COSTS);
		productsTableView.column(pal -> pal.getTotalStorageCost()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_STORAGE_COSTS + ", " + Messages.messages().CURRENCY).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_STORAGE_COSTS);
		productsTableView.column(pal -> pal.getTotalPurchaseValue()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_PURCHASE_COSTS + ", " + Messages.messages().CURRENCY).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_PURCHASE_COSTS);
		productsTableView.column(pal -> pal.getTotalProductionCost()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_PRODUCTION_COSTS + ", " + Messages.messages().CURRENCY).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_PRODUCTION_COSTS);
		productsTableView.column(pal -> pal.getAverageAccumulatedCostPerUnit()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_AVG_ACCUMULATED_COST_PER_UNIT + ", " + Messages.messages().CURRENCY).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(String.format(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_AVG_ACCUMULATED_COST_PER_UNIT, Messages.messages().CURRENCY));
		productsTableView.column(pal -> pal.getProduct().getProductGroupNames()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_GROUPS).width(200).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_GROUPS);
		productsTableView.column(pal -> pal.getRuleName()).name(Messages.messages().PRODUCT_LOCATION_ANALYSIS_RULE).width(200).tooltip(Messages.messages().tooltip_PRODUCT_LOCATION_ANALYSIS_RULE);
		
		// A double-click on a row opens the detail part for that record, the same action as a
		// double-click on a plot point.
		productsTableView.addDoubleClickHandler(
				(pal, e) -> showPALPart(pal));
		// Registers the table so stats updates refresh it.
		viewUpdaterService.getStatsUpdater().addView(productsTableView);
	}
	
	/**
	 * Opens ProductAtLocationPart in the central part stack for the given record.
	 */
	private void showPALPart(SCTwinProductAtLocation pal) {
		centralPartstackUtils.showPart(ProductAtLocationPart.class, pal);	
	}	

	/**
	 * Converts buffer zone statistics keyed by zone enum constants into an accumulator keyed by
	 * the zone colours from Mappings.ZONE_COLORS_MAPPING, keeping each count. Keys that are not
	 * enums are dropped, and the rest are added in ordinal order so the colour segments follow the
	 * order of the zone constants.
	 */
	private Accumulator<Color> getColors(Accumulator<?> bufferZonestats) {
		Accumulator<Color> result = new Accumulator<>();
		bufferZonestats.getPairs().stream().filter(p -> p.first instanceof Enum).sorted(Comparator.comparing(p -> ((Enum) p.first).ordinal()))
			.forEach(p -> result.add((Color) ((Mapping) Mappings.ZONE_COLORS_MAPPING).apply(p.first), p.second));
		return result;
	}

	/**
	 * The left margin leaves room for Y tick labels, and visible titles show the selected axis
	 * names that updatePlot sets.
	 */
	private NumericLineChart createLineChart(Composite parent) {
		NumericLineChart result = Charts.lineNumeric(parent);
		result.setLeftMargin(50.);
		result.getXAxis().setTitleVisible(true);
		result.getYAxis().setTitleVisible(true);
		// The chart is redrawn on stats updates until its parent is disposed.
		viewUpdaterService.getStatsUpdater().addView(result::redraw, parent::isDisposed);
		return result;
	}

	/**
	 * Replaces the model and resets the selection, because groups of a previous model do not
	 * belong to the new one. With a model it refills both group drop-downs and sets column widths;
	 * with null it empties the drop-downs. It ends by recomputing the records and redrawing.
	 */
	private void showModel(Model model) {
		this.model = model;
		selectedProductAtLocations = Collections.emptyList();
		selectedProductGroup = null;
		selectedLocationGroup = null;		
		// Clears the chart right away so no points of the previous model stay on screen.
		analysisScatterPlot.getVisualSetContainer().clear();
		
		if(model != null) {
			// Candidates are null for all products joined with the model's groups, sorted by size
			// from largest to smallest and capped at 30; the null entry's size is the model's
			// total product count.
			List<ProductGroup> productGroupsList = Utils.union(Collections.singletonList(null), model.getProductGroups()).stream()
							.sorted(Comparator.comparingInt(this::getProductGroupSize).reversed())
							.limit(MAX_ITEMS_IN_PRODUCT_GROUPS_MENU)
							.toList();
			
			// Labels read "name (count)", and selection now goes to onProductGroupChanged.
			ToolbarUtils.setDropDownValues(toolBar, productGroupsToolItem, productGroupsList, 
							productGroupsList.stream().map(this::getNameAndItemsCount).toList(), 
							this::onProductGroupChanged);
			
			// Built like the product list, with null standing for all locations and sized by the
			// model's location count.
			List<LocationGroup> locationGroupsList =  Utils.union(Collections.singletonList(null), model.getLocationGroups()).stream()
							.sorted(Comparator.comparingInt(this::getLocationGroupSize).reversed())
							.limit(MAX_ITEMS_IN_LOCATION_GROUPS_MENU)
							.toList();
			
			ToolbarUtils.setDropDownValues(toolBar, locationGroupsToolItem, locationGroupsList, 
								locationGroupsList.stream().map(this::getNameAndItemsCount).toList(), 
								this::onLocationGroupChanged);
			// Width 0 hides the actual sales columns when demand is interpreted as real-life
			// sales; any other interpretation shows them at width 100.
			if (model.getScenario().getDemandInterpretation() == DemandInterpretation.DEMAND_IS_REAL_LIFE_SALES) {
				columnsToHideIfDemandIstrue.forEach(e -> e.setWidth(0));
			} else {
				columnsToHideIfDemandIstrue.forEach(e -> e.setWidth(100));
			}
			// Actual inventory columns are shown when at least one of the three actual-inventory
			// flags is set.
			if (!model.isActualInventoryForCustomers() && !model.isActualInventoryForDCs() && !model.isActualInventoryForPlants()) {
				columnsToHideIfActualsIsNotPresent.forEach(e -> e.setWidth(0));
			} else {
				columnsToHideIfActualsIsNotPresent.forEach(e -> e.setWidth(100));
			}
		} else {
			// model = null
			ToolbarUtils.setDropDownValues(toolBar, productGroupsToolItem, Collections.emptyList(), Collections.emptyList(), x -> {});
			ToolbarUtils.setDropDownValues(toolBar, locationGroupsToolItem, Collections.emptyList(), Collections.emptyList(), x -> {});			
		}
		// Recomputes the record list before redrawing; with a null model
		// updateSelectedProductAtLocations also redraws, so the plot is drawn twice.
		updateSelectedProductAtLocations();
		updatePlot();
	}

	/**
	 * Drop-down label such as "Warehouses (12)"; needs a loaded model because the size helper
	 * reads it.
	 */
	private String getNameAndItemsCount(LocationGroup lg) {
		return "%s (%s)".formatted(getLocationGroupName(lg), getLocationGroupSize(lg));
	}

	private String getLocationGroupName(LocationGroup lg) {
		return (lg == null) ? ALL_LOCATIONS_GROUP_NAME : lg.getName();
	}
	
	/**
	 * Null counts every location of the model; this dereferences model, so it must only run while
	 * a model is loaded.
	 */
	private int getLocationGroupSize(LocationGroup lg) {
		return (lg == null) ? model.getLocations().size() : lg.getLocations().size();
	}

	/**
	 * Drop-down label built the same way as for location groups.
	 */
	private String getNameAndItemsCount(ProductGroup pg) {
		return "%s (%s)".formatted(getProductGroupName(pg), getProductGroupSize(pg));
	}
	
	private String getProductGroupName(ProductGroup pg) {
		return (pg == null) ? ALL_PRODUCTS_GROUP_NAME : pg.getName();
	}

	/**
	 * Null counts every product of the model; like the location variant, it needs a loaded model.
	 */
	private int getProductGroupSize(ProductGroup pg) {
		return (pg == null) ? model.getProducts().size() : pg.getProducts().size();
	}

	/**
	 * Keeps records whose product is in the selected product group and whose location is in the
	 * selected location group, a null group letting every record through, and only
	 * SCTwinProductAtLocation instances. The result feeds the table, the part label (for example
	 * "250" followed by the records label) and the later updatePlot.
	 */
	private void updateSelectedProductAtLocations() {
		if(this.model != null) {			
			selectedProductAtLocations = model.getProductAtLocations().stream()
					.filter(p -> selectedProductGroup == null || selectedProductGroup.getProducts().contains(p.getProduct()))
					.filter(p -> selectedLocationGroup == null || selectedLocationGroup.getLocations().contains(p.getLocation()))
					.filter(SCTwinProductAtLocation.class::isInstance)
					.map(SCTwinProductAtLocation.class::cast)
					.toList();
			productsTableView.setData(selectedProductAtLocations);	
			mPart.setLabel(Formats.getDefaultFormats().noDecimals(selectedProductAtLocations.size()) + " " + Messages.messages().PRODUCT_LOCATION_ANALYSIS_PRODUCT_LOCATIONS);
		} else {
			// Without a model the table and the selection are empty and the part falls back to its
			// generic title.
			productsTableView.setData(Collections.emptyList());
			mPart.setLabel(Messages.messages().PRODUCT_LOCATION_ANALYSIS_PRODUCT_LOCATIONS_ANALYSIS);
			updatePlot();
		}
	}

	/**
	 * Shows the group name without its count, stores the selection before
	 * updateSelectedProductAtLocations reads it, then redraws.
	 */
	private void onProductGroupChanged(ProductGroup selectedGroup) {
		productGroupsToolItem.setText(getProductGroupName(selectedGroup));
		this.selectedProductGroup = selectedGroup;
		updateSelectedProductAtLocations();
		updatePlot();
	}
	
	/**
	 * Same order as for product groups: label, field, record list, plot.
	 */
	private void onLocationGroupChanged(LocationGroup selectedGroup) {
		locationGroupsToolItem.setText(getLocationGroupName(selectedGroup));
		this.selectedLocationGroup = selectedGroup;
		updateSelectedProductAtLocations();
		updatePlot();
	}

	/**
	 * Axis changes only redraw; the record list is unchanged.
	 */
	private void onXAxisChanged(Axis axis) {
		selectedXAxis = axis;
		xAxisToolItem.setText(Messages.messages().X_AXIS + ": " + selectedXAxis.name);
		updatePlot();
	}
	
	private void onYAxisChanged(Axis axis) {
		selectedYAxis = axis;
		yAxisToolItem.setText(Messages.messages().Y_AXIS + ": " + selectedYAxis.name);
		updatePlot();
	}
	
	private void onIndicatorChanged(Indicator indicator) {
		selectedIndicator = indicator;
		indicatorToolItem.setText(Messages.messages().COLOR + ": " + selectedIndicator.name);
		updatePlot();
	}
	
	private void onPointSizeChanged(Axis axis) {
		selectedPointSizeAxis = axis;
		pointSizeToolItem.setText(Messages.messages().SIZE + ": " + selectedPointSizeAxis.name);		
		updatePlot();
	}

	/**
	 * Radius so that the circle's area scales with the value. With at most one value or min equal
	 * to max every point gets radius 6. Areas run from 9π for radius 3 to 1600π for radius 40. If
	 * min is positive the area is 9π·value/min, kept within those bounds: with min 10, value 40
	 * gives 36π and radius 6, and values of about 178 times min or more reach 40. Otherwise the
	 * area is interpolated over min..max: with min 0, max 100, value 50 gives about 804.5π and
	 * radius about 28.4.
	 */
	private double getPointRadius(double value, DoubleSummaryStatistics stats) {
		if (stats.getCount() <= 1 || Compare.equalTo(stats.getMax(), stats.getMin())) {
			return 6.;
		}
		double minRadius = 3.;
		double maxRadius = 40.;
		double minArea = minRadius * minRadius * Math.PI;
		double maxArea = maxRadius * maxRadius * Math.PI;
		if (stats.getMin() > 0) {
			// for positive importance -  area is linear to the absolute value of importance
			double area = Utils.limit(minArea, (minArea * value / stats.getMin()), maxArea);
			return Math.sqrt(area / Math.PI);
		} else {
			// for negative importance -  area is linear to the relative [0.._1] within min and max
			double relativeValue = (value - stats.getMin()) / (stats.getMax() - stats.getMin());
			double area = minArea + relativeValue * (maxArea - minArea);
			return Math.sqrt(area / Math.PI);
		}
	}

	/**
	 * Clears and rebuilds every visual set from the selected records and the current X, Y, colour
	 * and size choices. Collectors.toMap keys by record, so each record must appear once in the
	 * selection or an IllegalStateException is raised.
	 */
	private void updatePlot() {
		analysisScatterPlot.getVisualSetContainer().clear();

		Map<SCTwinProductAtLocation, Double> xAxisValues = selectedProductAtLocations.stream().collect(Collectors.toMap(x -> x, selectedXAxis.valueExtractor::apply));
		Map<SCTwinProductAtLocation, Double> yAxisValues = selectedProductAtLocations.stream().collect(Collectors.toMap(x -> x, selectedYAxis.valueExtractor::apply));
		Map<SCTwinProductAtLocation, Double> indicatorValues = selectedProductAtLocations.stream().collect(Collectors.toMap(x -> x, selectedIndicator.valueExtractor::apply));
		Map<SCTwinProductAtLocation, Double> pointSizeValues = selectedProductAtLocations.stream().collect(Collectors.toMap(x -> x, selectedPointSizeAxis.valueExtractor::apply));		

		// For an empty selection the statistics have count 0, min +Infinity and max −Infinity;
		// setValidDisplayRange turns these into a usable X range.
		DoubleSummaryStatistics xAxisStats = xAxisValues.values().stream().mapToDouble(x -> x).summaryStatistics();
		DoubleSummaryStatistics yAxisStats = yAxisValues.values().stream().mapToDouble(x -> x).summaryStatistics();
		DoubleSummaryStatistics indicatorStats = indicatorValues.values().stream().mapToDouble(x -> x).summaryStatistics();
		DoubleSummaryStatistics pointSizesStats = pointSizeValues.values().stream().mapToDouble(x -> x).summaryStatistics();

		// Groups records into indicator bands 0 to 9; only bands that hold records appear in the
		// map, so each visual set and legend entry is a non-empty band.
		Map<Integer, List<SCTwinProductAtLocation>> indicatorCategories = selectedProductAtLocations.stream()
				.collect(Collectors.groupingBy(pl -> getCategory(selectedIndicator.valueExtractor.apply(pl), indicatorStats)));

		// add grey rectangular regions if show categories is set
		if (showCategories) {
			// Two half-transparent greys that alternate between neighbouring category regions.
			List<Color> colors = List.of(Colors.addTransparency(Colors.whiteSmoke.darker(), .5), 
					Colors.addTransparency(Colors.lightGrey, .5));

			// Categorization assigns each record to one of the axis's category names by its value;
			// its min and max per category bound the regions and its record-to-category map drives
			// the region labels.
			Categorization<SCTwinProductAtLocation, String> xAxisCategories = new Categorization<>(selectedProductAtLocations, selectedXAxis.categories,
					selectedXAxis.valueExtractor);
			Categorization<SCTwinProductAtLocation, String> yAxisCategories = new Categorization<>(selectedProductAtLocations, selectedYAxis.categories,
					selectedYAxis.valueExtractor);
			// Every X category paired with every Y category; the built-in axes have three each,
			// giving nine regions.
			List<Pair<String, String>> xyCategoryPairs = selectedXAxis.categories.stream()
					.flatMap(x -> selectedYAxis.categories.stream().map(y -> new Pair<>(x, y)))
					.toList();
			// One region per pair spanning that pair's X and Y category bounds, labelled at its
			// centre by getCategoryStatsLabel.
			analysisScatterPlot.getVisualSetContainer().addVisualSet(new RangeRegionVisualSet<Pair<String, String>, SCTwinProductAtLocation>(Messages.messages().TOOLBAR_CATEGORIES,
					() -> xyCategoryPairs, p -> xAxisCategories.getMinCategoryValue(p.first), p -> xAxisCategories.getMaxCategoryValue(p.first))
							.setMinValue(p -> yAxisCategories.getMinCategoryValue(p.second))
							.setMaxValue(p -> yAxisCategories.getMaxCategoryValue(p.second))
							.setBackgroundColor(p -> colors.get( (selectedXAxis.categories.indexOf(p.first) + 
									selectedYAxis.categories.indexOf(p.second) % 2) % 2))
							.setLabelText(LabelSide.MIDDLE_CENTER, 
									(pl -> getCategoryStatsLabel(pl, xAxisCategories, yAxisCategories)), p -> 11., p -> Colors.black)
							.setUpdatePolicy(VisualSet.UpdatePolicy.MANUAL));
		}

		// Each band's edges are computed from its index. For example with indicator min 0.5 and
		// max 1.0, band 3 has fraction 0.3, edges 0.65 and 0.70, and colorMapping receives 0.3.
		// The legend name shows both edges through the indicator's formatter.
		indicatorCategories.forEach((Integer category, List<SCTwinProductAtLocation> pls) -> {
			double relativeCategory = (double) category / INDICATOR_CATEGORIES_COUNT;
			double categoryMinValue = indicatorStats.getMin() + relativeCategory * (indicatorStats.getMax() - indicatorStats.getMin());
			double categoryMaxValue = indicatorStats.getMin() + (relativeCategory + 1. / INDICATOR_CATEGORIES_COUNT) * (indicatorStats.getMax() - indicatorStats.getMin()) ;
			Color color = selectedIndicator.colorMapping.apply(relativeCategory);
			// Points take X and Y from the selected axes, radius from getPointRadius over the size
			// statistics, and a 50% transparent fill whenever a size axis other than "none" is
			// chosen.
			analysisScatterPlot.getVisualSetContainer().addVisualSet(
					new PointsVisualSet<SCTwinProductAtLocation>(selectedIndicator.valueFormatter.apply(categoryMinValue)
							+ " - " + selectedIndicator.valueFormatter.apply(categoryMaxValue), () -> pls, 
							(selectedXAxis.valueExtractor::apply), 
							(selectedYAxis.valueExtractor::apply))
					.setTooltipText(pl -> pl.getProduct().getName() + " " + Messages.messages().PRODUCT_LOCATION_ANALYSIS_AT 
							+ " " + pl.getLocation().getName())
					.setPointSize(x ->  getPointRadius(selectedPointSizeAxis.valueExtractor.apply(x), pointSizesStats))
					.setFillColor(selectedPointSizeAxis != neutralAxis ? Colors.addTransparency(color, .5) : color)
					.setBorderColor(null).addMousePressedHandler(this::onMousePressed)
					.setUpdatePolicy(VisualSet.UpdatePolicy.MANUAL));
		});

		// The X range comes from setValidDisplayRange, while the Y range is padded by a tenth of
		// the value span on each side; for example values 0 to 50 give −5 to 55.
		analysisScatterPlot.getXAxis().setTitle(selectedXAxis.name);
		analysisScatterPlot.getXAxis().setLabelsFormat(selectedXAxis.valueFormatter);
		setValidDisplayRange(xAxisStats);
		analysisScatterPlot.getYAxis().setTitle(selectedYAxis.name);
		analysisScatterPlot.getYAxis().setLabelsFormat(selectedYAxis.valueFormatter);
		analysisScatterPlot.getYAxis().setDisplayedRangeMaxValueAutoAdjustmentEnabled(true);
		analysisScatterPlot.getYAxis().setDisplayedRangeMinValueAutoAdjustmentEnabled(true);
		analysisScatterPlot.getYAxis().setMinValue(yAxisStats.getMin() - (yAxisStats.getMax() - yAxisStats.getMin()) / 10.);
		analysisScatterPlot.getYAxis().setMaxValue(yAxisStats.getMax() + (yAxisStats.getMax() - yAxisStats.getMin()) / 10.);
		analysisScatterPlot.redraw();
	}

	/**
	 * Replaces a non-finite minimum with 0 and a non-finite maximum with 365, forces maximum above
	 * minimum by one unit, then pads the range by a tenth on each side. An empty selection gives 0
	 * and 365, shown as −36.5 to 401.5; a single value 5 becomes 5 to 6, shown as 4.9 to 6.1.
	 */
	private void setValidDisplayRange(DoubleSummaryStatistics xAxisStats) {
		double minX = xAxisStats.getMin();
		if (Double.isInfinite(minX) || Double.isNaN(minX)) {
			minX = 0.;
		}
		double maxX = xAxisStats.getMax();
		if (Double.isInfinite(maxX) || Double.isNaN(maxX)) {
			maxX = 365.;
		}
		if (minX >= maxX) {
			maxX = minX + 1;
		}
		analysisScatterPlot.getXAxis().setDisplayedRange(minX - (maxX - minX) / 10., maxX
				+ (maxX - minX) / 10.);
	}	

	/**
	 * Counts the selected records whose X and Y categories match the pair and averages their
	 * indicator values. The label always has both category names on two lines; for a non-empty
	 * pair it adds the count, its share of all selected records (for example 25 of 200 is 0.125)
	 * and the average indicator value.
	 */
	private String getCategoryStatsLabel(Pair<String, String> category, 
			Categorization<SCTwinProductAtLocation, String> xAxisCategories,
			Categorization<SCTwinProductAtLocation, String> yAxisCategories) {
		DoubleSummaryStatistics stats = selectedProductAtLocations.stream()
				.filter(p -> category.first.equals(xAxisCategories.getElementsToCategories().get(p)))
				.filter(p -> category.second.equals(yAxisCategories.getElementsToCategories().get(p)))
				.mapToDouble(p -> selectedIndicator.valueExtractor.apply(p))
				.summaryStatistics();
		String result = category.first + Formats.NEW_LINE + category.second;
			if(stats.getCount() > 0) {
				result = result + Formats.NEW_LINE 
						+ Formats.getDefaultFormats().noDecimals(stats.getCount()) + " " + Messages.messages().PRODUCT_LOCATION_ANALYSIS_PRODUCT_LOCATIONS
						+ "(" + Formats.getDefaultFormats().percent(stats.getCount() / (double) selectedProductAtLocations.size()) + " " + Messages.messages().PRODUCT_LOCATION_ANALYSIS_OF_ALL + ")" + Formats.NEW_LINE
						+ Messages.messages().PRODUCT_LOCATION_ANALYSIS_AVERAGE + " " + selectedIndicator.name
						+ ": " + selectedIndicator.valueFormatter.apply(stats.getAverage());
			}
			return result;
	}

	/**
	 * Band index floor(10·(value − min)/(max − min)), capped at 9 so the maximum value shares the
	 * top band. For example with min 0.5 and max 1.0, value 0.82 gives floor(6.4) = 6, and value
	 * 1.0 gives 10, which is capped to 9.
	 */
	private int getCategory(double value, DoubleSummaryStatistics stats) {
		return Math.min(INDICATOR_CATEGORIES_COUNT - 1,
				(int) Math.floor(INDICATOR_CATEGORIES_COUNT * Utils.xidz(value - stats.getMin(), stats.getMax() - stats.getMin(), 1.)));
	}
				
	/**
	 * Only a press with two or more clicks opens the detail part; a single press does nothing.
	 */
	private void onMousePressed(SCTwinProductAtLocation productAtLocation, MouseEvent event) {
		if (event.getClickCount() >= 2) {
			showPALPart(productAtLocation);
		}			
	}
}
