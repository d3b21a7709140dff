/*
 * Builds network-wide views of location metrics by summing each location's cost, revenue,
 * sales-at-risk and unsatisfied-demand histories, plus one summed fixed cost. Every public getter
 * reads a CachedValue whose key is the model time of the first location. When that key changes,
 * the matching private Internal method rebuilds the value by streaming the list. The first
 * location's clock alone decides when every cache refreshes, and its day is passed to each sum.
 * With an empty list the time stays at 0.0 and the day at 1.0, so the key never changes.
 */
package com.quanotec.supplychaintwin.simulation.location;

import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.utils.CachedValue;
import com.quanotec.utils.ITimeStatistics;

import java.util.List;
import java.util.stream.Stream;

public class LocationsStats {
    /**
     * Captured once in the constructor; later changes to the list show up in stream() but never
     * change which location supplies time and day.
     */
    private SCTwinLocation firstLocation;
    private List<SCTwinLocation> locations;

    private CachedValue<Double, ITimeStatistics> purchasingCostsHistory;
    private CachedValue<Double, ITimeStatistics> productionCostsHistory;
    private CachedValue<Double, ITimeStatistics> inboundCostsHistory;
    private CachedValue<Double, ITimeStatistics> outboundCostsHistory;
    private CachedValue<Double, ITimeStatistics> storageCostsHistory;
    private CachedValue<Double, ITimeStatistics> fixedCostsHistory;
    private CachedValue<Double, ITimeStatistics> salesAtRiskValueHistory;
    private CachedValue<Double, ITimeStatistics> actualSalesAtRiskValueHistory;
    private CachedValue<Double, ITimeStatistics> unsatisfiedDemandHistory;
    private CachedValue<Double, ITimeStatistics> unsatisfiedDemandValueHistory;
    private CachedValue<Double, ITimeStatistics> salesRevenueHistory;
    private CachedValue<Double, Double> totalFixedCost;

    public LocationsStats(List<SCTwinLocation> locations) {
        // The list is kept by reference, not copied, so each rebuild streams whatever it holds at
        // that moment.
        this.locations = locations;
        firstLocation = !locations.isEmpty() ? locations.get(0) : null;
        // Cached values are recomputed whenever the model time changes
        purchasingCostsHistory = new CachedValue<>(this::time, this::getPurchasingCostsHistoryInternal);
        productionCostsHistory = new CachedValue<>(this::time, this::getProductionCostsHistoryInternal);
        inboundCostsHistory = new CachedValue<>(this::time, this::getInboundCostsHistoryInternal);
        outboundCostsHistory = new CachedValue<>(this::time, this::getOutboundCostsHistoryInternal);
        storageCostsHistory = new CachedValue<>(this::time, this::getStorageCostsHistoryInternal);
        fixedCostsHistory = new CachedValue<>(this::time, this::getFixedCostsHistoryInternal);
        salesAtRiskValueHistory = new CachedValue<>(this::time, this::getSalesAtRiskValueHistoryInternal);
        actualSalesAtRiskValueHistory = new CachedValue<>(this::time, this::getActualSalesAtRiskValueHistoryInternal);
        unsatisfiedDemandHistory = new CachedValue<>(this::time, this::getUnsatisfiedDemandHistoryInternal);
        unsatisfiedDemandValueHistory = new CachedValue<>(this::time, this::getUnsatisfiedDemandValueHistoryInternal);
        salesRevenueHistory = new CachedValue<>(this::time, this::getSalesRevenueHistoryInternal);
        totalFixedCost = new CachedValue<>(this::time, this::getTotalFixedCostInternal);
    }

    private Stream<SCTwinLocation> stream() {
        return locations.stream();
    }

    /**
     * Falls back to 1.0 when there are no locations, so getSum still receives a nonzero day.
     */
    private double day() {
        return firstLocation != null ? firstLocation.day() : 1.0;
    }

    /**
     * Serves as the key for every cache; with no locations it stays at 0.0.
     */
    private double time() {
        return firstLocation != null ? firstLocation.time() : 0.0;
    }

    public ITimeStatistics getProductionCostsHistory() {
        return productionCostsHistory.get();
    }

