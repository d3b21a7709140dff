/*
 * Editor part for rule tree elements. It passes the RULE element type to its base class and
 * registers one RulesPage bound to itself.
 */
package com.quanotec.supplychaintwin.application.parts.editor;

import com.quanotec.supplychaintwin.application.parts.editor.tables.RulesPage;
import com.quanotec.supplychaintwin.application.parts.editor.treeelements.TreeElementType;

public class RulesPart extends AbstractPartWithoutProperty {
	
	public RulesPart() {
		super(TreeElementType.RULE);
	}
	
	@Override
	protected void registerPages() {
		registerPage(new RulesPage(this));
	}
}
