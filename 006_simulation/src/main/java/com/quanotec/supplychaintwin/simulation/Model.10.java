package com.quanotec.supplychaintwin.simulation;
import com.quanotec.graph.Graph;
import com.quanotec.graph.GraphPath;
import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychainlibrary.core.Product;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.core.ProductAtLocationsStats;
import com.quanotec.supplychaintwin.datamodel.AbstractProduct;
import com.quanotec.supplychaintwin.datamodel.DatamodelUtils;
import com.quanotec.supplychaintwin.datamodel.Link;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.location.AvailabilityCalendar;
import com.quanotec.supplychaintwin.simulation.location.CapacityUnit;
import com.quanotec.supplychaintwin.simulation.location.FinancialStats;
import com.quanotec.supplychaintwin.simulation.location.FullGraphArc;
import com.quanotec.supplychaintwin.simulation.location.InitDescriptor;
import com.quanotec.supplychaintwin.simulation.location.LinksCapacityLimit;
import com.quanotec.supplychaintwin.simulation.location.LinksStats;
import com.quanotec.supplychaintwin.simulation.location.LocationGroup;
import com.quanotec.supplychaintwin.simulation.location.LocationsStats;
import com.quanotec.supplychaintwin.simulation.location.ProductGroup;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLink;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLocation;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProduct;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProductAtLocation;
import com.quanotec.supplychaintwin.simulation.location.TransportationLimits;
import com.quanotec.supplychaintwin.simulation.location.plant.ProcessingCenter;
import com.quanotec.supplychaintwin.simulation.location.plant.ProductionFeature;
import com.quanotec.supplychaintwin.simulation.location.plant.ProductionParameters;
import com.quanotec.utils.Pair;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.math3.distribution.RealDistribution;

public class Model extends com.quanotec.engine.Model {

	protected Graph<SCTwinLocation, SCTwinLink> graph = new Graph<SCTwinLocation, SCTwinLink>();
	
	protected List<SCTwinLocation> locations = new ArrayList<>();
	protected Map<Location.Type, List<SCTwinLocation>> locationsByTypes = new LinkedHashMap<>();
	
	private List<ProductAtLocation> productAtLocations;
	
	private List<SCTwinProduct> products = new ArrayList<>();
	protected List<ProductGroup> productGroups = new ArrayList<>();
	
	private List<LocationGroup> locationGroups = new ArrayList<>();
	
	private List<CapacityUnit> capacityUnits = new ArrayList<>();
	
	protected final Scenario scenario;

	private List<LinksCapacityLimit> linkCapacityLimits = new ArrayList<>();

	protected Mapping mapping;
	
	private boolean actualInventoryForCustomers = false;
	private boolean actualInventoryForDCs = false;
	private boolean actualInventoryForPlants = false;

	protected Set<com.quanotec.supplychaintwin.datamodel.Product> enabledProducts = new HashSet<>();

	private ProductAtLocationsStats allProductAtLocationsStats;
	
