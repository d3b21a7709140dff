package com.quanotec.supplychaintwin.simulation.sourcingrule;

/**
 * Decides whether matching options are kept or removed.
 */
public enum FilterType {
	ALLOW_ONLY, //leave only allowed options in the list
	DISABLE //remove disabled options from the list
}
