// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.animation.shapes.shapes2d;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.animation.util.Bounds;
import com.quanotec.geometry.Point;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.eclipse.swt.graphics.GC;

/** Shapes drawn in the group's frame: from the group's point, at the group's scale. */
@SuppressWarnings("rawtypes")
public class GroupShape extends AbstractShape<GroupShape> {
	private final List<AbstractShape> shapes = new ArrayList<>();

	public GroupShape() {
	}

	public GroupShape(Supplier<Point> point) {
		super(point);
	}

	public GroupShape(Point point) {
		super(() -> point);
	}

	public void addShape(AbstractShape shape) {
		shapes.add(shape);
	}

	public GroupShape withShape(AbstractShape shape) {
		addShape(shape);
		return this;
	}

	public void addShapeToBack(AbstractShape shape) {
		shapes.add(0, shape);
	}

	public void removeShape(AbstractShape shape) {
		shapes.remove(shape);
	}

	public void clear() {
		shapes.clear();
	}

	public List<AbstractShape> getShapes() {
		return shapes;
	}

	/** The frame the group's shapes are placed in. */
	protected Frame childrenFrame(Frame parent, Frame own) {
		return own;
	}

	@Override
	protected void draw(GC gc, Frame parent, Frame own, double viewScale) {
		Frame frame = childrenFrame(parent, own);
		for (AbstractShape shape : List.copyOf(getShapes()))
			shape.paint(gc, frame, viewScale);
	}

	@Override
	public AbstractShape findShape(Frame parent, double viewScale, double x, double y, Handler kind) {
		if (!isVisible())
			return null;
		Frame frame = childrenFrame(parent, frame(parent, viewScale));
		List<AbstractShape> children = List.copyOf(getShapes());
		for (int i = children.size() - 1; i >= 0; i--) {
			AbstractShape found = children.get(i).findShape(frame, viewScale, x, y, kind);
			if (found != null)
				return found;
		}
		return super.findShape(parent, viewScale, x, y, kind);
	}

	@Override
	protected boolean contains(Frame parent, Frame own, double viewScale, double x, double y) {
		Frame frame = childrenFrame(parent, own);
		return List.copyOf(getShapes()).stream().anyMatch(s -> s.contains(frame, viewScale, x, y));
	}

	@Override
	public Bounds getBounds() {
		Point p = getPoint();
		return List.copyOf(getShapes()).stream().filter(AbstractShape::isVisible).map(AbstractShape::getBounds)
				.reduce(Bounds::union).orElse(new Bounds()).shift(p.getX(), p.getY());
	}
}
