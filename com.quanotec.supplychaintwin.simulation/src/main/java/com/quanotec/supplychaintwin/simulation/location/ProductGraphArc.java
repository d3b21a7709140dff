/*
 * Arc of a product graph: either a transport link, or a production step given by its parameters
 * and the source product. Each constructor sets only its own fields, leaving the others null.
 */
package com.quanotec.supplychaintwin.simulation.location;

import com.quanotec.supplychaintwin.simulation.location.plant.ProductionParameters;

/**
 * A representation of a connection in a product graph.
 */
public class ProductGraphArc {

    private SCTwinLink link;
    protected ProductionParameters productionParameters;
    protected SCTwinProduct sourceProduct;

    public ProductGraphArc(SCTwinLink link) {
        this.link = link;
    }

    public ProductGraphArc(ProductionParameters productionParameters, SCTwinProduct sourceProduct) {
        this.productionParameters = productionParameters;
        this.sourceProduct = sourceProduct;
    }

    public SCTwinLink getLink() {
        return link;
    }

    public ProductionParameters getProductionParameters() {
        return productionParameters;
    }

    public SCTwinProduct getSourceProduct() {
        return sourceProduct;
    }

    /**
     * True exactly when production parameters are set, so arcs built from a link are never
     * production links.
     */
    public boolean isProductionLink() {
        if (productionParameters != null) {
            return true;
        }
        return false;
    }
}
