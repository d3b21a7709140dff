/*
 * Runs a scenario checker inside a progress dialog with a cancel button and keeps the problems it
 * finds. A Builder collects the fixed inputs and lets callers replace the cancel, has-errors and
 * no-errors handlers, which otherwise do nothing. Call validate before the getters: it fills
 * problems, sends this manager under the key "PROBLEMS_PART" unless the run was cancelled, and
 * then runs one handler. The checker detects cancellation by polling a method that latches a flag.
 * Two static helpers show the success and error message boxes.
 */
package com.quanotec.supplychaintwin.application.utils.validation;

import com.quanotec.desktop.ui.dialogs.ProgressDialogWithTable;
import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.supplychaintwin.application.utils.MessageBoxFactory;
import com.quanotec.supplychaintwin.checker.CheckerMode;
import com.quanotec.supplychaintwin.checker.Problems;
import com.quanotec.supplychaintwin.checker.problem.Problem;
import com.quanotec.supplychaintwin.checker.problem.ProblemCategory;
import com.quanotec.supplychaintwin.checker.problem.ProblemType;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.utils.format.Formats;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

public final class ValidationManager<R extends Scenario> {
    private final MessageManager messageManager;
    private final R scenario;
    private final IScenarioCheckerFactory<R, ?> scenarioCheckerFactory;
    private final CheckerMode checkerMode;
    private final Runnable cancelHandler;
    private final Runnable hasErrorsHandler;
    private final Runnable noErrorsHandler;

    /**
     * Takes the four required inputs through builder(). The handler setters are optional and
     * return the same builder, so calls can be chained.
     */
    public static class Builder<R extends Scenario> {
        private final MessageManager messageManager;
        private final R scenario;
        private final IScenarioCheckerFactory<R, ?> scenarioCheckerFactory;
        private final CheckerMode checkerMode;

        /**
         * Each handler starts as a no-op, so a built manager has a runnable handler unless a
         * caller sets one to null.
         */
        private Runnable cancelHandler = () -> {};

        private Runnable hasErrorsHandler = () -> {};
        private Runnable noErrorsHandler = () -> {};

        private Builder(MessageManager messageManager,
                        R scenario,
                        IScenarioCheckerFactory<R, ?> scenarioCheckerFactory,
                        CheckerMode checkerMode) {
            this.messageManager = messageManager;
            this.scenario = scenario;
            this.scenarioCheckerFactory = scenarioCheckerFactory;
            this.checkerMode = checkerMode;
        }

        public Builder<R> cancelHandler(Runnable cancelHandler) {
            this.cancelHandler = cancelHandler;
            return this;
        }

        public Builder<R> hasErrorsHandler(Runnable hasErrorsHandler) {
            this.hasErrorsHandler = hasErrorsHandler;
            return this;
        }

        public Builder<R> noErrorsHandler(Runnable noErrorsHandler) {
            this.noErrorsHandler = noErrorsHandler;
            return this;
        }

        /**
         * Each call creates a new manager from the builder's current state; setter calls made
         * afterwards do not change managers already built.
         */
        public ValidationManager<R> build() {
            return new ValidationManager<>(
                    messageManager,
                    scenario,
                    scenarioCheckerFactory,
                    checkerMode,
                    cancelHandler,
                    hasErrorsHandler,
                    noErrorsHandler
            );
        }
    }

    /**
     * validate replaces this with the checker's result. The starting instance gives hasErrors and
     * getProblems an object to read before validate runs or when the scenario is null.
     */
    private Problems problems = new Problems();
    /**
     * Only the cancel poll sets this, and nothing clears it, so a single press marks the whole run
     * as cancelled.
     */
    private boolean checkHasBeenCancelled = false;

