/*
 * Lists the objective choices for rule experiments. Each carries a localized title, a flag saying
 * whether a minimum service level must be entered, and a MODE stating whether it applies in
 * SINGLE_PL_ONLY mode, MANY_PL_ONLY mode or BOTH. The titles are read from Messages when the enum
 * is first loaded.
 */
package com.quanotec.supplychaintwin.application.ruleexperiment;

import com.quanotec.supplychaintwin.common.localization.Messages;

public enum ObjectiveFunctionType {

	MAX_SL_THEN_MIN_TOTAL_INV_UNITS(Messages.messages().OBJECTIVE_FUNCTION_TYPE_MAX_SL_MIN_INV_UNITS, false, MODE.SINGLE_PL_ONLY),
	MAX_SL_THEN_MIN_TOTAL_INV_VALUE(Messages.messages().OBJECTIVE_FUNCTION_TYPE_MAX_SL_MIN_INV_VALUE, false, MODE.SINGLE_PL_ONLY),
	
	MAX_AVG_SL_THEN_MIN_TOTAL_INV_UNITS(Messages.messages().OBJECTIVE_FUNCTION_TYPE_MAX_AVG_SL_MIN_INV_UNITS, false, MODE.MANY_PL_ONLY),
	MAX_AVG_SL_THEN_MIN_TOTAL_INV_VALUE(Messages.messages().OBJECTIVE_FUNCTION_TYPE_MAX_AVG_SL_MIN_INV_VALUE, false, MODE.MANY_PL_ONLY),
	MAX_WORST_SL_THEN_MIN_TOTAL_INV_UNITS(Messages.messages().OBJECTIVE_FUNCTION_TYPE_MAX_WORST_SL_MIN_INV_UNITS, false, MODE.MANY_PL_ONLY),
	MAX_WORST_SL_THEN_MIN_TOTAL_INV_VALUE(Messages.messages().OBJECTIVE_FUNCTION_TYPE_MAX_WORST_SL_MIN_INV_VALUE, false, MODE.MANY_PL_ONLY),
    
    /**
     * Only these two have the service level editor; the " (%) >= " suffix lets
     * ObjectiveFunction.toString append the level after it.
     */
    MIN_TOTAL_INV_UNITS_WITH_SL_GTE_X(Messages.messages().OBJECTIVE_FUNCTION_TYPE_MIN_INV_UNITS_SL_GE + " (%) >= ", true, MODE.BOTH),
    MIN_TOTAL_INV_VALUE_WITH_SL_GTE_X(Messages.messages().OBJECTIVE_FUNCTION_TYPE_MIN_INV_VALUE_SL_GE + " (%) >= ", true, MODE.BOTH),
		;

	public enum MODE { SINGLE_PL_ONLY, MANY_PL_ONLY, BOTH; }

	public final String title;
	/**
	 * ObjectiveFunction.toString checks this to decide whether to append the minimum service
	 * level.
	 */
	public final boolean hasServiceLevelEditor;
	public final MODE mode;

	private ObjectiveFunctionType(String title, boolean hasServiceLevelEditor, MODE mode) {
		this.title = title;
		this.hasServiceLevelEditor = hasServiceLevelEditor;
		this.mode = mode;
	}

}
