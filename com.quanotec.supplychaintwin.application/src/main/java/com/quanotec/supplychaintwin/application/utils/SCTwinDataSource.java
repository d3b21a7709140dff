/*
 * Tells the shared Excel and CSV transforms that the root class is the scenario, and passes on the
 * sheet-name maps for classes and references that the base class supplies.
 */
package com.quanotec.supplychaintwin.application.utils;

import com.quanotec.emf.csv.EMFCSVTransform;
import com.quanotec.emf.excel.EMFExcelTransform;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.Scenario;

public class SCTwinDataSource extends IDataSource<Scenario> {

	@Override
	public EMFExcelTransform<Scenario> createExcelTransform() {
		// The Excel and CSV transforms receive the same two maps, so both formats name the sheets
		// of classes and references alike.
		return new EMFExcelTransform<>(DatamodelPackage.Literals.SCENARIO, getCustomSheetNamesForClasses(),
				getCustomSheetNamesForReferences());
	}

	@Override
	protected EMFCSVTransform<Scenario> createEMFCSVTransform() {
		return new EMFCSVTransform<>(DatamodelPackage.Literals.SCENARIO, getCustomSheetNamesForClasses(),
				getCustomSheetNamesForReferences());
	}
}
