/*
 * Keeps the remaining transport capacity per link capacity limit and hands out transportation
 * resources for links. Remaining capacity is an accumulator per capacity unit, created on first
 * access from the link's limit. It is shared by all links whose getCapacityLimit returns the same
 * key; useCapacity draws it down and isExhausted checks it. In this class delivery counts are
 * unbounded, every resource request succeeds with a new resource, and the delivery and release
 * hooks do nothing; the protected maps are reachable from subclasses.
 */
package com.quanotec.supplychaintwin.simulation.location;

import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.utils.Compare;
import com.quanotec.utils.container.Accumulator;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores information about the transportation limits.
 */
public class TransportationLimits {
    protected Map<LinksCapacityLimit, Accumulator<CapacityUnit>> linksRemainingCapacityLimits = new HashMap<>();
    protected Map<LinksCapacityLimit, Double> linksRemainingDeliveriesLimits = new HashMap<>();
    
    public TransportationLimits getCopy() {
        TransportationLimits copy = new TransportationLimits();
        //deep copy
        linksRemainingCapacityLimits.entrySet().forEach(entry -> {
            copy.linksRemainingCapacityLimits.put(entry.getKey(), entry.getValue().getCopy());
        });
        linksRemainingDeliveriesLimits.entrySet().forEach(entry -> {
            // Delivery-limit values are immutable Doubles, so putting the same objects into the
            // copy is enough.
            copy.linksRemainingDeliveriesLimits.put(entry.getKey(), entry.getValue());
        });
        return copy;
    }

    public Accumulator<CapacityUnit> getRemainingCapacityLimits(SCTwinLink downstreamLink) {
        // The accumulator is built once per limit object and kept, so later draws on it persist
        // across calls and across links sharing that limit.
        return linksRemainingCapacityLimits.computeIfAbsent(
                downstreamLink.getCapacityLimit(),
                x -> downstreamLink.getCapacityLimit().getLinkRemainingCapacityLimits()
        );
    }

    public double getRemainingDeliveriesCount(SCTwinLink downstreamLink) {
        // Deliveries are not counted here, so this limit never exhausts a link.
        return Double.MAX_VALUE;
    }

    public boolean isExhausted(SCTwinLink downstreamLink) {
        Accumulator<CapacityUnit> remainingCapacityLimits = getRemainingCapacityLimits(downstreamLink);
        // Since && binds tighter than ||, an empty accumulator means no capacity limit. A
        // non-empty one exhausts the link when its sum over all units is at or below zero; for
        // example, weight -2 and volume 5 sum to 3, so the link is not exhausted.
        if (!remainingCapacityLimits.getPairs().isEmpty() && Compare.lessEqualThan(remainingCapacityLimits.getSum(), 0)
                || Compare.lessEqualThan(getRemainingDeliveriesCount(downstreamLink), 0))
            return true;
        return false;
    }

    public void useOneDelivery(SCTwinLink downstreamLink) {
    }

    public void releaseOneDelivery(SCTwinLink downstreamLink) {
    }

    public void useCapacity(SCTwinProduct product, double quantity, SCTwinLink downstreamLink) {
        Accumulator<CapacityUnit> remainingCapacityLimits = getRemainingCapacityLimits(downstreamLink);

        remainingCapacityLimits.getPairs().forEach(pair -> {
            CapacityUnit cu = pair.first;
            // The quantity is converted into every unit already present and subtracted, so each
            // limited unit shrinks; units absent from the accumulator are not tracked.
            remainingCapacityLimits.add(cu, - product.getConverter(cu).convert(quantity));
        });
    }

    /**
     * Returns transportation resource. Checks if there are resources available.
     */
    public TransportationResource getNextAvailableTransportationResource(SCTwinProduct product, double quantity, SCTwinLink downstreamLink) {
        // The quantity plays no part in choosing the resource.
        return getNextAvailableTransportationResource(product, downstreamLink);
    }

    /**
     * Returns transportation resource. Checks if there are resources available.
     */
    public TransportationResource getNextAvailableTransportationResource(SCTwinProduct product, SCTwinLink downstreamLink) {
        // The check never fails in this class, but an override returning false makes this throw
        // IllegalStateException naming the product and link identifiers.
        if (!hasAvailableTransportationResource(product, downstreamLink)) {
            throw new IllegalStateException(
                    Messages.messages().TRANSPORTATION_LIMITS_NO_TRANSPORT_RESOURCES.formatted(product.getIdentifier(), downstreamLink.getIdentifier()));
        }
        // Each call builds a new resource, sized by the link's delivery capacity limits and driven
        // by the source location's engine.
        return new TransportationResource(downstreamLink.getDeliveryCapacityLimits(), downstreamLink.getSourceLocation().engine());
    }

    /**
     * Returns transportation resource to the limits pool.
     */
    public void releaseTransportationResource(TransportationResource transportationResource) {
        //do nothing
    }

    /**
     * Checks if there are available transportation resources
     */
    public boolean hasAvailableTransportationResource(SCTwinProduct product, SCTwinLink downstreamLink) {
        return true;
    }

    @Override
    public String toString() {
        return "<generic>";
    }
}
