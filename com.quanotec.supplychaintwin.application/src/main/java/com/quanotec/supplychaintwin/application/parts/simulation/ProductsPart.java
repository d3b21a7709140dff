/*
 * Shows the products of a simulation model as a table of per-product statistics or as a scatter
 * plot, switched by a toolbar. When the part opens, the toolbar and body are built, the model is
 * taken from the part's object if there is one, and later models arrive through the "INIT_MODEL"
 * message. showModel resets the group selection, refills the product-group drop-down and hides or
 * shows the actual-data columns. It then calls updateSelectedProductAtLocations to filter products
 * into the table, and updatePlot to rebuild the plot. Every toolbar handler changes one of the
 * shared selection fields (group, X axis, Y axis, indicator, categories flag) and then rebuilds
 * the plot from those fields.
 */
package com.quanotec.supplychaintwin.application.parts.simulation;

import static com.quanotec.supplychaintwin.application.utils.MathUtils.percentage;
import static com.quanotec.utils.Colors.addTransparency;
import static com.quanotec.utils.Colors.black;
import static com.quanotec.utils.Colors.green;
import static com.quanotec.utils.Colors.interpolateColor;
import static com.quanotec.utils.Colors.lightGrey;
import static com.quanotec.utils.Colors.red;
import static com.quanotec.utils.Colors.whiteSmoke;
import static com.quanotec.utils.Utils.xidz;
import static com.quanotec.utils.Utils.zidz;
import static com.quanotec.utils.format.Formats.NEW_LINE;
import static com.quanotec.utils.format.Formats.getDefaultFormats;

import com.quanotec.charts.NumericLineChart;
import com.quanotec.charts.swt.Charts;
import com.quanotec.desktop.ui.views.HorizontalSashForm;
import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.desktop.ui.views.TableViewerColumnDescriptor;
import com.quanotec.desktop.ui.views.ToolBarComposite;
import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.supplychainlibrary.core.Categorization;
import com.quanotec.supplychaintwin.application.utils.CentralPartstackUtils;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.location.ProductGroup;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProduct;
import com.quanotec.utils.Pair;
import com.quanotec.utils.Utils;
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

public class ProductsPart {
    /**
     * Columns that display actual (measured) data rather than simulated data. createTableView
     * fills this list, and showModel sets their width to 0 or 100 depending on whether the model
     * carries any actual inventory.
     */
    private List<TableViewerColumnDescriptor<SCTwinProduct, Double>> columnsToHideIfActualsIsNotPresent = new ArrayList<>();
	@Inject private CentralPartstackUtils centralPartstackUtils;
	
    /**
     * One choosable plot axis: its name is the axis title and drop-down label, the extractor gives
     * each product's coordinate, the formatter renders axis labels, and the three category labels
     * (listed high to low) feed the Categorization used for the background regions.
     */
    private class Axis {
        String name;
        Function<SCTwinProduct, Double> valueExtractor;
        Function<Double, String> valueFormatter;
        List<String> categories;
        
        Axis(String name, Function<SCTwinProduct, Double> valueExtractor, Function<Double, String> valueFormatter, List<String> categories) {
            this.name = name;
            this.valueExtractor = valueExtractor;
            this.valueFormatter = valueFormatter;
            this.categories = categories;
        }
    }
    
    /**
     * One choosable point-colouring metric. The colour mapping is applied to a relative bucket
     * position between 0.0 and 0.9 in updatePlot, not to the raw metric value.
     */
    private class Indicator {
        String name;
        Function<SCTwinProduct, Double> valueExtractor;
        Function<Double, Color> colorMapping;
        Function<Double, String> valueFormatter;
        
        Indicator(String name, Function<SCTwinProduct, Double> valueExtractor, Function<Double, Color> colorMapping, Function<Double, String> valueFormatter) {
            this.name = name;
            this.valueExtractor = valueExtractor;
            this.colorMapping = colorMapping;
            this.valueFormatter = valueFormatter;
        }
    }
    
