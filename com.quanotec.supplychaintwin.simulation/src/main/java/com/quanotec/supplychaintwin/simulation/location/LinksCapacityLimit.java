/*
 * Tracks a shared capacity limit and delivery-count limit for a set of links. Callers record each
 * delivery with addUsedLinkCapacity and ask exhaustedCapacityLimit whether more can be sent.
 * onNewDay must be called once per simulated day to log relative usage. Once each reset period has
 * elapsed, it also folds the finished period into summary statistics, draws fresh limits from the
 * distributions and clears the used counters. A shared instance with no unit and no distributions
 * acts as an unlimited default.
 */
package com.quanotec.supplychaintwin.simulation.location;

import com.quanotec.utils.AdaptiveTimeStatistics;
import com.quanotec.utils.Compare;
import com.quanotec.utils.ITimeStatistics;
import com.quanotec.utils.Utils;
import com.quanotec.utils.container.Accumulator;

import java.util.DoubleSummaryStatistics;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.math3.distribution.RealDistribution;

public class LinksCapacityLimit {
    private final CapacityUnit linkLimitCapacityUnit;
    private final RealDistribution linkCapacityLimitDistr;
    private final RealDistribution linkDeliveriesLimitDistr;
    private final boolean defaultLinksCapacityLimit;
    /**
     * Both limits start infinite and stay so until a reset samples a distribution; a null
     * distribution keeps the previous value across resets.
     */
    private double linkCapacityLimit = Double.POSITIVE_INFINITY;
    private double linkDeliveriesLimit = Double.POSITIVE_INFINITY;
    private double limitsResetPeriod = 0.0;
    /**
     * Starts at 0.0, so the first onNewDay call at time 0 or later triggers a reset and draws the
     * first limits.
     */
    private double nextLimitsResetTime = 0.0;

    private double usedLinkCapacityLimit = 0.0;
    private double usedlinkDeliveriesLimit = 0.0;

    private static LinksCapacityLimit defaultLimit;

    private DoubleSummaryStatistics capacityLimitUsage = new DoubleSummaryStatistics();
    private DoubleSummaryStatistics maxDeliveriesCountUsage = new DoubleSummaryStatistics();

    private ITimeStatistics capacityLimitUsageHistory = new AdaptiveTimeStatistics(1.0);
    private ITimeStatistics deliveriesLimitUsageHistory = new AdaptiveTimeStatistics(1.0);

    private Set<SCTwinLink> links = new LinkedHashSet<>();

    /**
     * Returns one shared instance, created on first use, with no capacity unit and no
     * distributions, so it never consumes or exhausts capacity.
     */
    public static LinksCapacityLimit defaultLimit() {
        if (defaultLimit == null) {
            defaultLimit = new LinksCapacityLimit();
        }
        return defaultLimit;
    }

    public boolean isDefaultLimit() {
        return defaultLinksCapacityLimit;
    }

    public Set<SCTwinLink> getLinks() {
        return links;
    }

    public RealDistribution getLinkCapacityLimitDistr() {
        return linkCapacityLimitDistr;
    }

    public double getLimitsResetPeriod() {
        return limitsResetPeriod;
    }

    private LinksCapacityLimit() {
        linkLimitCapacityUnit = null;
        linkCapacityLimitDistr = null;
        linkDeliveriesLimitDistr = null;
        defaultLinksCapacityLimit = true;
    }

    public LinksCapacityLimit(
            CapacityUnit linkLimitCapacityUnit,
            RealDistribution linkCapacityLimitDistr,
            RealDistribution linkDeliveriesLimitDistr,
            double limitsResetPeriod) {
        this.linkLimitCapacityUnit = linkLimitCapacityUnit;
        this.linkCapacityLimitDistr = linkCapacityLimitDistr;
        this.linkDeliveriesLimitDistr = linkDeliveriesLimitDistr;
        this.limitsResetPeriod = limitsResetPeriod;
        this.defaultLinksCapacityLimit = false;
    }

    public CapacityUnit getLinkLimitCapacityUnit() {
        return linkLimitCapacityUnit;
    }

    public void addLink(SCTwinLink link) {
        links.add(link);
    }

