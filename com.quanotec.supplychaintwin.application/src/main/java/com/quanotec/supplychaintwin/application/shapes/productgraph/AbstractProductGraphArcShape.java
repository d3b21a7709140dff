/*
 * Base for an arrow between product-graph nodes: a polyline with a forward arrowhead, an optional
 * icon at its midpoint, an arrived-units count past its end, and a lead-time label under its last
 * point. Subclasses supply the icon, colour and lead-time text and must call init themselves once
 * their own state is ready.
 */
package com.quanotec.supplychaintwin.application.shapes.productgraph;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.animation.shapes.shapes2d.GroupShape;
import com.quanotec.animation.shapes.shapes2d.PolylineShape;
import com.quanotec.animation.shapes.shapes2d.TextShape;
import com.quanotec.geometry.Point;
import com.quanotec.geometry.Polyline;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProduct;
import com.quanotec.utils.Colors;
import com.quanotec.utils.format.Formats;

import java.awt.Color;
import java.util.function.Supplier;

public abstract class AbstractProductGraphArcShape extends GroupShape {

  protected Polyline polyline;
  protected SCTwinProduct product;
  /**
   * Read on every draw; the count label is hidden while the value is zero or less.
   */
  private Supplier<Double> totalUnitsArrived;
  private final boolean dashed;

  protected AbstractProductGraphArcShape(Polyline polyline, SCTwinProduct product, Supplier<Double> totalUnitsArrived) {
    this(polyline, product, totalUnitsArrived, false);
  }

  protected AbstractProductGraphArcShape(Polyline polyline, SCTwinProduct product, Supplier<Double> totalUnitsArrived, boolean dashed) {
    this.polyline = polyline;
    this.product = product;
    this.totalUnitsArrived = totalUnitsArrived;
    this.dashed = dashed;
  }

  public abstract GroupShape getIconShape();

  public abstract Supplier<String> getLeadTimeLabelSupplier();

  public abstract Color getArrowColor();

  /**
   * A NaN actual time drops the actual part, leaving only the bracketed planned time, e.g. "[…
   * d]"; otherwise both parts appear, actual first.
   */
  protected String getActualAndPlannedTimeLabel(double actualTime, double plannedTime) {
    String actualString = Double.isNaN(actualTime) ? "" : Formats.getDefaultFormats().kmbShort(actualTime) + " d ";
    return actualString + "[" + Formats.getDefaultFormats().kmbShort(plannedTime) + " d]";
  }

  /**
   * Calls the abstract getters, so it must run after a subclass has set whatever they read, not
   * from this class's constructor.
   */
  protected void init() {
    withShape(
            new PolylineShape(polyline)
                    .withArrows(AbstractShape.ArrowPresence.FORWARD)
                    .withLineColor(getArrowColor())
                    .withDashed(dashed));
    GroupShape iconShape = getIconShape();
    // A null icon simply omits the midpoint marker.
    if (iconShape != null) {
      withShape(iconShape
                    .withPoint(
                            polyline
                                    .getPointByAbsoluteOffset(
                                            polyline.getLength() / 2)
                    )
      );
    }
    // The count sits 5 units beyond the end of the last segment, along that segment's direction.
    withShape(
            new TextShape(() -> Formats.getDefaultFormats().kmbShort(totalUnitsArrived.get()))
                    .withPoint(
                            polyline.getLastSegment().getPointOnLineByAbsoluteOffset(polyline.getLastSegment().getLength() + 5))
                    .withHorizontalAlignment(AbstractShape.HorizontalAlignment.RIGHT)
                    .withVerticalAlignment(AbstractShape.VerticalAlignment.MIDDLE)
                    .withFontSize(10)
                    .withFontColor(Colors.navy)
                    .withVisibility(() -> totalUnitsArrived.get() > 0)
    );
    // The lead-time label sits 11 units below the polyline's last point.
    withShape(
            new TextShape(getLeadTimeLabelSupplier())
                    .withPoint(polyline.getLastPoint().plus(new Point(0, 11)))
                    .withHorizontalAlignment(AbstractShape.HorizontalAlignment.LEFT)
                    .withVerticalAlignment(AbstractShape.VerticalAlignment.MIDDLE)
                    .withFontSize(9)
    );
  }

}
