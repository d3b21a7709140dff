/*
 * Places replenishment orders for one product at one location. orderFromUpstream splits a
 * requested quantity into batches, asks the SourcingRule to pick a fulfiller for each batch from
 * the product's possible ordering sources, and sends each order either to the upstream ordering
 * feature or to local production when the fulfiller is this same location. Each placed order is
 * added to the StockOnOrderFeature, the ordered-quantity history and a running total. Lead time,
 * delivery time and transport cost queries read the default upstream link and fall back to
 * production parameters or zero.
 */
package com.quanotec.supplychaintwin.simulation.location;

import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychainlibrary.core.Order;
import com.quanotec.supplychainlibrary.core.Product;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.core.RelativeBufferStateSupplier;
import com.quanotec.supplychainlibrary.features.DownstreamOrdersFulfillmentFeature;
import com.quanotec.supplychainlibrary.features.IOrderingFeature;
import com.quanotec.supplychainlibrary.features.StockOnOrderFeature;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.location.plant.ProductionFeature;
import com.quanotec.supplychaintwin.simulation.location.plant.ProductionParameters;
import com.quanotec.supplychaintwin.simulation.sourcingrule.OrderFulfiller;
import com.quanotec.supplychaintwin.simulation.sourcingrule.SourcingRule;
import com.quanotec.utils.AdaptiveTimeStatistics;
import com.quanotec.utils.Compare;
import com.quanotec.utils.ITimeStatistics;
import com.quanotec.utils.logging.annotation.LogColumnName;
import com.quanotec.utils.logging.annotation.LogName;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Map;

import org.apache.commons.math3.distribution.ConstantRealDistribution;
import org.apache.commons.math3.distribution.RealDistribution;

/**
 * @see StockOnOrderFeature
 * @see SourcingRule
 */
public class OrderingFeature extends IOrderingFeature {

    /**
     * Column layout of the SourceSelection log: the target product-location, the quantity, the
     * candidate sources and the chosen one, stamped with both a date and a simulation time.
     */
    @LogName("SourceSelection")
    public static record SourceSelectionRecord(
            @LogColumnName("Date")
                    LocalDateTime date,
            @LogColumnName("Time")
                    double time,
            @LogColumnName("Target prodLoc")
                    String targetProdLoc,
            @LogColumnName("Quantity")
                    double quantity,
            @LogColumnName("Possible sources")
                    String possibleSources,
            @LogColumnName("Selected source")
                    String selectedSource
    ) {
    }

    /**
     * Shared constant distribution that always yields 0, used as the delivery time when there is
     * no default upstream link.
     */
    private final static RealDistribution ZERO_DELIVERY_TIME = new ConstantRealDistribution(0.);

    protected final SourcingRule sourcingRule;
    /**
     * Per-source priorities handed unchanged to SourcingRule.selectSource; the shorter constructor
     * passes an empty immutable map.
     */
    protected final Map<SCTwinLocation, Double> sourcePriorities;
    private final double orderingFrequency;
    private final double minOrderQuantity;
    private final double orderingQuantum;
    protected final double maxOrderBatchQuantity;
    protected final Model model;
    protected final StockOnOrderFeature stockOnOrderFeature;
    protected final DefaultUpstreamFeature upstreamFeature;
    protected final SCTwinOrderingFromUpstreamFeature orderingFromUpstreamFeature;
    protected final ProductionFeature productionFeature;
    /**
     * Placed quantities against simulation time; orders of zero quantity are not recorded here.
     */
    protected ITimeStatistics orderedQuantityHistory;
    /**
     * Sum of every placed quantity after minimum-order and quantum adjustment.
     */
    protected double totalOrderedQuantity;

