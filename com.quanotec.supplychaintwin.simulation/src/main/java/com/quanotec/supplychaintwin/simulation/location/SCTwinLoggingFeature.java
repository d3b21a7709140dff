/*
 * Logs one row per day of a product-at-location's inventory. On each new day it reads stock on
 * hand, stock on order and their values from sibling features, stamps them with the simulation
 * time and the matching date, and passes the record to the model's log. The constructor looks up
 * those features once. Stock on hand is mandatory; the other two features are optional, and their
 * columns are written as 0.0 when the feature is absent.
 */
package com.quanotec.supplychaintwin.simulation.location;

import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.features.IDailyUpdatedFeature;
import com.quanotec.supplychainlibrary.features.IDemandFeature;
import com.quanotec.supplychainlibrary.features.IOrderFulfiller;
import com.quanotec.supplychainlibrary.features.InventoryValueFeature;
import com.quanotec.supplychainlibrary.features.ProductAtLocationFeature;
import com.quanotec.supplychainlibrary.features.ReceiptsFeature;
import com.quanotec.supplychainlibrary.features.ShipmentFeature;
import com.quanotec.supplychainlibrary.features.StockOnHandFeature;
import com.quanotec.supplychainlibrary.features.StockOnOrderFeature;
import com.quanotec.utils.logging.annotation.LogColumnName;
import com.quanotec.utils.logging.annotation.LogName;

import java.time.LocalDateTime;
import java.util.List;

/**
 * The class for logging the inventory levels daily.
 */
public class SCTwinLoggingFeature extends ProductAtLocationFeature implements IDailyUpdatedFeature {
    /**
     * The location.
     */
    private SCTwinLocation location;
    /**
     * The stock on hand feature.
     */
    private StockOnHandFeature stockOnHandFeature;
    /**
     * The stock on order feature.
     */
    private StockOnOrderFeature stockOnOrderFeature;
    /**
     * The inventory value feature.
     */
    private InventoryValueFeature inventoryValueFeature;
    /**
     * The daily inventory logging record.
     */
    @LogName("DailyInventoryFeature")
    public record DailyInventoryRecord(
            @LogColumnName("Date") LocalDateTime date,
            @LogColumnName("Time") double time,
            @LogColumnName("Product Id") String productId,
            @LogColumnName("Location Id") String locationId,
            @LogColumnName("Stock on hand") double stockOnHand,
            @LogColumnName("Order on order") double stockOnOrder,
            @LogColumnName("Value on hand") double valueOnHand,
            @LogColumnName("Value on order") double valueOnOrder){}
    /**
     * The constructor.
     *
     * @param container the product at location.
     */
    public SCTwinLoggingFeature(ProductAtLocation container) {
        super(container);
        // The cast requires the container's location to be an SCTwinLocation; any other location
        // type fails here, at construction, with a ClassCastException.
        location = (SCTwinLocation) container.getLocation();
        // This must be mandatory because onNewDay dereferences it without a null check.
        stockOnHandFeature = getMandatoryFeature(StockOnHandFeature.class);
        // This may be null; onNewDay then logs 0.0 for stock on order rather than failing.
        stockOnOrderFeature = container.getFeature(StockOnOrderFeature.class);
        // When this is null, both value columns are logged as 0.0, so a location without valuation
        // still produces a row each day.
        inventoryValueFeature = container.getFeature(InventoryValueFeature.class);
    }

    @Override
    public List<Class<?>> getPrerequisiteFeatures() {
        return List.of(ReceiptsFeature.class, ShipmentFeature.class, IOrderFulfiller.class, IDemandFeature.class);
    }

    @Override
    public void onNewDay() {
        // The time column holds the raw simulation time and the date column holds its conversion
        // by the location, both read at the moment the new day fires.
        var record = new DailyInventoryRecord(
                location.timeToDate(location.time()),
                location.time(),
                container().getProduct().getIdentifier(),
                container().getLocation().getIdentifier(),
                stockOnHandFeature.getStockOnHand(),
                stockOnOrderFeature != null ? stockOnOrderFeature.getStockOnOrder() : 0.0,
                inventoryValueFeature != null ? inventoryValueFeature.getCurrentInventoryValue() : 0.0,
                inventoryValueFeature != null ? inventoryValueFeature.getCurrentInventoryOnOrderValue() : 0.0
        );
        ((SCTwinLocation) container().getLocation()).getModel().log(record);
    }
}
