// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.geometry;

public class GeometryUtil {
	private static final double EARTH_RADIUS_METERS = 6_371_000;

	/** Great-circle (haversine) distance between two points given as (longitude, latitude) in degrees. */
	public static double distanceBetweenLonLatsMeters(Point lonLat1, Point lonLat2) {
		double lat1 = Math.toRadians(lonLat1.getY()), lat2 = Math.toRadians(lonLat2.getY());
		double dLat = lat2 - lat1, dLon = Math.toRadians(lonLat2.getX() - lonLat1.getX());
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1, Math.sqrt(a)));
	}

	/**
	 * Cubic Hermite curve from points[0] to points[3] whose end tangents follow points[0]->points[1] and
	 * points[2]->points[3] (tangents 3*(p1-p0) and 3*(p3-p2)), sampled at pointsCount evenly spaced parameters.
	 */
	public static Point[] getHermiteCurvePoints(Point[] points, int pointsCount) {
		Point p0 = points[0], p3 = points[3];
		Point m0 = scale(points[1].minus(p0), 3), m1 = scale(p3.minus(points[2]), 3);
		Point[] result = new Point[pointsCount];
		for (int i = 0; i < pointsCount; i++) {
			double t = (double) i / (pointsCount - 1), t2 = t * t, t3 = t2 * t;
			double h00 = 2 * t3 - 3 * t2 + 1, h10 = t3 - 2 * t2 + t, h01 = -2 * t3 + 3 * t2, h11 = t3 - t2;
			result[i] = new Point(h00 * p0.getX() + h10 * m0.getX() + h01 * p3.getX() + h11 * m1.getX(),
					h00 * p0.getY() + h10 * m0.getY() + h01 * p3.getY() + h11 * m1.getY());
		}
		return result;
	}

	private static Point scale(Point p, double k) {
		return new Point(p.getX() * k, p.getY() * k);
	}
}
