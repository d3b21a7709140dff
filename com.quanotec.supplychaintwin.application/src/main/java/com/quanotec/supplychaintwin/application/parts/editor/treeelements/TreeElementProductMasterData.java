/*
 * Groups product master data under one node. Products and product groups are shown as plain
 * counts. The selling price, purchase price and inventory cost leaves also show how many
 * product-locations their records cover. The capacity unit leaf leaves out embedded units.
 */
package com.quanotec.supplychaintwin.application.parts.editor.treeelements;

import com.quanotec.supplychaintwin.application.utils.Utils;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.Arrays;
import java.util.List;

public class TreeElementProductMasterData<E extends Scenario> extends TreeElement<E> {

	public TreeElementProductMasterData(E scenario) {
		super(TreeElementType.PRODUCT_MASTER_DATA, scenario);
	}

	@Override
	protected List<TreeElement<E>> createChildElements() {
		// For capacity units, only those whose isIsEmbedded is false are counted: four units with
		// one embedded give 3. The leaf is empty when none are left, and the long count is cast to
		// int for formatting. The filter runs separately for emptiness and for the label.
		return Arrays.asList(
				createLeaf(TreeElementType.PRODUCTS, () -> scenario.getProducts().size()), 
				createLeaf(TreeElementType.PRODUCT_GROUPS, () -> scenario.getProductGroups().size()), 
				createLeaf(TreeElementType.SELLING_PRICE, () -> { return scenario.getSellingPriceRecords().isEmpty(); }, (String label) -> label + " (" + formatEntriesCount(scenario.getSellingPriceRecords().size()) + ", " + Utils.getProdLocsCount(scenario.getSellingPriceRecords()) + " " + Messages.messages().PROD_LOCS + ")"), 
				createLeaf(TreeElementType.PURCHASE_PRICE, () -> { return scenario.getPurchasePriceRecords().isEmpty(); }, (String label) -> label + " (" + formatEntriesCount(scenario.getPurchasePriceRecords().size()) + ", " + Utils.getProdLocsCount(scenario.getPurchasePriceRecords()) + " " + Messages.messages().PROD_LOCS + ")"), 
				createLeaf(TreeElementType.INVENTORY_COST_RECORD, () -> { return scenario.getInventoryCostRecords().isEmpty(); }, (String label) -> label + " (" + formatEntriesCount(scenario.getInventoryCostRecords().size()) + ", " + Utils.getProdLocsCount(scenario.getInventoryCostRecords()) + " " + Messages.messages().PROD_LOCS + ")"), 
				createLeaf(TreeElementType.CAPACITY_UNITS, () -> { return scenario.getCapacityUnits().stream().filter(capacityUnit -> !capacityUnit.isIsEmbedded()).count() == 0; }, (String label) -> label + " (" + formatEntriesCount((int) scenario.getCapacityUnits().stream().filter(capacityUnit -> !capacityUnit.isIsEmbedded()).count()) + ")")
				);
	}

}
