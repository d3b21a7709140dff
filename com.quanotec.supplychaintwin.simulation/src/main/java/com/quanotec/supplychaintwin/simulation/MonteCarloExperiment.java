package com.quanotec.supplychaintwin.simulation;

import com.quanotec.engine.Engine;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.utils.Utils;

import java.util.ArrayList;
import java.util.DoubleSummaryStatistics;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Represents Monte-Carlo experiment, consisting of ExperimentRuns of model for a given scenario with different
 * seed values for random number generator (the replication index is used as the seed). After instantiation all
 * experiments must be explicitly run at once by calling <code>run</code> method. To access collected statistics,
 * call corresponding methods of this class or of the model inside specific ExperimentRun object.
 */
public class MonteCarloExperiment {
    /**
     * ExperimentRun collection which can be run at once
     */
    private List<ExperimentRun> runs = new ArrayList<>();

    /**
     * Number of completed experiment runs. Concurrent type because runs are executed in parallel
     */
    private AtomicInteger completedExperiments = new AtomicInteger();

    /**
     * Constructor to combine scenario into Monte-Carlo experiment given number of replications. Does not actually run anything.
     * @param modelCreator
     * @param scenario
     * @param replicationsCount - number of experiment runs in current experiment
     */
    public MonteCarloExperiment(IModelCreator<Model, Mapping> modelCreator, Scenario scenario, int replicationsCount) {
        // The replication index serves as the seed, giving seeds 0 to replicationsCount - 1, so
        // repeating an experiment reproduces the same runs. A count of zero or less creates no
        // runs.
        for (int replicationIndex = 0; replicationIndex < replicationsCount; replicationIndex++) {
            // Each run gets its own Engine, so the parallel runs share no engine state.
            runs.add(new ExperimentRun(modelCreator, scenario, new Engine(), replicationIndex, false));
        }
    }

    /**
     * Launches execution of all simulation runs from current experiment in parallel and waits for their completion.
     */
    public void run() {
        // Parallel forEach returns only after every run finishes. The counter is atomic because
        // increments come from several threads.
        runs.stream().parallel().forEach(run -> {
            //Run experiments in parallel in fast mode
            run.runFast();
            completedExperiments.incrementAndGet();
        });
    }

    /**
     * Returns progress of current experiment execution
     */
    public double getProgress() {
        // May be polled from another thread while run is executing.
        return Utils.zidz(completedExperiments.doubleValue(), runs.size());
    }

    /**
     * Returns the summary statistics for Service level values of the main productAtLocation from different runs.
     * Works when each of the runs operates on SingleProductLocationModel.
     */
    public DoubleSummaryStatistics getServiceLevelStats() {
        // Models that are not SingleProductLocationModel are skipped. If none qualify, getCount is
        // 0, the average is 0.0, and min and max are infinities. Call this after run, or values
        // reflect unfinished runs.
        return runs.stream()
                .map(ExperimentRun::getModel)
                .filter(SingleProductLocationModel.class::isInstance)
                .map(SingleProductLocationModel.class::cast)
                .mapToDouble(m -> m.getMainProductAtLocation().getServiceLevel())
                .summaryStatistics();
    }

    /**
     * Returns the summary statistics for Average Inventory values of the main productAtLocation from different runs.
     * Works when each of the runs operates on SingleProductLocationModel.
     */
    public DoubleSummaryStatistics getAverageInventoryStats() {
        // Same filtering and empty-result behaviour as getServiceLevelStats.
        return runs.stream()
                .map(ExperimentRun::getModel)
                .filter(SingleProductLocationModel.class::isInstance)
                .map(SingleProductLocationModel.class::cast)
                .mapToDouble(m -> m.getMainProductAtLocation().getAverageStockOnHand())
                .summaryStatistics();
    }
}
