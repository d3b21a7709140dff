/*
 * Defines three variability levels, each pairing a localized label, read from Messages once when
 * the enum initialises, with a fixed factor: 0.15 for LOW, 0.33 for MEDIUM, 0.75 for HIGH.
 */
package com.quanotec.supplychaintwin.application.wizards.scenario;

import com.quanotec.supplychaintwin.common.localization.Messages;

public enum Variability {
	LOW(Messages.messages().VARIABILITY_LOW, 0.15),
	MEDIUM(Messages.messages().VARIABILITY_MEDIUM, 0.33),
	HIGH(Messages.messages().VARIABILITY_HIGH, 0.75);
	
	private String name;
	private double numericValue;
	
	private Variability(String name, double numericValue) {
		this.name = name;
		this.numericValue = numericValue;
	}
	
	public String getName() {
		return name;
	}
	
	public double getNumericValue() {
		return numericValue;
	}
}