    /**
     * The twelve axes offered in both the X and Y drop-downs. Entries 0 and 1 are the initial X
     * and Y selections, so reordering this list changes the default plot.
     */
    private List<Axis> axes = List.of(
            new Axis(
            		Messages.messages().AVERAGE_INV_VALUE+", "+Messages.messages().CURRENCY, 
            		p -> p.getAllLocationsStats().getAverageInventoryValue(), 
                    getDefaultFormats()::kmb, 
                    List.of(Messages.messages().AXIS_HIGH_INV_VALUE, Messages.messages().AXIS_MEDIUM_INV_VALUE, Messages.messages().AXIS_LOW_INV_VALUE)),
            new Axis(
            		Messages.messages().AVERAGE_ACTUAL_INV_VALUE+", "+Messages.messages().CURRENCY, 
                    p -> p.getAllLocationsStats().getAverageActualInventoryValue(), 
                    getDefaultFormats()::kmb, 
                    List.of(Messages.messages().AXIS_HIGH_ACT_INV_VALUE, Messages.messages().AXIS_MEDIUM_ACT_INV_VALUE, Messages.messages().AXIS_LOW_ACT_INV_VALUE)),
            new Axis(
            		Messages.messages().DEMAND_IN_UNITS, 
                    p -> p.getCustomersStats().getTotalDemandUnits(), 
                    getDefaultFormats()::noDecimals, 
                    List.of(Messages.messages().AXIS_HIGH_DEMAND, Messages.messages().AXIS_MEDIUM_DEMAND, Messages.messages().AXIS_LOW_DEMAND)),
            new Axis(
            		Messages.messages().DEMAND_VALUE+", "+Messages.messages().CURRENCY, 
                    p -> p.getCustomersStats().getTotalDemandValue(), 
                    getDefaultFormats()::kmb, 
                    List.of(Messages.messages().AXIS_HIGH_DEMAND, Messages.messages().AXIS_MEDIUM_DEMAND, Messages.messages().AXIS_LOW_DEMAND)),
            new Axis(
            		Messages.messages().DEMAND_VARIABILITY,
                    ProductsPart::getCombinedDemandVariability, 
                    getDefaultFormats()::percentTwoDecimals, 
                    List.of(Messages.messages().AXIS_HIGH_DEMAND_VARIABILITY, Messages.messages().AXIS_MEDIUM_DEMAND_VARIABILITY, Messages.messages().AXIS_LOW_DEMAND_VARIABILITY)),
            new Axis(
            		Messages.messages().LEAD_TIME_IN_DAYS,
                    p -> p.getCustomersStats().getAverageLeadTime(), 
                    getDefaultFormats()::twoDecimals, 
                    List.of(Messages.messages().AXIS_LONG_LEAD_TIME, Messages.messages().AXIS_MEDIUM_LEAD_TIME, Messages.messages().AXIS_SHORT_LEAD_TIME)), 
            new Axis(
            		Messages.messages().LEAD_TIME_VARIABILITY, 
                    p -> p.getCustomersStats().getRelativeLeadTimeVariability(), 
                    getDefaultFormats()::percentTwoDecimals, 
                    List.of(Messages.messages().AXIS_HIGH_LEAD_TIME_VARIABILITY, Messages.messages().AXIS_MEDIUM_LEAD_TIME_VARIABILITY, Messages.messages().AXIS_LOW_LEAD_TIME_VARIABILITY)),
            new Axis(
            		Messages.messages().SERVICE_LEVEL, 
                    p -> p.getCustomersStats().getAverageServiceLevel(), 
                    getDefaultFormats()::percentTwoDecimals, 
                    List.of(Messages.messages().AXIS_HIGH_SERVICE_LEVEL, Messages.messages().AXIS_MEDIUM_SERVICE_LEVEL, Messages.messages().AXIS_LOW_SERVICE_LEVEL)), 
            new Axis(
            		Messages.messages().INVENTORY_TURNS_YEAR, 
                    p -> p.getAllLocationsStats().getInventoryTurnsPerYear(), 
                    getDefaultFormats()::twoDecimals, 
                    List.of(Messages.messages().AXIS_HIGH_TURNOVER, Messages.messages().AXIS_MEDIUM_TURNOVER, Messages.messages().AXIS_LOW_TURNOVER)), 
            new Axis(
            		Messages.messages().COST+", "+Messages.messages().CURRENCY, 
                    p -> p.getAllLocationsStats().getTotalCost(), 
                    getDefaultFormats()::noDecimals, 
                    List.of(Messages.messages().AXIS_HIGH_COST, Messages.messages().AXIS_MEDIUM_COST, Messages.messages().AXIS_LOW_COST)),
            new Axis(
            		Messages.messages().WEEKLY_FORECAST_ERROR,
                    p -> p.getCustomersStats().getWeeklyAbsoluteForecastError(),  
                    getDefaultFormats()::percent, 
                    List.of(Messages.messages().AXIS_HIGH_WEEKLY_ERROR, Messages.messages().AXIS_MEDIUM_WEEKLY_ERROR, Messages.messages().AXIS_LOW_WEEKLY_ERROR)),
            new Axis(
            		Messages.messages().MONTHLY_FORECAST_ERROR,
                    p -> p.getCustomersStats().getMonthlyAbsoluteForecastError(),  
                    getDefaultFormats()::percent, 
                    List.of(Messages.messages().AXIS_HIGH_MONTHLY_ERROR, Messages.messages().AXIS_MEDIUM_MONTHLY_ERROR, Messages.messages().AXIS_LOW_MONTHLY_ERROR))
    );
    
    /**
     * Two colouring metrics. Both interpolate from red to green over the relative bucket, so the
     * lowest-valued bucket is drawn red and higher buckets move toward green.
     */
    private List<Indicator> indicators = List.of(
            new Indicator(
            		Messages.messages().SERVICE_LEVEL, 
                    p -> p.getCustomersStats().getAverageServiceLevel(), 
                    x -> interpolateColor(x, red, green), 
                    getDefaultFormats()::percentTwoDecimals),
            new Indicator(
            		Messages.messages().INVENTORY_TURNS_YEAR, 
                    p -> p.getAllLocationsStats().getInventoryTurnsPerYear(), 
                    x -> interpolateColor(x, red, green), 
                    getDefaultFormats()::twoDecimals)
    );
    
