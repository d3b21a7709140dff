package com.quanotec.supplychaintwin.application.gravityanalysis;

import com.quanotec.geometry.Point;
import com.quanotec.utils.Pair;
import com.quanotec.utils.Utils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

/*
 * Gravity analysis and facility location.
 */
public class GravityAnalysis extends GravityAnalysisBase {

    /**
     * @param calcWeight weight function
     */
    public GravityAnalysis(BiFunction<DownstreamLocation, UpstreamLocation, Double> calcWeight) {
        super(calcWeight);
    }

    /**
     * Evaluates location of upstream(GFA) locations to minimize custom weight function.
     * @param countUpstreamLoc Requested number of upstream units, i.e. clusters,
     *                         they cannot have more points than downstreamLocations.
     * @param minDelta Minimum delta between iterations value to finish algorithm (exclusive)
     * @return List of the calculated upstream locations.
     * Final number of upstream locations could be bigger than existingUpstreamLoc.
     */
    @Override
    public List<UpstreamLocation> calcUpstreamLocations(int countUpstreamLoc, double minDelta) {
        // With no downstream locations only the existing ones are returned, and the arguments are
        // not checked.
        if (!downstreamLocations.isEmpty()) {
            checkArguments(countUpstreamLoc, minDelta);

            // Never more clusters than customers: asking for 10 with 4 customers gives 4.
            countUpstreamLoc = Math.min(countUpstreamLoc, downstreamLocations.size());
            // One extra seed per existing location, because each existing location later replaces
            // the seed nearest to it and countUpstreamLoc calculated ones must remain.
            upstreamLocations = createUpstreamLocations(countUpstreamLoc + existingUpstreamLocations.size());
            calcGravityAnalysis(minDelta);

            // Second pass reassigns customers with the existing locations fixed in place.
            if (!existingUpstreamLocations.isEmpty()) {
                addExistingUpstreamLocsAsClusters();
                calcGravityAnalysis(minDelta);
            }
        } else {
            upstreamLocations.addAll(existingUpstreamLocations);
        }
        // Calculated clusters left without customers are dropped; existing ones stay even when
        // empty.
        upstreamLocations.removeIf(l -> l.getDownstreamLocations().size() == 0 && !existingUpstreamLocations.contains(l));

        return upstreamLocations;
    }

    private void checkArguments(int countUpstreamLoc, double minDelta) {
        if (countUpstreamLoc < 0)
            throw new IllegalArgumentException("countUpstreamLoc shouldn't be negative");
        if (minDelta <= 0)
            throw new IllegalArgumentException("minDelta should be positive");
    }

    /**
     * Repeats assignment and shifting until the total weight decreases by no more than minDelta.
     */
    private void calcGravityAnalysis(double minDelta) {
        // Both start infinite, so at least two passes run; the loop stops once the total weight
        // falls by minDelta or less, or rises.
        double previousTotalWeight = Double.POSITIVE_INFINITY;
        double currentTotalWeight = Double.POSITIVE_INFINITY;
        while (Double.isInfinite(previousTotalWeight) || previousTotalWeight - currentTotalWeight > minDelta) {
            previousTotalWeight = currentTotalWeight;

            assignDownstreamLocsToUpstreamLocs();
            shiftUpstreamLocsToGravityCenter();

            currentTotalWeight = getTotalWeight();
        }
    }

    /**
     * Creates upstream locations equal to count.
     * Each location is the mean point of the heaviest grid cell of the remaining downstream locations;
     * missing locations are copies of the first one.
     * @param count required count of points
     * @return created upstream locations
     */
    private List<UpstreamLocation> createUpstreamLocations(int count) {
        List<UpstreamLocation> result = new ArrayList<>();
        int remainingUpstreamLocationsCount = count;
        List<DownstreamLocation> downstreamLonLatPoints = downstreamLocations.stream().map(loc -> loc.copy()).collect(Collectors.toList());
        while (remainingUpstreamLocationsCount > 0 && !downstreamLonLatPoints.isEmpty()) {
            // The grid resolution is the total count, not the remaining one, while the grid bounds
            // shrink to the points still left.
            Point upstreamPoint = getUpstreamFirstLocation(downstreamLonLatPoints, count);
            if (upstreamPoint != null) {
                result.add(new UpstreamLocation(upstreamPoint.getX(), upstreamPoint.getY()));
            }
            remainingUpstreamLocationsCount--;
        }
        // Padding only happens when earlier cells consumed every customer; result is non-empty
        // here because the first loop ran at least once. The copies start at the first seed's
        // point.
        while (remainingUpstreamLocationsCount > 0) {
            result.add(new UpstreamLocation(result.get(0).getLongitude(), result.get(0).getLatitude()));
            remainingUpstreamLocationsCount--;
        }
        return result;
    }

