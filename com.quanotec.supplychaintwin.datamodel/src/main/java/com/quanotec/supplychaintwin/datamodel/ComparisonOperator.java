/*
 * Enumerates six comparison operators with values 0 to 5, each holding a value, name and literal,
 * and maps a literal, a name or an int back to the operator through static lookups that yield null
 * when no operator matches.
 */
package com.quanotec.supplychaintwin.datamodel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum ComparisonOperator implements Enumerator {
	EQUAL(0, "EQUAL", "EQUAL"),

	NOT_EQUAL(1, "NOT_EQUAL", "NOT_EQUAL"),

	GREATER_THAN(2, "GREATER_THAN", "GREATER_THAN"),

	GREATER_OR_EQUAL_THAN(3, "GREATER_OR_EQUAL_THAN", "GREATER_OR_EQUAL_THAN"),

	LESS_THAN(4, "LESS_THAN", "LESS_THAN"),

	LESS_OR_EQUAL_THAN(5, "LESS_OR_EQUAL_THAN", "LESS_OR_EQUAL_THAN");

	/**
	 * Each *_VALUE constant equals the value passed to its operator's constructor, and get(int)
	 * uses these as case labels, so a renumbered operator needs its constant changed too.
	 */
	public static final int EQUAL_VALUE = 0;

	public static final int NOT_EQUAL_VALUE = 1;

	public static final int GREATER_THAN_VALUE = 2;

	public static final int GREATER_OR_EQUAL_THAN_VALUE = 3;

	public static final int LESS_THAN_VALUE = 4;

	public static final int LESS_OR_EQUAL_THAN_VALUE = 5;

	private static final ComparisonOperator[] VALUES_ARRAY =
		new ComparisonOperator[] {
			EQUAL,
			NOT_EQUAL,
			GREATER_THAN,
			GREATER_OR_EQUAL_THAN,
			LESS_THAN,
			LESS_OR_EQUAL_THAN,
		};

	/**
	 * A read-only view over VALUES_ARRAY; add, remove or set calls throw
	 * UnsupportedOperationException.
	 */
	public static final List<ComparisonOperator> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	public static ComparisonOperator get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			ComparisonOperator result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static ComparisonOperator getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			ComparisonOperator result = VALUES_ARRAY[i];
			// Every name here equals its literal, so getByName("LESS_THAN") and get("LESS_THAN")
			// return the same operator.
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Maps an int to its operator; for example, 3 returns GREATER_OR_EQUAL_THAN and 6 returns
	 * null.
	 */
	public static ComparisonOperator get(int value) {
		switch (value) {
			case EQUAL_VALUE: return EQUAL;
			case NOT_EQUAL_VALUE: return NOT_EQUAL;
			case GREATER_THAN_VALUE: return GREATER_THAN;
			case GREATER_OR_EQUAL_THAN_VALUE: return GREATER_OR_EQUAL_THAN;
			case LESS_THAN_VALUE: return LESS_THAN;
			case LESS_OR_EQUAL_THAN_VALUE: return LESS_OR_EQUAL_THAN;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private ComparisonOperator(int value, String name, String literal) {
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
	
} //ComparisonOperator
