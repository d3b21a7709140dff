/*
 * Adjusts a target stock level (TSL) from buffer penetration on top of AbstractTOCFeature.
 * calculateTargetStock first runs calculatePenetrations, which feeds two sliding-window
 * accumulators sized in reliable replenishment times (RRT). The red one records the shortfall
 * below the red level when the tolerance criteria allow, and the green one adds one per day at or
 * below the yellow level. Enough red penetration grows the TSL's excess over the dark red level,
 * while an empty green window shrinks it. setTargetStock detects the direction of each change,
 * clears the accumulator behind it, resets timers and delegates to the superclass.
 */
package com.calnemex.supplychainlibrary;

import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.features.ReceiptsFeature;
import com.quanotec.utils.AdaptiveTimeStatistics;
import com.quanotec.utils.Compare;
import com.quanotec.utils.ITimeStatistics;
import com.quanotec.utils.windowaccumulator.ConsecutiveWindowAccumulator;
import com.quanotec.utils.windowaccumulator.IWindowAccumulator;

public class PenetrationTOCFeature extends AbstractTOCFeature {
    public enum RedPenetrationCountingCriteria {
        /**
         * Count red penetration either if deliveries have arrived or the tolerance time has
         * elapsed
         */
        TIME_OR_ORDER_ARRIVAL,

        /**
         * Count red penetration only if both the following conditions are met: the tolerance time
         * has elapsed and deliveries have arrived
         */
        TIME_AND_ORDER_ARRIVAL
    }

    /**
     * Fractional number of increase or decrease. For example, if 0.2 then the target stock will
     * grow by 20% of the current excess of TSL over dark red level.
     */
    protected double targetBufferIncreasePercent;
    /**
     * Same fractional form as the increase; for example, 0.1 shrinks an excess of 150 to 135.
     */
    protected double targetBufferDecreasePercent;

    /**
     * Multiplied by getReliableReplenishmentTime() only when the accumulators are first created,
     * so later RRT changes do not resize the windows.
     */
    private double redSlidingWindowSizeInRRTs;
    private double greenSlidingWindowSizeInRRTs;
    /**
     * Expressed as fraction of RRT.
     */
    private double redToleranceTimeInRRTs;
    /**
     * A multiple of the current red level; for example, 2.0 with a red level of 50 needs an
     * accumulated red value of at least 100 to grow the buffer.
     */
    private double redPenetrationThreshold;
    private RedPenetrationCountingCriteria redPenetrationCountingCriteria;
    private ITimeStatistics redPenetrationHistory;
    private ITimeStatistics greenPenetrationHistory;

    /**
     * Sliding-window accumulators of green and red penetrations.
     */
    private IWindowAccumulator greenPenetration;
    private IWindowAccumulator redPenetration;

    /**
     * Green counting is turned off above TSL and after a decrease. The time it is re-enabled is
     * recorded, and a decrease needs a full green window after that time.
     */
    private boolean greenPenetrationCountingAllowed = true;
    private double lastGreenPenetrationAllowedTime = 0;
    /**
     * The first setTargetStock call only clears this flag, so the initial TSL counts as neither an
     * increase nor a decrease.
     */
    private boolean targetStockIsSetFirstTime = true;

    private ReceiptsFeature receiptsFeature;

    /**
     * Negative infinity means there has been no change yet. The elapsed time is then infinite, and
     * deliveriesArrivedSinceLastIncrease returns true.
     */
    protected double lastBufferIncreaseTime = Double.NEGATIVE_INFINITY;
    protected double lastBufferDecreaseTime = Double.NEGATIVE_INFINITY;

