/*
 * Holds the features of one product at one location and turns them into statistics for that pair.
 * After features are added, initialize() keeps references to the main ones. onNewDay() runs every
 * daily-updated feature in an order that respects their declared prerequisites. The getters ask
 * the relevant feature for a value and return a fixed default when it is absent. Many of them read
 * a CachedValue keyed on time(). Windowed averages, minima and maxima all use the statistics
 * collection window from getStatisticsCollectionBeginTime() to getStatisticsCollectionEndTime().
 */
package com.quanotec.supplychainlibrary.core;

import com.quanotec.features.FeatureContainer;
import com.quanotec.supplychainlibrary.features.ActualInventoryFeature;
import com.quanotec.supplychainlibrary.features.CostsFeature;
import com.quanotec.supplychainlibrary.features.DemandForecastFeature;
import com.quanotec.supplychainlibrary.features.IDailyUpdatedFeature;
import com.quanotec.supplychainlibrary.features.IDemandFeature;
import com.quanotec.supplychainlibrary.features.IOrderFulfiller;
import com.quanotec.supplychainlibrary.features.IOrderingFeature;
import com.quanotec.supplychainlibrary.features.IProductionFeature;
import com.quanotec.supplychainlibrary.features.IZoneStatsFeature;
import com.quanotec.supplychainlibrary.features.InventoryCostsFeature;
import com.quanotec.supplychainlibrary.features.InventoryValueFeature;
import com.quanotec.supplychainlibrary.features.ProductAtLocationFeature;
import com.quanotec.supplychainlibrary.features.PurchaseFeature;
import com.quanotec.supplychainlibrary.features.ReceiptsFeature;
import com.quanotec.supplychainlibrary.features.SalesFeature;
import com.quanotec.supplychainlibrary.features.StatisticsCollectionRuleFeature;
import com.quanotec.supplychainlibrary.features.StockOnHandFeature;
import com.quanotec.supplychainlibrary.features.StockOnOrderFeature;
import com.quanotec.utils.CachedValue;
import com.quanotec.utils.Compare;
import com.quanotec.utils.ITimeStatistics;
import com.quanotec.utils.Utils;
import com.quanotec.utils.container.Accumulator;
import com.quanotec.utils.time.Timeable;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Contains product- and location-specific statistics, components and elements
 * of behavior.
 * 
 */
public class ProductAtLocation extends FeatureContainer<ProductAtLocationFeature> implements Timeable {

	private Product product;
	private Location location;

	/**
	 * Filled by the first onNewDay call and reused afterwards; null means the execution order has
	 * not been computed yet.
	 */
	private List<IDailyUpdatedFeature> featuresInCorrectExecutionOrder = null;

	/**
	 * Feature references resolved once in initialize(). A getter that uses one of them tests it
	 * for null and returns its default when the container has no such feature.
	 */
	private IZoneStatsFeature zoneStatsFeature;
	private InventoryValueFeature inventoryValueFeature;
	private CostsFeature costsFeature;
	private SalesFeature salesFeature;
	private PurchaseFeature purchaseFeature;
	private IProductionFeature productionFeature;
	private IDemandFeature demandFeature;
	private DemandForecastFeature demandForecastFeature;
	private ActualInventoryFeature actualInventoryFeature;

	public ProductAtLocation(Product product, Location location) {
		this.product = product;
		this.location = location;
	}

	@Override
	public void initialize() {
		// super.initialize() runs first so the inherited container is set up before features are
		// looked up by type. A feature added after this call is not seen by the getters that use
		// these fields, while getters built on calculateIfFeaturePresent look the feature up on
		// every call.
		super.initialize();
		this.zoneStatsFeature = getFeature(IZoneStatsFeature.class);
		this.inventoryValueFeature = getFeature(InventoryValueFeature.class);
		this.costsFeature = getFeature(CostsFeature.class);
		this.salesFeature = getFeature(SalesFeature.class);
		this.purchaseFeature = getFeature(PurchaseFeature.class);
		this.demandFeature = getFeature(IDemandFeature.class);
		this.demandForecastFeature = getFeature(DemandForecastFeature.class);
		this.actualInventoryFeature = getFeature(ActualInventoryFeature.class);
		this.productionFeature = getFeature(IProductionFeature.class);
	}

