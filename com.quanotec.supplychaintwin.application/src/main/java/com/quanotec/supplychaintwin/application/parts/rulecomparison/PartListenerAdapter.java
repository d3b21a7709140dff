/*
 * Implements every IPartListener callback with an empty body, so a subclass overrides only the
 * part events it needs and ignores the others.
 */
package com.quanotec.supplychaintwin.application.parts.rulecomparison;

import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.IPartListener;

public class PartListenerAdapter implements IPartListener {

	@Override
	public void partBroughtToTop(MPart part) {

	}

	@Override
	public void partVisible(MPart part) {

	}

	@Override
	public void partHidden(MPart part) {

	}

	@Override
	public void partActivated(MPart part) {

	}

	@Override
	public void partDeactivated(MPart part) {

	}

}
