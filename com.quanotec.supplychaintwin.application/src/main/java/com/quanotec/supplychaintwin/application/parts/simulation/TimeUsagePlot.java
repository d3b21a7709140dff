/*
 * Draws a stacked step chart of how a processing center's time splits across its statuses, with
 * toolbar radio items choosing daily, weekly or monthly aggregation. The constructor builds
 * toolbar and chart through a ToolBarComposite and then selects WEEK. The chosen unit lives in a
 * field that every status's data supplier reads when the chart draws, so switching units only
 * changes the field and redraws. The chart also redraws on each stats update until its parent
 * composite is disposed.
 */
package com.quanotec.supplychaintwin.application.parts.simulation;

import com.quanotec.charts.TimeLineChart;
import com.quanotec.charts.axes.ticks.AxisTimeStyle;
import com.quanotec.charts.swt.Charts;
import com.quanotec.desktop.ui.views.ToolBarComposite;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.location.plant.ProcessingCenter;
import com.quanotec.utils.Pair;
import com.quanotec.utils.format.Formats;
import com.quanotec.viewupdater.service.IViewUpdaterService;
import com.quanotec.visualsets.LineVisualSet;
import com.quanotec.visualsets.LineVisualSet.InterpolationType;
import com.quanotec.visualsets.VisualSets;

import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;

public class TimeUsagePlot {

    private final ProcessingCenter processingCenter;
    private final Model model;
    private final IViewUpdaterService viewUpdaterService;

    /**
     * Read by getTimeUsagePlotData on every draw; it is null until the constructor sets WEEK.
     */
    private StatsTimeUnit timeUsagePlotTimeUnit;
    TimeLineChart timeUsageLineChart;

    public TimeUsagePlot(Composite parent, ProcessingCenter processingCenter,
            IViewUpdaterService viewUpdaterService) {
        super();
        this.processingCenter = processingCenter;
        this.model = processingCenter.getModel();
        this.viewUpdaterService = viewUpdaterService;

        // The two callbacks build toolbar and chart; createTimeUsageContents must already have run
        // when the next line executes, because the handler redraws timeUsageLineChart.
        new ToolBarComposite(parent,
                this::createTimeUsageToolBar, this::createTimeUsageContents);

        // Matches the radio item preselected in createTimeUsageToolBar, so toolbar and plot start
        // out in agreement.
        timeUsageTimeUnitChangeHandler(StatsTimeUnit.WEEK);
    }

    private void createTimeUsageToolBar(Composite parent) {
        ToolBar toolBar = new ToolBar(parent, SWT.HORIZONTAL);
        List<StatsTimeUnit> units = List.of(StatsTimeUnit.DAY, StatsTimeUnit.WEEK,
                StatsTimeUnit.MONTH);
        List<String> unitNames = units.stream().map(StatsTimeUnit::getName).toList();
        // units and unitNames are parallel lists: item i shows unitNames[i] and passes units[i] to
        // the handler.
        ToolbarUtils.addRadioItems(toolBar, units, unitNames, StatsTimeUnit.WEEK,
                (StatsTimeUnit unit) -> timeUsageTimeUnitChangeHandler(unit));
    }

    /**
     * Visual sets are not rebuilt; redraw makes each status supplier call getTimeUsagePlotData
     * again, which then reads the new unit.
     */
    private void timeUsageTimeUnitChangeHandler(StatsTimeUnit timeUnit) {
        timeUsagePlotTimeUnit = timeUnit;
        timeUsageLineChart.redraw();
    }

    private void createTimeUsageContents(Composite parent) {
        timeUsageLineChart = Charts.line(parent, ChronoUnit.DAYS);
        timeUsageLineChart.setLeftMargin(30);
        timeUsageLineChart.getYAxis().setLabelsFormat(Formats.getDefaultFormats()::percent);
        // Vertical Guideline
        timeUsageLineChart.setVerticalGuidelineLabelVisible(true);
        timeUsageLineChart.setVerticalGuidelineVisible(true);
        timeUsageLineChart.setVerticalGuidelineLabelFormat(Formats.getDefaultFormats()::noDecimals);
        timeUsageLineChart.setVerticalGuidelineValuesVisible(true);
        // The isDisposed check lets the stats updater drop this view once the parent composite is
        // gone.
        viewUpdaterService.getStatsUpdater().addView(timeUsageLineChart::redraw,
                parent::isDisposed);
        timeUsageLineChart.setTitle(
                Messages.messages().TIME_USAGE_PLOT_TIME_USAGE_FORMAT.formatted(processingCenter.getName()));
        timeUsageLineChart.setTitleVisible(true);
        // Visual Sets
        timeUsageLineChart.getVisualSetContainer().clear();
        // X values are model time running from 0 to the scenario end date converted by dateToTime,
        // and labels render them as dates counted from the scenario begin date.
        timeUsageLineChart.getXAxis()
                .setTimeStyle(
                        AxisTimeStyle.getDefault(model.getScenario().getBeginDate(), model.timeUnit()))
                .setDisplayedRange(0, model.dateToTime(model.getScenario().getEndDate()));

        // A method reference, so the current-time marker follows the model clock on every redraw.
        timeUsageLineChart.getXAxis().setCurrentValue(model::time);

        List<LineVisualSet<Pair<Double, Double>>> visualSetList = new ArrayList<>();
        for (ProcessingCenter.Status status : ProcessingCenter.Status.values()) {
            // Line width 0 plus stack fill draws each status as a filled band, and STEP holds each
            // period's value flat until the next point.
            LineVisualSet<Pair<Double, Double>> statusVS = VisualSets
                    .line(PlantPart.statusName(status), (Supplier<List<Pair<Double, Double>>>) ()
                            -> getTimeUsagePlotData(status))
                    .setLineWidth(0)
                    .setInterpolationType(InterpolationType.STEP)
                    .setStackVisible(true)
                    .setStackFillColor(PlantPart.statusColor(status));
            visualSetList.add(statusVS);
        }
        timeUsageLineChart.getVisualSetContainer().addVisualSets(visualSetList);
        // Links neighbours only: with statuses A, B, C this adds A→B and B→C, so each band sits on
        // the one before it in enum order.
        for (int i = 0; i < visualSetList.size() - 1; i++)
            timeUsageLineChart.getVisualSetContainer()
                    .addStackDependency(visualSetList.get(i), visualSetList.get(i + 1));
        // Legend values use the same percent format as the Y axis labels.
        timeUsageLineChart.getLegend().setLegendValuesFormat(Formats.getDefaultFormats()::percent);
    }

    /**
     * Looks up the status history matching the current unit and returns its plotData; any other
     * StatsTimeUnit value throws IllegalArgumentException naming that value.
     */
    private List<Pair<Double, Double>> getTimeUsagePlotData(
            ProcessingCenter.Status status) {
        return switch (timeUsagePlotTimeUnit) {
            case DAY -> processingCenter.getStatusMonitor().getStatusDailyHistory().get(status)
                    .plotData();
            case WEEK -> processingCenter.getStatusMonitor().getStatusWeeklyHistory().get(status)
                    .plotData();
            case MONTH -> processingCenter.getStatusMonitor().getStatusMonthlyHistory().get(status)
                    .plotData();
            default -> throw new IllegalArgumentException(
                    Messages.messages().TIME_USAGE_PLOT_HAS_ILLEGAL_VALUE
                            + " : " + timeUsagePlotTimeUnit);
        };
    }

}
