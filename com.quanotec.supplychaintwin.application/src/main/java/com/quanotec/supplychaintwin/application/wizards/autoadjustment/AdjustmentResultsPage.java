/*
 * Shows the outcome of an automatic rule parameter adjustment as a wizard page with two tables and
 * an apply button. createControl builds the widgets with empty tables, because best and worst are
 * still null at that point. Each time the page becomes visible, setVisible reads the best and
 * worst experiments for the current rule's type from the RuleExperimentRunner, stores them in
 * fields, passes best to the consumer and refills both tables. getOptimalParameters compares the
 * rule's live parameter values with each experiment's values. getEffect compares the identity
 * experiment's simulation results with theirs. The apply button only runs the handler passed in,
 * and nothing on this page writes to the rule.
 */
package com.quanotec.supplychaintwin.application.wizards.autoadjustment;

import com.quanotec.desktop.ui.columndescriptors.IEMFColumn;
import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.desktop.utils.DisplayUtils;
import com.quanotec.supplychaintwin.application.ruleexperiment.ExperimentRunner;
import com.quanotec.supplychaintwin.application.ruleexperiment.RuleExperiment;
import com.quanotec.supplychaintwin.application.ruleexperiment.RuleExperimentRunner;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.RuleType;
import com.quanotec.utils.format.Formats;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;

import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

public class AdjustmentResultsPage extends WizardPage {

    /**
     * Supplies the rule being adjusted, the identity experiment, the best and worst results
     * grouped by rule type, the run status and the experiment counts.
     */
    private final RuleExperimentRunner ruleExperimentRunner;

    /**
     * Run on every click of the apply button without looking at best. setVisible keeps the button
     * disabled whenever best is null.
     */
    private Runnable applyBestParametersBtnHandler;
    /**
     * Called each time the page is shown with at least one result. It receives null when only a
     * worst experiment exists.
     */
    private Consumer<RuleExperiment> bestExperimentConsumer;
    /**
     * Assigned only in setVisible and null until the page is first shown. getOptimalParameters and
     * getEffect read both fields, so the fields must be set before the tables are refilled.
     */
    private RuleExperiment best;
    private RuleExperiment worst;

    // Widgets
    private TableView<OptimalParameter> tableViewParameters;
    private TableView<Effect> tableViewEffect;

    private Button applyButton;
    /**
     * Wrapping label beside the apply button that explains the state. It shows no results, no best
     * experiment (with partial-run counts when cancelled), or an invitation to apply.
     */
    private Label resultsDescription;

    public AdjustmentResultsPage(
            RuleExperimentRunner ruleExperimentRunner,
            Runnable applyBestParametersBtnHandler,
            Consumer<RuleExperiment> bestExperimentConsumer
    ) {
        super(Messages.messages().ADJUSTMENT_RESULTS_PAGE_ADJUSTMENT_RESULTS);
        setTitle(Messages.messages().ADJUSTMENT_RESULTS_PAGE_APPLY_ADJUSTED_PARAMS);
        this.ruleExperimentRunner = ruleExperimentRunner;
        this.applyBestParametersBtnHandler = applyBestParametersBtnHandler;
        this.bestExperimentConsumer = bestExperimentConsumer;
        // This is the default message.
        setMessage(Messages.messages().ADJUSTMENT_RESULTS_PAGE_ADJUSTMENT_COMPLETE_CHOOSE, INFORMATION);
    }

