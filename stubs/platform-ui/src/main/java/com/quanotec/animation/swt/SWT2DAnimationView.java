// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.animation.swt;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.animation.shapes.AbstractShape.Frame;
import com.quanotec.animation.shapes.AbstractShape.Handler;
import com.quanotec.animation.util.Bounds;
import com.quanotec.geometry.Point;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

/**
 * A canvas drawing shapes in logical coordinates: canvas pixel = pan + logical * scale. Mouse dragging pans, the wheel
 * zooms around the pointer; clicks, enter/exit and drags (left button) go to the topmost shape under the mouse that
 * handles them.
 */
@SuppressWarnings("rawtypes")
public abstract class SWT2DAnimationView extends Canvas {
	private static final double WHEEL_ZOOM_PER_STEP = Math.pow(2, 1 / 6d);

	private final List<AbstractShape> shapes = new ArrayList<>();
	private double scale = 1, minScale, panX, panY;
	protected double maxScale = Double.MAX_VALUE;
	private boolean allowPan = true, allowScale = true, handleMouseEnterAndExitEvents = true, allowSeparateControl;
	private int panButton;
	private boolean panning, moved, dragging;
	private int downX, downY;
	private double downPanX, downPanY;
	private AbstractShape dragged, hovered;
	private Runnable pendingNavigation;

	protected SWT2DAnimationView(Composite parent) {
		super(parent, SWT.DOUBLE_BUFFERED | SWT.NO_BACKGROUND);
		if (parent.getLayout() == null) // the callers give the view a bare container of its own to fill
			parent.setLayout(new FillLayout());
		addPaintListener(e -> paint(e.gc));
		addListener(SWT.MouseDown, this::mouseDown);
		addListener(SWT.MouseMove, this::mouseMove);
		addListener(SWT.MouseUp, this::mouseUp);
		addListener(SWT.MouseWheel, e -> {
			if (allowScale)
				zoom(e.x, e.y, Math.pow(WHEEL_ZOOM_PER_STEP, e.count));
		});
		addListener(SWT.MouseEnter, e -> {
			if (allowSeparateControl)
				setFocus();
		});
		addListener(SWT.MouseExit, e -> hover(null, new Point(e.x, e.y)));
		addListener(SWT.Resize, e -> {
			Rectangle area = getClientArea();
			if (pendingNavigation != null && area.width > 0 && area.height > 0) {
				Runnable navigation = pendingNavigation;
				pendingNavigation = null;
				navigation.run();
			}
		});
	}

	// ---------------------------------------------------------------- shapes

	public void addShape(AbstractShape shape) {
		shapes.add(shape);
	}

	public void removeShape(AbstractShape shape) {
		shapes.remove(shape);
	}

	public void removeAllShapes() {
		shapes.clear();
		hovered = dragged = null;
	}

	public List<AbstractShape> getShapes() {
		return shapes;
	}

	/** Asks for the view to be drawn again with the shapes' current state. */
	public void updateView() {
		if (!isDisposed())
			redraw();
	}

	/** Draws the view again at once. */
	public void updateContent() {
		if (!isDisposed()) {
			redraw();
			update();
		}
	}

	/** Drawn under the shapes; by default the background colour. */
	protected void drawBackground(GC gc) {
		gc.setBackground(getBackground());
		gc.fillRectangle(getClientArea());
	}

	private Frame rootFrame() {
		return new Frame(panX, panY, scale, scale);
	}

	private void paint(GC gc) {
		gc.setAntialias(SWT.ON);
		gc.setTextAntialias(SWT.ON);
		drawBackground(gc);
		Frame root = rootFrame();
		for (AbstractShape shape : List.copyOf(shapes))
			shape.paint(gc, root, scale);
	}

	// ---------------------------------------------------------------- coordinates, pan and zoom

	public Point toLogicalPoint(double x, double y) {
		return new Point((x - panX) / scale, (y - panY) / scale);
	}

	public Point toCanvasPoint(Point logicalPoint) {
		return rootFrame().toCanvas(logicalPoint);
	}

	public double getCurrentScale() {
		return scale;
	}

	public double getPanX() {
		return panX;
	}

	public double getPanY() {
		return panY;
	}

	public void setPan(double panX, double panY) {
		this.panX = panX;
		this.panY = panY;
	}

	public void setMinScale(double minScale) {
		this.minScale = minScale;
	}

	public void setAllowPan(boolean allowPan) {
		this.allowPan = allowPan;
	}

	public void setAllowScale(boolean allowScale) {
		this.allowScale = allowScale;
	}

	/** The mouse button that pans the view (1 left, 2 middle, 3 right); 0, the default, lets every button pan. */
	public void setPanButton(int panButton) {
		this.panButton = panButton;
	}

	/** When allowed, the view takes the keyboard focus as the mouse enters it, so its wheel zooms it alone. */
	public void setAllowSeparateControl(boolean allowSeparateControl) {
		this.allowSeparateControl = allowSeparateControl;
	}