    /**
     * Finds the grid cell with the highest total weight and returns the mean point of its locations.
     * Then selected points are removed from outDownstreamLocs.
     */
    private Point getUpstreamFirstLocation(List<DownstreamLocation> outDownstreamLocs, int totalUpstreamLocations) {
        // The fallback bounds only apply to an empty list, which the caller never passes.
        double minLon = outDownstreamLocs.stream().mapToDouble(DownstreamLocation::getLongitude).min().orElse(0.0);
        double maxLon = outDownstreamLocs.stream().mapToDouble(DownstreamLocation::getLongitude).max().orElse(1.0);
        double minLat = outDownstreamLocs.stream().mapToDouble(DownstreamLocation::getLatitude).min().orElse(0.0);
        double maxLat = outDownstreamLocs.stream().mapToDouble(DownstreamLocation::getLatitude).max().orElse(1.0);
        // Customers are binned into cells; the cell with the highest summed weightCoeff wins, and
        // ties go to whichever cell the map yields first.
        Map.Entry<Point, List<Pair<Point, DownstreamLocation>>> entry =
        outDownstreamLocs.stream().map(p -> new Pair<>(getClusterPoint(p, minLon, maxLon, minLat, maxLat, totalUpstreamLocations), p))
                .collect(Collectors.groupingBy(p -> p.first))
                .entrySet().stream().max(Comparator.comparingDouble(e -> e.getValue().stream().map(x -> x.second.getWeightCoeff()).reduce(0.0, Double::sum))).orElse(null);
        if (entry != null) {
            // Removal is by identity, which works because the list holds the copies made by the
            // caller.
            outDownstreamLocs.removeAll(entry.getValue().stream().map(p -> p.second).collect(Collectors.toList()));
            // The seed is the unweighted mean of the cell's customers, although the cell was
            // chosen by weight.
            double lon = entry.getValue().stream().mapToDouble(p -> p.second.getLongitude()).average().orElse(0.0);
            double lat = entry.getValue().stream().mapToDouble(p -> p.second.getLatitude()).average().orElse(0.0);
            return new Point(lon, lat);
        } else {
            return null;
        }
    }

    /**
     * Both axes use clustersCount as the multiplier, so cell keys depend on the total requested
     * count.
     */
    private Point getClusterPoint(DownstreamLocation p, double minLon, double maxLon, double minLat, double maxLat, int clustersCount) {
        return new Point(Math.floor(clustersCount * Utils.zidz(p.getLongitude() - minLon, maxLon - minLon)),
                Math.floor(clustersCount * Utils.zidz(p.getLatitude() - minLat, maxLat - minLat)));
    }

    /**
     * Assign each point of the object to one of the cluster
     * depending on min weight function.
     */
    private void assignDownstreamLocsToUpstreamLocs() {
        // Assignments are rebuilt from scratch each pass; on equal weight the customer stays with
        // the earlier cluster in the list.
        upstreamLocations.forEach(upsrl -> upsrl.clearDownstreamLocations());
        for (DownstreamLocation downstreamLocation : downstreamLocations) {
            double minWeight = Double.POSITIVE_INFINITY;
            UpstreamLocation bestUpstreamLoc = null;
            for (UpstreamLocation upstreamLocation : upstreamLocations) {
                double weight = getWeight(downstreamLocation, upstreamLocation);
                if (weight < minWeight) {
                    minWeight = weight;
                    bestUpstreamLoc = upstreamLocation;
                }
            }
            // bestUpstreamLoc stays null only when no weight is below infinity, and that customer
            // is then left unassigned for this pass.
            if (bestUpstreamLoc != null)
                bestUpstreamLoc.addDownstreamLocation(downstreamLocation);
        }
        fillEmptyClusters();
    }

