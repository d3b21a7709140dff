/*
 * Shows a transport link's history in three daily time charts: cargo placed on and leaving the
 * link per day, the same cargo as running totals, and the link's capacity and deliveries limit
 * usage as percentages. The charts sit in a sash form, and only the chart of the mode picked in
 * the toolbar gets space. createComposite takes the link from the part and builds the toolbar and
 * charts. It then fills the charts with showLink, sets their time axes with adjustPlots and labels
 * the part. Those steps read the chart fields, so they must follow chart creation. A switch to the
 * simulation perspective empties the charts and hides the part.
 */
package com.quanotec.supplychaintwin.application.parts.simulation;

import static com.quanotec.supplychaintwin.common.localization.Messages.messages;

import com.quanotec.charts.TimeLineChart;
import com.quanotec.charts.axes.ticks.AxisTimeStyle;
import com.quanotec.charts.swt.Charts;
import com.quanotec.desktop.ui.views.HorizontalSashForm;
import com.quanotec.desktop.ui.views.ToolBarComposite;
import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.supplychaintwin.application.perspective.Perspective;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.application.utils.Mappings;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLink;
import com.quanotec.utils.Pair;
import com.quanotec.utils.format.Formats;
import com.quanotec.viewupdater.service.IViewUpdaterService;
import com.quanotec.visualsets.AbstractLineVisualSet;
import com.quanotec.visualsets.LineBarVisualSet;
import com.quanotec.visualsets.LineVisualSet;
import com.quanotec.visualsets.VisualSet;
import com.quanotec.visualsets.VisualSets;

import jakarta.annotation.PostConstruct;

import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;

public class LinkPart {

    protected SCTwinLink link;
    private MPart mPart;
    private EPartService partService;
    private IViewUpdaterService viewUpdaterService;

    private HorizontalSashForm horizontalSashForm;
    private TimeLineChart limitsUsageLineChart;
    private TimeLineChart cargoChartDaily;
    private TimeLineChart cargoChartCumulative;

    /**
     * One radio choice in the toolbar: its icon, its label, and the builder that creates its chart
     * inside a sash pane.
     */
    public record DisplayMode(Image icon, String label, Consumer<Composite> contentProvider) {
    }

    private final DisplayMode cargoDailyMode = new DisplayMode(
            IconsMapping.getImage("/icons/product.png"),
            messages().LINK_PART_CARGO_CHART_DAILY, this::createCargoChartDaily
    );

    private final DisplayMode cargoCumulativeMode = new DisplayMode(
            IconsMapping.getImage("/icons/product.png"),
            messages().LINK_PART_CARGO_CHART_CUMULATIVE, this::createCargoChartCumulative
    );

    private final DisplayMode capacityLimitsUsageMode = new DisplayMode(
            IconsMapping.getImage("/icons/product.png"),
            messages().LINK_PART_LIMITS_USAGE_CHART, this::createLimitsUsageChart
    );

    /**
     * The order matters: the mode at index i owns pane i of the sash form and weight i, and the
     * first mode is the default.
     */
    private List<DisplayMode> displayModes = List.of(cargoDailyMode, cargoCumulativeMode, capacityLimitsUsageMode);

    /**
     * This list is read by both the toolbar and the sash form, so an override must return the same
     * list, in the same order, on every call.
     */
    protected List<DisplayMode> getDisplayModes() {
        return displayModes;
    }

    private DisplayMode getDefaultDisplayMode() {
        // getFirst throws NoSuchElementException if the list of modes is empty.
        return getDisplayModes().getFirst();
    }

    @PostConstruct
    public void createComposite(Composite parent, MPart mPart, EPartService partService, MessageManager messageManager, IViewUpdaterService viewUpdaterService) {
        // Only the link lookup is guarded here; setMPartName below reads both the link and mPart.
        if (mPart != null) {
            link = (SCTwinLink) mPart.getObject();
        }
        this.mPart = mPart;
        this.partService = partService;
        this.viewUpdaterService = viewUpdaterService;
        // The chart fields are set by the mode builders while the contents are created, so
        // showLink and adjustPlots rely on this call having run first.
        new ToolBarComposite(parent, this::createToolBar, this::createContents);
        showLink(link);
        adjustPlots();
        setMPartName(link, mPart);
        messageManager.subscribeOnce("AFTER_PERSPECTIVE_UI_SWITCH", this::onPerspectiveChanged);
    }

