/*
 * Edits, in a table, the demand records of the current product-location, and can replace them all
 * with generated demand following a chosen profile. Table, toolbar, model, scenario observable and
 * element list come from AbstractDemandOrForecastPart. Generation spreads a total chosen in a
 * dialog over the scenario days, then swaps the old matching records for the new ones in one
 * compound command. Redraws are restricted during that swap.
 */
package com.quanotec.supplychaintwin.application.parts.singlepl;

import com.quanotec.core.scheduling.RatePlanner;
import com.quanotec.desktop.binding.ListContentsChangeManager;
import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.supplychaintwin.application.dialogs.DemandGenerationDialog;
import com.quanotec.supplychaintwin.application.states.RedrawRestrictionManager;
import com.quanotec.supplychaintwin.application.utils.CommandFactory;
import com.quanotec.supplychaintwin.application.utils.DemandGenerationProfile;
import com.quanotec.supplychaintwin.application.utils.DemandGenerationVariabilityType;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.DemandRecord;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.Sampler;
import com.quanotec.utils.format.Formats;
import com.quanotec.utils.random.DefaultRandomGenerator;

import jakarta.annotation.PostConstruct;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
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

public class DemandPart extends AbstractDemandOrForecastPart<DemandRecord> {
	
	/**
	 * Kept between dialog openings and passed back to the dialog as its initial choice.
	 */
	private DemandGenerationVariabilityType variabilityType = DemandGenerationVariabilityType.NO;

	/**
	 * Follows the demand records of whichever scenario the inherited scenario observable holds.
	 */
	private IObservableList<DemandRecord> recordsObservable = EMFProperties
			.list(DatamodelPackage.Literals.SCENARIO__DEMAND_RECORDS).observeDetail(scenarioObservable);
	
	@Override
	@PostConstruct
	protected void postConstruct(Composite parent, MPerspective mPerspective) {
		super.postConstruct(parent, mPerspective);
		// Refreshes only the affected row when a listed record's demand or date is edited.
		new ListContentsChangeManager<>(elements)
				.addStructuralFeatures(DatamodelPackage.Literals.DEMAND_RECORD__DEMAND,
						DatamodelPackage.Literals.ABSTRACT_TEMPORAL_PRODUCT_LOCATION_RECORD__DATE)
				.addListContentStateChangeListener(f -> tableView.refresh(f.getObservable().getValue()))
				.initialize();
	}

	@Override
	protected void initializeTable(Composite parent) {
		tableView = new TableView<>(parent, true, Collections.emptyList(), false, false);
		tableView.setQuickFilterAllowed(false);

		// The date cell is edited through the EMF feature and validated as a local date.
		tableView.column(dr -> dr.getDate()).name(Messages.messages().DEMAND_PART_DATE).width(80)
				.tooltip(Messages.messages().tooltip_DEMAND_DATE).format(Formats.getDefaultFormats()::dayMonthLongYear)
				.emfTextEditor()
				.feature(DatamodelPackage.Literals.ABSTRACT_TEMPORAL_PRODUCT_LOCATION_RECORD__DATE)
				.strategy(ValidationStrategies.localDate()).build();
		// The quantity accepts zero or positive values only.
		tableView.column(dr -> dr.getDemand()).name(Messages.messages().DEMAND_PART_QUANTITY).width(80)
				.format(Formats.getDefaultFormats()::noDecimals).tooltip(Messages.messages().tooltip_DEMAND_QUANTITY)
				.emfTextEditor().feature(DatamodelPackage.Literals.DEMAND_RECORD__DEMAND)
				.strategy(ValidationStrategies.doublePositiveWithZero()).build();

		recordsObservable.addListChangeListener(listChangeListener);
	}

	@Override
	protected void addElement() {
		// The new record gets its product and location from setProductAndLocationOfNewRecord, and
		// is then refreshed into the table, selected and revealed.
		DemandRecord rec = CommandFactory.create(scenarioObservable.getValue(), () -> {
			DemandRecord demandRecord = DatamodelFactory.eINSTANCE.createDemandRecord();
			setProductAndLocationOfNewRecord(demandRecord, model.getScenario().getDemandRecords());
			return demandRecord;
		}, true).getObject();
		tableView.refresh();
		tableView.setSelection(new StructuredSelection(rec), true);
	}

	@Override
	protected void initializeToolBar(Composite parent) {
		super.initializeToolBar(parent);
		ToolbarUtils.addSeparator(toolBar);
		ToolItem tiGenerate = ToolbarUtils.addCommandItem(toolBar, IconsMapping.GENERATE_RANDOM, "",
				this::onGenerateRandomDemandClicked);
		tiGenerate.setToolTipText(Messages.messages().TOOLTIP_DEMAND_PART_DEMAND_GENERATION);
		tiGenerate.setText(Messages.messages().DEMAND_PART_DEMAND_GENERATION);
	}