    /**
     * Number of equal-width buckets the indicator's min-max span is split into; each non-empty
     * bucket becomes a separate point set with its own colour and legend entry.
     */
    private static final int INDICATOR_CATEGORIES_COUNT = 10;

	@Inject private MessageManager messageManager;
	@Inject private IViewUpdaterService viewUpdaterService;
    
    private HorizontalSashForm horizontalSashForm;
    private TableView<SCTwinProduct> productsTableView;
    private Model model;
    private NumericLineChart analysisScatterPlot;
    private MPart mPart;

    /**
     * Averages the monthly and daily relative demand variability, for example 0.2 and 0.4 give
     * 0.3. It is static so the axes field initializer can refer to it as a method reference.
     */
    private static double getCombinedDemandVariability(SCTwinProduct product) {
        return 0.5 * (product.getCustomersStats().getRelativeMonthlyDemandVariability() + product.getCustomersStats().getRelativeDailyDemandVariability());
    }
    
    /**
     * Starts empty so that updatePlot, if run before any model arrives, builds an empty plot
     * instead of failing.
     */
    private List<SCTwinProduct> selectedProducts = Collections.emptyList();
    /**
     * Null means no group filter, so every product in the model is selected.
     */
    private ProductGroup selectedProductGroup;
    /**
     * Field initializers run in declaration order, so axes and indicators are already filled when
     * these defaults are read.
     */
    private Axis selectedXAxis = axes.get(0);
    private Axis selectedYAxis = axes.get(1);
    private Indicator selectedIndicator = indicators.get(0);
    /**
     * Toggled by the categories check item; when true, updatePlot also draws the 3 x 3 grid of
     * category regions behind the points.
     */
    private boolean showCategories;

    /**
     * The ordinal of each constant is used as an index into the sash weights array, so the
     * constant order must match the pane order that createBody passes to HorizontalSashForm: table
     * first, plot second.
     */
    public enum DisplayMode {
        TABLE, PLOT
    }
    
    private ToolBar toolBar;
    private ToolItem productGroupsToolItem;
    private ToolItem xAxisToolItem;
    private ToolItem yAxisToolItem;
    private ToolItem indicatorToolItem;

    /**
     * Runs after injection. It builds the toolbar and body first, because showModel reads toolBar,
     * productsTableView and analysisScatterPlot.
     */
    @PostConstruct
    public void createComposite(Composite parent, MPart mPart) {
        this.mPart = mPart;
        new ToolBarComposite(parent, this::createToolBar, this::createBody);
        // A part opened with a Model as its object shows it at once, without waiting for the next
        // INIT_MODEL message.
        if (mPart.getObject() instanceof Model) {
            Model model = (Model)mPart.getObject();
            showModel(model);
        }
        messageManager.subscribe("INIT_MODEL", this::showModel, true);
    }

    /**
     * The product-group drop-down starts with only the all-products entry and a no-op handler.
     * showModel replaces its values once the model's groups are known.
     */
    private void createToolBar(Composite parent) {
        toolBar = new ToolBar(parent, SWT.HORIZONTAL);
        // Registers TABLE and PLOT as radio items, selects TABLE first, and calls
        // onChartDisplayModeChanged on each switch.
        ToolbarUtils.addRadioItems(
                toolBar, 
                Arrays.asList(DisplayMode.values()), 
                Arrays.asList(
                		Messages.messages().TOOLBAR_TABLE, 
                		Messages.messages().TOOLBAR_PLOT),
                DisplayMode.TABLE,
                this::onChartDisplayModeChanged);
        ToolbarUtils.addSeparator(toolBar);
        productGroupsToolItem = ToolbarUtils.addDropDownItem(
        		toolBar, 
        		Messages.messages().ALL_PRODUCTS, 
        		List.of(Messages.messages().ALL_PRODUCTS), x -> {});
        ToolbarUtils.addSeparator(toolBar);
        // The drop-down values are the Axis objects themselves, with their names as labels, so the
        // handler receives the chosen Axis directly.
        xAxisToolItem = ToolbarUtils.addDropDownItem(toolBar, Messages.messages().X_AXIS+": " + selectedXAxis.name, axes, axes.stream().map(a -> a.name).toList(), this::onXAxisChanged);
        yAxisToolItem = ToolbarUtils.addDropDownItem(toolBar, Messages.messages().Y_AXIS+": " + selectedYAxis.name, axes, axes.stream().map(a -> a.name).toList(), this::onYAxisChanged);
        indicatorToolItem = ToolbarUtils.addDropDownItem(toolBar, Messages.messages().COLOR+": " + selectedIndicator.name, indicators, indicators.stream().map(i -> i.name).toList(), this::onIndicatorChanged);
        ToolbarUtils.addSeparator(toolBar);
        // Stores the new check state before replotting, because updatePlot reads showCategories.
        ToolbarUtils.addCheckItem(toolBar, Messages.messages().TOOLBAR_CATEGORIES, x -> {showCategories = x; updatePlot();}, showCategories);
    }

