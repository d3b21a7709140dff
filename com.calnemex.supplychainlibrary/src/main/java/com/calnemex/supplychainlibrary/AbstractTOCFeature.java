/*
 * Keeps a target stock level for one product at a location, splits it into dark red, red, yellow
 * and green zones, and orders from upstream. onNewDay drives each day in order. It first refreshes
 * the remaining forecast when the end-of-life rule is on. It then computes an initial level on day
 * zero, waits for a start-of-life level while that level is zero, or otherwise recalculates
 * through the subclass's calculateTargetStock plus the optional hybrid and end-of-life rules.
 * Finally it runs tryOrder and counts the current zone. setTargetStock derives the zone boundaries
 * from the dark red level, so recalculateCurrentDarkRedLevel must run before it, and every
 * boundary change is written to per-day histories. Static helpers turn counted zone days,
 * including those of other buffer features, into fractions.
 */
package com.calnemex.supplychainlibrary;

import com.quanotec.supplychainlibrary.core.KnownDemand;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.features.AbstractTSLFeature;
import com.quanotec.supplychainlibrary.features.ActualInventoryFeature;
import com.quanotec.supplychainlibrary.features.DDMRPFeature;
import com.quanotec.supplychainlibrary.features.DemandForecastFeature;
import com.quanotec.supplychainlibrary.features.IDailyUpdatedFeature;
import com.quanotec.supplychainlibrary.features.IDemandFeature;
import com.quanotec.supplychainlibrary.features.IOrderingFeature;
import com.quanotec.supplychainlibrary.features.IProductionDemandFeature;
import com.quanotec.supplychainlibrary.features.IProductionFeature;
import com.quanotec.supplychainlibrary.features.IZoneStatsFeature;
import com.quanotec.supplychainlibrary.features.InitialStockOnHandFeature;
import com.quanotec.supplychainlibrary.features.MTOFeature;
import com.quanotec.supplychainlibrary.features.PreOrderingFeature;
import com.quanotec.supplychainlibrary.features.ReceiptsFeature;
import com.quanotec.supplychainlibrary.features.StatisticsCollectionRuleFeature;
import com.quanotec.supplychainlibrary.features.StockOnHandFeature;
import com.quanotec.supplychainlibrary.features.StockOnOrderFeature;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.utils.AdaptiveTimeStatistics;
import com.quanotec.utils.Compare;
import com.quanotec.utils.ITimeStatistics;
import com.quanotec.utils.Pair;
import com.quanotec.utils.Utils;
import com.quanotec.utils.container.Accumulator;
import com.quanotec.utils.tablefunction.ITableFunction;
import com.quanotec.utils.tablefunction.IntervalTableFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * Base (abstract) feature and zoning stock policy with zones for all TOC replenishment type features
 *
 */

public abstract class AbstractTOCFeature extends AbstractTSLFeature implements IDailyUpdatedFeature, IZoneStatsFeature {

    /**
     * Types of zones in buffer according to TOC 
     */
    public enum Zone {
        /**
         * Ordered from empty stock to above target; BLACK means zero stock on hand and BLUE means
         * above the target stock level, and getCurrentZone picks the first zone whose upper level
         * the stock does not exceed.
         */
        BLACK, DARK_RED, RED, YELLOW, GREEN, BLUE
    }

    /**
     * Types of definition of strategic safety stock 
     */
    public enum StrategicSafetyStockType {
        NONE,                // no strategic safety stock
        CONSTANT,            // constant
        /**
         * Used by recalculateCurrentDarkRedLevel: the forward type sums the forecast from
         * tomorrow, the backward type sums recorded demand history.
         */
        DAYS_COVER_FORWARD,  // a period after the current moment
        DAYS_COVER_BACKWARD  // a period before the current moment                    
    }
    
    /**
     * Rules of initial TSL calculation
     
     */
    public enum InitialTSLCalculationRuleType {
        /**
         * With ACTUAL_INVENTORY, day zero uses the initial stock on hand and start of life uses
         * the actual inventory history; any other value takes the forecast path.
         */
        FORECAST_WITHIN_PERIOD, // using sum of forecasted demand during particular period
        ACTUAL_INVENTORY // using the maximum actual inventory of period
    }

    /**
     * Types of aggregation of initial TSL calculation
      
     */
    public enum AggregationType {
        /**
         * Chooses between getMaxSum and getAverageSum on the forecast paths of
         * calculateInitialTSL, calculateStartOfLifeTSL and getInitialMaxDemandWithintRRT; the
         * actual-inventory paths ignore it.
         */
        MAX, // using the maximum sum of demand or inventory within a moving period
        AVERAGE // using the value of average demand of within a moving period
    }
    
