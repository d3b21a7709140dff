package com.quanotec.supplychaintwin.simulation;
import com.quanotec.graph.Graph;
import com.quanotec.supplychainlibrary.core.KnownDemand;
import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychaintwin.datamodel.AbstractLink;
import com.quanotec.supplychaintwin.datamodel.AbstractLocation;
import com.quanotec.supplychaintwin.datamodel.AbstractProduct;
import com.quanotec.supplychaintwin.datamodel.AbstractProductLocationRecord;
import com.quanotec.supplychaintwin.datamodel.DatamodelUtils;
import com.quanotec.supplychaintwin.datamodel.DemandForecastRecord;
import com.quanotec.supplychaintwin.datamodel.DemandLoadingRuleRecord;
import com.quanotec.supplychaintwin.datamodel.DemandLoadingRuleType;
import com.quanotec.supplychaintwin.datamodel.DemandRecord;
import com.quanotec.supplychaintwin.datamodel.ForecastLoadingRuleRecord;
import com.quanotec.supplychaintwin.datamodel.ForecastLoadingRuleType;
import com.quanotec.supplychaintwin.datamodel.Link;
import com.quanotec.supplychaintwin.datamodel.LinkGroup;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.PreliminaryKnownDemandRecord;
import com.quanotec.supplychaintwin.datamodel.ProductLocationCostsRecord;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.datamodel.TimeUnit;
import com.quanotec.supplychaintwin.simulation.location.BasicGraphArc;
import com.quanotec.supplychaintwin.simulation.location.InitDescriptor;
import com.quanotec.supplychaintwin.simulation.location.ProductLocationInitDescriptor;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLink;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLocation;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProduct;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProductAtLocation;
import com.quanotec.utils.Pair;
import com.quanotec.utils.Utils;
import com.quanotec.utils.tablefunction.FloatIntervalTableFunction;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import org.apache.commons.math3.random.RandomGenerator;

public class Model extends com.quanotec.engine.Model {

	////////////////////////////////////////////////////////////////////////////
	// Basic model objects

	protected List<SCTwinLocation> locations = new ArrayList<>();
	protected Map<Location.Type, List<SCTwinLocation>> locationsByTypes = new LinkedHashMap<>();
	private List<SCTwinProduct> products = new ArrayList<>();
	protected final RandomGenerator random;
	protected final Scenario scenario;
	private Map<SCTwinProduct, Graph<SCTwinProductAtLocation, BasicGraphArc>> productGraphs = new LinkedHashMap<>();

	////////////////////////////////////////////////////////////////////////////
	// Initialization data

	/**
	 * Descriptors of all products at all locations.
	 * These descriptors will be used in SCTwin model for data initialization
	 */
	private Map<Long, ProductLocationInitDescriptor> descriptors;

	/**
	 * Descriptors grouped by location sequence number.
	 * LinkedHashSet keeps the descriptors of a location in insertion order
	 * while supporting fast contains and remove operations.
	 */
	protected Map<Long, Set<ProductLocationInitDescriptor>> descriptorsByLocations = new HashMap<>();

	protected Mapping mapping;

	// Combines both sequence numbers into one key: the location number occupies the upper 32 bits
	private Long getProductLocationSequenceNumber(SCTwinProduct product, SCTwinLocation location) {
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
		void accept(D descriptor, E record, int rank, Object key);
	}

	private void initializeActualInventory() {
		iterateAbstract(scenario.getActualInventoryRecords(), (descriptor, rec, rank, key) ->
				descriptor.actualInventory
						.getOrCreate(() -> new ArrayList<>(), rank, key)
						.add(new Pair<>(dateToTime(rec.getDate()), rec.getInventory())));
	}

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

	private void initializeProductLocationCosts() {
		iterateAbstract(scenario.getProductLocationCostsRecords(), this::initializeProductLocationCosts,
				location -> location.getType() != Location.Type.CUSTOMER);
	}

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

