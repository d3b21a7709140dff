/*
 * The simulation perspective, which shows the engine toolbar and needs a scenario that passes
 * SIMULATION validation. Before the UI switch it resets the engine and builds a model through
 * ExperimentRun inside a cancellable progress dialog. On success it turns on logging for the
 * model, publishes it with "INIT_MODEL" and activates the customers part. On failure or
 * cancellation it resets the engine again and blocks the switch.
 */
package com.quanotec.supplychaintwin.application.perspective;

import static com.quanotec.supplychaintwin.common.localization.Messages.messages;

import com.quanotec.desktop.ui.dialogs.ProgressDialogWithTable;
import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.engine.service.IEngineService;
import com.quanotec.supplychaintwin.application.parts.simulation.CustomersPart;
import com.quanotec.supplychaintwin.application.states.AppStateEditingDomain;
import com.quanotec.supplychaintwin.application.states.AppStateLogging;
import com.quanotec.supplychaintwin.application.states.AppStateSinglePL;
import com.quanotec.supplychaintwin.application.utils.AppData;
import com.quanotec.supplychaintwin.application.utils.validation.IScenarioCheckerFactory;
import com.quanotec.supplychaintwin.checker.CheckerMode;
import com.quanotec.supplychaintwin.simulation.ExperimentRun;
import com.quanotec.supplychaintwin.simulation.IModelCreator;
import com.quanotec.supplychaintwin.simulation.Model;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.swt.widgets.Shell;

public class SimulationPerspective extends Perspective {

	public SimulationPerspective() {
		super("com.quanotec.supplychaintwin.application.perspective.simulation",
				"SIMULATION",
				true,
				true
		);
	}

	@Override
	public CheckerMode getScenarioCheckerMode() {
		return CheckerMode.SIMULATION;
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
		// The dialog's lambda cannot assign a local variable, so the built model is passed out
		// through this reference; it stays null if the lambda never reaches the set call.
		AtomicReference<Model> modelReference = new AtomicReference<>();
		ProgressDialogWithTable.builder(messages().SIMULATION_PERSPECTIVE_SWITCHING_TO_SIMULATION_MODE, () -> {
			engineService.getEngine().reset();
			// Progress text and the cancel flag are wired to the dialog, so pressing cancel can
			// interrupt model initialization.
			ExperimentRun experimentRun = new ExperimentRun(
					modelCreator,
					appData.getScenario(),
					engineService.getEngine(),
					0,
					false,
					ProgressDialogWithTable::setMessage,
					ProgressDialogWithTable::cancelPressed
			);
			modelReference.set(experimentRun.getModel());
		})
				.style(ProgressDialogWithTable.Style.INDEFINITE)
				.cancelButton()
				.showDialog();
		// A missing or interrupted model leaves the engine reset and returns false, so the
		// perspective is not entered.
		if (modelReference.get() == null || modelReference.get().initializationHasBeenInterrupted()) {
			engineService.getEngine().reset();
			return false;
		} else {
			// Requires the scenario to have a file path; only its last element is used in the log,
			// e.g. /data/plan.xml gives plan.xml.
			Path scenarioPath = Paths.get(appData.getFilePath());
			String scenarioFileName = scenarioPath.getFileName().toString();
			Model model = modelReference.get();
			model.enableLogging(
					appStateLogging.getLogger(),
					scenarioFileName,
					appData.getScenario().getName()
			);
			// Unlike the other perspectives, this message carries the built model as its payload.
			messageManager.post("INIT_MODEL", model);
			messageManager.activatePart(CustomersPart.class);
			return true;
		}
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

	}

}
