/*
 * Builds the delivery-filter page of a shipment rule block by passing createPageForFiltering the
 * delivery filter items feature, null as the second argument, and the ShipmentDeliveryFilterItem
 * type and class.
 */
package com.quanotec.supplychaintwin.application.parts.editor.pages;

import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.ShipmentDeliveryFilterItem;

public class ShipmentRuleBlockDeliveryFilterPage extends AbstractShipmentRuleBlockPage {
	
	@Override
	protected void createControlsInternal() {	
		createPageForFiltering(
				DatamodelPackage.Literals.SHIPMENT_RULE_BLOCK__DELIVERY_FILTER_ITEMS, 
				null, 
				DatamodelPackage.Literals.SHIPMENT_DELIVERY_FILTER_ITEM, 
				ShipmentDeliveryFilterItem.class);
	}
}
