package com.quanotec.supplychaintwin.simulation;
import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychainlibrary.core.Product;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.features.ActualInventoryFeature;
import com.quanotec.supplychainlibrary.features.DemandForecastFeature;
import com.quanotec.supplychainlibrary.features.DemandInterpretation;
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
import com.quanotec.supplychainlibrary.features.ShipmentFeature;
import com.quanotec.supplychainlibrary.features.StatisticsCollectionRuleFeature;
import com.quanotec.supplychainlibrary.features.StockOnHandFeature;
import com.quanotec.supplychainlibrary.features.StockOnOrderFeature;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.CategoryFilterItem;
import com.quanotec.supplychaintwin.datamodel.CategoryPriorityItem;
import com.quanotec.supplychaintwin.datamodel.FilterItem;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;
import com.quanotec.supplychaintwin.datamodel.NumericFilterItem;
import com.quanotec.supplychaintwin.datamodel.NumericPriorityItem;
import com.quanotec.supplychaintwin.datamodel.OrderingRule;
import com.quanotec.supplychaintwin.datamodel.PriorityItem;
import com.quanotec.supplychaintwin.datamodel.ProducedProductImportPolicy;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.datamodel.SourcingPriorityRecord;
import com.quanotec.supplychaintwin.datamodel.SourcingRule;
import com.quanotec.supplychaintwin.simulation.location.CapacityUnit;
import com.quanotec.supplychaintwin.simulation.location.DefaultUpstreamFeature;
import com.quanotec.supplychaintwin.simulation.location.OrderingFeature;
import com.quanotec.supplychaintwin.simulation.location.ProductLocationInitDescriptor;
import com.quanotec.supplychaintwin.simulation.location.SCTwinCostsFeature;
import com.quanotec.supplychaintwin.simulation.location.SCTwinDownstreamOrdersFulfillmentFeature;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLink;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLocation;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLoggingFeature;
import com.quanotec.supplychaintwin.simulation.location.SCTwinOrderingFromUpstreamFeature;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProductAtLocation;
import com.quanotec.supplychaintwin.simulation.location.plant.ProductionFeature;
import com.quanotec.supplychaintwin.simulation.location.plant.ProductionParameters;
import com.quanotec.supplychaintwin.simulation.sourcingrule.ComparisonOperator;
import com.quanotec.supplychaintwin.simulation.sourcingrule.FilterType;
import com.quanotec.supplychaintwin.simulation.sourcingrule.RuleCategoryFunction;
import com.quanotec.supplychaintwin.simulation.sourcingrule.RuleFilterItemDescriptor;
import com.quanotec.supplychaintwin.simulation.sourcingrule.RuleNumericFunction;
import com.quanotec.supplychaintwin.simulation.sourcingrule.RulePriorityItemDescriptor;
import com.quanotec.supplychaintwin.simulation.sourcingrule.SortingType;
import com.quanotec.supplychaintwin.simulation.sourcingrule.SourcingRuleBlock;
import com.quanotec.utils.tablefunction.ConstantTableFunction;
import com.quanotec.utils.tablefunction.ITableFunction;
import com.calnemex.supplychainlibrary.ActualSalesFeature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Supply Chain Twin simulation model.
 * Simulation model is constructed from datamodel entities.
 */
@SuppressWarnings("all")
public class Model extends com.quanotec.engine.Model {

	protected Map<ProductLocationInitDescriptor, SCTwinLink> defaultUpstreamLinks = new HashMap<>();
	protected final Scenario scenario;
	protected Map<Long, Set<ProductLocationInitDescriptor>> descriptorsByLocations = new HashMap<>();
	protected Mapping mapping;
	private boolean actualInventoryForDCs = false;

