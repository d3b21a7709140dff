package com.quanotec.supplychaintwin.application.parts.scenariocomparison;

/**
 * This is base class for simulation results table view
 */
public abstract class AbstractComparisonTablePart extends AbstractComparisonPart{

}
