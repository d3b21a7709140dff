/*
 * Records, once per simulated day, how many units and how much value of a product at a location
 * were sold and, when true demand is known, how many were lost to stock-outs. The constructor
 * looks up the related features of the same container once. onNewDay then reads today's demand and
 * the stock-on-hand history, splits demand into sold and lost quantities, and prices them through
 * getCost. Each figure is added both to a running total and to a daily history, which the getters
 * read back.
 */
package com.calnemex.supplychainlibrary;

import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.features.ActualInventoryFeature;
import com.quanotec.supplychainlibrary.features.DemandInterpretation;
import com.quanotec.supplychainlibrary.features.IDailyUpdatedFeature;
import com.quanotec.supplychainlibrary.features.IDemandFeature;
import com.quanotec.supplychainlibrary.features.IOrderFulfiller;
import com.quanotec.supplychainlibrary.features.IOrderReceiver;
import com.quanotec.supplychainlibrary.features.InventoryValueFeature;
import com.quanotec.supplychainlibrary.features.ProductAtLocationFeature;
import com.quanotec.supplychainlibrary.features.SalesFeature;
import com.quanotec.utils.AdaptiveTimeStatistics;
import com.quanotec.utils.Compare;
import com.quanotec.utils.ITimeStatistics;

import java.util.List;

/**
 * Registers actual sales of products at locations. Actual sales is a historical measure for
 * analytic purposes. It measures what was actually sold.
 */

public class ActualSalesFeature extends ProductAtLocationFeature implements IDailyUpdatedFeature
{
    /**
     * Fixed at construction; it selects how onNewDay turns demand into sales.
     */
    private DemandInterpretation demandInterpretation;
    private ActualInventoryFeature actualInventoryFeature;
    private SalesFeature salesFeature;
    private IDemandFeature demandFeature;
    private InventoryValueFeature inventoryValueFeature;
    /**
     * Running sums since the start of the run; onNewDay adds each day's figures once, and they are
     * never reset.
     */
    private double totalSalesUnits;
    private double totalSalesValue;
    private double totalLostSalesUnits;
    private double totalLostSalesValue;
    /**
     * Daily series that parallel the running totals; each recorded day adds one value at the
     * current model time.
     */
    private final ITimeStatistics salesUnitsHistory;
    private final ITimeStatistics salesValueHistory;
    private final ITimeStatistics lostSalesUnitsHistory;
    private final ITimeStatistics lostSalesValueHistory;

    public ActualSalesFeature(ProductAtLocation container, DemandInterpretation demandInterpretation)
    {
        super(container);
        this.demandInterpretation = demandInterpretation;
        this.actualInventoryFeature = getMandatoryFeature(ActualInventoryFeature.class);
        // The demand, sales and inventory value features are optional and stay null when absent,
        // so the code checks each one before use; actual inventory is mandatory.
        this.demandFeature = container().getOptionalFeature(IDemandFeature.class).orElse(null);
        this.salesFeature = container().getOptionalFeature(SalesFeature.class).orElse(null);
        this.inventoryValueFeature = container().getOptionalFeature(InventoryValueFeature.class).orElse(null);
        this.salesUnitsHistory = new AdaptiveTimeStatistics(day());
        this.salesValueHistory = new AdaptiveTimeStatistics(day());
        this.lostSalesUnitsHistory = new AdaptiveTimeStatistics(day());
        this.lostSalesValueHistory = new AdaptiveTimeStatistics(day());
    }

    public List<Class<?>> getPrerequisiteFeatures()
    {
        return List.of(IDemandFeature.class, IOrderReceiver.class, IOrderFulfiller.class);
    }

