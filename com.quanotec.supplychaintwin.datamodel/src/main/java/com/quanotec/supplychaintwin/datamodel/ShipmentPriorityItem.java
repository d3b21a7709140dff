/*
 * Priority item with a ShipmentRuleBlock reference; it is the element type of the block's priority
 * item list.
 */
package com.quanotec.supplychaintwin.datamodel;

public interface ShipmentPriorityItem extends PriorityItem {

	ShipmentRuleBlock getShipmentRuleBlock();

	void setShipmentRuleBlock(ShipmentRuleBlock value);

}