    /**
     * Red, yellow and green histories store the width of each band, not its upper level, while the
     * dark red history stores the level itself, which is also its width.
     */
    protected ITimeStatistics darkRedZoneHistory;
    protected ITimeStatistics redZoneHistory;
    protected ITimeStatistics yellowZoneHistory;
    protected ITimeStatistics greenZoneHistory;
    /**
     * Written only when calculateHybridTargetStockLevel runs with a forecast feature present.
     */
    protected ITimeStatistics forecastedDemandOverHorizonHistory;
    /**
     * Total pre-order demand added to each order attempt, recorded as zero when pre-orders are not
     * considered.
     */
    private ITimeStatistics qualifiedSpikeOfDemandhistory;
    /**
     * Spike size threshold passed to the known-demand lookup, written only when pre-orders are
     * considered and a pre-ordering feature exists.
     */
    private ITimeStatistics qualifiedSpikesHistory;
	/**
	 * Each zone's width as a fraction of the target stock level, divided through Utils.zidz; with
	 * TSL 100, dark red 10, red 40 and yellow 70 this gives 0.1, 0.3, 0.3 and 0.3, while black is
	 * fixed at 0 and blue, having no upper bound, at positive infinity.
	 */
	public List<Pair<Object,Double>> getRelativeZoneSizes() {
		double tsl = getCurrentTargetStockLevel();
		List<Pair<Object, Double>> result = new ArrayList<Pair<Object,Double>>();
		result.add(new Pair(Zone.BLACK,0.));
		result.add(new Pair(Zone.DARK_RED,Utils.zidz(currentDarkRedLevel,tsl)));
		result.add(new Pair(Zone.RED,Utils.zidz( currentRedLevel-currentDarkRedLevel, tsl)));
		result.add(new Pair(Zone.YELLOW,Utils.zidz( currentYellowLevel-currentRedLevel, tsl)));
		result.add(new Pair(Zone.GREEN,Utils.zidz( tsl-currentYellowLevel, tsl)));
		result.add(new Pair(Zone.BLUE,Double.POSITIVE_INFINITY));
		return result;
	}

    protected StockOnHandFeature stockOnHandFeature;
    protected StockOnOrderFeature stockOnOrderFeature;
    protected DemandForecastFeature demandForecastFeature;
    protected IOrderingFeature orderingFeature;
	protected IDemandFeature demandFeature;
	private PreOrderingFeature preOrderingFeature;
	protected IProductionDemandFeature productionDemandFeature;
    
    /**
     * Counts days per Zone; onNewDay adds 1 for the current zone when statistics collection is
     * allowed.
     */
    protected Accumulator<Object> zonesStatistics = new Accumulator<>();
    /**
     * NaN marks "not yet computed"; getReliableReplenishmentTime fills it on first use and keeps
     * it for the rest of the run.
     */
    private double reliableReplenishmentTime = Double.NaN;
	/**
	 * Cache for getMaxDemandWithintRRT, NaN until first call.
	 */
	private double getMaxDemandWithintRRT = Double.NaN;
    /**
     * Cache for getInitialMaxDemandWithintRRT, NaN until first call.
     */
    private double initialMaxDemandWithintRRTForInitialTSL = Double.NaN;

    /**
     * Fractions of the target stock level's excess over dark red at which setTargetStock places
     * the red and yellow levels.
     */
    private final double redFactor;
	private final double yellowFactor;
    /**
     * Minimum time between order attempts in tryOrder, copied once from the ordering feature.
     */
    private final double orderingFrequency;

	protected final StrategicSafetyStockType safetyStockType;
	protected final double safetyStockUnits;// supportive buffer for CONSTANT
	protected final double safetyStockHorizonDays; // for DAYS_COVER_FORWARD number of future days for forward SS;
    // for DAYS_COVER_BACKWARD number of past days for backward SS
	
	private InitialTSLCalculationRuleType initialTSLCalculationRule;
	private AggregationType initialTSLAggregationType;
	/**
	 * Window length in multiples of the reliable replenishment time.
	 */
	protected double initialTSLWindowSizeRRTs;
	private boolean useHybridRule;
	/**
	 * Horizon for the hybrid rule and for the constant safety stock check, in multiples of the
	 * reliable replenishment time.
	 */
	protected double hybridAdjustmentHorizonRRTS;
	/**
	 * Both thresholds are fractions of the current excess of the target stock level over dark red;
	 * see calculateHybridTargetStockLevel.
	 */
	protected double hybridIncreaseThreshold;
	protected double hybridDecreaseThreshold;


	/**
	 * Absolute upper levels of the bands, not widths: dark red is set by
	 * recalculateCurrentDarkRedLevel, red and yellow by setTargetStock, and getCurrentZone
	 * compares stock against them.
	 */
	protected double currentDarkRedLevel;
	protected double currentRedLevel;
	protected double currentYellowLevel;
	private boolean considerPreOrders;
	private double qualifiedSpikeHorizon;
	private double qualifiedSpikeSizeFractionTopOfRed;
	