    private void createToolBar(Composite parent) {
        ToolBar toolBar = new ToolBar(parent, SWT.HORIZONTAL);
        // The modes are the radio values, with icons and labels given as parallel lists in the
        // same order; the default mode starts selected.
        ToolbarUtils.addRadioItems(toolBar, getDisplayModes(),
                getDisplayModes().stream().map(DisplayMode::icon).toList(),
                getDisplayModes().stream().map(DisplayMode::label).toList(),
                this::onChartDisplayModeChanged,
                getDefaultDisplayMode());
    }

    // Only the chart of the selected mode gets space in the sash form
    private void onChartDisplayModeChanged(DisplayMode mode) {
        // Unset entries stay 0, so only the selected pane is visible. With three modes, choosing
        // the cumulative mode gives weights {0, 1000, 0}.
        int[] weights = new int[getDisplayModes().size()];
        for (int i = 0; i < getDisplayModes().size(); i++) {
            // Compared by identity, which works because the list holds the same mode instances the
            // toolbar hands back.
            if (mode == getDisplayModes().get(i)) {
                weights[i] = 1000;
            }
        }
        horizontalSashForm.setWeights(weights);
    }

    private void createContents(Composite parent) {
        List<Consumer<Composite>> contentProviders = getDisplayModes().stream()
                .map(DisplayMode::contentProvider).toList();
        horizontalSashForm = new HorizontalSashForm(parent, contentProviders);
        // Applied once at creation, so the first mode's chart is the only one showing at start.
        onChartDisplayModeChanged(getDefaultDisplayMode());
    }

    private void createLimitsUsageChart(Composite parent) {
        limitsUsageLineChart = createLineChart(parent);
        limitsUsageLineChart.getYAxis().setLabelsFormat(Formats.getDefaultFormats()::percent);
        // Usage is a fraction, so a maximum of 1 shows as 100% under the percent format.
        limitsUsageLineChart.getYAxis().setMaxValue(1);
        limitsUsageLineChart.getLegend().setLegendValuesFormat(Formats.getDefaultFormats()::percent);
    }

    private void createCargoChartDaily(Composite parent) {
        cargoChartDaily = createLineChart(parent);
        cargoChartDaily.getYAxis().setLabelsFormat(Formats.getDefaultFormats()::kmb);
        cargoChartDaily.getLegend().setLegendValuesFormat(Formats.getDefaultFormats()::kmb);
    }

    private void createCargoChartCumulative(Composite parent) {
        cargoChartCumulative = createLineChart(parent);
        cargoChartCumulative.getYAxis().setLabelsFormat(Formats.getDefaultFormats()::kmb);
        cargoChartCumulative.getLegend().setLegendValuesFormat(Formats.getDefaultFormats()::kmb);
    }

    private TimeLineChart createLineChart(Composite parent) {
        TimeLineChart result = Charts.line(parent, ChronoUnit.DAYS);
        result.setLeftMargin(50);
        result.setVerticalGuidelineLabelVisible(true);
        result.setVerticalGuidelineVisible(true);
        result.setVerticalGuidelineLabelFormat(Formats.getDefaultFormats()::noDecimals);
        result.setVerticalGuidelineValuesVisible(true);

        // Series added later default to the dynamic update policy.
        result.getVisualSetContainer().setDefaultUpdatePolicy(VisualSet.UpdatePolicy.DYNAMIC);
        // The current x value follows the link's time, or 0 without a link. Series extrapolated
        // "to current argument" stop there.
        result.getXAxis().setCurrentValue(() -> link != null ? link.time() : 0);
        // Each chart is redrawn by the stats updater until its parent is disposed.
        viewUpdaterService.getStatsUpdater().addView(result::redraw, parent::isDisposed);
        return result;
    }

