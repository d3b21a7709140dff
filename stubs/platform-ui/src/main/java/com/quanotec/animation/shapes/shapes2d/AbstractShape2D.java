// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.animation.shapes.shapes2d;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.geometry.Point;

import java.awt.Color;
import java.util.List;
import java.util.function.Supplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;

/** Line and fill properties of the closed and straight shapes. */
abstract class AbstractShape2D<S extends AbstractShape2D<S>> extends AbstractShape<S> {
	protected Supplier<Color> lineColor = () -> Color.BLACK;
	protected Supplier<Color> fillColor = () -> null;
	protected Supplier<Double> lineWidth = () -> 1d;

	protected AbstractShape2D() {
	}

	protected AbstractShape2D(Supplier<Point> point) {
		super(point);
	}

	public S withLineColor(Color color) {
		return withLineColor(() -> color);
	}

	@SuppressWarnings("unchecked")
	public S withLineColor(Supplier<Color> color) {
		lineColor = color;
		return (S) this;
	}

	public S withFillColor(Color color) {
		return withFillColor(() -> color);
	}

	@SuppressWarnings("unchecked")
	public S withFillColor(Supplier<Color> color) {
		fillColor = color;
		return (S) this;
	}

	public S withLineWidth(double width) {
		return withLineWidth(() -> width);
	}

	@SuppressWarnings("unchecked")
	public S withLineWidth(Supplier<Double> width) {
		lineWidth = width;
		return (S) this;
	}

	protected boolean fill(GC gc) {
		return setColor(gc, fillColor.get(), true);
	}

	protected boolean stroke(GC gc, double scale) {
		return stroke(gc, lineColor.get(), lineWidth.get(), scale, false);
	}

	static boolean stroke(GC gc, Color color, double width, double scale, boolean dashed) {
		if (width <= 0 || !setColor(gc, color, false))
			return false;
		gc.setLineWidth(Math.max(1, round(width * scale)));
		gc.setLineStyle(dashed ? SWT.LINE_DASH : SWT.LINE_SOLID);
		return true;
	}

	/** Draws the polyline through the canvas points with a filled arrow head at its end when asked. */
	static void drawLine(GC gc, List<Point> points, boolean arrow, double arrowSize) {
		int[] xy = new int[points.size() * 2];
		for (int i = 0; i < points.size(); i++) {
			xy[2 * i] = round(points.get(i).getX());
			xy[2 * i + 1] = round(points.get(i).getY());
		}
		gc.drawPolyline(xy);
		if (!arrow || points.size() < 2)
			return;
		Point end = points.getLast(), before = points.get(points.size() - 2);
		double angle = Math.atan2(end.getY() - before.getY(), end.getX() - before.getX());
		double bx = end.getX() - arrowSize * Math.cos(angle), by = end.getY() - arrowSize * Math.sin(angle);
		double nx = -Math.sin(angle) * arrowSize / 2, ny = Math.cos(angle) * arrowSize / 2;
		gc.setBackground(gc.getForeground());
		gc.setLineStyle(SWT.LINE_SOLID);
		gc.fillPolygon(new int[] { round(end.getX()), round(end.getY()), round(bx + nx), round(by + ny), round(bx - nx), round(by - ny) });
	}

	/** Whether the canvas point lies within the given distance of the polyline through the canvas points. */
	static boolean near(List<Point> points, double x, double y, double distance) {
		for (int i = 1; i < points.size(); i++) {
			Point a = points.get(i - 1), b = points.get(i);
			double dx = b.getX() - a.getX(), dy = b.getY() - a.getY(), len2 = dx * dx + dy * dy;
			double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((x - a.getX()) * dx + (y - a.getY()) * dy) / len2));
			if (Math.hypot(a.getX() + t * dx - x, a.getY() + t * dy - y) <= distance)
				return true;
		}
		return false;
	}
}
