package com.quanotec.supplychaintwin.application.utils;

import static com.quanotec.supplychaintwin.application.UiTests.ui;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quanotec.geometry.Point;
import com.quanotec.supplychaintwin.application.scenariogeneration.GeographyUtils;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.Location;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The cities list as the scenario wizard and the map search it: tier-2 DCs for local DCs in
 * Austin and San Diego, cities offered on a right-click between them, and a city the library scenario names.
 */
class CityDirectoryTest {

	/**
	 * Austin and San Diego come from the directory itself, so their coordinates match the listed
	 * cities.
	 */
	@Test
	void theWizardFindsCitiesBetweenTheBiggestOnes() {
		ui(() -> {
			CityDirectory cities = new CityDirectory();
			GeographyUtils geography = new GeographyUtils(cities.getCityDescriptors());
			// One upstream city is asked for the two locations together, and the test checks only
			// the count, not which city comes back.
			List<CityDescriptor> centralDCs = geography.getUpstreamCityDescriptors(List.of(
					location(cities.getCityDescriptor("Austin")), location(cities.getCityDescriptor("San Diego"))), 1);
			assertEquals(1, centralDCs.size());
			// El Paso must be among the three nearest biggest cities to this point.
			assertTrue(geography.getNearestBiggestCities(new Point(-106.49, 31.76), 3).stream().anyMatch(c -> c.getName().equals("El Paso")));
			assertEquals("Europe", cities.getCityDescriptor("Nuremberg").getContinent()); // TwoEchelonNetworkTOC.zip
		});
	}

	/**
	 * The upstream search reads only coordinates, so a location carrying just longitude and
	 * latitude is enough.
	 */
	private static Location location(CityDescriptor city) {
		Location location = DatamodelFactory.eINSTANCE.createLocation();
		location.setLongitude(city.getLongitude());
		location.setLatitude(city.getLatitude());
		return location;
	}
}
