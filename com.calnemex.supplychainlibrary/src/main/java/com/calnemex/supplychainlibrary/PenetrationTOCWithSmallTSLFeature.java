/*
 * Extends the parent penetration-based TOC buffer with a separate rule for buffers only a few
 * units above dark red. While that rule applies, calculatePenetrations counts red days with demand
 * and days outside green into two sliding-window accumulators instead of using the parent's
 * counting. From those counts, calculateTargetStock moves the excess over dark red by exactly one
 * unit. setTargetStock then records buffer decreases and lays the zones out unit by unit. Outside
 * the small-buffer case each overridden method defers to the parent, and all horizons are
 * multiples of the reliable replenishment time.
 */
package com.calnemex.supplychainlibrary;

import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.utils.Compare;
import com.quanotec.utils.windowaccumulator.ConsecutiveWindowAccumulator;
import com.quanotec.utils.windowaccumulator.IWindowAccumulator;

public class PenetrationTOCWithSmallTSLFeature extends PenetrationTOCFeature {
    /**
     * Threshold on TSL minus dark red at or below which the small-buffer rule replaces the
     * parent's logic.
     */
    protected double useRedDaysBasedRuleForTSLBelow;
    protected double redDaysBackwardLookingHorizonRRTs;
    protected double redDaysNumberToIncreaseTSL;
    protected double greenPeriodToDecreaseTSLRRTs;
    protected double waitingPeriodBeforeCheckingToIncreaseTSLRRTs;
    /**
     * Counts red days that had demand, over a window of RRT times
     * redDaysBackwardLookingHorizonRRTs; created lazily and cleared whenever it triggers an
     * increase.
     */
    protected IWindowAccumulator increaseRedDaysAccumulator;
    /**
     * Counts days with stock at or below the top of yellow, over a window of RRT times
     * greenPeriodToDecreaseTSLRRTs; a decrease needs this count to be zero.
     */
    protected IWindowAccumulator decreaseBelowGreenDaysAccumulator;

    /**
     * All leading arguments go unchanged to the parent; the last five configure only the
     * small-buffer rule.
     */
    public PenetrationTOCWithSmallTSLFeature(ProductAtLocation container,
                                             double redFactor,
                                             double yellowFactor,
                                             double absoluteMinimumTSL,
                                             double tslQuantum,
                                             StrategicSafetyStockType safetyStockType,
                                             double safetyStockUnits,
                                             double safetyStockHorizonDays,
                                             InitialTSLCalculationRuleType initialTSLCalculationRule,
                                             AggregationType initialTSLAggregationType,
                                             double initialTSLWindowSizeRRTs,
                                             boolean useHybridRule,
                                             double hybridAdjustmentHorizonRRTs,
                                             double hybridIncreaseThreshold,
                                             double hybridDecreaseThreshold,
                                             double targetBufferIncreasePercent,
                                             double targetBufferDecreasePercent,
                                             double redSlidingWindowSizeInRRTs,
                                             double greenSlidingWindowSizeInRRTs,
                                             double redToleranceTimeInRRTs,
                                             double redPenetrationThreshold,
                                             RedPenetrationCountingCriteria redPenetrationCountingCriteria,
                                             boolean considerPreOrders,
                                             double qualifiedSpikeHorizon,
                                             double qualifiedSpikeSizeFractionTopOfRed,
                                             boolean useEOLRule,
                                             double useRedDaysBasedRuleForTSLBelow,
                                             double redDaysBackwardLookingHorizonRRTs,
                                             double redDaysNumberToIncreaseTSL,
                                             double greenPeriodToDecreaseTSLRRTs,
                                             double waitingPeriodBeforeCheckingToIncreaseTSLRRTs) {
        super(container,
                redFactor,
                yellowFactor,
                absoluteMinimumTSL,
                tslQuantum,
                safetyStockType,
                safetyStockUnits,
                safetyStockHorizonDays,
                initialTSLCalculationRule,
                initialTSLAggregationType,
                initialTSLWindowSizeRRTs,
                useHybridRule,
                hybridAdjustmentHorizonRRTs,
                hybridIncreaseThreshold,
                hybridDecreaseThreshold,
                targetBufferIncreasePercent,
                targetBufferDecreasePercent,
                redSlidingWindowSizeInRRTs,
                greenSlidingWindowSizeInRRTs,
                redToleranceTimeInRRTs,
                redPenetrationThreshold,
                redPenetrationCountingCriteria,
                considerPreOrders,
                qualifiedSpikeHorizon,
                qualifiedSpikeSizeFractionTopOfRed,
                useEOLRule);
        this.useRedDaysBasedRuleForTSLBelow = useRedDaysBasedRuleForTSLBelow;
        this.redDaysBackwardLookingHorizonRRTs = redDaysBackwardLookingHorizonRRTs;
        this.redDaysNumberToIncreaseTSL = redDaysNumberToIncreaseTSL;
        this.greenPeriodToDecreaseTSLRRTs = greenPeriodToDecreaseTSLRRTs;
        this.waitingPeriodBeforeCheckingToIncreaseTSLRRTs = waitingPeriodBeforeCheckingToIncreaseTSLRRTs;
    }