	/**
	 * The dialog is seeded with the current total demand of the records that match the model.
	 */
	private void onGenerateRandomDemandClicked() {
		if (model == null)
			return;

		DemandGenerationDialog dialog = new DemandGenerationDialog(toolBar.getShell(), model,
				model.getScenario().getDemandRecords().stream().filter(dr -> model.predicate(dr))
						.mapToDouble(DemandRecord::getDemand).sum(), variabilityType);
		if (dialog.open() != Window.CANCEL) {
			RandomGenerator random = new DefaultRandomGenerator(0);

			double remainingDemand = dialog.getTotalDemand();
			DemandGenerationProfile profile = dialog.getDemandGenerationProfile();
			variabilityType = dialog.getDemandGenerationVariabilityType();

			final int simulatedDays = model.getScenarioDurationDays();

			List<DemandRecord> demandRecords = new ArrayList<>();

			RatePlanner profileRatePlanner = getRatePlanner(profile);

			// Each day takes a share of the still unassigned demand equal to the profile's mass on
			// that day's slice divided by its mass from that slice to the end. With a constant
			// profile, 10 days and 100 units, day 1 takes 100*0.1/1.0 = 10 and day 2 takes
			// 90*0.1/0.9 = 10, before variability and flooring. The last day takes the floored
			// remainder.
			for (double day = 1.0; day <= simulatedDays; day += 1.0) {
				final double currentDayDemand = 
						day == simulatedDays ? Math.floor(remainingDemand) 
											 : Math.floor(Sampler.applyVariability(
												   random,
												   remainingDemand
												   * profileRatePlanner.integral((day - 1.0) / simulatedDays, day / simulatedDays)
												   / profileRatePlanner.integral((day - 1.0) / simulatedDays, 1.0),
												   variabilityType.getValue()));

				// Days rounding to zero get no record and leave the remainder unchanged for later
				// days.
				if (currentDayDemand > 0) {
					DemandRecord dmDemandRecord = DatamodelFactory.eINSTANCE.createDemandRecord();
					// Day 1 maps to the model begin date, truncated to midnight.
					dmDemandRecord.setDate(model.beginDate().plusDays((int) day - 1).truncatedTo(ChronoUnit.DAYS));
					dmDemandRecord.setDemand(currentDayDemand);
					dmDemandRecord.setAbstractProduct(model.getDmProduct());
					dmDemandRecord.setAbstractLocation(model.getDmLocation());
					demandRecords.add(dmDemandRecord);
					remainingDemand -= currentDayDemand;
				}
			}
			// When no day got positive demand, the existing records stay as they are.
			if (!demandRecords.isEmpty()) {
				// Restricting redraws stops the remove and the add from each rebuilding the plot;
				// lifting the restriction lets listeners redraw once.
				RedrawRestrictionManager.getInstance().setRedrawRestricted(true);
				CompoundCommand cc = new CompoundCommand();
				List<DemandRecord> oldFilteredRecords = model.getScenario().getDemandRecords().stream()
						.filter(model::predicate).collect(Collectors.toList());
				// Only records matching the model predicate are removed, so other
				// product-locations keep their demand.
				if (!oldFilteredRecords.isEmpty()) {
					cc.append(RemoveCommand.create(CommandsManager.getEditingDomain(), model.getScenario(),
							DatamodelPackage.Literals.SCENARIO__DEMAND_RECORDS, oldFilteredRecords));
				}
				cc.append(AddCommand.create(CommandsManager.getEditingDomain(), model.getScenario(),
						DatamodelPackage.Literals.SCENARIO__DEMAND_RECORDS, demandRecords));
				// Executed as one command on the stack, so one undo brings the old records back.
				CommandsManager.getEditingDomain().getCommandStack().execute(cc);
				RedrawRestrictionManager.getInstance().setRedrawRestricted(false);
			}
		}
	}

	/**
	 * Profiles are rate planners over [0, 1] scaled to scenario time by the generator. RAMP_UP
	 * grows linearly from zero, and RAMP_DOWN starts at 1 and falls at rate -1 to zero at 1.
	 */
	private RatePlanner getRatePlanner(DemandGenerationProfile profile) {
		switch (profile) {
		case CONSTANT:
			return new RatePlanner().addQuantityChange(0.0, 1.);
		case RAMP_UP:
			return new RatePlanner().setRate(0., 1.);
		case RAMP_DOWN:
			return new RatePlanner().addQuantityChange(0.0, 1.).setRate(0, -1.);
		case SINGLE_PEAK:
			return createRatePlanner(1, 1, 1, 7, 1, 1, 1, 1, 1, 1, 1, 1);
		case SEASONAL:
			return createRatePlanner(10, 8, 7, 5, 3, 2, 1, 3, 5, 6, 8, 9);
		case SCATTERED:
			return createRatePlanner(2, 4, 7, 1, 6, 3, 1, 4, 2, 8, 1, 4);
		}
		// Reached for any profile value without a case above, which then falls back to a constant
		// profile.
		return getRatePlanner(DemandGenerationProfile.CONSTANT);
	}

	// step profile over [0, 1): each value holds for an equal share of the interval
	private static RatePlanner createRatePlanner(Integer... values) {
		RatePlanner result = new RatePlanner();
		// Each step adds the difference from the previous value. For SINGLE_PEAK's 12 values, +6
		// at 3/12 and -6 at 4/12 leave 7 only in the fourth twelfth.
		for (int i = 0; i < values.length; i++) {
			result.addQuantityChange((double) i / values.length,
					values[i] - (i > 0 ? values[i - 1] : 0));
		}
		return result;
	}
}
