package com.quanotec.supplychaintwin.simulation;
import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychainlibrary.core.Product;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.features.ActualInventoryFeature;
import com.quanotec.supplychainlibrary.features.CrossDockFeature;
import com.quanotec.supplychainlibrary.features.DDMRPFeature;
import com.quanotec.supplychainlibrary.features.DemandForecastFeature;
import com.quanotec.supplychainlibrary.features.DemandInterpretation;
import com.quanotec.supplychainlibrary.features.DownstreamOrdersFulfillmentFeature;
import com.quanotec.supplychainlibrary.features.InferredDemandFeature;
import com.quanotec.supplychainlibrary.features.InitialStockOnHandFeature;
import com.quanotec.supplychainlibrary.features.InventoryAdjustmentFeature;
import com.quanotec.supplychainlibrary.features.InventoryCostsFeature;
import com.quanotec.supplychainlibrary.features.InventoryValueFeature;
import com.quanotec.supplychainlibrary.features.PreOrderingFeature;
import com.quanotec.supplychainlibrary.features.PurchaseFeature;
import com.quanotec.supplychainlibrary.features.ReceiptsFeature;
import com.quanotec.supplychainlibrary.features.SalesAtRiskFeature;
import com.quanotec.supplychainlibrary.features.SalesFeature;
import com.quanotec.supplychainlibrary.features.StatisticsCollectionRuleFeature;
import com.quanotec.supplychainlibrary.features.StockOnHandFeature;
import com.quanotec.supplychainlibrary.features.StockOnOrderFeature;
import com.quanotec.supplychaintwin.datamodel.ConsumptionTOCRule;
import com.quanotec.supplychaintwin.datamodel.CrossDockRule;
import com.quanotec.supplychaintwin.datamodel.DDMRPRule;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;
import com.quanotec.supplychaintwin.datamodel.MTORule;
import com.quanotec.supplychaintwin.datamodel.MinMaxRule;
import com.quanotec.supplychaintwin.datamodel.PenetrationTOCRule;
import com.quanotec.supplychaintwin.datamodel.PenetrationTOCWithSmallTSLRule;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.datamodel.TOCRule;
import com.quanotec.supplychaintwin.simulation.location.ProductLocationInitDescriptor;
import com.quanotec.supplychaintwin.simulation.location.SCTwinCostsFeature;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLink;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLocation;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLoggingFeature;
import com.quanotec.supplychaintwin.simulation.location.SCTwinMTOFeature;
import com.quanotec.supplychaintwin.simulation.location.SCTwinOwnDemandFeature;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProductAtLocation;
import com.quanotec.utils.tablefunction.ConstantTableFunction;
import com.calnemex.supplychainlibrary.AbstractTOCFeature;
import com.calnemex.supplychainlibrary.ActualSalesFeature;
import com.calnemex.supplychainlibrary.ConsumptionTOCFeature;
import com.calnemex.supplychainlibrary.MinMaxFeature;
import com.calnemex.supplychainlibrary.PenetrationTOCFeature;
import com.calnemex.supplychainlibrary.PenetrationTOCWithSmallTSLFeature;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Model extends com.quanotec.engine.Model {

    protected Map<ProductLocationInitDescriptor, SCTwinLink> defaultUpstreamLinks = new HashMap<>();

    protected final Scenario scenario;

    protected Map<Long, Set<ProductLocationInitDescriptor>> descriptorsByLocations = new HashMap<>();

    protected Mapping mapping;
    private boolean generatedDemand = false; // whether there was at least one customer where the demand
    // is not loaded from input data
    private boolean actualInventoryForCustomers = false;

    private void addRuleSpecificFeature(ProductAtLocation productAtLocation,
                                        InventoryManagementRule rule) {
        if (rule instanceof DDMRPRule ddmrpRule) {
            productAtLocation.addFeature(new DDMRPFeature(
                    productAtLocation,
                    ddmrpRule.getZoneQuantum(),
                    ddmrpRule.getRecalculationFrequency() * day(),
                    ddmrpRule.getConsiderationPeriod() * day(),
                    ddmrpRule.getForwardConsideration(),
                    ddmrpRule.getVariabilityFactor(),
                    ddmrpRule.getRedZoneLeadTimeFactor(),
                    ddmrpRule.getGreenZoneLeadTimeFactor(),
                    ddmrpRule.isConsiderPreOrders(),
                    ddmrpRule.getQualifiedSpikeHorizon() * day(),
                    ddmrpRule.getQualifiedSpikeSizeFractionTopOfRed(),
                    ddmrpRule.isRecalculateDLT(),
                    ddmrpRule.getDltRecalculationHorizonDLTs(),
                    ddmrpRule.isUseEOLRule()));
        } else if (rule instanceof ConsumptionTOCRule consumptionTOCRule) {
            productAtLocation.addFeature(new ConsumptionTOCFeature(
                    productAtLocation,
                    consumptionTOCRule.getTslRedLevel(),
                    consumptionTOCRule.getTslYellowLevel(),
                    consumptionTOCRule.getAbsoluteMinimumTSL(),
                    consumptionTOCRule.getTslRoundingMultiple(),
                    AbstractTOCFeature.InitialTSLCalculationRuleType.valueOf(
                            consumptionTOCRule.getInitialTSLCalculationRuleType().toString()),
                    AbstractTOCFeature.AggregationType.valueOf(
                            consumptionTOCRule.getInitialTSLCalculationAggregationType().toString()),
                    consumptionTOCRule.getInitialTSLCalculationWindowSizeRRTs(),
                    consumptionTOCRule.isUseHybridRule(),
                    consumptionTOCRule.getHybridAdjustmentHorizonRRTs(),
                    consumptionTOCRule.getHybridIncreaseThreshold(),
                    consumptionTOCRule.getHybridDecreaseThreshold(),
                    AbstractTOCFeature.AggregationType.valueOf(
                            consumptionTOCRule.getConsumptionAggregationType().toString()),
                    consumptionTOCRule.getConsumptionTimeWindowRRTs(),
                    consumptionTOCRule.isConsiderPreOrders(),
                    consumptionTOCRule.getQualifiedSpikeHorizon(),
                    consumptionTOCRule.getQualifiedSpikeSizeFractionTopOfRed(),
                    consumptionTOCRule.isUseEOLRule()
            ));
        } else if (rule instanceof PenetrationTOCWithSmallTSLRule penetrationTOCWithSmallTSLRule) {
            productAtLocation.addFeature(new PenetrationTOCWithSmallTSLFeature(
                    productAtLocation,
                    penetrationTOCWithSmallTSLRule.getTslRedLevel(),
                    penetrationTOCWithSmallTSLRule.getTslYellowLevel(),
                    penetrationTOCWithSmallTSLRule.getAbsoluteMinimumTSL(),
                    penetrationTOCWithSmallTSLRule.getTslRoundingMultiple(),
                    AbstractTOCFeature.StrategicSafetyStockType.valueOf(
                            penetrationTOCWithSmallTSLRule.getSafetyStockType().toString()),
                    penetrationTOCWithSmallTSLRule.getSafetyStockUnits(),
                    penetrationTOCWithSmallTSLRule.getSafetyStockHorizonDays(),
                    AbstractTOCFeature.InitialTSLCalculationRuleType.valueOf(
                            penetrationTOCWithSmallTSLRule.getInitialTSLCalculationRuleType().toString()),
                    AbstractTOCFeature.AggregationType.valueOf(
                            penetrationTOCWithSmallTSLRule.getInitialTSLCalculationAggregationType().toString()),
                    penetrationTOCWithSmallTSLRule.getInitialTSLCalculationWindowSizeRRTs(),
                    penetrationTOCWithSmallTSLRule.isUseHybridRule(),
                    penetrationTOCWithSmallTSLRule.getHybridAdjustmentHorizonRRTs(),
                    penetrationTOCWithSmallTSLRule.getHybridIncreaseThreshold(),
                    penetrationTOCWithSmallTSLRule.getHybridDecreaseThreshold(),
                    penetrationTOCWithSmallTSLRule.getTargetBufferIncreasePercent(),
                    penetrationTOCWithSmallTSLRule.getTargetBufferDecreasePercent(),
                    penetrationTOCWithSmallTSLRule.getRedSlidingWindowSizeInRRTs(),
                    penetrationTOCWithSmallTSLRule.getGreenSlidingWindowSizeInRRTs(),
                    penetrationTOCWithSmallTSLRule.getRedToleranceTimeInRRTs(),
                    penetrationTOCWithSmallTSLRule.getRedPenetrationThreshold(),
                    PenetrationTOCFeature.RedPenetrationCountingCriteria.valueOf(
                            penetrationTOCWithSmallTSLRule.getRedPenetrationCountingCriteria().toString()),
                    penetrationTOCWithSmallTSLRule.isConsiderPreOrders(),
                    penetrationTOCWithSmallTSLRule.getQualifiedSpikeHorizon(),
                    penetrationTOCWithSmallTSLRule.getQualifiedSpikeSizeFractionTopOfRed(),
                    penetrationTOCWithSmallTSLRule.isUseEOLRule(),

                    penetrationTOCWithSmallTSLRule.getUseRedDaysBasedRuleForTSLBelow(),
                    penetrationTOCWithSmallTSLRule.getRedDaysBackwardLookingHorizonRRTs(),
                    penetrationTOCWithSmallTSLRule.getRedDaysNumberToIncreaseTSL(),
                    penetrationTOCWithSmallTSLRule.getGreenPeriodToDecreaseTSLRRTs(),
                    penetrationTOCWithSmallTSLRule.getWaitingPeriodBeforeCheckingToIncreaseTSLRRTs()
            ));
        } else if (rule instanceof PenetrationTOCRule penetrationTOCRule) {
            productAtLocation.addFeature(new PenetrationTOCFeature(
                    productAtLocation,
                    penetrationTOCRule.getTslRedLevel(),
                    penetrationTOCRule.getTslYellowLevel(),
                    penetrationTOCRule.getAbsoluteMinimumTSL(),
                    penetrationTOCRule.getTslRoundingMultiple(),
                    AbstractTOCFeature.StrategicSafetyStockType.valueOf(
                            penetrationTOCRule.getSafetyStockType().toString()),
                    penetrationTOCRule.getSafetyStockUnits(),
                    penetrationTOCRule.getSafetyStockHorizonDays(),
                    AbstractTOCFeature.InitialTSLCalculationRuleType.valueOf(
                            penetrationTOCRule.getInitialTSLCalculationRuleType().toString()),
                    AbstractTOCFeature.AggregationType.valueOf(
                            penetrationTOCRule.getInitialTSLCalculationAggregationType().toString()),
                    penetrationTOCRule.getInitialTSLCalculationWindowSizeRRTs(),
                    penetrationTOCRule.isUseHybridRule(),
                    penetrationTOCRule.getHybridAdjustmentHorizonRRTs(),
                    penetrationTOCRule.getHybridIncreaseThreshold(),
                    penetrationTOCRule.getHybridDecreaseThreshold(),
                    penetrationTOCRule.getTargetBufferIncreasePercent(),
                    penetrationTOCRule.getTargetBufferDecreasePercent(),
                    penetrationTOCRule.getRedSlidingWindowSizeInRRTs(),
                    penetrationTOCRule.getGreenSlidingWindowSizeInRRTs(),
                    penetrationTOCRule.getRedToleranceTimeInRRTs(),
                    penetrationTOCRule.getRedPenetrationThreshold(),
                    PenetrationTOCFeature.RedPenetrationCountingCriteria.valueOf(
                            penetrationTOCRule.getRedPenetrationCountingCriteria().toString()),
                    penetrationTOCRule.isConsiderPreOrders(),
                    penetrationTOCRule.getQualifiedSpikeHorizon(),
                    penetrationTOCRule.getQualifiedSpikeSizeFractionTopOfRed(),
                    penetrationTOCRule.isUseEOLRule()
            ));
        } else if (rule instanceof MinMaxRule minMaxRule) {
            productAtLocation.addFeature(new MinMaxFeature(
                    productAtLocation,
                    minMaxRule.getMaxDemandFactor(),
                    minMaxRule.getMeanDailyDemandForwardLookingPeriod() * day(),
                    minMaxRule.getUpdateFrequency() * day(),
                    minMaxRule.isUseEOLRule()));
        } else if (rule instanceof MTORule) {
            productAtLocation.addFeature(new SCTwinMTOFeature(productAtLocation));
        } else if (rule instanceof CrossDockRule) {
            productAtLocation.addFeature(new CrossDockFeature(productAtLocation));
        }
        // rule specific features for the base class TOCRule
        if (rule instanceof TOCRule tocRule) {
            if (tocRule.isAllowConversionToMTO()) {
                productAtLocation.doIfFeaturePresent(DownstreamOrdersFulfillmentFeature.class, f -> {
                    f.setAllowConversionToMTO(true);
                    f.setMtoConversionSOHFraction(tocRule.getMtoConversionSOHFraction());
                });
            }
        }
    }

    protected void initializeCustomers() {
        // ---- CUSTOMERS ----------------------------------------------------
        for (SCTwinLocation customer : getLocations(Location.Type.CUSTOMER)) {
            for (ProductLocationInitDescriptor descriptor : descriptorsByLocations.getOrDefault(
                    customer.getSequenceNumber(),
                    Collections.<ProductLocationInitDescriptor>emptySet())
            ) {
                if (descriptor.demandIsLoadedFromInputData.isEmpty())
                    generatedDemand = true;
                Product product = descriptor.getProduct();
                if (!productIsSimulatedInLocation(product, customer))
                    continue;
                SCTwinProductAtLocation productAtLocation = customer.addProductAtLocation(product);
                productAtLocation.addFeature(new StockOnHandFeature(productAtLocation));
                productAtLocation.addFeature(new InventoryCostsFeature(productAtLocation));
                productAtLocation.addFeature(new StockOnOrderFeature(productAtLocation));
                productAtLocation.addFeature(new ReceiptsFeature(productAtLocation));
                if (descriptor.preliminaryKnownDemand.isPresent())
                    productAtLocation.addFeature(new PreOrderingFeature(
                            productAtLocation, descriptor.preliminaryKnownDemand.get()));
                double daysAllowedInBacklog = descriptor.daysAllowedInBacklog.orElse(30.0);
                if (descriptor.demand.isPresent())
                    productAtLocation.addFeature(new SCTwinOwnDemandFeature(productAtLocation,
                                                                            descriptor.demand.get(),
                                                                            daysAllowedInBacklog));
                else
                    productAtLocation.addFeature(new SCTwinOwnDemandFeature(productAtLocation, new ConstantTableFunction(0),
                                                                            daysAllowedInBacklog));
                if (descriptor.demandForecast.isPresent())
                    productAtLocation.addFeature(
                            new DemandForecastFeature(
                                    productAtLocation,
                                    descriptor.demandForecast.get()));
                else
                    productAtLocation.addFeature(
                            new DemandForecastFeature(
                                    productAtLocation,
                                    new ConstantTableFunction(0)));
                if (descriptor.inventoryCost.isPresent())
                    productAtLocation.addFeature(new InventoryValueFeature(
                            productAtLocation, new ConstantTableFunction(descriptor.inventoryCost.get())));
                if (descriptor.initialInventory.isPresent()) {
                    double initialInventory = descriptor.initialInventory.get();
                    productAtLocation.addFeature(new InitialStockOnHandFeature(productAtLocation, initialInventory));
                    if (descriptor.initialInventoryAssociatedCosts.isPresent()) {
                        InventoryCostsFeature costsFeature = productAtLocation.getFeature(InventoryCostsFeature.class);
                        // if there are initial inventory costs
                        costsFeature.addInventoryCosts(
                                initialInventory,
                                descriptor.initialInventoryAssociatedCosts.get());
                    }
                }
                if (descriptor.inboundCostPerUnit.isPresent())
                    productAtLocation.addFeature(new SCTwinCostsFeature(
                            productAtLocation,
                            descriptor.inboundCostPerUnit.get(),
                            descriptor.outboundCostPerUnit.get(),
                            descriptor.storageCostPerUnitDay.get(),
                            mapping.capacityUnitMap.get(descriptor.storageCostsCapacityUnit.get())));
                if (descriptor.sellingPrice.isPresent())
                    productAtLocation.addFeature(new SalesFeature(productAtLocation,
                                                                  descriptor.sellingPrice.get()));
                if (descriptor.actualInventory.isPresent()) {
                    actualInventoryForCustomers = true;
                    productAtLocation.addFeature(new ActualInventoryFeature(productAtLocation,
                                                                            descriptor.actualInventory.get()));
                    productAtLocation.addFeature(new ActualSalesFeature(productAtLocation,
                                                                        DemandInterpretation.valueOf(scenario.getDemandInterpretation()
                                                                                                             .toString())));
                }
                if (descriptor.salesVelocityCalculationHorizon.isPresent())
                    productAtLocation.addFeature(new InferredDemandFeature(productAtLocation,
                                                                           descriptor.salesVelocityCalculationHorizon.get()));
                SCTwinLink defaultUpstreamLink = defaultUpstreamLinks.get(descriptor);
                if (defaultUpstreamLink != null){
                    initializeRule(productAtLocation,
                                   descriptor.rule.isPresent() ?
                                           descriptor.rule.get() : DatamodelFactory.eINSTANCE.createMTORule(),
                                   getSourcingRule(descriptor),
                                   getSourcePriorities(descriptor),
                                   defaultUpstreamLink);
                }
                if (productAtLocation.hasBuffer())
                    productAtLocation.addFeature(new SalesAtRiskFeature(
                            productAtLocation,
                            DemandInterpretation.valueOf(scenario.getDemandInterpretation().toString())
                    ));
                if (descriptor.purchasePrice.isPresent() && defaultUpstreamLink != null)
                    productAtLocation.addFeature(new PurchaseFeature(productAtLocation, descriptor.purchasePrice.get()));
                if (descriptor.statisticsCollectionRuleRecord.isPresent())
                    productAtLocation.addFeature(new StatisticsCollectionRuleFeature(
                            productAtLocation,
                            getEndTime(),
                            StatisticsCollectionRuleFeature.StatisticsCollectionBeginTimeRule.valueOf(
                                    descriptor.statisticsCollectionRuleRecord.get().getStatisticsCollectionBeginTimeRule().toString()),
                            StatisticsCollectionRuleFeature.StatisticsCollectionEndTimeRule.valueOf(
                                    descriptor.statisticsCollectionRuleRecord.get().getStatisticsCollectionEndTimeRule().toString()),
                            descriptor.statisticsCollectionRuleRecord.get().getBeginDate(),
                            descriptor.statisticsCollectionRuleRecord.get().getEndDate())
                    );
                if (descriptor.inventoryAdjustmentRecords.isPresent()) {
                    List<InventoryAdjustmentFeature.InventoryAdjustment> adjustments = descriptor.inventoryAdjustmentRecords.get()
                            .stream()
                            .map(rec -> new InventoryAdjustmentFeature.InventoryAdjustment(
                                    dateToTime(rec.getDate()), rec.getInventoryDelta(), rec.getComment())
                            )
                            .toList();
                    productAtLocation.addFeature(new InventoryAdjustmentFeature(productAtLocation, adjustments));
                }
                productAtLocation.addFeature(new SCTwinLoggingFeature(productAtLocation));
            }
        }
    }
}
