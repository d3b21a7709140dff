package com.quanotec.supplychaintwin.simulation;

import com.quanotec.engine.Engine;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Every default overload ends in the six-argument createModel, so implementers only need that
 * method and createMapping.
 */
public interface IModelCreator<M extends Model, MP extends Mapping> {
    /**
     * Method to create model for given scenario under given engine
     * @param scenario
     * @param engine
     */
    default M createModel(Scenario scenario, Engine engine) {
        // A new mapping is created on each call, so models never share one.
        return createModel(scenario, engine , createMapping());
    }

    default M createModel(Scenario scenario, Engine engine, MP mapping) {
        // When no seed or stage listener is given, the seed is 0 and stage notifications are
        // dropped.
        return createModel(scenario, engine, mapping, 0, s -> {});
    }

    default M createModel(Scenario scenario, Engine engine, int randomSeed, Consumer<String> completedStageConsumer) {
        return createModel(scenario, engine, createMapping(), randomSeed, completedStageConsumer);
    }

    default M createModel(Scenario scenario, Engine engine, MP mapping, int randomSeed, Consumer<String> completedStageConsumer) {
        // This supplier always returns false, so initialization is never asked to stop.
        return createModel(scenario, engine, mapping, randomSeed, completedStageConsumer, () -> false);
    }

    /**
     * Method to create model for given scenario under given engine
     * @param scenario
     * @param engine
     * @param mapping
     * @param randomSeed
     * @param completedStageConsumer
     * @param stopInitModel
     */
    M createModel(Scenario scenario, Engine engine, Mapping mapping, int randomSeed, Consumer<String> completedStageConsumer, BooleanSupplier stopInitModel);

    /**
     * Method to create mapping object
     */
    MP createMapping();
}
