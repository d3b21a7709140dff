/*
 * Edits a penetration TOC rule with small TSL and shows the reliable replenishment time of the
 * current product at location in a read-only label above the rule fields. setProductAtLocation
 * writes the formatted text into an observable string read by the label built in
 * createControlsInternal. The rule fields come from
 * RulePages.fillPenetrationTOCWithSmallTSLRulePage.
 */
package com.quanotec.supplychaintwin.application.parts.singlepl.pages;

import com.quanotec.desktop.properties.sections.PropertySection;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychaintwin.application.parts.editor.pages.RulePages;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.PenetrationTOCWithSmallTSLRule;
import com.quanotec.utils.format.Formats;
import com.calnemex.supplychainlibrary.AbstractTOCFeature;

import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.WritableValue;

public class PenetrationTOCWithSmallTSLRulePage extends AbstractRulePage<PenetrationTOCWithSmallTSLRule> {
	/**
	 * Empty at first, so nothing is shown until a product at location arrives.
	 */
	private IObservableValue<String> reliableReplenishmentTime = new WritableValue("", String.class);

	public PenetrationTOCWithSmallTSLRulePage(int editorsFixedWidth, int labelsFixedWidth, boolean enabled) {
		super(editorsFixedWidth, labelsFixedWidth, enabled);
	}

	public PenetrationTOCWithSmallTSLRulePage(int editorsFixedWidth, PropertySection.ControlsMarginRule controlsMarginRule,
			boolean enabled) {
		super(editorsFixedWidth, controlsMarginRule, enabled);
	}

	@Override
	public void setProductAtLocation(ProductAtLocation pl) {
		// A null product at location keeps this empty and blanks the label.
		String str = "";
		if (pl != null) {
			// The text is the RRT caption, " = ", the time without decimals and the days word. A
			// product without an AbstractTOCFeature gets the 0d default, so the label reads as
			// zero days rather than staying empty.
			str = Messages.messages().RRT + " = "
					+ Formats.getDefaultFormats().noDecimals(pl.calculateIfFeaturePresent(AbstractTOCFeature.class,
							AbstractTOCFeature::getReliableReplenishmentTime, 0d)) + " "
					+ Messages.messages().DAYS;
		}
		reliableReplenishmentTime.setValue(str);
	}

	protected void createControlsInternal() {
		// The label goes first, then a separator, then the rule fields, which are editable or not
		// according to the page's enabled flag.
		addCustomSection()
				.addLabel(reliableReplenishmentTime, 300);
		addSeparatorSection();
		RulePages.fillPenetrationTOCWithSmallTSLRulePage(this, enabled);
	}
}
