/*
 * Runs validation on the editor's current scenario. The scenario, the injected checker factory and
 * the message manager are handed to the validation handler, which reports the findings.
 */
package com.quanotec.supplychaintwin.application.handlers;

import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.supplychaintwin.application.states.AppStatePerspective;
import com.quanotec.supplychaintwin.application.utils.AppData;
import com.quanotec.supplychaintwin.application.utils.validation.IScenarioCheckerFactory;
import com.quanotec.supplychaintwin.application.utils.validation.IValidationHandler;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import jakarta.inject.Inject;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.swt.widgets.Shell;

public class ScenarioValidationHandler {

	@Inject private MessageManager messageManager;	
	@Inject	private AppData appData;
	@Inject private AppStatePerspective appStatePerspective;
	@Inject private IScenarioCheckerFactory<Scenario, ?> scenarioCheckerFactory;
	@Inject private IValidationHandler validationHandler;
	
	@CanExecute
	private boolean canExecute() {
		if (appStatePerspective.isEditor() && appData.scenarioIsSet())
			return true;
		return false;
	}

	@Execute
	public void execute(EPartService fPartService, Shell shell) {
		// canExecute already requires a set scenario, but execute reads it again and returns
		// silently on null, so validateScenario is never reached with a null scenario from here.
		if (appData.getScenario() == null)
			return;
		validateScenario();
	}

	/**
	 * This method is protected, so a subclass can replace what is validated. The trailing true
	 * argument is passed through as given.
	 */
	protected void validateScenario() {
		validationHandler.validate(messageManager, appData.getScenario(), scenarioCheckerFactory, true);
	}
}
