/*
 * Groups demand and forecast data under one node with six leaves. Each leaf is labelled with the
 * current size of one scenario list and counts as empty when that size is zero. The order of the
 * list is the order the children appear in, and the children are built once through the base class
 * cache.
 */
package com.quanotec.supplychaintwin.application.parts.editor.treeelements;

import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.Arrays;
import java.util.List;

public class TreeElementDemandForecast<E extends Scenario> extends TreeElement<E> {

	public TreeElementDemandForecast(E scenario) {
		super(TreeElementType.DEMAND_AND_FORECAST, scenario);
	}

	@Override
	protected List<TreeElement<E>> createChildElements() {
		return Arrays.asList(
				createLeaf(TreeElementType.DEMAND_RECORD, () -> scenario.getDemandRecords().size()), 
				createLeaf(TreeElementType.PRELIMINARY_KNOWN_DEMAND_RECORD, () -> scenario.getPreliminaryKnownDemandRecords().size()), 
				createLeaf(TreeElementType.DEMAND_LOADING_RULE_RECORD, () -> scenario.getDemandLoadingRuleRecords().size()), 
				createLeaf(TreeElementType.DEMAND_FORECAST_RECORD, () -> scenario.getDemandForecastRecords().size()), 
				createLeaf(TreeElementType.FORECAST_LOADING_RULE_RECORD, () -> scenario.getForecastLoadingRuleRecords().size()), 
				createLeaf(TreeElementType.DEMAND_PROPERTIES_RECORD, () -> scenario.getDemandPropertiesRecords().size())
				);
	}
	

}
