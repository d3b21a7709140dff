/*
 * Lists the two demand rejection policies, NEVER_REJECT and
 * REJECT_IF_ALL_PC_BACKLOG_LIMITS_EXCEEDED, each with an int value, name and literal, and maps
 * stored literals, names or ints back to a policy through static lookups that return null for an
 * unknown key.
 */
package com.quanotec.supplychaintwin.datamodel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum DemandRejectionPolicy implements Enumerator {
	NEVER_REJECT(0, "NEVER_REJECT", "NEVER_REJECT"),

	REJECT_IF_ALL_PC_BACKLOG_LIMITS_EXCEEDED(1, "REJECT_IF_ALL_PC_BACKLOG_LIMITS_EXCEEDED", "REJECT_IF_ALL_PC_BACKLOG_LIMITS_EXCEEDED");

	public static final int NEVER_REJECT_VALUE = 0;

	public static final int REJECT_IF_ALL_PC_BACKLOG_LIMITS_EXCEEDED_VALUE = 1;

	private static final DemandRejectionPolicy[] VALUES_ARRAY =
		new DemandRejectionPolicy[] {
			NEVER_REJECT,
			REJECT_IF_ALL_PC_BACKLOG_LIMITS_EXCEEDED,
		};

	/**
	 * Read-only list view over VALUES_ARRAY in value order; callers that try to modify it get
	 * UnsupportedOperationException.
	 */
	public static final List<DemandRejectionPolicy> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	public static DemandRejectionPolicy get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			DemandRejectionPolicy result = VALUES_ARRAY[i];
			// Matching uses the full literal exactly, so a shortened or differently cased string
			// such as "never_reject" returns null.
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static DemandRejectionPolicy getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			DemandRejectionPolicy result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * The switch covers only 0 and 1; for example, 1 returns
	 * REJECT_IF_ALL_PC_BACKLOG_LIMITS_EXCEEDED and 5 returns null.
	 */
	public static DemandRejectionPolicy get(int value) {
		switch (value) {
			case NEVER_REJECT_VALUE: return NEVER_REJECT;
			case REJECT_IF_ALL_PC_BACKLOG_LIMITS_EXCEEDED_VALUE: return REJECT_IF_ALL_PC_BACKLOG_LIMITS_EXCEEDED;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private DemandRejectionPolicy(int value, String name, String literal) {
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
	
} //DemandRejectionPolicy
