/*
 * Editor page for cross-dock rules whose only content is a single label section carrying the
 * cross-dock help text. The scenario is resolved through InventoryManagementRule::getScenario, and
 * the rule's scenario feature is registered as its update source.
 */
package com.quanotec.supplychaintwin.application.parts.editor.pages;

import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.CrossDockRule;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;

import org.eclipse.emf.databinding.FeaturePath;
import org.eclipse.emf.ecore.EStructuralFeature;

public class CrossDockRulePage extends AbstractPage<CrossDockRule> {

    public CrossDockRulePage() {
        // Passes a getter that reads the scenario from the selected rule, so this page needs no
        // extra lookup of its own.
        super(InventoryManagementRule::getScenario);
    }

    @Override
    protected String getNameClassObject() {
        return "Cross dock rule";
    }

    @Override
    public boolean isVisible(Object selectedObject) {
        return selectedObject instanceof CrossDockRule;
    }

    @Override
    protected String getObjectDisplayName() {
        return "Cross dock rule";
    }

    @Override
    protected FeaturePath[] getUpdateListeners() {
        // A single feature path containing only the rule's scenario reference.
        return new FeaturePath[]{FeaturePath.fromList(new EStructuralFeature[]{DatamodelPackage.Literals.INVENTORY_MANAGEMENT_RULE__SCENARIO})};
    }

    @Override
    protected void createControlsInternal() {
        // No fields are bound here; the page shows only this help label.
        addCustomSection().addLabel(Messages.messages().XD_META_LINK);
    }
}
