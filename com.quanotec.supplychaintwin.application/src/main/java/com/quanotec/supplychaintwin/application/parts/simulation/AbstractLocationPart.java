/*
 * Builds a workbench view of one simulated supply-chain location: a summary shape on top and,
 * below it, a sash form whose panes (products table, inventory value and units charts, capacity
 * usage bars, shipments by transport mode) are switched by radio items on a toolbar.
 * createComposite takes the location from the MPart, builds the toolbar and contents, fills every
 * pane through showLocation and subscribes to model initialisation messages. Charts pull their
 * data through suppliers that read the location's statistics, and the stats updater of the view
 * updater service redraws them. The capacity chart also recomputes its data on each update through
 * updateBarChartData, which groups all but the leading products into one "other" bucket. When a
 * different or no model is published, onShowModel empties every pane, drops the location and hides
 * the part.
 */
package com.quanotec.supplychaintwin.application.parts.simulation;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.animation.swt.SWT2DAnimationView;
import com.quanotec.animation.swt.SWT2DAnimationViewImpl;
import com.quanotec.charts.BarChart;
import com.quanotec.charts.TimeLineChart;
import com.quanotec.charts.axes.ticks.AxisTimeStyle;
import com.quanotec.charts.swt.Charts;
import com.quanotec.desktop.ui.views.HorizontalSashForm;
import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.desktop.ui.views.TableViewerColumnDescriptor;
import com.quanotec.desktop.ui.views.ToolBarComposite;
import com.quanotec.desktop.utils.DisplayUtils;
import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.graph.Graph;
import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychainlibrary.core.Product;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.features.ActualInventoryFeature;
import com.quanotec.supplychaintwin.application.parts.singlepl.ProductAtLocationPart;
import com.quanotec.supplychaintwin.application.utils.CentralPartstackUtils;
import com.quanotec.supplychaintwin.application.utils.ITransportationModeManager;
import com.quanotec.supplychaintwin.application.utils.Mappings;
import com.quanotec.supplychaintwin.application.utils.MathUtils;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DemandInterpretation;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.location.CapacityUnit;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLink;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLocation;
import com.quanotec.supplychaintwin.simulation.location.SCTwinOrderingFromUpstreamFeature;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProductAtLocation;
import com.quanotec.utils.AdaptiveTimeStatistics;
import com.quanotec.utils.Colors;
import com.quanotec.utils.Compare;
import com.quanotec.utils.ITimeStatistics;
import com.quanotec.utils.Pair;
import com.quanotec.utils.container.Accumulator;
import com.quanotec.utils.format.Formats;
import com.quanotec.viewupdater.service.IViewUpdaterService;
import com.quanotec.visualsets.AbstractGridLineVisualSet;
import com.quanotec.visualsets.AbstractLineVisualSet;
import com.quanotec.visualsets.BarVisualSet;
import com.quanotec.visualsets.HorizontalGridLineVisualSet;
import com.quanotec.visualsets.LineVisualSet;
import com.quanotec.visualsets.VisualSets;
import com.quanotec.visualsets.utils.BarsLayout;
import com.quanotec.visualsets.utils.LabelSide;
import com.calnemex.supplychainlibrary.AbstractTOCFeature;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;

import java.awt.Color;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;

/**
 * Subclasses must supply getSummaryShape; the other hooks have empty or list-based defaults and
 * may be overridden to add a role column, change the display modes or react to mode changes.
 */
abstract public class AbstractLocationPart {

    /**
     * Pairs a toolbar label with the builder that creates that mode's pane inside a sash child;
     * the record's position in getDisplayModes ties the toolbar item to its pane.
     */
    public record DisplayMode(String label, Consumer<Composite> contentProvider) {

    }

    @Inject
    private CentralPartstackUtils centralPartstackUtils;

    @Inject
    private MessageManager messageManager;

    @Inject
    private ITransportationModeManager transportationModeManager;

    /**
     * Its stats updater drives every periodic refresh in this class; each view is registered
     * together with its parent's isDisposed check.
     */
    @Inject
    protected IViewUpdaterService viewUpdaterService;

    @Inject
    private EPartService partService;

    /**
     * Holds one child per display mode, in getDisplayModes order; the weights decide which child
     * is visible.
     */
    private HorizontalSashForm horizontalSashForm;

    /**
     * Each chart or table field is assigned by its display mode's content provider and stays null
     * when a subclass leaves that mode out, which is why showLocation and onShowModel check for
     * null.
     */
    private TimeLineChart inventoryValueLineChart;

    private TimeLineChart inventoryUnitsLineChart;

    private TimeLineChart shipmentByTransportationModeLineChart;
    private BarChart capacityUsageChart;
    private TableView<SCTwinProductAtLocation> productsTableView;
    private SWT2DAnimationView summaryAnimation;
    /**
     * Set from the MPart object and cleared to null by onShowModel when the model changes;
     * updateBarChartData returns early while it is null.
     */
    protected SCTwinLocation location;

    /**
     * These four sets start hidden and are created only in showLocation, the units pair only when
     * the units chart exists and the value pair only when the value chart exists.
     */
    private LineVisualSet<Pair<Double, Double>> waitingForShipmentUnitsVS;
    private LineVisualSet<Pair<Double, Double>> totalUnitsVS;
    private LineVisualSet<Pair<Double, Double>> waitingForShipmentValueVS;
    private LineVisualSet<Pair<Double, Double>> totalValueVS;

    /**
     * Returns the shape drawn in the summary strip; showLocation fixes its scale to 1.0 and
     * replaces any earlier shape with it.
     */
    protected abstract AbstractShape getSummaryShape(Location location);

    /**
     * Hook called while the products table is built, right after the name column, so a column
     * added here appears third.
     */
    protected void addProductRoleColumn(TableView<SCTwinProductAtLocation> tableView) {

    }

    /**
     * These fields must stay declared above displayModes: instance initializers run in text order
     * and List.of rejects null, so a mode referenced before its field is set would make
     * construction fail.
     */
    protected final DisplayMode productsDisplayMode = new DisplayMode(Messages.messages().PRODUCTS, this::createProductsTableView);
    protected final DisplayMode inventoryValueDisplayMode = new DisplayMode(Messages.messages().obj_INVENTORY_COST_RECORD, this::createInventoryValueLineChart);
    protected final DisplayMode inventoryUnitsDisplayMode = new DisplayMode(Messages.messages().INVENTORY_UNITS, this::createInventoryUnitsLineChart);
    protected final DisplayMode shipmentByTransportationModeDisplayMode = new DisplayMode(Messages.messages().SHIPMENT_BY_TRANSP_MODE, this::createShipmentByTransportationModeLineChart);
    /**
     * The capacity usage mode has no field of its own, so an override of getDisplayModes cannot
     * refer to it by name. The order here is the order of the toolbar items and of the sash panes.
     */
    private List<DisplayMode> displayModes = List.of(productsDisplayMode, inventoryValueDisplayMode, inventoryUnitsDisplayMode, new DisplayMode("Capacity usage", this::createCapacityUsageChart), shipmentByTransportationModeDisplayMode);

