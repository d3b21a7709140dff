/*
 * Edits a scenario's preliminary known demand records in a table of date, quantity and the date
 * the demand became known. postConstruct runs the inherited setup and then watches the demand and
 * both dates of each listed record, refreshing only the row that changed. initializeTable builds
 * the three columns and connects the scenario's record list to the inherited listChangeListener.
 * addElement creates a record through an undoable command, then refreshes and selects it.
 */
package com.quanotec.supplychaintwin.application.parts.singlepl;

import com.quanotec.desktop.binding.ListContentsChangeManager;
import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.supplychaintwin.application.utils.CommandFactory;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.PreliminaryKnownDemandRecord;
import com.quanotec.utils.format.Formats;

import jakarta.annotation.PostConstruct;

import java.util.Collections;

import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.e4.ui.model.application.ui.advanced.MPerspective;
import org.eclipse.emf.databinding.EMFProperties;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Composite;

public class PreliminaryKnownDemandPart extends AbstractDemandOrForecastPart<PreliminaryKnownDemandRecord> {
	/**
	 * Follows the preliminary demand list of whichever scenario scenarioObservable currently
	 * holds.
	 */
	private IObservableList<PreliminaryKnownDemandRecord> recordsObservable = EMFProperties
			.list(DatamodelPackage.Literals.SCENARIO__PRELIMINARY_KNOWN_DEMAND_RECORDS).observeDetail(scenarioObservable);
	
	@Override
	@PostConstruct
	protected void postConstruct(Composite parent, MPerspective mPerspective) {
		super.postConstruct(parent, mPerspective);
		// A change to the demand, the known date or the record date refreshes that record's row.
		new ListContentsChangeManager(elements)
			.addStructuralFeatures(DatamodelPackage.Literals.PRELIMINARY_KNOWN_DEMAND_RECORD__DEMAND, 
					DatamodelPackage.Literals.PRELIMINARY_KNOWN_DEMAND_RECORD__DEMAND_KNOWN_DATE, 
					DatamodelPackage.Literals.ABSTRACT_TEMPORAL_PRODUCT_LOCATION_RECORD__DATE)
			.addListContentStateChangeListener(f -> tableView.refresh(f.getObservable().getValue()))
			.initialize();
	}
	
	@Override
	protected void initializeTable(Composite parent) {
		tableView = new TableView(parent, true, Collections.emptyList(), false, false);
		tableView.setQuickFilterAllowed(false);
		tableView.column(dr -> dr.getDate())
			.name(Messages.messages().PRELIMINARY_KNOWN_DEMAND_PART_DATE)
			.width(80)
			.tooltip(Messages.messages().tooltip_PRELIMINARY_KNOWN_DEMAND_DATE)
			.format(Formats.getDefaultFormats()::dayMonthLongYear)
			.emfTextEditor()
				.feature(DatamodelPackage.Literals.ABSTRACT_TEMPORAL_PRODUCT_LOCATION_RECORD__DATE)
				.strategy(ValidationStrategies.localDate())
				.build();
		
		// The quantity is shown without decimals, but the editor accepts any zero or positive
		// value, so a stored fraction is not shown as entered.
		tableView.column(dr -> dr.getDemand())
			.name(Messages.messages().PRELIMINARY_KNOWN_DEMAND_QUANTITY)
			.width(80)
			.format(Formats.getDefaultFormats()::noDecimals)
			.tooltip(Messages.messages().tooltip_PRELIMINARY_KNOWN_DEMAND_QUANTITY)
			.emfTextEditor()
				.feature(DatamodelPackage.Literals.PRELIMINARY_KNOWN_DEMAND_RECORD__DEMAND)
				.strategy(ValidationStrategies.doublePositiveWithZero())
				.build();
		
		// The known date uses the same display format and validator as the record date. No
		// ordering between the two dates is checked here.
		tableView.column(dr -> dr.getDemandKnownDate())
			.name(Messages.messages().PRELIMINARY_KNOWN_DEMAND_PART_KNOWN_DATE)
			.width(80)
			.tooltip(Messages.messages().tooltip_PRELIMINARY_KNOWN_DEMAND_KNOWN_DATE)
			.format(Formats.getDefaultFormats()::dayMonthLongYear)
			.emfTextEditor()
				.feature(DatamodelPackage.Literals.PRELIMINARY_KNOWN_DEMAND_RECORD__DEMAND_KNOWN_DATE)
				.strategy(ValidationStrategies.localDate())
				.build();
		
		// The listener is connected only after the columns exist.
		recordsObservable.addListChangeListener(listChangeListener);
	}
	
	@Override
	protected void addElement() {
		// The supplier builds the record and lets the inherited helper set its product and
		// location, given the scenario's current preliminary demand list. The row is refreshed
		// before it is selected.
		PreliminaryKnownDemandRecord rec = CommandFactory.create(scenarioObservable.getValue(), () -> {
			PreliminaryKnownDemandRecord newRecord = DatamodelFactory.eINSTANCE.createPreliminaryKnownDemandRecord();
			setProductAndLocationOfNewRecord(newRecord, model.getScenario().getPreliminaryKnownDemandRecords());
			return newRecord;
		}, true).getObject();
		tableView.refresh();
		tableView.setSelection(new StructuredSelection(rec), true);
	}
}
