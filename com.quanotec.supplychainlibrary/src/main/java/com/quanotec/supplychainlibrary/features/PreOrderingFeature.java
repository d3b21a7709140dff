/*
 * Attaches a KnownDemand object to a product at a location, where other code can read it through
 * getKnownDemand.
 */
package com.quanotec.supplychainlibrary.features;

import com.quanotec.supplychainlibrary.core.KnownDemand;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;

public class PreOrderingFeature extends ProductAtLocationFeature {
    private KnownDemand knownDemand;

    public PreOrderingFeature(ProductAtLocation container, KnownDemand knownDemand) {
        super(container);
        this.knownDemand = knownDemand;
    }

    public KnownDemand getKnownDemand() {
        return knownDemand;
    }
}
