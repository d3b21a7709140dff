/*
 * Numeric filter item with a ShipmentRuleBlock reference; it is the element type of the block's
 * delivery filter list.
 */
package com.quanotec.supplychaintwin.datamodel;

public interface ShipmentDeliveryFilterItem extends NumericFilterItem {

	ShipmentRuleBlock getShipmentRuleBlock();

	void setShipmentRuleBlock(ShipmentRuleBlock value);

}
