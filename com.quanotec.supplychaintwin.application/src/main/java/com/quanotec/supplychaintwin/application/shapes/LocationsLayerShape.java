package com.quanotec.supplychaintwin.application.shapes;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.animation.shapes.shapes2d.GroupShape;
import com.quanotec.animation.swt.SWT2DAnimationViewTiledMapView;
import com.quanotec.geometry.Point;
import com.quanotec.supplychaintwin.datamodel.LocationType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * This class represents locations layer. It provides clusterization of nearby
 * locations.
 */
public class LocationsLayerShape extends GroupShape {

    private SWT2DAnimationViewTiledMapView view;
    private LocationType locationType;
    //Cluster grid cell size in pixels
    private static double CLUSTER_SIZE_PX = 60;

    /**
     * NaN never equals any scale, so the first call always computes the clusters.
     */
    private double lastClustersCalculatedScale = Double.NaN;
    private int lastClustersCaulculatedLocationShapesCount = 0;
    private List<LocationsClusterShape> clusterShapes = new ArrayList<>();
    private LinksLayerShape linksLayerShape;

    /**
     * Creates a new locations layer for the given locationType.
     */
    public LocationsLayerShape(Supplier<Boolean> visibile, LocationType locationType,
            SWT2DAnimationViewTiledMapView view, LinksLayerShape linksLayerShape) {
        this.view = view;
        this.locationType = locationType;
        this.linksLayerShape = linksLayerShape;
        // The visibility check also refreshes the clusters, so they are current whenever the
        // renderer asks whether this layer is shown.
        withVisibility(() -> {

            tryRecalculateClusters();
            return visibile.get();
        });
    }

    @Override
    public List<AbstractShape> getShapes() {
        // Clusters are refreshed before the children are listed, so callers never see clusters
        // from an older scale.
        tryRecalculateClusters();
        return super.getShapes();
    }

    /**
     * Tries to recalculate clusters of locations if necessary
     */
    public void tryRecalculateClusters() {
        // Counts every child shape, cluster shapes included, so adding or removing any child
        // forces a recalculation.
        int shapesCount = super.getShapes().size();
        if (view.getCurrentScale() == lastClustersCalculatedScale
                && shapesCount == lastClustersCaulculatedLocationShapesCount)
            return; //scale and set of shapes didin't change, no recalculation
        //if here, we have to recalculate clusters
        lastClustersCalculatedScale = view.getCurrentScale();
        lastClustersCaulculatedLocationShapesCount = shapesCount;

        //1. Collect all locations shapes (filter out all service shapes from super.getShapes())
        List<LocationShape> locationShapes = super.getShapes().stream()
                .filter(LocationShape.class::isInstance)
                .map(LocationShape.class::cast)
                .collect(Collectors.toList());

        //2. Remove all previously created clusters
        clusterShapes.forEach(this::removeShape);
        clusterShapes.clear();

        //3. Collect all locations shapes into clusters
        Map<Point, List<LocationShape>> clustersMap = new HashMap<>();
        for (LocationShape locationShape : locationShapes) {
            Point p = view.toCanvasPoint(locationShape.getPoint());
            // Canvas pixels are bucketed into 60 px grid cells, e.g. (130, 45) falls in cell (2,
            // 0). Math.floor puts negative coordinates such as -10 in cell -1, not 0.
            Point clusterPoint = new Point(Math.floor(p.getX() / CLUSTER_SIZE_PX),
                    Math.floor(p.getY() / CLUSTER_SIZE_PX));
            clustersMap.computeIfAbsent(clusterPoint, x -> new ArrayList<>()).add(locationShape);
            // Every link is reset first, so a location left alone in its cell ends up with no
            // cluster.
            locationShape.setClusterShape(null); //drop references to currently bounded cluster shape
        }

        //4. Create new clusters shapes for those clusters which have 2+ locations
        clustersMap.forEach((point, clusterLocationShapes) -> {
            // A single location in a cell is drawn by itself, with no cluster shape.
            if (clusterLocationShapes.size() > 1) {
                // Averaging is done in lon/lat. The point supplier converts it back on each draw,
                // so the cluster follows later view changes.
                Point p1 = getAveragePoint(clusterLocationShapes.stream()
                        .map(locationShape -> locationShape.getPoint())
                        .map(view::logicalPointToLonLat)
                        .collect(Collectors.toList()));
                LocationsClusterShape clusterShape = new LocationsClusterShape(view,
                        () -> view.lonLatToLogicalPoint(p1), locationType,
                        clusterLocationShapes.size());
                clusterLocationShapes.forEach(locationShape -> locationShape.setClusterShape(clusterShape));
                clusterShapes.add(clusterShape);
                this.addShape(clusterShape);
            }
        });

        //5. Notify LinksLayerShape about clusters updating to update links 
        if (linksLayerShape != null)
            linksLayerShape.tryRecalculateClusters(true);
    }

    private Point getAveragePoint(List<Point> points) {
        double totalX = 0;
        double totalY = 0;
        for (Point p : points) {
            totalX += p.getX();
            totalY += p.getY();
        }
        // Only called with two or more points, so the division is never by zero.
        return new Point(totalX / points.size(), totalY / points.size());
    }
}
