// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.platform.animation.swt;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.viewupdater.service.IUpdatableView;

import org.eclipse.swt.graphics.Rectangle;

/** An animation view of a running simulation: the view updater it is added to redraws it while the engine runs. */
@SuppressWarnings("rawtypes")
public interface SWT2DSimulationView extends IUpdatableView {

	void addShape(AbstractShape shape);

	void removeAllShapes();

	void redraw();

	Rectangle getBounds();
}
