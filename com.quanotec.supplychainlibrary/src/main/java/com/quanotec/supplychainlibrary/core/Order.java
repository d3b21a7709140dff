/*
 * Models an order that moves a quantity of a product from a dispatch location to a destination
 * location. It carries placement, expiration, readiness, shipment and delivery times, plus costs
 * that can grow. Its relative buffer state and its display color are read lazily through a time
 * supplier and cached per time value, and freezeColor can pin the color. Orders can be copied
 * whole, or split so that quantity and costs are divided between this order and a new one.
 */
package com.quanotec.supplychainlibrary.core;

import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.utils.Colors;
import com.quanotec.utils.Compare;
import com.quanotec.utils.Utils;

import java.awt.Color;
import java.util.function.Supplier;

public class Order implements Requirement {
    private final int id;
    protected final Product product;
    protected final Location dispatchLocation;
    protected final Location destLocation;
    protected final ProductAtLocation dispatchProductAtLocation;
    protected final ProductAtLocation destProductAtLocation;
    protected final double placementTime;
    protected final double expirationPeriod;
    /**
     * Not final because getPartialCopyAndDecreaseQuantity reduces it when part of the order is
     * split off.
     */
    protected double quantity;
    protected RelativeBufferStateSupplier relativeBufferStateSupplier;
    protected final Supplier<Double> timeSupplier;

    /**
     * Stays 0 after the public constructors until setReadyForShipmentTime is called.
     */
    protected double readyForShipmentTime;

    /**
     * Both shipment times stay 0 until placeOnLink sets them.
     */
    protected double shipmentStartedTime;
    protected double deliveryTime;

    private Color color;

    /**
     * Each constant pairs a buffer-state band from getColorByRelativeBufferState with the color
     * used to draw it.
     */
    public enum OrderColor {
        BLACK(Colors.BLACK),
        RED(Colors.RED),
        YELLOW(Colors.YELLOW),
        GREEN(Colors.GREEN),
        BLUE(Colors.DODGER_BLUE);

        private final Color color;

        OrderColor(Color color) {
            this.color = color;
        }

        public Color getColor() {
            return color;
        }
    }

    /**
     * NaN never equals any double, so the first getColor call always computes a color whatever
     * time the supplier returns.
     */
    private double lastColorCalculatedTime = Double.NaN;
    private double associatedCosts;

    public Order(int id,
                 Product product,
                 Location dispatchLocation,
                 Location destLocation,
                 ProductAtLocation dispatchProductAtLocation,
                 ProductAtLocation destProductAtLocation,
                 double quantity,
                 double placementTime,
                 double associatedCosts) {
        // Uses a NaN expiration period, RelativeBufferStateSupplier.nanSupplier() and a time
        // supplier that always returns 0, so the cached buffer state and color are computed at
        // time 0 and then reused.
        this(id, product, dispatchLocation, destLocation, dispatchProductAtLocation, destProductAtLocation,
                quantity, placementTime, Double.NaN, RelativeBufferStateSupplier.nanSupplier(), () -> 0d,
                associatedCosts);
    }

    public Order(int id,
                 Product product,
                 Location dispatchLocation,
                 Location destLocation,
                 ProductAtLocation dispatchProductAtLocation,
                 ProductAtLocation destProductAtLocation,
                 double quantity,
                 double placementTime,
                 double expirationPeriod,
                 RelativeBufferStateSupplier relativeBufferStateSupplier,
                 Supplier<Double> timeSupplier,
                 double associatedCosts) {
        // Readiness, shipment start and delivery times all start at 0.
        this(id, product, dispatchLocation, destLocation, dispatchProductAtLocation, destProductAtLocation,
                quantity, placementTime, expirationPeriod, 0d, 0d,
                0d, relativeBufferStateSupplier, timeSupplier, associatedCosts);
    }