    /**
     * Gives the whole sash to the chosen pane. For PLOT the weights become {0, 1000}, which
     * collapses the table.
     */
    private void onChartDisplayModeChanged(DisplayMode mode) {
        int [] weights = new int[DisplayMode.values().length];
        weights[mode.ordinal()] = 1000;
        horizontalSashForm.setWeights(weights);
        // Only the plot is rebuilt here; the table already holds its data from setData.
        if (mode == DisplayMode.PLOT) {
            updatePlot();
        }
    }

    /**
     * The chart factory lambda stores the chart in analysisScatterPlot as a side effect. The table
     * is the initial display mode, matching the radio item selected in createToolBar.
     */
    private void createBody(Composite parent) {
        horizontalSashForm = new HorizontalSashForm(
        		parent, this::createTableView, p -> analysisScatterPlot = createLineChart(p));
            onChartDisplayModeChanged(DisplayMode.TABLE);
		}
    
	/**
	 * Defines every table column as an extractor, a header, a width and a formatter. Columns
	 * wrapped in columnsToHideIfActualsIsNotPresent.add are the ones showModel collapses when the
	 * model has no actual inventory.
	 */
	private void createTableView(Composite parent) {
		productsTableView = new TableView<SCTwinProduct>(parent, true, List.of());

		productsTableView.column(p -> p.getName()).name(Messages.messages().PRODUCT).width(200);
		productsTableView.column(p -> p.getIdentifier()).name(Messages.messages().PRODUCT_ID).width(40);
		productsTableView.column(p -> p.getCustomersStats().getAverageServiceLevel())
				.name(Messages.messages().CUSTOMERS_SL).width(100).format(getDefaultFormats()::percentTwoDecimals);
		productsTableView
				.column(p -> AbstractTOCFeature
						.getPercentBlue(p.getAllLocationsStats().getBufferZonesStats()))
				.name(Messages.messages().PERCENT_BLUE_SIM).width(100).format(getDefaultFormats()::percentTwoDecimals);
		productsTableView
				.column(p -> AbstractTOCFeature
						.getPercentBlack(p.getAllLocationsStats().getBufferZonesStats()))
				.name(Messages.messages().PERCENT_BLACK_SIM).width(100).format(getDefaultFormats()::percentTwoDecimals);

		// Each column() call returns the descriptor that is kept here, so its width can be changed
		// later without rebuilding the table.
		columnsToHideIfActualsIsNotPresent.add(productsTableView
				.column(p -> p.getAllLocationsStats().getActualStockOutDaysFraction())
				.name(Messages.messages().PRODUCTS_PART_BLACK_ACT_PERCENT).width(100)
				.format(getDefaultFormats()::percentTwoDecimals));
		// Relates the actual sales-at-risk value to the simulated one through percentage; it is
		// shown with a percent sign format, not as a fraction.
		columnsToHideIfActualsIsNotPresent
				.add(productsTableView
						.column(p -> percentage(p.getCustomersStats().getTotalActualSalesAtRiskValue(),
								p.getCustomersStats().getTotalSalesAtRiskValue()))
						.name(Messages.messages().PRODUCTS_PART_ACT_SIM_SALES_AT_RISK).width(100)
						.format(getDefaultFormats()::percentSign));
		// Same comparison for inventory value: the actual average value against the simulated
		// average value.
		columnsToHideIfActualsIsNotPresent
				.add(productsTableView
						.column(p -> percentage(p.getAllLocationsStats().getAverageActualInventoryValue(),
								p.getAllLocationsStats().getAverageInventoryValue()))
						.name(Messages.messages().PRODUCTS_PART_ACT_SIM_INV_VALUE).width(100)
						.format(getDefaultFormats()::percentSign));
		productsTableView.column(p -> p.getAllLocationsStats().getAverageStockOnHand())
				.name(Messages.messages().PRODUCTS_PART_AVG_INV_UNITS).width(100).format(getDefaultFormats()::kmb);
		productsTableView.column(p -> p.getAllLocationsStats().getAverageInventoryValue())
				.name(Messages.messages().PRODUCTS_PART_AVG_INV_VALUE + ", " + Messages.messages().CURRENCY).width(100)
				.format(getDefaultFormats()::kmb);
		productsTableView.column(p -> p.getAllLocationsStats().getAverageStockOnOrder())
				.name(Messages.messages().PRODUCTS_PART_AVG_INV_ON_ORDER_UNITS).width(100)
				.format(getDefaultFormats()::kmb);
		productsTableView
				.column(p -> p.getAllLocationsStats().getAverageInventoryOnOrderValue())
				.name(Messages.messages().PRODUCTS_PART_AVG_INV_ON_ORDER_VALUE + ", " + Messages.messages().CURRENCY).width(100)
				.format(getDefaultFormats()::kmb);

		columnsToHideIfActualsIsNotPresent
				.add(productsTableView.column(p -> p.getAllLocationsStats().getAverageActualStockOnHand())
						.name(Messages.messages().PRODUCTS_PART_AVG_ACT_INV_UNITS).width(100)
						.format(getDefaultFormats()::kmb));
		columnsToHideIfActualsIsNotPresent
				.add(productsTableView.column(p -> p.getAllLocationsStats().getAverageActualInventoryValue())
						.name(Messages.messages().PRODUCTS_PART_AVG_ACT_INV_VALUE + ", " + Messages.messages().CURRENCY).width(100)
						.format(getDefaultFormats()::kmb));

		productsTableView.column(p -> p.getAllLocationsStats().getTotalSoldUnits())
				.name(Messages.messages().PRODUCTS_PART_TOTAL_SALES_UNITS).width(100).format(getDefaultFormats()::kmb);
		productsTableView.column(p -> p.getAllLocationsStats().getTotalSalesValue())
				.name(Messages.messages().PRODUCTS_PART_TOTAL_SALES_VALUE + ", " + Messages.messages().CURRENCY).width(100)
				.format(getDefaultFormats()::kmb);
		productsTableView.column(p -> p.getAllLocationsStats().getTotalSalesAtRiskValue())
				.name(Messages.messages().PRODUCTS_PART_SALES_AT_RISK + ", " + Messages.messages().CURRENCY).width(100)
				.format(getDefaultFormats()::kmb);
		columnsToHideIfActualsIsNotPresent.add(productsTableView
				.column(p -> p.getAllLocationsStats().getTotalActualSalesAtRiskValue())
				.name(Messages.messages().PRODUCTS_PART_ACT_SALES_AT_RISK + ", " + Messages.messages().CURRENCY).width(100)
				.format(getDefaultFormats()::kmb));
		// Sales at risk as a share of total sales, computed with zidz over the two all-locations
		// totals.
		productsTableView
				.column(p -> zidz(p.getAllLocationsStats().getTotalSalesAtRiskValue(),
						p.getAllLocationsStats().getTotalSalesValue()))
				.name(Messages.messages().PRODUCTS_PART_SALES_AT_RISK_PERCENT).width(100).format(getDefaultFormats()::percent);
		// The actual sales at risk are divided by the simulated total sales value, because no
		// actual sales total is used here.
		columnsToHideIfActualsIsNotPresent.add(productsTableView
				.column(p -> zidz(p.getAllLocationsStats().getTotalActualSalesAtRiskValue(),
						p.getAllLocationsStats().getTotalSalesValue()))
				.name(Messages.messages().PRODUCTS_PART_ACT_SALES_AT_RISK_PERCENT).width(100).format(getDefaultFormats()::percent));
		productsTableView.column(p -> p.getAllLocationsStats().getTotalUnsatisfiedDemandValue())
				.name(Messages.messages().PRODUCTS_PART_LOST_SALES + ", " + Messages.messages().CURRENCY).width(100)
				.format(getDefaultFormats()::kmb);
		productsTableView.column(p -> p.getAllLocationsStats().getTotalUnsatisfiedDemand())
				.name(Messages.messages().PRODUCTS_PART_LOST_SALES_UNITS).width(100).format(getDefaultFormats()::kmb);

		productsTableView.column(p -> p.getCustomersStats().getTotalForecastUnits())
				.name(Messages.messages().PRODUCTS_PART_TOTAL_FORECAST_UNITS).width(100).format(getDefaultFormats()::kmb);
		productsTableView.column(p -> p.getCustomersStats().getTotalDemandUnits())
				.name(Messages.messages().PRODUCTS_PART_TOTAL_DEMAND_UNITS).width(100).format(getDefaultFormats()::kmb);
		// Forecast error is demand minus forecast over forecast. Demand 110 and forecast 100 pass
		// 10 and 100 to zidz.
		productsTableView
				.column(p -> zidz(p.getCustomersStats().getTotalDemandUnits() - p.getCustomersStats().getTotalForecastUnits(),
						p.getCustomersStats().getTotalForecastUnits()))
				.name(Messages.messages().PRODUCTS_PART_TOTAL_FORECAST_ERROR).width(100).format(getDefaultFormats()::percent);
		productsTableView.column(p -> p.getCustomersStats().getTotalDemandValue())
				.name(Messages.messages().PRODUCTS_PART_TOTAL_DEMAND_VALUE + ", " + Messages.messages().CURRENCY).width(100)
				.format(getDefaultFormats()::kmb);

		productsTableView.column(p -> p.getCustomersStats().getRelativeMonthlyDemandVariability())
				.name(Messages.messages().PRODUCTS_PART_MONTHLY_DEMAND_VARIABILIT).width(100)
				.format(getDefaultFormats()::percent);
		productsTableView.column(p -> p.getCustomersStats().getRelativeDailyDemandVariability())
				.name(Messages.messages().PRODUCTS_PART_DAILY_DEMAND_VARIABILITY).width(100).format(getDefaultFormats()::percent);

		productsTableView.column(p -> p.getCustomersStats().getWeeklyAbsoluteForecastError())
				.name(Messages.messages().PRODUCTS_PART_WEEKLY_FORECAST_ERROR).width(100)
				.format(getDefaultFormats()::percent);
		productsTableView.column(p -> p.getCustomersStats().getMonthlyAbsoluteForecastError())
				.name(Messages.messages().PRODUCTS_PART_MONTHLY_FORECAST_ERROR).width(100)
				.format(getDefaultFormats()::percent);

		productsTableView.column(p -> p.getCustomersStats().getAverageAccumulatedCostPerUnit())
				.name(Messages.messages().PRODUCTS_PART_ACCUMULATED_COST_PER_UNIT + ", " + Messages.messages().CURRENCY).width(100)
				.format(getDefaultFormats()::twoDecimals);

		// Lists the names of the groups the product belongs to; this is plain text, so no
		// formatter is set.
		productsTableView.column(p -> p.getProductGroupNames()).name(Messages.messages().PRODUCTS_PART_GROUPS).width(200);

		// Double-clicking a row opens the same product detail part as a double-click on a plot
		// point.
		productsTableView.addDoubleClickHandler((x, e) -> showProduct(x));
		// Registers the table with the stats updater of the view-updater service.
		viewUpdaterService.getStatsUpdater().addView(productsTableView);
	}
	
