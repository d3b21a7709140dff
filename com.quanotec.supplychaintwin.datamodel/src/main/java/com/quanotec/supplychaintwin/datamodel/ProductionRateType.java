/*
 * Names the two bases a production rate can be counted on, PER_SOURCE_PRODUCT and
 * PER_PRODUCED_PRODUCT, as EMF enumerators. Each constant keeps an int code, a name and a literal.
 * The static lookups resolve any of these back to the constant, or give null when the input
 * matches none.
 */
package com.quanotec.supplychaintwin.datamodel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum ProductionRateType implements Enumerator {
	PER_SOURCE_PRODUCT(0, "PER_SOURCE_PRODUCT", "PER_SOURCE_PRODUCT"),

	PER_PRODUCED_PRODUCT(1, "PER_PRODUCED_PRODUCT", "PER_PRODUCED_PRODUCT");

	public static final int PER_SOURCE_PRODUCT_VALUE = 0;

	public static final int PER_PRODUCED_PRODUCT_VALUE = 1;

	private static final ProductionRateType[] VALUES_ARRAY =
		new ProductionRateType[] {
			PER_SOURCE_PRODUCT,
			PER_PRODUCED_PRODUCT,
		};

	/**
	 * Read-only view over VALUES_ARRAY: calling add or set on it throws
	 * UnsupportedOperationException.
	 */
	public static final List<ProductionRateType> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	public static ProductionRateType get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			ProductionRateType result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static ProductionRateType getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			ProductionRateType result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Dispatches on the _VALUE constants, so get(1) returns PER_PRODUCED_PRODUCT, while any int
	 * other than 0 or 1, such as 2 or -1, falls through to null.
	 */
	public static ProductionRateType get(int value) {
		switch (value) {
			case PER_SOURCE_PRODUCT_VALUE: return PER_SOURCE_PRODUCT;
			case PER_PRODUCED_PRODUCT_VALUE: return PER_PRODUCED_PRODUCT;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private ProductionRateType(int value, String name, String literal) {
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
	
} //ProductionRateType
