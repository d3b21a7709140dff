package com.quanotec.supplychaintwin.simulation;
import com.quanotec.graph.Algorithm;
import com.quanotec.graph.Graph;
import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychainlibrary.core.Product;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.features.ActualInventoryFeature;
import com.quanotec.supplychainlibrary.features.DemandForecastFeature;
import com.quanotec.supplychainlibrary.features.DemandInterpretation;
import com.quanotec.supplychainlibrary.features.IOrderingFeature;
import com.quanotec.supplychainlibrary.features.InitialStockOnHandFeature;
import com.quanotec.supplychainlibrary.features.InventoryAdjustmentFeature;
import com.quanotec.supplychainlibrary.features.InventoryCostsFeature;
import com.quanotec.supplychainlibrary.features.InventoryValueFeature;
import com.quanotec.supplychainlibrary.features.OwnDemandFeature;
import com.quanotec.supplychainlibrary.features.PurchaseFeature;
import com.quanotec.supplychainlibrary.features.ReceiptsFeature;
import com.quanotec.supplychainlibrary.features.SalesFeature;
import com.quanotec.supplychainlibrary.features.ShipmentFeature;
import com.quanotec.supplychainlibrary.features.StatisticsCollectionRuleFeature;
import com.quanotec.supplychainlibrary.features.StockOnHandFeature;
import com.quanotec.supplychainlibrary.features.StockOnOrderFeature;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;
import com.quanotec.supplychaintwin.datamodel.OrderingRule;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.location.BasicGraphArc;
import com.quanotec.supplychaintwin.simulation.location.DefaultUpstreamFeature;
import com.quanotec.supplychaintwin.simulation.location.OrderingFeature;
import com.quanotec.supplychaintwin.simulation.location.ProductLocationInitDescriptor;
import com.quanotec.supplychaintwin.simulation.location.SCTwinCostsFeature;
import com.quanotec.supplychaintwin.simulation.location.SCTwinDownstreamOrdersFulfillmentFeature;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLink;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLocation;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLoggingFeature;
import com.quanotec.supplychaintwin.simulation.location.SCTwinOrderingFromUpstreamFeature;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProduct;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProductAtLocation;
import com.quanotec.supplychaintwin.simulation.location.plant.ProductionDemandFeature;
import com.quanotec.supplychaintwin.simulation.location.plant.ProductionParameters;
import com.quanotec.utils.Pair;
import com.quanotec.utils.Utils;
import com.quanotec.utils.tablefunction.ConstantTableFunction;
import com.calnemex.supplychainlibrary.ActualSalesFeature;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class Model extends com.quanotec.engine.Model {
    protected Graph<SCTwinLocation, SCTwinLink> graph = new Graph<>();
    protected List<SCTwinLocation> locations = new ArrayList<>();
    protected Map<ProductLocationInitDescriptor, SCTwinLink> defaultUpstreamLinks = new HashMap<>();
    protected final Scenario scenario;
    private Map<SCTwinProduct, Graph<SCTwinProductAtLocation, BasicGraphArc>> productGraphs = new LinkedHashMap<>();
    protected Map<Long, Set<ProductLocationInitDescriptor>> descriptorsByLocations = new HashMap<>();
    protected Mapping mapping;
    private boolean actualInventoryForPlants = false;

    private void initializePlants() {
        for (SCTwinLocation plant : getLocations(Location.Type.PLANT)) {
            Map<Product, ProductAtLocation> prodLocsByProducedProduct = new HashMap<>();
            Map<ProductAtLocation, ProductLocationInitDescriptor> descriptorsByProdLoc = new LinkedHashMap<>();
            List<ProductLocationInitDescriptor> plantDescriptors = new ArrayList<>();
            Set<ProductLocationInitDescriptor> collection = descriptorsByLocations.getOrDefault(
                    plant.getSequenceNumber(), Collections.emptySet()
            );
            for (ProductLocationInitDescriptor descriptor : collection) {
                if (!productIsSimulatedInLocation(descriptor.getProduct(), plant)) continue;
                plantDescriptors.add(descriptor);
            }
            List<ProductLocationInitDescriptor> plantDescriptorsOrdered = getPlantDescriptorsOrdered(plantDescriptors).first();
            for (ProductLocationInitDescriptor descriptor : plantDescriptorsOrdered) {
                SCTwinProductAtLocation productAtLocation = plant.addProductAtLocation(descriptor.getProduct());
                prodLocsByProducedProduct.put(descriptor.getProduct(), productAtLocation);
                descriptorsByProdLoc.put(productAtLocation, descriptor);
                productAtLocation.addFeature(new StockOnHandFeature(productAtLocation));
                productAtLocation.addFeature(new InventoryCostsFeature(productAtLocation));
                productAtLocation.addFeature(new StockOnOrderFeature(productAtLocation));
                productAtLocation.addFeature(new ReceiptsFeature(productAtLocation));
                productAtLocation.addFeature(new ShipmentFeature(productAtLocation));
                double daysAllowedInBacklog = descriptor.daysAllowedInBacklog.orElse(30.0);
                boolean partialOrderFulfillmentAllowed = descriptor.partialOrdersFulfillmentAllowed.orElse(false);
                double downstreamMinimumOrderQuantity = descriptor.downstreamMinimumOrderQuantity.orElse(0.0);
                productAtLocation.addFeature(new SCTwinDownstreamOrdersFulfillmentFeature(productAtLocation, daysAllowedInBacklog, partialOrderFulfillmentAllowed, downstreamMinimumOrderQuantity));
                productAtLocation.addFeature(new ProductionDemandFeature(productAtLocation));
                if (descriptor.demandForecast.isPresent())
                    productAtLocation.addFeature(new DemandForecastFeature(productAtLocation, descriptor.demandForecast.get()));
                else
                    productAtLocation.addFeature(new DemandForecastFeature(productAtLocation, new ConstantTableFunction(0.0)));
                if (descriptor.inventoryCost.isPresent())
                    productAtLocation.addFeature(new InventoryValueFeature(productAtLocation, new ConstantTableFunction(descriptor.inventoryCost.get())));
                if (descriptor.initialInventory.isPresent()) {
                    double initialInventory = descriptor.initialInventory.get();
                    productAtLocation.addFeature(new InitialStockOnHandFeature(productAtLocation, initialInventory));
                    if (descriptor.initialInventoryAssociatedCosts.isPresent())
                        ((InventoryCostsFeature) productAtLocation.getFeature(InventoryCostsFeature.class)).addInventoryCosts(initialInventory, descriptor.initialInventoryAssociatedCosts.get());
                }
                if (descriptor.inboundCostPerUnit.isPresent()) {
                    productAtLocation.addFeature(new SCTwinCostsFeature(
                            productAtLocation,
                            descriptor.inboundCostPerUnit.get(),
                            descriptor.outboundCostPerUnit.get(),
                            descriptor.storageCostPerUnitDay.get(),
                            mapping.capacityUnitMap.get(descriptor.storageCostsCapacityUnit.get())
                    ));
                }
                if (descriptor.sellingPrice.isPresent())
                    productAtLocation.addFeature(new SalesFeature(
                            productAtLocation,
                            descriptor.sellingPrice.get()
                    ));
                if (descriptor.actualInventory.isPresent()) {
                    actualInventoryForPlants = true;
                    productAtLocation.addFeature(new ActualInventoryFeature(
                            productAtLocation,
                            descriptor.actualInventory.get())
                    );
                    productAtLocation.addFeature(new ActualSalesFeature(
                            productAtLocation,
                            DemandInterpretation.valueOf(scenario.getDemandInterpretation().toString())
                    ));
                }
                if (descriptor.statisticsCollectionRuleRecord.isPresent()) {
                    productAtLocation.addFeature(
                            new StatisticsCollectionRuleFeature(
                                    productAtLocation,
                                    getEndTime(),
                                    StatisticsCollectionRuleFeature.StatisticsCollectionBeginTimeRule.valueOf(
                                            descriptor.statisticsCollectionRuleRecord.get().getStatisticsCollectionBeginTimeRule().toString()
                                    ),
                                    StatisticsCollectionRuleFeature.StatisticsCollectionEndTimeRule.valueOf(
                                            descriptor.statisticsCollectionRuleRecord.get().getStatisticsCollectionEndTimeRule().toString()
                                    ),
                                    descriptor.statisticsCollectionRuleRecord.get().getBeginDate(),
                                    descriptor.statisticsCollectionRuleRecord.get().getEndDate()
                            )
                    );
                }
                if (descriptor.inventoryAdjustmentRecords.isPresent()) {
                    List<InventoryAdjustmentFeature.InventoryAdjustment> adjustments = descriptor.inventoryAdjustmentRecords.get().stream()
                            .map(rec -> new InventoryAdjustmentFeature.InventoryAdjustment(dateToTime(rec.getDate()), rec.getInventoryDelta(), rec.getComment()))
                            .toList();
                    productAtLocation.addFeature(
                            new InventoryAdjustmentFeature(productAtLocation, adjustments)
                    );
                }
                productAtLocation.addFeature(new SCTwinLoggingFeature(productAtLocation));
            }

            for (var entry : descriptorsByProdLoc.entrySet()) {
                ProductAtLocation productAtLocation = entry.getKey();
                ProductLocationInitDescriptor descriptor = entry.getValue();
                SCTwinLink defaultUpstreamLink = defaultUpstreamLinks.get(descriptor);
                boolean isProducedHere = descriptor.producedProductsInPlant.isPresent();
                boolean isRawMaterial = !descriptor.producedProductsInPlant.isPresent();
                InventoryManagementRule inventoryRule = descriptor.rule.get();
                if (inventoryRule == null && isProducedHere) {
                    inventoryRule = DatamodelFactory.eINSTANCE.createMTORule();
                }
                mapping.rulesMap.put(productAtLocation, inventoryRule);
                com.quanotec.supplychaintwin.simulation.sourcingrule.SourcingRule sourcingRule = getSourcingRule(descriptor);
                Map<SCTwinLocation, Double> sourcePriorities = new HashMap<>(getSourcePriorities(descriptor));
                ProductAtLocation upstreamProdLoc;
                if (isProducedHere) {
                    List<ProductionParameters> productionParametersList = descriptor.producedProductsInPlant.get();
                    upstreamProdLoc = productionParametersList.stream()
                            .map(pp -> pp.firstSourceProduct())
                            .filter(Objects::nonNull)
                            .map(prodLocsByProducedProduct::get)
                            .findFirst()
                            .orElse(null);
                } else {
                    upstreamProdLoc = null;
                }
                productAtLocation.addFeature(new DefaultUpstreamFeature(productAtLocation, defaultUpstreamLink, upstreamProdLoc));

                // Supply chain dynamics features
                if (inventoryRule instanceof OrderingRule orderingRule) {
                    boolean shouldAddOrderingFeature = false;
                    if (defaultUpstreamLink != null) {
                        productAtLocation.addFeature(new SCTwinOrderingFromUpstreamFeature(productAtLocation));
                        shouldAddOrderingFeature = true;
                    }
                    if (isProducedHere) {
                        addProductionFeature(productAtLocation, descriptor, orderingRule);
                        shouldAddOrderingFeature = true;
                    }
                    if (shouldAddOrderingFeature) {
                        productAtLocation.addFeature(new OrderingFeature(
                                productAtLocation,
                                sourcingRule,
                                sourcePriorities,
                                orderingRule.getOrderingFrequency(),
                                orderingRule.getMinOrderQuantity(),
                                orderingRule.getOrderingQuantum(),
                                orderingRule.getMaxOrderBatchQuantity()
                        ));
                        addRuleSpecificFeature(productAtLocation, inventoryRule);
                    }
                }
                if (isRawMaterial && (inventoryRule == null || defaultUpstreamLink == null))
                    System.out.println("WARNING: Cannot initialize an ordering rule for raw material prod-loc '%s'. ".formatted(productAtLocation) +
                            "Check that it has a rule defined and an upstream link is available.");

                if (descriptor.purchasePrice.isPresent() && defaultUpstreamLink != null) {
                    productAtLocation.addFeature(new PurchaseFeature(
                            productAtLocation,
                            descriptor.purchasePrice.get()
                    ));
                }
            }
        }
    }

    /**
     * Returned descriptors are ordered by the rank that the topological sort of the product graph
     * (built from the production relationships) gives their products, highest rank first.
     * <p>
     * The second element of the returned pair is the product graph.
     */
    private Pair<List<ProductLocationInitDescriptor>, Graph<Product, Object>> getPlantDescriptorsOrdered(
            Collection<ProductLocationInitDescriptor> currentLocationDescriptors
    ) {
        Graph<Product, Object> productGraph = new Graph<>();
        List<Product> plantProducts = new ArrayList<>();
        Map<Product, ProductLocationInitDescriptor> productToDescriptorMapping = new HashMap<>();
        for (ProductLocationInitDescriptor currentLocationDescriptor : currentLocationDescriptors) {
            Product producedOrImportedProduct = currentLocationDescriptor.getProduct();
            productToDescriptorMapping.put(producedOrImportedProduct, currentLocationDescriptor);
            plantProducts.add(producedOrImportedProduct);
            // Add the produced/imported product as a node if not present
            if (productGraph.getNode(producedOrImportedProduct) == null) {
                productGraph.addNode(producedOrImportedProduct);
            }
            // For each product consumed in production, add arcs towards produced products
            for (ProductionParameters productionParameters : currentLocationDescriptor.producedProductsInPlant.orElse(List.of())) {
                for (SCTwinProduct sourceProduct : productionParameters.sourceProducts()) {
                    // Ensure the consumed product is a node in the product graph
                    if (productGraph.getNode(sourceProduct) == null) {
                        productGraph.addNode(sourceProduct);
                    }
                    // Add an arc from the consumed product to the produced product
                    productGraph.addArc(new Object(), sourceProduct, producedOrImportedProduct);
                }
            }
        }
        // Rank produced and consumed products in a topologically sorted BOM view
        List<Graph.Node> rootNodes = productGraph.getNodes().stream().filter(node -> node.getArcsIn().isEmpty()).toList();
        Map<Graph.Node, Integer> topologicallySorted = Algorithm.topologicalSort(productGraph, rootNodes);
        Map<Product, Integer> plantProductRanks = new HashMap<>();
        // Keep the highest rank found for each product
        topologicallySorted.forEach((node, rank) -> plantProductRanks.merge((Product) node.getValue(), rank, Integer::max));
        // Order descriptors based on their produced/imported product rank within the product graph
        List<ProductLocationInitDescriptor> result = plantProducts.stream().sorted(
                Comparator.comparingInt((Product loc) -> plantProductRanks.getOrDefault(loc, 0)).reversed()
        ).map(productToDescriptorMapping::get).toList();
        return new Pair<>(result, productGraph);
    }

    private void initializeRules() {
        iterateAbstract(
                scenario.getRules(),
                (descriptor, rec, rank, key) -> descriptor.rule.set(rec, rank, key),
                location -> location.getType() != Location.Type.CUSTOMER && location.getType() != Location.Type.SUPPLIER
        );
    }

    private void initializeSalesVelocityCalculationHorizon() {
        iterateAbstract(
                scenario.getSalesAtRiskCalculationRecords(),
                (descriptor, rec, rank, key) -> descriptor.salesVelocityCalculationHorizon.set(rec.getSalesVelocityCalculationHorizon(), rank, key),
                location -> location.getType() != Location.Type.CUSTOMER
        );
    }

    private void initializeStatisticsCollectionRules() {
        iterateAbstract(
                scenario.getStatisticsCollectionRuleRecords(),
                (descriptor, rec, rank, key) -> descriptor.statisticsCollectionRuleRecord.set(rec),
                x -> false
        );
    }

    /**
     * Builds the product graphs, first from the leaf product-locations and then from the remaining
     * ordering ones, and sets each product's basic graph.
     */
    @SuppressWarnings("unchecked")
    public void initializeProductGraphs() {
        List<SCTwinProductAtLocation> prodLocsWithOwnDemand = locations.stream()
                .flatMap(loc -> loc.getProductsAtLocation().stream())
                .filter(SCTwinProductAtLocation.class::isInstance)
                .map(SCTwinProductAtLocation.class::cast)
                .filter(f -> f.hasFeature(OwnDemandFeature.class))
                .filter(f -> ((OwnDemandFeature) f.getFeature(OwnDemandFeature.class))
                        .getSumDemandBetween(0, getEndTime()) > 0)
                .filter(f -> f.hasFeature(SCTwinOrderingFromUpstreamFeature.class))
                .toList();
        List<SCTwinProductAtLocation> leafDCProdLocs = locations.stream()
                .flatMap(loc -> loc.getProductsAtLocation().stream())
                .filter(SCTwinProductAtLocation.class::isInstance)
                .map(SCTwinProductAtLocation.class::cast)
                .filter(f -> f.hasFeature(SCTwinOrderingFromUpstreamFeature.class))
                .filter(prodLoc -> prodLoc.getLocation().getType() == Location.Type.DC)
                .filter(prodLoc -> graph.getNode(prodLoc.getLocation()).getArcsOut().stream()
                        .map(arc -> (SCTwinLocation) arc.getDest().getValue())
                        .noneMatch(loc -> loc.hasProduct(prodLoc.getProduct())))
                .toList();
        List<SCTwinProductAtLocation> leafProdLocs = Utils.union(prodLocsWithOwnDemand, leafDCProdLocs);
        Map<SCTwinProductAtLocation, Set<SCTwinProduct>> downstreamProducts = initializeBasicProductGraphsInternal(leafProdLocs);
        initializeFullProductGraphsInternal(leafProdLocs);
        List<SCTwinProductAtLocation> sourceProdLocs = locations.stream()
                .flatMap(loc -> loc.getProductsAtLocation().stream())
                .filter(SCTwinProductAtLocation.class::isInstance)
                .map(SCTwinProductAtLocation.class::cast)
                .filter(prodLoc -> !productGraphs.containsKey(prodLoc.getProduct()))
                .filter(prodLoc -> !downstreamProducts.getOrDefault(prodLoc, Set.of()).contains(prodLoc.getProduct()))
                .filter(f -> f.hasFeature(IOrderingFeature.class))
                .toList();
        initializeBasicProductGraphsInternal(sourceProdLocs);
        initializeFullProductGraphsInternal(sourceProdLocs);
        productGraphs.entrySet().forEach(e -> e.getKey().setBasicGraph(e.getValue()));
    }
}
