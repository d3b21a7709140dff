/*
 * Provides the two sort directions, MIN and MAX, as EMF enumerators with an int code, a name and a
 * literal. get(String), getByName and get(int) map stored forms back to a constant, or return null
 * on no match.
 */
package com.quanotec.supplychaintwin.datamodel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum SortingType implements Enumerator {
	MIN(0, "MIN", "MIN"),

	MAX(1, "MAX", "MAX");

	/**
	 * MIN_VALUE and MAX_VALUE are the int codes 0 and 1 of MIN and MAX, used as case labels in
	 * get(int). They are not numeric bounds.
	 */
	public static final int MIN_VALUE = 0;

	public static final int MAX_VALUE = 1;

	private static final SortingType[] VALUES_ARRAY =
		new SortingType[] {
			MIN,
			MAX,
		};

	public static final List<SortingType> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	public static SortingType get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			SortingType result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static SortingType getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			SortingType result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	public static SortingType get(int value) {
		switch (value) {
			case MIN_VALUE: return MIN;
			case MAX_VALUE: return MAX;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private SortingType(int value, String name, String literal) {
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
	
} //SortingType
