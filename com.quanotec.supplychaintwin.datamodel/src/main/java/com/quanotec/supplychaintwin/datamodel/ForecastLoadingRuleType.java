/*
 * Enumerates three forecast loading rules, FROM_INPUT_DATA, FROM_DEMAND and
 * FROM_DOWNSTREAM_FORECAST, with values 0 to 2, each holding a name and literal, and offers static
 * lookups by literal, name or int that return null when no constant matches.
 */
package com.quanotec.supplychaintwin.datamodel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum ForecastLoadingRuleType implements Enumerator {
	FROM_INPUT_DATA(0, "FROM_INPUT_DATA", "FROM_INPUT_DATA"),

	FROM_DEMAND(1, "FROM_DEMAND", "FROM_DEMAND"),

	FROM_DOWNSTREAM_FORECAST(2, "FROM_DOWNSTREAM_FORECAST", "FROM_DOWNSTREAM_FORECAST");

	/**
	 * These constants must stay equal to the constructor values above, because get(int) switches
	 * on them while getValue returns the constructor value.
	 */
	public static final int FROM_INPUT_DATA_VALUE = 0;

	public static final int FROM_DEMAND_VALUE = 1;

	public static final int FROM_DOWNSTREAM_FORECAST_VALUE = 2;

	private static final ForecastLoadingRuleType[] VALUES_ARRAY =
		new ForecastLoadingRuleType[] {
			FROM_INPUT_DATA,
			FROM_DEMAND,
			FROM_DOWNSTREAM_FORECAST,
		};

	public static final List<ForecastLoadingRuleType> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	public static ForecastLoadingRuleType get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			ForecastLoadingRuleType result = VALUES_ARRAY[i];
			// Scans in VALUES_ARRAY order and compares the whole literal; for example,
			// "FROM_DEMAND" returns FROM_DEMAND, while "FROM_DEMAND " with a trailing space
			// returns null.
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static ForecastLoadingRuleType getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			ForecastLoadingRuleType result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * For example, 2 returns FROM_DOWNSTREAM_FORECAST and 3 returns null.
	 */
	public static ForecastLoadingRuleType get(int value) {
		switch (value) {
			case FROM_INPUT_DATA_VALUE: return FROM_INPUT_DATA;
			case FROM_DEMAND_VALUE: return FROM_DEMAND;
			case FROM_DOWNSTREAM_FORECAST_VALUE: return FROM_DOWNSTREAM_FORECAST;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private ForecastLoadingRuleType(int value, String name, String literal) {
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
	 * Returns the literal, which the literal lookup compares against.
	 */
	@Override
	public String toString() {
		return literal;
	}
	
} //ForecastLoadingRuleType
