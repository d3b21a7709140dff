package com.quanotec.supplychaintwin.simulation.location;

import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.features.MTOFeature;

/**
 * Adds no behaviour to MTOFeature. Because it is still an MTOFeature,
 * SCTwinProductAtLocation.getRuleName reports "MTO" for it, unless an earlier rule feature matches
 * first.
 */
public class SCTwinMTOFeature extends MTOFeature{

	/**
     * Constructor.
     *
     * @param container a product-at-location for which this feature is being created.
     */
	public SCTwinMTOFeature(ProductAtLocation container) {
		super(container);
	}

}