	/**
	 * Opens ProductPart in the central part stack with the given product as its input.
	 */
	private void showProduct(SCTwinProduct product) {
		centralPartstackUtils.showPart(ProductPart.class, product);
	}

    /**
     * The 50-pixel left margin leaves room for the Y-axis labels. Both axis titles are made
     * visible because updatePlot sets them to the chosen axis names.
     */
    private NumericLineChart createLineChart(Composite parent) {
        NumericLineChart result = Charts.lineNumeric(parent);
        result.setLeftMargin(50);
        result.getXAxis().setTitleVisible(true);
        result.getYAxis().setTitleVisible(true);
        // The redraw callback is paired with parent::isDisposed, so the updater can tell when the
        // chart's widget is gone.
        viewUpdaterService.getStatsUpdater().addView(result::redraw, parent::isDisposed);
        return result;
    }
    
    /**
     * Accepts a null model, which empties the group drop-down and the table. A new model always
     * starts with no group filter.
     */
    private void showModel(Model model) {
        this.model = model;
        selectedProducts = Collections.emptyList();
        selectedProductGroup = null;
        // Removes the point and region sets that belong to the previous model before anything is
        // rebuilt.
        analysisScatterPlot.getVisualSetContainer().clear();
        if (model != null) {
            // Puts a null entry in front of the model's groups; that null is shown as the
            // all-products label and, when chosen, clears the filter in onProductGroupChanged.
            List<ProductGroup> productGroupsList = Utils.union(Collections.singletonList(null), model.getProductGroups());
            ToolbarUtils.setDropDownValues(
                    toolBar, 
                    productGroupsToolItem, 
                    productGroupsList, 
                    productGroupsList.stream().map(pg -> pg == null ? Messages.messages().ALL_PRODUCTS : pg.getName()).collect(Collectors.toList()), 
                    this::onProductGroupChanged
            );
            
            // Actual columns are collapsed only when none of the three location types (customers,
            // DCs, plants) has actual inventory. If any one has it, all of them are restored to
            // their creation width of 100.
            if (!model.isActualInventoryForCustomers() && !model.isActualInventoryForDCs() && !model.isActualInventoryForPlants()) {
            	columnsToHideIfActualsIsNotPresent.forEach(e -> e.width(0));
            } else {
            	columnsToHideIfActualsIsNotPresent.forEach(e -> e.width(100));
            }
        } else {
            // With no model, the drop-down gets no values and a no-op handler, so no stale group
            // can be chosen.
            ToolbarUtils.setDropDownValues(
                    toolBar, 
                    productGroupsToolItem, 
                    Collections.emptyList(), 
                    Collections.emptyList(), 
                    x -> {}
            );
        }
        // Refreshes the product list first, because updatePlot reads selectedProducts.
        updateSelectedProductAtLocations();
        updatePlot();
    }

