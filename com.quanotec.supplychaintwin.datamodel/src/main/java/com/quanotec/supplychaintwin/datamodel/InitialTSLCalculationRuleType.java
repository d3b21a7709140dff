/*
 * Defines the two initial TSL calculation rules, FORECAST_WITHIN_PERIOD and ACTUAL_INVENTORY, each
 * with an int value, name and literal, and turns a literal, a name or an int back into a rule
 * through static lookups that return null on no match.
 */
package com.quanotec.supplychaintwin.datamodel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum InitialTSLCalculationRuleType implements Enumerator {
	/**
	 * FORECAST_WITHIN_PERIOD has value 0 here but 2 in MinOrderSizeCalculationRuleType, so its int
	 * is only meaningful together with the enum type.
	 */
	FORECAST_WITHIN_PERIOD(0, "FORECAST_WITHIN_PERIOD", "FORECAST_WITHIN_PERIOD"),

	ACTUAL_INVENTORY(1, "ACTUAL_INVENTORY", "ACTUAL_INVENTORY");

	public static final int FORECAST_WITHIN_PERIOD_VALUE = 0;

	public static final int ACTUAL_INVENTORY_VALUE = 1;

	private static final InitialTSLCalculationRuleType[] VALUES_ARRAY =
		new InitialTSLCalculationRuleType[] {
			FORECAST_WITHIN_PERIOD,
			ACTUAL_INVENTORY,
		};

	public static final List<InitialTSLCalculationRuleType> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	public static InitialTSLCalculationRuleType get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			InitialTSLCalculationRuleType result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Compares against getName(); name and literal are equal for both rules, so this returns the
	 * same constant as get(String).
	 */
	public static InitialTSLCalculationRuleType getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			InitialTSLCalculationRuleType result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * For example, 1 returns ACTUAL_INVENTORY; any int other than 0 or 1 returns null.
	 */
	public static InitialTSLCalculationRuleType get(int value) {
		switch (value) {
			case FORECAST_WITHIN_PERIOD_VALUE: return FORECAST_WITHIN_PERIOD;
			case ACTUAL_INVENTORY_VALUE: return ACTUAL_INVENTORY;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private InitialTSLCalculationRuleType(int value, String name, String literal) {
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
	
} //InitialTSLCalculationRuleType
