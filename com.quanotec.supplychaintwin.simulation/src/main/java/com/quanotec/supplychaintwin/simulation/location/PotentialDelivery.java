/*
 * Collects product quantities and their orders onto one transportation resource on one link,
 * tracking used capacity per capacity unit against the resource's limits. Each addProduct call
 * adds to the contents, the per-order quantities, the used capacity in every model capacity unit
 * and the rank list. getMaxQuantityToAdd tells how much of a product still fits in both the
 * resource and, when given, the link's remaining capacity.
 */
package com.quanotec.supplychaintwin.simulation.location;

import com.quanotec.supplychainlibrary.core.Order;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.utils.Compare;
import com.quanotec.utils.Pair;
import com.quanotec.utils.Utils;
import com.quanotec.utils.container.Accumulator;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class PotentialDelivery implements IDelivery {

    private final SCTwinLink link;
    private final TransportationResource transportationResource;

    /**
     * Limits per capacity unit, taken from the transportation resource when built.
     */
    private Accumulator<CapacityUnit> capacityLimits;
    private final int rank;
    private Accumulator<SCTwinProduct> contents =  new Accumulator<>();
    private Accumulator<CapacityUnit> usedCapacities = new Accumulator<>();
    private Accumulator<Order> orderQuantities = new Accumulator<>();
    /**
     * Set once any positive limit is reached and never cleared.
     */
    private boolean full = false;
    /**
     * One entry per addProduct call, in call order, so it can repeat ranks.
     */
    private List<Integer> ranks = new ArrayList<>();

    public PotentialDelivery(SCTwinLink link, TransportationResource transportationResource,  int rank) {
        this.link = link;
        this.transportationResource = transportationResource;
        this.capacityLimits = transportationResource.getCapacityLimits();
        this.rank = rank;
    }

    public int getRank() {
        return rank;
    }

    public List<Integer> getRanks() {
        return ranks;
    }

    public TransportationResource getTransportationResource() {
        return transportationResource;
    }

    /**
     * Share of the limit used, divided through Utils.zidz; example: 30 used of a 40 limit gives
     * 0.75.
     */
    public double getLoadFactor(CapacityUnit capacityUnit) {
        return Utils.zidz(getSize(capacityUnit), capacityLimits.get(capacityUnit));
    }

    @Override
    public double getSize(CapacityUnit capacityUnit) {
        return usedCapacities.get(capacityUnit);
    }

    /**
     * Converts the quantity into every capacity unit of the source location's model and adds it to
     * used capacity; a limit of 0 or less never marks the delivery full.
     */
    public void addProduct(SCTwinProduct product, double quantity, Order order, int orderLinkRank) {
        contents.add(product, quantity);
        orderQuantities.add(order, quantity);
        link.getSourceLocation().getModel().getCapacityUnits().forEach(capacityUnit -> {
            double usedCapacity = usedCapacities.add(
                    capacityUnit,
                    product.getConverter(capacityUnit).convert(quantity)
            );
            double capacityLimit = capacityLimits.get(capacityUnit);
            if (!full &&
                    capacityLimit > 0 &&
                    Compare.moreEqualThan(usedCapacity, capacityLimit)) {
                full = true;
            }
        });
        ranks.add(orderLinkRank);
    }

    public boolean isFull() {
        return full;
    }

    /**
     * Starts at positive infinity and takes the minimum over two bounds: each resource limit minus
     * its used capacity, converted to product units, and each remaining link capacity divided by
     * the capacity one unit takes, which Utils.xidz turns into infinity when that per-unit
     * capacity is zero. Example: if a unit takes 2 kg, a 100 kg limit with 60 used allows 20
     * units, a link with 30 kg left allows 15, result 15. A null link argument skips the second
     * bound.
     */
    public static double getMaxQuantityToAdd(
            SCTwinProduct product,
            Accumulator<CapacityUnit> linkRemainingCapacityLimits,
            Accumulator<CapacityUnit> capacityLimits,
            Accumulator<CapacityUnit> usedCapacities
    ) {
        double result = Double.POSITIVE_INFINITY;
        for (Pair<CapacityUnit, Double> capacityLimit : capacityLimits.getPairs()) {
            double remaininingCapacity = capacityLimit.second - usedCapacities.get(capacityLimit.first);
            double maxQuantityToAdd = product.getConverter(capacityLimit.first).convertToUnits(remaininingCapacity);
            result = Math.min(maxQuantityToAdd, result);

        }
        if (linkRemainingCapacityLimits != null) {
            for (Pair<CapacityUnit, Double> capacityLimit : linkRemainingCapacityLimits.getPairs()) {
                double remaininingCapacity = capacityLimit.second;
                double maxQuantityToAdd = Utils.xidz(
                        remaininingCapacity,
                        product.getConverter(capacityLimit.first).convert(1),
                        Double.POSITIVE_INFINITY
                );
                result = Math.min(maxQuantityToAdd, result);
            }
            return result;
        }
        return result;

    }

    /**
     * Applies the static bound to this delivery's own limits and used capacities.
     */
    public double getMaxQuantityToAdd(
            SCTwinProduct product,
            Accumulator<CapacityUnit> linkRemainingCapacityLimits
    ) {
        return getMaxQuantityToAdd(product, linkRemainingCapacityLimits, capacityLimits, usedCapacities);
    }

    public SCTwinLink getLink() {
        return link;
    }

    public Accumulator<SCTwinProduct> getContents() {
        return contents;
    }

    public Accumulator<Order> getOrderQuantities() {
        return orderQuantities;
    }

    /**
     * Lists each order's product identifier with its quantity, joined by semicolons.
     */
    @Override
    public String toString() {
        return Messages.messages().POTENTIAL_DELIVERY_POTENTIAL_DELIVERY +
                "[" +
                orderQuantities.getPairs().stream()
                        .map(p -> "%s: %s".formatted(p.first.getProduct().getIdentifier(), p.second))
                        .collect(Collectors.joining("; ")) +
                "]";
    }

    /**
     * Counts orders with an entry, not units.
     */
    @Override
    public int getOrdersCount() {
        return orderQuantities.getElements().size();
    }
}
