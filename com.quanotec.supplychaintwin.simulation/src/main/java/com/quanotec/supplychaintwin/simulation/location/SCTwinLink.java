/*
 * Models a transport link between two locations in the supply-chain simulation. It ships
 * deliveries, advances each one at a rate tied to the availability calendar, and on arrival hands
 * the orders to the destination. On arrival it also prices the trip, logs it and accumulates
 * statistics. shipDelivery gives every delivery a MonitoredValue whose threshold, at the sampled
 * travel time, fires onDeliveriesArrived. Each calendar status change calls updateDeliveryRates,
 * which pauses or resumes every in-flight progress value. A delivery's cost is computed for each
 * costing record with that record's own rule, and the results are combined with MAX.
 */
package com.quanotec.supplychaintwin.simulation.location;

import com.quanotec.core.scheduling.RatePlanner;
import com.quanotec.engine.MonitoredValue;
import com.quanotec.supplychainlibrary.core.DailyHistogramStatistics;
import com.quanotec.supplychainlibrary.core.Link;
import com.quanotec.supplychainlibrary.core.Order;
import com.quanotec.supplychainlibrary.core.Product;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.utils.AdaptiveTimeStatistics;
import com.quanotec.utils.ITimeStatistics;
import com.quanotec.utils.Utils;
import com.quanotec.utils.container.Accumulator;
import com.quanotec.utils.logging.annotation.LogColumnName;
import com.quanotec.utils.logging.annotation.LogName;
import com.quanotec.utils.time.Timeable;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.DoubleSummaryStatistics;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.apache.commons.math3.distribution.RealDistribution;

public class SCTwinLink extends Link implements Timeable {

	/**
	 * Written per order by shipDelivery, only when transport limits apply between the two
	 * locations; the consolidation duration is the shipping time minus the ready-for-shipment
	 * time.
	 */
	@LogName("OrderConsolidationTime")
	public record OrderConsolidationTimeRecord(
		@LogColumnName("Order Id") int id,
		@LogColumnName("Delivery Id") int deliveryId,
		@LogColumnName("Source location Id") String sourceLocationId,
		@LogColumnName("Dest location Id") String destLocationId,
		@LogColumnName("Link Id") String linkId,
		@LogColumnName("Product Id") String productId,
		@LogColumnName("Order placed time") double placedTime,
		@LogColumnName("Ready for shipment time") double readyForShipmentTime,
		@LogColumnName("Order shipped time") double shippedTime,
		@LogColumnName("Order consolidation duration") double consolidationDuration,
		@LogColumnName("Transportation resource") String transportationResource) {
	}

	/**
	 * One row per arrived delivery, written by onDeliveriesArrived; duration is arrival time minus
	 * the delivery's started time, and units is the sum of its order quantities.
	 */
	@LogName("Deliveries")
	public record DeliveryLogRecord(
		@LogColumnName("Delivery Id") int id,
		@LogColumnName("Source Location Id") String sourceLocId,
		@LogColumnName("Dest Location Id") String destLocId,
		@LogColumnName("Link Id") String linkId,
		@LogColumnName("Shipped Time") double shippedTime,
		@LogColumnName("Arrived Time") double arrivedTime,
		@LogColumnName("Duration") double duration,
		@LogColumnName("Cost") double cost,
		@LogColumnName("Average Load Factor") double avgLoadFactor,
		@LogColumnName("Orders") int numberOfOrders,
		@LogColumnName("Units") double numberOfUnits,
		@LogColumnName("Transportation resource") String transportationResource){
	}

	@LogName("DeliveryContents")
	public record DeliveryContentsLogRecord(
		@LogColumnName("Delivery Id") int id,
		@LogColumnName("Product Id") String productId,
		@LogColumnName("Quantity")    double quantity
	){
	}

	/**
	 * Load factor is the delivery's size in a capacity unit divided by the transportation
	 * resource's limit for that unit, e.g. 8 used of a limit of 10 gives 0.8.
	 */
	@LogName("DeliveryCapacityUsage")
	public record DeliveryCapacityUsageLogRecord(
		@LogColumnName("Delivery Id") int id,
		@LogColumnName("Capacity Unit") String capacityUnit,
		@LogColumnName("Used Capacity") double usedCapacity,
		@LogColumnName("Load Factor") double loadFactor
	){
	}

