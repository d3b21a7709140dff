/*
 * Names the two interpolation modes, LINEAR and STEP, as constants with an int value, name and
 * literal, and looks a mode up from a literal, a name or an int, yielding null when none matches;
 * it performs no interpolation itself.
 */
package com.quanotec.supplychaintwin.datamodel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum InterpolationType implements Enumerator {
	LINEAR(0, "LINEAR", "LINEAR"),

	STEP(1, "STEP", "STEP");

	public static final int LINEAR_VALUE = 0;

	public static final int STEP_VALUE = 1;

	private static final InterpolationType[] VALUES_ARRAY =
		new InterpolationType[] {
			LINEAR,
			STEP,
		};

	/**
	 * Read-only view of VALUES_ARRAY; modifying calls throw UnsupportedOperationException.
	 */
	public static final List<InterpolationType> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	public static InterpolationType get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			InterpolationType result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static InterpolationType getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			InterpolationType result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * For example, 1 returns STEP, and 2 or -1 return null.
	 */
	public static InterpolationType get(int value) {
		switch (value) {
			case LINEAR_VALUE: return LINEAR;
			case STEP_VALUE: return STEP;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	/**
	 * Private and run once per constant, so LINEAR and STEP are the only instances and their
	 * fields never change.
	 */
	private InterpolationType(int value, String name, String literal) {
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
	
} //InterpolationType
