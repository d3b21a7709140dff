/*
 * Values stock on hand and stock on order at a unit value that varies over time, read from a table
 * function. The constructor registers change handlers on both stock features. Each stock change
 * then replaces the history value at the current time with a freshly computed value. The
 * current-value getters multiply the quantity by the unit value at the present time.
 */
package com.quanotec.supplychainlibrary.features;

import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.utils.AdaptiveTimeStatistics;
import com.quanotec.utils.ITimeStatistics;
import com.quanotec.utils.tablefunction.ITableFunction;

public class InventoryValueFeature extends ProductAtLocationFeature {

    private ITableFunction inventoryUnitValue;
    private ITimeStatistics inventoryValueHistory = new AdaptiveTimeStatistics(day());
    private ITimeStatistics inventoryOnOrderValueHistory = new AdaptiveTimeStatistics(day());
    
    private StockOnHandFeature stockOnHandFeature;
    private StockOnOrderFeature stockOnOrderFeature;

    public InventoryValueFeature(ProductAtLocation container, ITableFunction inventoryUnitValue) {
        super(container);
        this.inventoryUnitValue = inventoryUnitValue; 
        
        stockOnHandFeature = getMandatoryFeature(StockOnHandFeature.class);
        // The handler uses the stock at the moment of the change: 40 units at a unit value of 2.5
        // store 100, and a later change at the same time replaces that entry.
        stockOnHandFeature.addStockOnHandChangeHandlers(stockOnHand -> 
        inventoryValueHistory.replace(time(), getCurrentInventoryValue()));
        
        stockOnOrderFeature = getMandatoryFeature(StockOnOrderFeature.class);
        stockOnOrderFeature.addStockOnOrderChangeHandlers(stockOnOrder -> 
        inventoryOnOrderValueHistory.replace(time(), getCurrentInventoryOnOrderValue()));
    }

    public double getCurrentInventoryValue() {
        return stockOnHandFeature.getStockOnHand() * inventoryUnitValue.get(time());
    }

    public double getCurrentInventoryOnOrderValue() {
        return stockOnOrderFeature.getStockOnOrder() * inventoryUnitValue.get(time());
    }
    
    public ITimeStatistics getInventoryValueHistory() {
        return inventoryValueHistory;
    }
    
    public ITimeStatistics getInventoryOnOrderValueHistory() {
        return inventoryOnOrderValueHistory;
    }
    
    /**
     * Unlike the current-value getters, this looks up the unit value at any given time.
     */
    public double getInventoryUnitValue(double time) {
        return inventoryUnitValue.get(time);
    }
}
