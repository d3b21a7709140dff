/*
 * Describes one priority criterion: either a numeric function with a sorting direction and a
 * bucketing quantum, or a category function with a list of values.
 */
package com.quanotec.supplychaintwin.simulation.sourcingrule;

import java.util.List;

public record RulePriorityItemDescriptor(SortingType sortingType, RuleNumericFunction numericFunction, double quantum,
                                         RuleCategoryFunction categoryFunction, List<String> categoryValues) {

    public RulePriorityItemDescriptor(SortingType sortingType, RuleNumericFunction numericFunction, double quantum) {
        this(sortingType, numericFunction, quantum, null, List.of());
    }

    public RulePriorityItemDescriptor(RuleCategoryFunction categoryFunction, List<String> categoryValues) {
        this(null, null, Double.NaN, categoryFunction, categoryValues);
    }

    /**
     * Defines whether the priority is numeric
     */
    public boolean isNumeric() {
    	// Here the kind depends on numericFunction being non-null, not on a NaN value as in the
    	// filter descriptor.
    	if(numericFunction != null) {
    		return true;
    	}
    	return false;
    }

    public boolean isCategory() {
    	return ! isNumeric();
    }

    public double calculateNumericComparisonValue(double functionValue) {
        // A zero quantum skips bucketing; otherwise values are floored to whole steps, e.g. 17
        // with quantum 5 gives 3, so 15 through 19 tie.
        if (quantum != 0) {
            functionValue = Math.floor(functionValue / quantum);
        }

        // MAX negates the value, so under either type a lower result means a more preferred raw
        // value: bucket 3 stays 3 for MIN and becomes -3 for MAX.
        double multiplier = sortingType == SortingType.MIN ? 1.0 : -1.0;

        return functionValue * multiplier;
    }
}
