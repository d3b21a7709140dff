/*
 * Base for scenario data sources: picks a CSV-zip or Excel save/load transform by file format, and
 * leaves building both transforms to subclasses. Its hooks supply custom sheet names for two
 * references and none for classes.
 */
package com.quanotec.supplychaintwin.application.utils;

import static com.quanotec.supplychaintwin.common.localization.Messages.messages;

import com.quanotec.emf.common.EMFSaverAndLoaderFactory;
import com.quanotec.emf.csv.EMFCSVTransform;
import com.quanotec.emf.excel.EMFExcelTransform;
import com.quanotec.supplychaintwin.application.scenario.ScenarioFileFormat;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.Map;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EReference;

public abstract class IDataSource<E extends Scenario> {

	public EMFSaverAndLoaderFactory<E> createTransform(ScenarioFileFormat fileFormat) {
		// Formats are compared by identity, so any format other than CSV_ZIP or EXCEL, null
		// included, reaches the exception.
		if (fileFormat == ScenarioFileFormat.CSV_ZIP) {
			return createEMFCSVTransform();
		} else if (fileFormat == ScenarioFileFormat.EXCEL) {
			return createExcelTransform();
		} else {
			throw new IllegalArgumentException(messages().I_DATA_SOURCE_FILE_FORMAT + " " + fileFormat + " " + messages().I_DATA_SOURCE_IS_NOT_SUPPORTED);
		}
	}

	public abstract EMFExcelTransform<E> createExcelTransform();

	protected abstract EMFCSVTransform<E> createEMFCSVTransform();

	protected Map<EReference, String> getCustomSheetNamesForReferences() {
		// Map.of returns an immutable map, so subclasses change these names by overriding rather
		// than by adding entries.
		return Map.of(DatamodelPackage.Literals.STORAGE_AREA__ASSIGNED_ABSTRACT_PRODUCTS, "ProductsStorageAssignment", DatamodelPackage.Literals.PROCESSING_CENTER__PRODUCTION_PARAMETERS_RECORDS, "ProcessingCenter_Records");
	}

	protected Map<EClass, String> getCustomSheetNamesForClasses() {
		return Map.of();
	}
}
