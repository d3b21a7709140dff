/*
 * Builds a vertical status panel for a simulation model. At the top is a progress bar once the
 * engine clock has passed zero, or in its place a run button that calls the engine starter. Below
 * that are one row per location type, showing a count and, when that type has locations, inventory
 * value, cost and service level. Rows for product locations, orders and executed events follow.
 * Each row is placed at a running top offset that grows by the row's own getHeight, so that height
 * must match what the row draws. Labels are suppliers, so they are recomputed on each draw.
 * Clicking a label activates the matching part and calls the redrawer.
 */
package com.quanotec.supplychaintwin.application.shapes;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.animation.shapes.shapes2d.GroupShape;
import com.quanotec.animation.shapes.shapes2d.ImageShape;
import com.quanotec.animation.shapes.shapes2d.TextShape;
import com.quanotec.desktop.utils.DisplayUtils;
import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.geometry.Point;
import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychainlibrary.core.ProductAtLocationsStats;
import com.quanotec.supplychaintwin.application.parts.simulation.CustomersPart;
import com.quanotec.supplychaintwin.application.parts.simulation.DCsPart;
import com.quanotec.supplychaintwin.application.parts.simulation.PlantsPart;
import com.quanotec.supplychaintwin.application.parts.simulation.ProductLocationsAnalysisPart;
import com.quanotec.supplychaintwin.application.parts.simulation.SuppliersPart;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLocation;
import com.quanotec.utils.Utils;
import com.quanotec.utils.format.Formats;

import java.util.List;
import java.util.function.Supplier;

import org.eclipse.swt.graphics.Image;

public class SimulationStatusShape extends AbstractDescriptionShape {

  /**
   * Used for the label font height and also passed to createSection, so the stats rows scale by
   * the same factor.
   */
  private static final double FONT_SIZE_MULTIPLIER = 1.3;
  private static final int FONT_SIZE = DisplayUtils.systemFontHeight(FONT_SIZE_MULTIPLIER);

  /**
   * Shared x offset for the bar, the button and every row.
   */
  private static int LEFT_MARGIN = 10;
  /**
   * Height of one row; a location section with stats reports three times this.
   */
  private static int SECTION_HEIGHT = DisplayUtils.getRelativeSize(25);

  /**
   * Read by isModelStarted and by the inner sections' constructors, so it is assigned before any
   * section is built.
   */
  private Model model;

  public SimulationStatusShape(Model model,
                               Supplier<Double> parentWidth,
                               MessageManager messageManager,
                               Runnable redrawer,
                               Runnable engineStarter) {
    this.model = model;

    // The bar and the button share one rectangle, and their visibility tests are exact opposites,
    // so one shows at a time. A width of parent width minus 20 leaves 10 on each side, given the
    // left margin of 10. The bar's fill comes from Utils.zidz applied to model time and end time.
    addShape(new ProgressBarShape(
            LEFT_MARGIN,
            10,
            DisplayUtils.getRelativeSize(30),
            () -> parentWidth.get() - 20,
            () -> Formats.getDefaultFormats().dayMonthLongYear(model.engine().date()),
            () -> Utils.zidz(model.time(), model.getEndTime()))
            .withVisibility(this::isModelStarted));
    addShape(new ButtonShape(
            LEFT_MARGIN,
            10,
            DisplayUtils.getRelativeSize(30),
            () -> parentWidth.get() - 20,
            Messages.messages().SIMULATION_STATUS_SHAPE_RUN_SIMULATION,
            redrawer,
            engineStarter::run)
            .withVisibility(() -> !isModelStarted()));

    // Rows start under the 30-high bar drawn at y 10.
    double top = DisplayUtils.getRelativeSize(50);

    Messages m = Messages.messages();

    LocationTypeSection suppliersShape = new LocationTypeSection(
            Location.Type.SUPPLIER,
            m.SIMULATION_STATUS_SHAPE_SUPPLIER,
            m.SIMULATION_STATUS_SHAPE_SUPPLIER_1,
            m.SIMULATION_STATUS_SHAPE_SUPPLIER_234,
            IconsMapping.SUPPLIER,
            () -> messageManager.activatePart(SuppliersPart.class),
            redrawer);
    // The section is positioned at the current top before top advances by its height; swapping
    // these would stack rows one place too low.
    addShape(suppliersShape.withPoint(new Point(LEFT_MARGIN, top)));
    top += suppliersShape.getHeight();

    LocationTypeSection plantsShape = new LocationTypeSection(
            Location.Type.PLANT,
            m.SIMULATION_STATUS_SHAPE_PLANT,
            m.SIMULATION_STATUS_SHAPE_PLANT_1,
            m.SIMULATION_STATUS_SHAPE_PLANT_234,
            IconsMapping.PLANT,
            () -> messageManager.activatePart(PlantsPart.class),
            redrawer);
    addShape(plantsShape.withPoint(new Point(LEFT_MARGIN, top)));
    top += plantsShape.getHeight();

    LocationTypeSection dcsShape = new LocationTypeSection(
            Location.Type.DC,
            m.SIMULATION_STATUS_SHAPE_DC,
            m.SIMULATION_STATUS_SHAPE_DC_1,
            m.SIMULATION_STATUS_SHAPE_DC_234,
            IconsMapping.DC,
            () -> messageManager.activatePart(DCsPart.class),
            redrawer);
    addShape(dcsShape.withPoint(new Point(LEFT_MARGIN, top)));
    top += dcsShape.getHeight();

    LocationTypeSection customersShape = new LocationTypeSection(
            Location.Type.CUSTOMER,
            m.SIMULATION_STATUS_SHAPE_CUSTOMER,
            m.SIMULATION_STATUS_SHAPE_CUSTOMER_1,
            m.SIMULATION_STATUS_SHAPE_CUSTOMER_234,
            IconsMapping.CUSTOMER,
            () -> messageManager.activatePart(CustomersPart.class),
            redrawer);
    addShape(customersShape.withPoint(new Point(LEFT_MARGIN, top)));
    top += customersShape.getHeight();

    // The count is read from the model's product-at-location list on every draw, not captured
    // here.
    CustomSection productLocationsShape = new CustomSection(
            IconsMapping.PRODUCT_LOCATION,
            () -> Formats.getDefaultFormats().noDecimals(model.getProductAtLocations().size()) +
                    " " + Messages.messages().SIMULATION_STATUS_SHAPE_PRODUCT_LOCATIONS,
            () -> messageManager.activatePart(ProductLocationsAnalysisPart.class),
            redrawer);
    addShape(productLocationsShape.withPoint(new Point(LEFT_MARGIN, top)));
    top += productLocationsShape.getHeight();

    // A no-op click handler, so this label opens no part.
    CustomSection ordersShape = new CustomSection(
            IconsMapping.ORDER,
            () -> Formats.getDefaultFormats().noDecimals(model.getTotalOrders()) + " " +
                        Messages.messages().SIMULATION_STATUS_SHAPE_ORDERS,
            () -> {},
            redrawer);
    addShape(ordersShape.withPoint(new Point(LEFT_MARGIN, top)));
    top += ordersShape.getHeight();

    // Counts events the engine has executed, formatted without decimals.
    CustomSection simulationEventsShape = new CustomSection(
            IconsMapping.SIMULATION_EVENT,
            () -> Formats.getDefaultFormats().noDecimals(model.engine().executedEventsCount()) + " " +
                        Messages.messages().SIMULATION_STATUS_SHAPE_SIMULATED_EVENTS,
            () -> {},
            redrawer);
    addShape(simulationEventsShape.withPoint(new Point(LEFT_MARGIN, top)));
    top += simulationEventsShape.getHeight();
  }