	public void onNewDay() {	
		// Does not use parent method, because we need to execute features in the correct order
		if (featuresInCorrectExecutionOrder == null) {
			defineFeatureExecutionOrder();
		}
		featuresInCorrectExecutionOrder.forEach(IDailyUpdatedFeature::onNewDay);		
	}
	
	/**
	 * Orders the daily-updated features so that each one comes after every prerequisite it names
	 * that is present here. It does this by making repeated passes over the remaining features.
	 */
	private void defineFeatureExecutionOrder() {
		
		// Maps each IDailyUpdatedFeature to its prerequisite classes. The LinkedHashMap keeps
		// container order, and the merge function keeps the first value if the same feature is
		// collected twice.
		Map<IDailyUpdatedFeature, List<Class<?>>> allDailyUpdatedFeatures = features().stream()
		.filter(IDailyUpdatedFeature.class::isInstance)
		.map(IDailyUpdatedFeature.class::cast)
		.collect(Collectors.toMap(Function.identity(), 
				IDailyUpdatedFeature::getPrerequisiteFeatures, 
				(x,y)->x,
				()->new LinkedHashMap<>())
				); 
		
		List<IDailyUpdatedFeature> executed = new ArrayList<>();
		List<IDailyUpdatedFeature> notYetExecuted = new ArrayList<>(allDailyUpdatedFeatures.keySet());
		// Sorting by simple class name makes the order the same, whatever order the features were
		// added in, wherever prerequisites leave it open.
		notYetExecuted.sort(Comparator.comparing(feature->feature.featureClass().getSimpleName()));
		// Each pass moves into executed every feature whose prerequisites are met, and a feature
		// placed earlier in a pass already counts for later ones. Example: if A requires B, the
		// sorted list is A, B. The first pass skips A and places B, the second places A, giving B
		// then A.
		while (!notYetExecuted.isEmpty()) {
			// Iterating over a copy allows removing from notYetExecuted inside the loop.
			for (IDailyUpdatedFeature feature : new ArrayList<>(notYetExecuted)) {
				boolean allRequiredFeaturesHaveBeenExecuted = true;
				for (Class<?> mustBeExecutedClass: allDailyUpdatedFeatures.get(feature)) {
					// A prerequisite class with no instance in this container is skipped, so it
					// does not hold back the feature that names it. Matching uses isInstance, so
					// naming an interface or superclass is met by any feature of that type.
					boolean isPresentInThisProductLocation = allDailyUpdatedFeatures.keySet().stream().anyMatch(mustBeExecutedClass::isInstance);
					if (!isPresentInThisProductLocation)
						continue;
					boolean hasBeenExecuted = executed.stream().anyMatch(mustBeExecutedClass::isInstance);
					if (!hasBeenExecuted) {
						allRequiredFeaturesHaveBeenExecuted = false;
						break;
					}
				}
				if (allRequiredFeaturesHaveBeenExecuted) {
					executed.add(feature);
					notYetExecuted.remove(feature);
				}
			}
		}
		featuresInCorrectExecutionOrder = executed;		
		
		
	}

	public Product getProduct() {
		return product;
	}

	public Location getLocation() {
		return location;
	}
	
	/**
	 * All time values delegate to the location, so every product at a location shares its clock.
	 */
	public LocalDateTime beginDate() {
		return location.beginDate();
	}

	public double endTime() {
		return location.endTime();
	}

	public ChronoUnit timeUnit() {
		return location.timeUnit();		
	}
	
	public double time() {
		return location.time();
	}

	/**
	 * The supplier is only called when no feature of featureClass is present, so no new feature is
	 * built when one already exists.
	 */
	public <T extends ProductAtLocationFeature> void ensureHasFeature(Class<T> featureClass, Supplier<T> supplier) {
		if (!this.hasFeature(featureClass))
			this.addFeature(supplier.get());
	}
	
	/**
	 * Each CachedValue field pairs time() as its key with an internal method that computes the
	 * statistic. The value is read only through the matching public getter.
	 */
	private CachedValue<Double, Accumulator<Object>> bufferZoneStats = 
			new CachedValue<>(this::time, this::getBufferZonesStatsInternal);

	private Accumulator<Object> getBufferZonesStatsInternal() {
		// An empty Accumulator stands in when there is no zone statistics feature.
		return zoneStatsFeature != null? zoneStatsFeature.getZonesStatistics() : Accumulator.of();
	}

