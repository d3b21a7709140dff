/*
 * Identifies a distance unit, KM or MILE, as a constant with an int value, name and literal, and
 * looks a unit up from a literal, name or int, returning null when none matches; it holds no
 * conversion factor.
 */
package com.quanotec.supplychaintwin.datamodel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum DistanceUnit implements Enumerator {
	KM(0, "KM", "KM"),

	MILE(1, "MILE", "MILE");

	public static final int KM_VALUE = 0;

	public static final int MILE_VALUE = 1;

	private static final DistanceUnit[] VALUES_ARRAY =
		new DistanceUnit[] {
			KM,
			MILE,
		};

	public static final List<DistanceUnit> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	public static DistanceUnit get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			DistanceUnit result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static DistanceUnit getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			DistanceUnit result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * For example, 0 returns KM, 1 returns MILE and any other int returns null.
	 */
	public static DistanceUnit get(int value) {
		switch (value) {
			case KM_VALUE: return KM;
			case MILE_VALUE: return MILE;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	/**
	 * The constructor is private, so KM and MILE are the only instances.
	 */
	private DistanceUnit(int value, String name, String literal) {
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
	 * Returns the literal, which get(String) compares against, so changing this would break
	 * literal lookups.
	 */
	@Override
	public String toString() {
		return literal;
	}
	
} //DistanceUnit
