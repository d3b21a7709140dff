/*
 * Tree node for one adjustable rule type. It is titled with the rule type's name and has one
 * FeatureTreeItem child per adjustable feature. The tryOtherRuleTypes flag and the currently
 * selected rule are only passed on to the children, and the node shows no parameter values of its
 * own.
 */
package com.quanotec.supplychaintwin.application.widgets;

import com.quanotec.supplychaintwin.application.ruleexperiment.AdjustableRuleType;
import com.quanotec.supplychaintwin.application.ruleexperiment.FeaturesAndTheirValues;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;

import java.util.ArrayList;
import java.util.List;

/**
 * Тип правил, поддерживаемый тулзой экспериментов с правилами.
 */
class RuleTypeTreeItem implements TreeItem {
    private final AdjustableRuleType adjustableRuleType;
    private List<TreeItem> children;

    RuleTypeTreeItem(AdjustableRuleType adjustableRuleType, boolean tryOtherRuleTypes, InventoryManagementRule currentlySelectedRule) {
        this.adjustableRuleType = adjustableRuleType;

        // The children are built once here, in the order getAdjustableFeatures returns them, and
        // children() later returns this same list.
        children = new ArrayList<>();
        for (FeaturesAndTheirValues feature : adjustableRuleType.getAdjustableFeatures()) {
            children.add(new FeatureTreeItem(feature, tryOtherRuleTypes, currentlySelectedRule));
        }
    }

    AdjustableRuleType adjustableRuleType() {
        return adjustableRuleType;
    }

    @Override
    public String title() {
        return adjustableRuleType.getRuleType().getRuleTypeName();
    }

    @Override
    public List<TreeItem> children() {
        return children;
    }

    @Override
    public String paramValues() {
        return "";
    }
}
