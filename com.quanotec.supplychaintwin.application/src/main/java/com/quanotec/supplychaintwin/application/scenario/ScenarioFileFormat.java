/*
 * Lists the scenario file formats with their dotted extension and glob pattern; names that match
 * neither fall back to EXCEL.
 */
package com.quanotec.supplychaintwin.application.scenario;

import java.util.Arrays;
import java.util.stream.Collectors;

public enum ScenarioFileFormat {

	EXCEL("xlsx"), CSV_ZIP("zip");

	public final String fileDotExtension;
	public final String filePattern;

	ScenarioFileFormat(String fileExtension) {
		this.fileDotExtension = "." + fileExtension;
		this.filePattern = "*." + fileExtension;
	}

	public static ScenarioFileFormat byFilenameWithExtension(String filenameWithExtension) {
		// The suffix test is case sensitive, so "a.ZIP" gives EXCEL.
		return filenameWithExtension.endsWith(CSV_ZIP.fileDotExtension) ? CSV_ZIP : EXCEL;
	}

	public static String getAllPatternsAsOneLine() {
		// Gives "*.xlsx;*.zip".
		return Arrays.asList(values()).stream().map(f -> f.filePattern).collect(Collectors.joining(";"));
	}
}
