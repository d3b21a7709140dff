// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.geometry;

public record Point(double x, double y) {

	public Point() {
		this(0, 0);
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public Point plus(Point p) {
		return new Point(x + p.x, y + p.y);
	}

	public Point minus(Point p) {
		return new Point(x - p.x, y - p.y);
	}

	public double distanceTo(Point p) {
		return Math.hypot(p.x - x, p.y - y);
	}
}
