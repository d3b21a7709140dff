/*
 * The rule comparison perspective, which needs a valid scenario checked in RULE_COMPARISON mode.
 * Preparing it opens a wizard where the user picks a rule, an objective function and features. If
 * the user starts the experiment, a RuleExperimentRunner is stored in AppData and runs inside a
 * stoppable progress dialog. The dialog shows throttled progress and a time estimate. Leaving the
 * perspective clears the runner and posts "RULE_EXPERIMENT_FINISHED".
 */
package com.quanotec.supplychaintwin.application.perspective;

import static com.quanotec.supplychaintwin.common.localization.Messages.messages;

import com.quanotec.desktop.ui.dialogs.ProgressDialog;
import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.engine.service.IEngineService;
import com.quanotec.supplychaintwin.application.parts.rulecomparison.RuleComparisonWizard;
import com.quanotec.supplychaintwin.application.ruleexperiment.RuleExperimentRunner;
import com.quanotec.supplychaintwin.application.states.AppStateEditingDomain;
import com.quanotec.supplychaintwin.application.states.AppStateLogging;
import com.quanotec.supplychaintwin.application.states.AppStateSinglePL;
import com.quanotec.supplychaintwin.application.utils.AppData;
import com.quanotec.supplychaintwin.application.utils.AppDataSinglePL;
import com.quanotec.supplychaintwin.application.utils.validation.IScenarioCheckerFactory;
import com.quanotec.supplychaintwin.application.wizards.SCTWizardDialog;
import com.quanotec.supplychaintwin.checker.CheckerMode;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.IModelCreator;
import com.quanotec.utils.Utils;
import com.quanotec.utils.format.Formats;

import java.util.concurrent.atomic.AtomicLong;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;

public class RuleComparisonPerspective extends Perspective {

	public RuleComparisonPerspective() {
		super("com.quanotec.supplychaintwin.application.perspective.rulecomparison",
				"RULE_COMPARISON",
				false,
				true
		);
	}

	@Override
	public CheckerMode getScenarioCheckerMode() {
		return CheckerMode.RULE_COMPARISON;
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
		// Returns true only when the user started an experiment from the wizard; closing or
		// cancelling the wizard blocks the switch.
		return runRuleExperimentWizard(shell, appData, modelCreator);
	}

	@Override
	public void clearOldData(
			AppData appData,
			AppDataSinglePL appDataSinglePL,
			MessageManager messageManager
	) {
		// Drops the stored runner and posts "RULE_EXPERIMENT_FINISHED" so listeners can react to
		// the cleared results.
		appData.setRuleExperimentRunner(null);
		messageManager.post("RULE_EXPERIMENT_FINISHED", null);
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
		// Runs the notify, reset and "INIT_MODEL" steps inside a progress dialog titled with the
		// switching message.
		ProgressDialog.execute(
				messages().RULE_COMPARISON_PERSPECTIVE_SWITCH_TO_RULE_COMPARE,
				() -> {
					messageManager.post("RULE_EXPERIMENT_FINISHED", null);
					engineService.getEngine().reset();
					messageManager.post("INIT_MODEL", null);
				}
		);
	}

	private boolean runRuleExperimentWizard(
			Shell shell,
			AppData appData,
			IModelCreator modelCreator
	) {
		Scenario scenario = appData.getScenario();
		// Without a scenario, or with a scenario that has no rules, there is nothing to compare,
		// so the wizard is never opened.
		if (scenario == null) {
			return false;
		}
		if (scenario.getRules().isEmpty()) {
			return false;
		}
		RuleComparisonWizard wizard = new RuleComparisonWizard(scenario);
		RuleExperimentRunner runner =
				new RuleExperimentRunner(modelCreator, scenario, false, true);
		// This handler copies the wizard's choices into the runner when the start button is
		// pressed; the second handler, added below, finishes the dialog.
		wizard.addStartRuleExperimentBtnHandler(() -> {
			runner.setRule(wizard.getRule());
			runner.setObjectiveFunction(wizard.getObjectiveFunction());
			runner.setSelectedFeatures(wizard.getSelectedFeatures());
		});
		SCTWizardDialog dialog = new SCTWizardDialog(shell, wizard, 800, 600);
		wizard.addStartRuleExperimentBtnHandler(dialog::finishPressed);
		// The runner is stored only when the dialog closes with OK and the start button was the
		// way it closed.
		if (dialog.open() == Window.OK) {
			if (wizard.startRuleExperimentButtonPressed()) {
				appData.setRuleExperimentRunner(runner);
				// The experiments run in a definite-progress dialog with a stop button; the second
				// runnable does nothing.
				ProgressDialog.execute(
						messages().RULE_COMPARISON_PERSPECTIVE_RUNNING_RULE_COMPARE_EXP,
						messages().RULE_COMPARISON_PERSPECTIVE_STOP,
						ProgressDialog.Style.DEFINITE,
						() -> runRuleExperiments(runner),
						() -> {
						}
				);
				return true;
			}
		}
		return false;
	}

	/**
	 * Runs all experiments, refreshing the dialog at most once every 2000 ms and stopping the
	 * runner if the user has pressed stop.
	 */
	private void runRuleExperiments(RuleExperimentRunner runner) {
		final long PROGRESS_UPDATE_INTERVAL_MS = 2 * 1000;
		long startTime = System.currentTimeMillis();
		AtomicLong lastProgressUpdateTimeMs = new AtomicLong(startTime);
		runner.runExperiments(
				experimentProgress -> {
					// Progress work, including the cancel check, only happens on callbacks that
					// arrive after the 2000 ms interval has passed since the last refresh.
					if (System.currentTimeMillis() - lastProgressUpdateTimeMs.get() > PROGRESS_UPDATE_INTERVAL_MS) {
						int completed = experimentProgress.completedExperiments();
						int total = experimentProgress.totalExperiments();
						long elapsedTime = System.currentTimeMillis() - startTime;
						// Projects the total time from the average so far: 30 of 120 sets done
						// after 60 000 ms gives 60 000 / 30 × 120 = 240 000 ms.
						long totalEstimatedTime = (long)(
								(double) elapsedTime / completed * total
						);

						Formats.getDefaultFormats().duration(elapsedTime);

						ProgressDialog.setMessage(String.format("%s/%s " + messages().RULE_COMPARISON_PERSPECTIVE_PARAMETER_SETS_ANALYSED + " %s/%s",
								completed,
								total,
								Formats.getDefaultFormats().duration(elapsedTime),
								Formats.getDefaultFormats().duration(totalEstimatedTime)
						));
						ProgressDialog.setProgress(Utils.zidz(completed, total));
						lastProgressUpdateTimeMs.set(System.currentTimeMillis());

						if (ProgressDialog.cancelPressed()) {
							// Stop requests are noticed only on the next throttled callback, so
							// the runner may keep going for up to about two seconds after stop is
							// pressed.
							runner.interrupt();
						}
					}
				},
				false
		);
	}

}
