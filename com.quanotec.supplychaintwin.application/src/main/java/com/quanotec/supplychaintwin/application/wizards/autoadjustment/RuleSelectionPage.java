/*
 * Wizard page where the user checks one inventory management rule, cross-dock rules excluded, and
 * the choice is reported through a caller-supplied setter. The caller's supplier is wrapped so
 * that every fetch drops CrossDockRule instances. The table is built in createControl but filled
 * only the first time the page is shown, either restoring an earlier choice or preselecting the
 * first listed rule. Every selection change, from the user or from code, goes through setRule,
 * which keeps the setter, the check mark and page completion in step.
 */
package com.quanotec.supplychaintwin.application.wizards.autoadjustment;

import com.quanotec.supplychaintwin.application.widgets.SingleCheckboxTableView;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.CrossDockRule;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;
import com.quanotec.supplychaintwin.datamodel.RuleType;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class RuleSelectionPage extends WizardPage {
    private final Supplier<List<InventoryManagementRule>> ruleListSupplier;
    private final Supplier<InventoryManagementRule> selectedRuleGetter;
    private final Consumer<InventoryManagementRule> selectedRuleSetter;
    private SingleCheckboxTableView<InventoryManagementRule> tableViewRules;
    /**
     * Set once the table has been filled, so later visits keep the user's current checks instead
     * of reloading.
     */
    boolean tableViewRulesHasBeenFilledWithData = false;

    public RuleSelectionPage(Supplier<List<InventoryManagementRule>> ruleListSupplier,
                             Supplier<InventoryManagementRule> selectedRuleGetter,
                             Consumer<InventoryManagementRule> selectedRuleSetter) {
        super(Messages.messages().RULE_SELECTION_PAGE_RULE_SELECTION);
        // Filters on every call, so rules the caller's supplier returns later are screened too;
        // Stream.toList yields an unmodifiable list.
        this.ruleListSupplier = () -> {
            List<InventoryManagementRule> rules = ruleListSupplier.get();
            return rules.stream().filter(rule -> !(rule instanceof CrossDockRule)).toList();
        };
        this.selectedRuleGetter = selectedRuleGetter;
        this.selectedRuleSetter = selectedRuleSetter;
        setTitle(Messages.messages().RULE_SELECTION_PAGE_RULE_SELECTION);
        setMessage(Messages.messages().RULE_SELECTION_PAGE_SELECT_RULE_TO_OPTIMIZE, INFORMATION);
    }

    @Override
    public void createControl(Composite parent) {
        Composite container = new Composite(parent, SWT.NONE);
        container.setLayout(new FormLayout());

        Composite rulesTableContainer = new Composite(container, SWT.NONE);
        FormData rulesTableContainerLayoutData = new FormData();
        rulesTableContainerLayoutData.top = new FormAttachment(0);
        rulesTableContainerLayoutData.left = new FormAttachment(0);
        rulesTableContainerLayoutData.right = new FormAttachment(100, 0);
        rulesTableContainerLayoutData.bottom = new FormAttachment(100, 0);
        rulesTableContainer.setLayoutData(rulesTableContainerLayoutData);
        createRulesTable(rulesTableContainer);

        setControl(container);
        setPageComplete(false);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible && !tableViewRulesHasBeenFilledWithData) {
            List<InventoryManagementRule> rules = ruleListSupplier.get();
            // An empty list leaves the table untouched, and the setRule(null) call below then
            // keeps the page incomplete.
            if (!rules.isEmpty()) {
                tableViewRules.setData(rules);
            }
            InventoryManagementRule selectedRule = selectedRuleGetter.get();
            if (selectedRule != null) {
                // Deferred with asyncExec, so the selection runs on a later pass of the UI event
                // loop rather than inside this call.
                Display.getCurrent().asyncExec(() -> setRule(selectedRule));
                // When a rule was already chosen, the page is complete at once and the table
                // accepts at most one checked row.
                tableViewRules.setMaxCheckedItemsCount(1);
                setPageComplete(true);
            } else {
                // With no earlier choice, the first filtered rule becomes the default; for rules
                // [A, B], A is stored and checked.
                InventoryManagementRule rule = (rules.isEmpty()) ? null : rules.get(0);
                Display.getCurrent().asyncExec(() -> setRule(rule));
            }
            tableViewRulesHasBeenFilledWithData = true;
        }
    }

    private void createRulesTable(Composite parent) {
        tableViewRules = new SingleCheckboxTableView<>(parent);
        tableViewRules.addColumn(Messages.messages().RULE_SELECTION_PAGE_LOCATION, 150, rule -> rule.getAbstractLocation().getName());
        tableViewRules.addColumn(Messages.messages().RULE_SELECTION_PAGE_PRODUCT, 150, rule -> rule.getAbstractProduct().getName());
        tableViewRules.addColumn(Messages.messages().RULE_SELECTION_PAGE_RULE, 450, RuleType::nameAndShortDescriptionByRuleObject);
        // User check changes also go through setRule, so the stored selection and page completion
        // follow the table.
        tableViewRules.addCheckedItemChangedHandler(this::setRule);
    }

    /**
     * The single path for changing the selection: it stores the rule through the setter, marks it
     * checked in the table and completes the page only for a non-null rule.
     */
    private void setRule(InventoryManagementRule rule) {
        selectedRuleSetter.accept(rule);
        tableViewRules.setCheckedItem(rule, false);
        setPageComplete(rule != null);
    }
}
