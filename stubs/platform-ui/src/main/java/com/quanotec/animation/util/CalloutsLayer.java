// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.animation.util;

import com.quanotec.animation.shapes.shapes2d.GroupShape;

/**
 * Holds callouts: their object points stay in the layer's parent frame (logical coordinates), while their contents
 * take the layer's scale (callers fix it at 1, so callouts keep their size in pixels while zooming).
 */
public class CalloutsLayer extends GroupShape {

	public void addCallout(Callout callout) {
		addShape(callout);
	}

	@Override
	protected Frame childrenFrame(Frame parent, Frame own) {
		return new Frame(own.x(), own.y(), parent.scale(), own.scale());
	}
}