	public Accumulator<Object> getBufferZonesStats() {
		return bufferZoneStats.get();
	}
	
	private CachedValue<Double, Double> currentInventoryValue =
			new CachedValue<>(this::time, this::getCurrentInventoryValueInternal);

	private double getCurrentInventoryValueInternal() {
		return inventoryValueFeature != null? inventoryValueFeature.getCurrentInventoryValue() : 0.0;
	}

	public double getCurrentInventoryValue() {
		return currentInventoryValue.get();
	}

	private CachedValue<Double, Double> averageInventoryValue =
			new CachedValue<>(this::time, this::getAverageInventoryValueInternal);

	private double getAverageInventoryValueInternal() {
		// Averages the inventory value history, interpolated over the statistics collection
		// window; 0.0 without an inventory value feature.
		return inventoryValueFeature != null?
				inventoryValueFeature.getInventoryValueHistory().interpolatedStatistics
		(getStatisticsCollectionBeginTime(), getStatisticsCollectionEndTime()).getAverage() : 0.0;
	}

	public double getAverageInventoryValue() {
		return averageInventoryValue.get();
	}
	
	private CachedValue<Double, Double> averageInventoryOnOrderValue =
			new CachedValue<>(this::time, this::getAverageInventoryOnOrderValueInternal);

	private double getAverageInventoryOnOrderValueInternal() {
		return inventoryValueFeature != null?
				inventoryValueFeature.getInventoryOnOrderValueHistory().interpolatedStatistics
		(getStatisticsCollectionBeginTime(), getStatisticsCollectionEndTime()).getAverage() : 0.0;
	}

	public double getAverageInventoryOnOrderValue() {
		return averageInventoryOnOrderValue.get();
	}

	/**
	 * Not cached: StockOnHandFeature is looked up on every call, giving 0.0 when it is missing.
	 */
	public double getCurrentStockOnHand() {
		return calculateIfFeaturePresent(StockOnHandFeature.class,
				f -> f.getStockOnHand(), 0.0);
	}
	
	private CachedValue<Double, Double> averageStockOnHand =
			new CachedValue<>(this::time, this::getAverageStockOnHandInternal);

	private double getAverageStockOnHandInternal() {
		 return calculateIfFeaturePresent(StockOnHandFeature.class,
				f -> f.getStockOnHandHistory().interpolatedStatistics
				(getStatisticsCollectionBeginTime(), getStatisticsCollectionEndTime()).getAverage(), 
				0.0);
	}

	private CachedValue<Double, Double> averageStockOnOrder =
			new CachedValue<>(this::time, this::getAverageStockOnOrderInternal);

	private double getAverageStockOnOrderInternal() {
		return calculateIfFeaturePresent(StockOnOrderFeature.class,
				f -> f.getStockOnOrderHistory().interpolatedStatistics
						(getStatisticsCollectionBeginTime(), getStatisticsCollectionEndTime()).getAverage(), 
				0.0);
	}

	public double getAverageStockOnHand() {
		return averageStockOnHand.get();
	}

	public double getAverageStockOnOrder() {
		return averageStockOnOrder.get();
	}

	public double getMaxStockOnHand() {
		return calculateIfFeaturePresent(StockOnHandFeature.class,
				f -> f.getStockOnHandHistory().interpolatedStatistics
				(getStatisticsCollectionBeginTime(), getStatisticsCollectionEndTime()).getMax(), 
				0.0);
	}

	public double getMinStockOnHand() {
		return calculateIfFeaturePresent(StockOnHandFeature.class,
				f -> f.getStockOnHandHistory().interpolatedStatistics
				(getStatisticsCollectionBeginTime(), getStatisticsCollectionEndTime()).getMin(), 
				0.0);
	}

	/**
	 * Divides, through Utils.zidz, the count from the stock on hand statistics over the window
	 * (requested with an extra false argument) by the current time().
	 */
	public double getProductAvailability() {
		return calculateIfFeaturePresent(StockOnHandFeature.class,
	    		f -> Utils.zidz(f.getStockOnHandHistory().interpolatedStatistics
				(getStatisticsCollectionBeginTime(), getStatisticsCollectionEndTime(), false).getCount(), time()), 
	    		0.0);
		}

