/*
 * Runs a fixed list of scenario checks before a scenario is loaded and collects the diagnostics of
 * every check into one list.
 */
package com.quanotec.supplychaintwin.application.scenario;

import com.quanotec.emf.excel.ExcelDiagnostic;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.ArrayList;
import java.util.List;

public class BeforeLoadScenarioChecker {

	/**
	 * The checks run in list order, and there is one for now.
	 */
	private static final List<ScenarioCheck> CHECKLIST = List.of(new CheckAbstractProductLocation());

	public List<ExcelDiagnostic> check(Scenario scenario) {

		// A null scenario is rejected with a localized message before any check runs.
		if (scenario == null) {
			throw new IllegalArgumentException(Messages.messages().EXCEPTION_SCENARIO_MUST_NOT_BE_NULL);
		}

		List<ExcelDiagnostic> checkResult = new ArrayList<>();

		for (ScenarioCheck scenarioCheck : CHECKLIST) {
			checkResult.addAll(scenarioCheck.doCheck(scenario));
		}

		// An empty list means no check found anything.
		return checkResult;
	}
}
