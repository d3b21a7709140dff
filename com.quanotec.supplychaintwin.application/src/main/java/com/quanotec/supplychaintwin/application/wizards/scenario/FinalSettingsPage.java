/*
 * Last wizard page. The scenario name and dates are edited directly on the Scenario. The
 * simulation settings (sales velocity period, backlog days for customers and for DCs, and the
 * initial inventory and stock-in-transit flags) are kept in fields that callers read through
 * getters. SWTHelper builds each editor from a getter, a validator and a setter, and the shared
 * labels list lets each new row and the button be placed below the previous one. restoreDefaults
 * writes the defaults back to both the model and the widgets.
 */
package com.quanotec.supplychaintwin.application.wizards.scenario;

import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.desktop.binding.dialogs.ContainerLocalDateTimeDialog;
import com.quanotec.supplychaintwin.application.wizards.SWTHelper;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class FinalSettingsPage extends WizardPage {
	
	private Scenario scenario;
	private LocalDateTime defaultBeginDate;
	private LocalDateTime defaultEndDate;
	private String defaultName;
	
	/**
	 * These initial values are repeated in restoreDefaults, so change both places together.
	 */
	private int salesVelocityCalculationPeriod = 30;
	private int daysAllowedInBacklogForCustomers = 0;
	private int daysAllowedInBacklogForDCs = 5;
	
	private boolean generateInitialInventory = true;
	private boolean generateInitialStockInTransit = true;
	
	/**
	 * Labels are collected in creation order; the last one places the restore button.
	 */
	private List<Label> labels = new ArrayList<>();
	private Text scenarioNameText;
	private Text beginDateText;
	private Text endDateText;
	private Text salesVelocityCalculationPeriodText;
	private Text daysAllowedInBacklogForCustomersText;
	private Text daysAllowedInBacklogForDCsText;
	private Button generateInitialInventoryCheckbox;
	private Button generateInitialStockInTransitCheckbox;
	
	/**
	 * The defaults are a snapshot taken at construction. restoreDefaults returns to the scenario's
	 * name and dates as they were at that time, not to any later edits.
	 */
	protected FinalSettingsPage(String pageName, Scenario scenario) {
		super(pageName);
		this.scenario = scenario;
		defaultName = scenario.getName();
		defaultBeginDate = scenario.getBeginDate();
		defaultEndDate = scenario.getEndDate();
		setTitle(Messages.messages().FINAL_SETTINGS_PAGE_STEP6_FINAL_SETTINGS);
		setDescription(Messages.messages().FINAL_SETTINGS_PAGE_VERIFY_FINAL_SETTINGS_BEFORE_FINISH);
		setPageComplete(false);
	}
	
	@Override
	public void setVisible(boolean visible) {
		// The page counts as complete only while it is shown, so it becomes incomplete again when
		// the user moves away from it.
		setPageComplete(visible);
		super.setVisible(visible);
	}
	
	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new FormLayout());
		
		// The validator rejects an empty name before it reaches scenario.setName.
		scenarioNameText = SWTHelper.addTextEditor(labels, container, Messages.messages().FINAL_SETTINGS_PAGE_SCENARIO_NAME, 
				1, true, scenario::getName, 
				ValidationStrategies.stringIsNotEmpty(), scenario::setName);
		// The browse button opens a date-only dialog. Its setter writes the date to the scenario
		// and then reformats the text field, so the field and the model stay in agreement.
		beginDateText = SWTHelper.addTextEditor(labels, container, Messages.messages().FINAL_SETTINGS_PAGE_BEGIN_DATE, 
				1, true, scenario::getBeginDate, 
				ValidationStrategies.localDate(), scenario::setBeginDate, 
				(text, browseButton) -> new ContainerLocalDateTimeDialog<Scenario>(getShell(),
						scenario,
						scenario -> scenario.getBeginDate(),
						(scenario, date) -> {
							scenario.setBeginDate(date);
							text.setText(ValidationStrategies.localDate().convertToTarget(scenario.getBeginDate()));
		}).setOnlyDate().open());
		endDateText = SWTHelper.addTextEditor(labels, container, Messages.messages().FINAL_SETTINGS_PAGE_END_DATE, 
				1, true, scenario::getEndDate, 
				ValidationStrategies.localDate(), scenario::setEndDate, 
				(text, browseButton) -> new ContainerLocalDateTimeDialog<Scenario>(getShell(),
						scenario,
						scenario -> scenario.getEndDate(),
						(scenario, date) -> {
							scenario.setEndDate(date);
							text.setText(ValidationStrategies.localDate().convertToTarget(scenario.getEndDate()));
						}).setOnlyDate().open());
		
		generateInitialInventoryCheckbox = SWTHelper.addCheckboxEditor(labels, container, Messages.messages().FINAL_SETTINGS_PAGE_GENERATE_INITIAL_INVENTORY, 
				() -> generateInitialInventory, value -> generateInitialInventory = value);
		generateInitialStockInTransitCheckbox = SWTHelper.addCheckboxEditor(labels, container, Messages.messages().FINAL_SETTINGS_PAGE_GENERATE_INITIAL_STOCK_IN_TRANSIT, 
				() -> generateInitialStockInTransit, value -> generateInitialStockInTransit = value);
		
		// All three day counts are validated as integers from 0 to 365 inclusive; only valid
		// values reach the lambdas that store them in the fields.
		salesVelocityCalculationPeriodText = SWTHelper.addTextEditor(labels, container, Messages.messages().FINAL_SETTINGS_PAGE_SALES_AT_RISK_PERIOD_DAYS, 2, true, 
				() -> salesVelocityCalculationPeriod,
				ValidationStrategies.integerBetweenValues(0, 365),
				value -> salesVelocityCalculationPeriod = value);		
		daysAllowedInBacklogForCustomersText = SWTHelper.addTextEditor(labels, container, Messages.messages().FINAL_SETTINGS_PAGE_DAYS_ALLOWED_IN_BACKLOG_FOR_CUSTOMERS, 2, true, 
				() -> daysAllowedInBacklogForCustomers,
				ValidationStrategies.integerBetweenValues(0, 365),
				value -> daysAllowedInBacklogForCustomers = value);
		daysAllowedInBacklogForDCsText = SWTHelper.addTextEditor(labels, container, Messages.messages().FINAL_SETTINGS_PAGE_DAYS_ALLOWED_IN_BACKLOG_FOR_DCS, 1, true, 
				() -> daysAllowedInBacklogForDCs,
				ValidationStrategies.integerBetweenValues(0, 365),
				value -> daysAllowedInBacklogForDCs = value);
		
		Button button = new Button(container, SWT.NONE);
		button.setText("Restore defaults");
		button.addSelectionListener(SelectionListener.widgetSelectedAdapter(event -> restoreDefaults()));
		// The button sits 7 pixels below the last label, or at the top if no labels were created,
		// with a fixed left offset and a fixed size.
		Label previousLabel = labels.isEmpty() ? null : labels.get(labels.size() - 1);
		FormData buttonFormData = new FormData();
		buttonFormData.top = previousLabel == null ? new FormAttachment(0, 0) : new FormAttachment(previousLabel, 7);
		buttonFormData.left = new FormAttachment(0, 205);
		buttonFormData.width = 162;
		buttonFormData.height = 22;
		button.setLayoutData(buttonFormData);
		
		setControl(container);
	}
	
	/**
	 * Model values are reset first, then pushed into each widget. Text is formatted with the same
	 * convertToTarget the editors use, so it matches what an editor would display.
	 */
	private void restoreDefaults() {
		scenario.setName(defaultName);
		scenario.setBeginDate(defaultBeginDate);
		scenario.setEndDate(defaultEndDate);
		salesVelocityCalculationPeriod = 30;
		daysAllowedInBacklogForCustomers = 0;
		daysAllowedInBacklogForDCs = 5;
		generateInitialInventory = true;
		generateInitialStockInTransit = true;
		scenarioNameText.setText(scenario.getName());
		beginDateText.setText(ValidationStrategies.localDate().convertToTarget(scenario.getBeginDate()));
		endDateText.setText(ValidationStrategies.localDate().convertToTarget(scenario.getEndDate()));
		generateInitialInventoryCheckbox.setSelection(generateInitialInventory);
		generateInitialStockInTransitCheckbox.setSelection(generateInitialStockInTransit);
		salesVelocityCalculationPeriodText.setText(ValidationStrategies.integerBetweenValues(0, 365).convertToTarget(salesVelocityCalculationPeriod));
		daysAllowedInBacklogForCustomersText.setText(ValidationStrategies.integerBetweenValues(0, 365).convertToTarget(daysAllowedInBacklogForCustomers));
		daysAllowedInBacklogForDCsText.setText(ValidationStrategies.integerBetweenValues(0, 365).convertToTarget(daysAllowedInBacklogForDCs));
	}
	
	/**
	 * Returns the entered value, or 30 if the page was never edited.
	 */
	public int getSalesVelocityCalculationPeriod() {
		return salesVelocityCalculationPeriod;
	}
	
	public int getDaysAllowedInBacklogForCustomers() {
		return daysAllowedInBacklogForCustomers;
	}
	
	public int getDaysAllowedInBacklogForDCs() {
		return daysAllowedInBacklogForDCs;
	}
	
	public boolean isGenerateInitialInventory() {
		return generateInitialInventory;
	}
	
	public boolean isGenerateInitialStockInTransit() {
		return generateInitialStockInTransit;
	}
}
