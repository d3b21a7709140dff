package com.quanotec.supplychaintwin.application.gravityanalysis;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

/**
 * Runs a separate GravityAnalysis per zone key and splits the requested count between zones by
 * their weight.
 */
public class ZoneGravityAnalysis extends GravityAnalysisBase {

    /**
     * Zone keys are matched by their equals and hashCode; defaultObject is the key for locations
     * added without a zone.
     */
    private Map<Object, GravityAnalysisBase> zonesToGFA = new HashMap<>();
    private Object defaultObject = new Object();
    /**
     * Floor for a zone's weight, so zones with zero weight still get a share and the division
     * never sees a zero total.
     */
    private final double MIN_WEIGHT = 0.0001;

    public ZoneGravityAnalysis(BiFunction<DownstreamLocation, UpstreamLocation, Double> calcWeight) {
        super(calcWeight);
    }

    public void addDownstreamLocation(DownstreamLocation downstreamLocation, Object zoneObject) {
        // Recorded in both the zone and this instance; this list only bounds the overall count.
        zonesToGFA.computeIfAbsent(zoneObject, x -> new GravityAnalysis(calcWeight)).addDownstreamLocation(downstreamLocation);
        downstreamLocations.add(downstreamLocation);
    }

    @Override
    public void addDownstreamLocation(DownstreamLocation downstreamLocation) {
        addDownstreamLocation(downstreamLocation, defaultObject);
    }

    public void addExistingUpstreamLocation(UpstreamLocation existingUpstreamLocation, Object zoneObject) {
        zonesToGFA.computeIfAbsent(zoneObject, x -> new GravityAnalysis(calcWeight)).addExistingUpstreamLocation(existingUpstreamLocation);
        existingUpstreamLocations.add(existingUpstreamLocation);
    }

    @Override
    public void addExistingUpstreamLocation(UpstreamLocation existingUpstreamLocation) {
        addExistingUpstreamLocation(existingUpstreamLocation, defaultObject);
    }

    /**
     * Evaluates location of upstream(GFA) locations to minimize custom weight function.
     * Finds a number of clusters in each zone proportional to the zone weight.
     * Zones without "existing" clusters get at least 1 cluster.
     * @param countUpstreamLoc Requested number of upstream units, i.e. clusters,
     *                         they cannot have more points than downstreamLocations.
     * @param minDelta Minimum delta between iterations value to finish algorithm (exclusive)
     * @return List of the calculated upstream locations.
     * Final number of upstream locations could differ from countUpstreamLoc, e.g.
     * the number of "existing" clusters per zone could be too large.
     */
    @Override
    public List<UpstreamLocation> calcUpstreamLocations(int countUpstreamLoc, double minDelta) {
        checkArguments(countUpstreamLoc, minDelta);

        countUpstreamLoc = Math.min(countUpstreamLoc, downstreamLocations.size());

        // Each zone is solved again with its final count, replacing the result of the probing run.
        for (Map.Entry<Object, Integer> zonesUpstreamLocCount : getZonesUpstreamLocCounts(countUpstreamLoc, minDelta).entrySet()) {
            GravityAnalysisBase gavityAnalysis = zonesToGFA.get(zonesUpstreamLocCount.getKey());
            int count = zonesUpstreamLocCount.getValue();
            upstreamLocations.addAll(gavityAnalysis.calcUpstreamLocations(count, minDelta));
        }
        return upstreamLocations;
    }

    private void checkArguments(int countUpstreamLoc, double minDelta) {
        if (countUpstreamLoc < 0)
            throw new IllegalArgumentException("countUpstreamLoc shouldn't be negative");
        if (minDelta <= 0)
            throw new IllegalArgumentException("minDelta should be positive");
    }

    private Map<Object, Integer> getZonesUpstreamLocCounts(int countUpstreamLoc, double minDelta) {
        double totalWeight = 0;
        Map<Object, Double> zonesToWeight = new HashMap<>();
        Map<Object, Integer> zonesUpstreamLocCounts = new HashMap<>();

        for (Map.Entry<Object, GravityAnalysisBase> zoneToGFA : zonesToGFA.entrySet()) {
            // Getting weight of the zone to further proportianal balancing.
            GravityAnalysisBase gavityAnalysis = zoneToGFA.getValue();
            // Probing run: a zone without existing locations gets one trial cluster, a zone with
            // them is measured against those only, and the resulting total weight is the zone's
            // weight.
            int addUpstreamLocsCount = gavityAnalysis.existingUpstreamLocations.isEmpty() ? 1 : 0;
            gavityAnalysis.calcUpstreamLocations(addUpstreamLocsCount, minDelta);
            double zoneWeight = Math.max(MIN_WEIGHT, gavityAnalysis.getTotalWeight());
            zonesToWeight.put(zoneToGFA.getKey(), zoneWeight);
            totalWeight += zoneWeight;
        }

        // Ascending order, so the lightest zones are served first from the remaining count.
        List<Map.Entry<Object, Double>> sortedZonesToWeight =
                zonesToWeight.entrySet().stream().sorted(Map.Entry.comparingByValue()).collect(Collectors.toList());

        // First assignment of clusters count based on proportianal population in the zone.
        int remainingCount = countUpstreamLoc;
        for (Map.Entry<Object, Double> zoneToWeight : sortedZonesToWeight) {
            // Zones without existing locations get at least one cluster, others may get none.
            int minCount = Math.max(0, 1 - zonesToGFA.get(zoneToWeight.getKey()).existingUpstreamLocations.size());
            // Share of what remains over the weight that remains: remaining 10 and weights 1, 3, 6
            // give 1 of 10, then 3 of 9, then 6 of 6.
            int count = Integer.max(minCount, (int)Math.floor(remainingCount * zoneToWeight.getValue() / totalWeight));
            // Never more clusters than the zone has customers.
            count = Integer.min(count, zonesToGFA.get(zoneToWeight.getKey()).downstreamLocations.size());
            // Minimums can drive remainingCount below zero, so the total may exceed the request.
            remainingCount -= count;
            totalWeight -= zoneToWeight.getValue();
            zonesUpstreamLocCounts.put(zoneToWeight.getKey(), count);
        }

        // Second iteration to assign remaining clusters from the highest weight to the lowest.
        Collections.reverse(sortedZonesToWeight);
        for (Map.Entry<Object, Double> zoneToWeight : sortedZonesToWeight) {
            if (remainingCount < 0)
                break;

            int downstreamLocCount = zonesToGFA.get(zoneToWeight.getKey()).downstreamLocations.size();
            Object zone = zoneToWeight.getKey();
            int possibleAddCount = downstreamLocCount - zonesUpstreamLocCounts.get(zone);
            if (possibleAddCount > 0) {
                int addCount = Math.min(remainingCount, possibleAddCount);
                zonesUpstreamLocCounts.put(zone, (zonesUpstreamLocCounts.get(zone) + addCount));
                remainingCount -= addCount;
            }
        }

        return zonesUpstreamLocCounts;
    }
}
