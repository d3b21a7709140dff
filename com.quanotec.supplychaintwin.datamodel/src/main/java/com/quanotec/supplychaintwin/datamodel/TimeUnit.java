/*
 * Defines the four time units, DAY, WEEK, MONTH and HOUR, as EMF enumerators, each with an int
 * code, a name and an identical literal. Lookups by literal, name or code return the constant, or
 * null when nothing matches.
 */
package com.quanotec.supplychaintwin.datamodel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum TimeUnit implements Enumerator {
	DAY(0, "DAY", "DAY"),

	WEEK(1, "WEEK", "WEEK"),

	MONTH(2, "MONTH", "MONTH"),

	HOUR(3, "HOUR", "HOUR");

	/**
	 * Codes follow declaration order and not unit length: HOUR comes last with code 3, after MONTH
	 * with code 2.
	 */
	public static final int DAY_VALUE = 0;

	public static final int WEEK_VALUE = 1;

	public static final int MONTH_VALUE = 2;

	public static final int HOUR_VALUE = 3;

	private static final TimeUnit[] VALUES_ARRAY =
		new TimeUnit[] {
			DAY,
			WEEK,
			MONTH,
			HOUR,
		};

	public static final List<TimeUnit> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	public static TimeUnit get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			TimeUnit result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static TimeUnit getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			TimeUnit result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Example: get(3) returns HOUR and get(4) returns null.
	 */
	public static TimeUnit get(int value) {
		switch (value) {
			case DAY_VALUE: return DAY;
			case WEEK_VALUE: return WEEK;
			case MONTH_VALUE: return MONTH;
			case HOUR_VALUE: return HOUR;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private TimeUnit(int value, String name, String literal) {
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
	
} //TimeUnit
