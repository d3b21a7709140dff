/*
 * Adapts the rule block editor page to ShipmentRuleBlock objects. The page shows only when such a
 * block is selected. It is titled with the owning shipment rule's location and the block's
 * one-based position in that rule. getUpdateListeners names the model paths that this title is
 * built from.
 */
package com.quanotec.supplychaintwin.application.parts.editor.pages;

import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.AbstractLocation;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.ShipmentRuleBlock;

import org.eclipse.emf.databinding.FeaturePath;

public abstract class AbstractShipmentRuleBlockPage extends AbstractRuleBlockPage<ShipmentRuleBlock> {

	protected AbstractShipmentRuleBlockPage() {
		
	}
	
	@Override
	protected String getNameClassObject() {	
		return "ShipmentRuleBlock";
	}
	
	@Override
	public boolean isVisible(Object selectedObject) {
		return (selectedObject instanceof ShipmentRuleBlock);
	}
	
	@Override
	protected String getObjectDisplayName() {	
		// With no selected block, or a block with no owning shipment rule, the title is empty.
		if ( (observable.getValue() != null) && (observable.getValue().getShipmentRule() != null) ) {
			AbstractLocation loc = observable.getValue().getShipmentRule().getAbstractLocation();
			// An unset location shows the NOT_SET message. The number is indexOf plus one, so the
			// block at index 0 shows as #1, and a block missing from the list gives -1 and shows
			// #0.
			return "" + Messages.messages().SHIPMENT_RULE_FOR + " " + ((loc == null) ? Messages.messages().NOT_SET : loc.getName()) + ", "
					+ Messages.messages().BLOCK + " #" + (observable.getValue().getShipmentRule().getShipmentRuleBlocks().indexOf(observable.getValue()) + 1);
		}
		else return "";
	}
	
	/**
	 * Two paths: the location's name through the owning rule, and the rule's block list.
	 * Reordering blocks changes the number in the title.
	 */
	@Override
	protected FeaturePath[] getUpdateListeners() {
		return new FeaturePath[] {
				FeaturePath.fromList(
						DatamodelPackage.Literals.SHIPMENT_RULE_BLOCK__SHIPMENT_RULE,
						DatamodelPackage.Literals.SHIPMENT_RULE__ABSTRACT_LOCATION,
						DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME),
				FeaturePath.fromList(
						DatamodelPackage.Literals.SHIPMENT_RULE_BLOCK__SHIPMENT_RULE,
						DatamodelPackage.Literals.SHIPMENT_RULE__SHIPMENT_RULE_BLOCKS)
		};
				
	}
	
}
