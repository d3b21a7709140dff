/*
 * Base for a product-graph node covering a list of product-at-location objects supplied by a
 * subclass. It totals stock, ordered and shipped quantities over that list, and a location lacking
 * a feature adds zero. init draws the header, a type icon, order figures and stock. Customer nodes
 * also get a service-level badge coloured from red through yellow to green. In and out points sit
 * a quarter width either side of the centre, where arcs attach.
 */
package com.quanotec.supplychaintwin.application.shapes.productgraph;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.animation.shapes.shapes2d.GroupShape;
import com.quanotec.animation.shapes.shapes2d.ImageShape;
import com.quanotec.animation.shapes.shapes2d.RoundedRectangleShape;
import com.quanotec.animation.shapes.shapes2d.TextShape;
import com.quanotec.geometry.Point;
import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychainlibrary.features.IDemandFeature;
import com.quanotec.supplychainlibrary.features.StockOnHandFeature;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProductAtLocation;
import com.quanotec.supplychaintwin.simulation.location.plant.ProductionDemandFeature;
import com.quanotec.utils.CachedValue;
import com.quanotec.utils.Colors;
import com.quanotec.utils.format.Formats;

import java.awt.Color;
import java.util.List;

import org.eclipse.swt.graphics.Image;

public abstract class AbstractProductGraphNodeShape extends GroupShape {

  public static final double WIDTH = 300;
  public static final double HEIGHT = 90;

  protected Point centerPoint;
  protected Point inPoint;
  protected Point outPoint;
  protected ImageShape mainIconShape;
  protected TextShape mainTextShape;

  /**
   * Built from time() and getServiceLevel(); the badge's fill, border, text colour and percentage
   * all read it through get().
   */
  private CachedValue<Double, Double> averageServiceLevel = new CachedValue<>(this::time, this::getServiceLevel);

  public abstract Location.Type getLocationType();

  protected abstract boolean isCrossDock();

  public abstract String getHeader();

  public abstract List<SCTwinProductAtLocation> getProductAtLocations();

  /**
   * Stock on hand summed over the list; an empty list gives 0.
   */
  public double getTotalStockOnHand() {
    return getProductAtLocations().stream()
            .mapToDouble(prodLoc -> prodLoc.calculateIfFeaturePresent(StockOnHandFeature.class, f -> f.getStockOnHand(), 0d))
            .sum();
  }

  /**
   * Adds both demand-feature and production-demand totals, so a location with both features counts
   * both.
   */
  public double getTotalOrderedQuantity() {
    return getProductAtLocations().stream()
            .mapToDouble(prodLoc ->
                            prodLoc.calculateIfFeaturePresent(IDemandFeature.class, f -> f.getTotalDemandQuantity(), 0d)
                                    + prodLoc.calculateIfFeaturePresent(ProductionDemandFeature.class, f -> f.getTotalDemandQuantity(), 0d))
            .sum();
  }

  /**
   * Shipped means satisfied demand plus production consumption, mirroring the two sources counted
   * as ordered.
   */
  public double getTotalShippedQuantity() {
    return getProductAtLocations().stream()
            .mapToDouble(prodLoc ->
                            prodLoc.calculateIfFeaturePresent(IDemandFeature.class, f -> f.getSatisfiedDemandHistory().totalStatistics().getSum(), 0d)
                                    + prodLoc.calculateIfFeaturePresent(ProductionDemandFeature.class, f -> f.getConsumptionHistory().totalStatistics().getSum(), 0d))
            .sum();
  }

  /**
   * E.g. ordered 100 and shipped 80 gives 20 still unfulfilled.
   */
  public double getCurrentUnfulfilledOrderedQuantity() {
    return getTotalOrderedQuantity() - getTotalShippedQuantity();
  }

  /**
   * With WIDTH 300, the in and out points are 75 left and right of the centre.
   */
  protected AbstractProductGraphNodeShape(Point centerPoint) {
    this.centerPoint = centerPoint;
    this.inPoint = centerPoint.minus(new Point(WIDTH / 4, 0));
    this.outPoint = centerPoint.plus(new Point(WIDTH / 4, 0));
  }

  /**
   * Returns 0 when the list is empty; otherwise uses the model of the first entry, as entries of
   * one node are taken to share a model.
   */
  private double time() {
    List<SCTwinProductAtLocation> prodLocList = getProductAtLocations();
    if (prodLocList.isEmpty()) {
      return 0d;
    } else {
      //hack to get node-related model time
      return prodLocList.get(0).getModel().time();
    }
  }

  /**
   * Unweighted mean over entries; an empty list averages to 0, which shows as red.
   */
  private double getServiceLevel() {
    return getProductAtLocations().stream().mapToDouble(prodLoc -> prodLoc.getServiceLevel()).summaryStatistics().getAverage();
  }