    /**
     * Rebuilds selectedProducts from the model's product graph keys, puts them in the table and
     * shows the count in the part label. With no model, the table is emptied and the label has no
     * count.
     */
    private void updateSelectedProductAtLocations() {
        if (model != null) {
            // The group filter is a membership test on the group's products. Keys that are not
            // SCTwinProduct are dropped, since the table and the plot extractors need that type.
            selectedProducts = model.getProductGraphs().keySet().stream()
                    .filter(p -> selectedProductGroup == null || selectedProductGroup.getProducts().contains(p))
                    .filter(SCTwinProduct.class::isInstance)
                    .map(SCTwinProduct.class::cast)
                    .toList();
            productsTableView.setData(selectedProducts);
            // The label is the product count, formatted without decimals, followed by the
            // localized products word; for 42 products it starts with "42".
            mPart.setLabel(getDefaultFormats().noDecimals(selectedProducts.size())+" "+Messages.messages().PRODUCTS);
        } else {
        	productsTableView.setData(Collections.emptyList());
            mPart.setLabel(Messages.messages().PRODUCTS);
            updatePlot();
        }
    }
    
    /**
     * Updates the drop-down text before filtering; null selects the all-products entry.
     */
    private void onProductGroupChanged(ProductGroup selectedGroup) {
        productGroupsToolItem.setText(selectedGroup == null ? Messages.messages().ALL_PRODUCTS : selectedGroup.getName());
        selectedProductGroup = selectedGroup;
        updateSelectedProductAtLocations();
        updatePlot();
    }
    
    /**
     * Only the plot depends on the axis choice, so the table is left unchanged.
     */
    private void onXAxisChanged(Axis axis) {
        selectedXAxis = axis;
        xAxisToolItem.setText(Messages.messages().X_AXIS+": " + selectedXAxis.name);
        updatePlot();
    }
    
