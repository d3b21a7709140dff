/*
 * Holds the two demand interpretations, DEMAND_IS_REAL_LIFE_SALES and TRUE_DEMAND_IS_KNOWN, as
 * constants with value, name and literal, and converts a literal, a name or an int back to a
 * constant through static lookups that return null when nothing fits.
 */
package com.quanotec.supplychaintwin.datamodel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum DemandInterpretation implements Enumerator {
	DEMAND_IS_REAL_LIFE_SALES(0, "DEMAND_IS_REAL_LIFE_SALES", "DEMAND_IS_REAL_LIFE_SALES"),

	TRUE_DEMAND_IS_KNOWN(1, "TRUE_DEMAND_IS_KNOWN", "TRUE_DEMAND_IS_KNOWN");

	public static final int DEMAND_IS_REAL_LIFE_SALES_VALUE = 0;

	public static final int TRUE_DEMAND_IS_KNOWN_VALUE = 1;

	/**
	 * Drives both string lookups, which scan it linearly in this order and return the first match;
	 * with two entries a scan takes at most two comparisons.
	 */
	private static final DemandInterpretation[] VALUES_ARRAY =
		new DemandInterpretation[] {
			DEMAND_IS_REAL_LIFE_SALES,
			TRUE_DEMAND_IS_KNOWN,
		};

	public static final List<DemandInterpretation> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	public static DemandInterpretation get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			DemandInterpretation result = VALUES_ARRAY[i];
			// A null literal never matches because equals(null) is false, so the method returns
			// null instead of throwing.
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static DemandInterpretation getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			DemandInterpretation result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	public static DemandInterpretation get(int value) {
		switch (value) {
			case DEMAND_IS_REAL_LIFE_SALES_VALUE: return DEMAND_IS_REAL_LIFE_SALES;
			case TRUE_DEMAND_IS_KNOWN_VALUE: return TRUE_DEMAND_IS_KNOWN;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	/**
	 * Each field is final and set once here, so a constant's value, name and literal cannot change
	 * after the enum is initialized.
	 */
	private DemandInterpretation(int value, String name, String literal) {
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
	
} //DemandInterpretation
