package com.quanotec.supplychaintwin.application.parts.scenariocomparison;

import com.quanotec.charts.TimeLineChart;
import com.quanotec.charts.axes.ticks.AxisTimeStyle;
import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.supplychaintwin.application.utils.Utils;
import com.quanotec.supplychaintwin.simulation.Model;

import java.awt.Color;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Optional;
import java.util.Random;

public abstract class AbstractComparisonChartPart extends AbstractComparisonPart {

    protected TimeLineChart lineChart;
    private boolean synchronizePlots = false;

    /**
     * Add the experiment's data to the chart.
     * @param replicated Experiment data
     * @param index Experiment position in the list
     * @param color Visual set color
     */
    protected abstract void addVisualSet(AbstractAnalysisExperiment replicated, int index, Color color);


    /**
     * Plots synchronization subscription
     */
    protected void setUpPlotSynchorization() {
        if (lineChart == null) return;

        messageManager.subscribe("SYNC_PLOTS", sync -> {
            // The payload must be a Boolean. It sets the flag that the sync supplier reads.
            synchronizePlots = (Boolean) sync;
            lineChart.redraw();
        }, true);

        // Add listeners to plots synchronous pan and zoom
        Utils.syncPlots(lineChart, messageManager, () -> synchronizePlots,
                (domainBeginTime, domainEndTime) -> {
                }
        );
    }

    /**
     * Add plot auto refresh when the replication experiments had been changed
     *
     * @param messageManager message manager
     * @param lineChart      plot view
     */
    @SuppressWarnings("unchecked")
    protected void subscribeToReplicatedExperimentChanges(MessageManager messageManager, TimeLineChart lineChart) {
        // The payload must be a list of experiments. The cast is unchecked.
        messageManager.subscribe("ON_REPLICATED_EXPERIMENTS_FINISHED",
                data -> showAbstractAnalysisExperiments(lineChart, (List<AbstractAnalysisExperiment>) data), true);
    }

    /**
     * Show experiments on the plot view
     *
     * @param lineChart plot view
     * @param replicatedExperiments replicated experiments data list
     */
    protected void showAbstractAnalysisExperiments(TimeLineChart lineChart, List<AbstractAnalysisExperiment> replicatedExperiments) {
        // Fixed seed so every refresh draws from the same random sequence, which keeps the colours
        // stable between refreshes.
        Random r = new Random(1);

        // Cleared before the null and empty checks, so old sets go away even when the new list is
        // null or empty.
        lineChart.getVisualSetContainer().clear();
        if (replicatedExperiments == null) return;
        if (replicatedExperiments.isEmpty()) return;

        AbstractAnalysisExperiment firstExperiment = replicatedExperiments.get(0);
        if (firstExperiment == null) return;

        Model firstModel = firstExperiment.getModel();
        // The first experiment's model supplies the axis time unit. If it has no model, no sets
        // are added, but the cleared chart is still redrawn.
        if (firstModel != null) {
            // Get max and min simulation dates
            Optional<LocalDateTime> minDate = replicatedExperiments.stream()
                    .filter(e -> e.getModel() != null)
                    .map(e -> e.getModel().getScenario().getBeginDate())
                    .min(Comparable::compareTo);
            // Experiments without a model are left out of both the earliest begin and the latest
            // end date.
            Optional<LocalDateTime> maxDate = replicatedExperiments.stream()
                    .filter(e -> e.getModel() != null)
                    .map(e -> e.getModel().getScenario().getEndDate())
                    .max(Comparable::compareTo);

            if (minDate.isPresent() && maxDate.isPresent()) {
                // The axis starts at the earliest begin date. Its far end is the latest end date,
                // converted with the first model's time scale.
                lineChart.getXAxis().setTimeStyle(AxisTimeStyle.getDefault(minDate.get(), firstModel.timeUnit()))
                        .setDisplayedRange(0, firstModel.dateToTime(maxDate.get()));

                // The index is the position in the full list, even when entries are skipped, so
                // names and colours follow list order.
                for (int i = 0; i < replicatedExperiments.size(); i++) {
                    AbstractAnalysisExperiment experiment = replicatedExperiments.get(i);
                    if (experiment.getModel() == null) continue;
                    addVisualSet(experiment, i, Utils.getRandomColor(i, r));
                }
            }
        }

        lineChart.redraw();
    }

}
