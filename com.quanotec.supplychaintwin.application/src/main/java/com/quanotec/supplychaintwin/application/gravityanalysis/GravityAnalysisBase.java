package com.quanotec.supplychaintwin.application.gravityanalysis;

import com.quanotec.supplychaintwin.application.scenariogeneration.GeographyUtils;
import com.quanotec.supplychaintwin.application.utils.CityDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.function.BiFunction;

/*
 * Base for shifting algorithms.
 */
public abstract class GravityAnalysisBase {

    /**
     * Filled by calcUpstreamLocations and returned as the same list instance, so later changes to
     * it show up in the caller's result.
     */
    protected List<UpstreamLocation> upstreamLocations = new ArrayList<>();
    protected List<DownstreamLocation> downstreamLocations = new ArrayList<>();
    /**
     * Existing locations are never moved by the shifting step nor given a city.
     */
    protected List<UpstreamLocation> existingUpstreamLocations = new ArrayList<>();
    protected BiFunction<DownstreamLocation, UpstreamLocation, Double> calcWeight;

    public GravityAnalysisBase(BiFunction<DownstreamLocation, UpstreamLocation, Double> calcWeight) {
        this.calcWeight = calcWeight;
    }

    protected double getWeight(DownstreamLocation downstreamLocation, UpstreamLocation upstreamLocation) {
        return calcWeight.apply(downstreamLocation, upstreamLocation);
    }

    /**
     * Evaluates location of upstream(GFA) locations to minimize custom weight function.
     *
     * @param countUpstreamLoc Requested number of upstream units.
     * @param minDelta         Minimum delta between iterations value to finish algorithm (exclusive)
     * @return List of the calculated upstream locations.
     * Final number of upstream locations could differ from countUpstreamLoc.
     */
    public abstract List<UpstreamLocation> calcUpstreamLocations(int countUpstreamLoc, double minDelta);

    /**
     * Adds a new downstream unit(location)
     *
     * @param downstreamLocation new downstream unit which is handled
     */
    public void addDownstreamLocation(DownstreamLocation downstreamLocation) {
        downstreamLocations.add(downstreamLocation);
    }

    /**
     * Adds a new existing upstream unit(location)
     *
     * @param existingUpstreamLocation existing upstream unit which is handled
     */
    public void addExistingUpstreamLocation(UpstreamLocation existingUpstreamLocation) {
        existingUpstreamLocations.add(existingUpstreamLocation);
    }

    /**
     * Shifts upstream units to the nearest ones of the biggest cities.
     *
     * @param countUpstreamLoc Requested number of upstream units.
     * @param minDelta         Minimum delta between iterations value to finish algorithm (exclusive)
     * @param cityDescriptors  list of the country cities
     * @return List of the calculated upstream locations.
     */
    public List<UpstreamLocation> calcCitiesUpstreamLocations(int countUpstreamLoc, double minDelta, List<CityDescriptor> cityDescriptors) {
        // result and upstreamLocations are the same list in both subclasses, so shifting the field
        // also shifts what is returned.
        List<UpstreamLocation> result = calcUpstreamLocations(countUpstreamLoc, minDelta);

        calculateNearestCitiesForUpstreamLocations(upstreamLocations, cityDescriptors);

        return result;
    }

    private void calculateNearestCitiesForUpstreamLocations(Collection<UpstreamLocation> upstreamLocationsToShift, List<CityDescriptor> cityDescriptors) {
        for (UpstreamLocation upstreamLocationToShift : upstreamLocationsToShift) {
            List<CityDescriptor> cyties = new GeographyUtils(cityDescriptors).getNearestBiggestCities(upstreamLocationToShift.getPoint(), 1);
            // Existing locations keep their coordinates; the others are moved onto the first city
            // returned.
            if (!cyties.isEmpty() && !existingUpstreamLocations.contains(upstreamLocationToShift))
                upstreamLocationToShift.setCityDescriptor(cyties.get(0));
        }
    }

    /**
     * Only assigned customers count; the total is the weight function summed over each customer
     * and its cluster.
     */
    protected double getTotalWeight() {
        return upstreamLocations.stream().mapToDouble(upLoc -> getClusterWeight(upLoc)).sum();
    }

    protected double getClusterWeight(UpstreamLocation upstreamLocation) {
        return upstreamLocation.getDownstreamLocations().stream().mapToDouble(downLoc -> getWeight(downLoc, upstreamLocation)).sum();
    }

    /**
     * Throws NoSuchElementException for an empty cluster; callers pass only clusters holding at
     * least one customer.
     */
    protected DownstreamLocation getHeaviestDownstreamLoc(UpstreamLocation upstreamLocation) {
        return upstreamLocation.getDownstreamLocations().stream()
                .max(Comparator.comparing(downLoc -> getWeight(downLoc, upstreamLocation)))
                .orElseThrow(NoSuchElementException::new);
    }

}