	/**
	 * Negative infinity lets the first tryOrder pass the frequency check whatever the frequency.
	 */
	private double lastOrderTime = Double.NEGATIVE_INFINITY;
	/**
	 * When set, both the target stock level and each order are capped by the forecast demand
	 * remaining from tomorrow onward.
	 */
	private boolean useEOLRule;
	/**
	 * Set on day zero when the initial level is zero and the hybrid rule is off; while set,
	 * onNewDay tries calculateStartOfLifeTSL instead of the normal recalculation.
	 */
	private boolean checkForStartOfLife = false;
	/**
	 * Refreshed at the start of onNewDay only when useEOLRule is set, before the recalculation and
	 * tryOrder read it.
	 */
	private double currentDayRemainingForecastedDemand;
	/**
	 * Built lazily from the actual inventory history on the first start-of-life check that needs
	 * it, then reused.
	 */
	private ITableFunction actualInventoryTable;

	protected AbstractTOCFeature(ProductAtLocation container, double redFactor, double yellowFactor,
			double absoluteMinimumTSL, double tslQuantum, 
			StrategicSafetyStockType safetyStockType, double safetyStockUnits, double safetyStockHorizonDays,
			InitialTSLCalculationRuleType initialTSLCalculationRule, AggregationType initialTSLAggregationType, double initialTSLWindowSizeRRTs, 
			boolean useHybridRule, double hybridAdjustmentHorizonRRTS, double hybridIncreaseThreshold, double hybridDecreaseThreshold, 
			boolean considerPreOrders, double qualifiedSpikeHorizon, double qualifiedSpikeSizeFractionTopOfRed,
			boolean useEOLRule) {
		
		// The container must already hold stock on hand, stock on order, forecast, ordering and
		// demand features, because they are looked up here and the histories are created here too.
		super(container, absoluteMinimumTSL, tslQuantum);
		this.redFactor = redFactor;
		this.yellowFactor = yellowFactor;

        this.safetyStockType = safetyStockType;
        this.safetyStockUnits = safetyStockUnits;
        this.safetyStockHorizonDays = safetyStockHorizonDays;

		this.initialTSLCalculationRule = initialTSLCalculationRule;
		this.initialTSLAggregationType = initialTSLAggregationType;
		this.initialTSLWindowSizeRRTs = initialTSLWindowSizeRRTs;
		this.useHybridRule = useHybridRule;
		this.hybridAdjustmentHorizonRRTS = hybridAdjustmentHorizonRRTS;
		this.hybridIncreaseThreshold = hybridIncreaseThreshold;
		this.hybridDecreaseThreshold = hybridDecreaseThreshold;
		
		this.considerPreOrders = considerPreOrders;
		this.qualifiedSpikeHorizon = qualifiedSpikeHorizon;
		this.qualifiedSpikeSizeFractionTopOfRed = qualifiedSpikeSizeFractionTopOfRed;

        darkRedZoneHistory = new AdaptiveTimeStatistics(day());
        redZoneHistory = new AdaptiveTimeStatistics(day());
        yellowZoneHistory = new AdaptiveTimeStatistics(day());
        greenZoneHistory = new AdaptiveTimeStatistics(day());
        forecastedDemandOverHorizonHistory = new AdaptiveTimeStatistics(day());
        
        qualifiedSpikeOfDemandhistory = new AdaptiveTimeStatistics(day());
        qualifiedSpikesHistory = new AdaptiveTimeStatistics(day());

        stockOnHandFeature = getMandatoryFeature(StockOnHandFeature.class);
        stockOnOrderFeature = getMandatoryFeature(StockOnOrderFeature.class);
        demandForecastFeature = getMandatoryFeature(DemandForecastFeature.class);
        // Optional.orElseThrow throws NoSuchElementException when the container has no ordering
        // feature; the demand feature on the next line is handled the same way.
        orderingFeature = container().getOptionalFeature(IOrderingFeature.class).orElseThrow();
        demandFeature = container().getOptionalFeature(IDemandFeature.class).orElseThrow();
        orderingFrequency = orderingFeature.getOrderingFrequency();

        // These two may stay null; getDemandHistory, tryOrder and calculateQualifiedDemand check
        // for that.
        preOrderingFeature = container().getOptionalFeature(PreOrderingFeature.class).orElse(null);
        productionDemandFeature = container().getOptionalFeature(IProductionDemandFeature.class).orElse(null);
        this.useEOLRule=useEOLRule;
    }

	/**
	 * Receipts and demand features must be set up before this feature.
	 */
	public List<Class<?>> getPrerequisiteFeatures() {
        return List.of(ReceiptsFeature.class,
				IDemandFeature.class);
    }

	
	/**
	 * Recalculates the target stock level without considering rounding and limiting rules.
	 * 
	 * @return new target stock level
	 */
	protected abstract double calculateTargetStock();
	
	/**
	 * Recalculates target stock level if needed.
	 * <p>
	 * Uses {@link #calculateTargetStock()}
	 */

