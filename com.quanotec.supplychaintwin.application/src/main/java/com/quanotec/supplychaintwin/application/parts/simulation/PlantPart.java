/*
 * Shows one plant location as a set of tabs, with the processing-centers tab placing an animation
 * of center shapes next to a statistics table. The part's toolbar gains a centering button and two
 * drop-downs, one for the statistics quantity unit and one for the time unit. Picking a unit
 * stores it in the current-unit fields, pushes it into every existing center shape and renames the
 * unit-bearing table columns. showLocation clears and rebuilds the shapes, reloads the table and
 * then queues a fit-to-view on the display thread. Double-clicking a row, or the callback given to
 * each shape, opens a separate part for that center with a snapshot of the current units.
 */
package com.quanotec.supplychaintwin.application.parts.simulation;

import static com.quanotec.supplychaintwin.application.utils.Mappings.PC_STATUS_COLORS_MAPPING;
import static com.quanotec.supplychaintwin.common.localization.Messages.messages;
import static com.quanotec.utils.format.Formats.getDefaultFormats;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.animation.swt.SWT2DAnimationViewImpl;
import com.quanotec.animation.util.Bounds;
import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.desktop.ui.views.TableViewerColumnDescriptor;
import com.quanotec.desktop.ui.views.VerticalSashForm;
import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.geometry.Point;
import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychaintwin.application.shapes.PlantDescriptionShape;
import com.quanotec.supplychaintwin.application.shapes.ProcessingCenterShape;
import com.quanotec.supplychaintwin.application.utils.AppData;
import com.quanotec.supplychaintwin.application.utils.CentralPartstackUtils;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.location.CapacityUnit;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLocation;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLocation.CapacityUnitAndProductPercentage;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProductAtLocation;
import com.quanotec.supplychaintwin.simulation.location.plant.ProcessingCenter;
import com.quanotec.supplychaintwin.simulation.location.plant.ProcessingCenterBacklogOrder;
import com.quanotec.utils.Colors;
import com.quanotec.utils.container.Accumulator;
import com.quanotec.viewupdater.service.IViewUpdaterService;

