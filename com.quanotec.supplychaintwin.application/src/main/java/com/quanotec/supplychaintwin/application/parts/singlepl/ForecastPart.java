/*
 * Edits a scenario's demand forecast records in a date and quantity table and can replace them
 * with a generated sample forecast. postConstruct runs the inherited setup, then watches each
 * listed record's forecast and date so that a change refreshes just that row. initializeTable
 * builds the columns and connects the scenario's forecast list to the inherited
 * listChangeListener. The generate button opens a dialog. On confirmation, calculateSampleForecast
 * turns the demand records that pass the model predicate into time and demand pairs and asks
 * Sampler for a forecast. It then swaps the matching old forecast records for new ones in one
 * compound command.
 */
package com.quanotec.supplychaintwin.application.parts.singlepl;

import com.quanotec.desktop.binding.ListContentsChangeManager;
import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.supplychaintwin.application.dialogs.ForecastGenerationDialog;
import com.quanotec.supplychaintwin.application.states.RedrawRestrictionManager;
import com.quanotec.supplychaintwin.application.utils.CommandFactory;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.DatamodelUtils;
import com.quanotec.supplychaintwin.datamodel.DemandForecastRecord;
import com.quanotec.supplychaintwin.datamodel.ForecastLoadingRuleRecord;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.simulation.Sampler;
import com.quanotec.utils.Pair;
import com.quanotec.utils.format.Formats;
import com.quanotec.utils.random.DefaultRandomGenerator;

import jakarta.annotation.PostConstruct;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.math3.random.RandomGenerator;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.e4.ui.model.application.ui.advanced.MPerspective;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.databinding.EMFProperties;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolItem;

public class ForecastPart extends AbstractDemandOrForecastPart<DemandForecastRecord> {

	/**
	 * Observes the forecast list of whichever scenario scenarioObservable currently holds, so it
	 * follows a change of scenario without being rebound.
	 */
	private IObservableList<DemandForecastRecord> demandForecastRecordsObservable =
			EMFProperties.list(DatamodelPackage.Literals.SCENARIO__DEMAND_FORECAST_RECORDS)
			.observeDetail(scenarioObservable);

	@Override
	@PostConstruct
	protected void postConstruct(Composite parent, MPerspective mPerspective) {
		// The inherited setup runs before the change manager is attached to the inherited elements
		// list.
		super.postConstruct(parent, mPerspective);
		// Only edits to a record's forecast quantity or date fire the listener, and it refreshes
		// only the row of the record that changed.
		new ListContentsChangeManager(elements)
			.addStructuralFeatures(DatamodelPackage.Literals.DEMAND_FORECAST_RECORD__DEMAND_FORECAST, 
					DatamodelPackage.Literals.ABSTRACT_TEMPORAL_PRODUCT_LOCATION_RECORD__DATE)
			.addListContentStateChangeListener(f -> tableView.refresh(f.getObservable().getValue()))
			.initialize();
	}
	
	@Override
	protected void initializeToolBar(Composite parent) {
		super.initializeToolBar(parent);
		ToolbarUtils.addSeparator(toolBar);
		// The item is created with an empty label, and its localized text and tooltip are set
		// right after.
		ToolItem tiGenerate = ToolbarUtils.addCommandItem(toolBar, IconsMapping.GENERATE_RANDOM,
				"", this::onGenerateRandomForecastClicked);
		tiGenerate.setToolTipText(Messages.messages().TOOLTIP_FORECAST_PART_FORECAST_GENERATION);
		tiGenerate.setText(Messages.messages().FORECAST_PART_FORECAST_GENERATION);
	}
	
	private void onGenerateRandomForecastClicked() {
		ForecastGenerationDialog dialog = new ForecastGenerationDialog(toolBar.getShell(), model);
		// Any return code other than Window.CANCEL starts the generation with the rule record the
		// dialog produced.
		if (dialog.open() != Window.CANCEL) {
			calculateSampleForecast(dialog.getForecastLoadingRuleRecord());
		}
	}
	
