package com.quanotec.supplychaintwin.simulation;
import com.quanotec.engine.Engine;
import com.quanotec.graph.Graph;
import com.quanotec.randomdatamodel.DistributionFactory;
import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychainlibrary.core.Product;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.CapacitySetupRule;
import com.quanotec.supplychaintwin.datamodel.LinkCapacityRecord;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.location.AvailabilityCalendar;
import com.quanotec.supplychaintwin.simulation.location.BasicGraphArc;
import com.quanotec.supplychaintwin.simulation.location.CapacityUnit;
import com.quanotec.supplychaintwin.simulation.location.LinksCapacityLimit;
import com.quanotec.supplychaintwin.simulation.location.LocationGroup;
import com.quanotec.supplychaintwin.simulation.location.ProductGroup;
import com.quanotec.supplychaintwin.simulation.location.ProductLocationInitDescriptor;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLink;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLocation;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProduct;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProductAtLocation;
import com.quanotec.supplychaintwin.simulation.location.plant.ProcessingCenter;
import com.quanotec.utils.logging.Logger;
import com.quanotec.utils.logging.annotation.LogColumnName;
import com.quanotec.utils.logging.annotation.LogName;
import com.quanotec.utils.random.DefaultRandomGenerator;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import org.apache.commons.math3.random.RandomGenerator;

public class Model extends com.quanotec.engine.Model {

	Map<Long, Set<Long>> dcProducts = new HashMap<>();

	protected Set<com.quanotec.supplychaintwin.datamodel.Product> enabledProducts = new HashSet<>();
	protected static final double DEFAULT_ALLOWED_DAYS_IN_BACKLOG_DCS = 10.0;
	protected static final double DEFAULT_ALLOWED_DAYS_IN_BACKLOG_CUSTOMERS_AND_PLANTS = 30.0;

	/**
	 * An initialization stage: a title supplier and the task to be performed for
	 * that stage.
	 */
	private record InitStage(Supplier<String> titleSupplier, Runnable task) {
		InitStage(String title, Runnable task) {
			this(() -> title, task);
		}

		public String title() {
			return titleSupplier.get();
		}
	}

	@LogName("DemandRejection")
	public static record DemandRejection(
			@LogColumnName("Date") LocalDateTime date,
			@LogColumnName("Time") double time,
			@LogColumnName("Product Id") String productId,
			@LogColumnName("Location Id") String locationId,
			@LogColumnName("Total demand") double totalDemand,
			@LogColumnName("Rejected demand") double rejectedDemand) {
	}

	/**
	 * The graph representing the supply chain network of the model, represents
	 * location and links between them.
	 */
	protected Graph<SCTwinLocation, SCTwinLink> graph = new Graph<>();

	/**
	 * List of all locations in the model, regardless of their type.
	 */
	protected List<SCTwinLocation> locations = new ArrayList<>();
	protected List<ProcessingCenter> processingCenters = new ArrayList<>();
	protected Map<com.quanotec.supplychainlibrary.core.Location.Type, List<SCTwinLocation>> locationsByTypes = new LinkedHashMap<>();
	private List<ProductAtLocation> productAtLocations;

	/**
	 * List of all products managed in the model.
	 */
	private List<SCTwinProduct> products = new ArrayList<>();

	protected List<ProductGroup> productGroups = new ArrayList<>();

	/**
	 * Building sets of locations in the model.
	 */
	private List<LocationGroup> locationGroups = new ArrayList<>();

	/**
	 * Contains model upstream locations sets with location as a key and the set of
	 * upstream locations as a value.
	 */
	private Map<SCTwinLocation, List<SCTwinLocation>> upstreamLocations = new HashMap<>();

	private List<CapacityUnit> capacityUnits = new ArrayList<>();

	private Map<Location, AvailabilityCalendar> plantAvailabilityCalendars = new HashMap<>();

	/**
	 * Contains the set of products handled in each location. The key of the map is
	 * the Location and the value is the set of products handled at that location.
	 */
	private Map<Location, Set<Product>> productsToBeSimulated = new HashMap<>();

	/**
	 * Contains the default upstream link for each product-location pair where key
	 * is a product-location pair and value is a link connecting this product or
	 * product source and the location.
	 */
	protected Map<ProductLocationInitDescriptor, SCTwinLink> defaultUpstreamLinks = new HashMap<>();

	/**
	 * Random generator used in the model.
	 */
	protected final RandomGenerator random;

	/**
	 * Random seed
	 */
	private final int randomSeed;
	/**
	 * Scenario
	 */
	protected final Scenario scenario;

