// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.geometry;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
	private final List<Point> points;

	public Polyline(Point... points) {
		this.points = List.of(points);
	}

	public List<Point> getPoints() {
		return points;
	}

	public List<Segment> getSegments() {
		List<Segment> segments = new ArrayList<>();
		for (int i = 1; i < points.size(); i++)
			segments.add(new Segment(points.get(i - 1), points.get(i)));
		return segments;
	}

	public double getLength() {
		return getSegments().stream().mapToDouble(Segment::getLength).sum();
	}

	/** Point at the given distance along the polyline from its first point, clamped to its ends. */
	public Point getPointByAbsoluteOffset(double offset) {
		if (offset <= 0)
			return points.getFirst();
		for (Segment s : getSegments()) {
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
		List<Segment> otherSegments = other.getSegments();
		return getSegments().stream().anyMatch(s -> otherSegments.stream().anyMatch(s::intersects));
	}

	public Polyline plus(Point p) {
		return new Polyline(points.stream().map(x -> x.plus(p)).toArray(Point[]::new));
	}
}