    @Override
    public void createControl(Composite parent) {
        // The scrolled composite fills the parent and stretches its content to the viewport. Below
        // the minimum of 700 by a display-relative 550 it shows scroll bars instead of squeezing
        // the tables.
        ScrolledComposite scrolledComposite = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
        scrolledComposite.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
        scrolledComposite.setLayout(new FormLayout());
        FormData fdScrolledComposite = new FormData();
        fdScrolledComposite.top = new FormAttachment(0, 0);
        fdScrolledComposite.left = new FormAttachment(0, 0);
        fdScrolledComposite.right = new FormAttachment(100, 0);
        fdScrolledComposite.bottom = new FormAttachment(100, 0);
        scrolledComposite.setLayoutData(fdScrolledComposite);
        scrolledComposite.setExpandHorizontal(true);
        scrolledComposite.setExpandVertical(true);
        scrolledComposite.setMinSize(700, DisplayUtils.getRelativeSize(550));

        Composite container = new Composite(scrolledComposite, SWT.NONE);
        container.setLayout(new FormLayout());
        scrolledComposite.setContent(container);

        Label labelParametersTitle = new Label(container, SWT.NONE);
        labelParametersTitle.setText(Messages.messages().ADJUSTMENT_RESULTS_PAGE_RULE_PARAMETERS + ":");
        // Make title bold
        makeLabelTextBold(labelParametersTitle);
        FormData labelParametersTitleLayoutData = new FormData();
        labelParametersTitleLayoutData.top = new FormAttachment(0);
        labelParametersTitleLayoutData.left = new FormAttachment(0);
        labelParametersTitleLayoutData.width = 250;
        labelParametersTitleLayoutData.height = 25;
        labelParametersTitle.setLayoutData(labelParametersTitleLayoutData);

        // Each table sits in its own composite so its height can be fixed at a display-relative
        // 150 while its width follows the page.
        Composite parametersTableContainer = new Composite(container, SWT.NONE);
        FormData parametersTableContainerLayoutData = new FormData();
        parametersTableContainerLayoutData.top = new FormAttachment(labelParametersTitle, 5);
        parametersTableContainerLayoutData.left = new FormAttachment(0);
        parametersTableContainerLayoutData.right = new FormAttachment(100, 0);
        parametersTableContainerLayoutData.height = DisplayUtils.getRelativeSize(150);
        parametersTableContainer.setLayoutData(parametersTableContainerLayoutData);
        createParametersTable(parametersTableContainer);

        Label labelEffectTitle = new Label(container, SWT.NONE);
        labelEffectTitle.setText(Messages.messages().ADJUSTMENT_RESULTS_PAGE_PARAMS_EFFECT + ":");
        // Make title bold
        makeLabelTextBold(labelEffectTitle);
        FormData labelEffectTitleLayoutData = new FormData();
        labelEffectTitleLayoutData.top = new FormAttachment(parametersTableContainer, 20);
        labelEffectTitleLayoutData.left = new FormAttachment(0);
        labelEffectTitleLayoutData.width = DisplayUtils.getRelativeSize(250);
        labelEffectTitleLayoutData.height = 25;
        labelEffectTitle.setLayoutData(labelEffectTitleLayoutData);

        Composite effectTableContainer = new Composite(container, SWT.NONE);
        FormData effectTableContainerLayoutData = new FormData();
        effectTableContainerLayoutData.top = new FormAttachment(labelEffectTitle, 0);
        effectTableContainerLayoutData.left = new FormAttachment(0);
        effectTableContainerLayoutData.right = new FormAttachment(100, 0);
        effectTableContainerLayoutData.height = DisplayUtils.getRelativeSize(150);
        effectTableContainer.setLayoutData(effectTableContainerLayoutData);
        createEffectTable(effectTableContainer);

        // Create the button that applies the best settings
        applyButton = new Button(container, SWT.PUSH);
        applyButton.setText(Messages.messages().ADJUSTMENT_RESULTS_PAGE_APPLY_BEST_SETTINGS);
        FormData applyButtonLayoutData = new FormData();
        applyButtonLayoutData.top = new FormAttachment(effectTableContainer, 20);
        applyButtonLayoutData.left = new FormAttachment(0);
        applyButtonLayoutData.width = 200;
        applyButtonLayoutData.height = 100;
        applyButton.setLayoutData(applyButtonLayoutData);
        // The click only delegates to the handler. Whether the button can be clicked is decided in
        // setVisible.
        applyButton.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> applyBestParametersBtnHandler.run()));


        // Attached to the same top as the button and 10 pixels right of it, so the explanation
        // reads beside the button rather than below it.
        resultsDescription = new Label(container, SWT.WRAP);
        FormData resultsDescriptionLayoutData = new FormData();
        resultsDescriptionLayoutData.top = new FormAttachment(effectTableContainer, 20);
        resultsDescriptionLayoutData.left = new FormAttachment(applyButton, 10);
        resultsDescriptionLayoutData.width = 450;
        resultsDescriptionLayoutData.height = 300;
        resultsDescription.setLayoutData(resultsDescriptionLayoutData);

        setControl(container);
        // The page starts incomplete, and no method in this class marks it complete.
        setPageComplete(false);
    }

    /**
     * Bolds the label by giving its first font description the bold style and installing a new
     * font built from that description.
     */
    private void makeLabelTextBold(Label label) {
        FontData[] fontData = label.getFont().getFontData();
        fontData[0].setStyle(SWT.BOLD);
        label.setFont(new Font(null, fontData[0]));
    }

    /**
     * One row of the parameters table. Values are turned into strings once, in the constructor, so
     * a row is a snapshot taken when getOptimalParameters runs.
     */
    private static class OptimalParameter {
        public final String name;
        public final String currentValue;
        public final String bestValue;
        public final String worstValue;

        OptimalParameter(String name, Object currentValue, Object bestValue, Object worstValue) {
            this.name = name;
            this.currentValue = currentValue.toString();
            this.bestValue = bestValue.toString();
            this.worstValue = worstValue.toString();
        }
    }

    /**
     * Starts from whatever getOptimalParameters returns now, which is an empty list before the
     * page is first shown. setVisible replaces the data later. Each column shows one string field
     * of a row.
     */
    private void createParametersTable(Composite parent) {
        tableViewParameters = new TableView<>(parent, getOptimalParameters());

        ((IEMFColumn) tableViewParameters
                .column(d -> d.name)
                .name(Messages.messages().ADJUSTMENT_RESULTS_PAGE_RULE_PARAMETER)).width(250);
        ((IEMFColumn) tableViewParameters
                .column(d -> d.currentValue)
                .name(Messages.messages().ADJUSTMENT_RESULTS_PAGE_CURRENT_VALUE)).width(150);
        ((IEMFColumn) tableViewParameters
                .column(d -> d.bestValue)
                .name(Messages.messages().ADJUSTMENT_RESULTS_PAGE_BEST_VALUE)).width(150);
        ((IEMFColumn) tableViewParameters
                .column(d -> d.worstValue)
                .name(Messages.messages().ADJUSTMENT_RESULTS_PAGE_WORST_VALUE)).width(150);
    }

    /**
     * Builds one row per parameter feature. It returns an empty list when the runner has no
     * identity experiment or when neither best nor worst is set.
     */
    private List<OptimalParameter> getOptimalParameters() {
        if (ruleExperimentRunner.getIdentityExperiment().isEmpty()) {
            return List.of();
        }
        if (worst == null && best == null) {
            return List.of();
        }

        // The features come from best's parameter set, or from worst's when there is no best. Each
        // row's current value is then read from the live rule with eGet.
        Set<EStructuralFeature> features =
                (best != null ? best.getParameterSet() : worst.getParameterSet()).keySet();

        List<OptimalParameter> result = new ArrayList<>();
        for (EStructuralFeature feature: features) {
            String name = feature.getName();
            Object currentValue = ruleExperimentRunner.getRule().eGet(feature);
            // A missing experiment shows as NaN, because Double.NaN turns into "NaN" through
            // toString. For example, with only worst set, a row holds the name, the current value,
            // NaN and the worst value.
            Object bestValue = best != null ?
                    best.getParameterSet().get(feature) : Double.valueOf(Double.NaN);
            Object worstValue = worst != null ?
                    worst.getParameterSet().get(feature) : Double.valueOf(Double.NaN);
            result.add(new OptimalParameter(name, currentValue, bestValue, worstValue));
        }

        return result;
    }

    /**
     * One row of the effect table. Each of the three numbers passes through the row's formatter
     * once, in the constructor.
     */
    private static class Effect {
        public final String simulationResultName;
        public final String currentValue;
        public final String bestValue;
        public final String worstValue;

        Effect(
                String simulationResultName, Double currentValue, Double bestValue, Double worstValue,
                Function<Double, String> formatter
        ) {
            this.simulationResultName = simulationResultName;
            this.currentValue = formatter.apply(currentValue);
            this.bestValue = formatter.apply(bestValue);
            this.worstValue = formatter.apply(worstValue);
        }
    }

    /**
     * Like createParametersTable, this starts from getEffect's current result, usually empty, and
     * setVisible refills it.
     */
    private void createEffectTable(Composite parent) {
        tableViewEffect = new TableView<>(parent, getEffect());

        ((IEMFColumn) tableViewEffect
                .column(d -> d.simulationResultName)
                .name(Messages.messages().ADJUSTMENT_RESULTS_PAGE_SIMULATION_RESULT)).width(250);
        ((IEMFColumn) tableViewEffect
                .column(d -> d.currentValue)
                .name(Messages.messages().ADJUSTMENT_RESULTS_PAGE_CURRENT_VALUE)).width(150);
        ((IEMFColumn) tableViewEffect
                .column(d -> d.bestValue)
                .name(Messages.messages().ADJUSTMENT_RESULTS_PAGE_BEST_VALUE)).width(150);
        ((IEMFColumn) tableViewEffect
                .column(d -> d.worstValue)
                .name(Messages.messages().ADJUSTMENT_RESULTS_PAGE_WORST_VALUE)).width(150);
    }

    /**
     * Builds four fixed rows. Average and worst service level use percentTwoDecimals, while total
     * inventory units and total inventory value use kmb. The current column comes from the
     * identity experiment's results, so an absent identity experiment yields an empty list.
     */
    private List<Effect> getEffect() {
        if (ruleExperimentRunner.getIdentityExperiment().isEmpty()) {
            return List.of();
        }
        if (best == null && worst == null) {
            return List.of();
        }

        // Reached only when the identity experiment is present, as checked at the top of this
        // method.
        RuleExperiment.Results identityResults = ruleExperimentRunner.getIdentityExperiment().get().getResults();

        // A missing best or worst falls back to Results.EMPTY, so all four rows are still built
        // with the other side filled.
        RuleExperiment.Results bestResults = best != null ?
                best.getResults() : RuleExperiment.Results.EMPTY;
        RuleExperiment.Results worstResults = worst != null ?
                worst.getResults() : RuleExperiment.Results.EMPTY;

        List<Effect> result = new ArrayList<>();
        result.add(new Effect(
                Messages.messages().ADJUSTMENT_RESULTS_PAGE_AVG_SERVICE_LEVEL,
                identityResults.avgServiceLevel,
                bestResults.avgServiceLevel,
                worstResults.avgServiceLevel,
                Formats.getDefaultFormats()::percentTwoDecimals
        ));
        result.add(new Effect(
                Messages.messages().ADJUSTMENT_RESULTS_PAGE_WORST_SERVICE_LEVEL,
                identityResults.worstServiceLevel,
                bestResults.worstServiceLevel,
                worstResults.worstServiceLevel,
                Formats.getDefaultFormats()::percentTwoDecimals
        ));
        result.add(new Effect(
                Messages.messages().ADJUSTMENT_RESULTS_PAGE_TOTAL_INVENTORY_UNITS,
                identityResults.totalInvUnits,
                bestResults.totalInvUnits,
                worstResults.totalInvUnits,
                Formats.getDefaultFormats()::kmb
        ));
        result.add(new Effect(
                Messages.messages().ADJUSTMENT_RESULTS_PAGE_TOTAL_INVENTORY_VALUE,
                identityResults.totalInvValue,
                bestResults.totalInvValue,
                worstResults.totalInvValue,
                Formats.getDefaultFormats()::kmb
        ));
        return result;
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) {
            // Results are grouped by rule type, which is derived from the class of the runner's
            // rule.
            RuleType ruleType = RuleType.byDatamodelRuleType(ruleExperimentRunner.getRule().getClass());
            RuleExperimentRunner.BestAndWorst bestAndWorst = ruleExperimentRunner.getBestAndWorstByRuleType().get(ruleType);
            best = bestAndWorst.best();
            worst = bestAndWorst.worst();

            if (best == null && worst == null) {
                // Should not be possible, because this page should be available only if
                // at least some results exist. We'll provide a reasonable handling anyway...
                applyButton.setEnabled(false);
                resultsDescription.setText(Messages.messages().ADJUSTMENT_RESULTS_PAGE_NO_BEST_WORST_RESULTS);
                return;
            }

            // Called even when best is null, as long as worst exists.
            bestExperimentConsumer.accept(best);

            // Must come after best and worst are assigned above, because both builders read those
            // fields.
            tableViewParameters.setData(getOptimalParameters());
            tableViewEffect.setData(getEffect());

            if (best == null) {
                // "Apply settings" button is disabled, because the "Best" experiment doesn't exist.

                applyButton.setEnabled(false);
                String descriptionText = Messages.messages().ADJUSTMENT_RESULTS_PAGE_NO_EXP_MEETS_SL_RESTRICTION;
                // The appended text is formatted with the completed experiment count first and the
                // total count second. For example, 12 and 40 fill its two placeholders in that
                // order.
                if (ruleExperimentRunner.getStatus() == ExperimentRunner.Status.CANCEL_PRESSED){
                    // the message is changed, because if the "Cancel" button was pressed,
                    // then this is not the result of the complete execution,
                    // but only an intermediate result
                    descriptionText += " " +
                            Messages.messages().ADJUSTMENT_RESULTS_PAGE_EXECUTION_INTERRUPTED_PARTIAL.formatted(
                                    ruleExperimentRunner.getCompletedExperimentsCount(),
                                    ruleExperimentRunner.getExperimentsCount()
                            );
                }
                resultsDescription.setText(descriptionText);
            }
            else {
                // This is the one place the button is enabled, and it is reached only when a best
                // experiment exists.
                applyButton.setEnabled(true);

                resultsDescription.setText(Messages.messages().ADJUSTMENT_RESULTS_PAGE_APPLY_OPTIMIZED_PARAMS);
            }
        }
    }
}
