/*
 * Runs the adjustment experiments as a wizard page and decides when the wizard may move on. Each
 * time the page is shown, setVisible copies the current objective function and selected features
 * from the two suppliers into the RuleExperimentRunner and refreshes the settings widget from the
 * runner. createControl builds the settings and execution widgets, hands the runner to the
 * execution widget and registers a status handler. Through that handler, the page becomes complete
 * only after a run has finished or been cancelled with results for the current rule's type.
 */
package com.quanotec.supplychaintwin.application.wizards.autoadjustment;

import com.quanotec.desktop.utils.DisplayUtils;
import com.quanotec.supplychaintwin.application.ruleexperiment.AdjustableRuleType;
import com.quanotec.supplychaintwin.application.ruleexperiment.ExperimentRunner;
import com.quanotec.supplychaintwin.application.ruleexperiment.FeaturesAndTheirValues;
import com.quanotec.supplychaintwin.application.ruleexperiment.ObjectiveFunction;
import com.quanotec.supplychaintwin.application.ruleexperiment.RuleExperimentRunner;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.RuleType;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;

public class AutoAdjustmentExecutionPage extends WizardPage {
    /**
     * Both suppliers are read on every show, so choices made on other wizard pages reach the
     * runner each time this page appears.
     */
    private final Supplier<ObjectiveFunction> objFuncSupplier;
    private final Supplier<Map<AdjustableRuleType, List<FeaturesAndTheirValues>>> selectedFeaturesSupplier;
    private final RuleExperimentRunner ruleExperimentRunner;

    // Widgets
    private ExperimentSettingsWidget experimentSettingsWidget;
    private ExperimentExecutionWidget experimentExecutionWidget;

    public AutoAdjustmentExecutionPage(
            RuleExperimentRunner ruleExperimentRunner,
            Supplier<ObjectiveFunction> objFuncSupplier,
            Supplier<Map<AdjustableRuleType, List<FeaturesAndTheirValues>>> selectedFeaturesSupplier
    ) {
        super(Messages.messages().AUTO_ADJUSTMENT_EXECUTION_PAGE_RUN_ADJUSTMENT);
        setTitle(Messages.messages().AUTO_ADJUSTMENT_EXECUTION_PAGE_RUN_ADJUSTMENT);
        this.ruleExperimentRunner = ruleExperimentRunner;
        this.objFuncSupplier = objFuncSupplier;
        this.selectedFeaturesSupplier = selectedFeaturesSupplier;
        // This is the default message.
        setMessage(Messages.messages().AUTO_ADJUSTMENT_EXECUTION_PAGE_START_ADJUSTMENT_ANYTIME, INFORMATION);
    }

    /**
     * Does nothing before createControl has built the execution widget.
     */
    public void cancelExecution() {
        if (experimentExecutionWidget != null) {
            experimentExecutionWidget.cancelExecution();
        }
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) {
            // Both settings must reach the runner before updateView, because updateView reads the
            // objective function back from the runner.
            ruleExperimentRunner.setSelectedFeatures(selectedFeaturesSupplier.get());
            ruleExperimentRunner.setObjectiveFunction(objFuncSupplier.get());
            updateView();
        }
    }

    private void updateView() {
        experimentSettingsWidget.updateView(ruleExperimentRunner.getObjectiveFunction(), ruleExperimentRunner.getRule());
    }

    @Override
    public void createControl(Composite parent) {
        Composite container = new Composite(parent, SWT.NONE);

        FormLayout flContainer = new FormLayout();
        container.setLayout(flContainer);

        Composite experimentSettingsWidgetContainer = new Composite(container, SWT.NONE);
        FormData experimentSettingsWidgetContainerLayoutData = new FormData();
        experimentSettingsWidgetContainerLayoutData.top = new FormAttachment(0, 2);
        experimentSettingsWidgetContainerLayoutData.left = new FormAttachment(0);
        experimentSettingsWidgetContainerLayoutData.width = DisplayUtils.getRelativeSize(700);
        experimentSettingsWidgetContainerLayoutData.height = DisplayUtils.getRelativeSize(120);
        experimentSettingsWidgetContainer.setLayoutData(experimentSettingsWidgetContainerLayoutData);
        experimentSettingsWidget = new ExperimentSettingsWidget(experimentSettingsWidgetContainer);

        Composite experimentExecutionWidgetContainer = new Composite(container, SWT.NONE);
        FormData experimentExecutionWidgetContainerLayoutData = new FormData();
        experimentExecutionWidgetContainerLayoutData.top = new FormAttachment(experimentSettingsWidgetContainer, 20);
        experimentExecutionWidgetContainerLayoutData.left = new FormAttachment(0);
        experimentExecutionWidgetContainerLayoutData.width = DisplayUtils.getRelativeSize(700);
        experimentExecutionWidgetContainerLayoutData.height = DisplayUtils.getRelativeSize(220);
        experimentExecutionWidgetContainer.setLayoutData(experimentExecutionWidgetContainerLayoutData);
        experimentExecutionWidget = new ExperimentExecutionWidget(experimentExecutionWidgetContainer);
        // The execution widget works on the same runner whose status changes this page listens to
        // below.
        experimentExecutionWidget.setRuleExperimentRunner(ruleExperimentRunner);
        // if the adjustment is complete (including if it was interrupted), allow finishing the auto adjustment
        ruleExperimentRunner.addStatusChangedHandler(this::onExperimentExecutionStatusChanged);

        setControl(container);
        // The page stays incomplete until the status handler sees a finished or cancelled run that
        // has results.
        setPageComplete(false);
    }

    /**
     * Keeps page completion in step with the runner's status. While the run is not started or in
     * progress, the page cannot complete. Once the run is finished or cancelled, the page
     * completes only if the runner's map has a best-and-worst entry for the rule's type. A missing
     * entry leaves the page incomplete.
     */
    private void onExperimentExecutionStatusChanged(ExperimentRunner.Status newStatus) {
        switch (newStatus) {
            case NOT_STARTED, IN_PROGRESS -> {
                setPageComplete(false);
            }
            case FINISHED, CANCEL_PRESSED -> {
                // Uses the same lookup as AdjustmentResultsPage: the rule type comes from the
                // rule's class and keys the best-and-worst map.
                RuleType ruleType = RuleType.byDatamodelRuleType(ruleExperimentRunner.getRule().getClass());
                RuleExperimentRunner.BestAndWorst bestAndWorst = ruleExperimentRunner.getBestAndWorstByRuleType().get(ruleType);
                setPageComplete(bestAndWorst != null);
            }
        }
    }
}
