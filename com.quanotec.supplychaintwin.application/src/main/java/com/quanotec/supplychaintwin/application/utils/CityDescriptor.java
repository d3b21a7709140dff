/*
 * An immutable record of one city: name, country, continent, coordinates and population, plus a
 * helper that gives the position as a point.
 */
package com.quanotec.supplychaintwin.application.utils;

import com.quanotec.geometry.Point;

/** A city of the cities directory (resources/cities.txt). */
public class CityDescriptor {
	private final String name, country, continent;
	private final double longitude, latitude, population;

	/**
	 * The arguments run longitude then latitude, with continent last. Swapping the two doubles
	 * still compiles but puts the city in the wrong place.
	 */
	public CityDescriptor(String name, String country, double longitude, double latitude, double population, String continent) {
		this.name = name;
		this.country = country;
		this.longitude = longitude;
		this.latitude = latitude;
		this.population = population;
		this.continent = continent;
	}

	public String getName() {
		return name;
	}

	public String getCountry() {
		return country;
	}

	public String getContinent() {
		return continent;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getPopulation() {
		return population;
	}

	/**
	 * Longitude is x and latitude is y, and each call makes a new Point.
	 */
	public Point getLonLatPoint() {
		return new Point(longitude, latitude);
	}
}
