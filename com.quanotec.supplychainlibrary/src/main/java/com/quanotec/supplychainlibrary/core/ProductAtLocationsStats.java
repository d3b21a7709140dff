/*
 * Aggregates per-product-at-location figures into group-level totals, averages, counts and summed
 * time series for the list passed to the constructor. The constructor gathers each entry's
 * histories from its optional features and hands each metric's list to a TimeStatisticsSumCache.
 * Reads go through CachedValue instances keyed on time(), so repeated getters at one model time
 * reuse the stored result. time() and day() both come from the first list entry, which sets every
 * cache key and every averaging window. A few getters recompute on every call, while the count and
 * rule-name getters compute once and keep their result.
 */
package com.quanotec.supplychainlibrary.core;

import com.quanotec.supplychainlibrary.features.ActualInventoryFeature;
import com.quanotec.supplychainlibrary.features.IDemandFeature;
import com.quanotec.supplychainlibrary.features.InventoryCostsFeature;
import com.quanotec.supplychainlibrary.features.InventoryValueFeature;
import com.quanotec.supplychainlibrary.features.SalesAtRiskFeature;
import com.quanotec.supplychainlibrary.features.ShipmentFeature;
import com.quanotec.supplychainlibrary.features.StockOnHandFeature;
import com.quanotec.supplychainlibrary.features.StockOnOrderFeature;
import com.quanotec.utils.CachedValue;
import com.quanotec.utils.ITimeStatistics;
import com.quanotec.utils.Utils;
import com.quanotec.utils.container.Accumulator;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * 
 * This class aggregates statistics across a list of {@link ProductAtLocation}.
 * Most values are cached and recalculated only when the model time changes.
 * 
 */
public class ProductAtLocationsStats {

    /**
     * Supplies time() and day() for the whole group. It is null when the list is empty, and then
     * time() yields 0 and day() yields 1.
     */
    private ProductAtLocation firstProductAtLocation;

    /**
     * Held by reference and streamed on every recomputation. If the list changes later, sum-based
     * getters see the change the next time their cache reloads, but counts and rule names already
     * computed stay as they were.
     */
    private List<ProductAtLocation> productAtLocations;

    /**
     * Each series cache reads the matching sum cache, or calls ITimeStatistics.getSum, and is
     * refreshed when time() returns a different key.
     */
    private CachedValue<Double, ITimeStatistics> stockOnHandHistory;
    private CachedValue<Double, ITimeStatistics> stockOnOrderHistory;
    private CachedValue<Double, ITimeStatistics> readyForShipmentHistory;
    private CachedValue<Double, ITimeStatistics> readyForShipmentValueHistory;

    private CachedValue<Double, ITimeStatistics> actualInventoryValueHistory;
    private CachedValue<Double, ITimeStatistics> inventoryValueHistory;
    private CachedValue<Double, ITimeStatistics> inventoryOnOrderValueHistory;
    private CachedValue<Double, ITimeStatistics> actualStockOnHandHistory;

    private CachedValue<Double, ITimeStatistics> salesAtRiskValueHistory;
    private CachedValue<Double, ITimeStatistics> actualSalesAtRiskValueHistory;
    private CachedValue<Double, ITimeStatistics> unsatisfiedDemandHistory;
    private CachedValue<Double, ITimeStatistics> stockOnHandPlusWaitingForShipmentHistory;
    private CachedValue<Double, ITimeStatistics> stockOnHandPlusWaitingForShipmentValueHistory;
    /**
     * Holds the mean of the entries' forecast errors as plain doubles rather than time series.
     */
    private CachedValue<Double, Double> monthlyAbsoluteForecastError;
    private CachedValue<Double, Double> weeklyAbsoluteForecastError;
    
    /**
     * There is one sum cache per summed series. Each is built from the histories gathered in the
     * constructor and is queried with the current time().
     */
    private TimeStatisticsSumCache inventoryValueHistorySumCache;
    private TimeStatisticsSumCache inventoryOnOrderValueHistorySumCache;
    private TimeStatisticsSumCache stockOnHandHistorySumCache;
    private TimeStatisticsSumCache stockOnOrderHistorySumCache;
    private TimeStatisticsSumCache readyForShipmentHistorySumCache;
    private TimeStatisticsSumCache readyForShipmentValueHistorySumCache;
    private TimeStatisticsSumCache actualInventoryValueHistorySumCache;
    private TimeStatisticsSumCache actualStockOnHandHistorySumCache;
    private TimeStatisticsSumCache stockOnHandPlusWaitingForShipmentSumCache;
    private TimeStatisticsSumCache stockOnHandPlusWaitingForShipmentValueSumCache;

