package com.quanotec.supplychaintwin.simulation.location;

import com.quanotec.supplychainlibrary.core.Order;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.features.IOrderFulfiller;
import com.quanotec.supplychainlibrary.features.OrderingFromUpstreamFeature;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.utils.container.Accumulator;

/**
 * The feature describing how this product at location place orders to its upstream suppliers.
 */
public class SCTwinOrderingFromUpstreamFeature extends OrderingFromUpstreamFeature {
    /**
     * The model to which this feature belongs.
     */
    protected final Model model;
    
    private DefaultUpstreamFeature upstreamFeature;
    
    /**
     * Keyed by upstream location, not by upstream product-at-location, so orders to two products
     * at the same upstream location add into one entry.
     */
    private Accumulator<SCTwinLocation> ordersCountByUpstreamLocations = new Accumulator<>();
    private Accumulator<SCTwinLocation> orderedQuantitiesByUpstreamLocations = new Accumulator<>();
/**
     * Constructor.
     *
     * @param container a product-at-location for which this feature is being created.
     */
    public SCTwinOrderingFromUpstreamFeature(ProductAtLocation container) {
        super(container);
        // The model is read once from the location, which must be an SCTwinLocation.
        this.model = ((SCTwinLocation)container.getLocation()).getModel();
        this.upstreamFeature = getMandatoryFeature(DefaultUpstreamFeature.class);
    }
    
    public DefaultUpstreamFeature getUpstreamFeature() {
    	return upstreamFeature;
    }
    
    /**
     * Sends the given order to the given upstream product-at-location.
     *
     * @param order    an order that needs to be fulfilled by the upstream fulfiller.
     * @param upstream a product-at-location that will fulfill the order.
     */
    @Override
    public void orderFromUpstream(Order order, ProductAtLocation upstream) {
        // A null upstream is neither counted nor ordered from; the order is dropped without
        // notice.
        if (upstream != null) {
        	SCTwinLocation upstreamLocation = (SCTwinLocation) upstream.getLocation();
        	// The tallies are taken before, and independently of, the fulfiller call below. They
        	// therefore also count orders sent to an upstream that has no IOrderFulfiller.
        	ordersCountByUpstreamLocations.add(upstreamLocation, 1.0);
        	orderedQuantitiesByUpstreamLocations.add(upstreamLocation, order.getQuantity());
        	
            upstream.doIfFeaturePresent(IOrderFulfiller.class, f -> f.placeOrder(order));
        }
    }
    /**
     * Returns orders count per upstream location.
     * @return a copy of the orders count grouped by upstream location.
     */
    public Accumulator<SCTwinLocation> getOrdersCountByUpstreamLocations() {
    	// Callers get a copy, so changing the returned accumulator does not affect the running
    	// tallies.
    	return ordersCountByUpstreamLocations.getCopy();
    }
    /**
     * Returns ordered quantities per upstream location.
     * @return a copy of the ordered quantities grouped by upstream location.
     */
    public Accumulator<SCTwinLocation> getOrderedQuantitiesByUpstreamLocations() {
    	return orderedQuantitiesByUpstreamLocations.getCopy();
    }
    
}
