// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.geometry;

public class Segment {
	private final Point begin, end;

	public Segment(Point begin, Point end) {
		this.begin = begin;
		this.end = end;
	}

	public Segment(double x1, double y1, double x2, double y2) {
		this(new Point(x1, y1), new Point(x2, y2));
	}

	public Point getBeginPoint() {
		return begin;
	}

	public Point getEndPoint() {
		return end;
	}

	public double getLength() {
		return begin.distanceTo(end);
	}

	/** Angle of the direction from the begin point to the end point, radians (atan2 of dy, dx). */
	public double getHeading() {
		return Math.atan2(end.getY() - begin.getY(), end.getX() - begin.getX());
	}

	/** Point on the line through the segment at the given fraction of its length from the begin point. */
	public Point getPointOnLineByRelativeOffset(double fraction) {
		return new Point(begin.getX() + (end.getX() - begin.getX()) * fraction,
				begin.getY() + (end.getY() - begin.getY()) * fraction);
	}

	/** Point on the line through the segment at the given distance from the begin point (may lie beyond the end). */
	public Point getPointOnLineByAbsoluteOffset(double offset) {
		double length = getLength();
		return length == 0 ? begin : getPointOnLineByRelativeOffset(offset / length);
	}

	public Segment plus(Point p) {
		return new Segment(begin.plus(p), end.plus(p));
	}

	public boolean intersects(Segment s) {
		double d1 = cross(s.begin, s.end, begin), d2 = cross(s.begin, s.end, end);
		double d3 = cross(begin, end, s.begin), d4 = cross(begin, end, s.end);
		if (((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0)))
			return true;
		return d1 == 0 && onSegment(s, begin) || d2 == 0 && onSegment(s, end)
				|| d3 == 0 && onSegment(this, s.begin) || d4 == 0 && onSegment(this, s.end);
	}

	private static double cross(Point a, Point b, Point c) {
		return (b.getX() - a.getX()) * (c.getY() - a.getY()) - (b.getY() - a.getY()) * (c.getX() - a.getX());
	}

	private static boolean onSegment(Segment s, Point p) {
		return Math.min(s.begin.getX(), s.end.getX()) <= p.getX() && p.getX() <= Math.max(s.begin.getX(), s.end.getX())
				&& Math.min(s.begin.getY(), s.end.getY()) <= p.getY() && p.getY() <= Math.max(s.begin.getY(), s.end.getY());
	}
}