    // The small-buffer rules apply only when the buffer above dark red is small and TSL moves in whole units
    private boolean smallTSLLogicShouldApply() {
        // Example: threshold 3, TSL 13, dark red 10 gives an excess of 3, so the rule applies, but
        // only if the quantum is exactly 1.0.
        if (getCurrentTargetStockLevel() - getCurrentDarkRedLevel() <= useRedDaysBasedRuleForTSLBelow &&
                getTSLQuantum() == 1.0) {
            return true;
        }
        return false;
    }

    @Override
    protected void setTargetStock(double newTargetStock) {
        // The old excess is measured against yesterday's dark red, so a drop caused only by dark
        // red rising also counts as a decrease.
        double previousDarkRedLevel = darkRedZoneHistory.valueAt(time() - day());
        double previousTSL = getCurrentTargetStockLevel();
        double previousTSLExcessOverPreviousDarkRed = previousTSL - previousDarkRedLevel;
        double newTSLExcessOverNewDarkRed = newTargetStock - getCurrentDarkRedLevel();

        // Only a strict drop records a decrease time, which calculateTargetStock uses to space out
        // successive decreases.
        boolean bufferHasDecreased = newTSLExcessOverNewDarkRed < previousTSLExcessOverPreviousDarkRed;
        if (bufferHasDecreased) {
            lastBufferDecreaseTime = time();
        }

        super.setTargetStock(newTargetStock);
        // This check runs after the parent call, so it reads whatever TSL and dark red the parent
        // has just stored.
        if (smallTSLLogicShouldApply()) {
            // For buffers of 1 to 3 units above dark red, zones are laid out unit by unit
            double currentGreenLevel = getCurrentDarkRedLevel();
            // Example with dark red 10: an excess of 1 gives red 10, yellow 10, green 11; 2 gives
            // 10, 11, 12; 3 gives 10, 12, 13.
            if (newTSLExcessOverNewDarkRed == 1) {
                currentRedLevel = getCurrentDarkRedLevel();
                currentYellowLevel = getCurrentDarkRedLevel();
                currentGreenLevel = getCurrentDarkRedLevel() + 1;
            } else if (newTSLExcessOverNewDarkRed == 2) {
                currentRedLevel = getCurrentDarkRedLevel();
                currentYellowLevel = getCurrentDarkRedLevel() + 1;
                currentGreenLevel = getCurrentDarkRedLevel() + 2;
            } else if (newTSLExcessOverNewDarkRed == 3) {
                currentRedLevel = getCurrentDarkRedLevel();
                currentYellowLevel = getCurrentDarkRedLevel() + 2;
                currentGreenLevel = getCurrentDarkRedLevel() + 3;
            }
            // Histories store zone widths, not levels; for an excess of 2 the widths are red 0,
            // yellow 1, green 1.
            redZoneHistory.replace(time(), getCurrentRedLevel() - getCurrentDarkRedLevel());
            yellowZoneHistory.replace(time(), getCurrentYellowLevel() - getCurrentRedLevel());
            // For small buffers above 3 units, red and yellow widths are rewritten from the
            // parent's levels while green keeps the parent's value.
            if (newTSLExcessOverNewDarkRed <= 3) {
                greenZoneHistory.replace(time(), currentGreenLevel - getCurrentYellowLevel());
            }
        }
    }

