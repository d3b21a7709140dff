package com.quanotec.supplychainlibrary.features;

import com.quanotec.supplychainlibrary.core.ProductAtLocation;

/**
 * Marks a product-location that keeps no stock: what it receives is shipped on at once (the location does this),
 * and receipts do not reduce its stock on order.
 */
public class CrossDockFeature extends ProductAtLocationFeature {
	/**
	 * Carries no state or behaviour of its own.
	 */
	public CrossDockFeature(ProductAtLocation container) {
		super(container);
	}
}