	public long getStockOutDays() {
		if (hasFeature(StockOnHandFeature.class)) {			
			ITimeStatistics stockOnHandHistory = getFeature(StockOnHandFeature.class).getStockOnHandHistory();
			// Both window ends are truncated to int, and stock on hand is sampled at each whole
			// time between them, both ends included. Samples that Compare.equalTo treats as zero
			// are counted. Example: a window from 0.0 to 9.5 samples times 0 through 9, ten
			// values.
			return IntStream.rangeClosed((int)getStatisticsCollectionBeginTime(), (int)getStatisticsCollectionEndTime())
					.asDoubleStream().map(stockOnHandHistory::interpolatedValueAt).filter(stockOnHand -> Compare.equalTo(stockOnHand, 0.0)).count();
		} else return 0;
	}
		
	public double getOnTimeInFullFractionOfTotalDemand() {		
		// Ratio of the on-time-in-full issued quantity to the total demand quantity, both taken
		// from the demand feature.
		return Utils.zidz(getTotalOTIFIssues(), getTotalDemand()) ;
	}
	
	public double getOnTimeInFullFractionOfAllRequirements() {		
		// The same ratio taken over requirement counts instead of quantities.
		return Utils.zidz(getTotalOTIFRequirementsCount(), getTotalRequirementsCount()) ;
	}
	

	public double getCurrentActualInventoryValue() {
		// Read at the current time() rather than over the statistics window, unlike the averages
		// below.
		return calculateIfFeaturePresent(ActualInventoryFeature.class,
				f -> f.getActualInventoryValueHistory().interpolatedValueAt(time()), 
				0.0);
	}
	
	public double getAverageActualInventoryValue() {
		return calculateIfFeaturePresent(ActualInventoryFeature.class,
				f -> f.getActualInventoryValueHistory().interpolatedStatistics
				(getStatisticsCollectionBeginTime(), getStatisticsCollectionEndTime()).getAverage(), 	0.0);
	}

	public double getCurrentActualStockOnHand() {
		return calculateIfFeaturePresent(ActualInventoryFeature.class,
				f -> f.getActualStockOnHandHistory().interpolatedValueAt(time()), 
				0.0);
	}
	
	public double getAverageActualStockOnHand() {
		return calculateIfFeaturePresent(ActualInventoryFeature.class,
				f -> f.getActualStockOnHandHistory().interpolatedStatistics
				(getStatisticsCollectionBeginTime(), getStatisticsCollectionEndTime()).getAverage(), 	0.0);
	}
	
	public double getMaxActualStockOnHand() {
		return calculateIfFeaturePresent(ActualInventoryFeature.class,
				f -> f.getActualStockOnHandHistory().interpolatedStatistics
				(getStatisticsCollectionBeginTime(), getStatisticsCollectionEndTime()).getMax(), 	0.0);
	}

	/**
	 * Returns 1.0 when there is no demand feature.
	 */
	public double getServiceLevel() {
		// Delegates to the demand feature's own service level.
		return calculateIfFeaturePresent(IDemandFeature.class,
				IDemandFeature::getServiceLevel, 
				1.0);
	}

	public double getTotalSalesValue() {
		// These totals use the references kept by initialize() and return 0.0 when the feature is
		// absent.
		return salesFeature != null ? salesFeature.getTotalSalesValue() : 0.0;
	}

	public double getTotalSalesUnits() {
		return salesFeature != null ? salesFeature.getTotalSalesUnits() : 0.0;
	}

	public double getTotalPurchaseValue() {
		return purchaseFeature != null ? purchaseFeature.getTotalPurchaseValue() : 0.0;
	}

	public double getActualStockOutDaysFraction() {
		return actualInventoryFeature != null ? actualInventoryFeature.getStockOutDaysFraction() : 0.0;
	}

	public double getTotalUnsatisfiedDemand() {
		return demandFeature != null ? demandFeature.getTotalUnsatisfiedDemand() : 0.0;
	}

	public double getTotalUnsatisfiedDemandValue() {
		return demandFeature != null ? demandFeature.getTotalUnsatisfiedDemandValue() : 0.0;
	}
	
	public double getTotalStorageCost() {
		return costsFeature != null ? costsFeature.getTotalStorageCost() : 0.0;
	}
	
	public double getTotalInboundCost() {
		return costsFeature != null ? costsFeature.getTotalInboundCost() : 0.0;
	}
	
