// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.platform.animation.swt;

import com.quanotec.animation.swt.SWT2DAnimationViewImpl;

import org.eclipse.swt.widgets.Composite;

public class SWT2DSimulationViewImpl extends SWT2DAnimationViewImpl implements SWT2DSimulationView {

	public SWT2DSimulationViewImpl(Composite parent) {
		super(parent);
	}
}
