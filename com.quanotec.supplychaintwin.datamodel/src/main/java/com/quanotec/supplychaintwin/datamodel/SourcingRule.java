/*
 * Product-location sourcing rule made of an ordered EList of SourcingRuleBlocks, with a
 * produced-product import policy and a Scenario reference.
 */
package com.quanotec.supplychaintwin.datamodel;

import org.eclipse.emf.common.util.EList;

public interface SourcingRule extends AbstractProductLocationRecord {

	Scenario getScenario();

	void setScenario(Scenario value);

	EList<SourcingRuleBlock> getSourcingRuleBlocks();

	ProducedProductImportPolicy getProducedProductImportPolicy();

	void setProducedProductImportPolicy(ProducedProductImportPolicy value);

}