	public double getTotalProductionCost() {
		return productionFeature != null ? productionFeature.getProductionCost() : 0.0;
	}

	public double getTransportationCosts() {
		// Asks whichever IOrderingFeature is present for this product's transportation costs; this
		// amount is not added into getTotalCost().
		return calculateIfFeaturePresent(IOrderingFeature.class, 
				feature -> feature.getTransportationCosts(getProduct()), 
				0.);
	}
	
	public double getTotalCost() {
		// Sum of five components, each 0.0 when its feature is missing.
		return getTotalInboundCost() + getTotalOutboundCost() + getTotalStorageCost() 
			   + getTotalPurchaseValue() + getTotalProductionCost();
	}
	
	public double getTotalOutboundCost() {
		return costsFeature != null ? costsFeature.getTotalOutboundCost() : 0.0;
	}
	
	public double getTotalRequirementsCount() {
		return demandFeature != null ? demandFeature.getTotalRequirementsCount() : 0.0;
	}

	public double getTotalDemand() {
		return demandFeature != null ? demandFeature.getTotalDemandQuantity() : 0.0;
	}
	
	public double getTotalForecast() {
		return demandForecastFeature != null ? demandForecastFeature.getTotalForecast() : 0.0;
	}

	public double getTotalDemandValue() {
		// Prices the whole demand at the unit price at the current time(). It uses the selling
		// price when there is a sales feature, otherwise the inventory unit value, otherwise 0.0.
		// Example: a demand of 100 at a current selling price of 2.5 gives 250.
		if (hasFeature(SalesFeature.class))
			return getTotalDemand() * getFeature(SalesFeature.class).getSellingUnitPrice(time());
		else 
			return getTotalDemand() * calculateIfFeaturePresent(InventoryValueFeature.class,
					f -> f.getInventoryUnitValue(time()), 
					0.0);		
	}

	public double getTotalReceipts() {
		return calculateIfFeaturePresent(ReceiptsFeature.class,
				f -> f.getTotalReceiptsQuantity(), 
				0.0);
	}

	public double getTotalIssues() {
		// Issued quantity is the OTIF plus the non-OTIF demand quantity.
		return demandFeature != null ? demandFeature.getOTIFDemandQuantity() + demandFeature.getNonOTIFDemandQuantity() : 0.0;
	}

	public double getTotalOTIFIssues() {
		return calculateIfFeaturePresent(IDemandFeature.class,
				f -> f.getOTIFDemandQuantity(), 
				0.0);
	}
	
	public double getTotalOTIFRequirementsCount() {
		return calculateIfFeaturePresent(IDemandFeature.class,
				f -> f.getOTIFRequirementsCount(), 
				0.0);
	}

	private CachedValue<Double, Double>  relativeDailyDemandVariability = 
			new CachedValue<>(this::time, this::getRelativeDailyDemandVariabilityInternal);

	private double getRelativeDailyDemandVariabilityInternal() {
		return calculateIfFeaturePresent(IDemandFeature.class,
				f -> f.getRelativeDailyVariability(), 
				0.0);
	}
	
	public double getRelativeDailyDemandVariability() {
		return relativeDailyDemandVariability.get();
	}

	private CachedValue<Double, Double>  relativeMonthlyDemandVariabilityInternal = 
			new CachedValue<>(this::time, this::getRelativeMonthlyDemandVariabilityInternal);
	
	private double getRelativeMonthlyDemandVariabilityInternal() {
		return calculateIfFeaturePresent(IDemandFeature.class,
				f -> f.getRelativeMonthlyVariability(), 
				0.0);
	}

	public double getRelativeMonthlyDemandVariability() {
		return relativeMonthlyDemandVariabilityInternal.get();
	}

	public double getRelativeLeadTimeVariability() {
		// The lead time statistics all come from the receipts feature and default to 0.0.
		return calculateIfFeaturePresent(ReceiptsFeature.class,
				f -> f.getLeadTimeRelativeVariability(), 0.0);		
	}
	
	public double getAverageLeadTime() {
		return calculateIfFeaturePresent(ReceiptsFeature.class,
				f -> f.getAverageLeadTime(), 0.0);		
	}
				
	public double getMaxLeadTime() {
		return calculateIfFeaturePresent(ReceiptsFeature.class,
				f -> f.getMaxLeadTime(), 0.0);		
	}
	

