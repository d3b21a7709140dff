/*
 * Defines the two import policies, DENY and ALLOW, as EMF enumerators, each carrying an int value,
 * a name and a literal. Stored values are turned back into constants through three static lookups:
 * get(String) by literal, getByName by name and get(int) by value. Each lookup returns null on no
 * match instead of throwing.
 */
package com.quanotec.supplychaintwin.datamodel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum ProducedProductImportPolicy implements Enumerator {
	DENY(0, "DENY", "DENY"),

	ALLOW(1, "ALLOW", "ALLOW");

	public static final int DENY_VALUE = 0;

	public static final int ALLOW_VALUE = 1;

	/**
	 * This order fixes the order of VALUES and of the scans in both string lookups. A new constant
	 * must be added here, given a _VALUE constant and added to the get(int) switch, or those
	 * lookups will not find it.
	 */
	private static final ProducedProductImportPolicy[] VALUES_ARRAY =
		new ProducedProductImportPolicy[] {
			DENY,
			ALLOW,
		};

	public static final List<ProducedProductImportPolicy> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	public static ProducedProductImportPolicy get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			ProducedProductImportPolicy result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static ProducedProductImportPolicy getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			ProducedProductImportPolicy result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	public static ProducedProductImportPolicy get(int value) {
		switch (value) {
			case DENY_VALUE: return DENY;
			case ALLOW_VALUE: return ALLOW;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private ProducedProductImportPolicy(int value, String name, String literal) {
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
	
} //ProducedProductImportPolicy
