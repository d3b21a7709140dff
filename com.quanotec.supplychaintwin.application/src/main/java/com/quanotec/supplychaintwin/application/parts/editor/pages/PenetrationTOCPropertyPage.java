/*
 * Provides the penetration-based TOC rule variant of the shared TOC penetration page. It names the
 * object, fills the table view through RulePages and is visible only for a PenetrationTOCRule
 * selection.
 */
package com.quanotec.supplychaintwin.application.parts.editor.pages;

import com.quanotec.supplychaintwin.datamodel.PenetrationTOCRule;

public class PenetrationTOCPropertyPage extends AbstractTOCPenetretionPage<PenetrationTOCRule> {

	public PenetrationTOCPropertyPage(PageType typePage) {
		super(typePage);
	}

	@Override
	protected void createTableViewTab() {
		RulePages.fillPenetrationTOCRulePage(this, true);
	}

	@Override
	protected String getNameClassObject() {
		// Returns the bare type name, unlike the spaced display name below.
		return "PenetrationTOCRule";
	}

	@Override
	protected String getObjectDisplayName() {
		return "Penetration-based TOC rule";
	}

	@Override
	public boolean isVisible(Object selectedObject) {
		return selectedObject instanceof PenetrationTOCRule;
	}
}