	public double getTotalOrdersPlacedByDownstream() {
		// The fulfiller's order count is cast to double to match the 0.0 default.
		return calculateIfFeaturePresent(IOrderFulfiller.class, f -> (double)f.getTotalOrdersPlaced(), 0.0);
	}
	
	private CachedValue<Double, Double> monthlyAbsoluteForecastError = 
		new CachedValue<>(this::time, this::getMonthlyAbsoluteForecastErrorInternal);

	private double getMonthlyAbsoluteForecastErrorInternal() {
		// Forecast errors come from the demand forecast feature and are cached per time like the
		// other CachedValue statistics.
		return calculateIfFeaturePresent(DemandForecastFeature.class,
				f -> f.getMonthlyAbsoluteForecastError(), 0.0);		
	}
	
	public double getMonthlyAbsoluteForecastError() {
		return monthlyAbsoluteForecastError.get();
	}

	private CachedValue<Double, Double>  weeklyAbsoluteForecastError = 
			new CachedValue<>(this::time, this::getWeeklyAbsoluteForecastErrorInternal);
		
	private double getWeeklyAbsoluteForecastErrorInternal() {
		return calculateIfFeaturePresent(DemandForecastFeature.class,
				f -> f.getWeeklyAbsoluteForecastError(), 
				0.0);
	}
	
	public double getWeeklyAbsoluteForecastError() {
		return weeklyAbsoluteForecastError.get();
	}

	private CachedValue<Double, Double>  inventoryTurnsPerYear = 
			new CachedValue<>(this::time, this::getInventoryTurnsPerYearInternal);
	
	private double getInventoryTurnsPerYearInternal() {
		// Scales total issues to a yearly rate with 365 * day() / time(), then divides by the
		// average stock on hand. Example: with day() returning 1, time() 730, issues 2000 and
		// average stock 100, yearly issues are 1000 and turns are 10.
		return Utils.zidz(365.0 * day() / time() * getTotalIssues(), getAverageStockOnHand());		
	}
	
	public double getInventoryTurnsPerYear() {
		return inventoryTurnsPerYear.get();
	}

	/**
	 * NaN marks a value not yet computed; once set, the begin time stays fixed for the life of
	 * this object.
	 */
	private double statisticsCollectionBeginTime = Double.NaN;	

	protected double getStatisticsCollectionBeginTime() {
		if (Double.isNaN(statisticsCollectionBeginTime)) {
			// With no statistics collection rule, statistics start at 0.0.
			statisticsCollectionBeginTime = calculateIfFeaturePresent(StatisticsCollectionRuleFeature.class,
					f -> f.getEffectiveBeginTime(), 
					0.0);
		}
		return statisticsCollectionBeginTime;
	}

	private double statisticsCollectionEndTime = Double.NaN;	

	protected double getStatisticsCollectionEndTime() {
		if (Double.isNaN(statisticsCollectionEndTime)) {
			// With no rule, the end is unbounded. Only this rule value is memoized, and the clamp
			// below is applied again on every call.
			statisticsCollectionEndTime = calculateIfFeaturePresent(StatisticsCollectionRuleFeature.class,
					f -> f.getEffectiveEndTime(), 
					Double.POSITIVE_INFINITY);
		}		
		// Clamping to one day before the current time keeps the day in progress out of the window.
		// Example: with no rule, time() 100 and day() 1, the end is 99.
		return Math.min(time() - day(), statisticsCollectionEndTime);
	}
	

	// Placeholder statistics that always return default values
	public String getRuleName (){
		return "";
	}

	public double getTotalActualSalesUnits (){
		return 0;
	}
	public double getTotalActualSalesValue (){
		return 0;
	}
	public double getTotalActualLostSalesUnits(){
		return 0;
	}
	public double getTotalActualLostSalesValue(){
		return 0;
	}

	@Override
	public String toString() {
		// Renders as the product name, " @ ", then the location name.
		return product.getName() + " @ " + location.getName();
	}

	public double getTotalSalesAtRiskValue() {
		return 0;
	}

	public double getTotalActualSalesAtRiskValue() {
		return 0;
	}

	public double getAverageAccumulatedCostPerUnit() {
		// Delegates to the inventory costs feature, or 0.0 when there is none.
		return calculateIfFeaturePresent(InventoryCostsFeature.class, f -> f.getAverageAccumulatedCostPerUnit(), 0.0);
	}
}
