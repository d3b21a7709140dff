/*
 * Checks that every record in a scenario that refers to a product location points at a location
 * whose type is allowed for that kind of record, and collects one diagnostic per violation.
 * doCheck runs checkProdLoc over nine record lists, each paired with its TreeElementType, and all
 * of them append to one shared list. A single Location is reported when its own type is not
 * allowed. A LocationGroup is reported only when none of its members has an allowed type. Each
 * diagnostic carries the element label and the record's position in its list.
 */
package com.quanotec.supplychaintwin.application.scenario;

import com.quanotec.emf.excel.ExcelDiagnostic;
import com.quanotec.supplychaintwin.application.parts.editor.treeelements.TreeElementType;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.AbstractLocation;
import com.quanotec.supplychaintwin.datamodel.AbstractProductLocationRecord;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationGroup;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Проверка корректности выбранных локаций для документов и записей в
 * сценарии.
 *
 */
class CheckAbstractProductLocation implements ScenarioCheck {

	@Override
	public List<ExcelDiagnostic> doCheck(Scenario scenario) {
		List<ExcelDiagnostic> errors = new ArrayList<>();

		// The order of these calls sets the order of diagnostics in the returned list.
		checkProdLoc(errors, scenario.getActualInventoryRecords(), TreeElementType.ACTUAL_INVENTORY_RECORD);
		checkProdLoc(errors, scenario.getInitialInventoryRecords(), TreeElementType.INITIAL_INVENTORY_RECORD);
		checkProdLoc(errors, scenario.getProductLocationCostsRecords(), TreeElementType.PRODUCT_LOCATION_COSTS_RECORD);
		checkProdLoc(errors, scenario.getDemandRecords(), TreeElementType.DEMAND_RECORD);
		checkProdLoc(errors, scenario.getDemandForecastRecords(), TreeElementType.DEMAND_FORECAST_RECORD);
		checkProdLoc(errors, scenario.getRules(), TreeElementType.RULE);
		checkProdLoc(errors, scenario.getInventoryCostRecords(), TreeElementType.INVENTORY_COST_RECORD);
		checkProdLoc(errors, scenario.getDemandLoadingRuleRecords(), TreeElementType.DEMAND_LOADING_RULE_RECORD);
		checkProdLoc(errors, scenario.getForecastLoadingRuleRecords(), TreeElementType.FORECAST_LOADING_RULE_RECORD);

		return errors;
	}

	private void checkProdLoc(
		List<ExcelDiagnostic> errors, List<? extends AbstractProductLocationRecord> list, TreeElementType elementType
	) {
		// Position of the record within this list, used as the diagnostic row. It advances for
		// every record, including those that produce no diagnostic, so it always matches the list
		// order.
		int index = 0;
		for (AbstractProductLocationRecord obj : list) {
			AbstractLocation abstr = obj.getAbstractLocation();

			// A null location, or any AbstractLocation that is neither a Location nor a
			// LocationGroup, fails both instanceof tests and passes without a diagnostic.
			if (abstr instanceof Location loc) {
				if (!elementType.getAvailableLocationType().contains(loc.getType())) {
					errors.add(
						new ExcelDiagnostic(
							elementType.getLabel(), Messages.messages().BEFORE_LOAD_SCENARIO_CHECKER_LOCATION, index,
							Messages.messages().BEFORE_LOAD_SCENARIO_CHECKER_LOCATION_FORMAT_NOT_AVAILABLE
								.formatted(loc.getID(), loc.getType().name(), elementType.getLabel())
							)
						);
				}
			} else if (abstr instanceof LocationGroup gr) {
				// Если все локации группы в списке недоступных, то собираем всё в
				// диагностику.
				List<Location> notValidLocations = gr.getLocations().stream()
						.filter(loc -> !elementType.getAvailableLocationType().contains(loc.getType())).toList();

				// Example: a group holding types A, A and B with only B allowed has 2 invalid
				// members out of 3, so nothing is reported. An empty group gives 0 == 0, but its
				// list of invalid types is empty, so nothing is added either.
				if (notValidLocations.size() == gr.getLocations().size()) {
					List<LocationType> notValidTypes = notValidLocations.stream().map(loc -> loc.getType()).distinct()
							.toList();

					// A group whose invalid members have types A, A and C yields two diagnostics,
					// one for A and one for C, both with the same row index.
					for (LocationType locationType : notValidTypes) {
						errors.add(
							new ExcelDiagnostic(
								elementType.getLabel(), Messages.messages().BEFORE_LOAD_SCENARIO_CHECKER_LOCATION, index,
								Messages.messages().BEFORE_LOAD_SCENARIO_CHECKER_LOCATION_FORMAT_IS_ILLEGAL.formatted(gr.getID(), locationType.name(), elementType.getLabel())
							));
					}
				}
			}

			index++;
		}
	}
}
