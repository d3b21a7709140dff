// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.animation.util;

import com.quanotec.animation.shapes.shapes2d.GroupShape;
import com.quanotec.geometry.Point;

import java.awt.Color;
import java.util.function.Supplier;

import org.eclipse.swt.graphics.GC;

/**
 * A box of shapes shown next to an object. While parked to the object it follows the object at a small offset; once
 * parked to a logical point (set in canvas pixels) it stays there on the map, joined to the object by a line.
 */
public class Callout extends GroupShape {
	private static final Point OFFSET = new Point(12, -12);

	public enum ParkingState { TO_OBJECT, TO_LOGICAL_POINT }

	private ParkingState parkingState = ParkingState.TO_OBJECT;
	private Point logicalPinnedPoint;
	private Point pinnedPoint = new Point();
	private Frame lastParent = new Frame(0, 0, 1, 1);

	public Callout(Supplier<Point> objectPoint, Supplier<Boolean> visible) {
		super(objectPoint);
		withVisibility(visible);
	}

	public void setParkingState(ParkingState parkingState) {
		this.parkingState = parkingState;
	}

	/** Top-left corner of the box, in canvas pixels, as last drawn. */
	public Point getPinnedPoint() {
		return pinnedPoint;
	}

	/** Moves the box's top-left corner to the given canvas point. */
	public void setPinnedPoint(Point canvasPoint) {
		logicalPinnedPoint = new Point((canvasPoint.getX() - lastParent.x()) / lastParent.scale(),
				(canvasPoint.getY() - lastParent.y()) / lastParent.scale());
	}

	@Override
	public Frame frame(Frame parent, double viewScale) {
		lastParent = parent;
		pinnedPoint = parkingState == ParkingState.TO_LOGICAL_POINT && logicalPinnedPoint != null
				? parent.toCanvas(logicalPinnedPoint) : parent.toCanvas(getPoint()).plus(OFFSET);
		double scale = getScale(viewScale, parent);
		return new Frame(pinnedPoint.getX(), pinnedPoint.getY(), scale, scale);
	}

	@Override
	protected void draw(GC gc, Frame parent, Frame own, double viewScale) {
		if (parkingState == ParkingState.TO_LOGICAL_POINT && setColor(gc, Color.GRAY, false)) {
			Point object = parent.toCanvas(getPoint());
			gc.setLineWidth(1);
			gc.drawLine(round(object.getX()), round(object.getY()), round(own.x()), round(own.y()));
		}
		super.draw(gc, parent, own, viewScale);
	}
}
