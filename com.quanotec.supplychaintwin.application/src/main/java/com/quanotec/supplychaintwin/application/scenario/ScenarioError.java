/*
 * Flat record of one scenario problem for display, built from a plain message, a validation
 * Problem or a spreadsheet load diagnostic; any field its source lacks is null, and row is -1.
 */
package com.quanotec.supplychaintwin.application.scenario;

import com.quanotec.emf.excel.ExcelDiagnostic;
import com.quanotec.supplychaintwin.checker.problem.Problem;

public record ScenarioError(String category, String description, String objectId, String excelSheet, int row, String columnName, String fileName) {	
	
	public static ScenarioError of(String category, String description, String fileName) {
		return new ScenarioError(category, description, null, null, -1, null, fileName);
	}
	
	public static ScenarioError of(Problem validationProblem) {
		return of(validationProblem, null);
	}
					
	public static ScenarioError of(Problem validationProblem, String fileName) {
		// The category is the enum constant's name, and the problem's id fills objectId.
		return new ScenarioError(validationProblem.getCategory().name(), validationProblem.getDescription(), validationProblem.getId(), null, -1, null, fileName);
	}
	
	public static ScenarioError of(ExcelDiagnostic excelDiagnostic, String fileName) {
		// Every spreadsheet diagnostic is filed under the fixed category "File loading", keeping
		// sheet, line and column.
		return new ScenarioError("File loading", excelDiagnostic.getMessage(), null, excelDiagnostic.getSheetName(), excelDiagnostic.getLine(), excelDiagnostic.getColumnName(), fileName);
	}
	
	
}
