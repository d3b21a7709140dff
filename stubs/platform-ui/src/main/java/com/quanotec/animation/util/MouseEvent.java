// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.animation.util;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.geometry.Point;

/** A mouse event on a shape; the coordinates are the mouse position in the view control's pixels. */
@SuppressWarnings("rawtypes")
public class MouseEvent<S extends AbstractShape> {
	private final S shape;
	private final Point componentCoordinates;

	public MouseEvent(S shape, Point componentCoordinates) {
		this.shape = shape;
		this.componentCoordinates = componentCoordinates;
	}

	public S getShape() {
		return shape;
	}

	public Point getComponentCoordinates() {
		return componentCoordinates;
	}
}