  /**
   * True only for a non-null model whose engine time is strictly positive, so at time zero the run
   * button shows instead of the bar.
   */
  private boolean isModelStarted() {
    if (model != null && model.engine().time() > 0) {
      return true;
    }
    return false;
  }

  /**
   * A row with an icon at its origin and a text label offset 25 to the right, with a fixed height.
   */
  private class CustomSection extends GroupShape {
    CustomSection(Image image, Supplier<String> label, Runnable clickHandler, Runnable redrawer) {
      addShape(new ImageShape(image).withTopLeftCorner(new Point(0, 0)));
      addShape(
              new TextShape(label)
                      .withPoint(new Point(25, 0))
                      .withHorizontalAlignment(AbstractShape.HorizontalAlignment.RIGHT)
                      .withVerticalAlignment(AbstractShape.VerticalAlignment.BOTTOM)
                      .withFontSize(FONT_SIZE)
                      .withPseudoLink(clickHandler, redrawer)
      );
    }

    /**
     * Constant, independent of label content.
     */
    double getHeight() {
      return SECTION_HEIGHT;
    }
  }

  /**
   * A row for one location type: an icon and a pluralised count, plus a stats block when the type
   * has any locations.
   */
  private class LocationTypeSection extends GroupShape {

    private List<SCTwinLocation> locations;

    /**
     * formMany, formOne and formFew are passed with the count to getNumberOfObjectsAsString, which
     * chooses the wording.
     */
    LocationTypeSection(Location.Type type, String formMany, String formOne, String formFew, Image image, Runnable clickHandler, Runnable redrawer) {
      // Fetched once here; later draws read only this list's size.
      locations = model.getLocations(type);

      addShape(new ImageShape(image).withTopLeftCorner(new Point(0, 0)));
      addShape(
              new TextShape(() -> com.quanotec.supplychaintwin.application.utils.Utils.getNumberOfObjectsAsString(locations.size(), formMany, formOne, formFew))
                      .withPoint(new Point(25, 0))
                      .withHorizontalAlignment(AbstractShape.HorizontalAlignment.RIGHT)
                      .withVerticalAlignment(AbstractShape.VerticalAlignment.BOTTOM)
                      .withFontSize(FONT_SIZE)
                      .withPseudoLink(clickHandler, redrawer)
      );
      // Whether to add stats is decided once at construction, and getHeight uses the same
      // emptiness test, so layout and content stay in step. The stats object is also fetched once,
      // but its values are read through suppliers on each draw.
      if (!locations.isEmpty()) {
        ProductAtLocationsStats stats = model.getAllProductAtLocationsStatsForLocationType(type);
        Messages m = Messages.messages();
        // Labels and value suppliers are paired by position: inventory value, total cost, then
        // service level.
        addShape(createSection(
                List.of(
                        m.SIMULATION_STATUS_SHAPE_INVENTORY_VALUE + ", " + m.CURRENCY,
                        m.SIMULATION_STATUS_SHAPE_TOTAL_COSTS + ", " + m.CURRENCY,
                        m.SIMULATION_STATUS_SHAPE_SERVICE_LEVEL),
                List.of(
                        () -> Formats.getDefaultFormats().kmb(stats.getAverageInventoryValue()),
                        () -> Formats.getDefaultFormats().kmb(stats.getTotalCost()),
                        () -> Formats.getDefaultFormats().percentTwoDecimals(stats.getAverageServiceLevel())),
                FONT_SIZE_MULTIPLIER)
                .withPoint(new Point(28, DisplayUtils.getRelativeSize(35))));
      }
    }

    /**
     * One row when there are no locations, three rows otherwise, matching the stats block added in
     * the constructor.
     */
    double getHeight() {
      return locations.isEmpty() ? SECTION_HEIGHT : SECTION_HEIGHT * 3;
    }
  }
}
