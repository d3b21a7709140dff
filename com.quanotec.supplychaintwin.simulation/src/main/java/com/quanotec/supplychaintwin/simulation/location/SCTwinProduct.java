/*
 * Represents one product of the supply-chain simulation and answers, for that product, the numeric
 * and category questions asked by sourcing and shipment rules, as well as quoted lead times. The
 * answers come from two graphs over product-at-location nodes that are set from outside: the basic
 * graph, walked one incoming arc at a time for quoted lead time, and the full graph, whose
 * transport and production arcs are enumerated into source-to-destination paths. Most path-based
 * metrics map each arc and node to a number, sum along each path, then fold the paths with min,
 * max, sum or average. Path lists, ordering sources, product-at-location lists and statistics are
 * cached on first request and are not rebuilt anywhere in this class, so both graphs must be in
 * place before the first query.
 */
package com.quanotec.supplychaintwin.simulation.location;

import com.quanotec.graph.Algorithm;
import com.quanotec.graph.Graph;
import com.quanotec.graph.GraphPath;
import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychainlibrary.core.Order;
import com.quanotec.supplychainlibrary.core.Product;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.core.ProductAtLocationsStats;
import com.quanotec.supplychainlibrary.core.RelativeBufferStateSupplier;
import com.quanotec.supplychainlibrary.features.AbstractTSLFeature;
import com.quanotec.supplychainlibrary.features.CrossDockFeature;
import com.quanotec.supplychainlibrary.features.DownstreamOrdersFulfillmentFeature;
import com.quanotec.supplychainlibrary.features.IDemandFeature;
import com.quanotec.supplychainlibrary.features.IProductionDemandFeature;
import com.quanotec.supplychainlibrary.features.OrderingFromUpstreamFeature;
import com.quanotec.supplychainlibrary.features.StockOnHandFeature;
import com.quanotec.supplychainlibrary.features.StockOnOrderFeature;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.simulation.Algorithms;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.location.plant.ProcessingCenter;
import com.quanotec.supplychaintwin.simulation.location.plant.ProductionFeature;
import com.quanotec.supplychaintwin.simulation.location.plant.ProductionParameters;
import com.quanotec.supplychaintwin.simulation.sourcingrule.ComparisonOperator;
import com.quanotec.supplychaintwin.simulation.sourcingrule.FilterType;
import com.quanotec.supplychaintwin.simulation.sourcingrule.OrderFulfiller;
import com.quanotec.supplychaintwin.simulation.sourcingrule.RuleCategoryFunction;
import com.quanotec.supplychaintwin.simulation.sourcingrule.RuleNumericFunction;
import com.quanotec.utils.Pair;
import com.quanotec.utils.Utils;
import com.quanotec.utils.container.Accumulator;
import com.calnemex.supplychainlibrary.MinMaxFeature;

import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.DoubleBinaryOperator;
import java.util.function.DoubleUnaryOperator;
import java.util.function.Function;
import java.util.function.ToDoubleFunction;
import java.util.stream.Collectors;

/**
 * Extends the library product with simulation data: groups, capacity unit converters, a quoted
 * lead time rule, a priority and the two per-product graphs, together with the path caches derived
 * from them.
 */
public class SCTwinProduct extends Product {
	/**
	 * The getter returns this list itself, so groups are attached by adding to the returned list.
	 */
	private List<ProductGroup> productGroups = new ArrayList<>();
	/**
	 * Built on the first call to getProductGroupNames and kept; groups added afterwards do not
	 * change it.
	 */
	private String productGroupNames;
	/**
	 * Read by hasConverter and getConverter; EMBEDDED needs no entry because both methods handle
	 * it before looking in the map.
	 */
	private Map<CapacityUnit, CapacityUnit.Converter> unitConverters;/*
	 * Unit Converter serves for conversion processes by using the unit converters
	 */
	private long sequenceNumber;
	/**
	 * Chooses between planned values (link planned lead time, production time buffer) and observed
	 * values (delivery lead time, processing center backlog) in every quoted lead time
	 * contribution.
	 */
	private final QuotedLeadTimeCalculationRule quotedLeadTimeCalculationRule;
	/**
	 * Returned unchanged by getPriority and by the PRODUCT_PRIORITY rule function.
	 */
	private final double productPriority;
	/**
	 * Walked by calculateQuotedLeadTime and used by getProductAtLocations to reach the model; each
	 * arc carries ordering frequency, ordering feature and production data.
	 */
	private Graph<SCTwinProductAtLocation, BasicGraphArc> basicGraph = new Graph<>();
	/**
	 * Source of every path enumeration, ordering-source list and full-graph quoted lead time; its
	 * arcs are either transport links or production links.
	 */
	private Graph<SCTwinProductAtLocation, FullGraphArc> fullGraph = new Graph<>();
	/**
	 * Lazily built statistics over this product's customer locations only.
	 */
	private ProductAtLocationsStats customersStats;
	/**
	 * Lazily built statistics over every location that holds this product.
	 */
	private ProductAtLocationsStats allLocationsStats;
	/**
	 * Cache for getPossibleOrderingSources, one list per destination node, computed once.
	 */
	private Map<SCTwinProductAtLocation, List<OrderFulfiller>> possibleOrderingSources = new HashMap<>();
	/**
	 * Paths keyed by the source-destination pair where intermediate nodes in foreign locations
	 * must be cross-docks (allowNonCrossDocks false).
	 */
	private Map<Pair<SCTwinProductAtLocation, SCTwinProductAtLocation>, List<GraphPath<SCTwinProductAtLocation, FullGraphArc>>> fullGraphPaths = new HashMap<>();
	/**
	 * Paths from every root of the full graph to a destination, filled when
	 * getAllFullProductionPaths is called with false.
	 */
	private Map<SCTwinProductAtLocation, List<GraphPath<SCTwinProductAtLocation, FullGraphArc>>> allFullProductionPathsXDsNotAllowed = new HashMap<>();
	/**
	 * Same as the previous cache, filled when getAllFullProductionPaths is called with true.
	 */
	private Map<SCTwinProductAtLocation, List<GraphPath<SCTwinProductAtLocation, FullGraphArc>>> allFullProductionPaths = new HashMap<>();
	/**
	 * Pair-keyed path cache used when allowNonCrossDocks is true, so any intermediate node is
	 * accepted.
	 */
	private Map<Pair<SCTwinProductAtLocation, SCTwinProductAtLocation>, List<GraphPath<SCTwinProductAtLocation, FullGraphArc>>> fullGraphPathsWithNonXDAllowed = new HashMap<>();
	/**
	 * Paths from the nearest buffered or root nodes to a destination, used by all upstream
	 * aggregations of sourcing functions.
	 */
	private Map<SCTwinProductAtLocation, List<GraphPath<SCTwinProductAtLocation, FullGraphArc>>> allFullProductionPathsStartingAtBuffered = new HashMap<>();
	/**
	 * Stays null until getProductAtLocations first runs; afterwards it holds a list, possibly
	 * empty.
	 */
	private List<SCTwinProductAtLocation> productAtLocations = null;

	/**
	 * The converter map is stored as given and read later, so it must cover every non-embedded
	 * unit a caller converts with a non-zero result.
	 */
	public SCTwinProduct(String identifier, String name, Map<CapacityUnit, CapacityUnit.Converter> unitConverters,
			long sequenceNumber, QuotedLeadTimeCalculationRule quotedLeadTimeCalculationRule, double productPriority) {
		super(identifier, name);
		this.unitConverters = unitConverters;
		this.sequenceNumber = sequenceNumber;
		this.quotedLeadTimeCalculationRule = quotedLeadTimeCalculationRule;
		this.productPriority = productPriority;
	}

	public List<ProductGroup> getProductGroups() {
		return productGroups;
	}

	/**
	 * Joins group names with a comma and space, e.g. groups North and South give "North, South";
	 * the result is cached.
	 */
	public String getProductGroupNames() {
		if (productGroupNames == null) {
			productGroupNames = productGroups.stream().map(g -> g.getName()).collect(Collectors.joining(", "));
		}
		return productGroupNames;
	}

	/**
	 * Evaluates a rule function for one link only, without path enumeration, so MIN and MAX
	 * variants of a metric return the same single-link value.
	 */
	public double calculateRuleNumericFunctionValue(RuleNumericFunction function, SCTwinLink link,
			Map<SCTwinLocation, Double> sourcePriorities, double quantity) {
		SCTwinLocation sourceLocation = link.getSourceLocation();

		return switch (function) {
		// A source missing from the priority map gets positive infinity instead of failing.
		case SOURCE_PRIORITY -> sourcePriorities.getOrDefault(sourceLocation, Double.POSITIVE_INFINITY);
		case MIN_DELIVERY_DISTANCE -> link.getDistance(DistanceUnit.KM);
		case TOTAL_ESTD_MIN_PLANNED_LEAD_TIME -> link.getPlannedLeadTime();
		case TOTAL_ESTD_MAX_PLANNED_LEAD_TIME -> link.getPlannedLeadTime();
		case PRODUCT_PRIORITY -> productPriority;
		case TOTAL_ESTD_MIN_COST -> link.getEstimatedDeliveryCost(this, quantity);
		case TOTAL_ESTD_MAX_COST -> link.getEstimatedDeliveryCost(this, quantity);
		case TOTAL_ESTD_MIN_PLANNED_TRANSPORTATION_TIME -> link.getPlannedLeadTime();
		case TOTAL_ESTD_MAX_PLANNED_TRANSPORTATION_TIME -> link.getPlannedLeadTime();
		// Functions that need order, buffer or backlog context yield 0.0 in this single-link
		// evaluation.
		case CUSTOMER_PRIORITY, DELIVERY_LOAD_FACTOR, DOWNSTREAM_LINK_REL_USED_CAPACITY, NEXT_LOCATION_STORAGE_CAPACITY_USAGE, SOURCE_INVENTORY_BUFFER_SIZE_RELATIVE_TO_ORDER_QUANTITY, SOURCE_INVENTORY_BUFFER_SIZE_RELATIVE_TO_TSL, SOURCE_ABSOLUTE_INVENTORY_BUFFER_SIZE, SOURCE_BACKLOG_SIZE_UNITS, SOURCE_BACKLOG_SIZE_DAYS, ESTD_BEST_PLANNED_REL_BUFFER_STATE_AT_ARRIVAL, ESTD_WORST_PLANNED_REL_BUFFER_STATE_AT_ARRIVAL, ESTD_STATS_BASED_REL_BUFFER_STATE_AT_ARRIVAL, TOTAL_ESTD_STATS_BASED_TRANSPORTATION_TIME, DOWNSTREAM_LINK_TRANSPORTATION_COST -> 0.0;
		};
	}

	/**
	 * Ranks a category value by its position in the configured list; e.g. list [ROAD, RAIL] gives
	 * 0 for ROAD, 1 for RAIL and Double.MAX_VALUE for AIR, which is not listed.
	 */
	public double calculateCategoryComparisonValue(String functionValue, List<String> categoryValues) {
		int index = categoryValues.indexOf(functionValue);
		if (index == -1) {
			return Double.MAX_VALUE;
		}
		return index;
	}

