/*
 * Category properties that filters and priorities can select candidates by.
 */
package com.quanotec.supplychaintwin.simulation.sourcingrule;

public enum RuleCategoryFunction {
	SOURCE_TYPE,
	TRANSPORTATION_MODE,
	INV_MGMT_RULE_PRESENCE,
	
}