    public ProductAtLocationsStats(List<ProductAtLocation> productAtLocations) {
        this.productAtLocations = productAtLocations;
        this.firstProductAtLocation = !productAtLocations.isEmpty() ? productAtLocations.get(0) : null;

        // Kept in a local because it is used twice: for its own sum cache and, through
        // Utils.union, for the combined stock-plus-waiting cache. An entry without the feature
        // contributes nothing, because its Optional stream is empty.
        final List<ITimeStatistics> stockOnHandTimeStatisticsList = stream()
                .flatMap(p -> p.getOptionalFeature(StockOnHandFeature.class).stream())
                .map(StockOnHandFeature::getStockOnHandHistory)
                .toList();

        final List<ITimeStatistics> stockOnOrderTimeStatisticsList = stream()
                .flatMap(p -> p.getOptionalFeature(StockOnOrderFeature.class).stream())
                .map(StockOnOrderFeature::getStockOnOrderHistory)
                .toList();

        // Also reused in the combined value cache built below, so it is held in a local like the
        // stock-on-hand list.
        final List<ITimeStatistics> inventoryValueStatisticsList = stream()
                .flatMap(p -> p.getOptionalFeature(InventoryValueFeature.class).stream())
                .map(InventoryValueFeature::getInventoryValueHistory)
                .toList();

        // Reads the same InventoryValueFeature as the previous list but takes its on-order
        // history, so an entry appears in both lists or in neither.
        final List<ITimeStatistics> inventoryOnOrderValueStatisticsList = stream()
                .flatMap(p -> p.getOptionalFeature(InventoryValueFeature.class).stream())
                .map(InventoryValueFeature::getInventoryOnOrderValueHistory)
                .toList();

        // Ready-for-shipment unit histories are used twice, once for their own sum cache and once
        // in the union with stock on hand.
        final List<ITimeStatistics> waitingForShipmentUnitsTimeStatisticsList = stream()
                .flatMap(p -> p.getOptionalFeature(ShipmentFeature.class).stream())
                .map(ShipmentFeature::getReadyForShipmentQuantityHistory)
                .toList();

        // Built from the same ShipmentFeature as the unit list, so an entry contributes to both
        // ready-for-shipment lists or to neither.
        final List<ITimeStatistics> waitingForShipmentValueTimeStatisticsList = stream()
                .flatMap(p -> p.getOptionalFeature(ShipmentFeature.class).stream())
                .map(ShipmentFeature::getReadyForShipmentValueHistory)
                .toList();

        inventoryValueHistorySumCache = new TimeStatisticsSumCache(inventoryValueStatisticsList);
        inventoryOnOrderValueHistorySumCache = new TimeStatisticsSumCache(inventoryOnOrderValueStatisticsList);
        stockOnHandHistorySumCache = new TimeStatisticsSumCache(stockOnHandTimeStatisticsList);
        stockOnOrderHistorySumCache = new TimeStatisticsSumCache(stockOnOrderTimeStatisticsList);
        readyForShipmentHistorySumCache = new TimeStatisticsSumCache(waitingForShipmentUnitsTimeStatisticsList);
        readyForShipmentValueHistorySumCache = new TimeStatisticsSumCache(waitingForShipmentValueTimeStatisticsList);
        // Built inline because the actual-inventory lists are not reused. Both this list and the
        // next come from ActualInventoryFeature, so an entry contributes to both or to neither.
        actualInventoryValueHistorySumCache = new TimeStatisticsSumCache(
                stream().flatMap(p -> p.getOptionalFeature(ActualInventoryFeature.class).stream())
                        .map(ActualInventoryFeature::getActualInventoryValueHistory)
                        .collect(Collectors.toList()));
        actualStockOnHandHistorySumCache = new TimeStatisticsSumCache(
                stream().flatMap(p -> p.getOptionalFeature(ActualInventoryFeature.class).stream())
                        .map(ActualInventoryFeature::getActualStockOnHandHistory)
                        .collect(Collectors.toList()));
        // Combines unit series: every stock-on-hand history together with every ready-for-shipment
        // quantity history. An entry with both features therefore contributes two series to one
        // sum cache.
        stockOnHandPlusWaitingForShipmentSumCache = new TimeStatisticsSumCache(Utils.union(
                stockOnHandTimeStatisticsList,
                waitingForShipmentUnitsTimeStatisticsList));
        // The value counterpart pairs inventory value histories, not stock-on-hand histories, with
        // ready-for-shipment value histories.
        stockOnHandPlusWaitingForShipmentValueSumCache = new TimeStatisticsSumCache(Utils.union(
                inventoryValueStatisticsList,
                waitingForShipmentValueTimeStatisticsList));

        // The loader calls time() itself rather than receiving the key, so it reads the same
        // first-entry clock that produced the cache key.
        stockOnHandHistory = new CachedValue<>(this::time, () -> stockOnHandHistorySumCache.get(time()));
        stockOnOrderHistory = new CachedValue<>(this::time, () -> stockOnOrderHistorySumCache.get(time()));
        readyForShipmentHistory = new CachedValue<>(this::time, () -> readyForShipmentHistorySumCache.get(time()));
        readyForShipmentValueHistory = new CachedValue<>(this::time,
                () -> readyForShipmentValueHistorySumCache.get(time()));

        actualInventoryValueHistory = new CachedValue<>(this::time, () -> actualInventoryValueHistorySumCache.get(time()));
        inventoryValueHistory = new CachedValue<>(this::time, () -> inventoryValueHistorySumCache.get(time()));
        inventoryOnOrderValueHistory = new CachedValue<>(this::time, () -> inventoryOnOrderValueHistorySumCache.get(time()));
        actualStockOnHandHistory = new CachedValue<>(this::time, () -> actualStockOnHandHistorySumCache.get(time()));

        // These three series have no sum cache. Each reload calls ITimeStatistics.getSum afresh
        // over the feature histories.
        salesAtRiskValueHistory = new CachedValue<>(this::time, this::getSalesAtRiskValueHistoryInternal);
        actualSalesAtRiskValueHistory = new CachedValue<>(this::time, this::getActualSalesAtRiskValueHistoryInternal);
        unsatisfiedDemandHistory = new CachedValue<>(this::time, this::getUnsatisfiedDemandHistoryInternal);
        stockOnHandPlusWaitingForShipmentHistory = new CachedValue<>(this::time,
                () -> stockOnHandPlusWaitingForShipmentSumCache.get(time()));
        stockOnHandPlusWaitingForShipmentValueHistory = new CachedValue<>(this::time,
                () -> stockOnHandPlusWaitingForShipmentValueSumCache.get(time()));
        // Worked example: forecast errors 0.2, NaN and 0.4 give (0.2 + 0.4) / 2 = 0.3. If every
        // entry reports NaN or the list is empty, average() is empty and 0.0 is returned.
        monthlyAbsoluteForecastError = new CachedValue<>(this::time,
                () -> stream()
                        .mapToDouble(ProductAtLocation::getMonthlyAbsoluteForecastError)
                        .filter(x -> !Double.isNaN(x))
                        .average()
                        .orElse(0.0));
        // Uses the same NaN filtering and 0.0 default as the monthly figure, applied to each
        // entry's weekly error.
        weeklyAbsoluteForecastError = new CachedValue<>(this::time,
                () -> stream()
                        .mapToDouble(ProductAtLocation::getWeeklyAbsoluteForecastError)
                        .filter(x -> !Double.isNaN(x))
                        .average()
                        .orElse(0.0));
    }