    public OrderingFeature(ProductAtLocation container,
                           SourcingRule sourcingRule,
                           Map<SCTwinLocation, Double> sourcePriorities,
                           double orderingFrequency,
                           double minOrderQuantity,
                           double orderingQuantum,
                           double maxOrderBatchQuantity) {
        super(container);
        this.sourcingRule = sourcingRule;
        this.sourcePriorities = sourcePriorities;
        this.orderingFrequency = orderingFrequency;
        this.minOrderQuantity = minOrderQuantity;
        this.orderingQuantum = orderingQuantum;
        this.maxOrderBatchQuantity = maxOrderBatchQuantity;
        // The container's location is cast to SCTwinLocation, so this feature only works at
        // locations of that type.
        this.model = ((SCTwinLocation)container.getLocation()).getModel();
        // These two features are fetched as mandatory, so they must already be attached to the
        // container when this feature is built; the two lookups below may return null.
        this.stockOnOrderFeature = getMandatoryFeature(StockOnOrderFeature.class);
        this.upstreamFeature = getMandatoryFeature(DefaultUpstreamFeature.class);
        this.orderingFromUpstreamFeature = container().getFeature(SCTwinOrderingFromUpstreamFeature.class);
        this.productionFeature = container().getFeature(ProductionFeature.class);
        // At least one way to fulfil orders must exist, buying from upstream or producing here;
        // otherwise construction fails with a localized message naming the container.
        if (orderingFromUpstreamFeature == null && productionFeature == null) {
            throw new IllegalStateException(Messages.messages().ORDERING_FEATURE_NO_ORDERING_SOURCE
                    .formatted(container.toString()));
        }
        this.orderedQuantityHistory = new AdaptiveTimeStatistics(day());
    }

    public OrderingFeature(ProductAtLocation container,
                           SourcingRule sourcingRule,
                           double orderingFrequency,
                           double minOrderQuantity,
                           double orderingQuantum,
                           double maxOrderBatchQuantity) {
        this(container, sourcingRule, Map.of(), orderingFrequency, minOrderQuantity, orderingQuantum, maxOrderBatchQuantity);
    }

    public SourcingRule.ProducedProductImportPolicy getProducedProductImportPolicy() {
        return sourcingRule.producedProductImportPolicy();
    }

    public SCTwinOrderingFromUpstreamFeature orderingFromUpstreamFeature() {
        return orderingFromUpstreamFeature;
    }

    public ProductionFeature productionFeature() {
        return productionFeature;
    }

    /**
     * Lifts the quantity to minOrderQuantity, then, if a quantum is set, rounds it up to a whole
     * multiple. Example: quantity 7, minimum 10, quantum 4 gives 10 / 4 = 2.5, ceiling 3, result
     * 12; with quantum 0 the result is 10.
     */
    protected double getQuantityToOrder(double quantity) {
        if (orderingQuantum == 0) {
            return Math.max(quantity, minOrderQuantity);
        } else {
            return Math.ceil(Math.max(quantity, minOrderQuantity) / orderingQuantum) * orderingQuantum;
        }
    }

    public ITimeStatistics getOrderedQuantityHistory() {
        return orderedQuantityHistory;
    }

    public double getTotalOrderedQuantity() {
        return totalOrderedQuantity;
    }

    public double getOrderingFrequency() {
        return orderingFrequency;
    }

    public double getMinOrderQuantity() {
        return minOrderQuantity;
    }

    @Override
    public double getOrderingQuantum() {
        return orderingQuantum;
    }

    @Override
    public RealDistribution getDeliveryTime() {
        SCTwinLink link = upstreamFeature.getDefaultUpstreamLink();
        return link == null ? ZERO_DELIVERY_TIME : link.getDeliveryTime();
    }

    /**
     * Uses the default link's planned lead time; without a link, the backlog duration in days of
     * the default production parameters' processing center; with neither, 0.
     */
    public double getPlannedLeadTime() {
        SCTwinLink link = upstreamFeature.getDefaultUpstreamLink();
        if (link != null) {
            return link.getPlannedLeadTime();
        }
        ProductionParameters productionParameters = upstreamFeature.getDefaultProductionParameters();
        if (productionParameters != null) {
            return productionParameters.processingCenter().getProcessingCenterBacklog().getBacklogDuration(ChronoUnit.DAYS);
        }
        return 0;
    }

    public double getTransportationCosts(Product product) {
        SCTwinLink link = upstreamFeature.getDefaultUpstreamLink();
        if (link != null) {
            return link.getTransportationCosts(product);
        }
        return 0;
    }

    public SourcingRule getSourcingRule() {
        return sourcingRule;
    }

