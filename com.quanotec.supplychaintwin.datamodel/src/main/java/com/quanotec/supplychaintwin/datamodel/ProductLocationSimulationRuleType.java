/*
 * Lists the two product-location simulation rules, ALL and HAS_DEMAND_OR_INVENTORY, as EMF
 * enumerators whose name and literal are the same string. The three static lookups map a literal,
 * a name or an int back to a constant. All of them return null when nothing matches, so callers
 * must check the result before using it.
 */
package com.quanotec.supplychaintwin.datamodel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum ProductLocationSimulationRuleType implements Enumerator {
	ALL(0, "ALL", "ALL"),

	HAS_DEMAND_OR_INVENTORY(1, "HAS_DEMAND_OR_INVENTORY", "HAS_DEMAND_OR_INVENTORY");

	public static final int ALL_VALUE = 0;

	public static final int HAS_DEMAND_OR_INVENTORY_VALUE = 1;

	private static final ProductLocationSimulationRuleType[] VALUES_ARRAY =
		new ProductLocationSimulationRuleType[] {
			ALL,
			HAS_DEMAND_OR_INVENTORY,
		};

	public static final List<ProductLocationSimulationRuleType> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	/**
	 * Matching goes through toString, which returns the literal, and is exact and case-sensitive.
	 * get("ALL") yields ALL, while get("all") or get(null) yields null, because equals with a null
	 * argument is false.
	 */
	public static ProductLocationSimulationRuleType get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			ProductLocationSimulationRuleType result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static ProductLocationSimulationRuleType getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			ProductLocationSimulationRuleType result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	public static ProductLocationSimulationRuleType get(int value) {
		switch (value) {
			case ALL_VALUE: return ALL;
			case HAS_DEMAND_OR_INVENTORY_VALUE: return HAS_DEMAND_OR_INVENTORY;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private ProductLocationSimulationRuleType(int value, String name, String literal) {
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
	
} //ProductLocationSimulationRuleType
