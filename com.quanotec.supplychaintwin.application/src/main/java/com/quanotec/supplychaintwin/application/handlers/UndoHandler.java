/*
 * Undoes the last command on the EMF editing domain's command stack. The command is enabled in the
 * editor or single-analysis perspective when their model is loaded, and always in testing.
 */
package com.quanotec.supplychaintwin.application.handlers;

import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.supplychaintwin.application.states.AppStatePerspective;
import com.quanotec.supplychaintwin.application.utils.AppData;
import com.quanotec.supplychaintwin.application.utils.AppDataSinglePL;

import jakarta.inject.Inject;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;

public class UndoHandler {

	@Inject private AppStatePerspective appState;
	@Inject private AppData appData;
	@Inject private AppDataSinglePL appDataSinglePL;

	@CanExecute
	private boolean canExecute() {
		if (appState.isEditor() && appData.scenarioIsSet() ||
		    appState.isSingleAnalysis() && appDataSinglePL.modelIsSet() ||
		    appState.isTesting())
			return true;
		return false;
	}

	@Execute
	public void execute(MWindow window) {
		// The same static command stack is used in every perspective, so undo reverts whichever
		// command was executed last, regardless of the perspective that issued it.
		CommandsManager.getEditingDomain().getCommandStack().undo();
	}
	

}