    /**
     * Window lengths are fixed from the replenishment time at first use; later changes to that
     * time do not resize them.
     */
    private void ensureWindowAccumulatorsInitialized() {
        if (increaseRedDaysAccumulator == null) {
            increaseRedDaysAccumulator = new ConsecutiveWindowAccumulator(
                    getReliableReplenishmentTime() * redDaysBackwardLookingHorizonRRTs);
        }
        if (decreaseBelowGreenDaysAccumulator == null) {
            decreaseBelowGreenDaysAccumulator = new ConsecutiveWindowAccumulator(
                    getReliableReplenishmentTime() * greenPeriodToDecreaseTSLRRTs);
        }
    }

    @Override
    protected void calculatePenetrations() {
        if (smallTSLLogicShouldApply()) {
            ensureWindowAccumulatorsInitialized();
            double currentStockOnHand = stockOnHandFeature.getStockOnHand();
            // A day counts as red only if stock is at or below the top of red and demand at this
            // time is positive, so a depleted day without demand does not push the buffer up.
            if (Compare.lessEqualThan(currentStockOnHand, getCurrentRedLevel())) {
                double lastDayDemand = getDemandHistory().valueAt(time());
                if (Compare.moreThan(lastDayDemand, 0)) {
                    increaseRedDaysAccumulator.add(time(), 1);
                }
            }

            // Any day not in green blocks a decrease for the length of the green window.
            if (Compare.lessEqualThan(currentStockOnHand, getCurrentYellowLevel())) {
                decreaseBelowGreenDaysAccumulator.add(time(), 1);
            }
        } else {
            // For larger buffers the two accumulators are not fed, so their counts cover only days
            // spent in the small-buffer regime.
            super.calculatePenetrations();
        }
    }

    @Override
    protected double calculateTargetStock() {
        if (smallTSLLogicShouldApply()) {
            ensureWindowAccumulatorsInitialized();
            // Counting happens here as part of each target calculation, so the accumulators
            // include the current time before they are read.
            calculatePenetrations();

            double previousDarkRedLevel = darkRedZoneHistory.valueAt(time() - day());
            double previousTSL = getCurrentTargetStockLevel();
            // Clamped at zero, so a TSL below yesterday's dark red is treated as no excess.
            double previousTSLExcessOverPreviousDarkRed = Math.max(0, previousTSL - previousDarkRedLevel);

            // The increase is tested first and returns early, so on a day where both rules would
            // fire only the increase happens.
            if (time() - lastBufferIncreaseTime >=
                    getReliableReplenishmentTime() * waitingPeriodBeforeCheckingToIncreaseTSLRRTs) {
                // Example: excess 2 over yesterday's dark red 10, today's dark red 11, enough red
                // days: the result is 2 + 1 + 11 = 14.
                if (increaseRedDaysAccumulator.get(time()) >= redDaysNumberToIncreaseTSL) {
                    increaseRedDaysAccumulator.clear();
                    double newTSLExcessOverPreviousDarkRed = previousTSLExcessOverPreviousDarkRed + 1;
                    return newTSLExcessOverPreviousDarkRed + getCurrentDarkRedLevel();
                }
            }

            // A decrease needs strictly more than RRT times the green period since the last
            // decrease (a negative time counts as zero), no days at or below yellow in the window,
            // and TSL above the absolute minimum; with RRT 5 and a factor of 2, that is more than
            // 10 time units.
            if (time() - Math.max(lastBufferDecreaseTime, 0) > getReliableReplenishmentTime() * greenPeriodToDecreaseTSLRRTs &&
                    decreaseBelowGreenDaysAccumulator.get(time()) == 0 &&
                    getCurrentTargetStockLevel() > getAbsoluteMinimumTSL()) {
                decreaseBelowGreenDaysAccumulator.clear();
                double newTSLExcessOverPreviousDarkRed = previousTSLExcessOverPreviousDarkRed - 1;
                return newTSLExcessOverPreviousDarkRed + getCurrentDarkRedLevel();
            }

            // With no change the excess is kept but rebased onto today's dark red, so the TSL
            // follows dark red moves.
            double newTSLExcessOverPreviousDarkRed = previousTSLExcessOverPreviousDarkRed;
            return newTSLExcessOverPreviousDarkRed + getCurrentDarkRedLevel();
        } else {
            // Outside the small-buffer case the parent's own target calculation is used unchanged.
            return super.calculateTargetStock();
        }
    }
}
