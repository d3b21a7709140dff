/*
 * Saves the open editor scenario back to the file path AppData holds for it; in the testing
 * perspective it broadcasts a SAVE event instead of writing anything itself.
 */
package com.quanotec.supplychaintwin.application.handlers;

import com.quanotec.supplychaintwin.application.states.AppStatePerspective;
import com.quanotec.supplychaintwin.application.states.AppStateSaveScenario;
import com.quanotec.supplychaintwin.application.utils.AppData;

import jakarta.inject.Inject;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.swt.widgets.Shell;

public class SaveHandler {

	@Inject private IEventBroker eventBroker;
	
	@Inject private AppStatePerspective appStatePerspective;
	@Inject private AppStateSaveScenario appStateSaveScenario;
	@Inject private AppData appData;
	
	@CanExecute
	private boolean canExecute() {
		// Embedded scenarios are excluded, so plain Save stays disabled for them while Save As
		// remains available. The testing perspective enables the command unconditionally.
		if (appStatePerspective.isEditor() && appData.scenarioIsSet() && !appData.scenarioIsEmbedded()
				|| appStatePerspective.isTesting())
			return true;
		return false;
	}

	@Execute
	public void execute(Shell shell) {
		// IEventBroker.send delivers the event synchronously, so its subscribers have finished
		// before execute returns.
		if (appStatePerspective.isTesting())
			eventBroker.send("SAVE", null);
		else
			appStateSaveScenario.saveScenarioFromAppData(appData.getFilePath());
	}
	
	
}
