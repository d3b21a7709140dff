/*
 * Pairs an objective function type with an optional minimum service level. toString appends the
 * level, percent-formatted, only for types that have a service level editor; other types show just
 * their title.
 */
package com.quanotec.supplychaintwin.application.ruleexperiment;

import com.quanotec.utils.format.Formats;

public class ObjectiveFunction {

	private final ObjectiveFunctionType objectiveFunctionType;
	private final Double minServiceLevel;		// NaN if not given

	public ObjectiveFunction(ObjectiveFunctionType objectiveFunctionType) {
		this(objectiveFunctionType, Double.NaN);
	}

	/**
	 * The primitive level is boxed into the Double field.
	 */
	public ObjectiveFunction(ObjectiveFunctionType objectiveFunctionType, double minServiceLevel) {
		this.objectiveFunctionType = objectiveFunctionType;
		this.minServiceLevel = minServiceLevel;
	}

	public ObjectiveFunctionType getType() {
		return objectiveFunctionType;
	}

	public Double getMinServiceLevel() {
		return minServiceLevel;
	}

	@Override
	public String toString() {
		// The threshold titles end with " (%) >= ", so the formatted level follows it directly.
		if (objectiveFunctionType.hasServiceLevelEditor) {
			return objectiveFunctionType.title + Formats.getDefaultFormats().percent(minServiceLevel);
		}
		return objectiveFunctionType.title;
	}

}
