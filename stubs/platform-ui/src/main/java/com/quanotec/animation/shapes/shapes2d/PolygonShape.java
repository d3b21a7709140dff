// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.animation.shapes.shapes2d;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.animation.util.Bounds;
import com.quanotec.geometry.Point;

import java.awt.Color;
import java.util.List;
import java.util.function.Supplier;

import org.eclipse.swt.graphics.GC;

/** A closed polygon through points of the parent's frame, relative to the shape's point. */
public class PolygonShape extends AbstractShape<PolygonShape> {
	private final Supplier<List<Point>> points;
	private Color lineColor = Color.BLACK, fillColor;

	public PolygonShape(List<Point> points) {
		this(() -> true, () -> points);
	}

	public PolygonShape(Supplier<Boolean> visible, Supplier<List<Point>> points) {
		this.visible = visible;
		this.points = points;
	}

	public PolygonShape withFillColor(Color color) {
		fillColor = color;
		return this;
	}

	public PolygonShape withLineColor(Color color) {
		lineColor = color;
		return this;
	}

	private int[] canvasPoints(Frame parent, Frame own) {
		List<Point> list = points.get();
		int[] xy = new int[list.size() * 2];
		for (int i = 0; i < list.size(); i++) {
			xy[2 * i] = round(own.x() + list.get(i).getX() * parent.scale());
			xy[2 * i + 1] = round(own.y() + list.get(i).getY() * parent.scale());
		}
		return xy;
	}

	@Override
	protected void draw(GC gc, Frame parent, Frame own, double viewScale) {
		int[] xy = canvasPoints(parent, own);
		if (setColor(gc, fillColor, true))
			gc.fillPolygon(xy);
		if (AbstractShape2D.stroke(gc, lineColor, 1, own.scale(), false))
			gc.drawPolygon(xy);
	}

	@Override
	protected boolean contains(Frame parent, Frame own, double viewScale, double x, double y) {
		int[] xy = canvasPoints(parent, own);
		boolean inside = false;
		for (int i = 0, j = xy.length / 2 - 1; i < xy.length / 2; j = i++) {
			if ((xy[2 * i + 1] > y) != (xy[2 * j + 1] > y)
					&& x < (xy[2 * j] - xy[2 * i]) * (y - xy[2 * i + 1]) / (double) (xy[2 * j + 1] - xy[2 * i + 1]) + xy[2 * i])
				inside = !inside;
		}
		return inside;
	}

	@Override
	public Bounds getBounds() {
		Point p = getPoint();
		List<Point> list = points.get();
		return new Bounds(list.stream().mapToDouble(Point::getX).min().orElse(0), list.stream().mapToDouble(Point::getY).min().orElse(0),
				list.stream().mapToDouble(Point::getX).max().orElse(0), list.stream().mapToDouble(Point::getY).max().orElse(0))
				.shift(p.getX(), p.getY());
	}
}