    private void onYAxisChanged(Axis axis) {
        selectedYAxis = axis;
        yAxisToolItem.setText(Messages.messages().Y_AXIS+": " + selectedYAxis.name);
        updatePlot();
    }
    
    /**
     * The indicator decides both the bucketing and the point colours, so the whole plot is
     * rebuilt.
     */
    private void onIndicatorChanged(Indicator indicator) {
        selectedIndicator = indicator;
        indicatorToolItem.setText(Messages.messages().COLOR+": " + selectedIndicator.name);
        updatePlot();
    }

    /**
     * Rebuilds all plot content from the current selection fields: it reads the values for the
     * chosen axes and indicator, optionally draws category regions, adds one point set per
     * indicator bucket, then sets axis titles, formats and ranges and redraws.
     */
    private void updatePlot() {
        analysisScatterPlot.getVisualSetContainer().clear();
        // Keys are unique because selectedProducts comes from a key set. Collectors.toMap rejects
        // null values, so each extractor must return a non-null Double.
        Map<SCTwinProduct, Double> xAxisValues = selectedProducts.stream().collect(Collectors.toMap(x -> x, selectedXAxis.valueExtractor::apply));
        Map<SCTwinProduct, Double> yAxisValues = selectedProducts.stream().collect(Collectors.toMap(x -> x, selectedYAxis.valueExtractor::apply));
        Map<SCTwinProduct, Double> indicatorValues = selectedProducts.stream().collect(Collectors.toMap(x -> x, selectedIndicator.valueExtractor::apply));
        // For an empty product list these statistics report a min of positive infinity and a max
        // of negative infinity, which setValidDisplayRange replaces.
        DoubleSummaryStatistics xAxisStats = xAxisValues.values().stream().mapToDouble(x -> x).summaryStatistics();
        DoubleSummaryStatistics yAxisStats = yAxisValues.values().stream().mapToDouble(x -> x).summaryStatistics();
        DoubleSummaryStatistics indicatorStats = indicatorValues.values().stream().mapToDouble(x -> x).summaryStatistics();
        // Groups products by bucket index 0 to 9; empty buckets get no key, so they produce no
        // point set and no legend entry.
        Map<Integer, List<SCTwinProduct>> indicatorCategories = selectedProducts.stream()
              .collect(Collectors.groupingBy(p -> getCategory(selectedIndicator.valueExtractor.apply(p), indicatorStats)));
        if (showCategories) {
            // Two semi-transparent greys, chosen per region so that neighbouring category cells
            // can differ in shade.
            List<Color> colors = List.of(addTransparency(whiteSmoke.darker(), 0.5), addTransparency(lightGrey, 0.5));
            Categorization<SCTwinProduct, String> xAxisCategories = new Categorization<>(selectedProducts, selectedXAxis.categories, selectedXAxis.valueExtractor);
            Categorization<SCTwinProduct, String> yAxisCategories = new Categorization<>(selectedProducts, selectedYAxis.categories, selectedYAxis.valueExtractor);
            // Every X category is paired with every Y category; with three labels per axis this
            // gives nine regions.
            List<Pair<String, String>> xyCategoryPairs = selectedXAxis.categories.stream().flatMap(x -> selectedYAxis.categories.stream().map(y -> new Pair<>(x, y))).collect(Collectors.toList());
            // Each region spans the X category's min and max values horizontally and the Y
            // category's min and max values vertically, as reported by the two Categorization
            // objects.
            analysisScatterPlot.getVisualSetContainer().addVisualSet(new RangeRegionVisualSet<Pair<String, String>, Object>(Messages.messages().TOOLBAR_CATEGORIES, () -> xyCategoryPairs, p -> xAxisCategories.getMinCategoryValue(p.first), p -> xAxisCategories.getMaxCategoryValue(p.first))
                .setMinValue(p -> yAxisCategories.getMinCategoryValue(p.second))
                .setMaxValue(p -> yAxisCategories.getMaxCategoryValue(p.second))
                .setBackgroundColor(p -> colors.get((selectedXAxis.categories.indexOf(p.first) + selectedYAxis.categories.indexOf(p.second) % 2) % 2))
                .setLabelText(LabelSide.MIDDLE_CENTER, 
                    pl -> getCategoryStatsLabel(pl, xAxisCategories, yAxisCategories),
                    p -> 11.0, p -> black)
                    .setUpdatePolicy(VisualSet.UpdatePolicy.MANUAL)
                    );
        }
        
        // Turns each bucket into a labelled point set. With an indicator min of 0.5 and max of
        // 1.0, bucket 3 gives a relative value of 0.3 and a legend range of 0.65 - 0.70, coloured
        // by the colour mapping at 0.3.
        indicatorCategories.forEach((category, productsAtLocation) -> {
            double relativeCategory = category.intValue() / (double)INDICATOR_CATEGORIES_COUNT;
            double categoryMinValue = indicatorStats.getMin() + relativeCategory * (indicatorStats.getMax() - indicatorStats.getMin());
            double categoryMaxValue = indicatorStats.getMin() + (relativeCategory + 1.0 / INDICATOR_CATEGORIES_COUNT) * (indicatorStats.getMax() - indicatorStats.getMin());
            Color color = selectedIndicator.colorMapping.apply(relativeCategory);
            analysisScatterPlot.getVisualSetContainer().addVisualSet(
                  new PointsVisualSet<>(
                        selectedIndicator.valueFormatter.apply(categoryMinValue)+" - "+selectedIndicator.valueFormatter.apply(categoryMaxValue), 
                        () -> productsAtLocation, 
                        selectedXAxis.valueExtractor::apply, 
                        selectedYAxis.valueExtractor::apply)
                  .setTooltipText(pl -> pl.getName())
                  .setPointSize(x -> 6.0)
                  .setFillColor(color)
                  .setBorderColor(null)
                  .addMousePressedHandler((prod, e) -> onMousePressed(prod, e))
                  .setUpdatePolicy(VisualSet.UpdatePolicy.MANUAL)
               );
        });
        analysisScatterPlot.getXAxis().setTitle(selectedXAxis.name);
        analysisScatterPlot.getXAxis().setLabelsFormat(selectedXAxis.valueFormatter);
        
        // The X range is set explicitly and sanitized. The Y axis below is given the raw min and
        // max and left to auto-adjust.
        setValidDisplayRange(xAxisStats);
        
        analysisScatterPlot.getYAxis().setTitle(selectedYAxis.name);
        analysisScatterPlot.getYAxis().setLabelsFormat(selectedYAxis.valueFormatter);
        analysisScatterPlot.getYAxis().setDisplayedRangeMaxValueAutoAdjustmentEnabled(true);
        analysisScatterPlot.getYAxis().setDisplayedRangeMinValueAutoAdjustmentEnabled(true);
        analysisScatterPlot.getYAxis().setMinValue(yAxisStats.getMin());
        analysisScatterPlot.getYAxis().setMaxValue(yAxisStats.getMax());
        
        analysisScatterPlot.redraw();
    }
    
