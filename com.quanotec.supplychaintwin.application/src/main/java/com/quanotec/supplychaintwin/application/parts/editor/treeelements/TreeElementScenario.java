/*
 * Root node of the tree for one scenario. Its label shows the period and its length in days. Its
 * children are five grouping nodes (network, product master data, demand and forecast, initial
 * state and costs), followed by leaves for the rule and record lists held directly by the
 * scenario.
 */
package com.quanotec.supplychaintwin.application.parts.editor.treeelements;

import com.quanotec.supplychaintwin.application.utils.Utils;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.utils.format.Formats;

import java.time.temporal.ChronoField;
import java.util.List;

public class TreeElementScenario<E extends Scenario> extends TreeElement<E> {

	public TreeElementScenario(E scenario) {
		super(TreeElementType.SCENARIO, scenario);
	}

	@Override
	public String getLabel() {
		// The day count is end epoch day minus begin epoch day, so begin day 100 and end day 130
		// give 30. Both dates must be set, since each is formatted and read here.
		return String.format("%s %s - %s, %s %s", 
				Messages.messages().obj_SCENARIO,
				Formats.getDefaultFormats().dayMonthLongYear(scenario.getBeginDate()), 
				Formats.getDefaultFormats().dayMonthLongYear(scenario.getEndDate()), 
				scenario.getEndDate().getLong(ChronoField.EPOCH_DAY) - scenario.getBeginDate().getLong(ChronoField.EPOCH_DAY), 
				Messages.messages().DAYS); 
	}
	
	@Override
	protected List<TreeElement<E>> createChildElements() {
		// List.of returns an immutable list, which the base class then wraps in its observable
		// cache. The grouping nodes come first, so they appear at the top.
		return List.of(
				new TreeElementNetwork(scenario),
				new TreeElementProductMasterData(scenario), 
				new TreeElementDemandForecast(scenario),
				new TreeElementSupplyChainInitialState(scenario),
				new TreeElementCosts(scenario), 

				createLeaf(TreeElementType.RULE, () -> scenario.getRules().size()), 
				createLeaf(TreeElementType.SOURCING_RULE, () -> scenario.getSourcingRules().size()), 
				createLeaf(TreeElementType.SHIPMENT_RULE, () -> scenario.getShipmentRules().size()), 
				
				createLeaf(TreeElementType.SOURCING_PRIORITY_RECORD, () -> scenario.getSourcingPriorityRecords().size()), 
				createLeaf(TreeElementType.SUPPLIER_PRODUCT_RECORD, () -> scenario.getSupplierProductRecords().size()), 
				createLeaf(TreeElementType.ACTUAL_INVENTORY_RECORD, () -> scenario.getActualInventoryRecords().size()), 
				createLeaf(TreeElementType.SALES_AT_RISK_CALCULATION_RECORD, () -> { return scenario.getSalesAtRiskCalculationRecords().isEmpty(); }, (String label) -> label + " (" + formatEntriesCount(scenario.getSalesAtRiskCalculationRecords().size()) + ", " + Utils.getProdLocsCount(scenario.getSalesAtRiskCalculationRecords()) + " " + Messages.messages().PROD_LOCS + ")"), 
				createLeaf(TreeElementType.STATISTIC_COLLECTION_RULE, () -> scenario.getStatisticsCollectionRuleRecords().size()),
				createLeaf(TreeElementType.INVENTORY_ADJUSTMENT_RECORD, () -> scenario.getInventoryAdjustmentRecords().size())
				);
	}

}
