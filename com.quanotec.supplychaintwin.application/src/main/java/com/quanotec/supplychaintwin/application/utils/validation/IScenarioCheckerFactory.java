/*
 * Creates scenario checkers for one scenario type and model type. Callers use either the full
 * form, which takes a check-name consumer, a cancel test and a mode, or the short form, which
 * takes only the mode.
 */
package com.quanotec.supplychaintwin.application.utils.validation;

import com.quanotec.supplychaintwin.checker.CheckerMode;
import com.quanotec.supplychaintwin.checker.ScenarioChecker;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.Model;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

public interface IScenarioCheckerFactory<T extends Scenario, M extends Model> {
    /**
     * Fills in a consumer that drops every check name and a cancel test that always returns false,
     * so a checker made this way never sees a cancellation.
     */
    default ScenarioChecker<T, M> createScenarioChecker(CheckerMode checkerMode) {
        return createScenarioChecker(checkName -> {}, () -> false, checkerMode);
    }

    ScenarioChecker<T, M> createScenarioChecker(
            Consumer<String> checkNameConsumer,
            BooleanSupplier checkCancelled,
            CheckerMode checkerMode
    );
}