	private void initializeInventoryCost() {
		iterateAbstract(scenario.getInventoryCostRecords(), (descriptor, rec, rank, key) ->
				descriptor.inventoryCost.set(rec.getInventoryCost(), rank, key), location -> location.getType() != Location.Type.SUPPLIER);
	}

	protected <T extends AbstractProductLocationRecord> void iterateAbstract(List<T> list,
			IterateAbstractHandler<ProductLocationInitDescriptor, T> consumer) {
		iterateAbstract(list, consumer, location -> true);
	}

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

	public Map<SCTwinProduct, Graph<SCTwinProductAtLocation, BasicGraphArc>> getProductGraphs() {
		return productGraphs;
	}

	// cache
	private Map<AbstractProduct, List<SCTwinProduct>> abstractProductsCache = new HashMap<>();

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

	protected List<SCTwinLink> getLinks(AbstractLink abstractLink) {
		if (abstractLink == null) return Collections.emptyList();
		return abstractLink instanceof Link ? Collections.singletonList(mapping.linkMap.key((Link) abstractLink))
				: abstractLinksCache.computeIfAbsent(abstractLink, x ->
				((LinkGroup) abstractLink).getLinks().stream().map(mapping.linkMap::key)
						.collect(Collectors.toList()));
	}

	private void initializeDemandLoadingRules() {
		iterateAbstract(scenario.getDemandLoadingRuleRecords(),
				(descriptor, rec, rank, key) -> initializeDemandLoadingRules(descriptor, rec, rank, key),
				location -> location.getType() != Location.Type.CUSTOMER);
	}

	private void initializeDemandLoadingRules(ProductLocationInitDescriptor descriptor,
											  DemandLoadingRuleRecord rec, int rank, Object key) {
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

	protected void initializeDemand() {
		iterateAbstract(scenario.getDemandRecords(), (descriptor, rec, rank, key) ->
				initializeDemand(descriptor, rec, rank, key));
	}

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

	private void initializePreliminaryKnownDemand() {
		iterateAbstract(scenario.getPreliminaryKnownDemandRecords(),
				(descriptor, rec, rank, key) -> initializePreliminaryKnownDemand(descriptor, rec, rank, key),
				location -> location.getType() != Location.Type.CUSTOMER);
	}

	private void initializePreliminaryKnownDemand(ProductLocationInitDescriptor descriptor,
												  PreliminaryKnownDemandRecord rec, int rank,
												  Object key) {
		KnownDemand knownDemand = descriptor.preliminaryKnownDemand.getOrCreate(KnownDemand::new, rank, key);
		knownDemand.add(new KnownDemand.KnownDemandRecord(
				dateToTime(rec.getDate()),
				rec.getDemand(),
				dateToTime(rec.getDemandKnownDate()))
		);
	}

	private void initializeForecastLoadingRules() {
		iterateAbstract(scenario.getForecastLoadingRuleRecords(),
				(descriptor, rec, rank, key) -> descriptor.forecastLoadingRule.set(rec, rank, key),
				location -> location.getType() != Location.Type.CUSTOMER);
	}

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

	private void initializeDaysAllowedInBacklog() {
		iterateAbstract(scenario.getDemandPropertiesRecords(), (descriptor, rec, rank, key) -> {
					descriptor.daysAllowedInBacklog.set(rec.getDaysAllowedInBacklog(), rank, key);
					descriptor.partialOrdersFulfillmentAllowed.set(rec.isPartialOrdersFulfillmentAllowed(), rank, key);
					descriptor.downstreamMinimumOrderQuantity.set(rec.getDownstreamMinimumOrderQuantity(), rank, key);
				},
				location -> location.getType() != Location.Type.CUSTOMER && location.getType() != Location.Type.SUPPLIER);
	}

	protected Set<com.quanotec.supplychaintwin.datamodel.Product> enabledProducts = new HashSet<>();

}
