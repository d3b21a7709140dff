/*
 * Hosts the five-page greenfield analysis wizard and creates the one StorageDataForGFAWizard
 * instance that every data page receives, so all pages share a single settings object. It also
 * defines the label and editor widths the pages use.
 */
package com.quanotec.supplychaintwin.application.wizards.greenfieldanalysis;

import com.quanotec.desktop.utils.DisplayUtils;
import com.quanotec.localization.PlatformMessages;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import org.eclipse.jface.wizard.Wizard;

public class GreenfieldAnalysisWizard extends Wizard {

	/**
	 * Computed once at class initialization through DisplayUtils.getRelativeSize and shared by all
	 * pages.
	 */
	public static final int WIDTH_LABEL = DisplayUtils.getRelativeSize(300);
	public static final int WIDTH_TEXT = DisplayUtils.getRelativeSize(150);

	private Scenario scenario;
	private StorageDataForGFAWizard storageData = new StorageDataForGFAWizard();

	public GreenfieldAnalysisWizard(Scenario scenario) {
		this.scenario = scenario;
		setWindowTitle(PlatformMessages.messages().APPLICATION_NAME);
	}

	@Override
	public boolean performFinish() {
		// Finishing does no work beyond returning true. The collected values remain in
		// storageData, reachable through getStorageData.
		return true;
	}

	@Override
	public void addPages() {
		// Pages appear in the order added. The four data pages all receive the same scenario and
		// storageData.
		addPage(new WelcomePage());
		addPage(new SelectCustomersPage(scenario, storageData));
		addPage(new SelectDCsPage(scenario, storageData));
		addPage(new GravityAnalysisParametersPage(scenario, storageData));
		addPage(new AdvancedSettingPage(scenario, storageData));
	}

	public StorageDataForGFAWizard getStorageData() {
		return storageData;
	}

}
