/*
 * Encodes the three rules for choosing when statistics collection begins as EMF enumerators: the
 * experiment begin date, a specified date, or the first day with demand. Each constant carries an
 * int code, a name and an identical literal. The static lookups resolve a literal, a name or an
 * int code back to a constant, and return null when the input matches none of the three.
 */
package com.quanotec.supplychaintwin.datamodel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum StatisticsCollectionBeginTimeRule implements Enumerator {
	EXPERIMENT_BEGIN_DATE(0, "EXPERIMENT_BEGIN_DATE", "EXPERIMENT_BEGIN_DATE"),

	SPECIFIED_DATE(1, "SPECIFIED_DATE", "SPECIFIED_DATE"),

	FIRST_DAY_WITH_DEMAND(2, "FIRST_DAY_WITH_DEMAND", "FIRST_DAY_WITH_DEMAND");

	/**
	 * The codes 0, 1 and 2 equal each constant's index in VALUES_ARRAY, so VALUES.get(v) and
	 * get(v) agree for every code in that range.
	 */
	public static final int EXPERIMENT_BEGIN_DATE_VALUE = 0;

	public static final int SPECIFIED_DATE_VALUE = 1;

	public static final int FIRST_DAY_WITH_DEMAND_VALUE = 2;

	private static final StatisticsCollectionBeginTimeRule[] VALUES_ARRAY =
		new StatisticsCollectionBeginTimeRule[] {
			EXPERIMENT_BEGIN_DATE,
			SPECIFIED_DATE,
			FIRST_DAY_WITH_DEMAND,
		};

	public static final List<StatisticsCollectionBeginTimeRule> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	/**
	 * Exact, case-sensitive scan through toString: get("SPECIFIED_DATE") returns SPECIFIED_DATE,
	 * while get("Specified_Date") returns null.
	 */
	public static StatisticsCollectionBeginTimeRule get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			StatisticsCollectionBeginTimeRule result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static StatisticsCollectionBeginTimeRule getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			StatisticsCollectionBeginTimeRule result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	public static StatisticsCollectionBeginTimeRule get(int value) {
		switch (value) {
			case EXPERIMENT_BEGIN_DATE_VALUE: return EXPERIMENT_BEGIN_DATE;
			case SPECIFIED_DATE_VALUE: return SPECIFIED_DATE;
			case FIRST_DAY_WITH_DEMAND_VALUE: return FIRST_DAY_WITH_DEMAND;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private StatisticsCollectionBeginTimeRule(int value, String name, String literal) {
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
	
} //StatisticsCollectionBeginTimeRule
