package com.quanotec.supplychaintwin.simulation;
import com.quanotec.core.scheduling.RatePlanner;
import com.quanotec.graph.Graph;
import com.quanotec.graph.GraphPath;
import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychainlibrary.core.Order;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.core.ProductAtLocationsStats;
import com.quanotec.supplychainlibrary.features.IOrderingFeature;
import com.quanotec.supplychainlibrary.features.OwnDemandFeature;
import com.quanotec.supplychainlibrary.features.ReceiptsFeature;
import com.quanotec.supplychainlibrary.features.StockOnOrderFeature;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.CostingTableRecord;
import com.quanotec.supplychaintwin.datamodel.DatamodelUtils;
import com.quanotec.supplychaintwin.datamodel.DeliveryCapacityRecord;
import com.quanotec.supplychaintwin.datamodel.DemandRejectionPolicy;
import com.quanotec.supplychaintwin.datamodel.InitialStockInTransitRecord;
import com.quanotec.supplychaintwin.datamodel.ProductLocationSimulationRuleType;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.datamodel.ShipmentRule;
import com.quanotec.supplychaintwin.datamodel.TransportationCostRecord;
import com.quanotec.supplychaintwin.simulation.location.CapacityUnit;
import com.quanotec.supplychaintwin.simulation.location.DefaultUpstreamFeature;
import com.quanotec.supplychaintwin.simulation.location.DistanceUnit;
import com.quanotec.supplychaintwin.simulation.location.FullGraphArc;
import com.quanotec.supplychaintwin.simulation.location.LinksCapacityLimit;
import com.quanotec.supplychaintwin.simulation.location.ProductLocationInitDescriptor;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLink;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLocation;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProductAtLocation;
import com.quanotec.supplychaintwin.simulation.location.plant.ProcessingCenter;
import com.quanotec.supplychaintwin.simulation.shipmentrule.ShipmentRuleBlock;
import com.quanotec.supplychaintwin.simulation.sourcingrule.RuleFilterItemDescriptor;
import com.quanotec.supplychaintwin.simulation.sourcingrule.RulePriorityItemDescriptor;
import com.quanotec.utils.Compare;
import com.quanotec.utils.Pair;
import com.quanotec.utils.Utils;
import com.quanotec.utils.logging.annotation.LogColumnName;
import com.quanotec.utils.logging.annotation.LogName;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.commons.math3.distribution.RealDistribution;

public class Model extends com.quanotec.engine.Model {

	@LogName ("DemandRejection")
	public static record DemandRejection(
			@LogColumnName ("Date") LocalDateTime date,
			@LogColumnName ("Time") double time,
			@LogColumnName ("Product Id") String productId,
			@LogColumnName ("Location Id") String locationId,
			@LogColumnName ("Total demand") double totalDemand,
			@LogColumnName ("Rejected demand") double rejectedDemand) {}

	protected Graph<SCTwinLocation, SCTwinLink> graph = new Graph<>();
	protected List<SCTwinLocation> locations = new ArrayList<>();
	protected Map<Location.Type, List<SCTwinLocation>> locationsByTypes = new LinkedHashMap<>();
	private List<CapacityUnit> capacityUnits = new ArrayList<>();
	
	protected final Scenario scenario;
	
	private List<LinksCapacityLimit> linkCapacityLimits = new ArrayList<>();
	
	private Supplier<Boolean> stopped = () -> false;
	
