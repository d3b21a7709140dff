// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.platform.animation.swt;

import com.quanotec.animation.swt.SWT2DAnimationViewTiledMapView;
import com.quanotec.animation.swt.TiledMapCoordinatesConverter;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;

public class SWT2DSimulationViewTiledMapView extends SWT2DAnimationViewTiledMapView implements SWT2DSimulationView {

	public SWT2DSimulationViewTiledMapView(Composite parent, TiledMapCoordinatesConverter converter, String tileUrlTemplate,
			Color background) {
		super(parent, converter, tileUrlTemplate, background);
	}

	public SWT2DSimulationViewTiledMapView(Composite parent, TiledMapCoordinatesConverter converter, String tileUrlTemplate) {
		super(parent, converter, tileUrlTemplate);
	}
}