	private Map<ProcessingCenter, Pair<Double, Double>> calculateAbsPCLoadAndLoadAddedByOneUnit(
			GraphPath<SCTwinProductAtLocation, FullGraphArc> fullProductionPath,
			Map<ProcessingCenter, Double> additionalLoad) { 
		// Iterate arcs starting from the final product
		List<ProductionParameters> productionParametersList = new ArrayList<>();
		List<SCTwinProduct> sourceProductList = new ArrayList<>();
		for (int arcIndex = fullProductionPath.getArcsCount() - 2; arcIndex >= 0; arcIndex--) {
			Graph.Arc<SCTwinProductAtLocation, FullGraphArc> arc = fullProductionPath.getArcs().get(arcIndex);
			FullGraphArc fullGraphArc = arc.getValue();
			ProductionParameters productionParameters = fullGraphArc.getProductionParameters();
			if (productionParameters != null) {
				productionParametersList.add(productionParameters);
				sourceProductList.add(fullGraphArc.getSourceProduct());				
			}
		}
		SCTwinProductAtLocation firstProdLoc = fullProductionPath.getNodes().get(0).getValue();
		if (firstProdLoc.hasFeature(ProductionFeature.class)) {
			ProductionFeature pf = firstProdLoc.getFeature(ProductionFeature.class);
			ProductionParameters productionParameters = pf.getDefaultProductionParameters();
			productionParametersList.add(productionParameters);
			sourceProductList.add(productionParameters.firstSourceProduct());				
		}
		double productQuantity = 1;
		Map<ProcessingCenter, Double> currentAbsolutePCLoadDaysMapping = new HashMap<>();
		Map<ProcessingCenter, Double> absoluteLoadAddedByOneUnitDaysMapping = new HashMap<>();
		for (int i = 0; i < productionParametersList.size(); i++) {
			ProductionParameters productionParameters = productionParametersList.get(i);
			SCTwinProduct sourceProduct = sourceProductList.get(i);
			ProcessingCenter pc = productionParameters.processingCenter();
			currentAbsolutePCLoadDaysMapping.computeIfAbsent(pc, x -> pc.getProcessingCenterBacklog().getBacklogDuration(ChronoUnit.DAYS) + additionalLoad.getOrDefault(pc, 0.0));
			absoluteLoadAddedByOneUnitDaysMapping.merge(pc, productionParameters.productionDuration(productQuantity, ChronoUnit.DAYS), Double::sum);
			if (sourceProduct != null) {
				productQuantity = productionParameters.requiredSourceProductQuantity(sourceProduct, productQuantity);
			}
		}
		Map<ProcessingCenter, Pair<Double, Double>> result = new HashMap<>();
		for (Map.Entry<ProcessingCenter, Double> entry : currentAbsolutePCLoadDaysMapping.entrySet()) {
			ProcessingCenter pc = entry.getKey();
			result.put(pc, new Pair<>(entry.getValue(), absoluteLoadAddedByOneUnitDaysMapping.get(pc)));
		}
		return result;
	}

	public SCTwinProduct addProduct(String identifier, String name, Map<CapacityUnit, CapacityUnit.Converter> unitConverters, double productPriority) {
		SCTwinProduct product = new SCTwinProduct(identifier, name, unitConverters, products.size(), getQuotedLeadTimeCalculationRule(), productPriority);
		products.add(product);
		return product;
	}
	
	public SCTwinProduct addProduct(String identifier, String name) {
		return addProduct(identifier, name, Map.of(), 0);
	}
	
	public SCTwinLocation addLocation(String identifier, String name, Location.Type type, double dailyFixedCost, AvailabilityCalendar calendar) {
		return addLocation(identifier, name, type, dailyFixedCost, 0, Map.of(), calendar);
	}

	public SCTwinLocation addLocation(String identifier, String name, Location.Type type, double dailyFixedCost, double locationPriority, AvailabilityCalendar calendar) {
		return addLocation(identifier, name, type, dailyFixedCost, locationPriority, Map.of(), calendar);
	}
	
	public SCTwinLocation addLocation(String identifier, String name, Location.Type type, double dailyFixedCost, double locationPriority, Map<CapacityUnit, Double> storageCapacity, AvailabilityCalendar calendar) {
		SCTwinLocation location = new SCTwinLocation(identifier, name, this, type, dailyFixedCost, locationPriority, storageCapacity, calendar, locations.size());
		locations.add(location);
		graph.addNode(location);
		locationsByTypes.computeIfAbsent(type, x -> new ArrayList<SCTwinLocation>()).add(location);
		return location;
	}

	public List<ProductAtLocation> getProductAtLocations() {
		if (productAtLocations == null) {
			productAtLocations = locations.stream().flatMap(loc -> loc.getProductsAtLocation().stream()).collect(Collectors.toList());
		}
		return productAtLocations;
	}
	
	public ProductAtLocation getProductLocation(String productId, String locationId) {
		return locations.stream().filter(loc -> loc.getIdentifier().equals(locationId))
				.flatMap(loc -> loc.getProductsAtLocation().stream())
				.filter(prodLoc -> prodLoc.getProduct().getIdentifier().equals(productId))
				.findFirst().orElse(null);
	}

	public List<SCTwinLocation> getLocations(Location.Type type) {
		return locationsByTypes.getOrDefault(type, Collections.emptyList());
	}