	/**
	 * Applies a filter rule: the comparison result is kept for ALLOW_ONLY and inverted for any
	 * other filter type.
	 */
	public static boolean test(FilterType filterType, double functionValue,
			ComparisonOperator comparisonOperator, double comparisonValue) {
		boolean comparisonResult = switch (comparisonOperator) {
		// EQUAL and NOT_EQUAL compare doubles exactly, so computed values that differ by rounding
		// are not equal.
		case EQUAL -> functionValue == comparisonValue;
		case NOT_EQUAL -> functionValue != comparisonValue;
		case GREATER_THAN -> functionValue > comparisonValue;
		case GREATER_OR_EQUAL_THAN -> functionValue >= comparisonValue;
		case LESS_THAN -> functionValue < comparisonValue;
		case LESS_OR_EQUAL_THAN -> functionValue <= comparisonValue;
		};
		boolean filterConditionHoldsTrue = comparisonResult;
		// Parses as (filterType is ALLOW_ONLY) == comparison; e.g. ALLOW_ONLY with 5 > 3 gives
		// true, another filter type with 5 > 3 gives false, and another filter type with 2 > 3
		// gives true.
		if (filterType == FilterType.ALLOW_ONLY == filterConditionHoldsTrue) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Evaluates a numeric function for a candidate ordering source when choosing where to order
	 * from; functions tied to a downstream link or a customer throw UnsupportedOperationException
	 * here.
	 */
	public double calculateRuleNumericFunctionValueForSourcing(RuleNumericFunction function,
			OrderFulfiller possibleOrderingSource, SCTwinLocation orderDestLocation,
			Map<SCTwinLocation, Double> sourcePriorities, double quantity,
			RelativeBufferStateSupplier relativeBufferStateSupplier) {
		SCTwinLocation sourceLocation = possibleOrderingSource.location();
		ProductionParameters productionParameters = possibleOrderingSource.productionParameters();
		// Left null so every path helper considers all paths from the source rather than only
		// those starting with a given link.
		SCTwinLink firstLink = null;
		SCTwinProductAtLocation sourceProductAtLocation = sourceLocation.getProductAtLocation(this);
		// A plant candidate that names no production step falls back to the default production
		// parameters of its DefaultUpstreamFeature; if that feature is absent the parameters stay
		// null and production contributes 0.
		if (sourceLocation.getType() == Location.Type.PLANT && productionParameters == null) {
			DefaultUpstreamFeature upstreamFeature = sourceProductAtLocation == null ? null
					: (DefaultUpstreamFeature) sourceProductAtLocation.getFeature(DefaultUpstreamFeature.class);
			if (upstreamFeature != null) {
				productionParameters = upstreamFeature.getDefaultProductionParameters();
			}
		}

		return switch (function) {
		// Same lookup as the single-link variant: an unlisted source yields positive infinity.
		case SOURCE_PRIORITY -> sourcePriorities.getOrDefault(sourceLocation, Double.POSITIVE_INFINITY);
		case MIN_DELIVERY_DISTANCE -> getMinDeliveryDistance(sourceLocation, firstLink, orderDestLocation);
		// Days until the source could deliver, considering its backlog and processing center
		// calendars.
		case SOURCE_BACKLOG_SIZE_DAYS -> getBacklogAndNewOrderProductionDurationConsideringAvailabilityDays(
				possibleOrderingSource, quantity);
		// Math::min and Math::max pick the shortest or longest path, both for delivery and for
		// upstream production.
		case TOTAL_ESTD_MIN_PLANNED_LEAD_TIME -> getExtremePlannedLeadTime(firstLink, orderDestLocation, quantity,
				possibleOrderingSource, Math::min);
		case TOTAL_ESTD_MAX_PLANNED_LEAD_TIME -> getExtremePlannedLeadTime(firstLink, orderDestLocation, quantity,
				possibleOrderingSource, Math::max);
		case PRODUCT_PRIORITY ->
			throw new UnsupportedOperationException(
					function.name() + " " + Messages.messages().SC_TWIN_PRODUCT_FUNCTION_IS_NOT_USED_FOR_SOURCING_RULES);
		// Upstream production cost plus the cheapest transport route from source to destination.
		case TOTAL_ESTD_MIN_COST -> getTotalEstdMinCost(sourceLocation, orderDestLocation, quantity,
				possibleOrderingSource);
		case TOTAL_ESTD_MAX_COST -> getTotalEstdMaxCost(sourceLocation, orderDestLocation, quantity,
				possibleOrderingSource);
		// Lead time is the source production contribution, including its ordering frequency, plus
		// the shortest planned transport; e.g. buffer 1, duration 3 and frequency 2 give 6, plus
		// transport 2 gives 8 days ahead.
		case ESTD_BEST_PLANNED_REL_BUFFER_STATE_AT_ARRIVAL -> {
			double productionDuration = calculateContributionToQLT(productionParameters, quantity,
					(double) sourceLocation.getProductAtLocation(this).getFeature(OrderingFeature.class)
							.getOrderingFrequency());
			double estdTransportationTime = getMinPlannedTransportationTime(sourceLocation, firstLink,
					orderDestLocation);
			double leadTime = productionDuration + estdTransportationTime;
			yield getExpectedRelBufferStateAtArrival(leadTime, orderDestLocation, relativeBufferStateSupplier);
		}
		// Same as the best case but with the longest planned transport route.
		case ESTD_WORST_PLANNED_REL_BUFFER_STATE_AT_ARRIVAL -> {
			double productionDuration = calculateContributionToQLT(productionParameters, quantity,
					(double) sourceLocation.getProductAtLocation(this).getFeature(OrderingFeature.class)
							.getOrderingFrequency());
			double estdTransportationTime = getMaxPlannedTransportationTime(sourceLocation, firstLink,
					orderDestLocation);
			double leadTime = productionDuration + estdTransportationTime;
			yield getExpectedRelBufferStateAtArrival(leadTime, orderDestLocation, relativeBufferStateSupplier);
		}
		// Uses the average observed transport time over all paths instead of a planned extreme.
		case ESTD_STATS_BASED_REL_BUFFER_STATE_AT_ARRIVAL -> {
			double productionDuration = calculateContributionToQLT(productionParameters, quantity,
					(double) sourceLocation.getProductAtLocation(this).getFeature(OrderingFeature.class)
							.getOrderingFrequency());
			double estdTransportationTime = getStatsBasedTransportationTime(sourceLocation, firstLink,
					orderDestLocation);
			double leadTime = productionDuration + estdTransportationTime;
			yield getExpectedRelBufferStateAtArrival(leadTime, orderDestLocation, relativeBufferStateSupplier);
		}
		case SOURCE_BACKLOG_SIZE_UNITS -> getMinBacklogSizeUnits(possibleOrderingSource);
		case SOURCE_INVENTORY_BUFFER_SIZE_RELATIVE_TO_TSL -> getInventoryRelativeToTSL(sourceProductAtLocation);
		case SOURCE_INVENTORY_BUFFER_SIZE_RELATIVE_TO_ORDER_QUANTITY -> getInventoryRelativeToOrderQuantity(
				sourceProductAtLocation, quantity);
		// For plants the on-hand stock is summed along upstream paths; for other locations only
		// the source's own stock counts.
		case SOURCE_ABSOLUTE_INVENTORY_BUFFER_SIZE -> getMaxAbsoluteInventoryBufferSize(possibleOrderingSource);
		case TOTAL_ESTD_STATS_BASED_TRANSPORTATION_TIME ->
			throw new UnsupportedOperationException(
					function.name() + " " + Messages.messages().SC_TWIN_PRODUCT_FUNCTION_IS_NOT_USED_FOR_SOURCING_RULES);
		case TOTAL_ESTD_MIN_PLANNED_TRANSPORTATION_TIME ->
			throw new UnsupportedOperationException(
					function.name() + " " + Messages.messages().SC_TWIN_PRODUCT_FUNCTION_IS_NOT_USED_FOR_SOURCING_RULES);
		case TOTAL_ESTD_MAX_PLANNED_TRANSPORTATION_TIME ->
			throw new UnsupportedOperationException(
					function.name() + " " + Messages.messages().SC_TWIN_PRODUCT_FUNCTION_IS_NOT_USED_FOR_SOURCING_RULES);
		case CUSTOMER_PRIORITY ->
			throw new UnsupportedOperationException(
					function.name() + " " + Messages.messages().SC_TWIN_PRODUCT_FUNCTION_IS_NOT_USED_FOR_SOURCING_RULES);
		case DOWNSTREAM_LINK_REL_USED_CAPACITY ->
			throw new UnsupportedOperationException(
					function.name() + " " + Messages.messages().SC_TWIN_PRODUCT_FUNCTION_IS_NOT_USED_FOR_SOURCING_RULES);
		case NEXT_LOCATION_STORAGE_CAPACITY_USAGE ->
			throw new UnsupportedOperationException(
					function.name() + " " + Messages.messages().SC_TWIN_PRODUCT_FUNCTION_IS_NOT_USED_FOR_SOURCING_RULES);
		case DOWNSTREAM_LINK_TRANSPORTATION_COST ->
			throw new UnsupportedOperationException(
					function.name() + " " + Messages.messages().SC_TWIN_PRODUCT_FUNCTION_IS_NOT_USED_FOR_SOURCING_RULES);
		case DELIVERY_LOAD_FACTOR ->
			throw new UnsupportedOperationException(
					function.name() + " " + Messages.messages().SC_TWIN_PRODUCT_FUNCTION_IS_NOT_USED_FOR_SOURCING_RULES);
		};
	}

	/**
	 * Evaluates a numeric function for shipping an order over a specific next link; all path
	 * metrics are limited to paths that start with that link, and there is no upstream production
	 * here.
	 */
	public double calculateNumericFunctionValueForShipmentRule(RuleNumericFunction function, Order order,
			SCTwinLink nextDownstreamLink) {
		SCTwinLocation sourceLocation = nextDownstreamLink.getSourceLocation();
		SCTwinLink firstLink = nextDownstreamLink;
		SCTwinLocation orderDestLocation = (SCTwinLocation) order.getDestLocation();
		double quantity = order.getQuantity();
		// Turns the order's relative buffer state into a function of model time, used for
		// destinations that have no buffer of their own.
		DoubleUnaryOperator relativeBufferStateSupplier = order::getRelativeBufferState;

		return switch (function) {
		case MIN_DELIVERY_DISTANCE -> getMinDeliveryDistance(sourceLocation, firstLink, orderDestLocation);
		case PRODUCT_PRIORITY -> productPriority;
		case CUSTOMER_PRIORITY -> {
			// Only customer destinations carry a priority; e.g. an order bound for a distribution
			// center yields 0.
			yield orderDestLocation.getType() == Location.Type.CUSTOMER ? orderDestLocation.getPriority() : 0;
		}
		// Cost of the next link alone, not of the whole route.
		case DOWNSTREAM_LINK_TRANSPORTATION_COST -> firstLink.getEstimatedDeliveryCost(this, quantity);
		case TOTAL_ESTD_MIN_PLANNED_TRANSPORTATION_TIME ->
			getMinPlannedTransportationTime(sourceLocation, firstLink, orderDestLocation);
		case TOTAL_ESTD_MAX_PLANNED_TRANSPORTATION_TIME ->
			getMaxPlannedTransportationTime(sourceLocation, firstLink, orderDestLocation);
		case ESTD_BEST_PLANNED_REL_BUFFER_STATE_AT_ARRIVAL -> {
			double estdTransportationTime = getMinPlannedTransportationTime(sourceLocation, firstLink,
					orderDestLocation);
			yield getExpectedRelBufferStateAtArrival(estdTransportationTime, orderDestLocation,
					relativeBufferStateSupplier);
		}
		case ESTD_WORST_PLANNED_REL_BUFFER_STATE_AT_ARRIVAL -> {
			double estdTransportationTime = getMaxPlannedTransportationTime(sourceLocation, firstLink,
					orderDestLocation);
			yield getExpectedRelBufferStateAtArrival(estdTransportationTime, orderDestLocation,
					relativeBufferStateSupplier);
		}
		case ESTD_STATS_BASED_REL_BUFFER_STATE_AT_ARRIVAL -> {
			double estdTransportationTime = getStatsBasedTransportationTime(sourceLocation, firstLink,
					orderDestLocation);
			yield getExpectedRelBufferStateAtArrival(estdTransportationTime, orderDestLocation,
					relativeBufferStateSupplier);
		}
		case DOWNSTREAM_LINK_REL_USED_CAPACITY -> {
			Accumulator<CapacityUnit> usedCapacity = firstLink.getCapacityLimit().getLinkRelativeUsedCapacity();
			// Takes the highest relative usage over capacity units; e.g. pallets 0.4 and weight
			// 0.7 give 0.7, and a link with no recorded usage gives 0.
			yield usedCapacity.getPairs().stream().mapToDouble(pair -> pair.second).max().orElse(0);
		}
		case NEXT_LOCATION_STORAGE_CAPACITY_USAGE -> {
			SCTwinLocation nextLocation = firstLink.getDestLocation();
			Accumulator<CapacityUnit> usedCapacity = nextLocation.getRelativeUsedCapacity();
			// Same maximum rule as the link capacity, applied to storage usage at the link's
			// destination.
			yield usedCapacity.getPairs().stream().mapToDouble(pair -> pair.second).max().orElse(0);
		}
		// Shipment cost variants include only transport along paths starting with the next link.
		case TOTAL_ESTD_MIN_COST -> getTotalEstdMinCost(sourceLocation, firstLink, orderDestLocation, quantity);
		case TOTAL_ESTD_MAX_COST -> getTotalEstdMaxCost(sourceLocation, firstLink, orderDestLocation, quantity);
		case SOURCE_PRIORITY ->
			throw new UnsupportedOperationException(
					function.name() + " " + Messages.messages().SC_TWIN_PRODUCT_FUNCTION_IS_NOT_USED_FOR_SHIPMENT_RULES);
		case SOURCE_INVENTORY_BUFFER_SIZE_RELATIVE_TO_ORDER_QUANTITY ->
			throw new UnsupportedOperationException(
					function.name() + " " + Messages.messages().SC_TWIN_PRODUCT_FUNCTION_IS_NOT_USED_FOR_SHIPMENT_RULES);
		case SOURCE_INVENTORY_BUFFER_SIZE_RELATIVE_TO_TSL ->
			throw new UnsupportedOperationException(
					function.name() + " " + Messages.messages().SC_TWIN_PRODUCT_FUNCTION_IS_NOT_USED_FOR_SHIPMENT_RULES);
		case SOURCE_ABSOLUTE_INVENTORY_BUFFER_SIZE ->
			throw new UnsupportedOperationException(
					function.name() + " " + Messages.messages().SC_TWIN_PRODUCT_FUNCTION_IS_NOT_USED_FOR_SHIPMENT_RULES);
		case SOURCE_BACKLOG_SIZE_UNITS ->
			throw new UnsupportedOperationException(
					function.name() + " " + Messages.messages().SC_TWIN_PRODUCT_FUNCTION_IS_NOT_USED_FOR_SHIPMENT_RULES);
		case SOURCE_BACKLOG_SIZE_DAYS ->
			throw new UnsupportedOperationException(
					function.name() + " " + Messages.messages().SC_TWIN_PRODUCT_FUNCTION_IS_NOT_USED_FOR_SHIPMENT_RULES);
		case TOTAL_ESTD_MIN_PLANNED_LEAD_TIME ->
			throw new UnsupportedOperationException(
					function.name() + " " + Messages.messages().SC_TWIN_PRODUCT_FUNCTION_IS_NOT_USED_FOR_SHIPMENT_RULES);
		case TOTAL_ESTD_MAX_PLANNED_LEAD_TIME ->
			throw new UnsupportedOperationException(
					function.name() + " " + Messages.messages().SC_TWIN_PRODUCT_FUNCTION_IS_NOT_USED_FOR_SHIPMENT_RULES);
		// Supported for shipment rules although the sourcing evaluation rejects it.
		case TOTAL_ESTD_STATS_BASED_TRANSPORTATION_TIME ->
			getStatsBasedTransportationTime(sourceLocation, firstLink, orderDestLocation);
		case DELIVERY_LOAD_FACTOR ->
			throw new UnsupportedOperationException(
					function.name() + " " + Messages.messages().SC_TWIN_PRODUCT_FUNCTION_IS_NOT_USED_FOR_SHIPMENT_RULES);
		};
	}

// ------- Possible Ordering Sources related functions

	private double getMaxAbsoluteInventoryBufferSize(OrderFulfiller possibleOrderingSource) {
		// Node value is on-hand stock, 0 when the stock feature is absent.
		ToDoubleFunction<SCTwinProductAtLocation> nodeDoubleFunction = (prodLoc) -> prodLoc.calculateIfFeaturePresent(
				StockOnHandFeature.class, StockOnHandFeature::getStockOnHand, 0d);

		// sum all pathways inventory and take max
		if (possibleOrderingSource.location().getType() == Location.Type.PLANT) {
			// For a plant: stock summed along each upstream path plus the plant's own stock, the
			// largest path per input product, then summed over input products; link and production
			// values are 0.
			return calculateNumericFunctionByAllProductPaths(possibleOrderingSource, nodeDoubleFunction, (link) -> 0d,
					(pp) -> 0d, Math::max, Double::sum);
		} else {
			// Non-plant sources report only their own on-hand stock for this product.
			return nodeDoubleFunction.applyAsDouble(possibleOrderingSource.location().getProductAtLocation(this));
		}
	}

	/**
	 * Aggregates a per-link value over full-graph paths of this product between two locations,
	 * optionally only over paths starting with a given link; arc values are summed per path and
	 * then folded with pathReducer.
	 */
	private double calculateNumericFunctionByAllPathsBetween(SCTwinLocation sourceLocation,
			SCTwinLink firstDownstreamLink, SCTwinLocation destLocation,
			ToDoubleFunction<SCTwinLink> transportationLinkDoubleFunction, DoubleBinaryOperator pathReducer) {
		List<GraphPath<SCTwinProductAtLocation, FullGraphArc>> paths = getFullGraphPaths(
				sourceLocation.getProductAtLocation(this), destLocation.getProductAtLocation(this));
		// No path between the locations yields 0 rather than an error.
		if (paths == null || paths.isEmpty()) {
			return 0;
		}
		List<Double> result = new ArrayList<>();
		for (GraphPath<SCTwinProductAtLocation, FullGraphArc> path : paths) {
			// With a first link given, paths that leave the source on another link are skipped; if
			// all are skipped the reduction below falls back to 0.
			if (firstDownstreamLink != null && !pathStartsWithLink(path, firstDownstreamLink)) {
				continue;
			}
			double calculatedValue = path.getArcs().stream()
					.mapToDouble(arc -> transportationLinkDoubleFunction.applyAsDouble(arc.getValue().getLink())).sum();
			result.add(calculatedValue);
		}
		// E.g. two paths with link totals 5 and 4 under Math::min give 4.
		return result.stream().mapToDouble(d -> d).reduce(pathReducer).orElse(0);
	}

	/**
	 * Adapter for callers whose production value depends only on the production parameters; it
	 * supplies a context of 0 and returns it unchanged, so no quantity is passed upstream.
	 */
	private double calculateNumericFunctionByAllProductPaths(OrderFulfiller possibleOrderingSource,
			ToDoubleFunction<SCTwinProductAtLocation> nodeDoubleFunction,
			ToDoubleFunction<SCTwinLink> transportationLinkDoubleFunction,
			ToDoubleFunction<ProductionParameters> productionLinkDoubleFunction, DoubleBinaryOperator pathReducer,
			DoubleBinaryOperator sourceProductReducer) {
		return calculateNumericFunctionByAllProductPaths(possibleOrderingSource, nodeDoubleFunction,
				transportationLinkDoubleFunction, (ppAndNodeValue) -> {
					return new ProductionLinkFunctionOutput<>(
							productionLinkDoubleFunction.applyAsDouble(ppAndNodeValue.pp()), 0d);
				}, 0d, pathReducer, sourceProductReducer);
	}

	/**
	 * Input to a production-link function: the production step, the consumed input product (null
	 * for a default or from-nothing step) and the context carried upstream, such as a quantity.
	 */
	record ProductionLinkFunctionInput<T>(ProductionParameters pp, SCTwinProduct consumedProduct,
			T context) {
	}

	/**
	 * Value added to the path total, plus the context handed to the next production step further
	 * upstream.
	 */
	record ProductionLinkFunctionOutput<T>(Double calculationResult, T updatedContext) {
	}

	/**
	 * Core upstream aggregation for an ordering source. A from-nothing production step yields only
	 * its own production value. A producing source evaluates, for each input product, the
	 * production step plus the source node plus the best upstream path, and folds inputs with
	 * sourceProductReducer. A non-producing source folds the paths leading to its own node.
	 */
	private <T> double calculateNumericFunctionByAllProductPaths(OrderFulfiller possibleOrderingSource,
			ToDoubleFunction<SCTwinProductAtLocation> nodeDoubleFunction,
			ToDoubleFunction<SCTwinLink> transportationLinkDoubleFunction,
			Function<ProductionLinkFunctionInput<T>, ProductionLinkFunctionOutput<T>> productionLinkDoubleFunction,
			T lastNodeContext, DoubleBinaryOperator pathReducer, DoubleBinaryOperator sourceProductReducer) {
		ProductionParameters pp = possibleOrderingSource.productionParameters();

		// Nothing is consumed, so upstream paths are irrelevant and the production function is
		// called once with a null input product.
		if (pp != null && pp.isProducedFromNothing()) {// Produce from nothing
			SCTwinProduct sourceProduct = null;
			ProductionLinkFunctionInput<T> input = new ProductionLinkFunctionInput<>(pp, sourceProduct,
					lastNodeContext);
			ProductionLinkFunctionOutput<T> productionLinkValueAndNewNodeContext = productionLinkDoubleFunction
					.apply(input);
			return productionLinkValueAndNewNodeContext.calculationResult(); // no path to be considered
		}

		// possibleOrderingSource.productionParameters() == null - there is no
		// production link at source

		List<SCTwinProduct> sourceProductInGraphList;
		boolean producing;
		// With a production step, each input product has its own upstream network; without one,
		// only this product's network at the source matters.
		if (pp != null) {// possibleOrderingSource.productionParameters() != null - there is a
							// production link at the source
			sourceProductInGraphList = pp.sourceProducts();
			producing = true;
		} else {
			sourceProductInGraphList = List.of(this);
			producing = false;
		}

		// distinguish by product
		Map<SCTwinProduct, List<GraphPath<SCTwinProductAtLocation, FullGraphArc>>> allProductPathsToSourceProductMap = new LinkedHashMap<>();

		for (SCTwinProduct sourceProduct : producing ? sourceProductInGraphList : List.of(this)) {
			// Each input product is looked up at the source location itself; its paths start at
			// the nearest buffered or root nodes.
			SCTwinProductAtLocation sourceProdLoc = possibleOrderingSource.location()
					.getProductAtLocation(sourceProduct);// we take only one product at location
			List<GraphPath<SCTwinProductAtLocation, FullGraphArc>> allProductPathsToSourceProduct = getAllFullProductionPathsStartingAtBuffered(
					sourceProdLoc);
			// If any required input has no upstream path, the whole value is 0 instead of a
			// partial sum.
			if (allProductPathsToSourceProduct.isEmpty()) {
				return 0;// there is a missed path before (or the source product is missing such
							// path as well) - just return 0
			}
			allProductPathsToSourceProductMap.put(sourceProduct, allProductPathsToSourceProduct);
		}

		if (producing) {

			List<Double> sourceProductValues = new ArrayList<>();
			for (SCTwinProduct sourceProduct : sourceProductInGraphList) {
				double sourceProductValue = 0;

				// set production link function
				ProductionLinkFunctionInput<T> input = new ProductionLinkFunctionInput<>(pp, sourceProduct,
						lastNodeContext);
				// The production step converts the context (e.g. the ordered quantity) into the
				// context for this input, such as the required input quantity.
				ProductionLinkFunctionOutput<T> productionLinkValueAndNewNodeValue = productionLinkDoubleFunction
						.apply(input);

				sourceProductValue += productionLinkValueAndNewNodeValue.calculationResult();
				// The updated context is used only for this input's paths, so each input starts
				// from the same lastNodeContext.
				T lastNodeContextLocal = productionLinkValueAndNewNodeValue.updatedContext();

				// set node function
				sourceProductValue += nodeDoubleFunction
						.applyAsDouble(possibleOrderingSource.location().getProductAtLocation(this));

				// set reduced path value
				sourceProductValue += calculateReducedPathValue(allProductPathsToSourceProductMap.get(sourceProduct),
						nodeDoubleFunction, transportationLinkDoubleFunction, productionLinkDoubleFunction,
						lastNodeContextLocal, pathReducer);

				// One value per input product, in the order given by the production parameters.
				sourceProductValues.add(sourceProductValue);
			}
			// E.g. Double::sum adds the inputs' values, while Math::max lets the slowest input
			// decide.
			return sourceProductValues.stream().mapToDouble(d -> d).reduce(sourceProductReducer).getAsDouble();
		} else {// no production link at the source: just reduce over the paths of this product
			// Here the context is passed unchanged because no production step sits at the source.
			return calculateReducedPathValue(allProductPathsToSourceProductMap.get(this), nodeDoubleFunction,
					transportationLinkDoubleFunction, productionLinkDoubleFunction, lastNodeContext, pathReducer);
		}

	}

	/**
	 * Evaluates each path and folds the values with pathReducer; callers pass a non-empty list
	 * because calculateNumericFunctionByAllProductPaths returns 0 early on an empty one.
	 */
	private <T> double calculateReducedPathValue(List<GraphPath<SCTwinProductAtLocation, FullGraphArc>> allProductPathsToSourceProduct,
			ToDoubleFunction<SCTwinProductAtLocation> nodeDoubleFunction,
			ToDoubleFunction<SCTwinLink> transportationLinkDoubleFunction,
			Function<ProductionLinkFunctionInput<T>, ProductionLinkFunctionOutput<T>> productionLinkDoubleFunction,
			T lastNodeContext,
			DoubleBinaryOperator pathReducer) {
		List<Double> pathValues = new ArrayList<>();
		for (GraphPath<SCTwinProductAtLocation, FullGraphArc> path : allProductPathsToSourceProduct) {
			double pathValue = calculatePathValue(path, nodeDoubleFunction, transportationLinkDoubleFunction,
					productionLinkDoubleFunction, lastNodeContext);
			pathValues.add(pathValue);
		}
		// find a value for path (maximum by certain conditions, min or
		// whatever)
		return pathValues.stream().mapToDouble(d -> d).reduce(pathReducer).getAsDouble();
	}

	/**
	 * Value of one path: node values of all nodes, plus link values, plus production values, where
	 * production steps receive a context that is updated as the walk moves upstream from the
	 * destination.
	 */
	private <T> double calculatePathValue(GraphPath<SCTwinProductAtLocation, FullGraphArc> path,
			ToDoubleFunction<SCTwinProductAtLocation> nodeDoubleFunction,
			ToDoubleFunction<SCTwinLink> transportationLinkDoubleFunction,
			Function<ProductionLinkFunctionInput<T>, ProductionLinkFunctionOutput<T>> productionLinkDoubleFunction,
			T lastNodeContext) {
		T nodeContextLocal = lastNodeContext;
		// Node values are independent of the context, so they are summed in one pass before the
		// arc walk.
		double pathValue = path.getNodes().stream()
				.mapToDouble(node -> nodeDoubleFunction.applyAsDouble(node.getValue())).sum();
		// Walking from the last arc back to the first lets each production step see the quantity
		// required by the step downstream of it; e.g. 100 units at the end may become 200 units of
		// input for an earlier step.
		for (int arcIndex = (int) (path.getArcsCount() - 1); arcIndex
				>= 0; arcIndex--) {// go upstream as we start from the end
			FullGraphArc arc = path.getArcs().get(arcIndex).getValue();
			if (arc.isProductionLink()) {
				ProductionLinkFunctionInput<T> input = new ProductionLinkFunctionInput<>(
						arc.getProductionParameters(), arc.getSourceProduct(), nodeContextLocal);
				ProductionLinkFunctionOutput<T> productionLinkValueAndNewNodeValue = productionLinkDoubleFunction
						.apply(input);
				pathValue += productionLinkValueAndNewNodeValue.calculationResult();
				nodeContextLocal = productionLinkValueAndNewNodeValue.updatedContext();
			} else {
				// Transport arcs are valued by the link function alone and do not change the
				// context.
				pathValue += transportationLinkDoubleFunction.applyAsDouble(arc.getLink());
			}
		}
		SCTwinProductAtLocation firstProdLoc = path.getNodes().get(0).getValue();
		// A path whose start node produces also counts that node's default production step, with a
		// null input product and the context reached after all arcs; the context it returns is not
		// used further.
		if (firstProdLoc.hasFeature(ProductionFeature.class)) {
			SCTwinProduct sourceProduct = null;
			ProductionLinkFunctionInput<T> input = new ProductionLinkFunctionInput<>(
					((ProductionFeature) firstProdLoc.getFeature(ProductionFeature.class))
							.getDefaultProductionParameters(),
					sourceProduct, nodeContextLocal);
			ProductionLinkFunctionOutput<T> productionLinkValueAndNewNodeValue = productionLinkDoubleFunction
					.apply(input);
			pathValue += productionLinkValueAndNewNodeValue.calculationResult();
		}
		return pathValue;
	}

	/**
	 * Shortest summed distance over matching paths; 0 when there is no path.
	 */
	private double getMinDeliveryDistance(SCTwinLocation sourceLocation, SCTwinLink firstLink,
			SCTwinLocation orderDestLocation) {
		return getDeliveryDistances(sourceLocation, firstLink, orderDestLocation).stream().mapToDouble(t -> t).min()
				.orElse(0);
	}

	/**
	 * (On-hand inventory - current backlog) / order quantity, capped at 1.
	 */
	private double getInventoryRelativeToOrderQuantity(ProductAtLocation upstreamProductAtLocation, double orderQuantity) {
		// Stock and backlog default to 0 when their features are absent.
		double absoluteUpstreamStockOnHand = upstreamProductAtLocation.calculateIfFeaturePresent(
				StockOnHandFeature.class, StockOnHandFeature::getStockOnHand, 0d);

		double currentBacklog = upstreamProductAtLocation.calculateIfFeaturePresent(
				DownstreamOrdersFulfillmentFeature.class, DownstreamOrdersFulfillmentFeature::getCurrentBacklog, 0d);

		// E.g. stock 50, backlog 10 and order 80 give 40/80 = 0.5; with order 20 the ratio 2 is
		// capped to 1; stock 5, backlog 10, order 10 gives -0.5 because only the upper bound is
		// applied.
		return Math.min(Utils.zidz(absoluteUpstreamStockOnHand - currentBacklog, orderQuantity), 1);
	}

	/**
	 * On-hand inventory / (TSL + min-max maximum), capped at 1.
	 */
	private double getInventoryRelativeToTSL(ProductAtLocation upstreamProductAtLocation) {
		// Missing features count as 0 in both the stock and the target.
		double absoluteUpstreamStockOnHand = upstreamProductAtLocation.calculateIfFeaturePresent(
				StockOnHandFeature.class, StockOnHandFeature::getStockOnHand, 0d);
		double tsl = upstreamProductAtLocation.calculateIfFeaturePresent(
				AbstractTSLFeature.class, f -> f.getCurrentTargetStockLevel(), 0d)
				+ upstreamProductAtLocation.calculateIfFeaturePresent(
						MinMaxFeature.class, f -> f.getMax(), 0d);
		// E.g. stock 30, target stock level 40 and min-max maximum 20 give 30/60 = 0.5.
		return Math.min(Utils.zidz(absoluteUpstreamStockOnHand, tsl), 1);
	}

	/**
	 * The count of total backlog size (from demand and production demand features)
	 * in units. More details below.
	 */
	private double getMinBacklogSizeUnits(OrderFulfiller possibleOrderingSource) {
		// Node value adds the customer demand backlog and the production demand backlog; either
		// counts as 0 if its feature is absent.
		ToDoubleFunction<SCTwinProductAtLocation> nodeDoubleFunction = (prodLoc) -> prodLoc
				.calculateIfFeaturePresent(IDemandFeature.class, IDemandFeature::getCurrentBacklog, 0d)
				+ prodLoc.calculateIfFeaturePresent(IProductionDemandFeature.class,
						IProductionDemandFeature::getCurrentBacklog, 0d);

		// control backlogs from ordering feature of the product - consider only the
		// pathway with lowest amount
		// of the backlogs
		if (possibleOrderingSource.location().getType() == Location.Type.PLANT) {
			// For a plant: backlogs summed along each upstream path plus the plant's own, the
			// smallest path per input, summed over inputs.
			return calculateNumericFunctionByAllProductPaths(possibleOrderingSource, nodeDoubleFunction,
					(transportationLink) -> 0d, (pp) -> 0d, Math::min, Double::sum);
		} else {
			// Non-plant sources report only their own backlog.
			return nodeDoubleFunction.applyAsDouble(possibleOrderingSource.location().getProductAtLocation(this));
		}

	}

	/**
	 * Estimates days until a source could complete the order: production steps add the time until
	 * their processing center clears its backlog and the new quantity, transport and nodes add 0,
	 * the fastest path is taken per input and the slowest input decides.
	 */
	private double getBacklogAndNewOrderProductionDurationConsideringAvailabilityDays(
			OrderFulfiller possibleOrderingSource, double finalProductQuantity) {
		double undistributedBacklog = 0;
		// Only for a plant with no specific processing center: its unmet backlog is spread evenly
		// over the processing centers that make this product and added to the order quantity.
		if (possibleOrderingSource.location().getType() == Location.Type.PLANT
				&& possibleOrderingSource.processingCenter() == null) {
			SCTwinProductAtLocation productAtPlant = possibleOrderingSource.location().getProductAtLocation(this);
			// The demand, stock-on-order and stock-on-hand features are required here; a missing
			// one raises NoSuchElementException from orElseThrow.
			IDemandFeature demandFeature = productAtPlant.getOptionalFeature(IDemandFeature.class).orElseThrow();
			IProductionDemandFeature productionDemandFeature = productAtPlant
					.getOptionalFeature(IProductionDemandFeature.class).orElse(null);
			StockOnOrderFeature stockOnOrderFeature = productAtPlant.getOptionalFeature(StockOnOrderFeature.class)
					.orElseThrow();
			StockOnHandFeature stockOnHandFeature = productAtPlant.getOptionalFeature(StockOnHandFeature.class)
					.orElseThrow();

			double inBacklog = demandFeature.getCurrentBacklog()
					+ (productionDemandFeature == null ? 0 : productionDemandFeature.getCurrentBacklog());
			double onHand = stockOnHandFeature.getStockOnHand();
			double onOrder = stockOnOrderFeature.getStockOnOrder();
			// E.g. backlog 120, on hand 30 and on order 10 give 80; the value is negative when
			// stock covers the backlog, which lowers the quantity.
			double quantityToOrder = inBacklog - onHand - onOrder;

			long relevantPCsCount = possibleOrderingSource.location().getProcessingCenters().stream()
					.filter(pc -> pc.getProducedProducts().contains(this)).count();

			// With 80 to order and 2 relevant processing centers, each gets 40 added.
			undistributedBacklog = Utils.zidz(quantityToOrder, relevantPCsCount);
		}

		// E.g. an order of 100 plus 40 undistributed gives a context of 140 units entering the
		// first production step.
		double minBacklogDays = calculateNumericFunctionByAllProductPaths(possibleOrderingSource, (node) -> 0d,
				(transportationLink) -> 0d, this::prodLinkDoubleFunction, finalProductQuantity + undistributedBacklog,
				Math::min, Math::max);
		return minBacklogDays;
	}

	private ProductionLinkFunctionOutput<Double> prodLinkDoubleFunction(
			ProductionLinkFunctionInput<Double> ppAndNodeContext) {
		ProductionParameters pp = ppAndNodeContext.pp();
		double quantityToProduce = ppAndNodeContext.context();
		// The required input quantity becomes the context for the next production step upstream.
		double sourceQuantity = pp.requiredSourceProductQuantity(ppAndNodeContext.consumedProduct(), quantityToProduce);
		return new ProductionLinkFunctionOutput<Double>(getDurationBeforeAvailableAndZeroBacklog(pp, quantityToProduce),
				sourceQuantity);
	}

	/**
	 * Days until the processing center, following its availability calendar, has
	 * completed its current backlog plus the production of the given quantity.
	 */
	private double getDurationBeforeAvailableAndZeroBacklog(ProductionParameters pp, double productQuantityToProduce) {
		ProcessingCenter pc = pp.processingCenter();
		AvailabilityCalendar calendar = pc.getStatusMonitor().getCalendar();
		// Working days already queued at the processing center plus the days this step needs for
		// the quantity.
		double backlogPlusNewOrderDurationDays = pc.getProcessingCenterBacklog()
				.getBacklogDuration(ChronoUnit.DAYS)
				+ pp.productionDuration(productQuantityToProduce, ChronoUnit.DAYS);
		// The status monitor's calendar turns the working duration into the duration until
		// completion.
		return calendar.durationUntilTaskIsCompleted(backlogPlusNewOrderDurationDays);
	}

	/**
	 * Estimates the destination's relative buffer state when the goods arrive.
	 */
	private double getExpectedRelBufferStateAtArrival(double leadTime, SCTwinLocation destLocation,
			DoubleUnaryOperator relativeBufferStateSupplier) {
		SCTwinProductAtLocation destProdLoc = destLocation.getProductAtLocation(this);
		double currentModelTime = destProdLoc.time();
		// A destination with its own buffer reports its current state, ignoring the lead time.
		if (destProdLoc.hasBuffer()) {
			return destProdLoc.getRelativeBufferStateSupplier().applyAsDouble(currentModelTime);
		}
		// E.g. model time 10 and lead time 4 evaluate the supplier at time 14.
		double estdArrivalTime = currentModelTime + leadTime;
		return relativeBufferStateSupplier.applyAsDouble(estdArrivalTime);
	}

	/**
	 * Returns the string label for a category function; product may differ from this instance, and
	 * firstLink may be null.
	 */
	public String calculateRuleCategoryFunctionValue(RuleCategoryFunction function, SCTwinLocation sourceLocation,
			SCTwinProduct product, SCTwinLink firstLink) {
		return switch (function) {
		// Labels whether the source stocks the product with an ordering-from-upstream rule; a
		// source without the product gets the negative label.
		case INV_MGMT_RULE_PRESENCE -> {
			String result = "HAS_NO_INV_MGMT_RULE";
			if (sourceLocation.hasProduct(product)) {
				ProductAtLocation prodLoc = sourceLocation.getProductAtLocation(product);
				if (prodLoc.hasFeature(OrderingFromUpstreamFeature.class)) {
					result = "HAS_INV_MGMT_RULE";
				}
			}
			yield result;
		}
		case SOURCE_TYPE -> sourceLocation.getType().toString();
		case TRANSPORTATION_MODE -> {
			// Without a first link, as in sourcing evaluation, the mode is an empty string.
			yield firstLink == null ? "" : firstLink.getMode().toString();
		}
		};
	}

	private double getTotalEstdMinCost(SCTwinLocation sourceLocation, SCTwinLocation orderDestLocation, double quantity,
			OrderFulfiller possibleOrderingSource) {
		// Cheapest transport from the source to the destination over all paths, ignoring
		// production arcs.
		double costFromSourceToDest = getEstimatedTransportationCostList(sourceLocation, null, orderDestLocation,
				quantity).stream().mapToDouble(t -> t).min().orElse(0);
		// Production cost upstream of the source: cheapest path per input, summed over inputs,
		// with the ordered quantity passed up through production steps.
		double costBeforeSource = calculateNumericFunctionByAllProductPaths(possibleOrderingSource, (node) -> 0d,
				(transportationLink) -> 0d, this::prodLinkFunctionForTotalEstdCost, quantity, Math::min, Double::sum);
		return costBeforeSource + costFromSourceToDest;
	}

	/**
	 * Shipment variant: only paths beginning with firstLink and no upstream production cost.
	 */
	private double getTotalEstdMinCost(SCTwinLocation sourceLocation, SCTwinLink firstLink,
			SCTwinLocation orderDestLocation, double quantity) {
		return getEstimatedTransportationCostList(sourceLocation, firstLink, orderDestLocation, quantity).stream()
				.mapToDouble(t -> t).min().orElse(0);
	}

	/**
	 * Same as the minimum variant, but the most expensive path is taken both downstream and
	 * upstream.
	 */
	private double getTotalEstdMaxCost(SCTwinLocation sourceLocation, SCTwinLocation orderDestLocation, double quantity,
			OrderFulfiller possibleOrderingSource) {
		double costFromSourceToDest = getEstimatedTransportationCostList(sourceLocation, null, orderDestLocation,
				quantity).stream().mapToDouble(t -> t).max().orElse(0);
		double costBeforeSource = calculateNumericFunctionByAllProductPaths(possibleOrderingSource, (node) -> 0d,
				(transportationLink) -> 0d, this::prodLinkFunctionForTotalEstdCost, quantity, Math::max, Double::sum);
		return costBeforeSource + costFromSourceToDest;
	}

	private ProductionLinkFunctionOutput<Double> prodLinkFunctionForTotalEstdCost(
			ProductionLinkFunctionInput<Double> ppAndNodeValue) {
		ProductionParameters pp = ppAndNodeValue.pp();
		double quantityToProduce = ppAndNodeValue.context();
		// Cost is unit production cost times quantity, e.g. 2 per unit for 50 units gives 100; the
		// required input quantity is passed upstream.
		return new ProductionLinkFunctionOutput<Double>(pp.productionCost() * quantityToProduce,
				pp.requiredSourceProductQuantity(ppAndNodeValue.consumedProduct(), quantityToProduce));
	}

	private double getTotalEstdMaxCost(SCTwinLocation sourceLocation, SCTwinLink firstLink,
			SCTwinLocation orderDestLocation, double quantity) {
		return getEstimatedTransportationCostList(sourceLocation, firstLink, orderDestLocation, quantity).stream()
				.mapToDouble(t -> t).max().orElse(0);
	}

	/**
	 * One summed transport cost per path from source to destination, optionally limited to paths
	 * starting with firstLink; empty list when there is no path.
	 */
	private List<Double> getEstimatedTransportationCostList(SCTwinLocation sourceLocation, SCTwinLink firstLink,
			SCTwinLocation destLocation, double quantity) {
		SCTwinProduct sourceProductInGraph = this;
		List<GraphPath<SCTwinProductAtLocation, FullGraphArc>> paths = getFullGraphPaths(
				sourceLocation.getProductAtLocation(sourceProductInGraph),
				destLocation.getProductAtLocation(this));
		if (paths != null && !paths.isEmpty()) {
			List<Double> result = new ArrayList<>();
			for (GraphPath<SCTwinProductAtLocation, FullGraphArc> path : paths) {
				if (firstLink != null && !pathStartsWithLink(path, firstLink)) {
					continue;
				}
				double deliveryCost = path.getArcs().stream()
						.mapToDouble(arc -> arc.getValue().isProductionLink() ? 0
								: arc.getValue().getLink().getEstimatedDeliveryCost(this, quantity))
						.sum();
				result.add(deliveryCost);
			}
			return result;
		} else {
			return List.of();
		}
	}

	/**
	 * Compares the first arc's link by identity, so an equal but distinct link object does not
	 * match; a null link or an arc-less path gives false.
	 */
	private static boolean pathStartsWithLink(GraphPath<SCTwinProductAtLocation, FullGraphArc> path,
			SCTwinLink link) {
		if (link == null) {
			return false;
		}
		if (path.getArcs().isEmpty()) {
			return false;
		}
		if (path.getArcs().get(0).getValue().getLink() == link) {
			return true;
		}
		return false;
	}

	/**
	 * One summed distance in kilometres per matching path; empty when the nodes are not connected.
	 */
	private List<Double> getDeliveryDistances(SCTwinLocation sourceLocation, SCTwinLink firstLink,
			SCTwinLocation destLocation) {
		List<GraphPath<SCTwinProductAtLocation, FullGraphArc>> paths = getFullGraphPaths(
				sourceLocation.getProductAtLocation(this), destLocation.getProductAtLocation(this));
		if (paths != null && !paths.isEmpty()) {
			List<Double> result = new ArrayList<>();
			for (GraphPath<SCTwinProductAtLocation, FullGraphArc> path : paths) {
				if (firstLink != null && !pathStartsWithLink(path, firstLink)) {
					continue;
				}
				double deliveryDistance = path.getArcs().stream()
						.mapToDouble(arc -> arc.getValue().getDistanceKM()).sum();
				result.add(deliveryDistance);
			}
			return result;
		} else {
			return List.of();
		}
	}

	/**
	 * Planned lead time from a candidate source to the destination, with pathReducer choosing the
	 * shortest or longest path.
	 */
	private double getExtremePlannedLeadTime(SCTwinLink firstLink, SCTwinLocation destLocation, double quantity,
			OrderFulfiller possibleOrderingSource, DoubleBinaryOperator pathReducer) {
		// Delivery time from the source location to the destination over transport links.
		double producedProductDeliveryTime = calculateNumericFunctionByAllPathsBetween(possibleOrderingSource.location(),
				firstLink, destLocation, (link) -> link.getPlannedLeadTime(true), pathReducer);
		SCTwinProductAtLocation destProdLoc = destLocation.getProductAtLocation(this);
		// A destination without a buffer, or without this product, must also wait for everything
		// upstream of the source.
		if (destProdLoc == null || !destProdLoc.hasBuffer()) {
			// Upstream time adds ordering frequencies at nodes, planned link times and production
			// contributions, reduced with pathReducer per input, and the slowest input decides;
			// e.g. delivery 3 plus upstream paths of 5 and 7 under min gives 8.
			double sourceProductLeadTime = calculateNumericFunctionByAllProductPaths(possibleOrderingSource,
					(node) -> node.calculateIfFeaturePresent(OrderingFeature.class,
							f -> f.getOrderingFrequency(), 0d),
					(link) -> link.getPlannedLeadTime(true), this::prodLinkFunctionForExtremePlannedLT, quantity,
					pathReducer, Double::max);
			return producedProductDeliveryTime + sourceProductLeadTime;
		} else {
			// when a buffer is present, any prior production is irrelevant, because we only
			// need to wait until the buffer is replenished.
			return producedProductDeliveryTime;
		}
	}

	private ProductionLinkFunctionOutput<Double> prodLinkFunctionForExtremePlannedLT(
			ProductionLinkFunctionInput<Double> ppAndNodeValue) {
		ProductionParameters pp = ppAndNodeValue.pp();
		double quantityToProduce = ppAndNodeValue.context();
		// Ordering frequency is passed as 0 because the node function already adds it, which
		// avoids counting it twice on a path.
		return new ProductionLinkFunctionOutput<Double>(calculateContributionToQLT(pp, quantityToProduce, 0d),
				pp.requiredSourceProductQuantity(ppAndNodeValue.consumedProduct(), quantityToProduce));
	}

	/**
	 * Shortest planned transport over matching paths; 0 when there is none.
	 */
	private double getMinPlannedTransportationTime(SCTwinLocation sourceLocation, SCTwinLink firstLink,
			SCTwinLocation destLocation) {
		return getPlannedTransportationTimes(sourceLocation, firstLink, destLocation).stream().mapToDouble(t -> t).min()
				.orElse(0);
	}

	/**
	 * Longest planned transport over matching paths; 0 when there is none.
	 */
	private double getMaxPlannedTransportationTime(SCTwinLocation sourceLocation, SCTwinLink firstLink,
			SCTwinLocation destLocation) {
		return getPlannedTransportationTimes(sourceLocation, firstLink, destLocation).stream().mapToDouble(t -> t)
				.max()
				.orElse(0);
	}

	/**
	 * One planned transport time per matching path; empty when the nodes are not connected.
	 */
	private List<Double> getPlannedTransportationTimes(SCTwinLocation sourceLocation, SCTwinLink firstLink,
			SCTwinLocation destLocation) {
		List<GraphPath<SCTwinProductAtLocation, FullGraphArc>> paths = getFullGraphPaths(
				sourceLocation.getProductAtLocation(this), destLocation.getProductAtLocation(this));

		if (paths != null && !paths.isEmpty()) {
			List<Double> result = new ArrayList<>();
			for (GraphPath<SCTwinProductAtLocation, FullGraphArc> path : paths) {
				if (firstLink != null && !pathStartsWithLink(path, firstLink)) {
					continue;
				}
				double deliveryTime = 0;
				for (Graph<SCTwinProductAtLocation, FullGraphArc>.Arc arc : path.getArcs()) {
					SCTwinLink link = arc.getValue().getLink();
					if (link != null) { // production links are ignored
						deliveryTime += link.getPlannedLeadTime();
					}
				}
				result.add(deliveryTime);
			}
			return result;
		} else {
			return List.of();
		}
	}

	/**
	 * Average of observed per-path times, e.g. paths of 2 and 4 days give 3; 0 when there is no
	 * path.
	 */
	private double getStatsBasedTransportationTime(SCTwinLocation sourceLocation, SCTwinLink firstLink,
			SCTwinLocation destLocation) {
		return getStatsBasedTransportationTimes(sourceLocation, firstLink, destLocation).stream()
				.mapToDouble(t -> t).average().orElse(0);
	}

	private List<Double> getStatsBasedTransportationTimes(SCTwinLocation sourceLocation, SCTwinLink firstLink,
			SCTwinLocation destLocation) {
		List<GraphPath<SCTwinProductAtLocation, FullGraphArc>> paths = getFullGraphPaths(
				sourceLocation.getProductAtLocation(this), destLocation.getProductAtLocation(this));

		if (paths != null && !paths.isEmpty()) {
			List<Double> result = new ArrayList<>();
			for (GraphPath<SCTwinProductAtLocation, FullGraphArc> path : paths) {
				if (firstLink != null && !pathStartsWithLink(path, firstLink)) {
					continue;
				}
				double deliveryTime = 0;
				for (Graph<SCTwinProductAtLocation, FullGraphArc>.Arc arc : path.getArcs()) {
					SCTwinLink link = arc.getValue().getLink();
					// Production arcs have no link, and getActualTransportationTime returns 0 for
					// a null link, so they add nothing.
					deliveryTime += getActualTransportationTime(link);
				}
				result.add(deliveryTime);
			}
			return result;
		} else {
			return List.of();
		}
	}

	/**
	 * Quantity 0 keeps production duration at its zero-quantity value, leaving mostly transport,
	 * buffer and ordering times.
	 */
	public double calculateQuotedLeadTime(ProductAtLocation productAtLocation) {
		return calculateQuotedLeadTime(productAtLocation, 0.0d);
	}

	/**
	 * Selects which figures feed quoted lead time: planned link times and production time buffers,
	 * or observed delivery times and current processing center backlog.
	 */
	public static enum QuotedLeadTimeCalculationRule {
		USE_PLANNED_LEAD_TIMES, USE_ACTUAL_LEAD_TIMES;
	}

	/**
	 * Walks upstream in the basic graph from the given node, always following the first incoming
	 * arc, and adds each node's transport, ordering and production time until it reaches a node
	 * with a target stock level or min-max rule. The start node is always counted; the buffered
	 * node that stops the walk is not. Returns 0 for null input and NaN for a node outside the
	 * graph.
	 */
	public double calculateQuotedLeadTime(ProductAtLocation productAtLocation, double orderQuantity) {
		if (productAtLocation == null) {
			return 0;
		}
		double plannedLT = 0;

		Graph<SCTwinProductAtLocation, BasicGraphArc>.Node thisNode = basicGraph
				.getNode((SCTwinProductAtLocation) productAtLocation);
		if (thisNode == null) {
			return Double.NaN;
		}
		HashSet<Graph.Node> visitedNodes = new HashSet<>();
		do {

			// Only the first incoming arc is followed, so a node with several suppliers counts a
			// single route.
			Graph<SCTwinProductAtLocation, BasicGraphArc>.Arc upstreamArc = (Graph.Arc) (thisNode
					.getArcsIn()
					.isEmpty()
							? null
							: thisNode.getArcsIn()
									.get(0));
			// When the node has no upstream arc, its own default production parameters are used,
			// as for plants and suppliers at the top of the chain.
			ProductionFeature productionFeature = thisNode.getValue()
					.getFeature(ProductionFeature.class);

			OrderingFromUpstreamFeature orderingFromUpstreamFeature = null; // by default
			ProductionParameters productionParameters = productionFeature == null ? null
					: productionFeature.getDefaultProductionParameters(); // by default

			double orderingFrequency = 0; // by default
			SCTwinProduct sourceProduct = null;// by default
			if (upstreamArc != null) {
				BasicGraphArc basicGraphArc = upstreamArc.getValue();
				orderingFrequency = basicGraphArc.getOrderingFrequency();
				orderingFromUpstreamFeature = basicGraphArc.getOrderingFromUpstreamFeature();
				productionParameters = basicGraphArc.getProductionParameters();
				sourceProduct = basicGraphArc.getSourceProduct();
			}

			// Transport over the default upstream link and ordering frequency, both read through
			// the node's own features.
			plannedLT += calculateContributionToQLT(orderingFromUpstreamFeature,
					(DefaultUpstreamFeature) ((SCTwinProductAtLocation) thisNode.getValue())
							.getFeature(DefaultUpstreamFeature.class),
					orderingFrequency);
			// Production duration is computed for the quantity reaching this step, which earlier
			// steps may have scaled.
			plannedLT += calculateContributionToQLT(productionParameters, orderQuantity, orderingFrequency);

			if (productionParameters == null || productionParameters.isProducedFromNothing()) {
				// by default we assume there is a production link with zero required quantity
				// and null source product.
				// Suppliers & Plants in simulation are the examples
			} else {
				// The quantity of the next upstream node is the input amount this production step
				// needs for the current quantity.
				orderQuantity = productionParameters.requiredSourceProductQuantity(sourceProduct, orderQuantity);
			}

			Graph.Node upstreamNode = upstreamArc == null ? null : upstreamArc.getSource();
			// Stops when the upstream node was already visited, so a cycle in the graph ends the
			// walk instead of looping.
			if (visitedNodes.contains(upstreamNode)) {
				thisNode = null;
			} else {
				visitedNodes.add(thisNode);
				thisNode = upstreamNode;
			}
		} while (thisNode != null && thisNode.getValue() != null
				&& !thisNode.getValue().hasFeature(AbstractTSLFeature.class) && !thisNode.getValue().hasFeature(MinMaxFeature.class));
		return plannedLT;
	}

	/**
	 * Same as calculateQuotedLeadTime(ProductAtLocation, double), but walks
	 * upstream along the default upstream of each node in the full graph.
	 */
	public double calculateQuotedLeadTimeUsingFullGraph(ProductAtLocation productAtLocation, double orderQuantity) {
		if (productAtLocation == null) {
			return 0;
		}
		double plannedLT = 0;
		Graph<SCTwinProductAtLocation, FullGraphArc>.Node thisNode = fullGraph
				.getNode((SCTwinProductAtLocation) productAtLocation);
		if (thisNode == null) {
			return Double.NaN;
		}
		Set<Graph<SCTwinProductAtLocation, FullGraphArc>.Node> visitedNodes = new HashSet<>();
		do {
			// Follows each node's default upstream descriptor instead of graph arcs; a node
			// without DefaultUpstreamFeature adds no production time and ends the walk.
			DefaultUpstreamFeature upstreamFeature = thisNode.getValue().getFeature(DefaultUpstreamFeature.class);

			SCTwinOrderingFromUpstreamFeature orderingFromUpstreamFeature = thisNode.getValue()
					.getFeature(SCTwinOrderingFromUpstreamFeature.class);

			DefaultUpstreamFeature.DefaultUpstreamDescriptor defaultUpstreamDescriptor = null; // by default are 0/null because location has no
																		// rule

			double orderingFrequency = 0.0; // by default. Also 0 if location has no rule
			ProductionParameters productionParameters = null; // by default. Also null if product has no rule
			SCTwinProduct sourceProduct = null;// by default. Also null if product has no rule
			if (upstreamFeature != null) { // if location has rule
				defaultUpstreamDescriptor = upstreamFeature.getDefaultUpstreamDescriptor();
				// Ordering frequency is read from OrderingFeature here, not from an arc, and
				// defaults to 0.
				orderingFrequency = thisNode.getValue().calculateIfFeaturePresent(OrderingFeature.class,
						f -> f.getOrderingFrequency(), 0d);
				if (defaultUpstreamDescriptor != null) {// if product has rule at location
					productionParameters = defaultUpstreamDescriptor.defaultProductionParameters();
					sourceProduct = defaultUpstreamDescriptor.upstreamProduct();
				}
			}

			plannedLT += calculateContributionToQLT(orderingFromUpstreamFeature, upstreamFeature, orderingFrequency);
			plannedLT += calculateContributionToQLT(productionParameters, orderQuantity, orderingFrequency);

			if (productionParameters == null || productionParameters.isProducedFromNothing()) {
				// by default we assume there is a production link with zero required quantity
				// and null source product.
				// Suppliers & Plants in simulation are the examples
			} else {
				orderQuantity = productionParameters.requiredSourceProductQuantity(sourceProduct, orderQuantity);
			}

			SCTwinProductAtLocation upstreamProdLoc = null;
			if (defaultUpstreamDescriptor != null) {
				// The next node is the descriptor's default upstream product-at-location, looked
				// up in the full graph; a missing node ends the walk.
				upstreamProdLoc = defaultUpstreamDescriptor.defaultUpstreamProdLoc();
			}
			Graph<SCTwinProductAtLocation, FullGraphArc>.Node upstreamNode = upstreamProdLoc == null ? null
					: fullGraph.getNode(upstreamProdLoc);
			// Same cycle guard as the basic-graph walk.
			if (visitedNodes.contains(upstreamNode)) {
				thisNode = null;
			} else {
				visitedNodes.add(thisNode);
				thisNode = upstreamNode;
			}
		} while (thisNode != null && thisNode.getValue() != null
				&& !thisNode.getValue().hasFeature(AbstractTSLFeature.class) && !thisNode.getValue().hasFeature(MinMaxFeature.class));
		return plannedLT;
	}

	/**
	 * Returns 0 when the node has neither an ordering nor an upstream rule; otherwise the default
	 * upstream link time, planned or observed per the rule, plus the ordering frequency if
	 * ordering is configured; e.g. link 3 days and frequency 2 give 5.
	 */
	private double calculateContributionToQLT(OrderingFromUpstreamFeature orderingFromUpstreamFeature,
			DefaultUpstreamFeature upstreamFeature, double orderingFrequency) {
		// if there is no ordering or upstream rule, then it means no
		// upstreams (supplier/plants) and nothing to add to LT anymore
		if (orderingFromUpstreamFeature == null && upstreamFeature == null) {
			return 0;
		}
		double plannedLT = 0;

		SCTwinLink defaultUpstreamLink = upstreamFeature == null ? null : upstreamFeature.getDefaultUpstreamLink();

		double plannedTransportationLinkLeadTime = defaultUpstreamLink == null ? 0
				: defaultUpstreamLink.getPlannedLeadTime();
		if (this.quotedLeadTimeCalculationRule == QuotedLeadTimeCalculationRule.USE_PLANNED_LEAD_TIMES) {
			plannedLT += plannedTransportationLinkLeadTime;
		} else {
			plannedLT += getActualTransportationTime(defaultUpstreamLink);
		}

		plannedLT += orderingFromUpstreamFeature == null ? 0 : orderingFrequency;
		return plannedLT;
	}

	/**
	 * Observed transport time: the link's delivery lead time value when positive, else its planned
	 * lead time; e.g. value 0 and planned 3 give 3.
	 */
	private double getActualTransportationTime(SCTwinLink link) {
		// if null we take as empty-handed so
		// there is no transportation
		if (link == null) {
			return 0;
		}
		double deliveryTimePercentile = link.getDeliveryLeadTimeValue();
		return deliveryTimePercentile > 0d ? deliveryTimePercentile : link.getPlannedLeadTime();
	}

	/**
	 * Returns 0 without production parameters; otherwise buffer (planned rule) or current backlog
	 * days (actual rule) plus production duration plus ordering frequency; e.g. buffer 1, duration
	 * 2.5 and frequency 1 give 4.5.
	 */
	public double calculateContributionToQLT(ProductionParameters productionParameters, double orderQuantity,
			double orderingFrequency) {
		if (productionParameters == null) {
			return 0;
		}
		double productionDuration = productionParameters.productionDuration(orderQuantity, ChronoUnit.DAYS);
		double plannedLT = 0;
		if (this.quotedLeadTimeCalculationRule == QuotedLeadTimeCalculationRule.USE_PLANNED_LEAD_TIMES) {
			plannedLT += productionParameters.productionTimeBuffer() + productionDuration;
		} else {
			plannedLT += productionParameters.processingCenter().getProcessingCenterBacklog().getBacklogDuration(
					ChronoUnit.DAYS) + productionDuration;
		}
		plannedLT += orderingFrequency;
		return plannedLT;
	}

	/**
	 * Computed once per node and then reused, including an empty list for nodes outside the full
	 * graph.
	 */
	public List<OrderFulfiller> getPossibleOrderingSources(SCTwinProductAtLocation prodLoc) {
		return possibleOrderingSources.computeIfAbsent(prodLoc,
				(x) -> calculatePossibleOrderingSourcesInternal(prodLoc));
	}

	/**
	 * Lists the places a node can order from: production steps inside its own location,
	 * from-nothing production at the node, then the nearest non-cross-dock upstream locations,
	 * found by looking through cross-docks.
	 */
	private List<OrderFulfiller> calculatePossibleOrderingSourcesInternal(SCTwinProductAtLocation prodLoc) {
		Graph<SCTwinProductAtLocation, FullGraphArc>.Node fullGraphNode = fullGraph.getNode(prodLoc);
		if (fullGraphNode == null) {
			System.out
					.println("WARNING: calculatePossibleOrderingSourcesInternal() for " + prodLoc.toString()
							+ " returns an empty list as this prodLoc is not contained in products's full graph");
			return List.of();
		}

		List<OrderFulfiller> result = new ArrayList<>();
		// Keeps first-seen order and drops duplicate sources reached over parallel arcs.
		Set<Graph<SCTwinProductAtLocation, FullGraphArc>.Node> fullGraphSourceNodes = new LinkedHashSet<>();
		for (Graph<SCTwinProductAtLocation, FullGraphArc>.Arc arcIn : fullGraphNode.getArcsIn()) {
			Graph<SCTwinProductAtLocation, FullGraphArc>.Node sourceNode = arcIn.getSource();
			SCTwinProductAtLocation sourceProdLoc = sourceNode.getValue();
			if (sourceProdLoc.getLocation() == prodLoc.getLocation()) { // FullGraphArc goes inside a location
				result.add(new OrderFulfiller(sourceProdLoc.getLocation(), arcIn.getValue().getProductionParameters()));
			} else {
				fullGraphSourceNodes.add(sourceNode);
			}
		}

		ProductionFeature productionFeature = prodLoc.getFeature(ProductionFeature.class);
		if (productionFeature != null) {
			// Production from nothing has no incoming arc, so it is added from the node's own
			// production feature.
			for (ProductionParameters productionParameters : productionFeature.getProductionParametersList()) {
				if (productionParameters.isProducedFromNothing()) {
					result.add(new OrderFulfiller(prodLoc.getLocation(), productionParameters));
				}
			}
		}

		// Takes sources in insertion order; a cross-dock is replaced by its own suppliers, any
		// other node becomes an ordering source without production parameters.
		while (!fullGraphSourceNodes.isEmpty()) {
			Graph<SCTwinProductAtLocation, FullGraphArc>.Node sourceNode = fullGraphSourceNodes.iterator().next();
			if (sourceNode.getValue().hasFeature(CrossDockFeature.class)) {
				fullGraphSourceNodes
						.addAll(sourceNode.getArcsIn().stream().map(a -> a.getSource())
								.toList());
			} else {
				result.add(new OrderFulfiller(sourceNode.getValue().getLocation(), null));
			}
			fullGraphSourceNodes.remove(sourceNode);
		}
		return result;
	}

	/**
	 * Cached per destination; used by the upstream aggregations of sourcing functions.
	 */
	public List<GraphPath<SCTwinProductAtLocation, FullGraphArc>> getAllFullProductionPathsStartingAtBuffered(
			SCTwinProductAtLocation dest) {
		return allFullProductionPathsStartingAtBuffered.computeIfAbsent(dest,
				xx -> getAllFullProductionPathsStartingAtBufferedInternal(dest));
	}

	/**
	 * Moves upstream from the destination, replacing each node that has neither a buffer nor any
	 * incoming arc with its suppliers, until every remaining node is buffered or a root, then
	 * lists the paths from those nodes to the destination. E.g. D is preceded by C without a
	 * buffer, and C by buffered B and root A: {D} becomes {C}, then {B, A}, giving paths from B
	 * and from A to D.
	 */
	private List<GraphPath<SCTwinProductAtLocation, FullGraphArc>> getAllFullProductionPathsStartingAtBufferedInternal(
			SCTwinProductAtLocation dest) {
		Graph<SCTwinProductAtLocation, FullGraphArc>.Node destGraphNode = fullGraph.getNode(dest);
		if (destGraphNode == null) {
			return List.of();
		}
		Set<Graph<SCTwinProductAtLocation, FullGraphArc>.Node> nodes = new LinkedHashSet<>();
		nodes.add(destGraphNode);
		// first try to find the buffered nodes
		while (true) {
			Set<Graph<SCTwinProductAtLocation, FullGraphArc>.Node> finalNodes = nodes.stream()
					.filter(node -> node.getValue().hasBuffer() || node.getArcsIn().isEmpty())
					.collect(Collectors.toSet());
			// All nodes are final when the filtered set is as large as the whole set.
			if (finalNodes.size() == nodes.size()) {
				return nodes
						.stream()
						.filter(node -> node.getValue().hasBuffer() || node.getArcsIn().isEmpty())
						.flatMap(rootNode -> getFullGraphPaths(rootNode.getValue(), dest, true).stream())
						.toList();
			} else {
				Set<Graph<SCTwinProductAtLocation, FullGraphArc>.Node> nonFinalNodes = new LinkedHashSet<>(nodes);
				nonFinalNodes.removeAll(finalNodes);
				// Replace non-final nodes with their upstreams
				List<Graph<SCTwinProductAtLocation, FullGraphArc>.Node> upstreams = nonFinalNodes.stream()
						.flatMap(node -> node.getArcsIn().stream().map(arc -> arc.getSource()))
						.toList();
				nodes.removeAll(nonFinalNodes);
				nodes.addAll(upstreams);
			}
		}
	}

	/**
	 * Paths from every root node of the full graph to the destination, cached separately per flag;
	 * the flag is passed on as the allowNonCrossDocks argument.
	 */
	public List<GraphPath<SCTwinProductAtLocation, FullGraphArc>> getAllFullProductionPaths(
			SCTwinProductAtLocation dest, boolean allowCrossDocks) {
		return allowCrossDocks ? allFullProductionPaths.computeIfAbsent(dest,
				(x) -> calculateAllFullProductionPathsInternal(dest, allowCrossDocks))
				: allFullProductionPathsXDsNotAllowed.computeIfAbsent(dest,
						(x) -> calculateAllFullProductionPathsInternal(dest, allowCrossDocks));
	}

	private List<GraphPath<SCTwinProductAtLocation, FullGraphArc>> calculateAllFullProductionPathsInternal(
			SCTwinProductAtLocation dest, boolean allowCrossDocks) {
		return fullGraph.getNodes().stream()
				.filter(node -> node.getArcsIn().isEmpty())
				.flatMap(rootNode -> getFullGraphPaths(rootNode.getValue(), dest, allowCrossDocks).stream())
				.toList();
	}

	/**
	 * Default variant: intermediate nodes in locations other than the first must be cross-docks.
	 */
	public List<GraphPath<SCTwinProductAtLocation, FullGraphArc>> getFullGraphPaths(SCTwinProductAtLocation source,
			SCTwinProductAtLocation dest) {
		return getFullGraphPaths(source, dest, false);
	}

	/**
	 * Returns cached paths for the source-destination pair; missing nodes produce an empty list,
	 * which is cached as well.
	 */
	public List<GraphPath<SCTwinProductAtLocation, FullGraphArc>> getFullGraphPaths(SCTwinProductAtLocation source,
			SCTwinProductAtLocation dest, boolean allowNonCrossDocks) {
		Map<Pair<SCTwinProductAtLocation, SCTwinProductAtLocation>, List<GraphPath<SCTwinProductAtLocation, FullGraphArc>>> collection = allowNonCrossDocks
				? fullGraphPathsWithNonXDAllowed
				: fullGraphPaths;
		return collection.computeIfAbsent(new Pair<>(source, dest),
				(x) -> calculateFullGraphPathsInternal(source, dest, allowNonCrossDocks));
	}

	/**
	 * Enumerates distinct paths from source to destination by repeated shortest-path searches that
	 * penalize arcs already used, adding paths that differ only in parallel arcs.
	 */
	private List<GraphPath<SCTwinProductAtLocation, FullGraphArc>> calculateFullGraphPathsInternal(
			SCTwinProductAtLocation source, SCTwinProductAtLocation dest, boolean allowNonCrossDocks) {
		Graph<SCTwinProductAtLocation, FullGraphArc>.Node sourceGraphNode = fullGraph.getNode(source);
		Graph<SCTwinProductAtLocation, FullGraphArc>.Node destGraphNode = fullGraph.getNode(dest);
		if (sourceGraphNode == null || destGraphNode == null) {
			return List.of();
		}
		Set<GraphPath<SCTwinProductAtLocation, FullGraphArc>> result = new LinkedHashSet<>();
		// Collects the arcs reached when traversing from the destination along incoming arcs, with
		// the traversal told to stop at the source node; these arcs start at cost 0 and all others
		// at cost 1.
		Set<Graph<SCTwinProductAtLocation, FullGraphArc>.Arc> arcsUpwards = Set.copyOf((Collection) Algorithm
				.traverse(destGraphNode, List.of(),
						(addedArc, addedNode,
								addedArcDirection) -> addedArcDirection == Algorithm.ArcRelativeDirection.INCOMING,
						(addedArc, addedNode, addedArcDirection,
								prevNodeContext) -> Utils.union((List) prevNodeContext, List.of(addedArc)),
						(addedArc, addedNode, addedNodeContext) -> (addedNode == sourceGraphNode)));
		Map<Graph<SCTwinProductAtLocation, FullGraphArc>.Arc, Double> arcValues = new HashMap<>();
		// Nodes without a cross-dock feature cost 10 unless non-cross-docks are allowed, steering
		// the search through cross-docks.
		GraphPath<SCTwinProductAtLocation, FullGraphArc> path = Algorithm
				.getShortestPath(fullGraph,
						sourceGraphNode,
						destGraphNode,
						a -> arcValues.getOrDefault(a, arcsUpwards.contains(a) ? 0d : 1d),
						x -> !x.getValue().hasFeature(CrossDockFeature.class) && !allowNonCrossDocks ? 10d : 0);
		// Stops when no path remains, when the cheapest path was already found, or, in cross-dock
		// mode, when the path passes a foreign non-cross-dock node.
		while (path != null && !result.contains(path)
				&& (allowNonCrossDocks || !pathHasNonCrossDockIntermediateNodes(path))) {
			result.add(path);
			// parallel arcs between the same nodes give additional paths
			List<List<Graph<SCTwinProductAtLocation, FullGraphArc>.Arc>> multipleArcs = new ArrayList<>();
			for (Graph<SCTwinProductAtLocation, FullGraphArc>.Arc arc : path.getArcs()) {
				// For each hop, all arcs between the same two nodes, the found arc included.
				multipleArcs.add(arc.getSource().getArcsOut().stream()
						.filter(a -> a.getDest() == arc.getDest()).toList());
			}
			List<Integer> maxes = new ArrayList<>();
			// The last index per hop, e.g. [1, 0] when the first hop has two parallel arcs and the
			// second has one.
			multipleArcs.forEach(arcsList -> maxes.add(arcsList.size() - 1));
			List<List<Integer>> indicesList = Algorithms.generateParameterSets(maxes);
			for (List<Integer> indices : indicesList) {
				List<Graph<SCTwinProductAtLocation, FullGraphArc>.Arc> arcs = new ArrayList<>();
				for (int i = 0; i < indices.size(); i++) {
					arcs.add(multipleArcs.get(i).get(indices.get(i)));
				}
				GraphPath<SCTwinProductAtLocation, FullGraphArc> anotherPath = new GraphPath(arcs);
				if (!result.contains(anotherPath)) {
					result.add(anotherPath);
				}
			}
			// Each used arc gets 10 added, replacing its base cost: an arc from the upward set
			// goes 0, 10, 20 on repeated use, so later searches prefer other arcs.
			path.getArcs().forEach(a -> arcValues.merge(a, 10d, Double::sum));
			path = Algorithm
					.getShortestPath(
							fullGraph,
							sourceGraphNode,
							destGraphNode,
							a -> arcValues.getOrDefault(a, arcsUpwards.contains(a) ? 0d : 1d),
							x -> !x.getValue().hasFeature(CrossDockFeature.class) && !allowNonCrossDocks ? 10d : 0);
		}
		// Paths are returned in the order they were found.
		return new ArrayList<>(result);
	}

	/**
	 * True when a path of three or more nodes spanning more than two locations has an intermediate
	 * node that is not a cross-dock and is not at the path's first location; e.g. source, a
	 * foreign warehouse, then the customer gives true.
	 */
	private boolean pathHasNonCrossDockIntermediateNodes(GraphPath<SCTwinProductAtLocation, FullGraphArc> path) {
		if (path.getNodes().size() <= 2) {
			return false;
		}
		// Paths within two locations pass, since any intermediate node then lies at the source or
		// the destination.
		if (path.getNodes().stream().map(node -> node.getValue().getLocation()).distinct().count() <= 2) {
			return false;
		}
		SCTwinLocation firstLocation = path.getNodes().get(0).getValue().getLocation();
		// Nodes at the first location are allowed, so production steps inside the source do not
		// disqualify a path.
		for (int nodeIndex = 1; nodeIndex < path.getNodes().size() - 1; nodeIndex++) {
			Graph<SCTwinProductAtLocation, FullGraphArc>.Node node = path.getNodes().get(nodeIndex);
			if (!node.getValue().hasFeature(CrossDockFeature.class) &&
					node.getValue().getLocation() != firstLocation) {
				return true;
			}
		}
		return false;
	}

	/**
	 * EMBEDDED counts as convertible without a map entry; other units need an entry in the
	 * converter map.
	 */
	public boolean hasConverter(CapacityUnit capacityUnit) {
		// If the capacity unit is EMBEDDED or the unit
		// converter converts this unit then has converter.
		if (capacityUnit == CapacityUnit.EMBEDDED) {
			return true;
		} else if (unitConverters.containsKey(capacityUnit))
			return true;
		return false;
	}

	/**
	 * Lets callers convert without a null check; hasConverter tells a configured unit from one
	 * that falls back to ZERO.
	 */
	public CapacityUnit.Converter getConverter(CapacityUnit capacityUnit) {
		// A null or EMBEDDED unit needs no conversion; a unit
		// without a converter converts to zero.
		if (capacityUnit == null || capacityUnit == CapacityUnit.EMBEDDED) {
			return CapacityUnit.Converter.IDENTITY;
		}
		return unitConverters.getOrDefault(capacityUnit, CapacityUnit.Converter.ZERO);
	}

	public long getSequenceNumber() {
		return sequenceNumber;
	}

	public Graph<SCTwinProductAtLocation, BasicGraphArc> getBasicGraph() {
		return basicGraph;
	}

	public Graph<SCTwinProductAtLocation, FullGraphArc> getFullGraph() {
		return fullGraph;
	}

	/**
	 * Set before the first call to getProductAtLocations or the stats getters, which cache results
	 * built from this graph.
	 */
	public void setBasicGraph(Graph<SCTwinProductAtLocation, BasicGraphArc> graph) {
		this.basicGraph = graph;
	}

	/**
	 * Set before any path, ordering-source or quoted lead time query on the full graph, because
	 * their results are cached.
	 */
	public void setFullGraph(Graph<SCTwinProductAtLocation, FullGraphArc> graph) {
		this.fullGraph = graph;

	}

	public ProductAtLocationsStats getCustomersStats() {
		// Built once from this product's customer locations; later changes to the model are not
		// reflected.
		if (customersStats == null) {
			customersStats = new ProductAtLocationsStats(getProductAtLocations().stream()
					.filter(n -> n.getLocation().getType() == Location.Type.CUSTOMER)
					.map(ProductAtLocation.class::cast)
					.toList());
		}
		return customersStats;
	}

	public ProductAtLocationsStats getAllLocationsStats() {
		// Built once from every location holding this product.
		if (allLocationsStats == null) {
			allLocationsStats = new ProductAtLocationsStats(getProductAtLocations().stream()
					.map(ProductAtLocation.class::cast)
					.toList());
		}
		return allLocationsStats;
	}

	/**
	 * Finds this product's product-at-locations through the model reached from the first
	 * basic-graph node, keeping only simulation instances whose product is this exact object.
	 */
	public List<SCTwinProductAtLocation> getProductAtLocations() {
		if (productAtLocations == null) {
			if (basicGraph == null) {
				// A null basic graph means the product has not been wired into the model yet, so
				// the list cannot be built.
				throw new RuntimeException(Messages.messages().SC_TWIN_PRODUCT_GRAPH_NOT_READY_FOR_PL);
			}

			// An empty graph means the product is used at no location; the cached empty list is
			// returned from then on.
			if (!basicGraph.getNodes().isEmpty()) {// empty if the product is not used in any location
				Model model = basicGraph.getNodes().get(0).getValue().getLocation().getModel();
				productAtLocations = model.getProductAtLocations().stream()
						.filter(SCTwinProductAtLocation.class::isInstance)
						.map(SCTwinProductAtLocation.class::cast)
						.filter(prodLoc -> prodLoc.getProduct() == this)
						.toList();
			} else {
				productAtLocations = Collections.emptyList();
			}
		}
		return productAtLocations;
	}

	/**
	 * The same value used by the PRODUCT_PRIORITY rule function.
	 */
	public double getPriority() {
		return productPriority;
	}
}
