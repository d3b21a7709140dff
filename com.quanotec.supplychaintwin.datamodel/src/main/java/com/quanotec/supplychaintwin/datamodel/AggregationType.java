/*
 * Lists the two aggregation modes, MAX and AVERAGE, as constants that each hold an int value, a
 * name and a literal, and offers static lookups from a literal, a name or an int back to the
 * constant, each returning null when nothing matches.
 */
package com.quanotec.supplychaintwin.datamodel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum AggregationType implements Enumerator {
	MAX(0, "MAX", "MAX"),

	AVERAGE(1, "AVERAGE", "AVERAGE");

	public static final int MAX_VALUE = 0;

	public static final int AVERAGE_VALUE = 1;

	/**
	 * Holds the constants in declaration order, so index i is the constant with value i; VALUES
	 * exposes it as a read-only list.
	 */
	private static final AggregationType[] VALUES_ARRAY =
		new AggregationType[] {
			MAX,
			AVERAGE,
		};

	public static final List<AggregationType> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	public static AggregationType get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			AggregationType result = VALUES_ARRAY[i];
			// toString returns the literal, so this match is exact and case-sensitive: "MAX" finds
			// MAX, while "max" or null gives null.
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static AggregationType getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			AggregationType result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	public static AggregationType get(int value) {
		switch (value) {
			case MAX_VALUE: return MAX;
			case AVERAGE_VALUE: return AVERAGE;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private AggregationType(int value, String name, String literal) {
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
	
} //AggregationType
