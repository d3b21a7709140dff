/*
 * Graph arc describing how a product reaches its target, either over a transport link with an
 * optional ordering feature or through production parameters, together with an ordering frequency.
 */
package com.quanotec.supplychaintwin.simulation.location;

import com.quanotec.supplychaintwin.simulation.location.plant.ProductionFeature;
import com.quanotec.supplychaintwin.simulation.location.plant.ProductionParameters;

public class BasicGraphArc extends ProductGraphArc {

    private SCTwinOrderingFromUpstreamFeature orderingFromUpstreamFeature;
    private final double orderingFrequency;


    public BasicGraphArc(SCTwinLink link,
            SCTwinOrderingFromUpstreamFeature orderingFromUpstreamFeature, double orderingFrequency) {
        super(link);
        this.orderingFromUpstreamFeature = orderingFromUpstreamFeature;
        this.orderingFrequency = orderingFrequency;
    }

    /**
     * Link-only arc with no ordering feature and an ordering frequency of 0.
     */
    public BasicGraphArc(SCTwinLink link) {
        super(link);
        this.orderingFrequency = 0.0;
    }

    /**
     * Production arc; the ordering feature stays null.
     */
    public BasicGraphArc(ProductionParameters productionParameters, SCTwinProduct sourceProduct,
            double orderingFrequency) {
        super(productionParameters, sourceProduct);
        this.orderingFrequency = orderingFrequency;
    }

    public SCTwinOrderingFromUpstreamFeature getOrderingFromUpstreamFeature() {
        return orderingFromUpstreamFeature;
    }

    /**
     * Returns null when no production parameters are set, otherwise the feature they carry.
     */
    public ProductionFeature getProductionFeature() {
        if (productionParameters == null)
            return null;
        return productionParameters.productionFeature();
    }

    public double getOrderingFrequency() {
        return orderingFrequency;
    }
}
