/*
 * Wizard page offering the scenario's non-customer locations that have a non-empty country as
 * existing DCs, shown in a table with ID, name, city and country columns. The candidate list is
 * built once in the constructor, and createControl binds it to the table. Each change in checked
 * rows replaces the selected locations in the shared StorageDataForGFAWizard, so later pages read
 * the selection from there. All rows start checked, and the page is marked complete when it is
 * created.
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
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class SelectDCsPage extends WizardPage {

	
	private Scenario scenario;
	/**
	 * Candidate rows, filled only in the constructor; the same list object is passed to the table
	 * both as data and as input.
	 */
	private List<Location> locations = new ArrayList<>();
	private StorageDataForGFAWizard storageData;
	
	public SelectDCsPage(Scenario scenario, StorageDataForGFAWizard storageData) {
		super(Messages.messages().SELECT_DCS_PAGE_GFA_WIZARD);
		this.scenario = scenario;
		this.storageData = storageData;
		setTitle(Messages.messages().SELECT_DCS_PAGE_GFA_WIZARD);
		// The 1 is the JFace IMessageProvider information type, so the text shows as an
		// informational hint rather than an error.
		setMessage(Messages.messages().SELECT_DCS_PAGE_LOCATIONS_AS_EXISTING_DCS, 1);
		// Drops CUSTOMER locations and any location whose country is null or empty; for example, a
		// plant with country "" never appears. Checking for null first avoids a
		// NullPointerException on length().
		locations.addAll(
				scenario.getLocations().stream().
				filter(loc->loc.getType()!=LocationType.CUSTOMER).
				filter(loc->loc.getCountry()!=null && loc.getCountry().length()!=0).
				toList()
		);
	}
	
	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		container.setLayout(SWTHelper.createFormLayoutWithMargin());
		
		Label label = new Label(container, SWT.WRAP);
		label.setText(Messages.messages().SELECT_DCS_PAGE_EXISTING_DC_AS_CLUSTER_CENTERS);
		FormData labelFormData = new FormData();
		labelFormData.top = new FormAttachment(0, 0);
		labelFormData.left = new FormAttachment(0, 0);
		labelFormData.width = 700;
		label.setLayoutData(labelFormData);
		
		// The table starts from an empty list; its rows come from the setData and setInput calls
		// further down.
		TableView<Location> tableView = new TableView<Location>(container, Collections.emptyList(), true);
		container.setLayout(SWTHelper.createFormLayoutWithMargin());
		FormData fdTableView = new FormData();
		// The table sits 10 pixels below the wrapped label, spans the full container width and is
		// fixed at 400 pixels high.
		fdTableView.top = new FormAttachment(label, 10);
		fdTableView.left = new FormAttachment(0);
		fdTableView.right = new FormAttachment(100, 0);
		fdTableView.height = 400;
		tableView.getTable().setLayoutData(fdTableView);
		
		tableView.column(IdentifierObject::getID).name(Messages.messages().IDENTIFICATOR).width(120)
			.tooltip(Messages.messages().tooltip_SELECT_DC_IDENTIFICATOR);
		tableView.column(NameableObject::getName).name(Messages.messages().obj_ABSTRACT_LOCATION_col_NAME).width(120)
			.tooltip(Messages.messages().tooltip_SELECT_DC_LOCATION);;
		tableView.column(loc->loc.getCity()).name(Messages.messages().obj_LOCATION_col_CITY).width(120)
			.tooltip(Messages.messages().tooltip_SELECT_DC_CITY);
		tableView.column(loc->loc.getCountry()).name(Messages.messages().obj_LOCATION_col_COUNTRY).width(120)
			.tooltip(Messages.messages().tooltip_SELECT_DC_COUNTRY);
		
		tableView.setContentProvider(ArrayContentProvider.getInstance());
        tableView.setData(locations);
		tableView.setInput(locations);
		// Every change stores the handler's list of checked items as the selection, replacing the
		// previous list rather than merging into it.
		tableView.addCheckedItemsChangedHandler(selectedItems -> {
				storageData.setSelectedLocations(selectedItems);
				setPageComplete(isPageComplete());});
		
		// This runs after the handler is registered, so if checking all rows notifies handlers,
		// storageData starts out with every candidate selected.
		tableView.checkAllItems(true);
		
		// JFace requires setControl before the wizard can show the page.
		setControl(container);
		setPageComplete(true);
	}
	
}
