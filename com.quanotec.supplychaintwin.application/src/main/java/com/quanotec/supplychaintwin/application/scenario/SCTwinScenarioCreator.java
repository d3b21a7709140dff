/*
 * Scenario creator for the base Scenario type, which makes new scenarios through the datamodel
 * factory and saves them through the saver passed to its constructor.
 */
package com.quanotec.supplychaintwin.application.scenario;

import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.Scenario;

public class SCTwinScenarioCreator extends IScenarioCreator<Scenario> {
	
	private IScenarioSaver<Scenario> scenarioSaver;

	public SCTwinScenarioCreator(IScenarioSaver<Scenario> scenarioSaver) {
		this.scenarioSaver = scenarioSaver;
	}

	@Override
	protected IScenarioSaver<Scenario> getScenarioSaver() {
		return scenarioSaver;
	}

	@Override
	protected Scenario createScenario() {
		return DatamodelFactory.eINSTANCE.createScenario();
	}
	
}
