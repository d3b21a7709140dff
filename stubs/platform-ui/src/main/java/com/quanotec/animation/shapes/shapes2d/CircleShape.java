// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.animation.shapes.shapes2d;

import com.quanotec.animation.util.Bounds;
import com.quanotec.geometry.Point;

import java.util.function.Supplier;

import org.eclipse.swt.graphics.GC;

/** A circle around the shape's point, of the given diameter. */
public class CircleShape extends AbstractShape2D<CircleShape> {
	private final Supplier<Double> diameter;

	public CircleShape(double diameter) {
		this.diameter = () -> diameter;
	}

	public CircleShape(Supplier<Point> center, Supplier<Double> diameter) {
		super(center);
		this.diameter = diameter;
	}

	@Override
	protected void draw(GC gc, Frame parent, Frame own, double viewScale) {
		double d = diameter.get() * own.scale();
		int x = round(own.x() - d / 2), y = round(own.y() - d / 2);
		if (fill(gc))
			gc.fillOval(x, y, round(d), round(d));
		if (stroke(gc, own.scale()))
			gc.drawOval(x, y, round(d), round(d));
	}

	@Override
	protected boolean contains(Frame parent, Frame own, double viewScale, double x, double y) {
		return Math.hypot(x - own.x(), y - own.y()) <= Math.max(diameter.get() * own.scale() / 2, 3);
	}

	@Override
	public Bounds getBounds() {
		Point p = getPoint();
		double r = diameter.get() / 2;
		return new Bounds(p.getX() - r, p.getY() - r, p.getX() + r, p.getY() + r);
	}
}