	protected void initializeDCs(boolean generatedDemand) {
		for (SCTwinLocation dc : getLocations(Location.Type.DC)) {
			for (ProductLocationInitDescriptor descriptor :
					descriptorsByLocations.getOrDefault(dc.getSequenceNumber(), Collections.emptySet())) {
				Product product = descriptor.getProduct();
				if (!productIsSimulatedInLocation(product, dc))
					continue;
				SCTwinProductAtLocation productAtLocation = dc.addProductAtLocation(descriptor.getProduct());
				productAtLocation.addFeature(new StockOnHandFeature(productAtLocation));
				productAtLocation.addFeature(new InventoryCostsFeature(productAtLocation));
				productAtLocation.addFeature(new StockOnOrderFeature(productAtLocation));
				productAtLocation.addFeature(new ReceiptsFeature(productAtLocation));
				productAtLocation.addFeature(new ShipmentFeature(productAtLocation));
				double daysAllowedInBacklog = descriptor.daysAllowedInBacklog.orElse(10.0);
				boolean partialOrderFulfillmentAllowed = descriptor.partialOrdersFulfillmentAllowed.orElse(false);
				double downstreamMinimumOrderQuantity = descriptor.downstreamMinimumOrderQuantity.orElse(0d);
				productAtLocation.addFeature(new SCTwinDownstreamOrdersFulfillmentFeature(
						productAtLocation, daysAllowedInBacklog, partialOrderFulfillmentAllowed,
						downstreamMinimumOrderQuantity));
				if (descriptor.preliminaryKnownDemand.isPresent()) {
					productAtLocation.addFeature(
							new PreOrderingFeature(productAtLocation, descriptor.preliminaryKnownDemand.get())
					);
				}
				if (descriptor.demandForecast.isPresent()) {
					productAtLocation.addFeature(new DemandForecastFeature(productAtLocation, descriptor.demandForecast.get()));
				} else {
					productAtLocation.addFeature(new DemandForecastFeature(productAtLocation, new ConstantTableFunction(0d)));
				}
				if (descriptor.inventoryCost.isPresent()) {
					productAtLocation.addFeature(new InventoryValueFeature(productAtLocation,
							new ConstantTableFunction(descriptor.inventoryCost.get())));
				}
				if (descriptor.initialInventory.isPresent()) {
					double initialInventory = descriptor.initialInventory.get();
					productAtLocation.addFeature(new InitialStockOnHandFeature(productAtLocation, initialInventory));
					if (descriptor.initialInventoryAssociatedCosts.isPresent()) {
						((InventoryCostsFeature)productAtLocation.getFeature(InventoryCostsFeature.class))
								.addInventoryCosts(initialInventory, descriptor.initialInventoryAssociatedCosts.get());
					}
				}
				if (descriptor.inboundCostPerUnit.isPresent()) {
					productAtLocation.addFeature(new SCTwinCostsFeature(productAtLocation,
							descriptor.inboundCostPerUnit.get(),
							descriptor.outboundCostPerUnit.get(),
							descriptor.storageCostPerUnitDay.get(),
							mapping.capacityUnitMap.get(descriptor.storageCostsCapacityUnit.get() )
					));
				}
				if (descriptor.sellingPrice.isPresent()) {
					productAtLocation.addFeature(new SalesFeature(productAtLocation, descriptor.sellingPrice.get()));
				}
				if (descriptor.actualInventory.isPresent()) {
					actualInventoryForDCs = true;
					productAtLocation.addFeature(new ActualInventoryFeature(productAtLocation, descriptor.actualInventory.get()));
					productAtLocation.addFeature(new ActualSalesFeature(productAtLocation,
							DemandInterpretation.valueOf(scenario.getDemandInterpretation().toString())));
				}
				if (descriptor.salesVelocityCalculationHorizon.isPresent()) {
					productAtLocation.addFeature(new InferredDemandFeature(
							productAtLocation, descriptor.salesVelocityCalculationHorizon.get()));
				}
				SCTwinLink defaultUpstreamLink = defaultUpstreamLinks.get(descriptor);
				if (descriptor.rule.isPresent() && defaultUpstreamLink != null) {
					initializeRule(productAtLocation,
							descriptor.rule.get(),
							getSourcingRule(descriptor),
							getSourcePriorities(descriptor),
							defaultUpstreamLink);
				}
				if (productAtLocation.hasBuffer()) {
					productAtLocation.addFeature(new SalesAtRiskFeature(
							productAtLocation, DemandInterpretation.valueOf(scenario.getDemandInterpretation().toString())));
				}
				if (descriptor.purchasePrice.isPresent() && defaultUpstreamLink != null) {
					productAtLocation.addFeature(new PurchaseFeature(productAtLocation, descriptor.purchasePrice.get()));
				}
				if (descriptor.statisticsCollectionRuleRecord.isPresent()) {
					productAtLocation.addFeature(new StatisticsCollectionRuleFeature(productAtLocation, getEndTime(),
							StatisticsCollectionRuleFeature.StatisticsCollectionBeginTimeRule
									.valueOf(descriptor.statisticsCollectionRuleRecord.get().getStatisticsCollectionBeginTimeRule().toString()),
							StatisticsCollectionRuleFeature.StatisticsCollectionEndTimeRule
									.valueOf(descriptor.statisticsCollectionRuleRecord.get().getStatisticsCollectionEndTimeRule().toString()),
							descriptor.statisticsCollectionRuleRecord.get().getBeginDate(),
							descriptor.statisticsCollectionRuleRecord.get().getEndDate()
					));
				}
				if (descriptor.inventoryAdjustmentRecords.isPresent()) {
					List<InventoryAdjustmentFeature.InventoryAdjustment> adjustments = descriptor.inventoryAdjustmentRecords.get().stream()
							.map(rec -> new InventoryAdjustmentFeature.InventoryAdjustment(
									dateToTime(rec.getDate()), rec.getInventoryDelta(), rec.getComment()))
							.toList();
					productAtLocation.addFeature(new InventoryAdjustmentFeature(productAtLocation, adjustments));

				}
				productAtLocation.addFeature(new SCTwinLoggingFeature(productAtLocation));
			}
		}
	}