    /**
     * Opens a fresh stream over the shared list on each call, and every aggregation below starts
     * here.
     */
    private Stream<ProductAtLocation> stream() {
        return productAtLocations.stream();
    }

    /**
     * Acts as the key for every CachedValue in this class, so all caches refresh together when the
     * first entry's clock moves.
     */
    private double time() {
        return firstProductAtLocation != null ? firstProductAtLocation.time() : 0;
    }

    /**
     * day() is subtracted from time() to end the averaging windows, and it scales the per-year
     * turns figures.
     */
    private double day() {
        return firstProductAtLocation != null ? firstProductAtLocation.day() : 1;
    }

    /**
     * Folds each entry's accumulator into a running total that starts from Accumulator.of(). An
     * empty list returns that starting accumulator. The result is not cached, so it is recomputed
     * on each call.
     */
    public Accumulator<Object> getBufferZonesStats() {
        return stream()
                .map(ProductAtLocation::getBufferZonesStats)
                .reduce(Accumulator.of(), Accumulator::getSum);
    }

    /**
     * Uncached: sums every entry's current inventory value on each call.
     */
    public double getCurrentInventoryValue() {
        return stream().mapToDouble(ProductAtLocation::getCurrentInventoryValue).sum();
    }

    public ITimeStatistics getInventoryValueHistory() {
        return inventoryValueHistory.get();
    }

    public ITimeStatistics getInventoryOnOrderValueHistory() {
        return inventoryOnOrderValueHistory.get();
    }

    /**
     * Averages the summed stock-on-hand series over the window from 0 to time() - day(). With time
     * 30 and day 1, the window is 0 to 29. The series is cached, but this average is recomputed on
     * each call.
     */
    public double getAverageStockOnHand() {
        return getStockOnHandHistory().interpolatedStatistics(0, time() - day(), true).getAverage();
    }