    /**
     * Called repeatedly (toolbar, body, every mode switch), so an override must return the same
     * mode instances in the same order each time, since panes are matched by index and modes by
     * identity.
     */
    protected List<DisplayMode> getDisplayModes() {
        return displayModes;
    }

    /**
     * The first mode is preselected on the toolbar and shown when the body is built.
     */
    protected DisplayMode getDefaultDisplayMode() {
        return getDisplayModes().get(0);
    }

    /**
     * One entry per capacity unit, in name order, mapping products (null for the grouped rest) to
     * the fraction of capacity they use; updateBarChartData replaces the whole list instead of
     * editing it.
     */
    private List<Pair<CapacityUnit, Map<Product, Double>>> barChartData = List.of();
    /**
     * Colour per leading product plus the null key for the rest; its key set also serves as the
     * category list of the capacity bar chart.
     */
    private Map<Product, Color> productColor = new HashMap<>();
    private MPart mPart;
    /**
     * Only onShowModel assigns this, and only on its clearing path, so during the first
     * showLocation it is still null.
     */
    private Model model;
    /**
     * Caps how many products get their own colour in the capacity chart; the rest merge into one
     * grey bucket, though a single selection pass in getMostOccupyingProducts can go past it.
     */
    private static final int MAX_PRODUCTS_IN_CAPACITY_USAGE_CHART = 5;

    /**
     * Descriptors collected while building the table so their widths can later be set to zero: the
     * actual-sales columns, hidden when demand is read as real-life sales.
     */
    private List<TableViewerColumnDescriptor<SCTwinProductAtLocation, Double>> columnsToHideIfDemandIsTrue = new ArrayList<>();

    /**
     * Actual-inventory columns, zeroed when no product at the location has an
     * ActualInventoryFeature.
     */
    private List<TableViewerColumnDescriptor<SCTwinProductAtLocation, Double>> columnsToHideIfActualsIsNotPresent = new ArrayList<>();

    /**
     * The cast requires the part's object to be an SCTwinLocation. showLocation dereferences
     * summaryAnimation, which only createContents creates, so it must run after the
     * ToolBarComposite is built. The model field is still null at this point, so the
     * demand-interpretation column hiding inside showLocation is left to onShowModel.
     */
    @PostConstruct
    public void createComposite(Composite parent, MPart mPart) {
        this.mPart = mPart;
        location = (SCTwinLocation) mPart.getObject();
        new ToolBarComposite(parent, this::createToolBar, this::createContents);
        showLocation(location, model);
        mPart.setLabel(location.getName());


        // Subscribes after the first fill; from then on each published model is checked against
        // the location's own model.
        messageManager.subscribe("INIT_MODEL", this::onShowModel, true);
    }


    /**
     * Builds parallel value and label lists in getDisplayModes order and adds them as radio items
     * with the default mode preselected; selecting an item calls onChartDisplayModeChanged.
     */
    protected ToolBar createToolBar(Composite parent) {
        ToolBar toolBar = new ToolBar(parent, SWT.HORIZONTAL);
        List<DisplayMode> toolItemValues = new ArrayList<>();
        List<String> toolItemLabels = new ArrayList<>();
        for (DisplayMode mode : getDisplayModes()) {
            toolItemValues.add(mode);
            toolItemLabels.add(mode.label);
        }
        ToolbarUtils.addRadioItems(toolBar, toolItemValues, toolItemLabels,
                getDefaultDisplayMode(), this::onChartDisplayModeChanged);
        return toolBar;
    }

    /**
     * Gives the selected mode weight 1000 and every other pane 0, so only one sash child takes
     * space; with five modes and the third selected the weights are {0, 0, 1000, 0, 0}. Matching
     * uses identity, not record equality, so the mode must be one of the instances from
     * getDisplayModes, and index i lines up with child i because createBody built the children in
     * the same order.
     */
    private void onChartDisplayModeChanged(DisplayMode mode) {
        int[] weights = new int[getDisplayModes().size()];
        for (int i = 0; i < getDisplayModes().size(); i++) {
            if (mode == getDisplayModes().get(i)) {
                weights[i] = 1000;
            }
        }
        horizontalSashForm.setWeights(weights);
        // Runs after the weights are applied, so an override sees the new pane already sized; it
        // also runs once from createBody during construction, before showLocation.
        afterChartDisplayModeChangedHandler(mode);
    }

    protected void afterChartDisplayModeChangedHandler(DisplayMode mode) {

    }