	/**
	 * Written by logAllEnRouteDeliveries for every order still on the link; here the consolidation
	 * duration is the shipment start time minus the placement time.
	 */
	@LogName("DeliveriesEnRoute")
	public record DeliveriesEnRouteRecord(
		@LogColumnName("Order Id") int id,
		@LogColumnName("Delivery Id") int deliveryId,
		@LogColumnName("Source location Id") String sourceLocationId,
		@LogColumnName("Dest location Id") String destLocationId,
		@LogColumnName("Link Id") String linkId,
		@LogColumnName("Product Id") String productId,
		@LogColumnName("Quantity") double quantity,
		@LogColumnName("Order placed time") double placedTime,
		@LogColumnName("Order shipped time") double shippedTime,
		@LogColumnName("Order consolidation duration") double consolidationDuration) {
	}

	/**
	 * Combines component costs into one value. MIN and MAX return 0 when nothing was accepted,
	 * rather than the infinities an empty DoubleSummaryStatistics reports. For components 10, 4, 0
	 * and 6, SUM gives 20, MIN gives 0 and MAX gives 10.
	 */
	public enum CostAggregationRule {
		SUM(DoubleSummaryStatistics::getSum),
		MIN((dss) -> dss.getCount() > 0 ? dss.getMin() : 0),
		MAX((dss) -> dss.getCount() > 0 ? dss.getMax() : 0);

		private Function<DoubleSummaryStatistics, Double> aggregator;

		CostAggregationRule(Function<DoubleSummaryStatistics, Double> aggregator){
			this.aggregator = aggregator;
		}

		public double getAggregatedValue(DoubleSummaryStatistics doubleSummaryStatistics){
			return aggregator.apply(doubleSummaryStatistics);
		}
	}

	/**
	 * Deliveries currently travelling on the link, kept in shipping order; entries are added in
	 * shipDelivery and removed in onDeliveriesArrived.
	 */
	private Set<Delivery> deliveries = new LinkedHashSet<>();
	private AvailabilityCalendar calendar;
	private double distance;
	private DistanceUnit distanceUnit = DistanceUnit.KM;
	/**
	 * NaN means no planned lead time was set, so getPlannedLeadTime falls back to the mean of the
	 * delivery time distribution.
	 */
	private double plannedLeadTime = Double.NaN;
	private String identifier;
	private String name;
	private final String transportationMode;


	/**
	 * Progress of each in-flight delivery. Its rate is 1 while the link is available and 0
	 * otherwise, so the value counts only available time. The entry is dropped when the delivery
	 * arrives.
	 */
	private Map<Delivery, MonitoredValue<Delivery>> linkAvailabilityDuration = new LinkedHashMap<>();

	private Accumulator<Product> totalTransportationCostsByProduct = new Accumulator<>();
	private ITimeStatistics transportationCostsHistory;
	private ITimeStatistics cargoPlacedOnLinkHistory;
	private ITimeStatistics cargoLeftLinkHistory;

	/**
	 * Holds one value per arrived order: the time from when the order became pending to its
	 * arrival, kept over the backward-looking horizon given to the constructor.
	 */
	private final DailyHistogramStatistics deliveryLeadTimeStatistics;

	private double totalDeliveriesArrived;
	private Accumulator<CapacityUnit> totalQuantityArrivedByCapacityUnit = new Accumulator<>();
	private Accumulator<SCTwinProduct> totalQuantityArrivedByProduct = new Accumulator<>();

	private DoubleSummaryStatistics deliveryLoadFactorStats = new DoubleSummaryStatistics();

	/**
	 * Per capacity unit, these three maps are filled together by addDeliveryCapacities and exposed
	 * through getters.
	 */
	private Accumulator<CapacityUnit> deliveryCapacityLimits = new Accumulator<>();
	private Accumulator<CapacityUnit> deliveryMinLoadFactors = new Accumulator<>();
	private Accumulator<CapacityUnit> deliveryHardMinLoadFactors = new Accumulator<>();

