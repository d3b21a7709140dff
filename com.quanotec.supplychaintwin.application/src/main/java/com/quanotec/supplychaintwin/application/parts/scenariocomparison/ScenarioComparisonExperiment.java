/*
 * Builds the simulation model and mapping for one scenario run in a comparison. Each run uses the
 * random seed given to this experiment and turns on model logging tagged with the scenario's file
 * name and name. The base experiment calls createModelAndMapping with the scenario and engine. Any
 * exception is printed to standard error and turned into a null result.
 */
package com.quanotec.supplychaintwin.application.parts.scenariocomparison;

import com.quanotec.engine.Engine;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.IModelCreator;
import com.quanotec.supplychaintwin.simulation.Mapping;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.utils.Pair;
import com.quanotec.utils.logging.Logger;

import java.nio.file.Path;
import java.nio.file.Paths;

public class ScenarioComparisonExperiment extends AbstractExperiment<Model, Mapping, Scenario> {

	private final IModelCreator<Model, Mapping> modelCreator;
	private final String filePath;
	private final int randomSeed;
	private final Logger logger;

	public ScenarioComparisonExperiment(IModelCreator<Model, Mapping> modelCreator, String filePath, int randomSeed,
			Logger logger) {
		this.modelCreator = modelCreator;
		this.filePath = filePath;
		this.randomSeed = randomSeed;
		this.logger = logger;
	}

	/**
	 * @return A path that identifies scenario which was used in experiment
	 */
	public String getFilePath() {
		return filePath;
	}

	@Override
	protected Pair<Model, Mapping> createModelAndMapping(Scenario scenario, Engine engine) {
		try {
			// The mapping must exist first because createModel takes it as an argument.
			Mapping mapping = modelCreator.createMapping();
			// Passes a callback that ignores its argument and a supplier that always returns
			// false.
			Model model = modelCreator.createModel(scenario, engine, mapping, randomSeed, s -> {}, () -> false);

			Path scenarioPath = Paths.get(getFilePath());
			// Only the last path element is used, so a path dir/plan.xml is tagged as plan.xml.
			String scenarioFileName = scenarioPath.getFileName().toString();
			model.enableLogging(logger, scenarioFileName, scenario.getName());

			return new Pair<Model, Mapping>(model, mapping);

		} catch (Exception ex) {
			System.err.println(Messages.messages().SCENARIO_COMPARE_ERROR + " : ");
			ex.printStackTrace();

			return null;
		}
	}

}
