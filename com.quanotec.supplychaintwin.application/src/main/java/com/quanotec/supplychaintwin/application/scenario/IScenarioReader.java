/*
 * Loads a scenario model from a file, upgrades older content in place and, for interactive use,
 * shows load errors and warnings with a chance to retry. read picks a loader by path suffix
 * through a per-format factory cache that is filled lazily from the subclass's data source, copies
 * the loader's diagnostics, then runs migrate on any loaded root. extractScenario runs read inside
 * a progress dialog, adds the pre-load checker's findings as warnings, shows a diagnostics dialog
 * when anything was reported and starts over when the user picks retry. migrate normalizes dates
 * and fills in newer model content that older files lack, such as renamed fields and function
 * codes.
 */
package com.quanotec.supplychaintwin.application.scenario;

import static com.quanotec.supplychaintwin.common.localization.Messages.messages;

import com.quanotec.desktop.ui.dialogs.ProgressDialog;
import com.quanotec.emf.common.EMFLoader;
import com.quanotec.emf.common.EMFLoaderFactory;
import com.quanotec.emf.common.EMFSaverAndLoaderFactory;
import com.quanotec.randomdatamodel.Constant;
import com.quanotec.randomdatamodel.RandomdatamodelFactory;
import com.quanotec.supplychaintwin.application.dialogs.ResourceErrorsViewDialog;
import com.quanotec.supplychaintwin.application.utils.FileUtils;
import com.quanotec.supplychaintwin.application.utils.IDataSource;
import com.quanotec.supplychaintwin.application.utils.MessageBoxFactory;
import com.quanotec.supplychaintwin.datamodel.CapacityUnit;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.DatamodelUtils;
import com.quanotec.supplychaintwin.datamodel.InterpolationType;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;
import com.quanotec.supplychaintwin.datamodel.LinkCapacityRecord;
import com.quanotec.supplychaintwin.datamodel.MinMaxRule;
import com.quanotec.supplychaintwin.datamodel.NumericItem;
import com.quanotec.supplychaintwin.datamodel.RuleNumericFunction;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.datamodel.ShipmentDeliveryFilterItem;
import com.quanotec.supplychaintwin.datamodel.ShipmentLinkFilterItem;
import com.quanotec.supplychaintwin.datamodel.ShipmentPriorityItem;
import com.quanotec.supplychaintwin.datamodel.ShipmentRule;
import com.quanotec.supplychaintwin.datamodel.ShipmentRuleBlock;
import com.quanotec.supplychaintwin.datamodel.SourcingFilterItem;
import com.quanotec.supplychaintwin.datamodel.SourcingPriorityItem;
import com.quanotec.supplychaintwin.datamodel.SourcingRule;
import com.quanotec.supplychaintwin.datamodel.SourcingRuleBlock;
import com.quanotec.supplychaintwin.datamodel.TOCRule;
import com.quanotec.utils.Utils;

import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.emf.ecore.resource.Resource.Diagnostic;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Subclasses only supply the data source; each reader instance keeps its own factory cache, so a
 * factory built for one format is reused by later reads of that format.
 */
public abstract class IScenarioReader<E extends Scenario> {

	/**
	 * Result of read: scenario is null when the loader failed, and errors and warnings are
	 * separate copies of the loader's lists, so clearing the loader does not empty them.
	 */
	public static record ScenarioReadingResult<E extends Scenario>(E scenario, List<Diagnostic> errors,
			List<Diagnostic> warnings) {
		public boolean isLoaded() {
			return scenario != null;
		}
	}

	/**
	 * Called lazily the first time each format is needed, so the subclass must have its data
	 * source set before read is first used.
	 */
	protected abstract IDataSource<E> getDataSource();

	/**
	 * The format comes from the path suffix, for example "plan.zip" gives CSV_ZIP and "plan.xlsx"
	 * or "plan.csv" gives EXCEL, and the matching cached factory builds a loader for that path.
	 */
	private EMFLoader<E> createLoader(String filePath) {
		ScenarioFileFormat fileFormat = ScenarioFileFormat.byFilenameWithExtension(filePath);
		EMFLoaderFactory<E> loaderFactory = getFactory(fileFormat);
		return loaderFactory.createLoader(filePath);
	}

	/**
	 * Keyed by format; the EnumMap holds at most one entry per constant, here two.
	 */
	private Map<ScenarioFileFormat, EMFSaverAndLoaderFactory<E>> factoryCache = new EnumMap<>(ScenarioFileFormat.class);

	private EMFSaverAndLoaderFactory<E> getFactory(ScenarioFileFormat fileFormat) {
		return factoryCache.computeIfAbsent(fileFormat, f -> getDataSource().createTransform(fileFormat));
	}

