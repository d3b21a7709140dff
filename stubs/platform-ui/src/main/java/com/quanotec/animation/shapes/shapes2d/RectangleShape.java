// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.animation.shapes.shapes2d;

import com.quanotec.animation.util.Bounds;
import com.quanotec.geometry.Point;

import java.util.function.Supplier;

import org.eclipse.swt.graphics.GC;

/** A rectangle from its top-left corner (the shape's point), width and length (height). */
public class RectangleShape extends AbstractShape2D<RectangleShape> {
	protected Supplier<Double> width = () -> 0d, length = () -> 0d;

	public RectangleShape() {
	}

	public RectangleShape(Supplier<Point> topLeftCorner, Supplier<Double> width, Supplier<Double> length) {
		super(topLeftCorner);
		this.width = width;
		this.length = length;
	}

	public RectangleShape withTopLeftCorner(Point point) {
		return withPoint(point);
	}

	public RectangleShape withTopLeftCorner(Supplier<Point> point) {
		return withPoint(point);
	}

	public RectangleShape withWidth(double width) {
		return withWidth(() -> width);
	}

	public RectangleShape withWidth(Supplier<Double> width) {
		this.width = width;
		return this;
	}

	public RectangleShape withLength(double length) {
		return withLength(() -> length);
	}

	public RectangleShape withLength(Supplier<Double> length) {
		this.length = length;
		return this;
	}

	protected double radius() {
		return 0;
	}

	@Override
	protected void draw(GC gc, Frame parent, Frame own, double viewScale) {
		int x = round(own.x()), y = round(own.y()), w = round(width.get() * own.scale()), h = round(length.get() * own.scale());
		int arc = round(2 * radius() * own.scale());
		if (fill(gc))
			gc.fillRoundRectangle(x, y, w, h, arc, arc);
		if (stroke(gc, own.scale()))
			gc.drawRoundRectangle(x, y, w, h, arc, arc);
	}

	@Override
	protected boolean contains(Frame parent, Frame own, double viewScale, double x, double y) {
		return x >= own.x() && y >= own.y() && x <= own.x() + width.get() * own.scale() && y <= own.y() + length.get() * own.scale();
	}

	@Override
	public Bounds getBounds() {
		Point p = getPoint();
		return new Bounds(p.getX(), p.getY(), p.getX() + width.get(), p.getY() + length.get());
	}
}
