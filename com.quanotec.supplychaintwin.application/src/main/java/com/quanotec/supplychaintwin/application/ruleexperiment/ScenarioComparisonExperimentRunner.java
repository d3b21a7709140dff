/*
 * Runs the scenario comparison experiments of each replicated group, where every group is tied to
 * one scenario file path. The constructor records, for each path, the experiments still to finish
 * on that file, and the first experiment of each group. As each experiment finishes, it is reset
 * if it was interrupted. Otherwise it is disposed, except a group's first experiment outside
 * lightweight mode. Once no experiment is left on a path, that scenario is removed from the cache.
 * Scenarios and their loading errors are looked up in the same cache by file path.
 */
package com.quanotec.supplychaintwin.application.ruleexperiment;

import com.quanotec.supplychaintwin.application.parts.scenariocomparison.AbstractExperiment;
import com.quanotec.supplychaintwin.application.parts.scenariocomparison.ReplicatedExperiment;
import com.quanotec.supplychaintwin.application.parts.scenariocomparison.ScenarioComparisonExperiment;
import com.quanotec.supplychaintwin.application.scenario.ScenarioError;
import com.quanotec.supplychaintwin.application.utils.AppDataScenarioComparison;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

/**
 * Runs {@link ScenarioComparisonExperiment}s, with the ability to process all
 * completed experiments.
 */
public class ScenarioComparisonExperimentRunner extends ExperimentRunner<ScenarioComparisonExperiment> {

    private final AppDataScenarioComparison appDataScenarioComparison;

    private List<ReplicatedExperiment<ScenarioComparisonExperiment>> replicatedExperiments;

    private Map<String, Set<ScenarioComparisonExperiment>> filesUsedByExperiments = new HashMap<>();

    private final boolean lightweightMode;

    private Set<ScenarioComparisonExperiment> firstExperiments = new HashSet<>();

    public ScenarioComparisonExperimentRunner(
            AppDataScenarioComparison appDataScenarioComparison,
            List<ReplicatedExperiment<ScenarioComparisonExperiment>> replicatedExperiments,
            boolean lightweightMode, boolean ramBenchmarkRequired
    ) {
        super(ramBenchmarkRequired);
        this.appDataScenarioComparison = appDataScenarioComparison;
        this.replicatedExperiments = replicatedExperiments;
        for (ReplicatedExperiment<ScenarioComparisonExperiment> re : replicatedExperiments) {
            // Each group must hold at least one experiment, since get(0) on an empty list throws
            // IndexOutOfBoundsException.
            filesUsedByExperiments.put(re.getFilePath(), new HashSet<>(re.getExperiments()));
            firstExperiments.add(re.getExperiments().get(0));
        }
        this.lightweightMode = lightweightMode;
    }

    @Override
    protected Optional<ScenarioComparisonExperiment> createPerformanceTestingExperiment() {
        // With no identity experiment, every run comes from createPendingExperiments.
        return Optional.empty();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected List<ScenarioComparisonExperiment> createPendingExperiments() {
        List<ScenarioComparisonExperiment> result = new ArrayList<>();
        // Flattens the groups in list order, so two groups of three experiments give six pending
        // experiments.
        for (ReplicatedExperiment<ScenarioComparisonExperiment> re : replicatedExperiments) {
            result.addAll(re.getExperiments());
        }
        return result;
    }

    /**
     * {@inheritDoc}
     *
     * <p> In addition, disposes finished experiments and removes scenarios
     * no longer used by any experiment from the cache.
     */
    @Override
    protected synchronized void processFinishedExperiment(ScenarioComparisonExperiment finishedExperiment) {
        // An interrupted experiment is reset rather than disposed, but it still counts as done for
        // its file below.
        if (finishedExperiment.getStatus() == AbstractExperiment.Status.INTERRUPTED) {
            finishedExperiment.resetAfterStop();
        } else {
            // Outside lightweight mode only the first experiment of a group keeps its data, so a
            // group of three keeps one; in lightweight mode all three are disposed.
            if (lightweightMode || !firstExperiments.contains(finishedExperiment)) {
                finishedExperiment.dispose();
            }
        }
        String filePath = finishedExperiment.getFilePath();
        // The path must be one registered in the constructor; otherwise get returns null and
        // remove throws. The method is synchronized, so concurrent finishes update these shared
        // sets one at a time.
        Set<ScenarioComparisonExperiment> experimentsUsingTheSameFile = filesUsedByExperiments.get(filePath);
        experimentsUsingTheSameFile.remove(finishedExperiment);
        if (experimentsUsingTheSameFile.isEmpty()) {
            filesUsedByExperiments.remove(filePath);
            appDataScenarioComparison.removeScenarioFromCache(filePath);
        }
    }

    @Override
    protected Function<ScenarioComparisonExperiment, Scenario> createScenarioSupplier() {
        // The scenario is read from the cache by the experiment's path, which stays cached until
        // its last experiment finishes.
        return exp -> appDataScenarioComparison.getScenarioByFullPath(exp.getFilePath());
    }

    @Override
    protected Function<ScenarioComparisonExperiment, List<ScenarioError>> createScenarioLoadingErrorsSupplier() {
        return exp -> appDataScenarioComparison.getScenarioErrors(exp.getFilePath());
    }
}
