/*
 * Geographic helpers for scenario generation, working over a fixed list of city descriptors. They
 * pick cities near a lon/lat point, spread a number of locations across countries by population,
 * assign downstream locations to their nearest upstream one, and choose upstream cities for groups
 * of downstream locations. getNearestBiggestCities is the shared building block: getCountry votes
 * over its result, and upstream selection uses it to snap a cluster centroid to a real city.
 * Distances come from GeometryUtil in meters between lon/lat points.
 */
package com.quanotec.supplychaintwin.application.scenariogeneration;

import com.quanotec.geometry.GeometryUtil;
import com.quanotec.geometry.Point;
import com.quanotec.supplychaintwin.application.utils.CityDescriptor;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.utils.Pair;
import com.quanotec.utils.Utils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.stream.Collectors;

public class GeographyUtils {

	private List<CityDescriptor> cityDescriptors;

	public GeographyUtils(List<CityDescriptor> cityDescriptors) {
		this.cityDescriptors = cityDescriptors;
	}
	
	/**
	 * Takes the most common country among up to five nearby cities; if no city lies within 300 km,
	 * it falls back to the literal "United States".
	 */
	public String getCountry(Point lonLatPoint) {
		return getNearestBiggestCities(lonLatPoint, 5)
				.stream()
				.collect(Collectors.groupingBy(CityDescriptor::getCountry, Collectors.counting()))
				.entrySet()
				.stream()
				.max(Comparator.comparing(e -> e.getValue()))
				.map(e -> e.getKey())
				.orElse("United States");
	}
	
	/**
	 * Returns the most populous cities within 100 km, up to citiesCount. If that gives too few,
	 * the rest come from cities within 300 km that are not already chosen, nearest first. For
	 * citiesCount 5 with two cities inside 100 km, up to three more come from the wider ring.
	 */
	public List<CityDescriptor> getNearestBiggestCities(Point lonLatPoint, int citiesCount) {
		List<CityDescriptor> result = cityDescriptors
				.stream()
				.filter(d -> GeometryUtil.distanceBetweenLonLatsMeters(d.getLonLatPoint(), lonLatPoint) < 100e3)
				.sorted(Comparator.comparingDouble(CityDescriptor::getPopulation).reversed())
				.limit(citiesCount)
				.collect(Collectors.toList());
		
		if (result.size() < citiesCount) {
			List<CityDescriptor> additional = cityDescriptors
				.stream()
				.filter(d -> GeometryUtil.distanceBetweenLonLatsMeters(d.getLonLatPoint(), lonLatPoint) < 300e3)
				.filter(d -> !result.contains(d))
				.sorted(Comparator.comparingDouble(d -> GeometryUtil.distanceBetweenLonLatsMeters(d.getLonLatPoint(), lonLatPoint)))
				.limit(citiesCount - result.size())
				.collect(Collectors.toList());
			
			return Utils.union(result, additional);
		}
		
		return result;
	}
	
	/**
	 * Spreads locationsCount picks over cities in the given countries, using a max-heap keyed by
	 * remaining population. With uniqueLocations false, each pick goes back into the heap reduced
	 * by the per-location population. A 5M city in a 10M total split into 10 locations (1M each)
	 * is picked at 5M, 4M, 3M and so on while it still outranks the others. With uniqueLocations
	 * true, cities come out by descending population and each is taken at most once. Fewer
	 * matching cities than locationsCount gives a shorter list.
	 */
	public List<CityDescriptor> getTopCitiesInCountries(int locationsCount, boolean uniqueLocations, String... countries) {
		Set<String> countiesSet = Set.of(countries);
		
		List<CityDescriptor> countryDescriptors = cityDescriptors
				.stream()
				.filter(d -> countiesSet.contains(d.getCountry()))
				.sorted(Comparator.comparingDouble(d -> d.getPopulation()))
				.collect(Collectors.toList());		
		
		double totalPopulation = countryDescriptors
				.stream()
				.mapToDouble(CityDescriptor::getPopulation)
				.sum();
		
		double populationPerCustomer = totalPopulation / locationsCount;
		PriorityQueue<Pair<CityDescriptor, Double>> cities = new PriorityQueue<Pair<CityDescriptor,Double>>(Comparator.<Pair<CityDescriptor, Double>>comparingDouble(p -> p.second).reversed());
		countryDescriptors.forEach(d -> cities.add(new Pair<CityDescriptor, Double>(d, d.getPopulation())));
		
		List<CityDescriptor> result = new ArrayList<CityDescriptor>();
		int remainingLocationsCount = locationsCount;
		
		while (remainingLocationsCount > 0 && !cities.isEmpty()) {
			Pair<CityDescriptor, Double> pair = cities.poll();
			if (!uniqueLocations)
				cities.add(new Pair<CityDescriptor, Double>(pair.first, pair.second - populationPerCustomer));
			
			if (uniqueLocations && result.contains(pair.first))
				continue;
			
			result.add(pair.first);
			remainingLocationsCount--;
		}
		
		return result;
	};
	