    protected final void tryRecalculateTargetStock() {
        // Dark red is refreshed first because the hybrid rule below compares the forecast against
        // it and adds it to its result.
        recalculateCurrentDarkRedLevel();
        double newTargetStock = calculateTargetStock();
        
       // When the hybrid level differs from the current TSL, it replaces the subclass result with
       // dark red added on top; for example hybrid 120 with dark red 20 gives 140. Otherwise the
       // subclass result stands.
       if(useHybridRule) {
        	  double hybridTargetStock = calculateHybridTargetStockLevel();
        	  if(! Compare.equalTo(hybridTargetStock, getCurrentTargetStockLevel())) {
        		  newTargetStock = hybridTargetStock + getCurrentDarkRedLevel();
        	  };
          }
		// If the planned level exceeds the forecast remaining from tomorrow onward, that
		// remainder, rounded and limited, becomes the level and dark red drops to zero; with
		// nothing remaining, the absolute minimum is lowered to zero first.
		if (useEOLRule&&newTargetStock>currentDayRemainingForecastedDemand) {
			if (currentDayRemainingForecastedDemand==0.) {
				setAbsoluteMinimumTSL(0.);
			}
			newTargetStock = getRoundedAndLimitedTSL(currentDayRemainingForecastedDemand);
			currentDarkRedLevel=0.; // check if dark red ever can be higher than absoluteMinimumTSL
			// Overwrites today's dark red entry so the history matches the zeroed level.
			darkRedZoneHistory.replace(time(),getCurrentDarkRedLevel());
			
		}

        // setTargetStock runs only on a change, so red and yellow keep their old values when only
        // dark red moved.
        if (!Compare.equalTo(getCurrentTargetStockLevel(), newTargetStock)) {
            setTargetStock(newTargetStock);
        }
    }
	
	/**
	 * On day zero, returns either the initial stock on hand (or 0 without that feature), raised to
	 * at least dark red, or dark red plus the aggregated forecast over the window, rounded and
	 * limited; an early zero is returned unrounded and puts onNewDay into start-of-life mode
	 * unless the hybrid rule is on.
	 */
	protected double calculateInitialTSL() {
		double result=0;
		if (initialTSLCalculationRule ==InitialTSLCalculationRuleType.ACTUAL_INVENTORY) {
			result = container().calculateIfFeaturePresent(InitialStockOnHandFeature.class, InitialStockOnHandFeature::getInitialStockOnHand, 0.);
			if (result==0) return 0;
			// TODO check that there is an actual supply source?
			recalculateCurrentDarkRedLevel();
			result=Math.max(result,getCurrentDarkRedLevel());
		} else {
		
			// getMaxSum over the range from tomorrow to one replenishment time later, with the
			// replenishment time as window and a day as step; a zero result ends the calculation
			// with 0.
			double firstDemand = demandForecastFeature.getDemandForecast().getMaxSum(time() + day(), time() + day() + getReliableReplenishmentTime(),
 				getReliableReplenishmentTime(), day());
			if (firstDemand == 0.0) {
				return 0.0; // EOL ?
			}
			ITableFunction forecast = demandForecastFeature.getDemandForecast();
			// This window starts at time 0, not tomorrow; with a replenishment time of 5 and 3
			// RRTs the range is 0 to 15, and a dark red of 20 plus a result of 80 gives 100 before
			// rounding.
			double tslExcessOverDarkRed = initialTSLAggregationType==AggregationType.AVERAGE ? forecast.getAverageSum(0, initialTSLWindowSizeRRTs * getReliableReplenishmentTime(),
 				getReliableReplenishmentTime(), day()):forecast.getMaxSum(0, initialTSLWindowSizeRRTs * getReliableReplenishmentTime(),
 						getReliableReplenishmentTime(), day());

			recalculateCurrentDarkRedLevel();// there is not simulation during initial TSL
			result=getCurrentDarkRedLevel()+tslExcessOverDarkRed;
				
		}
		return getRoundedAndLimitedTSL(result);

	}

	/**
	 * Orders TSL + backlog − (on hand + on order) + qualified pre-order demand, for example 100 +
	 * 10 − (40 + 30) + 15 = 55, but only once orderingFrequency has passed since the last attempt.
	 */
	private void tryOrder() {
		if (Compare.moreEqualThan(time() - lastOrderTime, orderingFrequency)) {

			double totalStock = stockOnHandFeature.getStockOnHand() + stockOnOrderFeature.getStockOnOrder();
			// The backlog includes production demand when that feature exists.
			double currentBacklog = demandFeature.getCurrentBacklog()+(productionDemandFeature==null? 0:productionDemandFeature.getCurrentBacklog());
			double quantityToOrder = getCurrentTargetStockLevel() + currentBacklog - totalStock;
		
			double qualifiedDemand = calculateQualifiedDemand();
			quantityToOrder+=qualifiedDemand;
			
			if (useEOLRule) {
				
				// The end-of-life cap is what remains of the forecast after current stock, never
				// negative: with 50 remaining and 70 in stock the cap is 0, so nothing is ordered.
				quantityToOrder=Math.min(quantityToOrder, Math.max(0, this.currentDayRemainingForecastedDemand-totalStock));

				quantityToOrder=getRoundedAndLimited(quantityToOrder,0, getTSLQuantum());
				
			}
			if (Compare.moreThan(quantityToOrder, 0)) {
				orderingFeature.orderFromUpstream(quantityToOrder);
			}
			// Updated even when nothing was ordered, so the next attempt waits a full ordering
			// period.
			lastOrderTime = time();
		}
	}