    /**
     * Uses the same window as getAverageStockOnHand, applied to the actual stock-on-hand series.
     * getAverageActualStockOnHand below computes the identical value.
     */
    public double getActualAverageStockOnHand() {
        return getActualStockOnHandHistory().interpolatedStatistics(0, time() - day(), true).getAverage();
    }

    /**
     * Applies the same 0 to time() - day() window to the summed stock-on-order series, and is
     * uncached.
     */
    public double getAverageStockOnOrder() {
        return getStockOnOrderHistory().interpolatedStatistics(0, time() - day(), true).getAverage();
    }

    /**
     * Uncached sum of each entry's current stock on hand.
     */
    public double getCurrentStockOnHand() {
        return stream().mapToDouble(ProductAtLocation::getCurrentStockOnHand).sum();
    }

    public ITimeStatistics getStockOnHandHistory() {
        return stockOnHandHistory.get();
    }

    public ITimeStatistics getStockOnOrderHistory() {
        return stockOnOrderHistory.get();
    }

    /**
     * Reads the summed ready-for-shipment quantity series at the current time().
     */
    public double getReadyForShipmentQuantity() {
        return getReadyForShipmentHistory().interpolatedValueAt(time());
    }

    public ITimeStatistics getReadyForShipmentHistory() {
        return readyForShipmentHistory.get();
    }

    /**
     * Reads the summed ready-for-shipment value series at the current time(), mirroring the
     * quantity getter above.
     */
    public double getReadyForShipmentValue() {
        return getReadyForShipmentValueHistory().interpolatedValueAt(time());
    }

    public ITimeStatistics getReadyForShipmentValueHistory() {
        return readyForShipmentValueHistory.get();
    }

    /**
     * Returns the series built from the union of stock-on-hand and ready-for-shipment unit
     * histories.
     */
    public ITimeStatistics getStockOnHandPlusWaitingForShipmentHistory() {
        return stockOnHandPlusWaitingForShipmentHistory.get();
    }

    /**
     * Returns the series built from the union of inventory value and ready-for-shipment value
     * histories.
     */
    public ITimeStatistics getStockOnHandPlusWaitingForShipmentValueHistory() {
        return stockOnHandPlusWaitingForShipmentValueHistory.get();
    }

    /**
     * Averages inventory value over 0 to time() - day(), recomputed on each call.
     */
    public double getAverageInventoryValue() {
        return getInventoryValueHistory().interpolatedStatistics(0, time() - day(), true).getAverage();
    }

    /**
     * Applies the same window to the on-order value series.
     */
    public double getAverageInventoryOnOrderValue() {
        return getInventoryOnOrderValueHistory().interpolatedStatistics(0, time() - day(), true).getAverage();
    }

    /**
     * Uncached sum of each entry's current actual inventory value.
     */
    public double getCurrentActualInventoryValue() {
        return stream().mapToDouble(ProductAtLocation::getCurrentActualInventoryValue).sum();
    }

    public ITimeStatistics getActualInventoryValueHistory() {
        return actualInventoryValueHistory.get();
    }

    /**
     * Computes the same value as getActualAverageStockOnHand, over the same window and series.
     */
    public double getAverageActualStockOnHand() {
        return getActualStockOnHandHistory().interpolatedStatistics(0, time() - day(), true).getAverage();
    }

    /**
     * Uncached sum of each entry's current actual stock on hand.
     */
    public double getCurrentActualStockOnHand() {
        return stream().mapToDouble(ProductAtLocation::getCurrentActualStockOnHand).sum();
    }

    public ITimeStatistics getActualStockOnHandHistory() {
        return actualStockOnHandHistory.get();
    }

    public ITimeStatistics getSalesAtRiskValueHistory() {
        return salesAtRiskValueHistory.get();
    }

    /**
     * Sums every entry's sales-at-risk value history, passing day() as the second argument of
     * ITimeStatistics.getSum. Entries without SalesAtRiskFeature are skipped. It is reached only
     * through its cache field, so it runs again only when the time key changes.
     */
    private ITimeStatistics getSalesAtRiskValueHistoryInternal() {
        return ITimeStatistics.getSum(stream()
                .flatMap(p -> p.getOptionalFeature(SalesAtRiskFeature.class)
                        .stream()
                        .map(SalesAtRiskFeature::getSalesAtRiskValueHistory)),
                day());
    }

    public ITimeStatistics getActualSalesAtRiskValueHistory() {
        return actualSalesAtRiskValueHistory.get();
    }

    /**
     * Follows the same pattern as the sales-at-risk sum, but takes each feature's actual
     * sales-at-risk history.
     */
    private ITimeStatistics getActualSalesAtRiskValueHistoryInternal() {
        return ITimeStatistics.getSum(stream()
                .flatMap(p -> p.getOptionalFeature(SalesAtRiskFeature.class)
                        .stream()
                        .map(SalesAtRiskFeature::getActualSalesAtRiskValueHistory)),
                day());
    }

