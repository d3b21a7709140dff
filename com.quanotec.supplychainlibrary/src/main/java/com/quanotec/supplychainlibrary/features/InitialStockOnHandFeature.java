/*
 * Seeds a product location with a starting stock: the constructor adds the given quantity to the
 * StockOnHandFeature once, and the value is kept only for reporting through getInitialStockOnHand.
 */
package com.quanotec.supplychainlibrary.features;

import com.quanotec.supplychainlibrary.core.ProductAtLocation;

public class InitialStockOnHandFeature extends ProductAtLocationFeature {
    private double initialStockOnHand;
    private StockOnHandFeature stockOnHandFeature;

    public InitialStockOnHandFeature(ProductAtLocation container,
            double initialStockOnHand) {
        super(container);
        this.initialStockOnHand = initialStockOnHand;
        stockOnHandFeature = getMandatoryFeature(StockOnHandFeature.class);
        stockOnHandFeature.addStockOnHand(initialStockOnHand);        
    }

    public double getInitialStockOnHand() {
        return initialStockOnHand;
    }

}
