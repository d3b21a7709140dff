/*
 * Maintains min and max stock levels for one product at one location from its demand forecast and
 * lead times, and orders replenishment when the net stock position falls to min. Each day onNewDay
 * refreshes the remaining forecast demand if the end-of-life (EOL) rule is on. It then decides
 * whether to recalculate: at time zero, when time is a multiple of the update frequency, when
 * forecast demand first appears within the max lead time, or under the EOL rule. After that it
 * calls tryOrder and counts the current zone. calculate derives safety stock, min and max from
 * mean daily demand, the cached lead times and the minimum order quantity, and records changes in
 * daily histories.
 */
package com.calnemex.supplychainlibrary;

import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.features.DemandForecastFeature;
import com.quanotec.supplychainlibrary.features.IDailyUpdatedFeature;
import com.quanotec.supplychainlibrary.features.IDemandFeature;
import com.quanotec.supplychainlibrary.features.IOrderFulfiller;
import com.quanotec.supplychainlibrary.features.IOrderingFeature;
import com.quanotec.supplychainlibrary.features.IProductionDemandFeature;
import com.quanotec.supplychainlibrary.features.IZoneStatsFeature;
import com.quanotec.supplychainlibrary.features.ProductAtLocationFeature;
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

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math3.distribution.RealDistribution;

/**
 * A feature to calculate max - min levels for a product at location
 */
