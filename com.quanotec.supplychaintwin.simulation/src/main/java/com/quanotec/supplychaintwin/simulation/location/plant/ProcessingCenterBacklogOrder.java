/*
 * Order subtype used as an entry in a processing center's backlog. It copies every field of a
 * given order except associated costs, which are passed in separately. It also carries the
 * production parameters and a reference to the original order it stands for.
 */
package com.quanotec.supplychaintwin.simulation.location.plant;

import com.quanotec.supplychainlibrary.core.Order;

public class ProcessingCenterBacklogOrder extends Order {

    private ProductionParameters productionParameters;
    private Order originalOrder;

    /**
     * BACKLOG_ORDER_COMPARATOR reads the destination priority through originalOrder rather than
     * through this copy's own fields.
     */
    public ProcessingCenterBacklogOrder(Order order, ProductionParameters productionParameters, Order originalOrder, double associatedCosts) {
        super(order.getId(),
                order.getProduct(),
                order.getDispatchLocation(),
                order.getDestLocation(),
                order.getDispatchProductAtLocation(),
                order.getDestProductAtLocation(),
                order.getQuantity(),
                order.getPlacementTime(),
                order.getExpirationPeriod(),
                order.getRelativeBufferStateSupplier(),
                order.getTimeSupplier(),
                associatedCosts);
        this.productionParameters = productionParameters;
        this.originalOrder = originalOrder;
    }

    public ProductionParameters getProductionParameters() {
        return productionParameters;
    }

    public Order getOriginalOrder() {
        return originalOrder;
    }
}
