/*
 * Lists the three functions a rule category can be based on: source type, transportation mode and
 * inventory-management rule presence. They are EMF enumerators, each holding an int code, a name
 * and a literal, with name and literal spelled identically. Static lookups turn a literal, a name
 * or an int code back into a constant, and return null on no match.
 */
package com.quanotec.supplychaintwin.datamodel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum RuleCategoryFunction implements Enumerator {
	SOURCE_TYPE(0, "SOURCE_TYPE", "SOURCE_TYPE"),

	TRANSPORTATION_MODE(1, "TRANSPORTATION_MODE", "TRANSPORTATION_MODE"),

	INV_MGMT_RULE_PRESENCE(2, "INV_MGMT_RULE_PRESENCE", "INV_MGMT_RULE_PRESENCE");

	public static final int SOURCE_TYPE_VALUE = 0;

	public static final int TRANSPORTATION_MODE_VALUE = 1;

	public static final int INV_MGMT_RULE_PRESENCE_VALUE = 2;

	/**
	 * Must contain each constant once. VALUES and both string lookups use only this array, so a
	 * constant left out here cannot be found by literal or name.
	 */
	private static final RuleCategoryFunction[] VALUES_ARRAY =
		new RuleCategoryFunction[] {
			SOURCE_TYPE,
			TRANSPORTATION_MODE,
			INV_MGMT_RULE_PRESENCE,
		};

	public static final List<RuleCategoryFunction> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	public static RuleCategoryFunction get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			RuleCategoryFunction result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static RuleCategoryFunction getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			RuleCategoryFunction result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Example: get(2) returns INV_MGMT_RULE_PRESENCE. get(3) matches no case and returns null.
	 */
	public static RuleCategoryFunction get(int value) {
		switch (value) {
			case SOURCE_TYPE_VALUE: return SOURCE_TYPE;
			case TRANSPORTATION_MODE_VALUE: return TRANSPORTATION_MODE;
			case INV_MGMT_RULE_PRESENCE_VALUE: return INV_MGMT_RULE_PRESENCE;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private RuleCategoryFunction(int value, String name, String literal) {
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
	
} //RuleCategoryFunction
