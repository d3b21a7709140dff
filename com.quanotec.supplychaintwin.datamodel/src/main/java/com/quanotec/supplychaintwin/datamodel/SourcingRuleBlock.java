/*
 * One block of a sourcing rule: a list of filter items, a list of priority items, and its
 * SourcingRule reference.
 */
package com.quanotec.supplychaintwin.datamodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface SourcingRuleBlock extends EObject {

	EList<SourcingFilterItem> getFilterItems();

	EList<SourcingPriorityItem> getPriorityItems();

	SourcingRule getSourcingRule();

	void setSourcingRule(SourcingRule value);

}
