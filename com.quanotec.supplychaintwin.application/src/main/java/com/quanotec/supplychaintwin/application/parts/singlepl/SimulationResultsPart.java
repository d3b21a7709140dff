/*
 * Defines a part whose setup takes the parent composite and adds nothing to it.
 */
package com.quanotec.supplychaintwin.application.parts.singlepl;

import jakarta.annotation.PostConstruct;

import org.eclipse.swt.widgets.Composite;

public class SimulationResultsPart {
	@PostConstruct
	private void postConstruct(Composite parent) {
	}
}
