/*
 * Makes the save-all item visible only while the injected perspective state reports testing;
 * nothing else is checked.
 */
package com.quanotec.supplychaintwin.application.handlers.expressions;

import com.quanotec.supplychaintwin.application.states.AppStatePerspective;

import jakarta.inject.Inject;

import org.eclipse.e4.core.di.annotations.Evaluate;

public class SaveAllVisibleExpression {
	@Inject
	private AppStatePerspective appState;

	@Evaluate
	public boolean evaluate() {
		return appState.isTesting();
	}
}