    protected void showLink(SCTwinLink newLink) {
        // The charts are not cleared here, so a second call adds its series alongside those
        // already shown.
        link = newLink;
        if (link != null) {
            LineVisualSet<Pair<Double, Double>> capacityLimitUsage =
                    VisualSets.line(messages().LINK_PART_LIMITS_CAPACITY_LIMIT_USAGE, link.getCapacityLimit().getCapacityLimitUsageHistory())
                            .setLineColor(Mappings.PlotType.READY_TO_BE_SHIPPED.color())
                            .setLineWidth(2)
                            .setInterpolationType(LineVisualSet.InterpolationType.STEP)
                            .setExtrapolation(AbstractLineVisualSet.Extrapolation.TO_CURRENT_ARGUMENT_ONLY);
            // Both limit-usage lines are set to the dynamic policy explicitly, on top of the
            // container default.
            capacityLimitUsage.setUpdatePolicy(VisualSet.UpdatePolicy.DYNAMIC);
            limitsUsageLineChart.getVisualSetContainer().addVisualSet(capacityLimitUsage);

            LineVisualSet<Pair<Double, Double>> deliveriesLimitUsage =
                    VisualSets.line(messages().LINK_PART_LIMITS_DELIVERIES_LIMIT_USAGE, link.getCapacityLimit().getDeliveriesLimitUsageHistory())
                            .setLineColor(Mappings.PlotType.MINMAX_MAX.color())
                            .setLineWidth(2)
                            .setInterpolationType(LineVisualSet.InterpolationType.STEP)
                            .setExtrapolation(AbstractLineVisualSet.Extrapolation.TO_CURRENT_ARGUMENT_ONLY);
            deliveriesLimitUsage.setUpdatePolicy(VisualSet.UpdatePolicy.DYNAMIC);
            limitsUsageLineChart.getVisualSetContainer().addVisualSet(deliveriesLimitUsage);

            // The daily chart draws placed and departed cargo as bars from the link's two cargo
            // histories.
            LineBarVisualSet<Pair<Double, Double>> placedOnLinkVS = VisualSets.lineBar(
                    messages().LINK_PART_CARGO_PLACED_ON_THE_LINK_UNITS,
                    link.getCargoPlacedOnLinkHistory()
            ).setBarColor(Mappings.PlotType.RECEIPTS.color());
            cargoChartDaily.getVisualSetContainer().addVisualSet(placedOnLinkVS);

            LineBarVisualSet<Pair<Double, Double>> leftLinkVS = VisualSets.lineBar(
                    messages().LINK_PART_CARGO_THAT_LEFT_THE_LINK_UNITS,
                    link.getCargoLeftLinkHistory()
            ).setBarColor(Mappings.PlotType.ISSUES.color());
            cargoChartDaily.getVisualSetContainer().addVisualSet(leftLinkVS);

            // The cumulative lines are built from the same histories, with the same colors as the
            // daily bars, so each line pairs with its bar series.
            LineVisualSet<Pair<Double, Double>> placedOnLinkCumulativeVS = VisualSets.cumulativeLine(
                    messages().LINK_PART_CARGO_PLACED_ON_THE_LINK_UNITS,
                    link.getCargoPlacedOnLinkHistory()
            ).setLineColor(Mappings.PlotType.RECEIPTS.color())
            .setInterpolationType(LineVisualSet.InterpolationType.STEP)
            .setLineWidth(2)
            .setExtrapolation(AbstractLineVisualSet.Extrapolation.TO_CURRENT_ARGUMENT_ONLY);
            cargoChartCumulative.getVisualSetContainer().addVisualSet(placedOnLinkCumulativeVS);
            LineVisualSet<Pair<Double, Double>> leftLinkCumulativeVS = VisualSets.cumulativeLine(
                    messages().LINK_PART_CARGO_THAT_LEFT_THE_LINK_UNITS,
                    link.getCargoLeftLinkHistory()
            ).setLineColor(Mappings.PlotType.ISSUES.color())
            .setInterpolationType(LineVisualSet.InterpolationType.STEP)
            .setLineWidth(2)
            .setExtrapolation(AbstractLineVisualSet.Extrapolation.TO_CURRENT_ARGUMENT_ONLY);
            cargoChartCumulative.getVisualSetContainer().addVisualSet(leftLinkCumulativeVS);
        }
    }

    protected void adjustPlots() {
        if (link != null) {
            // Every chart spans from 0 to the model's end time, with tick labels derived from the
            // link's begin date and time unit.
            double endTime = link.getModel().getEndTime();
            for (TimeLineChart chart : List.of(limitsUsageLineChart, cargoChartDaily, cargoChartCumulative)) {
                chart.getXAxis().setTimeStyle(AxisTimeStyle.getDefault(link.beginDate(), link.timeUnit()));
                chart.getXAxis().setDisplayedRange(0, endTime);
            }
            return;
        }
    }

    private void onPerspectiveChanged(Pair<Perspective, Perspective> pair) {
        Perspective newPerspective = pair.second;
        // Only a switch into the simulation perspective acts; the previous perspective is ignored.
        if (newPerspective == Perspective.SIMULATION) {
            for (TimeLineChart chart : List.of(limitsUsageLineChart, cargoChartDaily, cargoChartCumulative)) {
                // The series are removed before the part is hidden, so the charts stop reading the
                // link's histories.
                chart.getVisualSetContainer().clear();
            }
            if (mPart != null) {
                partService.hidePart(mPart, true);
            }
        }
    }

    private void setMPartName(SCTwinLink link, MPart mPart) {
        // The label reads "name [identifier]"; for example, a link named Road with identifier 7
        // gives "Road [7]".
        mPart.setLabel("%s [%s]".formatted(link.getName(), link.getIdentifier()));
    }

}
