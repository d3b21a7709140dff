/*
 * Base for property pages that edit one inventory management rule. Subclasses build their own
 * controls and get the current product at location through setProductAtLocation so they can show
 * figures derived from it. The enabled flag is fixed at construction, and the subclasses pass it
 * to RulePages when they fill their rule fields.
 */
package com.quanotec.supplychaintwin.application.parts.singlepl.pages;

import com.quanotec.desktop.properties.PropertyPage;
import com.quanotec.desktop.properties.sections.PropertySection;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;

//[ru] Абстрактный класс для страниц с правилами управления запасом
public abstract class AbstractRulePage<T extends InventoryManagementRule> extends PropertyPage<T> {
	/**
	 * Set once by either constructor; subclasses read it when creating controls, so changing it
	 * afterwards does not affect controls already built.
	 */
	protected boolean enabled;

	protected AbstractRulePage(int editorsFixedWidth, PropertySection.ControlsMarginRule controlsMarginRule, boolean enabled) {
		super(editorsFixedWidth, controlsMarginRule);
		this.enabled = enabled;
	}

	protected AbstractRulePage(int editorsFixedWidth, int labelsFixedWidth, boolean enabled) {
		super(editorsFixedWidth, labelsFixedWidth);
		this.enabled = enabled;
	}
	
	public abstract void setProductAtLocation(ProductAtLocation pl);

	@Override
	public boolean isVisible(Object selectedObject) {
		if (selectedObject != null)
			return true;
		return false;
	}
}
