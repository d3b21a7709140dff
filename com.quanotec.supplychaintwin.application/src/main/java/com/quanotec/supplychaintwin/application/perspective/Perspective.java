/*
 * Base type for the application's fixed set of perspectives, each held in one of the static
 * constants below. Each one carries an id, a display literal, whether the engine toolbar shows,
 * and whether a valid scenario is needed. The shared checkCanSwitchTo gate uses that last flag and
 * the subclass's checker mode to run validation. Subclasses supply the work done when switching:
 * tryPrepareData reports whether the switch may go on, clearOldData drops leftover state, and
 * doAfterUISwitch runs once the new UI is showing.
 */
package com.quanotec.supplychaintwin.application.perspective;

import static com.quanotec.supplychaintwin.common.localization.Messages.messages;

import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.engine.service.IEngineService;
import com.quanotec.supplychaintwin.application.states.AppStateEditingDomain;
import com.quanotec.supplychaintwin.application.states.AppStateLogging;
import com.quanotec.supplychaintwin.application.states.AppStateSinglePL;
import com.quanotec.supplychaintwin.application.utils.AppData;
import com.quanotec.supplychaintwin.application.utils.AppDataSinglePL;
import com.quanotec.supplychaintwin.application.utils.MessageBoxFactory;
import com.quanotec.supplychaintwin.application.utils.validation.IScenarioCheckerFactory;
import com.quanotec.supplychaintwin.application.utils.validation.ValidationManager;
import com.quanotec.supplychaintwin.checker.CheckerMode;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.IModelCreator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

public abstract class Perspective {

	/**
	 * The single shared instances; SCTwinPerspectives looks them up by literal or id, so each
	 * needs a unique id and literal.
	 */
	public static final Perspective EDITOR = new EditorPerspective();
	public static final Perspective SINGLE_PL = new SinglePLPerspective();
	public static final Perspective SIMULATION = new SimulationPerspective();
	public static final Perspective SCENARIO_COMPARISON = new ScenarioComparisonPerspective();
	public static final Perspective RULE_COMPARISON = new RuleComparisonPerspective();
	public static final Perspective TESTING = new TestingPerspective();

	public final String id;
	public final String literal;
	public final boolean engineToolBarIsVisible;
	/**
	 * When true, checkCanSwitchTo demands a loaded scenario that passes validation; when false it
	 * always returns true.
	 */
	protected final boolean requiresValidScenario;

	protected Perspective(String id, String literal, boolean engineToolBarIsVisible, boolean requiresValidScenario) {
		this.id = id;
		this.literal = literal;
		this.engineToolBarIsVisible = engineToolBarIsVisible;
		this.requiresValidScenario = requiresValidScenario;
	}

	/**
	 * Subclasses override this to pick which checks validation runs; the default runs all of them.
	 */
	public CheckerMode getScenarioCheckerMode() {
		return CheckerMode.RUN_ALL_CHECKS;
	}

	/**
	 * Returns false, after showing a modal message box, when a required scenario is missing, its
	 * validation is cancelled, or validation reports errors.
	 */
	public boolean checkCanSwitchTo(
			Shell parentShell,
			IScenarioCheckerFactory scenarioCheckerFactory,
			Perspective currentMode,
			AppData appData,
			MessageManager messageManager
	) {
		if (requiresValidScenario) {
			if (!appData.scenarioIsSet()) {
				MessageBoxFactory.createMessageBox(
						parentShell,
						SWT.APPLICATION_MODAL | SWT.OK | SWT.ICON_WARNING,
						messages().PERSPECTIVE_MODE_SWITCH_NEED_SCENARIO,
						messages().PERSPECTIVE_SWITCH_MODE_EDITOR_FIRST.formatted(literal)
				);
				return false;
			}
			// Validates the current scenario in this perspective's checker mode; e.g. the
			// simulation perspective validates in SIMULATION mode.
			ValidationManager<Scenario> validationManager =
					ValidationManager.builder(
							messageManager,
							appData.getScenario(),
							scenarioCheckerFactory,
							getScenarioCheckerMode()
					).build();
			validationManager.validate();
			// Cancellation is tested before errors, so a cancelled check shows the warning and not
			// the error message.
			if (validationManager.checkHasBeenCancelled()) {
				MessageBoxFactory.createMessageBox(
						parentShell,
						SWT.APPLICATION_MODAL | SWT.OK | SWT.ICON_WARNING,
						messages().PERSPECTIVE_CHECK_CANCELLED,
						messages().PERSPECTIVE_CHECK_CANCELLED.formatted(literal)
				);
				return false;
			} else if (validationManager.hasErrors()) {
				MessageBoxFactory.createMessageBox(
						parentShell,
						SWT.APPLICATION_MODAL | SWT.OK | SWT.ICON_ERROR,
						messages().title_check_data,
						messages().message_check_data_error
				);
				return false;
			}
		}
		return true;
	}

	public abstract boolean tryPrepareData(
			Shell shell,
			AppData appData,
			MessageManager messageManager,
			IModelCreator modelCreator,
			IEngineService engineService,
			AppStateLogging appStateLogging
	);

	/**
	 * No-op by default; subclasses that keep results from an earlier visit override it to discard
	 * them.
	 */
	public void clearOldData(
			AppData appData,
			AppDataSinglePL appDataSinglePL,
			MessageManager messageManager
	) {

	}

	public abstract void doAfterUISwitch(
			Perspective from,
			AppStateEditingDomain appStateEditingDomain,
			AppStateSinglePL appStateSinglePL,
			AppData appData,
			IEngineService engineService,
			MessageManager messageManager,
			IScenarioCheckerFactory scenarioCheckerFactory
	);

	/**
	 * Type tests used by other perspectives, for example ScenarioComparisonPerspective checks
	 * isEditor on the perspective it came from.
	 */
	public boolean isEditor() {
		return false;
	}

	public boolean isSinglePL() {
		return false;
	}

	public boolean isTesting() {
		return false;
	}

}
