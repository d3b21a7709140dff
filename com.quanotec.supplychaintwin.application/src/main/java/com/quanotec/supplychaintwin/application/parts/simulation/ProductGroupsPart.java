/*
 * Shows the primary product groups of a simulation model either as a wide statistics table or as a
 * scatter plot, switched by radio items in a toolbar. A model arrives at construction from the
 * part object and later through the "INIT_MODEL" subscription; showModel stores the groups in
 * productGroups, fills the table and calls updatePlot. updatePlot rebuilds every chart layer from
 * productGroups and the current X axis, Y axis, colour indicator and category toggle, which the
 * toolbar handlers change before each redraw. Points are grouped into ten colour buckets by
 * indicator value. When categories are on, a grid of shaded labelled regions sits behind the
 * points.
 */
package com.quanotec.supplychaintwin.application.parts.simulation;

import static com.quanotec.supplychaintwin.application.utils.MathUtils.percentage;
import static com.quanotec.supplychaintwin.common.localization.Messages.messages;
import static com.quanotec.utils.Colors.addTransparency;
import static com.quanotec.utils.Colors.black;
import static com.quanotec.utils.Colors.green;
import static com.quanotec.utils.Colors.interpolateColor;
import static com.quanotec.utils.Colors.lightGrey;
import static com.quanotec.utils.Colors.red;
import static com.quanotec.utils.Colors.whiteSmoke;
import static com.quanotec.utils.Utils.xidz;
import static com.quanotec.utils.Utils.zidz;
import static com.quanotec.utils.format.Formats.getDefaultFormats;
import static com.calnemex.supplychainlibrary.AbstractTOCFeature.getPercentBlack;
import static com.calnemex.supplychainlibrary.AbstractTOCFeature.getPercentBlue;
import static java.lang.Math.min;

