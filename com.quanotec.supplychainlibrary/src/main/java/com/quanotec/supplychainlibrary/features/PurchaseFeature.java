/*
 * Records the value of goods ordered for a product at a location. Each onNewDay asks the ordering
 * feature's history for the quantity at one day before now and prices it at today's purchasing
 * unit price. Positive values go into a running total and into a history dated one day back.
 * Quantity and value then pass to the inventory costs feature when present. Both collaborators are
 * looked up once at construction; without an ordering feature, each day does nothing.
 */
package com.quanotec.supplychainlibrary.features;

import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.utils.AdaptiveTimeStatistics;
import com.quanotec.utils.Compare;
import com.quanotec.utils.ITimeStatistics;
import com.quanotec.utils.tablefunction.ITableFunction;

import java.util.List;

public class PurchaseFeature extends ProductAtLocationFeature implements IDailyUpdatedFeature {
    private ITableFunction purchasingUnitPrice;
    private final IOrderingFeature orderingFeature;
    private final InventoryCostsFeature inventoryCostsFeature;
    private double totalPurchaseValue;
    private ITimeStatistics purchaseValueHistory;

    public PurchaseFeature(ProductAtLocation container, ITableFunction purchasingUnitPrice) {
        super(container);
        this.purchasingUnitPrice = purchasingUnitPrice;
        purchaseValueHistory = new AdaptiveTimeStatistics(day());

        orderingFeature = container().getOptionalFeature(IOrderingFeature.class).orElse(null);
        inventoryCostsFeature =
                container().getOptionalFeature(InventoryCostsFeature.class).orElse(null);
    }

    @Override
    public void onNewDay() {
        if (orderingFeature == null) return;
        double purchaseQuantity =
                orderingFeature
                        .getOrderedQuantityHistory()
                        .sumBetween(time() - day(), time() - day());
        // The price is read at the current time even though the quantity and the history entry are
        // dated one day earlier.
        double purchaseValue = purchaseQuantity * purchasingUnitPrice.get(time());

        if (Compare.moreThan(purchaseValue, 0)) {
            totalPurchaseValue += purchaseValue;
            purchaseValueHistory.add(time() - day(), purchaseValue);
        }

        // Called even when the value is zero or the price is non-positive.
        if (inventoryCostsFeature != null)
            inventoryCostsFeature.addInventoryCosts(purchaseQuantity, purchaseValue);
    }

    @Override
    public List<Class<?>> getPrerequisiteFeatures() {
        return List.of(IOrderingFeature.class);
    }

    /** Get total value of purchased products */
    public double getTotalPurchaseValue() {
        return totalPurchaseValue;
    }

    public ITimeStatistics getPurchaseValueHistory() {
        return purchaseValueHistory;
    }

    public double getPurchasingUnitPrice(double time) {
        return purchasingUnitPrice.get(time);
    }
}