    /**
     * Stacks a fixed-height summary strip above the body, which takes all remaining space.
     */
    private void createContents(Composite parent) {
        parent.setLayout(new GridLayout(1, false));
        Composite summaryAnimationParent = new Composite(parent, SWT.NONE);
        // Width hint 400 and a height scaled by DisplayUtils.getRelativeSize(80); the strip grabs
        // horizontal space only, so the body below gets all extra height.
        summaryAnimationParent.setLayoutData(GridDataFactory.fillDefaults().hint(400, DisplayUtils.getRelativeSize(80)).grab(true, false).create());
        createSummaryAnimation(summaryAnimationParent);
        Composite bodyParent = new Composite(parent, SWT.NONE);
        bodyParent.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).create());
        createBody(bodyParent);
    }

    /**
     * Creates the animation view for the summary shape and redraws it on every stats update, tied
     * to the parent's disposed state.
     */
    private void createSummaryAnimation(Composite parent) {
        summaryAnimation = new SWT2DAnimationViewImpl(parent);
        viewUpdaterService.getStatsUpdater().addView(summaryAnimation::redraw, parent::isDisposed);
    }

    /**
     * Each mode's content provider builds one pane of the sash form, which is where the chart and
     * table fields get assigned. The default mode is then applied to set the initial weights.
     */
    private void createBody(Composite parent) {
        List<Consumer<Composite>> contentProviders = getDisplayModes().stream().map(DisplayMode::contentProvider).toList();
        horizontalSashForm = new HorizontalSashForm(parent, contentProviders);
        onChartDisplayModeChanged(getDefaultDisplayMode());
    }

    /**
     * Clears the part when the published model is null, or when a location is shown whose model
     * differs from it; because && binds tighter than ||, a non-null model with no location left
     * skips this branch. Clearing empties the table and charts, removes the summary shape, drops
     * the location so updateBarChartData stops, resets bar data and colours, and finally hides the
     * part.
     */
    private void onShowModel(Model model) {
        if (model == null || location != null && location.getModel() != model) {
            // The model field is stored only on this clearing path.
            this.model = model;
            if (productsTableView != null) {
                productsTableView.setData(Collections.emptyList());
            }
            // The stream skips charts whose display mode was never built.
            Stream.of(inventoryValueLineChart, inventoryUnitsLineChart, shipmentByTransportationModeLineChart, capacityUsageChart)
                    .filter(Objects::nonNull)
                    .forEach(chart -> chart.getVisualSetContainer().clear());
            summaryAnimation.removeAllShapes();
            location = null;
            barChartData.clear();
            productColor.clear();
            partService.hidePart(mPart, true);
        }
        // Independent of the clearing branch: for any non-null model that reads demand as
        // real-life sales, the actual-sales columns collected in columnsToHideIfDemandIsTrue get
        // width 0.
        if (model != null && model.getScenario().getDemandInterpretation() == DemandInterpretation.DEMAND_IS_REAL_LIFE_SALES){
            columnsToHideIfDemandIsTrue.forEach(e -> e.width(0));
        }
    }

    /**
     * Builds the products table with one column per product metric; descriptors of actual-only and
     * actual-sales columns go into the two hide lists, which grow each time this runs. The table
     * starts empty and is filled by showLocation.
     */
    private void createProductsTableView(Composite parent) {
        productsTableView = new TableView<>(parent, true, List.of());
        productsTableView.column(e -> e.getProduct().getIdentifier()).name(Messages.messages().ABSTRACT_LOCATION_ID).width(30).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_ID);
        productsTableView.column(e -> e.getProduct().getName()).name(Messages.messages().ABSTRACT_LOCATION_NAME).width(200).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_NAME);
        addProductRoleColumn(productsTableView);
        // Buffer status cell: its background colours come from the buffer-zone statistics through
        // getColors.
        productsTableView.column(SCTwinProductAtLocation::getRuleName).name(Messages.messages().ABSTRACT_LOCATION_BUFFER_STATUS).width(120).backgroundColor((p, label) -> getColors(p.getBufferZonesStats())).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_BUFFER_STATUS);
        productsTableView.column(s -> AbstractTOCFeature.getPercentBlue(s.getBufferZonesStats())).name(Messages.messages().PERCENT_BLUE_SIM).width(100).format(Formats.getDefaultFormats()::percentTwoDecimals).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_PERCENT_BLUE_SIM);
        productsTableView.column(s -> AbstractTOCFeature.getPercentBlack(s.getBufferZonesStats())).name(Messages.messages().PERCENT_BLACK_SIM).width(100).format(Formats.getDefaultFormats()::percentTwoDecimals).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_PERCENT_BLACK_SIM);
        columnsToHideIfActualsIsNotPresent.add(productsTableView.column(SCTwinProductAtLocation::getActualStockOutDaysFraction).name(Messages.messages().ABSTRACT_LOCATION_PERCENT_BLACK_ACT).width(100).format(Formats.getDefaultFormats()::percentTwoDecimals).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_PERCENT_BLACK_ACT));
        productsTableView.column(SCTwinProductAtLocation::getAverageInventoryValue).name(Messages.messages().ABSTRACT_LOCATION_PERCENT_AVG_INV_VALUE + ", " + Messages.messages().CURRENCY).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_PERCENT_AVG_INV_VALUE);
        productsTableView.column(SCTwinProductAtLocation::getServiceLevel).name(Messages.messages().ABSTRACT_LOCATION_PERCENT_AVG_SERVICE_LEVEL).width(100).format(Formats.getDefaultFormats()::percentTwoDecimals).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_PERCENT_AVG_SERVICE_LEVEL);
        // Ratio of actual to simulated sales at risk as computed by MathUtils.percentage,
        // formatted with a percent sign.
        columnsToHideIfActualsIsNotPresent.add(productsTableView.column(s -> MathUtils.percentage(s.getTotalActualSalesAtRiskValue(), s.getTotalSalesAtRiskValue())).name(Messages.messages().ABSTRACT_LOCATION_ACT_SIM_SALES_AT_RISK).width(100).format(Formats.getDefaultFormats()::percentSign).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_ACT_SIM_SALES_AT_RISK));
        columnsToHideIfActualsIsNotPresent.add(productsTableView.column(s -> MathUtils.percentage(s.getAverageActualInventoryValue(), s.getAverageInventoryValue())).name(Messages.messages().ABSTRACT_LOCATION_ACT_SIM_INV_VALUE).width(100).format(Formats.getDefaultFormats()::percentSign).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_ACT_SIM_INV_VALUE));
        productsTableView.column(SCTwinProductAtLocation::getAverageStockOnHand).name(Messages.messages().ABSTRACT_LOCATION_AVG_SOH_UNITS).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_AVG_SOH_UNITS);
        columnsToHideIfActualsIsNotPresent.add(productsTableView.column(SCTwinProductAtLocation::getAverageActualStockOnHand).name(Messages.messages().ABSTRACT_LOCATION_AVG_ACT_SOH_UNITS).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_AVG_ACT_SOH_UNITS));
        columnsToHideIfActualsIsNotPresent.add(productsTableView.column(SCTwinProductAtLocation::getAverageActualInventoryValue).name(Messages.messages().ABSTRACT_LOCATION_AVG_ACT_INV_VALUE + ", " + Messages.messages().CURRENCY).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_AVG_ACT_INV_VALUE));
        productsTableView.column(SCTwinProductAtLocation::getAverageStockOnOrder).name(Messages.messages().ABSTRACT_LOCATION_AVG_SOO_UNITS).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_AVG_SOO_UNITS);
        productsTableView.column(SCTwinProductAtLocation::getAverageInventoryOnOrderValue).name(Messages.messages().ABSTRACT_LOCATION_PERCENT_AVG_INV_ON_ORDER_VALUE + ", " + Messages.messages().CURRENCY).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_PERCENT_AVG_INV_ON_ORDER_VALUE);
        productsTableView.column(SCTwinProductAtLocation::getTotalSalesUnits).name(Messages.messages().ABSTRACT_LOCATION_TOTAL_SALES_UNITS).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_TOTAL_SALES_UNITS);
        productsTableView.column(SCTwinProductAtLocation::getTotalSalesValue).name(Messages.messages().ABSTRACT_LOCATION_TOTAL_SALES_VALUE + ", " + Messages.messages().CURRENCY).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(String.format(Messages.messages().tooltip_ABSTRACT_LOCATION_TOTAL_SALES_VALUE, Messages.messages().CURRENCY));
        columnsToHideIfDemandIsTrue.add(productsTableView.column(SCTwinProductAtLocation::getTotalActualSalesUnits).name(Messages.messages().ABSTRACT_LOCATION_TOTAL_ACT_SALES_UNITS).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_TOTAL_ACT_SALES_UNITS));
        columnsToHideIfDemandIsTrue.add(productsTableView.column(SCTwinProductAtLocation::getTotalActualSalesValue).name(Messages.messages().ABSTRACT_LOCATION_TOTAL_ACT_SALES_VALUE + ", " + Messages.messages().CURRENCY).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(String.format(Messages.messages().tooltip_ABSTRACT_LOCATION_TOTAL_ACT_SALES_VALUE, Messages.messages().CURRENCY)));
        columnsToHideIfDemandIsTrue.add(productsTableView.column(SCTwinProductAtLocation::getTotalActualLostSalesUnits).name(Messages.messages().ABSTRACT_LOCATION_TOTAL_ACT_LOST_SALES_UNITS).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_TOTAL_ACT_LOST_SALES_UNITS));
        columnsToHideIfDemandIsTrue.add(productsTableView.column(SCTwinProductAtLocation::getTotalActualLostSalesValue).name(Messages.messages().ABSTRACT_LOCATION_TOTAL_ACT_LOST_SALES_VALUE + ", " + Messages.messages().CURRENCY).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(String.format(Messages.messages().tooltip_ABSTRACT_LOCATION_TOTAL_ACT_LOST_SALES_VALUE, Messages.messages().CURRENCY)));
        productsTableView.column(SCTwinProductAtLocation::getTotalSalesAtRiskValue).name(Messages.messages().ABSTRACT_LOCATION_SALES_AT_RISK + ", " + Messages.messages().CURRENCY).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_SALES_AT_RISK);
        columnsToHideIfActualsIsNotPresent.add(productsTableView.column(SCTwinProductAtLocation::getTotalActualSalesAtRiskValue).name(Messages.messages().ABSTRACT_LOCATION_ACT_SALES_AT_RISK + ", " + Messages.messages().CURRENCY).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_ACT_SALES_AT_RISK));
        // Plain double division of sales at risk by total sales value; a zero total yields NaN or
        // infinity, which is handed to the percent formatter as it is.
        productsTableView.column(s -> s.getTotalSalesAtRiskValue() / s.getTotalSalesValue()).name(Messages.messages().ABSTRACT_LOCATION_SALES_AT_RISK_PERCENT).width(100).format(Formats.getDefaultFormats()::percent).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_SALES_AT_RISK_PERCENT);
        columnsToHideIfActualsIsNotPresent.add(productsTableView.column(s -> s.getTotalActualSalesAtRiskValue() / s.getTotalSalesValue()).name(Messages.messages().ABSTRACT_LOCATION_ACT_SALES_AT_RISK_PERCENT).width(100).format(Formats.getDefaultFormats()::percent).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_ACT_SALES_AT_RISK_PERCENT));
        productsTableView.column(SCTwinProductAtLocation::getTotalUnsatisfiedDemandValue).name(Messages.messages().ABSTRACT_LOCATION_LOST_SALES + ", " + Messages.messages().CURRENCY).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(String.format(Messages.messages().tooltip_ABSTRACT_LOCATION_LOST_SALES, Messages.messages().CURRENCY));
        productsTableView.column(SCTwinProductAtLocation::getTotalUnsatisfiedDemand).name(Messages.messages().ABSTRACT_LOCATION_LOST_SALES_UNITS).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_LOST_SALES_UNITS);
        productsTableView.column(SCTwinProductAtLocation::getTotalForecast).name(Messages.messages().ABSTRACT_LOCATION_TOTAL_FORECAST_UNITS).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_TOTAL_FORECAST_UNITS);
        productsTableView.column(SCTwinProductAtLocation::getTotalDemand).name(Messages.messages().ABSTRACT_LOCATION_TOTAL_DEMAND_UNITS).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_TOTAL_DEMAND_UNITS);
        productsTableView.column(SCTwinProductAtLocation::getTotalDemandValue).name(Messages.messages().ABSTRACT_LOCATION_TOTAL_DEMAND_VALUE + ", " + Messages.messages().CURRENCY).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(String.format(Messages.messages().tooltip_ABSTRACT_LOCATION_TOTAL_DEMAND_VALUE, Messages.messages().CURRENCY));
        productsTableView.column(SCTwinProductAtLocation::getTotalReceipts).name(Messages.messages().ABSTRACT_LOCATION_TOTAL_RECEIPTS_UNITS).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_TOTAL_RECEIPTS_UNITS);
        productsTableView.column(SCTwinProductAtLocation::getTotalIssues).name(Messages.messages().ABSTRACT_LOCATION_TOTAL_ISSUES_UNITS).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_TOTAL_ISSUES_UNITS);
        productsTableView.column(SCTwinProductAtLocation::getTotalCost).name(Messages.messages().ABSTRACT_LOCATION_TOTAL_COSTS + ", " + Messages.messages().CURRENCY).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_TOTAL_COSTS);
        productsTableView.column(SCTwinProductAtLocation::getTotalInboundCost).name(Messages.messages().ABSTRACT_LOCATION_INBOUND_COSTS + ", " + Messages.messages().CURRENCY).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_INBOUND_COSTS);
        productsTableView.column(SCTwinProductAtLocation::getTotalOutboundCost).name(Messages.messages().ABSTRACT_LOCATION_OUTBOUND_COSTS + ", " + Messages.messages().CURRENCY).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_OUTBOUND_COSTS);
        productsTableView.column(SCTwinProductAtLocation::getTotalStorageCost).name(Messages.messages().ABSTRACT_LOCATION_STORAGE_COSTS + ", " + Messages.messages().CURRENCY).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_STORAGE_COSTS);
        productsTableView.column(SCTwinProductAtLocation::getTotalPurchaseValue).name(Messages.messages().ABSTRACT_LOCATION_PURCHASE_COSTS + ", " + Messages.messages().CURRENCY).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_PURCHASE_COSTS);
        productsTableView.column(SCTwinProductAtLocation::getTotalProductionCost).name(Messages.messages().ABSTRACT_LOCATION_PRODUCTION_COSTS + ", " + Messages.messages().CURRENCY).width(100).format(Formats.getDefaultFormats()::kmb).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_PRODUCTION_COSTS);
        productsTableView.column(SCTwinProductAtLocation::getRelativeMonthlyDemandVariability).name(Messages.messages().ABSTRACT_LOCATION_MONTHLY_DEMAND_VARIABILITY).width(100).format(Formats.getDefaultFormats()::percent).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_MONTHLY_DEMAND_VARIABILITY);
        productsTableView.column(SCTwinProductAtLocation::getRelativeDailyDemandVariability).name(Messages.messages().ABSTRACT_LOCATION_DAILY_DEMAND_VARIABILITY).width(100).format(Formats.getDefaultFormats()::percent).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_DAILY_DEMAND_VARIABILITY);
        productsTableView.column(SCTwinProductAtLocation::getAverageLeadTime).name(Messages.messages().ABSTRACT_LOCATION_AVERAGE_LEAD_TIME_DAYS).width(100).format(Formats.getDefaultFormats()::twoDecimals).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_AVERAGE_LEAD_TIME_DAYS);
        productsTableView.column(SCTwinProductAtLocation::getMaxLeadTime).name(Messages.messages().ABSTRACT_LOCATION_MAX_LEAD_TIME_DAYS).width(100).format(Formats.getDefaultFormats()::twoDecimals).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_MAX_LEAD_TIME_DAYS);
        productsTableView.column(SCTwinProductAtLocation::getRelativeLeadTimeVariability).name(Messages.messages().LEAD_TIME_VARIABILITY).width(100).format(Formats.getDefaultFormats()::percent).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_LEAD_TIME_VARIABILITY);
        productsTableView.column(SCTwinProductAtLocation::getWeeklyAbsoluteForecastError).name(Messages.messages().ABSTRACT_LOCATION_WEEKLY_FORECAST_ERROR).width(100).format(Formats.getDefaultFormats()::percent).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_WEEKLY_FORECAST_ERROR);
        productsTableView.column(SCTwinProductAtLocation::getMonthlyAbsoluteForecastError).name(Messages.messages().ABSTRACT_LOCATION_MONTHLY_FORECAST_ERROR).width(100).format(Formats.getDefaultFormats()::percent).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_MONTHLY_FORECAST_ERROR);
        productsTableView.column(e -> e.getProduct().getProductGroupNames()).name(Messages.messages().ABSTRACT_LOCATION_GROUPS).width(200).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_GROUPS);
        // Sources column: filled only when the product has an SCTwinOrderingFromUpstreamFeature,
        // from its order counts per upstream location; otherwise an empty string.
        productsTableView.column(pal -> pal.calculateIfFeaturePresent(SCTwinOrderingFromUpstreamFeature.class, OFU -> getSourcesAsString(OFU.getOrdersCountByUpstreamLocations()), "")).name(Messages.messages().ABSTRACT_LOCATION_SOURCES).width(200).tooltip(Messages.messages().tooltip_ABSTRACT_LOCATION_SOURCES);

        productsTableView.addDoubleClickHandler(this::showPALPart);
        // Registered with the stats updater so row values follow the simulation; double-clicking a
        // row opens that product's own part.
        viewUpdaterService.getStatsUpdater().addView(productsTableView);
    }

    /**
     * Formats upstream sources: none gives an empty string, one gives just its name, several give
     * each name with its share of the total count, zero counts dropped and smallest share first.
     * Example: A with 3 orders and B with 1 (sum 4) yields B with 0.25, then A with 0.75, each
     * passed to the percent formatter and joined by a comma.
     */
    private String getSourcesAsString(Accumulator<SCTwinLocation> sources) {
        if (sources.getElements().isEmpty()) {
            return "";
        } else if (sources.getElements().size() == 1) {
            return sources.getElements().get(0).getName();
        } else {
            return sources.getPairs().stream()
                    .filter(p -> p.second > 0.0)
                    .sorted(Comparator.comparingDouble(p -> p.second))
                    .map(p -> p.first.getName() + " (" + Formats.getDefaultFormats().percent(p.second / sources.getSum()) + ")")
                    .collect(Collectors.joining(", "));
        }
    }

    /**
     * Double-click handler that opens the product-at-location part for the clicked row in the
     * central part stack.
     */
    private void showPALPart(ProductAtLocation pal, DoubleClickEvent e) {
        centralPartstackUtils.showPart(ProductAtLocationPart.class, pal);
    }

    /**
     * Turns buffer-zone statistics into colour weights for the buffer status cell: keys that are
     * not enum constants are dropped, the rest are ordered by ordinal and mapped to colours
     * through ZONE_COLORS_MAPPING, each keeping its accumulated value as weight.
     */
    private Accumulator<Color> getColors(Accumulator<?> bufferZonestats) {
        Accumulator<Color> result = new Accumulator<>();
        bufferZonestats.getPairs().stream()
                .filter(p -> p.first instanceof Enum)
                .sorted(Comparator.comparing(p -> ((Enum) p.first).ordinal()))
                .forEach(p -> result.add(Mappings.ZONE_COLORS_MAPPING.apply(p.first), p.second));
        return result;
    }

    /**
     * Inventory value chart: daily time axis, kmb-formatted y labels and a vertical guideline with
     * values; its visual sets are added in showLocation.
     */
    private TimeLineChart createInventoryValueLineChart(Composite parent) {
        TimeLineChart result = Charts.line(parent, ChronoUnit.DAYS);
        result.setLeftMargin(30.0);
        result.getYAxis().setLabelsFormat(Formats.getDefaultFormats()::kmb);
        result.setVerticalGuidelineLabelVisible(true);
        result.setVerticalGuidelineVisible(true);
        result.setVerticalGuidelineLabelFormat(Formats.getDefaultFormats()::noDecimals);
        result.setVerticalGuidelineValuesVisible(true);
        viewUpdaterService.getStatsUpdater().addView(result::redraw, parent::isDisposed);
        inventoryValueLineChart = result;
        return result;
    }

    /**
     * Same layout as the value chart but with whole-number y labels. Its refresh also calls
     * tryShowInitiallyHiddenVisualSets, so the hidden waiting-for-shipment lines of both inventory
     * charts appear as soon as data for them arrives.
     */
    private TimeLineChart createInventoryUnitsLineChart(Composite parent) {
        TimeLineChart result = Charts.line(parent, ChronoUnit.DAYS);
        result.setLeftMargin(30.0);
        result.getYAxis().setLabelsFormat(Formats.getDefaultFormats()::noDecimals);
        result.setVerticalGuidelineLabelVisible(true);
        result.setVerticalGuidelineVisible(true);
        result.setVerticalGuidelineLabelFormat(Formats.getDefaultFormats()::noDecimals);
        result.setVerticalGuidelineValuesVisible(true);
        viewUpdaterService.getStatsUpdater().addView(() -> {
            result.redraw();
            tryShowInitiallyHiddenVisualSets();
        }, parent::isDisposed);
        inventoryUnitsLineChart = result;
        return result;
    }

    /**
     * Shows a waiting-for-shipment line and its total line together the first time any point of
     * the waiting line is greater than zero. The null checks also guarantee both inventory charts
     * exist, because each pair of sets is created only when its chart is present.
     */
    private void tryShowInitiallyHiddenVisualSets() {
        if (waitingForShipmentUnitsVS != null && totalUnitsVS != null && waitingForShipmentValueVS != null && totalValueVS != null) {
            //if some data are present in waitingForShipmentUnitsVS, we show the visual sets
            //otherwise they remain hidden
            //but if they are already visible, we don't do anything
            if (!inventoryUnitsLineChart.isVisualSetVisible(waitingForShipmentUnitsVS)) {
                // Scans the points in order; the break stops at the first positive value.
                for (Pair<Double, Double> pair : waitingForShipmentUnitsVS.getDataElements()) {
                    if (Compare.moreThan(pair.second, 0.0)) {
                        inventoryUnitsLineChart.setVisualSetVisible(waitingForShipmentUnitsVS, true);
                        inventoryUnitsLineChart.setVisualSetVisible(totalUnitsVS, true);
                        break;
                    }
                }
            }
            //same here
            if (!inventoryValueLineChart.isVisualSetVisible(waitingForShipmentValueVS)) {
                for (Pair<Double, Double> pair : waitingForShipmentValueVS.getDataElements()) {
                    if (Compare.moreThan(pair.second, 0.0)) {
                        inventoryValueLineChart.setVisualSetVisible(waitingForShipmentValueVS, true);
                        inventoryValueLineChart.setVisualSetVisible(totalValueVS, true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Stacked shipment chart with a title; its per-mode lines are built in showLocation from the
     * location's outgoing links.
     */
    private TimeLineChart createShipmentByTransportationModeLineChart(Composite parent) {
        TimeLineChart result = Charts.line(parent, ChronoUnit.DAYS);
        result.setLeftMargin(30.0);
        result.getYAxis().setLabelsFormat(Formats.getDefaultFormats()::noDecimals);
        result.setVerticalGuidelineLabelVisible(true);
        result.setVerticalGuidelineVisible(true);
        result.setVerticalGuidelineLabelFormat(Formats.getDefaultFormats()::noDecimals);
        result.setVerticalGuidelineValuesVisible(true);
        result.setTitle(Messages.messages().ABSTRACT_LOCATION_SHIPPED_QUANTITY_UNITS);
        result.setTitleVisible(true);
        viewUpdaterService.getStatsUpdater().addView(result::redraw, parent::isDisposed);
        shipmentByTransportationModeLineChart = result;
        return result;
    }

    /**
     * Stacked bars with the y axis capped at 1.0, since each bar stacks fractions of one capacity
     * unit. Each stats update reruns updateBarChartData, which rebuilds the visual set only when
     * the set of leading products changes, and a second registration redraws the chart.
     */
    private BarChart createCapacityUsageChart(Composite parent) {
        BarChart barChart = Charts.bar(parent, BarsLayout.STACK);
        barChart.getYAxis().setLabelsFormat(Formats.getDefaultFormats()::percent).setMaxValue(1.0);
        viewUpdaterService.getStatsUpdater().addView(this::updateBarChartData, parent::isDisposed);
        viewUpdaterService.getStatsUpdater().addView(barChart::redraw, parent::isDisposed);
        capacityUsageChart = barChart;
        return barChart;
    }

    /**
     * Refills every pane that exists for the given location; each chart is null-checked because a
     * subclass may leave its display mode out. The line suppliers read the location's statistics
     * lazily, so the charts follow the simulation without being rebuilt here. The model argument
     * is used only for the demand-interpretation check; the axes use location.getModel().
     */
    protected void showLocation(SCTwinLocation location, Model model) {
        summaryAnimation.removeAllShapes();
        AbstractShape shape = getSummaryShape(location);
        shape.withFixedScale(1.0);
        summaryAnimation.addShape(shape);
        if (productsTableView != null) {
            // Every product at the location is cast to SCTwinProductAtLocation, so the location
            // must hold only that type.
            productsTableView.setData(location.getProductsAtLocation().stream().map(SCTwinProductAtLocation.class::cast).toList());
        }
        if (inventoryValueLineChart != null) {
            setupTimeLineChartXAxis(inventoryValueLineChart, location.getModel());
            // Cleared before adding so repeated calls do not stack duplicate lines.
            inventoryValueLineChart.getVisualSetContainer().clear();
            inventoryValueLineChart.getVisualSetContainer().addVisualSet(VisualSets.line(Messages.messages().ABSTRACT_LOCATION_SIM_INV_VALUE + ", " + Messages.messages().CURRENCY,
                            () -> {
                                return location.getProductsAtLocationStats().getInventoryValueHistory().plotData();
                            })
                    .setLineColor(Mappings.PlotType.INVENTORY_VALUE.color())
                    .setInterpolationType(LineVisualSet.InterpolationType.STEP));
            inventoryValueLineChart.getVisualSetContainer().addVisualSet(VisualSets.line(Messages.messages().ABSTRACT_LOCATION_ACTUAL_INV_VALUE + ", " + Messages.messages().CURRENCY,
                            () -> {
                                return location.getProductsAtLocationStats().getActualInventoryValueHistory().plotData();
                            })
                    .setLineColor(Mappings.PlotType.ACTUAL_INVENTORY_VALUE.color())
                    .setInterpolationType(LineVisualSet.InterpolationType.STEP));

            // Kept in a field, added hidden, and revealed by tryShowInitiallyHiddenVisualSets once
            // it has a positive point; the total line below follows the same rule.
            waitingForShipmentValueVS = VisualSets.line(Messages.messages().ABSTRACT_LOCATION_WAITING_FOR_SHIPMENT,
                            () -> location.getProductsAtLocationStats().getReadyForShipmentValueHistory().plotData())
                    .setLineColor(Mappings.PlotType.READY_TO_BE_SHIPPED.color())
                    .setInterpolationType(LineVisualSet.InterpolationType.STEP);
            inventoryValueLineChart.getVisualSetContainer().addVisualSet(waitingForShipmentValueVS);
            inventoryValueLineChart.setVisualSetVisible(waitingForShipmentValueVS, false);

            totalValueVS = VisualSets.line(Messages.messages().ABSTRACT_LOCATION_TOTAL_VALUE,
                            () -> location.getProductsAtLocationStats().getStockOnHandPlusWaitingForShipmentValueHistory().plotData())
                    .setLineColor(Mappings.PlotType.TOTAL_STOCK.color())
                    .setLineWidth(2)
                    .setInterpolationType(LineVisualSet.InterpolationType.STEP);
            inventoryValueLineChart.getVisualSetContainer().addVisualSet(totalValueVS);
            inventoryValueLineChart.setVisualSetVisible(totalValueVS, false);

            tryShowInitiallyHiddenVisualSets();
        }

        if (inventoryUnitsLineChart != null) {
            setupTimeLineChartXAxis(inventoryUnitsLineChart, location.getModel());
            inventoryUnitsLineChart.getVisualSetContainer().clear();
            // Unit lines set extrapolation to TO_CURRENT_ARGUMENT_ONLY, while the value lines
            // above keep the visual set's default.
            inventoryUnitsLineChart.getVisualSetContainer().addVisualSet(VisualSets.line(Messages.messages().ABSTRACT_LOCATION_SIM_SOH_UNITS,
                            () -> {
                                return location.getProductsAtLocationStats().getStockOnHandHistory().plotData();
                            })
                    .setLineColor(Mappings.PlotType.INVENTORY_VALUE.color())
                    .setInterpolationType(LineVisualSet.InterpolationType.STEP)
                    .setExtrapolation(AbstractLineVisualSet.Extrapolation.TO_CURRENT_ARGUMENT_ONLY));
            inventoryUnitsLineChart.getVisualSetContainer().addVisualSet(VisualSets.line(Messages.messages().ABSTRACT_LOCATION_ACTUAL_SOH_UNITS,
                            () -> {
                                return location.getProductsAtLocationStats().getActualStockOnHandHistory().plotData();
                            })
                    .setLineColor(Mappings.PlotType.ACTUAL_INVENTORY_VALUE.color())
                    .setInterpolationType(LineVisualSet.InterpolationType.STEP)
                    .setExtrapolation(AbstractLineVisualSet.Extrapolation.TO_CURRENT_ARGUMENT_ONLY));

            waitingForShipmentUnitsVS = VisualSets.line(Messages.messages().ABSTRACT_LOCATION_WAITING_FOR_SHIPMENT_UNITS,
                            () -> location.getProductsAtLocationStats().getReadyForShipmentHistory().plotData())
                    .setLineColor(Mappings.PlotType.READY_TO_BE_SHIPPED.color())
                    .setInterpolationType(LineVisualSet.InterpolationType.STEP)
                    .setExtrapolation(AbstractLineVisualSet.Extrapolation.TO_CURRENT_ARGUMENT_ONLY);
            inventoryUnitsLineChart.getVisualSetContainer().addVisualSet(waitingForShipmentUnitsVS);
            inventoryUnitsLineChart.setVisualSetVisible(waitingForShipmentUnitsVS, false);

            totalUnitsVS = VisualSets.line(Messages.messages().ABSTRACT_LOCATION_TOTAL_UNITS,
                            () -> location.getProductsAtLocationStats().getStockOnHandPlusWaitingForShipmentHistory().plotData())
                    .setLineColor(Mappings.PlotType.TOTAL_STOCK.color())
                    .setLineWidth(2)
                    .setInterpolationType(LineVisualSet.InterpolationType.STEP)
                    .setExtrapolation(AbstractLineVisualSet.Extrapolation.TO_CURRENT_ARGUMENT_ONLY);
            inventoryUnitsLineChart.getVisualSetContainer().addVisualSet(totalUnitsVS);
            inventoryUnitsLineChart.setVisualSetVisible(totalUnitsVS, false);

            // Double.MAX_VALUE means no embedded capacity limit, and then no red limit line is
            // drawn. The value is captured once, so the line keeps this position until
            // showLocation runs again.
            double capacityInUnitsOfProduct = location.getTotalCapacity(CapacityUnit.EMBEDDED);
            if (capacityInUnitsOfProduct != Double.MAX_VALUE) {
                HorizontalGridLineVisualSet<Double> vs = new HorizontalGridLineVisualSet<>(Messages.messages().ABSTRACT_LOCATION_CAPACITY_LIMIT, () -> List.of(capacityInUnitsOfProduct), x -> x)
                        .setLineColor(e -> Colors.RED)
                        .setLineWidth(e -> 2.0)
                        .setLabelText(e -> String.valueOf(Messages.messages().ABSTRACT_LOCATION_CAPACITY_LIMIT),
                                e -> 12.0,
                                e -> Colors.BLACK,
                                e -> AbstractGridLineVisualSet.GridLineLabelPosition.MIDDLE,
                                e -> AbstractGridLineVisualSet.GridLineLabelSide.BELOW)
                        .setMouseTransparent(false);
                inventoryUnitsLineChart.getVisualSetContainer().addVisualSet(vs);
            }
            tryShowInitiallyHiddenVisualSets();
        }

        if (shipmentByTransportationModeLineChart != null) {
            setupTimeLineChartXAxis(shipmentByTransportationModeLineChart, location.getModel());
            shipmentByTransportationModeLineChart.getVisualSetContainer().clear();

            // Collects the per-mode lines so the container stacks them; one shared empty
            // statistics object is the fallback for modes with no shipment history yet.
            List<LineVisualSet<?>> stackDependenciesList = new ArrayList<>();
            AdaptiveTimeStatistics emptyTimeStatistics = new AdaptiveTimeStatistics(1.0);
            // Modes come from the arcs leaving this location's node in the model graph, one entry
            // per distinct mode; the stacking order follows the set's iteration order.
            Set<String> downstreamLinkTypes = location.getModel().getGraph().getNode(location)
                    .getArcsOut().stream()
                    .map(Graph.Arc::getValue)
                    .map(SCTwinLink::getMode)
                    .distinct()
                    .collect(Collectors.toSet());
            for (String transportationMode : downstreamLinkTypes) {
                Color modeColor = transportationModeManager.getLinkColor(transportationMode);
                // Points are daily samples from getDailyPlotDataFillMissingWithZero, drawn
                // linearly, with the area below filled in a transparent variant of the mode
                // colour.
                LineVisualSet<Pair<Double, Double>> visualSetTM = new LineVisualSet<>(transportationMode, () -> getDailyPlotDataFillMissingWithZero(location.getShippedQuantityHistory().getOrDefault(transportationMode, emptyTimeStatistics)),
                        p -> (Double) p.first, p -> (Double) p.second)
                        .setLineColor(modeColor)
                        .setInterpolationType(LineVisualSet.InterpolationType.LINEAR)
                        .setStackVisible(true)
                        .setStackFillColor(Colors.addTransparency(modeColor, 0.8));
                shipmentByTransportationModeLineChart.getVisualSetContainer().addVisualSet(visualSetTM);
                stackDependenciesList.add(visualSetTM);
            }
            shipmentByTransportationModeLineChart.getVisualSetContainer().setStackDependencyList(stackDependenciesList);
        }

        // Runs even when the capacity chart is absent and works on the field location, not the
        // parameter. When the chart exists the set is built once more so it exists even if the
        // product keys did not change; the clear at the start of addCapacityUsageVisualSet keeps a
        // second call from duplicating it.
        updateBarChartData();
        if (capacityUsageChart != null) {
            addCapacityUsageVisualSet();
        }
        // Widths set to zero here or below are never reset by this method.
        if (model != null && model.getScenario().getDemandInterpretation() == DemandInterpretation.DEMAND_IS_REAL_LIFE_SALES){
            columnsToHideIfDemandIsTrue.forEach(e -> e.setWidth(0));
        }
        // Zeroes actual-data columns when no product at the location carries an
        // ActualInventoryFeature; a single such product keeps them all.
        if (location.getProductsAtLocation().stream().filter(e -> e.hasFeature(ActualInventoryFeature.class)).findFirst().isEmpty()) {
            columnsToHideIfActualsIsNotPresent.forEach(e -> e.setWidth(0));
        }
    }

    /**
     * The axis starts at the scenario begin date in model time units, spans 0 to the end date
     * converted to model time, and marks the current simulation time through the model::time
     * supplier.
     */
    private void setupTimeLineChartXAxis(TimeLineChart chart, Model model) {
        chart.getXAxis().setTimeStyle(AxisTimeStyle.getDefault(model.getScenario().getBeginDate(), model.timeUnit()))
                .setDisplayedRange(0.0, model.dateToTime(model.getScenario().getEndDate()));
        chart.getXAxis().setCurrentValue(model::time);
    }

    /**
     * Samples the statistics at fixed steps from 0 to the later of its last time and the current
     * model time, using valueAt at each step. The step is model.day(), or 1.0 while no model is
     * stored. Example: with no model and maxTime 2.5, samples are taken at 0, 1 and 2, giving
     * three pairs.
     */
    public List<Pair<Double, Double>> getDailyPlotDataFillMissingWithZero(ITimeStatistics timeStatistics) {
        List<Pair<Double, Double>> result = new ArrayList<>();
        double maxTime = Math.max(timeStatistics.maxTime(), model != null ? model.time() : 0.0);
        for (double time = 0.0; time <= maxTime; time += (model != null ? model.day() : 1.0)) {
            result.add(new Pair<>(time, timeStatistics.valueAt(Math.max(0.0, time))));
        }
        return result;
    }


    /**
     * Null stands for the grouped rest of the products and gets the "other" message text.
     */
    private static String productName(Product product) {
        return product == null ? Messages.messages().ABSTRACT_LOCATION_OTHER : product.getName();
    }

    /**
     * Bar label text of the form name [share], where the share is the product's fraction within
     * that capacity unit, 0.0 when absent.
     */
    private static String productAndPercentage(Pair<CapacityUnit, Map<Product, Double>> pair, Product product) {
        return String.format("%s [%s]", productName(product), Formats.getDefaultFormats().percent(pair.second.getOrDefault(product, 0.0)));
    }

    /**
     * Supplier for the bar visual set; reading the field each time lets it see every new list
     * assigned by updateBarChartData.
     */
    private List<Pair<CapacityUnit, Map<Product, Double>>> getBarChartData() {
        return barChartData;
    }

    /**
     * Builds the single stacked bar visual set: one bar per capacity unit, one segment per key of
     * productColor including null for the rest, and a segment value from the unit's map or 0.0.
     * The category list is a snapshot of the keys taken now, so the set has to be rebuilt whenever
     * those keys change.
     */
    private void addCapacityUsageVisualSet() {
        capacityUsageChart.getVisualSetContainer().clear();
        capacityUsageChart.getVisualSetContainer().addVisualSet(new BarVisualSet<>(Messages.messages().ABSTRACT_LOCATION_BAR_ONE, this::getBarChartData,
                    (barData, product) -> barData.second.getOrDefault(product, 0.0),
                    new ArrayList<>(productColor.keySet()))
                .setBackgroundColor(product -> productColor.get(product))
                .setElementText(pair -> pair.first.getName())
                .setLegendLabelText(AbstractLocationPart::productName)
                .setLabelText(LabelSide.MIDDLE_CENTER,
                        AbstractLocationPart::productAndPercentage,
                        (p, c) -> 10.0,
                        (p, c) -> Color.BLACK));
    }

    /**
     * Regroups capacity usage so only leading products keep their own segment; every other product
     * is merged under the null key by summing. Example: unit A uses P1 0.3, P2 0.1 and P3 0.05; if
     * only P1 leads, A maps null to 0.15 and P1 to 0.3. Units are ordered by name, and within a
     * unit null comes first, then products by name.
     */
    private void updateBarChartData() {
        if (location == null) {
            return;
        }
        Map<CapacityUnit, Map<Product, Double>> capacityFractionUsedByProductsLocal = location.getCapacityFractionUsedByProducts();
        List<Product> mostOccupyingProducts = getMostOccupyingProducts(capacityFractionUsedByProductsLocal);
        Map<CapacityUnit, Map<Product, Double>> capacityFractionUsedByProducts = new TreeMap<>(Comparator.comparing(CapacityUnit::getName));
        for (Map.Entry<CapacityUnit, Map<Product, Double>> entry : capacityFractionUsedByProductsLocal.entrySet()) {
            CapacityUnit capacityUnit = entry.getKey();
            Map<Product, Double> productAndFractionMap = entry.getValue();
            for (Map.Entry<Product, Double> productAndFraction : productAndFractionMap.entrySet()) {
                Product mappedProduct = productAndFraction.getKey();
                if (!mostOccupyingProducts.contains(mappedProduct)) {
                    mappedProduct = null;
                }
                capacityFractionUsedByProducts
                        .computeIfAbsent(capacityUnit, cu -> new TreeMap<>(Comparator.nullsFirst(Comparator.comparing(Product::getName))))
                        .merge(mappedProduct, productAndFraction.getValue(), Double::sum);
            }
        }
        barChartData = convertMapToList(capacityFractionUsedByProducts);

        // The previous keys are copied before clearing so a change in the leading products can be
        // detected.
        Set<Product> previousProducts = new HashSet<>(productColor.keySet());
        productColor.clear();
        for (int productIndex = 0; productIndex < mostOccupyingProducts.size(); productIndex++) {
            // Each channel steps by its own stride modulo 200 plus 50, so every channel stays
            // within 50..249. Index 0 gives (80, 70, 220); index 1 gives (149, 123, 67).
            Color color = new Color(
                    50 + (30 + productIndex * 69) % 200,
                    50 + (20 + productIndex * 53) % 200,
                    50 + (170 + productIndex * 47) % 200);
            productColor.put(mostOccupyingProducts.get(productIndex), color);
        }
        // The grouped rest always gets the light grey key, even when no product is grouped.
        productColor.put(null, Color.LIGHT_GRAY);
        // Rebuilt only when the key set changed, since the visual set captured its categories at
        // build time.
        if (capacityUsageChart != null && !previousProducts.equals(productColor.keySet())) {
            addCapacityUsageVisualSet();
        }
    }

    /**
     * Picks leading products round-robin across capacity units: each pass takes the first
     * remaining entry of every unit's list, and a product already chosen is dropped without being
     * added again. Lists follow each inner map's iteration order, and the limit is checked only
     * before a pass, so with four chosen and three units left one pass can end at seven.
     */
    private static List<Product> getMostOccupyingProducts(Map<CapacityUnit, Map<Product, Double>> capacityFractionUsedByProducts) {
        Map<CapacityUnit, List<Pair<Product, Double>>> capacityUnitsToSortedProductPairs = capacityFractionUsedByProducts.entrySet().stream()
                .collect(Collectors.toMap(entry -> entry.getKey(), entry -> convertMapToList(entry.getValue())));
        List<Product> mostOccupyingProducts = new ArrayList<>();
        //each pass takes the first remaining product of every capacity unit,
        //until the limit is reached or all capacity units are exhausted,
        //so that every capacity unit gets its leading products into the list
        while (!capacityUnitsToSortedProductPairs.isEmpty() && mostOccupyingProducts.size() < MAX_PRODUCTS_IN_CAPACITY_USAGE_CHART) {
            // Iterates over a copy of the keys because units are removed from the map inside the
            // loop.
            HashSet<CapacityUnit> capacityUnits = new HashSet<>(capacityUnitsToSortedProductPairs.keySet());
            for (CapacityUnit capacityUnit : capacityUnits) {
                List<Pair<Product, Double>> productsAndFractions = capacityUnitsToSortedProductPairs.get(capacityUnit);
                if (!productsAndFractions.isEmpty()) {
                    Pair<Product, Double> pair = productsAndFractions.get(0);
                    Product product = pair.first;
                    if (!mostOccupyingProducts.contains(product)) {
                        mostOccupyingProducts.add(product);
                    }
                    productsAndFractions.remove(0);
                }
                if (productsAndFractions.isEmpty()) {
                    capacityUnitsToSortedProductPairs.remove(capacityUnit);
                }
            }
        }
        return mostOccupyingProducts;
    }

    /**
     * Copies each entry into a Pair, keeping the map's iteration order.
     */
    private static <T, U> List<Pair<T, U>> convertMapToList(Map<T, U> map) {
        return map.entrySet().stream()
                .map(e -> new Pair<>(e.getKey(), e.getValue()))
                .collect(Collectors.toList());
    }

}