    public PenetrationTOCFeature(ProductAtLocation container, double redFactor, double yellowFactor,
            double absoluteMinimumTSL, double tslQuantum,
            StrategicSafetyStockType safetyStockType, double safetyStockUnits,
            double safetyStockHorizonDays,
            InitialTSLCalculationRuleType initialTSLCalculationRule,
            AggregationType initialTSLAggregationType, double initialTSLWindowSizeRRTs,
            boolean useHybridRule, double hybridAdjustmentHorizonRRTs, double hybridIncreaseThreshold,
            double hybridDecreaseThreshold,
            double targetBufferIncreasePercent, double targetBufferDecreasePercent,
            double redSlidingWindowSizeInRRTs, double greenSlidingWindowSizeInRRTs,
            double redToleranceTimeInRRTs,
            double redPenetrationThreshold,
            RedPenetrationCountingCriteria redPenetrationCountingCriteria,
            boolean considerPreOrders, double qualifiedSpikeHorizon, double qualifiedSpikeSizeFractionTopOfRed, boolean useEOLRule) {
        super(container, redFactor, yellowFactor, absoluteMinimumTSL, tslQuantum, safetyStockType,
                safetyStockUnits,
                safetyStockHorizonDays, initialTSLCalculationRule, initialTSLAggregationType,
                initialTSLWindowSizeRRTs, useHybridRule, hybridAdjustmentHorizonRRTs,
                hybridIncreaseThreshold, hybridDecreaseThreshold, considerPreOrders,
                qualifiedSpikeHorizon, qualifiedSpikeSizeFractionTopOfRed, useEOLRule);

        this.targetBufferIncreasePercent = targetBufferIncreasePercent;
        this.targetBufferDecreasePercent = targetBufferDecreasePercent;

        this.redSlidingWindowSizeInRRTs = redSlidingWindowSizeInRRTs;
        this.greenSlidingWindowSizeInRRTs = greenSlidingWindowSizeInRRTs;
        this.redToleranceTimeInRRTs = redToleranceTimeInRRTs;
        this.redPenetrationThreshold = redPenetrationThreshold;
        this.redPenetrationCountingCriteria = redPenetrationCountingCriteria;
        receiptsFeature = getMandatoryFeature(ReceiptsFeature.class);

        //statistics
        redPenetrationHistory = new AdaptiveTimeStatistics(day());
        greenPenetrationHistory = new AdaptiveTimeStatistics(day());
    }


    @Override
    protected double calculateTargetStock() {
        // Yesterday's TSL minus yesterday's dark red level is scaled and added to today's dark red
        // level. For example, TSL 200, previous dark red 50, an increase of 0.2 and current dark
        // red 60 give 150·1.2 + 60 = 240 before rounding and limiting.
        double previousTSL;

        calculatePenetrations();

        double redPenetration = this.redPenetration.get(time());
        double greenPenetration = this.greenPenetration.get(time());
        greenPenetrationHistory.replace(time(), greenPenetration);
        redPenetrationHistory.replace(time(), redPenetration);

        double previousDarkRedLevel = darkRedZoneHistory.valueAt(time() - day());
        previousTSL = getCurrentTargetStockLevel();
        double previousTSLExcessOverPreviousDarkRed = previousTSL - previousDarkRedLevel;
        double newTSLExcessOverNewDarkRed = previousTSLExcessOverPreviousDarkRed;

        // Red is tested first, so on a day both apply the buffer grows. Shrinking needs green
        // counting allowed, a full green window since it was re-enabled, and nothing accumulated
        // in green.
        if (Compare.moreEqualThan(redPenetration, redPenetrationThreshold * getCurrentRedLevel())) {
            newTSLExcessOverNewDarkRed =
                    previousTSLExcessOverPreviousDarkRed * (1 + targetBufferIncreasePercent);
        } else if (greenPenetrationCountingAllowed
                && Compare.moreEqualThan(time() - lastGreenPenetrationAllowedTime,
                greenSlidingWindowSizeInRRTs * getReliableReplenishmentTime())
                && greenPenetration == 0) {
            newTSLExcessOverNewDarkRed =
                    previousTSLExcessOverPreviousDarkRed * (1 - targetBufferDecreasePercent);
        }
        return getRoundedAndLimitedTSL(newTSLExcessOverNewDarkRed + getCurrentDarkRedLevel());
    }

    @Override
    protected void setTargetStock(double newTargetStock) {
        // Direction is judged on the excess over dark red, so a TSL moving only with the dark red
        // level counts as no change. The null checks cover calls made before calculatePenetrations
        // has created the accumulators.
        double previousDarkRedLevel = darkRedZoneHistory.valueAt(time() - day());
        double previousTSL = getCurrentTargetStockLevel();
        double previousTSLExcessOverPreviousDarkRed = previousTSL - previousDarkRedLevel;
        double newTSLExcessOverNewDarkRed = newTargetStock - getCurrentDarkRedLevel();
        boolean bufferHasDecreased =
                newTSLExcessOverNewDarkRed < previousTSLExcessOverPreviousDarkRed;
        boolean bufferHasIncreased =
                newTSLExcessOverNewDarkRed > previousTSLExcessOverPreviousDarkRed;

        if (!targetStockIsSetFirstTime) {
            // After a decrease, green evidence and next-day history are zeroed, and counting stays
            // off until stock is back at or below TSL.
            if (bufferHasDecreased) {
                lastBufferDecreaseTime = time();
                if (greenPenetration != null)
                    greenPenetration.clear();
                greenPenetrationHistory.replace(time() + day(), 0.0);
                greenPenetrationCountingAllowed = false;
                lastGreenPenetrationAllowedTime = time();
            } else if (bufferHasIncreased) {
                // After an increase, red evidence is dropped and the red tolerance time restarts
                // from now.
                lastBufferIncreaseTime = time();
                if (redPenetration != null)
                    redPenetration.clear();
                redPenetrationHistory.replace(time() + day(), 0.0);
            }
        } else
            targetStockIsSetFirstTime = false;

        super.setTargetStock(newTargetStock);
    }

