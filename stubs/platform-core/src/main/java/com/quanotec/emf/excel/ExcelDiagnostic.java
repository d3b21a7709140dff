// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.emf.excel;

import org.eclipse.emf.ecore.resource.Resource;

/** A problem found in a sheet (or CSV file) of a scenario file: its row (1 = header) and column (1 = first; 0 = unknown). */
public class ExcelDiagnostic implements Resource.Diagnostic {
	private final String sheetName, columnName, message;
	private final int column, line;

	public ExcelDiagnostic(String sheetName, String columnName, int line, String message) {
		this(sheetName, columnName, 0, line, message);
	}

	public ExcelDiagnostic(String sheetName, String columnName, int column, int line, String message) {
		this.sheetName = sheetName;
		this.columnName = columnName;
		this.column = column;
		this.line = line;
		this.message = message;
	}

	public String getSheetName() {
		return sheetName;
	}

	public String getColumnName() {
		return columnName;
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public String getLocation() {
		return columnName == null ? sheetName : sheetName + ": " + columnName;
	}

	@Override
	public int getLine() {
		return line;
	}

	@Override
	public int getColumn() {
		return column;
	}

	@Override
	public String toString() {
		return getLocation() + " [" + line + ", " + column + "] " + message;
	}
}
