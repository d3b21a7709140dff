/*
 * Editor part for sourcing rules. It passes the SOURCING_RULE element type to its base class and
 * registers one SourcingRulePage bound to itself.
 */
package com.quanotec.supplychaintwin.application.parts.editor;

import com.quanotec.supplychaintwin.application.parts.editor.tables.SourcingRulePage;
import com.quanotec.supplychaintwin.application.parts.editor.treeelements.TreeElementType;

public class SourcingRulePart extends AbstractPartWithoutProperty {
	
	public SourcingRulePart() {
		super(TreeElementType.SOURCING_RULE);
	}
	
	@Override
	protected void registerPages() {
		registerPage(new SourcingRulePage(this));
	}
}