    /**
     * Each empty calculated cluster takes the costliest customer of the cluster with the highest
     * total weight, so new clusters stay empty only when donors run out.
     */
    private void fillEmptyClusters() {
        List<UpstreamLocation> emptyClusters = new ArrayList<>();
        Map<UpstreamLocation, Double> swapClustersToWeight = new HashMap<>();

        // Getting all empty clusters and non-empty ones.
        for (UpstreamLocation upstreamLocation : upstreamLocations) {
            // Existing locations are never filled this way but can donate customers.
            if (!existingUpstreamLocations.contains(upstreamLocation) && upstreamLocation.getDownstreamLocations().isEmpty()) {
                emptyClusters.add(upstreamLocation);
            } else if (upstreamLocation.getDownstreamLocations().size() > 0) {
                swapClustersToWeight.put(upstreamLocation, getClusterWeight(upstreamLocation));
            }
        }

        for (UpstreamLocation emptyCluster : emptyClusters) {
            UpstreamLocation theHeaviestCluster = findTheHeaviestCluster(swapClustersToWeight);
            if (theHeaviestCluster == null) {
                // There are no new points to move :-). Sorry empty clusters.
                break;
            }

            DownstreamLocation theHeaviestDownstreamLoc = getHeaviestDownstreamLoc(theHeaviestCluster);
            // Weight is taken against the source cluster before the move, so the cached total can
            // be reduced by exactly that amount.
            double downstreamLocWeight = getWeight(theHeaviestDownstreamLoc, theHeaviestCluster);
            theHeaviestCluster.getDownstreamLocations().remove(theHeaviestDownstreamLoc);
            emptyCluster.addDownstreamLocation(theHeaviestDownstreamLoc);

            // If only one point is left in the source cluster we just remove the cluster from search criteria,
            // otherwise recalc it's weight.
            if (theHeaviestCluster.getDownstreamLocations().size() > 1) {
                double previousWeight = swapClustersToWeight.get(theHeaviestCluster);
                swapClustersToWeight.put(theHeaviestCluster, previousWeight - downstreamLocWeight);
            } else {
                swapClustersToWeight.remove(theHeaviestCluster);
            }
        }
    }

    /**
     * Returns null for an empty map; entries whose weight is NaN are never chosen.
     */
    private UpstreamLocation findTheHeaviestCluster(Map<UpstreamLocation, Double> swapClustersToWeight) {
        Double maxWeight = Double.NEGATIVE_INFINITY;
        UpstreamLocation theHeaviestCluster = null;
        for (Map.Entry<UpstreamLocation, Double> clusterToWeight : swapClustersToWeight.entrySet()) {
            if (clusterToWeight.getValue() > maxWeight) {
                theHeaviestCluster = clusterToWeight.getKey();
                maxWeight = clusterToWeight.getValue();
            }
        }
        return theHeaviestCluster;
    }

    /**
     * Shift each cluster to it's gravity center
     */
    private void shiftUpstreamLocsToGravityCenter() {
        for (UpstreamLocation upstreamLocation : upstreamLocations) {
            // Existing locations keep their coordinates; only calculated ones move.
            if (!existingUpstreamLocations.contains(upstreamLocation)) {
                upstreamLocation.setLongLat(upstreamLocation.getGravityCenter());
            }
        }
    }

    /**
     * Replaces the calculated upstream location closest to each existing upstream location
     * with the existing upstream locations.
     */
    private void addExistingUpstreamLocsAsClusters() {
        // Each existing location removes one seed, the nearest remaining one, so two existing
        // locations never remove the same seed.
        for (UpstreamLocation existingUpstreamLoc : existingUpstreamLocations) {
            if (upstreamLocations.isEmpty())
                break;
            upstreamLocations.remove(getTheClosestUpstreamLoc(existingUpstreamLoc));
        }
        upstreamLocations.addAll(existingUpstreamLocations);
    }

    /**
     * Finds the closest upstreamLocation to the specified upstreamLocation
     * @param upstreamLocation upstreamLocation to find the closest
     * @return the closest upstreamLocation from the calculated upstreamLocations
     */
    private UpstreamLocation getTheClosestUpstreamLoc(UpstreamLocation upstreamLocation) {
        // Distance is in meters between lon/lat points; on ties the earlier entry wins. The list
        // is non-empty because the caller checks it.
        return upstreamLocations.stream().min((o1, o2) -> Double.compare(
                upstreamLocation.getDistaneToUpstreamLocation(o1),
                upstreamLocation.getDistaneToUpstreamLocation(o2))).get();
    }
}
