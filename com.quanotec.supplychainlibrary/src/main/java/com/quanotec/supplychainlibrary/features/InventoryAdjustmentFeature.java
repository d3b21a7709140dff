/*
 * Applies scheduled stock corrections: adjustments wait in a queue ordered by time, and each daily
 * update removes every one that is due, adds its delta to the StockOnHandFeature and records the
 * applied amount in a daily history.
 */
package com.quanotec.supplychainlibrary.features;

import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.utils.AdaptiveTimeStatistics;
import com.quanotec.utils.Compare;
import com.quanotec.utils.ITimeStatistics;

import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

public class InventoryAdjustmentFeature extends ProductAtLocationFeature implements IDailyUpdatedFeature {

    public static record InventoryAdjustment(double time, double inventoryDelta, String comment) {
    };

    private StockOnHandFeature stockOnHandFeature;

    /**
     * Ordering by time lets onNewDay stop at the first adjustment that still lies in the future.
     */
    private PriorityQueue<InventoryAdjustment> adjustments = new PriorityQueue<>(Comparator.comparingDouble(a -> a.time()));

    private ITimeStatistics adjustmentHistory;
    
    public InventoryAdjustmentFeature(ProductAtLocation container, List<InventoryAdjustment> adjustments) {
        super(container);
        stockOnHandFeature = getMandatoryFeature(StockOnHandFeature.class);
        
        // Adjustments with a negative time are dropped here; addAdjustment applies no such filter.
        this.adjustments.addAll(adjustments.stream().filter(adj -> adj.time() >= 0).toList());
        adjustmentHistory = new AdaptiveTimeStatistics(day());
    }

    @Override
    public List<Class<?>> getPrerequisiteFeatures() {
        return List.of(
                IOrderFulfiller.class,
                IOrderReceiver.class,
                IZoneStatsFeature.class,
                IDemandFeature.class,
                StockOnHandFeature.class,
                StockOnOrderFeature.class);
    }

    @Override
    public void onNewDay() {
        while (adjustments.peek() != null
                && Compare.lessEqualThan(adjustments.peek().time(), time())) {
            InventoryAdjustment adjustment = adjustments.poll();
            // A decrease is capped at the stock currently on hand: with 30 on hand, a delta of -50
            // becomes -30, while +20 stays +20.
            double inventoryDelta = Math.max(adjustment.inventoryDelta(), -stockOnHandFeature.getStockOnHand());
            stockOnHandFeature.addStockOnHand(inventoryDelta);
            // The history stores the capped delta, not the requested one.
            adjustmentHistory.add(time(), inventoryDelta);
        }
    }
    
    public ITimeStatistics getInventoryAdjustmentHistory() {
        return adjustmentHistory;
    }

    public void addAdjustment(double time, double quantity) {
        adjustments.add(new InventoryAdjustment(time, quantity, ""));
    }
}
