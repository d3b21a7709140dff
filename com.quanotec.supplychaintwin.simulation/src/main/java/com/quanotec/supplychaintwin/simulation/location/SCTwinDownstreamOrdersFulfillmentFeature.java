/*
 * Fulfills downstream orders only while the location is available, and retries when it becomes
 * available again. Order ids come from the owning model's counter.
 */
package com.quanotec.supplychaintwin.simulation.location;

import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.features.DownstreamOrdersFulfillmentFeature;

public class SCTwinDownstreamOrdersFulfillmentFeature extends DownstreamOrdersFulfillmentFeature {

    public SCTwinDownstreamOrdersFulfillmentFeature(ProductAtLocation productAtLocation, double allowedBacklogDays,
                                                    boolean allowPartialFulfillment, double minimumOrderQuantity) {
        super(productAtLocation, allowedBacklogDays, allowPartialFulfillment, minimumOrderQuantity,
                () -> ((SCTwinLocation)productAtLocation.getLocation()).getModel().getNextOrderId());
        SCTwinLocation scTwinLocation = (SCTwinLocation) productAtLocation.getLocation();
        // Lets orders held while the location was unavailable get another attempt once it comes
        // back.
        scTwinLocation.addOnBecomeAvailableHandler(this::tryFulfillOrders);
    }

    @Override
    public void tryFulfillOrders(){
        SCTwinLocation scTwinLocation = (SCTwinLocation) container().getLocation();
        // While unavailable, this returns and leaves pending orders untouched.
        if(!scTwinLocation.isAvailable()) return;
        super.tryFulfillOrders();
    }
}
