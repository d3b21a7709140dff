// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.ui.dialogs;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.ecore.EStructuralFeature;

/** The tool tips a distribution dialog shows on the fields of the distributions' parameters. */
public class DistributionDialogTooltip {
	private final Map<EStructuralFeature, String> tooltips = new HashMap<>();

	public DistributionDialogTooltip setToolTipForFeature(EStructuralFeature feature, String tooltip) {
		tooltips.put(feature, tooltip);
		return this;
	}

	public String getToolTip(EStructuralFeature feature) {
		return tooltips.get(feature);
	}
}
