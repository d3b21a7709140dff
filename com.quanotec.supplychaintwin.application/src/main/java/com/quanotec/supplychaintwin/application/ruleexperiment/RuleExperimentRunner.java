package com.quanotec.supplychaintwin.application.ruleexperiment;

import com.quanotec.supplychaintwin.application.scenario.ScenarioError;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;
import com.quanotec.supplychaintwin.datamodel.RuleType;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.IModelCreator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Runs {@link RuleExperiment}s and maintains 2 additional sets of results for each
 * tested inventory rule type: <br>
 *
 * - the <i>best</i> performing experiment (according to specified {@link ObjectiveFunction objective function})
 * - the <i>worst</i> performing experiment.
 */
public class RuleExperimentRunner extends ExperimentRunner<RuleExperiment> {

    private final RuleAdjustmentSettings settings;

    private final IModelCreator<?, ?> modelCreator;

    /**
     * Keyed by rule type. Each entry holds the best and the worst experiment kept so far for that
     * type. The map is cleared before each run, and an entry appears only once a finished
     * experiment of that type has produced a pair.
     */
    private Map<RuleType, BestAndWorst> bestAndWorstByRuleType = new EnumMap<>(RuleType.class);

    /**
     * Cache for getAllBestAndWorstExperiments. A null value means the list must be rebuilt from
     * bestAndWorstByRuleType.
     */
    private List<RuleExperiment> replicatedExperiments = new ArrayList<>();

    /**
     * Creates new RuleExperimentRunner with specified rule adjustment settings.
     * @param isSingleProductLocation whether the current rule type operates
     *                                with single product or product group at locations
     * @param tryOtherRuleTypes "true" to test rules of all types,
     *                            "false" to only test rules of given type
     */
    public RuleExperimentRunner(
            IModelCreator<?, ?> modelCreator,
            Scenario scenario,
            boolean isSingleProductLocation,
            boolean tryOtherRuleTypes
    ) {
        this.modelCreator = modelCreator;
        this.settings = new RuleAdjustmentSettings(scenario, isSingleProductLocation, tryOtherRuleTypes);
    }

    /**
     * Returns an Optional containing the "identity" experiment (of the current inventory rule
     * without any variation of its parameters) if it has been started
     *
     * @return the experiment or an empty Optional
     */
    public Optional<RuleExperiment> getIdentityExperiment() {
        return getPerformanceTestingExperiment();
    }

    /**
     * Returns map of the *best* and the *worst* experiments by inventory rule type.
     *
     * In case of null being returned for any inventory rule type,
     * the corresponding experiment has not been finished (is still running or
     * not yet started).
     *
     * @return the map
     */
    public Map<RuleType, BestAndWorst> getBestAndWorstByRuleType() {
        return bestAndWorstByRuleType;
    }

    /**
     * Returns all *best* and *worst* experiments for all inventory
     * rule types.
     *
     * @return list of experiments
     */
    public List<RuleExperiment> getAllBestAndWorstExperiments() {
        // The list is rebuilt only after the preparation step has set it to null, and it is then
        // reused until the next preparation. Each rule type adds two entries, best then worst. An
        // experiment that is both best and worst appears twice.
        if (replicatedExperiments == null) {
            Map<RuleType, BestAndWorst> bestAndWorst = getBestAndWorstByRuleType();
            replicatedExperiments = new ArrayList<>();
            for (Map.Entry<RuleType, BestAndWorst> entry : bestAndWorst.entrySet()) {
                RuleExperiment bestExperiment = entry.getValue().best();
                RuleExperiment worstExperiment = entry.getValue().worst();
                replicatedExperiments.add(bestExperiment);
                replicatedExperiments.add(worstExperiment);
            }
        }
        return replicatedExperiments;
    }

    /**
     * Sets the selected features to be considered when generating rule experiments.
     *
     * @param selectedFeatures the map of feature (parameter) and their value ranges, structured per rule type
     */
    public void setSelectedFeatures(Map<AdjustableRuleType, List<FeaturesAndTheirValues>> selectedFeatures) {
        settings.setSelectedFeatures(selectedFeatures);
    }

    /** {@inheritDoc} */
    @Override
    protected void runAdditionalPreparationActions() {
        bestAndWorstByRuleType.clear();
        // The cache is set to null rather than emptied so that the next call to
        // getAllBestAndWorstExperiments rebuilds it.
        replicatedExperiments = null;
    }

