/*
 * Filter item with a ShipmentRuleBlock reference; it is the element type of the block's link
 * filter list.
 */
package com.quanotec.supplychaintwin.datamodel;

public interface ShipmentLinkFilterItem extends FilterItem {

	ShipmentRuleBlock getShipmentRuleBlock();

	void setShipmentRuleBlock(ShipmentRuleBlock value);

}
