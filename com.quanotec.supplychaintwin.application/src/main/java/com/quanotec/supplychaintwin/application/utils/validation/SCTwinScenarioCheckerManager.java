/*
 * Factory that builds a new SCTwinScenarioChecker on every call, passing the check-name consumer,
 * the cancel test and the checker mode straight through. The short createScenarioChecker form from
 * the interface also ends up here, with its no-op consumer and a cancel test that never fires.
 */
package com.quanotec.supplychaintwin.application.utils.validation;

import com.quanotec.supplychaintwin.checker.CheckerMode;
import com.quanotec.supplychaintwin.checker.SCTwinScenarioChecker;
import com.quanotec.supplychaintwin.checker.ScenarioChecker;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.Model;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

public class SCTwinScenarioCheckerManager implements IScenarioCheckerFactory<Scenario, Model> {

    @Override
    public ScenarioChecker<Scenario, Model> createScenarioChecker(Consumer<String> checkNameConsumer,
                                                                  BooleanSupplier checkCancelled,
                                                                  CheckerMode checkerMode) {
        return (ScenarioChecker) new SCTwinScenarioChecker(checkNameConsumer, checkCancelled, checkerMode);
    }
}
