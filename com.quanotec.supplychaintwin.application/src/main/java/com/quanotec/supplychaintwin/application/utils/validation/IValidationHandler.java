/*
 * Declares one generic validation entry point. It checks a scenario with the given checker
 * factory, can show a result message, and returns the ValidationManager that holds the outcome.
 */
package com.quanotec.supplychaintwin.application.utils.validation;

import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.supplychaintwin.datamodel.Scenario;

public interface IValidationHandler {
    <R extends Scenario> ValidationManager<R> validate(MessageManager messageManager,
                                                       R scenario,
                                                       IScenarioCheckerFactory<R, ?> scenarioCheckerFactory,
                                                       boolean showValidationResultMessage);
}
