/*
 * Top-level network node over a scenario. Its label summarizes which countries the locations lie
 * in. Its children are the full location subtree followed by nine count-labelled leaves for
 * groups, links, capacities, processing centers, bills of materials, production parameters and
 * storage areas.
 */
package com.quanotec.supplychaintwin.application.parts.editor.treeelements;

import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class TreeElementNetwork<E extends Scenario> extends TreeElement<E> {

	public TreeElementNetwork(E scenario) {
		super(TreeElementType.NETWORK, scenario);
	}

	@Override
	public String getLabel() {
		// Collects distinct country values, so several locations in one country count once.
		Set<String> countries = new HashSet<>();
		scenario.getLocations().forEach(loc -> {
			countries.add(loc.getCountry());
		});
		String title = " (" + countries.size() + " countries)";
		// One or two countries are named directly; with two, the order comes from the HashSet, for
		// example " (A, B)". Three or more give a count such as " (5 countries)", and no locations
		// gives " (0 countries)".
		if (!countries.isEmpty() && countries.size() < 3) {
			title = " (" + countries.stream().collect(Collectors.joining(", ")) + ")";
		}
		return Messages.messages().TREE_ELEMENT_NETWORK + title;
	}

	@Override
	protected List<TreeElement<E>> createChildElements() {
		// The first child is a node with its own leaves rather than a leaf, so the location types
		// appear nested under it.
		return Arrays.asList(
				new TreeElementLocation<>(scenario),  
				createLeaf(TreeElementType.LOCATION_GROUPS, () -> scenario.getLocationGroups().size()), 
				createLeaf(TreeElementType.LINKS, () -> scenario.getLinks().size()), 
				createLeaf(TreeElementType.LINK_GROUPS, () -> scenario.getLinkGroups().size()), 
				createLeaf(TreeElementType.DELIVERY_CAPACITY_RECORDS, () -> scenario.getDeliveryCapacityRecords().size()), 
				createLeaf(TreeElementType.LINK_CAPACITY_RECORD, () -> scenario.getLinkCapacityRecords().size()), 
				createLeaf(TreeElementType.PROCESSING_CENTERS, () -> scenario.getProcessingCenters().size()), 
				createLeaf(TreeElementType.BOM_RECORDS, () -> scenario.getBomRecords().size()), 
				createLeaf(TreeElementType.PRODUCTION_PARAMETERS_RECORD, () -> scenario.getProductionParametersRecords().size()),  
				createLeaf(TreeElementType.STORAGE_AREA, () -> scenario.getStorageAreas().size())
				);
	}
}