	public SCTwinLink addLink(String identifier, String name, SCTwinLocation source, SCTwinLocation dest, RealDistribution deliveryTime, AvailabilityCalendar calendar, String transportationMode) {
		SCTwinLink link = new SCTwinLink(identifier, name, deliveryTime, source, dest, calendar, transportationMode, getLeadTimeStatsBackwardLookingHorizon(), getActualLeadTimeDistributionPercentile());
		graph.addArc(link, source, dest);
		return link;
	}
	
	public ProductAtLocationsStats getAllProductAtLocationsStats() {
		if (allProductAtLocationsStats == null) {
			allProductAtLocationsStats = new ProductAtLocationsStats(locations.stream().flatMap(loc -> loc.getProductsAtLocation().stream()).collect(Collectors.toList()));
		}
		return allProductAtLocationsStats;
	}

	private Map<Location.Type, ProductAtLocationsStats> productAtLocationsStatsByTypes = new HashMap<>();
	
	public ProductAtLocationsStats getAllProductAtLocationsStatsForLocationType(Location.Type type) {
		return productAtLocationsStatsByTypes.computeIfAbsent(type, x -> new ProductAtLocationsStats(getLocations(type).stream().flatMap(loc -> loc.getProductsAtLocation().stream()).collect(Collectors.toList())));
	}

	private LocationsStats allLocationsStats;
	
	public LocationsStats getAllLocationsStats() {
		if (allLocationsStats == null) {
			allLocationsStats = new LocationsStats(locations);
		}
		return allLocationsStats;
	}

	public LocationsStats getLocationsStats(List<SCTwinLocation> locations) {
		return new LocationsStats(locations);
	}

	private FinancialStats financialStats;
	
	public LinksStats getLinksStats(List<SCTwinLink> links) {
		return new LinksStats(links, this);
	}
	
	public SCTwinLink getUpstreamLink(Location location) {
		if (!(location instanceof SCTwinLocation)) return null;
		com.quanotec.supplychaintwin.datamodel.Location dmLocation = (com.quanotec.supplychaintwin.datamodel.Location)mapping.locationMap.key((SCTwinLocation)location);
		if (dmLocation == null) return null;
		Link dmLink = scenario.getLinks().stream().filter(link -> link.getDestLocation() == dmLocation).findFirst().orElse(null);
		if (dmLink == null) return null;
		return (SCTwinLink)mapping.linkMap.key(dmLink);
	}
	
	public FinancialStats getFinancialStats() {
		if (financialStats == null) {
			financialStats = new FinancialStats(this);
		}
		return financialStats;
	}

	public Graph<SCTwinLocation, SCTwinLink> getGraph() {
		return graph;
	}
	
	public final double month() {
		return 30 * day();
	}

	public Mapping getMapping() {
		return mapping;
	}

	protected SCTwinProduct.QuotedLeadTimeCalculationRule getQuotedLeadTimeCalculationRule() {
		return SCTwinProduct.QuotedLeadTimeCalculationRule.valueOf(scenario.getQuotedLeadTimeCalculationRule().toString());
	}

	public double getActualLeadTimeDistributionPercentile() {
		return scenario.getActualLeadTimeDistributionPercentile();
	}
	
	protected int getLeadTimeStatsBackwardLookingHorizon() {
		return scenario.getLeadTimeStatsBackwardLookingHorizon();
	}
	
	public double getEndTime() {
		return dateToTime(scenario.getEndDate());
	}
	
	public List<SCTwinLocation> getLocations() {
		return locations;
	}

	public SCTwinLink getLink(String linkID) {
		return getLinks().stream().filter(link -> link.getIdentifier().equals(linkID)).findFirst().orElse(null);
	}

	public List<SCTwinLink> getLinks() {
		return mapping.linkMap.keys();
	}

	public List<SCTwinProduct> getProducts() {
		return products;
	}

	public List<ProductGroup> getProductGroups() {
		return productGroups;
	}

	public List<LocationGroup> getLocationGroups() {
		return locationGroups;
	}
	
	public double getTotalOrders() {
		return getAllProductAtLocationsStats().getTotalOrdersPlaced();
	}

