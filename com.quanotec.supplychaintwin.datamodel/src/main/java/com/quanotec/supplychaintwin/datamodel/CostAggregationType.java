/*
 * Defines the cost aggregation choices MIN, MAX and SUM with values 0, 1 and 2, each carrying a
 * name and literal, and provides static lookups by literal, name or int that return null for
 * unknown input.
 */
package com.quanotec.supplychaintwin.datamodel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum CostAggregationType implements Enumerator {
	MIN(0, "MIN", "MIN"),

	/**
	 * MAX here has value 1, while AggregationType.MAX has value 0, so a stored int only identifies
	 * a constant together with its enum type.
	 */
	MAX(1, "MAX", "MAX"),

	SUM(2, "SUM", "SUM");

	public static final int MIN_VALUE = 0;

	public static final int MAX_VALUE = 1;

	public static final int SUM_VALUE = 2;

	private static final CostAggregationType[] VALUES_ARRAY =
		new CostAggregationType[] {
			MIN,
			MAX,
			SUM,
		};

	public static final List<CostAggregationType> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	public static CostAggregationType get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			CostAggregationType result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static CostAggregationType getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			CostAggregationType result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * For example, 2 returns SUM, and any int outside 0 to 2 returns null rather than throwing.
	 */
	public static CostAggregationType get(int value) {
		switch (value) {
			case MIN_VALUE: return MIN;
			case MAX_VALUE: return MAX;
			case SUM_VALUE: return SUM;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private CostAggregationType(int value, String name, String literal) {
		this.value = value;
		this.name = name;
		this.literal = literal;
	}

	/**
	 * Returns the value given at construction, which here coincides with ordinal() because the
	 * constants are declared in value order.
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
	
} //CostAggregationType
