// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.visualsets.utils;

/** How the bars of several keys share one element of a bar chart. */
public enum BarsLayout {
	STACK
}