	public List<CapacityUnit> getCapacityUnits() {
		return Collections.unmodifiableList(capacityUnits);
	}

	public static CapacityUnit capacityUnit(com.quanotec.supplychaintwin.datamodel.CapacityUnit dmCapacityUnit) {
		if (dmCapacityUnit.isIsEmbedded()) return CapacityUnit.EMBEDDED;
		return new CapacityUnit(dmCapacityUnit.getName(), CapacityUnit.InterpolationType.valueOf(dmCapacityUnit.getInterpolationType().name()));		
	}

	private static Map<CapacityUnit, CapacityUnit.Converter> createConvertersForProduct(AbstractProduct dmProduct, Function<com.quanotec.supplychaintwin.datamodel.CapacityUnit, CapacityUnit> dmToSimulationCapacityUnitMapping) {
		Map<com.quanotec.supplychaintwin.datamodel.CapacityUnit, List<Pair<Double, Double>>> conversionPoints =  DatamodelUtils.getConversionPoints(dmProduct);
		return conversionPoints.entrySet().stream().collect(
			Collectors.toMap(
					entry -> (CapacityUnit) dmToSimulationCapacityUnitMapping.apply(entry.getKey()), 
					entry -> dmToSimulationCapacityUnitMapping.apply(entry.getKey()).createConverter(entry.getValue())
			)
		);																
	}
	
	
	public static Map<com.quanotec.supplychaintwin.datamodel.Product, Map<CapacityUnit, CapacityUnit.Converter>> createCapacityUnitConvertersForProducts(
			Scenario scenario,
			Function<com.quanotec.supplychaintwin.datamodel.CapacityUnit, CapacityUnit> dmToSimulationCapacityUnitMapping,
			Set<com.quanotec.supplychaintwin.datamodel.Product> enabledProducts) {
		Map<com.quanotec.supplychaintwin.datamodel.Product, Map<CapacityUnit, CapacityUnit.Converter>> capacityUnitConverters = new HashMap<>();
					
		for (com.quanotec.supplychaintwin.datamodel.ProductGroup dmProductGroup : scenario.getProductGroups()) {
			Map<CapacityUnit, CapacityUnit.Converter> converters = createConvertersForProduct(dmProductGroup, dmToSimulationCapacityUnitMapping);
			for (com.quanotec.supplychaintwin.datamodel.Product dmProduct : dmProductGroup.getProducts()) {
				if (enabledProducts != null && !enabledProducts.contains(dmProduct)) continue;
				capacityUnitConverters.put(dmProduct, converters);
			}
		}
		for (com.quanotec.supplychaintwin.datamodel.Product dmProduct : scenario.getProducts()) {
			if (enabledProducts != null && !enabledProducts.contains(dmProduct)) continue;
			final Map<CapacityUnit, CapacityUnit.Converter> converters = createConvertersForProduct(dmProduct, dmToSimulationCapacityUnitMapping); 
			capacityUnitConverters.put(dmProduct, converters);
		}
		return capacityUnitConverters;
	}
	
	public List<ProcessingCenter> getProcessingCenters() {
		return getLocations(Location.Type.PLANT).stream().flatMap(plant -> plant.getProcessingCenters().stream()).toList();
	}

	@FunctionalInterface
	protected interface IterateAbstractHandler<D extends InitDescriptor, E> {
		void accept(D initDescriptor, E element, int index, Object customData);
	}

	public boolean isActualInventoryForCustomers() {
		return actualInventoryForCustomers;
	}

	public boolean isActualInventoryForDCs() {
		return actualInventoryForDCs;
	}

	public boolean isActualInventoryForPlants() {
		return actualInventoryForPlants;
	}
	
	public boolean isActualInventoryPresent() {
		if (actualInventoryForCustomers || actualInventoryForDCs || actualInventoryForPlants) return true;
		return false;
	}

	public List<LinksCapacityLimit> getLinkCapacityLimits() {
		return linkCapacityLimits;
	}

	public TransportationLimits getTransportationLimits(SCTwinLocation location) {
		return new TransportationLimits();
	}
	
	public void onLinkAvailabilityChanged(SCTwinLink link, boolean available) {
	}
}
