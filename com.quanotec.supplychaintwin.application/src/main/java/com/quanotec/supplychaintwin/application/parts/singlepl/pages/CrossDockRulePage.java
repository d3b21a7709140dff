/*
 * Property page for a cross-dock rule whose fields all come from RulePages.fillCrossDockPage,
 * which receives the page and its enabled flag.
 */
package com.quanotec.supplychaintwin.application.parts.singlepl.pages;

import com.quanotec.desktop.properties.sections.PropertySection;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychaintwin.application.parts.editor.pages.RulePages;
import com.quanotec.supplychaintwin.datamodel.CrossDockRule;

public class CrossDockRulePage extends AbstractRulePage<CrossDockRule> {
	public CrossDockRulePage(int editorsFixedWidth, int labelsFixedWidth, boolean enabled) {
		super(editorsFixedWidth, labelsFixedWidth, enabled);
	}

	public CrossDockRulePage(int editorsFixedWidth, PropertySection.ControlsMarginRule controlsMarginRule, boolean enabled) {
		super(editorsFixedWidth, controlsMarginRule, enabled);
	}
	
	@Override
	public void setProductAtLocation(ProductAtLocation pl) {
	}

	protected void createControlsInternal() {
		RulePages.fillCrossDockPage(this, enabled);
	}
}