import jakarta.inject.Inject;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class PlantPart extends AbstractLocationPart {

    /**
     * PartState record for representing current PlantPart state.
     */
    public static record PlantPartState(ProcessingCenter pc,
                                        StatsTimeUnit statsTimeUnit,
                                        CapacityUnit capacityUnit) {}


    /**
     * Used only to open the processing-center part, passing a PlantPartState built from the
     * current selections.
     */
    @Inject
    private CentralPartstackUtils centralPartstackUtils;

    @Inject
    protected MessageManager messageManager;

    @Inject
    private AppData appData;

    /**
     * Supplies two updaters: the default one drives the animation and the stats one drives the
     * table. Each registration also receives the owning composite's isDisposed check.
     */
    @Inject
    protected IViewUpdaterService viewUpdaterService;


    /**
     * Created in createProcessingCentersAnimation. showLocation calls removeAllShapes on it
     * without a null check, so the processing-centers view must be built before a location is
     * shown.
     */
    private SWT2DAnimationViewImpl processingCentersAnimation;

    /**
     * Remains null until the processing-centers table is created, which is why showLocation checks
     * it before loading data.
     */
    private TableView<ProcessingCenter> proTableView;

    // Current StatsTimeUnit for the part
    private StatsTimeUnit currentStatsTimeUnit;

    // Current CapacityUnit for the part
    private CapacityUnit currentCapacityUnit;

    // List of all ProcessingCenters shape
    private List<ProcessingCenterShape> processingCenterShapes = new ArrayList<>();

    // Part's toolbar, extended with plant-specific items
    private ToolBar toolBar;

    // Toolbar items
    private ToolItem centeringToolItem;

    /**
     * Its text is rewritten by changeStatsQntUnitsHandler, so the label always names the unit
     * currently selected.
     */
    private ToolItem statsQntUnitToolItem;

    private ToolItem statsTimeUnitToolItem;


    /**
     * afterChartDisplayModeChangedHandler compares against this instance by identity, and the
     * toolbar items are enabled only while this mode is active.
     */
    private final DisplayMode processingCentersDisplayMode = new DisplayMode(messages().TREE_ELEMENT_PROCESSING_CENTERS, this::createProcessingCentersView);

    /**
     * The list order is the order returned by getDisplayModes, with the processing-centers mode
     * first.
     */
    private List<DisplayMode> plantDisplayModes = List.of(processingCentersDisplayMode,
                                                          productsDisplayMode, inventoryValueDisplayMode,
                                                          inventoryUnitsDisplayMode, shipmentByTransportationModeDisplayMode);


    // Constants and column descriptors for changing on the fly
    // in the processing centers' table of current backlog, average
    // inbound, average outbound, total produced units.
    private static final String CURRENT_BACKLOG_COLUMN_NAME = messages().PLANT_CURRENT_BACKLOG_IN_FRONT + ", ";
    /**
     * This descriptor and the other three column descriptors stay null until the table is built,
     * and updatePCTableColumnNames returns early while any of them is null. Each base name ends in
     * ", " so that a unit suffix can be appended later.
     */
    private TableViewerColumnDescriptor<ProcessingCenter, Double> colCurrentBacklog;

    private static final String AVG_INBOUND_COLUMN_NAME = messages().PLANT_AVG_INBOUND + ", ";
    private TableViewerColumnDescriptor<ProcessingCenter, Double> colAvgInbound;

    private static final String AVG_OUTBOUND_COLUMN_NAME = messages().PLANT_AVG_OUTBOUND + ", ";
    private TableViewerColumnDescriptor<ProcessingCenter, Double> colAvgOutbound;

    private static final String TOTAL_PRODUCED_COLUMN_NAME = messages().PLANT_TOTAL_PRODUCED + ", ";
    private TableViewerColumnDescriptor<ProcessingCenter, Double> colTotalProduced;


    @Override
    protected List<DisplayMode> getDisplayModes() {
        return plantDisplayModes;
    }

    @Override
    public AbstractShape getSummaryShape(Location location) {
        // The cast requires the location to be an SCTwinLocation; any other Location type throws
        // ClassCastException.
        return new PlantDescriptionShape((SCTwinLocation) location);
    }

    @Override
    protected void addProductRoleColumn(TableView<SCTwinProductAtLocation> tableView) {
        // The cell is evaluated per product row by asking the row's location for that product's
        // role in the plant.
        tableView
                .column(spl -> spl.getLocation().getPlantProductRole(spl.getProduct())).name(messages().PLANT_PRODUCT_ROLE).width(200)
                .tooltip(messages().tooltip_PLANT_PRODUCT_ROLE);
    }

    @Override
    protected void showLocation(SCTwinLocation location, Model model) {
        super.showLocation(location, model);
        // Shapes are cleared before the null check, so a null location leaves the animation empty
        // and the table holding its previous data.
        processingCenterShapes.clear();
        processingCentersAnimation.removeAllShapes();
        if (location != null) {
            if (proTableView != null) {
                // The table is loaded only after it exists; when it is built later it starts with
                // an empty list.
                proTableView.setData(location.getProcessingCenters());
                proTableView.refresh();
            }
            fillAnimationPCs();
            // Fitting is deferred with asyncExec, so adjustWindow runs on the UI thread after this
            // method returns, when the new shapes are already in the animation.
            Display.getDefault().asyncExec(() -> adjustWindow());
        }
    }

    /*
     * Arranges the Processing Center shapes in a grid: each rank forms a column,
     * and the centers of the same rank are stacked vertically.
     */
    private void fillAnimationPCs() {
        // Each map key is a rank and becomes a column index, so layout does not depend on the
        // map's iteration order.
        Map<Integer, List<ProcessingCenter>> proMap = location.getProcessingCentersByRank();
        double width = 580;
        double height = 272;
        double gapBetweenShapes = 50;
        for (var pair : proMap.entrySet()) {
            int placeW = pair.getKey();
            int placeH = 0;
            for (ProcessingCenter pc : pair.getValue()) {
                // Columns are width + gap = 630 apart. Rank 1 gives x = 580, rank 2 gives 1160 +
                // 50 = 1210, and rank 0 would give -50.
                double x = width * placeW + gapBetweenShapes * (placeW - 1);
                ProcessingCenterShape shape =
                        new ProcessingCenterShape(
                                pc,
                                appData.getScenario().getBeginDate(),
                                currentStatsTimeUnit,
                                currentCapacityUnit,
                                () -> openProcessingCenterPart(pc),
                                processingCentersAnimation);
                // Rows use the same formula with height 272: row 0 is at y = -50, row 1 at 272 and
                // row 2 at 594, a spacing of 322.
                shape.withPoint(new Point(x, height * placeH + gapBetweenShapes * (placeH - 1)));
                placeH++;
                processingCentersAnimation.addShape(shape);
                processingCenterShapes.add(shape);
            }
        }
        // A single repaint runs after every shape has been added, rather than one per shape.
        processingCentersAnimation.updateView();
    }

    /*
     * Changes column names in the processing centers' table according to the currently
     * selected stats time and quantity units.
     */
    private void updatePCTableColumnNames() {
        // The unit handlers also run during toolbar creation, which can happen before the table
        // columns exist; this guard covers that case.
        if (colCurrentBacklog == null || colTotalProduced == null || colAvgInbound == null || colAvgOutbound == null)
            return;
        // For example, a time unit named "Week" turns the header into the backlog label followed
        // by "weeks".
        colCurrentBacklog.name(CURRENT_BACKLOG_COLUMN_NAME + currentStatsTimeUnit.getName().toLowerCase() + "s");
        colTotalProduced.name(TOTAL_PRODUCED_COLUMN_NAME + currentCapacityUnit.getShortDisplayName() +"s");
        // For example, a short capacity name "kg" with a time unit "Day" yields the inbound label
        // followed by "kg/day".
        colAvgInbound.name(AVG_INBOUND_COLUMN_NAME + currentCapacityUnit.getShortDisplayName() +"/" + currentStatsTimeUnit.getName().toLowerCase());
        colAvgOutbound.name(AVG_OUTBOUND_COLUMN_NAME + currentCapacityUnit.getShortDisplayName() +"/" + currentStatsTimeUnit.getName().toLowerCase());
        proTableView.refresh();
    }

    // Handler for selecting of the StatsQuantityUnits in a drop down menu
    private void changeStatsQntUnitsHandler(CapacityUnitAndProductPercentage statsQntUnits) {
        // The item text changes length, so the toolbar is asked to lay out again.
        toolBar.requestLayout();
        // Only the capacity unit is kept; the percentage is used only in the drop-down labels.
        currentCapacityUnit = statsQntUnits.capacityUnit();
        if (statsQntUnitToolItem != null) {
            statsQntUnitToolItem.setText(messages().PLANT_STATS_QTY_UNITS + ":  " + currentCapacityUnit.getLongDisplayName());
        }
        // Existing shapes are updated here, while shapes created later by fillAnimationPCs take
        // the unit from this field.
        processingCenterShapes.forEach(sh -> sh.setCurrentCapacityUnit(currentCapacityUnit));
        // The animation can still be null when this handler runs during toolbar initialization.
        if (processingCentersAnimation != null) {
            processingCentersAnimation.updateView();
        }
        updatePCTableColumnNames();
    }

    // Handler for selecting of the StatsTimeUnits in a drop down menu
    private void changeStatsTimeUnitsHandler(StatsTimeUnit statsTimeUnits) {
        toolBar.requestLayout();
        currentStatsTimeUnit = statsTimeUnits;
        if (statsTimeUnitToolItem != null) {
            statsTimeUnitToolItem.setText(messages().PLANT_STATS_TIME_UNITS + ":  " + statsTimeUnits.getName());
        }
        // This mirrors the quantity handler: existing shapes are updated, and new shapes read
        // currentStatsTimeUnit when they are built.
        processingCenterShapes.forEach(sh -> sh.setCurrentStateTimeUnit(currentStatsTimeUnit));
        if (processingCentersAnimation != null) {
            processingCentersAnimation.updateView();
        }
        updatePCTableColumnNames();
    }


    /**
     * Shape definition for the top area of the part related to the Processing Centers,
     * which is the animation and table.
     */
    private void createProcessingCentersView(Composite parent) {
        // The animation builder is passed first and the table builder second, each creating its
        // widget inside the sash form.
        new VerticalSashForm(parent, this::createProcessingCentersAnimation, this::createProcessingCentersTable);
    }

    private void createProcessingCentersAnimation(Composite parent) {
        processingCentersAnimation = new SWT2DAnimationViewImpl(parent);
        // The updater repaints the animation for as long as the parent composite is not disposed.
        viewUpdaterService.getDefaultUpdater().addView(processingCentersAnimation::updateView, parent::isDisposed);
    }

    private void createProcessingCentersTable(Composite parent) {
        proTableView = new TableView<>(parent, Collections.emptyList());
        proTableView.column(ProcessingCenter::getName).name(messages().PROCESSING_CENTER_PC_NAME).tooltip(messages().tooltip_PROCESSING_CENTER_PC_NAME);
        // The status cell shows a localized name on a background that matches the animation's
        // status colors. The text color is then derived from that background.
        proTableView.column(pc -> pc.getStatusMonitor().getStatus()).name(messages().PROCESSING_CENTER_STATUS)
                .format(status -> statusName(status))
                .tooltip(messages().tooltip_PROCESSING_CENTER_STATUS)
                .backgroundColor(pc -> statusColor(pc.getStatusMonitor().getStatus()))
                .fontColor(pc -> statusTextColor(pc.getStatusMonitor().getStatus()));
        // The value is computed with currentStatsTimeUnit each time the cell is evaluated, so a
        // unit change followed by a refresh updates values without rebuilding the column.
        colCurrentBacklog = proTableView.column(pc -> pc.getProcessingCenterBacklog().getBacklogDuration(currentStatsTimeUnit.chronoUnit))
                .name(CURRENT_BACKLOG_COLUMN_NAME)
                .width(100)
                .format(getDefaultFormats()::twoDecimals)
                .tooltip(messages().tooltip_PROCESSING_CENTER_CURRENT_BACKLOG);
        // The background is a color mix rather than a single color; see getBacklogColumnColors.
        colCurrentBacklog.setBackgroundExtractor(((pc, duration) -> getBacklogColumnColors(pc)));
        // The text color switches from black to white once utilization reaches 0.1.
        proTableView.column(pc -> pc.getStatusMonitor().getUtilization()).name(messages().PROCESSING_UTILIZATION + " ")
                .width(100)
                .backgroundColor(this::getUtilizationColumnColors)
                .format(p -> getDefaultFormats().percent(p))
                .tooltip(messages().tooltip_PROCESSING_UTILIZATION)
                .fontColor((pc, utilization) -> utilization < 0.1 ? Color.BLACK : Color.WHITE);
        proTableView.column(pc -> pc.getStatusMonitor().getAvailability()).name(messages().PROCESSING_CENTER_AVAILABILITY + " ")
                .width(100)
                .format(p -> getDefaultFormats().percent(p))
                .tooltip(messages().tooltip_PROCESSING_CENTER_AVAILABILITY);
        proTableView.column(ProcessingCenter::getTotalBatchesProduced)
                .name(messages().PROCESSING_CENTER_TOTAL_BATCHES_PRODUCED)
                .tooltip(messages().tooltip_PROCESSING_CENTER_TOTAL_BATCHES_PRODUCED);
        // Counts the finished original orders, which is separate from the batch count in the
        // previous column.
        proTableView.column(pc -> pc.getProcessingCenterBacklog().getFinishedOriginalOrders().size())
                .name(messages().PROCESSING_CENTER_TOTAL_ORDERS_PRODUCED)
                .tooltip(messages().tooltip_PROCESSING_CENTER_TOTAL_ORDERS_PRODUCED);
        // Both average columns depend on the quantity unit and the time unit, and are renamed
        // together with them.
        colAvgInbound = proTableView.column(pc -> pc.getAvgInbound(currentCapacityUnit, currentStatsTimeUnit.chronoUnit))
                .name(AVG_INBOUND_COLUMN_NAME)
                .width(100)
                .format(p -> getDefaultFormats().twoDecimals(p))
                .tooltip(messages().tooltip_PROCESSING_CENTER_AVG_INBOUND);
        colAvgOutbound = proTableView.column(pc -> pc.getAvgOutbound(currentCapacityUnit, currentStatsTimeUnit.chronoUnit))
                .name(AVG_OUTBOUND_COLUMN_NAME)
                .width(100)
                .format(p -> getDefaultFormats().twoDecimals(p))
                .tooltip(messages().tooltip_PROCESSING_CENTER_AVG_OUTBOUND);
        // Total produced depends only on the capacity unit, so its header is suffixed with the
        // unit name plus "s".
        colTotalProduced = proTableView.column(pc -> pc.getTotalQuantityProduced(currentCapacityUnit))
                .name(TOTAL_PRODUCED_COLUMN_NAME)
                .width(100)
                .format(p -> getDefaultFormats().twoDecimals(p))
                .tooltip(messages().tooltip_PROCESSING_CENTER_TOTAL_PRODUCED);
        // The currency is fixed in the name, so this column is never renamed.
        proTableView.column(pc -> pc.getTotalCost())
                .name(messages().PROCESSING_CENTER_TOTAL_COST + ", " + messages().CURRENCY)
                .width(100)
                .format(p -> getDefaultFormats().twoDecimals(p))
                .tooltip(messages().tooltip_PROCESSING_CENTER_TOTAL_COST);
        // Units may already have been chosen by toolbar initialization, so the suffixes are
        // applied now that all four descriptors exist.
        updatePCTableColumnNames();
        proTableView.addDoubleClickHandler((selected, event) -> {
            ProcessingCenter pc = selected;
            openProcessingCenterPart(pc);
        });
        // Table refreshes come from the stats updater, not from the animation's default updater.
        viewUpdaterService.getStatsUpdater().addView(proTableView::refresh, parent::isDisposed);
    }

    /**
     * Creates PartState record and opens a window for the pc and stats time/quantity units
     */
    private void openProcessingCenterPart(ProcessingCenter pc) {
        // The record captures the units selected at this moment; changes made later in this part
        // do not reach an already opened part.
        PlantPartState plantPartState = new PlantPartState(pc, currentStatsTimeUnit, currentCapacityUnit);
        centralPartstackUtils.showPart(ProcessingCenterPart.class, plantPartState);
    }

    /**
     * Gets a "cover" color for the current backlog column: white mixed with the
     * quantity-weighted colors of the orders in the backlog
     */
    private Accumulator<Color> getBacklogColumnColors(ProcessingCenter processingCenter) {
        // Each backlog order adds its color weighted by its quantity, so larger orders dominate
        // the mix.
        Accumulator<Color> result = new Accumulator<>();
        for (ProcessingCenterBacklogOrder order : processingCenter.getProcessingCenterBacklog().getBacklog()) {
            result.add(order.getColor(), order.getQuantity());
        }
        var newResult = new Accumulator<Color>();
        // White is added at weight 0.5 next to the normalized order mix, which lightens the cell
        // and keeps the text readable.
        newResult.add(Color.white, 0.5);
        newResult.add(result.getNormalized());
        return newResult;
    }

    /**
     * Fills the utilization column with a gradient color for some fraction of the
     * cell depending on % utilization
     */
    private Accumulator<Color> getUtilizationColumnColors(ProcessingCenter processingCenter, double utilization) {
        // The weights split the cell between the producing and idle colors. For example, 0.75
        // utilization gives producing 0.75 and idle 0.25.
        return Accumulator.of(PC_STATUS_COLORS_MAPPING.get(ProcessingCenter.Status.AVAILABLE_AND_PRODUCING),
                              utilization,
                              PC_STATUS_COLORS_MAPPING.get(ProcessingCenter.Status.AVAILABLE_AND_IDLE),
                              1 - utilization);
    }

    public static String statusName(ProcessingCenter.Status status) {
        // The switch covers all four statuses, so each status maps to a localized label.
        return switch (status) {
            case AVAILABLE_AND_PRODUCING -> messages().PLANT_PRODUCING_A_BATCH;
            case AVAILABLE_AND_IDLE -> messages().PLANT_IDLE;
            case PLANNED_UNAVAILABILITY -> messages().PLANT_PLANNED_UNAVAILABILITY;
            case UNPLANNED_UNAVAILABILITY -> messages().PLANT_UNPLANNED_UNAVAILABILITY;
        };
    }

    public static Color statusColor(ProcessingCenter.Status status) {
        return PC_STATUS_COLORS_MAPPING.get(status);
    }

    private static Color statusTextColor(ProcessingCenter.Status status) {
        // The text color is chosen from the status background, matching what the status column
        // uses.
        return Colors.getTextColorForBackground(statusColor(status));
    }


    // Creates toolitems in the toolbar and initializes it as a dropdown list
    @Override
    protected ToolBar createToolBar(Composite parent) {
        toolBar = super.createToolBar(parent);
        // The separator visually divides the inherited items from the plant-specific ones.
        ToolbarUtils.addSeparator(toolBar).setWidth(50);
        centeringToolItem = ToolbarUtils.addCommandItem(toolBar, IconsMapping.CENTERING, messages().PLANT_ANIMATION_CENTERING, () -> adjustWindow());
        centeringToolItem.setToolTipText(messages().TOOLTIP_PLANT_ANIMATION_CENTERING);

        // Each initializer selects its first entry through its handler, which sets the current
        // unit before any shape or column needs it.
        initializeStatsQtyUnitToolItem(toolBar);
        initializeStatsTimeUnitToolItem(toolBar);

        return toolBar;
    }

    // Toolitems initialization: statsQuantityUnits
    private void initializeStatsQtyUnitToolItem(ToolBar toolBar) {

        List<String> statsQntUnit = new ArrayList<>();

        // The list is copied because it is sorted in place here.
        List<CapacityUnitAndProductPercentage> units = new ArrayList<>(location.getCapacityUnitAndProductPercentages());
        // The sort is ascending by percentage, with EMBEDDED counted as 0 so it comes first. For
        // example, Y 60%, EMBEDDED 100% and X 40% sort to EMBEDDED, X, Y.
        units.sort((o1, o2) -> {
            int t1 = o1.capacityUnit() == CapacityUnit.EMBEDDED ? 0 : o1.percentage();
            int t2 = o2.capacityUnit() == CapacityUnit.EMBEDDED ? 0 : o2.percentage();
            return Integer.compare(t1, t2);
        });

        // The labels are built in the same order as units, so each index pairs a label with its
        // unit.
        units.forEach(un -> statsQntUnit.add(un.capacityUnit().getLongDisplayName() + " " + un.percentage() + "%"));

        // The item starts with empty text; the handler call below fills it with the selected unit.
        statsQntUnitToolItem =
                ToolbarUtils.addDropDownItem(toolBar,
                                             "",
                                             units,
                                             statsQntUnit,
                                             this::changeStatsQntUnitsHandler);

        // With no units, nothing is selected and currentCapacityUnit keeps its previous value,
        // initially null.
        if (!units.isEmpty()) {
            changeStatsQntUnitsHandler(units.get(0));
        }

    }

    // Toolitems initialization: statsTimeUnits
    private void initializeStatsTimeUnitToolItem(ToolBar toolBar) {

        List<String> statsTimeUnit = new ArrayList<>();

        for (StatsTimeUnit un : StatsTimeUnit.values())
            statsTimeUnit.add(un.name);

        // Here the enum constants are the values and the name strings are the labels, index by
        // index.
        statsTimeUnitToolItem =
                ToolbarUtils.addDropDownItem(toolBar, messages().PLANT_STATS_TIME_UNITS, Arrays.asList(StatsTimeUnit.values()), statsTimeUnit,
                                             this::changeStatsTimeUnitsHandler);

        if (!statsTimeUnit.isEmpty()) {
            // The first enum constant becomes the default time unit.
            changeStatsTimeUnitsHandler(StatsTimeUnit.values()[0]);
        }

    }

    /**
     * Handles changing the current active dispalyMode (current tab) so that the toolbar items
     * are enabled only in the processing centers tab.
     */
    @Override
    protected void afterChartDisplayModeChangedHandler(DisplayMode mode) {
        // List.of rejects null elements, so this requires createToolBar to have created all three
        // items first.
        for (var toolItem : List.of(centeringToolItem,
                                    statsQntUnitToolItem,
                                    statsTimeUnitToolItem)) {
            toolItem.setEnabled(mode == processingCentersDisplayMode);
        }
    }


    /**
     * Calls navigateTo method for the animation to fill all shapes on the screen as good as possible
     */
    private void adjustWindow() {
        // With no center shapes the bounds would stay infinite, so navigation is skipped.
        if (!processingCentersAnimation.getShapes().stream().anyMatch(ProcessingCenterShape.class::isInstance)) {
            return;
        }
        double minX = Double.POSITIVE_INFINITY;
        double minY = Double.POSITIVE_INFINITY;
        double maxX = Double.NEGATIVE_INFINITY;
        double maxY = Double.NEGATIVE_INFINITY;
        for (AbstractShape shape : processingCentersAnimation.getShapes()) {
            if (shape instanceof ProcessingCenterShape) {
                Bounds bounds = shape.getBounds();
                minX = Math.min(minX, bounds.minX);
                minY = Math.min(minY, bounds.minY);
                maxX = Math.max(maxX, bounds.maxX);
                maxY = Math.max(maxY, bounds.maxY);
            }
        }
        // A margin of one tenth of the extent is added on each side. Bounds of 0..1000 in x give
        // an offset of 100 and a view of -100..1100.
        double horizontalOffset = (maxX - minX) / 10;
        double verticalOffset = (maxY - minY) / 10;
        processingCentersAnimation.navigateTo(new Point(minX - horizontalOffset, minY - verticalOffset),
                new Point(maxX + horizontalOffset, maxY + verticalOffset));
        processingCentersAnimation.updateView();
    }

}
