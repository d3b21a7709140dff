/*
 * Leaf entry in the feature tree for one adjustable feature. Its title is the feature's display
 * name. Its parameter text comes from the feature: for the currently selected rule, or with null
 * instead of a rule when tryOtherRuleTypes is true.
 */
package com.quanotec.supplychaintwin.application.widgets;

import com.quanotec.supplychaintwin.application.ruleexperiment.FeaturesAndTheirValues;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;

import java.util.List;

class FeatureTreeItem implements TreeItem {
    private final FeaturesAndTheirValues feature;
    private final boolean tryOtherRuleTypes;
    private final InventoryManagementRule currentlySelectedRule;

    public FeatureTreeItem(FeaturesAndTheirValues feature, boolean tryOtherRuleTypes, InventoryManagementRule currentlySelectedRule) {
        this.feature = feature;
        this.tryOtherRuleTypes = tryOtherRuleTypes;
        this.currentlySelectedRule = currentlySelectedRule;
    }

    public FeaturesAndTheirValues feature() {
        return feature;
    }

    @Override
    public String title() {
        return feature.getDisplayName();
    }

    @Override
    public List<TreeItem> children() {
        // Features never have child items.
        return List.of();
    }

    @Override
    public String paramValues() {
        return feature.getParamValues(tryOtherRuleTypes ? null : currentlySelectedRule);
    }
}
