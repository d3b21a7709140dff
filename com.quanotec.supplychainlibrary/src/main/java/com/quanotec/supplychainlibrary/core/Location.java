/*
 * Base for supply chain nodes that own one ProductAtLocation per product and turn their running
 * totals into day-by-day cost and demand histories. Subclasses supply the clock and order
 * handling. initializeLocation must run before the first onNewDay, since it creates every history
 * that onNewDay writes to. Each onNewDay adds the fixed daily cost, advances every product entry,
 * then reads the aggregated totals and records only how much each moved since the previous day.
 */
package com.quanotec.supplychainlibrary.core;

import com.quanotec.utils.AdaptiveTimeStatistics;
import com.quanotec.utils.Compare;
import com.quanotec.utils.ITimeStatistics;
import com.quanotec.utils.time.Timeable;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Location implements Timeable {

    /**
     * Kind of node; it is only stored and read back through getType.
     */
    public enum Type {
        SUPPLIER, PLANT, DC, CUSTOMER
    }

    private String identifier;
    private String name;
    /**
     * The list keeps insertion order for iteration and the aggregate stats, and the map gives
     * lookup by product; addProductAtLocation updates both together.
     */
    protected List<ProductAtLocation> productsAtLocation = new ArrayList<>();
    protected Map<Product, ProductAtLocation> productsToPALs = new HashMap<>();
    /**
     * Created on first use by getProductsAtLocationStats over productsAtLocation and reused
     * afterwards.
     */
    private ProductAtLocationsStats stats;

    private Type type;

    private final double dailyFixedCost;
    /**
     * Only stored and returned by getPriority.
     */
    private final double locationPriority;

    /**
     * Sum of dailyFixedCost over every onNewDay call, added whether or not the cost is positive.
     */
    private double totalFixedCost;

    private ITimeStatistics fixedCostsHistory;

    private ITimeStatistics inboundCostsHistory;
    private ITimeStatistics storageCostsHistory;
    private ITimeStatistics outboundCostsHistory;

    private ITimeStatistics salesAtRiskValueHistory;
    private ITimeStatistics actualSalesAtRiskValueHistory;

    private ITimeStatistics unsatisfiedDemandHistory;
    private ITimeStatistics unsatisfiedDemandValueHistory;

    private ITimeStatistics purchaseCostsHistory;
    private ITimeStatistics productionCostsHistory;

    private ITimeStatistics salesRevenueHistory;

    /**
     * Totals seen at the previous onNewDay; they start at 0, so the first day records each full
     * total as its change.
     */
    private double lastInboundCosts;
    private double lastOutboundCosts;
    private double lastStorageCosts;
    private double lastSalesAtRiskValue;
    private double lastActualSalesAtRiskValue;
    private double lastUnsatisfiedDemand;
    private double lastUnsatisfiedDemandValue;
    private double lastPurchaseCosts;
    private double lastProductionCosts;
    private double lastSalesRevenue;

    /**
     * The four clock methods come from Timeable; time() stamps every history entry written in
     * onNewDay.
     */
    public abstract LocalDateTime beginDate();

    public abstract double endTime();

    public abstract ChronoUnit timeUnit();

    public abstract double time();

    public abstract void addOutgoingOrder(Order order);

    protected Location(String identifier, String name, Type type, double dailyFixedCost, double locationPriority) {
        this.identifier = identifier;
        this.name = name;
        this.type = type;
        this.dailyFixedCost = dailyFixedCost;
        this.locationPriority = locationPriority;
    }

    /**
     * Creates all eleven histories; their getters return null until this has run.
     */
    protected void initializeLocation() {
        fixedCostsHistory = new AdaptiveTimeStatistics(day());

        inboundCostsHistory = new AdaptiveTimeStatistics(day());
        outboundCostsHistory = new AdaptiveTimeStatistics(day());
        storageCostsHistory = new AdaptiveTimeStatistics(day());
        salesAtRiskValueHistory = new AdaptiveTimeStatistics(day());
        actualSalesAtRiskValueHistory = new AdaptiveTimeStatistics(day());
        unsatisfiedDemandHistory = new AdaptiveTimeStatistics(day());
        unsatisfiedDemandValueHistory = new AdaptiveTimeStatistics(day());
        purchaseCostsHistory = new AdaptiveTimeStatistics(day());
        productionCostsHistory = new AdaptiveTimeStatistics(day());
        salesRevenueHistory = new AdaptiveTimeStatistics(day());
    }

    /**
     * Rejects a second entry for the same product with IllegalArgumentException; getOrCreate
     * reuses an existing entry instead.
     */
    public ProductAtLocation addProductAtLocation(Product product) {
        if (hasProduct(product))
            throw new IllegalArgumentException("Cannot add a product several times");
        ProductAtLocation productAtLocation = new ProductAtLocation(product, this);
        productsAtLocation.add(productAtLocation);
        productsToPALs.put(productAtLocation.getProduct(), productAtLocation);
        return productAtLocation;
    }

    public void onNewDay() {
        totalFixedCost += dailyFixedCost;
        // Products advance before the totals are read below, so today's totals include whatever
        // their own onNewDay updated.
        productsAtLocation.forEach(ProductAtLocation::onNewDay);


        // The history gets an entry only when the cost is above zero per Compare.moreThan, so a
        // zero-cost location leaves it empty.
        if (Compare.moreThan(dailyFixedCost, 0))
            fixedCostsHistory.add(time(), dailyFixedCost);


        // Each total is compared with its value from the previous call, and only the difference is
        // stored.
        double inboundCosts = getProductsAtLocationStats().getTotalInboundCost();
        double outboundCosts = getProductsAtLocationStats().getTotalOutboundCost();
        double storageCosts = getProductsAtLocationStats().getTotalStorageCost();
        double salesAtRiskValue = getProductsAtLocationStats().getTotalSalesAtRiskValue();
        double actualSalesAtRiskValue = getProductsAtLocationStats().getTotalActualSalesAtRiskValue();
        double unsatisfiedDemand = getProductsAtLocationStats().getTotalUnsatisfiedDemand();
        double unsatisfiedDemandValue = getProductsAtLocationStats().getTotalUnsatisfiedDemandValue();
        double purchaseCosts = getProductsAtLocationStats().getTotalPurchaseValue();
        double productionCosts = getProductsAtLocationStats().getTotalProductionCosts();
        double salesRevenue = getProductsAtLocationStats().getTotalSalesValue();

        // A change is added only when Compare.equalTo says the totals differ. For example, an
        // inbound total of 120 yesterday and 150 today adds 30 at time(), while an unchanged total
        // adds nothing.
        if (!Compare.equalTo(inboundCosts, lastInboundCosts))
            inboundCostsHistory.add(time(), inboundCosts - lastInboundCosts);
        if (!Compare.equalTo(outboundCosts, lastOutboundCosts))
            outboundCostsHistory.add(time(), outboundCosts - lastOutboundCosts);
        if (!Compare.equalTo(storageCosts, lastStorageCosts))
            storageCostsHistory.add(time(), storageCosts - lastStorageCosts);
        if (!Compare.equalTo(salesAtRiskValue, lastSalesAtRiskValue))
            salesAtRiskValueHistory.add(time(), salesAtRiskValue - lastSalesAtRiskValue);
        if (!Compare.equalTo(actualSalesAtRiskValue, lastActualSalesAtRiskValue))
            actualSalesAtRiskValueHistory.add(time(), actualSalesAtRiskValue - lastActualSalesAtRiskValue);
        if (!Compare.equalTo(unsatisfiedDemand, lastUnsatisfiedDemand))
            unsatisfiedDemandHistory.add(time(), unsatisfiedDemand - lastUnsatisfiedDemand);
        if (!Compare.equalTo(unsatisfiedDemandValue, lastUnsatisfiedDemandValue))
            unsatisfiedDemandValueHistory.add(time(), unsatisfiedDemandValue - lastUnsatisfiedDemandValue);
        if (!Compare.equalTo(purchaseCosts, lastPurchaseCosts))
            purchaseCostsHistory.add(time(), purchaseCosts - lastPurchaseCosts);
        if (!Compare.equalTo(productionCosts, lastProductionCosts))
            productionCostsHistory.add(time(), productionCosts - lastProductionCosts);
        if (!Compare.equalTo(salesRevenue, lastSalesRevenue))
            salesRevenueHistory.add(time(), salesRevenue - lastSalesRevenue);

        // Saved after all histories are written, so the next call measures its changes from
        // today's totals.
        lastInboundCosts = inboundCosts;
        lastOutboundCosts = outboundCosts;
        lastStorageCosts = storageCosts;
        lastSalesAtRiskValue = salesAtRiskValue;
        lastActualSalesAtRiskValue = actualSalesAtRiskValue;
        lastUnsatisfiedDemand = unsatisfiedDemand;
        lastUnsatisfiedDemandValue = unsatisfiedDemandValue;
        lastPurchaseCosts = purchaseCosts;
        lastProductionCosts = productionCosts;
        lastSalesRevenue = salesRevenue;

    }

    public Type getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public double getPriority() {
        return locationPriority;
    }

    public String getIdentifier() {
        return identifier;
    }

    public boolean hasProduct(Product product) {
        return productsToPALs.containsKey(product);
    }

    /**
     * Returns null for a product without an entry.
     */
    public ProductAtLocation getProductAtLocation(Product product) {
        return productsToPALs.get(product);
    }

    /**
     * Every call after the first returns the same stats object.
     */
    public ProductAtLocationsStats getProductsAtLocationStats() {
        if (stats == null)
            stats = new ProductAtLocationsStats(productsAtLocation);
        return stats;
    }

    public List<ProductAtLocation> getProductsAtLocation() {
        // Read-only view; products are added through addProductAtLocation or getOrCreate.
        return Collections.unmodifiableList(productsAtLocation);
    }

    /**
     * Returns the existing entry or creates and registers one, so unlike addProductAtLocation it
     * does not reject a repeat product.
     */
    public ProductAtLocation getOrCreate(Product product) {
        if (hasProduct(product)) {
            return getProductAtLocation(product);
        } else {
            return addProductAtLocation(product);
        }
    }

    public double getTotalFixedCost() {
        return totalFixedCost;
    }

    public ITimeStatistics getFixedCostsHistory() {
        return fixedCostsHistory;
    }

    public ITimeStatistics getInboundCostsHistory() {
        return inboundCostsHistory;
    }

    public ITimeStatistics getStorageCostsHistory() {
        return storageCostsHistory;
    }

    public ITimeStatistics getOutboundCostsHistory() {
        return outboundCostsHistory;
    }

    public ITimeStatistics getSalesAtRiskValueHistory() {
        return salesAtRiskValueHistory;
    }

    public ITimeStatistics getActualSalesAtRiskValueHistory() {
        return actualSalesAtRiskValueHistory;
    }

    public ITimeStatistics getUnsatisfiedDemandHistory() {
        return unsatisfiedDemandHistory;
    }

    public ITimeStatistics getUnsatisfiedDemandValueHistory() {
        return unsatisfiedDemandValueHistory;
    }

    public ITimeStatistics getPurchaseCostsHistory() {
        return purchaseCostsHistory;
    }

    public ITimeStatistics getProductionCostsHistory() {
        return productionCostsHistory;
    }

    public ITimeStatistics getSalesRevenueHistory() {
        return salesRevenueHistory;
    }

    /**
     * Empty hook that subclasses can override to react to a received order.
     */
    public void orderHasBeenReceived() {
    }

    @Override
    public String toString() {
        return name;
    }
    public double getDailyFixedCost() {
        return dailyFixedCost;
    }
}
