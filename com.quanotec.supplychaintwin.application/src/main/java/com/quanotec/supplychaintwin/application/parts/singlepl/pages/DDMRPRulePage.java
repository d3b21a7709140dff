/*
 * Edits a DDMRP rule and shows the decoupled lead time of the current product at location in a
 * read-only label above the rule fields. setProductAtLocation writes the formatted text into an
 * observable string, and the label created in createControlsInternal reads it. RulePages then adds
 * the rule fields beneath a separator.
 */
package com.quanotec.supplychaintwin.application.parts.singlepl.pages;

import com.quanotec.desktop.properties.sections.PropertySection;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.features.DDMRPFeature;
import com.quanotec.supplychaintwin.application.parts.editor.pages.RulePages;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DDMRPRule;
import com.quanotec.utils.format.Formats;

import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.WritableValue;

public class DDMRPRulePage extends AbstractRulePage<DDMRPRule> {
	/**
	 * Starts empty, so the label shows nothing until a product at location is given.
	 */
	private IObservableValue<String> decoupledLeadTimeStr = new WritableValue("", String.class);

	public DDMRPRulePage(int editorsFixedWidth, int labelsFixedWidth, boolean enabled) {
		super(editorsFixedWidth, labelsFixedWidth, enabled);
	}

	public DDMRPRulePage(int editorsFixedWidth, PropertySection.ControlsMarginRule controlsMarginRule, boolean enabled) {
		super(editorsFixedWidth, controlsMarginRule, enabled);
	}

	@Override
	public void setProductAtLocation(ProductAtLocation pl) {
		String str = "";
		if (pl != null) {
			// Without a DDMRPFeature the 0.0 default is formatted, so the label still reads as
			// zero days. A null product at location leaves the text empty instead.
			str = Messages.messages().DLT + " = "
					+ Formats.getDefaultFormats().noDecimals(pl.calculateIfFeaturePresent(DDMRPFeature.class,
							f -> f.getDecoupledLeadTime(), 0.0)) + " " + Messages.messages().DAYS;
		}
		decoupledLeadTimeStr.setValue(str);
	}

	protected void createControlsInternal() {
		// Order matters: the label, then the separator, then the rule fields, which follow the
		// page's enabled flag.
		addCustomSection().addLabel(decoupledLeadTimeStr, 300);
		addSeparatorSection();
		RulePages.fillDDMRPRulePage(this, enabled);
	}
}
