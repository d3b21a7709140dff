// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.visualsets.utils;

public enum LineStyle {
	SOLID, DASHED
}
