/*
 * Two alternative interpretations of demand figures, as enum constants.
 */
package com.quanotec.supplychainlibrary.features;

public enum DemandInterpretation {
	DEMAND_IS_REAL_LIFE_SALES,
	TRUE_DEMAND_IS_KNOWN
	
}