	/**
	 * Sets a possibly rounded {@code newTargetStock} value and adjust zones.
	 * 
	 * @param newTargetStock raw new target stock level
	 * 
	 */
    @Override
	protected void setTargetStock(double newTargetStock) {

		// The super call runs first so the getters below see the rounded level. The excess is
		// clamped at zero, and each level has dark red as its lower limit. With TSL 100, dark red
		// 20, redFactor 0.33 and yellowFactor 0.66, the excess is 80, red is 46.4 and yellow 72.8
		// before rounding to the quantum.
		super.setTargetStock(newTargetStock);
		double currentTSLExcessOverDarkRedLevel = Math.max(0,
				getCurrentTargetStockLevel() - getCurrentDarkRedLevel());

		// may be unequal rounding effect
		currentRedLevel = getRoundedAndLimited(getCurrentDarkRedLevel() + currentTSLExcessOverDarkRedLevel * redFactor,
				getCurrentDarkRedLevel(), getTSLQuantum());
		currentYellowLevel = getRoundedAndLimited(
				getCurrentDarkRedLevel() + currentTSLExcessOverDarkRedLevel * yellowFactor, getCurrentDarkRedLevel(),
				getTSLQuantum());
		// Green's upper level is local and only feeds the green width history; the dark red
		// history is not written here.
		double currentGreenLevel = getRoundedAndLimited(getCurrentDarkRedLevel() + currentTSLExcessOverDarkRedLevel,
				getCurrentDarkRedLevel(), getTSLQuantum());

		redZoneHistory.replace(time(), getCurrentRedLevel() - getCurrentDarkRedLevel());
		yellowZoneHistory.replace(time(), getCurrentYellowLevel() - getCurrentRedLevel());
		greenZoneHistory.replace(time(), currentGreenLevel - getCurrentYellowLevel());

	}
	
	/**
	 * Sets the dark red level from the safety stock type and records it as today's entry in the
	 * dark red history, replacing any earlier value for today.
	 */
	private void recalculateCurrentDarkRedLevel() {
		switch (safetyStockType) {
		case NONE:
			currentDarkRedLevel = 0 ;
			break;
		case CONSTANT:
			// no safety stock when no demand is forecasted over the hybrid adjustment horizon
			if (this.useHybridRule && demandForecastFeature != null) {

				// Under the hybrid rule, constant safety stock is dropped to zero when the
				// forecast over the hybrid horizon starting tomorrow is zero.
				double forecastedDemandOverHorizon = demandForecastFeature.getDemandForecast().getMaxSum(
						time() + day(), time() + day() + hybridAdjustmentHorizonRRTS * getReliableReplenishmentTime(),
						getReliableReplenishmentTime(), day());
				if (forecastedDemandOverHorizon == 0) {
					currentDarkRedLevel=0;
					break;
				}
			}
			currentDarkRedLevel = safetyStockUnits;
			break;
		case DAYS_COVER_FORWARD: {
			ITableFunction forecast = demandForecastFeature.getDemandForecast();
			// For example 7 horizon days of forecast at 10 per day give 70.
			currentDarkRedLevel = forecast.getSumBetween(time() + day(),
					time() + day() + safetyStockHorizonDays * day());
			break;
		}
		case DAYS_COVER_BACKWARD: {
			ITimeStatistics demandHistory = getDemandHistory();
			// The range ends at the current time and starts safetyStockHorizonDays − 1 days
			// earlier; with 7 days, a day length of 1 and time 100, that is 94 to 100.
			currentDarkRedLevel = demandHistory.sumBetween(time() + day() - safetyStockHorizonDays * day(),
					time() + day() - day());
			break;
		}
		default:
			// All four current constants are handled above, so this is reached only for a constant
			// added later.
			throw new RuntimeException(Messages.messages().ABSTRACT_TOC_FEATURE_SAFETY_STOCK_TYPE + " '" + safetyStockType + "' " + Messages.messages().ABSTRACT_TOC_FEATURE_NOT_IMPLEMENTED_YET);

		}

		darkRedZoneHistory.replace(time(), getCurrentDarkRedLevel());
	}

	protected ITimeStatistics getDemandHistory() {
		// When a production demand feature exists, the result is the sum of customer and
		// production demand histories.
		ITimeStatistics demandHistory = demandFeature.getDemandHistory();
		if (productionDemandFeature != null) {
			ITimeStatistics backwardDemandProduction = productionDemandFeature.getDemandHistory();
			return demandHistory.getSum(backwardDemandProduction);
		}else {
			return demandHistory;
		}
	}

    /**
     * Returns current {@code dark red} level.
     * 
     * @return current {@code dark red} level
     */
    public double getCurrentDarkRedLevel() {
        return currentDarkRedLevel;
    }

    /**
     * Returns current {@code red} level.
     * 
     * @return current {@code red} level
     */
    public double getCurrentRedLevel() {
        return currentRedLevel;
    }
    
    /**
     * Returns current {@code yellow} level.
     * 
     * @return current {@code yellow} level
     */
    public double getCurrentYellowLevel() {
        return currentYellowLevel;
    }

