/*
 * Runs one simulation variant in which a single inventory rule, picked by its position in the
 * scenario's rule list, is replaced by a fresh rule of a chosen class. The fresh rule carries the
 * shared features copied from the old rule, then a set of overriding feature values. The
 * overriding hooks split the work: beforeExperimentStarted swaps the rule in, and
 * createModelAndMapping builds either a single product-location model or a full model through the
 * supplied creator. afterExperimentCompleted gathers service-level and inventory figures into
 * Results and puts the original rule back. Results sit in an AtomicReference, so other threads see
 * either null or a complete record.
 */
package com.quanotec.supplychaintwin.application.ruleexperiment;

import com.quanotec.engine.Engine;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychaintwin.application.parts.scenariocomparison.AbstractAnalysisExperiment;
import com.quanotec.supplychaintwin.application.parts.scenariocomparison.AbstractExperiment;
import com.quanotec.supplychaintwin.application.states.AppStateSinglePL;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;
import com.quanotec.supplychaintwin.datamodel.RuleType;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.IModelCreator;
import com.quanotec.supplychaintwin.simulation.Mapping;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.SingleProductLocationModel;
import com.quanotec.supplychaintwin.simulation.location.FinancialStats;
import com.quanotec.utils.Pair;
import com.quanotec.utils.format.Formats;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.emf.ecore.EStructuralFeature;

