package com.quanotec.supplychaintwin.simulation.sourcingrule;

/**
 * Defines whether the lowest or highest value among the source candidates will be chosen
 */
public enum SortingType {
	/**
	 * MIN keeps values as they are; calculateNumericComparisonValue negates MAX values.
	 */
	MIN,
	MAX
}