    public ITimeStatistics getUnsatisfiedDemandHistory() {
        return unsatisfiedDemandHistory.get();
    }

    /**
     * Sums unsatisfied demand histories from IDemandFeature, with day() as the second argument.
     * Entries lacking the feature add no series.
     */
    private ITimeStatistics getUnsatisfiedDemandHistoryInternal() {
        return ITimeStatistics.getSum(stream()
                .flatMap(
                        p -> p.getOptionalFeature(IDemandFeature.class).stream()
                                .map(IDemandFeature::getUnsatisfiedDemandHistory)),
                day());
    }

    /**
     * Field initializers such as this one run before the constructor body, while
     * productAtLocations and firstProductAtLocation are still null. The key and loader must
     * therefore not be evaluated until construction has finished.
     */
    private CachedValue<Double, Double> averageActualInventoryValue = new CachedValue<>(this::time,
            this::getAverageActualInventoryValueInternal);

    public double getAverageActualInventoryValue() {
        return averageActualInventoryValue.get();
    }

    /**
     * Averages the actual inventory value series over 0 to time() - day(). Unlike
     * getAverageInventoryValue, this result is itself cached per time key.
     */
    private double getAverageActualInventoryValueInternal() {
        return getActualInventoryValueHistory().interpolatedStatistics(0, time() - day(), true).getAverage();
    }

    /**
     * Each entry's total sales value is summed. Like the other totals below, it reads
     * ProductAtLocation directly, with no feature check in this class.
     */
    private CachedValue<Double, Double> totalSalesValue = new CachedValue<>(this::time, this::getTotalSalesValueInternal);

    public double getTotalSalesValue() {
        return totalSalesValue.get();
    }

    private double getTotalSalesValueInternal() {
        return stream().mapToDouble(ProductAtLocation::getTotalSalesValue).sum();
    }

    /**
     * Actual sales value, units, lost sales value and lost units below all follow the same
     * pattern: a time-keyed cache over a plain sum across entries.
     */
    private CachedValue<Double, Double> totalActualSalesValue = new CachedValue<>(this::time,
            this::getTotalActualSalesValueInternal);

    public double getTotalActualSalesValue() {
        return totalActualSalesValue.get();
    }

    private double getTotalActualSalesValueInternal() {
        return stream().mapToDouble(ProductAtLocation::getTotalActualSalesValue).sum();
    }

    private CachedValue<Double, Double> totalActualSalesUnits = new CachedValue<>(this::time,
            this::getTotalActualSalesUnitsInternal);

    public double getTotalActualSalesUnits() {
        return totalActualSalesUnits.get();
    }

    private double getTotalActualSalesUnitsInternal() {
        return stream().mapToDouble(ProductAtLocation::getTotalActualSalesUnits).sum();
    }

    private CachedValue<Double, Double> totalActualLostSalesValue = new CachedValue<>(this::time,
            this::getTotalActualLostSalesValueInternal);

    public double getTotalActualLostSalesValue() {
        return totalActualLostSalesValue.get();
    }

    private double getTotalActualLostSalesValueInternal() {
        return stream().mapToDouble(ProductAtLocation::getTotalActualLostSalesValue).sum();
    }

    private CachedValue<Double, Double> totalActualLostSalesUnits = new CachedValue<>(this::time,
            this::getTotalActualLostSalesUnitsInternal);

    public double getTotalActualLostSalesUnits() {
        return totalActualLostSalesUnits.get();
    }

    private double getTotalActualLostSalesUnitsInternal() {
        return stream().mapToDouble(ProductAtLocation::getTotalActualLostSalesUnits).sum();
    }

    /**
     * Sums each entry's getTotalProductionCost into the group total.
     */
    private CachedValue<Double, Double> totalProductionCosts = new CachedValue<>(this::time,
            this::getTotalProductionCostsInternal);

    public double getTotalProductionCosts() {
        return totalProductionCosts.get();
    }

    private double getTotalProductionCostsInternal() {
        return stream().mapToDouble(ProductAtLocation::getTotalProductionCost).sum();
    }

    private CachedValue<Double, Double> totalPurchaseValue = new CachedValue<>(this::time, this::getTotalPurchaseValueInternal);

    public double getTotalPurchaseValue() {
        return totalPurchaseValue.get();
    }

    private double getTotalPurchaseValueInternal() {
        return stream().mapToDouble(ProductAtLocation::getTotalPurchaseValue).sum();
    }

    /**
     * Sums each entry's own total cost; the inbound, outbound and storage totals below are summed
     * separately.
     */
    private CachedValue<Double, Double> totalCosts = new CachedValue<>(this::time, this::getTotalCostInternal);

