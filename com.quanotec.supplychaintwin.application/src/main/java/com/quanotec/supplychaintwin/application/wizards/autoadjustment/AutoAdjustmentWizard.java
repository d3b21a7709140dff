/*
 * Hosts a wizard that tunes the parameters of an inventory management rule by running rule
 * experiments over a scenario, sharing one RuleExperimentRunner across all pages. The pages
 * exchange data through method references and lambdas rather than copies, so each page reads the
 * rule, objective function or selected features at the moment it needs them. Which constructor is
 * used decides whether the user picks the rule on a selection page or the rule is fixed up front.
 * After the dialog closes, the caller reads shouldApplyBestFoundParameters and getBest to learn
 * whether and what to apply.
 */
package com.quanotec.supplychaintwin.application.wizards.autoadjustment;

import com.quanotec.localization.PlatformMessages;
import com.quanotec.supplychaintwin.application.ruleexperiment.RuleExperiment;
import com.quanotec.supplychaintwin.application.ruleexperiment.RuleExperimentRunner;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.IModelCreator;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.wizard.Wizard;

public class AutoAdjustmentWizard extends Wizard {

    private final RuleExperimentRunner ruleExperimentRunner;
    private final Scenario scenario;
    /**
     * Stays false until the results page fires the apply handlers; the handler registered in each
     * constructor is what sets it.
     */
    private boolean shouldApplyBestFoundParameters = false;
    private RuleExperiment best = null;
    private List<Runnable> applyBestParametersBtnHandlers = new ArrayList<>();
    private AutoAdjustmentExecutionPage autoAdjustmentExecutionPage;


    /**
     * Constructs Auto Adjustment Wizard in which the rule to adjust
     * is selected among the scenario rules.
     * @param scenario a scenario to adjust the rule parameters for.
     * @param modelCreator creates Supply Chain Model instance.
     */
    public AutoAdjustmentWizard(final Scenario scenario, IModelCreator modelCreator) {
        this.scenario = scenario;
        // The third argument false marks the runner as not single product/location, which later
        // makes addPages include the rule selection page.
        ruleExperimentRunner = new RuleExperimentRunner(modelCreator, scenario, false,
                false);
        addApplyBestParametersBtnHandler(() -> shouldApplyBestFoundParameters = true);
        setWindowTitle(PlatformMessages.messages().APPLICATION_NAME);
    }

    /**
     * Constructs Auto Adjustment Wizard to adjust single-product/location rule.
     * @param scenario a scenario to adjust the rule parameters for.
     * @param modelCreator creates Supply Chain Model instance.
     * @param rule a rule to adjust parameters for
     */
    public AutoAdjustmentWizard(final Scenario scenario, IModelCreator modelCreator, 
            final InventoryManagementRule rule) {
        this.scenario = scenario;
        // Passing true here makes addPages skip the rule selection page, so the rule set on the
        // next line is the only one adjusted.
        ruleExperimentRunner = new RuleExperimentRunner(modelCreator, scenario, true,
                false);
        ruleExperimentRunner.setRule(rule);
        addApplyBestParametersBtnHandler(() -> shouldApplyBestFoundParameters = true);
        setWindowTitle(PlatformMessages.messages().APPLICATION_NAME);
    }

    /**
     * Handlers run in registration order when the results page's apply action fires, so the
     * flag-setting handler from the constructor runs before any added later.
     */
    public void addApplyBestParametersBtnHandler(Runnable handler) {
        applyBestParametersBtnHandlers.add(handler);
    }

    public boolean shouldApplyBestFoundParameters() {
        return shouldApplyBestFoundParameters;
    }

    public RuleExperiment getBest() {
        return best;
    }

    public InventoryManagementRule getRule() {
        return ruleExperimentRunner.getRule();
    }

    public void setRule(InventoryManagementRule rule) {
        ruleExperimentRunner.setRule(rule);
    }

    @Override
    public boolean performFinish() {
        return true;
    }

    @Override
    public boolean performCancel() {
        // The execution page exists only after addPages has run; before that there is nothing to
        // stop.
        if (autoAdjustmentExecutionPage != null) {
            autoAdjustmentExecutionPage.cancelExecution();
        }
        return true;
    }

    public void addPages() {
        if (!ruleExperimentRunner.isSingleProductLocation()) {
            addPage(new RuleSelectionPage(
                    scenario::getRules,
                    this::getRule,
                    this::setRule));
        }
        // The objective and search space pages are kept in locals so the execution page can pull
        // their current values through method references when it runs.
        ObjectiveFunctionPage objFuncPage = new ObjectiveFunctionPage(
                ruleExperimentRunner.isSingleProductLocation());
        addPage(objFuncPage);
        SearchSpacePage searchSpacePage = new SearchSpacePage(this::getRule, false);
        addPage(searchSpacePage);
        autoAdjustmentExecutionPage = new AutoAdjustmentExecutionPage(ruleExperimentRunner,
                objFuncPage::getObjectiveFunction,
                searchSpacePage::getSelectedFeatures);
        addPage(autoAdjustmentExecutionPage);
        // The consumer stores the best experiment found for getBest, which returns null until the
        // results page calls it.
        addPage(new AdjustmentResultsPage(ruleExperimentRunner,
                () -> applyBestParametersBtnHandlers.forEach(Runnable::run),
                x -> best = x));
    }
}
