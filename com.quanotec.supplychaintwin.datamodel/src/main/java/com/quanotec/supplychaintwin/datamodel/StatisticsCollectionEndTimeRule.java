/*
 * Encodes the three rules for choosing when statistics collection ends as EMF enumerators: the
 * experiment end date, a specified date, or the last day with demand. Each has an int code, a name
 * and an identical literal. Lookups by literal, name or code return the constant, or null when
 * nothing matches.
 */
package com.quanotec.supplychaintwin.datamodel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum StatisticsCollectionEndTimeRule implements Enumerator {
	EXPERIMENT_END_DATE(0, "EXPERIMENT_END_DATE", "EXPERIMENT_END_DATE"),

	SPECIFIED_DATE(1, "SPECIFIED_DATE", "SPECIFIED_DATE"),

	/**
	 * SPECIFIED_DATE exists in StatisticsCollectionBeginTimeRule too, with the same literal and
	 * code. The two constants are still different types, so a literal must be resolved through the
	 * enum that matches the field being read.
	 */
	LAST_DAY_WITH_DEMAND(2, "LAST_DAY_WITH_DEMAND", "LAST_DAY_WITH_DEMAND");

	public static final int EXPERIMENT_END_DATE_VALUE = 0;

	public static final int SPECIFIED_DATE_VALUE = 1;

	public static final int LAST_DAY_WITH_DEMAND_VALUE = 2;

	private static final StatisticsCollectionEndTimeRule[] VALUES_ARRAY =
		new StatisticsCollectionEndTimeRule[] {
			EXPERIMENT_END_DATE,
			SPECIFIED_DATE,
			LAST_DAY_WITH_DEMAND,
		};

	public static final List<StatisticsCollectionEndTimeRule> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	public static StatisticsCollectionEndTimeRule get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			StatisticsCollectionEndTimeRule result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static StatisticsCollectionEndTimeRule getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			StatisticsCollectionEndTimeRule result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * get(2) returns LAST_DAY_WITH_DEMAND. Codes outside 0 to 2 fall through to null.
	 */
	public static StatisticsCollectionEndTimeRule get(int value) {
		switch (value) {
			case EXPERIMENT_END_DATE_VALUE: return EXPERIMENT_END_DATE;
			case SPECIFIED_DATE_VALUE: return SPECIFIED_DATE;
			case LAST_DAY_WITH_DEMAND_VALUE: return LAST_DAY_WITH_DEMAND;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private StatisticsCollectionEndTimeRule(int value, String name, String literal) {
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
	
} //StatisticsCollectionEndTimeRule