    private ValidationManager(MessageManager messageManager,
                              R scenario,
                              IScenarioCheckerFactory<R, ?> scenarioCheckerFactory,
                              CheckerMode checkerMode,
                              Runnable cancelHandler,
                              Runnable hasErrorsHandler,
                              Runnable noErrorsHandler
    ) {
        this.messageManager = messageManager;
        this.scenario = scenario;
        this.scenarioCheckerFactory = scenarioCheckerFactory;
        this.checkerMode = checkerMode;
        this.cancelHandler = cancelHandler;
        this.hasErrorsHandler = hasErrorsHandler;
        this.noErrorsHandler = noErrorsHandler;
    }

    public static <R extends Scenario> Builder<R> builder(MessageManager messageManager,
                                                          R scenario,
                                                          IScenarioCheckerFactory<R, ?> scenarioCheckerFactory,
                                                          CheckerMode checkerMode) {
        return new Builder<R>(
                messageManager,
                scenario,
                scenarioCheckerFactory,
                checkerMode
        );
    }

    public void validate() {
        // With no scenario, nothing is checked, nothing is sent and no handler runs.
        if (scenario == null) {
            return;
        }

        // The checker is built inside the dialog task. Its check-name updates go to the dialog's
        // message, and it can poll the cancel button while it works.
        ProgressDialogWithTable.builder(
                Messages.messages().VALIDATION_MANAGER_PERFORMING_SCENARIO_VALIDATION,
                () -> {
                    problems = scenarioCheckerFactory
                            .createScenarioChecker(
                                    ProgressDialogWithTable::setMessage,
                                    this::getCancelButtonPressedInProgressDialog,
                                    checkerMode
                            ).check(scenario);
                }
        ).cancelButton().showDialog();

        // A cancelled run is not sent under the "PROBLEMS_PART" key.
        if (!checkHasBeenCancelled) {
            messageManager.send("PROBLEMS_PART", this);
        }

        // Cancellation takes priority over the check result: the cancel handler runs and neither
        // outcome handler does.
        if (checkHasBeenCancelled()) {
            cancelHandler.run();
            return;
        }

        // One of the two outcome handlers runs. With SCTwinValidationHandler's message flag set,
        // these open the success box or the error box.
        if (!hasErrors()) {
            noErrorsHandler.run();
        } else {
            hasErrorsHandler.run();
        }
    }

    public boolean hasErrors() {
        return problems.hasErrors();
    }

    public boolean checkHasBeenCancelled() {
        return checkHasBeenCancelled;
    }

    /**
     * The nesting goes problem category, then an Object key, then problem type, then the list of
     * problems.
     */
    public Map<ProblemCategory, Map<Object, Map<ProblemType, List<Problem>>>> getProblems() {
        return problems.getProblemsGrouped();
    }

    /**
     * The checker polls this through its callback. A true result is latched into
     * checkHasBeenCancelled; a later false result does not clear an earlier true.
     */
    private boolean getCancelButtonPressedInProgressDialog() {
        boolean pressed = ProgressDialogWithTable.cancelPressed();
        if (pressed) {
            checkHasBeenCancelled = true;
        }

        return pressed;
    }

    /**
     * Opens a modal information box. Its text fills the message_check_data_ok template with the
     * scenario's begin and end, each formatted with day, month, long year, hours and minutes.
     */
    public static void showNoErrorsMessageBox(LocalDateTime scenarioBeginDate, LocalDateTime scenarioEndDate) {
        MessageBoxFactory.createMessageBox(
                new Shell(),
                SWT.APPLICATION_MODAL | SWT.ICON_INFORMATION | SWT.OK,
                Messages.messages().title_check_data,
                String.format(Messages.messages().message_check_data_ok,
                        Formats.getDefaultFormats().dayMonthLongYearHoursMinutes(scenarioBeginDate),
                        Formats.getDefaultFormats().dayMonthLongYearHoursMinutes(scenarioEndDate))
        );
    }

    /**
     * Opens a modal error box with a fixed title and error text; it needs no scenario data.
     */
    public static void showHasErrorsMessageBox() {
        MessageBoxFactory.createMessageBox(
                new Shell(),
                SWT.APPLICATION_MODAL | SWT.ICON_ERROR | SWT.OK,
                Messages.messages().title_check_data,
                Messages.messages().message_check_data_error
        );
    }
}
