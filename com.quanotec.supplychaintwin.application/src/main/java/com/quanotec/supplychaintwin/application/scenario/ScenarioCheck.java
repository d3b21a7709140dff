/*
 * One check that inspects a scenario and returns spreadsheet-style diagnostics about it.
 */
package com.quanotec.supplychaintwin.application.scenario;

import com.quanotec.emf.excel.ExcelDiagnostic;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.List;

interface ScenarioCheck {

	List<ExcelDiagnostic> doCheck(Scenario scenario);

}