	protected Mapping mapping;
	
	
	private void initializeTransportationCosts() {
		for (TransportationCostRecord dmTransportationCostRecord : scenario.getTransportationCostRecords()) {
			RatePlanner costPerCapacityUnitTable = null;
			if (!dmTransportationCostRecord.getCostPerCapacityUnitTable().isEmpty()) {
				costPerCapacityUnitTable = new RatePlanner();
				ArrayList<CostingTableRecord> records = new ArrayList<>(dmTransportationCostRecord.getCostPerCapacityUnitTable());
				Collections.sort(records, Comparator.comparingDouble(rec -> rec.getUnitsCount()));
				for (int i = 0; i < records.size(); i++) {
					CostingTableRecord record = records.get(i);
					CostingTableRecord nextRecord = i < records.size() - 1 ? records.get(i + 1) : null;
					addCostPerCapacityUnitTableRecord(
							costPerCapacityUnitTable,
							record.getUnitsCount(),
							nextRecord != null ? nextRecord.getUnitsCount() : Double.POSITIVE_INFINITY,
							record.getFixedCost(),
							record.getCostPerUnit());
				}
			}
			for (SCTwinLink link : getLinks(dmTransportationCostRecord.getAbstractLink())) {
				CapacityUnit capacityUnit = mapping.capacityUnitMap.get(dmTransportationCostRecord.getCapacityUnit());
				DistanceUnit distanceUnit = DistanceUnit.valueOf(dmTransportationCostRecord.getDistanceUnit().toString());
				SCTwinLink.CostAggregationRule aggregationType = SCTwinLink.CostAggregationRule.valueOf(dmTransportationCostRecord.getAggregationType().toString());

				link.addTransporationCosts(
						dmTransportationCostRecord.getCostPerRun(),
						capacityUnit,
						distanceUnit,
						dmTransportationCostRecord.getCostPerCapacityUnit(),
						dmTransportationCostRecord.getCostPerCapacityDistanceUnit(),
						dmTransportationCostRecord.getCostPerDistanceUnit(),
						aggregationType,
						costPerCapacityUnitTable);
			}
		}
	}
	
	private void initializeLinksDeliveryCapacities() {
		for (DeliveryCapacityRecord dmDeliveryCapacityRecord : scenario.getDeliveryCapacityRecords()) {
			for (SCTwinLink link : getLinks(dmDeliveryCapacityRecord.getAbstractLink())) {
				CapacityUnit capacityUnit = mapping.capacityUnitMap.get(dmDeliveryCapacityRecord.getCapacityUnit());
				link.addDeliveryCapacities(capacityUnit, dmDeliveryCapacityRecord.getSingleDeliveryCapacity(),
						dmDeliveryCapacityRecord.getMinLoadFactorToSendDelivery(), dmDeliveryCapacityRecord.getHardMinLoadFactor());
			}
		}
	}
	
	private void initializeOutgoingDeliveriesConsolidationRecords() {
		for (ShipmentRule dmRecord : scenario.getShipmentRules()) {
			for (Location location : getLocations(dmRecord.getAbstractLocation())) {
				SCTwinLocation scTwinLocation = (SCTwinLocation)location;
				scTwinLocation.setOrderConsolidationParameters(dmRecord.getMaxOrdersConsolidationTime(),
						dmRecord.isDownstreamOrdersSplittingAllowed(), dmRecord.getDeliverySizeSensitivityFactor());
			}
		}
	}
	
	
	private void initializeCapacityUnits() {
		for (com.quanotec.supplychaintwin.datamodel.CapacityUnit dmCapacityUnit : scenario.getCapacityUnits()) {
			mapping.capacityUnitMap.put(dmCapacityUnit, Model.capacityUnit(dmCapacityUnit));
		}
		capacityUnits = new ArrayList<>(mapping.capacityUnitMap.values());
	}
	
	private void initializeInitialInventory() {
		iterateAbstract(scenario.getInitialInventoryRecords(), (descriptor, rec, rank, key) -> {
			descriptor.initialInventory.set(rec.getInventory(), rank, key);
			if (Compare.moreThan(rec.getAssociatedCosts(), 0.0)) {
				descriptor.initialInventoryAssociatedCosts.set(rec.getAssociatedCosts(), rank, key);
			}
		});
	}
	
	private void initializeSourcingPriorities() {
		iterateAbstract(scenario.getSourcingPriorityRecords(), (descriptor, rec, rank, key) -> {
			descriptor.sourcingPriority.getOrCreate(ArrayList::new).add(rec);
		}, location -> location.getType() != Location.Type.CUSTOMER && location.getType() != Location.Type.SUPPLIER);
	}
	
	private void initializeInventoryAdjustments() {
		iterateAbstract(scenario.getInventoryAdjustmentRecords(), (descriptor, rec, rank, key) -> {
			descriptor.inventoryAdjustmentRecords.getOrCreate(ArrayList::new).add(rec);
		}, x -> false);
	}
	