    /**
     * Returns current buffer {@link Zone}.
     * 
     * @return current buffer {@link Zone}
     */
    public Zone getCurrentZone() {
        // Each boundary is inclusive, so stock equal to a level falls in the lower zone: with dark
        // red 20, red 46, yellow 73, TSL 100 and 50 on hand the zone is YELLOW.
        double stockOnHand = stockOnHandFeature.getStockOnHand();
        if (Compare.equalTo(stockOnHand, 0)) {
            return Zone.BLACK;
        } else if (Compare.lessEqualThan(stockOnHand, getCurrentDarkRedLevel())) {
            return Zone.DARK_RED;
        } else if (Compare.lessEqualThan(stockOnHand, getCurrentRedLevel())) {
            return Zone.RED;
        } else if (Compare.lessEqualThan(stockOnHand, getCurrentYellowLevel())) {
            return Zone.YELLOW;
        } else if (Compare.lessEqualThan(stockOnHand, getCurrentTargetStockLevel())) {
            return Zone.GREEN;
        } else {
            return Zone.BLUE;
        }
    }


    /**
     * Raises the level when the forecast over the hybrid horizon exceeds TSL plus the increase
     * fraction of the excess. It lowers it only when stock on hand is at least the red level and
     * the forecast is below TSL minus the decrease fraction of the excess. With dark red 20, TSL
     * 100 and both thresholds 0.2, forecasts above 96 or below 64 qualify. The returned forecast
     * excludes dark red, and tryRecalculateTargetStock adds it back.
     */
    protected double calculateHybridTargetStockLevel() {
    	 if (demandForecastFeature != null) {
             double forecastedDemandOverHorizon = demandForecastFeature.getDemandForecast()
                     .getMaxSum(time() + day(), time() + day() + hybridAdjustmentHorizonRRTS * getReliableReplenishmentTime(),
							getReliableReplenishmentTime(),day());

             forecastedDemandOverHorizonHistory.replace(time(), forecastedDemandOverHorizon);
        	double currentTSLExcessOverDarkRed=getCurrentTargetStockLevel()-getCurrentDarkRedLevel();
        	 if (forecastedDemandOverHorizon
                     >getCurrentDarkRedLevel()+currentTSLExcessOverDarkRed*(1+hybridIncreaseThreshold)) {
                 return getRoundedAndLimitedTSL(forecastedDemandOverHorizon);
             } else if (Compare.moreEqualThan(stockOnHandFeature.getStockOnHand(), getCurrentRedLevel())
						&& forecastedDemandOverHorizon < getCurrentDarkRedLevel()+currentTSLExcessOverDarkRed*(1-hybridDecreaseThreshold)) {
                 return getRoundedAndLimitedTSL(forecastedDemandOverHorizon);
             }
           }

         // An unchanged result tells tryRecalculateTargetStock to keep the subclass's own level.
         return getCurrentTargetStockLevel();
    }


	public Accumulator<Object> getZonesStatistics() {
        // Returns the live accumulator that onNewDay keeps adding to.
        return zonesStatistics;
    }

    public double getRedFactor() {
        return redFactor;
    }

    public double getYellowFactor() {
        return yellowFactor;
    }

	public boolean isUseHybridRule() {
		return useHybridRule;
	}

	public double getHybridAdjustmentHorizon() {
		// Converted from multiples of the replenishment time to time units.
		return hybridAdjustmentHorizonRRTS * getReliableReplenishmentTime();
	}

	public double getHybridIncreaseThreshold() {
		return hybridIncreaseThreshold;
	}

	public double getHybridDecreaseThreshold() {
		return hybridDecreaseThreshold;
	}

    @Override
    public final void onNewDay() {
    	if (useEOLRule) {
    		// Computed first because tryRecalculateTargetStock and tryOrder read it later in this
    		// call.
    		currentDayRemainingForecastedDemand = demandForecastFeature.getDemandForecast().getSumBetween(time() + day(), Double.MAX_VALUE);
    	}
		// Day zero bypasses tryRecalculateTargetStock and sets the initial level even when it is
		// zero.
		if (Compare.equalTo(time(), 0)) {
			double initialTSL = calculateInitialTSL();
			if(initialTSL==0&&!useHybridRule) {
				checkForStartOfLife = true;
			}
			setTargetStock(initialTSL);
		} else if (checkForStartOfLife) {
			double startOfLifeTSL = calculateStartOfLifeTSL();
			// Start-of-life mode ends at the first day with a positive level; until then the
			// normal recalculation is skipped.
			if (startOfLifeTSL>0) {
				setTargetStock(getRoundedAndLimitedTSL(startOfLifeTSL));
				checkForStartOfLife = false;
			}
		}else {
        tryRecalculateTargetStock();
		}
        // Ordering runs on every day whichever branch set the level.
        tryOrder();
        // Zones are counted after ordering, and by default when no collection rule feature is
        // present.
        if (this.calculateIfFeaturePresent(StatisticsCollectionRuleFeature.class, StatisticsCollectionRuleFeature::isStatisticsCollectionAllowed, true)) {
        	zonesStatistics.add(getCurrentZone(), 1.);
        }
    }

