/*
 * Pairs each variability level with a fixed factor, from 0 for NO up to 0.7 for HIGH.
 */
package com.quanotec.supplychaintwin.application.utils;

public enum DemandGenerationVariabilityType {
	NO(0), LOW(0.1), MEDIUM(0.3), HIGH(0.7);
	private double value;

	DemandGenerationVariabilityType(double value) {
		this.value = value;
	}

	public double getValue() {
		return value;
	}

}
