/*
 * Six comparison operators that filter descriptors pair with a numeric threshold.
 */
package com.quanotec.supplychaintwin.simulation.sourcingrule;

public enum ComparisonOperator {
	EQUAL,
	NOT_EQUAL,
	GREATER_THAN,
	GREATER_OR_EQUAL_THAN,
	LESS_THAN,
	LESS_OR_EQUAL_THAN

}
