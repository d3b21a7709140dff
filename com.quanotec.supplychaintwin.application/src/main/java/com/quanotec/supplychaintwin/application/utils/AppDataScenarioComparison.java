package com.quanotec.supplychaintwin.application.utils;

import com.quanotec.emf.excel.ExcelDiagnostic;
import com.quanotec.supplychaintwin.application.parts.scenariocomparison.ReplicatedExperiment;
import com.quanotec.supplychaintwin.application.parts.scenariocomparison.ScenarioComparisonExperiment;
import com.quanotec.supplychaintwin.application.scenario.IScenarioReader;
import com.quanotec.supplychaintwin.application.scenario.ScenarioError;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.e4.core.di.annotations.Creatable;

/**
 * The scenarios the scenario comparison works on: its table of replicated experiments, and the scenarios read from
 * their files (kept until removed, read again when asked for after that) with the errors met while reading them.
 * Experiments running in parallel ask for the scenarios, so the cache is synchronized.
 */
@Creatable
@Singleton
public class AppDataScenarioComparison {
	@Inject
	private IScenarioReader<? extends Scenario> scenarioReader;

	private final List<ReplicatedExperiment<ScenarioComparisonExperiment>> scenarioComparisonExperiments = new ArrayList<>();
	private final Map<String, Scenario> scenarios = new HashMap<>();
	private final Map<String, List<ScenarioError>> scenarioErrors = new HashMap<>();

	/**
	 * Returns the live list, not a copy; changes made through it change the table.
	 */
	public List<ReplicatedExperiment<ScenarioComparisonExperiment>> getScenarioComparisonExperiments() {
		return scenarioComparisonExperiments;
	}

	/** The scenario of the file, read now if it is not in the cache (null if it could not be read). */
	public synchronized Scenario getScenarioByFullPath(String filePath) {
		// Tests containsKey rather than null, so a file that could not be read stays cached as
		// null and is not read again until removed.
		if (!scenarios.containsKey(filePath)) {
			IScenarioReader.ScenarioReadingResult<? extends Scenario> result = scenarioReader.read(filePath);
			scenarios.put(filePath, result.scenario());
			// An ExcelDiagnostic keeps its own details. Any other error becomes a "File loading"
			// error with its message.
			scenarioErrors.put(filePath, result.errors().stream()
					.map(error -> error instanceof ExcelDiagnostic excelError ? ScenarioError.of(excelError, filePath)
							: ScenarioError.of("File loading", error.getMessage(), filePath))
					.toList());
		}
		return scenarios.get(filePath);
	}

	/** The errors met while reading the file (none for a scenario put in from the editor). */
	public synchronized List<ScenarioError> getScenarioErrors(String filePath) {
		// Reads the file first if needed, so errors exist for any path asked for.
		getScenarioByFullPath(filePath);
		return scenarioErrors.get(filePath);
	}

	/**
	 * Replaces any scenario read from the file, and its errors, with an empty error list.
	 */
	public synchronized void addScenarioToCache(String filePath, Scenario scenario) {
		scenarios.put(filePath, scenario);
		scenarioErrors.put(filePath, List.of());
	}

	/**
	 * Both maps are changed together to stay in step. The next request reads the file again.
	 */
	public synchronized void removeScenarioFromCache(String filePath) {
		scenarios.remove(filePath);
		scenarioErrors.remove(filePath);
	}

	public synchronized void clearScenarioCache() {
		scenarios.clear();
		scenarioErrors.clear();
	}
}
