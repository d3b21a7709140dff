/*
 * Models a source that never runs short: each order placed is handed straight to the
 * ShipmentFeature and counted as satisfied at once. placeOrder is the only method that changes
 * state. It raises the order count and the total demanded quantity, and adds the same quantity to
 * both the demand and the fulfilled-quantity histories, so demand and satisfied demand stay equal.
 * The other demand metrics report zero or those same totals, and tryFulfillOrders and
 * onOrderCanceled do nothing because no order is held back here.
 */
package com.quanotec.supplychainlibrary.features;

import com.quanotec.supplychainlibrary.core.Order;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.core.Requirement;
import com.quanotec.utils.AdaptiveTimeStatistics;
import com.quanotec.utils.ITimeStatistics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class InfiniteSupplyFeature extends AbstractDemandFeature implements IOrderFulfiller {

    private ShipmentFeature shipmentFeature;
    private int totalOrdersPlaced;

    private ITimeStatistics demandHistory;
    private ITimeStatistics fulfilledQuantityHistory;
    private ITimeStatistics backlogHistory;
    private ITimeStatistics unsatisfiedDemandHistory;
    private ITimeStatistics unsatisfiedDemandValueHistory;
    
    /**
     * Returned directly by getBacklogItems; this class adds no entries to it.
     */
    private List<Order> backlog = new ArrayList<>();
    private double totalDemandQuantity;
    
    public InfiniteSupplyFeature(ProductAtLocation container) {
        super(container);
        shipmentFeature = getMandatoryFeature(ShipmentFeature.class);
        demandHistory = new AdaptiveTimeStatistics(day());
        fulfilledQuantityHistory = new AdaptiveTimeStatistics(day());
        backlogHistory = new AdaptiveTimeStatistics(day());
        unsatisfiedDemandHistory = new AdaptiveTimeStatistics(day());
        unsatisfiedDemandValueHistory = new AdaptiveTimeStatistics(day());
    }

    @Override
    public void placeOrder(Order order) {
        // Shipping comes before the bookkeeping, and one order feeds both histories with the same
        // value at the same time: an order of 12 adds 12 to fulfilled quantity and 12 to demand.
        totalOrdersPlaced++;
        shipmentFeature.shipOrder(order);
        fulfilledQuantityHistory.add(time(), order.getQuantity());
        
        totalDemandQuantity += order.getQuantity();
        demandHistory.add(time(), order.getQuantity());
    }

    @Override
    public int getTotalOrdersPlaced() {
        return totalOrdersPlaced;
    }

    @Override
    public void tryFulfillOrders() {
    }
    
    public ShipmentFeature getShipmentFeature() {
        return shipmentFeature;
    }

    @Override
    public ITimeStatistics getDemandHistory() {
        return demandHistory;
    }

    @Override
    public ITimeStatistics getBacklogHistory() {
        return backlogHistory;
    }

    @Override
    public ITimeStatistics getUnsatisfiedDemandHistory() {
        return unsatisfiedDemandHistory;
    }

    @Override
    public ITimeStatistics getUnsatisfiedDemandValueHistory() {
        return unsatisfiedDemandValueHistory;
    }

    @Override
    public ITimeStatistics getSatisfiedDemandHistory() {
        return fulfilledQuantityHistory;
    }

    @Override
    public double getOTIFDemandQuantity() {
        return totalDemandQuantity;
    }

    /**
     * No order is delayed in this class, so no demand quantity counts as late.
     */
    @Override
    public double getNonOTIFDemandQuantity() {
        return 0;
    }

    /**
     * Each placed order is shipped on the spot, so the on-time-in-full count equals the total
     * order count.
     */
    @Override
    public double getOTIFRequirementsCount() {
        return getTotalOrdersPlaced();
    }

    @Override
    public double getTotalRequirementsCount() {
        return getTotalOrdersPlaced();
    }

    @Override
    public double getTotalDemandQuantity() {
        return totalDemandQuantity;
    }

    /**
     * Zero because orders never wait here; the days allowed in backlog and the unsatisfied totals
     * report zero for the same reason.
     */
    @Override
    public double getCurrentBacklog() {
        return 0;
    }

    @Override
    public Collection<? extends Requirement> getBacklogItems() {
        return backlog;
    }

    @Override
    public double getDaysAllowedInBacklog() {
        return 0;
    }

    @Override
    public double getTotalUnsatisfiedDemand() {
        return 0;
    }

    @Override
    public double getTotalUnsatisfiedDemandValue() {
        return 0;
    }

    @Override
    public void onOrderCanceled(Order order) {
    }
}