	private void initializeSourcingRules() {
		iterateAbstract(scenario.getSourcingRules(), (descriptor, rec, rank, key) -> {
			descriptor.sourcingRule.set(rec, rank, key);
		}, location -> location.getType() != Location.Type.CUSTOMER && location.getType() != Location.Type.SUPPLIER);
	}
	
	private void initializeShipmentRules() {
		Map<SCTwinLocation, com.quanotec.supplychaintwin.simulation.shipmentrule.ShipmentRule> shipmentRules = new HashMap<>();
		scenario.getShipmentRules().stream()
			.sorted(Comparator.comparingInt(shipmentRule -> {
				return shipmentRule.getAbstractLocation() instanceof com.quanotec.supplychaintwin.datamodel.Location ? 1 : 0;
			}))
			.forEach(dmShipmentRule -> {
				List<ShipmentRuleBlock> blocks = new ArrayList<>();
				for (com.quanotec.supplychaintwin.datamodel.ShipmentRuleBlock dmBlock : dmShipmentRule.getShipmentRuleBlocks()) {
					List<RuleFilterItemDescriptor> linkFilters = dmBlock.getLinkFilterItems().stream()
						.map(dmFilter -> fromDatamodelObject(dmFilter))
						.toList();
					List<RulePriorityItemDescriptor> priorities = dmBlock.getPriorityItems().stream()
						.sorted(Comparator.comparingInt(item -> item.getItemIndex()))
						.map(dmPriority -> fromDatamodelObject(dmPriority))
						.toList();
					List<RuleFilterItemDescriptor> deliveryFilters = dmBlock.getDeliveryFilterItems().stream()
							.map(dmFilter -> fromDatamodelObject(dmFilter))
							.toList();
					blocks.add(new ShipmentRuleBlock(linkFilters, priorities, deliveryFilters));
				}
				if (blocks.isEmpty()) {
					blocks.add(ShipmentRuleBlock.createDefault());
				}
				com.quanotec.supplychaintwin.simulation.shipmentrule.ShipmentRule shipmentRule =
						new com.quanotec.supplychaintwin.simulation.shipmentrule.ShipmentRule(blocks);
				for (com.quanotec.supplychaintwin.datamodel.Location dmLocation : DatamodelUtils.unfold(dmShipmentRule.getAbstractLocation())) {
					shipmentRules.put(mapping.locationMap.get(dmLocation), shipmentRule);
				}
			});
		for (SCTwinLocation location : mapping.locationMap.values()) {
			location.setShipmentRule(shipmentRules.getOrDefault(location,
					com.quanotec.supplychaintwin.simulation.shipmentrule.ShipmentRule.getDefault()));
		}
		
	}
	
	
	private void initializeInitialStockInTransit() {
		iterateAbstract(scenario.getInitialStockInTransitRecords(), this::initializeInitialStockInTransit, 
				location -> location.getType() != Location.Type.CUSTOMER && location.getType() != Location.Type.SUPPLIER);
	}
	
	private void initializeInitialStockInTransit(ProductLocationInitDescriptor descriptor, InitialStockInTransitRecord rec, int rank, Object key) {
		if (descriptor.getLocation().hasProduct(descriptor.getProduct())) {
			ProductAtLocation productAtLocation = descriptor.getLocation().getProductAtLocation(descriptor.getProduct());
			if (productAtLocation.hasFeature(ReceiptsFeature.class) 
					&& productAtLocation.hasFeature(IOrderingFeature.class)
					&& Compare.moreThan(rec.getStockInTransit(), 0)) {
				RealDistribution deliveryTimeDistr = productAtLocation.getFeature(IOrderingFeature.class).getDeliveryTime();
				double timeToArrival = rec.getDaysToArrival() * day();
	
				double deliveryTime = deliveryTimeDistr.sample();
				double placementTime = Math.max(0, timeToArrival - deliveryTime);
	
				Location dispatchLocation = productAtLocation.getFeature(DefaultUpstreamFeature.class).getDefaultUpstream().getLocation();
				Order order = new Order(getNextOrderId(), descriptor.getProduct(), dispatchLocation,
						descriptor.getLocation(), dispatchLocation.getProductAtLocation(descriptor.getProduct()),
						descriptor.getLocation().getProductAtLocation(descriptor.getProduct()),
						rec.getStockInTransit(), placementTime, 0);
				engine().scheduleRelative(timeToArrival,
						() -> productAtLocation.getFeature(ReceiptsFeature.class).receiveOrder(order));
	
				if (productAtLocation.hasFeature(StockOnOrderFeature.class))
					productAtLocation.getFeature(StockOnOrderFeature.class).addStockOnOrder(rec.getStockInTransit());
			}
		}	
	}
	

