/*
 * Holds one customer point as longitude (x) and latitude (y) plus a weight coefficient that
 * upstream clusters use when they compute their weighted center.
 */
package com.quanotec.supplychaintwin.application.gravityanalysis;

import com.quanotec.geometry.Point;

/*
 * Downstream location - location of a customer -> the downstream unit
 */
public class DownstreamLocation {
    /**
     * Acts as the averaging weight in UpstreamLocation.getGravityCenter.
     */
    private double weightCoeff;
    // lon - x; lat - y
    private double longitude;
    private double latitude;

    public DownstreamLocation(double weightCoeff, double longitude, double latitude) {
        this.weightCoeff = weightCoeff;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getWeightCoeff() {
        return weightCoeff;
    }

    public Point getPoint() {
        return new Point(longitude, latitude);
    }

    /**
     * Creates a new instance, so a working list of copies can be emptied without affecting the
     * original points.
     */
    public DownstreamLocation copy() {
        return new DownstreamLocation(weightCoeff, longitude, latitude);
    }

    @Override
    public String toString() {
        return "(" + longitude + "; " + latitude + ")";
    }
}
