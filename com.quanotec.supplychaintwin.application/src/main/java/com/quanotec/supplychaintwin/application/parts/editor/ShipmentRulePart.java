/*
 * Editor part for shipment rules. It passes the SHIPMENT_RULE element type to its base class and
 * registers one ShipmentRulePage bound to itself.
 */
package com.quanotec.supplychaintwin.application.parts.editor;

import com.quanotec.supplychaintwin.application.parts.editor.tables.ShipmentRulePage;
import com.quanotec.supplychaintwin.application.parts.editor.treeelements.TreeElementType;

public class ShipmentRulePart extends AbstractPartWithoutProperty {
	
	public ShipmentRulePart() {
		super(TreeElementType.SHIPMENT_RULE);
	}
	
	@Override
	protected void registerPages() {
		registerPage(new ShipmentRulePage(this));
	}
}
