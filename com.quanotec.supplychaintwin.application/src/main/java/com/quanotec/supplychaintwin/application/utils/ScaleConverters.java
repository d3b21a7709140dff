package com.quanotec.supplychaintwin.application.utils;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.animation.util.Bounds;
import com.quanotec.platform.animation.swt.SWT2DSimulationView;

import java.util.function.DoubleBinaryOperator;

import org.eclipse.swt.graphics.Rectangle;

public class ScaleConverters {

	/** Scales the shape, drawn from the view's top-left corner, so that all of it fits in the view. */
	@SuppressWarnings("rawtypes")
	public static DoubleBinaryOperator fitAnimationView(AbstractShape shape, SWT2DSimulationView view) {
		return (viewScale, parentScale) -> {
			Bounds bounds = shape.getBounds();
			Rectangle area = view.getBounds();
			// An empty shape or a view not yet laid out would divide by zero or give a negative
			// scale, so scale 1 is used instead.
			if (bounds.maxX <= 0 || bounds.maxY <= 0 || area.width <= 0 || area.height <= 0)
				return 1;
			// The tighter axis wins: a view of 800×600 and a shape reaching 400×200 give min(2, 3)
			// = 2. The incoming scales are not used.
			return Math.min(area.width / bounds.maxX, area.height / bounds.maxY);
		};
	}
}
