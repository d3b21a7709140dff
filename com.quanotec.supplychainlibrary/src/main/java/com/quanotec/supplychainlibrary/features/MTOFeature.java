/*
 * Make-to-order replenishment. Each day it first records which zone the last receipt's lead time
 * falls in. Then, no more often than the ordering frequency, it orders from upstream the backlog
 * not already covered by stock on hand and on order. Backlog comes from the demand feature plus an
 * optional production-demand feature. The planned lead time used for zoning is computed from the
 * product's full graph on first use and cached, unless it is set explicitly.
 */
package com.quanotec.supplychainlibrary.features;

import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.core.RelativeBufferStateSupplier;
import com.quanotec.supplychainlibrary.core.Requirement;
import com.quanotec.utils.Compare;
import com.quanotec.utils.Pair;
import com.quanotec.utils.container.Accumulator;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class MTOFeature extends ProductAtLocationFeature
        implements IDailyUpdatedFeature, IZoneStatsFeature {

    public static enum Zone {
        BLACK, RED, YELLOW, GREEN, BLUE
    }
    
    private Zone lastKnownZone = Zone.GREEN;
    
    private Accumulator<Object> zonesStatistics = new Accumulator<>();
    
    protected final IOrderingFeature orderingFeature;
    protected final StockOnOrderFeature stockOnOrderFeature;
    protected final StockOnHandFeature stockOnHandFeature;
    protected final IDemandFeature demandFeature;
    private final ReceiptsFeature receiptsFeature;
    
    private IProductionDemandFeature productionDemandFeature;
    
    /**
     * NaN marks a value not yet computed; getPlannedOrderLeadTime fills it on first use.
     */
    protected double plannedOrderLeadTime = Double.NaN;
    
    protected final double orderingFrequency;

    /**
     * Negative infinity lets the first tryOrder pass the frequency check.
     */
    protected double lastOrderTime = Double.NEGATIVE_INFINITY;

    public MTOFeature(ProductAtLocation container) {
        super(container);
        this.orderingFeature = container().getOptionalFeature(IOrderingFeature.class).orElseThrow();
        this.stockOnOrderFeature = getMandatoryFeature(StockOnOrderFeature.class);
        this.stockOnHandFeature = getMandatoryFeature(StockOnHandFeature.class);
        this.demandFeature = container().getOptionalFeature(IDemandFeature.class).orElseThrow();
        this.receiptsFeature = getMandatoryFeature(ReceiptsFeature.class);
        // Null means only the demand feature's backlog is counted.
        this.productionDemandFeature = container().getOptionalFeature(IProductionDemandFeature.class).orElse(null);

        orderingFrequency = orderingFeature.getOrderingFrequency();
    }
    
    @Override
    public List<Pair<Object, Double>> getRelativeZoneSizes() {
        // Zone sizes are relative to a buffer of 1: red, yellow and green each take a third, black
        // has no size and blue is unbounded.
        double tsl = 1.0;
        List<Pair<Object, Double>> result = new ArrayList<>();
        result.add(new Pair<>(Zone.BLACK, 0.0));
        result.add(new Pair<>(Zone.RED, tsl/3));
        result.add(new Pair<>(Zone.YELLOW, tsl/3));
        result.add(new Pair<>(Zone.GREEN, tsl/3));
        result.add(new Pair<>(Zone.BLUE, Double.POSITIVE_INFINITY));
        return result;
    }

    public double getPlannedOrderLeadTime() {
        if (!Double.isNaN(plannedOrderLeadTime)) {
            return plannedOrderLeadTime;
        } else {
            // Computed once; setPlannedOrderLeadTime can overwrite the cached value, and setting
            // it to NaN makes the next call compute it again.
            plannedOrderLeadTime = container().getProduct()
                    .calculateQuotedLeadTimeUsingFullGraph(container(), 0);
        }
        return plannedOrderLeadTime;
    }
    
    public void setPlannedOrderLeadTime(double plannedOrderLeadTime) {
        this.plannedOrderLeadTime = plannedOrderLeadTime;
    }
    
    @Override
    public Accumulator<Object> getZonesStatistics() {
        return zonesStatistics;
    }
    
    @Override
    public List<Class<?>> getPrerequisiteFeatures() {
        return List.of(ReceiptsFeature.class, IDemandFeature.class);
    }

    @Override
    public void onNewDay() {
        updateZoneStatistics();
        tryOrder();
    }
    
    private void updateZoneStatistics() {
        Optional<Float> leadTimeOfLastReceivedOrder = receiptsFeature.getLeadTimeOfLastReceivedOrder();
        if (!leadTimeOfLastReceivedOrder.isEmpty()) {
            double lastOrderLeadTime = leadTimeOfLastReceivedOrder.get();
            // Example with a planned lead time of 9: a lead time of 2 is GREEN, 5 is YELLOW, 8 is
            // RED and 10 is BLACK. Each call that finds a lead time adds 1 to the count for that
            // zone.
            if (lastOrderLeadTime <= getPlannedOrderLeadTime() * (1.0 / 3)) {
                lastKnownZone = Zone.GREEN;
            } else if (lastOrderLeadTime <= getPlannedOrderLeadTime() * (2.0 / 3)) {
                lastKnownZone = Zone.YELLOW;
            } else if (lastOrderLeadTime <= getPlannedOrderLeadTime()) {
                lastKnownZone = Zone.RED;
            } else {
                lastKnownZone = Zone.BLACK;
            }

            zonesStatistics.add(lastKnownZone, 1.0);
        }
    }

    protected void tryOrder() {
        if (Compare
                .moreEqualThan(time() - lastOrderTime, orderingFrequency)) {

            double inBacklog = demandFeature.getCurrentBacklog()
                    + (productionDemandFeature == null ? 0 : productionDemandFeature.getCurrentBacklog());
            double onHand = stockOnHandFeature.getStockOnHand();
            double onOrder = stockOnOrderFeature.getStockOnOrder();

            // Example: backlog 100, on hand 30 and on order 20 give 50 to order; a result of zero
            // or less orders nothing.
            double quantityToOrder = inBacklog - onHand - onOrder;
            if (quantityToOrder > 0) {
                // With OwnDemandFeature only the quantity is ordered; otherwise the order also
                // carries a buffer-state supplier built from the backlog items it serves.
                if (demandFeature instanceof OwnDemandFeature) {
                    orderingFeature.orderFromUpstream(quantityToOrder);
                } else {                    
                    List<Requirement> allBacklogItems = new ArrayList<>();
                    allBacklogItems.addAll(demandFeature.getBacklogItems());
                    if (productionDemandFeature != null) {
                        allBacklogItems.addAll(productionDemandFeature.getBacklogItems());
                    }
                    
                    // Take the latest backlog items until they cover the quantity to order
                    List<Requirement> analysedBacklogItems = new ArrayList<>();
                    
                    double quantitySum = 0;
                    // Walks from the end of the combined list. With items of 10, 25 and 30 and a
                    // need of 50, it takes 30, then 25 (sum 55), and stops, leaving out the 10.
                    for (int i = allBacklogItems.size() - 1; i >= 0 && quantitySum < quantityToOrder; i--) {
                        Requirement backlogItem = allBacklogItems.get(i);
                        quantitySum += backlogItem.getQuantity();
                        analysedBacklogItems.add(backlogItem);
                    }
                        
                    orderingFeature.orderFromUpstream(quantityToOrder,
                            RelativeBufferStateSupplier.worstStateSupplier(analysedBacklogItems));
                }
            }
            // The timer restarts whenever the check passes, even if nothing was ordered, so the
            // next attempt waits a full ordering frequency.
            lastOrderTime = time();
        }
    }
}
