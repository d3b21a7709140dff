// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.ui.dialogs;

/** Makes the tool tips of the distribution dialogs. */
public final class DistributionDialogTooltipFactory {
	private DistributionDialogTooltipFactory() {
	}

	/** Tool tips without texts, to which the caller adds its own. */
	public static DistributionDialogTooltip createDefaultTooltip() {
		return new DistributionDialogTooltip();
	}
}
