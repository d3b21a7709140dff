/*
 * Defines the two criteria for counting red penetration, TIME_OR_ORDER_ARRIVAL and
 * TIME_AND_ORDER_ARRIVAL, as EMF enumerators with an int code, a name and a literal. Persisted
 * values are mapped back through get(String), getByName or get(int). Every one of these lookups
 * returns null for input it does not recognise, so the caller decides how to treat that case.
 */
package com.quanotec.supplychaintwin.datamodel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum RedPenetrationCountingCriteria implements Enumerator {
	TIME_OR_ORDER_ARRIVAL(0, "TIME_OR_ORDER_ARRIVAL", "TIME_OR_ORDER_ARRIVAL"),

	TIME_AND_ORDER_ARRIVAL(1, "TIME_AND_ORDER_ARRIVAL", "TIME_AND_ORDER_ARRIVAL");

	public static final int TIME_OR_ORDER_ARRIVAL_VALUE = 0;

	public static final int TIME_AND_ORDER_ARRIVAL_VALUE = 1;

	private static final RedPenetrationCountingCriteria[] VALUES_ARRAY =
		new RedPenetrationCountingCriteria[] {
			TIME_OR_ORDER_ARRIVAL,
			TIME_AND_ORDER_ARRIVAL,
		};

	public static final List<RedPenetrationCountingCriteria> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	public static RedPenetrationCountingCriteria get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			RedPenetrationCountingCriteria result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static RedPenetrationCountingCriteria getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			RedPenetrationCountingCriteria result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * A switch on the _VALUE constants: get(0) gives TIME_OR_ORDER_ARRIVAL, get(1) gives
	 * TIME_AND_ORDER_ARRIVAL, and any other int gives null.
	 */
	public static RedPenetrationCountingCriteria get(int value) {
		switch (value) {
			case TIME_OR_ORDER_ARRIVAL_VALUE: return TIME_OR_ORDER_ARRIVAL;
			case TIME_AND_ORDER_ARRIVAL_VALUE: return TIME_AND_ORDER_ARRIVAL;
		}
		return null;
	}

	/**
	 * Int code returned by getValue. It must stay equal to the matching _VALUE constant, or
	 * get(x.getValue()) would no longer return x.
	 */
	private final int value;

	private final String name;

	private final String literal;

	private RedPenetrationCountingCriteria(int value, String name, String literal) {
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
	
} //RedPenetrationCountingCriteria
