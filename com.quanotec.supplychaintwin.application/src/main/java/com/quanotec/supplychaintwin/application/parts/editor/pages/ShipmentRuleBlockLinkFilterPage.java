/*
 * Builds the link-filter page of a shipment rule block by passing createPageForFiltering the
 * block's link filter items feature, the category and numeric link filter item types, and
 * ShipmentLinkFilterItem.
 */
package com.quanotec.supplychaintwin.application.parts.editor.pages;

import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.ShipmentLinkFilterItem;

public class ShipmentRuleBlockLinkFilterPage extends AbstractShipmentRuleBlockPage {
	
	@Override
	protected void createControlsInternal() {	
		createPageForFiltering(
				DatamodelPackage.Literals.SHIPMENT_RULE_BLOCK__LINK_FILTER_ITEMS,
				DatamodelPackage.Literals.SHIPMENT_LINK_CATEGORY_FILTER_ITEM, 
				DatamodelPackage.Literals.SHIPMENT_LINK_NUMERIC_FILTER_ITEM, 
				ShipmentLinkFilterItem.class);
	}
}
