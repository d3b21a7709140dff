/*
 * Shows the scenario's locations as one node with a child leaf for each location type: customer,
 * DC, plant and supplier.
 */
package com.quanotec.supplychaintwin.application.parts.editor.treeelements;

import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.Arrays;
import java.util.List;

public class TreeElementLocation<E extends Scenario> extends TreeElement<E> {

	public TreeElementLocation(E scenario) {
		super(TreeElementType.LOCATIONS, scenario);
	}

	@Override
	public String getLabel() {
		// The count is the total of all locations, so it equals the sum of the four leaves only
		// when every location has one of those four types.
		return String.format("%s (%s)", treeElementType.getLabel(), scenario.getLocations().size()); 
	}
	
	@Override
	protected List<TreeElement<E>> createChildElements() {
		// Each leaf re-streams and filters all locations on every label or emptiness request. Its
		// long count is turned into an int by the base createLeaf.
		return Arrays.asList(
				createLeaf(TreeElementType.CUSTOMERS, () -> { return scenario.getLocations().stream().filter(l -> l.getType() == LocationType.CUSTOMER ).count(); }), 
				createLeaf(TreeElementType.DCS, () -> scenario.getLocations().stream().filter(l -> l.getType() == LocationType.DC ).count()), 
				createLeaf(TreeElementType.PLANTS, () -> scenario.getLocations().stream().filter(l -> l.getType() == LocationType.PLANT ).count()), 
				createLeaf(TreeElementType.SUPPLIERS, () -> scenario.getLocations().stream().filter(l -> l.getType() == LocationType.SUPPLIER ).count())
				);
	}
}