    protected void calculatePenetrations() {
        if (greenPenetration == null)
            greenPenetration = new ConsecutiveWindowAccumulator(
                    greenSlidingWindowSizeInRRTs * getReliableReplenishmentTime());
        if (redPenetration == null)
            redPenetration = new ConsecutiveWindowAccumulator(
                    redSlidingWindowSizeInRRTs * getReliableReplenishmentTime());

        double currentStockOnHand = stockOnHandFeature.getStockOnHand();
        // Only the condition matching the configured criteria can hold. Both need more than
        // redToleranceTimeInRRTs × RRT since the last increase, with delivery arrival as an
        // alternative (OR) or an extra requirement (AND). For example, a red level of 50 with 30
        // on hand adds 20.
        boolean condition1 =
                redPenetrationCountingCriteria == RedPenetrationCountingCriteria.TIME_OR_ORDER_ARRIVAL
                        && (time() - lastBufferIncreaseTime
                        > redToleranceTimeInRRTs * getReliableReplenishmentTime()
                        || deliveriesArrivedSinceLastIncrease());
        boolean condition2 =
                redPenetrationCountingCriteria == RedPenetrationCountingCriteria.TIME_AND_ORDER_ARRIVAL
                        && time() - lastBufferIncreaseTime
                        > redToleranceTimeInRRTs * getReliableReplenishmentTime()
                        && deliveriesArrivedSinceLastIncrease();

        // Count red penetration only when stock on hand is below the red level
        if ((condition1 || condition2)
                && currentStockOnHand < getCurrentRedLevel())
            redPenetration.add(time(),
                    Math.max(0, getCurrentRedLevel() - currentStockOnHand));

        // Green adds 1 per call at or below yellow, so an accumulated value of 0 means stock
        // stayed above yellow.
        if (currentStockOnHand <= getCurrentTargetStockLevel()) {
            // At the target stock or below -> green penetration may now be counted
            if (!greenPenetrationCountingAllowed) {
                greenPenetrationCountingAllowed = true;
                lastGreenPenetrationAllowedTime = time();
            }
            if (currentStockOnHand <= getCurrentYellowLevel())
                greenPenetration.add(time(), 1);
        } else // Above the target stock level
            greenPenetrationCountingAllowed = false;
    }

    /**
     * Orders placed in [increase time, increase time + ordering frequency] must be fully received;
     * for example, 60 ordered needs 60 received since the increase. Without such an order, the
     * result is false until ordering frequency + 1 has passed since the last order.
     */
    private boolean deliveriesArrivedSinceLastIncrease() {
        if (lastBufferIncreaseTime == Double.NEGATIVE_INFINITY)
            return true;

        // Clamp negative times to zero for history lookups
        double valueToCheck = Math.max(0, lastBufferIncreaseTime);
        if (orderingFeature.getOrderedQuantityHistory().sumBetween(
                valueToCheck, valueToCheck + orderingFeature.getOrderingFrequency()) > 0) {
            // Compare total receipts since the increase with the quantity ordered at the increase
            if (receiptsFeature.getReceiptsHistory().sumBetween(
                    lastBufferIncreaseTime, time())
                    >= orderingFeature.getOrderedQuantityHistory().sumBetween(
                    valueToCheck, valueToCheck + orderingFeature.getOrderingFrequency()))
                return true;
            else
                return false;
        } else {
            // No order was placed after the increase; wait one day beyond the ordering frequency
            if (Compare.moreEqualThan(time() - getLastOrderTime(),
                    orderingFeature.getOrderingFrequency() + 1)) {
                double stockOnHand = stockOnHandFeature.getStockOnHandHistory()
                        .interpolatedValueAt(
                                Math.max(0, lastBufferIncreaseTime));
                double stockOnOrder = stockOnOrderFeature.getStockOnOrderHistory()
                        .interpolatedValueAt(
                                Math.max(0, lastBufferIncreaseTime));
                double tsl = getTSLHistory()
                        .valueAt(Math.max(0, lastBufferIncreaseTime));
                // Both branches return true, so the stock-position comparison does not change the
                // result.
                if (stockOnHand + stockOnOrder >= tsl)
                    return true;
                else {
                    // Total stock was below TSL, yet no order followed; nothing is pending from the increase
                    return true;
                }
            }
            return false;
        }
    }

    public ITimeStatistics getRedPenetrationHistory() {
        return redPenetrationHistory;
    }

    public ITimeStatistics getGreenPenetrationHistory() {
        return greenPenetrationHistory;
    }
}