    /**
     * Private full constructor, so the copy methods can carry every timing field over unchanged.
     */
    private Order(int id,
                  Product product,
                  Location dispatchLocation,
                  Location destLocation,
                  ProductAtLocation dispatchProductAtLocation,
                  ProductAtLocation destProductAtLocation,
                  double quantity,
                  double placementTime,
                  double expirationPeriod,
                  double readyForShipmentTime,
                  double shipmentStartedTime,
                  double deliveryTime,
                  RelativeBufferStateSupplier relativeBufferStateSupplier,
                  Supplier<Double> timeSupplier,
                  double associatedCosts) {
        this.id = id;
        this.product = product;
        this.dispatchLocation = dispatchLocation;
        this.destLocation = destLocation;
        this.dispatchProductAtLocation = dispatchProductAtLocation;
        this.destProductAtLocation = destProductAtLocation;
        this.quantity = quantity;
        this.placementTime = placementTime;
        this.expirationPeriod = expirationPeriod;
        this.readyForShipmentTime = readyForShipmentTime;
        this.shipmentStartedTime = shipmentStartedTime;
        this.deliveryTime = deliveryTime;
        this.relativeBufferStateSupplier = relativeBufferStateSupplier;
        this.timeSupplier = timeSupplier;
        this.associatedCosts = associatedCosts;
    }

    public void addAssociatedCosts(double costsDelta) {
        // The delta is not checked, so a negative value lowers the costs.
        this.associatedCosts = this.associatedCosts + costsDelta;
    }

    public double getAssociatedCosts() {
        return associatedCosts;
    }

    public RelativeBufferStateSupplier getRelativeBufferStateSupplier() {
        return relativeBufferStateSupplier;
    }

    public int getId() {
        return id;
    }

    /**
     * Bands are open at the bottom: above 1 is blue, (2/3, 1] green, (1/3, 2/3] yellow, (0, 1/3]
     * red, and 0 or below black. For example, 1.0 gives green and 0.5 gives yellow. NaN gives
     * null, meaning no color.
     */
    public static OrderColor getColorByRelativeBufferState(double relativeBufferState) {
        if (Double.isNaN(relativeBufferState)) return null;

        if (relativeBufferState > 1.0) {
            return OrderColor.BLUE;
        } else if (relativeBufferState > 2.0 / 3.0) {
            return OrderColor.GREEN;
        } else if (relativeBufferState > 1.0 / 3.0) {
            return OrderColor.YELLOW;
        } else if (relativeBufferState > 0) {
            return OrderColor.RED;
        } else {
            return OrderColor.BLACK;
        }
    }

    /**
     * When non-null, this overrides the live color in getColorInternal; it stays null if
     * freezeColor saw a NaN buffer state.
     */
    private OrderColor capturedColor = null;

    public void freezeColor() {
        // Reads the supplier for the current time directly, bypassing the cached buffer state.
        capturedColor = getColorByRelativeBufferState(getRelativeBufferState(timeSupplier.get()));
    }

    public java.awt.Color getColorInternal() {
        if (capturedColor != null) {
            return capturedColor.getColor();
        }

        if (relativeBufferStateSupplier == null) return null;

        OrderColor orderColor = getColorByRelativeBufferState(getRelativeBufferState());
        if (orderColor == null) return null;
        return orderColor.getColor();
    }

    /**
     * Caches the color per time value, so a freezeColor call made without the time moving shows up
     * only once the supplier returns a different time.
     */
    public java.awt.Color getColor() {
        double time = timeSupplier.get();
        if (time != lastColorCalculatedTime) {
            color = getColorInternal();
            lastColorCalculatedTime = time;
        }
        return color;
    }

    @Override
    public double getRelativeBufferState(double time) {
        // A null supplier gives NaN, which getColorByRelativeBufferState maps to a null color.
        if (relativeBufferStateSupplier == null) {
            return Double.NaN;
        }
        return relativeBufferStateSupplier.applyAsDouble(time);
    }

    private double lastRelativeBufferStateCalculatedTime = Double.NaN;
    /**
     * The initial 0.0 is never returned on its own, because the NaN timestamp forces the first
     * call to recompute.
     */
    private double relativeBufferState = 0.0;

    @Override
    public double getRelativeBufferState() {
        double time = timeSupplier.get();
        if (time != lastRelativeBufferStateCalculatedTime) {
            relativeBufferState = getRelativeBufferState(time);
            lastRelativeBufferStateCalculatedTime = time;
        }
        return relativeBufferState;
    }

