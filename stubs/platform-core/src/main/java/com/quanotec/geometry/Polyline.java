// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.geometry;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
	private final List<Point> points;
	private final List<Segment> segments = new ArrayList<>();

	public Polyline(Point... points) {
		this.points = List.of(points);
		for (int i = 1; i < points.length; i++)
			segments.add(new Segment(points[i - 1], points[i]));
	}

	public List<Point> getPoints() {
		return points;
	}

	public double getLength() {
		return segments.stream().mapToDouble(Segment::getLength).sum();
	}

	/** Point at the given distance along the polyline from its first point, clamped to its ends. */
	public Point getPointByAbsoluteOffset(double offset) {
		if (offset <= 0)
			return points.getFirst();
		for (Segment s : segments) {
			if (offset <= s.getLength())
				return s.getPointOnLineByAbsoluteOffset(offset);
			offset -= s.getLength();
		}
		return points.getLast();
	}

	public Segment getLastSegment() {
		return new Segment(points.get(points.size() - 2), points.getLast());
	}

	public Point getLastPoint() {
		return points.getLast();
	}

	public boolean intersectsWith(Polyline other) {
		return segments.stream().anyMatch(s -> other.segments.stream().anyMatch(s::intersects));
	}

	public Polyline plus(Point p) {
		return new Polyline(points.stream().map(x -> x.plus(p)).toArray(Point[]::new));
	}
}
