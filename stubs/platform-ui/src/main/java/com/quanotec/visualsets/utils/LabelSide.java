// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.visualsets.utils;

/** Where a label sits inside the shape it belongs to. */
public enum LabelSide {
	MIDDLE_CENTER
}
