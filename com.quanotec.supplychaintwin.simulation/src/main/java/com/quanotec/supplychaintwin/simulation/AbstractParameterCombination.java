package com.quanotec.supplychaintwin.simulation;

import com.quanotec.supplychaintwin.datamodel.Scenario;

/**
 * Provides abstract method to apply supply chain scenario modifications defined by a particular parameter combination.
 */
public abstract class AbstractParameterCombination {
    /**
     * Subclasses define how this parameter combination changes the given scenario and return the
     * scenario to simulate.
     */
    public abstract Scenario modifyScenario(Scenario originalScenario);
}
