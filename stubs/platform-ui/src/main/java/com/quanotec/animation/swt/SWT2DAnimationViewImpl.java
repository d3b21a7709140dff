// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.animation.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/** An animation view on a white background. */
public class SWT2DAnimationViewImpl extends SWT2DAnimationView {

	public SWT2DAnimationViewImpl(Composite parent) {
		super(parent);
		setBackground(getDisplay().getSystemColor(SWT.COLOR_WHITE));
	}
}