  /**
   * Below 0.7 is red, 0.95 and above is green, and the bands between are blended. E.g. 0.8 gives
   * (0.8−0.7)/0.2 = 0.5 between red and yellow, and 0.92 gives 0.4 between yellow and green.
   */
  private Color getServiceLevelColor() {
    Double serviceLevel = averageServiceLevel.get();
    if (serviceLevel < 0.7) {
      return Colors.RED;
    } else if (serviceLevel < 0.9) {
      return Colors.interpolateColor((serviceLevel - 0.7) / (0.9 - 0.7), Colors.RED, Colors.YELLOW);
    } else if (serviceLevel < 0.95) {
      return Colors.interpolateColor((serviceLevel - 0.9) / (0.95 - 0.9), Colors.YELLOW, Colors.GREEN);
    } else {
      return Colors.GREEN;
    }
  }

  /**
   * Calls the abstract getters, so a subclass calls it after its own fields are set.
   */
  protected void init() {
    withPoint(centerPoint);

    // The header is cut to 20 characters and drawn at y = −(90−18)/2 = −36.
    mainTextShape = new TextShape(Formats.trimWithEllipsis(getHeader(), 20))
            .withHorizontalAlignment(AbstractShape.HorizontalAlignment.CENTER)
            .withVerticalAlignment(AbstractShape.VerticalAlignment.BOTTOM)
            .withPoint(new Point(0, -(HEIGHT - 18) / 2));
    withShape(mainTextShape);

    mainIconShape = new ImageShape(getImage()).withCentered(() -> true);
    withShape(mainIconShape);

    // Vertical extent for the order row, which is placed at y −20.
    double oqHeight = 40;

    // The order icon is placed at x 75 and its text at x 85, level with the out point.
    withShape(new ImageShape(IconsMapping.ORDER).withCentered(() -> true).withTopLeftCorner(new Point(WIDTH / 4, -oqHeight / 2)));
    // Shows unfulfilled over total ordered, both recomputed each draw.
    withShape(
            new TextShape(() -> Formats.getDefaultFormats().kmbShort(getCurrentUnfulfilledOrderedQuantity()) + " / " +
                    Formats.getDefaultFormats().kmbShort(getTotalOrderedQuantity()))
                    .withPoint(new Point(WIDTH / 4 + 10, -oqHeight / 2))
                    .withHorizontalAlignment(AbstractShape.HorizontalAlignment.RIGHT)
                    .withVerticalAlignment(AbstractShape.VerticalAlignment.MIDDLE)
    );

    // Stock label placed at y 90−60 = 30, below the icon.
    withShape(
            new TextShape(() -> Formats.getDefaultFormats().kmbShort(getTotalStockOnHand()))
                    .withHorizontalAlignment(AbstractShape.HorizontalAlignment.CENTER)
                    .withVerticalAlignment(AbstractShape.VerticalAlignment.TOP)
                    .withPoint(new Point(0, HEIGHT - 60))
    );

    // The badge is 40 by 20 with top-left corner (90, −5), so it is centred on (110, 5) where the
    // percentage is drawn.
    if (getLocationType() == Location.Type.CUSTOMER) {
      Point percentageCenterPoint = new Point(110, 5);
      withShape(
              new RoundedRectangleShape(
                      () -> new Point(percentageCenterPoint.getX() - 20, percentageCenterPoint.getY() - 10),
                      () -> 40.,
                      () -> 20.,
                      () -> 3.)
                      .withFillColor(() -> getServiceLevelColor())
                      .withLineColor(() -> getServiceLevelColor().darker())
      );
      withShape(
              new TextShape(() -> Formats.getDefaultFormats().percent(averageServiceLevel.get()))
                      .withPoint(percentageCenterPoint)
                      .withHorizontalAlignment(AbstractShape.HorizontalAlignment.CENTER)
                      .withVerticalAlignment(AbstractShape.VerticalAlignment.MIDDLE)
                      .withFontColor(() -> Colors.getTextColorForBackground(getServiceLevelColor()))
              );
    }
  }

  private Image getImage() {
    // A switch expression with no default must cover every constant, so adding a location type
    // requires a case here. DCs switch to the cross-dock icon when isCrossDock is true.
    return switch (getLocationType()) {
      case SUPPLIER -> IconsMapping.SUPPLIER_32PX;
      case PLANT -> IconsMapping.PRODUCT_LOCATION_32PX;
      case DC -> isCrossDock() ? IconsMapping.DC_XD_32PX : IconsMapping.DC_32PX;
      case CUSTOMER -> IconsMapping.CUSTOMER_32PX;
    };
  }

  public Point getInPoint() {
    return inPoint;
  }

  public Point getOutPoint() {
    return outPoint;
  }
}
