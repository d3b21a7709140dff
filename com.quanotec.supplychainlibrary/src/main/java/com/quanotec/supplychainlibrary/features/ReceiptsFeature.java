/*
 * Handles arrival of orders for a product at a location. receiveOrder records the receipt,
 * notifies a plant location, then lets any order fulfiller on the container try to fulfil waiting
 * orders with the new stock. processReceivedOrder logs the quantity and lead time, raises stock on
 * hand, adds inventory costs when that feature exists, and lowers stock on order unless
 * cross-docking is present. Lead-time average, maximum and relative variability are cached, and
 * every receipt resets those caches so the next read recomputes. Stock-on-hand and stock-on-order
 * features must already exist at construction.
 */
package com.quanotec.supplychainlibrary.features;

import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychainlibrary.core.Order;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.core.SCLibUtils;
import com.quanotec.utils.AdaptiveTimeStatistics;
import com.quanotec.utils.ITimeStatistics;
import com.quanotec.utils.container.AdaptiveFloatArrayList;
import com.quanotec.utils.container.IFloatArrayList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class ReceiptsFeature extends ProductAtLocationFeature implements IOrderReceiver {
    private ITimeStatistics receiptsHistory;
    private double totalReceiptsQuantity;
    /**
     * Keyed by receipt time; each entry holds the lead times (receipt time minus placement time)
     * of orders received at that time, as floats in arrival order.
     */
    private Map<Double, IFloatArrayList> leadTimeHistory;

    private StockOnHandFeature stockOnHandFeature;
    private StockOnOrderFeature stockOnOrderFeature;

    // Caches
    private double lastLeadTimeRelativeVariability = Double.NaN;
    private double lastMaxLeadTime = Double.NaN;
    private double lastAverageLeadTime = Double.NaN;

    public ReceiptsFeature(ProductAtLocation container) {
        super(container);
        receiptsHistory = new AdaptiveTimeStatistics(day());
        leadTimeHistory = new TreeMap<>();

        // orElseThrow without a supplier throws NoSuchElementException when the feature is
        // missing.
        stockOnHandFeature = container().getOptionalFeature(StockOnHandFeature.class).orElseThrow();
        stockOnOrderFeature =
                container().getOptionalFeature(StockOnOrderFeature.class).orElseThrow();
    }

    @Override
    public void receiveOrder(Order order) {
        processReceivedOrder(order);
        // Only plant locations are told about the receipt.
        if (container().getLocation().getType() == Location.Type.PLANT)
            container().getLocation().orderHasBeenReceived();
        // Runs after stock on hand has been raised, so the fulfiller sees the received quantity.
        container()
                .doIfFeaturePresent(IOrderFulfiller.class, feature -> feature.tryFulfillOrders());
    }

    /**
     * Synchronized on the same monitor as getLeadTimeHistory, so a copy never sees a half-recorded
     * receipt.
     */
    protected final synchronized void processReceivedOrder(Order order) {
        receiptsHistory.add(time(), order.getQuantity());
        totalReceiptsQuantity += order.getQuantity();

        // Lead times are narrowed to float, so the statistics below work on float-precision
        // values.
        leadTimeHistory
                .computeIfAbsent(time(), x -> new AdaptiveFloatArrayList(0))
                .add((float) (time() - order.getPlacementTime()));
        lastLeadTimeRelativeVariability = Double.NaN;
        lastMaxLeadTime = Double.NaN;
        lastAverageLeadTime = Double.NaN;

        stockOnHandFeature.addStockOnHand(order.getQuantity());

        doIfFeaturePresent(
                InventoryCostsFeature.class,
                f -> f.addInventoryCosts(order.getQuantity(), order.getAssociatedCosts()));

        // With cross-docking present, stock on order is not reduced here.
        if (!hasFeature(CrossDockFeature.class))
            stockOnOrderFeature.addStockOnOrder(-order.getQuantity());
    }

    public ITimeStatistics getReceiptsHistory() {
        return receiptsHistory;
    }

    public double getTotalReceiptsQuantity() {
        return totalReceiptsQuantity;
    }

    /**
     * Returns a value only when an order was received at exactly the current time, and then the
     * last one recorded at that time.
     */
    public Optional<Float> getLeadTimeOfLastReceivedOrder() {
        if (leadTimeHistory.containsKey(time())) {
            IFloatArrayList leadTimes = leadTimeHistory.get(time());
            if (leadTimes.isEmpty()) return Optional.empty();
            else return Optional.of(leadTimes.get(leadTimes.size() - 1));
        }
        return Optional.empty();
    }

    /**
     * Builds a new map of Double lists under the lock; Collectors.toMap does not promise to keep
     * the receipt-time order of the TreeMap.
     */
    public synchronized Map<Double, List<Double>> getLeadTimeHistory() {
        return leadTimeHistory
                .entrySet()
                .stream()
                .collect(
                        Collectors.toMap(
                                e -> e.getKey(), e -> toDoubleList(e.getValue().toNativeArray())));
    }

    private List<Double> toDoubleList(float[] floatArray) {
        List<Double> result = new ArrayList<>(floatArray.length);
        for (float x : floatArray) result.add((double) x);
        return result;
    }

    /**
     * Get average lead time of the orders received in the current location
     * for this product
     */
    public double getAverageLeadTime() {
        // Averages every lead time recorded so far, not only recent ones; with no receipts it
        // gives 0.
        if (Double.isNaN(lastAverageLeadTime)) {
            lastAverageLeadTime =
                    getLeadTimeHistory()
                            .values()
                            .stream()
                            .flatMapToDouble(list -> new ArrayList<>(list).stream().mapToDouble(x -> x))
                            .average()
                            .orElse(0);
        }
        return lastAverageLeadTime;
    }

    /**
     * Get max lead time of the orders received in the current location
     * for this product
     */
    public double getMaxLeadTime() {
        // Maximum over all recorded lead times, or 0 when there are none.
        if (Double.isNaN(lastMaxLeadTime)) {
            lastMaxLeadTime =
                    getLeadTimeHistory()
                            .values()
                            .stream()
                            .flatMapToDouble(list -> new ArrayList<>(list).stream().mapToDouble(x -> x))
                            .max()
                            .orElse(0);
        }
        return lastMaxLeadTime;
    }

    /**
     * Get relative standard deviation of lead time of received orders
     */
    public double getLeadTimeRelativeVariability() {
        // Flattens every recorded lead time into one list before computing.
        if (Double.isNaN(lastLeadTimeRelativeVariability)) {
            lastLeadTimeRelativeVariability =
                    SCLibUtils.relativeStandardDeviation(
                            getLeadTimeHistory()
                                    .values()
                                    .stream()
                                    .flatMap(list -> new ArrayList<>(list).stream())
                                    .collect(Collectors.toList()));
        }
        return lastLeadTimeRelativeVariability;
    }
}
