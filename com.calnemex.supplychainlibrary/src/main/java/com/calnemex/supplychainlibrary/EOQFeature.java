/*
 * Controls replenishment of a product at a location with an economic order quantity policy driven
 * by the demand forecast. Each day, onNewDay first refreshes the remaining forecast demand when
 * the end-of-life rule is on, then decides whether today is a review day. On a review day,
 * calculate recomputes safety stock, order quantity and reorder point from a mean daily forecast.
 * tryOrder then compares the inventory position with the reorder point and orders upstream through
 * the ordering feature. The three results live in fields shared between these methods and are
 * logged to daily histories.
 */
package com.calnemex.supplychainlibrary;

import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.features.DemandForecastFeature;
import com.quanotec.supplychainlibrary.features.IDailyUpdatedFeature;
import com.quanotec.supplychainlibrary.features.IDemandFeature;
import com.quanotec.supplychainlibrary.features.IOrderingFeature;
import com.quanotec.supplychainlibrary.features.IProductionDemandFeature;
import com.quanotec.supplychainlibrary.features.ProductAtLocationFeature;
import com.quanotec.supplychainlibrary.features.ReceiptsFeature;
import com.quanotec.supplychainlibrary.features.StockOnHandFeature;
import com.quanotec.supplychainlibrary.features.StockOnOrderFeature;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.utils.AdaptiveTimeStatistics;
import com.quanotec.utils.Compare;
import com.quanotec.utils.ITimeStatistics;
import com.quanotec.utils.Utils;

import java.util.List;

public class EOQFeature extends ProductAtLocationFeature implements IDailyUpdatedFeature
{
    private double initialMeanDailyDemand;
    private double durationDays;
    private double orderingCost;
    private double carryingCost;
    private double meanLeadTime;
    private double maxLeadTime;
    /**
     * Review interval in model time units; regular reviews fall on multiples of it.
     */
    private double updateFrequency;
    private IDemandFeature demandFeature;
    private IOrderingFeature orderingFeature;
    private DemandForecastFeature demandForecastFeature;
    private StockOnHandFeature stockOnHandFeature;
    private StockOnOrderFeature stockOnOrderFeature;
    private IProductionDemandFeature productionDemandFeature;

    private double safetyStock;
    private double eoq;
    private double reorderPoint;

    /**
     * Set when the forecast shows no demand within the maximum lead time at the start; while it is
     * set, regular reviews are skipped until demand appears.
     */
    private boolean checkForStartOfLife = false;

    private boolean useEOLRule;
    /**
     * Forecast demand from tomorrow to the end of the horizon, refreshed daily only when the
     * end-of-life rule is on; it caps the order quantities.
     */
    private double currentDayRemainingForecastedDemand;

    private ITimeStatistics safetyStockHistory;
    private ITimeStatistics eoqHistory;
    private ITimeStatistics reorderPointStockHistory;


    public EOQFeature(ProductAtLocation container, double durationDays, double orderingCost, double carryingCost, double meanLeadTime, double maxLeadTime, double updateFrequency,  boolean useEOLRule)
    {
        super(container);
        this.durationDays = durationDays;
        this.orderingCost = orderingCost;
        this.carryingCost = carryingCost;
        this.meanLeadTime = meanLeadTime;
        this.maxLeadTime = maxLeadTime;
        this.updateFrequency = updateFrequency;
        safetyStockHistory = new AdaptiveTimeStatistics(day());
        eoqHistory = new AdaptiveTimeStatistics(day());
        reorderPointStockHistory = new AdaptiveTimeStatistics(day());
        // The demand and ordering features are required, and construction fails with an exception
        // when either is missing; the production demand feature is optional.
        this.demandFeature = container().getOptionalFeature(IDemandFeature.class).orElseThrow(() -> new RuntimeException(Messages.messages().EOQ_FEATURE_IDEMANDFEATURE_IS_REQUIRED_FOR_EOQFEATURE));
        this.demandForecastFeature = getMandatoryFeature(DemandForecastFeature.class);
        this.stockOnHandFeature = getMandatoryFeature(StockOnHandFeature.class);
        this.stockOnOrderFeature = getMandatoryFeature(StockOnOrderFeature.class);
        this.orderingFeature = container().getOptionalFeature(IOrderingFeature.class).orElseThrow();
        this.productionDemandFeature = container().getOptionalFeature(IProductionDemandFeature.class).orElse(null);
        this.useEOLRule = useEOLRule;
    }
    public List<Class<?>> getPrerequisiteFeatures()
    {
        return List.of(ReceiptsFeature.class, IDemandFeature.class);
    }
    public void onNewDay()
    {
        // This must run before calculate and tryOrder, which both read the refreshed remaining
        // demand.
        if (useEOLRule)
        {
            // Find the current demand for the remainder of the horizon after today
            currentDayRemainingForecastedDemand = demandForecastFeature.getDemandForecast().getSumBetween(time() + day(), Double.MAX_VALUE);
        }
        if (Compare.equalTo(time(), 0.0))
        // EOQ is calculated in the first day of the time period
        {
            // Need to calculate the initial demand of the first part
            double forecastWithinMaxLeadTime = demandForecastFeature.getDemandForecast().getSumBetween(time(), time() + maxLeadTime + 1.0);
            // With no demand forecast up to one day past the maximum lead time,
            // initialMeanDailyDemand keeps its default of zero. calculate then sets all three
            // results to zero, and no order is placed until demand appears.
            if (forecastWithinMaxLeadTime == 0.0)
            // no demand within max lead time. Delay the regular EOQ calc until there is some demand within the max lead time
            {
                checkForStartOfLife = true;
            }
            else
            {
                // treat the updateFrequency days as a reference range over which to forecast the mean daily demand
                initialMeanDailyDemand = Utils.zidz(demandForecastFeature.getDemandForecast().getSumBetween(0.0, updateFrequency), updateFrequency);
            }
            calculate(initialMeanDailyDemand);
        }
        else
        {
            // Outside the start-of-life wait, a review happens when the model time is a multiple
            // of updateFrequency; with 7, that is times 7, 14 and 21.
            boolean calculateEOQ = checkForStartOfLife ? false : Compare.equalTo(time() % updateFrequency, 0.0);
            if (checkForStartOfLife)
            {
                double forecastWithinMaxLeadTime = demandForecastFeature.getDemandForecast().getSumBetween(time(), time() + maxLeadTime + 1.0);
                if (forecastWithinMaxLeadTime > 0.0)
                // There is now demand and can start controlling inventory
                {
                    checkForStartOfLife = false;
                    calculateEOQ = true;
                }
            }
            // With the end-of-life rule, an extra review runs whenever the current order quantity
            // exceeds the demand still forecast, so the quantity shrinks as the horizon runs out.
            if (calculateEOQ || (useEOLRule && getEoq() > currentDayRemainingForecastedDemand))
            {
                // a review date for this part. Calculate Safety Stock, EOQ and re-order point
                double meanDailyDemand = Utils.zidz(demandForecastFeature.getDemandForecast().getSumBetween(time(), time() + updateFrequency), updateFrequency);
                calculate(meanDailyDemand);
            }
        }
        // Runs every day, review or not, so orders always follow the latest stored results.
        tryOrder();
    }

