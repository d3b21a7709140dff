/*
 * Product-at-location feature that resolves where a product normally comes from: a transport link
 * from another location, or production parameters at the same location. The upstream product at
 * location, the production parameters and the descriptor are each computed on first use and
 * cached. They are cached only once a non-null value is found, so a missing value is looked up
 * again on every call. The descriptor prefers production parameters over the link.
 */
package com.quanotec.supplychaintwin.simulation.location;

import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.features.ProductAtLocationFeature;
import com.quanotec.supplychaintwin.simulation.location.plant.ProductionFeature;
import com.quanotec.supplychaintwin.simulation.location.plant.ProductionParameters;

public class DefaultUpstreamFeature extends ProductAtLocationFeature {

    private final SCTwinLink defaultUpstreamLink;
    private ProductAtLocation defaultUpstream;
    private ProductionParameters defaultProductionParameters;
    private DefaultUpstreamDescriptor defaultUpstreamDescriptor;

    /**
     * getDefaultUpstreamDescriptor sets exactly one of link and production parameters; the product
     * at location may be null.
     */
    public static record DefaultUpstreamDescriptor(SCTwinLink defaultUpstreamLink,
            ProductionParameters defaultProductionParameters,
            SCTwinProductAtLocation defaultUpstreamProdLoc) {

        public SCTwinProduct upstreamProduct() {
            // Null when no upstream product at location was found.
            return defaultUpstreamProdLoc == null ? null : defaultUpstreamProdLoc.getProduct();
        }
    }

    public DefaultUpstreamFeature(ProductAtLocation container, SCTwinLink defaultUpstreamLink,
            ProductAtLocation defaultUpstream) {
        super(container);
        this.defaultUpstreamLink = defaultUpstreamLink;
        this.defaultUpstream = defaultUpstream;
    }

    public SCTwinLink getDefaultUpstreamLink() {
        return defaultUpstreamLink;
    }

    /**
     * Looks up the container's own product at the link's source location; stays null when there is
     * neither a given upstream nor a link.
     */
    public ProductAtLocation getDefaultUpstream() {
        if (defaultUpstream == null) {
            var upstreamLink = getDefaultUpstreamLink();
            if (upstreamLink != null) {
                defaultUpstream = upstreamLink.getSourceLocation().getProductAtLocation(container().getProduct());
            }
        }
        return defaultUpstream;
    }

    /**
     * Returns a descriptor of the default upstream (either the upstream link or
     * the production parameters, plus the upstream product at location) or null.
     * The upstream product may not be the same as the link source product in case of production.
     */
    public DefaultUpstreamDescriptor getDefaultUpstreamDescriptor() {
        // Production wins: the upstream is the first source product at this same location. With
        // only a link, the upstream is this product at the link's source location. With neither,
        // null is returned.
        if (defaultUpstreamDescriptor == null) {
            var pp = getDefaultProductionParameters();
            var link = getDefaultUpstreamLink();
            var thisProduct = (SCTwinProduct) container().getProduct();
            if (pp != null) {
                var sourceProduct = pp.firstSourceProduct();
                var upstreamProdLoc = sourceProduct == null ? null
                        : (SCTwinProductAtLocation)
                        container().getLocation().getProductAtLocation(sourceProduct);
                defaultUpstreamDescriptor = new DefaultUpstreamDescriptor(null, pp, upstreamProdLoc);
            } else if (link != null) {
                var upstreamProdLoc = link.getSourceLocation().getProductAtLocation(thisProduct);
                defaultUpstreamDescriptor = new DefaultUpstreamDescriptor(getDefaultUpstreamLink(), null,
                        upstreamProdLoc);
            }
        }
        return defaultUpstreamDescriptor;

    }

    public ProductionParameters getDefaultProductionParameters() {
        // Asks the container's ProductionFeature for its defaults; without that feature the result
        // is null and is retried on the next call.
        if (defaultProductionParameters == null) {
            defaultProductionParameters = container().calculateIfFeaturePresent(ProductionFeature.class,
                    f -> f.getDefaultProductionParameters(),
                    null);
        }
        return defaultProductionParameters;
    }
}
