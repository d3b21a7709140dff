/*
 * Static helpers that open application dialogs: planned unavailability for an asset, a table
 * editor for a product's capacity unit records, and the scenario creation wizard. On finish, the
 * wizard path generates the scenario and writes it to a file under a progress dialog, then passes
 * the resulting file path to the load-scenario state.
 */
package com.quanotec.supplychaintwin.application.utils;

import static com.quanotec.desktop.binding.ValidationStrategies.doublePositiveWithZero;
import static com.quanotec.supplychaintwin.common.localization.Messages.messages;

import com.quanotec.desktop.ui.dialogs.ProgressDialog;
import com.quanotec.desktop.utils.IAppInfo;
import com.quanotec.supplychaintwin.application.dialogs.MultiToolListDialog;
import com.quanotec.supplychaintwin.application.dialogs.PlannedUnavailabilityDialog;
import com.quanotec.supplychaintwin.application.scenario.IScenarioCreator;
import com.quanotec.supplychaintwin.application.states.AppStateLoadScenario;
import com.quanotec.supplychaintwin.application.wizards.scenario.ScenarioWizard;
import com.quanotec.supplychaintwin.datamodel.AbstractProduct;
import com.quanotec.supplychaintwin.datamodel.Asset;
import com.quanotec.supplychaintwin.datamodel.CapacityUnit;
import com.quanotec.supplychaintwin.datamodel.CapacityUnitRecord;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.simulation.IModelCreator;
import com.quanotec.utils.format.Formats;

import java.util.function.Predicate;

import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

public class DialogUtils {
	
	/**
	 * Private, so the class is used only through its static methods.
	 */
	private DialogUtils() {

	}

	public static void openPlannedUnavailabilityDialog(Asset asset, Shell shell) {
		new PlannedUnavailabilityDialog(asset, shell).open();
	}

	/**
	 * Edits the product's CAPACITY_UNIT_RECORDS list, with new rows made by the datamodel factory.
	 * The two amount columns show two decimals and accept only zero or positive doubles. The unit
	 * column offers a combo of the units in observableList.
	 */
	public static void openCapacityUnitRecordsDialog(Shell shell, AbstractProduct product, IObservableList<CapacityUnit> observableList) {
		new MultiToolListDialog<>(shell, messages().select_capacity_unit_records, DatamodelPackage.Literals.ABSTRACT_PRODUCT__CAPACITY_UNIT_RECORDS,
				DatamodelFactory.eINSTANCE::createCapacityUnitRecord, product,
				table -> {
					table.column(rec -> rec.getProductAmount()).name(messages().obj_CAPACITY_UNIT_RECORD_col_PRODUCT_AMOUNT).width(150)
					.format(rec -> Formats.getDefaultFormats().twoDecimals(rec))
					.tooltip(messages().tooltip_PRODUCT_CAPACITY_UNIT_PRODUCT_AMOUNT)
					.emfTextEditor().feature(DatamodelPackage.Literals.CAPACITY_UNIT_RECORD__PRODUCT_AMOUNT).strategy(doublePositiveWithZero()).build();
				table.column(rec -> rec.getCapacityUnitAmount()).name(messages().obj_CAPACITY_UNIT_RECORD_col_CAPACITY_UNIT_AMOUNT).width(150)
					.format(d -> Formats.getDefaultFormats().twoDecimals(d))
					.tooltip(messages().tooltip_PRODUCT_CAPACITY_UNIT_CAPACITY_UNIT_AMOUNT)
					.emfTextEditor().feature(DatamodelPackage.Literals.CAPACITY_UNIT_RECORD__CAPACITY_UNIT_AMOUNT).strategy(doublePositiveWithZero()).build();
				// A record with no unit shows an empty cell, and the combo hides every unit whose
				// isEmbedded flag is true.
				table.column(rec -> rec.getCapacityUnit()).name(messages().obj_CAPACITY_UNIT).width(100)
					.format(unit -> unit == null ? "" : unit.getName())
					.tooltip(messages().tooltip_PRODUCT_CAPACITY_UNIT_CAPACITY_UNIT)
					.emfComboEditor().elements(observableList).feature(DatamodelPackage.Literals.CAPACITY_UNIT_RECORD__CAPACITY_UNIT)
					.nameFeature(DatamodelPackage.Literals.CAPACITY_UNIT__NAME).filter(Predicate.not(CapacityUnit::isIsEmbedded)).build();

				}).open();
	}

	public static void openScenarioWizard(Shell shell, CityDirectory cityDirectory, AppStateLoadScenario appState, IModelCreator modelCreator,
			IScenarioCreator scenarioCreator, IAppInfo appInfo, ITransportationModeManager transportationModeManager) {
		ScenarioWizard scenarioWizard = new ScenarioWizard(cityDirectory, transportationModeManager);

		WizardDialog dialog = new WizardDialog(shell, scenarioWizard) {

			@Override
			protected void configureShell(Shell newShell) {
				super.configureShell(newShell);
				// Cancels Escape and Return traversal, so these keys neither close the wizard nor
				// press its default button; other traversals such as Tab still work.
				newShell.addListener(SWT.Traverse, e -> {
					e.doit = e.detail != SWT.TRAVERSE_ESCAPE && e.detail != SWT.TRAVERSE_RETURN;
				});
			}
		};
		// Minimum page area of 1000 by 600 pixels.
		dialog.setMinimumPageSize(1000, 600);
		// Window.setDefaultImage is static and applies to windows created afterwards, which is why
		// it is called before open.
		WizardDialog.setDefaultImage(IconsMapping.WIZARD_ICON);
		int res = dialog.open();
		// Any result other than OK, such as a cancel, generates nothing.
		if (res == Dialog.OK) {
			// The one-element array lets the lambda hand back the path, since a captured local
			// must be effectively final.
			String[] filePath = new String[1];
			ProgressDialog.execute(messages().message_generate_scenario, () -> {
				scenarioWizard.generateScenario(modelCreator);
				filePath[0] = scenarioCreator.createScenario(scenarioWizard.getScenario(), appInfo);
			});
			// A null path from the creator skips loading.
			if (filePath[0] != null) {
				appState.loadScenario(filePath[0]);
			}
		}
	}

}
