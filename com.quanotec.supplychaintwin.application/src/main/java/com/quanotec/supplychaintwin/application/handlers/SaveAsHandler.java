/*
 * Offers Save As for whichever model the current perspective holds: the editor's scenario or the
 * single-analysis model. canExecute enables the command only when the matching model is loaded.
 * execute opens a save dialog whose callback writes that model to the chosen path through
 * AppStateSaveScenario.
 */
package com.quanotec.supplychaintwin.application.handlers;

import com.quanotec.desktop.ui.dialogs.DialogUtils;
import com.quanotec.supplychaintwin.application.scenario.ScenarioFileFormat;
import com.quanotec.supplychaintwin.application.states.AppStatePerspective;
import com.quanotec.supplychaintwin.application.states.AppStateSaveScenario;
import com.quanotec.supplychaintwin.application.utils.AppData;
import com.quanotec.supplychaintwin.application.utils.AppDataSinglePL;

import jakarta.inject.Inject;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.swt.widgets.Shell;

public class SaveAsHandler {

	@Inject private AppStatePerspective appStatePerspective;
	@Inject private AppStateSaveScenario appStateSaveScenario;
	@Inject private AppData appData;
	@Inject private AppDataSinglePL appDataSinglePL;

	@CanExecute
	private boolean canExecute() {
		// && binds tighter than ||, so this reads as (editor and scenario set) or (single analysis
		// and model set). Any other perspective disables the command.
		if (appStatePerspective.isEditor() && appData.scenarioIsSet()
				|| appStatePerspective.isSingleAnalysis() && appDataSinglePL.modelIsSet())
			return true;
		return false;
	}

	@Execute
	public void execute(Shell shell, IEventBroker eventBroker) {
		// Any non-editor perspective takes the else branch, and because the workbench consults
		// canExecute first, that branch is the single-analysis case. Both branches offer the same
		// two file patterns, with Excel first.
		if (appStatePerspective.isEditor())
			DialogUtils.showSaveFileDialog(shell, (path)-> appStateSaveScenario.saveScenarioFromAppData(path), new String[] {ScenarioFileFormat.EXCEL.filePattern, ScenarioFileFormat.CSV_ZIP.filePattern});
		else
			DialogUtils.showSaveFileDialog(shell, (path)-> appStateSaveScenario.saveScenarioFromSinglePL(path), new String[] {ScenarioFileFormat.EXCEL.filePattern, ScenarioFileFormat.CSV_ZIP.filePattern});
	}

}