	/**
	 * Each demand record passing model::predicate becomes a pair of model time and demand; for
	 * example a record whose date maps through dateToTime to 3.0 with demand 12 becomes (3.0,
	 * 12.0). Sampler gets these pairs with the model end time, the length of a day, the
	 * forecasting error and the aggregation period as a ChronoUnit.
	 */
	private void calculateSampleForecast(ForecastLoadingRuleRecord forecastLoadingRuleRecord) {
		// A new generator is built on every generation, always with the argument 0.
		RandomGenerator random = new DefaultRandomGenerator(0);
		double modelEndTime  = model.getEndTime();
		double forecastingError = forecastLoadingRuleRecord.getForecastingError();
		List<Pair<Double, Double>> demandList = model.getScenario().getDemandRecords().stream()
				.filter(model::predicate)
				.map(rec -> new Pair<>(model.dateToTime(rec.getDate()), rec.getDemand())).collect(Collectors.toList());
		List<Pair<Double, Double>> demandForecastList = Sampler.generateDemandForecastList(random, demandList, 
				modelEndTime, model.day(), forecastingError, DatamodelUtils.timeUnitToChronoUnit(forecastLoadingRuleRecord.getAggregationPeriod()));
		// An empty sample changes nothing: the existing forecasts stay and the redraw restriction
		// is not touched.
		if (!demandForecastList.isEmpty()) {
			RedrawRestrictionManager.getInstance().setRedrawRestricted(true);
			CompoundCommand cc = new CompoundCommand();
			// Only old forecasts that pass the same predicate are removed, so records failing it
			// stay in the scenario.
			List<DemandForecastRecord> oldFilteredRecords = model.getScenario().getDemandForecastRecords().stream()
					.filter(model::predicate).collect(Collectors.toList());
			// With nothing to remove, no remove command is appended, and the compound holds only
			// the add.
			if (!oldFilteredRecords.isEmpty()) {
				cc.append(RemoveCommand.create(CommandsManager.getEditingDomain(),
						model.getScenario(), DatamodelPackage.Literals.SCENARIO__DEMAND_FORECAST_RECORDS,
						oldFilteredRecords));
			}
			
			// Each pair is converted back with timeToDate and gets the model's product and
			// location.
			List<DemandForecastRecord> demandForecastRecords = demandForecastList.stream()
				.map((Pair<Double, Double> dateAndForecast) -> 
						createDemandForecastRecord(model.timeToDate(dateAndForecast.first), dateAndForecast.second,
								model.getDmProduct(), model.getDmLocation()))
				.collect(Collectors.toList());
			cc.append(AddCommand.create(CommandsManager.getEditingDomain(), model.getScenario(),
					DatamodelPackage.Literals.SCENARIO__DEMAND_FORECAST_RECORDS, demandForecastRecords));
			// Running the remove and add as one compound command on the editing domain's stack
			// makes the whole replacement a single undo step.
			CommandsManager.getEditingDomain().getCommandStack().execute(cc);
			RedrawRestrictionManager.getInstance().setRedrawRestricted(false);
		}
	}
	
	private static DemandForecastRecord createDemandForecastRecord(LocalDateTime date, double demandForecast,
			Product dmProduct, Location dmLocation) {
		DemandForecastRecord dmForecastRecord = DatamodelFactory.eINSTANCE.createDemandForecastRecord();
		dmForecastRecord.setDate(date);
		dmForecastRecord.setDemandForecast(demandForecast);
		dmForecastRecord.setAbstractProduct(dmProduct);
		dmForecastRecord.setAbstractLocation(dmLocation);
		return dmForecastRecord;
	}

	@Override
	protected void initializeTable(Composite parent) {
		tableView = new TableView(parent,true, Collections.emptyList(), false, false);
		tableView.setQuickFilterAllowed(false);
		
		// Dates are shown as day, month and long year and edited as text, which the localDate
		// strategy validates.
		tableView.column(dr -> dr.getDate())
			.name(Messages.messages().FORECAST_PART_DATE)
			.width(80)
			.format(Formats.getDefaultFormats()::dayMonthLongYear)
			.tooltip(Messages.messages().tooltip_FORECAST_DATE)
			.emfTextEditor()
				.feature(DatamodelPackage.Literals.ABSTRACT_TEMPORAL_PRODUCT_LOCATION_RECORD__DATE)
				.strategy(ValidationStrategies.localDate())
				.build();
		
		// Quantities are shown with two decimals, and the editor accepts zero or positive values.
		tableView.column(dr -> dr.getDemandForecast())
			.name(Messages.messages().FORECAST_PART_QUANTITY)
			.width(80)
			.format(Formats.getDefaultFormats()::twoDecimals)
			.tooltip(Messages.messages().tooltip_FORECAST_QUANTITY)
			.emfTextEditor()
				.feature(DatamodelPackage.Literals.DEMAND_FORECAST_RECORD__DEMAND_FORECAST)
				.strategy(ValidationStrategies.doublePositiveWithZero())
				.build();
		
		demandForecastRecordsObservable.addListChangeListener(listChangeListener);
	}

	@Override
	protected void addElement() {
		// The supplier builds the record and lets the inherited helper set its product and
		// location, given the scenario's current forecast list. getObject() yields that created
		// record.
		DemandForecastRecord rec = CommandFactory.create(scenarioObservable.getValue(), () -> {
			DemandForecastRecord demandForecastRecord = DatamodelFactory.eINSTANCE.createDemandForecastRecord();
			setProductAndLocationOfNewRecord(demandForecastRecord, model.getScenario().getDemandForecastRecords());
			return demandForecastRecord;
		}, true).getObject();
		// The refresh comes first, so the new record has a row before it is selected.
		tableView.refresh();
		tableView.setSelection(new StructuredSelection(rec), true);
	}
}