	private List<LinksCapacityLimit> linkCapacityLimits = new ArrayList<>();

	private Map<SCTwinProduct, Graph<SCTwinProductAtLocation, BasicGraphArc>> productGraphs = new LinkedHashMap<>();

	/**
	 * A map of descriptors of products to be simulated for each location.
	 */
	private Map<Long, ProductLocationInitDescriptor> descriptors;

	/**
	 * A map with a location id as a key and a list of descriptors containing info
	 * about all the products handled at that location and their setup rules and
	 * relations as a value.
	 */
	protected Map<Long, Set<ProductLocationInitDescriptor>> descriptorsByLocations = new HashMap<>();

	/**
	 * Model stopping condition function
	 */
	private Supplier<Boolean> stopped = () -> false;

	/*
	 * Map used to store created objects
	 */
	protected Mapping mapping;

	private int nextDeliveryId;
	private int nextProductionBatchId = 1;

	private int nextOrderId;

	public int getNextDeliveryId() {
		return nextDeliveryId++;
	}

	public int getNextProductionBatchId() {
		return nextProductionBatchId++;
	}

	public int getNextOrderId() {
		return nextOrderId++;
	}

	private boolean generatedDemand = false;

	private boolean actualInventoryForCustomers = false;

	private boolean actualInventoryForDCs = false;

	private boolean actualInventoryForPlants = false;

	public Model(Engine engine, Scenario scenario, Mapping mapping, int randomSeed) {
		super(engine);
		this.scenario = scenario;
		this.mapping = mapping;
		this.random = new DefaultRandomGenerator(randomSeed);
		this.randomSeed = randomSeed;
		engine().scheduleAbsolute(0.0, this::onNewDay);
	}

	protected Model(Engine engine) {
		this(engine, null, new Mapping(), 0);
	}

	private boolean initializationHasBeenInterrupted = false;

	public boolean initializationHasBeenInterrupted() {
		return initializationHasBeenInterrupted;
	}

	private Logger logger;
	private String scenarioFileNameForLogging;
	private String scenarioNameForLogging;

	public void enableLogging(Logger logger, String scenarioFileNameForLogging, String scenarioNameForLogging) {
		this.logger = logger;
		this.scenarioFileNameForLogging = scenarioFileNameForLogging;
		this.scenarioNameForLogging = scenarioNameForLogging;
	}

	public <E extends Record> void log(E event) {
		if (logger == null) {
			return;
		}
		logger.log(event, scenarioFileNameForLogging, scenarioNameForLogging, randomSeed);
	}

	public Scenario getScenario() {
		return scenario;
	}

	public RandomGenerator getRandom() {
		return random;
	}

	public int getScenarioDurationDays() {
		return (int) Math.floor(getEndTime() / engine().day());
	}

	private void doInitialize(List<InitStage> inits, Consumer<String> completedStageConsumer, BooleanSupplier stopInitModel, Consumer<Exception> initializationExceptionHandler) {
		if (stopInitModel.getAsBoolean()) {
			initializationHasBeenInterrupted = true;
			return;
		}
		for (InitStage init : inits) {
			completedStageConsumer.accept(init.title());
			try {
				init.task.run();
			} catch (Exception e) {
				initializationHasBeenInterrupted = true;
				initializationExceptionHandler.accept(e);
				return;
			}
			if (stopInitModel.getAsBoolean()) {
				initializationHasBeenInterrupted = true;
				break;
			}
		}
	}

