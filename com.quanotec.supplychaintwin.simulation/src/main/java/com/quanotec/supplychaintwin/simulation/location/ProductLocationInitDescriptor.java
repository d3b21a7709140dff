/*
 * Holds the initial settings for one product at one location. Each setting is a public Property
 * built with a function from its first type parameter to its second; most use identity, while
 * price and cost tables turn a list of number pairs into an IntervalTableFunction through its
 * constructor.
 */
package com.quanotec.supplychaintwin.simulation.location;

import com.quanotec.supplychainlibrary.core.KnownDemand;
import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychainlibrary.core.Product;
import com.quanotec.supplychaintwin.datamodel.DemandLoadingRuleRecord;
import com.quanotec.supplychaintwin.datamodel.ForecastLoadingRuleRecord;
import com.quanotec.supplychaintwin.datamodel.InventoryAdjustmentRecord;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;
import com.quanotec.supplychaintwin.datamodel.SourcingPriorityRecord;
import com.quanotec.supplychaintwin.datamodel.SourcingRule;
import com.quanotec.supplychaintwin.datamodel.StatisticsCollectionRuleRecord;
import com.quanotec.supplychaintwin.simulation.location.plant.ProductionParameters;
import com.quanotec.utils.Pair;
import com.quanotec.utils.tablefunction.FloatIntervalTableFunction;
import com.quanotec.utils.tablefunction.IntervalTableFunction;

import java.util.List;
import java.util.function.Function;

public class ProductLocationInitDescriptor extends InitDescriptor {

    /**
     * Product and location set once in the constructor and exposed only through getters.
     */
    private Product product;
    private Location location;

    public ProductLocationInitDescriptor(Product product, Location location) {
        this.product = product;
        this.location = location;
    }

    public Product getProduct() {
        return product;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Settings whose two types match use identity, so the value given is the value kept.
     */
    public Property<Double, Double> initialInventory = new Property<>(Function.identity());
    public Property<Double, Double> initialInventoryAssociatedCosts = new Property<>(Function.identity());
    public Property<List<SourcingPriorityRecord>, List<SourcingPriorityRecord>> sourcingPriority = new Property<>(Function.identity());
    public Property<List<InventoryAdjustmentRecord>, List<InventoryAdjustmentRecord>> inventoryAdjustmentRecords =
            new Property<>(Function.identity());
    /**
     * This is the datamodel SourcingRule, not the simulation sourcing rule that the ordering
     * feature uses to pick sources.
     */
    public Property<SourcingRule, SourcingRule> sourcingRule = new Property<>(Function.identity());
    public Property<StatisticsCollectionRuleRecord, StatisticsCollectionRuleRecord> statisticsCollectionRuleRecord = new Property<>(Function.identity());
    public Property<Double, Double> daysAllowedInBacklog = new Property<>(Function.identity());
    public Property<Boolean, Boolean> partialOrdersFulfillmentAllowed = new Property<>(Function.identity());
    public Property<Boolean, Boolean> demandIsLoadedFromInputData = new Property<>(Function.identity());
    public Property<Double, Double> dailyProductionCapacity = new Property<>(Function.identity());
    public Property<Double, Double> inventoryCost = new Property<>(Function.identity());
    public Property<DemandLoadingRuleRecord, DemandLoadingRuleRecord> demandLoadingRule = new Property<>(Function.identity());
    public Property<ForecastLoadingRuleRecord, ForecastLoadingRuleRecord> forecastLoadingRule = new Property<>(Function.identity());
    public Property<InventoryManagementRule, InventoryManagementRule> rule = new Property<>(Function.identity());
    public Property<Double, Double> salesVelocityCalculationHorizon = new Property<>(Function.identity());
    /**
     * Storage, inbound and outbound costs, and the selling and purchase prices below, are given as
     * pairs and become interval table functions.
     */
    public Property<List<Pair<Double, Double>>, IntervalTableFunction> storageCostPerUnitDay =
            new Property<>(IntervalTableFunction::new);
    public Property<List<Pair<Double, Double>>, IntervalTableFunction> inboundCostPerUnit =
            new Property<>(IntervalTableFunction::new);
    public Property<List<Pair<Double, Double>>, IntervalTableFunction> outboundCostPerUnit =
            new Property<>(IntervalTableFunction::new);
    /**
     * Fully qualified to pick the datamodel CapacityUnit over the same-named type in this package.
     */
    public Property<com.quanotec.supplychaintwin.datamodel.CapacityUnit, com.quanotec.supplychaintwin.datamodel.CapacityUnit> storageCostsCapacityUnit = new Property<>(Function.identity());
    /**
     * Demand and its forecast are given already built as float interval table functions.
     */
    public Property<FloatIntervalTableFunction, FloatIntervalTableFunction> demand = new Property<>(Function.identity());
    public Property<KnownDemand, KnownDemand> preliminaryKnownDemand = new Property<>(Function.identity());
    public Property<FloatIntervalTableFunction, FloatIntervalTableFunction> demandForecast = new Property<>(Function.identity());
    /**
     * Unlike the priced tables, actual inventory stays a raw list of pairs.
     */
    public Property<List<Pair<Double, Double>>, List<Pair<Double, Double>>> actualInventory = new Property<>(Function.identity());
    public Property<List<Pair<Double, Double>>, IntervalTableFunction> sellingPrice =
            new Property<>(IntervalTableFunction::new);
    public Property<List<Pair<Double, Double>>, IntervalTableFunction> purchasePrice =
            new Property<>(IntervalTableFunction::new);
    public Property<Boolean, Boolean> consumedInPlant = new Property<>(Function.identity());
    /**
     * Production parameters for the products made in a plant, kept as given.
     */
    public Property<List<ProductionParameters>, List<ProductionParameters>> producedProductsInPlant = new Property<>(Function.identity());
    /**
     * Minimum order quantity for orders from downstream, kept as given.
     */
    public Property<Double, Double> downstreamMinimumOrderQuantity = new Property<>(Function.identity());
}
