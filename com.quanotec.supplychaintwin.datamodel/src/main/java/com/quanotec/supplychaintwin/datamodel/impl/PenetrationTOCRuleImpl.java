/*
 * Gives the PenetrationTOCRule model type its concrete class, adding no fields or behaviour to
 * AbstractPenetrationTOCRuleImpl beyond reporting its own EClass.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.PenetrationTOCRule;

import org.eclipse.emf.ecore.EClass;

public class PenetrationTOCRuleImpl extends AbstractPenetrationTOCRuleImpl implements PenetrationTOCRule {
	protected PenetrationTOCRuleImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.PENETRATION_TOC_RULE;
	}
} //PenetrationTOCRuleImpl
