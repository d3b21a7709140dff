/*
 * Groups cost data under the COSTS node with two leaves. The product-location cost leaf tests
 * emptiness with isEmpty, and its label shows both the entry count and the number of
 * product-locations from Utils.getProdLocsCount. The transportation cost leaf shows a plain entry
 * count and is empty at size zero.
 */
package com.quanotec.supplychaintwin.application.parts.editor.treeelements;

import com.quanotec.supplychaintwin.application.utils.Utils;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.Arrays;
import java.util.List;

public class TreeElementCosts<E extends Scenario> extends TreeElement<E> {

	public TreeElementCosts(E scenario) {
		super(TreeElementType.COSTS, scenario);
	}

	@Override
	protected List<TreeElement<E>> createChildElements() {
		return Arrays.asList(
				createLeaf(TreeElementType.PRODUCT_LOCATION_COSTS_RECORD, () -> { return scenario.getProductLocationCostsRecords().isEmpty(); }, (String label) -> label + " (" + formatEntriesCount(scenario.getProductLocationCostsRecords().size()) + ", " + Utils.getProdLocsCount(scenario.getProductLocationCostsRecords()) + " " + Messages.messages().PROD_LOCS + ")"),
				createLeaf(TreeElementType.TRANSPORTATION_COST_RECORD, () -> scenario.getTransportationCostRecords().size())
				);
	}

}
