/*
 * Sets the target stock level of a product at a location from its recent consumption, measured
 * over a backward window that is a multiple of the reliable replenishment time. The base class
 * supplies the demand history, the replenishment time, and the rounding and limits. This class
 * chooses average or maximum aggregation, records the resulting demand within one replenishment
 * time each time it is calculated, and passes it back for rounding. The constructor switches off
 * strategic safety stock.
 */
package com.calnemex.supplychainlibrary;

import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.utils.AdaptiveTimeStatistics;
import com.quanotec.utils.ITimeStatistics;

public class ConsumptionTOCFeature extends AbstractTOCFeature
{
    private AggregationType consumptionAggregationType;
    /**
     * Window length in multiples of the reliable replenishment time, not in days.
     */
    private double consumptionTimeWindowRRTs;

    private ITimeStatistics demandWithinRRTHistory;

    public ConsumptionTOCFeature(ProductAtLocation container, double redFactor, double yellowFactor, double absoluteMinimumTSL,
                                 double tslQuantum, InitialTSLCalculationRuleType initialTSLCalculationRule,
                                 AggregationType initialTSLAggregationType, double initialTSLWindowSizeRRTs, boolean useHybridRule,
                                 double hybridAdjustmentHorizonRRTs, double hybridIncreaseThreshold, double hybridDecreaseThreshold,
                                 AggregationType consumptionAggregationType, double consumptionTimeWindowRRTs, boolean considerPreOrders,
                                 double qualifiedSpikeHorizon, double qualifiedSpikeSizeFractionTopOfRed, boolean useEOLRule)
    {
        // Strategic safety stock is set to NONE with both of its parameters at zero, so only the
        // consumption rule shapes the target.
        super(container, redFactor, yellowFactor, absoluteMinimumTSL, tslQuantum, StrategicSafetyStockType.NONE, 0.0, 0.0, initialTSLCalculationRule, initialTSLAggregationType,
                initialTSLWindowSizeRRTs, useHybridRule, hybridAdjustmentHorizonRRTs, hybridIncreaseThreshold, hybridDecreaseThreshold, considerPreOrders, qualifiedSpikeHorizon, qualifiedSpikeSizeFractionTopOfRed, useEOLRule);
        this.consumptionAggregationType = consumptionAggregationType;
        this.consumptionTimeWindowRRTs = consumptionTimeWindowRRTs;
        demandWithinRRTHistory = new AdaptiveTimeStatistics(day());
    }

    @Override
    protected double calculateTargetStock()
    {
        ITimeStatistics backwardDemand = getDemandHistory();
        // The window ends now and starts consumptionTimeWindowRRTs replenishment times back; with
        // 3 RRTs of 7 days it covers the last 21 days, and the replenishment time is also passed
        // as the last argument. Any type other than AVERAGE uses the maximum.
        double demandWithinRRT = this.consumptionAggregationType == AggregationType.AVERAGE
                ? getAverageSum(backwardDemand, time() - consumptionTimeWindowRRTs * getReliableReplenishmentTime(), time(), getReliableReplenishmentTime())
                : getMaxSum(backwardDemand, time() - consumptionTimeWindowRRTs * getReliableReplenishmentTime(), time(), getReliableReplenishmentTime());
        // Stores the figure before rounding and limits are applied, so the history shows raw
        // demand rather than the final target.
        demandWithinRRTHistory.replace(time(), demandWithinRRT);
        return getRoundedAndLimitedTSL(demandWithinRRT);
    }

    public AggregationType getAggregationType()
    {
        return consumptionAggregationType;
    }

    /**
     * Converts the window to time units; 3 RRTs with a 7-day replenishment time gives 21.
     */
    public double getConsumptionTimeWindow()
    {
        return consumptionTimeWindowRRTs * getReliableReplenishmentTime();
    }

    public ITimeStatistics getDemandWithinRRTHistory()
    {
        return demandWithinRRTHistory;
    }

}
