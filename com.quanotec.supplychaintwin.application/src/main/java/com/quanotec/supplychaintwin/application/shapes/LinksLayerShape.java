/*
 * Holds the link shapes of the map and keeps their ends attached to location clusters. Both the
 * visibility check and getShapes call tryRecalculateClusters. That method returns early unless it
 * is forced, or the view scale or the number of children has changed since the last run. A run
 * resets every link to its base endpoints and then redirects any end whose location shape has a
 * cluster to that cluster's point. It then hides all but the first link for each resulting pair of
 * endpoints and asks the view to update.
 */
package com.quanotec.supplychaintwin.application.shapes;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.animation.shapes.shapes2d.GroupShape;
import com.quanotec.animation.swt.SWT2DAnimationViewTiledMapView;
import com.quanotec.geometry.Point;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.utils.Pair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public class LinksLayerShape extends GroupShape {
    private SWT2DAnimationViewTiledMapView view;
    /**
     * Starts as NaN, which compares unequal to every scale, so the first unforced call always
     * runs.
     */
    private double lastClustersCalculatedScale = Double.NaN;
    private int lastClustersCalculatedShapesCount = 0;
    /**
     * Looked up with the link's source and destination Location objects as keys.
     */
    private Map<Object, LocationShape> shapesByLocations;
    private Map<LocationType, Boolean> locationTypeVisibility;

    public LinksLayerShape(Supplier<Boolean> visibile, SWT2DAnimationViewTiledMapView view,
            Map<Object, LocationShape> shapesByLocations, Map<LocationType, Boolean> locationTypeVisibility) {
        this.view = view;
        this.shapesByLocations = shapesByLocations;
        this.locationTypeVisibility = locationTypeVisibility;
        // Reading visibility has a side effect here: it may regroup the links before the layer's
        // own visibility is returned.
        withVisibility(() -> {
            tryRecalculateClusters(false);
            return visibile.get();
        });
    }

    @Override
    public List<AbstractShape> getShapes() {
        tryRecalculateClusters(false);
        return super.getShapes();
    }

    public void tryRecalculateClusters(boolean force) {
        // Uses super.getShapes() because the overridden getShapes() calls back into this method.
        // Since the scale and count are only recorded further down, that call would recurse
        // without end.
        int shapesCount = super.getShapes().size();

        if (!force && view.getCurrentScale() == lastClustersCalculatedScale &&
                lastClustersCalculatedShapesCount == shapesCount) {
            return;
        }
        // Recorded before the work, so repeated calls at the same scale and child count return at
        // the guard.
        lastClustersCalculatedScale = view.getCurrentScale();
        lastClustersCalculatedShapesCount = shapesCount;

        List<LinkShape> linkShapes = super.getShapes().stream().filter(LinkShape.class::isInstance)
                .map(LinkShape.class::cast).collect(Collectors.toList());
        for (LinkShape linkShape : linkShapes) {
            // Resets to the base suppliers first, so a link whose location has left its cluster
            // goes back to its own position.
            linkShape.setGetCurrentSourcePoint(linkShape.getGetBaseSourcePoint());
            linkShape.setGetCurrentDestPoint(linkShape.getGetBaseDestPoint());
            if (linkShape.getLink().getSourceLocation() != null) {
                LocationShape sourceLoc = shapesByLocations.get(linkShape.getLink().getSourceLocation());
                if (sourceLoc != null && sourceLoc.getClusterShape() != null) {
                    // The cluster point is read once, here. The link keeps using it until the next
                    // run.
                    final Point p = sourceLoc.getClusterShape().getPoint();
                    linkShape.setGetCurrentSourcePoint(() -> p);
                }
            }
            if (linkShape.getLink().getDestLocation() != null) {
                LocationShape destLoc = shapesByLocations.get(linkShape.getLink().getDestLocation());
                if (destLoc != null && destLoc.getClusterShape() != null) {
                    final Point p = destLoc.getClusterShape().getPoint();
                    linkShape.setGetCurrentDestPoint(() -> p);
                }
            }
        }
        // Links whose current endpoints give an equal pair collapse to one. For example, two links
        // from locations in the same cluster to the same destination would draw the same line. The
        // first such link in child order stays and the rest get a visibility that is always false.
        Map<Pair<Point, Point>, LinkShape> map = new HashMap<>();
        for (LinkShape linkShape : linkShapes) {
            Pair<Point, Point> pair = new Pair<>(linkShape.getGetCurrentSourcePoint().get(),
                    linkShape.getGetCurrentDestPoint().get());
            if (map.containsKey(pair)) {
                linkShape.withVisibility(() -> false);
                continue;
            }
            map.put(pair, linkShape);
            // Visibility of a surviving link is evaluated lazily, so later changes to the
            // location-type toggles take effect without a recalculation.
            linkShape.withVisibility(() -> isVisibleLinkByPressButtonsVisibleLocations(linkShape));
        }
        view.updateView();
    }

    /**
     * A link with a missing end is always visible. Otherwise both ends' types must be switched on.
     * The map needs an entry for every location type that appears, because a missing entry unboxes
     * null and throws.
     */
    private boolean isVisibleLinkByPressButtonsVisibleLocations(LinkShape linkShape) {
        Location source = linkShape.getLink().getSourceLocation();
        Location dest = linkShape.getLink().getDestLocation();
        if (source == null || dest == null)
            return true;
        if (!locationTypeVisibility.get(source.getType()) || !locationTypeVisibility.get(dest.getType()))
            return false;
        return true;
    }
}