public class RuleExperiment extends AbstractExperiment<Model, Mapping, Scenario>
        implements AbstractAnalysisExperiment {
    private final IModelCreator<Model, Mapping> modelCreator;
    /**
     * Position of the target rule in a scenario's rule list; the same index is applied to the
     * working scenario and to any scenario passed to updateRuleInAnotherScenario.
     */
    private final int ruleIndex;
    /**
     * Null means keep the original rule's class; updateRuleInScenario then fills it in, so
     * getRuleClass returns null until the experiment has started.
     */
    private Class<? extends InventoryManagementRule> newRuleClass;
    /**
     * Feature values written onto the replacement after the shared features are copied, so an
     * entry here wins over the copied value.
     */
    private final Map<EStructuralFeature, Object> parameterSet;
    private final boolean isSingleProductLocation;
    /**
     * Rule taken out of the scenario while the experiment runs; afterExperimentCompleted puts it
     * back at ruleIndex.
     */
    private InventoryManagementRule initialRule;
    /**
     * Replacement rule; collectResults finds the product-locations it drives by comparing mapping
     * values against this exact object.
     */
    private InventoryManagementRule modifiedRule;
    private AtomicReference<Results> results = new AtomicReference<>();
    private String experimentName;

    public RuleExperiment(
            IModelCreator<Model, Mapping> modelCreator,
            int ruleIndex,
            Class<? extends InventoryManagementRule> newRuleClass,
            Map<EStructuralFeature, Object> parameterSet,
            boolean isSingleProductLocation) {
        this.modelCreator = modelCreator;
        this.ruleIndex = ruleIndex;
        this.newRuleClass = newRuleClass;
        this.parameterSet = parameterSet;
        this.isSingleProductLocation = isSingleProductLocation;
    }

    @Override
    public synchronized void dispose() {
        // Clearing both rule references makes getRule return null after disposal.
        super.dispose();
        initialRule = null;
        modifiedRule = null;
    }

    public InventoryManagementRule getRule() {
        return modifiedRule;
    }

    public String getExperimentName() {
        return experimentName;
    }

    public void setExperimentName(String experimentName) {
        this.experimentName = experimentName;
    }

    public Class<? extends InventoryManagementRule> getRuleClass() {
        return newRuleClass;
    }

    public Results getResults() {
        return results.get();
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();

        // Parameter overrides come first, one per line; the results block is added only once
        // collectResults has stored a record.
        result.append(Messages.messages().RULE_EXPERIMENT_RULE_PARAMETERS + ":" + System.lineSeparator());
        for (Map.Entry<EStructuralFeature, Object> entry : getParameterSet().entrySet()) {
            result.append("  " + entry.getKey().getName() + " = " + entry.getValue() + System.lineSeparator());
        }

        Results res = results.get();
        if (res != null) {
            result.append(Messages.messages().RULE_EXPERIMENT_EXPERIMENT_RESULTS + ":" + System.lineSeparator());
            result.append(" " + Messages.messages().RULE_EXPERIMENT_AVG_SERVICE_LEVEL + " = \t"
                    + Formats.getDefaultFormats().percentTwoDecimals(res.avgServiceLevel) + System.lineSeparator());
            result.append(" " + Messages.messages().RULE_EXPERIMENT_WORST_SERVICE_LEVEL + " = \t"
                    + Formats.getDefaultFormats().percentTwoDecimals(res.worstServiceLevel) + System.lineSeparator());
            result.append(" " + Messages.messages().RULE_EXPERIMENT_TOTAL_INV_UNITS + " = \t"
                    + Formats.getDefaultFormats().kmb(res.totalInvUnits) + System.lineSeparator());
            result.append(" " + Messages.messages().RULE_EXPERIMENT_TOTAL_INV_VALUE + " = \t"
                    + Formats.getDefaultFormats().kmbDollars(res.totalInvValue) + System.lineSeparator());
        }

        return result.toString();
    }

    public Map<EStructuralFeature, Object> getParameterSet() {
        return parameterSet;
    }

    @Override
    protected void beforeExperimentStarted() {
        updateRuleInScenario();
    }

    @Override
    protected void afterExperimentCompleted() {
        // Putting initialRule back at the same index returns the scenario's rule list to its state
        // before beforeExperimentStarted.
        collectResults();
        getScenario().getRules().set(ruleIndex, initialRule);
    }

    private void collectResults() {
        if (!isSingleProductLocation) {
            // Identity comparison keeps only product-locations mapped to this run's replacement
            // rule, excluding those driven by other rules.
            List<ProductAtLocation> prodLocs = getModel().getMapping().rulesMap.entrySet().stream()
                    .filter(entry -> entry.getValue() == modifiedRule).map(entry -> entry.getKey()).toList();
            double totalServiceLevel = 0;
            // Starting at Double.MAX_VALUE lets the first product-location set the minimum; with
            // no matches it stays at MAX_VALUE.
            double worstServiceLevel = Double.MAX_VALUE;
            double totalAverageInvUnits = 0;
            double totalAverageInvValue = 0;
            for (ProductAtLocation prodLoc : prodLocs) {
                totalServiceLevel += prodLoc.getServiceLevel();
                worstServiceLevel = Math.min(worstServiceLevel, prodLoc.getServiceLevel());
                totalAverageInvUnits += prodLoc.getAverageStockOnHand();
                totalAverageInvValue += prodLoc.getAverageInventoryValue();
            }
            // For service levels 0.9 and 0.7 this gives 0.8 average and 0.7 worst; with no
            // matching product-locations it is 0.0/0.0, which is NaN.
            double averageServiceLevel = totalServiceLevel / prodLocs.size();
            results.set(new Results(averageServiceLevel, worstServiceLevel, totalAverageInvUnits, totalAverageInvValue));
        } else {
            // A single product-location model reports only its main product-location, so average
            // and worst service level are the same value.
            ProductAtLocation mainProdLoc = ((SingleProductLocationModel) getModel()).getMainProductAtLocation();
            results.set(new Results(mainProdLoc.getServiceLevel(), mainProdLoc.getServiceLevel(), mainProdLoc.getAverageStockOnHand(), mainProdLoc.getAverageInventoryValue()));
        }
    }

    /**
     * Applies the same substitution to another scenario without keeping the old rule, so nothing
     * is restored there. It uses newRuleClass as it stands, which is still null for experiments
     * built without a class until updateRuleInScenario has run.
     */
    public void updateRuleInAnotherScenario(Scenario anotherScenario) {
        InventoryManagementRule initialRuleLocal = anotherScenario.getRules().get(ruleIndex);
        InventoryManagementRule modifiedRuleLocal = createNewRule(newRuleClass, initialRuleLocal);
        anotherScenario.getRules().set(ruleIndex, modifiedRuleLocal);
        for (Map.Entry<EStructuralFeature, Object> entry : parameterSet.entrySet()) {
            modifiedRuleLocal.eSet(entry.getKey(), entry.getValue());
        }
    }

    private void updateRuleInScenario() {
        initialRule = getScenario().getRules().get(ruleIndex);
        // Resolves the class of the rule being replaced, so the replacement becomes a same-class
        // copy with overrides.
        if (newRuleClass == null) {
            newRuleClass = initialRule.getClass();
        }
        modifiedRule = createNewRule(newRuleClass, initialRule);
        getScenario().getRules().set(ruleIndex, modifiedRule);
        for (Map.Entry<EStructuralFeature, Object> entry : parameterSet.entrySet()) {
            modifiedRule.eSet(entry.getKey(), entry.getValue());
        }
    }

    @Override
    protected Pair<Model, Mapping> createModelAndMapping(
            Scenario scenario, Engine engine) {
        // Single product-location mode builds its own model and prepares the scenario for it,
        // leaving modelCreator unused. Otherwise the creator makes the mapping first and the model
        // is built against it.
        if (isSingleProductLocation) {
            SingleProductLocationModel singlePLModel = new SingleProductLocationModel(engine, scenario);
            AppStateSinglePL.initSingleProductLocationScenario(scenario, singlePLModel);
            return new Pair(singlePLModel, singlePLModel.getMapping());
        } else {
            Mapping mapping = modelCreator.createMapping();
            return new Pair(modelCreator.createModel(scenario, engine, mapping), mapping);
        }
    }

    /**
     * Chooses the factory method from the rule type of newRuleClass; any type not listed reaches
     * default and returns null before any copying.
     */
    private static InventoryManagementRule createNewRule(Class<? extends InventoryManagementRule> newRuleClass,
            InventoryManagementRule copySource) {
        RuleType ruleType = RuleType.byDatamodelRuleType(newRuleClass);
        InventoryManagementRule newRule;
        switch (ruleType) {
            case MIN_MAX:
                newRule = DatamodelFactory.eINSTANCE.createMinMaxRule();
                break;
            case MTO:
                newRule = DatamodelFactory.eINSTANCE.createMTORule();
                break;
            case CONSUMPTION_TOC:
                newRule = DatamodelFactory.eINSTANCE.createConsumptionTOCRule();
                break;
            case PENETRATION_TOC:
                newRule = DatamodelFactory.eINSTANCE.createPenetrationTOCRule();
                break;
            case DDMRP:
                newRule = DatamodelFactory.eINSTANCE.createDDMRPRule();
                break;
            case PENETRATION_TOC_SMALL_TSL:
                newRule = DatamodelFactory.eINSTANCE.createPenetrationTOCWithSmallTSLRule();
                break;
            default:
                return null;
        }

        // copy the features both rule classes share, except the link back to the scenario
        HashSet<EStructuralFeature> featuresToUpdate = new HashSet<>(newRule.eClass().getEAllStructuralFeatures());
        featuresToUpdate.retainAll(copySource.eClass().getEAllStructuralFeatures());
        for (EStructuralFeature feature : featuresToUpdate) {
            // Leaves the scenario link unset on the new rule; callers place the rule in the
            // scenario's list themselves.
            if (feature != DatamodelPackage.eINSTANCE.getInventoryManagementRule_Scenario()) {
                newRule.eSet(feature, copySource.eGet(feature));
            }
        }

        return newRule;
    }

    @Override
    public String getScenarioName() {
        // The displayed scenario name is the experiment name, which is null until
        // setExperimentName is called.
        return getExperimentName();
    }

    /**
     * Snapshot of one run: toString formats the service levels as percentages, units in kmb form
     * and value as kmb dollars. EMPTY holds NaN in every field.
     */
    public static class Results {

        public static final Results EMPTY = new Results(Double.NaN, Double.NaN, Double.NaN, Double.NaN);

        public final double avgServiceLevel;
        public final double worstServiceLevel;
        public final double totalInvUnits;
        public final double totalInvValue;

        Results(double avgServiceLevel, double worstServiceLevel, double totalInvUnits, double totalInvValue) {
            this.avgServiceLevel = avgServiceLevel;
            this.worstServiceLevel = worstServiceLevel;
            this.totalInvUnits = totalInvUnits;
            this.totalInvValue = totalInvValue;
        }
    }

    @Override
    public List<FinancialStats> getStartedModelStats() {
        return List.of();
    }

    @Override
    public List<FinancialStats> getFinishedModelStats() {
        return List.of(getModelStats());
    }
}
