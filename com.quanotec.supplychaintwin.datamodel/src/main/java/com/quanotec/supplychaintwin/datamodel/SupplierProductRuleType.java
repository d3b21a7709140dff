/*
 * Chooses which supplier may supply which product, through two EMF enumerators. Either every
 * supplier can supply every product, or supply is restricted to what the supplier product records
 * define. Each constant holds an int code, a name and an identical literal. Static lookups by
 * literal, by name and by code return the matching constant, and return null for unknown input.
 */
package com.quanotec.supplychaintwin.datamodel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum SupplierProductRuleType implements Enumerator {
	ALL_SUPPLIERS_CAN_SUPPLY_ALL_PRODUCTS(0, "ALL_SUPPLIERS_CAN_SUPPLY_ALL_PRODUCTS", "ALL_SUPPLIERS_CAN_SUPPLY_ALL_PRODUCTS"),

	AS_DEFINED_BY_SUPPLIER_PRODUCT_RECORD(1, "AS_DEFINED_BY_SUPPLIER_PRODUCT_RECORD", "AS_DEFINED_BY_SUPPLIER_PRODUCT_RECORD");

	public static final int ALL_SUPPLIERS_CAN_SUPPLY_ALL_PRODUCTS_VALUE = 0;

	public static final int AS_DEFINED_BY_SUPPLIER_PRODUCT_RECORD_VALUE = 1;

	private static final SupplierProductRuleType[] VALUES_ARRAY =
		new SupplierProductRuleType[] {
			ALL_SUPPLIERS_CAN_SUPPLY_ALL_PRODUCTS,
			AS_DEFINED_BY_SUPPLIER_PRODUCT_RECORD,
		};

	public static final List<SupplierProductRuleType> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	/**
	 * Compares the whole literal exactly. A truncated or lower-case string such as
	 * "as_defined_by_supplier_product_record" matches nothing and yields null.
	 */
	public static SupplierProductRuleType get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			SupplierProductRuleType result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static SupplierProductRuleType getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			SupplierProductRuleType result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	public static SupplierProductRuleType get(int value) {
		switch (value) {
			case ALL_SUPPLIERS_CAN_SUPPLY_ALL_PRODUCTS_VALUE: return ALL_SUPPLIERS_CAN_SUPPLY_ALL_PRODUCTS;
			case AS_DEFINED_BY_SUPPLIER_PRODUCT_RECORD_VALUE: return AS_DEFINED_BY_SUPPLIER_PRODUCT_RECORD;
		}
		return null;
	}

	/**
	 * Code returned by getValue. get(int) maps it back only while it equals the corresponding
	 * _VALUE constant, 0 or 1.
	 */
	private final int value;

	private final String name;

	private final String literal;

	private SupplierProductRuleType(int value, String name, String literal) {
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
	
} //SupplierProductRuleType
