/*
 * Describes the INV_MGMT_RULE_PRESENCE rule category function by overriding
 * CategoryFunctionDescriptors: two fixed category literals, one localized title, and flags that
 * offer it for sourcing rules but not for shipment rules.
 */
package com.quanotec.supplychaintwin.datamodel;

import com.quanotec.supplychaintwin.common.localization.Messages;

import java.util.List;

class InvManagementPresenceDescriptor extends CategoryFunctionDescriptors {

    /**
     * Built once when the class is initialized. Each descriptor passes the same localized message
     * as both of its text arguments. List.of gives an unmodifiable list, and every caller of
     * getLiteralsAndLabels gets this same instance.
     */
    private static List<CategoryDescriptor> literalsAndLabels = List.of(
            new CategoryDescriptor("HAS_INV_MGMT_RULE",
                    Messages.messages().CATEGORY_FUNCTION_DESCRIPTORS_HAS_INV_MGMT_RULE,
                    Messages.messages().CATEGORY_FUNCTION_DESCRIPTORS_HAS_INV_MGMT_RULE),
            new CategoryDescriptor("HAS_NO_INV_MGMT_RULE",
                    Messages.messages().CATEGORY_FUNCTION_DESCRIPTORS_HAS_NO_INV_MGMT_RULE,
                    Messages.messages().CATEGORY_FUNCTION_DESCRIPTORS_HAS_NO_INV_MGMT_RULE));

    @Override
    public String getTitle() {
        return Messages.messages().RULE_CATEGORY_FUNCTION__INV_MGMT_RULE_PRESENCE;
    }

    /**
     * Returns the same message as getTitle, so the title and description always match.
     */
    @Override
    public String getDescription() {
        return Messages.messages().RULE_CATEGORY_FUNCTION__INV_MGMT_RULE_PRESENCE;
    }

    @Override
    public List<CategoryDescriptor> getLiteralsAndLabels() {
        return literalsAndLabels;
    }

    /**
     * Offered only for sourcing rules; forShipmentRule returns false.
     */
    @Override
    public boolean forSourcingRule() {
        return true;
    }

    @Override
    public boolean forShipmentRule() {
        return false;
    }

    @Override
    public RuleCategoryFunction getRuleCategoryFunction() {
        return RuleCategoryFunction.INV_MGMT_RULE_PRESENCE;
    }

}
