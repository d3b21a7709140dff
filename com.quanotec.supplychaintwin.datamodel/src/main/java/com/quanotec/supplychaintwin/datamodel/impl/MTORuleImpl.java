/*
 * Concrete ordering rule for the MTO_RULE model class. It adds no attributes, so all of its state
 * and reflective access comes from OrderingRuleImpl.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.MTORule;

import org.eclipse.emf.ecore.EClass;

public class MTORuleImpl extends OrderingRuleImpl implements MTORule {
	protected MTORuleImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.MTO_RULE;
	}
} //MTORuleImpl
