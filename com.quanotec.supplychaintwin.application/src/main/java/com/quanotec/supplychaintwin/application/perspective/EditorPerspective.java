/*
 * The editor perspective, which needs no scenario check and no preparation before switching. Once
 * its UI is showing, it points the command manager at the editor's editing domain, resets the
 * simulation engine and posts an "INIT_MODEL" message with no model.
 */
package com.quanotec.supplychaintwin.application.perspective;

import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.engine.service.IEngineService;
import com.quanotec.supplychaintwin.application.states.AppStateEditingDomain;
import com.quanotec.supplychaintwin.application.states.AppStateLogging;
import com.quanotec.supplychaintwin.application.states.AppStateSinglePL;
import com.quanotec.supplychaintwin.application.utils.AppData;
import com.quanotec.supplychaintwin.application.utils.validation.IScenarioCheckerFactory;
import com.quanotec.supplychaintwin.simulation.IModelCreator;

import org.eclipse.swt.widgets.Shell;

public class EditorPerspective extends Perspective {

	public EditorPerspective() {
		super("com.quanotec.supplychaintwin.application.perspective.editor", "EDITOR", false, false);
	}

	/**
	 * Returns true because the editor has nothing to build before its UI is shown.
	 */
	@Override
	public boolean tryPrepareData(
			Shell shell,
			AppData appData,
			MessageManager messageManager,
			IModelCreator modelCreator,
			IEngineService engineService,
			AppStateLogging appStateLogging
	) {
		return true;
	}

	@Override
	public void doAfterUISwitch(
			Perspective from,
			AppStateEditingDomain appStateEditingDomain,
			AppStateSinglePL appStateSinglePL,
			AppData appData,
			IEngineService engineService,
			MessageManager messageManager,
			IScenarioCheckerFactory scenarioCheckerFactory
	) {
		// Points the shared CommandsManager at the editor's editing domain, so commands issued
		// from here on run against the editor's model.
		CommandsManager.setEditingDomain(appStateEditingDomain.getEditorEditingDomain());
		engineService.getEngine().reset();
		// A null payload carries no simulation model, unlike the simulation perspective, which
		// posts a built model.
		messageManager.post("INIT_MODEL", null);
	}

	@Override
	public boolean isEditor() {
		return true;
	}

}
