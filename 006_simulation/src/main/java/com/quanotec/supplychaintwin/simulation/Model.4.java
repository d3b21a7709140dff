package com.quanotec.supplychaintwin.simulation;
import com.quanotec.graph.Algorithm;
import com.quanotec.graph.Graph;
import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychainlibrary.core.Product;
import com.quanotec.supplychainlibrary.core.RelativeBufferStateSupplier;
import com.quanotec.supplychaintwin.datamodel.ForecastLoadingRuleRecord;
import com.quanotec.supplychaintwin.datamodel.ForecastLoadingRuleType;
import com.quanotec.supplychaintwin.simulation.location.BasicGraphArc;
import com.quanotec.supplychaintwin.simulation.location.DefaultUpstreamFeature;
import com.quanotec.supplychaintwin.simulation.location.FullGraphArc;
import com.quanotec.supplychaintwin.simulation.location.OrderingFeature;
import com.quanotec.supplychaintwin.simulation.location.ProductLocationInitDescriptor;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLink;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLocation;
import com.quanotec.supplychaintwin.simulation.location.SCTwinOrderingFromUpstreamFeature;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProduct;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProductAtLocation;
import com.quanotec.supplychaintwin.simulation.location.plant.ProductionFeature;
import com.quanotec.supplychaintwin.simulation.location.plant.ProductionParameters;
import com.quanotec.utils.Pair;
import com.quanotec.utils.Utils;
import com.quanotec.utils.tablefunction.FloatIntervalTableFunction;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class Model extends com.quanotec.engine.Model {

    protected Graph<SCTwinLocation, SCTwinLink> graph = new Graph<>();
    protected List<SCTwinLocation> locations = new ArrayList<>();
    protected Map<ProductLocationInitDescriptor, SCTwinLink> defaultUpstreamLinks = new HashMap<>();

    private Map<SCTwinProduct, Graph<SCTwinProductAtLocation, BasicGraphArc>> productGraphs = new LinkedHashMap<>();
    private Map<Long, ProductLocationInitDescriptor> descriptors;
    protected Map<Long, Set<ProductLocationInitDescriptor>> descriptorsByLocations = new HashMap<>();

    private void initializeFullProductGraphsInternal(List<SCTwinProductAtLocation> prodLocs) {
        Map<SCTwinProduct, List<SCTwinProductAtLocation>> prodLocsGroupedByProducts = prodLocs.stream()
                .collect(Collectors.groupingBy(pl -> (SCTwinProduct) pl.getProduct()));
        for (Map.Entry<SCTwinProduct, List<SCTwinProductAtLocation>> entry : prodLocsGroupedByProducts.entrySet()) {
            SCTwinProduct product = entry.getKey();
            List<SCTwinProductAtLocation> prodLocList = entry.getValue();
            //init graph
            Graph<SCTwinProductAtLocation, FullGraphArc> fullGraph = new Graph<>();
            Set<Pair<SCTwinLink, SCTwinProduct>> visitedLinkProductPairs = new HashSet<>();
            // add all nodes to fullGraph
            Set<Graph.Node> activeNodes = new LinkedHashSet<>();
            prodLocList.forEach(prodLoc -> activeNodes.add(fullGraph.addNode(prodLoc)));

            while (!activeNodes.isEmpty()) {
                Graph.Node currentNode = activeNodes.iterator().next();
                // iterate over (activeNode + link) Pairs, add to graph
                SCTwinProductAtLocation currentProdLoc = (SCTwinProductAtLocation) currentNode.getValue();
                SCTwinProduct currentProduct = (SCTwinProduct) currentProdLoc.getProduct();
                OrderingFeature orderingFeature = (OrderingFeature) currentProdLoc.getFeature(OrderingFeature.class);
                boolean productIsAllowedToBeImported = currentProdLoc.getLocation().getType() != Location.Type.PLANT
                    || !currentProdLoc.hasFeature(ProductionFeature.class)
                    || orderingFeature == null
                    || ((OrderingFeature) orderingFeature).getProducedProductImportPolicy()
                        == com.quanotec.supplychaintwin.simulation.sourcingrule.SourcingRule.ProducedProductImportPolicy.ALLOW;
                if (productIsAllowedToBeImported) {
                    List<SCTwinLink> unvisitedIncomingLinks = graph.getNode(currentProdLoc.getLocation()).getArcsIn().stream()
                            .map(arc -> (SCTwinLink) arc.getValue())
                            .filter(link -> link.getSourceLocation().hasProduct(currentProduct))
                            .filter(link -> !visitedLinkProductPairs.contains(new Pair<>(link, currentProduct)))
                            .toList();
                    for (SCTwinLink unvisitedIncomingLink : unvisitedIncomingLinks) {
                        SCTwinProductAtLocation sourceProdLoc = unvisitedIncomingLink.getSourceLocation().getProductAtLocation(currentProduct);
                        visitedLinkProductPairs.add(new Pair<>(unvisitedIncomingLink, currentProduct));
                        if (!fullGraph.containsNode(sourceProdLoc)) {
                            activeNodes.add(fullGraph.addNode(sourceProdLoc));
                        }
                        fullGraph.addArc(new FullGraphArc(unvisitedIncomingLink, currentProduct),
                                sourceProdLoc, (SCTwinProductAtLocation) currentNode.getValue());
                    }
                }
                //Now for all productions add nodes and arcs; note: currentProdLoc could be used in several Productions
                ProductionFeature productionFeature =
                        ((SCTwinProductAtLocation) currentNode.getValue()).getFeature(ProductionFeature.class);
                if (productionFeature != null) {
                    for (ProductionParameters productionParameters : productionFeature.getProductionParametersList()) {
                        for (SCTwinProduct sourceProduct : productionParameters.sourceProducts()) {
                            SCTwinProductAtLocation sourceProdLoc = sourceProduct == null ? null :
                                    ((SCTwinProductAtLocation) currentNode.getValue()).getLocation()
                                            .getProductAtLocation(sourceProduct);
                            if (sourceProdLoc != null) {
                                if (!fullGraph.containsNode(sourceProdLoc)) {
                                    activeNodes.add(fullGraph.addNode(sourceProdLoc));
                                }
                                fullGraph.addArc(new FullGraphArc(productionParameters, sourceProduct),
                                        sourceProdLoc, (SCTwinProductAtLocation) currentNode.getValue());
                            }
                        }
                    }
                }

                //remove visited node
                activeNodes.remove(currentNode);
            }

            // attach the full graph to the product
            product.setFullGraph(fullGraph);
        }
    }

    private Map<SCTwinProductAtLocation, Set<SCTwinProduct>> initializeBasicProductGraphsInternal(List<SCTwinProductAtLocation> prodLocs) {
        Set<SCTwinProduct> productsLocal = new HashSet<>();

        for (SCTwinProductAtLocation prodLoc : prodLocs) {
            SCTwinProduct product = (SCTwinProduct) prodLoc.getProduct();
            productsLocal.add(product);
            productGraphs.computeIfAbsent(product, x -> new Graph<>()).addNode(prodLoc);
        }

        Map<SCTwinProductAtLocation, Set<SCTwinProduct>> downstreamProducts = new HashMap<>();

        for (SCTwinProduct product : productsLocal) {
            Graph<SCTwinProductAtLocation, BasicGraphArc> productGraph = productGraphs.get(product);
            LinkedHashSet<Graph.Node> unvisitedNodes = new LinkedHashSet<>(productGraph.getNodes());
            while (!unvisitedNodes.isEmpty()) {
                LinkedHashSet<Graph.Node> newUnvisitedNodes = new LinkedHashSet<>();
                //init productGraph for SCTwinProduct
                for (Graph.Node productGraphNode : unvisitedNodes) {
                    DefaultUpstreamFeature upstreamFeature =
                            ((SCTwinProductAtLocation) productGraphNode.getValue()).getFeature(DefaultUpstreamFeature.class);
                    if (upstreamFeature != null) {
                        SCTwinProductAtLocation upstream = (SCTwinProductAtLocation) upstreamFeature.getDefaultUpstream();
                        if (upstream != null) {
                            if (!productGraph.containsNode(upstream)) {
                                newUnvisitedNodes.add(productGraph.addNode(upstream));
                            }
                            OrderingFeature orderingFeature =
                                    ((SCTwinProductAtLocation) productGraphNode.getValue()).getFeature(OrderingFeature.class);
                            BasicGraphArc basicGraphArc;
                            if (orderingFeature != null) {
                                SCTwinOrderingFromUpstreamFeature orderingFromUpstreamFeature =
                                        orderingFeature.orderingFromUpstreamFeature();
                                ProductionFeature productionFeature = orderingFeature.productionFeature();
                                if (productionFeature != null) {
                                    ProductionParameters pp = upstreamFeature.getDefaultProductionParameters();
                                    basicGraphArc = new BasicGraphArc(pp, pp.firstSourceProduct(),
                                            orderingFeature.getOrderingFrequency());
                                } else {
                                    basicGraphArc = new BasicGraphArc(upstreamFeature.getDefaultUpstreamLink(),
                                            orderingFromUpstreamFeature, orderingFeature.getOrderingFrequency());
                                }
                            } else {
                                basicGraphArc = new BasicGraphArc(upstreamFeature.getDefaultUpstreamLink());
                            }
                            productGraph.addArc(basicGraphArc, upstream,
                                    (SCTwinProductAtLocation) productGraphNode.getValue());
                            downstreamProducts.computeIfAbsent(upstream, p -> new HashSet<>())
                                    .add(((SCTwinProductAtLocation) productGraphNode.getValue()).getProduct());
                        }
                    }
                }

                // replace unvisitedNodes
                unvisitedNodes = newUnvisitedNodes;
            }
        }
        return downstreamProducts;
    }


    public RelativeBufferStateSupplier createRelativeBufferStateSupplier(SCTwinProductAtLocation productAtLocation,
                                                                         double quantity){
        if(productAtLocation.hasBuffer()){
            return productAtLocation.getRelativeBufferStateSupplier();
        }else {
            double quotedLeadTime = productAtLocation.getProduct().calculateQuotedLeadTime(productAtLocation, quantity);
            if (Double.isNaN(quotedLeadTime)) {
                return RelativeBufferStateSupplier.nanSupplier();
            } else {
                double orderPlacementTime = time();
                return RelativeBufferStateSupplier.qltBasedSupplier(quotedLeadTime, orderPlacementTime);
            }
        }
    }

    private void initializeDemandForecastFromDownstreamForecast() {
        List<SCTwinLocation> rootLocations = locations.stream()
                .filter(location -> location.getGraphNode().getArcsIn().isEmpty()).toList();
        initializeDemandForecastFromDownstreamForecast(rootLocations);
    }

    private final boolean calculatePlantLeadTime = true;

    private void initializeDemandForecastFromDownstreamForecast(List<SCTwinLocation> rootLocations) {
        Map<SCTwinLocation, Integer> locationRanks = new HashMap<>();
        Map<Graph.Node, Integer> map = Algorithm.topologicalSort(graph,
                rootLocations.stream().map(loc -> loc.getGraphNode()).toList());
        map.forEach((node, rank) -> {
            locationRanks.merge((SCTwinLocation) node.getValue(), rank, Integer::max);
        });

        List<SCTwinLocation> locationsSorted = locations.stream()
                .filter(loc -> loc.getType() != Location.Type.CUSTOMER)
                .sorted(Comparator.comparingInt(loc -> locationRanks.getOrDefault(loc, 0)).reversed())
                .toList();
        for (SCTwinLocation location : locationsSorted) {
            initializeDemandForecastFromDownstreamForecast(location);
        }
    }

    private void initializeDemandForecastFromDownstreamForecast(SCTwinLocation location) {
        Set<ProductLocationInitDescriptor> currentLocationDescriptors
                = descriptorsByLocations.get(location.getSequenceNumber());
        if (currentLocationDescriptors == null || currentLocationDescriptors.isEmpty()) {
            return;
        }
        //init forecasts from downstream locations
        initDemandForecastBySummingDownstreamForecast(currentLocationDescriptors, location);
        //init same plant forecasts
        addSamePlantForecast(currentLocationDescriptors, location);
    }



    private void initDemandForecastBySummingDownstreamForecast(
            Set<ProductLocationInitDescriptor> currentLocationDescriptors, SCTwinLocation location) {
        List<SCTwinLocation> downstreamLocations = null;
        for (ProductLocationInitDescriptor currentLocationDescriptor: currentLocationDescriptors) {
            ForecastLoadingRuleRecord forecastLoadingRule = currentLocationDescriptor.forecastLoadingRule.get();
            boolean initializeFromDownstreamForecast = (forecastLoadingRule != null
                    && forecastLoadingRule.getType() == ForecastLoadingRuleType.FROM_DOWNSTREAM_FORECAST)
                    || (forecastLoadingRule == null && !currentLocationDescriptor.demandForecast.isPresent());
            if (!initializeFromDownstreamForecast) continue;
            if (downstreamLocations == null) {
                downstreamLocations = location.getGraphNode().getArcsOut().stream()
                        .map(arc -> (SCTwinLocation) arc.getDest().getValue())
                        .distinct()
                        .toList();
            }
            FloatIntervalTableFunction forecast = new FloatIntervalTableFunction();
            for (SCTwinLocation downstreamLocation: downstreamLocations) {
                long prodLocSequenceNumber = getProductLocationSequenceNumber(
                        (SCTwinProduct) currentLocationDescriptor.getProduct(), downstreamLocation);
                ProductLocationInitDescriptor downstreamDescriptor = descriptors.get(prodLocSequenceNumber);
                if (downstreamDescriptor == null) continue;
                SCTwinLink defaultUpstreamLink = defaultUpstreamLinks.get(downstreamDescriptor);
                double leadTime = (defaultUpstreamLink == null) ? 0.0 : defaultUpstreamLink.getPlannedLeadTime();
                FloatIntervalTableFunction downstreamForecast = downstreamDescriptor.demandForecast.get();
                if (downstreamForecast == null) continue;
                List<Pair<Double, Double>> argValuePairs = downstreamForecast.getArgumentValuePairs();
                for (int index = 0; index < argValuePairs.size() - 1; index++) {
                    forecast.addInterval(argValuePairs.get(index).first - leadTime,
                            argValuePairs.get(index + 1).first - leadTime, argValuePairs.get(index).second);
                }
            }
            currentLocationDescriptor.demandForecast.set(forecast);
        }
    }

    private void addSamePlantForecast(
            Set<ProductLocationInitDescriptor> currentLocationDescriptors, SCTwinLocation location) {
        if (location.getType() != Location.Type.PLANT) return;
        var descriptorsAndGraph = getPlantDescriptorsOrdered(currentLocationDescriptors);
        List<ProductLocationInitDescriptor> plantDescriptorsOrdered = descriptorsAndGraph.first();
        Graph<Product, Object> productGraph = descriptorsAndGraph.second();
        for (ProductLocationInitDescriptor currentProdLocDescriptor : plantDescriptorsOrdered) {
            ForecastLoadingRuleRecord forecastLoadingRule = currentProdLocDescriptor.forecastLoadingRule.get();
            boolean initializeFromDownstreamForecast = (forecastLoadingRule != null
                        && forecastLoadingRule.getType() == ForecastLoadingRuleType.FROM_DOWNSTREAM_FORECAST);
            if (!initializeFromDownstreamForecast){
                continue;
            }

            Product plantInternalProduct = (Product) currentProdLocDescriptor.getProduct();
            FloatIntervalTableFunction forecast
                    = currentProdLocDescriptor.demandForecast.getOrCreate(FloatIntervalTableFunction::new);

            for (Graph.Arc arcFromCurrentToDownstream: productGraph.getNode(plantInternalProduct).getArcsOut()) {
                Product downstreamProduct = (Product) arcFromCurrentToDownstream.getDest().getValue();

                long downstreamProdLocSequenceNumber = getProductLocationSequenceNumber(
                        (SCTwinProduct) downstreamProduct, location);
                ProductLocationInitDescriptor downstreamDescriptor
                        = descriptors.get(downstreamProdLocSequenceNumber);
                SCTwinProduct sourceProduct = (SCTwinProduct) plantInternalProduct;
                ProductionParameters downstreamProductionParameters = downstreamDescriptor.producedProductsInPlant.get()
                        .stream()
                        .filter(pp -> pp.isSourceProduct((SCTwinProduct) sourceProduct))
                        .findFirst()
                        .orElse(null);

                FloatIntervalTableFunction downstreamForecast = downstreamDescriptor.demandForecast.get();
                if (downstreamForecast == null || downstreamProductionParameters == null) continue;
                List<Pair<Double, Double>> argValuePairs = downstreamForecast.getArgumentValuePairs();
                for (int index = 0; index < argValuePairs.size() - 1; index++) {
                    double downstreamForecastQty = argValuePairs.get(index).second;
                    double leadTime = downstreamProductionParameters.productionDuration(downstreamForecastQty, ChronoUnit.DAYS);
                    forecast.addInterval(argValuePairs.get(index).first - leadTime,
                            argValuePairs.get(index + 1).first - leadTime,
                            downstreamProductionParameters.requiredSourceProductQuantity(sourceProduct, downstreamForecastQty));
                }
            }
        }
    }




    private void initializeDefaultUpstreamLinks() {
        for (SCTwinLocation location: Utils.union(
                getLocations(Location.Type.CUSTOMER),
                getLocations(Location.Type.DC),
                getLocations(Location.Type.PLANT))) {
            for (ProductLocationInitDescriptor descriptor: descriptorsByLocations.getOrDefault(location.getSequenceNumber(), Collections.emptySet())) {
                SCTwinProduct product = (SCTwinProduct) descriptor.getProduct();
                if (!productIsSimulatedInLocation(product, location)) {
                    continue;
                }
                if (!descriptor.rule.isPresent()
                        && location.getType() != Location.Type.PLANT
                        && location.getType() != Location.Type.CUSTOMER) {
                    continue;
                }
                List<SCTwinLink> upstreamLinks = ((SCTwinLocation) descriptor.getLocation()).getGraphNode().getArcsIn().stream()
                        .filter(arc -> productIsSimulatedInLocation(descriptor.getProduct(), (Location) arc.getSource().getValue()))
                        .map(arc -> (SCTwinLink) arc.getValue())
                        .toList();
                if(!upstreamLinks.isEmpty()) {
                    com.quanotec.supplychaintwin.simulation.sourcingrule.SourcingRule sourcingRule = getSourcingRule(descriptor);
                    Map<SCTwinLocation, Double> sourcePriorities = getSourcePriorities(descriptor);
                    SCTwinLink defaultUpstreamLink = sourcingRule.calculateDefaultUpstreamLink(upstreamLinks, sourcePriorities, product);
                    defaultUpstreamLinks.put(descriptor, defaultUpstreamLink);
                }
            }
        }
    }
}
