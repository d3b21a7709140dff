/*
 * Builds the customer-selection step: combo boxes for demand type and capacity unit, followed by a
 * checkable table of customer locations taken from the scenario. The constructor fixes the table's
 * rows once. Checking or unchecking rows writes the checked set into the shared
 * StorageDataForGFAWizard. Completeness is computed from that stored selection, so the page counts
 * as incomplete while no customer is checked.
 */
package com.quanotec.supplychaintwin.application.wizards.greenfieldanalysis;

import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.supplychaintwin.application.wizards.SWTHelper;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.IdentifierObject;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.NameableObject;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class SelectCustomersPage extends WizardPage  {
	
	/**
	 * Demand models offered in the first combo. Each constant carries localized display text,
	 * returned by getName for the combo label.
	 */
	public static enum DemandType {
		PROPORTIONAL_TO_POPULATIOIN_DENSITY(Messages.messages().SELECT_CUSTOMERS_PAGE_POPULATION_DENSITY_PROPORTIONAL),
		EQUAL_DEMAND(Messages.messages().SELECT_CUSTOMERS_PAGE_EQUAL_DEMAND),
		DEMAND(Messages.messages().SELECT_CUSTOMERS_PAGE_DEMAND),
		DEMAMD_FORECAST(Messages.messages().SELECT_CUSTOMERS_PAGE_DEMAND_FORECAST);
		
		private String name;
		private DemandType(String name) { this.name = name;}
		public String getName() { return name; }
	}

	/**
	 * Filled once in the constructor; later changes to the scenario's locations do not reach this
	 * list or the table built from it.
	 */
	private List<Location> customersAndCustomersGroups = new ArrayList<>();
	private StorageDataForGFAWizard storageData;
	private Scenario scenario;
	
	public SelectCustomersPage(Scenario scenario, StorageDataForGFAWizard storageData) {
		super(Messages.messages().SELECT_CUSTOMERS_PAGE_GFA_WIZARD);
		this.scenario = scenario;
		this.storageData = storageData;
		setTitle(Messages.messages().SELECT_CUSTOMERS_PAGE_GFA_WIZARD);
		setMessage(Messages.messages().SELECT_CUSTOMERS_PAGE_TARGET_LOCATIONS_FOR_DC_SUPPLY, IMessageProvider.INFORMATION);
		// Keeps only locations whose type is CUSTOMER and whose country is non-null and non-empty.
		// A customer with country null or "" is left out, so it never appears in the table and can
		// never be stored as selected.
		customersAndCustomersGroups.addAll(
				scenario.getLocations().stream()
				.filter(loc -> loc.getType() == LocationType.CUSTOMER)
				.filter(loc -> loc.getCountry() != null && loc.getCountry().length() != 0)
				.toList());
	}
	
	private List <Label> labels = new ArrayList<>();
	
	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(SWTHelper.createFormLayoutWithMargin());
		SWTHelper.addComboBoxEditor(GreenfieldAnalysisWizard.WIDTH_LABEL,
				GreenfieldAnalysisWizard.WIDTH_TEXT,
				new FormAttachment(100, 0), 
				labels,
				container, 
				Messages.messages().SELECT_CUSTOMERS_PAGE_DEMAND+ ":",
				1,
				true,
				Arrays.asList(DemandType.values()), 
				() -> DemandType.PROPORTIONAL_TO_POPULATIOIN_DENSITY, 
				value -> storageData.setDemandType(value), 
				value -> value.getName());
		SWTHelper.addComboBoxEditor(GreenfieldAnalysisWizard.WIDTH_LABEL,
				GreenfieldAnalysisWizard.WIDTH_TEXT,
				new FormAttachment(100, 0), 
				labels,
				container, 
				Messages.messages().SELECT_CUSTOMERS_PAGE_CAPACITY_UNIT+ ":",
				1,
				true,
				scenario.getCapacityUnits(), 
				() -> scenario.getCapacityUnits().isEmpty() ? null : scenario.getCapacityUnits().get(0), 
				value -> storageData.setCapacityUnit(value), 
				value -> value.getName());
		
		// The table is created with an empty list; its real rows are supplied below once the
		// columns exist.
		TableView<Location> tableView = new TableView<>(container, Collections.emptyList(), true);
		container.setLayout(SWTHelper.createFormLayoutWithMargin());
		FormData fdTableView = new FormData();
		// Placed 15 pixels below the most recently added label, spanning the full container width,
		// with a fixed height of 400.
		fdTableView.top = new FormAttachment(labels.get(labels.size()-1), 15);
		fdTableView.left = new FormAttachment(0);
		fdTableView.right = new FormAttachment(100, 0);
		fdTableView.height = 400;
		tableView.getTable().setLayoutData(fdTableView);
		tableView.column(IdentifierObject::getID).name(Messages.messages().IDENTIFICATOR)
				.width(120).tooltip(Messages.messages().tooltip_SELECT_CUSTOMERS_IDENTIFICATOR);
		tableView.column(NameableObject::getName).name(Messages.messages().obj_ABSTRACT_LOCATION_col_NAME)
				.width(120).tooltip(Messages.messages().tooltip_SELECT_CUSTOMERS_LOCATION);
		tableView.column(loc->loc.getCity()).name(Messages.messages().obj_LOCATION_col_CITY)
				.width(120).tooltip(Messages.messages().tooltip_SELECT_CUSTOMERS_CITY);
		tableView.column(loc->loc.getCountry()).name(Messages.messages().obj_LOCATION_col_COUNTRY)
				.width(120).tooltip(Messages.messages().tooltip_SELECT_CUSTOMERS_COUNTRY);
		// ArrayContentProvider turns the list into one row per Location.
		tableView.setContentProvider(ArrayContentProvider.getInstance());
		tableView.setData(customersAndCustomersGroups);
		tableView.setInput(customersAndCustomersGroups);
		// On each change the checked rows are stored first. setPageComplete(isPageComplete()) then
		// hands the recomputed state to JFace, which refreshes the wizard buttons when this page
		// is the current one.
		tableView.addCheckedItemsChangedHandler(selectedItems -> {
			storageData.setSelectedCustomers(selectedItems);
			setPageComplete(isPageComplete());
		});
		// Every listed customer starts out checked.
		tableView.checkAllItems(true);
		
		setControl(container);
		// The flag set here is not what callers see, because isPageComplete is overridden below.
		// The call can still prompt the container to update its buttons.
		setPageComplete(true);
	}
	
	
	/**
	 * Completeness depends only on storageData: true while at least one customer is stored as
	 * selected, and false after the user unchecks every row.
	 */
	@Override
	public boolean isPageComplete() {
		return !storageData.getSelectedCustomers().isEmpty();
	}
	
	 
}
