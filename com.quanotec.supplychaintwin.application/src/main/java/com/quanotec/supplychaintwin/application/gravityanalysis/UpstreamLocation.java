/*
 * Represents one candidate facility position as a longitude/latitude pair, together with the
 * downstream points currently assigned to it. The list is emptied with clearDownstreamLocations
 * and refilled point by point with addDownstreamLocation. getGravityCenter then gives a weighted
 * mean, which callers write back through setLongLat. Setting a city descriptor moves the position
 * to that city's point.
 */
package com.quanotec.supplychaintwin.application.gravityanalysis;

import com.quanotec.geometry.GeometryUtil;
import com.quanotec.geometry.Point;
import com.quanotec.supplychaintwin.application.utils.CityDescriptor;

import java.util.ArrayList;
import java.util.List;

public class UpstreamLocation {
    /**
     * getDownstreamLocations returns this list itself, so callers can remove entries from it
     * directly.
     */
    private List<DownstreamLocation> downstreamLocations = new ArrayList<>();

    private double longitude;
    private double latitude;
    private CityDescriptor cityDescriptor;

    public UpstreamLocation(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public CityDescriptor getCityDescriptor() {
        return cityDescriptor;
    }

    public void setCityDescriptor(CityDescriptor cityDescriptor) {
        this.cityDescriptor = cityDescriptor;
        // Replaces the current coordinates with the city's point; a null descriptor throws a
        // NullPointerException here.
        setLongLat(cityDescriptor.getLonLatPoint());
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public Point getPoint() {
        return new Point(longitude, latitude);
    }

    public void setLongLat(Point longLat) {
        longitude = longLat.getX();
        latitude = longLat.getY();
    }

    public void clearDownstreamLocations() {
        downstreamLocations.clear();
    }

    public List<DownstreamLocation> getDownstreamLocations() {
        return downstreamLocations;
    }

    public void addDownstreamLocation(DownstreamLocation downstreamLocation) {
        downstreamLocations.add(downstreamLocation);
    }

    public double getDistaneToUpstreamLocation(UpstreamLocation upstreamLocation) {
        return GeometryUtil.distanceBetweenLonLatsMeters(getPoint(), upstreamLocation.getPoint());
    }

    /**
     * Gravity center of points assigned to the cluster.
     */
    public Point getGravityCenter() {
        double longitude = 0.0;
        double latitude = 0.0;
        double weightCoeffs = 0.0;

        // When every assigned weight is zero, 1 is added to each weight, so the result is the
        // plain mean instead of 0/0. For example, two zero-weight points at longitude 2 and 4 give
        // 3.
        double zeroWeightAdditionalCoeff = downstreamLocations.stream().allMatch(l -> l.getWeightCoeff() == 0.0) ? 1 : 0;
        for (DownstreamLocation downstreamLocation : downstreamLocations) {
            longitude += (downstreamLocation.getWeightCoeff() + zeroWeightAdditionalCoeff) * downstreamLocation.getLongitude();
            latitude += (downstreamLocation.getWeightCoeff() + zeroWeightAdditionalCoeff) * downstreamLocation.getLatitude();
            weightCoeffs += downstreamLocation.getWeightCoeff() + zeroWeightAdditionalCoeff;
        }
        // With no assigned points, weightCoeffs stays 0, so both coordinates become NaN.
        longitude /= weightCoeffs;
        latitude /= weightCoeffs;

        return new Point(longitude, latitude);
    }

    @Override
    public String toString() {
        return "(" + longitude + "; " + latitude + "){" + downstreamLocations.size() + "}";
    }
}
