// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.animation.shapes.shapes2d;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.animation.util.Bounds;
import com.quanotec.geometry.Point;
import com.quanotec.geometry.Polyline;

import java.awt.Color;
import java.util.List;

import org.eclipse.swt.graphics.GC;

/** An open line through points of the parent's frame, relative to the shape's point. */
public class PolylineShape extends AbstractShape<PolylineShape> {
	private final Polyline polyline;
	private Color lineColor = Color.BLACK;
	private double lineWidth = 1;
	private ArrowPresence arrows = ArrowPresence.NONE;
	private boolean dashed;

	public PolylineShape(Polyline polyline) {
		this.polyline = polyline;
	}

	public PolylineShape withLineColor(Color color) {
		lineColor = color;
		return this;
	}

	public PolylineShape withLineWidth(double width) {
		lineWidth = width;
		return this;
	}

	public PolylineShape withArrows(ArrowPresence arrows) {
		this.arrows = arrows;
		return this;
	}

	public PolylineShape withDashed(boolean dashed) {
		this.dashed = dashed;
		return this;
	}

	private List<Point> canvasPoints(Frame parent, Frame own) {
		Frame frame = new Frame(own.x(), own.y(), parent.scale(), parent.scale());
		return polyline.getPoints().stream().map(frame::toCanvas).toList();
	}

	@Override
	protected void draw(GC gc, Frame parent, Frame own, double viewScale) {
		if (AbstractShape2D.stroke(gc, lineColor, lineWidth, own.scale(), dashed))
			AbstractShape2D.drawLine(gc, canvasPoints(parent, own), arrows == ArrowPresence.FORWARD, 8 * own.scale());
	}

	@Override
	protected boolean contains(Frame parent, Frame own, double viewScale, double x, double y) {
		return AbstractShape2D.near(canvasPoints(parent, own), x, y, Math.max(3, lineWidth * own.scale() / 2));
	}

	@Override
	public Bounds getBounds() {
		return new PolygonShape(polyline.getPoints()).withPoint(point).getBounds();
	}
}