import com.quanotec.charts.NumericLineChart;
import com.quanotec.charts.swt.Charts;
import com.quanotec.desktop.ui.views.HorizontalSashForm;
import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.desktop.ui.views.TableViewerColumnDescriptor;
import com.quanotec.desktop.ui.views.ToolBarComposite;
import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.supplychainlibrary.core.Categorization;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.location.ProductGroup;
import com.quanotec.utils.Pair;
import com.quanotec.utils.format.Formats;
import com.quanotec.viewupdater.service.IViewUpdaterService;
import com.quanotec.visualsets.PointsVisualSet;
import com.quanotec.visualsets.RangeRegionVisualSet;
import com.quanotec.visualsets.VisualSet;
import com.quanotec.visualsets.utils.LabelSide;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.DoubleSummaryStatistics;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class ProductGroupsPart {
    /**
     * Number of equal-width indicator buckets; getCategory returns 0..9 and updatePlot divides a
     * bucket index by this to get its 0..1 colour position and legend range.
     */
    private static final int INDICATOR_CATEGORIES_COUNT = 10;

    /**
     * Ordinals index the sash weight array in onChartDisplayModeChanged, so the constant order
     * must match the pane order in createBody: table first, plot second.
     */
    public enum DisplayMode {
        TABLE, PLOT
    }

    /**
     * Shared by the table, updatePlot and getCategoryStatsLabel; replaced wholesale by showModel,
     * and empty until a model arrives so updatePlot can still run.
     */
    private List<ProductGroup> productGroups = Collections.emptyList();
    /**
     * Filled once in createTableView with the columns for actual-inventory figures; showModel sets
     * their width to 0 or 100 depending on whether the model has any actual inventory.
     */
    private List<TableViewerColumnDescriptor<ProductGroup, Double>> columnsToHideIfActualsIsNotPresent = new ArrayList<>();

    /**
     * A selectable plot axis: its title, how to read a group's value, how to format tick labels,
     * and the ordered category labels that feed Categorization when the category grid is shown.
     */
    private class Axis {
        String name;
        Function<ProductGroup, Double> valueExtractor;
        Function<Double, String> valueFormatter;
        /**
         * Each axis defined below has exactly three labels, so the category grid is always 3 by 3.
         */
        List<String> categories;

        Axis(String name, Function<ProductGroup, Double> valueExtractor, Function<Double, String> valueFormatter, List<String> categories) {
            this.name = name;
            this.valueExtractor = valueExtractor;
            this.valueFormatter = valueFormatter;
            this.categories = categories;
        }
    }

    /**
     * A selectable point colouring: colorMapping receives a bucket position from 0 to 1, not the
     * raw value, and valueFormatter builds the legend range text.
     */
    private class Indicator {
        String name;
        Function<ProductGroup, Double> valueExtractor;
        Function<Double, Color> colorMapping;
        Function<Double, String> valueFormatter;

        Indicator(String name, Function<ProductGroup, Double> valueExtractor, Function<Double, Color> colorMapping, Function<Double, String> valueFormatter) {
            this.name = name;
            this.valueExtractor = valueExtractor;
            this.colorMapping = colorMapping;
            this.valueFormatter = valueFormatter;
        }
    }

    /**
     * Built in field-initializer order, before the default selections further down that read
     * axes.get(0) and axes.get(1); moving those defaults above this list would fail during
     * construction.
     */
    private List<Axis> axes = List.of(
            new Axis(
                    messages().AVERAGE_INV_VALUE + ", " + messages().CURRENCY,
                    p -> p.getAllLocationsStats().getAverageInventoryValue(),
                    getDefaultFormats()::kmb,
                    List.of(messages().AXIS_HIGH_INV_VALUE, messages().AXIS_MEDIUM_INV_VALUE, messages().AXIS_LOW_INV_VALUE)),
            new Axis(
                    messages().AVERAGE_ACTUAL_INV_VALUE + ", " + messages().CURRENCY,
                    p -> p.getAllLocationsStats().getAverageActualInventoryValue(),
                    getDefaultFormats()::kmb,
                    List.of(messages().AXIS_HIGH_ACT_INV_VALUE, messages().AXIS_MEDIUM_ACT_INV_VALUE, messages().AXIS_LOW_ACT_INV_VALUE)),
            new Axis(
                    messages().DEMAND_IN_UNITS,
                    p -> p.getCustomersStats().getTotalDemandUnits(),
                    getDefaultFormats()::noDecimals,
                    List.of(messages().AXIS_HIGH_DEMAND, messages().AXIS_MEDIUM_DEMAND, messages().AXIS_LOW_DEMAND)),
            new Axis(
                    messages().DEMAND_VALUE + ", " + messages().CURRENCY,
                    p -> p.getCustomersStats().getTotalDemandValue(),
                    getDefaultFormats()::kmb,
                    List.of(messages().AXIS_HIGH_DEMAND, messages().AXIS_MEDIUM_DEMAND, messages().AXIS_LOW_DEMAND)),
            new Axis(
                    messages().PRODUCT_GROUPS_SALES_VALUE + ", " + messages().CURRENCY,
                    p -> p.getAllLocationsStats().getTotalSalesValue(),
                    getDefaultFormats()::kmb,
                    List.of(messages().PRODUCT_GROUPS_AXIS_TOP_SALES, messages().PRODUCT_GROUPS_AXIS_MEDIUM_SALES, messages().PRODUCT_GROUPS_AXIS_LOW_SALES)),
            new Axis(
                    messages().DEMAND_VARIABILITY,
                    ProductGroupsPart::getCombinedDemandVariability,
                    getDefaultFormats()::percentTwoDecimals,
                    List.of(messages().AXIS_HIGH_DEMAND_VARIABILITY, messages().AXIS_MEDIUM_DEMAND_VARIABILITY, messages().AXIS_LOW_DEMAND_VARIABILITY)),
            new Axis(
                    messages().LEAD_TIME_IN_DAYS,
                    p -> p.getCustomersStats().getAverageLeadTime(),
                    getDefaultFormats()::twoDecimals,
                    List.of(messages().AXIS_LONG_LEAD_TIME, messages().AXIS_MEDIUM_LEAD_TIME, messages().AXIS_SHORT_LEAD_TIME)),
            new Axis(
                    messages().LEAD_TIME_VARIABILITY,
                    p -> p.getCustomersStats().getRelativeLeadTimeVariability(),
                    getDefaultFormats()::percentTwoDecimals,
                    List.of(messages().LEAD_TIME_VARIABILITY, messages().AXIS_MEDIUM_LEAD_TIME_VARIABILITY, messages().AXIS_LOW_LEAD_TIME_VARIABILITY)),
            new Axis(
                    messages().SERVICE_LEVEL,
                    p -> p.getCustomersStats().getAverageServiceLevel(),
                    getDefaultFormats()::percentTwoDecimals,
                    List.of(messages().AXIS_HIGH_SERVICE_LEVEL, messages().AXIS_MEDIUM_SERVICE_LEVEL, messages().AXIS_LOW_SERVICE_LEVEL)),
            new Axis(
                    messages().INVENTORY_TURNS_YEAR,
                    p -> p.getAllLocationsStats().getInventoryTurnsPerYear(),
                    getDefaultFormats()::twoDecimals,
                    List.of(messages().AXIS_HIGH_TURNOVER, messages().AXIS_MEDIUM_TURNOVER, messages().AXIS_LOW_TURNOVER)),
            new Axis(
                    messages().COST + ", " + messages().CURRENCY,
                    p -> p.getAllLocationsStats().getTotalCost(),
                    getDefaultFormats()::noDecimals,
                    List.of(messages().AXIS_HIGH_COST, messages().AXIS_MEDIUM_COST, messages().AXIS_LOW_COST)),
            new Axis(
                    messages().WEEKLY_FORECAST_ERROR,
                    p -> p.getCustomersStats().getWeeklyAbsoluteForecastError(),
                    getDefaultFormats()::percent,
                    List.of(messages().AXIS_HIGH_WEEKLY_ERROR, messages().AXIS_MEDIUM_WEEKLY_ERROR, messages().AXIS_LOW_WEEKLY_ERROR)),
            new Axis(
                    messages().PRODUCT_GROUPS_ACCUMULATED_COST_PER_UNIT + ", " + messages().CURRENCY,
                    p -> p.getAllLocationsStats().getAverageAccumulatedCostPerUnit(),
                    getDefaultFormats()::twoDecimals,
                    List.of(messages().AXIS_HIGH_COST, messages().AXIS_MEDIUM_COST, messages().AXIS_LOW_COST))
    );

    /**
     * Both indicators map bucket position 0 to red and 1 to green, so the lowest service level or
     * turns bucket is red and the highest is green.
     */
    private List<Indicator> indicators = List.of(
            new Indicator(
                    messages().SERVICE_LEVEL,
                    p -> p.getCustomersStats().getAverageServiceLevel(),
                    x -> interpolateColor(x, red, green),
                    getDefaultFormats()::percentTwoDecimals
            ),
            new Indicator(
                    messages().INVENTORY_TURNS_YEAR,
                    p -> p.getAllLocationsStats().getInventoryTurnsPerYear(),
                    x -> interpolateColor(x, red, green),
                    getDefaultFormats()::twoDecimals
            )
    );

    @Inject
    private MessageManager messageManager;
    @Inject
    private IViewUpdaterService viewUpdaterService;
    /**
     * Created inside createBody; showModel and updatePlot dereference these widgets, so they must
     * exist before any model is shown.
     */
    private HorizontalSashForm horizontalSashForm;
    private TableView<ProductGroup> productGroupsTableView;
    private NumericLineChart analysisScatterPlot;

    /**
     * Mean of the monthly and daily relative variabilities, e.g. 0.4 and 0.2 give 0.5 × 0.6 = 0.3.
     */
    private static double getCombinedDemandVariability(ProductGroup p) {
        return .5 * (p.getCustomersStats().getRelativeMonthlyDemandVariability() + p.getCustomersStats().getRelativeDailyDemandVariability());
    }

    /**
     * Initial plot is average inventory value against average actual inventory value, coloured by
     * service level.
     */
    private Axis selectedXAxis = axes.get(0);
    private Axis selectedYAxis = axes.get(1);
    private Indicator selectedIndicator = indicators.get(0);
    /**
     * Category grid is off by default, matching the initial state passed to the check item.
     */
    private boolean showCategories;

    /**
     * The drop-down items are kept so their text can be rewritten to show the current choice.
     */
    private ToolBar toolBar;
    private ToolItem xAxisToolItem;
    private ToolItem yAxisToolItem;
    private ToolItem indicatorToolItem;

    @PostConstruct
    public void createComposite(Composite parent, MPart part) {
        // The toolbar and body callbacks passed here create the table and chart that showModel
        // fills, so this has to come before the first showModel call.
        new ToolBarComposite(parent, this::createToolBar, this::createBody);
        Object object = part.getObject();
        if (object instanceof Model modelOfMPart) {
            showModel(modelOfMPart);
        }
        // Later models replace the displayed one through the same showModel path.
        messageManager.subscribe("INIT_MODEL", this::showModel, true);
    }

    private void createToolBar(Composite parent) {
        toolBar = new ToolBar(parent, SWT.HORIZONTAL);
        // Default TABLE here matches the initial onChartDisplayModeChanged call in createBody, so
        // the checked radio and the visible pane agree.
        ToolbarUtils.addRadioItems(
                toolBar,
                Arrays.asList(DisplayMode.values()),
                List.of(messages().TOOLBAR_TABLE, messages().TOOLBAR_PLOT),
                DisplayMode.TABLE,
                (this::onChartDisplayModeChanged));
        ToolbarUtils.addSeparator(toolBar);
        ToolbarUtils.addSeparator(toolBar);
        // X and Y offer the same axis list, so both may be set to the same metric.
        xAxisToolItem = ToolbarUtils
                .addDropDownItem(toolBar, messages().X_AXIS + ": " + selectedXAxis.name,
                        axes,
                        axes.stream().map(a -> a.name).toList(),
                        this::onXAxisChanged);
        yAxisToolItem = ToolbarUtils
                .addDropDownItem(toolBar, messages().Y_AXIS + ": " + selectedYAxis.name,
                        axes,
                        axes.stream().map(a -> a.name).toList(),
                        this::onYAxisChanged);
        indicatorToolItem = ToolbarUtils
                .addDropDownItem(toolBar,
                        messages().COLOR + ": " + selectedIndicator.name,
                        indicators,
                        indicators.stream().map(i -> i.name).toList(),
                        this::onIndicatorChanged);
        ToolbarUtils.addSeparator(toolBar);
        // Toggling only flips the flag and rebuilds the plot; the grid is recomputed from current
        // data each time.
        ToolbarUtils
                .addCheckItem(toolBar, messages().TOOLBAR_CATEGORIES, (x) -> {
                    showCategories = x;
                    updatePlot();
                }, showCategories);
    }

    /**
     * Gives the chosen pane all the weight and the other zero, e.g. PLOT yields [0, 1000], so only
     * one pane is visible.
     */
    private void onChartDisplayModeChanged(DisplayMode mode) {
        int[] weights = new int[DisplayMode.values().length];
        weights[mode.ordinal()] = 1000;
        horizontalSashForm.setWeights(weights);
        // The plot is refreshed on switching to it, so changes made while the table was showing
        // appear.
        if (mode == DisplayMode.PLOT) {
            updatePlot();
        }
    }

    private void createBody(Composite parent) {
        // Pane order here, table then chart, is what DisplayMode ordinals rely on.
        horizontalSashForm = new HorizontalSashForm(
                parent,
                this::createTableView,
                p -> analysisScatterPlot = createLineChart(p)
        );
        onChartDisplayModeChanged(DisplayMode.TABLE);
    }

    private void createTableView(Composite parent) {
        // Starts empty; showModel supplies rows through setData.
        productGroupsTableView = new TableView<>(parent, true, Collections.emptyList());
        productGroupsTableView.column((p) -> p.getName())
                .name(messages().PRODUCT_GROUPS_GROUP_NAME)
                .width(200);
        // The count is cast to double so this column uses the same Double formatting as the
        // others.
        productGroupsTableView.column((p) -> (double) p.getProducts().size())
                .name(messages().PRODUCT_GROUPS_PRODUCTS_COUNT)
                .width(100)
                .format(getDefaultFormats()::noDecimals);
        productGroupsTableView.column(p -> p.getCustomersStats().getAverageServiceLevel())
                .name(messages().CUSTOMERS_SL)
                .width(100)
                .format(getDefaultFormats()::percentTwoDecimals);
        productGroupsTableView.column(p -> getPercentBlue(p.getAllLocationsStats().getBufferZonesStats()))
                .name(messages().PERCENT_BLUE_SIM)
                .width(100)
                .format(getDefaultFormats()::percentTwoDecimals);
        productGroupsTableView.column(p -> getPercentBlack(p.getAllLocationsStats().getBufferZonesStats()))
                .name(messages().PERCENT_BLACK_SIM)
                .width(100)
                .format(getDefaultFormats()::percentTwoDecimals);
        // Columns added to columnsToHideIfActualsIsNotPresent show actual-inventory data; the add
        // wraps the builder result so showModel can resize the column later.
        columnsToHideIfActualsIsNotPresent.add(productGroupsTableView.column(p -> p.getAllLocationsStats().getActualStockOutDaysFraction())
                .name(messages().PRODUCT_GROUPS_PERCENT_BLACK_ACT)
                .width(100)
                .format(getDefaultFormats()::percentTwoDecimals));
        // Actual sales at risk related to simulated sales at risk through percentage, shown with a
        // percent sign.
        columnsToHideIfActualsIsNotPresent.add(productGroupsTableView.column(p -> percentage(p.getCustomersStats().getTotalActualSalesAtRiskValue(), p.getCustomersStats().getTotalSalesAtRiskValue()))
                .name(messages().PRODUCT_GROUPS_ACT_SIM_SALES_AT_RISK)
                .width(100)
                .format(getDefaultFormats()::percentSign));
        columnsToHideIfActualsIsNotPresent.add(productGroupsTableView.column(p -> percentage(p.getAllLocationsStats().getAverageActualInventoryValue(), p.getAllLocationsStats().getAverageInventoryValue()))
                .name(messages().PRODUCT_GROUPS_ACT_SIM_INV_VALUE)
                .width(100)
                .format(getDefaultFormats()::percentSign));
        productGroupsTableView.column((p) -> p.getAllLocationsStats().getAverageStockOnHand())
                .name(messages().PRODUCT_GROUPS_AVG_INV_UNITS)
                .width(100)
                .format(getDefaultFormats()::kmb);
        productGroupsTableView.column((p) -> p.getAllLocationsStats().getAverageInventoryValue())
                .name(messages().PRODUCT_GROUPS_AVG_INV_VALUE + ", " + messages().CURRENCY)
                .width(100)
                .format(getDefaultFormats()::kmb);
        columnsToHideIfActualsIsNotPresent.add(productGroupsTableView.column((p) -> p.getAllLocationsStats().getAverageActualStockOnHand())
                .name(messages().PRODUCT_GROUPS_AVG_ACT_INV_UNITS)
                .width(100)
                .format(getDefaultFormats()::kmb));
        columnsToHideIfActualsIsNotPresent.add(productGroupsTableView.column((p) -> p.getAllLocationsStats().getAverageActualInventoryValue())
                .name(messages().PRODUCT_GROUPS_AVG_ACT_INV_VALUE + ", " + messages().CURRENCY)
                .width(100)
                .format(getDefaultFormats()::kmb));
        productGroupsTableView.column((p) -> p.getAllLocationsStats().getTotalSoldUnits())
                .name(messages().PRODUCT_GROUPS_TOTAL_SALES_UNITS)
                .width(100)
                .format(getDefaultFormats()::kmb);
        productGroupsTableView.column((p) -> p.getAllLocationsStats().getTotalSalesValue())
                .name(messages().PRODUCT_GROUPS_TOTAL_SALES_VALUE + ", " + messages().CURRENCY)
                .width(100)
                .format(getDefaultFormats()::kmb);
        productGroupsTableView.column((p) -> p.getAllLocationsStats().getTotalSalesAtRiskValue())
                .name(messages().PRODUCT_GROUPS_SALES_AT_RISK + ", " + messages().CURRENCY)
                .width(100)
                .format(getDefaultFormats()::kmb);
        columnsToHideIfActualsIsNotPresent.add(productGroupsTableView.column((p) -> p.getAllLocationsStats().getTotalActualSalesAtRiskValue())
                .name(messages().PRODUCT_GROUPS_ACT_SALES_AT_RISK + ", " + messages().CURRENCY)
                .width(100)
                .format(getDefaultFormats()::kmb));
        // Sales-at-risk share: sales at risk against total sales value, passed to zidz.
        productGroupsTableView.column((p) -> zidz(p.getAllLocationsStats().getTotalSalesAtRiskValue(), p.getAllLocationsStats().getTotalSalesValue()))
                .name(messages().PRODUCT_GROUPS_SALES_AT_RISK_PERCENT)
                .width(100)
                .format(getDefaultFormats()::percent);
        columnsToHideIfActualsIsNotPresent.add(productGroupsTableView.column((p) -> zidz(p.getAllLocationsStats().getTotalActualSalesAtRiskValue(), p.getAllLocationsStats().getTotalSalesValue()))
                .name(messages().PRODUCT_GROUPS_ACT_SALES_AT_RISK_PERCENT)
                .width(100)
                .format(getDefaultFormats()::percent));
        productGroupsTableView.column((p) -> p.getAllLocationsStats().getTotalUnsatisfiedDemandValue())
                .name(messages().PRODUCT_GROUPS_LOST_SALES + ", " + messages().CURRENCY)
                .width(100)
                .format(getDefaultFormats()::kmb);
        productGroupsTableView.column((p) -> p.getAllLocationsStats().getTotalUnsatisfiedDemand())
                .name(messages().PRODUCT_GROUPS_LOST_SALES_UNITS)
                .width(100)
                .format(getDefaultFormats()::kmb);
        productGroupsTableView.column((p) -> p.getCustomersStats().getTotalForecastUnits())
                .name(messages().PRODUCT_GROUPS_TOTAL_FORECAST_UNITS)
                .width(100)
                .format(getDefaultFormats()::kmb);
        productGroupsTableView.column(p -> p.getCustomersStats().getTotalDemandUnits())
                .name(messages().PRODUCT_GROUPS_TOTAL_DEMAND_UNITS)
                .width(100)
                .format(getDefaultFormats()::kmb);
        // Forecast error: demand minus forecast against forecast, passed to zidz; e.g. demand 120
        // and forecast 100 give numerator 20 and divisor 100.
        productGroupsTableView.column(p -> zidz(p.getCustomersStats().getTotalDemandUnits() - p.getCustomersStats().getTotalForecastUnits(), p.getCustomersStats().getTotalForecastUnits()))
                .name(messages().PRODUCT_GROUPS_TOTAL_FORECAST_ERROR)
                .width(100)
                .format(getDefaultFormats()::percent);
        productGroupsTableView.column(p -> p.getCustomersStats().getTotalDemandValue())
                .name(messages().PRODUCT_GROUPS_TOTAL_DEMAND_VALUE + ", " + messages().CURRENCY)
                .width(100)
                .format(getDefaultFormats()::kmb);
        productGroupsTableView.column(p -> p.getCustomersStats().getRelativeMonthlyDemandVariability())
                .name(messages().PRODUCT_GROUPS_MONTHLY_DEMAND_VARIABILITY)
                .width(100)
                .format(getDefaultFormats()::percent);
        productGroupsTableView.column(p -> p.getCustomersStats().getRelativeDailyDemandVariability())
                .name(messages().PRODUCT_GROUPS_DAILY_DEMAND_VARIABILITY)
                .width(100)
                .format(getDefaultFormats()::percent);
        productGroupsTableView.column(p -> p.getCustomersStats().getWeeklyAbsoluteForecastError())
                .name(messages().WEEKLY_FORECAST_ERROR)
                .width(100)
                .format(getDefaultFormats()::percent);
        productGroupsTableView.column(p -> p.getCustomersStats().getMonthlyAbsoluteForecastError())
                .name(messages().PRODUCT_GROUPS_MONTHLY_FORECAST_ERROR)
                .width(100)
                .format(getDefaultFormats()::percent);
        productGroupsTableView.column(p -> p.getCustomersStats().getAverageAccumulatedCostPerUnit())
                .name(messages().PRODUCT_GROUPS_ACCUMULATED_COST_PER_UNIT + ", " + messages().CURRENCY)
                .width(100)
                .format(getDefaultFormats()::twoDecimals);
        // Registers the table with the stats updater so it refreshes when statistics change.
        viewUpdaterService.getStatsUpdater().addView(productGroupsTableView);
    }

    private NumericLineChart createLineChart(Composite parent) {
        // Left margin and visible axis titles make room for the axis names that updatePlot sets.
        NumericLineChart result = Charts.lineNumeric(parent);
        result.setLeftMargin(50);
        result.getXAxis().setTitleVisible(true);
        result.getYAxis().setTitleVisible(true);
        // The chart redraws on stats updates, with the parent's disposal check passed alongside
        // its redraw.
        viewUpdaterService.getStatsUpdater().addView(result::redraw, parent::isDisposed);
        return result;
    }

    private void showModel(Model model) {
        // Only primary groups are shown; a null model yields an empty list, which clears the table
        // and plot.
        productGroups = model != null ? model.getProductGroups().stream().filter(ProductGroup::isPrimary).toList() : Collections.emptyList();
        productGroupsTableView.setData(productGroups);
        // Old visual sets are removed at once; updatePlot clears again before rebuilding.
        analysisScatterPlot.getVisualSetContainer().clear();
        // Column widths change only for a non-null model; a null model keeps the previous widths.
        if (model != null) {
            if (!model.isActualInventoryForCustomers()
                    && !model.isActualInventoryForDCs()
                    && !model.isActualInventoryForPlants()) {
                // Zero width when customers, DCs and plants all lack actual inventory; if any one
                // has it, all such columns get width 100.
                columnsToHideIfActualsIsNotPresent.forEach(e -> e.setWidth(0));
            } else {
                columnsToHideIfActualsIsNotPresent.forEach(e -> e.setWidth(100));
            }
        }
        // The plot is rebuilt even when the table is visible, so it is current on switching.
        updatePlot();
    }

    /**
     * Each selection handler stores the choice, rewrites the drop-down label and rebuilds the
     * plot.
     */
    private void onXAxisChanged(Axis axis) {
        selectedXAxis = axis;
        xAxisToolItem.setText(messages().X_AXIS + ": " + selectedXAxis.name);
        updatePlot();
    }

    private void onYAxisChanged(Axis axis) {
        selectedYAxis = axis;
        yAxisToolItem.setText(messages().Y_AXIS + ": " + selectedYAxis.name);
        updatePlot();
    }

    private void onIndicatorChanged(Indicator indicator) {
        selectedIndicator = indicator;
        indicatorToolItem.setText(messages().COLOR + ": " + selectedIndicator.name);
        updatePlot();
    }

    private void updatePlot() {
        // Clearing first stops each rebuild from adding layers on top of the previous ones.
        analysisScatterPlot.getVisualSetContainer().clear();
        // Keys are the groups themselves, so a group appearing twice, or an extractor returning
        // null, makes toMap throw.
        var xAxisValues = productGroups.stream().collect(Collectors.toMap(x -> x, selectedXAxis.valueExtractor::apply));
        var yAxisValues = productGroups.stream().collect(Collectors.toMap(x -> x, selectedYAxis.valueExtractor::apply));
        var indicatorValues = productGroups.stream().collect(Collectors.toMap(x -> x, selectedIndicator.valueExtractor::apply));
        // On an empty list these statistics hold min +Infinity and max −Infinity;
        // setValidDisplayRange replaces those for X.
        var xAxisStats = xAxisValues.values().stream().mapToDouble(x -> x).summaryStatistics();
        var yAxisStats = yAxisValues.values().stream().mapToDouble(x -> x).summaryStatistics();
        var indicatorStats = indicatorValues.values().stream().mapToDouble(x -> x).summaryStatistics();
        // Groups become bucket indices 0..9 from the indicator value; only buckets that hold a
        // group appear as keys, so empty buckets get no legend entry.
        var indicatorCategories = productGroups.stream().collect(Collectors.groupingBy(p -> getCategory(selectedIndicator.valueExtractor.apply(p), indicatorStats)));

        if (showCategories) {
            // Two half-transparent greys alternate across grid cells.
            List<Color> colors = List.of(
                    addTransparency(whiteSmoke.darker(), .5),
                    addTransparency(lightGrey, .5));
            Categorization<ProductGroup, String> xAxisCategories =
                    new Categorization<>(productGroups, selectedXAxis.categories, selectedXAxis.valueExtractor);
            Categorization<ProductGroup, String> yAxisCategories =
                    new Categorization<>(productGroups, selectedYAxis.categories, selectedYAxis.valueExtractor);
            // All X×Y label pairs in X-major order, nine cells for three-label axes.
            var xyCategoryPairs = selectedXAxis.categories.stream()
                    .flatMap(x -> selectedYAxis.categories.stream().map(y -> new Pair<>(x, y))).collect(Collectors.toList());
            // Each cell spans the min and max values that Categorization reports for its X and Y
            // category.
            analysisScatterPlot.getVisualSetContainer().addVisualSet(
                    new RangeRegionVisualSet<>("Categories",
                            () -> xyCategoryPairs,
                            p -> xAxisCategories.getMinCategoryValue(p.first),
                            p -> xAxisCategories.getMaxCategoryValue(p.first))
                            .setMinValue(p -> yAxisCategories.getMinCategoryValue(p.second))
                            .setMaxValue(p -> yAxisCategories.getMaxCategoryValue(p.second))
                            .setBackgroundColor(p -> colors.get((selectedXAxis.categories.indexOf(p.first) + selectedYAxis.categories.indexOf(p.second) % 2) % 2))
                            .setLabelText(
                                    LabelSide.MIDDLE_CENTER,
                                    pl -> getCategoryStatsLabel(pl, xAxisCategories, yAxisCategories),
                                    p -> 11.,
                                    p -> black
                            )
                            .setUpdatePolicy(VisualSet.UpdatePolicy.MANUAL)
            );
        }

        // One points layer per occupied indicator bucket, so each bucket has its own colour and
        // legend entry.
        indicatorCategories.forEach((category, productsAtLocation) -> {
            // Bucket position and value range, e.g. min 0.8, max 1.0, bucket 3: position 0.3,
            // range 0.8 + 0.3 × 0.2 = 0.86 to 0.8 + 0.4 × 0.2 = 0.88.
            double relativeCategory = category / (double) INDICATOR_CATEGORIES_COUNT;
            double categoryMinValue = indicatorStats.getMin() + relativeCategory * (indicatorStats.getMax() - indicatorStats.getMin());
            double categoryMaxValue = indicatorStats.getMin() + (relativeCategory + 1. / INDICATOR_CATEGORIES_COUNT) * (indicatorStats.getMax() - indicatorStats.getMin());
            // The colour comes from the bucket position, so it is spread over the observed min-max
            // span, not over the raw value.
            Color color = selectedIndicator.colorMapping.apply(relativeCategory);
            analysisScatterPlot.getVisualSetContainer().addVisualSet(
                    new PointsVisualSet<>(
                            selectedIndicator.valueFormatter.apply(categoryMinValue) + " - " + selectedIndicator.valueFormatter.apply(categoryMaxValue),
                            () -> productsAtLocation,
                            selectedXAxis.valueExtractor::apply,
                            selectedYAxis.valueExtractor::apply
                    )
                            .setTooltipText(pl -> pl.getName())
                            .setPointSize(x -> 6.)
                            .setFillColor(color)
                            .setBorderColor(null)
                            .setUpdatePolicy(VisualSet.UpdatePolicy.MANUAL)
            );
        });

        analysisScatterPlot.getXAxis().setTitle(selectedXAxis.name);
        analysisScatterPlot.getXAxis().setLabelsFormat(selectedXAxis.valueFormatter);
        // X range is clamped in setValidDisplayRange, while Y takes its min and max straight from
        // the Y values with auto-adjustment turned on.
        setValidDisplayRange(xAxisStats);
        analysisScatterPlot.getYAxis().setTitle(selectedYAxis.name);
        analysisScatterPlot.getYAxis().setLabelsFormat(selectedYAxis.valueFormatter);
        analysisScatterPlot.getYAxis().setDisplayedRangeMaxValueAutoAdjustmentEnabled(true);
        analysisScatterPlot.getYAxis().setDisplayedRangeMinValueAutoAdjustmentEnabled(true);
        analysisScatterPlot.getYAxis().setMinValue(yAxisStats.getMin());
        analysisScatterPlot.getYAxis().setMaxValue(yAxisStats.getMax());
        // Redrawn once after all layers and axis settings are in place.
        analysisScatterPlot.redraw();
    }

    private void setValidDisplayRange(DoubleSummaryStatistics xAxisStats) {
        double minX = xAxisStats.getMin();
        // Empty data gives +Infinity min and −Infinity max, which become 0 and 365.
        if (Double.isInfinite(minX) || Double.isNaN(minX))
            minX = 0;
        double maxX = xAxisStats.getMax();
        if (Double.isInfinite(maxX) || Double.isNaN(maxX))
            maxX = 365;
        // Equal values would give a zero-width range, so e.g. all 5.0 shows 5 to 6.
        if (minX >= maxX)
            maxX = minX + 1;
        analysisScatterPlot.getXAxis().setDisplayedRange(minX, maxX);
    }

    private String getCategoryStatsLabel(Pair<String, String> category,
                                         Categorization<ProductGroup, String> xAxisCategories,
                                         Categorization<ProductGroup, String> yAxisCategories) {
        // Counts the groups whose X and Y categories both match the cell, and averages their
        // indicator values.
        var stats = productGroups.stream()
                .filter(pl -> category.first.equals(xAxisCategories.getElementsToCategories().get(pl)))
                .filter(pl -> category.second.equals(yAxisCategories.getElementsToCategories().get(pl)))
                .mapToDouble(pl -> selectedIndicator.valueExtractor.apply(pl))
                .summaryStatistics();
        String result = category.first + Formats.NEW_LINE + category.second;
        // Empty cells show only the two category names; filled ones add the count, its share via
        // zidz of count over productGroups.size(), and the average indicator.
        if (stats.getCount() > 0) {
            result += Formats.NEW_LINE
                    + getDefaultFormats().noDecimals(stats.getCount()) + " "
                    + messages().PRODUCT_GROUPS_GROUPS + "("
                    + getDefaultFormats().percent(zidz(stats.getCount(), productGroups.size())) + " "
                    + messages().PRODUCT_GROUPS_OF_ALL + ")" + Formats.NEW_LINE
                    + messages().PRODUCT_GROUPS_AVERAGE + " " + selectedIndicator.name + ": "
                    + selectedIndicator.valueFormatter.apply(stats.getAverage());
        }
        return result;
    }

    // Maps a value to one of INDICATOR_CATEGORIES_COUNT equal-width buckets between the observed min and max
    private int getCategory(double value, DoubleSummaryStatistics stats) {
        // A value at the max scales to 10, so min caps it at 9 and the top bucket includes its
        // upper bound; 10 × the scaled offset is floored to pick the bucket.
        return min(INDICATOR_CATEGORIES_COUNT - 1, (int) Math.floor((INDICATOR_CATEGORIES_COUNT * xidz(value - stats.getMin(), stats.getMax() - stats.getMin(), 1))));
    }
}
