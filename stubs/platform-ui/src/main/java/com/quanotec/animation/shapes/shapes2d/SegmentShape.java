// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.animation.shapes.shapes2d;

import com.quanotec.animation.util.Bounds;
import com.quanotec.geometry.Point;
import com.quanotec.geometry.Segment;

import java.awt.Color;
import java.util.List;
import java.util.function.Supplier;

import org.eclipse.swt.graphics.GC;

/** A straight line between two points of the parent's frame, with an optional arrow head of the given size. */
public class SegmentShape extends AbstractShape2D<SegmentShape> {
	private final Supplier<Segment> segment;
	private Supplier<ArrowPresence> arrows = () -> ArrowPresence.NONE;
	private Supplier<Double> arrowSize = () -> 8d;

	public SegmentShape(Supplier<Segment> segment) {
		this.segment = segment;
	}

	public SegmentShape(Supplier<Boolean> visible, Supplier<Segment> segment, Supplier<Color> lineColor,
			Supplier<Double> lineWidth, Supplier<ArrowPresence> arrows, Supplier<Double> arrowSize) {
		this(segment);
		this.visible = visible;
		this.lineColor = lineColor;
		this.lineWidth = lineWidth;
		this.arrows = arrows;
		this.arrowSize = arrowSize;
	}

	public SegmentShape withArrows(ArrowPresence arrows) {
		this.arrows = () -> arrows;
		return this;
	}

	private List<Point> canvasPoints(Frame parent, Frame own) {
		Segment s = segment.get();
		Frame frame = new Frame(own.x(), own.y(), parent.scale(), parent.scale());
		return List.of(frame.toCanvas(s.getBeginPoint()), frame.toCanvas(s.getEndPoint()));
	}

	@Override
	protected void draw(GC gc, Frame parent, Frame own, double viewScale) {
		if (stroke(gc, own.scale()))
			drawLine(gc, canvasPoints(parent, own), arrows.get() == ArrowPresence.FORWARD, arrowSize.get() * own.scale());
	}

	@Override
	protected boolean contains(Frame parent, Frame own, double viewScale, double x, double y) {
		return near(canvasPoints(parent, own), x, y, Math.max(3, lineWidth.get() * own.scale() / 2));
	}

	@Override
	public Bounds getBounds() {
		Segment s = segment.get();
		Point p = getPoint(), a = s.getBeginPoint(), b = s.getEndPoint();
		return new Bounds(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.max(a.getX(), b.getX()),
				Math.max(a.getY(), b.getY())).shift(p.getX(), p.getY());
	}
}