public class MinMaxFeature extends ProductAtLocationFeature
        implements IDailyUpdatedFeature, IZoneStatsFeature {
    /**
     * Mean lead time, taken from the ordering feature on first use.
     */
    private double meanLeadTime = Double.NaN;
    /**
     * Maximum time of delivery taking into account variability in delivery time.
     */
    private double maxLeadTime = Double.NaN;
    /**
     * Max = maxDemandFactor * meanDailyDemand * maxLeadTime
     */
    private double maxDemandFactor;
    /**
     * Minimal order quantity.
     */
    private double minimumOrderQuantity = 1;
    /**
     * How often min and max levels are recalculated.
     */
    private double updateFrequency;
    /**
     * Paired feature: for ordering replenishment.
     */
    private IOrderingFeature orderingFeature;

    /**
     * Minimum time between two consecutive order attempts.
     */
    private final double orderingFrequency;

    /**
     * Time of the last order attempt.
     */
    private double lastOrderTime = Double.NEGATIVE_INFINITY;

    /**
     * Paired feature: current stock on hand.
     */
    private StockOnHandFeature stockOnHandFeature;
    /**
     * Paired feature: current stock on order.
     */
    private StockOnOrderFeature stockOnOrderFeature;

    /**
     * Paired feature: source of the demand forecast.
     */
    private DemandForecastFeature demandForecastFeature;
    /**
     * Current backlog, i.e. customer orders not fulfilled at the moment.
     */
    private IDemandFeature demandFeature;
    /**
     * Optional production demand feature; its backlog is added to the customer backlog
     */
    private IProductionDemandFeature productionDemandFeature;

    /**
     * How many days should be considered when calculating initial mean daily demand
     */
    private double initialMeanDailyDemandForwardLookingPeriod;

    /**
     * Forecast over [0, forward-looking period] divided by the period, set once at time zero, and
     * only when demand is forecast within the max lead time.
     */
    private double initialMeanDailyDemand;

    /**
     * Amount of stock kept to cover variability of the lead time
     */
    private double safetyStock;
    /**
     * Min stock level
     */
    private double min;
    /**
     * Max stock level
     */
    private double max;

    /**
     * Daily-sampled histories of max, min and safety stock; calculate writes a point only when the
     * value changed.
     */
    private ITimeStatistics maxHistory;
    private ITimeStatistics minHistory;
    private ITimeStatistics safetyStockHistory;
    /**
     * Days spent in each Zone; onNewDay adds one per day when statistics collection is allowed.
     */
    private Accumulator<Object> zonesStatistics = new Accumulator<Object>();

    /**
     * Set at time zero when no demand is forecast within the max lead time; while set, periodic
     * recalculation is skipped and each day rechecks the forecast.
     */
    private boolean checkForStartOfLife = false;
    private boolean useEOLRule;
    /**
     * Forecast demand after today, refreshed only when useEOLRule is set; otherwise it keeps its
     * default of 0.
     */
    private double currentDayRemainingForecastedDemand;

    public enum Zone {
        BLACK, RED, GREEN, BLUE
    }

    /**
     * @param updateFrequency how often min and max levels are recalculated
     */
    public MinMaxFeature(ProductAtLocation container, double maxDemandFactor,
            double initialMeanDailyDemandForwardLookingPeriod, double updateFrequency, boolean useEOLRule) {
        // Paired features are resolved once here; IProductionDemandFeature may be absent and is
        // then null, so tryOrder treats its backlog as 0.
        super(container);
        this.maxDemandFactor = maxDemandFactor;
        this.initialMeanDailyDemandForwardLookingPeriod = initialMeanDailyDemandForwardLookingPeriod;
        this.updateFrequency = updateFrequency;

        //mandatory features
        stockOnHandFeature = getMandatoryFeature(StockOnHandFeature.class);
        stockOnOrderFeature = getMandatoryFeature(StockOnOrderFeature.class);
        // orElseThrow() without a supplier throws NoSuchElementException when no ordering feature
        // is present.
        orderingFeature = container()
                .getOptionalFeature(IOrderingFeature.class)
                .orElseThrow();
        demandForecastFeature = getMandatoryFeature(DemandForecastFeature.class);
        demandFeature = container()
                .getOptionalFeature(IDemandFeature.class)
                .orElseThrow(() -> new RuntimeException(
                    Messages.messages().MIN_MAX_FEATURE_IDEMANDFEATURE_IS_REQUIRED_FOR_MINMAXFEATURE));
        //ensures that the receipts feature is present
        getMandatoryFeature(ReceiptsFeature.class);
        //optional features
        productionDemandFeature = container()
                .getOptionalFeature(IProductionDemandFeature.class)
                .orElse(null);
        //parameters
        orderingFrequency = orderingFeature.getOrderingFrequency();
        // Both ordering parameters are copied once here and not refreshed later.
        minimumOrderQuantity = orderingFeature.getMinOrderQuantity();
        if (initialMeanDailyDemandForwardLookingPeriod <= 0)
            throw new IllegalArgumentException(
                    Messages.messages().MIN_MAX_FEATURE_INITIAL_MEAN_DAILY_DEMAND_FORWARD_LOOKING_PERIOD_POSITVE);
        
        this.useEOLRule = useEOLRule;

        //charts
        maxHistory = new AdaptiveTimeStatistics(day());
        minHistory = new AdaptiveTimeStatistics(day());
        safetyStockHistory = new AdaptiveTimeStatistics(day());
    }

    /**
     * Sizes are relative to max: RED is min/max and GREEN is (max−min)/max, while BLACK and BLUE
     * are fixed at 0 and infinity; for example, min 80 and max 130 give RED ≈0.615 and GREEN
     * ≈0.385.
     */
    public List<Pair<Object, Double>> getRelativeZoneSizes() {
        double tsl = max;
        List<Pair<Object, Double>> result = new ArrayList<>();
        result.add(new Pair<>(Zone.BLACK, 0.0));
        result.add(new Pair<>(Zone.RED, Utils.zidz(min, tsl)));
        result.add(new Pair<>(Zone.GREEN, Utils.zidz(max - min, tsl)));
        result.add(new Pair<>(Zone.BLUE, Double.POSITIVE_INFINITY));
        return result;
    }

    @Override
    public List<Class<?>> getPrerequisiteFeatures() {
        return List.of(
                ReceiptsFeature.class, IDemandFeature.class, IOrderFulfiller.class);
    }

    /**
     * NaN marks a lead time not yet fetched, so the ordering feature is asked only on first use.
     */
    private double getMeanLeadTime() {
        if (Double.isNaN(meanLeadTime)) {
            meanLeadTime = orderingFeature.getMeanTransportationTime();
        }
        return meanLeadTime;
    }

    /**
     * The upper bound of the delivery-time distribution's support, fetched on first use and
     * cached.
     */
    private double getMaxLeadTime() {
        if (Double.isNaN(maxLeadTime)) {
            RealDistribution deliveryTime = orderingFeature.getDeliveryTime();
            maxLeadTime = deliveryTime.getSupportUpperBound();
        }
        return maxLeadTime;
    }

    @Override
    public void onNewDay() {
        
        // Computed first because calculate and tryOrder read it later the same day; it sums the
        // forecast from time()+day() up to Double.MAX_VALUE.
        if (useEOLRule) {
            currentDayRemainingForecastedDemand = demandForecastFeature.getDemandForecast().getSumBetween(
                    time() + day(),
                    Double.MAX_VALUE);            
        }
        
        //Calculate only if forecast is available within the max lead time
        if (Compare.equalTo(time(), 0)) {
            // A zero sum over [0, maxLeadTime + 1] defers the first calculation. Otherwise a
            // forecast of 300 over a 30-day period, for example, gives a mean of 10 per day.
            double forecastWithinMaxLeadTime = demandForecastFeature.getDemandForecast()
                    .getSumBetween(time(), time() + getMaxLeadTime() + 1);
            if (forecastWithinMaxLeadTime == 0) {
                checkForStartOfLife = true;
            }
            else {
                initialMeanDailyDemand = Utils.zidz(demandForecastFeature.getDemandForecast().getSumBetween(
                        0,
                        initialMeanDailyDemandForwardLookingPeriod),
                        initialMeanDailyDemandForwardLookingPeriod);
                calculate(initialMeanDailyDemand);
            }
        }
        else {
            // With updateFrequency 7, recalculation happens at times 7, 14, 21 and so on, but
            // never while waiting for start of life.
            boolean calculateMinMaxLevel =
                    checkForStartOfLife ? false : Compare.equalTo(time() % updateFrequency, 0);
            if (checkForStartOfLife) {
                double forecastWithinMaxLeadTime = demandForecastFeature.getDemandForecast()
                        .getSumBetween(time(), time() + getMaxLeadTime() + 1);
                // The first day with demand inside the max lead time ends the wait and forces a
                // recalculation outside the update schedule.
                if (forecastWithinMaxLeadTime > 0) {
                    checkForStartOfLife = false;
                    calculateMinMaxLevel = true;
                }
            }
            // Because && binds tighter than ||, under the EOL rule the levels are also
            // recalculated on every day when max exceeds the remaining forecast demand.
            if (calculateMinMaxLevel || useEOLRule && getMax() > currentDayRemainingForecastedDemand) {
                double meanDailyDemand = Utils.zidz(demandForecastFeature.getDemandForecast().getSumBetween(
                        time(),
                        time() + initialMeanDailyDemandForwardLookingPeriod),
                        initialMeanDailyDemandForwardLookingPeriod);
                calculate(meanDailyDemand);
            }            
        }

        // Runs after any recalculation, so the order uses today's levels.
        tryOrder();

        //statistics collection for charts
        if (calculateIfFeaturePresent(
                StatisticsCollectionRuleFeature.class,
                f -> f.isStatisticsCollectionAllowed(),
                true))
            zonesStatistics.add(getCurrentZone(), 1);

    }

    /**
     * lastOrderTime starts at negative infinity, so the first call always checks. It is updated
     * after every check, even when no order is sent. Net position is on hand plus on order minus
     * customer and production backlog.
     */
    private void tryOrder() {
        // Orders are not placed every day but every orderingFrequency only
        if (Compare.moreEqualThan(time() - lastOrderTime, orderingFrequency)) {
            double totalStock = stockOnHandFeature.getStockOnHand()
                    + stockOnOrderFeature.getStockOnOrder();
            double backlog = demandFeature.getCurrentBacklog()
                    + (productionDemandFeature == null ? 0 : productionDemandFeature.getCurrentBacklog());
            // For example, with min 80, max 130, on hand 40, on order 50 and backlog 10, the net
            // is 80 ≤ 80, so 50 is ordered. Under EOL with 100 remaining demand, the cap is max(0,
            // 100 − 90) = 10, computed from total stock without the backlog.
            if (totalStock - backlog <= min) {
                // Order the quantity to reach the maximum level.
                double quantityToOrder = max - (totalStock - backlog);
                
                //EOL rule of capping the order by the remaining forecasted demand.
                if (useEOLRule)
                    quantityToOrder = Math.min(quantityToOrder, Math.max(0, currentDayRemainingForecastedDemand - totalStock));

                // A zero quantity, such as when the EOL cap is reached, sends no order.
                if (quantityToOrder > 0)
                    orderingFeature.orderFromUpstream(quantityToOrder);
            }
            lastOrderTime = time();
        }
    }

    /**
     * For example, mean daily demand 10, mean lead time 5, max lead time 8, maxDemandFactor 1.5
     * and minimum order quantity 50 give safety stock ceil(10·3) = 30, min ceil(50 + 30) = 80, and
     * max ceil(120) = 120 raised to 130.
     */
    private void calculate(double meanDailyDemand) {
        double previousSafetyStock = safetyStock;
        double previousMin = min;
        double previousMax = max;
        safetyStock = Math.ceil(meanDailyDemand * (getMaxLeadTime() - getMeanLeadTime()));
        min = Math.ceil(meanDailyDemand * getMeanLeadTime() + safetyStock);

        max = Math.ceil(maxDemandFactor * meanDailyDemand * getMaxLeadTime());
        // Without the EOL cap, any order placed at or below min is therefore at least max − min ≥
        // minimumOrderQuantity.
        max = Math.max(max, min + minimumOrderQuantity);
        
        //EOL rule of capping the levels by the remaining forecasted demand.
        if (useEOLRule) {
            if (max > currentDayRemainingForecastedDemand)
                max = currentDayRemainingForecastedDemand; 
            
            if (min > currentDayRemainingForecastedDemand)
                min = currentDayRemainingForecastedDemand; 

            if (safetyStock > currentDayRemainingForecastedDemand)
                safetyStock = currentDayRemainingForecastedDemand;            
        }
        
        
        // Update statistics
        if (!Compare.equalTo(max, previousMax))
            maxHistory.replace(time(), max);
        if (!Compare.equalTo(min, previousMin))
            minHistory.replace(time(), min);
        if (!Compare.equalTo(safetyStock, previousSafetyStock))
            safetyStockHistory.replace(time(), safetyStock);
    }

    /**
     * Only stock on hand is used, not stock on order or backlog. With min 80 and max 130, for
     * example, 0 is BLACK, 80 is RED, 81 is GREEN and 131 is BLUE.
     */
    public Zone getCurrentZone() {
        double stockOnHand = stockOnHandFeature.getStockOnHand();
        if (Compare.equalTo(stockOnHand, 0))
            return Zone.BLACK;
        else if (Compare.lessEqualThan(stockOnHand, getMin()))
            return Zone.RED;
        else if (Compare.lessEqualThan(stockOnHand, getMax()))
            return Zone.GREEN;
        else
            return Zone.BLUE;
    }

    /**
     * Returns the same Accumulator instance that onNewDay adds to.
     */
    public Accumulator<Object> getZonesStatistics() {
        return zonesStatistics;
    }

    public ITimeStatistics getMaxHistory() {
        return maxHistory;
    }

    public ITimeStatistics getMinHistory() {
        return minHistory;
    }

    public ITimeStatistics getSafetyStockHistory() {
        return safetyStockHistory;
    }

    public double getSafetyStock() {
        return safetyStock;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    public double getUpdateFrequency() {
        return updateFrequency;
    }
}