    public double getTotalCost() {
        return totalCosts.get();
    }

    private double getTotalCostInternal() {
        return stream().mapToDouble(ProductAtLocation::getTotalCost).sum();
    }

    /*
     * Cumulative stock cost divided by cumulative stock on hand, summed over all
     * locations that have inventory costs.
     */
    public double getAverageAccumulatedCostPerUnit() {
        return averageAccumulatedCostPerUnit.get();
    }

    /**
     * Declared after its getter, which is harmless because get() is called only after
     * construction. As a field initializer, it still runs before the constructor body.
     */
    private CachedValue<Double, Double> averageAccumulatedCostPerUnit = new CachedValue<>(this::time,
            this::getAverageAccumulatedCostPerUnitInternal);

    /**
     * Worked example: cumulative costs 300 and 100 over cumulative stock 50 and 50 give 400 / 100
     * = 4.0. Entries without InventoryCostsFeature add 0.0 to both sums, so they leave the ratio
     * unchanged. The list is streamed twice, once for each sum.
     */
    private double getAverageAccumulatedCostPerUnitInternal() {
        return Utils.zidz(stream()
                .mapToDouble(pl -> pl.calculateIfFeaturePresent(InventoryCostsFeature.class,
                        f -> f.getCumulativeStockCost(),
                        0.0))
                .sum(),
                stream()
                        .mapToDouble(pl -> pl.calculateIfFeaturePresent(InventoryCostsFeature.class,
                                f -> f.getCumulativeStockOnHand(),
                                0.0))
                        .sum());
    }

    private CachedValue<Double, Double> totalInboundCost = new CachedValue<Double, Double>(this::time,
            this::getTotalInboundCostInternal);

    public double getTotalInboundCost() {
        return totalInboundCost.get();
    }

    private double getTotalInboundCostInternal() {
        return stream().mapToDouble(ProductAtLocation::getTotalInboundCost).sum();
    }

    private CachedValue<Double, Double> totalOutboundCost = new CachedValue<Double, Double>(this::time,
            this::getTotalOutboundCostInternal);

    public double getTotalOutboundCost() {
        return totalOutboundCost.get();
    }

    private double getTotalOutboundCostInternal() {
        return stream().mapToDouble(ProductAtLocation::getTotalOutboundCost).sum();
    }

    private CachedValue<Double, Double> totalStorageCost = new CachedValue<Double, Double>(this::time,
            this::getTotalStorageCostInternal);

    public double getTotalStorageCost() {
        return totalStorageCost.get();
    }

    private double getTotalStorageCostInternal() {
        return stream().mapToDouble(ProductAtLocation::getTotalStorageCost).sum();
    }

    /**
     * This scalar total reads ProductAtLocation directly, unlike the sales-at-risk series, which
     * go through SalesAtRiskFeature.
     */
    private CachedValue<Double, Double> totalSalesAtRiskValue = new CachedValue<Double, Double>(this::time,
            this::getTotalSalesAtRiskValueInternal);

    public double getTotalSalesAtRiskValue() {
        return totalSalesAtRiskValue.get();
    }

    private double getTotalSalesAtRiskValueInternal() {
        return stream().mapToDouble(ProductAtLocation::getTotalSalesAtRiskValue).sum();
    }

    private CachedValue<Double, Double> totalActualSalesAtRiskValue = new CachedValue<Double, Double>(this::time,
            this::getTotalActualSalesAtRiskValueInternal);

    public double getTotalActualSalesAtRiskValue() {
        return totalActualSalesAtRiskValue.get();
    }

    private double getTotalActualSalesAtRiskValueInternal() {
        return stream().mapToDouble(ProductAtLocation::getTotalActualSalesAtRiskValue).sum();
    }

    /**
     * Unsatisfied demand is summed here in units; the next cache sums its value.
     */
    private CachedValue<Double, Double> totalUnsatisfiedDemand = new CachedValue<Double, Double>(this::time,
            this::getTotalUnsatisfiedDemandInternal);

    public double getTotalUnsatisfiedDemand() {
        return totalUnsatisfiedDemand.get();
    }

    private double getTotalUnsatisfiedDemandInternal() {
        return stream().mapToDouble(ProductAtLocation::getTotalUnsatisfiedDemand).sum();
    }

    private CachedValue<Double, Double> totalUnsatisfiedDemandValue = new CachedValue<Double, Double>(this::time,
            this::getTotalUnsatisfiedDemandValueInternal);

    public double getTotalUnsatisfiedDemandValue() {
        return totalUnsatisfiedDemandValue.get();
    }

    private double getTotalUnsatisfiedDemandValueInternal() {
        return stream().mapToDouble(ProductAtLocation::getTotalUnsatisfiedDemandValue).sum();
    }

