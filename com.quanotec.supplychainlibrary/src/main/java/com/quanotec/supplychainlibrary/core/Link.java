/*
 * Abstract connection from a source to a destination location with a delivery time distribution;
 * subclasses decide how an order is shipped and what moving a product costs.
 */
package com.quanotec.supplychainlibrary.core;

import org.apache.commons.math3.distribution.RealDistribution;

public abstract class Link {

    private RealDistribution deliveryTime;
    private Location sourceLocation;
    /**
     * Protected, unlike the source, so subclasses can read or replace the destination directly.
     */
    protected Location destLocation;

    protected Link(RealDistribution deliveryTime, Location sourceLocation, Location destLocation) {
        this.deliveryTime = deliveryTime;
        this.sourceLocation = sourceLocation;
        this.destLocation = destLocation;
    }

    public RealDistribution getDeliveryTime() {
        return deliveryTime;
    }

    public Location getSourceLocation() {
        return sourceLocation;
    }

    public Location getDestLocation() {
        return destLocation;
    }

    public abstract void shipOrder(Order order);

    public abstract double getTransportationCosts(Product product);
}
