/*
 * Base for product-at-location features that order stock from upstream. Subclasses supply ordering
 * frequency, minimum quantity and quantum, the delivery-time distribution, lead times and
 * transport costs, and implement placing the order. A one-argument orderFromUpstream builds a
 * buffer-state supplier for a local order and passes it to the two-argument form.
 */
package com.quanotec.supplychainlibrary.features;

import com.quanotec.supplychainlibrary.core.Product;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.core.RelativeBufferStateSupplier;
import com.quanotec.utils.ITimeStatistics;

import org.apache.commons.math3.distribution.RealDistribution;

public abstract class IOrderingFeature extends ProductAtLocationFeature {

    protected IOrderingFeature(ProductAtLocation container) {
        super(container);
    }

    public abstract ITimeStatistics getOrderedQuantityHistory();

    /**
     *
     * @return Order frequency in number of days
     */
    public abstract double getOrderingFrequency();

    public abstract double getMinOrderQuantity();

    /**
     * Size step for orders; DownstreamOrdersFulfillmentFeature rounds partial shipments down to it
     * and skips rounding when it is 0 or less.
     */
    public abstract double getOrderingQuantum();

    public abstract RealDistribution getDeliveryTime();

    /**
     * A null distribution gives a mean of 0 instead of an error.
     */
    public final double getMeanTransportationTime() {
        RealDistribution distr = getDeliveryTime();
        if (distr == null) {
            return 0.0;
        }
        return distr.getNumericalMean();
    }

    public abstract double getPlannedLeadTime();

    public abstract double getQuotedLeadTime(double quantity);

    public abstract double getTransportationCosts(Product product);

    public void orderFromUpstream(double quantity) {
        orderFromUpstream(quantity, createBufferStateSupplierForLocalOrder(quantity));
    }

    public abstract void orderFromUpstream(double quantity, RelativeBufferStateSupplier bufferStateSupplier);
    
    protected abstract RelativeBufferStateSupplier createBufferStateSupplierForLocalOrder(double quantity);
}
