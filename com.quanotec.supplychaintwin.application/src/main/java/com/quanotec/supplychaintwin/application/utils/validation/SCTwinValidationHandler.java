/*
 * Runs a validation of a scenario through ValidationManager, always in RUN_ALL_CHECKS mode. It
 * attaches the success and error message-box handlers only when the caller asks for a result
 * message.
 */
package com.quanotec.supplychaintwin.application.utils.validation;

import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.supplychaintwin.checker.CheckerMode;
import com.quanotec.supplychaintwin.datamodel.Scenario;

public class SCTwinValidationHandler implements IValidationHandler {
    @Override
    public <R extends Scenario> ValidationManager<R> validate(MessageManager messageManager,
                                                              R scenario,
                                                              IScenarioCheckerFactory<R, ?> scenarioCheckerFactory,
                                                              boolean showValidationResultMessage) {
        var builder = ValidationManager.builder(
                messageManager,
                scenario,
                scenarioCheckerFactory,
                CheckerMode.RUN_ALL_CHECKS
        );

        // Without this flag the builder keeps its no-op handlers, so the checks still run but no
        // message box appears afterwards.
        if (showValidationResultMessage) {
            builder
                    .hasErrorsHandler(() -> ValidationManager.showHasErrorsMessageBox())
                    .noErrorsHandler(() -> ValidationManager.showNoErrorsMessageBox(scenario.getBeginDate(), scenario.getEndDate()));
        }

        var validationManager = builder.build();
        validationManager.validate();

        // Returned after validate so the caller can read hasErrors, the cancellation state and the
        // grouped problems.
        return validationManager;
    }
}
