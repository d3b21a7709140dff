/*
 * Builds the sorting page of a shipment rule block by handing createPageForSorting the block's
 * priority items feature, the category and numeric shipment priority item types, and
 * ShipmentPriorityItem.
 */
package com.quanotec.supplychaintwin.application.parts.editor.pages;

import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.ShipmentPriorityItem;

public class ShipmentRuleBlockSortingPage extends AbstractShipmentRuleBlockPage {
	
	@Override
	protected void createControlsInternal() {	
		createPageForSorting(
				DatamodelPackage.Literals.SHIPMENT_RULE_BLOCK__PRIORITY_ITEMS, 
				DatamodelPackage.Literals.SHIPMENT_CATEGORY_PRIORITY_ITEM, 
				DatamodelPackage.Literals.SHIPMENT_NUMERIC_PRIORITY_ITEM, 
				ShipmentPriorityItem.class);
	}
}
