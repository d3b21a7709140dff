/*
 * Concrete cross-dock rule that adds no features of its own: all state comes from
 * InventoryManagementRuleImpl, and this class only binds instances to the CROSS_DOCK_RULE
 * metaclass.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.CrossDockRule;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;

import org.eclipse.emf.ecore.EClass;

public class CrossDockRuleImpl extends InventoryManagementRuleImpl implements CrossDockRule {
	protected CrossDockRuleImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.CROSS_DOCK_RULE;
	}
} //CrossDockRuleImpl
