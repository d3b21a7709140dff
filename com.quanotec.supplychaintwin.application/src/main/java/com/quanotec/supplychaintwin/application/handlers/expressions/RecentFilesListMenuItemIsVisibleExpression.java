/*
 * Decides whether the recent-files menu item is shown, using two application states that e4
 * injects and evaluates on demand.
 */
package com.quanotec.supplychaintwin.application.handlers.expressions;

import com.quanotec.supplychaintwin.application.states.AppStatePerspective;
import com.quanotec.supplychaintwin.application.states.AppStateRecentFiles;

import jakarta.inject.Inject;

import org.eclipse.e4.core.di.annotations.Evaluate;

public class RecentFilesListMenuItemIsVisibleExpression {
	@Inject
	private AppStatePerspective appStatePerspective;
	@Inject
	private AppStateRecentFiles appStateRecentFiles;

	@Evaluate
	public boolean evaluate() {
		// Both must hold: the editor perspective is active and at least one remembered file path
		// exists, so an empty array hides the item.
		if (appStatePerspective.isEditor() && appStateRecentFiles.getRecentlyOpenedFilesManager()
				.getLastFilePaths().length > 0)
			return true;
		else
			return false;
	}

}
