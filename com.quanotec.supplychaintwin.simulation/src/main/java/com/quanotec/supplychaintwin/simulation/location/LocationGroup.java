package com.quanotec.supplychaintwin.simulation.location;

import java.util.ArrayList;
import java.util.List;

/**
 * A named set of simulated locations, built from a location group of the scenario.
 */
public class LocationGroup {

	private final String name;
	/**
	 * The live list is returned, and members are added through it.
	 */
	private final List<SCTwinLocation> locations = new ArrayList<>();

	public LocationGroup(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<SCTwinLocation> getLocations() {
		return locations;
	}

	@Override
	public String toString() {
		return name;
	}
}