    public void onNewDay()
    {
        // Without a demand feature nothing is recorded, so all totals stay at zero.
        if (demandFeature == null)
        {
            return;
        }
        // Any other interpretation leaves the totals and histories untouched for the day.
        if (demandInterpretation == DemandInterpretation.DEMAND_IS_REAL_LIFE_SALES)
        {
            logAllDemandAsSales();
        }
        else if (demandInterpretation == DemandInterpretation.TRUE_DEMAND_IS_KNOWN)
        {
            int x = 0;
            // A day that starts with zero stock on hand is split into sold and lost units; on any
            // other day all demand counts as sold.
            if (isActualStockOutDay(time()))
            {
                double demandToday = demandFeature.getDemandHistory().valueAt(time());
                double closingInventoryYesterday = actualInventoryFeature.getActualStockOnHandHistory().interpolatedValueAt(time() - day());
                // Sales are capped by yesterday's closing stock; for example, demand 10 with 4
                // units on hand yesterday gives 4 sold and 6 lost.
                double soldToday = Math.min(demandToday, closingInventoryYesterday);
                totalSalesUnits+=soldToday;
                salesUnitsHistory.add(time(), soldToday);
                double salesUnitsLostToday = demandToday - soldToday;
                totalLostSalesUnits+=salesUnitsLostToday;
                lostSalesUnitsHistory.add(time(), salesUnitsLostToday);
                // Sold and lost units are valued at the same unit figure; at 2.5 per unit the
                // example gives 10 sold and 15 lost.
                double salesToday = soldToday * getCost();
                totalSalesValue+=salesToday;
                salesValueHistory.add(time(), salesToday);
                double salesValueLostToday = salesUnitsLostToday * getCost();
                totalLostSalesValue+=salesValueLostToday;
                lostSalesValueHistory.add(time(), salesValueLostToday);
            }
            else
            {
                logAllDemandAsSales();
            }
            int i = 1;
        }
    }

    /**
     * Books the whole of today's demand as sold units and value; the lost-sales totals and
     * histories are not changed here.
     */
    private void logAllDemandAsSales()
    {
        double demandToday = demandFeature.getDemandHistory().valueAt(time());
        totalSalesUnits+=demandToday;
        salesUnitsHistory.add(time(), demandToday);
        double salesToday = demandToday * getCost();
        totalSalesValue+=salesToday;
        salesValueHistory.add(time(), salesToday);
    }

    public double getTotalActualSalesValue()
    {
        return totalSalesValue;
    }

    public double getTotalActualSalesUnits()
    {
        return totalSalesUnits;
    }

    public double getTotalActualLostSalesValue()
    {
        return totalLostSalesValue;
    }

    public double getTotalActualLostSalesUnits()
    {
        return totalLostSalesUnits;
    }

    public ITimeStatistics getActualSalesValueHistory()
    {
        return null;
    }

    private double lastCalculatedCost = 0.0;

    private double lastCalculatedCostTime = Double.NEGATIVE_INFINITY;

    /**
     * Returns the unit value used for sales, computed at most once per model time and cached in
     * the two fields above. The selling price from the sales feature takes precedence, then the
     * inventory unit value. With neither, the value is 0.0, so only units accumulate.
     */
    private double getCost()
    {
        // The starting time of negative infinity forces a lookup on the first call; later calls at
        // the same model time reuse the cached value.
        if (time() > lastCalculatedCostTime)
        {
            if (salesFeature != null)
            {
                lastCalculatedCost = salesFeature.getSellingUnitPrice(time());
            }
            else if (inventoryValueFeature != null)
            {
                lastCalculatedCost = inventoryValueFeature.getInventoryUnitValue(time());
            }
            else
            {
                lastCalculatedCost = 0.0;
            }
            lastCalculatedCostTime = time();
        }
        return lastCalculatedCost;
    }


    /**
     * Returns true if the actual stock on hand at the given model time is zero
     * @param modelTimeAtTheStartOfTheDay model time at the start of the day to check
     * @return whether the product was out of stock at that time
     */
    private boolean isActualStockOutDay(double modelTimeAtTheStartOfTheDay)
    {
       return Compare.equalTo(actualInventoryFeature.getActualStockOnHandHistory().interpolatedValueAt(modelTimeAtTheStartOfTheDay), 0.0);
    }

    /**
     * Returns the actual units sold
     */
    public ITimeStatistics getSalesUnitsHistory()
    {
        return salesUnitsHistory;
    }

    /**
     * Value counterpart of getSalesUnitsHistory, priced with the unit figure getCost returned on
     * each day.
     */
    public ITimeStatistics getSalesValueHistory()
    {
        return salesValueHistory;
    }

    public ITimeStatistics getLostSalesUnitsHistory()
    {
        return lostSalesUnitsHistory;
    }

    public ITimeStatistics getLostSalesValueHistory()
    {
        return lostSalesValueHistory;
    }
}
