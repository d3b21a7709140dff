// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.visualsets.utils;

/** REGULAR: drawn; SHADOWED: drawn faded; HIDDEN: not drawn, the legend item greyed. A click on the item cycles them. */
public enum LegendItemState {
	REGULAR, SHADOWED, HIDDEN
}