    private void tryOrder()
    {
        // The inventory position is on-hand plus on-order stock, minus the open customer backlog
        // and, when present, the production backlog.
        double totalStock = stockOnHandFeature.getStockOnHand() + stockOnOrderFeature.getStockOnOrder();
        double backlog = demandFeature.getCurrentBacklog() + (productionDemandFeature == null ? 0.0 : productionDemandFeature.getCurrentBacklog());
        // For example, 100 on hand, 30 on order, a backlog of 10 and a reorder point of 120 give a
        // position of 120, which triggers an order.
        if (totalStock - backlog <= reorderPoint)
        {
            double quantityToOrder = eoq;
            // Under the end-of-life rule, the order is cut to the remaining forecast demand less
            // on-hand and on-order stock, never below zero; with an EOQ of 428, 300 units
            // remaining and 120 in stock, it orders 180.
            if (useEOLRule)
                quantityToOrder = Math.min(quantityToOrder, Math.max(0.0, currentDayRemainingForecastedDemand  - totalStock));
            // A zero quantity, as at start of life or when stock already covers the remaining
            // demand, places no order.
            if (quantityToOrder > 0.0)
            {
                orderingFeature.orderFromUpstream(quantityToOrder);
            }
        }
    }

    /**
     * Safety stock covers the mean daily demand over the gap between maximum and mean lead time.
     * The order quantity is the square-root EOQ, and the reorder point adds lead-time demand to
     * safety stock; each is rounded up. With demand 10, lead times 8 and 12, duration 365,
     * ordering cost 50 and carrying cost 2, this gives safety stock 40, EOQ ceil(sqrt(182500)) =
     * 428 and reorder point 80 + 40 = 120.
     */
    private void calculate(double meanDailyDemand)
    {
        safetyStock = Math.ceil(meanDailyDemand * (maxLeadTime - meanLeadTime));
        eoq = Math.ceil(Math.sqrt(2.0 *  meanDailyDemand * durationDays * orderingCost / carryingCost));
        reorderPoint = Math.ceil(meanLeadTime * meanDailyDemand) + safetyStock;
        // The clamping comes after rounding up, so the capped values can be fractional.
        if (useEOLRule)
        {
            // Special End of Life (EOL) rule.
            // Safety Stock is reduced to no more than the known remaining demand of the horizon after today
            // EOQ and re-order point are also reduced to no more than the remaining demand
            if (safetyStock > currentDayRemainingForecastedDemand)
                safetyStock = currentDayRemainingForecastedDemand;
            if (eoq > currentDayRemainingForecastedDemand)
                eoq = currentDayRemainingForecastedDemand;
            if (reorderPoint > currentDayRemainingForecastedDemand)
                reorderPoint = currentDayRemainingForecastedDemand;
        }
        // Each result is logged at the current time on every calculation, so the histories change
        // only on days when calculate runs.
        safetyStockHistory.replace(time(), safetyStock);
        eoqHistory.replace(time(), eoq);
        reorderPointStockHistory.replace(time(), reorderPoint);
    }

    /**
     * Last calculated values; they are zero until the first call to calculate.
     */
    public double getSafetyStock()
    {
        return safetyStock;
    }

    public double getEoq()
    {
        return eoq;
    }

    public double getReorderPoint()
    {
        return reorderPoint;
    }

    public ITimeStatistics getSafetyStockHistory()
    {
        return safetyStockHistory;
    }

    public ITimeStatistics getEoqHistory()
    {
        return eoqHistory;
    }

    public ITimeStatistics getReorderPointStockHistory()
    {
        return reorderPointStockHistory;
    }

    public double getCarryingCost()
    {
        return carryingCost;
    }

    public double getOrderingCost()
    {
        return orderingCost;
    }

    public double getUpdateFrequency()
    {
        return updateFrequency;
    }
}
