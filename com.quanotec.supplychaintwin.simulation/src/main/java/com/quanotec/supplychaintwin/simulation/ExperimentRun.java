package com.quanotec.supplychaintwin.simulation;

import com.quanotec.engine.Engine;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Represents a simulation experiment run
 */
public class ExperimentRun {
    private Model model;
    private Scenario scenario;
    private Engine engine;
    private int randomSeed;

    public ExperimentRun(IModelCreator<Model, Mapping> creator, Scenario scenario, Engine engine, int randomSeed, boolean runForSelectedProductAndLocation) {
        this(creator, scenario, engine, randomSeed, runForSelectedProductAndLocation, s -> {});
    }

    /**
     * Create new simulation run for the provided creator, scenario and randomSeed. After creation it is necessary to call run method.
     * @param creator
     * @param scenario
     * @param engine
     * @param randomSeed
     * @param runForSelectedProductAndLocation
     * @param completedStageConsumer
     */
    public ExperimentRun(IModelCreator<Model, Mapping> creator, Scenario scenario, Engine engine, int randomSeed, boolean runForSelectedProductAndLocation, Consumer<String> completedStageConsumer) {
        // Building the model happens here, in the constructor. When
        // runForSelectedProductAndLocation is true, the creator and completedStageConsumer are
        // ignored and a SingleProductLocationModel is built instead.
        this(scenario, engine, randomSeed, runForSelectedProductAndLocation ? new SingleProductLocationModel(engine, scenario, randomSeed) : creator.createModel(scenario, engine, randomSeed, completedStageConsumer));
    }

    //Constructor with a flag to stop model initialization
    public ExperimentRun(IModelCreator<Model, Mapping> creator, Scenario scenario, Engine engine, int randomSeed, boolean runForSelectedProductAndLocation, Consumer<String> completedStageConsumer, BooleanSupplier stopInitModel) {
        // Same choice as above. stopInitModel and a fresh mapping from the creator reach only the
        // creator path.
        this(scenario, engine, randomSeed, runForSelectedProductAndLocation ? new SingleProductLocationModel(engine, scenario, randomSeed) : creator.createModel(scenario, engine, creator.createMapping(), randomSeed, completedStageConsumer, stopInitModel));
    }

    /**
     * Takes a model that is already built. The caller must build it with this engine, scenario and
     * seed, because nothing here checks that they match.
     */
    public ExperimentRun(Scenario scenario, Engine engine, int randomSeed, Model model) {
        this.scenario = scenario;
        this.engine = engine;
        this.randomSeed = randomSeed;
        this.model = model;
    }

    public Model getModel() {
        return model;
    }

    public Scenario getScenario() {
        return scenario;
    }

    public Engine getEngine() {
        return engine;
    }

    public int getRandomSeed() {
        return randomSeed;
    }

    /**
     * Run simulation in fast mode to achieve maximum performance
     */
    public void runFast() {
        // Fast mode is switched on before the run starts and is never switched off afterwards.
        engine.setFastMode(true);
        engine.run(true);
    }
}