    /**
     * Here we make sure that the X axis has a non-zero width, both not NaN and not infinite bounds.
     */
    private void setValidDisplayRange(DoubleSummaryStatistics xAxisStats) {
        // An empty product list gives an infinite minimum, which falls back to 0.
        double minX = xAxisStats.getMin();
        if (Double.isInfinite(minX)||Double.isNaN(minX)) minX = 0.0;
        
        double maxX = xAxisStats.getMax();
        // An empty list gives an infinite maximum, which falls back to 365, so the empty axis
        // spans 0 to 365.
        if (Double.isInfinite(maxX)||Double.isNaN(maxX)) maxX = 365.0;
        
        // When all products share one X value, for example 5, the range becomes 5 to 6, so the
        // axis never has zero width.
        if (minX >= maxX) maxX = minX + 1;
        
        analysisScatterPlot.getXAxis().setDisplayedRange(minX, maxX);
    }
    
    /**
     * Counts the selected products whose X and Y categories both match the given pair. The label
     * always has the two category names; it adds the count, that count's share of all selected
     * products and the average indicator value only when at least one product matches.
     */
    private String getCategoryStatsLabel(Pair<String, String> category, Categorization<SCTwinProduct, String> xAxisCategories, Categorization<SCTwinProduct, String> yAxisCategories) {
        DoubleSummaryStatistics stats = selectedProducts.stream()
                .filter(pl -> category.first.equals(xAxisCategories.getElementsToCategories().get(pl)))
                .filter(pl -> category.second.equals(yAxisCategories.getElementsToCategories().get(pl)))
                .mapToDouble(pl -> selectedIndicator.valueExtractor.apply(pl)).summaryStatistics();
        String result = category.first + NEW_LINE + category.second;
        if (stats.getCount() > 0) {
            // The share comes from zidz over the matching count and the selected count; 12 matches
            // out of 48 selected pass 12 and 48 to it.
            result += NEW_LINE + getDefaultFormats().noDecimals(stats.getCount())+" "+Messages.messages().PROD_LOCS+"(" + getDefaultFormats().percent(zidz(stats.getCount(), selectedProducts.size())) + " "+Messages.messages().PRODUCTS_PART_OF_ALL+")" + 
                                NEW_LINE + Messages.messages().PRODUCTS_PART_AVERAGE+" " + selectedIndicator.name + ": " + 
                                selectedIndicator.valueFormatter.apply(stats.getAverage());
        }
        return result;
    }
    
    /**
     * Positions the value within the min-max span through xidz (with 1.0 as its third argument),
     * scales by 10 and floors. A position of 1.0 at the maximum would give 10, so Math.min keeps
     * it in the top bucket, 9.
     */
    private int getCategory(double value, DoubleSummaryStatistics stats) {
        return Math.min(INDICATOR_CATEGORIES_COUNT - 1, (int)Math.floor(INDICATOR_CATEGORIES_COUNT * xidz(value - stats.getMin(), stats.getMax() - stats.getMin(), 1.0)));
    }

    /**
     * A click count of at least 2 opens the product detail part; single clicks are ignored.
     */
    private void onMousePressed(SCTwinProduct product, MouseEvent event) {
        if (event.getClickCount() >= 2) {
            showProduct(product);
        }
    }
	
}