	class LocationsPair {
		Location upstream;
		Location downstream;
		double distance;
		
		public LocationsPair(Location upstream, Location downstream) {
			this.upstream = upstream;
			this.downstream = downstream;
			this.distance = getDistanceBetweenLocationsMeters(upstream, downstream);
		}
	}
	
	public static double getDistanceBetweenLocationsMeters(Location loc1, Location loc2) {
		return GeometryUtil.distanceBetweenLonLatsMeters(new Point(loc1.getLongitude(), loc1.getLatitude()), new Point(loc2.getLongitude(), loc2.getLatitude()));
	}
	
	/**
	 * Each downstream location goes to the upstream location nearest to it. With no upstream
	 * locations the result is empty, and an upstream location that is nearest to nothing gets no
	 * entry.
	 */
	public Map<Location, List<Location>> distributeLocations(List<Location> upstreamLocations, List<Location> downstreamLocations) {
		Map<Location, List<Location>> result = new HashMap<>();
		
		for (Location downstreamLocation : downstreamLocations) {
			Location upstreamLocation = upstreamLocations
					.stream()
					.min(Comparator.comparingDouble(upstream -> getDistanceBetweenLocationsMeters(upstream, downstreamLocation)))
					.orElse(null);
			
			if (upstreamLocation != null)
				result.computeIfAbsent(upstreamLocation, x -> new ArrayList<>()).add(downstreamLocation);
		}
		
		return result;
	}

	/**
	 * Each pass removes the largest remaining cluster of downstream points and adds the biggest
	 * city near its centroid. A pass that finds no city within 300 km adds nothing but still uses
	 * up one of count, so the result may be shorter. The loop also stops early once every point is
	 * used.
	 */
	public List<CityDescriptor> getUpstreamCityDescriptors(List<Location> downstreamLocations, int count) {
		List<CityDescriptor> result = new ArrayList<>();
		List<Point> downstreamLonLatPoints = downstreamLocations
				.stream()
				.map(loc -> new Point(loc.getLongitude(), loc.getLatitude()))
				.collect(Collectors.toList());
		
		int remainingUpstreamLocationsCount = count;
		
		while (remainingUpstreamLocationsCount > 0 && !downstreamLonLatPoints.isEmpty()) {
			CityDescriptor upstreamLocation = getUpstreamLocation(downstreamLonLatPoints, count);
			
			if (upstreamLocation != null) {
				result.add(upstreamLocation);
			}
			
			--remainingUpstreamLocationsCount;
		}
		
		return result;
	}

	/**
	 * The bounding box is recomputed from the points still left. Points are grouped by the grid
	 * cell that getClusterPoint gives them, and the most populated cell wins. Its points are
	 * removed from the caller's list before their average lon/lat is snapped to a city.
	 */
	private CityDescriptor getUpstreamLocation(List<Point> outDownstreamLonLatPoints, int totalUpstreamLocations) {
		double minLon = outDownstreamLonLatPoints.stream().mapToDouble(Point::getX).min().orElse(0.0);
		double maxLon = outDownstreamLonLatPoints.stream().mapToDouble(Point::getX).max().orElse(1.0);
		double minLat = outDownstreamLonLatPoints.stream().mapToDouble(Point::getY).min().orElse(0.0);
		double maxLat = outDownstreamLonLatPoints.stream().mapToDouble(Point::getY).max().orElse(1.0);
		
		Map.Entry<Point, List<Pair<Point, Point>>> entry = outDownstreamLonLatPoints
				.stream()
				.map(p -> new Pair<Point, Point>(getClusterPoint(p, minLon, maxLon, minLat, maxLat, totalUpstreamLocations), p))
				.collect(Collectors.groupingBy(p -> p.first))
				.entrySet()
				.stream()
				.max(Comparator.comparingInt(e ->  e.getValue().size()))
				.orElse(null);
		
		if (entry != null) {
			outDownstreamLonLatPoints.removeAll(entry.getValue().stream().map(p -> p.second).collect(Collectors.toList()));
			
			double lon = entry.getValue().stream().mapToDouble(p -> p.second.getX()).average().orElse(0.0);
			double lat = entry.getValue().stream().mapToDouble(p -> p.second.getY()).average().orElse(0.0);
			
			List<CityDescriptor> result = getNearestBiggestCities(new Point(lon, lat), 1);
			
			if (!result.isEmpty())
				return result.get(0);	
		}
		
		return null;
	}

	private Point getClusterPoint(Point p, double minLon, double maxLon, double minLat, double maxLat, int sqrtClustersCount) {
		return new Point(
				Math.floor(sqrtClustersCount * Utils.zidz(p.getX() - minLon, maxLon - minLon)),
				Math.floor(sqrtClustersCount * Utils.zidz(p.getY() - minLat, maxLat - minLat)));
	}
}
