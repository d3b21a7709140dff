/*
 * Filter item with a SourcingRuleBlock reference; it is the element type of the block's filter
 * list.
 */
package com.quanotec.supplychaintwin.datamodel;

public interface SourcingFilterItem extends FilterItem {

	SourcingRuleBlock getSourcingRuleBlock();

	void setSourcingRuleBlock(SourcingRuleBlock value);

}
