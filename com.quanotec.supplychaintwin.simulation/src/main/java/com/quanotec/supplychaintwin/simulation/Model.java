/*
 * Builds a day-stepped supply chain simulation from a Scenario and runs it. Initialization has two
 * staged phases. The first maps capacity units, locations, links, products and processing centers,
 * folds scenario records into per product-location descriptors through iterateAbstract, and
 * decides which products each location simulates. The second picks default upstream links, derives
 * upstream forecasts, creates product-at-location objects with their features, prunes empty
 * locations, builds product graphs and clears the descriptors. onNewDay, scheduled at time 0 by
 * the constructor, optionally rejects demand against processing-center backlog limits, advances
 * link capacity limits and locations, and reschedules itself each day.
 */
package com.quanotec.supplychaintwin.simulation;

import com.calnemex.supplychainlibrary.AbstractTOCFeature;
import com.calnemex.supplychainlibrary.ActualSalesFeature;
import com.calnemex.supplychainlibrary.ConsumptionTOCFeature;
import com.calnemex.supplychainlibrary.MinMaxFeature;
import com.calnemex.supplychainlibrary.PenetrationTOCFeature;
import com.calnemex.supplychainlibrary.PenetrationTOCWithSmallTSLFeature;
import com.quanotec.core.combinatorics.Combinatorics;
import com.quanotec.core.scheduling.RatePlanner;
import com.quanotec.engine.Engine;
import com.quanotec.graph.Algorithm;
import com.quanotec.graph.Graph;
import com.quanotec.graph.GraphPath;
import com.quanotec.randomdatamodel.DistributionFactory;
import com.quanotec.supplychainlibrary.core.KnownDemand;
import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychainlibrary.core.Order;
import com.quanotec.supplychainlibrary.core.Product;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.core.ProductAtLocationsStats;
import com.quanotec.supplychainlibrary.core.RelativeBufferStateSupplier;
import com.quanotec.supplychainlibrary.features.ActualInventoryFeature;
import com.quanotec.supplychainlibrary.features.CrossDockFeature;
import com.quanotec.supplychainlibrary.features.DDMRPFeature;
import com.quanotec.supplychainlibrary.features.DemandForecastFeature;
import com.quanotec.supplychainlibrary.features.DemandInterpretation;
import com.quanotec.supplychainlibrary.features.DownstreamOrdersFulfillmentFeature;
import com.quanotec.supplychainlibrary.features.IOrderingFeature;
import com.quanotec.supplychainlibrary.features.InferredDemandFeature;
import com.quanotec.supplychainlibrary.features.InfiniteSupplyFeature;
import com.quanotec.supplychainlibrary.features.InitialStockOnHandFeature;
import com.quanotec.supplychainlibrary.features.InventoryAdjustmentFeature;
import com.quanotec.supplychainlibrary.features.InventoryCostsFeature;
import com.quanotec.supplychainlibrary.features.InventoryValueFeature;
import com.quanotec.supplychainlibrary.features.OwnDemandFeature;
import com.quanotec.supplychainlibrary.features.PreOrderingFeature;
import com.quanotec.supplychainlibrary.features.PurchaseFeature;
import com.quanotec.supplychainlibrary.features.ReceiptsFeature;
import com.quanotec.supplychainlibrary.features.SalesAtRiskFeature;
import com.quanotec.supplychainlibrary.features.SalesFeature;
import com.quanotec.supplychainlibrary.features.ShipmentFeature;
import com.quanotec.supplychainlibrary.features.StatisticsCollectionRuleFeature;
import com.quanotec.supplychainlibrary.features.StockOnHandFeature;
import com.quanotec.supplychainlibrary.features.StockOnOrderFeature;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.AbstractLink;
import com.quanotec.supplychaintwin.datamodel.AbstractLocation;
import com.quanotec.supplychaintwin.datamodel.AbstractProduct;
import com.quanotec.supplychaintwin.datamodel.AbstractProductLocationRecord;
import com.quanotec.supplychaintwin.datamodel.Asset;
import com.quanotec.supplychaintwin.datamodel.BOMRecord;
import com.quanotec.supplychaintwin.datamodel.CapacitySetupRule;
import com.quanotec.supplychaintwin.datamodel.CategoryFilterItem;
import com.quanotec.supplychaintwin.datamodel.CategoryPriorityItem;
import com.quanotec.supplychaintwin.datamodel.ConsumptionTOCRule;
import com.quanotec.supplychaintwin.datamodel.CostingTableRecord;
import com.quanotec.supplychaintwin.datamodel.CrossDockRule;
import com.quanotec.supplychaintwin.datamodel.DDMRPRule;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.DatamodelUtils;
import com.quanotec.supplychaintwin.datamodel.DeliveryCapacityRecord;
import com.quanotec.supplychaintwin.datamodel.DemandForecastRecord;
import com.quanotec.supplychaintwin.datamodel.DemandLoadingRuleRecord;
import com.quanotec.supplychaintwin.datamodel.DemandLoadingRuleType;
import com.quanotec.supplychaintwin.datamodel.DemandRecord;
import com.quanotec.supplychaintwin.datamodel.DemandRejectionPolicy;
import com.quanotec.supplychaintwin.datamodel.FilterItem;
import com.quanotec.supplychaintwin.datamodel.ForecastLoadingRuleRecord;
import com.quanotec.supplychaintwin.datamodel.ForecastLoadingRuleType;
import com.quanotec.supplychaintwin.datamodel.InitialStockInTransitRecord;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;
import com.quanotec.supplychaintwin.datamodel.Link;
import com.quanotec.supplychaintwin.datamodel.LinkCapacityRecord;
import com.quanotec.supplychaintwin.datamodel.LinkGroup;
import com.quanotec.supplychaintwin.datamodel.LocationCapacityRecord;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.MTORule;
import com.quanotec.supplychaintwin.datamodel.MinMaxRule;
import com.quanotec.supplychaintwin.datamodel.NumericFilterItem;
import com.quanotec.supplychaintwin.datamodel.NumericPriorityItem;
import com.quanotec.supplychaintwin.datamodel.OrderingRule;
import com.quanotec.supplychaintwin.datamodel.PenetrationTOCRule;
import com.quanotec.supplychaintwin.datamodel.PenetrationTOCWithSmallTSLRule;
import com.quanotec.supplychaintwin.datamodel.PlannedUnavailability;
import com.quanotec.supplychaintwin.datamodel.PreliminaryKnownDemandRecord;
import com.quanotec.supplychaintwin.datamodel.PriorityItem;
import com.quanotec.supplychaintwin.datamodel.ProducedProductImportPolicy;
import com.quanotec.supplychaintwin.datamodel.ProductAndPC;
import com.quanotec.supplychaintwin.datamodel.ProductLocationCostsRecord;
import com.quanotec.supplychaintwin.datamodel.ProductLocationSimulationRuleType;
import com.quanotec.supplychaintwin.datamodel.ProductionParametersRecord;
import com.quanotec.supplychaintwin.datamodel.ProductionRateType;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.datamodel.ShipmentRule;
import com.quanotec.supplychaintwin.datamodel.SourcingPriorityRecord;
import com.quanotec.supplychaintwin.datamodel.SourcingRule;
import com.quanotec.supplychaintwin.datamodel.SupplierProductRecord;
import com.quanotec.supplychaintwin.datamodel.SupplierProductRuleType;
import com.quanotec.supplychaintwin.datamodel.TOCRule;
import com.quanotec.supplychaintwin.datamodel.TimeUnit;
import com.quanotec.supplychaintwin.datamodel.TransportationCostRecord;
import com.quanotec.supplychaintwin.datamodel.UnplannedUnavailability;
import com.quanotec.supplychaintwin.simulation.location.AvailabilityCalendar;
import com.quanotec.supplychaintwin.simulation.location.BasicGraphArc;
import com.quanotec.supplychaintwin.simulation.location.CapacityUnit;
import com.quanotec.supplychaintwin.simulation.location.DefaultUpstreamFeature;
import com.quanotec.supplychaintwin.simulation.location.DistanceUnit;
import com.quanotec.supplychaintwin.simulation.location.FinancialStats;
import com.quanotec.supplychaintwin.simulation.location.FullGraphArc;
import com.quanotec.supplychaintwin.simulation.location.InitDescriptor;
import com.quanotec.supplychaintwin.simulation.location.LinksCapacityLimit;
import com.quanotec.supplychaintwin.simulation.location.LinksStats;
import com.quanotec.supplychaintwin.simulation.location.LocationGroup;
import com.quanotec.supplychaintwin.simulation.location.LocationsStats;
import com.quanotec.supplychaintwin.simulation.location.OrderingFeature;
import com.quanotec.supplychaintwin.simulation.location.ProductGroup;
import com.quanotec.supplychaintwin.simulation.location.ProductLocationInitDescriptor;
import com.quanotec.supplychaintwin.simulation.location.SCTwinCostsFeature;
import com.quanotec.supplychaintwin.simulation.location.SCTwinDownstreamOrdersFulfillmentFeature;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLink;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLocation;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLoggingFeature;
import com.quanotec.supplychaintwin.simulation.location.SCTwinMTOFeature;
import com.quanotec.supplychaintwin.simulation.location.SCTwinOrderingFromUpstreamFeature;
import com.quanotec.supplychaintwin.simulation.location.SCTwinOwnDemandFeature;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProduct;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProductAtLocation;
import com.quanotec.supplychaintwin.simulation.location.TransportationLimits;
import com.quanotec.supplychaintwin.simulation.location.plant.ProcessingCenter;
import com.quanotec.supplychaintwin.simulation.location.plant.ProductionDemandFeature;
import com.quanotec.supplychaintwin.simulation.location.plant.ProductionFeature;
import com.quanotec.supplychaintwin.simulation.location.plant.ProductionParameters;
import com.quanotec.supplychaintwin.simulation.shipmentrule.ShipmentRuleBlock;
import com.quanotec.supplychaintwin.simulation.sourcingrule.ComparisonOperator;
import com.quanotec.supplychaintwin.simulation.sourcingrule.FilterType;
import com.quanotec.supplychaintwin.simulation.sourcingrule.RuleCategoryFunction;
import com.quanotec.supplychaintwin.simulation.sourcingrule.RuleFilterItemDescriptor;
import com.quanotec.supplychaintwin.simulation.sourcingrule.RuleNumericFunction;
import com.quanotec.supplychaintwin.simulation.sourcingrule.RulePriorityItemDescriptor;
import com.quanotec.supplychaintwin.simulation.sourcingrule.SortingType;
import com.quanotec.supplychaintwin.simulation.sourcingrule.SourcingRuleBlock;
import com.quanotec.utils.Compare;
import com.quanotec.utils.Pair;
import com.quanotec.utils.Utils;
import com.quanotec.utils.logging.Logger;
import com.quanotec.utils.logging.annotation.LogColumnName;
import com.quanotec.utils.logging.annotation.LogName;
import com.quanotec.utils.random.DefaultRandomGenerator;
import com.quanotec.utils.tablefunction.ConstantTableFunction;
import com.quanotec.utils.tablefunction.FloatIntervalTableFunction;
import com.quanotec.utils.tablefunction.ITableFunction;
import com.quanotec.utils.time.EventContainer;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.math3.distribution.RealDistribution;
import org.apache.commons.math3.random.RandomGenerator;

/**
 * Supply Chain Twin simulation model.
 * Simulation model is constructed from datamodel entities.
 */
@SuppressWarnings("all")
public class Model extends com.quanotec.engine.Model {
	/**
	 * Per-DC cache, keyed by the DC's sequence number, of the sequence numbers of products whose
	 * descriptor carries an inventory management rule. dcHasInventoryManagementRule fills it
	 * lazily, and clearInitDescriptors empties it.
	 */
	Map<Long, Set<Long>> dcProducts = new HashMap<>();

	/**
	 * Products enabled directly or through an enabled product group. determineEnabledProducts
	 * replaces the set with null when its size equals the scenario's product count, and every
	 * reader in this class treats null as "no filtering".
	 */
	protected Set<com.quanotec.supplychaintwin.datamodel.Product> enabledProducts = new HashSet<>();

	/**
	 * Allowed backlog days for DCs. It matches the 10-day fallback that initializeDCs applies when
	 * no demand properties record sets a value.
	 */
	protected static final double DEFAULT_ALLOWED_DAYS_IN_BACKLOG_DCS = 10.0;

	/**
	 * Allowed backlog days for customers and plants. It matches the 30-day fallback used in
	 * initializeCustomers and initializePlants.
	 */
	protected static final double DEFAULT_ALLOWED_DAYS_IN_BACKLOG_CUSTOMERS_AND_PLANTS = 30.0;

	/**
	 * An initialization stage: a title supplier and the task to be performed for
	 * that stage.
	 */
	private record InitStage(Supplier<String> titleSupplier, Runnable task) {
		/**
		 * Wraps a fixed title in a constant supplier, so stages with static titles and stages with
		 * computed titles share one type.
		 */
		InitStage(String title, Runnable task) {
			this(() -> title, task);
		}

		/**
		 * The supplier is evaluated on every call. doInitialize asks for the title only when the
		 * stage is reached, so a title can report numbers produced by earlier stages.
		 */
		public String title() {
			return titleSupplier.get();
		}
	}

	/**
	 * Log row written by tryAcceptRawDemand whenever the accepted part of a product-location's
	 * daily demand is below the total. The annotations name the log and its columns.
	 */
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

	/**
	 * Every processing center built by createProcessingCenter, in the order the scenario lists
	 * them.
	 */
	protected List<ProcessingCenter> processingCenters = new ArrayList<>();

	/**
	 * Locations grouped by type. addLocation appends to these lists, and
	 * removeUnusedLocationsAndLinks removes pruned locations from them. The linked map keeps types
	 * in first-seen order.
	 */
	protected Map<com.quanotec.supplychainlibrary.core.Location.Type, List<SCTwinLocation>> locationsByTypes = new LinkedHashMap<>();

	/**
	 * Built on the first call to getProductAtLocations and never rebuilt, so that call belongs
	 * after initialization has created every product-location.
	 */
	private List<ProductAtLocation> productAtLocations;

	/**
	 * List of all products managed in the model.
	 */
	private List<SCTwinProduct> products = new ArrayList<>();

	/**
	 * Simulation product groups, one per scenario product group, filled by initializeProductGroups
	 * in scenario order.
	 */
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

	/**
	 * Snapshot of the capacity units in mapping.capacityUnitMap, taken at the end of
	 * initializeCapacityUnits. getCapacityUnits exposes it read-only.
	 */
	private List<CapacityUnit> capacityUnits = new ArrayList<>();

	/**
	 * Calendar of each plant, kept so createProcessingCenter can give each processing center its
	 * plant's calendar as an upstream calendar.
	 */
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

	/**
	 * Capacity limits shared by groups of links. A SHARED record adds one entry for all its links,
	 * while an INDIVIDUAL record adds one entry per link. onNewDay advances each entry daily.
	 */
	private List<LinksCapacityLimit> linkCapacityLimits = new ArrayList<>();

	/**
	 * Basic graph per product, built by initializeBasicProductGraphsInternal. The linked map keeps
	 * products in insertion order when initializeProductGraphs attaches each graph to its product.
	 */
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

	/**
	 * Delivery ids start at 0, production batch ids at 1 and order ids at 0. Each getter hands out
	 * the current value and then increments it.
	 */
	private int nextDeliveryId;

	/**
	 * Counter behind getNextProductionBatchId. Because it starts at 1, the first batch id issued
	 * is 1.
	 */
	private int nextProductionBatchId = 1;

	/**
	 * Counter behind getNextOrderId. initializeInitialStockInTransit also draws from it for the
	 * orders it creates.
	 */
	private int nextOrderId;

	/**
	 * Post-increment: the first call returns 0, the second returns 1, and so on.
	 */
	public int getNextDeliveryId() {
		return nextDeliveryId++;
	}

	/**
	 * Post-increment: the first call returns 1, because the field starts at 1.
	 */
	public int getNextProductionBatchId() {
		return nextProductionBatchId++;
	}

	/**
	 * Post-increment: the first call returns 0, and each later call returns one more than the
	 * last.
	 */
	public int getNextOrderId() {
		return nextOrderId++;
	}

	/**
	 * Set by initializeCustomers when any customer descriptor lacks the "loaded from input data"
	 * marker, including customers whose product is not simulated. The value is then passed to
	 * initializeDCs.
	 */
	private boolean generatedDemand = false; // whether there was at least one customer where the demand
	// is not loaded from input data

	private boolean actualInventoryForCustomers = false;

	/**
	 * Set when any DC product-location receives an ActualInventoryFeature. isActualInventoryForDCs
	 * and isActualInventoryPresent report it.
	 */
	private boolean actualInventoryForDCs = false;

	/**
	 * Set when any plant product-location receives an ActualInventoryFeature.
	 */
	private boolean actualInventoryForPlants = false;

	/**
	 * Seeds the model's random generator from randomSeed, so repeated runs with the same seed draw
	 * the same distribution samples. The first onNewDay is scheduled at absolute time 0 here,
	 * before any initialization runs, so the daily loop starts as soon as the engine runs.
	 */
	public Model(Engine engine, Scenario scenario, Mapping mapping, int randomSeed) {
		super(engine);
		this.scenario = scenario;
		this.mapping = mapping;
		this.random = new DefaultRandomGenerator(randomSeed);
		this.randomSeed = randomSeed;
		engine().scheduleAbsolute(0.0, this::onNewDay);
	}

	/**
	 * With a null scenario, initialize returns at once and useDemandRejection reports false. The
	 * model then only supports the direct addProduct, addLocation and addLink calls.
	 */
	protected Model(Engine engine) {
		this(engine, null, new Mapping(), 0);
	}

	/**
	 * Set when a stop request or a stage exception ends initialization early. Callers read it
	 * through initializationHasBeenInterrupted.
	 */
	private boolean initializationHasBeenInterrupted = false;

	public boolean initializationHasBeenInterrupted() {
		return initializationHasBeenInterrupted;
	}

	/**
	 * Null until enableLogging is called. Until then log() drops every event.
	 */
	private Logger logger;

	private String scenarioFileNameForLogging;

	private String scenarioNameForLogging;

	/**
	 * The two names passed here are attached, together with the random seed, to every event logged
	 * afterwards.
	 */
	public void enableLogging(Logger logger, String scenarioFileNameForLogging, String scenarioNameForLogging) {
		this.logger = logger;
		this.scenarioFileNameForLogging = scenarioFileNameForLogging;
		this.scenarioNameForLogging = scenarioNameForLogging;
	}

