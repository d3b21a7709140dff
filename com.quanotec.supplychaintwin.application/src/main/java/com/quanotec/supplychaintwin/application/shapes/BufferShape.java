/*
 * Draws a small buffer icon whose colored bars show stock on hand against the target stock level,
 * split by the product-location's zones. A white notched polygon forms the background, a group
 * with one rectangle per zone is layered over it, and a gray outline of the same points is added
 * last so it sits on top. Zone boundaries are fixed when the shape is built, but each bar's height
 * is a supplier that reads current stock, so the fill follows stock without rebuilding the shape.
 */
package com.quanotec.supplychaintwin.application.shapes;

import com.quanotec.animation.shapes.shapes2d.GroupShape;
import com.quanotec.animation.shapes.shapes2d.PolygonShape;
import com.quanotec.animation.shapes.shapes2d.PolylineShape;
import com.quanotec.animation.shapes.shapes2d.RectangleShape;
import com.quanotec.geometry.Point;
import com.quanotec.geometry.Polyline;
import com.quanotec.supplychainlibrary.features.AbstractTSLFeature;
import com.quanotec.supplychainlibrary.features.IZoneStatsFeature;
import com.quanotec.supplychainlibrary.features.StockOnHandFeature;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProductAtLocation;
import com.quanotec.utils.Colors;
import com.quanotec.utils.Pair;
import com.quanotec.utils.Utils;
import com.calnemex.supplychainlibrary.MinMaxFeature;

import java.awt.Color;
import java.util.function.Function;
import java.util.function.Supplier;

public class BufferShape extends GroupShape {
    private SCTwinProductAtLocation prodLoc;

    public BufferShape(
            SCTwinProductAtLocation prodLoc,
            Function<Object, Color> colorsMapping
    ) {
        this.prodLoc = prodLoc;
        // The icon is 14 wide and 24 tall, centered on the origin, with a notch at the bottom.
        Polyline polyline = new Polyline(
                new Point(-7, -12), // Top-left
                new Point(-7, 9), // Bottom-left
                new Point(-3, 12), // Bottom notch left
                new Point(3, 12), // Bottom notch right
                new Point(7, 9), // Bottom-right
                new Point(7, -12) // Top-right
        );
        this.withShape(new PolygonShape(polyline.getPoints())
                .withFillColor(Colors.white)
                .withLineColor(null)
        );

        GroupShape colorDiagramShape = new GroupShape();
        double topOfZone = 0;
        double topOfPrevZone = 0;
        // topOfZone is the cumulative share of the target reached at the top of this zone.
        for (Pair<Object, Double> pair : prodLoc.<IZoneStatsFeature>getFeature(IZoneStatsFeature.class).getRelativeZoneSizes()) {
            topOfZone += pair.second;
            // A cumulative top above 1.0 becomes 1.2, so the last zone can show stock up to 20%
            // over target. Any later zone then starts at 1.2 and always has zero height.
            if (topOfZone > 1.0) {
                topOfZone = 1.2;
            }
            // A zone whose cumulative top is still 0 gets no rectangle, but topOfPrevZone is still
            // advanced below.
            if (topOfZone > 0) {
                double finalTopOfZone = topOfZone;
                double finalTopOfPrevZone1 = topOfPrevZone;
                // Bar height is the part of current relative stock that falls inside this zone.
                // Zones of 0.3, 0.5 and 0.4 give tops of 0.3, 0.8 and 1.2, and a relative stock of
                // 0.5 gives heights of 0.3, 0.2 and 0.
                Supplier<Double> height = () -> Math.max(
                        Math.min(finalTopOfZone, getRelativeSOH())
                                - finalTopOfPrevZone1,
                        0.
                );
                double finalTopOfPrevZone2 = topOfPrevZone;
                // Scale is 22 pixels per unit of relative stock. Bars grow upward from the group's
                // point at y 11, so a value of 1.0 reaches y -11.
                colorDiagramShape.addShape(
                    new RectangleShape()
                    .withTopLeftCorner(() -> new Point(
                            0,
                            -(finalTopOfPrevZone2 + height.get())
                    * 22
                    ))
                    .withWidth(12)
                    .withLength(() -> height.get() * 22)
                    .withFillColor(colorsMapping.apply(pair.first))
                    .withLineColor((Color) null));
        }
            topOfPrevZone = topOfZone;
        }

        this.withShape(colorDiagramShape.withPoint(new Point(-6, 11)));

        this.withShape(
                    new PolylineShape(polyline)
                    .withLineColor(Colors.gray)
                    .withLineWidth(2)
        );
    }

    /**
     * Ratio of stock on hand to getTSL, computed through Utils.zidz.
     */
    private double getRelativeSOH() {
        return Utils.zidz(
                prodLoc.<StockOnHandFeature>getFeature(StockOnHandFeature.class).getStockOnHand(),
                getTSL()
        );
    }

    /**
     * A TSL feature takes priority over MinMax, whose maximum is used as the target; with neither
     * feature the target is 0.
     */
    private double getTSL() {
        if (prodLoc.hasFeature(AbstractTSLFeature.class)) {
            return prodLoc.<AbstractTSLFeature>getFeature(AbstractTSLFeature.class).getCurrentTargetStockLevel();
        }
        if (prodLoc.hasFeature(MinMaxFeature.class)) {
            return prodLoc.<MinMaxFeature>getFeature(MinMaxFeature.class).getMax();
        }
        return 0;
    }
}
