/*
 * Models two demand loading rules, FROM_INPUT_DATA and FROM_FORECAST, as constants that carry an
 * int value, name and literal, with static lookups by literal, name or int that give null when
 * nothing matches.
 */
package com.quanotec.supplychaintwin.datamodel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum DemandLoadingRuleType implements Enumerator {
	/**
	 * The literal FROM_INPUT_DATA also appears in ForecastLoadingRuleType, but get(String) here
	 * only returns this enum's constant.
	 */
	FROM_INPUT_DATA(0, "FROM_INPUT_DATA", "FROM_INPUT_DATA"),

	FROM_FORECAST(1, "FROM_FORECAST", "FROM_FORECAST");

	public static final int FROM_INPUT_DATA_VALUE = 0;

	public static final int FROM_FORECAST_VALUE = 1;

	private static final DemandLoadingRuleType[] VALUES_ARRAY =
		new DemandLoadingRuleType[] {
			FROM_INPUT_DATA,
			FROM_FORECAST,
		};

	public static final List<DemandLoadingRuleType> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	public static DemandLoadingRuleType get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			DemandLoadingRuleType result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static DemandLoadingRuleType getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			DemandLoadingRuleType result = VALUES_ARRAY[i];
			// getName returns the name field, which for both constants equals the literal, so this
			// loop finds the same constant as get(String).
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * For example, 1 returns FROM_FORECAST; any int other than 0 or 1 returns null.
	 */
	public static DemandLoadingRuleType get(int value) {
		switch (value) {
			case FROM_INPUT_DATA_VALUE: return FROM_INPUT_DATA;
			case FROM_FORECAST_VALUE: return FROM_FORECAST;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private DemandLoadingRuleType(int value, String name, String literal) {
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
	
} //DemandLoadingRuleType