    /**
     * {@inheritDoc}
     *
     * In addition, disposes experiments that are neither the best nor the worst.
     */
    @Override
    protected void processFinishedExperiment(RuleExperiment finishedExperiment) {
        updateBestAndWorst(finishedExperiment);
    }

    /**
    * -Identifies and stores the best and the worst experiments (according to specified Objective Function);
    * -Disposes all other compared experiments with the same inventory rule type.
    * @param exp a newly finished rule experiment
    */
    private void updateBestAndWorst(RuleExperiment exp) {
        // The candidates are the new experiment plus the best and worst already kept for the same
        // rule type. At most three are compared, so the kept set never grows beyond two per type.
        RuleType ruleType = RuleType.byDatamodelRuleType(exp.getRuleClass());

        // **************************************************
        // check this is the new best or the worst experiment
        // **************************************************

        Set<RuleExperiment> experimentsToCompare = new HashSet<>();
        experimentsToCompare.add(exp);
        if (bestAndWorstByRuleType.containsKey(ruleType)) {
            BestAndWorst bestAndWorstKnownBefore = bestAndWorstByRuleType.get(ruleType);
            if (bestAndWorstKnownBefore.best() != null) {
                experimentsToCompare.add(bestAndWorstKnownBefore.best());
            }
            if (bestAndWorstKnownBefore.worst() != null) {
                experimentsToCompare.add(bestAndWorstKnownBefore.worst());
            }
        }

        BestAndWorst newBestAndWorst = pickBestAndWorst(experimentsToCompare);

        // No pair means no candidate had results or the objective type is not handled. The
        // previous entry stays and nothing is disposed.
        if (newBestAndWorst == null) {
            return;
        }

        // **************************************************
        // dispose all not needed experiments
        // **************************************************

        for (RuleExperiment experiment : experimentsToCompare) {
            if ((experiment != newBestAndWorst.best()) && (experiment != newBestAndWorst.worst())) {
                experiment.dispose();
            }
        }

        // Set experiment names
        if (newBestAndWorst.best() != null) {
            newBestAndWorst.best().setExperimentName(Messages.messages().RULE_EXPERIMENT_RUNNER_BEST + " " + ruleType.getRuleTypeName());
        }
        if (newBestAndWorst.worst() != null) {
            newBestAndWorst.worst().setExperimentName(Messages.messages().RULE_EXPERIMENT_RUNNER_WORST + " " + ruleType.getRuleTypeName());
        }

        bestAndWorstByRuleType.put(ruleType, newBestAndWorst);
    }

    @Override
    protected Function<RuleExperiment, Scenario> createScenarioSupplier() {
        // Each thread reuses its own copy of the scenario; the identity experiment
        // always gets a fresh copy.
        ThreadLocal<Scenario> threadLocalScenario = ThreadLocal.withInitial(() -> RuleExperimentFactory.getScenarioCopy(getScenario()));

        return pendingExperiment -> {
            // Experiments are compared by identity. get() throws if the Optional is empty.
            if (pendingExperiment == getIdentityExperiment().get()) {
                // makes the model runner to work on a new firstly-created copy of
                // the original scenario instance
                return RuleExperimentFactory.getScenarioCopy(getScenario());
            } else {
                return threadLocalScenario.get();
            }
        };
    }

    @Override
    protected Function<RuleExperiment, List<ScenarioError>> createScenarioLoadingErrorsSupplier() {
        // Rule experiments never report scenario loading errors.
        return exp -> List.of();
    }

