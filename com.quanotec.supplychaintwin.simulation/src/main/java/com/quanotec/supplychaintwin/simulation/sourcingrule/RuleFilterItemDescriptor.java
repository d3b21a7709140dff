/*
 * Describes one filter step that keeps or removes candidates, either by comparing a numeric
 * function against a threshold or by matching category values.
 */
package com.quanotec.supplychaintwin.simulation.sourcingrule;

import java.util.List;

public record RuleFilterItemDescriptor(FilterType filterType,
                                       RuleNumericFunction numericFunction,
                                       ComparisonOperator comparisonOperator,
                                       double numericComparisonValue,
                                       RuleCategoryFunction categoryFunction,
                                       List<String> categoryValues) {

	
    /**
     * Defines whether the filter is numeric
     */
    public boolean isNumeric() {
    	// A NaN threshold marks a category filter; any other value, zero included, makes the
    	// filter numeric.
    	return ! Double.isNaN(numericComparisonValue);
    }

    public boolean isCategory() {
    	return ! isNumeric();
    }
}