	private Map<SourcingRule, com.quanotec.supplychaintwin.simulation.sourcingrule.SourcingRule> sourcingRuleCache = new HashMap<>();

	protected com.quanotec.supplychaintwin.simulation.sourcingrule.SourcingRule getSourcingRule(ProductLocationInitDescriptor descriptor) {
		SourcingRule dmSourcingRule = descriptor.sourcingRule.get();
		if (dmSourcingRule == null) {
			return com.quanotec.supplychaintwin.simulation.sourcingrule.SourcingRule.getDefault(
					com.quanotec.supplychaintwin.simulation.sourcingrule.SourcingRule.ProducedProductImportPolicy.valueOf(ProducedProductImportPolicy.DENY.toString()));
		}
		com.quanotec.supplychaintwin.simulation.sourcingrule.SourcingRule.ProducedProductImportPolicy policy =
				com.quanotec.supplychaintwin.simulation.sourcingrule.SourcingRule.ProducedProductImportPolicy.valueOf(dmSourcingRule.getProducedProductImportPolicy().toString());
		if (dmSourcingRule.getSourcingRuleBlocks().isEmpty()) {
			return com.quanotec.supplychaintwin.simulation.sourcingrule.SourcingRule.getDefault(policy);
		}
		if (!sourcingRuleCache.containsKey(dmSourcingRule)) {
			List<SourcingRuleBlock> blocks = new ArrayList<>();
			for (com.quanotec.supplychaintwin.datamodel.SourcingRuleBlock dmBlock : dmSourcingRule.getSourcingRuleBlocks()) {
				List<RuleFilterItemDescriptor> filters = dmBlock.getFilterItems().stream()
						.map(dmFilter -> fromDatamodelObject(dmFilter)).toList();
				List<RulePriorityItemDescriptor> priorities = dmBlock.getPriorityItems().stream()
						.sorted(Comparator.comparingInt(item -> item.getItemIndex()))
						.map(dmPriority -> fromDatamodelObject(dmPriority)).toList();
				blocks.add(new SourcingRuleBlock(filters, priorities));
			}
			sourcingRuleCache.put(dmSourcingRule, new com.quanotec.supplychaintwin.simulation.sourcingrule.SourcingRule(blocks, policy));
		}
		return sourcingRuleCache.get(dmSourcingRule);
	}

