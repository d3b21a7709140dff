/*
 * Draws the map marker for one location. It shows a type-specific icon, a red cross while the
 * location is unavailable, and, for non-customer locations, a name label. The whole marker hides
 * while a cluster shape is assigned. getLinkPoint then gives the cluster's point instead of the
 * marker's own point, so links can attach to whichever one is shown.
 */
package com.quanotec.supplychaintwin.application.shapes;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.animation.shapes.shapes2d.GroupShape;
import com.quanotec.animation.shapes.shapes2d.PolylineShape;
import com.quanotec.animation.shapes.shapes2d.TextShape;
import com.quanotec.geometry.Point;
import com.quanotec.geometry.Polyline;
import com.quanotec.platform.animation.swt.SWT2DSimulationViewTiledMapView;
import com.quanotec.supplychaintwin.application.utils.Utils;
import com.quanotec.supplychaintwin.datamodel.LocationType;

import java.awt.Color;
import java.util.List;
import java.util.function.DoubleBinaryOperator;
import java.util.function.Supplier;

public class LocationShape extends GroupShape {
    private static final int MAX_TEXT_LENGTH = 30;
    /**
     * Returns 1 for any view or parent scale. It is applied to the marker group below.
     */
    private static final DoubleBinaryOperator FIXED_SCALE_CONVERTER_1X = (viewScale, parentScale) -> 1d;

    private LocationsClusterShape clusterShape;
    public LocationShape(Supplier<Point> point, LocationType locationType, Supplier<Boolean> locationIsAvailable,
            SWT2DSimulationViewTiledMapView animationView, Supplier<String> nameExtractor,
            Supplier<Boolean> textIsVisible) {
        super(point);
        // The lambda reads the field each time it is evaluated, so calling setClusterShape(null)
        // brings the marker back without rebuilding it.
        withVisibility(() -> clusterShape == null);
        addShape(Utils.getShapeLocationByType(locationType, () -> animationView.getCurrentScale()));
        withScaleConverter(FIXED_SCALE_CONVERTER_1X);
        GroupShape cross = new GroupShape();
        cross.withVisibility(() -> !locationIsAvailable.get());
        // The two diagonals of a 10 by 10 square centred on the marker: (-5,-5) to (5,5) and
        // (-5,5) to (5,-5).
        PolylineShape polyline1 = new PolylineShape(
                new Polyline(new Point[] { new Point(-5, -5), new Point(5, +5) })),
                polyline2 = new PolylineShape(
                        new Polyline(new Point[] { new Point(-5, 5), new Point(5, -5) }));
        for (PolylineShape p : List.of(polyline1, polyline2)) {
            p.withLineColor(Color.RED);
            p.withLineWidth(2d);
            cross.addShape(p);
        }
        addShape(cross);

        if (locationType != LocationType.CUSTOMER) {
            // The label sits 30 units from the marker when the view scale is above 3 and 15 units
            // otherwise. The name is trimmed on every read.
            TextShape text = new TextShape(() -> new Point(0, animationView.getCurrentScale() > 3 ? 30 : 15),
                    () -> cutText(nameExtractor));
            text.withVisibility(textIsVisible);
            text.withHorizontalAlignment(AbstractShape.HorizontalAlignment.CENTER);
            text.withVerticalAlignment(AbstractShape.VerticalAlignment.MIDDLE);
            addShape(text);
        }
    }

    /**
     * Gives the cluster's point while the location is clustered and the marker's own point
     * otherwise.
     */
    public Point getLinkPoint() {
        return clusterShape != null ? clusterShape.getPoint() : getPoint();
    }

    public LocationsClusterShape getClusterShape() {
        return clusterShape;
    }

    public void setClusterShape(LocationsClusterShape clusterShape) {
        this.clusterShape = clusterShape;
    }

    /**
     * Keeps at most the first 30 characters, so a 45-character name shows its first 30 and shorter
     * names are unchanged. A null name from the supplier throws.
     */
    private String cutText(Supplier<String> extractorName) {
        String name = extractorName.get();
        return name.substring(0, Math.min(name.length(), MAX_TEXT_LENGTH));
    }
}