	/**
	 * Diagnostics are returned whether or not loading succeeded, so the caller can show why a file
	 * failed.
	 */
	public ScenarioReadingResult<E> read(String filePath) {
		EMFLoader<E> loader = createLoader(filePath);
		loader.load(false);
		boolean isLoaded = loader.isLoaded();
		// The copies are made before clearErrorsAndWarnings so the returned lists keep what this
		// load reported.
		List<Diagnostic> errors = new ArrayList<Diagnostic>(loader.getErrors());
		List<Diagnostic> warnings = new ArrayList<Diagnostic>(loader.getWarnings());
		loader.clearErrorsAndWarnings();
		E scenario;
		if (isLoaded) {
			scenario = loader.getRootObject();
			// Migration runs only on a loaded root and before the caller sees it, so callers
			// always receive the upgraded model.
			migrate(scenario);
		} else {
			scenario = null;
		}
		return new ScenarioReadingResult<>(scenario, errors, warnings);
	}

	/**
	 * Returns the scenario, or null when the file is missing, nothing loaded, or any error was
	 * reported; choosing retry in the diagnostics dialog repeats the whole attempt, re-reading the
	 * file from scratch.
	 */
	public E extractScenario(String filePath) {
		boolean shouldTryToLoadScenario = true;
		// The lambda run by ProgressDialog cannot assign a captured local, so the loaded root is
		// passed out through this holder.
		AtomicReference<E> loadedScenario = new AtomicReference<>();
		while (shouldTryToLoadScenario) {
			// Checked on every pass, so a file deleted before a retry ends the loop with an error
			// box and null.
			if (!FileUtils.checkIsFileAndExists(filePath)) {
				MessageBoxFactory.createMessageBox(new Shell(), SWT.ICON_ERROR | SWT.OK | SWT.APPLICATION_MODAL,
						messages().title_error, messages().message_error_check_filepath);
				return null;
			}

			// Fresh lists on each pass keep a retry from showing the previous attempt's
			// diagnostics.
			List<Diagnostic> errors = new ArrayList<Diagnostic>();
			List<Diagnostic> warnings = new ArrayList<Diagnostic>();

			ProgressDialog.execute(messages().title_open_scenario, () -> {
				ProgressDialog.setMessage(filePath);
				ScenarioReadingResult<E> readingResult = this.read(filePath);

				errors.addAll(readingResult.errors);
				warnings.addAll(readingResult.warnings);

				E scenario = readingResult.scenario;
				if (scenario != null) {
					// Checker findings are only added to warnings, so they trigger the dialog but
					// never on their own cause the scenario to be dropped.
					BeforeLoadScenarioChecker scenarioChecker = new BeforeLoadScenarioChecker();
					warnings.addAll(scenarioChecker.check(scenario));
				}

				loadedScenario.set(scenario);
			});

			if (loadedScenario.get() == null) {
				// A failed load with no error diagnostics gets a plain message, since the
				// diagnostics dialog would have nothing to list.
				if (errors.isEmpty()) {
					MessageDialog.openError(new Shell(), messages().OPEN_FILE_ERROR, messages().FILE_IS_NOT_EXISTS);
				} else {
					ResourceErrorsViewDialog viewDialog = new ResourceErrorsViewDialog(
							Display.getDefault().getActiveShell(), messages().title_resource_errors_view_dialog,
							messages().message_resource_errors_view_dialog, errors, warnings);
					int result = viewDialog.open();
					// Retry re-enters the loop; any other button falls through and the method
					// returns null.
					if (result == IDialogConstants.RETRY_ID) {
						continue;
					}
				}
			} else {
				// A loaded scenario with only warnings is still returned: for example two warnings
				// and no errors show the dialog, and closing it without retry returns the
				// scenario.
				if (!warnings.isEmpty() || !errors.isEmpty()) {
					ResourceErrorsViewDialog viewDialog = new ResourceErrorsViewDialog(
							Display.getDefault().getActiveShell(), messages().title_resource_errors_view_dialog,
							messages().message_resource_errors_view_dialog, errors, warnings);
					int result = viewDialog.open();
					if (result == IDialogConstants.RETRY_ID) {
						continue;
					}
				}

				if (!errors.isEmpty()) {
					loadedScenario.set(null); // если есть ошибки при загрузке - не загружаем сценарий
				}
			}

			// Reached only when no retry was chosen, so the loop ends here.
			shouldTryToLoadScenario = false;
		}
		return loadedScenario.get();
	}

