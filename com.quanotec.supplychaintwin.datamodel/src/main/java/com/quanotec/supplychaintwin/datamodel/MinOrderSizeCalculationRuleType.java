/*
 * Defines three minimum order size calculation rules, EXACT_VALUE, DEMAND_WITHIN_PERIOD and
 * FORECAST_WITHIN_PERIOD, with values 0 to 2, each holding a name and literal, and provides static
 * lookups by literal, name or int that return null for unknown input.
 */
package com.quanotec.supplychaintwin.datamodel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum MinOrderSizeCalculationRuleType implements Enumerator {
	EXACT_VALUE(0, "EXACT_VALUE", "EXACT_VALUE"),

	DEMAND_WITHIN_PERIOD(1, "DEMAND_WITHIN_PERIOD", "DEMAND_WITHIN_PERIOD"),

	FORECAST_WITHIN_PERIOD(2, "FORECAST_WITHIN_PERIOD", "FORECAST_WITHIN_PERIOD");

	/**
	 * The constant for EXACT_VALUE is EXACT_VALUE_VALUE because each constant name gets a _VALUE
	 * suffix; it equals 0, the value given to EXACT_VALUE.
	 */
	public static final int EXACT_VALUE_VALUE = 0;

	public static final int DEMAND_WITHIN_PERIOD_VALUE = 1;

	public static final int FORECAST_WITHIN_PERIOD_VALUE = 2;

	private static final MinOrderSizeCalculationRuleType[] VALUES_ARRAY =
		new MinOrderSizeCalculationRuleType[] {
			EXACT_VALUE,
			DEMAND_WITHIN_PERIOD,
			FORECAST_WITHIN_PERIOD,
		};

	public static final List<MinOrderSizeCalculationRuleType> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	public static MinOrderSizeCalculationRuleType get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			MinOrderSizeCalculationRuleType result = VALUES_ARRAY[i];
			// Stops at the first constant whose literal equals the argument; literals are
			// distinct, so at most one can match, and null or unknown text returns null.
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static MinOrderSizeCalculationRuleType getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			MinOrderSizeCalculationRuleType result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	public static MinOrderSizeCalculationRuleType get(int value) {
		// For example, 0 returns EXACT_VALUE, 2 returns FORECAST_WITHIN_PERIOD and 3 returns null.
		switch (value) {
			case EXACT_VALUE_VALUE: return EXACT_VALUE;
			case DEMAND_WITHIN_PERIOD_VALUE: return DEMAND_WITHIN_PERIOD;
			case FORECAST_WITHIN_PERIOD_VALUE: return FORECAST_WITHIN_PERIOD;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private MinOrderSizeCalculationRuleType(int value, String name, String literal) {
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
	
} //MinOrderSizeCalculationRuleType
