/*
 * Names the two capacity setup rules, INDIVIDUAL and SHARED, as constants carrying an int value, a
 * name and a literal, with static lookups by literal, name or int that return null on no match.
 */
package com.quanotec.supplychaintwin.datamodel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum CapacitySetupRule implements Enumerator {
	INDIVIDUAL(0, "INDIVIDUAL", "INDIVIDUAL"),

	SHARED(1, "SHARED", "SHARED");

	public static final int INDIVIDUAL_VALUE = 0;

	public static final int SHARED_VALUE = 1;

	private static final CapacitySetupRule[] VALUES_ARRAY =
		new CapacitySetupRule[] {
			INDIVIDUAL,
			SHARED,
		};

	public static final List<CapacitySetupRule> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	public static CapacitySetupRule get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			CapacitySetupRule result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static CapacitySetupRule getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			CapacitySetupRule result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Switches on the compile-time *_VALUE constants; 0 gives INDIVIDUAL, 1 gives SHARED, and any
	 * other int, such as 2 or -1, falls through to null.
	 */
	public static CapacitySetupRule get(int value) {
		switch (value) {
			case INDIVIDUAL_VALUE: return INDIVIDUAL;
			case SHARED_VALUE: return SHARED;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private CapacitySetupRule(int value, String name, String literal) {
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

	/**
	 * Returns the literal instead of the constant's name(), and get(String) relies on this when it
	 * compares against toString.
	 */
	@Override
	public String toString() {
		return literal;
	}
	
} //CapacitySetupRule
