/*
 * Concrete scenario checker for the base Scenario and Model types. It uses the inherited default
 * lists of EMF and model-based checkers, and builds each model for checking from the scenario with
 * a new Engine and Mapping.
 */
package com.quanotec.supplychaintwin.checker;

import com.quanotec.engine.Engine;
import com.quanotec.supplychaintwin.checker.emf.EMFChecker;
import com.quanotec.supplychaintwin.checker.model.ModelBasedChecker;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.Mapping;
import com.quanotec.supplychaintwin.simulation.Model;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

public class SCTwinScenarioChecker extends ScenarioChecker<Scenario, Model> {

    public SCTwinScenarioChecker(Consumer<String> checkNameConsumer, BooleanSupplier checkCancelled, CheckerMode checkerMode) {
        super(checkNameConsumer, checkCancelled, checkerMode);
    }

    @Override
    protected List<EMFChecker<Scenario>> getEmfCheckers() {
        // Returns the inherited list unchanged, so each of its checkers is still filtered by the
        // checker mode.
        return EMF_CHECKERS;
    }

    @Override
    protected List<ModelBasedChecker<Model>> getModelBasedCheckers() {
        return MODEL_BASED_CHECKERS;
    }

    @Override
    protected Model createModel(Scenario scenario) {
        // A new Engine and Mapping are created for every call, so no model state carries over
        // between checks.
        return new Model(new Engine(), scenario, new Mapping(), 0);
    }

}