    /**
     * @param deliveryTime - time of delivery
     */
    public void placeOnLink(double deliveryTime) {
        // The start time comes from the destination location's clock, and the delivery time comes
        // from the caller.
        this.shipmentStartedTime = destLocation.time();
        this.deliveryTime = deliveryTime;
    }

    public double getShipmentStartedTime() {
        return shipmentStartedTime;
    }

    public double getDeliveryTime() {
        return deliveryTime;
    }

    public Product getProduct() {
        return product;
    }

    public Location getDispatchLocation() {
        return dispatchLocation;
    }

    public Location getDestLocation() {
        return destLocation;
    }

    public ProductAtLocation getDispatchProductAtLocation() {
        return dispatchProductAtLocation;
    }

    public ProductAtLocation getDestProductAtLocation() {
        return destProductAtLocation;
    }

    @Override
    public double getQuantity() {
        return quantity;
    }

    @Override
    public double getPlacementTime() {
        return placementTime;
    }

    @Override
    public double getExpirationPeriod() {
        return expirationPeriod;
    }

    public double getReadyForShipmentTime() {
        return readyForShipmentTime;
    }

    public void setReadyForShipmentTime(double readyForShipmentTime) {
        this.readyForShipmentTime = readyForShipmentTime;
    }

    /**
     * Gets a new id, with all other fields and the same supplier objects. The frozen color and
     * both caches start empty in the copy.
     */
    public Order getCopy(int copyId) {
        return new Order(copyId, product, dispatchLocation, destLocation, dispatchProductAtLocation, destProductAtLocation,
                quantity, placementTime, expirationPeriod, readyForShipmentTime, shipmentStartedTime,
                deliveryTime, relativeBufferStateSupplier, timeSupplier, associatedCosts);
    }

    public Order getPartialCopyAndDecreaseQuantity(int copyId, double separatedQuantity) {
        // The separated part must be strictly smaller than the order, as judged by
        // Compare.moreEqualThan. Otherwise a localized RuntimeException is thrown, and nothing has
        // been changed at that point.
        if (Compare.moreEqualThan(separatedQuantity, quantity)) {
            throw new RuntimeException(Messages.messages().EXCEPTION_SEPARATED_QUANTITY_CANNOT_BE_GREATER_THAN_ORDERS_QUANTITY);
        }

        // Costs move with the separated share. With quantity 10, separating 4 and costs 50, a
        // fraction of 0.4 gives the new order 4 units and 20 in costs, while this order keeps 6
        // and 30.
        double separatedQuantityFraction = Utils.zidz(separatedQuantity, quantity);
        double separatedAssociatedCosts = associatedCosts * separatedQuantityFraction;

        // This order shrinks in place, so the quantity and costs of the two orders together equal
        // what this one held before the split.
        quantity -= separatedQuantity;
        associatedCosts -= separatedAssociatedCosts;

        return new Order(
                copyId,
                product,
                dispatchLocation,
                destLocation,
                dispatchProductAtLocation,
                destProductAtLocation,
                separatedQuantity,
                placementTime,
                expirationPeriod,
                readyForShipmentTime,
                shipmentStartedTime,
                deliveryTime,
                relativeBufferStateSupplier,
                timeSupplier,
                separatedAssociatedCosts);
    }

    @Override
    public String toString() {
        // The output uses localized labels and leaves out the id, dispatch location, costs and
        // shipment times.
        return Messages.messages().obj_PRODUCT + ": " + product.getIdentifier() + ", " +
                Messages.messages().QUANTITY + ": " + quantity + ", " +
                Messages.messages().DEST_LOCATION + ": " + destLocation.getIdentifier() + ", " +
                Messages.messages().PLACEMENT_TIME + ": " + placementTime + ", " +
                Messages.messages().EXPIRATION_PERIOD + ": " + expirationPeriod + ", " +
                Messages.messages().READY_FOR_SHIPMENT_TIME + ": " + readyForShipmentTime;
    }

    /**
     * Copies and split parts share this same supplier, so they all read the same clock.
     */
    public Supplier<Double> getTimeSupplier() {
        return timeSupplier;
    }
}