	private void removeUnusedLocationsAndLinks() {
		if (scenario.getProductLocationSimulationRuleType() == ProductLocationSimulationRuleType.HAS_DEMAND_OR_INVENTORY) {
			Graph<SCTwinLocation, SCTwinLink> currentGraph = graph;
			graph = new Graph<>();
			Set<SCTwinLocation> locationsToRemove = locations.stream()
					.filter(loc -> loc.getProductsAtLocation().isEmpty())
					.collect(Collectors.toSet());
			locations.removeAll(locationsToRemove);
			for (Location.Type locType : Location.Type.values()) {
				locationsByTypes.getOrDefault(locType, new ArrayList<>()).removeAll(locationsToRemove);
			}
			// rebuild the graph keeping only the nodes and arcs of the remaining locations
			for (Graph.Node currentGraphNode : currentGraph.getNodes()) {
				if (!locationsToRemove.contains(currentGraphNode.getValue())) {
					graph.addNode((SCTwinLocation) currentGraphNode.getValue());
				} 
			}
			for (Graph.Arc currentGraphArc : currentGraph.getArcs()) {
				if (!locationsToRemove.contains(currentGraphArc.getSource().getValue()) &&
						!locationsToRemove.contains(currentGraphArc.getDest().getValue())) {
					graph.addArc((SCTwinLink) currentGraphArc.getValue(),
							(SCTwinLocation) currentGraphArc.getSource().getValue(),
							(SCTwinLocation) currentGraphArc.getDest().getValue());
				}
			}
		}
	}
	
	public void setStopped(Supplier<Boolean> stopped) {
		this.stopped = stopped;
	}

	private boolean locationsHaveBeenSorted = false;
	private ProductAtLocationsStats allProductAtLocationsStats;
	
	private void onNewDay() {
		// Sort locations once: by type in descending ordinal order, then by priority
		if (!locationsHaveBeenSorted) {
			Comparator<Location> compareLocations = Comparator.comparingDouble((Location loc) -> -loc.getType().ordinal())
					.thenComparingDouble(x -> (double)(((SCTwinLocation)x).getPriority()));
			locations.sort(compareLocations);
			locationsHaveBeenSorted = true;
		}
		
		// reject demand if enabled
		tryRejectDemand();
		
		linkCapacityLimits.forEach(capacityLimit -> capacityLimit.onNewDay(time()));
		locations.forEach(Location::onNewDay);
		engine().scheduleRelative(day(), () -> {
			if (!stopped.get())
				onNewDay();
			else
				engine().stop();
		});
	}
	
	protected void onModelingFinished() {
		getLinks().forEach(e -> e.logAllEnRouteDeliveries());
		getLocations().forEach(e ->
		e.getProductsAtLocation().forEach(f -> ((SCTwinProductAtLocation)f).logProductAtLocationMetrics())
				);
	}

	class RawDemand {
		public final SCTwinProductAtLocation prodLoc;
		public final double demand;
		private double accepted;
		RawDemand(SCTwinProductAtLocation prodLoc, double demand) {
			this.prodLoc = prodLoc;
			this.demand = demand;
		}
		void accept(double accepted) {
			this.accepted = accepted;
		}
		double accepted() {return accepted;}
		@Override
		public String toString() {
			return prodLoc.toString() + " [" + Messages.messages().MODEL_ACCEPTED + "=" + accepted + ", "
					+ Messages.messages().MODEL_TOTAL + "=" + demand + "]";
		}
	}
	
