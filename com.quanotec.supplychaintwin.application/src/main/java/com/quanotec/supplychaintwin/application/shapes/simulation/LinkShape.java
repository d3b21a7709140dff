/*
 * Draws a transport link as an arrowed line on the map from its source to its destination, colored
 * by the link's mode. The end points are converted from longitude/latitude once, at construction.
 * The line shape is registered directly with the animation view, not added to this group.
 */
package com.quanotec.supplychaintwin.application.shapes.simulation;

import com.quanotec.animation.shapes.shapes2d.GroupShape;
import com.quanotec.animation.shapes.shapes2d.SegmentShape;
import com.quanotec.geometry.Point;
import com.quanotec.geometry.Segment;
import com.quanotec.platform.animation.swt.SWT2DSimulationViewTiledMapView;
import com.quanotec.supplychaintwin.application.utils.ITransportationModeManager;
import com.quanotec.supplychaintwin.datamodel.Link;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLink;

import java.util.function.Supplier;

public class LinkShape extends GroupShape {

	private Segment segment;

	public LinkShape(SWT2DSimulationViewTiledMapView animationView, SCTwinLink sctLink, Link link, Supplier<Boolean> visible, ITransportationModeManager transportationModeManager) {
		this.visible = visible;
		this.segment = new Segment(animationView.lonLatToLogicalPoint(new Point(link.getSourceLocation().getLongitude(), link.getSourceLocation().getLatitude())),
				animationView.lonLatToLogicalPoint(new Point(link.getDestLocation().getLongitude(), link.getDestLocation().getLatitude())));
		// Links ending at a non-customer location get width 3; links to customers, or with no
		// destination, get 2.
		double linkWidth = (link.getDestLocation() != null && link.getDestLocation().getType() != LocationType.CUSTOMER) ? 3D : 2D;
		SegmentShape segmentShape = new SegmentShape(visible, () -> segment,
				() -> transportationModeManager.getLinkColor(link.getMode()), () -> linkWidth,
				() -> ArrowPresence.FORWARD,
				() -> {
					// Below view scale 1.5 this supplier yields 0.1, otherwise 10.
					if (animationView.getCurrentScale() < 1.5) {
						return 0.1;
					}
					return 10D;
				}
		);
		// Fixes the scale factor at 1 whatever the view and parent scales are.
		segmentShape.withScaleConverter((viewScale, parentScale) -> 1D);
		animationView.addShape(segmentShape);
	}

}
