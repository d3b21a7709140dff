/*
 * Exposes a production cost and a production time buffer.
 */
package com.quanotec.supplychainlibrary.features;

public interface IProductionFeature {

    double getProductionCost();

    double getProductionTimeBuffer();
}