    public void onNewDay(double time) {
        // Takes the largest relative usage over the accumulator's entries; with no unit the
        // accumulator is empty and the value falls back to 0.0.
        double maxRelativeUsedCapacity = getLinkRelativeUsedCapacity().getPairs().stream()
                .mapToDouble(p -> (Double) p.second)
                .max()
                .orElse(0.0);
        capacityLimitUsageHistory.add(time, maxRelativeUsedCapacity);
        // An infinite limit makes getRemainingDeliveriesCount return Long.MAX_VALUE, so finiteness
        // is checked first and an unlimited count is logged as zero usage.
        double relativeRemainingDeliveries = Double.isFinite(linkDeliveriesLimit)
                ? Utils.zidz(getRemainingDeliveriesCount(), Math.ceil(linkDeliveriesLimit))
                : 1.0;
        double relativeUsedDeliveries = 1.0 - relativeRemainingDeliveries;
        deliveriesLimitUsageHistory.add(time, relativeUsedDeliveries);
        // The summary statistics take the period's final values before the counters are cleared,
        // so they describe the period just ended. Example: with a period of 7.0, a reset at day 0
        // schedules the next one at 7.0, and days 1 to 6 only log history. A period of 0.0 resets
        // on every call.
        if (Compare.moreEqualThan(time, nextLimitsResetTime)) {
            capacityLimitUsage.accept(maxRelativeUsedCapacity);
            maxDeliveriesCountUsage.accept(relativeUsedDeliveries);
            if (linkCapacityLimitDistr != null) {
                linkCapacityLimit = linkCapacityLimitDistr.sample();
            }
            if (linkDeliveriesLimitDistr != null) {
                linkDeliveriesLimit = linkDeliveriesLimitDistr.sample();
            }

            usedLinkCapacityLimit = 0.0;
            usedlinkDeliveriesLimit = 0.0;
            nextLimitsResetTime = time + limitsResetPeriod;
        }
    }

    public DoubleSummaryStatistics getCapacityLimitUsage() {
        return capacityLimitUsage;
    }


    public ITimeStatistics getCapacityLimitUsageHistory() {
        return capacityLimitUsageHistory;
    }

    public DoubleSummaryStatistics getMaxDeliveriesCountUsage() {
        return maxDeliveriesCountUsage;
    }

    public ITimeStatistics getDeliveriesLimitUsageHistory() {
        return deliveriesLimitUsageHistory;
    }

    /**
     * Remaining capacity is limit minus used and can go negative when a delivery overshoots; with
     * no unit the accumulator has no entries.
     */
    public Accumulator<CapacityUnit> getLinkRemainingCapacityLimits() {
        return linkLimitCapacityUnit == null
                ? Accumulator.of()
                : Accumulator.of(linkLimitCapacityUnit, linkCapacityLimit - usedLinkCapacityLimit);
    }

    public Accumulator<CapacityUnit> getLinkRelativeUsedCapacity() {
        return linkLimitCapacityUnit == null
                ? Accumulator.of()
                : Accumulator.of(linkLimitCapacityUnit, Utils.zidz(usedLinkCapacityLimit, linkCapacityLimit));
    }

    /**
     * Rounded to a whole count. Example: a sampled limit of 4.3 with 2 deliveries used gives
     * round(2.3) = 2.
     */
    public double getRemainingDeliveriesCount() {
        return Math.round(linkDeliveriesLimit - usedlinkDeliveriesLimit);
    }

    /**
     * Ignored when no unit is set, so deliveries are counted only on limits that have a capacity
     * unit.
     */
    public void addUsedLinkCapacity(PotentialDelivery potentialDelivery) {
        if (linkLimitCapacityUnit != null) {
            usedlinkDeliveriesLimit += 1.0;
            usedLinkCapacityLimit += potentialDelivery.getSize(linkLimitCapacityUnit);
        }
    }

    /**
     * A limit without a unit is never exhausted. Otherwise it is exhausted once either the
     * remaining delivery count or the remaining capacity sum drops to zero or below.
     */
    public boolean exhaustedCapacityLimit() {
        if (linkLimitCapacityUnit == null) {
            return false;
        }
        if (!Compare.lessEqualThan(getRemainingDeliveriesCount(), 0.0)) {
            if ((linkLimitCapacityUnit == null
                    || !Compare.lessEqualThan(getLinkRemainingCapacityLimits().getSum(), 0.0))) {
                return false;
            }
        }
        return true;
    }
}
