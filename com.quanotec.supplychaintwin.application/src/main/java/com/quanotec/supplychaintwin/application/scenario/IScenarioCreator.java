/*
 * Creates scenario files in a per-product folder under the user's home directory and saves them
 * through the subclass's saver. createNew builds a blank scenario through the subclass factory. It
 * then sets its name, a one-year modelling window and an embedded capacity unit, and saves it in
 * Excel format. createScenario(E, IAppInfo) saves a given scenario in CSV-zip format. Both pick
 * the first unused numbered file name, create the empty file first, then call save and return the
 * full path.
 */
package com.quanotec.supplychaintwin.application.scenario;

import com.quanotec.desktop.utils.IAppInfo;
import com.quanotec.supplychaintwin.application.utils.FileUtils;
import com.quanotec.supplychaintwin.datamodel.CapacityUnit;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.DatamodelUtils;
import com.quanotec.supplychaintwin.datamodel.InterpolationType;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.io.File;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.TemporalAdjusters;

public abstract class IScenarioCreator<E extends Scenario> {

	/**
	 * Both public methods call this only after the target file has been created.
	 */
	protected abstract IScenarioSaver<E> getScenarioSaver();

	public String createNew(IAppInfo appInfo) {
		
		String newScenarioFolderPath = System.getProperty("user.home") + File.separator + appInfo.getProductID();
		File newScenarioFolder = new File(newScenarioFolderPath);
		// The result of mkdirs is ignored, so an already existing folder is accepted.
		newScenarioFolder.mkdirs();
		String fullPath;
		String name;
		int fileIndex = 0;
		// The index starts at 0 and is post-incremented. If files numbered 0 and 1 already exist,
		// the loop settles on "New Scenario 2".
		do {
			name = "New Scenario " + fileIndex++;
			fullPath = newScenarioFolderPath + File.separator + name + ScenarioFileFormat.EXCEL.fileDotExtension;
		} while (FileUtils.checkIsFileAndExists(fullPath));
		FileUtils.createFile(fullPath);

		// The scenario name passed here has no file extension, unlike the path.
		E scenario = createAndAdaptScenario(name);
		getScenarioSaver().save(scenario, fullPath);

		return fullPath;
	}

	public String createScenario(E scenario, IAppInfo appInfo) {
		
		String newScenarioFolderPath = System.getProperty("user.home") + File.separator + appInfo.getProductID();
		File newScenarioFolder = new File(newScenarioFolderPath);
		newScenarioFolder.mkdirs();
		String fullPath;
		String name;
		int fileIndex = 0;
		do {
			// The number is appended straight after the scenario's name with no space, and the
			// extension becomes part of name. For a scenario named "Plan", the loop tries "Plan0",
			// "Plan1" and so on. The scenario's own name is left unchanged.
			name = scenario.getName() + fileIndex++ + ScenarioFileFormat.CSV_ZIP.fileDotExtension;
			fullPath = newScenarioFolderPath + File.separator + name;
		} while (FileUtils.checkIsFileAndExists(fullPath));
		FileUtils.createFile(fullPath);

		getScenarioSaver().save(scenario, fullPath);

		return fullPath;
	}
	


	protected abstract E createScenario();
	
	
	
	private E createAndAdaptScenario(String name) {
		
		// Any moment within a month maps to 00:00 on the first day of that month.
		LocalDateTime beginModeling = LocalDateTime.now()
				.with(TemporalAdjusters.firstDayOfMonth())
				.with(LocalTime.MIDNIGHT);

		E scenario = createScenario();
		scenario.setName(name);
		scenario.setBeginDate(beginModeling);
		// The modelling window ends exactly one year after it begins.
		scenario.setEndDate(beginModeling.plusYears(1));
		
		// Every newly created scenario starts with this one embedded capacity unit, which uses the
		// shared name constant and linear interpolation.
		CapacityUnit embeddedCapacityUnit = DatamodelFactory.eINSTANCE.createCapacityUnit();
		embeddedCapacityUnit.setName(DatamodelUtils.EMBEDDED_CAPACITY_UNIT_NAME);
		embeddedCapacityUnit.setIsEmbedded(true);
		embeddedCapacityUnit.setInterpolationType(InterpolationType.LINEAR);
		scenario.getCapacityUnits().add(embeddedCapacityUnit);
		
		return scenario;
	}
	

}
