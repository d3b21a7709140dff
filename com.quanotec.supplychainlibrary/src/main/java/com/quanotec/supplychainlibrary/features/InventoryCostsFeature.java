/*
 * Tracks what received stock has cost. It keeps running totals of quantity and cost over all
 * receipts, and a weighted-average valuation per unit of the stock now on hand. Only stock
 * increases are accepted.
 */
package com.quanotec.supplychainlibrary.features;

import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.utils.Utils;

public class InventoryCostsFeature extends ProductAtLocationFeature {

    /**
     * Stock on hand on which costs were accumulated
     */
    private double cumulativeStockOnHand;

    /**
     * All costs accumulated by the stock on hand
     */
    private double cumulativeStockCost;

    private double currentStockValuationPerUnit;

    private StockOnHandFeature stockOnHandFeature;
    
    public InventoryCostsFeature(ProductAtLocation container) {
        super(container);
        stockOnHandFeature = getMandatoryFeature(StockOnHandFeature.class);
    }

    public double getAverageAccumulatedCostPerUnit() {
        return Utils.zidz(cumulativeStockCost, cumulativeStockOnHand);
    }
    
    public double getCumulativeStockOnHand() {
        return cumulativeStockOnHand;
    }
    
    public double getCumulativeStockCost() {
        return cumulativeStockCost;
    }
    
    public double getCurrentAccumulatedCostPerUnit() {
        return currentStockValuationPerUnit;
    }

    /**
     * Call this after the stock has been added to the StockOnHandFeature, because the on-hand
     * quantity read below is taken to already include stockDelta. Example: there are 10 units
     * valued at 5 each, and 10 more arrive costing 80. Stock before the receipt is 20 - 10 = 10,
     * and the new value is 5 * 10 + 80 = 130. Utils.zidz combines that value with the 20 on hand
     * to give the new unit valuation.
     */
    public void addInventoryCosts(double stockDelta, double costs) {
        if (stockDelta < 0) {
            throw new RuntimeException(Messages.messages().EXCEPTION_INVENTORY_COST_FEATURE_IS_NOT_SUPPOSED_TO_CATER_FOR_STOCK_DECREASES);
        }

        this.cumulativeStockOnHand += stockDelta;
        this.cumulativeStockCost += costs;
        
        double currentStockOnHand = stockOnHandFeature.getStockOnHand();
        double stockOnHandBeforeStockRecieved = currentStockOnHand - stockDelta;
        double newStockvalue = currentStockValuationPerUnit * stockOnHandBeforeStockRecieved + costs;
        currentStockValuationPerUnit = Utils.zidz(newStockvalue, currentStockOnHand);
    }
}
