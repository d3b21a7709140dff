// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.animation.swt;

import com.quanotec.geometry.Point;

/**
 * Converts (longitude, latitude) to logical coordinates: Web Mercator pixels of the map at the base zoom (256 << zoom
 * pixels around the world), shifted by the base map point.
 */
public class TiledMapCoordinatesConverter {
	static final int TILE_SIZE = 256;

	final Point baseMapPoint;
	final int baseMapZoom;

	public TiledMapCoordinatesConverter(Point baseMapPoint, int baseMapZoom) {
		this.baseMapPoint = baseMapPoint;
		this.baseMapZoom = baseMapZoom;
	}

	private double worldSize() {
		return TILE_SIZE * Math.pow(2, baseMapZoom);
	}

	Point lonLatToLogicalPoint(Point lonLat) {
		double lat = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lonLat.getY())));
		double x = (lonLat.getX() + 180) / 360 * worldSize();
		double y = (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * worldSize();
		return new Point(x, y).plus(baseMapPoint);
	}

	Point logicalPointToLonLat(Point logical) {
		Point p = logical.minus(baseMapPoint);
		return new Point(p.getX() / worldSize() * 360 - 180,
				Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * p.getY() / worldSize())))));
	}
}
