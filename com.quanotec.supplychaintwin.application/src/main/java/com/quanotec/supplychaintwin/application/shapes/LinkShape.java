/*
 * Draws one link as an arrowed segment between its two locations projected onto the map. The
 * endpoints are read through two pairs of suppliers. The base pair projects each location's
 * longitude and latitude through the view. The current pair is what the segment actually reads; it
 * starts equal to the base pair and can be replaced from outside, for example by LinksLayerShape,
 * which redirects an end to a cluster's point. Colour follows the link's transportation mode, and
 * the line width depends on the destination type.
 */
package com.quanotec.supplychaintwin.application.shapes;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.animation.shapes.shapes2d.GroupShape;
import com.quanotec.animation.shapes.shapes2d.SegmentShape;
import com.quanotec.geometry.Point;
import com.quanotec.geometry.Segment;
import com.quanotec.platform.animation.swt.SWT2DSimulationViewTiledMapView;
import com.quanotec.supplychaintwin.application.utils.ITransportationModeManager;
import com.quanotec.supplychaintwin.datamodel.Link;
import com.quanotec.supplychaintwin.datamodel.LocationType;

import java.util.function.Supplier;

public class LinkShape extends GroupShape {
    /**
     * A shared origin point used for an end whose location is null.
     */
    private static final Point ZERO_POINT = new Point();

    private Link link;

    /**
     * Fixed at construction and only exposed through getters, so callers can always get back to
     * the real projected positions.
     */
    private Supplier<Point> getBaseSourcePoint;
    private Supplier<Point> getBaseDestPoint;
    /**
     * The segment lambda reads these fields on every draw rather than capturing their values.
     * Replacing a supplier therefore moves the line on the next draw without rebuilding the
     * segment.
     */
    private Supplier<Point> getCurrentSourcePoint;
    private Supplier<Point> getCurrentDestPoint;

    public LinkShape(Link link, SWT2DSimulationViewTiledMapView animationView,
            ITransportationModeManager transportationModeManager) {
        this.link = link;
        // The point is built with longitude as x and latitude as y before being converted to
        // logical view coordinates.
        this.getBaseSourcePoint = () -> link.getSourceLocation() == null ? ZERO_POINT
                : animationView.lonLatToLogicalPoint(
                        new Point(link.getSourceLocation().getLongitude(), link.getSourceLocation().getLatitude()));
        this.getBaseDestPoint = () -> link.getDestLocation() == null ? ZERO_POINT
                : animationView
                        .lonLatToLogicalPoint(new Point(link.getDestLocation().getLongitude(), link.getDestLocation().getLatitude()));
        this.getCurrentSourcePoint = getBaseSourcePoint;
        this.getCurrentDestPoint = getBaseDestPoint;
        addShape(new SegmentShape(() -> new Segment(getCurrentSourcePoint.get(), getCurrentDestPoint.get()))
                .withLineColor(() -> transportationModeManager.getLinkColor(link.getMode()))
                .withArrows(AbstractShape.ArrowPresence.FORWARD)
                .withLineWidth(() -> (link.getDestLocation() == null ? false : link.getDestLocation().getType() != LocationType.CUSTOMER) ? 2d : 1d)
                .withScaleConverter(
                    (viewScale, parentScale) -> 1d));
    }

    public Supplier<Point> getGetBaseSourcePoint() {
        return getBaseSourcePoint;
    }

    public Supplier<Point> getGetBaseDestPoint() {
        return getBaseDestPoint;
    }

    /**
     * The segment calls get() on this supplier each time it draws, so a null passed here makes
     * drawing throw.
     */
    public void setGetCurrentSourcePoint(Supplier<Point> getCurrentSourcePoint) {
        this.getCurrentSourcePoint = getCurrentSourcePoint;
    }

    public void setGetCurrentDestPoint(Supplier<Point> getCurrentDestPoint) {
        this.getCurrentDestPoint = getCurrentDestPoint;
    }

    public Supplier<Point> getGetCurrentSourcePoint() {
        return getCurrentSourcePoint;
    }

    public Supplier<Point> getGetCurrentDestPoint() {
        return getCurrentDestPoint;
    }
    
    public Link getLink() {
        return link;
    }
}