	/**
	 * Ignores the event when no logger is set. Otherwise the event goes out tagged with the
	 * scenario file name, scenario name and random seed.
	 */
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

	/**
	 * Whole days in the run, rounded down. For example, an end time of 45.5 days gives 45.
	 */
	public int getScenarioDurationDays() {
		return (int) Math.floor(getEndTime() / engine().day());
	}

	/**
	 * Runs the stages in order. The stop condition is checked once before the first stage and
	 * again after each stage, and a stop marks the initialization as interrupted. Each title is
	 * reported before its task runs, so consumers see the stage being started. The first exception
	 * from a task marks the interruption, goes to the handler and abandons the remaining stages.
	 */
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

	/**
	 * First initialization phase. Because descriptors is assigned before any stage runs, a second
	 * call returns immediately even if the first was interrupted. Stage order matters: capacity
	 * units come before locations and links that look them up; locations come before links whose
	 * ends are resolved through locationMap; products come before anything filtered by
	 * enabledProducts; processing centers come before the plant product rules. The
	 * products-to-be-simulated stage runs last because it reads every descriptor field filled
	 * above.
	 */
	public void initializeProdLocDescriptors(Consumer<String> completedStageConsumer, BooleanSupplier stopInitModel, Consumer<Exception> initializationExceptionHandler) {
		if (descriptors != null) {
			return;
		}
		// Reported once before the stage list is built, so consumers see progress even if the
		// first stage is slow.
		completedStageConsumer.accept(Messages.messages().MODEL_STARTING_MODEL_INITIALIZATION);
		descriptors = new HashMap<>();
		List<InitStage> inits = new ArrayList<>();
		// Sets the engine's date origin to the scenario begin date with days as the unit, then
		// schedules the engine stop and onModelingFinished at the scenario end time.
		inits.add(new InitStage(Messages.messages().MODEL_STARTING_MODEL_INITIALIZATION, () -> {
			engine().setTemporal(scenario.getBeginDate(), ChronoUnit.DAYS);
			engine().scheduleStop(getEndTime(), Messages.messages().MODEL_STOP);
			engine().scheduleRelative(getEndTime(), -1, this::onModelingFinished);
		}));
		// Must come first: locations, storage areas, link capacities and costs all resolve
		// capacity units through mapping.capacityUnitMap.
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_CAPACITY_UNITS, this::initializeCapacityUnits));
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_LOCATIONS, this::initializeLocations));
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_LINKS, this::initializeLinks));
		// Also computes enabledProducts, which every later record stage uses to skip disabled
		// products.
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_PRODUCTS, this::initializeProducts));
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_PRODUCT_GROUPS, this::initializeProductGroups));
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_LOCATION_GROUPS, this::initializeLocationGroups));
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_TRANSPORTATION_COSTS, this::initializeTransportationCosts));
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_LINKS_DELIVERY_CAPACITIES, this::initializeLinksDeliveryCapacities));
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_LINKS_CAPACITIES, this::initializeLinksCapacities));
		inits.add(new InitStage(Messages.messages().MODEL_INIT_OUT_CONSOL_RECORDS, this::initializeOutgoingDeliveriesConsolidationRecords));
		// Creates the plant descriptors for produced and consumed products and fills
		// producedProductsInPlant and consumedInPlant.
		// initializeProductsToBeSimulatedInEachLocation relies on both for plants.
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_PROCESSING_CENTERS, this::initializeProcessingCenters));
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_INITIAL_INVENTORY, this::initializeInitialInventory));
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_DEMAND, this::initializeDemand));
		// Loading rules must exist before the forecast and demand stages that read
		// descriptor.forecastLoadingRule to decide whether input records apply.
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_FORECAST_LOADING_RULES, this::initializeForecastLoadingRules));
		// Forecasts loaded from input come before the demand loading rules, which can generate
		// customer demand from a forecast that already exists.
		inits.add(new InitStage(Messages.messages().MODEL_INIT_FORECAST_FROM_INPUT, this::initializeDemandForecastFromInputData));
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_DEMAND_LOADING_RULES, this::initializeDemandLoadingRules));
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_PRELIMINARY_KNOWN_DEMAND, this::initializePreliminaryKnownDemand));
		// Runs after input forecasts, so a customer without a rule receives a demand-based
		// forecast only when no forecast was loaded.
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
		// Rules must be in place before products to be simulated are chosen, because
		// dcHasInventoryManagementRule reads them and caches the result.
		inits.add(new InitStage(Messages.messages().MODEL_INITIALIZING_RULES, this::initializeRules));

		inits.add(new InitStage(Messages.messages().MODEL_INIT_SALES_VELOCITY_HORIZON, this::initializeSalesVelocityCalculationHorizon));
		inits.add(new InitStage(Messages.messages().MODEL_INIT_STATS_RULES, this::initializeStatisticsCollectionRules));

		// Fills productsToBeSimulated from the descriptors. Everything in the second phase only
		// touches product-locations chosen here.
		inits.add(new InitStage(Messages.messages().MODEL_INIT_PROD_LOC_SIMULATION, this::initializeProductsToBeSimulatedInEachLocation));
		// Has an empty task. The supplier-based title sums the set sizes at the moment
		// doInitialize reaches this stage, which is after the previous stage has filled them.
		inits.add(new InitStage(() -> Messages.messages().MODEL_TOTAL_PROD_LOC_TO_SIM + ": " +
				productsToBeSimulated.entrySet().stream()
					.mapToInt(entry -> entry.getValue().size())
					.sum(), () -> {
		}));
		// The task itself sends one line per location type to the consumer, so these lines follow
		// the stage title. For example, 3 customers with 2 simulated products each produce one
		// line with a count of 6 for the customer type.
		inits.add(new InitStage(Messages.messages().MODEL_INCLUDING + ":", () -> {
			productsToBeSimulated.entrySet().stream()
					.collect(Collectors.groupingBy(
									e -> e.getKey().getType(),
									Collectors.mapping(
											entry -> entry.getValue(),
											Collectors.summingInt(v -> v.size()))))
					.forEach((type, count) -> completedStageConsumer.accept(" - " + Messages.messages().MODEL_IN + " '%s's: %s ".formatted(type, count) + Messages.messages().MODEL_PROD_LOCS));
		}));

		// Runs the stages. Interruption is recorded in initializationHasBeenInterrupted rather
		// than thrown.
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
						// Products of the assigned groups that this location does not handle are
						// skipped instead of raising an error.
						if (location.hasProduct(product)) {
							storageArea.addProductAtLocation(location.getProductAtLocation(product));
						}
					});
		});
	}

	/**
	 * Turns each link capacity record into LinksCapacityLimit objects. A SHARED record makes one
	 * limit before the link loop, so every link of the record's abstract link shares it. An
	 * INDIVIDUAL record makes a new limit for each link. The period is given in days and scaled by
	 * day().
	 */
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
				// For INDIVIDUAL records, each link gets its own freshly sampled distributions and
				// its own entry in linkCapacityLimits.
				if(dmLinkCapacityRecord.getCapacitySetupRule() == CapacitySetupRule.INDIVIDUAL){
					linksCapacityLimit = new LinksCapacityLimit(
							capacityUnit,
							DistributionFactory.createDistribution(dmLinkCapacityRecord.getMaxCapacityUnitsCountDistribution(), random),
							DistributionFactory.createDistribution(dmLinkCapacityRecord.getMaxDeliveriesCountDistribution(), random),
							dmLinkCapacityRecord.getPeriod() * day());
					linkCapacityLimits.add(linksCapacityLimit);
				}
				// The limit and the link point at each other, so the limit knows its links and the
				// link knows its limit.
				linksCapacityLimit.addLink(link);
				link.setLinkCapacity(linksCapacityLimit);
			}
		}
	}

	/**
	 * Convenience entry point that discards stage titles.
	 */
	public final void initialize() {
		initialize(s -> {
		});
	}

	/**
	 * Never asks to stop, and prints the stack trace of any stage exception.
	 */
	public void initialize(Consumer<String> completedStageConsumer) {
		initialize(completedStageConsumer, () -> false, Exception::printStackTrace);
	}

	/**
	 * Second initialization phase. Does nothing without a scenario, and runs the descriptor phase
	 * first if it has not run. The stage order is a chain of dependencies: default upstream links
	 * feed the lead-time offsets of derived forecasts and the rule setup of product-locations;
	 * stock in transit needs the ordering and receipt features; pruning needs product-locations;
	 * storage areas and product graphs need pruned locations; descriptors are cleared last because
	 * every earlier stage reads them.
	 */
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

		// Runs whether or not the stages above were interrupted. Storage areas are initialized
		// before the product-locations.
		locations.stream()
				.flatMap(loc -> loc.getStorageAreas().stream())
				.forEach(com.quanotec.supplychaintwin.simulation.location.StorageArea::initialize);

		locations.stream()
				.flatMap(loc -> loc.getProductsAtLocation().stream())
				.forEach(ProductAtLocation::initialize);
	}

	/**
	 * Read-only view. It is empty once clearInitDescriptors has run, and throws a
	 * NullPointerException before the first phase has created the map.
	 */
	public Map<Long, ProductLocationInitDescriptor> getDescriptors() {
		return Collections.unmodifiableMap(descriptors);
	}

	/**
	 * Read-only view. It is empty once initialization has finished, because clearInitDescriptors
	 * empties the map.
	 */
	public Map<Long, Set<ProductLocationInitDescriptor>> getDescriptorsByLocations() {
		return Collections.unmodifiableMap(descriptorsByLocations);
	}

	/**
	 * Drops the initialization-only data once product-locations and graphs exist. enabledProducts
	 * is checked for null because null is its "all enabled" value.
	 */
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

	/**
	 * Determine products to be simulated in each location, based on
	 * descriptorsByLocations and the scenario's product location simulation rule.
	 * 
	 * Steps:
	 * <ol>
	 * <li>For each customer:<br>
	 * &ensp;&ensp;&ensp;&ensp;add the products that should be simulated according to the rule<br>
	 *
	 * <li>Mark these products in upstream DCs that have an inventory management rule for them<br>
	 *
	 * <li>For each DC:<br>
	 * &ensp;&ensp;&ensp;&ensp;add the products not used downstream that should be simulated according to the rule<br>
	 *
	 * <li>For each plant:<br>
	 *&ensp;&ensp;&ensp;&ensp;add all products consumed or produced in the plant<br>
	 *
	 * <li>Determine products to be simulated in suppliers<br>
	 * </ol>
	 * 
	 */
	private void initializeProductsToBeSimulatedInEachLocation() {
		List<SCTwinLocation> customers = getLocations(Location.Type.CUSTOMER);

		// Keeps, per product, the customers that simulate it. This map is where the upstream walk
		// in markProductAsUsedInUpstreamDCs starts.
		Map<Product, Set<SCTwinLocation>> productsAndTheirCustomers = new HashMap<>();
		for (SCTwinLocation customer : customers) {
			for (ProductLocationInitDescriptor descriptor : descriptorsByLocations.getOrDefault(customer.getSequenceNumber(), Collections.emptySet())) {
				Product product = descriptor.getProduct();
				if (shouldSimulateCustomerProductLocation(descriptor)) {
					addProductToBeSimulated(product, customer);

					// keep a set of products and customers that need those products
					productsAndTheirCustomers.computeIfAbsent(product, c -> new HashSet<>())
							.add(customer);
				}
			}
		}
		// Must run before the DC loop, because that loop skips products already marked here.
		markProductAsUsedInUpstreamDCs(productsAndTheirCustomers);

		List<SCTwinLocation> dcs = getLocations(Location.Type.DC);
		for (SCTwinLocation dc : dcs) {
			for (ProductLocationInitDescriptor descriptor : descriptorsByLocations.getOrDefault(dc.getSequenceNumber(), Collections.emptySet())) {
				Product product = descriptor.getProduct();
				// if the product is used downstream, then it is already added in the above block and
				// we don't need to look at the other product properties here
				boolean productIsUsedInDownstreamCustomers = productIsSimulatedInLocation(product, dc);
				if (productIsUsedInDownstreamCustomers) {
					continue;
				}

				if (shouldSimulateDCProductLocationNotUsedDownstream(descriptor)) {
					addProductToBeSimulated(product, dc);
				}
			}
		}

		List<SCTwinLocation> plants = getLocations(Location.Type.PLANT);
		for (SCTwinLocation plant : plants) {
			for (ProductLocationInitDescriptor descriptor : descriptorsByLocations.getOrDefault(plant.getSequenceNumber(), Collections.emptySet())) {
				// Plant products are simulated when consumed there or produced there, regardless
				// of the scenario's simulation rule.
				if (descriptor.consumedInPlant.orElse(false) || descriptor.producedProductsInPlant.isPresent()) {
					Product product = descriptor.getProduct();
					addProductToBeSimulated(product, plant);
				}
			}
		}

		// Suppliers are decided last, because under ALL_SUPPLIERS_CAN_SUPPLY_ALL_PRODUCTS they
		// inherit the products already chosen for the locations they feed.
		initializeProductsToBeSimulatedInSuppliers();
	}

	/**
	 * Under ALL_SUPPLIERS_CAN_SUPPLY_ALL_PRODUCTS, each supplier gets every product simulated at a
	 * customer, DC or plant it links to directly, using upstreamLocations built in
	 * initializeLinks. Otherwise each supplier-product record is expanded: location groups are
	 * reduced to their supplier members, product groups to their enabled members, and every pair
	 * is registered.
	 */
	private void initializeProductsToBeSimulatedInSuppliers() {
		if (scenario
				.getSupplierProductRuleType() == SupplierProductRuleType.ALL_SUPPLIERS_CAN_SUPPLY_ALL_PRODUCTS) {
			// add all the products simulated in each customer, dc, or plant to all the
			// suppliers that are immediately upstream of that location
			List<SCTwinLocation> nonSupplierLocations = Combinatorics.union(
					getLocations(Location.Type.CUSTOMER),
					getLocations(Location.Type.DC),
					getLocations(Location.Type.PLANT));
			for (SCTwinLocation nonSupplierLocation : nonSupplierLocations) {
				for (Product product : getProductsToBeSimulated(nonSupplierLocation)) {
					// A supplier reached through several links appears several times in the
					// upstream list. The adds are idempotent because the target is a set.
					for (SCTwinLocation upstreamSupplier : upstreamLocations
							.getOrDefault(nonSupplierLocation, List.of()).stream()
							.filter(loc -> loc.getType() == Location.Type.SUPPLIER)
							.toList()) {
						addProductToBeSimulated(product, upstreamSupplier);
					}
				}
			}
		} else {
			// use the explicit supplier to product relations provided by the scenario
			for (SupplierProductRecord supplierProduct : scenario
					.getSupplierProductRecords()) {
				// get the simulation suppliers and products from the scenario's datamodel
				// suppliers and products
				List<SCTwinLocation> suppliers = DatamodelUtils
						.unfold(supplierProduct.getAbstractLocation()).stream()
						.filter(loc -> loc.getType() == LocationType.SUPPLIER)
						.map(s -> (SCTwinLocation) mapping.locationMap.get(s))
						.toList();
				List<SCTwinProduct> products = DatamodelUtils
						.unfold(supplierProduct.getAbstractProduct(), enabledProducts).stream()
						.map(p -> (SCTwinProduct) mapping.productMap.get(p))
						.toList();
				// register all products at each supplier
				for (SCTwinLocation supplier : suppliers) {
					for (SCTwinProduct product : products) {
						addProductToBeSimulated(product, supplier);
					}
				}
			}
		}
	}

	/**
	 * Under ALL, every customer product is simulated. Under HAS_DEMAND_OR_INVENTORY, a product is
	 * simulated when it has initial or actual inventory, or when its demand sum over the run is
	 * positive. For example, demand only on day 50 of a 40-day run sums to zero over that range
	 * and is excluded.
	 */
	protected boolean shouldSimulateCustomerProductLocation(
			ProductLocationInitDescriptor customerProdLocDescriptor) {
		if (scenario
				.getProductLocationSimulationRuleType() == ProductLocationSimulationRuleType.ALL) {
			return true;
		}
		if (scenario
				.getProductLocationSimulationRuleType() == ProductLocationSimulationRuleType.HAS_DEMAND_OR_INVENTORY) {
			if (customerProdLocDescriptor.initialInventory.isPresent()) {
				return true;
			}
			if (customerProdLocDescriptor.actualInventory.isPresent()) {
				return true;
			}
			if (customerProdLocDescriptor.demand.isPresent()) {
				// Reached only when there is neither initial nor actual inventory.
				FloatIntervalTableFunction demandFunction = customerProdLocDescriptor.demand
						.get();

				// check if there is any demand during the simulated days
				boolean hasNonZeroDemand = demandFunction.getSumBetween(0.0,
						getScenarioDurationDays()) > 0.0;
				return hasNonZeroDemand;
			}
			// otherwise there is no demand or inventory so product should not be simulated
			return false;
		}
		// Handle undefined enum case, e.g. if an enum value is added
		throw new IllegalStateException(Messages.messages().MODEL_UNDEFINED_PL_SIM_RULE);
	}

	/**
	 * Computes the rule-bearing product sequence numbers of a DC once and caches them in
	 * dcProducts. Later rule changes would not be seen, which is why the rules stage runs before
	 * this is first called.
	 */
	private boolean dcHasInventoryManagementRule(SCTwinLocation dc, Product product) {
		Set<Long> productSequenceNumbers = dcProducts
				.computeIfAbsent(dc.getSequenceNumber(),
						dcSeqNum -> descriptorsByLocations
								.getOrDefault(dcSeqNum, Collections.emptySet()).stream()
								.filter(x -> x.rule.isPresent())
								.map((d) -> ((SCTwinProduct) d.getProduct()).getSequenceNumber())
								.collect(Collectors.toSet()));
		return productSequenceNumbers.contains(((SCTwinProduct) product).getSequenceNumber());
	}

	/**
	 * For each product, walks upstream breadth-first from the customers that simulate it, and
	 * registers the product at every DC on the way that has a rule for it. DCs without a rule,
	 * suppliers and plants are passed through, and their upstream neighbours are still explored.
	 */
	private void markProductAsUsedInUpstreamDCs(
			Map<Product, Set<SCTwinLocation>> productsAndTheirCustomers) {
		// Shared across all products, unlike visitedLocations. A plant reached while walking one
		// product is removed from the frontier of every later product's walk, so the locations
		// upstream of it are reached for those products only along other paths.
		Set<SCTwinLocation> visitedPlants = new HashSet<>();
		for (Map.Entry<Product, Set<SCTwinLocation>> entry : productsAndTheirCustomers.entrySet()) {
			Product product = entry.getKey();
			// for each location that uses the product:
			Set<SCTwinLocation> locationsToMark = new HashSet<>(entry.getValue());
			// Per product, so a location reached for one product can be reached again for another.
			Set<SCTwinLocation> visitedLocations = new HashSet<>();

			while (!locationsToMark.isEmpty()) {
				// find all immediate supplier locations of yet to be marked
				Set<SCTwinLocation> immediateUpstreamLocations = new HashSet<>();

				for (SCTwinLocation loc : locationsToMark) {
					visitedLocations.add(loc);
					if (loc.getType() == Location.Type.DC
							&& dcHasInventoryManagementRule(loc, product)) {
						// if it's a DC (with a rule), then add the product to the set of products to
						// be
						// simulated in that DC
						addProductToBeSimulated(product, loc);
					} else if (loc.getType() == Location.Type.PLANT)
						visitedPlants.add(loc);

					// collect the immediate upstream locations, skipping already visited locations
					immediateUpstreamLocations
							.addAll(upstreamLocations.getOrDefault(loc, List.of()));
					// Removing after each location keeps the next frontier free of anything
					// already processed for this product, which makes the loop end even when links
					// form cycles.
					immediateUpstreamLocations.removeAll(visitedPlants);
					immediateUpstreamLocations.removeAll(visitedLocations);
				}

				locationsToMark = immediateUpstreamLocations;
			}
		}
	}

	/**
	 * Applies only to DC products not already marked from downstream customers. Under ALL, every
	 * such product is simulated. Under HAS_DEMAND_OR_INVENTORY, it needs initial inventory, a
	 * demand forecast or actual inventory. Unlike customers, a DC is checked for forecast presence
	 * rather than demand.
	 */
	private boolean shouldSimulateDCProductLocationNotUsedDownstream(
			ProductLocationInitDescriptor dcProdLocDescriptor) {
		if (scenario
				.getProductLocationSimulationRuleType() == ProductLocationSimulationRuleType.ALL) {
			return true;
		}
		// otherwise only simulate product at DC if there is a demand forecast or inventory
		if (scenario
				.getProductLocationSimulationRuleType() == ProductLocationSimulationRuleType.HAS_DEMAND_OR_INVENTORY) {
			if (dcProdLocDescriptor.initialInventory.isPresent()) {
				return true;
			}
			if (dcProdLocDescriptor.demandForecast.isPresent()) {
				return true;
			}
			if (dcProdLocDescriptor.actualInventory.isPresent()) {
				return true;
			}
			return false;
		}
		// Handle undefined enum case, e.g. if an enum value is added
		throw new IllegalStateException(Messages.messages().MODEL_UNDEFINED_PL_SIM_RULE);
	}

	/**
	 * Returns an empty immutable set for a location with nothing registered.
	 */
	public Set<Product> getProductsToBeSimulated(Location location) {
		return productsToBeSimulated.getOrDefault(location, Set.of());
	}

	/**
	 * The per-location set is created on first use. Adding a product twice is harmless.
	 */
	protected void addProductToBeSimulated(Product product, Location location) {
		productsToBeSimulated.computeIfAbsent(location, loc -> new HashSet<Product>())
				.add(product);
	}

	/**
	 * Membership test against productsToBeSimulated. It is false for any location never
	 * registered.
	 */
	public boolean productIsSimulatedInLocation(Product product, Location location) {
		Set<Product> productsSimulatedInLocation = getProductsToBeSimulated(location);
		return productsSimulatedInLocation.contains(product);
	}

	/**
	 * Customers must come first: initializeCustomers sets generatedDemand, which is then passed to
	 * initializeDCs.
	 */
	private void initializeProductAtLocations() {
		initializeCustomers();
		initializeDCs(generatedDemand);
		initializeSuppliers();
		initializePlants();
	}

	/**
	 * Each simulated supplier product gets shipment and infinite supply features. The matching
	 * descriptor adds optional costs, statistics rules and a purchase price. The cost feature is
	 * added only when outbound cost is present, and it also reads inbound, storage and
	 * capacity-unit values, which initializeProductLocationCosts sets together from the same
	 * record.
	 */
	protected void initializeSuppliers() {
		// initialize supply at ProductAtLocations
		List<SCTwinLocation> suppliers = getLocations(Location.Type.SUPPLIER);
		for (SCTwinLocation supplier : suppliers) {
			for (Product product : getProductsToBeSimulated(supplier)) {
				ProductAtLocation productAtLocation = supplier.addProductAtLocation(product);
				productAtLocation.addFeature(new ShipmentFeature(productAtLocation));
				productAtLocation.addFeature(new InfiniteSupplyFeature(productAtLocation));

				for (ProductLocationInitDescriptor descriptor : descriptorsByLocations
						.getOrDefault(supplier.getSequenceNumber(), Collections.emptySet())) {
					// Descriptors are matched by reference. There is one descriptor per
					// product-location because getDescriptor keys them by a combined sequence
					// number.
					if (descriptor.getProduct() == product) {
						if (descriptor.outboundCostPerUnit.isPresent()) {
							productAtLocation.addFeature(new SCTwinCostsFeature(productAtLocation,
									(ITableFunction) descriptor.inboundCostPerUnit.get(),
									(ITableFunction) descriptor.outboundCostPerUnit.get(),
									(ITableFunction) descriptor.storageCostPerUnitDay.get(),
									(CapacityUnit) mapping.capacityUnitMap
											.get(descriptor.storageCostsCapacityUnit.get())));
						}
						if (descriptor.statisticsCollectionRuleRecord.isPresent()) {
							productAtLocation
									.addFeature(new StatisticsCollectionRuleFeature(productAtLocation,
											getEndTime(),
											StatisticsCollectionRuleFeature.StatisticsCollectionBeginTimeRule
													.valueOf(descriptor.statisticsCollectionRuleRecord
															.get().getStatisticsCollectionBeginTimeRule()
															.toString()),
											StatisticsCollectionRuleFeature.StatisticsCollectionEndTimeRule
													.valueOf(descriptor.statisticsCollectionRuleRecord
															.get().getStatisticsCollectionEndTimeRule()
															.toString()),
											descriptor.statisticsCollectionRuleRecord.get()
													.getBeginDate(),
											descriptor.statisticsCollectionRuleRecord.get().getEndDate()));
						}
						if (descriptor.purchasePrice.isPresent()) {
							// Guards against attaching a second PurchaseFeature to the same
							// product-location.
							if (!productAtLocation.hasFeature(PurchaseFeature.class)) {
								productAtLocation.addFeature(new PurchaseFeature(productAtLocation,
										(ITableFunction) descriptor.purchasePrice.get()));
							}
						}
					}
				}

			}
		}
	}

    /**
     * Builds plant product-locations in two passes. The first creates every product-location in
     * ranked order and attaches stock, fulfilment, forecast, cost and logging features. The second
     * sets the rule, the default upstream link or production source, the ordering and production
     * features, and purchase pricing. The second pass needs the first to be finished, because a
     * produced product's upstream is looked up in prodLocsByProducedProduct, which holds every
     * product-location of the plant.
     */
    private void initializePlants() {
        for (SCTwinLocation plant : getLocations(Location.Type.PLANT)) {
            Map<Product, ProductAtLocation> prodLocsByProducedProduct = new HashMap<>();
            Map<ProductAtLocation, ProductLocationInitDescriptor> descriptorsByProdLoc = new LinkedHashMap<>();
            List<ProductLocationInitDescriptor> plantDescriptors = new ArrayList<>();
            Set<ProductLocationInitDescriptor> collection = descriptorsByLocations.getOrDefault(
                    plant.getSequenceNumber(), Collections.emptySet()
            );
            for (ProductLocationInitDescriptor descriptor : collection) {
                // Only products registered as simulated at this plant get a product-location.
                if (!productIsSimulatedInLocation(descriptor.getProduct(), plant)) continue;
                plantDescriptors.add(descriptor);
            }
            // The ranking decides the order in which product-locations are added to the plant and
            // the order of the second pass, because descriptorsByProdLoc keeps insertion order.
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
                // Uses the 30-day default when no demand properties record applies to this plant
                // product. Partial fulfilment defaults to off and the minimum order quantity to
                // zero.
                double daysAllowedInBacklog = descriptor.daysAllowedInBacklog.orElse(30.0);
                boolean partialOrderFulfillmentAllowed = descriptor.partialOrdersFulfillmentAllowed.orElse(false);
                double downstreamMinimumOrderQuantity = descriptor.downstreamMinimumOrderQuantity.orElse(0.0);
                productAtLocation.addFeature(new SCTwinDownstreamOrdersFulfillmentFeature(productAtLocation, daysAllowedInBacklog, partialOrderFulfillmentAllowed, downstreamMinimumOrderQuantity));
                productAtLocation.addFeature(new ProductionDemandFeature(productAtLocation));
                // A product-location without a forecast still gets a DemandForecastFeature, with a
                // constant zero forecast, so the feature is always present.
                if (descriptor.demandForecast.isPresent())
                    productAtLocation.addFeature(new DemandForecastFeature(productAtLocation, descriptor.demandForecast.get()));
                else
                    productAtLocation.addFeature(new DemandForecastFeature(productAtLocation, new ConstantTableFunction(0.0)));
                if (descriptor.inventoryCost.isPresent())
                    productAtLocation.addFeature(new InventoryValueFeature(productAtLocation, new ConstantTableFunction(descriptor.inventoryCost.get())));
                if (descriptor.initialInventory.isPresent()) {
                    double initialInventory = descriptor.initialInventory.get();
                    productAtLocation.addFeature(new InitialStockOnHandFeature(productAtLocation, initialInventory));
                    // Registers the cost of the opening stock together with its quantity, so
                    // inventory cost starts with the initial units.
                    if (descriptor.initialInventoryAssociatedCosts.isPresent())
                        ((InventoryCostsFeature) productAtLocation.getFeature(InventoryCostsFeature.class)).addInventoryCosts(initialInventory, descriptor.initialInventoryAssociatedCosts.get());
                }
                // The other three cost values and the capacity unit are read unguarded.
                // initializeProductLocationCosts fills all of them from the same record, so
                // inbound cost being present implies the rest.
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
                    // Turns on the plant flag reported by isActualInventoryForPlants. Actual sales
                    // are interpreted with the scenario's demand interpretation, converted to the
                    // library enum by name.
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
                // Each adjustment record becomes a dated inventory delta with its comment, with
                // the date converted to model time.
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
                // Present only if initializeDefaultUpstreamLinks found a candidate incoming link
                // for this descriptor.
                SCTwinLink defaultUpstreamLink = defaultUpstreamLinks.get(descriptor);
                boolean isProducedHere = descriptor.producedProductsInPlant.isPresent();
                boolean isRawMaterial = !descriptor.producedProductsInPlant.isPresent();
                // rule.get() can yield null, as the null check below shows. A produced product
                // without its own rule then gets a fresh MTO rule, while a raw material keeps null
                // and gets no ordering features.
                InventoryManagementRule inventoryRule = descriptor.rule.get();
                if (inventoryRule == null && isProducedHere) {
                    inventoryRule = DatamodelFactory.eINSTANCE.createMTORule();
                }
                // Records the effective rule for the product-location, including the generated MTO
                // rule.
                mapping.rulesMap.put(productAtLocation, inventoryRule);
                com.quanotec.supplychaintwin.simulation.sourcingrule.SourcingRule sourcingRule = getSourcingRule(descriptor);
                Map<SCTwinLocation, Double> sourcePriorities = new HashMap<>(getSourcePriorities(descriptor));
                ProductAtLocation upstreamProdLoc;
                if (isProducedHere) {
                    List<ProductionParameters> productionParametersList = descriptor.producedProductsInPlant.get();
                    // For a produced product, the upstream product-location is the one in this
                    // plant for the first non-null first source product of its production
                    // parameters.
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
                // Only reports. The raw material keeps its stock and fulfilment features but
                // places no orders.
                if (isRawMaterial && (inventoryRule == null || defaultUpstreamLink == null))
                    System.out.println("WARNING: Cannot initialize an ordering rule for raw material prod-loc '%s'. ".formatted(productAtLocation) +
                            "Check that it has a rule defined and an upstream link is available.");

                // A purchase price applies only when the product is bought over a default upstream
                // link.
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
        // Nodes are products, and each arc runs from a consumed product to a product made from it
        // in this plant.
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
        List<Graph<Product, Object>.Node> rootNodes = productGraph.getNodes().stream().filter(node -> node.getArcsIn().isEmpty()).toList();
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

    /**
     * Creates descriptors for DCs and plants. Customers and suppliers receive a rule only where a
     * descriptor already exists.
     */
    private void initializeRules() {
        iterateAbstract(
                scenario.getRules(),
                (descriptor, rec, rank, key) -> descriptor.rule.set(rec, rank, key),
                location -> location.getType() != Location.Type.CUSTOMER && location.getType() != Location.Type.SUPPLIER
        );
    }

    /**
     * Creates descriptors everywhere except customers, where only existing descriptors get the
     * horizon.
     */
    private void initializeSalesVelocityCalculationHorizon() {
        iterateAbstract(
                scenario.getSalesAtRiskCalculationRecords(),
                (descriptor, rec, rank, key) -> descriptor.salesVelocityCalculationHorizon.set(rec.getSalesVelocityCalculationHorizon(), rank, key),
                location -> location.getType() != Location.Type.CUSTOMER
        );
    }

    /**
     * Never creates descriptors. It uses the one-argument set, which takes no rank or key.
     */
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
        // Leaves of the first kind: product-locations with demand over the run that order from
        // upstream.
        List<SCTwinProductAtLocation> prodLocsWithOwnDemand = locations.stream()
                .flatMap(loc -> loc.getProductsAtLocation().stream())
                .filter(SCTwinProductAtLocation.class::isInstance)
                .map(SCTwinProductAtLocation.class::cast)
                .filter(f -> f.hasFeature(OwnDemandFeature.class))
                .filter(f -> ((OwnDemandFeature) f.getFeature(OwnDemandFeature.class))
                        .getSumDemandBetween(0, getEndTime()) > 0)
                .filter(f -> f.hasFeature(SCTwinOrderingFromUpstreamFeature.class))
                .toList();
        // Leaves of the second kind: DC product-locations ordering from upstream where none of the
        // directly downstream locations handles the same product.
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
        // The basic graphs grow upstream from the leaves. The returned map records, for each
        // upstream product-location, the products of the nodes that draw from it.
        Map<SCTwinProductAtLocation, Set<SCTwinProduct>> downstreamProducts = initializeBasicProductGraphsInternal(leafProdLocs);
        initializeFullProductGraphsInternal(leafProdLocs);
        // Second round of roots: product-locations with an ordering feature whose product still
        // has no graph and which do not supply the same product downstream. Because their products
        // have no graph yet, no product's graphs are built twice.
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
        // Graphs are attached only after both rounds, so each product gets its final graph.
        productGraphs.entrySet().forEach(e -> e.getKey().setBasicGraph(e.getValue()));
    }

    /**
     * For each product, builds a full graph by working upstream from the given product-locations.
     * From each node it follows incoming links whose source location handles the same product, and
     * production parameters whose source products have a product-location at the same location.
     * Nodes are added once and processed in insertion order. Each link-product pair is followed
     * once. The graph is stored on the product.
     */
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
                // Inbound links are followed unless this is a producing plant product-location
                // with an ordering feature whose import policy is not ALLOW.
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
                        // Adding a node only when it is absent keeps each product-location
                        // processed once, so the loop ends even when links form cycles.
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
                            // A null source product, or one without a product-location at this
                            // location, contributes no arc.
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

    /**
     * Starting from the given product-locations, adds upstream nodes one layer at a time by
     * following each node's DefaultUpstreamFeature. The arc is a production arc when the node's
     * ordering includes production, a link arc carrying the ordering-from-upstream feature when it
     * orders without production, and a plain link arc when it has no ordering feature. Each
     * upstream product-location is mapped to the products of the nodes that draw from it.
     */
    private Map<SCTwinProductAtLocation, Set<SCTwinProduct>> initializeBasicProductGraphsInternal(List<SCTwinProductAtLocation> prodLocs) {
        Set<SCTwinProduct> productsLocal = new HashSet<>();

        for (SCTwinProductAtLocation prodLoc : prodLocs) {
            SCTwinProduct product = (SCTwinProduct) prodLoc.getProduct();
            productsLocal.add(product);
            // Graphs are created on first use, so a product reached again in a later call extends
            // its existing graph.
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
                                // Only new nodes join the next layer, so every node is expanded
                                // once.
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
                            // For production arcs, the product recorded here differs from the
                            // upstream node's own product. initializeProductGraphs relies on this
                            // to tell link supply from production supply.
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

    /**
     * A product-location with a buffer reports its own buffer state. Otherwise the product's
     * quoted lead time for the quantity is used: NaN gives the NaN supplier, and any other value
     * gives a supplier based on that lead time and the current model time as the order placement
     * time.
     */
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
        // Roots are locations with no incoming links. The topological ranking starts from them.
        List<SCTwinLocation> rootLocations = locations.stream()
                .filter(location -> location.getGraphNode().getArcsIn().isEmpty()).toList();
        initializeDemandForecastFromDownstreamForecast(rootLocations);
    }

    private final boolean calculatePlantLeadTime = true;

    /**
     * Ranks every reachable location, then visits non-customer locations from the highest rank
     * down, with unranked locations treated as rank 0. Each location sums the forecasts its
     * downstream neighbours hold at that moment, so this visiting order decides which derived
     * forecasts are already in place.
     */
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
        // Locations without descriptors have nothing to derive.
        if (currentLocationDescriptors == null || currentLocationDescriptors.isEmpty()) {
            return;
        }
        //init forecasts from downstream locations
        initDemandForecastBySummingDownstreamForecast(currentLocationDescriptors, location);
        //init same plant forecasts
        addSamePlantForecast(currentLocationDescriptors, location);
    }

    /**
     * Applies to descriptors whose rule is FROM_DOWNSTREAM_FORECAST, and to descriptors with no
     * rule and no forecast. Each downstream neighbour's forecast for the same product is shifted
     * earlier by the planned lead time of that neighbour's default upstream link, or 0 without
     * one, and its intervals are added into a new function that replaces the descriptor's
     * forecast. For example, pairs (10,5),(20,0) with lead time 3 add the interval [7,17) with
     * value 5. The last pair only closes the previous interval.
     */
    private void initDemandForecastBySummingDownstreamForecast(
            Set<ProductLocationInitDescriptor> currentLocationDescriptors, SCTwinLocation location) {
        List<SCTwinLocation> downstreamLocations = null;
        for (ProductLocationInitDescriptor currentLocationDescriptor: currentLocationDescriptors) {
            ForecastLoadingRuleRecord forecastLoadingRule = currentLocationDescriptor.forecastLoadingRule.get();
            boolean initializeFromDownstreamForecast = (forecastLoadingRule != null
                    && forecastLoadingRule.getType() == ForecastLoadingRuleType.FROM_DOWNSTREAM_FORECAST)
                    || (forecastLoadingRule == null && !currentLocationDescriptor.demandForecast.isPresent());
            if (!initializeFromDownstreamForecast) continue;
            // Computed once per location and only if some descriptor needs it. distinct() keeps a
            // neighbour reached by several links from being counted more than once.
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

    /**
     * Plants only, and only descriptors with an explicit FROM_DOWNSTREAM_FORECAST rule. For each
     * product made from this descriptor's product in the same plant, it adds the source quantity
     * needed for each forecast interval, shifted earlier by the production duration of that
     * interval's quantity. For example, if 100 units on [10,11) take 2 days and need 200 source
     * units, [8,9) gets 200. getOrCreate keeps any forecast already present, such as one summed
     * from downstream locations.
     */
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
                // The arc exists only because the downstream product's production parameters name
                // this product as a source, so producedProductsInPlant is present for that
                // descriptor.
                ProductionParameters downstreamProductionParameters = downstreamDescriptor.producedProductsInPlant.get()
                        .stream()
                        .filter(pp -> pp.isSourceProduct((SCTwinProduct) sourceProduct))
                        .findFirst()
                        .orElse(null);

                FloatIntervalTableFunction downstreamForecast = downstreamDescriptor.demandForecast.get();
                // Skips downstream products without a forecast, and production parameters that do
                // not consume this product.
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

    /**
     * For each simulated product at customers, DCs and plants, collects the incoming links whose
     * source location also simulates the product. The sourcing rule then picks one, using the
     * descriptor's source priorities. DC descriptors need an inventory rule to take part. A
     * descriptor with no candidate link gets no entry, and later stages treat that as "no
     * upstream".
     */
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

	/**
	 * Creates every simulated DC product-location with stock, fulfilment, forecast, cost, pricing,
	 * statistics, adjustment and logging features. The default backlog is 10 days. Ordering is set
	 * up only when the descriptor has both a rule and a default upstream link.
	 */
	protected void initializeDCs(boolean generatedDemand) {
		for (SCTwinLocation dc : getLocations(Location.Type.DC)) {
			for (ProductLocationInitDescriptor descriptor :
					descriptorsByLocations.getOrDefault(dc.getSequenceNumber(), Collections.emptySet())) {
				Product product = descriptor.getProduct();
				if (!productIsSimulatedInLocation(product, dc))
					continue;
				SCTwinProductAtLocation productAtLocation = dc.addProductAtLocation(descriptor.getProduct());
				productAtLocation.addFeature(new StockOnHandFeature(productAtLocation));
				productAtLocation.addFeature(new InventoryCostsFeature(productAtLocation));
				productAtLocation.addFeature(new StockOnOrderFeature(productAtLocation));
				productAtLocation.addFeature(new ReceiptsFeature(productAtLocation));
				productAtLocation.addFeature(new ShipmentFeature(productAtLocation));
				double daysAllowedInBacklog = descriptor.daysAllowedInBacklog.orElse(10.0);
				boolean partialOrderFulfillmentAllowed = descriptor.partialOrdersFulfillmentAllowed.orElse(false);
				double downstreamMinimumOrderQuantity = descriptor.downstreamMinimumOrderQuantity.orElse(0d);
				productAtLocation.addFeature(new SCTwinDownstreamOrdersFulfillmentFeature(
						productAtLocation, daysAllowedInBacklog, partialOrderFulfillmentAllowed,
						downstreamMinimumOrderQuantity));
				// Preliminary known demand records become a PreOrderingFeature.
				if (descriptor.preliminaryKnownDemand.isPresent()) {
					productAtLocation.addFeature(
							new PreOrderingFeature(productAtLocation, descriptor.preliminaryKnownDemand.get())
					);
				}
				if (descriptor.demandForecast.isPresent()) {
					productAtLocation.addFeature(new DemandForecastFeature(productAtLocation, descriptor.demandForecast.get()));
				} else {
					productAtLocation.addFeature(new DemandForecastFeature(productAtLocation, new ConstantTableFunction(0d)));
				}
				if (descriptor.inventoryCost.isPresent()) {
					productAtLocation.addFeature(new InventoryValueFeature(productAtLocation,
							new ConstantTableFunction(descriptor.inventoryCost.get())));
				}
				if (descriptor.initialInventory.isPresent()) {
					double initialInventory = descriptor.initialInventory.get();
					productAtLocation.addFeature(new InitialStockOnHandFeature(productAtLocation, initialInventory));
					if (descriptor.initialInventoryAssociatedCosts.isPresent()) {
						((InventoryCostsFeature)productAtLocation.getFeature(InventoryCostsFeature.class))
								.addInventoryCosts(initialInventory, descriptor.initialInventoryAssociatedCosts.get());
					}
				}
				if (descriptor.inboundCostPerUnit.isPresent()) {
					productAtLocation.addFeature(new SCTwinCostsFeature(productAtLocation,
							descriptor.inboundCostPerUnit.get(),
							descriptor.outboundCostPerUnit.get(),
							descriptor.storageCostPerUnitDay.get(),
							mapping.capacityUnitMap.get(descriptor.storageCostsCapacityUnit.get() )
					));
				}
				if (descriptor.sellingPrice.isPresent()) {
					productAtLocation.addFeature(new SalesFeature(productAtLocation, descriptor.sellingPrice.get()));
				}
				if (descriptor.actualInventory.isPresent()) {
					actualInventoryForDCs = true;
					productAtLocation.addFeature(new ActualInventoryFeature(productAtLocation, descriptor.actualInventory.get()));
					productAtLocation.addFeature(new ActualSalesFeature(productAtLocation,
							DemandInterpretation.valueOf(scenario.getDemandInterpretation().toString())));
				}
				// A sales velocity horizon adds inferred demand based on that horizon.
				if (descriptor.salesVelocityCalculationHorizon.isPresent()) {
					productAtLocation.addFeature(new InferredDemandFeature(
							productAtLocation, descriptor.salesVelocityCalculationHorizon.get()));
				}
				SCTwinLink defaultUpstreamLink = defaultUpstreamLinks.get(descriptor);
				if (descriptor.rule.isPresent() && defaultUpstreamLink != null) {
					initializeRule(productAtLocation,
							descriptor.rule.get(),
							getSourcingRule(descriptor),
							getSourcePriorities(descriptor),
							defaultUpstreamLink);
				}
				// Checked after initializeRule, so any feature the rule attached is already
				// present when hasBuffer is asked.
				if (productAtLocation.hasBuffer()) {
					productAtLocation.addFeature(new SalesAtRiskFeature(
							productAtLocation, DemandInterpretation.valueOf(scenario.getDemandInterpretation().toString())));
				}
				if (descriptor.purchasePrice.isPresent() && defaultUpstreamLink != null) {
					productAtLocation.addFeature(new PurchaseFeature(productAtLocation, descriptor.purchasePrice.get()));
				}
				if (descriptor.statisticsCollectionRuleRecord.isPresent()) {
					productAtLocation.addFeature(new StatisticsCollectionRuleFeature(productAtLocation, getEndTime(),
							StatisticsCollectionRuleFeature.StatisticsCollectionBeginTimeRule
									.valueOf(descriptor.statisticsCollectionRuleRecord.get().getStatisticsCollectionBeginTimeRule().toString()),
							StatisticsCollectionRuleFeature.StatisticsCollectionEndTimeRule
									.valueOf(descriptor.statisticsCollectionRuleRecord.get().getStatisticsCollectionEndTimeRule().toString()),
							descriptor.statisticsCollectionRuleRecord.get().getBeginDate(),
							descriptor.statisticsCollectionRuleRecord.get().getEndDate()
					));
				}
				if (descriptor.inventoryAdjustmentRecords.isPresent()) {
					List<InventoryAdjustmentFeature.InventoryAdjustment> adjustments = descriptor.inventoryAdjustmentRecords.get().stream()
							.map(rec -> new InventoryAdjustmentFeature.InventoryAdjustment(
									dateToTime(rec.getDate()), rec.getInventoryDelta(), rec.getComment()))
							.toList();
					productAtLocation.addFeature(new InventoryAdjustmentFeature(productAtLocation, adjustments));

				}
				productAtLocation.addFeature(new SCTwinLoggingFeature(productAtLocation));
			}
		}
	}

	/**
	 * Built sourcing rules keyed by their datamodel rule. A rule shared by many descriptors is
	 * converted once.
	 */
	private Map<SourcingRule, com.quanotec.supplychaintwin.simulation.sourcingrule.SourcingRule> sourcingRuleCache = new HashMap<>();

	/**
	 * A descriptor without a sourcing rule gets the default rule with the DENY import policy. A
	 * rule without blocks gets the default rule with its own policy, which is not cached. Other
	 * rules are built once: filters in list order, priorities sorted by item index, and the policy
	 * enum converted by name.
	 */
	protected com.quanotec.supplychaintwin.simulation.sourcingrule.SourcingRule getSourcingRule(ProductLocationInitDescriptor descriptor) {
		SourcingRule dmSourcingRule = descriptor.sourcingRule.get();
		if (dmSourcingRule == null) {
			return com.quanotec.supplychaintwin.simulation.sourcingrule.SourcingRule.getDefault(
					com.quanotec.supplychaintwin.simulation.sourcingrule.SourcingRule.ProducedProductImportPolicy.valueOf(ProducedProductImportPolicy.DENY.toString()));
		}
		com.quanotec.supplychaintwin.simulation.sourcingrule.SourcingRule.ProducedProductImportPolicy policy =
				com.quanotec.supplychaintwin.simulation.sourcingrule.SourcingRule.ProducedProductImportPolicy.valueOf(dmSourcingRule.getProducedProductImportPolicy().toString());
		if (dmSourcingRule.getSourcingRuleBlocks().isEmpty()) {
			return com.quanotec.supplychaintwin.simulation.sourcingrule.SourcingRule.getDefault(policy);
		}
		if (!sourcingRuleCache.containsKey(dmSourcingRule)) {
			List<SourcingRuleBlock> blocks = new ArrayList<>();
			for (com.quanotec.supplychaintwin.datamodel.SourcingRuleBlock dmBlock : dmSourcingRule.getSourcingRuleBlocks()) {
				List<RuleFilterItemDescriptor> filters = dmBlock.getFilterItems().stream()
						.map(dmFilter -> fromDatamodelObject(dmFilter)).toList();
				List<RulePriorityItemDescriptor> priorities = dmBlock.getPriorityItems().stream()
						.sorted(Comparator.comparingInt(item -> item.getItemIndex()))
						.map(dmPriority -> fromDatamodelObject(dmPriority)).toList();
				blocks.add(new SourcingRuleBlock(filters, priorities));
			}
			sourcingRuleCache.put(dmSourcingRule, new com.quanotec.supplychaintwin.simulation.sourcingrule.SourcingRule(blocks, policy));
		}
		return sourcingRuleCache.get(dmSourcingRule);
	}

	/**
	 * Numeric filters fill the numeric function, operator and value, and leave the category fields
	 * null or empty. Category filters do the reverse, with NaN as the comparison value. Any other
	 * filter type is rejected with an IllegalArgumentException.
	 */
	private static RuleFilterItemDescriptor fromDatamodelObject(FilterItem dmFilterItem) {
		FilterType filterType = FilterType.valueOf(dmFilterItem.getFilterType().toString());
		RuleNumericFunction numericFunction;
		ComparisonOperator comparisonOperator;
		double comparisonValue;
		RuleCategoryFunction categoryFunction;
		List<String> categoryValues;

		if (dmFilterItem instanceof NumericFilterItem numericItem) {
			numericFunction = RuleNumericFunction.valueOf(numericItem.getFunction().toString());
			comparisonOperator = ComparisonOperator.valueOf(numericItem.getComparisonOperator().toString());
			comparisonValue = numericItem.getComparisonValue();
			categoryFunction = null;
			categoryValues = List.of();
		} else if (dmFilterItem instanceof CategoryFilterItem categoryItem) {
			numericFunction = null;
			comparisonOperator = null;
			comparisonValue = Double.NaN;
			categoryFunction = RuleCategoryFunction.valueOf(categoryItem.getFunction().toString());
			categoryValues = parseListOfEnumValues(categoryItem.getValues());
		} else {
			throw new IllegalArgumentException(
					Messages.messages().MODEL_FILTER_ITEM_TYPE_ERROR);
		}

		return new RuleFilterItemDescriptor(filterType, numericFunction, comparisonOperator, comparisonValue,
				categoryFunction, categoryValues);
	}

	/**
	 * Numeric priorities carry a sorting type, function and quantum. Category priorities carry a
	 * function and values. Any other type is rejected.
	 */
	private static RulePriorityItemDescriptor fromDatamodelObject(PriorityItem dmPriorityItem) {
		if (dmPriorityItem instanceof NumericPriorityItem numericItem) {
			SortingType sortingType = SortingType.valueOf(numericItem.getSortingType().toString());
			RuleNumericFunction numericFunction = RuleNumericFunction.valueOf(numericItem.getFunction().toString());
			return new RulePriorityItemDescriptor(
					sortingType,
					numericFunction,
					numericItem.getQuantum());
		}
		if (dmPriorityItem instanceof CategoryPriorityItem categoryItem) {
			RuleCategoryFunction categoryFunction = RuleCategoryFunction.valueOf(categoryItem.getFunction().toString());
			List<String> categoryValues = parseListOfEnumValues(categoryItem.getValues());
			return new RulePriorityItemDescriptor(
					categoryFunction,
					categoryValues);
		}
		throw new IllegalArgumentException(
				Messages.messages().MODEL_PRIORITY_ITEM_TYPE_ERROR);
	}

	/**
	 * Splits on commas, trims each item and upper-cases it. For example, "a, b ,c" becomes [A, B,
	 * C]. A null string gives an empty list.
	 */
	private static List<String> parseListOfEnumValues(String listOfEnumValuesAsString) {
		if (listOfEnumValuesAsString == null) {
			return List.of();
		}
		String[] items = listOfEnumValuesAsString.split(",");
		return Arrays.stream(items)
				.map(String::strip)
				.map(String::toUpperCase)
				.toList();
	}

	/**
	 * Maps each record's source location to its priority. Without records it returns an immutable
	 * empty map, and for a duplicated source the later record wins.
	 */
	protected Map<SCTwinLocation, Double> getSourcePriorities(ProductLocationInitDescriptor descriptor) {
		if (!descriptor.sourcingPriority.isPresent()) return Map.of();
		Map<SCTwinLocation, Double> result = new HashMap<>();
		for(SourcingPriorityRecord rec : descriptor.sourcingPriority.get()) {
			result.put((SCTwinLocation)mapping.locationMap.get(rec.getSourceLocation()), rec.getPriority());
		}
		return result;
	}

	/**
	 * One ProductionFeature per produced product-location, registered with the processing center
	 * of each of its production parameters, so the center knows which products it can make.
	 */
	private void addProductionFeature(ProductAtLocation productAtLocation, ProductLocationInitDescriptor descriptor,
									  OrderingRule rule) {
		List<ProductionParameters> productionParametersList = descriptor.producedProductsInPlant.get();
		ProductionFeature productionFeature = new ProductionFeature(productAtLocation,
				productionParametersList, this);
		productAtLocation.addFeature(productionFeature);
		productionParametersList.stream().forEach(pp -> pp.processingCenter().addProductionFeature(productionFeature));
	}

	/**
	 * Records the rule, then adds a DefaultUpstreamFeature for the link with no upstream
	 * product-location. An ordering rule adds ordering from upstream and an OrderingFeature using
	 * the rule's frequency, minimum quantity, quantum and maximum batch. The rule-specific feature
	 * is added last.
	 */
	protected void initializeRule(ProductAtLocation productAtLocation, InventoryManagementRule rule,
								  com.quanotec.supplychaintwin.simulation.sourcingrule.SourcingRule sourcingRule,
								  Map<SCTwinLocation, Double> sourcePriorities,
								  SCTwinLink defaultUpstreamLink) {
		mapping.rulesMap.put(productAtLocation, rule);
		productAtLocation.addFeature(new DefaultUpstreamFeature(productAtLocation, defaultUpstreamLink, null));
		if (rule instanceof OrderingRule) {
			OrderingRule orderingRule = (OrderingRule) rule;
			productAtLocation.addFeature(new SCTwinOrderingFromUpstreamFeature(productAtLocation));
			productAtLocation.addFeature(new OrderingFeature(productAtLocation, sourcingRule, sourcePriorities,
					orderingRule.getOrderingFrequency(),
					orderingRule.getMinOrderQuantity(),
					orderingRule.getOrderingQuantum(),
					orderingRule.getMaxOrderBatchQuantity()));
		}
		addRuleSpecificFeature(productAtLocation, rule);
	}

    /**
     * Adds the feature matching the rule type. Only the first matching branch of the chain runs,
     * so PenetrationTOCWithSmallTSLRule is tested before PenetrationTOCRule and a rule matching
     * both gets only the small-TSL feature. DDMRP and MinMax durations are multiplied by day(),
     * while the TOC values are passed unchanged. The TOCRule check afterwards runs independently
     * of that chain.
     */
    private void addRuleSpecificFeature(ProductAtLocation productAtLocation,
                                        InventoryManagementRule rule) {
        if (rule instanceof DDMRPRule ddmrpRule) {
            productAtLocation.addFeature(new DDMRPFeature(
                    productAtLocation,
                    ddmrpRule.getZoneQuantum(),
                    ddmrpRule.getRecalculationFrequency() * day(),
                    ddmrpRule.getConsiderationPeriod() * day(),
                    ddmrpRule.getForwardConsideration(),
                    ddmrpRule.getVariabilityFactor(),
                    ddmrpRule.getRedZoneLeadTimeFactor(),
                    ddmrpRule.getGreenZoneLeadTimeFactor(),
                    ddmrpRule.isConsiderPreOrders(),
                    ddmrpRule.getQualifiedSpikeHorizon() * day(),
                    ddmrpRule.getQualifiedSpikeSizeFractionTopOfRed(),
                    ddmrpRule.isRecalculateDLT(),
                    ddmrpRule.getDltRecalculationHorizonDLTs(),
                    ddmrpRule.isUseEOLRule()));
        } else if (rule instanceof ConsumptionTOCRule consumptionTOCRule) {
            productAtLocation.addFeature(new ConsumptionTOCFeature(
                    productAtLocation,
                    consumptionTOCRule.getTslRedLevel(),
                    consumptionTOCRule.getTslYellowLevel(),
                    consumptionTOCRule.getAbsoluteMinimumTSL(),
                    consumptionTOCRule.getTslRoundingMultiple(),
                    AbstractTOCFeature.InitialTSLCalculationRuleType.valueOf(
                            consumptionTOCRule.getInitialTSLCalculationRuleType().toString()),
                    AbstractTOCFeature.AggregationType.valueOf(
                            consumptionTOCRule.getInitialTSLCalculationAggregationType().toString()),
                    consumptionTOCRule.getInitialTSLCalculationWindowSizeRRTs(),
                    consumptionTOCRule.isUseHybridRule(),
                    consumptionTOCRule.getHybridAdjustmentHorizonRRTs(),
                    consumptionTOCRule.getHybridIncreaseThreshold(),
                    consumptionTOCRule.getHybridDecreaseThreshold(),
                    AbstractTOCFeature.AggregationType.valueOf(
                            consumptionTOCRule.getConsumptionAggregationType().toString()),
                    consumptionTOCRule.getConsumptionTimeWindowRRTs(),
                    consumptionTOCRule.isConsiderPreOrders(),
                    consumptionTOCRule.getQualifiedSpikeHorizon(),
                    consumptionTOCRule.getQualifiedSpikeSizeFractionTopOfRed(),
                    consumptionTOCRule.isUseEOLRule()
            ));
        } else if (rule instanceof PenetrationTOCWithSmallTSLRule penetrationTOCWithSmallTSLRule) {
            productAtLocation.addFeature(new PenetrationTOCWithSmallTSLFeature(
                    productAtLocation,
                    penetrationTOCWithSmallTSLRule.getTslRedLevel(),
                    penetrationTOCWithSmallTSLRule.getTslYellowLevel(),
                    penetrationTOCWithSmallTSLRule.getAbsoluteMinimumTSL(),
                    penetrationTOCWithSmallTSLRule.getTslRoundingMultiple(),
                    AbstractTOCFeature.StrategicSafetyStockType.valueOf(
                            penetrationTOCWithSmallTSLRule.getSafetyStockType().toString()),
                    penetrationTOCWithSmallTSLRule.getSafetyStockUnits(),
                    penetrationTOCWithSmallTSLRule.getSafetyStockHorizonDays(),
                    AbstractTOCFeature.InitialTSLCalculationRuleType.valueOf(
                            penetrationTOCWithSmallTSLRule.getInitialTSLCalculationRuleType().toString()),
                    AbstractTOCFeature.AggregationType.valueOf(
                            penetrationTOCWithSmallTSLRule.getInitialTSLCalculationAggregationType().toString()),
                    penetrationTOCWithSmallTSLRule.getInitialTSLCalculationWindowSizeRRTs(),
                    penetrationTOCWithSmallTSLRule.isUseHybridRule(),
                    penetrationTOCWithSmallTSLRule.getHybridAdjustmentHorizonRRTs(),
                    penetrationTOCWithSmallTSLRule.getHybridIncreaseThreshold(),
                    penetrationTOCWithSmallTSLRule.getHybridDecreaseThreshold(),
                    penetrationTOCWithSmallTSLRule.getTargetBufferIncreasePercent(),
                    penetrationTOCWithSmallTSLRule.getTargetBufferDecreasePercent(),
                    penetrationTOCWithSmallTSLRule.getRedSlidingWindowSizeInRRTs(),
                    penetrationTOCWithSmallTSLRule.getGreenSlidingWindowSizeInRRTs(),
                    penetrationTOCWithSmallTSLRule.getRedToleranceTimeInRRTs(),
                    penetrationTOCWithSmallTSLRule.getRedPenetrationThreshold(),
                    PenetrationTOCFeature.RedPenetrationCountingCriteria.valueOf(
                            penetrationTOCWithSmallTSLRule.getRedPenetrationCountingCriteria().toString()),
                    penetrationTOCWithSmallTSLRule.isConsiderPreOrders(),
                    penetrationTOCWithSmallTSLRule.getQualifiedSpikeHorizon(),
                    penetrationTOCWithSmallTSLRule.getQualifiedSpikeSizeFractionTopOfRed(),
                    penetrationTOCWithSmallTSLRule.isUseEOLRule(),

                    penetrationTOCWithSmallTSLRule.getUseRedDaysBasedRuleForTSLBelow(),
                    penetrationTOCWithSmallTSLRule.getRedDaysBackwardLookingHorizonRRTs(),
                    penetrationTOCWithSmallTSLRule.getRedDaysNumberToIncreaseTSL(),
                    penetrationTOCWithSmallTSLRule.getGreenPeriodToDecreaseTSLRRTs(),
                    penetrationTOCWithSmallTSLRule.getWaitingPeriodBeforeCheckingToIncreaseTSLRRTs()
            ));
        } else if (rule instanceof PenetrationTOCRule penetrationTOCRule) {
            productAtLocation.addFeature(new PenetrationTOCFeature(
                    productAtLocation,
                    penetrationTOCRule.getTslRedLevel(),
                    penetrationTOCRule.getTslYellowLevel(),
                    penetrationTOCRule.getAbsoluteMinimumTSL(),
                    penetrationTOCRule.getTslRoundingMultiple(),
                    AbstractTOCFeature.StrategicSafetyStockType.valueOf(
                            penetrationTOCRule.getSafetyStockType().toString()),
                    penetrationTOCRule.getSafetyStockUnits(),
                    penetrationTOCRule.getSafetyStockHorizonDays(),
                    AbstractTOCFeature.InitialTSLCalculationRuleType.valueOf(
                            penetrationTOCRule.getInitialTSLCalculationRuleType().toString()),
                    AbstractTOCFeature.AggregationType.valueOf(
                            penetrationTOCRule.getInitialTSLCalculationAggregationType().toString()),
                    penetrationTOCRule.getInitialTSLCalculationWindowSizeRRTs(),
                    penetrationTOCRule.isUseHybridRule(),
                    penetrationTOCRule.getHybridAdjustmentHorizonRRTs(),
                    penetrationTOCRule.getHybridIncreaseThreshold(),
                    penetrationTOCRule.getHybridDecreaseThreshold(),
                    penetrationTOCRule.getTargetBufferIncreasePercent(),
                    penetrationTOCRule.getTargetBufferDecreasePercent(),
                    penetrationTOCRule.getRedSlidingWindowSizeInRRTs(),
                    penetrationTOCRule.getGreenSlidingWindowSizeInRRTs(),
                    penetrationTOCRule.getRedToleranceTimeInRRTs(),
                    penetrationTOCRule.getRedPenetrationThreshold(),
                    PenetrationTOCFeature.RedPenetrationCountingCriteria.valueOf(
                            penetrationTOCRule.getRedPenetrationCountingCriteria().toString()),
                    penetrationTOCRule.isConsiderPreOrders(),
                    penetrationTOCRule.getQualifiedSpikeHorizon(),
                    penetrationTOCRule.getQualifiedSpikeSizeFractionTopOfRed(),
                    penetrationTOCRule.isUseEOLRule()
            ));
        } else if (rule instanceof MinMaxRule minMaxRule) {
            productAtLocation.addFeature(new MinMaxFeature(
                    productAtLocation,
                    minMaxRule.getMaxDemandFactor(),
                    minMaxRule.getMeanDailyDemandForwardLookingPeriod() * day(),
                    minMaxRule.getUpdateFrequency() * day(),
                    minMaxRule.isUseEOLRule()));
        } else if (rule instanceof MTORule) {
            productAtLocation.addFeature(new SCTwinMTOFeature(productAtLocation));
        } else if (rule instanceof CrossDockRule) {
            productAtLocation.addFeature(new CrossDockFeature(productAtLocation));
        }
        // rule specific features for the base class TOCRule
        if (rule instanceof TOCRule tocRule) {
            // Enables conversion to MTO on the fulfilment feature, with the rule's stock-on-hand
            // fraction, and only when that feature exists.
            if (tocRule.isAllowConversionToMTO()) {
                productAtLocation.doIfFeaturePresent(DownstreamOrdersFulfillmentFeature.class, f -> {
                    f.setAllowConversionToMTO(true);
                    f.setMtoConversionSOHFraction(tocRule.getMtoConversionSOHFraction());
                });
            }
        }
    }

    /**
     * Creates the customer product-locations. The default backlog is 30 days. A customer without
     * demand gets a constant zero own demand. A customer with a default upstream link gets
     * ordering from its rule, or from a fresh MTO rule when it has none. A customer without such a
     * link orders nothing.
     */
    protected void initializeCustomers() {
        // ---- CUSTOMERS ----------------------------------------------------
        for (SCTwinLocation customer : getLocations(Location.Type.CUSTOMER)) {
            for (ProductLocationInitDescriptor descriptor : descriptorsByLocations.getOrDefault(
                    customer.getSequenceNumber(),
                    Collections.<ProductLocationInitDescriptor>emptySet())
            ) {
                // Checked before the simulated test, so unsimulated customer products can also set
                // generatedDemand.
                if (!descriptor.demandIsLoadedFromInputData.isPresent())
                    generatedDemand = true;
                Product product = descriptor.getProduct();
                if (!productIsSimulatedInLocation(product, customer))
                    continue;
                SCTwinProductAtLocation productAtLocation = customer.addProductAtLocation(product);
                productAtLocation.addFeature(new StockOnHandFeature(productAtLocation));
                productAtLocation.addFeature(new InventoryCostsFeature(productAtLocation));
                productAtLocation.addFeature(new StockOnOrderFeature(productAtLocation));
                productAtLocation.addFeature(new ReceiptsFeature(productAtLocation));
                if (descriptor.preliminaryKnownDemand.isPresent())
                    productAtLocation.addFeature(new PreOrderingFeature(
                            productAtLocation, descriptor.preliminaryKnownDemand.get()));
                double daysAllowedInBacklog = descriptor.daysAllowedInBacklog.orElse(30.0);
                if (descriptor.demand.isPresent())
                    productAtLocation.addFeature(new SCTwinOwnDemandFeature(productAtLocation,
                                                                            descriptor.demand.get(),
                                                                            daysAllowedInBacklog));
                else
                    productAtLocation.addFeature(new SCTwinOwnDemandFeature(productAtLocation, new ConstantTableFunction(0),
                                                                            daysAllowedInBacklog));
                if (descriptor.demandForecast.isPresent())
                    productAtLocation.addFeature(
                            new DemandForecastFeature(
                                    productAtLocation,
                                    descriptor.demandForecast.get()));
                else
                    productAtLocation.addFeature(
                            new DemandForecastFeature(
                                    productAtLocation,
                                    new ConstantTableFunction(0)));
                if (descriptor.inventoryCost.isPresent())
                    productAtLocation.addFeature(new InventoryValueFeature(
                            productAtLocation, new ConstantTableFunction(descriptor.inventoryCost.get())));
                if (descriptor.initialInventory.isPresent()) {
                    double initialInventory = descriptor.initialInventory.get();
                    productAtLocation.addFeature(new InitialStockOnHandFeature(productAtLocation, initialInventory));
                    if (descriptor.initialInventoryAssociatedCosts.isPresent()) {
                        InventoryCostsFeature costsFeature = productAtLocation.getFeature(InventoryCostsFeature.class);
                        // if there are initial inventory costs
                        costsFeature.addInventoryCosts(
                                initialInventory,
                                descriptor.initialInventoryAssociatedCosts.get());
                    }
                }
                if (descriptor.inboundCostPerUnit.isPresent())
                    productAtLocation.addFeature(new SCTwinCostsFeature(
                            productAtLocation,
                            descriptor.inboundCostPerUnit.get(),
                            descriptor.outboundCostPerUnit.get(),
                            descriptor.storageCostPerUnitDay.get(),
                            mapping.capacityUnitMap.get(descriptor.storageCostsCapacityUnit.get())));
                if (descriptor.sellingPrice.isPresent())
                    productAtLocation.addFeature(new SalesFeature(productAtLocation,
                                                                  descriptor.sellingPrice.get()));
                if (descriptor.actualInventory.isPresent()) {
                    actualInventoryForCustomers = true;
                    productAtLocation.addFeature(new ActualInventoryFeature(productAtLocation,
                                                                            descriptor.actualInventory.get()));
                    productAtLocation.addFeature(new ActualSalesFeature(productAtLocation,
                                                                        DemandInterpretation.valueOf(scenario.getDemandInterpretation()
                                                                                                             .toString())));
                }
                if (descriptor.salesVelocityCalculationHorizon.isPresent())
                    productAtLocation.addFeature(new InferredDemandFeature(productAtLocation,
                                                                           descriptor.salesVelocityCalculationHorizon.get()));
                SCTwinLink defaultUpstreamLink = defaultUpstreamLinks.get(descriptor);
                if (defaultUpstreamLink != null){
                    initializeRule(productAtLocation,
                                   descriptor.rule.isPresent() ?
                                           descriptor.rule.get() : DatamodelFactory.eINSTANCE.createMTORule(),
                                   getSourcingRule(descriptor),
                                   getSourcePriorities(descriptor),
                                   defaultUpstreamLink);
                }
                // Checked after initializeRule, so a buffer attached by the rule's feature is
                // seen.
                if (productAtLocation.hasBuffer())
                    productAtLocation.addFeature(new SalesAtRiskFeature(
                            productAtLocation,
                            DemandInterpretation.valueOf(scenario.getDemandInterpretation().toString())
                    ));
                if (descriptor.purchasePrice.isPresent() && defaultUpstreamLink != null)
                    productAtLocation.addFeature(new PurchaseFeature(productAtLocation, descriptor.purchasePrice.get()));
                if (descriptor.statisticsCollectionRuleRecord.isPresent())
                    productAtLocation.addFeature(new StatisticsCollectionRuleFeature(
                            productAtLocation,
                            getEndTime(),
                            StatisticsCollectionRuleFeature.StatisticsCollectionBeginTimeRule.valueOf(
                                    descriptor.statisticsCollectionRuleRecord.get().getStatisticsCollectionBeginTimeRule().toString()),
                            StatisticsCollectionRuleFeature.StatisticsCollectionEndTimeRule.valueOf(
                                    descriptor.statisticsCollectionRuleRecord.get().getStatisticsCollectionEndTimeRule().toString()),
                            descriptor.statisticsCollectionRuleRecord.get().getBeginDate(),
                            descriptor.statisticsCollectionRuleRecord.get().getEndDate())
                    );
                if (descriptor.inventoryAdjustmentRecords.isPresent()) {
                    List<InventoryAdjustmentFeature.InventoryAdjustment> adjustments = descriptor.inventoryAdjustmentRecords.get()
                            .stream()
                            .map(rec -> new InventoryAdjustmentFeature.InventoryAdjustment(
                                    dateToTime(rec.getDate()), rec.getInventoryDelta(), rec.getComment())
                            )
                            .toList();
                    productAtLocation.addFeature(new InventoryAdjustmentFeature(productAtLocation, adjustments));
                }
                productAtLocation.addFeature(new SCTwinLoggingFeature(productAtLocation));
            }
        }
    }

	// Combines both sequence numbers into one key: the location number occupies the upper 32 bits
	private Long getProductLocationSequenceNumber(SCTwinProduct product, SCTwinLocation location) {
		// For example, product 5 at location 3 gives 3·4294967296 + 5 = 12884901893. Keys stay
		// distinct while product sequence numbers stay below 2^32.
		return product.getSequenceNumber() + (location.getSequenceNumber() << 32);
	}

	/**
	 * Retrieves descriptor for the product at location
	 *
	 * @param createNewIfAbsent defines the behavior in case descriptor is not present. If true, create a new one and store it. If false, return null
	 */
	protected ProductLocationInitDescriptor getDescriptor(SCTwinProduct product, SCTwinLocation location, boolean createNewIfAbsent) {
		long prodLocSequenceNumber = getProductLocationSequenceNumber(product, location);
		if (createNewIfAbsent) {
			// The location index is updated only when a new descriptor is created. Its
			// LinkedHashSet keeps creation order.
			return descriptors.computeIfAbsent(prodLocSequenceNumber, x -> {
				ProductLocationInitDescriptor result = new ProductLocationInitDescriptor(product, location);
				descriptorsByLocations.computeIfAbsent(
						location.getSequenceNumber(),
						y -> new LinkedHashSet<>())
						.add(result);
				return result;
			});
		} else {
			return descriptors.get(prodLocSequenceNumber);
		}
	}

	////////////////////////////////////////////////////////////////////////////
	// Initialization

	@FunctionalInterface
	protected interface IterateAbstractHandler<D extends InitDescriptor, E> {
		/**
		 * rank and key are passed on to the descriptor field setters with the value. Exact
		 * product-location records use rank 4, and group records use the rank from
		 * DatamodelUtils.getRank. The key is the record's abstract product and location pair.
		 */
		void accept(D descriptor, E record, int rank, Object key);
	}

	/**
	 * Creates descriptors at every location type. Each record appends a (time, inventory) pair to
	 * the list chosen for its rank and key.
	 */
	private void initializeActualInventory() {
		iterateAbstract(scenario.getActualInventoryRecords(), (descriptor, rec, rank, key) ->
				descriptor.actualInventory
						.getOrCreate(() -> new ArrayList<>(), rank, key)
						.add(new Pair<>(dateToTime(rec.getDate()), rec.getInventory())));
	}

	/**
	 * Appends dated selling prices. Descriptors are created everywhere except at customers.
	 */
	private void initializeSellingPrices() {
		iterateAbstract(scenario.getSellingPriceRecords(), (descriptor, rec, rank, key) ->
				descriptor.sellingPrice
						.getOrCreate(() -> new ArrayList<>(), rank, key)
						.add(new Pair<>(dateToTime(rec.getDate()), rec.getSellingPrice())),
				location -> location.getType() != Location.Type.CUSTOMER);
	}

	private void initializePurchasePrices() {
		iterateAbstract(scenario.getPurchasePriceRecords(), (descriptor, rec, rank, key) ->
				descriptor.purchasePrice
						.getOrCreate(() -> new ArrayList<>(), rank, key)
						.add(new Pair<>(dateToTime(rec.getDate()), rec.getPurchasePrice())),
				location -> location.getType() != Location.Type.CUSTOMER);
	}

	/**
	 * Creates descriptors everywhere except at customers.
	 */
	private void initializeProductLocationCosts() {
		iterateAbstract(scenario.getProductLocationCostsRecords(), this::initializeProductLocationCosts,
				location -> location.getType() != Location.Type.CUSTOMER);
	}

	/**
	 * All three cost series get a point at the record's date, and the capacity unit is set with
	 * the same rank and key, so the four values are always filled together.
	 */
	private void initializeProductLocationCosts(ProductLocationInitDescriptor descriptor,
												ProductLocationCostsRecord rec, int rank, Object key) {
		double time = dateToTime(rec.getDate());
		descriptor.storageCostPerUnitDay
				.getOrCreate(ArrayList::new, rank, key)
				.add(new Pair<>(time, rec.getStorageCostPerUnitDay()));
		descriptor.inboundCostPerUnit
				.getOrCreate(ArrayList::new, rank, key)
				.add(new Pair<>(time, rec.getInboundCostPerUnit()));
		descriptor.outboundCostPerUnit
				.getOrCreate(ArrayList::new, rank, key)
				.add(new Pair<>(time, rec.getOutboundCostPerUnit()));
		descriptor.storageCostsCapacityUnit.set(rec.getCapacityUnit(), rank, key);
	}

	/**
	 * Creates descriptors everywhere except at suppliers.
	 */
	private void initializeInventoryCost() {
		iterateAbstract(scenario.getInventoryCostRecords(), (descriptor, rec, rank, key) ->
				descriptor.inventoryCost.set(rec.getInventoryCost(), rank, key), location -> location.getType() != Location.Type.SUPPLIER);
	}

	/**
	 * Variant that always creates missing descriptors.
	 */
	protected <T extends AbstractProductLocationRecord> void iterateAbstract(List<T> list,
			IterateAbstractHandler<ProductLocationInitDescriptor, T> consumer) {
		iterateAbstract(list, consumer, location -> true);
	}

	/**
	 * Applies each record to the descriptors it covers. A concrete product at a concrete location
	 * is skipped when the product is disabled, and otherwise uses rank 4. For groups, every
	 * location of the abstract location is visited. Where the predicate allows, descriptors are
	 * created for every enabled product. Elsewhere the record reaches only existing descriptors.
	 */
	private <T extends AbstractProductLocationRecord> void iterateAbstract(List<T> list,
			IterateAbstractHandler<ProductLocationInitDescriptor, T> consumer,
			Predicate<SCTwinLocation> createNewDescriptorIfAbsent) {
		for (T rec : list) {
			Object key = new Pair<>(rec.getAbstractProduct(), rec.getAbstractLocation());
			if (rec.getAbstractProduct() instanceof com.quanotec.supplychaintwin.datamodel.Product
					&& rec.getAbstractLocation() instanceof com.quanotec.supplychaintwin.datamodel.Location) {
				if (enabledProducts != null && !enabledProducts.contains(rec.getAbstractProduct())) {
					continue;
				}
				SCTwinProduct product = mapping.productMap.get(rec.getAbstractProduct());
				SCTwinLocation location = mapping.locationMap.get(rec.getAbstractLocation());
				ProductLocationInitDescriptor descriptor = getDescriptor(product, location, createNewDescriptorIfAbsent.test(location));
				if (descriptor != null) {
					consumer.accept(descriptor, rec, 4, key);
				}
			} else {
				List<SCTwinProduct> products = getProducts(rec.getAbstractProduct());
				Set<SCTwinProduct> productsSet = new HashSet<>(products);
				List<SCTwinLocation> locations = getLocations(rec.getAbstractLocation());
				for (SCTwinLocation location : locations) {
					boolean createNewDescriptor = createNewDescriptorIfAbsent.test(location);
					if (createNewDescriptor) {
						for (SCTwinProduct product : products) {
							ProductLocationInitDescriptor descriptor = getDescriptor(product, location, true);
							if (descriptor != null) {
								consumer.accept(descriptor, rec, DatamodelUtils.getRank(rec), key);
							}
						}
					} else {
						// Both branches reach only existing descriptors. Direct lookups follow the
						// group's product order, while the scan for a single location with several
						// products follows the location's descriptor creation order.
						if (locations.size() > 1 || products.size() < 2) {
							for (SCTwinProduct product : products) {
								long prodLocSequenceNumber = getProductLocationSequenceNumber(product, location);
								ProductLocationInitDescriptor descriptor = descriptors.get(prodLocSequenceNumber);
								if (descriptor != null) {
									consumer.accept(descriptor, rec, DatamodelUtils.getRank(rec), key);
								}
							}
						} else {
							for (ProductLocationInitDescriptor descriptor :
									descriptorsByLocations.getOrDefault(
											location.getSequenceNumber(),
											Collections.emptySet())) {
								if (productsSet.contains(descriptor.getProduct())) {
									consumer.accept(descriptor, rec, DatamodelUtils.getRank(rec), key);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Live map, not a copy.
	 */
	public Map<SCTwinProduct, Graph<SCTwinProductAtLocation, BasicGraphArc>> getProductGraphs() {
		return productGraphs;
	}

	// cache
	private Map<AbstractProduct, List<SCTwinProduct>> abstractProductsCache = new HashMap<>();

	/**
	 * A null product yields an empty list. A single product yields a one-element list unless it is
	 * disabled. A group's enabled members are computed once and cached, so the enabled set at
	 * first lookup fixes the cached list.
	 */
	protected List<SCTwinProduct> getProducts(AbstractProduct abstractProduct) {
		if (abstractProduct == null) return Collections.emptyList();
		if (abstractProduct instanceof com.quanotec.supplychaintwin.datamodel.Product) {
			if (enabledProducts != null && !enabledProducts.contains(abstractProduct)) {
				return Collections.emptyList();
			}
			return Collections.singletonList(mapping.productMap.get(abstractProduct));
		} else {
			return abstractProductsCache.computeIfAbsent(abstractProduct, x ->
					((com.quanotec.supplychaintwin.datamodel.ProductGroup) abstractProduct).getProducts().stream()
							.filter(p -> enabledProducts == null || enabledProducts.contains(p))
							.map(mapping.productMap::get)
							.collect(Collectors.toList()));
		}
	}

	// cache
	private Map<AbstractLocation, List<SCTwinLocation>> abstractLocationsCache = new HashMap<>();

	/**
	 * No enabled-status filtering applies to locations. A group's member list is cached on first
	 * lookup.
	 */
	protected List<SCTwinLocation> getLocations(AbstractLocation abstractLocation) {
		if (abstractLocation == null) return Collections.emptyList();
		return abstractLocation instanceof com.quanotec.supplychaintwin.datamodel.Location
				? Collections.singletonList(mapping.locationMap.get(abstractLocation))
				: abstractLocationsCache.computeIfAbsent(abstractLocation, x ->
				((com.quanotec.supplychaintwin.datamodel.LocationGroup) abstractLocation).getLocations().stream().map(mapping.locationMap::get)
						.collect(Collectors.toList()));
	}

	// cache
	private Map<AbstractLink, List<SCTwinLink>> abstractLinksCache = new HashMap<>();

	/**
	 * linkMap maps simulation links to datamodel links, so key() performs the reverse lookup from
	 * datamodel link to simulation link. Group results are cached on first lookup.
	 */
	protected List<SCTwinLink> getLinks(AbstractLink abstractLink) {
		if (abstractLink == null) return Collections.emptyList();
		return abstractLink instanceof Link ? Collections.singletonList(mapping.linkMap.key((Link) abstractLink))
				: abstractLinksCache.computeIfAbsent(abstractLink, x ->
				((LinkGroup) abstractLink).getLinks().stream().map(mapping.linkMap::key)
						.collect(Collectors.toList()));
	}

	/**
	 * Creates descriptors everywhere except at customers. The generation step inside only acts on
	 * customer descriptors, so only existing customer descriptors receive generated demand.
	 */
	private void initializeDemandLoadingRules() {
		iterateAbstract(scenario.getDemandLoadingRuleRecords(),
				(descriptor, rec, rank, key) -> initializeDemandLoadingRules(descriptor, rec, rank, key),
				location -> location.getType() != Location.Type.CUSTOMER);
	}

	private void initializeDemandLoadingRules(ProductLocationInitDescriptor descriptor,
											  DemandLoadingRuleRecord rec, int rank, Object key) {
		// A FROM_FORECAST rule at a customer with a forecast replaces the demand with one sampled
		// from that forecast, using the rule's aggregation period, forecasting error and daily
		// variability up to the end date. A customer without a forecast gets no generated demand.
		descriptor.demandLoadingRule.set(rec, rank, key);
		// Generate daily demand from forecast?
		if (rec.getType() == DemandLoadingRuleType.FROM_FORECAST &&
				descriptor.getLocation().getType() == Location.Type.CUSTOMER) {
			FloatIntervalTableFunction demandForecast =
					descriptor.demandForecast.get();
			if (demandForecast != null) {
				FloatIntervalTableFunction demand = Sampler.generateDemandFromForecast(
						random,
						this,
						demandForecast,
						DatamodelUtils.timeUnitToChronoUnit(rec.getAggregationPeriod()),
						rec.getForecastingError(),
						rec.getDailyVariability(),
						timeToDate(getEndTime()));
				descriptor.demand.set(demand, rank, key);
			}
		}
	}

	/**
	 * Creates descriptors for every location type.
	 */
	protected void initializeDemand() {
		iterateAbstract(scenario.getDemandRecords(), (descriptor, rec, rank, key) ->
				initializeDemand(descriptor, rec, rank, key));
	}

	/**
	 * Without a loading rule, records count as input data. Each record adds its quantity on the
	 * one-day interval starting at its date and marks the descriptor as loaded from input. Under
	 * FROM_FORECAST the records are ignored. Any other rule type throws.
	 */
	private void initializeDemand(ProductLocationInitDescriptor descriptor,
								  DemandRecord demandRecord, int rank, Object key) {
		DemandLoadingRuleRecord rule = descriptor.demandLoadingRule.get();
		DemandLoadingRuleType ruleType = rule != null ? rule.getType() : DemandLoadingRuleType.FROM_INPUT_DATA;

		if (ruleType == DemandLoadingRuleType.FROM_INPUT_DATA) {
			descriptor.demandIsLoadedFromInputData.getOrCreate(() -> true);
			FloatIntervalTableFunction function =
					descriptor.demand.getOrCreate(FloatIntervalTableFunction::new, rank, key);
			double time = dateToTime(demandRecord.getDate());
			function.addInterval(time, time + day(), demandRecord.getDemand());
		} else if (ruleType != DemandLoadingRuleType.FROM_FORECAST) {
			throw new IllegalStateException("Demand loading rule " + ruleType.toString() + " is not supported");
		}
	}

	/**
	 * Creates descriptors everywhere except at customers.
	 */
	private void initializePreliminaryKnownDemand() {
		iterateAbstract(scenario.getPreliminaryKnownDemandRecords(),
				(descriptor, rec, rank, key) -> initializePreliminaryKnownDemand(descriptor, rec, rank, key),
				location -> location.getType() != Location.Type.CUSTOMER);
	}

	private void initializePreliminaryKnownDemand(ProductLocationInitDescriptor descriptor,
												  PreliminaryKnownDemandRecord rec, int rank,
												  Object key) {
		// Each record keeps the demand time, quantity and the time the demand became known, all
		// converted to model time.
		KnownDemand knownDemand = descriptor.preliminaryKnownDemand.getOrCreate(KnownDemand::new, rank, key);
		knownDemand.add(new KnownDemand.KnownDemandRecord(
				dateToTime(rec.getDate()),
				rec.getDemand(),
				dateToTime(rec.getDemandKnownDate()))
		);
	}

	/**
	 * Creates descriptors everywhere except at customers.
	 */
	private void initializeForecastLoadingRules() {
		iterateAbstract(scenario.getForecastLoadingRuleRecords(),
				(descriptor, rec, rank, key) -> descriptor.forecastLoadingRule.set(rec, rank, key),
				location -> location.getType() != Location.Type.CUSTOMER);
	}

	/**
	 * Creates descriptors for every location type, but the handler skips suppliers.
	 */
	private void initializeDemandForecastFromInputData() {
		// Generate demand forecast from input data
		iterateAbstract(scenario.getDemandForecastRecords(),
				this::initializeDemandForecastFromInputData);
	}

	private void initializeDemandForecastFromDemand() {
		// Generate demand forecast for customer locations based on their demand
		locationsByTypes.getOrDefault(Location.Type.CUSTOMER, List.of())
				.forEach(customer ->
						descriptorsByLocations.getOrDefault(
								customer.getSequenceNumber(),
								Collections.emptySet())
								.forEach(descriptor -> {
									// A customer gets a demand-based forecast under a FROM_DEMAND
									// rule, or when it has no rule, no forecast and some demand.
									// Under FROM_DEMAND without demand, an empty demand table is
									// created first.
									ForecastLoadingRuleRecord rule = descriptor.forecastLoadingRule.get();
									if ((rule != null && rule.getType() == ForecastLoadingRuleType.FROM_DEMAND) ||
											(rule == null && !descriptor.demandForecast.isPresent() && descriptor.demand.isPresent())) {
										FloatIntervalTableFunction demandByDayTable = descriptor.demand.getOrCreate(FloatIntervalTableFunction::new);
										generateDemandForecastFromDemand(
												descriptor,
												demandByDayTable.getArgumentValuePairs(),
												demandByDayTable.getMaxNonZeroArgument());
									}
								}));
	}

	/**
	 * Samples a forecast list from daily demand up to the later of the run end and the last
	 * non-zero demand time. Without a rule, the forecasting error is zero and the aggregation is
	 * daily. Each returned point becomes a one-day interval in the descriptor's forecast.
	 */
	private void generateDemandForecastFromDemand(ProductLocationInitDescriptor descriptor,
												  List<Pair<Double, Double>> demandByDay, double demandEndTime) {
		ForecastLoadingRuleRecord rule = descriptor.forecastLoadingRule.get();
		List<Pair<Double, Double>> demandForecastList =
				Sampler.generateDemandForecastList(
						random,
						demandByDay,
						Math.max(getEndTime(), demandEndTime),
						day(),
						rule != null ? rule.getForecastingError() : 0d,
						DatamodelUtils.timeUnitToChronoUnit(rule != null ? rule.getAggregationPeriod() :
								TimeUnit.DAY));
		FloatIntervalTableFunction function =
				descriptor.demandForecast.getOrCreate(FloatIntervalTableFunction::new);
		for (Pair<Double, Double> dateAndDemandForecast : demandForecastList) {
			double time = dateAndDemandForecast.first;
			function.addInterval(time, time + day(), dateAndDemandForecast.second);
		}
	}

	/**
	 * Without a rule, records count as input data. Supplier locations get no forecast. The
	 * interval runs from the record date to its end date, or lasts at least one day, and its value
	 * is the forecast divided by the interval length in days. For example, 70 over 7 days stores
	 * 10 on that interval.
	 */
	private void initializeDemandForecastFromInputData(ProductLocationInitDescriptor descriptor,
													   DemandForecastRecord forecastRecord, int rank,
													   Object key) {
		ForecastLoadingRuleRecord rule = descriptor.forecastLoadingRule.get();
		ForecastLoadingRuleType ruleType = rule != null ? rule.getType() : ForecastLoadingRuleType.FROM_INPUT_DATA;
		if (ruleType == ForecastLoadingRuleType.FROM_INPUT_DATA) {
			com.quanotec.supplychaintwin.datamodel.Location dmLocation = mapping.locationMap.key((SCTwinLocation) descriptor.getLocation());
			// Do not generate forecast for suppliers
			if (dmLocation.getType() != LocationType.SUPPLIER) {
				FloatIntervalTableFunction function =
						descriptor.demandForecast.getOrCreate(FloatIntervalTableFunction::new, rank, key);
				double time = dateToTime(forecastRecord.getDate());
				double endTime = forecastRecord.getEndDate() != null ?
						Math.max(dateToTime(forecastRecord.getEndDate()), time + day()) : time + day();
				function.addInterval(time, endTime,
						Utils.zidz(forecastRecord.getDemandForecast(), (endTime - time) / day()));
			}
		}
	}

	/**
	 * Sets backlog days, partial fulfilment and downstream minimum order quantity together under
	 * one rank and key. Descriptors are created only at DCs and plants.
	 */
	private void initializeDaysAllowedInBacklog() {
		iterateAbstract(scenario.getDemandPropertiesRecords(), (descriptor, rec, rank, key) -> {
					descriptor.daysAllowedInBacklog.set(rec.getDaysAllowedInBacklog(), rank, key);
					descriptor.partialOrdersFulfillmentAllowed.set(rec.isPartialOrdersFulfillmentAllowed(), rank, key);
					descriptor.downstreamMinimumOrderQuantity.set(rec.getDownstreamMinimumOrderQuantity(), rank, key);
				},
				location -> location.getType() != Location.Type.CUSTOMER && location.getType() != Location.Type.SUPPLIER);
	}

    /**
     * First indexes which location groups contain each location, so every calendar can combine a
     * location's own unavailabilities with those of its groups. Storage capacities keep the first
     * record for each capacity unit, in record order. The monthly fixed cost is divided by
     * month(): 3000 a month becomes 3000/(30·day()) per time unit. Plant calendars are kept for
     * their processing centers.
     */
    private void initializeLocations() {
        Map<com.quanotec.supplychaintwin.datamodel.Location, List<com.quanotec.supplychaintwin.datamodel.LocationGroup>> locToLocGroupMapping
                = new HashMap<>();
        for (com.quanotec.supplychaintwin.datamodel.LocationGroup locGroup : scenario.getLocationGroups()) {
            for (com.quanotec.supplychaintwin.datamodel.Location loc : locGroup.getLocations()) {
                locToLocGroupMapping.computeIfAbsent(loc, x -> new ArrayList<>()).add(locGroup);
            }
        }
        scenario.getLocations().forEach(dmLocation -> {
            AvailabilityCalendar calendar = createAvailabilityCalendar(dmLocation, locToLocGroupMapping.getOrDefault(dmLocation, List.of()));
            LinkedHashMap<CapacityUnit, Double> storageCapacity = dmLocation.getLocationCapacityRecords().stream().collect(
                    Collectors.toMap(
                            rec -> (CapacityUnit) mapping.capacityUnitMap.get(rec.getCapacityUnit()),
                            LocationCapacityRecord::getAmount,
                            (x, y) -> x,
                            LinkedHashMap::new));

            SCTwinLocation location = addLocation(dmLocation.getID(), dmLocation.getName(),
                    Location.Type.valueOf(dmLocation.getType().toString()),
                    dmLocation.getMonthlyFixedCost() / month(),
                    dmLocation.getPriority(), storageCapacity, calendar);
            mapping.locationMap.put(dmLocation, location);
            if (location.getType() == Location.Type.PLANT) {
                plantAvailabilityCalendars.put(location, calendar);
            }
        });
    }

    /**
     * Planned unavailability events of each processing center, as pairs of duration and schedule
     * time series.
     */
    private Map<ProcessingCenter, EventContainer<Double>> processingCenterPlannedUnavailabilities = new HashMap<>();

    public EventContainer<Double> getProcessingCenterPlannedUnavailability(ProcessingCenter processingCenter) {
        return processingCenterPlannedUnavailabilities.get(processingCenter);
    }

    /**
     * Builds every processing center and groups the production parameters by plant and by produced
     * product. Each produced product's descriptor receives all parameters for it across the
     * plant's centers, and every source product is marked as consumed in the plant. Both kinds of
     * descriptor are created when missing.
     */
    private void initializeProcessingCenters() {
        Map<Location, List<ProcessingCenter>> plantsToPCs = new HashMap<>();
        Map<Location, List<ProductionParameters>> plantsToProductionParametersOfProducedProducts = new HashMap<>();

        Map<ProductAndPC, List<BOMRecord>> bomRecordsMap = DatamodelUtils.bomRecordsMap(scenario);
        for (com.quanotec.supplychaintwin.datamodel.ProcessingCenter dmPC : scenario.getProcessingCenters()) {
            ProcessingCenter pc = createProcessingCenter(dmPC, bomRecordsMap);

            SCTwinLocation plant = pc.getPlant();
            plantsToProductionParametersOfProducedProducts.computeIfAbsent(plant, t -> new ArrayList<>())
                    .addAll(pc.getProductionParametersRecords());
            plantsToPCs.computeIfAbsent(plant, p -> new ArrayList<>()).add(pc);
        }

        for (SCTwinLocation plant : getLocations(Location.Type.PLANT)) {
            plant.setProcessingCenters(plantsToPCs.getOrDefault(plant, List.of()));

            var ppByProduct = new LinkedHashMap<SCTwinProduct, List<ProductionParameters>>();
            for (ProductionParameters pp : plantsToProductionParametersOfProducedProducts.getOrDefault(plant, List.of())) {
                ppByProduct.computeIfAbsent(pp.producedProduct(), x -> new ArrayList<>()).add(pp);
            }
            for (var entry : ppByProduct.entrySet()) {
                SCTwinProduct producedProduct = entry.getKey();
                ProductLocationInitDescriptor descriptor = getDescriptor(producedProduct, plant, true);
                if (descriptor == null) {
                    continue;
                }
                descriptor.producedProductsInPlant.set(entry.getValue());
            }

            // Consumability
            for (ProcessingCenter pc : plant.getProcessingCenters()) {
                for (SCTwinProduct sourceProduct : pc.getSourceProducts()) {
                    getDescriptor(sourceProduct, plant, true).consumedInPlant.set(true);
                }
            }
        }
    }

    /**
     * The center's calendar combines its own unavailabilities with its plant's calendar, used as
     * an upstream calendar. Without a plant calendar there is nothing to chain.
     */
    private ProcessingCenter createProcessingCenter(com.quanotec.supplychaintwin.datamodel.ProcessingCenter dmPC,
                                                    Map<ProductAndPC, List<BOMRecord>> bomRecordsMap) {
        SCTwinLocation plant = mapping.locationMap.get(dmPC.getPlant());

        AvailabilityCalendar plantCalendar = plantAvailabilityCalendars.get(plant); // can be null
        AvailabilityCalendar calendar = createAvailabilityCalendar(dmPC, List.of(),
                plantCalendar != null ? List.of(plantCalendar) : List.of());

        ProcessingCenter pc =
                new ProcessingCenter(dmPC.getID(), dmPC.getName(), this, plant, calendar, dmPC.getBacklogLimitDays());
        mapping.processingCentersMap.put(dmPC, pc);
        processingCenters.add(pc);

        EventContainer<Double> container = new EventContainer<>(
                dmPC.getPlannedUnavailabilities().stream()
                        .map(pu -> new Pair<>(
                                pu.getDuration(),
                                pu.getSchedule().createTimeSeries(this)
                        ))
                        .toList()
        );
        processingCenterPlannedUnavailabilities.put(pc, container);

        List<ProductionParameters> productionParametersList = createProductionParametersListForPC(dmPC, pc, bomRecordsMap);
        pc.setProductionParameters(productionParametersList);
        return pc;
    }

    /**
     * Each record expands to one parameter set per pair of source product and produced product,
     * and all of them share the record's attributes. A null source product switches to the bill of
     * materials for the produced product.
     */
    private List<ProductionParameters> createProductionParametersListForPC(
            com.quanotec.supplychaintwin.datamodel.ProcessingCenter dmPC,
            ProcessingCenter pc,
            Map<ProductAndPC, List<BOMRecord>> bomRecordsMap) {
        List<ProductionParameters> productionParametersList = new ArrayList<>();
        for (ProductionParametersRecord ppRec : dmPC.getProductionParametersRecords()) {
            List<com.quanotec.supplychaintwin.datamodel.Product> sourceProducts
                    = DatamodelUtils.getSourceProducts(ppRec, enabledProducts);
            List<com.quanotec.supplychaintwin.datamodel.Product> producedProducts
                    = DatamodelUtils.unfold(ppRec.getProducedProduct(), enabledProducts);
            ProductionParameters.Attributes attributes = productionAttributes(ppRec);
            for (com.quanotec.supplychaintwin.datamodel.Product dmSourceProduct : sourceProducts) {
                for (com.quanotec.supplychaintwin.datamodel.Product dmProducedProduct : producedProducts) {
                    ProductionParameters productionParameters = new ProductionParameters(
                            sourceProductsAndConversionRates(ppRec, dmSourceProduct, dmProducedProduct, bomRecordsMap),
                            mapping.productMap.get(dmProducedProduct),
                            pc, attributes);
                    productionParametersList.add(productionParameters);
                }
            }
        }
        return productionParametersList;
    }

    /**
     * With a bill of materials, each line with a non-zero source quantity maps its source product
     * to source quantity divided by produced quantity. For example, 3 source units per 2 produced
     * gives 1.5. An empty bill yields an empty map. An explicit source product maps to the
     * record's conversion rate.
     */
    private Map<SCTwinProduct, Double> sourceProductsAndConversionRates(
            ProductionParametersRecord ppRec,
            com.quanotec.supplychaintwin.datamodel.Product dmSourceProduct,
            com.quanotec.supplychaintwin.datamodel.Product dmProducedProduct,
            Map<ProductAndPC, List<BOMRecord>> bomRecordsMap) {
        Map<SCTwinProduct, Double> sourceProductsAndConversionRates = new LinkedHashMap<>();
        if (dmSourceProduct == null) { // Use BOM
            List<BOMRecord> bom = DatamodelUtils.findBOM(dmProducedProduct, ppRec.getProcessingCenter(), bomRecordsMap);
            if (!bom.isEmpty()) {
                for (BOMRecord bomRecord : bom) {
                    double sourceQuantity = bomRecord.getSourceProductQuantity();
                    if (sourceQuantity == 0.0) {
                        continue;
                    }
                    double conversionRate = Utils.zidz(bomRecord.getSourceProductQuantity(), bomRecord.getProducedProductQuantity());
                    sourceProductsAndConversionRates.put(
                            mapping.productMap.get(bomRecord.getSourceProduct()),
                            conversionRate
                    );
                }

                return sourceProductsAndConversionRates;
            }
        } else {
            sourceProductsAndConversionRates.put(mapping.productMap.get(dmSourceProduct), ppRec.getConversionRate());
        }
        return sourceProductsAndConversionRates;
    }

    /**
     * Converts per-source-product figures into per-produced-product figures using the conversion
     * rate. A rate of 100 source units per hour at conversion 2 becomes 50 produced units per
     * hour. Batch sizes are divided the same way, while a cost of 1 per source unit is multiplied
     * to 2 per produced unit.
     */
    private static ProductionParameters.Attributes productionAttributes(ProductionParametersRecord ppRec) {
        double minProductionBatchSize = ppRec.getMinProductionBatchSize();
        double maxProductionBatchSize = ppRec.getMaxProductionBatchSize();
        double productionRate = ppRec.getProductionRate();
        if (ppRec.getProductionRateType() == ProductionRateType.PER_SOURCE_PRODUCT) {
            productionRate = productionRate / ppRec.getConversionRate();
        }
        if (ppRec.getProductionBatchSizeType() == ProductionRateType.PER_SOURCE_PRODUCT) {
            minProductionBatchSize = minProductionBatchSize / ppRec.getConversionRate();
            maxProductionBatchSize = maxProductionBatchSize / ppRec.getConversionRate();
        }
        double productionCost = ppRec.getProductionCost();
        if (ppRec.getProductionCostType() == ProductionRateType.PER_SOURCE_PRODUCT) {
            productionCost = productionCost * ppRec.getConversionRate();
        }
        return new ProductionParameters.Attributes(
                minProductionBatchSize,
                maxProductionBatchSize,
                productionRate,
                DatamodelUtils.timeUnitToChronoUnit(ppRec.getProductionRateTimeUnit()),
                productionCost,
                ppRec.getProductionTimeBuffer()
        );
    }

    /**
     * Creates each link with its calendar, sampled lead time distribution and mode. The distance
     * is set only when positive and a unit is given, and the planned lead time only when positive.
     * Each link also records its source in upstreamLocations under its destination, and the link
     * pair goes into mapping.linkMap.
     */
    private void initializeLinks() {
        Map<Link, List<LinkGroup>> linkToLinkGroupMapping = new HashMap<>();
        for (LinkGroup linkGroup : scenario.getLinkGroups()) {
            for (Link link : linkGroup.getLinks()) {
                linkToLinkGroupMapping.computeIfAbsent(link, x -> new ArrayList<>()).add(linkGroup);
            }
        }
        scenario.getLinks().forEach(dmLink -> {
            AvailabilityCalendar calendar = createAvailabilityCalendar(dmLink,
                    linkToLinkGroupMapping.getOrDefault(dmLink, List.of()));
            createAvailabilityCalendar(dmLink, linkToLinkGroupMapping.getOrDefault(dmLink, List.of()));
            SCTwinLocation sourceLoc = mapping.locationMap.get(dmLink.getSourceLocation());
            SCTwinLocation destLoc = mapping.locationMap.get(dmLink.getDestLocation());
            SCTwinLink sctwinLink = addLink(dmLink.getID(), dmLink.getName(), sourceLoc, destLoc,
                    DistributionFactory.createDistribution(dmLink.getLeadTime(), random),
                    calendar,
                    dmLink.getMode());
            if (dmLink.getDistance() > 0 && dmLink.getDistanceUnit() != null) {
                sctwinLink.setDistance(dmLink.getDistance(),
                        DistanceUnit.valueOf(dmLink.getDistanceUnit().toString()));
            }
            if (dmLink.getPlannedLeadTime() > 0) {
                sctwinLink.setPlannedLeadTime(dmLink.getPlannedLeadTime());
            }

            // A source joined by several links is listed once per link.
            upstreamLocations.computeIfAbsent(destLoc, loc -> new ArrayList<>()).add(sourceLoc);
            mapping.linkMap.put(sctwinLink, dmLink);
        });
    }

    /**
     * <p>Creates a complex availability calendar combining the asset's personal availability
     * with the availability of the asset's groups.</p>
     *
     * @param asset         an asset for which the calendar is created
     * @param assetGroups   asset groups of the asset
     * @return {@link AvailabilityCalendar supplychaintwin AvailabilityCalendar}
     */
    private <T extends Asset, U extends Asset> AvailabilityCalendar createAvailabilityCalendar(T asset,
                                                                                               List<U> assetGroups) {
        // Same as the three-argument form with no upstream calendars.
        return createAvailabilityCalendar(asset, assetGroups, List.of());
    }

    /**
     * <p>Creates a complex availability calendar combining the asset's personal availability
     * with the availability of the asset's groups and the availability of the upstream assets (e.g. plants).</p>
     *
     * @param asset              an asset for which the calendar is created
     * @param assetGroups        asset groups of the asset
     * @param upstreamCalendars  calendars of upstream assets
     * @return {@link AvailabilityCalendar}
     */
    private <T extends Asset, U extends Asset> AvailabilityCalendar createAvailabilityCalendar(T asset,
                                                                                               List<U> assetGroups,
                                                                                               List<AvailabilityCalendar> upstreamCalendars) {
        // The builder is created on the first unavailability or upstream calendar. An
        // AtomicReference lets the lambda set it. With nothing to add, the always-available
        // calendar is returned.
        AtomicReference<AvailabilityCalendar.Builder> builder = new AtomicReference<>();
        Stream.concat(Stream.of(asset), assetGroups.stream()).forEach(assetOrGroup -> {
            for (PlannedUnavailability planned : assetOrGroup.getPlannedUnavailabilitiesUnmodifiable()) {
                if (builder.get() == null) {
                    builder.set(AvailabilityCalendar.builder(engine(), getEndTime()));
                }
                builder.get().addPlannedUnavailability(planned.getSchedule().createTimeSeries(this), planned.getDuration());
            }
            for (UnplannedUnavailability unplanned : assetOrGroup.getUnplannedUnavailabilitiesUnmodifiable()) {
                if (builder.get() == null) {
                    builder.set(AvailabilityCalendar.builder(engine(), getEndTime()));
                }
                builder.get().addUnplannedUnavailability(DistributionFactory.createDistribution(unplanned.getTimeToFailure(), random),
                        DistributionFactory.createDistribution(unplanned.getTimeToRepair(), random));
            }
        });
        for (AvailabilityCalendar upstreamCalendar : upstreamCalendars) {
            if (builder.get() == null) {
                builder.set(AvailabilityCalendar.builder(engine(), getEndTime()));
            }
            builder.get().addUpstreamCalendar(upstreamCalendar);
        }
        return builder.get() != null ? builder.get().build() : AvailabilityCalendar.alwaysAvailable();
    }

    /**
     * Collects enabled products and the members of enabled groups. When the collected count equals
     * the scenario's product count, the set becomes null, meaning no filtering.
     */
    private void determineEnabledProducts() {
        scenario.getProducts().stream().filter(p -> p.isEnabled()).forEach(enabledProducts::add);
        scenario.getProductGroups().stream().filter(pg -> pg.isEnabled()).flatMap(pg -> pg.getProducts().stream()).forEach(enabledProducts::add);
        if (enabledProducts.size() == scenario.getProducts().size()) {
            enabledProducts = null;
        }
    }

    /**
     * Converters are computed before the products are created, and an enabled product without any
     * converter gets an empty map.
     */
    private void initializeProducts() {
        determineEnabledProducts();

        Map<com.quanotec.supplychaintwin.datamodel.Product, Map<CapacityUnit, CapacityUnit.Converter>> capacityUnitConverters
                = createCapacityUnitConvertersForProducts(scenario, mapping.capacityUnitMap::get, enabledProducts);
        scenario.getProducts().stream()
                .filter(p -> enabledProducts == null || enabledProducts.contains(p))
                .forEach(dmProduct ->
                        initializeProduct(dmProduct, capacityUnitConverters.getOrDefault(dmProduct, new HashMap<>())));
    }

    /**
     * Registers the product with the model and maps it from its datamodel product.
     */
    private void initializeProduct(com.quanotec.supplychaintwin.datamodel.Product dmProduct, Map<CapacityUnit, CapacityUnit.Converter> converters) {
        SCTwinProduct product = addProduct(
                dmProduct.getID(),
                dmProduct.getName(),
                converters, getDatamodelProductPriority(dmProduct));
        mapping.productMap.put(dmProduct, product);
    }

    /**
     * A missing datamodel product has priority 0.
     */
    protected double getDatamodelProductPriority(com.quanotec.supplychaintwin.datamodel.Product dmProduct) {
        if (dmProduct == null) {
            return 0.0;
        }
        return dmProduct.getPriority();
    }

    /**
     * Links each enabled member and its group in both directions. Disabled members are left out.
     */
    protected void initializeProductGroups() {
        for (com.quanotec.supplychaintwin.datamodel.ProductGroup dmProductGroup : scenario.getProductGroups()) {
            ProductGroup productGroup = new ProductGroup(dmProductGroup.getName(), dmProductGroup.isPrimary());
            productGroups.add(productGroup);
            dmProductGroup.getProducts().stream()
                    .filter(p -> enabledProducts == null || enabledProducts.contains(p))
                    .forEach(dmProduct -> {
                        SCTwinProduct product = mapping.productMap.get(dmProduct);
                        product.getProductGroups().add(productGroup);
                        productGroup.getProducts().add(product);
                    });
        }
    }

    /**
     * Links each location and its group in both directions.
     */
    private void initializeLocationGroups() {
        for (com.quanotec.supplychaintwin.datamodel.LocationGroup dmLocationGroup : scenario.getLocationGroups()) {
            LocationGroup locationGroup = new LocationGroup(dmLocationGroup.getName());
            locationGroups.add(locationGroup);
            dmLocationGroup.getLocations().forEach(dmLocation -> {
                SCTwinLocation location = mapping.locationMap.get(dmLocation);
                location.getLocationGroups().add(locationGroup);
                locationGroup.getLocations().add(location);
            });
        }
    }

    /**
     * Encodes one tier of a piecewise cost table. A step of fixedCost plus minUnits·costPerUnit
     * goes at minUnits. A bounded tier adds the rate over [min, max) and removes the step again at
     * max, while the last tier keeps its rate open-ended. For example, a tier from 0 to 10 with
     * fixed cost 50 and 2 per unit adds +50 at 0 and −70 at 10.
     */
    private void addCostPerCapacityUnitTableRecord(
            RatePlanner costPerCapacityUnitTable,
            double minUnitsCount,
            double maxUnitsCount,
            double fixedCost,
            double costPerUnit) {
        costPerCapacityUnitTable.addQuantityChange(minUnitsCount,
                fixedCost + minUnitsCount * costPerUnit);
        if (maxUnitsCount < Double.POSITIVE_INFINITY) {
            costPerCapacityUnitTable.addRate(minUnitsCount, maxUnitsCount, costPerUnit);
            costPerCapacityUnitTable.addQuantityChange(maxUnitsCount,
                    -fixedCost - maxUnitsCount * costPerUnit);
        } else {
            costPerCapacityUnitTable.addRate(minUnitsCount, costPerUnit);
        }
    }

	
	
	/**
	 * Sorts each record's cost table by unit count, so every tier ends where the next begins and
	 * the last is open-ended. The same table object is shared by all links of the record. An empty
	 * table passes null.
	 */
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

	
	/**
	 * Adds the record's single-delivery capacity and load factors to every link of its abstract
	 * link.
	 */
	private void initializeLinksDeliveryCapacities() {
		for (DeliveryCapacityRecord dmDeliveryCapacityRecord : scenario.getDeliveryCapacityRecords()) {
			for (SCTwinLink link : getLinks(dmDeliveryCapacityRecord.getAbstractLink())) {
				CapacityUnit capacityUnit = mapping.capacityUnitMap.get(dmDeliveryCapacityRecord.getCapacityUnit());
				link.addDeliveryCapacities(capacityUnit, dmDeliveryCapacityRecord.getSingleDeliveryCapacity(),
						dmDeliveryCapacityRecord.getMinLoadFactorToSendDelivery(), dmDeliveryCapacityRecord.getHardMinLoadFactor());
			}
		}
	}

	
	/**
	 * Sets order consolidation parameters on every location of each shipment rule. When records
	 * overlap, the later record overwrites the earlier one.
	 */
	private void initializeOutgoingDeliveriesConsolidationRecords() {
		for (ShipmentRule dmRecord : scenario.getShipmentRules()) {
			for (Location location : getLocations(dmRecord.getAbstractLocation())) {
				SCTwinLocation scTwinLocation = (SCTwinLocation)location;
				scTwinLocation.setOrderConsolidationParameters(dmRecord.getMaxOrdersConsolidationTime(),
						dmRecord.isDownstreamOrdersSplittingAllowed(), dmRecord.getDeliverySizeSensitivityFactor());
			}
		}
	}

	
	
	/**
	 * Embedded capacity units map to the shared CapacityUnit.EMBEDDED instance.
	 */
	private void initializeCapacityUnits() {
		for (com.quanotec.supplychaintwin.datamodel.CapacityUnit dmCapacityUnit : scenario.getCapacityUnits()) {
			mapping.capacityUnitMap.put(dmCapacityUnit, Model.capacityUnit(dmCapacityUnit));
		}
		capacityUnits = new ArrayList<>(mapping.capacityUnitMap.values());
	}

	
	/**
	 * Associated costs are stored only when greater than zero.
	 */
	private void initializeInitialInventory() {
		iterateAbstract(scenario.getInitialInventoryRecords(), (descriptor, rec, rank, key) -> {
			descriptor.initialInventory.set(rec.getInventory(), rank, key);
			if (Compare.moreThan(rec.getAssociatedCosts(), 0.0)) {
				descriptor.initialInventoryAssociatedCosts.set(rec.getAssociatedCosts(), rank, key);
			}
		});
	}

	
	/**
	 * Every record is appended, with no rank or key. Descriptors are created only at DCs and
	 * plants.
	 */
	private void initializeSourcingPriorities() {
		iterateAbstract(scenario.getSourcingPriorityRecords(), (descriptor, rec, rank, key) -> {
			descriptor.sourcingPriority.getOrCreate(ArrayList::new).add(rec);
		}, location -> location.getType() != Location.Type.CUSTOMER && location.getType() != Location.Type.SUPPLIER);
	}

	
	/**
	 * Never creates descriptors. Every matching record is appended to the existing descriptor's
	 * list.
	 */
	private void initializeInventoryAdjustments() {
		iterateAbstract(scenario.getInventoryAdjustmentRecords(), (descriptor, rec, rank, key) -> {
			descriptor.inventoryAdjustmentRecords.getOrCreate(ArrayList::new).add(rec);
		}, x -> false);
	}

	
	/**
	 * Sets the rule with rank and key. Descriptors are created only at DCs and plants.
	 */
	private void initializeSourcingRules() {
		iterateAbstract(scenario.getSourcingRules(), (descriptor, rec, rank, key) -> {
			descriptor.sourcingRule.set(rec, rank, key);
		}, location -> location.getType() != Location.Type.CUSTOMER && location.getType() != Location.Type.SUPPLIER);
	}

	
	/**
	 * Rules for location groups sort before rules for single locations, and later puts overwrite
	 * earlier ones, so a location's own rule replaces a group's. An empty rule gets one default
	 * block. Locations without any rule get the default shipment rule.
	 */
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

	
	
	/**
	 * Runs in the second phase, after product-locations exist. Descriptors are created only at DCs
	 * and plants.
	 */
	private void initializeInitialStockInTransit() {
		iterateAbstract(scenario.getInitialStockInTransitRecords(), this::initializeInitialStockInTransit, 
				location -> location.getType() != Location.Type.CUSTOMER && location.getType() != Location.Type.SUPPLIER);
	}

	
	/**
	 * Applies only to a product-location with receipt and ordering features and a positive
	 * quantity. A delivery time is sampled, and placement is dated back from the arrival: arrival
	 * in 5 days with a sampled delivery of 3 days gives placement at day 2, while a sample of 7
	 * days gives 0. The receipt is scheduled for the arrival time and the quantity is counted as
	 * stock on order.
	 */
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

	

	/**
	 * Only under HAS_DEMAND_OR_INVENTORY: locations without product-locations are dropped from the
	 * lists, and the graph is rebuilt with the remaining nodes and with only the arcs whose two
	 * ends both remain.
	 */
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

	
	/**
	 * Checked each day when the next onNewDay would be scheduled. Once it returns true, the engine
	 * is stopped instead.
	 */
	public void setStopped(Supplier<Boolean> stopped) {
		this.stopped = stopped;
	}

	private boolean locationsHaveBeenSorted = false;

	private ProductAtLocationsStats allProductAtLocationsStats;

	
	/**
	 * Sorts the locations once, on the first call, by type ordinal descending and then by priority
	 * ascending, which fixes the daily processing order. Demand rejection runs before locations
	 * process the day, so they see the reduced demand. Link capacity limits advance before
	 * locations, and the next day is scheduled one day later.
	 */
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

	
	/**
	 * Logs deliveries still en route and the metrics of every product-location.
	 */
	protected void onModelingFinished() {
		getLinks().forEach(e -> e.logAllEnRouteDeliveries());
		getLocations().forEach(e ->
		e.getProductsAtLocation().forEach(f -> ((SCTwinProductAtLocation)f).logProductAtLocationMetrics())
				);
	}

	/**
	 * One product-location's demand for the current day and how much of it has been accepted so
	 * far.
	 */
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

	
	/**
	 * Enabled only by the REJECT_IF_ALL_PC_BACKLOG_LIMITS_EXCEEDED policy, and never without a
	 * scenario.
	 */
	private boolean useDemandRejection() {
		if (scenario == null) return false; 
		if (scenario.getDemandRejectionPolicy() == DemandRejectionPolicy.REJECT_IF_ALL_PC_BACKLOG_LIMITS_EXCEEDED)
			return true;
		else 
			return false;
	}

	
	
	/**
	 * Gathers the positive current-day demands of product-locations with own demand, ordered by
	 * location priority and then product priority, lowest first. Capacity is granted in that
	 * order. additionalLoad carries the load already granted today across demands, so earlier
	 * demands use up backlog room first.
	 */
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

	
	/**
	 * Tries the full production paths from the buffered point in turn. On each path, the units
	 * allowed are the smallest, over its processing centers, of (max backlog days − current load)
	 * / load per unit, and an infinite limit sets no cap. For example, a limit of 10 days, a load
	 * of 8 and 0.5 day per unit allow 4 of 6 units, and 2 carry to the next path. The accepted
	 * amount replaces the day's demand, and any shortfall is logged.
	 */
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
			// A center already over its limit gives a negative allowance, which grants nothing on
			// this path.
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

	
	/**
	 * Collects the production steps of the path, starting at its second-to-last arc and moving
	 * toward the start, then the first node's default production when it produces. One final unit
	 * is walked back through the steps: each step adds its production duration to its center, then
	 * converts the quantity into the source quantity for the next step. A center's current load is
	 * its backlog in days plus today's granted load, read once.
	 */
	private Map<ProcessingCenter, Pair<Double, Double>> calculateAbsPCLoadAndLoadAddedByOneUnit(
			GraphPath<SCTwinProductAtLocation, FullGraphArc> fullProductionPath,
			Map<ProcessingCenter, Double> additionalLoad) { 
		// Iterate arcs starting from the final product
		List<ProductionParameters> productionParametersList = new ArrayList<>();
		List<SCTwinProduct> sourceProductList = new ArrayList<>();
		for (int arcIndex = fullProductionPath.getArcsCount() - 2; arcIndex >= 0; arcIndex--) {
			Graph<SCTwinProductAtLocation, FullGraphArc>.Arc arc = fullProductionPath.getArcs().get(arcIndex);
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

	/**
	 * The product's sequence number is its index in the products list, which the combined
	 * product-location keys rely on.
	 */
	public SCTwinProduct addProduct(String identifier, String name, Map<CapacityUnit, CapacityUnit.Converter> unitConverters, double productPriority) {
		SCTwinProduct product = new SCTwinProduct(identifier, name, unitConverters, products.size(), getQuotedLeadTimeCalculationRule(), productPriority);
		products.add(product);
		return product;
	}

	
	/**
	 * No capacity converters and priority 0.
	 */
	public SCTwinProduct addProduct(String identifier, String name) {
		return addProduct(identifier, name, Map.of(), 0);
	}

	
	/**
	 * Priority 0 and no storage capacity.
	 */
	public SCTwinLocation addLocation(String identifier, String name, Location.Type type, double dailyFixedCost, AvailabilityCalendar calendar) {
		return addLocation(identifier, name, type, dailyFixedCost, 0, Map.of(), calendar);
	}

	public SCTwinLocation addLocation(String identifier, String name, Location.Type type, double dailyFixedCost, double locationPriority, AvailabilityCalendar calendar) {
		return addLocation(identifier, name, type, dailyFixedCost, locationPriority, Map.of(), calendar);
	}

	
	/**
	 * The sequence number is the list size at creation and does not change when pruning removes
	 * locations. The location also gets a graph node and joins its type list.
	 */
	public SCTwinLocation addLocation(String identifier, String name, Location.Type type, double dailyFixedCost, double locationPriority, Map<CapacityUnit, Double> storageCapacity, AvailabilityCalendar calendar) {
		SCTwinLocation location = new SCTwinLocation(identifier, name, this, type, dailyFixedCost, locationPriority, storageCapacity, calendar, locations.size());
		locations.add(location);
		graph.addNode(location);
		locationsByTypes.computeIfAbsent(type, x -> new ArrayList<SCTwinLocation>()).add(location);
		return location;
	}

	/**
	 * Built once from the current locations and reused on every later call.
	 */
	public List<ProductAtLocation> getProductAtLocations() {
		if (productAtLocations == null) {
			productAtLocations = locations.stream().flatMap(loc -> loc.getProductsAtLocation().stream()).collect(Collectors.toList());
		}
		return productAtLocations;
	}

	
	/**
	 * Linear search. It returns null when no product-location matches both identifiers.
	 */
	public ProductAtLocation getProductLocation(String productId, String locationId) {
		return locations.stream().filter(loc -> loc.getIdentifier().equals(locationId))
				.flatMap(loc -> loc.getProductsAtLocation().stream())
				.filter(prodLoc -> prodLoc.getProduct().getIdentifier().equals(productId))
				.findFirst().orElse(null);
	}

	/**
	 * Returns the live list held in locationsByTypes, or an empty list for a type with no
	 * locations.
	 */
	public List<SCTwinLocation> getLocations(Location.Type type) {
		return locationsByTypes.getOrDefault(type, Collections.emptyList());
	}

	/**
	 * Adds the arc to the graph only. getLinks reads mapping.linkMap, so a link that is never put
	 * there is missing from it.
	 */
	public SCTwinLink addLink(String identifier, String name, SCTwinLocation source, SCTwinLocation dest, RealDistribution deliveryTime, AvailabilityCalendar calendar, String transportationMode) {
		SCTwinLink link = new SCTwinLink(identifier, name, deliveryTime, source, dest, calendar, transportationMode, getLeadTimeStatsBackwardLookingHorizon(), getActualLeadTimeDistributionPercentile());
		graph.addArc(link, source, dest);
		return link;
	}

	
	/**
	 * Built once over the product-locations present at the first call.
	 */
	public ProductAtLocationsStats getAllProductAtLocationsStats() {
		if (allProductAtLocationsStats == null) {
			allProductAtLocationsStats = new ProductAtLocationsStats(locations.stream().flatMap(loc -> loc.getProductsAtLocation().stream()).collect(Collectors.toList()));
		}
		return allProductAtLocationsStats;
	}

	private Map<Location.Type, ProductAtLocationsStats> productAtLocationsStatsByTypes = new HashMap<>();

	
	/**
	 * Built once per type over that type's current product-locations.
	 */
	public ProductAtLocationsStats getAllProductAtLocationsStatsForLocationType(Location.Type type) {
		return productAtLocationsStatsByTypes.computeIfAbsent(type, x -> new ProductAtLocationsStats(getLocations(type).stream().flatMap(loc -> loc.getProductsAtLocation().stream()).collect(Collectors.toList())));
	}

	private LocationsStats allLocationsStats;

	
	/**
	 * Built once over the current locations list.
	 */
	public LocationsStats getAllLocationsStats() {
		if (allLocationsStats == null) {
			allLocationsStats = new LocationsStats(locations);
		}
		return allLocationsStats;
	}

	/**
	 * A new object on every call.
	 */
	public LocationsStats getLocationsStats(List<SCTwinLocation> locations) {
		return new LocationsStats(locations);
	}

	private FinancialStats financialStats;

	
	/**
	 * A new object on every call.
	 */
	public LinksStats getLinksStats(List<SCTwinLink> links) {
		return new LinksStats(links, this);
	}

	
	/**
	 * Returns the first scenario link, in scenario order, whose destination is the location's
	 * datamodel counterpart. Null for other location classes or unmapped locations.
	 */
	public SCTwinLink getUpstreamLink(Location location) {
		if (!(location instanceof SCTwinLocation)) return null;
		com.quanotec.supplychaintwin.datamodel.Location dmLocation = (com.quanotec.supplychaintwin.datamodel.Location)mapping.locationMap.key((SCTwinLocation)location);
		if (dmLocation == null) return null;
		Link dmLink = scenario.getLinks().stream().filter(link -> link.getDestLocation() == dmLocation).findFirst().orElse(null);
		if (dmLink == null) return null;
		return (SCTwinLink)mapping.linkMap.key(dmLink);
	}

	
	/**
	 * Created on first call.
	 */
	public FinancialStats getFinancialStats() {
		if (financialStats == null) {
			financialStats = new FinancialStats(this);
		}
		return financialStats;
	}

	public Graph<SCTwinLocation, SCTwinLink> getGraph() {
		return graph;
	}

	
	/**
	 * A month is 30 days in model time.
	 */
	public final double month() {
		return 30 * day();
	}

	public Mapping getMapping() {
		return mapping;
	}

	/**
	 * Converts the scenario enum to the product enum by name.
	 */
	protected SCTwinProduct.QuotedLeadTimeCalculationRule getQuotedLeadTimeCalculationRule() {
		return SCTwinProduct.QuotedLeadTimeCalculationRule.valueOf(scenario.getQuotedLeadTimeCalculationRule().toString());
	}

	public double getActualLeadTimeDistributionPercentile() {
		return scenario.getActualLeadTimeDistributionPercentile();
	}

	
	protected int getLeadTimeStatsBackwardLookingHorizon() {
		return scenario.getLeadTimeStatsBackwardLookingHorizon();
	}

	
	/**
	 * Scenario end date converted to model time.
	 */
	public double getEndTime() {
		return dateToTime(scenario.getEndDate());
	}

	
	/**
	 * Live list, in the order set by the first onNewDay sort.
	 */
	public List<SCTwinLocation> getLocations() {
		return locations;
	}

	/**
	 * Linear search by identifier. It returns null when nothing matches.
	 */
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

	
	/**
	 * Read from the cached all-product-location statistics.
	 */
	public double getTotalOrders() {
		return getAllProductAtLocationsStats().getTotalOrdersPlaced();
	}

	/**
	 * Read-only view of the snapshot taken in initializeCapacityUnits.
	 */
	public List<CapacityUnit> getCapacityUnits() {
		return Collections.unmodifiableList(capacityUnits);
	}

	/**
	 * Embedded units share one constant. Other units are created by name, with the interpolation
	 * type matched by enum name.
	 */
	public static CapacityUnit capacityUnit(com.quanotec.supplychaintwin.datamodel.CapacityUnit dmCapacityUnit) {
		if (dmCapacityUnit.isIsEmbedded()) return CapacityUnit.EMBEDDED;
		return new CapacityUnit(dmCapacityUnit.getName(), CapacityUnit.InterpolationType.valueOf(dmCapacityUnit.getInterpolationType().name()));		
	}

	/**
	 * One converter per capacity unit that has conversion points on the product or group.
	 */
	private static Map<CapacityUnit, CapacityUnit.Converter> createConvertersForProduct(AbstractProduct dmProduct, Function<com.quanotec.supplychaintwin.datamodel.CapacityUnit, CapacityUnit> dmToSimulationCapacityUnitMapping) {
		Map<com.quanotec.supplychaintwin.datamodel.CapacityUnit, List<Pair<Double, Double>>> conversionPoints =  DatamodelUtils.getConversionPoints(dmProduct);
		return conversionPoints.entrySet().stream().collect(
			Collectors.toMap(
					entry -> (CapacityUnit) dmToSimulationCapacityUnitMapping.apply(entry.getKey()), 
					entry -> dmToSimulationCapacityUnitMapping.apply(entry.getKey()).createConverter(entry.getValue())
			)
		);																
	}

	
	
	/**
	 * Group converters are stored first for each enabled member. The second loop then puts a map
	 * for every enabled scenario product, replacing any group map stored for it. Disabled products
	 * are skipped in both loops.
	 */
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

	
	/**
	 * Only processing centers of plants still in the model after pruning.
	 */
	public List<ProcessingCenter> getProcessingCenters() {
		return getLocations(Location.Type.PLANT).stream().flatMap(plant -> plant.getProcessingCenters().stream()).toList();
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

	
	/**
	 * True when any of the three per-type actual inventory flags is set.
	 */
	public boolean isActualInventoryPresent() {
		if (actualInventoryForCustomers || actualInventoryForDCs || actualInventoryForPlants) return true;
		return false;
	}

	public List<LinksCapacityLimit> getLinkCapacityLimits() {
		return linkCapacityLimits;
	}

	/**
	 * A new, default-constructed object for every call.
	 */
	public TransportationLimits getTransportationLimits(SCTwinLocation location) {
		return new TransportationLimits();
	}

	
	public void onLinkAvailabilityChanged(SCTwinLink link, boolean available) {
	}
}
