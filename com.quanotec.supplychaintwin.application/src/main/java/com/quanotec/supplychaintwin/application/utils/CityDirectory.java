/*
 * Lazily loads a bundled tab-separated city list the first time any getter is called. It builds an
 * observable list of names, a list of descriptors in file order, and a name-to-descriptor map.
 * Continents come from a second bundled country-to-continent file. A read error is only printed
 * and leaves whatever was built up to that point.
 */
package com.quanotec.supplychaintwin.application.utils;

import com.quanotec.supplychaintwin.common.localization.Messages;

import jakarta.inject.Singleton;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.list.WritableList;
import org.eclipse.e4.core.di.annotations.Creatable;

@Singleton
@Creatable
public class CityDirectory {
	private IObservableList<String> cityNames;
	private Map<String, CityDescriptor> cityNamesToCityDescriptors;
	private List<CityDescriptor> cityDescriptors;

	public IObservableList<String> getCityNames() {
		// Each getter checks only its own field, but readCityDescriptors assigns all three fields
		// first, so one call initializes them all. After a read error the fields are non-null
		// partial collections and the file is not read again.
		if (cityNames == null) {
			readCityDescriptors();
		}
		return cityNames;
	}

	public List<CityDescriptor> getCityDescriptors() {
		if (cityDescriptors == null) {
			readCityDescriptors();
		}
		return cityDescriptors;
	}

	public CityDescriptor getCityDescriptor(String city) {
		if(cityNamesToCityDescriptors == null) {
			readCityDescriptors();
		}
		return cityNamesToCityDescriptors.get(city);
	}

	private void readCityDescriptors() {
		cityNames = new WritableList<>();
		cityNamesToCityDescriptors = new HashMap<>();
		cityDescriptors = new ArrayList<>();
		Map<String, String> countryByContinent = getMapCountryByContinent();
		
		// If the resource is absent, getResourceAsStream returns null and the reader construction
		// throws, which the catch below absorbs, leaving all three collections empty.
		try (BufferedReader in = new BufferedReader(new InputStreamReader(AppData.class.getResourceAsStream("/resources/cities.txt")))) {
		    in.lines().forEach(line -> {
		    	// Columns are city, country, latitude, longitude, population, with decimal commas
		    	// turned into dots, e.g. "52,52" becomes 52.52. A line with fewer than five fields
		    	// throws, which stops the whole stream and keeps only the earlier rows.
		    	String[] substrings = line.split("\t");
		    	String city = substrings[0];
		    	String country = substrings[1];
		    	double latitude = Double.parseDouble(substrings[2].replace(",", "."));
		    	double longitude = Double.parseDouble(substrings[3].replace(",", "."));
		    	double population = Double.parseDouble(substrings[4].replace(",", "."));
		    	if (city == null || city.trim().length() == 0){ // placeholder descriptor for an empty city name
		    		country = Messages.messages().CITY_DIRECTORY_UNITED_STATES;
		    		latitude = 0.;
		    		longitude = 0.;
		    		population = 0;
		    	}
		    	// The continent is null when the country is not in the continent file.
		    	String continent = countryByContinent.get(country);
		    	
		    	CityDescriptor cityDescriptor = new CityDescriptor(city, country, longitude, latitude, population, continent);
		    	cityNames.add(city);
		    	cityDescriptors.add(cityDescriptor);
		    	// With duplicate names, the list keeps every entry while the map keeps the most
		    	// populous. For two "Springfield" rows with populations 100 and 500, the map holds
		    	// the 500 one; on a tie the first row stays.
		    	if(!cityNamesToCityDescriptors.containsKey(city) || cityNamesToCityDescriptors.get(city).getPopulation() < population) {
		    		cityNamesToCityDescriptors.put(city, cityDescriptor);
		    	}
		    });
		} catch (Exception e) {
			System.out.println("Cities source file not found or there was an error reading the internal cities list");
		}
	}
	
	private static Map<String, String> getMapCountryByContinent(){
		Map<String, String> countryByContinent = new HashMap<>();
		// A missing or unreadable file yields an empty or partial map, so affected cities get a
		// null continent.
		try (BufferedReader in = new BufferedReader(new InputStreamReader(AppData.class.getResourceAsStream("/resources/countriesByContinent.txt")))) {
			in.lines().forEach(line -> {
				String[] substrings = line.split("\t");
				String country = substrings[0];
				String continent = substrings[1];
				// If a country appears twice, the later line's continent wins.
				countryByContinent.put(country, continent);
			});
		} catch (Exception e) {
			System.out.println("countriesByContinent source file not found or there was an error reading the internal cities list");
		}
		return countryByContinent;
	}
}
