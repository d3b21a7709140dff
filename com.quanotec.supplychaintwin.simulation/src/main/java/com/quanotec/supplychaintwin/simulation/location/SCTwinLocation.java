/*
 * Models one site of the supply-chain simulation: it tracks storage use, owns the plant's
 * processing centers and holds the orders it must receive and ship. On each new day, onNewDay
 * accepts queued incoming orders while storage allows, then packs pending outgoing orders into
 * deliveries and ships them. Packing runs prepareOrdersAndLinks and then, for each shipment rule
 * block, findOptimalPotentialDeliveries, which chains createEligibleOrdersAndLinksOptions,
 * calculatePotentialDeliveries, flatten and sortPotentialDeliveries on a copy of the
 * transportation limits; deliver then starts the winning deliveries. The pendingOutgoingOrders set
 * is shared state: addOutgoingOrder fills it, deliver drains it, and the eligibility and quantity
 * checks read it. As a result, a delivery whose orders are no longer pending, or lack the quantity
 * it needs, is skipped. Protected hooks let subclasses change eligibility, filtering, order
 * splitting and upstream consolidation.
 */
package com.quanotec.supplychaintwin.simulation.location;

import com.quanotec.engine.Engine;
import com.quanotec.graph.Algorithm;
import com.quanotec.graph.Graph;
import com.quanotec.graph.GraphPath;
import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychainlibrary.core.Order;
import com.quanotec.supplychainlibrary.core.Product;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.features.CrossDockFeature;
import com.quanotec.supplychainlibrary.features.IOrderReceiver;
import com.quanotec.supplychainlibrary.features.IOrderingFeature;
import com.quanotec.supplychainlibrary.features.ShipmentFeature;
import com.quanotec.supplychainlibrary.features.StockOnHandFeature;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.location.plant.ProcessingCenter;
import com.quanotec.supplychaintwin.simulation.location.plant.ProductionParameters;
import com.quanotec.supplychaintwin.simulation.shipmentrule.ShipmentRule;
import com.quanotec.supplychaintwin.simulation.shipmentrule.ShipmentRuleBlock;
import com.quanotec.utils.AdaptiveTimeStatistics;
import com.quanotec.utils.Compare;
import com.quanotec.utils.ITimeStatistics;
import com.quanotec.utils.Pair;
import com.quanotec.utils.Utils;
import com.quanotec.utils.container.Accumulator;
import com.quanotec.utils.logging.annotation.LogColumnName;
import com.quanotec.utils.logging.annotation.LogName;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class SCTwinLocation extends Location {

    /**
     * Candidate deliveries from one packing run, grouped first by downstream location and then by
     * outgoing link; non-full and full deliveries are kept apart because only full ones consume a
     * delivery count from the link's limits.
     */
    public record PotentialDeliveries(
            Map<IDownstreamLocation, Map<SCTwinLink, List<PotentialDelivery>>> potentialNonFullDeliveries,
            Map<IDownstreamLocation, Map<SCTwinLink, List<PotentialDelivery>>> potentialFullDeliveries
    ) {
    }

    /**
     * Plant products split into three disjoint sets, derived in getPlantProductsByRole from which
     * products the processing centers produce and which they consume.
     */
    public record PlantProductsByRole(
            Set<SCTwinProduct> finished,
            Set<SCTwinProduct> semiFinished,
            Set<SCTwinProduct> raw) {
    }


    /**
     * One log row per outgoing order still pending near the end of the run, written by onNewDay;
     * the waiting time is the current time minus the ready-for-shipment time.
     */
    @LogName("OrdersWaitingForConsolidationAtEnd")
    public record OrdersWaitingForConsolidationRecord(
            @LogColumnName(value = "Location Id") String locationID,
            @LogColumnName(value = "Product Id") String product,
            @LogColumnName(value = "Destination Id") String destLocation,
            @LogColumnName(value = "Quantity") double quantity,
            @LogColumnName(value = "Order placed time") double placementTime,
            @LogColumnName(value = "Ready for shipment time") double readyForShipmentTime,
            @LogColumnName(value = "Waiting time") double waitingTime,
            @LogColumnName(value = "Expiration period") double expirationPeriod,
            @LogColumnName(value = "Customer Id") double customerId
    ) {
    }

    /**
     * Key type for grouping potential deliveries by their destination location.
     */
    public interface IDownstreamLocation {
        SCTwinLocation location();
    }

    /**
     * A simulated delivery built by tryTransformToFutureDeliveries from copies of the orders, used
     * only to score an option with the block's comparison metric.
     */
    public record FutureDelivery(List<Order> contents, SCTwinLink link) {

    }

    /**
     * Being a record, two instances wrapping the same location are equal, so a fresh instance
     * created per call still finds the existing map entry in tryCreateOrAugmentPotentialDelivery.
     */
    private record DownstreamLocation(SCTwinLocation location) implements IDownstreamLocation{}

    /**
     * Share of plant products, as a truncated whole percentage from 0 to 100, that have a
     * converter to the given capacity unit.
     */
    public record CapacityUnitAndProductPercentage(
            CapacityUnit capacityUnit,
            int percentage
    ) {
    }

    /**
     * Orders that must be forced out (waited at least maxOrderConsolidationTime) come first, then
     * earlier due time, earlier placement time and finally lower destination priority value. The
     * forced check reads time() at comparison time, so the same order can rank differently on
     * different days.
     */
    private final Comparator<Order> ordersPreComparator = Comparator
            .comparingInt((Order order) -> needToForceOrderConsolidation(order) ? 0 : 1)
            .thenComparingDouble(order -> order.getDueTime())
            .thenComparingDouble(order -> order.getPlacementTime())
            .thenComparingDouble(order -> order.getDestLocation().getPriority());

    /**
     * Capacity per unit; a unit missing from this map is treated as unlimited by getTotalCapacity
     * and is not checked when orders are received.
     */
    private Map<CapacityUnit, Double> storageCapacity;
    protected Model model;
    private List<LocationGroup> locationGroups = new ArrayList<>();
    private AvailabilityCalendar calendar;
    private String locationGroupNames;
    private long sequenceNumber;
    /**
     * Every processing center added so far; setProcessingCenters appends to it rather than
     * replacing it.
     */
    private List<ProcessingCenter> processingCenters = new ArrayList<>();
    /**
     * Rank from the topological sort mapped to the centers at that rank, in the order the sort
     * returns entries.
     */
    private Map<Integer, List<ProcessingCenter>> processingCentersByRank = new LinkedHashMap<>();
    private ShipmentRule shipmentRule = ShipmentRule.getDefault();
    private List<StorageArea> storageAreas = new ArrayList<>();

    /**
     * Set once on the first onNewDay, after which the product list is not re-sorted.
     */
    private boolean productAtLocationsSorted = false;  //false means they are not sorted yet

    /**
     * Shipped quantities over time, keyed by the transport mode of the link used.
     */
    private Map<String, ITimeStatistics> shippedQuantityHistory = new HashMap<>(); // TODO It is probably not a good place for it

    /**
     * With the default 0.0, every order satisfies needToForceOrderConsolidation as soon as it is
     * ready, so load-factor rules never hold it back.
     */
    private double maxOrderConsolidationTime = 0.0;
    /**
     * When false, an order is only put into a delivery if its whole remaining quantity fits.
     */
    protected boolean downstreamOrdersSplittingAllowed = true;
    /**
     * Exponent applied to the transported units in calculateRelativeComparisonValue; 1 gives a
     * per-unit value, 0 leaves the raw comparison value.
     */
    private double deliverySizeSensitivityFactor = 1.0;

    /**
     * Replaces all three consolidation settings at once; the values take effect on the next
     * consolidation run.
     */
    public void setOrderConsolidationParameters(double maxOrderConsolidationTime, boolean downstreamOrdersSplittingAllowed, double deliverySizeSensitivityFactor) {
        this.maxOrderConsolidationTime = maxOrderConsolidationTime;
        this.downstreamOrdersSplittingAllowed = downstreamOrdersSplittingAllowed;
        this.deliverySizeSensitivityFactor = deliverySizeSensitivityFactor;
    }

    /**
     * FIFO queue filled by receiveOrderFromLink and drained by receiveIncomingOrders in arrival
     * order.
     */
    private Queue<Order> pendingIncomingOrders = new LinkedList<>();
    /**
     * Insertion-ordered so that iteration is stable before getOrdersToConsolidate shuffles it with
     * a seed.
     */
    protected Set<Order> pendingOutgoingOrders = new LinkedHashSet<>();
    /**
     * Time each order was made pending, attached to the delivery when the order or part of it
     * ships.
     */
    protected Map<Order, Double> pendingOutgoingOrderPlacementTime = new HashMap<>();
    // Orders are added to pendingOutgoingOrders by addOutgoingOrder
    // and removed by deliver once they are fully shipped


    public SCTwinLocation(String identifier, String name, Model model, Type type, double dailyFixedCost,
                          double locationPriority, Map<CapacityUnit, Double> storageCapacity,
                          AvailabilityCalendar calendar, long sequenceNumber) {
        // The fields are assigned before initializeLocation runs, so it can already use the model,
        // the calendar and the capacities.
        super(identifier, name, type, dailyFixedCost, locationPriority);
        this.storageCapacity = storageCapacity;
        this.model = model;
        this.calendar = calendar;
        this.sequenceNumber = sequenceNumber;
        initializeLocation();
    }

    public void setShipmentRule(ShipmentRule shipmentRule) {
        this.shipmentRule = shipmentRule;
    }

    public ShipmentRule getShipmentRule() {
        return shipmentRule;
    }

    /**
     * Builds a dependency graph among the passed centers and records each center's topological
     * rank in processingCentersByRank.
     */
    public void setProcessingCenters(List<ProcessingCenter> processingCenters) {
        // Appends, so calling this twice keeps the earlier centers in the list, although the graph
        // below is built only from the passed ones.
        this.processingCenters.addAll(processingCenters);

        //TODO We need Algorithm.topologicallySort() to work on a sub-graph
        Graph<ProcessingCenter, Product> graph = new Graph<>();
        // Each center becomes a node before any arc is added, so centers without product links
        // still get a rank.
        for (ProcessingCenter pc : processingCenters) {
            graph.addNode(pc);
        }
        // Adds an arc pc1 to pc2 for every product pc1 produces and pc2 uses as a source; e.g. if
        // pc1 makes C and pc2 consumes C and D, a single arc labelled C is added.
        for (ProcessingCenter pc1 : processingCenters) {
            for (ProcessingCenter pc2 : processingCenters) {
                // A fresh set per pair holds the intersection of pc1's outputs with pc2's inputs.
                Set<Product> products = new LinkedHashSet<>();
                products.addAll(pc1.getProducedProducts());
                products.retainAll(pc2.getSourceProducts());
                for (Product product : products) {
                    graph.addArc(product, pc1, pc2);
                }
            }
        }

        // We generate the processing centers by topological order into the map,
        // each rank- the list of processing centers that are at this rank
        List<Graph<ProcessingCenter, Product>.Node> rootNodes = graph.getNodes().stream()
                .filter(node -> node.getArcsIn().isEmpty())
                .toList();

        // Centers with no incoming arcs are the roots of the sort; the returned map gives each
        // reachable node its rank.
        Map<Graph.Node, Integer> topologicallySorted = Algorithm.topologicalSort(graph, rootNodes);

        // Groups nodes by rank, so centers at the same rank share one list.
        for (Map.Entry<Graph.Node, Integer> entry : topologicallySorted.entrySet()) {
            Graph.Node node = entry.getKey();
            int rank = entry.getValue();

            processingCentersByRank
                    .computeIfAbsent(rank, r -> new ArrayList<>())
                    .add((ProcessingCenter) node.getValue());
        }
    }

    /**
     * Read-only view; changes must go through setProcessingCenters.
     */
    public List<ProcessingCenter> getProcessingCenters() {
        return Collections.unmodifiableList(processingCenters);
    }

    /**
     * Linear search by identifier; returns null when no center matches.
     */
    public ProcessingCenter getProcessingCenter(String processingCenterID) {
        return processingCenters.stream().filter(pc -> pc.getID().equals(processingCenterID)).findFirst().orElse(null);
    }

    /**
     * Read-only view of the rank map filled by setProcessingCenters.
     */
    public Map<Integer, List<ProcessingCenter>> getProcessingCentersByRank() {
        return Collections.unmodifiableMap(processingCentersByRank);
    }

    /**
     * Counts come from the cached role split, so all three counters agree with each other.
     */
    public int getFinishedGoodsProductsCount() {
        return getPlantProductsByRole().finished().size();
    }

    public int getSemiFinishedProductsCount() {
        return getPlantProductsByRole().semiFinished().size();
    }

    public int getRawMaterialsProductsCount() {
        return getPlantProductsByRole().raw().size();
    }

    private PlantProductsByRole plantProductsByRoleCache = null;

    /**
     * Computed once from the processing centers' production records and cached for every later
     * call.
     */
    public PlantProductsByRole getPlantProductsByRole() {
        // Example: recipes A+B to C and C to D give produced {C, D} and consumed {A, B, C}.
        if(plantProductsByRoleCache == null) {
            Set<SCTwinProduct> producedProducts = new HashSet<>();
            Set<SCTwinProduct> consumedProducts = new HashSet<>();

            for (ProcessingCenter pc : processingCenters) {
                for (ProductionParameters pprecord : pc.getProductionParametersRecords()) {
                    consumedProducts.addAll(pprecord.sourceProducts());
                    producedProducts.add(pprecord.producedProduct());
                }
            }

            // Finished goods are produced but never consumed: {D} in the example.
            Set<SCTwinProduct> finished = new HashSet<>(producedProducts);
            finished.removeAll(consumedProducts);

            // Semi-finished products are produced and also consumed: {C} in the example.
            Set<SCTwinProduct> semiFinished = new HashSet<>(producedProducts);
            semiFinished.removeAll(finished);

            // Raw materials are consumed but never produced: {A, B} in the example.
            Set<SCTwinProduct> raw = new HashSet<>(consumedProducts);
            raw.removeAll(producedProducts);

            plantProductsByRoleCache = new PlantProductsByRole(finished, semiFinished, raw);
        }

        return plantProductsByRoleCache;
    }

    /**
     * The three role sets are disjoint, so at most one branch matches; a product outside every
     * recipe gets "Undefined".
     */
    public String getPlantProductRole(Product product) {
        var productsByRole = getPlantProductsByRole();
        if (productsByRole.finished().contains(product)) {
            return "Finished goods";
        }
        if (productsByRole.semiFinished().contains(product)) {
            return "Semi-finished";
        }
        if (productsByRole.raw().contains(product)) {
            return "Raw material";
        }
        return "Undefined";
    }

    private List<CapacityUnitAndProductPercentage> capacityUnitAndProductPercentagesCache = null;

    /**
     * Computed once and cached: for each capacity unit, the percentage of distinct plant products
     * that have a converter to it.
     */
    public List<CapacityUnitAndProductPercentage> getCapacityUnitAndProductPercentages() {
        if(capacityUnitAndProductPercentagesCache == null) {
            Set<SCTwinProduct> allProducts = new HashSet<>();
            for (ProcessingCenter pc : processingCenters) {
                for (ProductionParameters pprecord : pc.getProductionParametersRecords()) {
                    allProducts.addAll(pprecord.sourceProducts());
                    allProducts.add(pprecord.producedProduct());
                }
            }

            // Insertion-ordered, so units appear in the order the products first reveal them; a
            // unit no product supports is left out.
            Map<CapacityUnit, Integer> numberOfSupportingProducts = new LinkedHashMap<>();
            for (SCTwinProduct product : allProducts) {
                for (CapacityUnit cu : model.getCapacityUnits()) {
                    if (product.hasConverter(cu)) {
                        numberOfSupportingProducts.merge(cu, 1, Integer::sum);
                    }
                }
            }

            // When there are no products the count map is empty, so the division below never runs
            // with a zero divisor.
            capacityUnitAndProductPercentagesCache = new ArrayList<>();
            for (Map.Entry<CapacityUnit, Integer> entry : numberOfSupportingProducts.entrySet()) {
                // Integer arithmetic truncates: 2 supporting products out of 3 gives 200 / 3 = 66.
                capacityUnitAndProductPercentagesCache.add(new CapacityUnitAndProductPercentage(entry.getKey(), entry.getValue() * 100 / allProducts.size()));
            }
        }

        return capacityUnitAndProductPercentagesCache;
    }

    /**
     * Units without a configured capacity report Double.MAX_VALUE, meaning no limit.
     */
    public double getTotalCapacity(CapacityUnit capacityUnit) {
        return storageCapacity.getOrDefault(capacityUnit, Double.MAX_VALUE);
    }

    /**
     * For each configured unit, subtracts every product's stock on hand plus its
     * ready-for-shipment quantity, converted into that unit.
     */
    public Map<CapacityUnit, Double> getRemainingCapacity() {
        // No configured capacity yields an empty map, which lets tryProcessReceivedOrder accept
        // any order.
        if (storageCapacity.isEmpty()) {
            return Map.of();
        }
        Map<CapacityUnit, Double> result = new LinkedHashMap<>();
        for (Map.Entry<CapacityUnit, Double> entry : storageCapacity.entrySet()) {
            CapacityUnit capacityUnit = entry.getKey();
            Double remainingCapacity = entry.getValue();
            // Relies on every stored product having a converter for each configured unit.
            for (ProductAtLocation productLocation : getProductsAtLocation()) {
                SCTwinProduct product = (SCTwinProduct) productLocation.getProduct();
                CapacityUnit.Converter converter = product.getConverter(capacityUnit);
                // Goods waiting for shipment still occupy space, so they count next to stock on
                // hand.
                double quantityInUnitsOfProduct = productLocation.getCurrentStockOnHand()
                        + productLocation.calculateIfFeaturePresent(ShipmentFeature.class, ShipmentFeature::getReadyForShipmentQuantity, 0.0);
                double quantityInCapacityUnits = converter.convert(quantityInUnitsOfProduct);
                remainingCapacity -= quantityInCapacityUnits;
            }
            // Clamped at zero, so an overfilled store reports 0 remaining rather than a negative
            // value.
            result.put(capacityUnit, Math.max(0.0, remainingCapacity));
        }
        return result;
    }

    /**
     * Used share per unit, the used amount being total minus remaining, with the ratio computed by
     * Utils.zidz.
     */
    public Accumulator<CapacityUnit> getRelativeUsedCapacity() {
        Accumulator<CapacityUnit> result = new Accumulator<>();
        getRemainingCapacity().entrySet().forEach(entry -> result.add(entry.getKey(),
                Utils.zidz(storageCapacity.get(entry.getKey()) - entry.getValue(), storageCapacity.get(entry.getKey()))));
        return result;
    }

    /**
     * Per unit and product, the product's converted stock plus ready-for-shipment quantity as a
     * share of that unit's total capacity.
     */
    public Map<CapacityUnit, Map<Product, Double>> getCapacityFractionUsedByProducts() {
        if (storageCapacity.isEmpty()) {
            return Map.of();
        }
        Map<CapacityUnit, Map<Product, Double>> result = new HashMap<>();
        for (Map.Entry<CapacityUnit, Double> entry : storageCapacity.entrySet()) {
            CapacityUnit capacityUnit = entry.getKey();
            double totalCapacity = entry.getValue();
            for (ProductAtLocation productLocation : getProductsAtLocation()) {
                SCTwinProduct product = (SCTwinProduct) productLocation.getProduct();
                CapacityUnit.Converter converter = product.getConverter(capacityUnit);
                double quantityInUnitsOfProduct = productLocation.getCurrentStockOnHand()
                        + productLocation.calculateIfFeaturePresent(ShipmentFeature.class, ShipmentFeature::getReadyForShipmentQuantity, 0.0);
                double quantityInCapacityUnits = converter.convert(quantityInUnitsOfProduct);
                result.computeIfAbsent(capacityUnit, cu -> new HashMap<>()).put(product, Utils.zidz(quantityInCapacityUnits, totalCapacity));
            }
        }
        return result;
    }

    /**
     * Returns the unit with the highest used share, or StorageCapacityUsageStats.DEFAULT when no
     * capacity is configured.
     */
    public StorageCapacityUsageStats getMostUsedStorageLimit() {
        Map<CapacityUnit, Double> usedCapacityPct = new LinkedHashMap<>();
        for (Map.Entry<CapacityUnit, Double> entry : getRemainingCapacity().entrySet()) {
            CapacityUnit capacityUnit = entry.getKey();
            double total = storageCapacity.get(capacityUnit);
            Double remaining = entry.getValue();

            // Example: total 100 and remaining 25 give (100 - 25) / 100 = 0.75.
            double usedPct = (total - remaining) / total;
            usedCapacityPct.put(entry.getKey(), usedPct);
        }

        // Sorted by descending used share, so the first entry is the most loaded unit.
        return usedCapacityPct.entrySet().stream()
                .sorted(Comparator.comparingDouble((Map.Entry<CapacityUnit, Double> rec) -> rec.getValue()).reversed())
                .findFirst()
                .map(entry -> new StorageCapacityUsageStats(entry.getKey(), entry.getValue()))
                .orElse(StorageCapacityUsageStats.DEFAULT);

    }

    /**
     * Creates a new {@link ProductAtLocation} for the specified product
     *
     * @param product product
     * @return ProductAtLocation for the product
     */
    @Override
    public SCTwinProductAtLocation addProductAtLocation(Product product) {
        // A duplicate product would leave the list and the lookup map out of step, so it is
        // rejected.
        if (hasProduct(product)) {
            throw new IllegalArgumentException("Cannot add a product several times");
        }
        SCTwinProductAtLocation productAtLocation = new SCTwinProductAtLocation(product, this);
        // The list and the product map must stay in step because lookups go through the map.
        productsAtLocation.add(productAtLocation);
        productsToPALs.put(productAtLocation.getProduct(), productAtLocation);
        return productAtLocation;
    }

    /**
     * Both availability checks defer to the calendar given at construction.
     */
    public boolean isAvailable() {
        return calendar.isAvailable();
    }

    public double getAvailabilityProportion() {
        return calendar.getAvailabilityProportion();
    }

    /**
     * The handler runs every time the calendar enters the AVAILABLE status, not only the first
     * time.
     */
    public void addOnBecomeAvailableHandler(Runnable handler) {
        calendar.addAfterStatusEnteredHandler(status -> {
            if (status == AvailabilityCalendar.Status.AVAILABLE) {
                handler.run();
            }
        });
    }

    public Engine engine() {
        return model.engine();
    }

    /**
     * Looks up this location's node in the model's graph on each call.
     */
    public Graph<SCTwinLocation, SCTwinLink>.Node getGraphNode() {
        return model.getGraph().getNode(this);
    }

    /**
     * Returns the live list, so callers can add groups directly.
     */
    public List<LocationGroup> getLocationGroups() {
        return locationGroups;
    }

    public double time() {
        return model.time();
    }

    public Model getModel() {
        return model;
    }

    @Override
    public SCTwinProductAtLocation getProductAtLocation(Product product) {
        return (SCTwinProductAtLocation) super.getProductAtLocation(product);
    }

    public LocalDateTime beginDate() {
        return model.beginDate();
    }

    public double endTime() {
        return model.getEndTime();
    }

    public ChronoUnit timeUnit() {
        return model.timeUnit();
    }

    /**
     * The joined names are cached on first use, so groups added afterwards do not show up in the
     * result.
     */
    public String getLocationGroupNames() {
        if (locationGroupNames == null) {
            locationGroupNames = locationGroups.stream().map(g -> g.getName()).collect(Collectors.joining(", "));
        }
        return locationGroupNames;
    }

    /**
     * Makes an order ready to ship from this location.
     */
    public void addOutgoingOrder(Order order) {
        // The ready time is what needToForceOrderConsolidation measures the wait from.
        order.setReadyForShipmentTime(time());
        // Reserves storage-area space for the order; deliver gives it back with a negative
        // quantity when the order ships.
        storageAreas.forEach(sa ->
                sa.addUsedCapacity((SCTwinProduct) order.getProduct(), order.getQuantity()));

        // From here the order is a candidate for the next tryConsolidateOutgoingOrders run.
        pendingOutgoingOrders.add(order);
        pendingOutgoingOrderPlacementTime.put(order, time());
    }

    /**
     * Accommodates the pending outgoing orders into deliveries and ships these deliveries.
     *
     * For each shipment rule block, the orders are paired with the available outgoing links,
     * potential deliveries are created, sorted and, if there are several options,
     * transformed to future deliveries and compared on the block's metric.
     * The potential deliveries of the best option are started via {@link #deliver(List)}.
     */
    protected void tryConsolidateOutgoingOrders() {
        // An unavailable location ships nothing; pending orders simply wait for a later day.
        if (!isAvailable()) {
            return;
        }

        //Conceptually, we pull orders from the location's queue to the associated outgoing links
        List<Order> ordersToConsolidate = getOrdersToConsolidate();

        // Each order may appear several times, once per distinct available first link toward its
        // destination.
        List<Pair<Order, SCTwinLink>> ordersAndLinks = prepareOrdersAndLinks(ordersToConsolidate);

        // The limits are fetched once and threaded through all blocks, so capacity used by one
        // block is not available to the next.
        TransportationLimits transportationLimits = model.getTransportationLimits(this);

        // Blocks run in the rule's order, and every block sees all pairs; orders already fully
        // shipped by an earlier block have left pendingOutgoingOrders and fail the later checks.
        for (ShipmentRuleBlock shipmentRuleBlock : getShipmentRule().getBlocks()) {

        // Each call returns the limits as updated by the winning option, which replace the current
        // ones.
        Pair<List<PotentialDelivery>, TransportationLimits> deliveriesAndLimits = findOptimalPotentialDeliveries(shipmentRuleBlock, ordersAndLinks, transportationLimits);
        List<PotentialDelivery> optimalPotentialDeliveries = deliveriesAndLimits.first;
        transportationLimits = deliveriesAndLimits.second;

        // Deliveries are started right away, before the next block is evaluated.
        deliver(optimalPotentialDeliveries);

        }
    }

    /**
     * Shuffling breaks ties among equal orders in a varied way; seeding with the whole-number time
     * makes the result repeat for the same day.
     */
    private List<Order> getOrdersToConsolidate() {
        List<Order> ordersToConsolidate = new ArrayList<>(pendingOutgoingOrders);
        Collections.shuffle(ordersToConsolidate, new Random((int) time()));
        return ordersToConsolidate;
    }

    /**
     * Pairs each order with the first link of every path from this location to the order's
     * destination product location.
     */
    private List<Pair<Order, SCTwinLink>> prepareOrdersAndLinks(List<Order> ordersToConsolidate) {
        List<Pair<Order, SCTwinLink>> ordersAndLinks = new ArrayList<>();
        for (Order order : ordersToConsolidate) {
            SCTwinProduct product = (SCTwinProduct) order.getProduct();
            // Paths are searched in the product's own graph, from this location's product entry to
            // the destination's.
            List<GraphPath<SCTwinProductAtLocation, FullGraphArc>> fullGraphPaths = product.getFullGraphPaths(getProductAtLocation(product), (SCTwinProductAtLocation) order.getDestProductAtLocation());
            // An order with no path at all is a configuration error and stops the run, even when
            // all its links would be unavailable anyway.
            if (fullGraphPaths.isEmpty()) {
                throw new RuntimeException("No path found from location " + this + " to order dest location " + order.getDestLocation());
            }

            // Only available links are kept, and each link once per order, even if several paths
            // start with it.
            fullGraphPaths.stream()
                    .map(path -> ((FullGraphArc) path.getArcs().get(0).getValue()).getLink())
                    .filter(SCTwinLink::isAvailable)
                    .distinct()
                    .map(link -> new Pair<>(order, link))
                    .forEach(ordersAndLinks::add);
        }
        return ordersAndLinks;
    }

    /**
     * For a given {@link ShipmentRuleBlock} and a flat list of pairs order-outgoing link,
     * finds a set of {@link PotentialDelivery}-ies that is optimal for this block.
     *
     * The following is performed:
     * <ul>
     *   <li>create lists of eligible orders-link pairs for this block ({@link #createEligibleOrdersAndLinksOptions})</li>
     *   <li>for each list:
     *     <ul>
     *       <li>calculate a set of potential deliveries ({@link #calculatePotentialDeliveries})</li>
     *       <li>flatten the set ({@link #flatten})</li>
     *       <li>get post-filter ({@link #postFilter})</li>
     *       <li>sort  ({@link #sortPotentialDeliveries})</li>
     *       <li>for the complex rule blocks,
     *       calculate future deliveries and their comparison metrics
     *       see {@link #tryTransformToFutureDeliveries} and {@link ShipmentRuleBlock#calculateComparisonValue}.</li>
     *     </ul>
     *   </li>
     *   <li>choose the best list based on the comparison metrics</li>
     * </ul>
     *
     */
    protected final Pair<List<PotentialDelivery>, TransportationLimits> findOptimalPotentialDeliveries(
            ShipmentRuleBlock shipmentRuleBlock,
            List<Pair<Order, SCTwinLink>> ordersAndLinks,
            TransportationLimits transportationLimits) {

        // Every option is a separate candidate ordering or selection of pairs; each is evaluated
        // independently and one is chosen.
        List<List<Pair<Order, SCTwinLink>>> eligibleOrdersAndLinksOptions = createEligibleOrdersAndLinksOptions(shipmentRuleBlock, ordersAndLinks);
        if (eligibleOrdersAndLinksOptions.isEmpty()) {
            throw new RuntimeException("findOptimalPotentialDeliveries : eligibleOrdersAndLinksOptions should not be empty");
        }

        // Only meaningful once the first option has set it, because the first option always wins
        // its round.
        double winnerOptionComparisonValue = 0.0;

        TransportationLimits winnerTransportationLimits = null;
        List<PotentialDelivery> winnerPotentialDeliveriesFlat = null;
        // Total quantity of all pending outgoing orders, passed on to sortPotentialDeliveries.
        double unitsToBeShippedToday = pendingOutgoingOrders.stream().mapToDouble(order -> order.getQuantity()).sum();

        // Each option packs against its own copy of the limits, so losing options leave no trace
        // on the limits returned.
        for (int optionIndex = 0; optionIndex < eligibleOrdersAndLinksOptions.size(); ++optionIndex) {
            // A fresh copy per option keeps resources and counts used by one option from leaking
            // into another.
            TransportationLimits transportationLimitsCopy = transportationLimits.getCopy();

            List<Pair<Order, SCTwinLink>> eligibleOrdersAndLinks = eligibleOrdersAndLinksOptions.get(optionIndex);
            PotentialDeliveries potentialDeliveries = calculatePotentialDeliveries(eligibleOrdersAndLinks, shipmentRuleBlock, transportationLimitsCopy);

            List<PotentialDelivery> potentialDeliveriesFlat = flatten(potentialDeliveries);

            sortPotentialDeliveries(potentialDeliveriesFlat, shipmentRuleBlock, unitsToBeShippedToday);

            // With a single option there is nothing to compare, so the costly future-delivery
            // simulation is skipped and the value is 0.
            boolean theOnlyOption = eligibleOrdersAndLinksOptions.size() == 1;
            final double comparisonValue;
            if (!theOnlyOption) {
                // The pending set is passed read-only; the simulation works on copies of the
                // orders.
                List<FutureDelivery> futureDeliveries = tryTransformToFutureDeliveries(potentialDeliveriesFlat, Collections.unmodifiableSet(pendingOutgoingOrders));
                comparisonValue = shipmentRuleBlock.calculateComparisonValue(futureDeliveries);
            } else {
                comparisonValue = 0.0;
            }

            // The lowest comparison value wins; on a tie the earlier option is kept because the
            // test is strict.
            if (optionIndex == 0 || comparisonValue < winnerOptionComparisonValue) {
                winnerOptionComparisonValue = comparisonValue;
                winnerTransportationLimits = transportationLimitsCopy;
                winnerPotentialDeliveriesFlat = potentialDeliveriesFlat;
            }
        }

        // Both values stay null only if there are no options, which is rejected above.
        return new Pair<>(winnerPotentialDeliveriesFlat, winnerTransportationLimits);
    }

    /**
     * Sorts the provided list of potential deliveries {@code potentialDeliveries}
     */
    protected void sortPotentialDeliveries(List<PotentialDelivery> potentialDeliveries, ShipmentRuleBlock shipmentRuleBlock, double unitsToBeShippedToday) {

        // Empty or single-element lists need no ordering.
        if (potentialDeliveries.size() <= 1) {
            return;
        }
        // The default block keeps the flatten order: full deliveries first, then non-full.
        if (shipmentRuleBlock.isDefaultRuleBlock()) {
            return;
        }

        Map<PotentialDelivery, Double> relativeComparisonValueMap = new HashMap<>();
        Map<PotentialDelivery, Double> comparisonValueMap = new HashMap<>();

        Map<SCTwinLink, Double> totalComparisonValueByLink = new HashMap<>();
        Map<SCTwinLink, Double> totalTransportedUnitsByLink = new HashMap<>();

        for (PotentialDelivery pd : potentialDeliveries) {
            // Units carried by the delivery, which serve as the size for the relative value.
            double numberOfTransportedUnits = pd.getContents().getSum();
            double comparisonValue = shipmentRuleBlock.calculateComparisonValue(pd);
            comparisonValueMap.put(pd, comparisonValue);
            // Example: comparison value 200 over 100 units gives 2.0 with sensitivity 1, or 200 /
            // 10 = 20.0 with sensitivity 0.5.
            relativeComparisonValueMap.put(pd, calculateRelativeComparisonValue(comparisonValue, numberOfTransportedUnits));

            // Totals per link let whole links be ranked by their combined relative value.
            totalComparisonValueByLink.merge(pd.getLink(), comparisonValue, Double::sum);
            totalTransportedUnitsByLink.merge(pd.getLink(), numberOfTransportedUnits, Double::sum);
        }

        // First key: deliveries on the link with the lowest total relative value come first,
        // keeping deliveries of one link together.
        Comparator<PotentialDelivery> linkBasedComparator = Comparator.comparingDouble(pd -> calculateRelativeComparisonValue(
                totalComparisonValueByLink.getOrDefault(pd.getLink(), 0.0),
                totalTransportedUnitsByLink.getOrDefault(pd.getLink(), 0.0))
        );

        // Second key: within a link, the delivery with the lowest value per transported unit comes
        // first.
        Comparator<PotentialDelivery> relativeComparisonValueBasedComparator = Comparator.comparingDouble(pd -> relativeComparisonValueMap.getOrDefault(pd, 0.0));
        // Last key: the rank of the delivery, so earlier-ranked order-link pairs win remaining
        // ties.
        Comparator<PotentialDelivery> rankBasedComparator = Comparator.comparingInt(pd -> pd.getRank());

        //Branch independent comparison, all pd are in the same branch at this stage
        Comparator<PotentialDelivery> pdComparator =
                Comparator.<PotentialDelivery>comparingInt(pd -> 0)
                        .thenComparing(linkBasedComparator)
                        .thenComparing(relativeComparisonValueBasedComparator)
                        .thenComparing(rankBasedComparator);

        // The sort is stable, so deliveries equal on every key keep their flatten order.
        Collections.sort(potentialDeliveries, pdComparator);
    }

    /**
     * Divides the comparison value by the transported units raised to the sensitivity factor,
     * using Utils.zidz for the division.
     */
    private double calculateRelativeComparisonValue(double comparisonValue, double transportedUnits) {
        return Utils.zidz(comparisonValue, Math.pow(transportedUnits, deliverySizeSensitivityFactor));
    }

    /**
     * An optional pre-step to the main algorithm of this location {@link #tryConsolidateOutgoingOrders}.
     * @param shipmentRuleBlock     any shipment rule block
     * @param ordersAndLinks        pairs order-outgoing link
     * @return                      options for potential deliveries
     */
    protected List<List<Pair<Order, SCTwinLink>>> createEligibleOrdersAndLinksOptions(
            ShipmentRuleBlock shipmentRuleBlock,
            List<Pair<Order, SCTwinLink>> ordersAndLinks) {

        // The shown implementation always returns exactly one option; overrides may return several
        // for findOptimalPotentialDeliveries to compare.
        List<List<Pair<Order, SCTwinLink>>> eligibleOrdersAndLinksOptions = new ArrayList<>();

        // A default block with no capacity-limited link keeps all pairs in their shuffled order,
        // including pairs of orders already shipped.
        if (shipmentRuleBlock.isDefaultRuleBlock()) {
            // A single link with a non-default capacity limit is enough to send the default block
            // through filtering and sorting too.
            boolean anyLinkHasCapacityLimits = ordersAndLinks.stream()
                    .anyMatch(e -> !e.second.getCapacityLimit().isDefaultLimit());
            if (!anyLinkHasCapacityLimits) {
                eligibleOrdersAndLinksOptions.add(ordersAndLinks);
                return eligibleOrdersAndLinksOptions;
            }
        }

        // The block filters and orders the pairs, keeping only orders still pending and ordering
        // them with ordersPreComparator.
        eligibleOrdersAndLinksOptions.add(shipmentRuleBlock.getFilteredAndSorted(
                ordersAndLinks,
                order -> pendingOutgoingOrders.contains(order),
                ordersPreComparator,
                false));

        return eligibleOrdersAndLinksOptions;
    }

    /**
     * Collects the full deliveries followed by the non-full ones into a single list,
     * applying {@link #postFilter} per link.
     */
    protected final List<PotentialDelivery> flatten(PotentialDeliveries potentialDeliveries) {
        // Full deliveries are collected before non-full ones; within each group, downstream
        // locations and links keep their insertion order.
        List<PotentialDelivery> allDeliveries = new ArrayList<>();
        potentialDeliveries.potentialFullDeliveries()
                .values()
                .forEach(map -> map.forEach((link, deliveries) -> allDeliveries.addAll(postFilter(link, deliveries))));
        potentialDeliveries.potentialNonFullDeliveries()
                .values()
                .forEach(map -> map.forEach((link, deliveries) -> allDeliveries.addAll(postFilter(link, deliveries))));
        return allDeliveries;
    }

    /**
     * Allows additional pre-filtering of the list of potential deliveries before actual comparison
     */
    protected List<PotentialDelivery> postFilter(SCTwinLink link, List<PotentialDelivery> potentialDeliveries) {
        // Returns the list unchanged here; overrides can drop deliveries of a link before sorting.
        return potentialDeliveries;
    }

    /**
     * Packs the eligible order-link pairs into potential deliveries.
     *
     * Each pass iterates the remaining pairs in rank order and tries to add the order's quantity
     * to the existing non-full potential deliveries of the link, then to new ones
     * while the link's transportation limits allow it.
     *
     * After each pass, the deliveries that cannot be shipped are removed and their
     * transportation resources (and, for full deliveries, delivery counts) are released;
     * the orders they contained are iterated again in the next pass.
     * The passes stop when no order remains or no order could be placed.
     *
     * @param eligibleOrdersAndLinks    order-link pairs for the packing
     * @param shipmentRuleBlock          shipment rule block currently viewing
     * @return                           composition of the potential deliveries
     */
    protected PotentialDeliveries calculatePotentialDeliveries(
            List<Pair<Order, SCTwinLink>> eligibleOrdersAndLinks,
            ShipmentRuleBlock shipmentRuleBlock,
            TransportationLimits transportationLimits) {

        // Insertion-ordered so that flatten later walks destinations and links in the order they
        // were first seen.
        Map<IDownstreamLocation, Map<SCTwinLink, List<PotentialDelivery>>> potentialNonFullDeliveries = new LinkedHashMap<>();
        Map<IDownstreamLocation, Map<SCTwinLink, List<PotentialDelivery>>> potentialFullDeliveries = new LinkedHashMap<>();

        // A delivery survives a pass only if both the block's rule and this location's load-factor
        // rule accept it.
        Predicate<PotentialDelivery> canDeliverPredicate = delivery -> shipmentRuleBlock.canShipDelivery(delivery) && this.canShipDelivery(delivery);

        // Rank is the pair's index in the eligible list, so lower ranks are packed first within
        // each pass.
        Map<Integer, Pair<Order, SCTwinLink>> toBeIterated = new LinkedHashMap<>();
        for (int rank = 0 ; rank < eligibleOrdersAndLinks.size(); ++rank) {
            toBeIterated.put(rank, eligibleOrdersAndLinks.get(rank));
        }

        // Each pass either breaks or removes at least one rank, so there are at most as many
        // passes as pairs.
        while(!toBeIterated.isEmpty()) {

            // Ranks whose order got at least some quantity into a delivery during this pass.
            Set<Integer> placedIntoPotentialDeliveries = new HashSet<>();

            for (Map.Entry<Integer, Pair<Order, SCTwinLink>> rankAndOrderLinkPair : toBeIterated.entrySet()) {

                int rank = rankAndOrderLinkPair.getKey();
                Pair<Order, SCTwinLink> orderAndLinkPair = rankAndOrderLinkPair.getValue();

                boolean orderAddedToPotentialDelivery = tryCreateOrAugmentPotentialDelivery(rank, orderAndLinkPair,
                        transportationLimits, potentialNonFullDeliveries, potentialFullDeliveries);

                if (orderAddedToPotentialDelivery) {
                    placedIntoPotentialDeliveries.add(rank);
                }
            }

            // Nothing could be placed, so later passes would not change the outcome either.
            if (placedIntoPotentialDeliveries.isEmpty()) {
                break;
            }

            //Remove the deliveries that cannot be shipped (e.g. no fullness and no due date criterion is met)
            //and release the corresponding transportation resource for future use
            List<PotentialDelivery> removedNonFull = removeImpossibleDeliveries(potentialNonFullDeliveries, canDeliverPredicate);
            // Removal runs only after a full pass, so every order of the pass had a chance to fill
            // deliveries first.
            List<PotentialDelivery> removedFull = removeImpossibleDeliveries(potentialFullDeliveries, canDeliverPredicate);

            // Ranks that were packed into a removed delivery are taken off the placed set, so
            // their pairs are tried again in the next pass.
            for (PotentialDelivery delivery : Utils.union(removedNonFull, removedFull)) {
                placedIntoPotentialDeliveries.removeAll(delivery.getRanks());
                transportationLimits.releaseTransportationResource(delivery.getTransportationResource());
            }
            // Additionally we have to release the delivery capacity
            for (PotentialDelivery delivery : removedFull) {
                // Full deliveries used up one delivery of the link when they became full, so that
                // count is returned as well.
                transportationLimits.releaseOneDelivery(delivery.getLink());
            }

            // Every placement was undone, so another pass would repeat the same result.
            if (placedIntoPotentialDeliveries.isEmpty()) {
                break;
            }

            // Pairs that ended in a surviving delivery are done, even if only part of their order
            // was packed; pairs never placed or undone stay for the next pass.
            placedIntoPotentialDeliveries.forEach(orderLinkRank -> toBeIterated.remove(orderLinkRank));
        }
        return new PotentialDeliveries(potentialNonFullDeliveries, potentialFullDeliveries);
    }

    /**
     * Packs one order on one link, first into that link's non-full deliveries and then into new
     * ones; returns true if any quantity was packed.
     */
    private boolean tryCreateOrAugmentPotentialDelivery(int rank,
                                                        Pair<Order, SCTwinLink> orderAndLinkPair,
                                                        TransportationLimits transportationLimits,
                                                        Map<IDownstreamLocation, Map<SCTwinLink, List<PotentialDelivery>>> potentialNonFullDeliveries,
                                                        Map<IDownstreamLocation, Map<SCTwinLink, List<PotentialDelivery>>> potentialFullDeliveries) {
        SCTwinLink downstreamLink = orderAndLinkPair.second;

        // An unavailable or exhausted link takes nothing, and the pair counts as not placed.
        if (!downstreamLink.isAvailable() || transportationLimits.isExhausted(downstreamLink))
        {
            return false;
        }

        boolean result = false;

        Order order = orderAndLinkPair.first;
        // Decided per link through an overridable hook; by default it is the location-wide
        // setting.
        boolean downstreamOrdersSplittingAllowedForTheLink = downstreamOrdersSplittingAllowedForTheLink(downstreamLink);
        SCTwinProduct product = (SCTwinProduct) order.getProduct();
        double orderingQuantum = order.getDestProductAtLocation().calculateIfFeaturePresent(IOrderingFeature.class, IOrderingFeature::getOrderingQuantum, 0.0);

        // Quantity of the order still to pack, reduced as it goes into deliveries.
        double remainingQuantity = order.getQuantity();


        SCTwinLocation linkDestination = downstreamLink.getDestLocation();

        // Gets or creates this link's list under the destination key; the record key makes a new
        // wrapper match an existing entry.
        List<PotentialDelivery> existingNonFullDeliveries = potentialNonFullDeliveries
                .computeIfAbsent(new DownstreamLocation(linkDestination), x -> new LinkedHashMap<>())
                .computeIfAbsent(downstreamLink, x -> new ArrayList<>());

        // Full deliveries for the same destination and link, where deliveries move once they fill
        // up.
        List<PotentialDelivery> existingFullDeliveries = potentialFullDeliveries
                .computeIfAbsent(new DownstreamLocation(linkDestination), x -> new LinkedHashMap<>())
                .computeIfAbsent(downstreamLink, x -> new ArrayList<>());

        //First we augment the existing non-full deliveries
        ListIterator<PotentialDelivery> existingNonFullDeliveriesIterator = existingNonFullDeliveries.listIterator();
        // Existing space is used first, so fewer new deliveries and transport resources are
        // opened.
        while (existingNonFullDeliveriesIterator.hasNext())
        {
            PotentialDelivery existingDelivery = existingNonFullDeliveriesIterator.next();
            double quantityToAdd = calculateQuantityToAdd(
                    remainingQuantity, existingDelivery,
                    product, transportationLimits, orderingQuantum);
            // Quantity is added if splitting is allowed and some fits, or if the whole remainder
            // fits. Example: order 30 and room 10 packs 10 with splitting, and nothing without it.
            if ((downstreamOrdersSplittingAllowedForTheLink && Compare.moreThan(quantityToAdd, 0.0))
                    || Compare.equalTo(quantityToAdd, remainingQuantity)) {
                remainingQuantity -= quantityToAdd;
                existingDelivery.addProduct(product, quantityToAdd, order, rank);
                result = true;
                transportationLimits.useCapacity(product, quantityToAdd, downstreamLink);
            }
            // Checked even when nothing was added, so a delivery that is already full still moves
            // to the full list and counts one delivery.
            if (existingDelivery.isFull())
            {
                existingNonFullDeliveriesIterator.remove();
                existingFullDeliveries.add(existingDelivery);
                transportationLimits.useOneDelivery(downstreamLink);
            }
            // Stop once the order is fully packed; later deliveries keep their space.
            if (Compare.equalTo(remainingQuantity, 0.0)) {
                break;
            }
        }

        //Second, create new delivery instances
        boolean deliveryCapacityTooSmallForTheOrder = false;
        // New deliveries are opened while quantity remains, the last one had room, the link has
        // deliveries left and a transport resource is free.
        while (Compare.moreThan(remainingQuantity, 0.0)
                && !deliveryCapacityTooSmallForTheOrder
                && transportationLimits.getRemainingDeliveriesCount(downstreamLink) > 0.0
                && transportationLimits.hasAvailableTransportationResource(product, downstreamLink)) {
            // The resource is taken from the limits up front and must be released below if the new
            // delivery stays empty.
            TransportationResource transportationResource =
                    transportationLimits.getNextAvailableTransportationResource(product, remainingQuantity, downstreamLink);
            PotentialDelivery newEmptyDelivery = new PotentialDelivery(downstreamLink, transportationResource, rank);

            double quantityToAdd = calculateQuantityToAdd(
                    remainingQuantity, newEmptyDelivery,
                    product, transportationLimits, orderingQuantum);

            // A new empty delivery taking nothing means more deliveries would not help, so the
            // loop ends after this round.
            if (Compare.equalTo(quantityToAdd, 0.0)) {
                deliveryCapacityTooSmallForTheOrder = true;
            }

            // Same acceptance rule as above. Example: splitting allowed, order 20 and room 25
            // packs all 20 into one new delivery.
            if ((downstreamOrdersSplittingAllowedForTheLink && Compare.moreThan(quantityToAdd, 0.0))
                    || Compare.equalTo(quantityToAdd, remainingQuantity)) {
                remainingQuantity -= quantityToAdd;
                newEmptyDelivery.addProduct(product, quantityToAdd, order, rank);
                result = true;
                transportationLimits.useCapacity(product, quantityToAdd, downstreamLink);

                // A new delivery can fill in one step, and then it counts against the link's
                // delivery count right away.
                if (newEmptyDelivery.isFull())
                {
                    existingFullDeliveries.add(newEmptyDelivery);
                    transportationLimits.useOneDelivery(downstreamLink);
                }
                else
                {
                    existingNonFullDeliveries.add(newEmptyDelivery);
                }
            } else {
                // Nothing was packed, so the resource goes back for other orders.
                transportationLimits.releaseTransportationResource(transportationResource);
            }

            // Without splitting, a remainder that does not fit in one delivery will never fit.
            // Example: order 30 and room 25 gives 25 < 30, so the loop stops.
            if (!downstreamOrdersSplittingAllowedForTheLink && Compare.lessThan(quantityToAdd, remainingQuantity))
            {
                break;
            }
        }

        // A partly packed order still returns true, which ends its pair's iteration in
        // calculatePotentialDeliveries unless the delivery is later removed.
        return result;
    }

    /**
     * Removes, in place, every delivery that fails the predicate, and returns the removed ones in
     * traversal order so their resources can be released.
     */
    protected <T> List<PotentialDelivery> removeImpossibleDeliveries(
            Map<T, Map<SCTwinLink, List<PotentialDelivery>>> potentialDeliveriesMap,
            Predicate<PotentialDelivery> canDeliverPredicate) {
        List<PotentialDelivery> removed = new ArrayList<>();
        // The outer key type is generic because only the inner link-to-deliveries lists are
        // inspected.
        potentialDeliveriesMap.forEach((key, value) -> value.values().forEach(deliveries -> {
            ListIterator<PotentialDelivery> iterator = deliveries.listIterator();
            while (iterator.hasNext()) {
                PotentialDelivery delivery = iterator.next();
                if (!canDeliverPredicate.test(delivery)) {
                    // Removing through the iterator avoids a ConcurrentModificationException on
                    // the list being walked.
                    iterator.remove();
                    removed.add(delivery);
                }
            }
        }));

        return removed;
    }

    /**
     * Returns the smaller of the order's remainder and what the delivery can still take of the
     * product under the link's remaining limits. Example: remainder 30 and room 12 gives 12.
     */
    protected static double calculateQuantityToAdd(double remainingOrderQuantity, PotentialDelivery potentialDelivery,
                                                   SCTwinProduct product,
                                                   TransportationLimits transportationLimits,
                                                   double orderingQuantum) {
        SCTwinLink downstreamLink = potentialDelivery.getLink();

        double quantityToAdd = Math.min(remainingOrderQuantity,
                potentialDelivery.getMaxQuantityToAdd(product, transportationLimits.getRemainingCapacityLimits(downstreamLink)));
        return quantityToAdd;
    }

    /**
     * Overridable per link; the default ignores the link and returns the location-wide setting.
     */
    protected boolean downstreamOrdersSplittingAllowedForTheLink(SCTwinLink downstreamLink) {
        return downstreamOrdersSplittingAllowed;
    }

    /**
     * Replays deliver on copies of the pending orders to predict which deliveries would actually
     * go out, without changing real orders or resources.
     */
    protected static List<FutureDelivery> tryTransformToFutureDeliveries(List<PotentialDelivery> potentialDeliveries,
                                                                       Set<Order> pendingOutgoingOrders)
    {
        List<FutureDelivery> result = new ArrayList<>();
        Set<TransportationResource> busyTransports = new HashSet<>();


        // Maps each real order to its local copy; copies get ids 1 to n by insertion count.
        Map<Order, Order> localOrdersCopy = new HashMap<>();
        Set<Order> pendingOutgoingOrdersLocal = new  HashSet<>();
        // Only this local set is changed below, never the caller's set.
        pendingOutgoingOrders.forEach(order ->
        {
            Order orderLocalCopy = order.getCopy(localOrdersCopy.size() + 1);
            localOrdersCopy.put(order, orderLocalCopy);
            pendingOutgoingOrdersLocal.add(orderLocalCopy);
        });


        // Counter for partial copies, local to one call.
        int nextDeliveryId = 0;

        for (PotentialDelivery potentialDelivery : potentialDeliveries) {
            List<Pair<Order, Double>> orderAndQuantityPairs = potentialDelivery.getOrderQuantities().getPairs();
            TransportationResource transportationResource = potentialDelivery.getTransportationResource();
            // Each transport resource is used at most once in the simulation, as it would be busy
            // after its first delivery.
            if (enoughUndeliveredOrderQuantity(orderAndQuantityPairs, pendingOutgoingOrdersLocal) && !busyTransports.contains(transportationResource)) {
                SCTwinLink link = potentialDelivery.getLink();

                List<Order> contents = new ArrayList<>();

                for (Pair<Order, Double> orderAndQuantityPair : orderAndQuantityPairs) {
                    Order order = localOrdersCopy.get(orderAndQuantityPair.first);
                    double quantity = orderAndQuantityPair.second;
                    // A fully covered order leaves the local pending set, so later deliveries that
                    // need it are skipped.
                    if (Compare.equalTo(quantity, order.getQuantity())) {
                        contents.add(order);

                        pendingOutgoingOrdersLocal.remove(order);
                    } else if (Compare.lessThan(quantity, order.getQuantity())) {
                        // A partial quantity becomes a separate partial order inside the future
                        // delivery.
                        Order partialOrder = order.getPartialCopyAndDecreaseQuantity(nextDeliveryId++, quantity); //Uses local OrderId generation
                        contents.add(partialOrder);
                        //Both order and partialOrder are undelivered
                        //At this stage we should not modify order quantity
                    } else {
                        throw new RuntimeException("Inconsistent state");
                    }
                }
                // The future delivery records the link so the block's metric can evaluate the
                // route.
                result.add(new FutureDelivery(contents, link));
                busyTransports.add(transportationResource);
            }
        }

        return result;
    }


    /**
     * Starts real deliveries in list order; a delivery is skipped when an earlier one already took
     * its orders or resource.
     */
    protected void deliver(List<PotentialDelivery> potentialDeliveries) {

        for (PotentialDelivery potentialDelivery : potentialDeliveries) {
            List<Pair<Order, Double>> orderAndQuantityPairs = potentialDelivery.getOrderQuantities().getPairs();
            TransportationResource transportationResource = potentialDelivery.getTransportationResource();
            // The resource must be idle and every order must still be pending with enough
            // quantity, otherwise the delivery is skipped.
            if (enoughUndeliveredOrderQuantity(orderAndQuantityPairs, pendingOutgoingOrders) && transportationResource.isIdle()) {
                SCTwinLink link = potentialDelivery.getLink();

                // The link may run out of deliveries during this loop, because each started
                // delivery is recorded on its capacity limit.
                if (link.getCapacityLimit().getRemainingDeliveriesCount() <= 0.0) {
                    continue;
                }

                // Ids come from the model so they are unique across all locations; the time
                // supplier lets the delivery read the current time later.
                Delivery delivery = new Delivery(model.getNextDeliveryId(), time(), this::time, transportationResource);

                // Recorded before contents are added, so later deliveries in the loop see the
                // reduced remaining capacity.
                link.getCapacityLimit().addUsedLinkCapacity(potentialDelivery);

                for (Pair<Order, Double> orderAndQuantityPair : orderAndQuantityPairs) {
                    Order order = orderAndQuantityPair.first;
                    double quantity = orderAndQuantityPair.second;

                    // Frees the storage-area space reserved by addOutgoingOrder for the shipped
                    // quantity.
                    storageAreas.forEach(sa ->
                            sa.addUsedCapacity((SCTwinProduct) order.getProduct(), -quantity));

                    // A fully shipped order is moved into the delivery and leaves both pending
                    // structures.
                    if (Compare.equalTo(quantity, order.getQuantity())) {
                        delivery.addOrder(order, pendingOutgoingOrderPlacementTime.get(order));
                        pendingOutgoingOrders.remove(order);
                        pendingOutgoingOrderPlacementTime.remove(order); //Not sure if we should do that
                    } else if (Compare.lessThan(quantity, order.getQuantity())) {
                        // A partial quantity goes out as a copy with a model-wide order id,
                        // carrying the original order's pending time.
                        Order partialOrder = order.getPartialCopyAndDecreaseQuantity(model.getNextOrderId(), quantity);
                        delivery.addOrder(partialOrder, pendingOutgoingOrderPlacementTime.get(order));
                        //Both order and partialOrder are undelivered
                        //At this stage we should not modify order quantity
                    } else {
                        throw new RuntimeException("Inconsistent state");
                    }
                }

                // The link receives the delivery before the transport resource starts it.
                link.shipDelivery(delivery);
                transportationResource.startDelivery(delivery, link);

                // Every shipped product quantity is added to the product's shipment feature, if
                // present, and to the history for this link's mode.
                delivery.getContents().getPairs().forEach(pair -> {
                    SCTwinProduct product = pair.first;
                    Double quantity = pair.second;
                    this.getProductAtLocation(product).doIfFeaturePresent(ShipmentFeature.class, f -> f.addActuallyShippedQuantity(quantity));
                    // History is created per transport mode on first use, with a period of one
                    // day.
                    this.shippedQuantityHistory.computeIfAbsent(link.getMode(), x -> new AdaptiveTimeStatistics(day())).add(time(), quantity); // TODO day() ? What about timeUnit() ?
                });
            }
        }
    }

    /**
     * Returns the live map, keyed by transport mode.
     */
    public Map<String, ITimeStatistics> getShippedQuantityHistory() {
        return shippedQuantityHistory;
    }

    /**
     * True only if every order is still in the given set and its quantity is at least what the
     * delivery wants; an empty list yields true.
     */
    private static boolean enoughUndeliveredOrderQuantity(List<Pair<Order, Double>> orderAndQuantityPairs, Set<Order> pendingOutgoingOrders) {
        for (Pair<Order, Double> pair : orderAndQuantityPairs) {
            Order order = pair.first;
            double quantity = pair.second;
            if (!pendingOutgoingOrders.contains(order)) {
                return false;
            }
            // Quantities are compared exactly here, without the tolerance of Compare.
            if (order.getQuantity() < quantity) {
                return false;
            }
        }

        return true;
    }

    /**
     * Accepts a delivery if all hard minimum load factors hold and then either a soft minimum
     * holds or some order in it has waited long enough.
     */
    protected boolean canShipDelivery(PotentialDelivery delivery) {
        // Every hard factor must be met; a single miss rejects the delivery.
        boolean hardLoadFactorsFulfill = delivery.getLink().getDeliveryHardMinLoadFactors().getPairs().stream()
                .allMatch(pair -> Compare.moreEqualThan(delivery.getLoadFactor(pair.first), pair.second));
        if (!hardLoadFactorsFulfill) {
            return false;
        }

        // Soft factors are alternatives: meeting any one is enough, and having none counts as met.
        List<Pair<CapacityUnit, Double>> minLoadFactorPairs = delivery.getLink().getDeliveryMinLoadFactors().getPairs();
        // Example: soft minimums of 0.8 pallets and 0.6 weight with loads of 0.5 and 0.7 pass
        // because the weight factor is met.
        boolean loadFactorsFulfill = minLoadFactorPairs.isEmpty() ? true
                : minLoadFactorPairs.stream().anyMatch(pair -> Compare.moreEqualThan(delivery.getLoadFactor(pair.first), pair.second));
        if (loadFactorsFulfill) {
            return true;
        }

        // An under-loaded delivery still ships if at least one of its orders must be forced out.
        boolean result = delivery.getOrderQuantities().getElements().stream()
                .anyMatch(this::needToForceOrderConsolidation);

        return result;
    }

    /**
     * Example: ready at time 3 with a maximum of 2 gives, at time 5, 5 - 3 = 2 >= 2, so the order
     * is forced.
     */
    protected boolean needToForceOrderConsolidation(Order order) {
        return Compare.moreEqualThan(time() - order.getReadyForShipmentTime(), maxOrderConsolidationTime);
    }

    /**
     * Cached per destination; graph changes after the first lookup are not reflected.
     */
    private Map<SCTwinLocation, List<SCTwinLink>> downstreamLinks = new HashMap<>();
    /**
     * Outgoing links whose destination node holds exactly this location object, compared by
     * identity.
     */
    protected List<SCTwinLink> getDownstreamLinks(SCTwinLocation location) {
        return downstreamLinks.computeIfAbsent(location, x -> getGraphNode().getArcsOut().stream()
                .filter(a -> a.getDest().getValue() == location)
                .map(a -> (SCTwinLink) a.getValue()).toList());
    }

    /**
     * Only queues the order; it is processed by the next receiveIncomingOrders call.
     */
    public void receiveOrderFromLink(Order order) {
        pendingIncomingOrders.add(order);
    }

    /**
     * Daily step; the order below matters because each stage feeds the next.
     */
    @Override
    public void onNewDay() {
        //Sort so that some products can be shipped first
        if (!productAtLocationsSorted) {

            // Sorted once by ascending product priority so that products with lower values are
            // handled first by the shared product list.
            Collections.sort(productsAtLocation, Comparator.comparingDouble(x -> ((SCTwinProduct) x.getProduct()).getPriority()));
            productAtLocationsSorted = true;

        }
        // Incoming orders are taken in before other processing, so cross-docked goods can join
        // today's shipments.
        receiveIncomingOrders();
        super.onNewDay();
        // Upstream consolidation runs before outgoing consolidation, within the same day.
        consolidateUpstreamOrders();
        // Outgoing orders are consolidated after receipt so today's arrivals can ship today.
        tryConsolidateOutgoingOrders();
        // Processing centers run after shipping, so their output enters the next day's pending
        // orders.
        processingCenters.forEach(ProcessingCenter::onNewDay);
// TODO To remove
        if(time() >= getModel().getEndTime() - 1.0){
            // Within one time unit of the end, every order still waiting is logged once per
            // remaining day.
            pendingOutgoingOrders.forEach(order -> {
                getModel().log(new OrdersWaitingForConsolidationRecord(
                        getIdentifier(),
                        order.getProduct().getIdentifier(),
                        order.getDestLocation().getIdentifier(),
                        order.getQuantity(),
                        order.getPlacementTime(),
                        order.getReadyForShipmentTime(),
                        time() - order.getReadyForShipmentTime(),
                        order.getExpirationPeriod(),
                        getOrderCustomerId(order)
                        // TODO Add order.plant and order.consumerSite ?
                ));
            });
        }
    }

    /**
     * Default customer id for log rows; overrides can supply a real id.
     */
    protected double getOrderCustomerId(Order order) {
        return -1;
    }

    /**
     * Hook for subclasses to periodically consolidate not-yet-processed upstream orders.
     */
    protected void consolidateUpstreamOrders() {}

    /**
     * Drains the FIFO queue until it is empty or an order cannot be accepted.
     */
    public void receiveIncomingOrders() {
        // The head order must be processed before any later one, so one blocked order holds back
        // the rest of the queue.
        while (!pendingIncomingOrders.isEmpty()) {
            Order order = pendingIncomingOrders.peek();
            // Peeks first and removes only after success, so a rejected order stays at the head
            // for the next day.
            if (tryProcessReceivedOrder(order)) {
                pendingIncomingOrders.remove();
                SCTwinProduct product = (SCTwinProduct) order.getProduct();
                SCTwinProductAtLocation prodLoc = getProductAtLocation(product);

                //TODO for now we consider cross-docking rule as a per location definition (not per product)
                if (prodLoc.hasFeature(CrossDockFeature.class)) {
                    //Cross dock
                    prodLoc.doIfFeaturePresent(StockOnHandFeature.class,
                            f -> f.addStockOnHand(-order.getQuantity()));
                    // With cross-docking, the received quantity is taken straight back out of
                    // stock and shipped as the same order.
                    prodLoc.doIfFeaturePresent(ShipmentFeature.class, f -> f.shipOrder(order));
                }
            } else {
                // Stops at the first rejection, keeping arrival order intact.
                break;
            }
        }
    }

    /**
     * Accepts an order only if the location is available and every capacity unit has room for its
     * converted quantity.
     */
    private boolean tryProcessReceivedOrder(Order order) {
        if (!isAvailable()) {
            return false;
        }

        // An empty capacity map means no check at all, so the order is always accepted when the
        // location is available.
        for (Map.Entry<CapacityUnit, Double> entry : getRemainingCapacity().entrySet()) {
            CapacityUnit capacityUnit = entry.getKey();
            double remainingCapacity = entry.getValue();
            SCTwinProduct product = (SCTwinProduct) order.getProduct();
            CapacityUnit.Converter converter = product.getConverter(capacityUnit);

            // Example: 50 pallets remaining against an order that converts to 60 pallets rejects
            // the order.
            if (Compare.lessThan(remainingCapacity, converter.convert(order.getQuantity()))) {
                return false;
            }
        }

        // Hands the order to the product's receiving feature, if the product has one.
        getProductAtLocation(order.getProduct()).doIfFeaturePresent(IOrderReceiver.class, f -> f.receiveOrder(order));

        return true;
    }

    /**
     * Stored at construction and never changed here.
     */
    public long getSequenceNumber() {
        return sequenceNumber;
    }

    public void addStorageArea(StorageArea storageArea) {
        storageAreas.add(storageArea);
    }

    public List<StorageArea> getStorageAreas() {
        return storageAreas;
    }

    /**
     * The tightest storage area decides the result; with no areas the quantity is unlimited.
     */
    public double getMaxQuantityToAdd(SCTwinProduct product) {
        return storageAreas.stream().mapToDouble(sa -> sa.getMaxQuantityToAdd(product)).min().orElse(Double.POSITIVE_INFINITY);
    }

    /**
     * Each processing center is asked to try starting a batch, in list order.
     */
    public void orderHasBeenReceived() {
        getProcessingCenters().forEach(pc -> pc.tryStartBatch()); //TODO if there are chains of processing centers,
        //TODO then the product that is not already the latest processing center could be considered.
    }
}