	private boolean useDemandRejection() {
		if (scenario == null) return false; 
		if (scenario.getDemandRejectionPolicy() == DemandRejectionPolicy.REJECT_IF_ALL_PC_BACKLOG_LIMITS_EXCEEDED)
			return true;
		else 
			return false;
	}
	
	
	private void tryRejectDemand() {
		if (!useDemandRejection()) return;
		
		List<RawDemand> rawDemands = getProductAtLocations().stream()
			.map(prodLoc -> prodLoc.calculateIfFeaturePresent(OwnDemandFeature.class,
				f -> new RawDemand((SCTwinProductAtLocation)prodLoc, f.getCurrentDayDemand()), null))
			.filter(x -> x != null)
			.filter(x -> x.demand > 0)
			.sorted(Comparator.comparingDouble((RawDemand d) -> d.prodLoc.getLocation().getPriority())
					.thenComparingDouble(d -> d.prodLoc.getProduct().getPriority()))
			.toList();
		Map<ProcessingCenter, Double> additionalLoad = new HashMap<>();
		for (RawDemand rawDemand : rawDemands) {
			tryAcceptRawDemand(rawDemand, additionalLoad);
		}
	}
	
	private void tryAcceptRawDemand(RawDemand rawDemand, Map<ProcessingCenter, Double> additionalLoad) {
		List<GraphPath<SCTwinProductAtLocation, FullGraphArc>> fullProductionPaths = 
				rawDemand.prodLoc.getProduct().getAllFullProductionPathsStartingAtBuffered(rawDemand.prodLoc);
		double demandNotAcceptedYet = rawDemand.demand - rawDemand.accepted;
		for (GraphPath<SCTwinProductAtLocation, FullGraphArc> fullProductionPath : fullProductionPaths) {
			Map<ProcessingCenter, Pair<Double, Double>> absPCLoadAndLoadAddedByOneUnit = 
					calculateAbsPCLoadAndLoadAddedByOneUnit(fullProductionPath, additionalLoad);
			double maxUnitsToProduceLocal = demandNotAcceptedYet;
			for (Map.Entry<ProcessingCenter, Pair<Double, Double>> entry : absPCLoadAndLoadAddedByOneUnit.entrySet()) {
				ProcessingCenter pc = entry.getKey();
				double currentAbsolutePCLoadDays = entry.getValue().first;
				double absoluteLoadAddedByOneUnitDays = entry.getValue().second;
				double maxBacklogSizeDays = pc.getProcessingCenterBacklog().getMaxBacklogSizeDays();
				double maxUnitsToAddOnThisPC = (Double.isInfinite(maxBacklogSizeDays)) ? Double.MAX_VALUE :
					(
					Utils.zidz(maxBacklogSizeDays - currentAbsolutePCLoadDays, absoluteLoadAddedByOneUnitDays)
					);
				maxUnitsToProduceLocal = Math.min(maxUnitsToProduceLocal, maxUnitsToAddOnThisPC);
			}
			if (Compare.moreThan(maxUnitsToProduceLocal, 0)) {
				demandNotAcceptedYet -= maxUnitsToProduceLocal;
				//and add the absolute load on PCs to resource allocation map
				for (Map.Entry<ProcessingCenter, Pair<Double, Double>> entry : absPCLoadAndLoadAddedByOneUnit.entrySet()) {
					ProcessingCenter pc = entry.getKey();
					double absoluteLoadAddedByOneUnitDays = entry.getValue().second;
					additionalLoad.merge(pc, absoluteLoadAddedByOneUnitDays * maxUnitsToProduceLocal, Double::sum);
				}
			}
			if (Compare.equalTo(demandNotAcceptedYet, 0)) {
				break;
			}
		}
		rawDemand.accept(rawDemand.demand - rawDemand.accepted - demandNotAcceptedYet);
		rawDemand.prodLoc.getFeature(OwnDemandFeature.class).setCurrentDayDemand(rawDemand.accepted());
		if (rawDemand.accepted() < rawDemand.demand) {
			log(new DemandRejection(timeToDate(time()), time(), rawDemand.prodLoc.getProduct().getIdentifier(),
					rawDemand.prodLoc.getLocation().getIdentifier(), rawDemand.demand, rawDemand.demand - rawDemand.accepted()));
		}
	}
	
}
