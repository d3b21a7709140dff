/*
 * Base for features that send an order upstream, with subclasses deciding how the given order is
 * placed and delivered to fulfillTo.
 */
package com.quanotec.supplychainlibrary.features;

import com.quanotec.supplychainlibrary.core.Order;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;

public abstract class OrderingFromUpstreamFeature extends ProductAtLocationFeature {

    protected OrderingFromUpstreamFeature(ProductAtLocation container) {
        super(container);
    }

    public abstract void orderFromUpstream(Order order, ProductAtLocation fulfillTo);
}