    @Override
    protected Optional<RuleExperiment> createPerformanceTestingExperiment() {
        // The identity experiment runs the current rule with its parameters unchanged.
        return Optional.of(RuleExperimentFactory.identity(
                        this.modelCreator, getScenario(), getRule(), isSingleProductLocation()));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected List<RuleExperiment> createPendingExperiments() {
        List<RuleExperiment> generatedExperiments;
        // Generates variants across all rule types, or only for the current rule type.
        if (settings.shouldTryOtherRuleTypes()) {
            generatedExperiments = RuleExperimentFactory.generateExperimentsWithOtherRuleTypes(
                    this.modelCreator, getScenario(), getRule(), settings.getSelectedFeatures());
        } else {
            generatedExperiments = RuleExperimentFactory.generateExperimentsWithoutOtherRuleTypes(
                    this.modelCreator, getScenario(), getRule(), isSingleProductLocation(), settings.getSelectedFeatures());
        }

        return generatedExperiments;
    }

    /**
     * Returns current inventory rule.
     * @return the rule
     */
    public InventoryManagementRule getRule() {
        return settings.getRule();
    }

    /**
     * Sets current inventory rule.
     * @param rule the rule
     */
    public void setRule(InventoryManagementRule rule) {
        this.settings.setRule(rule);
    }

    /**
     * Returns whether the current rule type operates
     * with single product or product group at locations.
     * @return true/false
     */
    public boolean isSingleProductLocation() {
        return settings.isSingleProductLocation();
    }

    /**
     * Returns the objective function the best and worst experiments
     * are determined by
     * @return the objective function
     */
    public ObjectiveFunction getObjectiveFunction() {
        return settings.getObjectiveFunction();
    }

    /**
     * Sets the objective function the best and worst experiments
     * will be determined by
     * @param objectiveFunction the objective function
     */
    public void setObjectiveFunction(ObjectiveFunction objectiveFunction) {
        settings.setObjectiveFunction(objectiveFunction);
    }

    /**
     * Returns currently used scenario instance
     * @return the scenario instance
     */
    public Scenario getScenario() {
        return settings.getScenario();
    }

    private BestAndWorst pickBestAndWorst(Collection<RuleExperiment> completedExperiments) {
        if (completedExperiments.isEmpty()) {
            return null;
        } else {
            // Experiments without results are dropped after a console warning. If none remain, no
            // pair is picked.
            List<RuleExperiment> experimentsWithNullResults = completedExperiments.stream().filter(exp -> exp.getResults() == null).toList();
            if (!experimentsWithNullResults.isEmpty()) {
                System.out.println(Messages.messages().RULE_EXPERIMENT_RUNNER_WARNING);
                completedExperiments = completedExperiments.stream().filter(exp -> exp.getResults() != null).toList();
                if (completedExperiments.isEmpty()) {
                    return null;
                }
            }
        }

        ObjectiveFunction objFunc = getObjectiveFunction();

        // Extremes are matched with == on doubles, so only exact ties enter each list. Example:
        // average service levels 0.95, 0.95 and 0.90 put the two 0.95 experiments in withMaxAvgSL
        // and the 0.90 one in withMinAvgSL. The list is non-empty here, so the orElse fallbacks
        // are not used.
        double maxAvgSL = completedExperiments.stream().mapToDouble(exp -> exp.getResults().avgServiceLevel).max().orElse(0.0);
        List<RuleExperiment> withMaxAvgSL = completedExperiments.stream().filter(exp -> exp.getResults().avgServiceLevel == maxAvgSL).toList();
        double minAvgSL = completedExperiments.stream().mapToDouble(exp -> exp.getResults().avgServiceLevel).min().orElse(1.0);
        List<RuleExperiment> withMinAvgSL = completedExperiments.stream().filter(exp -> exp.getResults().avgServiceLevel == minAvgSL).toList();

        double maxWorstSL = completedExperiments.stream().mapToDouble(exp -> exp.getResults().worstServiceLevel).max().orElse(0.0);
        List<RuleExperiment> withMaxWorstSL = completedExperiments.stream().filter(exp -> exp.getResults().worstServiceLevel == maxWorstSL).toList();
        double minWorstSL = completedExperiments.stream().mapToDouble(exp -> exp.getResults().worstServiceLevel).min().orElse(1.0);
        List<RuleExperiment> withMinWorstSL = completedExperiments.stream().filter(exp -> exp.getResults().worstServiceLevel == minWorstSL).toList();

        BestAndWorst bestAndWorst;
        switch (objFunc.getType()) {
            // Best is the experiment with the fewest units among those with the highest average
            // service level; worst is the one with the most units among those with the lowest. The
            // MAX_SL types use the average service level the same way. Example: two experiments at
            // 0.95 with 100 and 80 units give the 80-unit one as best.
            case MAX_AVG_SL_THEN_MIN_TOTAL_INV_UNITS, MAX_SL_THEN_MIN_TOTAL_INV_UNITS -> {
                RuleExperiment best = withMaxAvgSL.stream().min(Comparator.comparingDouble(exp -> exp.getResults().totalInvUnits)).orElse(null);
                RuleExperiment worst = withMinAvgSL.stream().max(Comparator.comparingDouble(exp -> exp.getResults().totalInvUnits)).orElse(null);
                bestAndWorst = new BestAndWorst(best, worst);
            }
            // Same selection as above, but ranked by worst service level.
            case MAX_WORST_SL_THEN_MIN_TOTAL_INV_UNITS -> {
                RuleExperiment best = withMaxWorstSL.stream().min(Comparator.comparingDouble(exp -> exp.getResults().totalInvUnits)).orElse(null);
                RuleExperiment worst = withMinWorstSL.stream().max(Comparator.comparingDouble(exp -> exp.getResults().totalInvUnits)).orElse(null);
                bestAndWorst = new BestAndWorst(best, worst);
            }
            case MAX_AVG_SL_THEN_MIN_TOTAL_INV_VALUE, MAX_SL_THEN_MIN_TOTAL_INV_VALUE -> {
                RuleExperiment best = withMaxAvgSL.stream().min(Comparator.comparingDouble(exp -> exp.getResults().totalInvValue)).orElse(null);
                RuleExperiment worst = withMinAvgSL.stream().max(Comparator.comparingDouble(exp -> exp.getResults().totalInvValue)).orElse(null);
                bestAndWorst = new BestAndWorst(best, worst);
            }
            case MAX_WORST_SL_THEN_MIN_TOTAL_INV_VALUE -> {
                RuleExperiment best = withMaxWorstSL.stream().min(Comparator.comparingDouble(exp -> exp.getResults().totalInvValue)).orElse(null);
                RuleExperiment worst = withMinWorstSL.stream().max(Comparator.comparingDouble(exp -> exp.getResults().totalInvValue)).orElse(null);
                bestAndWorst = new BestAndWorst(best, worst);
            }
            // Experiments are split by whether their worst service level reaches the threshold.
            // Best is the fewest-unit experiment meeting it; worst is the most-unit experiment
            // below it. Either is null when all or none of the experiments meet the threshold.
            case MIN_TOTAL_INV_UNITS_WITH_SL_GTE_X -> {
                Double minSL = objFunc.getMinServiceLevel();
                Map<Boolean, List<RuleExperiment>> splitByServiceLevelLessThanMinSL = completedExperiments.stream().collect(
                        Collectors.partitioningBy(exp -> exp.getResults().worstServiceLevel < minSL)
                );
                RuleExperiment best = splitByServiceLevelLessThanMinSL.get(false).stream().min(Comparator.comparingDouble(exp -> exp.getResults().totalInvUnits)).orElse(null);
                RuleExperiment worst = splitByServiceLevelLessThanMinSL.get(true).stream().max(Comparator.comparingDouble(exp -> exp.getResults().totalInvUnits)).orElse(null);
                bestAndWorst = new BestAndWorst(best, worst);
            }
            case MIN_TOTAL_INV_VALUE_WITH_SL_GTE_X -> {
                Double minSL = objFunc.getMinServiceLevel();
                Map<Boolean, List<RuleExperiment>> splitByServiceLevelLessThanMinSL = completedExperiments.stream().collect(
                        Collectors.partitioningBy(exp -> exp.getResults().worstServiceLevel < minSL)
                );
                RuleExperiment best = splitByServiceLevelLessThanMinSL.get(false).stream().min(Comparator.comparingDouble(exp -> exp.getResults().totalInvValue)).orElse(null);
                RuleExperiment worst = splitByServiceLevelLessThanMinSL.get(true).stream().max(Comparator.comparingDouble(exp -> exp.getResults().totalInvValue)).orElse(null);
                bestAndWorst = new BestAndWorst(best, worst);
            }
            // For unhandled objective types updateBestAndWorst leaves the stored pair unchanged.
            default -> bestAndWorst = null;
        }

        return bestAndWorst;
    }

    /**
     * Serves as a record containing <i>best</i> and <i>worst</i> experiments.
     *
     * @param best  the best experiment
     * @param worst the worst experiment
     */
    public record BestAndWorst(RuleExperiment best, RuleExperiment worst) { }
}