    /**
     * Loops while the remaining quantity is above zero by Compare.moreThan, placing one order per
     * pass, each batch capped at maxOrderBatchQuantity. If the sourcing rule finds no fulfiller,
     * the method returns, orders already placed stay, and the rest is left unordered. Example: 250
     * requested with a cap of 100 gives batches 100, 100 and 50 when no minimum raises them.
     */
    public void orderFromUpstream(double originalQuantity, RelativeBufferStateSupplier relativeBufferStateSupplier) {
        double remainingQuantityToOrder = originalQuantity;
        SCTwinProduct product = (SCTwinProduct)container().getProduct();
        List<OrderFulfiller> possibleSources = product.getPossibleOrderingSources((SCTwinProductAtLocation) container());
        while (Compare.moreThan(remainingQuantityToOrder, 0)) {
            double quantity = Math.min(remainingQuantityToOrder, maxOrderBatchQuantity);
            OrderFulfiller orderFulfiller = sourcingRule.selectSource(possibleSources,
                    (SCTwinProductAtLocation) container(),
                    sourcePriorities,
                    quantity,
                    relativeBufferStateSupplier);
            if (orderFulfiller == null) {
                return;
            }
            // Adjust order quantity to MOQ when getting the supplier
            quantity = Math.max(quantity, orderFulfiller.location().getProductAtLocation(product)
                    .calculateIfFeaturePresent(DownstreamOrdersFulfillmentFeature.class,
                            e -> e.getMinimumOrderQuantity(),
                            0d));
            // Remaining quantity drops by the minimum-adjusted batch before quantum rounding; a
            // supplier minimum above the remainder makes it negative and ends the loop.
            remainingQuantityToOrder -= quantity;
            SCTwinLocation dispatchLocation = orderFulfiller.location();
            Location destLocation = container().getLocation();
            // Own minimum and quantum rounding apply only to orders from another location; local
            // production orders keep the batch quantity.
            if (dispatchLocation != destLocation) {
                quantity = getQuantityToOrder(quantity);
            }
            Order order = createOrder(dispatchLocation, quantity, relativeBufferStateSupplier);
            // Orders from another location go upstream with the supplier's product-location;
            // orders on this location go to production with the fulfiller's production parameters.
            if (dispatchLocation != destLocation) {
                orderingFromUpstreamFeature.orderFromUpstream(order, dispatchLocation.getProductAtLocation(product));
            } else {
                productionFeature.produce(order, orderFulfiller.productionParameters());
            }
            if (Compare.moreThan(quantity, 0)) {
                orderedQuantityHistory.add(time(), quantity);
            }
            stockOnOrderFeature.addStockOnOrder(quantity);
            totalOrderedQuantity += quantity;
        }
    }

    /**
     * Builds an order with a new model-wide id, from the dispatch location's product-location to
     * this container, created now; its expiration period is the quoted lead time for the quantity,
     * and its time supplier reads the current time on each call.
     */
    private Order createOrder(SCTwinLocation dispatchLocation,
                              double quantity,
                              RelativeBufferStateSupplier relativeBufferStateSupplier) {
        SCTwinProduct product = (SCTwinProduct) container().getProduct();
        Location destLocation = container().getLocation();
        double orderExpirationPeriod = getQuotedLeadTime(quantity);
        Order order = new Order(model.getNextOrderId(),
                product,
                dispatchLocation,
                destLocation,
                dispatchLocation.getProductAtLocation(product),
                container(),
                quantity,
                time(),
                orderExpirationPeriod,
                relativeBufferStateSupplier,
                () -> time(),
                0);
        return order;
    }

    public double getQuotedLeadTime(double quantity) {
        return ((SCTwinProduct) container().getProduct()).calculateQuotedLeadTime(container(), quantity);
    }

    /**
     * Returns a NaN buffer-state supplier when this location can only order from upstream yet has
     * no default upstream link; otherwise the model builds one for this product-location and
     * quantity.
     */
    public RelativeBufferStateSupplier createBufferStateSupplierForLocalOrder(double quantity) {
        if (orderingFromUpstreamFeature() != null &&
                productionFeature() == null &&
                upstreamFeature.getDefaultUpstreamLink() == null
        ) {
            return RelativeBufferStateSupplier.nanSupplier();
        } else {
            return model.createRelativeBufferStateSupplier((SCTwinProductAtLocation) container(), quantity);
        }
    }

}
