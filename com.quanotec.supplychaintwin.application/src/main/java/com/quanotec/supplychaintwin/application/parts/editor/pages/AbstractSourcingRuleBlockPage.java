/*
 * Adapts the rule block editor page to SourcingRuleBlock objects. The page shows only when such a
 * block is selected. It is titled with the owning sourcing rule's product and location and with
 * the block's one-based position in that rule. getUpdateListeners lists every model path that this
 * title is built from: product name, location name and the rule's block list.
 */
package com.quanotec.supplychaintwin.application.parts.editor.pages;

import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.AbstractLocation;
import com.quanotec.supplychaintwin.datamodel.AbstractProduct;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.SourcingRuleBlock;

import org.eclipse.emf.databinding.FeaturePath;

public abstract class AbstractSourcingRuleBlockPage extends AbstractRuleBlockPage<SourcingRuleBlock>  {

	protected AbstractSourcingRuleBlockPage() {
		
	}
	
	@Override
	protected String getNameClassObject() {
		return "SourcingRuleBlock";
	}
	
	@Override
	public boolean isVisible(Object selectedObject) {
		return (selectedObject instanceof SourcingRuleBlock);
	}
	
	@Override
	protected String getObjectDisplayName() {	
		// With no selected block, or a block with no owning sourcing rule, the title is empty.
		if ( (observable.getValue() != null) && (observable.getValue().getSourcingRule() != null) ) {
			AbstractProduct prod = observable.getValue().getSourcingRule().getAbstractProduct();
			AbstractLocation loc = observable.getValue().getSourcingRule().getAbstractLocation();
			// Product and location each fall back to the NOT_SET message. For example, the second
			// block of a rule whose product is named P and whose location is unset gives
			// SOURCING_RULE_FOR, P, @, NOT_SET, then BLOCK #2, because indexOf returns 1 and one
			// is added.
			return "" + Messages.messages().SOURCING_RULE_FOR + " " + ((prod == null) ? Messages.messages().NOT_SET : prod.getName()) + " @ "	+ ((loc == null) ? Messages.messages().NOT_SET : loc.getName()) + ", "
					+ Messages.messages().BLOCK + " #"	+ (observable.getValue().getSourcingRule().getSourcingRuleBlocks().indexOf(observable.getValue()) + 1);
		}
		else return "";
	}	
	
	/**
	 * Product and location are reached through the abstract product location record features of
	 * the owning rule, each followed down to its name. The third path is the block list, whose
	 * order sets the block number.
	 */
	@Override
	protected FeaturePath[] getUpdateListeners() {
		return new FeaturePath[] {
				FeaturePath.fromList(
						DatamodelPackage.Literals.SOURCING_RULE_BLOCK__SOURCING_RULE,
						DatamodelPackage.Literals.ABSTRACT_PRODUCT_LOCATION_RECORD__ABSTRACT_PRODUCT,
						DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME),
				FeaturePath.fromList(
						DatamodelPackage.Literals.SOURCING_RULE_BLOCK__SOURCING_RULE,
						DatamodelPackage.Literals.ABSTRACT_PRODUCT_LOCATION_RECORD__ABSTRACT_LOCATION,
						DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME),
				FeaturePath.fromList(
						DatamodelPackage.Literals.SOURCING_RULE_BLOCK__SOURCING_RULE,
						DatamodelPackage.Literals.SOURCING_RULE__SOURCING_RULE_BLOCKS)
		};
				
	}
}