	/**
	 * Upgrades a scenario in place; apart from the priority sort, each step acts only where it
	 * finds the older form, and a null scenario is ignored.
	 */
	protected void migrate(Scenario scenario) {
		if (scenario == null) {
			return;
		}

		if (scenario.getBeginDate() != null) {
			// Drops the time part, so a begin of 10:30 on some day becomes the start of that day.
			scenario.setBeginDate(scenario.getBeginDate().truncatedTo(ChronoUnit.DAYS));
		}
		if (scenario.getEndDate() != null) {
			scenario.setEndDate(scenario.getEndDate().truncatedTo(ChronoUnit.DAYS));
		}

		// Any existing embedded unit, whatever its name, stops the add, so at most one is created
		// here and a scenario that already has one is left as is.
		boolean hasEmbeddedCapacityUnit = scenario.getCapacityUnits().stream().anyMatch(CapacityUnit::isIsEmbedded);
		if (!hasEmbeddedCapacityUnit) {
			CapacityUnit embeddedCapacityUnit = DatamodelFactory.eINSTANCE.createCapacityUnit();
			embeddedCapacityUnit.setName(DatamodelUtils.EMBEDDED_CAPACITY_UNIT_NAME);
			embeddedCapacityUnit.setIsEmbedded(true);
			embeddedCapacityUnit.setInterpolationType(InterpolationType.LINEAR);
			scenario.getCapacityUnits().add(embeddedCapacityUnit);
		}

		// A positive count with no distribution becomes a Constant distribution of that value, for
		// example a count of 5 gives Constant(5); a count of zero or less leaves the distribution
		// null.
		for (LinkCapacityRecord linkCapacityRecord : scenario.getLinkCapacityRecords()) {
			if (linkCapacityRecord.getMaxCapacityUnitsCountDistribution() == null
					&& linkCapacityRecord.getMaxCapacityUnitsCount() > 0) {
				Constant distr = RandomdatamodelFactory.eINSTANCE.createConstant();
				distr.setValue(linkCapacityRecord.getMaxCapacityUnitsCount());
				linkCapacityRecord.setMaxCapacityUnitsCountDistribution(distr);
			}
			if (linkCapacityRecord.getMaxDeliveriesCountDistribution() == null
					&& linkCapacityRecord.getMaxDeliveriesCount() > 0) {
				Constant distr = RandomdatamodelFactory.eINSTANCE.createConstant();
				distr.setValue(linkCapacityRecord.getMaxDeliveriesCount());
				linkCapacityRecord.setMaxDeliveriesCountDistribution(distr);
			}
		}

		// Moving values of old misnamed rule fields to their new fields
		for (InventoryManagementRule rule : scenario.getRules()) {
			// The value is moved only when it differs from the old attribute's EMF default, and
			// the old attribute is then reset to that default, so a second run finds nothing to
			// move; a value equal to the default is not copied.
			if (rule instanceof TOCRule tocRule) {
				double oldFieldDefaultValue = (double) DatamodelPackage.eINSTANCE.getTOCRule_AbsoluteMininmumTSL()
						.getDefaultValue();
				double oldFieldValue = tocRule.getAbsoluteMininmumTSL();
				if (oldFieldValue != oldFieldDefaultValue) {
					tocRule.setAbsoluteMinimumTSL(oldFieldValue);
					tocRule.setAbsoluteMininmumTSL(oldFieldDefaultValue);
				}
			}

			// Same move for MinMaxRule, from the Initial-prefixed attribute to the plain one, with
			// the same default test.
			if (rule instanceof MinMaxRule minMaxRule) {
				double oldFieldDefaultValue = (double) DatamodelPackage.eINSTANCE
						.getMinMaxRule_InitialMeanDailyDemandForwardLookingPeriod().getDefaultValue();
				double oldFieldValue = minMaxRule.getInitialMeanDailyDemandForwardLookingPeriod();
				if (oldFieldValue != oldFieldDefaultValue) {
					minMaxRule.setMeanDailyDemandForwardLookingPeriod(oldFieldValue);
					minMaxRule.setInitialMeanDailyDemandForwardLookingPeriod(oldFieldDefaultValue);
				}
			}
		}
		// Puts each sourcing block's priority items in ascending itemIndex order.
		scenario.getSourcingRules().forEach(sourcingRule -> sourcingRule.getSourcingRuleBlocks()
				.forEach(block -> block.getPriorityItems().sort((o1, o2) -> Integer.compare(o1.getItemIndex(), o2.getItemIndex()))));

		// Changing of RuleNumericFunction
		List<NumericItem> sourcingNumericItems = new ArrayList<>();
		for (SourcingRule sourcingRule : scenario.getSourcingRules()) {
			for (SourcingRuleBlock block : sourcingRule.getSourcingRuleBlocks()) {
				for (SourcingFilterItem filterItem : block.getFilterItems()) {
					if (filterItem instanceof NumericItem numericItem) {
						sourcingNumericItems.add(numericItem);
					}
				}
				for (SourcingPriorityItem priorityItem : block.getPriorityItems()) {
					if (priorityItem instanceof NumericItem numericItem) {
						sourcingNumericItems.add(numericItem);
					}
				}
			}
		}
		// Gathers numeric items from shipment link filters, delivery filters and priority items.
		List<NumericItem> shipmentNumericItems = new ArrayList<>();
		for (ShipmentRule shipmentRule : scenario.getShipmentRules()) {
			for (ShipmentRuleBlock block : shipmentRule.getShipmentRuleBlocks()) {
				for (ShipmentLinkFilterItem filterItem : block.getLinkFilterItems()) {
					if (filterItem instanceof NumericItem numericItem) {
						shipmentNumericItems.add(numericItem);
					}
				}
				for (ShipmentDeliveryFilterItem filterItem : block.getDeliveryFilterItems()) {
					((List) shipmentNumericItems).add(filterItem);
				}
				for (ShipmentPriorityItem priorityItem : block.getPriorityItems()) {
					if (priorityItem instanceof NumericItem numericItem) {
						shipmentNumericItems.add(numericItem);
					}
				}
			}
		}

		// The checks run in sequence on the live value, so a code rewritten by one check is seen
		// by the later ones; for example both min delivery cost and min transportation cost end as
		// TOTAL_ESTD_MIN_COST.
		for (NumericItem numericItem : Utils.union(sourcingNumericItems, shipmentNumericItems)) {
			if (numericItem.getFunction() == RuleNumericFunction.ESTIMATED_MIN_DELIVERY_COST) {
				numericItem.setFunction(RuleNumericFunction.TOTAL_ESTD_MIN_COST);
			}
			if (numericItem.getFunction() == RuleNumericFunction.TOTAL_ESTD_MIN_TRANSPORTATION_COST) {
				numericItem.setFunction(RuleNumericFunction.TOTAL_ESTD_MIN_COST);
			}
			if (numericItem.getFunction() == RuleNumericFunction.ESTIMATED_MAX_DELIVERY_COST) {
				numericItem.setFunction(RuleNumericFunction.TOTAL_ESTD_MAX_COST);
			}
			if (numericItem.getFunction() == RuleNumericFunction.TOTAL_ESTD_MAX_TRANSPORTATION_COST) {
				numericItem.setFunction(RuleNumericFunction.TOTAL_ESTD_MAX_COST);
			}
			if (numericItem.getFunction() == RuleNumericFunction.ESTIMATED_MIN_DELIVERY_TIME) {
				numericItem.setFunction(RuleNumericFunction.TOTAL_ESTD_MIN_PLANNED_TRANSPORTATION_TIME);
			}
			if (numericItem.getFunction() == RuleNumericFunction.ESTIMATED_MAX_DELIVERY_TIME) {
				numericItem.setFunction(RuleNumericFunction.TOTAL_ESTD_MAX_PLANNED_TRANSPORTATION_TIME);
			}
			if (numericItem.getFunction() == RuleNumericFunction.ESTIMATED_RELATIVE_TIME_BUFFER_AT_ARRIVAL) {
				numericItem.setFunction(RuleNumericFunction.ESTD_BEST_PLANNED_REL_BUFFER_STATE_AT_ARRIVAL);
			}
			if (numericItem.getFunction() == RuleNumericFunction.SOURCE_BACKLOG_SIZE) {
				numericItem.setFunction(RuleNumericFunction.SOURCE_BACKLOG_SIZE_UNITS);
			}
			if (numericItem.getFunction() == RuleNumericFunction.SOURCE_RELATIVE_INVENTORY_BUFFER_SIZE) {
				numericItem.setFunction(RuleNumericFunction.SOURCE_INVENTORY_BUFFER_SIZE_RELATIVE_TO_TSL);
			}
		}

		// Runs after the shared remap, so a sourcing item with ESTIMATED_MIN_DELIVERY_TIME becomes
		// the planned transportation time code and then TOTAL_ESTD_MIN_PLANNED_LEAD_TIME, while a
		// shipment item stops at the transportation time code.
		for (NumericItem numericItem : sourcingNumericItems) {
			if (numericItem.getFunction() == RuleNumericFunction.TOTAL_ESTD_MIN_PLANNED_TRANSPORTATION_TIME) {
				numericItem.setFunction(RuleNumericFunction.TOTAL_ESTD_MIN_PLANNED_LEAD_TIME);
			}
			if (numericItem.getFunction() == RuleNumericFunction.TOTAL_ESTD_MAX_PLANNED_TRANSPORTATION_TIME) {
				numericItem.setFunction(RuleNumericFunction.TOTAL_ESTD_MAX_PLANNED_LEAD_TIME);
			}
		}
	}
}
