/*
 * Scenario settings page. It edits the scenario's name, descriptions and begin and end dates, and
 * also fields of three other records: the upstream link's lead time, the initial inventory and the
 * days allowed in backlog. Each of those records sits in its own observable that a setter fills
 * before calling redraw. Sections bound to those observables are hidden or disabled while their
 * record is null. Two buttons delegate to the abstract runSimulation and runAutoAdjustment.
 */
package com.quanotec.supplychaintwin.application.parts.singlepl.pages;

import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.desktop.properties.PropertyPage;
import com.quanotec.desktop.properties.sections.PropertySection;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.DemandPropertiesRecord;
import com.quanotec.supplychaintwin.datamodel.InitialInventoryRecord;
import com.quanotec.supplychaintwin.datamodel.Link;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.WritableValue;

public abstract class GeneralSettingsPage extends PropertyPage<Scenario> {
	/**
	 * These observables hold records other than the Scenario being edited. Their sections bind to
	 * them rather than to the page's main observable, so they can change independently of the
	 * selected scenario.
	 */
	private IObservableValue<Link> linkObservable = new WritableValue();
	private IObservableValue<InitialInventoryRecord> initialInventoryRecordObservable = new WritableValue();
	private IObservableValue<DemandPropertiesRecord> demandPropertiesRecordObservable = new WritableValue();

	
	protected GeneralSettingsPage(int editorsFixedWidth, PropertySection.ControlsMarginRule controlsMarginRule) {
		super(editorsFixedWidth, controlsMarginRule);
	}
	
	@Override
	public boolean isVisible(Object selectedObject) {
		if (selectedObject != null)
			return true;
		return false;
	}
	
	/**
	 * Each setter replaces the held record and then calls redraw, because the setVisibility and
	 * setEnabled conditions below read these observables. Passing null hides the lead-time section
	 * and the adjust button.
	 */
	public void setUpstreamLink(Link inboundLink) {
		linkObservable.setValue(inboundLink);
		redraw();
	}
	
	public void setInitialInventoryRecord(InitialInventoryRecord initialInventoryRecord) {
		initialInventoryRecordObservable.setValue(initialInventoryRecord);
		redraw();
	}
	
	public void setDemandPropertiesRecord(DemandPropertiesRecord demandPropertiesRecord) {
		demandPropertiesRecordObservable.setValue(demandPropertiesRecord);
		redraw();
	}

	/**
	 * Called from the two buttons at the bottom of the page; subclasses decide what each action
	 * does.
	 */
	public abstract void runSimulation();
	public abstract void runAutoAdjustment();

	protected void createControlsInternal() {
		addHeaderSection(Messages.messages().SCENARIO_SCENARIO_NAME);
		// The name box rejects empty input, while the description and check description boxes
		// accept any string.
		addCustomSection().addTextbox(DatamodelPackage.Literals.SCENARIO__NAME, ValidationStrategies.stringIsNotEmpty(), 271, 3)
				.addTooltip(Messages.messages().tooltip_SCENARIO_SCENARIO_NAME);
		addHeaderSection(Messages.messages().SCENARIO_DESCRIPTION);
		addCustomSection().addTextbox(DatamodelPackage.Literals.SCENARIO__DESCRIPTION, ValidationStrategies.stringAny(), 271, 10)
				.addTooltip(Messages.messages().tooltip_SCENARIO_DESCRIPTION);

		addHeaderSection(Messages.messages().SCENARIO_CHECKDESCRIPTION);
		addCustomSection().addTextbox(DatamodelPackage.Literals.SCENARIO__CHECK_DESCRIPTION, ValidationStrategies.stringAny(), 271, 2)
				.addTooltip(Messages.messages().tooltip_SCENARIO_CHECKDESCRIPTION);


		// Dates are validated as local dates, can also be chosen with the editor button, and may
		// be left empty.
		addDateTimeSection(Messages.messages().SCENARIO_BEGIN_DATE, DatamodelPackage.Literals.SCENARIO__BEGIN_DATE)
		.addTextbox(ValidationStrategies.localDate())
		.addLabelTooltip(Messages.messages().tooltip_SCENARIO_BEGIN_DATE)
		.addLocalDateTimeEditorButton(true).setTextFieldCanBeEmpty(true);
		
		addDateTimeSection(Messages.messages().SCENARIO_END_DATE, DatamodelPackage.Literals.SCENARIO__END_DATE)
		.addTextbox(ValidationStrategies.localDate())
		.addLabelTooltip(Messages.messages().tooltip_SCENARIO_END_DATE)
		.addLocalDateTimeEditorButton(true).setTextFieldCanBeEmpty(true);
		

		// The lead-time distribution section is created with setEnabled(false) and is visible only
		// while an upstream link is set.
		addDistributionSection(Messages.messages().SCENARIO_DELIVERY_TIME_DISTR_DAYS, linkObservable,
				DatamodelPackage.Literals.LINK__LEAD_TIME).addTextbox(ValidationStrategies.distribution())
						.addLabelTooltip(Messages.messages().tooltip_SCENARIO_DELIVERY_TIME_DISTR_DAYS)
						.addDialogButton("...", DatamodelPackage.Literals.LINK__LEAD_TIME)
						.setEnabled(false)
						.setVisibility(() -> linkObservable.getValue() != null);

		// Initial inventory and backlog days accept zero or positive doubles. Each field is
		// editable only while its record is present; for example, a missing initial inventory
		// record leaves that field disabled.
		addNumericSection(Messages.messages().SCENARIO_INITIAL_INVENTORY_UNITS, initialInventoryRecordObservable,
				DatamodelPackage.Literals.INITIAL_INVENTORY_RECORD__INVENTORY)
						.addTextbox(ValidationStrategies.doublePositiveWithZero())
						.addLabelTooltip(Messages.messages().tooltip_SCENARIO_INITIAL_INVENTORY_UNITS)
						.setEnabled(() -> initialInventoryRecordObservable.getValue() != null);

		addNumericSection(Messages.messages().SCENARIO_DAYS_ALLOWED_IN_BACKLOG, demandPropertiesRecordObservable,
				DatamodelPackage.Literals.DEMAND_PROPERTIES_RECORD__DAYS_ALLOWED_IN_BACKLOG)
						.addTextbox(ValidationStrategies.doublePositiveWithZero())
						.addLabelTooltip(Messages.messages().tooltip_SCENARIO_DAYS_ALLOWED_IN_BACKLOG)
						.setEnabled(() -> demandPropertiesRecordObservable.getValue() != null);

		// The click handler ignores its event and only calls runSimulation.
		addCustomSection().addButton(Messages.messages().SCENARIO_RUN_SIMULATION, 301, (e) -> {
			runSimulation();
		}).addTooltip(Messages.messages().tooltip_SCENARIO_RUN_SIMULATION);
		addSeparatorSection();
		// Auto adjustment is offered under the same condition as the lead-time section: only while
		// an upstream link is set.
		addCustomSection().addButton(Messages.messages().SCENARIO_ADJUST_PARAMETERS, 301, (e) -> {
			runAutoAdjustment();
		}).addTooltip(Messages.messages().tooltip_SCENARIO_ADJUST_PARAMETERS)
		.setVisibility(() -> linkObservable.getValue() != null);
	}
}
