/*
 * Priority item with a SourcingRuleBlock reference; it is the element type of the block's priority
 * item list.
 */
package com.quanotec.supplychaintwin.datamodel;

public interface SourcingPriorityItem extends PriorityItem {

	SourcingRuleBlock getSourcingRuleBlock();

	void setSourcingRuleBlock(SourcingRuleBlock value);

}
