/*
 * Wizard page that hosts a SearchSpaceWidget, where the user picks which features and values of
 * the selected rule to vary; the picks are returned grouped by adjustable rule type. Whenever
 * visibility changes, the page reads the current rule from the supplier and, when needed, resets
 * the widget's checkboxes for it. Page completion is driven by the widget through the
 * setPageComplete callback.
 */
package com.quanotec.supplychaintwin.application.wizards.autoadjustment;

import com.quanotec.supplychaintwin.application.ruleexperiment.AdjustableRuleType;
import com.quanotec.supplychaintwin.application.ruleexperiment.FeaturesAndTheirValues;
import com.quanotec.supplychaintwin.application.widgets.SearchSpaceWidget;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class SearchSpacePage extends WizardPage {
    private SearchSpaceWidget searchSpaceWidget;
    /**
     * The rule the checkboxes were last reset for, compared by identity rather than equals.
     */
    private InventoryManagementRule previouslySelectedRule;
    private final Supplier<InventoryManagementRule> selectedRuleSupplier;
    private final boolean tryOtherRuleTypes;

    public SearchSpacePage(Supplier<InventoryManagementRule> selectedRuleSupplier, boolean tryOtherRuleTypes) {
        super(Messages.messages().SEARCH_SPACE_PAGE_SEARCH_SPACE);
        this.selectedRuleSupplier = selectedRuleSupplier;
        this.tryOtherRuleTypes = tryOtherRuleTypes;
        setTitle(Messages.messages().SEARCH_SPACE_PAGE_SEARCH_SPACE);
        setPageComplete(false);
        setMessage(Messages.messages().SEARCH_SPACE_PAGE_DEFINE_PARAM_SPACE, INFORMATION);
    }

    /**
     * Needs createControl to have run, since it reads from the widget.
     */
    public Map<AdjustableRuleType, List<FeaturesAndTheirValues>> getSelectedFeatures(){
        return searchSpaceWidget.getSelectedFeatures();
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        InventoryManagementRule currentlySelectedRule = selectedRuleSupplier.get();
        // Resets while no rule has been remembered yet. When tryOtherRuleTypes is false it also
        // resets whenever the supplier returns a different rule object. When it is true, later
        // visits keep the user's checkbox edits.
        if (previouslySelectedRule == null || currentlySelectedRule != previouslySelectedRule && !tryOtherRuleTypes) {
            previouslySelectedRule = currentlySelectedRule;
            searchSpaceWidget.resetCheckboxes(currentlySelectedRule);
        }
    }

    @Override
    public void createControl(Composite parent) {
        Composite container = new Composite(parent, SWT.NONE);
        searchSpaceWidget = new SearchSpaceWidget(container, tryOtherRuleTypes, this::setPageComplete);
        setControl(container);
    }
}