    public double getMonthlyAbsoluteForecastError() {
        return monthlyAbsoluteForecastError.get();
    }

    public double getWeeklyAbsoluteForecastError() {
        return weeklyAbsoluteForecastError.get();
    }

    /**
     * Stays null until the first getRuleNames call.
     */
    private Accumulator<String> ruleNames = null;

    public Accumulator<String> getRuleNames() {
        // Computed once and kept. Unlike the CachedValue fields, it is not keyed on time(), so
        // later changes to entries' rule names are not reflected.
        if (ruleNames == null) {
            Accumulator<String> result = new Accumulator<>();
            // Null and empty names are skipped. Each remaining name is added with weight 1.0, so a
            // name used by three entries is added three times.
            stream()
                    .map(ProductAtLocation::getRuleName)
                    .filter(x -> x != null)
                    .filter(x -> !x.equals(""))
                    .forEach(x -> result.add(x, 1.0));
            ruleNames = result;
        }
        return ruleNames;
    }

    // ---------------------- SIMPLE AGGREGATION
    // -----------------------------------------------------
    private CachedValue<Double, Double> averageServiceLevel = new CachedValue<Double, Double>(this::time,
            this::getAverageServiceLevelInternal);

    public double getAverageServiceLevel() {
        return averageServiceLevel.get();
    }

    /**
     * Worked example: an OTIF quantity of 80, a backlog of 10 and total demand of 100 give the
     * ratio (80 + 10) / 100 = 0.9. Entries without IDemandFeature add 0.0 to all three sums.
     * Utils.xidz receives 1.0 as its third argument.
     */
    private double getAverageServiceLevelInternal() {
        double fulfilledDemand = stream()
                .mapToDouble(p -> p.calculateIfFeaturePresent(IDemandFeature.class, f -> f.getOTIFDemandQuantity(), 0.0))
                .sum();
        double unsatisfiedDemand =
                stream().mapToDouble(p -> p.calculateIfFeaturePresent(IDemandFeature.class, f -> f.getCurrentBacklog(), 0.0))
                        .sum();
        double totalDemand = stream()
                .mapToDouble(p -> p.calculateIfFeaturePresent(IDemandFeature.class, f -> f.getTotalDemandQuantity(), 0.0))
                .sum();

        return Utils.xidz(fulfilledDemand + unsatisfiedDemand, totalDemand, 1.0);
    }

    /**
     * -1 marks "not yet computed". 0 is a valid stored result for an empty list, so the check is <
     * 0 rather than == 0.
     */
    private int productAtLocationsCount = -1;

    public int getProductAtLocationsCount() {
        if (productAtLocationsCount < 0) {
            // Counts the list entries and narrows the long result to int.
            productAtLocationsCount = (int) stream().count();
        }
        return productAtLocationsCount;
    }

    private int productsCount = -1;

    /**
     * Counts distinct products by equals. Two entries for one product at two locations count as 1.
     */
    public int getProductsCount() {
        if (productsCount < 0) {
            productsCount = (int) stream()
                    .map(ProductAtLocation::getProduct)
                    .distinct()
                    .count();
        }
        return productsCount;
    }

    private int locationsCount = -1;

    /**
     * Counts distinct locations the same way. Three products stocked at one location count as 1.
     */
    public int getLocationsCount() {
        if (locationsCount < 0) {
            locationsCount = (int) stream()
                    .map(ProductAtLocation::getLocation)
                    .distinct()
                    .count();
        }
        return locationsCount;
    }

    /**
     * Receipts and issues are summed across entries. getTotalIssues also feeds the inventory turns
     * figure.
     */
    private CachedValue<Double, Double> totalReceipts = new CachedValue<Double, Double>(this::time, this::getTotalReceiptsInternal);

    public double getTotalReceipts() {
        return totalReceipts.get();
    }

    private double getTotalReceiptsInternal() {
        return stream().mapToDouble(ProductAtLocation::getTotalReceipts).sum();
    }
    
    private CachedValue<Double, Double> totalIssues = new CachedValue<Double, Double>(this::time, this::getTotalIssuesInternal);

    public double getTotalIssues() {
        return totalIssues.get();
    }

    private double getTotalIssuesInternal() {
        return stream().mapToDouble(ProductAtLocation::getTotalIssues).sum();
    }

    private CachedValue<Double, Double> totalDemandValue = new CachedValue<Double, Double>(this::time, this::getTotalDemandValueInternal);

    public double getTotalDemandValue() {
        return totalDemandValue.get();
    }

    private double getTotalDemandValueInternal() {
        return stream().mapToDouble(ProductAtLocation::getTotalDemandValue).sum();
    }

