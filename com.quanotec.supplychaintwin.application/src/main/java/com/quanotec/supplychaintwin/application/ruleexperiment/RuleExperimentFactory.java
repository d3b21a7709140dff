/*
 * Builds batches of RuleExperiment objects that vary one rule of a scenario over a grid of feature
 * values. For each rule type, the selected features become axes, each with a list of points.
 * generateParameterSets turns index combinations from Algorithms.generateParameterSets into merged
 * feature-to-value maps, and each map becomes one experiment aimed at the rule's index.
 * Experiments either keep the rule's own class or, when other rule types are included, take each
 * adjustable type's datamodel class in turn.
 */
package com.quanotec.supplychaintwin.application.ruleexperiment;

import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;
import com.quanotec.supplychaintwin.datamodel.RuleType;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.datamodel.impl.InventoryManagementRuleImpl;
import com.quanotec.supplychaintwin.simulation.Algorithms;
import com.quanotec.supplychaintwin.simulation.IModelCreator;
import com.quanotec.utils.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class RuleExperimentFactory {

    private RuleExperimentFactory() {
    }

    /**
     * Uses only the features selected for the rule's own type and passes the rule so axes can be
     * built from it. The null class makes every experiment keep the original rule's class.
     */
    static List<RuleExperiment> generateExperimentsWithoutOtherRuleTypes(IModelCreator modelCreator,
            Scenario scenario, InventoryManagementRule rule, boolean isSingleProductLocation,
            Map<AdjustableRuleType, List<FeaturesAndTheirValues>> selectedFeatures) {
        AdjustableRuleType adjustableRuleType = AdjustableRuleType
                .fromRuleType(RuleType.byDatamodelRuleType(rule.getClass()));
        List<Axis> axes = generateAxes(adjustableRuleType, selectedFeatures, rule);
        List<Map<EStructuralFeature, Object>> parameterSets = generateParameterSets(axes);

        int ruleIndex = getRuleIndex(scenario, rule);
        Class<? extends InventoryManagementRule> ruleClass = null;
        return generateExperiments(modelCreator, ruleIndex, ruleClass, parameterSets, isSingleProductLocation);
    }

    /**
     * Covers every adjustable rule type and builds axes with no reference rule. It always uses
     * full-model mode, since false is passed for single product-location.
     */
    static List<RuleExperiment> generateExperimentsWithOtherRuleTypes(IModelCreator modelCreator, Scenario scenario,
            InventoryManagementRule rule, Map<AdjustableRuleType, List<FeaturesAndTheirValues>> selectedFeatures) {
        List<RuleExperiment> result = new ArrayList<>();
        int ruleIndex = getRuleIndex(scenario, rule);
        for (AdjustableRuleType adjustableRuleType : AdjustableRuleType.values()) {
            List<Axis> axes = generateAxes(adjustableRuleType, selectedFeatures, null);
            List<Map<EStructuralFeature, Object>> parameterSets = generateParameterSets(axes);
            Class<? extends InventoryManagementRuleImpl> ruleClass = adjustableRuleType.getRuleType()
                    .getDataModelClass();
            result.addAll(generateExperiments(modelCreator, ruleIndex, ruleClass, parameterSets, false));
        }
        return result;
    }

    public static List<Axis> generateAxes(AdjustableRuleType adjustableRuleType,
            Map<AdjustableRuleType, List<FeaturesAndTheirValues>> selectedFeatures, InventoryManagementRule rule) {
        // A rule type with no selected features produces an empty axis list.
        return selectedFeatures.getOrDefault(adjustableRuleType, List.of())
                .stream()
                .map(f -> f.createAxis(rule))
                .toList();
    }

    private static List<RuleExperiment> generateExperiments(IModelCreator modelCreator,
            int ruleIndex,
            Class<? extends InventoryManagementRule> newRuleClass,
            List<Map<EStructuralFeature, Object>> parameterSets,
            boolean isSingleProductLocation) {
        return parameterSets.stream()
                .map(parameterSet -> new RuleExperiment(modelCreator, ruleIndex, newRuleClass, parameterSet,
                        isSingleProductLocation))
                .toList();
    }

    /**
     * Baseline experiment with an empty parameter set and null class, so the rule is replaced by a
     * same-class copy carrying its own feature values.
     */
    public static RuleExperiment identity(IModelCreator modelCreator, Scenario scenario, InventoryManagementRule rule,
            boolean isSingleProductLocation) {
        int ruleIndex = getRuleIndex(scenario, rule);
        Class<? extends InventoryManagementRule> ruleClass = null;
        return new RuleExperiment(modelCreator, ruleIndex, ruleClass, Map.of(), isSingleProductLocation);
    }

    public static int getRuleIndex(Scenario scenario, InventoryManagementRule rule) {
        // Matches by identity, not equals, so the rule must be the very object in this scenario's
        // list; an equal rule from a copied scenario ends in the exception.
        for (int ruleIndex = 0; ruleIndex < scenario.getRules().size(); ruleIndex++) {
            if (scenario.getRules().get(ruleIndex) == rule) {
                return ruleIndex;
            }
        }
        throw new RuntimeException(Messages.messages().RULE_EXPERIMENT_FACTORY_RULE_NOT_FOUND_IN_SCENARIO);
    }

    public static synchronized Scenario getScenarioCopy(Scenario scenario) {
        // copy duplicates the containment tree. copyReferences, which must follow it, rewires
        // non-containment references to the copies where a copy exists.
        EcoreUtil.Copier copier = new EcoreUtil.Copier();
        Scenario scenarioCopy = (Scenario) copier.copy(scenario);
        copier.copyReferences();
        return scenarioCopy;
    }

    private static List<Map<EStructuralFeature, Object>> generateParameterSets(List<Axis> axes) {
        // Hands the generator each axis's highest point index; an axis with 3 points contributes
        // 2.
        List<Integer> zeroBasedMaxes = axes.stream().map(currentAxis -> currentAxis.getAxisPoints().size() - 1)
                .toList();
        List<List<Integer>> parameterSetsZeroBased = Algorithms.generateParameterSets(zeroBasedMaxes);
        List<Map<EStructuralFeature, Object>> result = new ArrayList<>();
        for (List<Integer> zeroBasedCombination : parameterSetsZeroBased) {
            Map<EStructuralFeature, Object> parameterSet = new HashMap<>();
            // Position i in a combination refers to axis i. With axes of 2 and 3 points,
            // combination [1, 0] takes point 1 of the first axis and point 0 of the second.
            for (int i = 0; i < zeroBasedCombination.size(); i++) {
                Axis axis = axes.get(i);
                int axisPointIndex = zeroBasedCombination.get(i);
                AxisPoint axisPoint = axis.getAxisPoints().get(axisPointIndex);
                for (Pair<EStructuralFeature, Object> featureAndItsValue : axisPoint.getValues()) {
                    // One point can set several features; if two axes set the same feature, the
                    // later axis's value overwrites the earlier one in this map.
                    parameterSet.put(featureAndItsValue.first, featureAndItsValue.second);
                }
            }
            result.add(parameterSet);
        }
        return result;
    }
}
