/*
 * The scenario comparison perspective, which asks for no scenario check before the switch, since
 * requiresValidScenario is false. After the UI switch it resets the engine and posts an
 * "INIT_MODEL" message with no model. It then hands the current scenario over by posting
 * "SET_SCENARIO_FROM_EDITOR_MODE", but only when a scenario is loaded and, if the user came from
 * the editor, it passes SCENARIO_COMPARISON validation.
 */
package com.quanotec.supplychaintwin.application.perspective;

import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.engine.service.IEngineService;
import com.quanotec.supplychaintwin.application.states.AppStateEditingDomain;
import com.quanotec.supplychaintwin.application.states.AppStateLogging;
import com.quanotec.supplychaintwin.application.states.AppStateSinglePL;
import com.quanotec.supplychaintwin.application.utils.AppData;
import com.quanotec.supplychaintwin.application.utils.validation.IScenarioCheckerFactory;
import com.quanotec.supplychaintwin.application.utils.validation.ValidationManager;
import com.quanotec.supplychaintwin.checker.CheckerMode;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.IModelCreator;

import org.eclipse.swt.widgets.Shell;

public class ScenarioComparisonPerspective extends Perspective {

	public ScenarioComparisonPerspective() {
		super("com.quanotec.supplychaintwin.application.perspective.scenariocomparison",
				"SCENARIO_COMPARISON",
				false,
				false
		);
	}

	@Override
	public CheckerMode getScenarioCheckerMode() {
		return CheckerMode.SCENARIO_COMPARISON;
	}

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
		engineService.getEngine().reset();
		messageManager.post("INIT_MODEL", null);
		// Nothing is handed over when no scenario is loaded.
		if (appData.scenarioIsSet()) {
			boolean setScenario = true;
			// Only a switch from the editor re-validates, because the scenario may have been
			// edited; coming from any other perspective, the scenario is handed over unchecked.
			if (from.isEditor()) {
				ValidationManager<Scenario> validationManager =
						ValidationManager.builder(
								messageManager,
								appData.getScenario(),
								scenarioCheckerFactory,
								getScenarioCheckerMode()
						).build();
				validationManager.validate();
				// Whether validation is cancelled or finds errors, the switch itself still goes
				// ahead and only the scenario hand-over is skipped.
				if (validationManager.checkHasBeenCancelled() ||
						validationManager.hasErrors()) {
					setScenario = false;
				}
			}
			if (setScenario) {
				messageManager.post("SET_SCENARIO_FROM_EDITOR_MODE", null);
			}
		}
	}
}
