/*
 * Lists the two TSL rounding rules, NO_ROUNDING and ROUND_TO_MULTIPLE, as EMF enumerators with an
 * int code, a name and a literal. get(String), getByName and get(int) resolve stored forms back to
 * a constant, or return null on no match.
 */
package com.quanotec.supplychaintwin.datamodel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum TSLRoundingRuleType implements Enumerator {
	NO_ROUNDING(0, "NO_ROUNDING", "NO_ROUNDING"),

	ROUND_TO_MULTIPLE(1, "ROUND_TO_MULTIPLE", "ROUND_TO_MULTIPLE");

	public static final int NO_ROUNDING_VALUE = 0;

	public static final int ROUND_TO_MULTIPLE_VALUE = 1;

	private static final TSLRoundingRuleType[] VALUES_ARRAY =
		new TSLRoundingRuleType[] {
			NO_ROUNDING,
			ROUND_TO_MULTIPLE,
		};

	public static final List<TSLRoundingRuleType> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	public static TSLRoundingRuleType get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			TSLRoundingRuleType result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static TSLRoundingRuleType getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			TSLRoundingRuleType result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Example: get(1) returns ROUND_TO_MULTIPLE. An unknown code such as 5 yields null, not an
	 * exception.
	 */
	public static TSLRoundingRuleType get(int value) {
		switch (value) {
			case NO_ROUNDING_VALUE: return NO_ROUNDING;
			case ROUND_TO_MULTIPLE_VALUE: return ROUND_TO_MULTIPLE;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private TSLRoundingRuleType(int value, String name, String literal) {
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
	
} //TSLRoundingRuleType
