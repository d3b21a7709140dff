/*
 * Charges storage, inbound and outbound handling costs in a tariff unit for one product at one
 * location. The constructor picks a unit converter for the tariff unit and looks up an optional
 * inventory-costs feature. Each onNewDay call converts stock on hand, the previous day's receipts
 * and the previous day's prepared-for-shipment quantity, multiplies each by its rate at the
 * current time, and adds the results to running totals.
 */
package com.quanotec.supplychaintwin.simulation.location;

import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.features.CostsFeature;
import com.quanotec.supplychainlibrary.features.InventoryCostsFeature;
import com.quanotec.utils.tablefunction.ITableFunction;

public class SCTwinCostsFeature extends CostsFeature {

    private CapacityUnit.Converter unitConverter;
    private InventoryCostsFeature inventoryCostsFeature;

    public SCTwinCostsFeature(ProductAtLocation container,
                              ITableFunction inboundCostPerUnit, ITableFunction outboundCostPerUnit,
                              ITableFunction storageCostPerUnitDay, CapacityUnit tariffUnitType) {
        super(container, inboundCostPerUnit, outboundCostPerUnit, storageCostPerUnitDay);
        // The container's product must be an SCTwinProduct, or this cast throws
        // ClassCastException.
        SCTwinProduct product = (SCTwinProduct)container.getProduct();
        this.unitConverter = product.getConverter(tariffUnitType);
        // Left null when the location has no inventory-costs feature, so each forward below checks
        // for null.
        inventoryCostsFeature = (InventoryCostsFeature) container().getOptionalFeature(InventoryCostsFeature.class).orElse(null);
    }

    @Override
    public void onNewDay() {
        double storageCostDelta;
        if (stockOnHandFeature != null) {
            // For example, if stock converts to 4 tariff units and the rate is 2.5 per unit-day,
            // the delta is 10.
            storageCostDelta = unitConverter.convert(stockOnHandFeature.getStockOnHand()) * storageCostPerUnitDay.get(time());
            // Only positive deltas are forwarded; zero or negative amounts still reach the total
            // below.
            if(inventoryCostsFeature != null && storageCostDelta > 0) {
                inventoryCostsFeature.addInventoryCosts(0, storageCostDelta);
            }
            totalStorageCost += storageCostDelta;
        }
        double inboundCostDelta;
        if (receiptsFeature != null) {
            // Both bounds are time() - day(), so only the previous day's receipts are priced.
            inboundCostDelta = unitConverter.convert(receiptsFeature.getReceiptsHistory().sumBetween(time() - day(), time() - day())) * inboundCostPerUnit.get(time());
            if(inventoryCostsFeature != null && inboundCostDelta > 0) {
                inventoryCostsFeature.addInventoryCosts(0, inboundCostDelta);
            }
            totalInboundCost += inboundCostDelta;
        }
        double outboundCostDelta;
        if (shipmentFeature != null) {
            // This delta only adds to totalOutboundCost.
            outboundCostDelta = unitConverter.convert(shipmentFeature.getPreparedForShipmentQuantityHistory().sumBetween(time() - day(), time() - day())) * outboundCostPerUnit.get(time());
            totalOutboundCost += outboundCostDelta;
        }
    }
}