	/**
	 * shipDelivery checks whether this is still the default limit to decide whether consolidation
	 * times are logged.
	 */
	private LinksCapacityLimit linksCapacityLimit = LinksCapacityLimit.defaultLimit();

	/**
	 * Percentile of the lead time distribution returned by getDeliveryLeadTimeValue.
	 */
	private final double actualLeadTimeDistributionPercentile;

	/**
	 * One pricing scheme for the link. A null distanceUnit falls back to the link's own unit, and
	 * a null table skips the tabulated part of the capacity cost.
	 */
	public class CostingRecord {
		CapacityUnit capacityUnit;
		DistanceUnit distanceUnit;
		RatePlanner costPerCapacityUnitTable;
		double costPerDelivery;
		double costPerCapacityUnit;
		double costPerDistanceUnit;
		double costPerCapacityDistanceUnit;
		CostAggregationRule totalCostCalculationRule;
	}

	private List<CostingRecord> costingRecords = new ArrayList<>();

	public SCTwinLink(String identifier,
					  String name,
					  RealDistribution deliveryTime,
					  SCTwinLocation sourceLocation,
					  SCTwinLocation destLocation,
					  AvailabilityCalendar calendar,
					  String transportationMode,
					  int leadTimeStatsBackwardLookingHorizon,
					  double actualLeadTimeDistributionPercentile)
	{
		super(deliveryTime, sourceLocation, destLocation);
		this.calendar = calendar;
		this.identifier = identifier;
		this.name = name;
		this.transportationMode = transportationMode;
		// All three histories are bucketed by the source location's day.
		this.transportationCostsHistory = new AdaptiveTimeStatistics(sourceLocation.day());
		this.cargoPlacedOnLinkHistory = new AdaptiveTimeStatistics(sourceLocation.day());
		this.cargoLeftLinkHistory = new AdaptiveTimeStatistics(sourceLocation.day());
		// Every calendar status change re-rates all in-flight deliveries, so travel pauses while
		// the link is unavailable.
		this.calendar.addAfterStatusEnteredHandler((newStatus) -> updateDeliveryRates());
		this.deliveryLeadTimeStatistics = new DailyHistogramStatistics(leadTimeStatsBackwardLookingHorizon);
		this.actualLeadTimeDistributionPercentile = actualLeadTimeDistributionPercentile;
	}

	/**
	 * Records accumulate rather than replace each other; calculateDeliveryCost(IDelivery) prices a
	 * delivery with every record and keeps the highest.
	 */
	public CostingRecord addTransporationCosts(double costsPerDelivery,
											   CapacityUnit capacityUnit,
											   DistanceUnit distanceUnit,
											   double costsPerCapacityUnit,
											   double costsPerCapacityDistanceUnit,
											   double costsPerDistanceUnit,
											   CostAggregationRule totalCostCalculationRule,
											   RatePlanner costPerCapacityUnitTable) {
		var costingRecord = new CostingRecord();
		costingRecord.capacityUnit = capacityUnit;
		costingRecord.distanceUnit = distanceUnit;
		costingRecord.costPerDelivery = costsPerDelivery;
		costingRecord.costPerCapacityUnit = costsPerCapacityUnit;
		costingRecord.costPerCapacityDistanceUnit = costsPerCapacityDistanceUnit;
		costingRecord.costPerDistanceUnit = costsPerDistanceUnit;
		costingRecord.totalCostCalculationRule = totalCostCalculationRule;
		costingRecord.costPerCapacityUnitTable = costPerCapacityUnitTable;
		costingRecords.add(costingRecord);
		return costingRecord;
	}

	public void addDeliveryCapacities(CapacityUnit capacityUnit,
									  double deliveryCapacity,
									  double deliveryMinLoadFactor,
									  double deliveryHardMinLoadFactor) {
		// The capacity, the soft minimum load factor and the hard minimum load factor are stored
		// under the same capacity unit key.
		deliveryCapacityLimits.set(capacityUnit, deliveryCapacity);
		deliveryMinLoadFactors.set(capacityUnit, deliveryMinLoadFactor);
		deliveryHardMinLoadFactors.set(capacityUnit, deliveryHardMinLoadFactor);
	}

	public String getMode() {
		return transportationMode;
	}