    /**
     * Sums each entry's getTotalForecast, reported under the forecast-units name.
     */
    private CachedValue<Double, Double> totalForecastUnits = new CachedValue<Double, Double>(this::time,
            this::getTotalForecastUnitsInternal);

    public double getTotalForecastUnits() {
        return totalForecastUnits.get();
    }

    private double getTotalForecastUnitsInternal() {
        return stream().mapToDouble(ProductAtLocation::getTotalForecast).sum();
    }

    private CachedValue<Double, Double> totalDemandUnits = new CachedValue<Double, Double>(this::time,
            this::getTotalDemandUnitsInternal);

    public double getTotalDemandUnits() {
        return totalDemandUnits.get();
    }

    private double getTotalDemandUnitsInternal() {
        return stream().mapToDouble(ProductAtLocation::getTotalDemand).sum();
    }

    private CachedValue<Double, Double> inventoryTurnsPerYear = new CachedValue<Double, Double>(this::time,
            this::getInventoryTurnsPerYearInternal);

    public double getInventoryTurnsPerYear() {
        return inventoryTurnsPerYear.get();
    }

    /**
     * Scales total issues from the elapsed time to a 365-day year, then divides by average stock
     * on hand. With day 1 and time 730, 365 * 1 / 730 = 0.5, so 1000 issues become 500 per year,
     * and an average stock of 100 gives 5 turns. The factor is a double division, so time 0 yields
     * an infinite factor rather than an exception.
     */
    private double getInventoryTurnsPerYearInternal() {
        return Utils.zidz(365 * day() / time() * getTotalIssues(), getAverageStockOnHand());
    }

    private CachedValue<Double, Double> actualInventoryTurnsPerYear = new CachedValue<Double, Double>(this::time,
            this::getActualInventoryTurnsPerYearInternal);

    public double getActualInventoryTurnsPerYear() {
        return actualInventoryTurnsPerYear.get();
    }

    /**
     * Uses the same yearly scaling as getInventoryTurnsPerYearInternal, but with actual sales
     * units over actual average stock on hand.
     */
    private double getActualInventoryTurnsPerYearInternal() {
        return Utils.zidz(365 * day() / time() * getTotalActualSalesUnits(), getActualAverageStockOnHand());
    }

    private CachedValue<Double, Double> actualStockOutDaysFraction = new CachedValue<Double, Double>(this::time,
            this::getActualStockOutDaysFractionInternal);

    public double getActualStockOutDaysFraction() {
        return actualStockOutDaysFraction.get();
    }

    /**
     * Takes an unweighted mean across entries, so each entry counts equally whatever its volume.
     * An empty list gives 0.0, and NaN values are not filtered as they are for forecast errors.
     */
    private double getActualStockOutDaysFractionInternal() {
        return stream().mapToDouble(ProductAtLocation::getActualStockOutDaysFraction).average().orElse(0.0);
    }

    private CachedValue<Double, Double> totalSoldUnits = new CachedValue<Double, Double>(this::time, this::getTotalSoldUnitsInternal);

    public double getTotalSoldUnits() {
        return totalSoldUnits.get();
    }

    private double getTotalSoldUnitsInternal() {
        // Sums each entry's getTotalSalesUnits for the sold units total.
        return stream().mapToDouble(ProductAtLocation::getTotalSalesUnits).sum();
    }

    private CachedValue<Double, Double> totalOrdersPlaced = new CachedValue<Double, Double>(this::time,
            this::getTotalOrdersPlacedInternal);

    public double getTotalOrdersPlaced() {
        return totalOrdersPlaced.get();
    }

    /**
     * Sums each entry's getTotalOrdersPlacedByDownstream, exposed as total orders placed.
     */
    private double getTotalOrdersPlacedInternal() {
        return stream().mapToDouble(ProductAtLocation::getTotalOrdersPlacedByDownstream).sum();
    }

    /**
     * Uncached, unweighted mean of entries' lead times, returning 0.0 for an empty list. The three
     * variability averages below follow the same pattern, and none of them filters NaN.
     */
    public double getAverageLeadTime() {
        return stream().mapToDouble(ProductAtLocation::getAverageLeadTime).average().orElse(0.0);
    }

    public double getRelativeLeadTimeVariability() {
        return stream().mapToDouble(ProductAtLocation::getRelativeLeadTimeVariability).average().orElse(0.0);
    }

    public double getRelativeMonthlyDemandVariability() {
        return stream().mapToDouble(ProductAtLocation::getRelativeMonthlyDemandVariability).average().orElse(0.0);
    }

    public double getRelativeDailyDemandVariability() {
        return stream().mapToDouble(ProductAtLocation::getRelativeDailyDemandVariability).average().orElse(0.0);
    }
}
