/*
 * Property page for a min-max rule; RulePages.fillMinMaxPage adds every field, enabled or not
 * according to the page's flag.
 */
package com.quanotec.supplychaintwin.application.parts.singlepl.pages;

import com.quanotec.desktop.properties.sections.PropertySection;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychaintwin.application.parts.editor.pages.RulePages;
import com.quanotec.supplychaintwin.datamodel.MinMaxRule;

public class MinMaxRulePage extends AbstractRulePage<MinMaxRule> {
	public MinMaxRulePage(int editorsFixedWidth, int labelsFixedWidth, boolean enabled) {
		super(editorsFixedWidth, labelsFixedWidth, enabled);
	}

	public MinMaxRulePage(int editorsFixedWidth, PropertySection.ControlsMarginRule controlsMarginRule, boolean enabled) {
		super(editorsFixedWidth, controlsMarginRule, enabled);
	}
	
	@Override
	public void setProductAtLocation(ProductAtLocation pl) {
	}

	protected void createControlsInternal() {
		RulePages.fillMinMaxPage(this, enabled);
	}
}
