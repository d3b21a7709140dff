/*
 * Holds the two ways a quoted lead time can be derived, from planned or from actual lead times, as
 * EMF enumerators. Each constant pairs an int code with identical name and literal strings. Static
 * lookups by literal, by name and by int return the matching constant, or null when nothing
 * matches, so an unknown stored value surfaces as null rather than as an exception.
 */
package com.quanotec.supplychaintwin.datamodel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum QuotedLeadTimeCalculationRule implements Enumerator {
	USE_PLANNED_LEAD_TIMES(0, "USE_PLANNED_LEAD_TIMES", "USE_PLANNED_LEAD_TIMES"),

	USE_ACTUAL_LEAD_TIMES(1, "USE_ACTUAL_LEAD_TIMES", "USE_ACTUAL_LEAD_TIMES");

	public static final int USE_PLANNED_LEAD_TIMES_VALUE = 0;

	public static final int USE_ACTUAL_LEAD_TIMES_VALUE = 1;

	/**
	 * Array order matches the int codes 0 and 1, and it is the order in which VALUES lists the
	 * constants and the string lookups scan them.
	 */
	private static final QuotedLeadTimeCalculationRule[] VALUES_ARRAY =
		new QuotedLeadTimeCalculationRule[] {
			USE_PLANNED_LEAD_TIMES,
			USE_ACTUAL_LEAD_TIMES,
		};

	public static final List<QuotedLeadTimeCalculationRule> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	public static QuotedLeadTimeCalculationRule get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			QuotedLeadTimeCalculationRule result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Compares with getName. Because every constant here uses the same string for name and
	 * literal, getByName and get(String) return the same constant for the same input.
	 */
	public static QuotedLeadTimeCalculationRule getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			QuotedLeadTimeCalculationRule result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	public static QuotedLeadTimeCalculationRule get(int value) {
		switch (value) {
			case USE_PLANNED_LEAD_TIMES_VALUE: return USE_PLANNED_LEAD_TIMES;
			case USE_ACTUAL_LEAD_TIMES_VALUE: return USE_ACTUAL_LEAD_TIMES;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private QuotedLeadTimeCalculationRule(int value, String name, String literal) {
		this.value = value;
		this.name = name;
		this.literal = literal;
	}

	@Override
	public int getValue() {
	  return value;
	}

	@Override
	public String getName() {
	  return name;
	}

	@Override
	public String getLiteral() {
	  return literal;
	}

	@Override
	public String toString() {
		return literal;
	}
	
} //QuotedLeadTimeCalculationRule