	public void setLinkCapacity(LinksCapacityLimit linksCapacityLimit) {
		this.linksCapacityLimit = linksCapacityLimit;
	}

	/**
	 * With no costing records the statistics are empty and MAX yields 0. If two records price a
	 * delivery at 120 and 95, the result is 120.
	 */
	public double calculateDeliveryCost(IDelivery delivery) {
		//the costs of all costing records are aggregated with the MAX rule
		var result = CostAggregationRule.MAX.getAggregatedValue(
			costingRecords.stream()
				.mapToDouble(record -> calculateDeliveryCost(delivery, record))
				.summaryStatistics());
		return result;
	}

	/**
	 * Builds four components and aggregates them with the record's rule. Take cost per delivery
	 * 50, no table, 2 per capacity unit, size 10, 0.1 per capacity-distance unit, distance 100 and
	 * 0.5 per distance unit. The components are then 50, 20, 100 and 50. SUM gives 220, MIN gives
	 * 20 and MAX gives 100.
	 */
	public double calculateDeliveryCost(IDelivery delivery, CostingRecord costingRecord){

		double costPerDelivery = costingRecord.costPerDelivery;

		//use the table if it exists; the linear part is always added on top
		double costPerCapacityUnits = costingRecord.costPerCapacityUnitTable != null
									? costingRecord.costPerCapacityUnitTable.quantityAtTime(delivery.getSize(costingRecord.capacityUnit))
									: 0;
		costPerCapacityUnits += costingRecord.costPerCapacityUnit * delivery.getSize(costingRecord.capacityUnit);
		// Distance is converted into the record's unit so that the per-distance rates apply in the
		// unit they were given in.
		DistanceUnit costDistanceUnit = costingRecord.distanceUnit != null ? costingRecord.distanceUnit : distanceUnit;
		double costPerCapacityDistanceUnits = costingRecord.costPerCapacityDistanceUnit
									* getDistance(costDistanceUnit)
									* delivery.getSize(costingRecord.capacityUnit);

		double costDistanceUnits = costingRecord.costPerDistanceUnit * getDistance(costDistanceUnit);

		var costs = new DoubleSummaryStatistics();

		costs.accept(costPerDelivery);
		costs.accept(costPerCapacityUnits);
		costs.accept(costPerCapacityDistanceUnits);
		costs.accept(costDistanceUnits);

		return costingRecord.totalCostCalculationRule.getAggregatedValue(costs);
	}

	public void setPlannedLeadTime(double plannedLeadTime) {
		this.plannedLeadTime = plannedLeadTime;
	}

	public double getPlannedLeadTime() {
		return getPlannedLeadTime(false);
	}

	/**
	 * With considerAvailability, the calendar turns the working duration into the elapsed duration
	 * needed to complete it given unavailable periods.
	 */
	public double getPlannedLeadTime(boolean considerAvailability) {
		double leadTimeLocal;
		if (!Double.isNaN(plannedLeadTime)) {
			leadTimeLocal = plannedLeadTime;
		} else {
			leadTimeLocal = getDeliveryTime().getNumericalMean();
		}
		if(!considerAvailability){
			return leadTimeLocal;
		}else{
			return calendar.durationUntilTaskIsCompleted(leadTimeLocal);
		}
	}

	public void setDistance(double distance, DistanceUnit distanceUnit) {
		this.distance = distance;
		this.distanceUnit = distanceUnit;
	}

