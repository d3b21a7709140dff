/*
 * Lists four location types, SUPPLIER, PLANT, DC and CUSTOMER, with values 0 to 3, each carrying a
 * name and literal, and maps a literal, a name or an int back to a type through static lookups
 * that return null when nothing matches.
 */
package com.quanotec.supplychaintwin.datamodel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum LocationType implements Enumerator {
	SUPPLIER(0, "SUPPLIER", "SUPPLIER"),

	PLANT(1, "PLANT", "PLANT"),

	DC(2, "DC", "DC"),

	CUSTOMER(3, "CUSTOMER", "CUSTOMER");

	public static final int SUPPLIER_VALUE = 0;

	public static final int PLANT_VALUE = 1;

	public static final int DC_VALUE = 2;

	public static final int CUSTOMER_VALUE = 3;

	/**
	 * The order here fixes both the VALUES order and the scan order of the string lookups, and it
	 * matches the values 0 to 3.
	 */
	private static final LocationType[] VALUES_ARRAY =
		new LocationType[] {
			SUPPLIER,
			PLANT,
			DC,
			CUSTOMER,
		};

	public static final List<LocationType> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	public static LocationType get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			LocationType result = VALUES_ARRAY[i];
			// Exact, case-sensitive comparison against the literal; "DC" finds DC, while "dc" or
			// null returns null.
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static LocationType getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			LocationType result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * For example, 2 returns DC and 4 returns null.
	 */
	public static LocationType get(int value) {
		switch (value) {
			case SUPPLIER_VALUE: return SUPPLIER;
			case PLANT_VALUE: return PLANT;
			case DC_VALUE: return DC;
			case CUSTOMER_VALUE: return CUSTOMER;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private LocationType(int value, String name, String literal) {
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
	
} //LocationType
