/*
 * Represents the two filter kinds, ALLOW_ONLY and DISABLE, as constants carrying a value, name and
 * literal, and converts a literal, a name or an int back to a constant, with null for anything
 * unknown.
 */
package com.quanotec.supplychaintwin.datamodel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum FilterType implements Enumerator {
	ALLOW_ONLY(0, "ALLOW_ONLY", "ALLOW_ONLY"),

	DISABLE(1, "DISABLE", "DISABLE");

	public static final int ALLOW_ONLY_VALUE = 0;

	public static final int DISABLE_VALUE = 1;

	/**
	 * Listed in value order, ALLOW_ONLY at index 0 and DISABLE at index 1, matching both the
	 * switch in get(int) and the VALUES list.
	 */
	private static final FilterType[] VALUES_ARRAY =
		new FilterType[] {
			ALLOW_ONLY,
			DISABLE,
		};

	public static final List<FilterType> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	public static FilterType get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			FilterType result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static FilterType getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			FilterType result = VALUES_ARRAY[i];
			// A null name gives null, since equals(null) is false for every constant.
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	public static FilterType get(int value) {
		switch (value) {
			case ALLOW_ONLY_VALUE: return ALLOW_ONLY;
			case DISABLE_VALUE: return DISABLE;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private FilterType(int value, String name, String literal) {
		this.value = value;
		this.name = name;
		this.literal = literal;
	}

	/**
	 * Returns the value argument, not ordinal(), though both are equal for these two constants.
	 */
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
	
} //FilterType
