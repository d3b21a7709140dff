/*
 * Builds the advanced-settings step of the greenfield wizard: two checkboxes, three text fields
 * and two combo boxes. Each one is wired by lambdas that read from and write to the shared
 * StorageDataForGFAWizard. The labels list is handed to every editor helper, and its last entry
 * anchors a restore-defaults button placed under the editors. Pressing that button resets the
 * storage object and then copies each restored value back into its widget, so the screen matches
 * the storage again. The page reports itself complete as soon as it is built, and nothing on it
 * turns that off.
 */
package com.quanotec.supplychaintwin.application.wizards.greenfieldanalysis;

import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.desktop.utils.DisplayUtils;
import com.quanotec.supplychaintwin.application.utils.TransportationModeManager;
import com.quanotec.supplychaintwin.application.wizards.SWTHelper;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.datamodel.TimeUnit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class AdvancedSettingPage extends WizardPage {

	private Scenario scenario;
	/**
	 * Shared settings object owned by the wizard; the same instance is passed to every page, so
	 * values written here are visible to the other pages and to the wizard.
	 */
	private StorageDataForGFAWizard storageData;

	public AdvancedSettingPage(Scenario scenario, StorageDataForGFAWizard storageData) {
		super(Messages.messages().ADVANCED_SETTING_PAGE_GFA_WIZARD);
		this.scenario = scenario;
		this.storageData = storageData;	
		setTitle(Messages.messages().ADVANCED_SETTING_PAGE_GFA_WIZARD);
		setMessage(Messages.messages().ADVANCED_SETTING_PAGE_NEW_DC_ADVANCED_SETTINGS, IMessageProvider.INFORMATION);
		
	}
	/**
	 * Passed to each SWTHelper call in creation order. The restore button is laid out against its
	 * last element, so the list must be non-empty by then; otherwise get(size() - 1) throws
	 * IndexOutOfBoundsException.
	 */
	private List<Label> labels = new ArrayList<>();

	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		
		container.setLayout(SWTHelper.createFormLayoutWithMargin());
		
		// The returned widget handles are kept in locals so the restore handler can push reset
		// values back into them.
		Button btnGenerateInitialInventory = SWTHelper.addCheckboxEditor(GreenfieldAnalysisWizard.WIDTH_LABEL, 
				GreenfieldAnalysisWizard.WIDTH_TEXT, 
				labels, 
				container, 
				Messages.messages().ADVANCED_SETTING_PAGE_GENERATE_INITIAL_INVENTORY, 
				() -> storageData.isGenerateInitialInventory(), 
				value -> storageData.setGenerateInitialInventory(value));
		
		Button generateInitialStock = SWTHelper.addCheckboxEditor(GreenfieldAnalysisWizard.WIDTH_LABEL, 
				GreenfieldAnalysisWizard.WIDTH_TEXT, 
				labels, 
				container, 
				Messages.messages().ADVANCED_SETTING_PAGE_GENERATE_INITIAL_STOCK_IN_TRANSIT, 
				() -> storageData.isGenerateInitialStockInTransit(), 
				value -> storageData.setGenerateInitialStockInTransit(value));
		
		// Both integer fields use the integerPositiveWithZero validation strategy, while
		// forecasting error below uses doublePercentage.
		Text salesVelocity = SWTHelper.addTextEditor(GreenfieldAnalysisWizard.WIDTH_LABEL, 
				GreenfieldAnalysisWizard.WIDTH_TEXT, 
				new FormAttachment(100, 0),
				labels, 
				container, Messages.messages().ADVANCED_SETTING_PAGE_SALES_VELOCITY_PERIOD, 
				1,
				true,
				() -> storageData.getSalesVelocatyCalculation(),
				ValidationStrategies.integerPositiveWithZero(), 
				value -> storageData.setSalesVelocatyCalculation(value), 
				null);
		
		
		Text daysAllowedDcs = SWTHelper.addTextEditor(GreenfieldAnalysisWizard.WIDTH_LABEL, 
				GreenfieldAnalysisWizard.WIDTH_TEXT, 
				new FormAttachment(100, 0),
				labels, 
				container, Messages.messages().ADVANCED_SETTING_PAGE_DC_BACKLOG_DAYS_ALLOWED, 
				1,
				true,
				() -> storageData.getDaysAllowedInBackLogForDCs(),
				ValidationStrategies.integerPositiveWithZero(), 
				value -> storageData.setDaysAllowedInBackLogForDCs(value), 
				null);
		
		Text forecastingError = SWTHelper.addTextEditor(GreenfieldAnalysisWizard.WIDTH_LABEL, 
				GreenfieldAnalysisWizard.WIDTH_TEXT, 
				new FormAttachment(100, 0),
				labels, 
				container, Messages.messages().ADVANCED_SETTING_PAGE_FORECASTING_ERROR_PERCENT, 
				1,
				true,
				() -> storageData.getForecastingError(),
				ValidationStrategies.doublePercentage(), 
				value -> storageData.setForecastingError(value), 
				null);
		// Combos are narrower than the text fields by a relative size. The initial selection here
		// is the constant MONTH rather than a value read from storageData, while each choice is
		// written back through setForecastAggregationPeriod.
		ComboViewer forecastAggregationPeriod = SWTHelper.addComboBoxEditor(GreenfieldAnalysisWizard.WIDTH_LABEL,
				GreenfieldAnalysisWizard.WIDTH_TEXT - DisplayUtils.getRelativeSize(13),
				new FormAttachment(100, 0), 
				labels,
				container, Messages.messages().ADVANCED_SETTING_PAGE_FORECAST_AGGREGATION_PERIOD,
				1,
				true,
				Arrays.asList(TimeUnit.values()), 
				() -> TimeUnit.MONTH, 
				value -> storageData.setForecastAggregationPeriod(value), 
				value -> value.getName()); 
		// The setter receives value.toString(), so storageData is given the text form of the
		// chosen mode rather than the enum constant.
		ComboViewer transportationModeForNewLinks = SWTHelper.addComboBoxEditor(GreenfieldAnalysisWizard.WIDTH_LABEL,
				GreenfieldAnalysisWizard.WIDTH_TEXT - DisplayUtils.getRelativeSize(13),
				new FormAttachment(100, 0), 
				labels,
				container, Messages.messages().ADVANCED_SETTING_PAGE_NEW_LINKS_TRANSPORT_MODE,
				1,
				true,
				Arrays.asList(TransportationModeManager.TransportationMode.values()), 
				() -> TransportationModeManager.TransportationMode.ROAD, 
				value -> storageData.setTransportationModeForNewLinks(value.toString()), 
				value -> value.toString()); 
		
		Button btnRestoreData = new Button(container, SWT.NONE);
		btnRestoreData.setText(Messages.messages().ADVANCED_SETTING_PAGE_RESTORE_DEFAULTS);
		FormData btnFormData = new FormData();
		// A FormAttachment to a control with an offset places the button 10 pixels below and 5
		// pixels right of the most recently added label.
		btnFormData.top = new FormAttachment(labels.get(labels.size() - 1), 10);
		btnFormData.left = new FormAttachment(labels.get(labels.size() - 1), 5);
		// Wider than a text field by the same relative amount that the combos are narrowed.
		btnFormData.width = GreenfieldAnalysisWizard.WIDTH_TEXT + DisplayUtils.getRelativeSize(13);
		btnRestoreData.setLayoutData(btnFormData);
		btnRestoreData.addSelectionListener(SelectionListener.widgetSelectedAdapter(listener -> {
		    // restoreDefault must run first. Each following line then reads the reset value back
		    // out of storageData and shows it; for example, a restored sales-velocity value n
		    // becomes the text ""+n.
		    storageData.restoreDefault();
		    btnGenerateInitialInventory.setSelection(storageData.isGenerateInitialInventory());
		    generateInitialStock.setSelection(storageData.isGenerateInitialStockInTransit());
		    salesVelocity.setText(""+storageData.getSalesVelocatyCalculation());
		    daysAllowedDcs.setText(""+storageData.getDaysAllowedInBackLogForDCs());
		    forecastingError.setText(""+storageData.getForecastingError());
		    // Combo viewers are updated by selecting the stored element wrapped in a
		    // StructuredSelection.
		    forecastAggregationPeriod.setSelection(new StructuredSelection(storageData.getForecastAggregationPeriod()));
		    transportationModeForNewLinks.setSelection(new StructuredSelection(storageData.getTransportationModeForNewLinks()));
		}));
		
		
		setControl(container);
		// Marks the page complete immediately; this page has no logic that clears the flag.
		setPageComplete(true);
	}
}
