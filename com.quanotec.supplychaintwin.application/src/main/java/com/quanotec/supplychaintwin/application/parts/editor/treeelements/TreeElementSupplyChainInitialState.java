/*
 * Groups the scenario's initial state under one node, with leaves for initial inventory records
 * and initial stock in transit. Each leaf is labelled with its list size and is empty at zero.
 */
package com.quanotec.supplychaintwin.application.parts.editor.treeelements;

import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.Arrays;
import java.util.List;

public class TreeElementSupplyChainInitialState<E extends Scenario> extends TreeElement<E> {

	public TreeElementSupplyChainInitialState(E scenario) {
		super(TreeElementType.INITIAL_STATE, scenario);
	}

	@Override
	protected List<TreeElement<E>> createChildElements() {
		return Arrays.asList(
				createLeaf(TreeElementType.INITIAL_INVENTORY_RECORD, () -> scenario.getInitialInventoryRecords().size()), 
				createLeaf(TreeElementType.INITIAL_STOCK_IN_TRANSIT_RECORD, () -> scenario.getInitialStockInTransitRecords().size())
				);
	}

}