	public void setHandleMouseEnterAndExitEvents(boolean handle) {
		handleMouseEnterAndExitEvents = handle;
	}

	public boolean isBeingPanned() {
		return panning;
	}

	public boolean mouseHasMovedDuringPanning() {
		return moved;
	}

	private void zoom(double x, double y, double factor) {
		Point fixed = toLogicalPoint(x, y);
		scale = Math.max(minScale, Math.min(maxScale, scale * factor));
		setPan(x - fixed.getX() * scale, y - fixed.getY() * scale);
		redraw();
	}

	/** Zooms in (positive steps) or out around the view's centre, doubling or halving the scale per step. */
	public void scale(int steps) {
		Rectangle area = getClientArea();
		zoom(area.width / 2d, area.height / 2d, Math.pow(2, steps));
	}

	public void setScale(double newScale) {
		Rectangle area = getClientArea();
		zoom(area.width / 2d, area.height / 2d, newScale / scale);
	}

	/** Whether the view has a size; if not, the navigation is done once it has one. */
	private boolean laidOut(Runnable navigation) {
		Rectangle area = getClientArea();
		boolean laidOut = area.width > 0 && area.height > 0;
		pendingNavigation = laidOut ? null : navigation;
		return laidOut;
	}

	/** Puts the logical point at the centre of the view. */
	public void navigateTo(Point logicalPoint) {
		if (!laidOut(() -> navigateTo(logicalPoint)))
			return;
		Rectangle area = getClientArea();
		setPan(area.width / 2d - logicalPoint.getX() * scale, area.height / 2d - logicalPoint.getY() * scale);
	}

	/** Shows the rectangle between the two logical points as large as the view allows. */
	public void navigateTo(Point corner1, Point corner2) {
		if (!laidOut(() -> navigateTo(corner1, corner2)))
			return;
		Rectangle area = getClientArea();
		double dx = Math.abs(corner2.getX() - corner1.getX()), dy = Math.abs(corner2.getY() - corner1.getY());
		if (dx > 0 || dy > 0)
			scale = Math.max(minScale, Math.min(maxScale,
					Math.min(dx > 0 ? area.width / dx : Double.MAX_VALUE, dy > 0 ? area.height / dy : Double.MAX_VALUE)));
		navigateTo(new Point((corner1.getX() + corner2.getX()) / 2, (corner1.getY() + corner2.getY()) / 2));
	}

	/** Shows all shapes that move with the view, with a margin of a tenth of their extent. */
	public void adjustWindow() {
		shapes.stream().filter(s -> !s.isLockedToCanvas() && s.isVisible()).map(AbstractShape::getBounds)
				.reduce(Bounds::union).ifPresent(b -> navigateTo(new Point(b.minX - b.getWidth() / 10, b.minY - b.getHeight() / 10),
						new Point(b.maxX + b.getWidth() / 10, b.maxY + b.getHeight() / 10)));
		redraw();
	}

	// ---------------------------------------------------------------- mouse

	private AbstractShape find(double x, double y, Handler kind) {
		Frame root = rootFrame();
		for (AbstractShape shape : List.copyOf(shapes).reversed()) {
			AbstractShape found = shape.findShape(root, scale, x, y, kind);
			if (found != null)
				return found;
		}
		return null;
	}

	private void mouseDown(Event e) {
		downX = e.x;
		downY = e.y;
		moved = dragging = false;
		dragged = e.button == 1 ? find(e.x, e.y, Handler.START_DRAG) : null;
		if (dragged == null && allowPan && (panButton == 0 || panButton == e.button)) {
			panning = true;
			downPanX = panX;
			downPanY = panY;
		}
	}

	private void mouseMove(Event e) {
		moved |= Math.abs(e.x - downX) > 2 || Math.abs(e.y - downY) > 2;
		if (dragged != null && moved) {
			if (!dragging)
				dragged.fire(Handler.START_DRAG, new Point(downX, downY));
			dragging = true;
			dragged.fire(Handler.DRAG, new Point(e.x, e.y));
			redraw();
		} else if (panning) {
			setPan(downPanX + e.x - downX, downPanY + e.y - downY);
			redraw();
		} else if (dragged == null && handleMouseEnterAndExitEvents)
			hover(find(e.x, e.y, Handler.ENTER), new Point(e.x, e.y));
	}

	private void hover(AbstractShape shape, Point point) {
		if (shape == hovered)
			return;
		if (hovered != null)
			hovered.fire(Handler.EXIT, point);
		hovered = shape;
		if (shape != null)
			shape.fire(Handler.ENTER, point);
	}

	private void mouseUp(Event e) {
		Point point = new Point(e.x, e.y);
		if (dragging) {
			dragged.fire(Handler.FINISH_DRAG, point);
			redraw();
		} else if (e.button == 1 && !moved) {
			AbstractShape clicked = find(e.x, e.y, Handler.CLICK);
			if (clicked != null) {
				clicked.fire(Handler.CLICK, point);
				redraw();
			}
		}
		dragged = null;
		panning = dragging = false;
	}
}
