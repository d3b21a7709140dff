/*
 * Wizard that walks through rule selection, objective function, search space and an execution
 * page. The chosen rule lives in this wizard and is shared with the pages through getRule and
 * setRule method references, so later pages see the current selection. A list of handlers is run
 * when the execution page's start button is pressed. The first handler, added by the constructor,
 * records the press, which callers read through startRuleExperimentButtonPressed.
 */
package com.quanotec.supplychaintwin.application.parts.rulecomparison;

import com.quanotec.supplychaintwin.application.ruleexperiment.AdjustableRuleType;
import com.quanotec.supplychaintwin.application.ruleexperiment.FeaturesAndTheirValues;
import com.quanotec.supplychaintwin.application.ruleexperiment.ObjectiveFunction;
import com.quanotec.supplychaintwin.application.wizards.autoadjustment.ObjectiveFunctionPage;
import com.quanotec.supplychaintwin.application.wizards.autoadjustment.RuleSelectionPage;
import com.quanotec.supplychaintwin.application.wizards.autoadjustment.SearchSpacePage;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.wizard.Wizard;

public class RuleComparisonWizard extends Wizard {

	private final Scenario scenario;
	/**
	 * Becomes true only through the handler registered in the constructor; nothing resets it.
	 */
	private boolean startRuleExperimentButtonPressed = false;
	
	private InventoryManagementRule rule;
	private ObjectiveFunctionPage objectiveFunctionPage;
	private SearchSpacePage searchSpacePage;
	/**
	 * Handlers run in the order they were added; ones added after addPages still run, because the
	 * list is read at click time.
	 */
	private List<Runnable> startRuleExperimentBtnHandlers = new ArrayList<>();
	
	public RuleComparisonWizard(Scenario scenario) {
		this.scenario = scenario;
		addStartRuleExperimentBtnHandler(() -> startRuleExperimentButtonPressed = true);
	}
	
	public void addStartRuleExperimentBtnHandler(Runnable startRuleExperimentBtnHandler) {
		startRuleExperimentBtnHandlers.add(startRuleExperimentBtnHandler);
	}
	
	public boolean startRuleExperimentButtonPressed() {
		return startRuleExperimentButtonPressed;
	}
		
	public InventoryManagementRule getRule() {
		return rule;
	}

	public ObjectiveFunction getObjectiveFunction() {
		// Requires addPages to have run, otherwise objectiveFunctionPage is null.
		return objectiveFunctionPage.getObjectiveFunction();
	}

	public Map<AdjustableRuleType, List<FeaturesAndTheirValues>> getSelectedFeatures() {
		// Likewise needs addPages first, as searchSpacePage is assigned there.
		return searchSpacePage.getSelectedFeatures();
	}	
	
	private void setRule(InventoryManagementRule rule) {
		this.rule = rule;
	}
	
	@Override
	public boolean performFinish() {
		// Finish does nothing extra; the results are read through the getters afterwards.
		return true;
	}

	@Override
	public void addPages() {
		addPage(new RuleSelectionPage(scenario::getRules, this::getRule, this::setRule));
		objectiveFunctionPage = new ObjectiveFunctionPage(false);
		addPage(objectiveFunctionPage);
		searchSpacePage = new SearchSpacePage(this::getRule, true);
		addPage(searchSpacePage);
		addPage(new ExecutionPage(this::getRule, this::getObjectiveFunction, () -> startRuleExperimentBtnHandlers.forEach(handler -> handler.run())));		
	}
	
}
