/*
 * Describes a candidate production batch of one product: the quantity to produce for each backlog
 * order, plus the parameters that cost and time it. The quantity is summed from the map values on
 * each call, the cost is that quantity times the unit production cost, and the duration is handed
 * to the production parameters in the requested unit.
 */
package com.quanotec.supplychaintwin.simulation.location.plant;

import com.quanotec.supplychainlibrary.core.Order;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProduct;

import java.time.temporal.ChronoUnit;
import java.util.Map;

public record PossibleBatch(
        ProductionParameters productionParameters,
        Map<Order, Double> backlogOrderToProducedQuantityMapping,
        SCTwinProduct producedProduct) {

    /**
     * Empty means no orders are assigned; an order mapped to 0.0 still makes the batch non-empty.
     */
    public boolean isEmpty() {
        return backlogOrderToProducedQuantityMapping.isEmpty();
    }

    public double quantityToProduce() {
        return backlogOrderToProducedQuantityMapping.values().stream().mapToDouble(x -> x).sum();
    }

    public double productionDuration(ChronoUnit timeUnit) {
        return getDuration(productionParameters, quantityToProduce(), timeUnit);
    }

    public double productionCost() {
        // Cost scales linearly with quantity; for example, 40 units at 2.5 each cost 100.
        return quantityToProduce() * productionParameters.productionCost();
    }

    private static double getDuration(ProductionParameters productionParameters, double quantityToProduce, ChronoUnit statsTimeUnit) {
        return productionParameters.productionDuration(quantityToProduce, statsTimeUnit);
    }
}