	private static RuleFilterItemDescriptor fromDatamodelObject(FilterItem dmFilterItem) {
		FilterType filterType = FilterType.valueOf(dmFilterItem.getFilterType().toString());
		RuleNumericFunction numericFunction;
		ComparisonOperator comparisonOperator;
		double comparisonValue;
		RuleCategoryFunction categoryFunction;
		List<String> categoryValues;

		if (dmFilterItem instanceof NumericFilterItem numericItem) {
			numericFunction = RuleNumericFunction.valueOf(numericItem.getFunction().toString());
			comparisonOperator = ComparisonOperator.valueOf(numericItem.getComparisonOperator().toString());
			comparisonValue = numericItem.getComparisonValue();
			categoryFunction = null;
			categoryValues = List.of();
		} else if (dmFilterItem instanceof CategoryFilterItem categoryItem) {
			numericFunction = null;
			comparisonOperator = null;
			comparisonValue = Double.NaN;
			categoryFunction = RuleCategoryFunction.valueOf(categoryItem.getFunction().toString());
			categoryValues = parseListOfEnumValues(categoryItem.getValues());
		} else {
			throw new IllegalArgumentException(
					Messages.messages().MODEL_FILTER_ITEM_TYPE_ERROR);
		}

		return new RuleFilterItemDescriptor(filterType, numericFunction, comparisonOperator, comparisonValue,
				categoryFunction, categoryValues);
	}

	private static RulePriorityItemDescriptor fromDatamodelObject(PriorityItem dmPriorityItem) {
		if (dmPriorityItem instanceof NumericPriorityItem numericItem) {
			SortingType sortingType = SortingType.valueOf(numericItem.getSortingType().toString());
			RuleNumericFunction numericFunction = RuleNumericFunction.valueOf(numericItem.getFunction().toString());
			return new RulePriorityItemDescriptor(
					sortingType,
					numericFunction,
					numericItem.getQuantum());
		}
		if (dmPriorityItem instanceof CategoryPriorityItem categoryItem) {
			RuleCategoryFunction categoryFunction = RuleCategoryFunction.valueOf(categoryItem.getFunction().toString());
			List<String> categoryValues = parseListOfEnumValues(categoryItem.getValues());
			return new RulePriorityItemDescriptor(
					categoryFunction,
					categoryValues);
		}
		throw new IllegalArgumentException(
				Messages.messages().MODEL_PRIORITY_ITEM_TYPE_ERROR);
	}

	private static List<String> parseListOfEnumValues(String listOfEnumValuesAsString) {
		if (listOfEnumValuesAsString == null) {
			return List.of();
		}
		String[] items = listOfEnumValuesAsString.split(",");
		return Arrays.stream(items)
				.map(String::strip)
				.map(String::toUpperCase)
				.toList();
	}


	protected Map<SCTwinLocation, Double> getSourcePriorities(ProductLocationInitDescriptor descriptor) {
		if (!descriptor.sourcingPriority.isPresent()) return Map.of();
		Map<SCTwinLocation, Double> result = new HashMap<>();
		for(SourcingPriorityRecord rec : descriptor.sourcingPriority.get()) {
			result.put((SCTwinLocation)mapping.locationMap.get(rec.getSourceLocation()), rec.getPriority());
		}
		return result;
	}

	private void addProductionFeature(ProductAtLocation productAtLocation, ProductLocationInitDescriptor descriptor,
									  OrderingRule rule) {
		List<ProductionParameters> productionParametersList = descriptor.producedProductsInPlant.get();
		ProductionFeature productionFeature = new ProductionFeature(productAtLocation,
				productionParametersList, this);
		productAtLocation.addFeature(productionFeature);
		productionParametersList.stream().forEach(pp -> pp.processingCenter().addProductionFeature(productionFeature));
	}

	protected void initializeRule(ProductAtLocation productAtLocation, InventoryManagementRule rule,
								  com.quanotec.supplychaintwin.simulation.sourcingrule.SourcingRule sourcingRule,
								  Map<SCTwinLocation, Double> sourcePriorities,
								  SCTwinLink defaultUpstreamLink) {
		mapping.rulesMap.put(productAtLocation, rule);
		productAtLocation.addFeature(new DefaultUpstreamFeature(productAtLocation, defaultUpstreamLink, null));
		if (rule instanceof OrderingRule) {
			OrderingRule orderingRule = (OrderingRule) rule;
			productAtLocation.addFeature(new SCTwinOrderingFromUpstreamFeature(productAtLocation));
			productAtLocation.addFeature(new OrderingFeature(productAtLocation, sourcingRule, sourcePriorities,
					orderingRule.getOrderingFrequency(),
					orderingRule.getMinOrderQuantity(),
					orderingRule.getOrderingQuantum(),
					orderingRule.getMaxOrderBatchQuantity()));
		}
		addRuleSpecificFeature(productAtLocation, rule);
	}
}