	/**
	 * Converts the stored distance into the requested unit; the distance is 0 until setDistance is
	 * called.
	 */
	public double getDistance(DistanceUnit someDistanceUnit) {
		return this.distanceUnit.convertTo(this.distance, someDistanceUnit);
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getName() {
		return name;
	}

	public boolean isAvailable() {
		return calendar.isAvailable();
	}

	@Override
	public SCTwinLocation getDestLocation() {
		return (SCTwinLocation) super.getDestLocation();
	}

	@Override
	public SCTwinLocation getSourceLocation() {
		return (SCTwinLocation) super.getSourceLocation();
	}

	/**
	 * This link moves only whole deliveries, so this overload always throws.
	 */
	public void shipOrder(Order order) {
		throw new RuntimeException("Cannot ship an order, must ship a delivery");
	}

	public void shipDelivery(Delivery delivery) {
		// Travel time is truncated down to two decimals, e.g. a sample of 3.4567 becomes 3.45.
		double deliveryTime = Math.floor(100.0d * getDeliveryTime().sample()) / 100.0d;

		MonitoredValue<Delivery> deliveryProgress = new MonitoredValue<>(getModel().engine());
		// An unavailable link starts the delivery with rate 0, so it does not advance until the
		// calendar changes status.
		deliveryProgress.setRate(isAvailable() ? 1 : 0);
		deliveryProgress.addThreshold(deliveryTime, delivery);
		// When the progress reaches the threshold, onDeliveriesArrived receives the delivery
		// stored with it.
		deliveryProgress.addAction(this::onDeliveriesArrived);

		linkAvailabilityDuration.put(delivery, deliveryProgress);

		deliveries.add(delivery);
		cargoPlacedOnLinkHistory.add(time(), delivery.getContents().getSum());

		delivery.setDeliveryDuration(deliveryTime);
		delivery.getOrders().forEach(order -> {
			order.placeOnLink(deliveryTime);
			// Consolidation is logged only if some downstream link from the source to this
			// destination has delivery capacity limits or a non-default link capacity limit. The
			// cast assumes every such link is an SCTwinLink.
			boolean sourceLocationHasTransportationLimits = getSourceLocation()
				.getDownstreamLinks(getDestLocation())
				.stream()
				.anyMatch(e -> !e.getDeliveryCapacityLimits().getElements().isEmpty() || !((SCTwinLink) e).linksCapacityLimit.isDefaultLimit());
			if(sourceLocationHasTransportationLimits) {
				getSourceLocation().getModel().log(new OrderConsolidationTimeRecord(order.getId(),
					delivery.getId(),
					getSourceLocation().getIdentifier(),
					getDestLocation().getIdentifier(),
					getIdentifier(),
					order.getProduct().getIdentifier(),
					order.getPlacementTime(),
					order.getReadyForShipmentTime(),
					time(),
					time() - order.getReadyForShipmentTime(),
					delivery.getTransportationResource().toString()));
			}

		});
	}

	public ITimeStatistics getCargoPlacedOnLinkHistory() {
		return cargoPlacedOnLinkHistory;
	}

	public ITimeStatistics getCargoLeftLinkHistory() {
		return cargoLeftLinkHistory;
	}

	public Model getModel() {
		return getSourceLocation().getModel();
	}

	private void updateDeliveryRates() {
		// Rates are set on a snapshot of the map values, so changes to the map during the loop do
		// not disturb iteration.
		ArrayList<MonitoredValue<Delivery>> monitoredValues = new ArrayList<>(this.linkAvailabilityDuration.values());
		monitoredValues.forEach(x -> x.setRate(isAvailable() ? 1 : 0));
		getModel().onLinkAvailabilityChanged(this, isAvailable());
	}

	/**
	 * Returns the completed fraction of the trip, bounded to the range 0 to 1. A progress of 2 on
	 * a trip of duration 5 gives 0.4. A null delivery returns 0, and an untracked delivery is
	 * treated as having progress 0.
	 */
	public double getCurrentRelativeOffset(Delivery delivery) {
		if (delivery==null) return 0;
			MonitoredValue<Delivery> progress = linkAvailabilityDuration.get(delivery);
		return Utils.limit(0, Utils.zidz(progress == null ? 0 : progress.getCurrentValue(), delivery.getDeliveryDuration()), 1);
	}

	/**
	 * For each arrived delivery, this sends the resource back and books the cost. It logs the trip
	 * and its contents, splits the cost over the orders, hands them to the destination and records
	 * lead times. After the loop, the deliveries leave the in-flight set and the arrival count
	 * grows.
	 */
	protected void onDeliveriesArrived(double x, List<Delivery> arrivedDeliveries) {
		Model model = getSourceLocation().getModel();

		for(Delivery arrivedDelivery : arrivedDeliveries){
			TransportationResource transportationResource = arrivedDelivery.getTransportationResource();
			transportationResource.startReturningToSource();
			var cost = calculateDeliveryCost(arrivedDelivery);
			addTransportationCosts(arrivedDelivery, cost);

			model.log(new DeliveryLogRecord(arrivedDelivery.getId(),
				getSourceLocation().getIdentifier(),
				getDestLocation().getIdentifier(),
				getIdentifier(),
				arrivedDelivery.getStartedTime(),
				time(),
				time() - arrivedDelivery.getStartedTime(),
				cost,
				arrivedDelivery.getAverageLoadFactor(),
				arrivedDelivery.getOrdersCount(),
				arrivedDelivery.getOrders().stream().mapToDouble(Order::getQuantity).sum(),
				transportationResource.toString()));

			// One usage row per capacity unit limited by the delivery's transportation resource.
			transportationResource.getCapacityLimits().getPairs().forEach(
				(it) -> model.log(
					new DeliveryCapacityUsageLogRecord(
						arrivedDelivery.getId(),
						it.first.getName(),
						arrivedDelivery.getSize(it.first),
						arrivedDelivery.getSize(it.first)/it.second))
			);

			arrivedDelivery.getContents().getPairs().forEach(
				(it) -> model.log(new DeliveryContentsLogRecord(
					arrivedDelivery.getId(),
					it.first.getIdentifier(),
					it.second))
			);

			List<Order> sortedOrders = new ArrayList<>(arrivedDelivery.getOrders());
			double totalQuantity = sortedOrders.stream().mapToDouble(order -> order.getQuantity()).sum();
			// Removing the tracker means later availability changes no longer re-rate this
			// delivery.
			linkAvailabilityDuration.remove(arrivedDelivery);
			for (Order order : sortedOrders) {
				// The cost is split by quantity share. Orders of 30 and 10 units on a delivery
				// costing 80 receive 60 and 20.
				order.addAssociatedCosts(Utils.zidz(order.getQuantity(), totalQuantity) * cost);
				getDestLocation().receiveOrderFromLink(order);
				// Lead time runs from when the delivery recorded the order as pending, not from
				// the order's placement time.
				var deliveryLeadTime = time() - arrivedDelivery.getOrderBecamePendingModelTime(order);
				deliveryLeadTimeStatistics.addValue(this.time(), deliveryLeadTime);
			}

			totalQuantityArrivedByProduct.add(arrivedDelivery.getContents());
			deliveryLoadFactorStats.accept(arrivedDelivery.getAverageLoadFactor());

			// Arrived quantity is tallied in every capacity unit of the model, not only those the
			// resource limits.
			getSourceLocation().getModel().getCapacityUnits().forEach((it) -> {
				totalQuantityArrivedByCapacityUnit.add(it, arrivedDelivery.getSize(it));
			});

			cargoLeftLinkHistory.add(time(), totalQuantity);
		}

		deliveries.removeAll(arrivedDeliveries);
		this.totalDeliveriesArrived += arrivedDeliveries.size();
	}

	/**
	 * Adds the cost to the history at the current time and splits it over products by their
	 * fraction of the contents. A cost of 100 with 75% product A and 25% product B books 75 and
	 * 25.
	 */
	private void addTransportationCosts(Delivery delivery, double cost) {
		transportationCostsHistory.add(getSourceLocation().time(), cost);
		for (SCTwinProduct product : delivery.getContents().getElements())
		{
			double productFraction = delivery.getContents().getFraction(product);
			totalTransportationCostsByProduct.add(product, cost * productFraction);
		}
	}

	public ITimeStatistics getTransportationCostsHistory() {
		return transportationCostsHistory;
	}

	public double getTransportationCosts() {
		return totalTransportationCostsByProduct.getSum();
	}

	public double getTransportationCosts(Product product) {
		return totalTransportationCostsByProduct.get(product);
	}

	@Override
	public LocalDateTime beginDate() {
		return getSourceLocation().beginDate();
	}

	public ChronoUnit timeUnit() {
		return getSourceLocation().timeUnit();
	}

	public double time() {
		return getSourceLocation().time();
	}

	public Accumulator<CapacityUnit> getDeliveryCapacityLimits() {
		return deliveryCapacityLimits;
	}

	public Accumulator<CapacityUnit> getDeliveryMinLoadFactors() {
		return deliveryMinLoadFactors;
	}

	public Accumulator<CapacityUnit> getDeliveryHardMinLoadFactors() {
		return deliveryHardMinLoadFactors;
	}

	/**
	 * Returns a copy of the in-flight deliveries; if copying throws either caught exception, an
	 * empty list is returned instead.
	 */
	public List<Delivery> getDeliveries() {
		try {
			return new ArrayList<>(this.deliveries);
		}catch(ArrayIndexOutOfBoundsException | ConcurrentModificationException e){
			return Collections.emptyList();
		}
	}

	public LinksCapacityLimit getCapacityLimit() {
		return linksCapacityLimit;
	}

	/**
	 * Both lead time figures are evaluated at the current time over the statistics'
	 * backward-looking horizon.
	 */
	public double getAverageDeliveryLeadTime() {
		return deliveryLeadTimeStatistics.getDistributionStatistics(this.time()).getAverage();
	}

	public double getDeliveryLeadTimeValue() {
		return deliveryLeadTimeStatistics.getDistributionStatistics(this.time()).getPercentile(this.actualLeadTimeDistributionPercentile);
	}


	public double getTotalDeliveriesArrived() {
		return this.totalDeliveriesArrived;
	}

	public Accumulator<CapacityUnit> getTotalQuantityArrivedByCapacityUnit() {
		return totalQuantityArrivedByCapacityUnit;
	}

	public Accumulator<SCTwinProduct> getTotalQuantityArrivedByProduct() {
		return totalQuantityArrivedByProduct;
	}

	public DoubleSummaryStatistics getDeliveryLoadFactorStats(){
		return deliveryLoadFactorStats;
	}

	/**
	 * Prices all the contents as one hypothetical delivery, on a fresh resource with the link's
	 * delivery capacity limits, using the same MAX-over-records cost as real deliveries.
	 */
	public double getEstimatedDeliveryCost(Accumulator<SCTwinProduct> contents) {
		PotentialDelivery potentialDelivery = new PotentialDelivery(this,
				new TransportationResource(getDeliveryCapacityLimits(), getSourceLocation().engine()), 0);
		for (SCTwinProduct product : contents.getElements())
		{
			potentialDelivery.addProduct(product, contents.get(product), null, 0);
		}
		return calculateDeliveryCost(potentialDelivery);
	}

	/**
	 * Splits the quantity into as many hypothetical deliveries as needed, fills each up to the
	 * most it can take, and sums their costs. For 250 units with room for 100 per delivery, three
	 * deliveries of 100, 100 and 50 are priced. A quantity of 0 or less costs 0.
	 */
	public double getEstimatedDeliveryCost(SCTwinProduct product, double quantity) {
		double remainingQuantity = quantity;
		double totalCost = 0;
		while(remainingQuantity > 0)
		{
			PotentialDelivery potentialDelivery = new PotentialDelivery(this,
					new TransportationResource(getDeliveryCapacityLimits(), getSourceLocation().engine()), 0);
			double deliveryQuantity = Math.min(remainingQuantity, potentialDelivery.getMaxQuantityToAdd(product, null));
			potentialDelivery.addProduct(product, deliveryQuantity, null, 0);
			remainingQuantity -= deliveryQuantity;
			totalCost +=  calculateDeliveryCost(potentialDelivery);
		}
		return totalCost;
	}

	/**
	 * Writes one record per order on every delivery still travelling, based on the copy returned
	 * by getDeliveries.
	 */
	public void logAllEnRouteDeliveries() {
		this.getDeliveries().forEach(delivery -> delivery.getOrders().forEach(order -> {
					getSourceLocation().getModel().log(new DeliveriesEnRouteRecord(order.getId(),
						delivery.getId(),
						getSourceLocation().getIdentifier(),
						getDestLocation().getIdentifier(),
						getIdentifier(),
						order.getProduct().getIdentifier(),
						order.getQuantity(),
						order.getPlacementTime(),
						order.getShipmentStartedTime(),
						order.getShipmentStartedTime() - order.getPlacementTime())
					);
				}
			)
		);
	}

	@Override
	public String toString()
	{
		// Identifier and name, separated by a comma.
		return this.identifier + ", " + this.name;
	}
}