	/**
	 * Without an actual inventory feature or with no inventory in the first replenishment window,
	 * returns 0 so onNewDay keeps waiting. Otherwise it returns the largest inventory over the
	 * window using one-day sums, without adding dark red. The forecast path adds dark red.
	 * onNewDay rounds either result.
	 */
	private double calculateStartOfLifeTSL() {
		
		if (initialTSLCalculationRule ==InitialTSLCalculationRuleType.ACTUAL_INVENTORY) {

			if(!container().hasFeature(ActualInventoryFeature.class)) {
				return 0;
			}
			if(actualInventoryTable ==null ) {

				actualInventoryTable = new IntervalTableFunction(
					((ActualInventoryFeature)container().getFeature(ActualInventoryFeature.class)).getActualStockOnHandHistory().plotData());
			}
		
			double firstInventory = actualInventoryTable.getMaxSum(time() + day(), time() + day() + getReliableReplenishmentTime(),
						getReliableReplenishmentTime(), day());
				if (firstInventory == 0.0) {
					return 0.0;
				}
			double maxInventoryOverHorizon=actualInventoryTable.getMaxSum(time() + day(), time() + day() + initialTSLWindowSizeRRTs*getReliableReplenishmentTime(),
								day(), day());
			recalculateCurrentDarkRedLevel();// there is not simulation during initial TSL
						
			return maxInventoryOverHorizon;
		} else {
	
		double firstDemand = demandForecastFeature.getDemandForecast().getMaxSum(time() + day(), time() + day() + getReliableReplenishmentTime(),
				getReliableReplenishmentTime(), day());
		
		if (firstDemand == 0.0) {
			return 0;// EOL ?
		}
        // The forecast window starts one replenishment time from now, not tomorrow as in the
        // first-demand check.
        double dayOfFirstDemand = time() + getReliableReplenishmentTime();
		double forecastedDemandOverHorizon = initialTSLAggregationType==AggregationType.AVERAGE ? demandForecastFeature.getDemandForecast().getAverageSum(dayOfFirstDemand,
				dayOfFirstDemand + initialTSLWindowSizeRRTs * getReliableReplenishmentTime(),getReliableReplenishmentTime(), day()):
					demandForecastFeature.getDemandForecast().getMaxSum(dayOfFirstDemand,
				dayOfFirstDemand + initialTSLWindowSizeRRTs * getReliableReplenishmentTime(),getReliableReplenishmentTime(), day());
		
		recalculateCurrentDarkRedLevel();// there is not simulation during initial TSL
			
		
		return forecastedDemandOverHorizon+getCurrentDarkRedLevel();
		}
	}
	
	private double calculateQualifiedDemand() {
		double result = 0;
		if(considerPreOrders) {
			if( preOrderingFeature != null) {
				double horizon = getReliableReplenishmentTime() + qualifiedSpikeHorizon;
				// Threshold is a fraction of red plus dark red; with fraction 0.5, red 46 and dark
				// red 20 it is 33, passed as the size argument to getRecords over the
				// replenishment time plus the spike horizon.
				double qualifiedSpikeSize = qualifiedSpikeSizeFractionTopOfRed * (currentRedLevel + currentDarkRedLevel);
				qualifiedSpikesHistory.replace(time(), qualifiedSpikeSize);
				List<KnownDemand.KnownDemandRecord> records = preOrderingFeature.getKnownDemand()
										.getRecords(time(), horizon, qualifiedSpikeSize, day());
				result += records.stream()
						.mapToDouble(KnownDemand.KnownDemandRecord::getDemandAmount)
						.sum();             
			}
		}
		qualifiedSpikeOfDemandhistory.replace(time(), result); 
		return result;
	}

	public ITimeStatistics getDarkRedZoneHistory() {
		return darkRedZoneHistory;
	}

	public ITimeStatistics getRedZoneHistory() {
		return redZoneHistory;
	}

	public ITimeStatistics getYellowZoneHistory() {
		return yellowZoneHistory;
	}

	public ITimeStatistics getGreenZoneHistory() {
		return greenZoneHistory;
	}
	
	public ITimeStatistics getForecastedDemandOverHorizonHistory() {
		return forecastedDemandOverHorizonHistory;
	}

	public InitialTSLCalculationRuleType getInitialTSLCalculationRule() {
		return initialTSLCalculationRule;
	}

	public AggregationType getInitialTSLAggregationType() {
		 return initialTSLAggregationType;
	}

	public double getInitialTSLWindowSizeRRTs() {
		return initialTSLWindowSizeRRTs;
	}

	public double getHybridAdjustmentHorizonRRTS() {
		return hybridAdjustmentHorizonRRTS;
	}

