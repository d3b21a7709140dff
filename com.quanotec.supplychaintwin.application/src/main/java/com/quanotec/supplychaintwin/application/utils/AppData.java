/*
 * Singleton holder for the application's current scenario, its file path, whether it is embedded
 * and the rule experiment runner. All are plain, unsynchronized fields that start as null or
 * false.
 */
package com.quanotec.supplychaintwin.application.utils;

import com.quanotec.supplychaintwin.application.ruleexperiment.RuleExperimentRunner;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import jakarta.inject.Singleton;

import org.eclipse.e4.core.di.annotations.Creatable;

/** Holds the current scenario */
@Singleton
@Creatable
public class AppData {
	private Scenario scenario;
	private String filePath;
	private boolean isEmbedded;
	private RuleExperimentRunner ruleExperimentRunner;
	public Scenario getScenario() {
		return scenario;
	}

	/**
	 * The scenario and its embedded flag are always set together; the file path is set separately
	 * and is not cleared here.
	 */
	public void setScenario(Scenario scenario, boolean isEmbedded) {
		this.scenario = scenario;
		this.isEmbedded = isEmbedded;
	}

	/**
	 * True exactly when a non-null scenario has been set.
	 */
	public boolean scenarioIsSet() {
		if (scenario != null) {
			return true;
		}
		return false;
	}
	
	public boolean scenarioIsEmbedded() {
		return this.isEmbedded;
	}

	public String getFilePath() {
		return filePath;
	}
	
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	public RuleExperimentRunner getRuleExperimentRunner() {
		return ruleExperimentRunner;
	}
	
	public void setRuleExperimentRunner(RuleExperimentRunner runner) {
		this.ruleExperimentRunner = runner;
	}
}