    /**
     * Each Internal method sums the matching per-location history over the whole list at the
     * current day.
     */
    private ITimeStatistics getProductionCostsHistoryInternal() {
        return ITimeStatistics.getSum(stream().map(loc -> loc.getProductionCostsHistory()), day());
    }

    public ITimeStatistics getPurchasingCostsHistory() {
        return purchasingCostsHistory.get();
    }

    /**
     * Reads each location's purchase cost history, exposed here under the purchasing name.
     */
    private ITimeStatistics getPurchasingCostsHistoryInternal() {
        return ITimeStatistics.getSum(stream().map(loc -> loc.getPurchaseCostsHistory()), day());
    }

    /**
     * Exposed through getSalesRevenueHistory further down, which reads the cached copy rather than
     * calling this directly.
     */
    private ITimeStatistics getSalesRevenueHistoryInternal() {
        return ITimeStatistics.getSum(stream().map(loc -> loc.getSalesRevenueHistory()), day());
    }

    public ITimeStatistics getInboundCostsHistory() {
        return inboundCostsHistory.get();
    }

    private ITimeStatistics getInboundCostsHistoryInternal() {
        return ITimeStatistics.getSum(stream().map(loc -> loc.getInboundCostsHistory()), day());
    }

    public ITimeStatistics getOutboundCostsHistory() {
        return outboundCostsHistory.get();
    }

    private ITimeStatistics getOutboundCostsHistoryInternal() {
        return ITimeStatistics.getSum(stream().map(loc -> loc.getOutboundCostsHistory()), day());
    }

    public ITimeStatistics getStorageCostsHistory() {
        return storageCostsHistory.get();
    }

    private ITimeStatistics getStorageCostsHistoryInternal() {
        return ITimeStatistics.getSum(stream().map(loc -> loc.getStorageCostsHistory()), day());
    }

    public ITimeStatistics getFixedCostsHistory() {
        return fixedCostsHistory.get();
    }

    public ITimeStatistics getSalesRevenueHistory() {
        return salesRevenueHistory.get();
    }

    /**
     * A history over time, distinct from getTotalFixedCost, which is a single number summed
     * directly from each location.
     */
    private ITimeStatistics getFixedCostsHistoryInternal() {
        return ITimeStatistics.getSum(stream().map(loc -> loc.getFixedCostsHistory()), day());
    }

    public ITimeStatistics getSalesAtRiskValueHistory() {
        return salesAtRiskValueHistory.get();
    }

    private ITimeStatistics getSalesAtRiskValueHistoryInternal() {
        return ITimeStatistics.getSum(stream().map(loc -> loc.getSalesAtRiskValueHistory()), day());
    }

    public ITimeStatistics getActualSalesAtRiskValueHistory() {
        return actualSalesAtRiskValueHistory.get();
    }

    /**
     * Same summing pattern as the plain sales-at-risk history, but reads each location's actual
     * sales-at-risk history instead.
     */
    private ITimeStatistics getActualSalesAtRiskValueHistoryInternal() {
        return ITimeStatistics.getSum(stream().map(loc -> loc.getActualSalesAtRiskValueHistory()), day());
    }

    public ITimeStatistics getUnsatisfiedDemandHistory() {
        return unsatisfiedDemandHistory.get();
    }

    public ITimeStatistics getUnsatisfiedDemandValueHistory() {
        return unsatisfiedDemandValueHistory.get();
    }

    /**
     * Quantity and value of unsatisfied demand have separate caches, so reading one never rebuilds
     * the other.
     */
    private ITimeStatistics getUnsatisfiedDemandHistoryInternal() {
        return ITimeStatistics.getSum(stream().map(loc -> loc.getUnsatisfiedDemandHistory()), day());
    }

    private ITimeStatistics getUnsatisfiedDemandValueHistoryInternal() {
        return ITimeStatistics.getSum(stream().map(loc -> loc.getUnsatisfiedDemandValueHistory()), day());
    }

    /**
     * Cached under the same time key as the histories, so it is re-summed only when model time
     * moves.
     */
    public double getTotalFixedCost() {
        return totalFixedCost.get();
    }

    /**
     * A plain total with no day argument; an empty list gives 0.0.
     */
    private double getTotalFixedCostInternal() {
        return stream().mapToDouble(Location::getTotalFixedCost).sum();
    }
}
