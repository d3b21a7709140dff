/*
 * Mutable holder for the settings of one rule-adjustment run. The scenario and the two flags are
 * fixed at construction, while the rule, the objective function and the selected features are
 * supplied later through setters and stay null until then.
 */
package com.quanotec.supplychaintwin.application.ruleexperiment;

import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.List;
import java.util.Map;

public class RuleAdjustmentSettings {

	private Scenario scenario;

	private InventoryManagementRule rule;

	private ObjectiveFunction objectiveFunction;

	private final boolean isSingleProductLocation;
	/**
	 * Fixed at construction; read through shouldTryOtherRuleTypes.
	 */
	private final boolean tryOtherRuleTypes;

	/**
	 * Per adjustable rule type, the feature axes to vary; null until setSelectedFeatures is
	 * called.
	 */
	private Map<AdjustableRuleType, List<FeaturesAndTheirValues>> selectedFeatures;

	public RuleAdjustmentSettings(Scenario scenario, boolean isSingleProductLocation, boolean tryOtherRuleTypes) {
		this.scenario = scenario;
		this.isSingleProductLocation = isSingleProductLocation;
		this.tryOtherRuleTypes = tryOtherRuleTypes;
	}

	public boolean isSingleProductLocation() {
		return isSingleProductLocation;
	}

	public boolean shouldTryOtherRuleTypes() {
		return tryOtherRuleTypes;
	}

	public ObjectiveFunction getObjectiveFunction() {
		return objectiveFunction;
	}

	public void setObjectiveFunction(ObjectiveFunction objectiveFunction) {
		this.objectiveFunction = objectiveFunction;
	}

	public Scenario getScenario() {
		return scenario;
	}

	public InventoryManagementRule getRule() {
		return rule;
	}

	public void setRule(InventoryManagementRule rule) {
		this.rule = rule;
	}

	public Map<AdjustableRuleType, List<FeaturesAndTheirValues>> getSelectedFeatures() {
		return selectedFeatures;
	}

	public void setSelectedFeatures(Map<AdjustableRuleType, List<FeaturesAndTheirValues>> selectedFeatures) {
		this.selectedFeatures = selectedFeatures;
	}

}
