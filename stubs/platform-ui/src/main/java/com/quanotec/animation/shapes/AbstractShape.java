// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.animation.shapes;

import com.quanotec.animation.util.Bounds;
import com.quanotec.animation.util.MouseEvent;
import com.quanotec.geometry.Point;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.DoubleBinaryOperator;
import java.util.function.Supplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Display;

/**
 * A shape drawn by an animation view. Its point is its anchor in the parent's frame (logical coordinates for a
 * top-level shape); its sizes (widths, diameters, fonts, images, line widths) are multiplied by its own scale, which its
 * scale converter derives from the view scale and the parent's scale (by default it inherits the parent's scale).
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public abstract class AbstractShape<S extends AbstractShape<S>> {

	public enum HorizontalAlignment { LEFT, CENTER, RIGHT }

	public enum VerticalAlignment { TOP, MIDDLE, BOTTOM }

	public enum ArrowPresence { NONE, FORWARD }

	/** Maps a frame's coordinates to canvas pixels (origin + p * scale); sizeScale is the scale its shapes inherit. */
	public record Frame(double x, double y, double scale, double sizeScale) {
		public Point toCanvas(Point p) {
			return new Point(x + p.getX() * scale, y + p.getY() * scale);
		}
	}

	protected Supplier<Point> point = Point::new;
	protected Supplier<Boolean> visible = () -> true;
	private Supplier<Point> canvasPoint;
	private Supplier<Boolean> isStatic = () -> false;
	private DoubleBinaryOperator scaleConverter = (viewScale, parentScale) -> parentScale;
	private Consumer<MouseEvent<?>> clickHandler, enterHandler, exitHandler, startDragHandler, dragHandler, finishDragHandler;

	protected AbstractShape() {
	}

	protected AbstractShape(Supplier<Point> point) {
		this.point = point;
	}

	public S withPoint(Point point) {
		return withPoint(() -> point);
	}

	public S withPoint(Supplier<Point> point) {
		this.point = point;
		return (S) this;
	}

	public Point getPoint() {
		return point.get();
	}

	public S withVisibility(Supplier<Boolean> visible) {
		this.visible = visible;
		return (S) this;
	}

	public boolean isVisible() {
		return visible.get();
	}

	public S withScaleConverter(DoubleBinaryOperator scaleConverter) {
		this.scaleConverter = scaleConverter;
		return (S) this;
	}

	public S withFixedScale(double scale) {
		return withScaleConverter((viewScale, parentScale) -> scale);
	}

	/** Locks the shape to the canvas: its point is then an offset in pixels from this canvas point. */
	public S withCanvasPoint(Supplier<Point> canvasPoint) {
		this.canvasPoint = canvasPoint;
		return (S) this;
	}

	/** A static shape keeps its place on the canvas while the view is panned and zoomed. */
	public S asStatic(Supplier<Boolean> isStatic) {
		this.isStatic = isStatic;
		return (S) this;
	}

	public boolean isLockedToCanvas() {
		return canvasPoint != null || isStatic.get();
	}

	public Point getCanvasPoint() {
		return canvasPoint != null ? canvasPoint.get() : new Point();
	}

	public S withClickHandler(Consumer<MouseEvent<?>> handler) {
		clickHandler = handler;
		return (S) this;
	}

	public S withEnterHandler(Consumer<MouseEvent<?>> handler) {
		enterHandler = handler;
		return (S) this;
	}

	public S withExitHandler(Consumer<MouseEvent<?>> handler) {
		exitHandler = handler;
		return (S) this;
	}

	public S withStartDragHandler(Consumer<MouseEvent<?>> handler) {
		startDragHandler = handler;
		return (S) this;
	}

	public S withDragHandler(Consumer<MouseEvent<?>> handler) {
		dragHandler = handler;
		return (S) this;
	}

	public S withFinishDragHandler(Consumer<MouseEvent<?>> handler) {
		finishDragHandler = handler;
		return (S) this;
	}

	// ---------------------------------------------------------------- used by the views

	public enum Handler { CLICK, ENTER, EXIT, START_DRAG, DRAG, FINISH_DRAG }

	private Consumer<MouseEvent<?>> handler(Handler kind) {
		return switch (kind) {
			case CLICK -> clickHandler;
			case ENTER -> enterHandler;
			case EXIT -> exitHandler;
			case START_DRAG -> startDragHandler;
			case DRAG -> dragHandler;
			case FINISH_DRAG -> finishDragHandler;
		};
	}

	public boolean hasHandler(Handler kind) {
		return handler(kind) != null;
	}

	/** Calls the handler of the given kind, if any, with the mouse position in canvas pixels. */
	public void fire(Handler kind, Point componentCoordinates) {
		if (handler(kind) != null)
			handler(kind).accept(new MouseEvent<>(this, componentCoordinates));
	}

	public double getScale(double viewScale, Frame parent) {
		return scaleConverter.applyAsDouble(viewScale, parent.sizeScale());
	}

	/** The shape's own frame: origin at its anchor on the canvas, scaled by its own scale. */
	public Frame frame(Frame parent, double viewScale) {
		Point p = isLockedToCanvas() ? getCanvasPoint().plus(getPoint()) : parent.toCanvas(getPoint());
		double scale = getScale(viewScale, parent);
		return new Frame(p.getX(), p.getY(), scale, scale);
	}

	public void paint(GC gc, Frame parent, double viewScale) {
		if (isVisible())
			draw(gc, parent, frame(parent, viewScale), viewScale);
	}

	/** The topmost visible shape, this one or inside it, that has a handler of the kind and covers the canvas point. */
	public AbstractShape findShape(Frame parent, double viewScale, double x, double y, Handler kind) {
		return isVisible() && hasHandler(kind) && contains(parent, frame(parent, viewScale), viewScale, x, y) ? this : null;
	}

	public boolean contains(Frame parent, double viewScale, double x, double y) {
		return isVisible() && contains(parent, frame(parent, viewScale), viewScale, x, y);
	}

	protected abstract void draw(GC gc, Frame parent, Frame own, double viewScale);

	protected abstract boolean contains(Frame parent, Frame own, double viewScale, double x, double y);

	/** Extent of the shape in its parent's frame, sizes taken at scale 1. */
	public abstract Bounds getBounds();

	// ---------------------------------------------------------------- drawing helpers

	private static final Map<Integer, Font> FONTS = new HashMap<>();

	protected static Font font(int height) {
		return FONTS.computeIfAbsent(Math.max(1, height), h -> new Font(Display.getDefault(),
				Display.getDefault().getSystemFont().getFontData()[0].getName(), h, SWT.NORMAL));
	}

	protected static org.eclipse.swt.graphics.Color swt(java.awt.Color c) {
		return new org.eclipse.swt.graphics.Color(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha());
	}

	/** Sets the foreground (line) or background (fill) colour with its alpha; false when there is no colour. */
	protected static boolean setColor(GC gc, java.awt.Color color, boolean fill) {
		if (color == null)
			return false;
		if (fill)
			gc.setBackground(swt(color));
		else
			gc.setForeground(swt(color));
		gc.setAlpha(color.getAlpha());
		return true;
	}

	protected static int round(double v) {
		return (int) Math.round(v);
	}
}