	public void initializeProdLocDescriptors(Consumer<String> completedStageConsumer, BooleanSupplier stopInitModel, Consumer<Exception> initializationExceptionHandler) {
		if (descriptors != null) {
			return;
		}
		completedStageConsumer.accept(Messages.messages().MODEL_STARTING_MODEL_INITIALIZATION);
		descriptors = new HashMap<>();
		List<InitStage> inits = new ArrayList<>();
		inits.add(new InitStage(Messages.messages().MODEL_STARTING_MODEL_INITIALIZATION, () -> {
			engine().setTemporal(scenario.getBeginDate(), ChronoUnit.DAYS);
			engine().scheduleStop(getEndTime(), Messages.messages().MODEL_STOP);
			engine().scheduleRelative(getEndTime(), -1, this::onModelingFinished);
		}));
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_CAPACITY_UNITS, this::initializeCapacityUnits));
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_LOCATIONS, this::initializeLocations));
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_LINKS, this::initializeLinks));
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_PRODUCTS, this::initializeProducts));
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_PRODUCT_GROUPS, this::initializeProductGroups));
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_LOCATION_GROUPS, this::initializeLocationGroups));
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_TRANSPORTATION_COSTS, this::initializeTransportationCosts));
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_LINKS_DELIVERY_CAPACITIES, this::initializeLinksDeliveryCapacities));
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_LINKS_CAPACITIES, this::initializeLinksCapacities));
		inits.add(new InitStage(Messages.messages().MODEL_INIT_OUT_CONSOL_RECORDS, this::initializeOutgoingDeliveriesConsolidationRecords));
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_PROCESSING_CENTERS, this::initializeProcessingCenters));
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_INITIAL_INVENTORY, this::initializeInitialInventory));
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_DEMAND, this::initializeDemand));
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_FORECAST_LOADING_RULES, this::initializeForecastLoadingRules));
		inits.add(new InitStage(Messages.messages().MODEL_INIT_FORECAST_FROM_INPUT, this::initializeDemandForecastFromInputData));
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_DEMAND_LOADING_RULES, this::initializeDemandLoadingRules));
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_PRELIMINARY_KNOWN_DEMAND, this::initializePreliminaryKnownDemand));
		inits.add(new InitStage(Messages.messages().MODEL_INIT_FORECAST_FROM_DEMAND, this::initializeDemandForecastFromDemand));
		inits.add(new InitStage(Messages.messages().MODEL_INIT_BACKLOG_DAYS, this::initializeDaysAllowedInBacklog));
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_INVENTORY_COST, this::initializeInventoryCost));
		inits.add(new InitStage(Messages.messages().MODEL_INIT_PRODUCT_LOCATION_COSTS, this::initializeProductLocationCosts));
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_SELLING_PRICES, this::initializeSellingPrices));
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_PURCHASE_PRICES, this::initializePurchasePrices));

		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_ACTUAL_INVENTORY, this::initializeActualInventory));
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_SOURCING_PRIORITIES, this::initializeSourcingPriorities));
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_INVENTORY_ADJUSTMENTS, this::initializeInventoryAdjustments));
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_SOURCING_RULES, this::initializeSourcingRules));
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_SHIPMENT_RULES, this::initializeShipmentRules));
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_RULES, this::initializeRules));

		inits.add(new InitStage(Messages.messages().MODEL_INIT_SALES_VELOCITY_HORIZON, this::initializeSalesVelocityCalculationHorizon));
		inits.add(new InitStage(Messages.messages().MODEL_INIT_STATS_RULES, this::initializeStatisticsCollectionRules));

		inits.add(new InitStage(Messages.messages().MODEL_INIT_PROD_LOC_SIMULATION, this::initializeProductsToBeSimulatedInEachLocation));
		inits.add(new InitStage(() -> Messages.messages().MODEL_TOTAL_PROD_LOC_TO_SIM + ": " +
				productsToBeSimulated.entrySet().stream()
					.mapToInt(entry -> entry.getValue().size())
					.sum(), () -> {
		}));
		inits.add(new InitStage(Messages.messages().MODEL_INCLUDING + ":", () -> {
			productsToBeSimulated.entrySet().stream()
					.collect(Collectors.groupingBy(
									e -> e.getKey().getType(),
									Collectors.mapping(
											entry -> entry.getValue(),
											Collectors.summingInt(v -> v.size()))))
					.forEach((type, count) -> completedStageConsumer.accept(" - " + Messages.messages().MODEL_IN + " '%s's: %s ".formatted(type, count) + Messages.messages().MODEL_PROD_LOCS));
		}));

		doInitialize(inits, completedStageConsumer, stopInitModel, initializationExceptionHandler);
	}

	/**
	 * Creates the storage areas of the scenario and adds each one to its location.
	 * The products of the abstract products assigned to a storage area are looked
	 * up, and those handled at the location are added to the storage area as
	 * products at location.
	 */
	private void initializeStorageAreas() {
		scenario.getStorageAreas().forEach(dmStorageArea -> {
			var storageArea = new com.quanotec.supplychaintwin.simulation.location.StorageArea(
					dmStorageArea.getName(),
					mapping.capacityUnitMap.get(dmStorageArea.getCapacityUnit()),
					dmStorageArea.getStorageCapacity());
			var location = mapping.locationMap.get(dmStorageArea.getLocation());
			location.addStorageArea(storageArea);
			dmStorageArea.getAssignedAbstractProducts().stream()
					.flatMap(abstractProduct -> getProducts(abstractProduct).stream())
					.forEach(product -> {
						if (location.hasProduct(product)) {
							storageArea.addProductAtLocation(location.getProductAtLocation(product));
						}
					});
		});
	}

	private void initializeLinksCapacities() {
		for (LinkCapacityRecord dmLinkCapacityRecord : scenario.getLinkCapacityRecords()) {
			CapacityUnit capacityUnit = mapping.capacityUnitMap.get(dmLinkCapacityRecord.getCapacityUnit());
			LinksCapacityLimit linksCapacityLimit = null;
			if(dmLinkCapacityRecord.getCapacitySetupRule() == CapacitySetupRule.SHARED) {
				linksCapacityLimit = new LinksCapacityLimit(
						capacityUnit,
						DistributionFactory.createDistribution(dmLinkCapacityRecord.getMaxCapacityUnitsCountDistribution(), random),
						DistributionFactory.createDistribution(dmLinkCapacityRecord.getMaxDeliveriesCountDistribution(), random),
						dmLinkCapacityRecord.getPeriod() * day());
				linkCapacityLimits.add(linksCapacityLimit);
			}

			for(SCTwinLink link : getLinks(dmLinkCapacityRecord.getAbstractLink())) {
				if(dmLinkCapacityRecord.getCapacitySetupRule() == CapacitySetupRule.INDIVIDUAL){
					linksCapacityLimit = new LinksCapacityLimit(
							capacityUnit,
							DistributionFactory.createDistribution(dmLinkCapacityRecord.getMaxCapacityUnitsCountDistribution(), random),
							DistributionFactory.createDistribution(dmLinkCapacityRecord.getMaxDeliveriesCountDistribution(), random),
							dmLinkCapacityRecord.getPeriod() * day());
					linkCapacityLimits.add(linksCapacityLimit);
				}
				linksCapacityLimit.addLink(link);
				link.setLinkCapacity(linksCapacityLimit);
			}
		}
	}

	public final void initialize() {
		initialize(s -> {
		});
	}

	public void initialize(Consumer<String> completedStageConsumer) {
		initialize(completedStageConsumer, () -> false, Exception::printStackTrace);
	}

	public void initialize(Consumer<String> completedStageConsumer, BooleanSupplier stopInitModel, Consumer<Exception> initializationExceptionHandler) {
		if (scenario == null) {
			return;
		}
		if (descriptors == null) {
			initializeProdLocDescriptors(completedStageConsumer, stopInitModel, initializationExceptionHandler);
		}
		List<InitStage> inits = new ArrayList<>();
		inits.add(new InitStage(Messages.messages().MODEL_INIT_DEFAULT_UPSTREAM_LINKS, this::initializeDefaultUpstreamLinks));
		inits.add(new InitStage(Messages.messages().MODEL_INIT_FORECAST_FROM_DOWNSTREAM, this::initializeDemandForecastFromDownstreamForecast));
		inits.add(new InitStage(Messages.messages().MODEL_INIT_PROD_AT_LOCATIONS, this::initializeProductAtLocations));
		inits.add(new InitStage(Messages.messages().MODEL_INIT_STOCK_IN_TRANSIT, this::initializeInitialStockInTransit));
		inits.add(new InitStage(Messages.messages().MODEL_REMOVE_UNUSED_LOCS_LINKS, this::removeUnusedLocationsAndLinks));
		inits.add(new InitStage(Messages.messages().MODEL_INIT_STORAGE_AREAS, this::initializeStorageAreas));
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_PRODUCT_GRAPHS, this::initializeProductGraphs));
		inits.add(new InitStage(Messages.messages().MODEL_CLEARING_TEMP_DATA, this::clearInitDescriptors));
		inits.add(new InitStage(Messages.messages().MODEL_FINISHING_INITIALIZATION, () -> {
		}));

		doInitialize(inits, completedStageConsumer, stopInitModel, initializationExceptionHandler);

		locations.stream()
				.flatMap(loc -> loc.getStorageAreas().stream())
				.forEach(com.quanotec.supplychaintwin.simulation.location.StorageArea::initialize);

		locations.stream()
				.flatMap(loc -> loc.getProductsAtLocation().stream())
				.forEach(ProductAtLocation::initialize);
	}

	public Map<Long, ProductLocationInitDescriptor> getDescriptors() {
		return Collections.unmodifiableMap(descriptors);
	}

	public Map<Long, Set<ProductLocationInitDescriptor>> getDescriptorsByLocations() {
		return Collections.unmodifiableMap(descriptorsByLocations);
	}

	protected void clearInitDescriptors() {
		descriptors.clear();
		descriptorsByLocations.clear();
		upstreamLocations.clear();
		productsToBeSimulated.clear();
		defaultUpstreamLinks.clear();
		dcProducts.clear();
		if (enabledProducts != null) {
			enabledProducts.clear();
		}
	}
}