	public double getReliableReplenishmentTime() {
		if (Double.isNaN(reliableReplenishmentTime)) {
			if (this.hasFeature(IProductionFeature.class)) {
				// The production time buffer takes precedence when a production feature exists;
				// otherwise the quoted lead time is taken over the product's full graph.
				reliableReplenishmentTime = calculateIfFeaturePresent(IProductionFeature.class,
						IProductionFeature::getProductionTimeBuffer, 0.0);
			}else {
				// may include production routes
				reliableReplenishmentTime = container().getProduct().calculateQuotedLeadTimeUsingFullGraph(container(), 0.0);
			}
		}

		return reliableReplenishmentTime;
	}

	public double getLastOrderTime() {
		// Negative infinity until the first order attempt.
		return lastOrderTime;
	}

    /**
     * Returns percent of black zone
     * @return percent of black zone
     */
	public static double getPercentBlack(Accumulator<Object> bufferZonestats) {
		// todo move to external statistics calculator
		return Utils.zidz(bufferZonestats.get(DDMRPFeature.Zone.BLACK) + bufferZonestats.get(Zone.BLACK) + bufferZonestats.get(MTOFeature.Zone.BLACK),
				bufferZonestats.getSum());
	}

    /**
     * Returns percent of dark red zone
     * @return percent of dark red zone
     */
	public static double getPercentDarkRed(Accumulator<Object> bufferZonestats) {
		// Each percent helper adds the day counts under the matching zone constants of
		// DDMRPFeature, this class and MTOFeature, then divides by the total of all counts via
		// Utils.zidz, so any of those features' accumulators can be passed. Dark red has no
		// MTOFeature term.
		return Utils.zidz(bufferZonestats.get(DDMRPFeature.Zone.RED_SAFETY) + bufferZonestats.get(Zone.DARK_RED) + 0,
				bufferZonestats.getSum());
	}

    /**
     * Returns percent of red zone
     * @return percent of red zone
     */
	public static double getPercentRed(Accumulator<Object> bufferZonestats) {
		// DDMRP base red counts here, while its safety red counts in getPercentDarkRed.
		return Utils.zidz(bufferZonestats.get(DDMRPFeature.Zone.RED_BASE) + bufferZonestats.get(Zone.RED) + bufferZonestats.get(MTOFeature.Zone.RED),
				bufferZonestats.getSum());
	}

    /**
     * Returns percent of yellow zone
     * @return percent of yellow zone
     */
	public static double getPercentYellow(Accumulator<Object> bufferZonestats) {
		return Utils.zidz(bufferZonestats.get(DDMRPFeature.Zone.YELLOW) + bufferZonestats.get(Zone.YELLOW) + bufferZonestats.get(MTOFeature.Zone.YELLOW),
				bufferZonestats.getSum());
	}

    /**
     * Returns percent of green zone
     * @return percent of green zone
     */
	public static double getPercentGreen(Accumulator<Object> bufferZonestats) {
		// Results are fractions: green 20 out of 40 counted days gives 0.5.
		return Utils.zidz(bufferZonestats.get(DDMRPFeature.Zone.GREEN) + bufferZonestats.get(Zone.GREEN) + bufferZonestats.get(MTOFeature.Zone.GREEN),
				bufferZonestats.getSum());
	}

    /**
     * Returns percent of blue zone
     * @return percent of blue zone
     */
	public static double getPercentBlue(Accumulator<Object> bufferZonestats) {
		return Utils.zidz(bufferZonestats.get(DDMRPFeature.Zone.BLUE) + bufferZonestats.get(Zone.BLUE) + bufferZonestats.get(MTOFeature.Zone.BLUE),
				bufferZonestats.getSum());
	}
	
	/**
	 * Largest forecast sum over one replenishment time across the whole run, from 0 to the
	 * container's end time, computed once and cached.
	 */
	public double getMaxDemandWithintRRT() {
		if (Double.isNaN(getMaxDemandWithintRRT )) {
			getMaxDemandWithintRRT = demandForecastFeature.getDemandForecast()
					  .getMaxSum(0, container().endTime(), getReliableReplenishmentTime(), day());
		}
		return getMaxDemandWithintRRT;
	}
	public double getInitialMaxDemandWithintRRT() {
		if (Double.isNaN(initialMaxDemandWithintRRTForInitialTSL )) {
			// The window starts at the forecast's getMinNonZeroArgument plus one replenishment
			// time, and the aggregated result is cached after the first call.
			double dayOfFirstDemand = demandForecastFeature.getDemandForecast().getMinNonZeroArgument() + getReliableReplenishmentTime();
			initialMaxDemandWithintRRTForInitialTSL = initialTSLAggregationType==AggregationType.AVERAGE ? demandForecastFeature.getDemandForecast().getAverageSum(dayOfFirstDemand,
					dayOfFirstDemand + initialTSLWindowSizeRRTs * getReliableReplenishmentTime(),getReliableReplenishmentTime(), day()):
						demandForecastFeature.getDemandForecast().getMaxSum(dayOfFirstDemand,
					dayOfFirstDemand + initialTSLWindowSizeRRTs * getReliableReplenishmentTime(),getReliableReplenishmentTime(), day());		
		}
		return initialMaxDemandWithintRRTForInitialTSL;
	}

}
