/*
 * Builds and registers the Ecore metamodel of the supply-chain data model: one EClass per model
 * type and one EEnum per enumeration, with their attributes, references, supertypes, defaults and
 * multiplicities. Setup runs in a fixed order through init(). The three dependency packages are
 * loaded, createPackageContents makes the bare classes and features, initializePackageContents
 * names and types them and links supertypes and opposites, and then the package is frozen and put
 * in the global registry. Every feature getter reads the owning class's local feature list by
 * position, so each index must match the order in which createPackageContents adds that class's
 * features. The private EClass and EEnum fields are the shared state, written once during creation
 * and read by every getter.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.ecoreutils.EcoreutilsPackage;

import com.quanotec.randomdatamodel.RandomdatamodelPackage;

import com.quanotec.supplychaintwin.datamodel.AbstractLink;
import com.quanotec.supplychaintwin.datamodel.AbstractLocation;
import com.quanotec.supplychaintwin.datamodel.AbstractPenetrationTOCRule;
import com.quanotec.supplychaintwin.datamodel.AbstractProduct;
import com.quanotec.supplychaintwin.datamodel.AbstractProductLocationRecord;
import com.quanotec.supplychaintwin.datamodel.AbstractTemporalProductLocationRecord;
import com.quanotec.supplychaintwin.datamodel.ActualInventoryRecord;
import com.quanotec.supplychaintwin.datamodel.AggregationType;
import com.quanotec.supplychaintwin.datamodel.Asset;
import com.quanotec.supplychaintwin.datamodel.BOMRecord;
import com.quanotec.supplychaintwin.datamodel.CapacitySetupRule;
import com.quanotec.supplychaintwin.datamodel.CapacityUnit;
import com.quanotec.supplychaintwin.datamodel.CapacityUnitRecord;
import com.quanotec.supplychaintwin.datamodel.CategoryFilterItem;
import com.quanotec.supplychaintwin.datamodel.CategoryPriorityItem;
import com.quanotec.supplychaintwin.datamodel.ComparisonOperator;
import com.quanotec.supplychaintwin.datamodel.ConsumptionTOCRule;
import com.quanotec.supplychaintwin.datamodel.CostAggregationType;
import com.quanotec.supplychaintwin.datamodel.CostingTableRecord;
import com.quanotec.supplychaintwin.datamodel.CrossDockRule;
import com.quanotec.supplychaintwin.datamodel.DDMRPRule;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.DeliveryCapacityRecord;
import com.quanotec.supplychaintwin.datamodel.DemandForecastRecord;
import com.quanotec.supplychaintwin.datamodel.DemandInterpretation;
import com.quanotec.supplychaintwin.datamodel.DemandLoadingRuleRecord;
import com.quanotec.supplychaintwin.datamodel.DemandLoadingRuleType;
import com.quanotec.supplychaintwin.datamodel.DemandPropertiesRecord;
import com.quanotec.supplychaintwin.datamodel.DemandRecord;
import com.quanotec.supplychaintwin.datamodel.DemandRejectionPolicy;
import com.quanotec.supplychaintwin.datamodel.DistanceUnit;
import com.quanotec.supplychaintwin.datamodel.FilterItem;
import com.quanotec.supplychaintwin.datamodel.FilterType;
import com.quanotec.supplychaintwin.datamodel.ForecastLoadingRuleRecord;
import com.quanotec.supplychaintwin.datamodel.ForecastLoadingRuleType;
import com.quanotec.supplychaintwin.datamodel.IdentifierObject;
import com.quanotec.supplychaintwin.datamodel.InitialInventoryRecord;
import com.quanotec.supplychaintwin.datamodel.InitialStockInTransitRecord;
import com.quanotec.supplychaintwin.datamodel.InitialTSLCalculationRuleType;
import com.quanotec.supplychaintwin.datamodel.InterpolationType;
import com.quanotec.supplychaintwin.datamodel.InventoryAdjustmentRecord;
import com.quanotec.supplychaintwin.datamodel.InventoryCostRecord;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;
import com.quanotec.supplychaintwin.datamodel.Link;
import com.quanotec.supplychaintwin.datamodel.LinkCapacityRecord;
import com.quanotec.supplychaintwin.datamodel.LinkGroup;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationCapacityRecord;
import com.quanotec.supplychaintwin.datamodel.LocationGroup;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.MTORule;
import com.quanotec.supplychaintwin.datamodel.MinMaxRule;
import com.quanotec.supplychaintwin.datamodel.MinOrderSizeCalculationRuleType;
import com.quanotec.supplychaintwin.datamodel.NameableObject;
import com.quanotec.supplychaintwin.datamodel.NumericFilterItem;
import com.quanotec.supplychaintwin.datamodel.NumericItem;
import com.quanotec.supplychaintwin.datamodel.NumericPriorityItem;
import com.quanotec.supplychaintwin.datamodel.OrderingRule;
import com.quanotec.supplychaintwin.datamodel.PenetrationTOCRule;
import com.quanotec.supplychaintwin.datamodel.PenetrationTOCWithSmallTSLRule;
import com.quanotec.supplychaintwin.datamodel.PlannedUnavailability;
import com.quanotec.supplychaintwin.datamodel.PreliminaryKnownDemandRecord;
import com.quanotec.supplychaintwin.datamodel.PriorityItem;
import com.quanotec.supplychaintwin.datamodel.ProcessingCenter;
import com.quanotec.supplychaintwin.datamodel.ProducedProductImportPolicy;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.datamodel.ProductGroup;
import com.quanotec.supplychaintwin.datamodel.ProductLocationCostsRecord;
import com.quanotec.supplychaintwin.datamodel.ProductLocationSimulationRuleType;
import com.quanotec.supplychaintwin.datamodel.ProductionParametersRecord;
import com.quanotec.supplychaintwin.datamodel.ProductionRateType;
import com.quanotec.supplychaintwin.datamodel.PurchasePriceRecord;
import com.quanotec.supplychaintwin.datamodel.QuotedLeadTimeCalculationRule;
import com.quanotec.supplychaintwin.datamodel.RedPenetrationCountingCriteria;
import com.quanotec.supplychaintwin.datamodel.RuleCategoryFunction;
import com.quanotec.supplychaintwin.datamodel.RuleNumericFunction;
import com.quanotec.supplychaintwin.datamodel.SalesAtRiskCalculationRecord;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.datamodel.SellingPriceRecord;
import com.quanotec.supplychaintwin.datamodel.ShipmentCategoryPriorityItem;
import com.quanotec.supplychaintwin.datamodel.ShipmentDeliveryFilterItem;
import com.quanotec.supplychaintwin.datamodel.ShipmentLinkCategoryFilterItem;
import com.quanotec.supplychaintwin.datamodel.ShipmentLinkFilterItem;
import com.quanotec.supplychaintwin.datamodel.ShipmentLinkNumericFilterItem;
import com.quanotec.supplychaintwin.datamodel.ShipmentNumericPriorityItem;
import com.quanotec.supplychaintwin.datamodel.ShipmentPriorityItem;
import com.quanotec.supplychaintwin.datamodel.ShipmentRule;
import com.quanotec.supplychaintwin.datamodel.ShipmentRuleBlock;
import com.quanotec.supplychaintwin.datamodel.SortingType;
import com.quanotec.supplychaintwin.datamodel.SourcingCategoryFilterItem;
import com.quanotec.supplychaintwin.datamodel.SourcingCategoryPriorityItem;
import com.quanotec.supplychaintwin.datamodel.SourcingFilterItem;
import com.quanotec.supplychaintwin.datamodel.SourcingNumericFilterItem;
import com.quanotec.supplychaintwin.datamodel.SourcingNumericPriorityItem;
import com.quanotec.supplychaintwin.datamodel.SourcingPriorityItem;
import com.quanotec.supplychaintwin.datamodel.SourcingPriorityRecord;
import com.quanotec.supplychaintwin.datamodel.SourcingRule;
import com.quanotec.supplychaintwin.datamodel.SourcingRuleBlock;
import com.quanotec.supplychaintwin.datamodel.StatisticsCollectionBeginTimeRule;
import com.quanotec.supplychaintwin.datamodel.StatisticsCollectionEndTimeRule;
import com.quanotec.supplychaintwin.datamodel.StatisticsCollectionRuleRecord;
import com.quanotec.supplychaintwin.datamodel.StorageArea;
import com.quanotec.supplychaintwin.datamodel.StrategicSafetyStockType;
import com.quanotec.supplychaintwin.datamodel.SupplierProductRecord;
import com.quanotec.supplychaintwin.datamodel.SupplierProductRuleType;
import com.quanotec.supplychaintwin.datamodel.TOCRule;
import com.quanotec.supplychaintwin.datamodel.TSLRoundingRuleType;
import com.quanotec.supplychaintwin.datamodel.TimeUnit;
import com.quanotec.supplychaintwin.datamodel.TransportationCostRecord;
import com.quanotec.supplychaintwin.datamodel.UnplannedUnavailability;

import com.quanotec.timeseriesdatamodel.TimeseriesdatamodelPackage;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

import org.eclipse.emf.ecore.impl.EPackageImpl;

public class DatamodelPackageImpl extends EPackageImpl implements DatamodelPackage {
	/**
	 * Abstract interface class with one attribute, ID. Asset and AbstractProduct list it as their
	 * first supertype, so ID comes first among their inherited features.
	 */
	private EClass identifierObjectEClass = null;

	/**
	 * Abstract interface class with one string attribute, name. Asset and AbstractProduct mix it
	 * in as their second supertype.
	 */
	private EClass nameableObjectEClass = null;

	/**
	 * Root class with no supertypes. Its 49 own features are 12 attributes at positions 0 to 11,
	 * then 35 containment lists at 12 to 46, then 2 single cross-references at 47 and 48.
	 */
	private EClass scenarioEClass = null;

	/**
	 * Abstract class, not an interface, that mixes in IdentifierObject and NameableObject. It owns
	 * two unavailability lists and declares two query operations. AbstractLocation, StorageArea,
	 * AbstractLink and ProcessingCenter extend it.
	 */
	private EClass assetEClass = null;

	/**
	 * Abstract Asset subtype with no features of its own. Location and LocationGroup extend it, so
	 * references typed AbstractLocation accept either one.
	 */
	private EClass abstractLocationEClass = null;

	/**
	 * Concrete AbstractLocation with ten own features: seven attributes, then the scenario
	 * container reference, an owned list of capacity records and a two-way list of processing
	 * centers.
	 */
	private EClass locationEClass = null;

	/**
	 * Concrete Asset subtype owned through Scenario.storageAreas. It points at a location, a
	 * capacity unit and assigned products without owning any of them.
	 */
	private EClass storageAreaEClass = null;

	/**
	 * Concrete AbstractLocation that lists its member locations by cross-reference, so one
	 * location can belong to several groups while the scenario still owns it.
	 */
	private EClass locationGroupEClass = null;

	/**
	 * Abstract base of Product and ProductGroup that mixes in IdentifierObject and NameableObject.
	 * It owns the capacity unit conversion records of a product.
	 */
	private EClass abstractProductEClass = null;

	/**
	 * Concrete AbstractProduct owned through Scenario.products, adding a back-reference to the
	 * scenario and a priority.
	 */
	private EClass productEClass = null;

	/**
	 * Concrete AbstractProduct that gathers products by cross-reference and carries a primary
	 * flag.
	 */
	private EClass productGroupEClass = null;

	/**
	 * Abstract Asset subtype with no own features. Link and LinkGroup extend it, and the capacity
	 * and cost records refer to links through this type.
	 */
	private EClass abstractLinkEClass = null;

	/**
	 * Concrete AbstractLink from a source Location to a destination Location, with an owned
	 * lead-time distribution, a planned lead time, a distance and a distance unit.
	 */
	private EClass linkEClass = null;

	/**
	 * Concrete AbstractLink that gathers links by cross-reference. Unlike most classes here, its
	 * scenario reference is its first feature and not its last.
	 */
	private EClass linkGroupEClass = null;

	/**
	 * Abstract base, with no supertypes, for every record keyed by a product and a location. Both
	 * keys are non-owning references typed by the abstract product and location classes, so groups
	 * are accepted as keys too.
	 */
	private EClass abstractProductLocationRecordEClass = null;

	/**
	 * Undated product-location record holding a starting inventory and its associated costs.
	 */
	private EClass initialInventoryRecordEClass = null;

	/**
	 * Undated product-location record for stock already in transit at the start, holding quantity,
	 * days to arrival and associated costs.
	 */
	private EClass initialStockInTransitRecordEClass = null;

	/**
	 * Abstract product-location record that adds only a date attribute. Every dated record type in
	 * this package extends it.
	 */
	private EClass abstractTemporalProductLocationRecordEClass = null;

	/**
	 * Dated product-location record with storage, inbound and outbound unit costs, plus the
	 * capacity unit those costs are measured in.
	 */
	private EClass productLocationCostsRecordEClass = null;

	/**
	 * Dated product-location record of an observed inventory level.
	 */
	private EClass actualInventoryRecordEClass = null;

	/**
	 * Undated product-location record holding one horizon used for sales velocity.
	 */
	private EClass salesAtRiskCalculationRecordEClass = null;

	/**
	 * Undated product-location record with backlog days, a downstream minimum order quantity and a
	 * flag for partial fulfilment.
	 */
	private EClass demandPropertiesRecordEClass = null;

	/**
	 * Dated product-location record of a demand quantity.
	 */
	private EClass demandRecordEClass = null;

	/**
	 * Dated demand record that also stores the date on which the demand became known.
	 */
	private EClass preliminaryKnownDemandRecordEClass = null;

	/**
	 * Dated forecast quantity with its own end date, so one record covers a span and not a single
	 * day.
	 */
	private EClass demandForecastRecordEClass = null;

	/**
	 * Dated selling price for a product at a location.
	 */
	private EClass sellingPriceRecordEClass = null;

	/**
	 * Dated purchase price for a product at a location.
	 */
	private EClass purchasePriceRecordEClass = null;

	/**
	 * Record with no supertypes describing how a processing center turns a source product into a
	 * produced product. Its 14 own features cover conversion, rates, batch limits, costs and a
	 * time buffer.
	 */
	private EClass productionParametersRecordEClass = null;

	/**
	 * Bill-of-materials row linking quantities of a source product and a produced product at a
	 * processing center. Unlike ProductionParametersRecord, its product references are typed
	 * Product rather than AbstractProduct.
	 */
	private EClass bomRecordEClass = null;

	/**
	 * Undated product-location record holding one inventory cost.
	 */
	private EClass inventoryCostRecordEClass = null;

	/**
	 * Cost model for an AbstractLink with per-run, per-capacity-unit, per-distance and
	 * per-capacity-distance rates, an aggregation type, and an owned table of CostingTableRecord
	 * rows.
	 */
	private EClass transportationCostRecordEClass = null;

	/**
	 * Undated product-location record that picks a demand loading rule, with aggregation period,
	 * forecasting error and daily variability.
	 */
	private EClass demandLoadingRuleRecordEClass = null;

	/**
	 * Undated product-location record that picks a forecast loading rule. It has the same shape as
	 * the demand variant but no daily variability.
	 */
	private EClass forecastLoadingRuleRecordEClass = null;

	/**
	 * Abstract root of the inventory rule hierarchy, itself a product-location record. Its only
	 * own feature is the back-reference used by Scenario.rules.
	 */
	private EClass inventoryManagementRuleEClass = null;

	/**
	 * Concrete rule with no own features that extends InventoryManagementRule directly rather than
	 * OrderingRule.
	 */
	private EClass crossDockRuleEClass = null;

	/**
	 * Abstract rule that adds ordering frequency, minimum and maximum order quantities, a quantum
	 * and an EOL flag. MTORule, TOCRule, DDMRPRule and MinMaxRule extend it.
	 */
	private EClass orderingRuleEClass = null;

	/**
	 * Concrete OrderingRule with no features of its own.
	 */
	private EClass mtoRuleEClass = null;

	/**
	 * Abstract OrderingRule with 17 own attributes covering buffer levels, rounding, initial
	 * sizing, hybrid adjustment, MTO conversion, pre-orders and spikes. The penetration and
	 * consumption variants extend it.
	 */
	private EClass tocRuleEClass = null;

	/**
	 * Concrete OrderingRule with twelve attributes for zone sizing, recalculation, pre-orders,
	 * spikes and DLT recalculation.
	 */
	private EClass ddmrpRuleEClass = null;

	/**
	 * Concrete OrderingRule with a demand factor, two forward-looking periods and an update
	 * frequency.
	 */
	private EClass minMaxRuleEClass = null;

	/**
	 * Abstract TOCRule subtype that adds ten attributes for buffer increase and decrease, sliding
	 * windows, red penetration and strategic safety stock.
	 */
	private EClass abstractPenetrationTOCRuleEClass = null;

	/**
	 * Concrete penetration rule with no attributes beyond those of its abstract parent.
	 */
	private EClass penetrationTOCRuleEClass = null;

	/**
	 * Concrete penetration rule that adds five attributes for a red-days rule used below a TSL
	 * threshold.
	 */
	private EClass penetrationTOCWithSmallTSLRuleEClass = null;

	/**
	 * Concrete TOCRule and sibling of the penetration rules, adding an aggregation type and a time
	 * window. ConsumptionTOCRuleImpl implements it.
	 */
	private EClass consumptionTOCRuleEClass = null;

	/**
	 * Asset downtime on a schedule: an owned TimeSeries plus a duration.
	 */
	private EClass plannedUnavailabilityEClass = null;

	/**
	 * Asset downtime driven by two owned distributions, time to failure and time to repair.
	 */
	private EClass unplannedUnavailabilityEClass = null;

	/**
	 * Named capacity unit with an interpolation type and an embedded flag. It is owned by
	 * Scenario.capacityUnits and referenced by many records.
	 */
	private EClass capacityUnitEClass = null;

	/**
	 * Conversion row owned by an AbstractProduct that states how many product units correspond to
	 * how many capacity units.
	 */
	private EClass capacityUnitRecordEClass = null;

	/**
	 * Capacity amount of a Location in one capacity unit, owned by that location and not by the
	 * scenario.
	 */
	private EClass locationCapacityRecordEClass = null;

	/**
	 * Per-link delivery size in a capacity unit, with soft and hard minimum load factors.
	 */
	private EClass deliveryCapacityRecordEClass = null;

	/**
	 * Product-location record that owns an ordered list of sourcing rule blocks and sets a
	 * produced-product import policy.
	 */
	private EClass sourcingRuleEClass = null;

	/**
	 * One block of a sourcing rule. It owns filter items and priority items and points back to its
	 * rule.
	 */
	private EClass sourcingRuleBlockEClass = null;

	/**
	 * Abstract filter owned by a sourcing block. Its numeric and category subclasses mix in the
	 * general filter interfaces.
	 */
	private EClass sourcingFilterItemEClass = null;

	/**
	 * Concrete sourcing filter that combines the block back-reference with a numeric comparison.
	 */
	private EClass sourcingNumericFilterItemEClass = null;

	/**
	 * Concrete sourcing filter that combines the block back-reference with a category function and
	 * values.
	 */
	private EClass sourcingCategoryFilterItemEClass = null;

	/**
	 * Abstract priority item owned by a sourcing block.
	 */
	private EClass sourcingPriorityItemEClass = null;

	/**
	 * Concrete sourcing priority that sorts on a numeric function.
	 */
	private EClass sourcingNumericPriorityItemEClass = null;

	/**
	 * Concrete sourcing priority that ranks by category values.
	 */
	private EClass sourcingCategoryPriorityItemEClass = null;

	/**
	 * Product-location record that gives a priority to one source Location.
	 */
	private EClass sourcingPriorityRecordEClass = null;

	/**
	 * Product-location record whose only own feature is the scenario back-reference, so its
	 * content is the product and location keys it inherits.
	 */
	private EClass supplierProductRecordEClass = null;

	/**
	 * Row of a transportation cost table, owned through
	 * TransportationCostRecord.costPerCapacityUnitTable. CostingTableRecordImpl implements it.
	 */
	private EClass costingTableRecordEClass = null;

	/**
	 * Per-link capacity limits over a period. Each limit is given both as a fixed number and as an
	 * owned distribution, together with a setup rule.
	 */
	private EClass linkCapacityRecordEClass = null;

	/**
	 * Product-location record that picks begin and end rules for statistics collection, plus
	 * optional explicit dates.
	 */
	private EClass statisticsCollectionRuleRecordEClass = null;

	/**
	 * Dated record of an inventory delta with a free-text comment.
	 */
	private EClass inventoryAdjustmentRecordEClass = null;

	/**
	 * Asset subtype tied to a plant Location and to its production parameter records through
	 * two-way cross-references.
	 */
	private EClass processingCenterEClass = null;

	/**
	 * Rule with no supertypes, attached to an AbstractLocation, with order splitting, a
	 * consolidation time, a delivery size sensitivity and owned rule blocks.
	 */
	private EClass shipmentRuleEClass = null;

	/**
	 * Block of a shipment rule that owns three lists: link filters, priorities and delivery
	 * filters.
	 */
	private EClass shipmentRuleBlockEClass = null;

	/**
	 * Abstract link filter owned by a shipment rule block.
	 */
	private EClass shipmentLinkFilterItemEClass = null;

	/**
	 * Concrete shipment link filter with a numeric comparison.
	 */
	private EClass shipmentLinkNumericFilterItemEClass = null;

	/**
	 * Concrete shipment link filter with a category function and values.
	 */
	private EClass shipmentLinkCategoryFilterItemEClass = null;

	/**
	 * Abstract priority item owned by a shipment rule block.
	 */
	private EClass shipmentPriorityItemEClass = null;

	/**
	 * Concrete shipment priority that sorts on a numeric function.
	 */
	private EClass shipmentNumericPriorityItemEClass = null;

	/**
	 * Concrete shipment priority that ranks by category values.
	 */
	private EClass shipmentCategoryPriorityItemEClass = null;

	/**
	 * Concrete delivery filter that extends NumericFilterItem only and adds a back-reference to
	 * its shipment rule block.
	 */
	private EClass shipmentDeliveryFilterItemEClass = null;

	/**
	 * Abstract interface carrying the filter type. Every sourcing and shipment filter inherits it.
	 */
	private EClass filterItemEClass = null;

	/**
	 * Abstract interface that combines FilterItem and NumericItem and adds an operator and a
	 * comparison value.
	 */
	private EClass numericFilterItemEClass = null;

	/**
	 * Abstract interface that extends FilterItem with a category function and a values string.
	 */
	private EClass categoryFilterItemEClass = null;

	/**
	 * Abstract interface with an integer item index. Every sourcing and shipment priority inherits
	 * it.
	 */
	private EClass priorityItemEClass = null;

	/**
	 * Abstract interface that combines PriorityItem and NumericItem and adds a sorting type and a
	 * quantum.
	 */
	private EClass numericPriorityItemEClass = null;

	/**
	 * Abstract interface that extends PriorityItem with a category function and a values string.
	 */
	private EClass categoryPriorityItemEClass = null;

	/**
	 * Abstract interface holding the RuleNumericFunction that numeric filters and numeric
	 * priorities share.
	 */
	private EClass numericItemEClass = null;

	/**
	 * Four literals: SUPPLIER, PLANT, DC and CUSTOMER. Used by Location.type.
	 */
	private EEnum locationTypeEEnum = null;

	/**
	 * Two literals: NO_ROUNDING and ROUND_TO_MULTIPLE.
	 */
	private EEnum tslRoundingRuleTypeEEnum = null;

	/**
	 * Two literals. TOCRule.initialTSLCalculationRuleType defaults to FORECAST_WITHIN_PERIOD.
	 */
	private EEnum initialTSLCalculationRuleTypeEEnum = null;

	/**
	 * KM and MILE. Used by Link.distanceUnit and by TransportationCostRecord.distanceUnit, which
	 * defaults to KM.
	 */
	private EEnum distanceUnitEEnum = null;

	/**
	 * DAY, WEEK, MONTH and HOUR. Used for the production rate time unit and for the aggregation
	 * period of both loading rules.
	 */
	private EEnum timeUnitEEnum = null;

	/**
	 * MIN, MAX and SUM. TransportationCostRecord.aggregationType defaults to SUM.
	 */
	private EEnum costAggregationTypeEEnum = null;

	/**
	 * MAX and AVERAGE. Used by TOCRule's initial sizing and by ConsumptionTOCRule.
	 */
	private EEnum aggregationTypeEEnum = null;

	/**
	 * Three literals: EXACT_VALUE, DEMAND_WITHIN_PERIOD and FORECAST_WITHIN_PERIOD.
	 */
	private EEnum minOrderSizeCalculationRuleTypeEEnum = null;

	/**
	 * Two literals. AbstractPenetrationTOCRule defaults to TIME_AND_ORDER_ARRIVAL.
	 */
	private EEnum redPenetrationCountingCriteriaEEnum = null;

	/**
	 * Two literals. Scenario defaults to NEVER_REJECT.
	 */
	private EEnum demandRejectionPolicyEEnum = null;

	/**
	 * FROM_INPUT_DATA and FROM_FORECAST. Typed by DemandLoadingRuleRecord.type.
	 */
	private EEnum demandLoadingRuleTypeEEnum = null;

	/**
	 * Three literals. Typed by ForecastLoadingRuleRecord.type.
	 */
	private EEnum forecastLoadingRuleTypeEEnum = null;

	/**
	 * LINEAR and STEP. Typed by CapacityUnit.interpolationType.
	 */
	private EEnum interpolationTypeEEnum = null;

	/**
	 * Four literals. AbstractPenetrationTOCRule.safetyStockType defaults to NONE.
	 */
	private EEnum strategicSafetyStockTypeEEnum = null;

	/**
	 * ALL and HAS_DEMAND_OR_INVENTORY. Scenario defaults to ALL.
	 */
	private EEnum productLocationSimulationRuleTypeEEnum = null;

	/**
	 * Six comparison literals used by NumericFilterItem.
	 */
	private EEnum comparisonOperatorEEnum = null;

	/**
	 * MIN and MAX. Used by NumericPriorityItem.sortingType.
	 */
	private EEnum sortingTypeEEnum = null;

	/**
	 * ALLOW_ONLY and DISABLE. Used by FilterItem.filterType.
	 */
	private EEnum filterTypeEEnum = null;

	/**
	 * The largest enum here, with 32 literals. Typed by NumericItem.function.
	 */
	private EEnum ruleNumericFunctionEEnum = null;

	/**
	 * SOURCE_TYPE, TRANSPORTATION_MODE and INV_MGMT_RULE_PRESENCE. Used by both category item
	 * kinds.
	 */
	private EEnum ruleCategoryFunctionEEnum = null;

	/**
	 * Two literals. Scenario defaults to ALL_SUPPLIERS_CAN_SUPPLY_ALL_PRODUCTS.
	 */
	private EEnum supplierProductRuleTypeEEnum = null;

	/**
	 * Three begin rules for StatisticsCollectionRuleRecord.
	 */
	private EEnum statisticsCollectionBeginTimeRuleEEnum = null;

	/**
	 * Three end rules for StatisticsCollectionRuleRecord.
	 */
	private EEnum statisticsCollectionEndTimeRuleEEnum = null;

	/**
	 * Two literals. Scenario defaults to DEMAND_IS_REAL_LIFE_SALES.
	 */
	private EEnum demandInterpretationEEnum = null;

	/**
	 * PER_SOURCE_PRODUCT and PER_PRODUCED_PRODUCT. Shared by three ProductionParametersRecord
	 * attributes.
	 */
	private EEnum productionRateTypeEEnum = null;

	/**
	 * INDIVIDUAL and SHARED. Used by LinkCapacityRecord.capacitySetupRule.
	 */
	private EEnum capacitySetupRuleEEnum = null;

	/**
	 * Two literals. Scenario defaults to USE_PLANNED_LEAD_TIMES.
	 */
	private EEnum quotedLeadTimeCalculationRuleEEnum = null;

	/**
	 * DENY and ALLOW. Used by SourcingRule.producedProductImportPolicy.
	 */
	private EEnum producedProductImportPolicyEEnum = null;

	/**
	 * Private so that instances come only from init(). The superclass constructor records the
	 * namespace URI and sets DatamodelFactory.eINSTANCE as the package's factory.
	 */
	private DatamodelPackageImpl() {
		super(eNS_URI, DatamodelFactory.eINSTANCE);
	}
	/**
	 * Static guard: after the first successful init(), later calls skip every step and return the
	 * registered package.
	 */
	private static boolean isInited = false;

	public static DatamodelPackage init() {
		// The early return reads the registry rather than a field, so it yields whatever init()
		// stored under the namespace URI.
		if (isInited) return (DatamodelPackage)EPackage.Registry.INSTANCE.getEPackage(DatamodelPackage.eNS_URI);

		// Obtain or create and register package
		Object registeredDatamodelPackage = EPackage.Registry.INSTANCE.get(eNS_URI);
		// An instance of this class already under the URI is reused. Anything else in that slot,
		// such as a lazy descriptor, leads to a fresh package.
		DatamodelPackageImpl theDatamodelPackage = registeredDatamodelPackage instanceof DatamodelPackageImpl ? (DatamodelPackageImpl)registeredDatamodelPackage : new DatamodelPackageImpl();

		// Set before the dependencies are loaded, so a nested init() reached through them takes
		// the early return instead of building a second package.
		isInited = true;

		// Initialize simple dependencies
		EcoreutilsPackage.eINSTANCE.eClass();
		// Reading each dependency's eINSTANCE loads and registers it. initializePackageContents
		// later fetches these three packages from the registry by URI, so they must be loaded
		// first.
		RandomdatamodelPackage.eINSTANCE.eClass();
		TimeseriesdatamodelPackage.eINSTANCE.eClass();

		// Create package meta-data objects
		theDatamodelPackage.createPackageContents();

		// Initialize created meta-data
		theDatamodelPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theDatamodelPackage.freeze();

		// Update the registry and return the package
		EPackage.Registry.INSTANCE.put(DatamodelPackage.eNS_URI, theDatamodelPackage);
		return theDatamodelPackage;
	}

	/**
	 * Every EClass getter returns null until createPackageContents has run. init() guarantees that
	 * order for the registered package.
	 */
	@Override
	public EClass getIdentifierObject() {
		return identifierObjectEClass;
	}

	@Override
	public EAttribute getIdentifierObject_ID() {
		// ID is the only feature of its class. initializePackageContents marks it IS_ID, which
		// makes it the identifier attribute that EMF uses for objects of every subtype.
		return (EAttribute)identifierObjectEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getNameableObject() {
		return nameableObjectEClass;
	}

	@Override
	public EAttribute getNameableObject_Name() {
		// name is the only feature of NameableObject and is an optional string with no default.
		return (EAttribute)nameableObjectEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getScenario() {
		return scenarioEClass;
	}

	@Override
	public EAttribute getScenario_Name() {
		// Scenario declares its own name attribute instead of inheriting NameableObject, so this
		// is a different EAttribute from getNameableObject_Name.
		return (EAttribute)scenarioEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getScenario_BeginDate() {
		// Second Scenario feature, typed by the LocalDateTime data type from the Ecoreutils
		// package.
		return (EAttribute)scenarioEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getScenario_EndDate() {
		// Third feature, the end of the scenario period, with the same LocalDateTime type.
		return (EAttribute)scenarioEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getScenario_Description() {
		// Free-text string with no default.
		return (EAttribute)scenarioEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getScenario_CheckDescription() {
		// A second free-text string, kept separate from description.
		return (EAttribute)scenarioEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getScenario_ProductLocationSimulationRuleType() {
		// Enum attribute defaulting to ALL.
		return (EAttribute)scenarioEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EAttribute getScenario_SupplierProductRuleType() {
		// Enum attribute defaulting to ALL_SUPPLIERS_CAN_SUPPLY_ALL_PRODUCTS.
		return (EAttribute)scenarioEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EAttribute getScenario_DemandInterpretation() {
		// Enum attribute defaulting to DEMAND_IS_REAL_LIFE_SALES.
		return (EAttribute)scenarioEClass.getEStructuralFeatures().get(7);
	}

	@Override
	public EAttribute getScenario_QuotedLeadTimeCalculationRule() {
		// Enum attribute defaulting to USE_PLANNED_LEAD_TIMES.
		return (EAttribute)scenarioEClass.getEStructuralFeatures().get(8);
	}

	@Override
	public EAttribute getScenario_ActualLeadTimeDistributionPercentile() {
		// Double whose default literal "0.8" parses to 0.8.
		return (EAttribute)scenarioEClass.getEStructuralFeatures().get(9);
	}

	@Override
	public EAttribute getScenario_LeadTimeStatsBackwardLookingHorizon() {
		// The only EInt attribute of Scenario, defaulting to 30.
		return (EAttribute)scenarioEClass.getEStructuralFeatures().get(10);
	}

	@Override
	public EAttribute getScenario_DemandRejectionPolicy() {
		// Last attribute, at position 11, defaulting to NEVER_REJECT. Every Scenario feature after
		// it is a reference.
		return (EAttribute)scenarioEClass.getEStructuralFeatures().get(11);
	}

	@Override
	public EReference getScenario_Locations() {
		// First containment list. A Location added here takes this scenario as its container, and
		// Location.scenario at position 7 reads it back.
		return (EReference)scenarioEClass.getEStructuralFeatures().get(12);
	}

	@Override
	public EReference getScenario_ProcessingCenters() {
		// Owned list whose opposite is ProcessingCenter.scenario.
		return (EReference)scenarioEClass.getEStructuralFeatures().get(13);
	}

	@Override
	public EReference getScenario_StorageAreas() {
		// Owned list whose opposite is StorageArea.scenario.
		return (EReference)scenarioEClass.getEStructuralFeatures().get(14);
	}

	@Override
	public EReference getScenario_LocationGroups() {
		// Owned list whose opposite is LocationGroup.scenario. The groups' member lists only point
		// at locations owned through getScenario_Locations.
		return (EReference)scenarioEClass.getEStructuralFeatures().get(15);
	}

	@Override
	public EReference getScenario_Products() {
		// Owned list whose opposite is Product.scenario, which is the first feature on the Product
		// side.
		return (EReference)scenarioEClass.getEStructuralFeatures().get(16);
	}

	@Override
	public EReference getScenario_ProductGroups() {
		// Owned list whose opposite is ProductGroup.scenario.
		return (EReference)scenarioEClass.getEStructuralFeatures().get(17);
	}

	@Override
	public EReference getScenario_Links() {
		// Owned list whose opposite is Link.scenario, the last of Link's eight features.
		return (EReference)scenarioEClass.getEStructuralFeatures().get(18);
	}

	@Override
	public EReference getScenario_LinkGroups() {
		// Owned list whose opposite is LinkGroup.scenario, the first of LinkGroup's two features.
		return (EReference)scenarioEClass.getEStructuralFeatures().get(19);
	}

	@Override
	public EReference getScenario_InitialInventoryRecords() {
		// Owned list of starting inventory records, with opposite InitialInventoryRecord.scenario.
		return (EReference)scenarioEClass.getEStructuralFeatures().get(20);
	}

	@Override
	public EReference getScenario_InitialStockInTransitRecords() {
		// Owned list of in-transit records, with opposite InitialStockInTransitRecord.scenario.
		return (EReference)scenarioEClass.getEStructuralFeatures().get(21);
	}

	@Override
	public EReference getScenario_ProductLocationCostsRecords() {
		// Owned list of dated cost records, with opposite ProductLocationCostsRecord.scenario.
		return (EReference)scenarioEClass.getEStructuralFeatures().get(22);
	}

	@Override
	public EReference getScenario_ActualInventoryRecords() {
		// Owned list of observed inventory records.
		return (EReference)scenarioEClass.getEStructuralFeatures().get(23);
	}

	@Override
	public EReference getScenario_DemandPropertiesRecords() {
		// Owned list of demand property records.
		return (EReference)scenarioEClass.getEStructuralFeatures().get(24);
	}

	@Override
	public EReference getScenario_DemandRecords() {
		// Owned list of dated demand records.
		return (EReference)scenarioEClass.getEStructuralFeatures().get(25);
	}

	@Override
	public EReference getScenario_DemandForecastRecords() {
		// Position 26. The forecast list is created before the preliminary-known list, and the
		// positions follow that order.
		return (EReference)scenarioEClass.getEStructuralFeatures().get(26);
	}

	@Override
	public EReference getScenario_PreliminaryKnownDemandRecords() {
		// Position 27, owned list of demand records that carry a known date.
		return (EReference)scenarioEClass.getEStructuralFeatures().get(27);
	}

	@Override
	public EReference getScenario_SellingPriceRecords() {
		// Owned list of selling prices.
		return (EReference)scenarioEClass.getEStructuralFeatures().get(28);
	}

	@Override
	public EReference getScenario_PurchasePriceRecords() {
		// Owned list of purchase prices.
		return (EReference)scenarioEClass.getEStructuralFeatures().get(29);
	}

	@Override
	public EReference getScenario_SalesAtRiskCalculationRecords() {
		// Position 30. Sales-at-risk records come after the price lists here, even though their
		// EClass is declared before them.
		return (EReference)scenarioEClass.getEStructuralFeatures().get(30);
	}

	@Override
	public EReference getScenario_ProductionParametersRecords() {
		// Owned list whose opposite is ProductionParametersRecord.scenario. Processing centers
		// only cross-reference these records.
		return (EReference)scenarioEClass.getEStructuralFeatures().get(31);
	}

	@Override
	public EReference getScenario_BomRecords() {
		// Owned list of bill-of-materials rows, with opposite BOMRecord.scenario.
		return (EReference)scenarioEClass.getEStructuralFeatures().get(32);
	}

	@Override
	public EReference getScenario_InventoryCostRecords() {
		// Owned list of inventory cost records.
		return (EReference)scenarioEClass.getEStructuralFeatures().get(33);
	}

	@Override
	public EReference getScenario_TransportationCostRecords() {
		// Owned list of transportation cost records. Each one in turn owns its own table of
		// CostingTableRecord rows.
		return (EReference)scenarioEClass.getEStructuralFeatures().get(34);
	}

	@Override
	public EReference getScenario_DemandLoadingRuleRecords() {
		// Owned list of demand loading rule records.
		return (EReference)scenarioEClass.getEStructuralFeatures().get(35);
	}

	@Override
	public EReference getScenario_ForecastLoadingRuleRecords() {
		// Owned list of forecast loading rule records.
		return (EReference)scenarioEClass.getEStructuralFeatures().get(36);
	}

	@Override
	public EReference getScenario_Rules() {
		// Typed by the abstract InventoryManagementRule, so this one list holds every concrete
		// rule kind, with opposite InventoryManagementRule.scenario.
		return (EReference)scenarioEClass.getEStructuralFeatures().get(37);
	}

	@Override
	public EReference getScenario_CapacityUnits() {
		// Owned list of capacity units that many records reference without owning.
		return (EReference)scenarioEClass.getEStructuralFeatures().get(38);
	}

	@Override
	public EReference getScenario_DeliveryCapacityRecords() {
		// Owned list of per-link delivery capacity records.
		return (EReference)scenarioEClass.getEStructuralFeatures().get(39);
	}

	@Override
	public EReference getScenario_SourcingRules() {
		// Owned list of sourcing rules. Their blocks and items are owned one level deeper.
		return (EReference)scenarioEClass.getEStructuralFeatures().get(40);
	}

	@Override
	public EReference getScenario_SourcingPriorityRecords() {
		// Owned list of source priority records.
		return (EReference)scenarioEClass.getEStructuralFeatures().get(41);
	}

	@Override
	public EReference getScenario_ShipmentRules() {
		// Owned list of shipment rules.
		return (EReference)scenarioEClass.getEStructuralFeatures().get(42);
	}

	@Override
	public EReference getScenario_SupplierProductRecords() {
		// Owned list of supplier product records.
		return (EReference)scenarioEClass.getEStructuralFeatures().get(43);
	}

	@Override
	public EReference getScenario_LinkCapacityRecords() {
		// Owned list of link capacity records.
		return (EReference)scenarioEClass.getEStructuralFeatures().get(44);
	}

	@Override
	public EReference getScenario_StatisticsCollectionRuleRecords() {
		// Owned list of statistics collection rule records.
		return (EReference)scenarioEClass.getEStructuralFeatures().get(45);
	}

	@Override
	public EReference getScenario_InventoryAdjustmentRecords() {
		// Position 46, the last containment list.
		return (EReference)scenarioEClass.getEStructuralFeatures().get(46);
	}

	@Override
	public EReference getScenario_SelectedProduct() {
		// A single non-owning Product reference that resolves proxies and has no opposite, so
		// selecting a product neither moves it nor changes its owner.
		return (EReference)scenarioEClass.getEStructuralFeatures().get(47);
	}

	@Override
	public EReference getScenario_SelectedLocation() {
		// Same kind of plain pointer as selectedProduct, to a Location. It is the final feature,
		// at position 48.
		return (EReference)scenarioEClass.getEStructuralFeatures().get(48);
	}

	@Override
	public EClass getAsset() {
		return assetEClass;
	}

	@Override
	public EReference getAsset_PlannedUnavailabilities() {
		// Owned list with no opposite. An entry can reach its asset only through its EMF
		// container.
		return (EReference)assetEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getAsset_UnplannedUnavailabilities() {
		// Second owned list of Asset, the same shape as the planned one but typed
		// UnplannedUnavailability.
		return (EReference)assetEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getAbstractLocation() {
		return abstractLocationEClass;
	}

	@Override
	public EClass getLocation() {
		return locationEClass;
	}

	@Override
	public EAttribute getLocation_City() {
		// First of seven Location attributes, which all come before its three references.
		return (EAttribute)locationEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getLocation_Country() {
		// Plain optional string.
		return (EAttribute)locationEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getLocation_Latitude() {
		// Double with no default literal, so an unset latitude reads as 0.0.
		return (EAttribute)locationEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getLocation_Longitude() {
		// Double with no default literal, so an unset longitude reads as 0.0.
		return (EAttribute)locationEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getLocation_Type() {
		// LocationType enum with no default literal, so EMF uses the enum's first literal,
		// SUPPLIER.
		return (EAttribute)locationEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getLocation_MonthlyFixedCost() {
		// Double with no default literal.
		return (EAttribute)locationEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EAttribute getLocation_Priority() {
		// Double priority, distinct from Product.priority.
		return (EAttribute)locationEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EReference getLocation_Scenario() {
		// Container side of Scenario.locations. It is not composite and does not resolve proxies.
		return (EReference)locationEClass.getEStructuralFeatures().get(7);
	}

	@Override
	public EReference getLocation_LocationCapacityRecords() {
		// Owned list. Each LocationCapacityRecord points back through its location reference at
		// position 0.
		return (EReference)locationEClass.getEStructuralFeatures().get(8);
	}

	@Override
	public EReference getLocation_ProcessingCenters() {
		// Non-owning list paired with ProcessingCenter.plant, so linking either end updates the
		// other.
		return (EReference)locationEClass.getEStructuralFeatures().get(9);
	}

	@Override
	public EClass getStorageArea() {
		return storageAreaEClass;
	}

	@Override
	public EReference getStorageArea_Location() {
		// Plain cross-reference to a Location that resolves proxies and has no opposite.
		return (EReference)storageAreaEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getStorageArea_CapacityUnit() {
		// Plain cross-reference to the CapacityUnit in which storageCapacity is measured.
		return (EReference)storageAreaEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getStorageArea_StorageCapacity() {
		// Position 2 between references, because the creation order is reference, reference,
		// attribute.
		return (EAttribute)storageAreaEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getStorageArea_AssignedAbstractProducts() {
		// Non-owning list typed AbstractProduct, so product groups can be assigned as well as
		// products.
		return (EReference)storageAreaEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EReference getStorageArea_Scenario() {
		// Container side of Scenario.storageAreas.
		return (EReference)storageAreaEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EClass getLocationGroup() {
		return locationGroupEClass;
	}

	@Override
	public EReference getLocationGroup_Locations() {
		// Non-owning member list. Removing a location from a group leaves it in the scenario.
		return (EReference)locationGroupEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getLocationGroup_Primary() {
		// Boolean flag with no default literal, so it starts false.
		return (EAttribute)locationGroupEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getLocationGroup_Scenario() {
		// Container side of Scenario.locationGroups.
		return (EReference)locationGroupEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EClass getAbstractProduct() {
		return abstractProductEClass;
	}

	@Override
	public EReference getAbstractProduct_CapacityUnitRecords() {
		// Owned list paired with CapacityUnitRecord.abstractProduct.
		return (EReference)abstractProductEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getAbstractProduct_Enabled() {
		// Boolean whose default literal is "true", so products start enabled.
		return (EAttribute)abstractProductEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getProduct() {
		return productEClass;
	}

	@Override
	public EReference getProduct_Scenario() {
		// Container side of Scenario.products, and the first Product feature.
		return (EReference)productEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getProduct_Priority() {
		// Double priority, at position 1 after the scenario reference.
		return (EAttribute)productEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getProductGroup() {
		return productGroupEClass;
	}

	@Override
	public EReference getProductGroup_Products() {
		// Non-owning list of member products.
		return (EReference)productGroupEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getProductGroup_Primary() {
		// Boolean flag that starts false.
		return (EAttribute)productGroupEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getProductGroup_Scenario() {
		// Container side of Scenario.productGroups.
		return (EReference)productGroupEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EClass getAbstractLink() {
		return abstractLinkEClass;
	}

	@Override
	public EClass getLink() {
		return linkEClass;
	}

	@Override
	public EReference getLink_SourceLocation() {
		// Non-owning Location reference, with proxy resolution and no opposite.
		return (EReference)linkEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getLink_DestLocation() {
		// Second non-owning Location reference, shaped like sourceLocation.
		return (EReference)linkEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getLink_Mode() {
		// Free string that names the transport mode.
		return (EAttribute)linkEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getLink_LeadTime() {
		// Reference at position 3 between attributes. It owns a Distribution from the
		// Randomdatamodel package.
		return (EReference)linkEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getLink_PlannedLeadTime() {
		// Double planned lead time.
		return (EAttribute)linkEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getLink_Distance() {
		// Double distance, interpreted in distanceUnit.
		return (EAttribute)linkEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EAttribute getLink_DistanceUnit() {
		// DistanceUnit with no default literal, so an unset unit reads as KM, the enum's first
		// literal.
		return (EAttribute)linkEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EReference getLink_Scenario() {
		// Container side of Scenario.links, at position 7.
		return (EReference)linkEClass.getEStructuralFeatures().get(7);
	}

	@Override
	public EClass getLinkGroup() {
		return linkGroupEClass;
	}

	@Override
	public EReference getLinkGroup_Scenario() {
		// Container side of Scenario.linkGroups, placed first in this class.
		return (EReference)linkGroupEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getLinkGroup_Links() {
		// Non-owning list of member links.
		return (EReference)linkGroupEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getAbstractProductLocationRecord() {
		return abstractProductLocationRecordEClass;
	}

	@Override
	public EReference getAbstractProductLocationRecord_AbstractProduct() {
		// First key of every product-location record. It resolves proxies and has no opposite.
		return (EReference)abstractProductLocationRecordEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getAbstractProductLocationRecord_AbstractLocation() {
		// Second key, typed AbstractLocation, so it accepts a Location or a LocationGroup.
		return (EReference)abstractProductLocationRecordEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getInitialInventoryRecord() {
		return initialInventoryRecordEClass;
	}

	@Override
	public EAttribute getInitialInventoryRecord_Inventory() {
		// Double starting inventory.
		return (EAttribute)initialInventoryRecordEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getInitialInventoryRecord_AssociatedCosts() {
		// Double costs tied to the starting inventory.
		return (EAttribute)initialInventoryRecordEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getInitialInventoryRecord_Scenario() {
		// Container side of Scenario.initialInventoryRecords.
		return (EReference)initialInventoryRecordEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EClass getInitialStockInTransitRecord() {
		return initialStockInTransitRecordEClass;
	}

	@Override
	public EAttribute getInitialStockInTransitRecord_StockInTransit() {
		// Double quantity in transit.
		return (EAttribute)initialStockInTransitRecordEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getInitialStockInTransitRecord_DaysToArrival() {
		// Double number of days until the quantity arrives.
		return (EAttribute)initialStockInTransitRecordEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getInitialStockInTransitRecord_AssociatedCosts() {
		// Double costs tied to the in-transit quantity.
		return (EAttribute)initialStockInTransitRecordEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getInitialStockInTransitRecord_Scenario() {
		// Container side of Scenario.initialStockInTransitRecords.
		return (EReference)initialStockInTransitRecordEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EClass getAbstractTemporalProductLocationRecord() {
		return abstractTemporalProductLocationRecordEClass;
	}

	@Override
	public EAttribute getAbstractTemporalProductLocationRecord_Date() {
		// The only own feature of the dated base, typed LocalDateTime and inherited by every dated
		// record.
		return (EAttribute)abstractTemporalProductLocationRecordEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getProductLocationCostsRecord() {
		return productLocationCostsRecordEClass;
	}

	@Override
	public EAttribute getProductLocationCostsRecord_StorageCostPerUnitDay() {
		// Double storage cost per unit per day.
		return (EAttribute)productLocationCostsRecordEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getProductLocationCostsRecord_InboundCostPerUnit() {
		// Double cost per inbound unit.
		return (EAttribute)productLocationCostsRecordEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getProductLocationCostsRecord_OutboundCostPerUnit() {
		// Double cost per outbound unit.
		return (EAttribute)productLocationCostsRecordEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getProductLocationCostsRecord_CapacityUnit() {
		// Non-owning CapacityUnit reference for these costs.
		return (EReference)productLocationCostsRecordEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EReference getProductLocationCostsRecord_Scenario() {
		// Container side of Scenario.productLocationCostsRecords.
		return (EReference)productLocationCostsRecordEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EClass getActualInventoryRecord() {
		return actualInventoryRecordEClass;
	}

	@Override
	public EAttribute getActualInventoryRecord_Inventory() {
		// Double observed inventory.
		return (EAttribute)actualInventoryRecordEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getActualInventoryRecord_Scenario() {
		// Container side of Scenario.actualInventoryRecords.
		return (EReference)actualInventoryRecordEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getSalesAtRiskCalculationRecord() {
		return salesAtRiskCalculationRecordEClass;
	}

	@Override
	public EAttribute getSalesAtRiskCalculationRecord_SalesVelocityCalculationHorizon() {
		// Double horizon with no default literal.
		return (EAttribute)salesAtRiskCalculationRecordEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getSalesAtRiskCalculationRecord_Scenario() {
		// Container side of Scenario.salesAtRiskCalculationRecords.
		return (EReference)salesAtRiskCalculationRecordEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getDemandPropertiesRecord() {
		return demandPropertiesRecordEClass;
	}

	@Override
	public EAttribute getDemandPropertiesRecord_DaysAllowedInBacklog() {
		// Double backlog allowance.
		return (EAttribute)demandPropertiesRecordEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getDemandPropertiesRecord_DownstreamMinimumOrderQuantity() {
		// Double minimum order quantity for downstream demand.
		return (EAttribute)demandPropertiesRecordEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getDemandPropertiesRecord_PartialOrdersFulfillmentAllowed() {
		// Boolean whose default literal is "true".
		return (EAttribute)demandPropertiesRecordEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getDemandPropertiesRecord_Scenario() {
		// Container side of Scenario.demandPropertiesRecords.
		return (EReference)demandPropertiesRecordEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EClass getDemandRecord() {
		return demandRecordEClass;
	}

	@Override
	public EAttribute getDemandRecord_Demand() {
		// Double demand quantity.
		return (EAttribute)demandRecordEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getDemandRecord_Scenario() {
		// Container side of Scenario.demandRecords.
		return (EReference)demandRecordEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getPreliminaryKnownDemandRecord() {
		return preliminaryKnownDemandRecordEClass;
	}

	@Override
	public EAttribute getPreliminaryKnownDemandRecord_Demand() {
		// Double demand quantity, a separate attribute from DemandRecord.demand.
		return (EAttribute)preliminaryKnownDemandRecordEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getPreliminaryKnownDemandRecord_DemandKnownDate() {
		// LocalDateTime of when the demand became known, alongside the inherited date.
		return (EAttribute)preliminaryKnownDemandRecordEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getPreliminaryKnownDemandRecord_Scenario() {
		// Container side of Scenario.preliminaryKnownDemandRecords.
		return (EReference)preliminaryKnownDemandRecordEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EClass getDemandForecastRecord() {
		return demandForecastRecordEClass;
	}

	@Override
	public EAttribute getDemandForecastRecord_DemandForecast() {
		// Double forecast quantity.
		return (EAttribute)demandForecastRecordEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getDemandForecastRecord_EndDate() {
		// LocalDateTime end that pairs with the inherited date to form a span.
		return (EAttribute)demandForecastRecordEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getDemandForecastRecord_Scenario() {
		// Container side of Scenario.demandForecastRecords.
		return (EReference)demandForecastRecordEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EClass getSellingPriceRecord() {
		return sellingPriceRecordEClass;
	}

	@Override
	public EAttribute getSellingPriceRecord_SellingPrice() {
		// Double price.
		return (EAttribute)sellingPriceRecordEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getSellingPriceRecord_Scenario() {
		// Container side of Scenario.sellingPriceRecords.
		return (EReference)sellingPriceRecordEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getPurchasePriceRecord() {
		return purchasePriceRecordEClass;
	}

	@Override
	public EAttribute getPurchasePriceRecord_PurchasePrice() {
		// Double price.
		return (EAttribute)purchasePriceRecordEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getPurchasePriceRecord_Scenario() {
		// Container side of Scenario.purchasePriceRecords.
		return (EReference)purchasePriceRecordEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getProductionParametersRecord() {
		return productionParametersRecordEClass;
	}

	@Override
	public EReference getProductionParametersRecord_SourceProduct() {
		// Non-owning AbstractProduct reference with no opposite.
		return (EReference)productionParametersRecordEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getProductionParametersRecord_ProducedProduct() {
		// Non-owning AbstractProduct reference for the output.
		return (EReference)productionParametersRecordEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Paired with ProcessingCenter.productionParametersRecords. Both ends resolve proxies and
	 * neither owns the other.
	 */
	@Override
	public EReference getProductionParametersRecord_ProcessingCenter() {
		return (EReference)productionParametersRecordEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * Double defaulting to 0.0.
	 */
	@Override
	public EAttribute getProductionParametersRecord_ConversionRate() {
		return (EAttribute)productionParametersRecordEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * Double defaulting to 0.0.
	 */
	@Override
	public EAttribute getProductionParametersRecord_ProductionRate() {
		return (EAttribute)productionParametersRecordEClass.getEStructuralFeatures().get(4);
	}

	/**
	 * ProductionRateType defaulting to PER_PRODUCED_PRODUCT.
	 */
	@Override
	public EAttribute getProductionParametersRecord_ProductionRateType() {
		return (EAttribute)productionParametersRecordEClass.getEStructuralFeatures().get(5);
	}

	/**
	 * TimeUnit defaulting to DAY.
	 */
	@Override
	public EAttribute getProductionParametersRecord_ProductionRateTimeUnit() {
		return (EAttribute)productionParametersRecordEClass.getEStructuralFeatures().get(6);
	}

	/**
	 * Double defaulting to 0.0.
	 */
	@Override
	public EAttribute getProductionParametersRecord_MinProductionBatchSize() {
		return (EAttribute)productionParametersRecordEClass.getEStructuralFeatures().get(7);
	}

	/**
	 * Double defaulting to 0.0.
	 */
	@Override
	public EAttribute getProductionParametersRecord_MaxProductionBatchSize() {
		return (EAttribute)productionParametersRecordEClass.getEStructuralFeatures().get(8);
	}

	/**
	 * Reuses ProductionRateType, defaulting to PER_PRODUCED_PRODUCT.
	 */
	@Override
	public EAttribute getProductionParametersRecord_ProductionBatchSizeType() {
		return (EAttribute)productionParametersRecordEClass.getEStructuralFeatures().get(9);
	}

	/**
	 * Double defaulting to 0.0.
	 */
	@Override
	public EAttribute getProductionParametersRecord_ProductionCost() {
		return (EAttribute)productionParametersRecordEClass.getEStructuralFeatures().get(10);
	}

	/**
	 * Third attribute that reuses ProductionRateType.
	 */
	@Override
	public EAttribute getProductionParametersRecord_ProductionCostType() {
		return (EAttribute)productionParametersRecordEClass.getEStructuralFeatures().get(11);
	}

	/**
	 * Double defaulting to 1.0, the only non-zero numeric default in this class.
	 */
	@Override
	public EAttribute getProductionParametersRecord_ProductionTimeBuffer() {
		return (EAttribute)productionParametersRecordEClass.getEStructuralFeatures().get(12);
	}

	/**
	 * Container side of Scenario.productionParametersRecords, at position 13.
	 */
	@Override
	public EReference getProductionParametersRecord_Scenario() {
		return (EReference)productionParametersRecordEClass.getEStructuralFeatures().get(13);
	}

	@Override
	public EClass getBOMRecord() {
		return bomRecordEClass;
	}

	/**
	 * Start of the bill-of-materials row, whose Product and quantity features alternate.
	 */
	@Override
	public EReference getBOMRecord_SourceProduct() {
		// Non-owning Product reference.
		return (EReference)bomRecordEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getBOMRecord_SourceProductQuantity() {
		// Double amount of the source product.
		return (EAttribute)bomRecordEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getBOMRecord_ProducedProduct() {
		// Non-owning Product reference.
		return (EReference)bomRecordEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getBOMRecord_ProducedProductQuantity() {
		// Double amount produced.
		return (EAttribute)bomRecordEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EReference getBOMRecord_ProcessingCenter() {
		// Non-owning ProcessingCenter reference with no opposite, unlike
		// ProductionParametersRecord.processingCenter.
		return (EReference)bomRecordEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EReference getBOMRecord_Scenario() {
		// Container side of Scenario.bomRecords.
		return (EReference)bomRecordEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EClass getInventoryCostRecord() {
		return inventoryCostRecordEClass;
	}

	@Override
	public EAttribute getInventoryCostRecord_InventoryCost() {
		// Double cost value.
		return (EAttribute)inventoryCostRecordEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getInventoryCostRecord_Scenario() {
		// Container side of Scenario.inventoryCostRecords.
		return (EReference)inventoryCostRecordEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getTransportationCostRecord() {
		return transportationCostRecordEClass;
	}

	@Override
	public EReference getTransportationCostRecord_AbstractLink() {
		// Non-owning AbstractLink reference, so a cost can apply to a Link or a LinkGroup.
		return (EReference)transportationCostRecordEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getTransportationCostRecord_CostPerRun() {
		// Double defaulting to 0.0.
		return (EAttribute)transportationCostRecordEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getTransportationCostRecord_CapacityUnit() {
		// Non-owning CapacityUnit reference.
		return (EReference)transportationCostRecordEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getTransportationCostRecord_CostPerCapacityUnit() {
		// Double defaulting to 0.0.
		return (EAttribute)transportationCostRecordEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getTransportationCostRecord_DistanceUnit() {
		// DistanceUnit defaulting to KM.
		return (EAttribute)transportationCostRecordEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getTransportationCostRecord_CostPerDistanceUnit() {
		// Double defaulting to 0.0.
		return (EAttribute)transportationCostRecordEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EAttribute getTransportationCostRecord_CostPerCapacityDistanceUnit() {
		// Double defaulting to 0.0.
		return (EAttribute)transportationCostRecordEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EAttribute getTransportationCostRecord_AggregationType() {
		// CostAggregationType defaulting to SUM.
		return (EAttribute)transportationCostRecordEClass.getEStructuralFeatures().get(7);
	}

	@Override
	public EReference getTransportationCostRecord_CostPerCapacityUnitTable() {
		// Owned list of CostingTableRecord rows. CostingTableRecordImpl passes this feature's ID
		// to eInverseAdd and eInverseRemove.
		return (EReference)transportationCostRecordEClass.getEStructuralFeatures().get(8);
	}

	@Override
	public EReference getTransportationCostRecord_Scenario() {
		// Container side of Scenario.transportationCostRecords, at position 9.
		return (EReference)transportationCostRecordEClass.getEStructuralFeatures().get(9);
	}

	@Override
	public EClass getDemandLoadingRuleRecord() {
		return demandLoadingRuleRecordEClass;
	}

	@Override
	public EAttribute getDemandLoadingRuleRecord_Type() {
		// DemandLoadingRuleType with no default literal, so it reads FROM_INPUT_DATA when unset.
		return (EAttribute)demandLoadingRuleRecordEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getDemandLoadingRuleRecord_AggregationPeriod() {
		// TimeUnit with no default literal, so it reads DAY when unset.
		return (EAttribute)demandLoadingRuleRecordEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getDemandLoadingRuleRecord_ForecastingError() {
		// Double with no default literal.
		return (EAttribute)demandLoadingRuleRecordEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getDemandLoadingRuleRecord_DailyVariability() {
		// Double with no default literal, present only on the demand variant.
		return (EAttribute)demandLoadingRuleRecordEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EReference getDemandLoadingRuleRecord_Scenario() {
		// Container side of Scenario.demandLoadingRuleRecords.
		return (EReference)demandLoadingRuleRecordEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EClass getForecastLoadingRuleRecord() {
		return forecastLoadingRuleRecordEClass;
	}

	@Override
	public EAttribute getForecastLoadingRuleRecord_Type() {
		// ForecastLoadingRuleType, which reads FROM_INPUT_DATA when unset.
		return (EAttribute)forecastLoadingRuleRecordEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getForecastLoadingRuleRecord_AggregationPeriod() {
		// TimeUnit, which reads DAY when unset.
		return (EAttribute)forecastLoadingRuleRecordEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getForecastLoadingRuleRecord_ForecastingError() {
		// Double with no default literal.
		return (EAttribute)forecastLoadingRuleRecordEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getForecastLoadingRuleRecord_Scenario() {
		// Container side of Scenario.forecastLoadingRuleRecords, at position 3.
		return (EReference)forecastLoadingRuleRecordEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EClass getInventoryManagementRule() {
		return inventoryManagementRuleEClass;
	}

	@Override
	public EReference getInventoryManagementRule_Scenario() {
		// The only own feature of InventoryManagementRule, and the container side of
		// Scenario.rules for every rule subtype.
		return (EReference)inventoryManagementRuleEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getCrossDockRule() {
		return crossDockRuleEClass;
	}

	@Override
	public EClass getOrderingRule() {
		return orderingRuleEClass;
	}

	@Override
	public EAttribute getOrderingRule_OrderingFrequency() {
		// Double defaulting to 1.0.
		return (EAttribute)orderingRuleEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getOrderingRule_MinOrderQuantity() {
		// Double with no default literal.
		return (EAttribute)orderingRuleEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getOrderingRule_OrderingQuantum() {
		// Double with no default literal.
		return (EAttribute)orderingRuleEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getOrderingRule_UseEOLRule() {
		// Boolean that starts false.
		return (EAttribute)orderingRuleEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getOrderingRule_MaxOrderBatchQuantity() {
		// Double whose default literal "Infinity" parses to positive infinity, so the default
		// maximum is unbounded.
		return (EAttribute)orderingRuleEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EClass getMTORule() {
		return mtoRuleEClass;
	}

	@Override
	public EClass getTOCRule() {
		return tocRuleEClass;
	}

	@Override
	public EAttribute getTOCRule_TslRedLevel() {
		// Double defaulting to 0.3333.
		return (EAttribute)tocRuleEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getTOCRule_TslYellowLevel() {
		// Double defaulting to 0.6666.
		return (EAttribute)tocRuleEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getTOCRule_AbsoluteMininmumTSL() {
		// Double at position 2 defaulting to -1.0. It is a separate attribute from the one at
		// position 3.
		return (EAttribute)tocRuleEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getTOCRule_AbsoluteMinimumTSL() {
		// Double at position 3 defaulting to 1.0.
		return (EAttribute)tocRuleEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getTOCRule_TslRoundingMultiple() {
		// Double defaulting to 1.0.
		return (EAttribute)tocRuleEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getTOCRule_InitialTSLCalculationRuleType() {
		// InitialTSLCalculationRuleType defaulting to FORECAST_WITHIN_PERIOD.
		return (EAttribute)tocRuleEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EAttribute getTOCRule_InitialTSLCalculationAggregationType() {
		// AggregationType defaulting to MAX.
		return (EAttribute)tocRuleEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EAttribute getTOCRule_InitialTSLCalculationWindowSizeRRTs() {
		// Double defaulting to 1.0.
		return (EAttribute)tocRuleEClass.getEStructuralFeatures().get(7);
	}

	@Override
	public EAttribute getTOCRule_UseHybridRule() {
		// Boolean defaulting to false.
		return (EAttribute)tocRuleEClass.getEStructuralFeatures().get(8);
	}

	@Override
	public EAttribute getTOCRule_HybridAdjustmentHorizonRRTs() {
		// Double defaulting to 3.0.
		return (EAttribute)tocRuleEClass.getEStructuralFeatures().get(9);
	}

	@Override
	public EAttribute getTOCRule_HybridIncreaseThreshold() {
		// Double defaulting to 0.333.
		return (EAttribute)tocRuleEClass.getEStructuralFeatures().get(10);
	}

	@Override
	public EAttribute getTOCRule_HybridDecreaseThreshold() {
		// Double defaulting to 0.333.
		return (EAttribute)tocRuleEClass.getEStructuralFeatures().get(11);
	}

	@Override
	public EAttribute getTOCRule_AllowConversionToMTO() {
		// Boolean defaulting to false.
		return (EAttribute)tocRuleEClass.getEStructuralFeatures().get(12);
	}

	@Override
	public EAttribute getTOCRule_MtoConversionSOHFraction() {
		// Double defaulting to 1.0.
		return (EAttribute)tocRuleEClass.getEStructuralFeatures().get(13);
	}

	@Override
	public EAttribute getTOCRule_ConsiderPreOrders() {
		// Boolean defaulting to false here, while DDMRPRule's attribute of the same name defaults
		// to true.
		return (EAttribute)tocRuleEClass.getEStructuralFeatures().get(14);
	}

	@Override
	public EAttribute getTOCRule_QualifiedSpikeHorizon() {
		// Double defaulting to 1.0, while DDMRPRule's attribute of the same name defaults to 7.0.
		return (EAttribute)tocRuleEClass.getEStructuralFeatures().get(15);
	}

	@Override
	public EAttribute getTOCRule_QualifiedSpikeSizeFractionTopOfRed() {
		// Position 16, the last TOCRule attribute, defaulting to 0.5.
		return (EAttribute)tocRuleEClass.getEStructuralFeatures().get(16);
	}

	@Override
	public EClass getDDMRPRule() {
		return ddmrpRuleEClass;
	}

	@Override
	public EAttribute getDDMRPRule_ZoneQuantum() {
		// Double defaulting to 1.0.
		return (EAttribute)ddmrpRuleEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getDDMRPRule_RecalculationFrequency() {
		// Double defaulting to 1.0.
		return (EAttribute)ddmrpRuleEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getDDMRPRule_ConsiderationPeriod() {
		// Double defaulting to 3.0.
		return (EAttribute)ddmrpRuleEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getDDMRPRule_ForwardConsideration() {
		// Double defaulting to 0.5.
		return (EAttribute)ddmrpRuleEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getDDMRPRule_VariabilityFactor() {
		// Double defaulting to 0.5.
		return (EAttribute)ddmrpRuleEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getDDMRPRule_RedZoneLeadTimeFactor() {
		// Double defaulting to 0.5.
		return (EAttribute)ddmrpRuleEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EAttribute getDDMRPRule_GreenZoneLeadTimeFactor() {
		// Double defaulting to 0.5.
		return (EAttribute)ddmrpRuleEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EAttribute getDDMRPRule_ConsiderPreOrders() {
		// Boolean defaulting to true.
		return (EAttribute)ddmrpRuleEClass.getEStructuralFeatures().get(7);
	}

	@Override
	public EAttribute getDDMRPRule_QualifiedSpikeHorizon() {
		// Double defaulting to 7.0.
		return (EAttribute)ddmrpRuleEClass.getEStructuralFeatures().get(8);
	}

	@Override
	public EAttribute getDDMRPRule_QualifiedSpikeSizeFractionTopOfRed() {
		// Double defaulting to 0.5.
		return (EAttribute)ddmrpRuleEClass.getEStructuralFeatures().get(9);
	}

	@Override
	public EAttribute getDDMRPRule_RecalculateDLT() {
		// Boolean defaulting to false.
		return (EAttribute)ddmrpRuleEClass.getEStructuralFeatures().get(10);
	}

	@Override
	public EAttribute getDDMRPRule_DltRecalculationHorizonDLTs() {
		// Position 11, a double defaulting to 3.0.
		return (EAttribute)ddmrpRuleEClass.getEStructuralFeatures().get(11);
	}

	@Override
	public EClass getMinMaxRule() {
		return minMaxRuleEClass;
	}

	@Override
	public EAttribute getMinMaxRule_MaxDemandFactor() {
		// Double defaulting to 1.0.
		return (EAttribute)minMaxRuleEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getMinMaxRule_InitialMeanDailyDemandForwardLookingPeriod() {
		// Double defaulting to -1.0.
		return (EAttribute)minMaxRuleEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getMinMaxRule_MeanDailyDemandForwardLookingPeriod() {
		// Double defaulting to 30.0.
		return (EAttribute)minMaxRuleEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getMinMaxRule_UpdateFrequency() {
		// Double defaulting to 1.0.
		return (EAttribute)minMaxRuleEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EClass getAbstractPenetrationTOCRule() {
		return abstractPenetrationTOCRuleEClass;
	}

	@Override
	public EAttribute getAbstractPenetrationTOCRule_TargetBufferIncreasePercent() {
		// Double defaulting to 0.333.
		return (EAttribute)abstractPenetrationTOCRuleEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getAbstractPenetrationTOCRule_TargetBufferDecreasePercent() {
		// Double defaulting to 0.333.
		return (EAttribute)abstractPenetrationTOCRuleEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getAbstractPenetrationTOCRule_RedSlidingWindowSizeInRRTs() {
		// Double defaulting to 3.0.
		return (EAttribute)abstractPenetrationTOCRuleEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getAbstractPenetrationTOCRule_GreenSlidingWindowSizeInRRTs() {
		// Double defaulting to 2.0.
		return (EAttribute)abstractPenetrationTOCRuleEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getAbstractPenetrationTOCRule_RedToleranceTimeInRRTs() {
		// Double defaulting to 2.0.
		return (EAttribute)abstractPenetrationTOCRuleEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getAbstractPenetrationTOCRule_RedPenetrationThreshold() {
		// Double defaulting to 1.0.
		return (EAttribute)abstractPenetrationTOCRuleEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EAttribute getAbstractPenetrationTOCRule_RedPenetrationCountingCriteria() {
		// RedPenetrationCountingCriteria defaulting to TIME_AND_ORDER_ARRIVAL, the enum's second
		// literal and not its first.
		return (EAttribute)abstractPenetrationTOCRuleEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EAttribute getAbstractPenetrationTOCRule_SafetyStockType() {
		// StrategicSafetyStockType defaulting to NONE.
		return (EAttribute)abstractPenetrationTOCRuleEClass.getEStructuralFeatures().get(7);
	}

	@Override
	public EAttribute getAbstractPenetrationTOCRule_SafetyStockUnits() {
		// Double defaulting to 0.0.
		return (EAttribute)abstractPenetrationTOCRuleEClass.getEStructuralFeatures().get(8);
	}

	@Override
	public EAttribute getAbstractPenetrationTOCRule_SafetyStockHorizonDays() {
		// Position 9, a double defaulting to 0.0.
		return (EAttribute)abstractPenetrationTOCRuleEClass.getEStructuralFeatures().get(9);
	}

	@Override
	public EClass getPenetrationTOCRule() {
		return penetrationTOCRuleEClass;
	}

	@Override
	public EClass getPenetrationTOCWithSmallTSLRule() {
		return penetrationTOCWithSmallTSLRuleEClass;
	}

	@Override
	public EAttribute getPenetrationTOCWithSmallTSLRule_UseRedDaysBasedRuleForTSLBelow() {
		// Double defaulting to 3.0.
		return (EAttribute)penetrationTOCWithSmallTSLRuleEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getPenetrationTOCWithSmallTSLRule_RedDaysBackwardLookingHorizonRRTs() {
		// Double defaulting to 3.0.
		return (EAttribute)penetrationTOCWithSmallTSLRuleEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getPenetrationTOCWithSmallTSLRule_RedDaysNumberToIncreaseTSL() {
		// Double defaulting to 1.0.
		return (EAttribute)penetrationTOCWithSmallTSLRuleEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getPenetrationTOCWithSmallTSLRule_GreenPeriodToDecreaseTSLRRTs() {
		// Double defaulting to 2.0.
		return (EAttribute)penetrationTOCWithSmallTSLRuleEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getPenetrationTOCWithSmallTSLRule_WaitingPeriodBeforeCheckingToIncreaseTSLRRTs() {
		// Double defaulting to 1.0.
		return (EAttribute)penetrationTOCWithSmallTSLRuleEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EClass getConsumptionTOCRule() {
		return consumptionTOCRuleEClass;
	}

	@Override
	public EAttribute getConsumptionTOCRule_ConsumptionAggregationType() {
		// AggregationType with no default literal. EMF then uses the first literal, MAX, which
		// matches ConsumptionTOCRuleImpl's EDEFAULT.
		return (EAttribute)consumptionTOCRuleEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getConsumptionTOCRule_ConsumptionTimeWindowRRTs() {
		// Double defaulting to 1.0, the same value ConsumptionTOCRuleImpl starts with.
		return (EAttribute)consumptionTOCRuleEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getPlannedUnavailability() {
		return plannedUnavailabilityEClass;
	}

	@Override
	public EReference getPlannedUnavailability_Schedule() {
		// Owned TimeSeries from the Timeseriesdatamodel package.
		return (EReference)plannedUnavailabilityEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getPlannedUnavailability_Duration() {
		// Double with no default literal.
		return (EAttribute)plannedUnavailabilityEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getUnplannedUnavailability() {
		return unplannedUnavailabilityEClass;
	}

	@Override
	public EReference getUnplannedUnavailability_TimeToFailure() {
		// Owned Distribution.
		return (EReference)unplannedUnavailabilityEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getUnplannedUnavailability_TimeToRepair() {
		// Owned Distribution, separate from timeToFailure.
		return (EReference)unplannedUnavailabilityEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getCapacityUnit() {
		return capacityUnitEClass;
	}

	@Override
	public EAttribute getCapacityUnit_Name() {
		// CapacityUnit declares its own name string rather than inheriting NameableObject.
		return (EAttribute)capacityUnitEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getCapacityUnit_InterpolationType() {
		// InterpolationType, which reads LINEAR when unset.
		return (EAttribute)capacityUnitEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getCapacityUnit_IsEmbedded() {
		// Boolean that starts false.
		return (EAttribute)capacityUnitEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getCapacityUnit_Scenario() {
		// Container side of Scenario.capacityUnits.
		return (EReference)capacityUnitEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EClass getCapacityUnitRecord() {
		return capacityUnitRecordEClass;
	}

	@Override
	public EAttribute getCapacityUnitRecord_ProductAmount() {
		// Double defaulting to 1.0.
		return (EAttribute)capacityUnitRecordEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getCapacityUnitRecord_CapacityUnitAmount() {
		// Double defaulting to 1.0. With both amounts at their defaults, one product unit equals
		// one capacity unit.
		return (EAttribute)capacityUnitRecordEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getCapacityUnitRecord_CapacityUnit() {
		// Non-owning CapacityUnit reference.
		return (EReference)capacityUnitRecordEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getCapacityUnitRecord_AbstractProduct() {
		// Container side of AbstractProduct.capacityUnitRecords, so this record has no scenario
		// reference.
		return (EReference)capacityUnitRecordEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EClass getLocationCapacityRecord() {
		return locationCapacityRecordEClass;
	}

	@Override
	public EReference getLocationCapacityRecord_Location() {
		// Container side of Location.locationCapacityRecords.
		return (EReference)locationCapacityRecordEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getLocationCapacityRecord_CapacityUnit() {
		// Non-owning CapacityUnit reference.
		return (EReference)locationCapacityRecordEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getLocationCapacityRecord_Amount() {
		// Double amount with no default literal.
		return (EAttribute)locationCapacityRecordEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EClass getDeliveryCapacityRecord() {
		return deliveryCapacityRecordEClass;
	}

	@Override
	public EReference getDeliveryCapacityRecord_AbstractLink() {
		// Non-owning AbstractLink reference.
		return (EReference)deliveryCapacityRecordEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getDeliveryCapacityRecord_CapacityUnit() {
		// Non-owning CapacityUnit reference.
		return (EReference)deliveryCapacityRecordEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getDeliveryCapacityRecord_SingleDeliveryCapacity() {
		// Double with no default literal.
		return (EAttribute)deliveryCapacityRecordEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getDeliveryCapacityRecord_MinLoadFactorToSendDelivery() {
		// Double with no default literal.
		return (EAttribute)deliveryCapacityRecordEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getDeliveryCapacityRecord_HardMinLoadFactor() {
		// Double with no default literal.
		return (EAttribute)deliveryCapacityRecordEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EReference getDeliveryCapacityRecord_Scenario() {
		// Container side of Scenario.deliveryCapacityRecords.
		return (EReference)deliveryCapacityRecordEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EClass getSourcingRule() {
		return sourcingRuleEClass;
	}

	@Override
	public EReference getSourcingRule_Scenario() {
		// Container side of Scenario.sourcingRules, placed first in this class.
		return (EReference)sourcingRuleEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getSourcingRule_SourcingRuleBlocks() {
		// Owned ordered list paired with SourcingRuleBlock.sourcingRule.
		return (EReference)sourcingRuleEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getSourcingRule_ProducedProductImportPolicy() {
		// ProducedProductImportPolicy, which reads DENY when unset.
		return (EAttribute)sourcingRuleEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EClass getSourcingRuleBlock() {
		return sourcingRuleBlockEClass;
	}

	@Override
	public EReference getSourcingRuleBlock_FilterItems() {
		// Owned list paired with SourcingFilterItem.sourcingRuleBlock.
		return (EReference)sourcingRuleBlockEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getSourcingRuleBlock_PriorityItems() {
		// Owned list paired with SourcingPriorityItem.sourcingRuleBlock.
		return (EReference)sourcingRuleBlockEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getSourcingRuleBlock_SourcingRule() {
		// Container side of SourcingRule.sourcingRuleBlocks.
		return (EReference)sourcingRuleBlockEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EClass getSourcingFilterItem() {
		return sourcingFilterItemEClass;
	}

	@Override
	public EReference getSourcingFilterItem_SourcingRuleBlock() {
		// The only own feature, inherited by the numeric and category sourcing filters.
		return (EReference)sourcingFilterItemEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getSourcingNumericFilterItem() {
		return sourcingNumericFilterItemEClass;
	}

	@Override
	public EClass getSourcingCategoryFilterItem() {
		return sourcingCategoryFilterItemEClass;
	}

	@Override
	public EClass getSourcingPriorityItem() {
		return sourcingPriorityItemEClass;
	}

	@Override
	public EReference getSourcingPriorityItem_SourcingRuleBlock() {
		// The only own feature, inherited by both concrete sourcing priorities.
		return (EReference)sourcingPriorityItemEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getSourcingNumericPriorityItem() {
		return sourcingNumericPriorityItemEClass;
	}

	@Override
	public EClass getSourcingCategoryPriorityItem() {
		return sourcingCategoryPriorityItemEClass;
	}

	@Override
	public EClass getSourcingPriorityRecord() {
		return sourcingPriorityRecordEClass;
	}

	@Override
	public EReference getSourcingPriorityRecord_SourceLocation() {
		// Non-owning Location reference.
		return (EReference)sourcingPriorityRecordEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getSourcingPriorityRecord_Priority() {
		// Double priority.
		return (EAttribute)sourcingPriorityRecordEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getSourcingPriorityRecord_Scenario() {
		// Container side of Scenario.sourcingPriorityRecords.
		return (EReference)sourcingPriorityRecordEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EClass getSupplierProductRecord() {
		return supplierProductRecordEClass;
	}

	@Override
	public EReference getSupplierProductRecord_Scenario() {
		// Container side of Scenario.supplierProductRecords.
		return (EReference)supplierProductRecordEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getCostingTableRecord() {
		return costingTableRecordEClass;
	}

	@Override
	public EAttribute getCostingTableRecord_UnitsCount() {
		// Double with no default literal, so it reads 0.0, matching CostingTableRecordImpl.
		return (EAttribute)costingTableRecordEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getCostingTableRecord_FixedCost() {
		// Double that reads 0.0 when unset.
		return (EAttribute)costingTableRecordEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getCostingTableRecord_CostPerUnit() {
		// Double that reads 0.0 when unset.
		return (EAttribute)costingTableRecordEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getCostingTableRecord_TransportationCostRecord() {
		// Container side of costPerCapacityUnitTable. CostingTableRecordImpl resolves it from the
		// container slot.
		return (EReference)costingTableRecordEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EClass getLinkCapacityRecord() {
		return linkCapacityRecordEClass;
	}

	@Override
	public EReference getLinkCapacityRecord_AbstractLink() {
		// Non-owning AbstractLink reference.
		return (EReference)linkCapacityRecordEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getLinkCapacityRecord_CapacityUnit() {
		// Non-owning CapacityUnit reference.
		return (EReference)linkCapacityRecordEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getLinkCapacityRecord_MaxCapacityUnitsCount() {
		// Fixed double form of the capacity limit.
		return (EAttribute)linkCapacityRecordEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getLinkCapacityRecord_MaxCapacityUnitsCountDistribution() {
		// Owned Distribution form of the same capacity limit.
		return (EReference)linkCapacityRecordEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getLinkCapacityRecord_MaxDeliveriesCount() {
		// Fixed double form of the delivery count limit.
		return (EAttribute)linkCapacityRecordEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EReference getLinkCapacityRecord_MaxDeliveriesCountDistribution() {
		// Owned Distribution form of the delivery count limit.
		return (EReference)linkCapacityRecordEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EAttribute getLinkCapacityRecord_Period() {
		// Double defaulting to 1.0.
		return (EAttribute)linkCapacityRecordEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EReference getLinkCapacityRecord_Scenario() {
		// Container side of Scenario.linkCapacityRecords, at position 7.
		return (EReference)linkCapacityRecordEClass.getEStructuralFeatures().get(7);
	}

	@Override
	public EAttribute getLinkCapacityRecord_CapacitySetupRule() {
		// CapacitySetupRule at position 8, after the scenario reference, reading INDIVIDUAL when
		// unset.
		return (EAttribute)linkCapacityRecordEClass.getEStructuralFeatures().get(8);
	}

	@Override
	public EClass getStatisticsCollectionRuleRecord() {
		return statisticsCollectionRuleRecordEClass;
	}

	@Override
	public EAttribute getStatisticsCollectionRuleRecord_StatisticsCollectionBeginTimeRule() {
		// Begin rule enum, reading EXPERIMENT_BEGIN_DATE when unset.
		return (EAttribute)statisticsCollectionRuleRecordEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getStatisticsCollectionRuleRecord_StatisticsCollectionEndTimeRule() {
		// End rule enum, reading EXPERIMENT_END_DATE when unset.
		return (EAttribute)statisticsCollectionRuleRecordEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getStatisticsCollectionRuleRecord_BeginDate() {
		// LocalDateTime with no default literal.
		return (EAttribute)statisticsCollectionRuleRecordEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getStatisticsCollectionRuleRecord_EndDate() {
		// LocalDateTime with no default literal.
		return (EAttribute)statisticsCollectionRuleRecordEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EReference getStatisticsCollectionRuleRecord_Scenario() {
		// Container side of Scenario.statisticsCollectionRuleRecords.
		return (EReference)statisticsCollectionRuleRecordEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EClass getInventoryAdjustmentRecord() {
		return inventoryAdjustmentRecordEClass;
	}

	@Override
	public EAttribute getInventoryAdjustmentRecord_InventoryDelta() {
		// Double delta, which may be negative.
		return (EAttribute)inventoryAdjustmentRecordEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getInventoryAdjustmentRecord_Comment() {
		// Free-text string.
		return (EAttribute)inventoryAdjustmentRecordEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getInventoryAdjustmentRecord_Scenario() {
		// Container side of Scenario.inventoryAdjustmentRecords.
		return (EReference)inventoryAdjustmentRecordEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EClass getProcessingCenter() {
		return processingCenterEClass;
	}

	@Override
	public EReference getProcessingCenter_Plant() {
		// Paired with Location.processingCenters. Both ends resolve proxies.
		return (EReference)processingCenterEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getProcessingCenter_ProductionParametersRecords() {
		// Non-owning list paired with ProductionParametersRecord.processingCenter.
		return (EReference)processingCenterEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getProcessingCenter_BacklogLimitDays() {
		// Double with no default literal.
		return (EAttribute)processingCenterEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getProcessingCenter_Scenario() {
		// Container side of Scenario.processingCenters.
		return (EReference)processingCenterEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EClass getShipmentRule() {
		return shipmentRuleEClass;
	}

	@Override
	public EReference getShipmentRule_AbstractLocation() {
		// Non-owning AbstractLocation reference.
		return (EReference)shipmentRuleEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getShipmentRule_DownstreamOrdersSplittingAllowed() {
		// Boolean that starts false.
		return (EAttribute)shipmentRuleEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getShipmentRule_MaxOrdersConsolidationTime() {
		// Double with no default literal.
		return (EAttribute)shipmentRuleEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getShipmentRule_DeliverySizeSensitivityFactor() {
		// Double with no default literal.
		return (EAttribute)shipmentRuleEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EReference getShipmentRule_ShipmentRuleBlocks() {
		// Owned list paired with ShipmentRuleBlock.shipmentRule.
		return (EReference)shipmentRuleEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EReference getShipmentRule_Scenario() {
		// Container side of Scenario.shipmentRules.
		return (EReference)shipmentRuleEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EClass getShipmentRuleBlock() {
		return shipmentRuleBlockEClass;
	}

	@Override
	public EReference getShipmentRuleBlock_LinkFilterItems() {
		// Owned list paired with ShipmentLinkFilterItem.shipmentRuleBlock.
		return (EReference)shipmentRuleBlockEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getShipmentRuleBlock_PriorityItems() {
		// Owned list paired with ShipmentPriorityItem.shipmentRuleBlock.
		return (EReference)shipmentRuleBlockEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getShipmentRuleBlock_DeliveryFilterItems() {
		// Owned list paired with ShipmentDeliveryFilterItem.shipmentRuleBlock.
		return (EReference)shipmentRuleBlockEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getShipmentRuleBlock_ShipmentRule() {
		// Container side of ShipmentRule.shipmentRuleBlocks.
		return (EReference)shipmentRuleBlockEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EClass getShipmentLinkFilterItem() {
		return shipmentLinkFilterItemEClass;
	}

	@Override
	public EReference getShipmentLinkFilterItem_ShipmentRuleBlock() {
		// Container side of linkFilterItems.
		return (EReference)shipmentLinkFilterItemEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getShipmentLinkNumericFilterItem() {
		return shipmentLinkNumericFilterItemEClass;
	}

	@Override
	public EClass getShipmentLinkCategoryFilterItem() {
		return shipmentLinkCategoryFilterItemEClass;
	}

	@Override
	public EClass getShipmentPriorityItem() {
		return shipmentPriorityItemEClass;
	}

	@Override
	public EReference getShipmentPriorityItem_ShipmentRuleBlock() {
		// Container side of the shipment block's priorityItems.
		return (EReference)shipmentPriorityItemEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getShipmentNumericPriorityItem() {
		return shipmentNumericPriorityItemEClass;
	}

	@Override
	public EClass getShipmentCategoryPriorityItem() {
		return shipmentCategoryPriorityItemEClass;
	}

	@Override
	public EClass getShipmentDeliveryFilterItem() {
		return shipmentDeliveryFilterItemEClass;
	}

	@Override
	public EReference getShipmentDeliveryFilterItem_ShipmentRuleBlock() {
		// Container side of deliveryFilterItems.
		return (EReference)shipmentDeliveryFilterItemEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getFilterItem() {
		return filterItemEClass;
	}

	@Override
	public EAttribute getFilterItem_FilterType() {
		// FilterType, which reads ALLOW_ONLY when unset.
		return (EAttribute)filterItemEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getNumericFilterItem() {
		return numericFilterItemEClass;
	}

	@Override
	public EAttribute getNumericFilterItem_ComparisonOperator() {
		// ComparisonOperator, which reads EQUAL when unset.
		return (EAttribute)numericFilterItemEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getNumericFilterItem_ComparisonValue() {
		// Double compared against the value that NumericItem.function produces.
		return (EAttribute)numericFilterItemEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getCategoryFilterItem() {
		return categoryFilterItemEClass;
	}

	@Override
	public EAttribute getCategoryFilterItem_Function() {
		// RuleCategoryFunction, which reads SOURCE_TYPE when unset.
		return (EAttribute)categoryFilterItemEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getCategoryFilterItem_Values() {
		// A single string and not a list, so several values must share one string.
		return (EAttribute)categoryFilterItemEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getPriorityItem() {
		return priorityItemEClass;
	}

	@Override
	public EAttribute getPriorityItem_ItemIndex() {
		// The only EInt in the item interfaces, starting at 0.
		return (EAttribute)priorityItemEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getNumericPriorityItem() {
		return numericPriorityItemEClass;
	}

	@Override
	public EAttribute getNumericPriorityItem_SortingType() {
		// SortingType, which reads MIN when unset.
		return (EAttribute)numericPriorityItemEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getNumericPriorityItem_Quantum() {
		// Double with no default literal.
		return (EAttribute)numericPriorityItemEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getCategoryPriorityItem() {
		return categoryPriorityItemEClass;
	}

	@Override
	public EAttribute getCategoryPriorityItem_Function() {
		// A separate EAttribute from CategoryFilterItem.function, even though it has the same enum
		// type.
		return (EAttribute)categoryPriorityItemEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getCategoryPriorityItem_Values() {
		// Single string of values.
		return (EAttribute)categoryPriorityItemEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getNumericItem() {
		return numericItemEClass;
	}

	@Override
	public EAttribute getNumericItem_Function() {
		// RuleNumericFunction, which reads SOURCE_PRIORITY when unset.
		return (EAttribute)numericItemEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EEnum getLocationType() {
		// Every EEnum getter below returns a field that createPackageContents fills and that stays
		// null before it runs.
		return locationTypeEEnum;
	}

	@Override
	public EEnum getTSLRoundingRuleType() {
		return tslRoundingRuleTypeEEnum;
	}

	@Override
	public EEnum getInitialTSLCalculationRuleType() {
		return initialTSLCalculationRuleTypeEEnum;
	}

	@Override
	public EEnum getDistanceUnit() {
		return distanceUnitEEnum;
	}

	@Override
	public EEnum getTimeUnit() {
		return timeUnitEEnum;
	}

	@Override
	public EEnum getCostAggregationType() {
		return costAggregationTypeEEnum;
	}

	@Override
	public EEnum getAggregationType() {
		return aggregationTypeEEnum;
	}

	@Override
	public EEnum getMinOrderSizeCalculationRuleType() {
		return minOrderSizeCalculationRuleTypeEEnum;
	}

	@Override
	public EEnum getRedPenetrationCountingCriteria() {
		return redPenetrationCountingCriteriaEEnum;
	}

	@Override
	public EEnum getDemandRejectionPolicy() {
		return demandRejectionPolicyEEnum;
	}

	@Override
	public EEnum getDemandLoadingRuleType() {
		return demandLoadingRuleTypeEEnum;
	}

	@Override
	public EEnum getForecastLoadingRuleType() {
		return forecastLoadingRuleTypeEEnum;
	}

	@Override
	public EEnum getInterpolationType() {
		return interpolationTypeEEnum;
	}

	@Override
	public EEnum getStrategicSafetyStockType() {
		return strategicSafetyStockTypeEEnum;
	}

	@Override
	public EEnum getProductLocationSimulationRuleType() {
		return productLocationSimulationRuleTypeEEnum;
	}

	@Override
	public EEnum getComparisonOperator() {
		return comparisonOperatorEEnum;
	}

	@Override
	public EEnum getSortingType() {
		return sortingTypeEEnum;
	}

	@Override
	public EEnum getFilterType() {
		return filterTypeEEnum;
	}

	@Override
	public EEnum getRuleNumericFunction() {
		return ruleNumericFunctionEEnum;
	}

	@Override
	public EEnum getRuleCategoryFunction() {
		return ruleCategoryFunctionEEnum;
	}

	@Override
	public EEnum getSupplierProductRuleType() {
		return supplierProductRuleTypeEEnum;
	}

	@Override
	public EEnum getStatisticsCollectionBeginTimeRule() {
		return statisticsCollectionBeginTimeRuleEEnum;
	}

	@Override
	public EEnum getStatisticsCollectionEndTimeRule() {
		return statisticsCollectionEndTimeRuleEEnum;
	}

	@Override
	public EEnum getDemandInterpretation() {
		return demandInterpretationEEnum;
	}

	@Override
	public EEnum getProductionRateType() {
		return productionRateTypeEEnum;
	}

	@Override
	public EEnum getCapacitySetupRule() {
		return capacitySetupRuleEEnum;
	}

	@Override
	public EEnum getQuotedLeadTimeCalculationRule() {
		return quotedLeadTimeCalculationRuleEEnum;
	}

	@Override
	public EEnum getProducedProductImportPolicy() {
		return producedProductImportPolicyEEnum;
	}

	@Override
	public DatamodelFactory getDatamodelFactory() {
		// Returns the factory given to the constructor, cast to the model's factory interface.
		return (DatamodelFactory)getEFactoryInstance();
	}

	private boolean isCreated = false;

	public void createPackageContents() {
		// The guard makes repeated calls harmless. init() calls this once, before
		// initializePackageContents.
		if (isCreated) return;
		isCreated = true;

		// Create classes and their features
		identifierObjectEClass = createEClass(IDENTIFIER_OBJECT);
		// createEAttribute and createEReference append to the owner's feature list, so the order
		// of these calls for each class fixes the positions that the getters read. Reordering
		// calls here without changing the matching get(n) breaks those lookups.
		createEAttribute(identifierObjectEClass, IDENTIFIER_OBJECT__ID);

		// One attribute, at position 0.
		nameableObjectEClass = createEClass(NAMEABLE_OBJECT);
		createEAttribute(nameableObjectEClass, NAMEABLE_OBJECT__NAME);

		// 49 features follow. getScenario_SelectedLocation reads position 48 because its create
		// call is the 49th in this block.
		scenarioEClass = createEClass(SCENARIO);
		createEAttribute(scenarioEClass, SCENARIO__NAME);
		createEAttribute(scenarioEClass, SCENARIO__BEGIN_DATE);
		createEAttribute(scenarioEClass, SCENARIO__END_DATE);
		createEAttribute(scenarioEClass, SCENARIO__DESCRIPTION);
		createEAttribute(scenarioEClass, SCENARIO__CHECK_DESCRIPTION);
		createEAttribute(scenarioEClass, SCENARIO__PRODUCT_LOCATION_SIMULATION_RULE_TYPE);
		createEAttribute(scenarioEClass, SCENARIO__SUPPLIER_PRODUCT_RULE_TYPE);
		createEAttribute(scenarioEClass, SCENARIO__DEMAND_INTERPRETATION);
		createEAttribute(scenarioEClass, SCENARIO__QUOTED_LEAD_TIME_CALCULATION_RULE);
		createEAttribute(scenarioEClass, SCENARIO__ACTUAL_LEAD_TIME_DISTRIBUTION_PERCENTILE);
		createEAttribute(scenarioEClass, SCENARIO__LEAD_TIME_STATS_BACKWARD_LOOKING_HORIZON);
		createEAttribute(scenarioEClass, SCENARIO__DEMAND_REJECTION_POLICY);
		// References start here at position 12, which is why getScenario_Locations reads get(12).
		createEReference(scenarioEClass, SCENARIO__LOCATIONS);
		createEReference(scenarioEClass, SCENARIO__PROCESSING_CENTERS);
		createEReference(scenarioEClass, SCENARIO__STORAGE_AREAS);
		createEReference(scenarioEClass, SCENARIO__LOCATION_GROUPS);
		createEReference(scenarioEClass, SCENARIO__PRODUCTS);
		createEReference(scenarioEClass, SCENARIO__PRODUCT_GROUPS);
		createEReference(scenarioEClass, SCENARIO__LINKS);
		createEReference(scenarioEClass, SCENARIO__LINK_GROUPS);
		createEReference(scenarioEClass, SCENARIO__INITIAL_INVENTORY_RECORDS);
		createEReference(scenarioEClass, SCENARIO__INITIAL_STOCK_IN_TRANSIT_RECORDS);
		createEReference(scenarioEClass, SCENARIO__PRODUCT_LOCATION_COSTS_RECORDS);
		createEReference(scenarioEClass, SCENARIO__ACTUAL_INVENTORY_RECORDS);
		createEReference(scenarioEClass, SCENARIO__DEMAND_PROPERTIES_RECORDS);
		createEReference(scenarioEClass, SCENARIO__DEMAND_RECORDS);
		createEReference(scenarioEClass, SCENARIO__DEMAND_FORECAST_RECORDS);
		createEReference(scenarioEClass, SCENARIO__PRELIMINARY_KNOWN_DEMAND_RECORDS);
		createEReference(scenarioEClass, SCENARIO__SELLING_PRICE_RECORDS);
		createEReference(scenarioEClass, SCENARIO__PURCHASE_PRICE_RECORDS);
		createEReference(scenarioEClass, SCENARIO__SALES_AT_RISK_CALCULATION_RECORDS);
		createEReference(scenarioEClass, SCENARIO__PRODUCTION_PARAMETERS_RECORDS);
		createEReference(scenarioEClass, SCENARIO__BOM_RECORDS);
		createEReference(scenarioEClass, SCENARIO__INVENTORY_COST_RECORDS);
		createEReference(scenarioEClass, SCENARIO__TRANSPORTATION_COST_RECORDS);
		createEReference(scenarioEClass, SCENARIO__DEMAND_LOADING_RULE_RECORDS);
		createEReference(scenarioEClass, SCENARIO__FORECAST_LOADING_RULE_RECORDS);
		createEReference(scenarioEClass, SCENARIO__RULES);
		createEReference(scenarioEClass, SCENARIO__CAPACITY_UNITS);
		createEReference(scenarioEClass, SCENARIO__DELIVERY_CAPACITY_RECORDS);
		createEReference(scenarioEClass, SCENARIO__SOURCING_RULES);
		createEReference(scenarioEClass, SCENARIO__SOURCING_PRIORITY_RECORDS);
		createEReference(scenarioEClass, SCENARIO__SHIPMENT_RULES);
		createEReference(scenarioEClass, SCENARIO__SUPPLIER_PRODUCT_RECORDS);
		createEReference(scenarioEClass, SCENARIO__LINK_CAPACITY_RECORDS);
		createEReference(scenarioEClass, SCENARIO__STATISTICS_COLLECTION_RULE_RECORDS);
		createEReference(scenarioEClass, SCENARIO__INVENTORY_ADJUSTMENT_RECORDS);
		// Position 47, followed by selectedLocation at 48.
		createEReference(scenarioEClass, SCENARIO__SELECTED_PRODUCT);
		createEReference(scenarioEClass, SCENARIO__SELECTED_LOCATION);

		// Two references. The Asset operations are added in initializePackageContents, not here.
		assetEClass = createEClass(ASSET);
		createEReference(assetEClass, ASSET__PLANNED_UNAVAILABILITIES);
		createEReference(assetEClass, ASSET__UNPLANNED_UNAVAILABILITIES);

		// No own features, so no feature calls follow.
		abstractLocationEClass = createEClass(ABSTRACT_LOCATION);

		// Attributes take positions 0 to 6, then scenario is at 7 and the two lists are at 8 and
		// 9.
		locationEClass = createEClass(LOCATION);
		createEAttribute(locationEClass, LOCATION__CITY);
		createEAttribute(locationEClass, LOCATION__COUNTRY);
		createEAttribute(locationEClass, LOCATION__LATITUDE);
		createEAttribute(locationEClass, LOCATION__LONGITUDE);
		createEAttribute(locationEClass, LOCATION__TYPE);
		createEAttribute(locationEClass, LOCATION__MONTHLY_FIXED_COST);
		createEAttribute(locationEClass, LOCATION__PRIORITY);
		createEReference(locationEClass, LOCATION__SCENARIO);
		createEReference(locationEClass, LOCATION__LOCATION_CAPACITY_RECORDS);
		createEReference(locationEClass, LOCATION__PROCESSING_CENTERS);

		// The order reference, reference, attribute, reference, reference is why
		// getStorageArea_StorageCapacity reads position 2.
		storageAreaEClass = createEClass(STORAGE_AREA);
		createEReference(storageAreaEClass, STORAGE_AREA__LOCATION);
		createEReference(storageAreaEClass, STORAGE_AREA__CAPACITY_UNIT);
		createEAttribute(storageAreaEClass, STORAGE_AREA__STORAGE_CAPACITY);
		createEReference(storageAreaEClass, STORAGE_AREA__ASSIGNED_ABSTRACT_PRODUCTS);
		createEReference(storageAreaEClass, STORAGE_AREA__SCENARIO);

		// locations at 0, primary at 1, scenario at 2.
		locationGroupEClass = createEClass(LOCATION_GROUP);
		createEReference(locationGroupEClass, LOCATION_GROUP__LOCATIONS);
		createEAttribute(locationGroupEClass, LOCATION_GROUP__PRIMARY);
		createEReference(locationGroupEClass, LOCATION_GROUP__SCENARIO);

		// The capacityUnitRecords list at 0, then enabled at 1.
		abstractProductEClass = createEClass(ABSTRACT_PRODUCT);
		createEReference(abstractProductEClass, ABSTRACT_PRODUCT__CAPACITY_UNIT_RECORDS);
		createEAttribute(abstractProductEClass, ABSTRACT_PRODUCT__ENABLED);

		// scenario comes before priority, at 0 and 1.
		productEClass = createEClass(PRODUCT);
		createEReference(productEClass, PRODUCT__SCENARIO);
		createEAttribute(productEClass, PRODUCT__PRIORITY);

		// Same order as LocationGroup: list, flag, scenario.
		productGroupEClass = createEClass(PRODUCT_GROUP);
		createEReference(productGroupEClass, PRODUCT_GROUP__PRODUCTS);
		createEAttribute(productGroupEClass, PRODUCT_GROUP__PRIMARY);
		createEReference(productGroupEClass, PRODUCT_GROUP__SCENARIO);

		// No own features.
		abstractLinkEClass = createEClass(ABSTRACT_LINK);

		// Eight features. leadTime at position 3 sits between the mode and plannedLeadTime
		// attributes.
		linkEClass = createEClass(LINK);
		createEReference(linkEClass, LINK__SOURCE_LOCATION);
		createEReference(linkEClass, LINK__DEST_LOCATION);
		createEAttribute(linkEClass, LINK__MODE);
		createEReference(linkEClass, LINK__LEAD_TIME);
		createEAttribute(linkEClass, LINK__PLANNED_LEAD_TIME);
		createEAttribute(linkEClass, LINK__DISTANCE);
		createEAttribute(linkEClass, LINK__DISTANCE_UNIT);
		createEReference(linkEClass, LINK__SCENARIO);

		// scenario at 0, links at 1.
		linkGroupEClass = createEClass(LINK_GROUP);
		createEReference(linkGroupEClass, LINK_GROUP__SCENARIO);
		createEReference(linkGroupEClass, LINK_GROUP__LINKS);

		// The product key at 0, the location key at 1.
		abstractProductLocationRecordEClass = createEClass(ABSTRACT_PRODUCT_LOCATION_RECORD);
		createEReference(abstractProductLocationRecordEClass, ABSTRACT_PRODUCT_LOCATION_RECORD__ABSTRACT_PRODUCT);
		createEReference(abstractProductLocationRecordEClass, ABSTRACT_PRODUCT_LOCATION_RECORD__ABSTRACT_LOCATION);

		// Two attributes, then scenario at 2.
		initialInventoryRecordEClass = createEClass(INITIAL_INVENTORY_RECORD);
		createEAttribute(initialInventoryRecordEClass, INITIAL_INVENTORY_RECORD__INVENTORY);
		createEAttribute(initialInventoryRecordEClass, INITIAL_INVENTORY_RECORD__ASSOCIATED_COSTS);
		createEReference(initialInventoryRecordEClass, INITIAL_INVENTORY_RECORD__SCENARIO);

		// Three attributes, then scenario at 3.
		initialStockInTransitRecordEClass = createEClass(INITIAL_STOCK_IN_TRANSIT_RECORD);
		createEAttribute(initialStockInTransitRecordEClass, INITIAL_STOCK_IN_TRANSIT_RECORD__STOCK_IN_TRANSIT);
		createEAttribute(initialStockInTransitRecordEClass, INITIAL_STOCK_IN_TRANSIT_RECORD__DAYS_TO_ARRIVAL);
		createEAttribute(initialStockInTransitRecordEClass, INITIAL_STOCK_IN_TRANSIT_RECORD__ASSOCIATED_COSTS);
		createEReference(initialStockInTransitRecordEClass, INITIAL_STOCK_IN_TRANSIT_RECORD__SCENARIO);

		// The date at 0 is its only feature.
		abstractTemporalProductLocationRecordEClass = createEClass(ABSTRACT_TEMPORAL_PRODUCT_LOCATION_RECORD);
		createEAttribute(abstractTemporalProductLocationRecordEClass, ABSTRACT_TEMPORAL_PRODUCT_LOCATION_RECORD__DATE);

		// Three cost doubles, then capacityUnit at 3 and scenario at 4.
		productLocationCostsRecordEClass = createEClass(PRODUCT_LOCATION_COSTS_RECORD);
		createEAttribute(productLocationCostsRecordEClass, PRODUCT_LOCATION_COSTS_RECORD__STORAGE_COST_PER_UNIT_DAY);
		createEAttribute(productLocationCostsRecordEClass, PRODUCT_LOCATION_COSTS_RECORD__INBOUND_COST_PER_UNIT);
		createEAttribute(productLocationCostsRecordEClass, PRODUCT_LOCATION_COSTS_RECORD__OUTBOUND_COST_PER_UNIT);
		createEReference(productLocationCostsRecordEClass, PRODUCT_LOCATION_COSTS_RECORD__CAPACITY_UNIT);
		createEReference(productLocationCostsRecordEClass, PRODUCT_LOCATION_COSTS_RECORD__SCENARIO);

		// inventory at 0, scenario at 1.
		actualInventoryRecordEClass = createEClass(ACTUAL_INVENTORY_RECORD);
		createEAttribute(actualInventoryRecordEClass, ACTUAL_INVENTORY_RECORD__INVENTORY);
		createEReference(actualInventoryRecordEClass, ACTUAL_INVENTORY_RECORD__SCENARIO);

		// One attribute, then scenario.
		salesAtRiskCalculationRecordEClass = createEClass(SALES_AT_RISK_CALCULATION_RECORD);
		createEAttribute(salesAtRiskCalculationRecordEClass, SALES_AT_RISK_CALCULATION_RECORD__SALES_VELOCITY_CALCULATION_HORIZON);
		createEReference(salesAtRiskCalculationRecordEClass, SALES_AT_RISK_CALCULATION_RECORD__SCENARIO);

		// Three attributes, then scenario at 3.
		demandPropertiesRecordEClass = createEClass(DEMAND_PROPERTIES_RECORD);
		createEAttribute(demandPropertiesRecordEClass, DEMAND_PROPERTIES_RECORD__DAYS_ALLOWED_IN_BACKLOG);
		createEAttribute(demandPropertiesRecordEClass, DEMAND_PROPERTIES_RECORD__DOWNSTREAM_MINIMUM_ORDER_QUANTITY);
		createEAttribute(demandPropertiesRecordEClass, DEMAND_PROPERTIES_RECORD__PARTIAL_ORDERS_FULFILLMENT_ALLOWED);
		createEReference(demandPropertiesRecordEClass, DEMAND_PROPERTIES_RECORD__SCENARIO);

		// demand at 0, scenario at 1.
		demandRecordEClass = createEClass(DEMAND_RECORD);
		createEAttribute(demandRecordEClass, DEMAND_RECORD__DEMAND);
		createEReference(demandRecordEClass, DEMAND_RECORD__SCENARIO);

		// Two attributes, then scenario at 2.
		preliminaryKnownDemandRecordEClass = createEClass(PRELIMINARY_KNOWN_DEMAND_RECORD);
		createEAttribute(preliminaryKnownDemandRecordEClass, PRELIMINARY_KNOWN_DEMAND_RECORD__DEMAND);
		createEAttribute(preliminaryKnownDemandRecordEClass, PRELIMINARY_KNOWN_DEMAND_RECORD__DEMAND_KNOWN_DATE);
		createEReference(preliminaryKnownDemandRecordEClass, PRELIMINARY_KNOWN_DEMAND_RECORD__SCENARIO);

		// Two attributes, then scenario at 2.
		demandForecastRecordEClass = createEClass(DEMAND_FORECAST_RECORD);
		createEAttribute(demandForecastRecordEClass, DEMAND_FORECAST_RECORD__DEMAND_FORECAST);
		createEAttribute(demandForecastRecordEClass, DEMAND_FORECAST_RECORD__END_DATE);
		createEReference(demandForecastRecordEClass, DEMAND_FORECAST_RECORD__SCENARIO);

		// price at 0, scenario at 1.
		sellingPriceRecordEClass = createEClass(SELLING_PRICE_RECORD);
		createEAttribute(sellingPriceRecordEClass, SELLING_PRICE_RECORD__SELLING_PRICE);
		createEReference(sellingPriceRecordEClass, SELLING_PRICE_RECORD__SCENARIO);

		// price at 0, scenario at 1.
		purchasePriceRecordEClass = createEClass(PURCHASE_PRICE_RECORD);
		createEAttribute(purchasePriceRecordEClass, PURCHASE_PRICE_RECORD__PURCHASE_PRICE);
		createEReference(purchasePriceRecordEClass, PURCHASE_PRICE_RECORD__SCENARIO);

		// Three references come first, then ten attributes at 3 to 12, and scenario at 13.
		productionParametersRecordEClass = createEClass(PRODUCTION_PARAMETERS_RECORD);
		createEReference(productionParametersRecordEClass, PRODUCTION_PARAMETERS_RECORD__SOURCE_PRODUCT);
		createEReference(productionParametersRecordEClass, PRODUCTION_PARAMETERS_RECORD__PRODUCED_PRODUCT);
		createEReference(productionParametersRecordEClass, PRODUCTION_PARAMETERS_RECORD__PROCESSING_CENTER);
		createEAttribute(productionParametersRecordEClass, PRODUCTION_PARAMETERS_RECORD__CONVERSION_RATE);
		createEAttribute(productionParametersRecordEClass, PRODUCTION_PARAMETERS_RECORD__PRODUCTION_RATE);
		createEAttribute(productionParametersRecordEClass, PRODUCTION_PARAMETERS_RECORD__PRODUCTION_RATE_TYPE);
		createEAttribute(productionParametersRecordEClass, PRODUCTION_PARAMETERS_RECORD__PRODUCTION_RATE_TIME_UNIT);
		createEAttribute(productionParametersRecordEClass, PRODUCTION_PARAMETERS_RECORD__MIN_PRODUCTION_BATCH_SIZE);
		createEAttribute(productionParametersRecordEClass, PRODUCTION_PARAMETERS_RECORD__MAX_PRODUCTION_BATCH_SIZE);
		createEAttribute(productionParametersRecordEClass, PRODUCTION_PARAMETERS_RECORD__PRODUCTION_BATCH_SIZE_TYPE);
		createEAttribute(productionParametersRecordEClass, PRODUCTION_PARAMETERS_RECORD__PRODUCTION_COST);
		createEAttribute(productionParametersRecordEClass, PRODUCTION_PARAMETERS_RECORD__PRODUCTION_COST_TYPE);
		createEAttribute(productionParametersRecordEClass, PRODUCTION_PARAMETERS_RECORD__PRODUCTION_TIME_BUFFER);
		createEReference(productionParametersRecordEClass, PRODUCTION_PARAMETERS_RECORD__SCENARIO);

		// References and quantities alternate, with processingCenter at 4 and scenario at 5.
		bomRecordEClass = createEClass(BOM_RECORD);
		createEReference(bomRecordEClass, BOM_RECORD__SOURCE_PRODUCT);
		createEAttribute(bomRecordEClass, BOM_RECORD__SOURCE_PRODUCT_QUANTITY);
		createEReference(bomRecordEClass, BOM_RECORD__PRODUCED_PRODUCT);
		createEAttribute(bomRecordEClass, BOM_RECORD__PRODUCED_PRODUCT_QUANTITY);
		createEReference(bomRecordEClass, BOM_RECORD__PROCESSING_CENTER);
		createEReference(bomRecordEClass, BOM_RECORD__SCENARIO);

		// One attribute, then scenario.
		inventoryCostRecordEClass = createEClass(INVENTORY_COST_RECORD);
		createEAttribute(inventoryCostRecordEClass, INVENTORY_COST_RECORD__INVENTORY_COST);
		createEReference(inventoryCostRecordEClass, INVENTORY_COST_RECORD__SCENARIO);

		// Ten features mixing references and attributes, with the table at 8 and scenario at 9.
		transportationCostRecordEClass = createEClass(TRANSPORTATION_COST_RECORD);
		createEReference(transportationCostRecordEClass, TRANSPORTATION_COST_RECORD__ABSTRACT_LINK);
		createEAttribute(transportationCostRecordEClass, TRANSPORTATION_COST_RECORD__COST_PER_RUN);
		createEReference(transportationCostRecordEClass, TRANSPORTATION_COST_RECORD__CAPACITY_UNIT);
		createEAttribute(transportationCostRecordEClass, TRANSPORTATION_COST_RECORD__COST_PER_CAPACITY_UNIT);
		createEAttribute(transportationCostRecordEClass, TRANSPORTATION_COST_RECORD__DISTANCE_UNIT);
		createEAttribute(transportationCostRecordEClass, TRANSPORTATION_COST_RECORD__COST_PER_DISTANCE_UNIT);
		createEAttribute(transportationCostRecordEClass, TRANSPORTATION_COST_RECORD__COST_PER_CAPACITY_DISTANCE_UNIT);
		createEAttribute(transportationCostRecordEClass, TRANSPORTATION_COST_RECORD__AGGREGATION_TYPE);
		createEReference(transportationCostRecordEClass, TRANSPORTATION_COST_RECORD__COST_PER_CAPACITY_UNIT_TABLE);
		createEReference(transportationCostRecordEClass, TRANSPORTATION_COST_RECORD__SCENARIO);

		// Four attributes, then scenario at 4.
		demandLoadingRuleRecordEClass = createEClass(DEMAND_LOADING_RULE_RECORD);
		createEAttribute(demandLoadingRuleRecordEClass, DEMAND_LOADING_RULE_RECORD__TYPE);
		createEAttribute(demandLoadingRuleRecordEClass, DEMAND_LOADING_RULE_RECORD__AGGREGATION_PERIOD);
		createEAttribute(demandLoadingRuleRecordEClass, DEMAND_LOADING_RULE_RECORD__FORECASTING_ERROR);
		createEAttribute(demandLoadingRuleRecordEClass, DEMAND_LOADING_RULE_RECORD__DAILY_VARIABILITY);
		createEReference(demandLoadingRuleRecordEClass, DEMAND_LOADING_RULE_RECORD__SCENARIO);

		// Three attributes, then scenario at 3.
		forecastLoadingRuleRecordEClass = createEClass(FORECAST_LOADING_RULE_RECORD);
		createEAttribute(forecastLoadingRuleRecordEClass, FORECAST_LOADING_RULE_RECORD__TYPE);
		createEAttribute(forecastLoadingRuleRecordEClass, FORECAST_LOADING_RULE_RECORD__AGGREGATION_PERIOD);
		createEAttribute(forecastLoadingRuleRecordEClass, FORECAST_LOADING_RULE_RECORD__FORECASTING_ERROR);
		createEReference(forecastLoadingRuleRecordEClass, FORECAST_LOADING_RULE_RECORD__SCENARIO);

		// Only scenario, at 0.
		inventoryManagementRuleEClass = createEClass(INVENTORY_MANAGEMENT_RULE);
		createEReference(inventoryManagementRuleEClass, INVENTORY_MANAGEMENT_RULE__SCENARIO);

		// No own features.
		crossDockRuleEClass = createEClass(CROSS_DOCK_RULE);

		// Five attributes at 0 to 4.
		orderingRuleEClass = createEClass(ORDERING_RULE);
		createEAttribute(orderingRuleEClass, ORDERING_RULE__ORDERING_FREQUENCY);
		createEAttribute(orderingRuleEClass, ORDERING_RULE__MIN_ORDER_QUANTITY);
		createEAttribute(orderingRuleEClass, ORDERING_RULE__ORDERING_QUANTUM);
		createEAttribute(orderingRuleEClass, ORDERING_RULE__USE_EOL_RULE);
		createEAttribute(orderingRuleEClass, ORDERING_RULE__MAX_ORDER_BATCH_QUANTITY);

		// No own features.
		mtoRuleEClass = createEClass(MTO_RULE);

		// Seventeen attributes at 0 to 16, with no references.
		tocRuleEClass = createEClass(TOC_RULE);
		createEAttribute(tocRuleEClass, TOC_RULE__TSL_RED_LEVEL);
		createEAttribute(tocRuleEClass, TOC_RULE__TSL_YELLOW_LEVEL);
		// The two calls on this and the next line create two distinct attributes, at positions 2
		// and 3.
		createEAttribute(tocRuleEClass, TOC_RULE__ABSOLUTE_MININMUM_TSL);
		createEAttribute(tocRuleEClass, TOC_RULE__ABSOLUTE_MINIMUM_TSL);
		createEAttribute(tocRuleEClass, TOC_RULE__TSL_ROUNDING_MULTIPLE);
		createEAttribute(tocRuleEClass, TOC_RULE__INITIAL_TSL_CALCULATION_RULE_TYPE);
		createEAttribute(tocRuleEClass, TOC_RULE__INITIAL_TSL_CALCULATION_AGGREGATION_TYPE);
		createEAttribute(tocRuleEClass, TOC_RULE__INITIAL_TSL_CALCULATION_WINDOW_SIZE_RR_TS);
		createEAttribute(tocRuleEClass, TOC_RULE__USE_HYBRID_RULE);
		createEAttribute(tocRuleEClass, TOC_RULE__HYBRID_ADJUSTMENT_HORIZON_RR_TS);
		createEAttribute(tocRuleEClass, TOC_RULE__HYBRID_INCREASE_THRESHOLD);
		createEAttribute(tocRuleEClass, TOC_RULE__HYBRID_DECREASE_THRESHOLD);
		createEAttribute(tocRuleEClass, TOC_RULE__ALLOW_CONVERSION_TO_MTO);
		createEAttribute(tocRuleEClass, TOC_RULE__MTO_CONVERSION_SOH_FRACTION);
		createEAttribute(tocRuleEClass, TOC_RULE__CONSIDER_PRE_ORDERS);
		createEAttribute(tocRuleEClass, TOC_RULE__QUALIFIED_SPIKE_HORIZON);
		createEAttribute(tocRuleEClass, TOC_RULE__QUALIFIED_SPIKE_SIZE_FRACTION_TOP_OF_RED);

		// Twelve attributes at 0 to 11.
		ddmrpRuleEClass = createEClass(DDMRP_RULE);
		createEAttribute(ddmrpRuleEClass, DDMRP_RULE__ZONE_QUANTUM);
		createEAttribute(ddmrpRuleEClass, DDMRP_RULE__RECALCULATION_FREQUENCY);
		createEAttribute(ddmrpRuleEClass, DDMRP_RULE__CONSIDERATION_PERIOD);
		createEAttribute(ddmrpRuleEClass, DDMRP_RULE__FORWARD_CONSIDERATION);
		createEAttribute(ddmrpRuleEClass, DDMRP_RULE__VARIABILITY_FACTOR);
		createEAttribute(ddmrpRuleEClass, DDMRP_RULE__RED_ZONE_LEAD_TIME_FACTOR);
		createEAttribute(ddmrpRuleEClass, DDMRP_RULE__GREEN_ZONE_LEAD_TIME_FACTOR);
		createEAttribute(ddmrpRuleEClass, DDMRP_RULE__CONSIDER_PRE_ORDERS);
		createEAttribute(ddmrpRuleEClass, DDMRP_RULE__QUALIFIED_SPIKE_HORIZON);
		createEAttribute(ddmrpRuleEClass, DDMRP_RULE__QUALIFIED_SPIKE_SIZE_FRACTION_TOP_OF_RED);
		createEAttribute(ddmrpRuleEClass, DDMRP_RULE__RECALCULATE_DLT);
		createEAttribute(ddmrpRuleEClass, DDMRP_RULE__DLT_RECALCULATION_HORIZON_DL_TS);

		// Four attributes.
		minMaxRuleEClass = createEClass(MIN_MAX_RULE);
		createEAttribute(minMaxRuleEClass, MIN_MAX_RULE__MAX_DEMAND_FACTOR);
		createEAttribute(minMaxRuleEClass, MIN_MAX_RULE__INITIAL_MEAN_DAILY_DEMAND_FORWARD_LOOKING_PERIOD);
		createEAttribute(minMaxRuleEClass, MIN_MAX_RULE__MEAN_DAILY_DEMAND_FORWARD_LOOKING_PERIOD);
		createEAttribute(minMaxRuleEClass, MIN_MAX_RULE__UPDATE_FREQUENCY);

		// Ten attributes at 0 to 9.
		abstractPenetrationTOCRuleEClass = createEClass(ABSTRACT_PENETRATION_TOC_RULE);
		createEAttribute(abstractPenetrationTOCRuleEClass, ABSTRACT_PENETRATION_TOC_RULE__TARGET_BUFFER_INCREASE_PERCENT);
		createEAttribute(abstractPenetrationTOCRuleEClass, ABSTRACT_PENETRATION_TOC_RULE__TARGET_BUFFER_DECREASE_PERCENT);
		createEAttribute(abstractPenetrationTOCRuleEClass, ABSTRACT_PENETRATION_TOC_RULE__RED_SLIDING_WINDOW_SIZE_IN_RR_TS);
		createEAttribute(abstractPenetrationTOCRuleEClass, ABSTRACT_PENETRATION_TOC_RULE__GREEN_SLIDING_WINDOW_SIZE_IN_RR_TS);
		createEAttribute(abstractPenetrationTOCRuleEClass, ABSTRACT_PENETRATION_TOC_RULE__RED_TOLERANCE_TIME_IN_RR_TS);
		createEAttribute(abstractPenetrationTOCRuleEClass, ABSTRACT_PENETRATION_TOC_RULE__RED_PENETRATION_THRESHOLD);
		createEAttribute(abstractPenetrationTOCRuleEClass, ABSTRACT_PENETRATION_TOC_RULE__RED_PENETRATION_COUNTING_CRITERIA);
		createEAttribute(abstractPenetrationTOCRuleEClass, ABSTRACT_PENETRATION_TOC_RULE__SAFETY_STOCK_TYPE);
		createEAttribute(abstractPenetrationTOCRuleEClass, ABSTRACT_PENETRATION_TOC_RULE__SAFETY_STOCK_UNITS);
		createEAttribute(abstractPenetrationTOCRuleEClass, ABSTRACT_PENETRATION_TOC_RULE__SAFETY_STOCK_HORIZON_DAYS);

		// No own features.
		penetrationTOCRuleEClass = createEClass(PENETRATION_TOC_RULE);

		// Five attributes at 0 to 4.
		penetrationTOCWithSmallTSLRuleEClass = createEClass(PENETRATION_TOC_WITH_SMALL_TSL_RULE);
		createEAttribute(penetrationTOCWithSmallTSLRuleEClass, PENETRATION_TOC_WITH_SMALL_TSL_RULE__USE_RED_DAYS_BASED_RULE_FOR_TSL_BELOW);
		createEAttribute(penetrationTOCWithSmallTSLRuleEClass, PENETRATION_TOC_WITH_SMALL_TSL_RULE__RED_DAYS_BACKWARD_LOOKING_HORIZON_RR_TS);
		createEAttribute(penetrationTOCWithSmallTSLRuleEClass, PENETRATION_TOC_WITH_SMALL_TSL_RULE__RED_DAYS_NUMBER_TO_INCREASE_TSL);
		createEAttribute(penetrationTOCWithSmallTSLRuleEClass, PENETRATION_TOC_WITH_SMALL_TSL_RULE__GREEN_PERIOD_TO_DECREASE_TSLRR_TS);
		createEAttribute(penetrationTOCWithSmallTSLRuleEClass, PENETRATION_TOC_WITH_SMALL_TSL_RULE__WAITING_PERIOD_BEFORE_CHECKING_TO_INCREASE_TSLRR_TS);

		// Two attributes, read by ConsumptionTOCRuleImpl's reflective methods through feature IDs.
		consumptionTOCRuleEClass = createEClass(CONSUMPTION_TOC_RULE);
		createEAttribute(consumptionTOCRuleEClass, CONSUMPTION_TOC_RULE__CONSUMPTION_AGGREGATION_TYPE);
		createEAttribute(consumptionTOCRuleEClass, CONSUMPTION_TOC_RULE__CONSUMPTION_TIME_WINDOW_RR_TS);

		// schedule at 0, duration at 1.
		plannedUnavailabilityEClass = createEClass(PLANNED_UNAVAILABILITY);
		createEReference(plannedUnavailabilityEClass, PLANNED_UNAVAILABILITY__SCHEDULE);
		createEAttribute(plannedUnavailabilityEClass, PLANNED_UNAVAILABILITY__DURATION);

		// Two distribution references.
		unplannedUnavailabilityEClass = createEClass(UNPLANNED_UNAVAILABILITY);
		createEReference(unplannedUnavailabilityEClass, UNPLANNED_UNAVAILABILITY__TIME_TO_FAILURE);
		createEReference(unplannedUnavailabilityEClass, UNPLANNED_UNAVAILABILITY__TIME_TO_REPAIR);

		// Three attributes, then scenario at 3.
		capacityUnitEClass = createEClass(CAPACITY_UNIT);
		createEAttribute(capacityUnitEClass, CAPACITY_UNIT__NAME);
		createEAttribute(capacityUnitEClass, CAPACITY_UNIT__INTERPOLATION_TYPE);
		createEAttribute(capacityUnitEClass, CAPACITY_UNIT__IS_EMBEDDED);
		createEReference(capacityUnitEClass, CAPACITY_UNIT__SCENARIO);

		// Two amounts, then capacityUnit at 2 and abstractProduct at 3.
		capacityUnitRecordEClass = createEClass(CAPACITY_UNIT_RECORD);
		createEAttribute(capacityUnitRecordEClass, CAPACITY_UNIT_RECORD__PRODUCT_AMOUNT);
		createEAttribute(capacityUnitRecordEClass, CAPACITY_UNIT_RECORD__CAPACITY_UNIT_AMOUNT);
		createEReference(capacityUnitRecordEClass, CAPACITY_UNIT_RECORD__CAPACITY_UNIT);
		createEReference(capacityUnitRecordEClass, CAPACITY_UNIT_RECORD__ABSTRACT_PRODUCT);

		// location at 0, capacityUnit at 1, amount at 2.
		locationCapacityRecordEClass = createEClass(LOCATION_CAPACITY_RECORD);
		createEReference(locationCapacityRecordEClass, LOCATION_CAPACITY_RECORD__LOCATION);
		createEReference(locationCapacityRecordEClass, LOCATION_CAPACITY_RECORD__CAPACITY_UNIT);
		createEAttribute(locationCapacityRecordEClass, LOCATION_CAPACITY_RECORD__AMOUNT);

		// Two references, three load attributes, then scenario at 5.
		deliveryCapacityRecordEClass = createEClass(DELIVERY_CAPACITY_RECORD);
		createEReference(deliveryCapacityRecordEClass, DELIVERY_CAPACITY_RECORD__ABSTRACT_LINK);
		createEReference(deliveryCapacityRecordEClass, DELIVERY_CAPACITY_RECORD__CAPACITY_UNIT);
		createEAttribute(deliveryCapacityRecordEClass, DELIVERY_CAPACITY_RECORD__SINGLE_DELIVERY_CAPACITY);
		createEAttribute(deliveryCapacityRecordEClass, DELIVERY_CAPACITY_RECORD__MIN_LOAD_FACTOR_TO_SEND_DELIVERY);
		createEAttribute(deliveryCapacityRecordEClass, DELIVERY_CAPACITY_RECORD__HARD_MIN_LOAD_FACTOR);
		createEReference(deliveryCapacityRecordEClass, DELIVERY_CAPACITY_RECORD__SCENARIO);

		// scenario at 0, blocks at 1, policy at 2.
		sourcingRuleEClass = createEClass(SOURCING_RULE);
		createEReference(sourcingRuleEClass, SOURCING_RULE__SCENARIO);
		createEReference(sourcingRuleEClass, SOURCING_RULE__SOURCING_RULE_BLOCKS);
		createEAttribute(sourcingRuleEClass, SOURCING_RULE__PRODUCED_PRODUCT_IMPORT_POLICY);

		// filterItems at 0, priorityItems at 1, the rule at 2.
		sourcingRuleBlockEClass = createEClass(SOURCING_RULE_BLOCK);
		createEReference(sourcingRuleBlockEClass, SOURCING_RULE_BLOCK__FILTER_ITEMS);
		createEReference(sourcingRuleBlockEClass, SOURCING_RULE_BLOCK__PRIORITY_ITEMS);
		createEReference(sourcingRuleBlockEClass, SOURCING_RULE_BLOCK__SOURCING_RULE);

		// Only the block back-reference.
		sourcingFilterItemEClass = createEClass(SOURCING_FILTER_ITEM);
		createEReference(sourcingFilterItemEClass, SOURCING_FILTER_ITEM__SOURCING_RULE_BLOCK);

		// No own features. Everything comes from its two supertypes.
		sourcingNumericFilterItemEClass = createEClass(SOURCING_NUMERIC_FILTER_ITEM);

		// No own features.
		sourcingCategoryFilterItemEClass = createEClass(SOURCING_CATEGORY_FILTER_ITEM);

		// Only the block back-reference.
		sourcingPriorityItemEClass = createEClass(SOURCING_PRIORITY_ITEM);
		createEReference(sourcingPriorityItemEClass, SOURCING_PRIORITY_ITEM__SOURCING_RULE_BLOCK);

		// No own features.
		sourcingNumericPriorityItemEClass = createEClass(SOURCING_NUMERIC_PRIORITY_ITEM);

		// No own features.
		sourcingCategoryPriorityItemEClass = createEClass(SOURCING_CATEGORY_PRIORITY_ITEM);

		// sourceLocation at 0, priority at 1, scenario at 2.
		sourcingPriorityRecordEClass = createEClass(SOURCING_PRIORITY_RECORD);
		createEReference(sourcingPriorityRecordEClass, SOURCING_PRIORITY_RECORD__SOURCE_LOCATION);
		createEAttribute(sourcingPriorityRecordEClass, SOURCING_PRIORITY_RECORD__PRIORITY);
		createEReference(sourcingPriorityRecordEClass, SOURCING_PRIORITY_RECORD__SCENARIO);

		// Only scenario.
		supplierProductRecordEClass = createEClass(SUPPLIER_PRODUCT_RECORD);
		createEReference(supplierProductRecordEClass, SUPPLIER_PRODUCT_RECORD__SCENARIO);

		// Three doubles, then the owner reference at 3.
		costingTableRecordEClass = createEClass(COSTING_TABLE_RECORD);
		createEAttribute(costingTableRecordEClass, COSTING_TABLE_RECORD__UNITS_COUNT);
		createEAttribute(costingTableRecordEClass, COSTING_TABLE_RECORD__FIXED_COST);
		createEAttribute(costingTableRecordEClass, COSTING_TABLE_RECORD__COST_PER_UNIT);
		createEReference(costingTableRecordEClass, COSTING_TABLE_RECORD__TRANSPORTATION_COST_RECORD);

		// Nine features. scenario at 7 comes before capacitySetupRule at 8.
		linkCapacityRecordEClass = createEClass(LINK_CAPACITY_RECORD);
		createEReference(linkCapacityRecordEClass, LINK_CAPACITY_RECORD__ABSTRACT_LINK);
		createEReference(linkCapacityRecordEClass, LINK_CAPACITY_RECORD__CAPACITY_UNIT);
		createEAttribute(linkCapacityRecordEClass, LINK_CAPACITY_RECORD__MAX_CAPACITY_UNITS_COUNT);
		createEReference(linkCapacityRecordEClass, LINK_CAPACITY_RECORD__MAX_CAPACITY_UNITS_COUNT_DISTRIBUTION);
		createEAttribute(linkCapacityRecordEClass, LINK_CAPACITY_RECORD__MAX_DELIVERIES_COUNT);
		createEReference(linkCapacityRecordEClass, LINK_CAPACITY_RECORD__MAX_DELIVERIES_COUNT_DISTRIBUTION);
		createEAttribute(linkCapacityRecordEClass, LINK_CAPACITY_RECORD__PERIOD);
		createEReference(linkCapacityRecordEClass, LINK_CAPACITY_RECORD__SCENARIO);
		createEAttribute(linkCapacityRecordEClass, LINK_CAPACITY_RECORD__CAPACITY_SETUP_RULE);

		// Two rule enums, two dates, then scenario at 4.
		statisticsCollectionRuleRecordEClass = createEClass(STATISTICS_COLLECTION_RULE_RECORD);
		createEAttribute(statisticsCollectionRuleRecordEClass, STATISTICS_COLLECTION_RULE_RECORD__STATISTICS_COLLECTION_BEGIN_TIME_RULE);
		createEAttribute(statisticsCollectionRuleRecordEClass, STATISTICS_COLLECTION_RULE_RECORD__STATISTICS_COLLECTION_END_TIME_RULE);
		createEAttribute(statisticsCollectionRuleRecordEClass, STATISTICS_COLLECTION_RULE_RECORD__BEGIN_DATE);
		createEAttribute(statisticsCollectionRuleRecordEClass, STATISTICS_COLLECTION_RULE_RECORD__END_DATE);
		createEReference(statisticsCollectionRuleRecordEClass, STATISTICS_COLLECTION_RULE_RECORD__SCENARIO);

		// delta at 0, comment at 1, scenario at 2.
		inventoryAdjustmentRecordEClass = createEClass(INVENTORY_ADJUSTMENT_RECORD);
		createEAttribute(inventoryAdjustmentRecordEClass, INVENTORY_ADJUSTMENT_RECORD__INVENTORY_DELTA);
		createEAttribute(inventoryAdjustmentRecordEClass, INVENTORY_ADJUSTMENT_RECORD__COMMENT);
		createEReference(inventoryAdjustmentRecordEClass, INVENTORY_ADJUSTMENT_RECORD__SCENARIO);

		// plant at 0, the records list at 1, backlogLimitDays at 2, scenario at 3.
		processingCenterEClass = createEClass(PROCESSING_CENTER);
		createEReference(processingCenterEClass, PROCESSING_CENTER__PLANT);
		createEReference(processingCenterEClass, PROCESSING_CENTER__PRODUCTION_PARAMETERS_RECORDS);
		createEAttribute(processingCenterEClass, PROCESSING_CENTER__BACKLOG_LIMIT_DAYS);
		createEReference(processingCenterEClass, PROCESSING_CENTER__SCENARIO);

		// Six features, with the blocks at 4 and scenario at 5.
		shipmentRuleEClass = createEClass(SHIPMENT_RULE);
		createEReference(shipmentRuleEClass, SHIPMENT_RULE__ABSTRACT_LOCATION);
		createEAttribute(shipmentRuleEClass, SHIPMENT_RULE__DOWNSTREAM_ORDERS_SPLITTING_ALLOWED);
		createEAttribute(shipmentRuleEClass, SHIPMENT_RULE__MAX_ORDERS_CONSOLIDATION_TIME);
		createEAttribute(shipmentRuleEClass, SHIPMENT_RULE__DELIVERY_SIZE_SENSITIVITY_FACTOR);
		createEReference(shipmentRuleEClass, SHIPMENT_RULE__SHIPMENT_RULE_BLOCKS);
		createEReference(shipmentRuleEClass, SHIPMENT_RULE__SCENARIO);

		// Three owned lists, then the rule back-reference at 3.
		shipmentRuleBlockEClass = createEClass(SHIPMENT_RULE_BLOCK);
		createEReference(shipmentRuleBlockEClass, SHIPMENT_RULE_BLOCK__LINK_FILTER_ITEMS);
		createEReference(shipmentRuleBlockEClass, SHIPMENT_RULE_BLOCK__PRIORITY_ITEMS);
		createEReference(shipmentRuleBlockEClass, SHIPMENT_RULE_BLOCK__DELIVERY_FILTER_ITEMS);
		createEReference(shipmentRuleBlockEClass, SHIPMENT_RULE_BLOCK__SHIPMENT_RULE);

		// Only the block back-reference.
		shipmentLinkFilterItemEClass = createEClass(SHIPMENT_LINK_FILTER_ITEM);
		createEReference(shipmentLinkFilterItemEClass, SHIPMENT_LINK_FILTER_ITEM__SHIPMENT_RULE_BLOCK);

		// No own features.
		shipmentLinkNumericFilterItemEClass = createEClass(SHIPMENT_LINK_NUMERIC_FILTER_ITEM);

		// No own features.
		shipmentLinkCategoryFilterItemEClass = createEClass(SHIPMENT_LINK_CATEGORY_FILTER_ITEM);

		// Only the block back-reference.
		shipmentPriorityItemEClass = createEClass(SHIPMENT_PRIORITY_ITEM);
		createEReference(shipmentPriorityItemEClass, SHIPMENT_PRIORITY_ITEM__SHIPMENT_RULE_BLOCK);

		// No own features.
		shipmentNumericPriorityItemEClass = createEClass(SHIPMENT_NUMERIC_PRIORITY_ITEM);

		// No own features.
		shipmentCategoryPriorityItemEClass = createEClass(SHIPMENT_CATEGORY_PRIORITY_ITEM);

		// Only the block back-reference.
		shipmentDeliveryFilterItemEClass = createEClass(SHIPMENT_DELIVERY_FILTER_ITEM);
		createEReference(shipmentDeliveryFilterItemEClass, SHIPMENT_DELIVERY_FILTER_ITEM__SHIPMENT_RULE_BLOCK);

		// filterType at 0.
		filterItemEClass = createEClass(FILTER_ITEM);
		createEAttribute(filterItemEClass, FILTER_ITEM__FILTER_TYPE);

		// Operator at 0, value at 1.
		numericFilterItemEClass = createEClass(NUMERIC_FILTER_ITEM);
		createEAttribute(numericFilterItemEClass, NUMERIC_FILTER_ITEM__COMPARISON_OPERATOR);
		createEAttribute(numericFilterItemEClass, NUMERIC_FILTER_ITEM__COMPARISON_VALUE);

		// function at 0, values at 1.
		categoryFilterItemEClass = createEClass(CATEGORY_FILTER_ITEM);
		createEAttribute(categoryFilterItemEClass, CATEGORY_FILTER_ITEM__FUNCTION);
		createEAttribute(categoryFilterItemEClass, CATEGORY_FILTER_ITEM__VALUES);

		// itemIndex at 0.
		priorityItemEClass = createEClass(PRIORITY_ITEM);
		createEAttribute(priorityItemEClass, PRIORITY_ITEM__ITEM_INDEX);

		// sortingType at 0, quantum at 1.
		numericPriorityItemEClass = createEClass(NUMERIC_PRIORITY_ITEM);
		createEAttribute(numericPriorityItemEClass, NUMERIC_PRIORITY_ITEM__SORTING_TYPE);
		createEAttribute(numericPriorityItemEClass, NUMERIC_PRIORITY_ITEM__QUANTUM);

		// function at 0, values at 1.
		categoryPriorityItemEClass = createEClass(CATEGORY_PRIORITY_ITEM);
		createEAttribute(categoryPriorityItemEClass, CATEGORY_PRIORITY_ITEM__FUNCTION);
		createEAttribute(categoryPriorityItemEClass, CATEGORY_PRIORITY_ITEM__VALUES);

		// function at 0.
		numericItemEClass = createEClass(NUMERIC_ITEM);
		createEAttribute(numericItemEClass, NUMERIC_ITEM__FUNCTION);

		// Create enums
		locationTypeEEnum = createEEnum(LOCATION_TYPE);
		// Enums are created after all classes. Their literals are added only in
		// initializePackageContents.
		tslRoundingRuleTypeEEnum = createEEnum(TSL_ROUNDING_RULE_TYPE);
		initialTSLCalculationRuleTypeEEnum = createEEnum(INITIAL_TSL_CALCULATION_RULE_TYPE);
		distanceUnitEEnum = createEEnum(DISTANCE_UNIT);
		timeUnitEEnum = createEEnum(TIME_UNIT);
		costAggregationTypeEEnum = createEEnum(COST_AGGREGATION_TYPE);
		aggregationTypeEEnum = createEEnum(AGGREGATION_TYPE);
		minOrderSizeCalculationRuleTypeEEnum = createEEnum(MIN_ORDER_SIZE_CALCULATION_RULE_TYPE);
		redPenetrationCountingCriteriaEEnum = createEEnum(RED_PENETRATION_COUNTING_CRITERIA);
		demandRejectionPolicyEEnum = createEEnum(DEMAND_REJECTION_POLICY);
		demandLoadingRuleTypeEEnum = createEEnum(DEMAND_LOADING_RULE_TYPE);
		forecastLoadingRuleTypeEEnum = createEEnum(FORECAST_LOADING_RULE_TYPE);
		interpolationTypeEEnum = createEEnum(INTERPOLATION_TYPE);
		strategicSafetyStockTypeEEnum = createEEnum(STRATEGIC_SAFETY_STOCK_TYPE);
		productLocationSimulationRuleTypeEEnum = createEEnum(PRODUCT_LOCATION_SIMULATION_RULE_TYPE);
		comparisonOperatorEEnum = createEEnum(COMPARISON_OPERATOR);
		sortingTypeEEnum = createEEnum(SORTING_TYPE);
		filterTypeEEnum = createEEnum(FILTER_TYPE);
		ruleNumericFunctionEEnum = createEEnum(RULE_NUMERIC_FUNCTION);
		ruleCategoryFunctionEEnum = createEEnum(RULE_CATEGORY_FUNCTION);
		supplierProductRuleTypeEEnum = createEEnum(SUPPLIER_PRODUCT_RULE_TYPE);
		statisticsCollectionBeginTimeRuleEEnum = createEEnum(STATISTICS_COLLECTION_BEGIN_TIME_RULE);
		statisticsCollectionEndTimeRuleEEnum = createEEnum(STATISTICS_COLLECTION_END_TIME_RULE);
		demandInterpretationEEnum = createEEnum(DEMAND_INTERPRETATION);
		productionRateTypeEEnum = createEEnum(PRODUCTION_RATE_TYPE);
		capacitySetupRuleEEnum = createEEnum(CAPACITY_SETUP_RULE);
		quotedLeadTimeCalculationRuleEEnum = createEEnum(QUOTED_LEAD_TIME_CALCULATION_RULE);
		producedProductImportPolicyEEnum = createEEnum(PRODUCED_PRODUCT_IMPORT_POLICY);
	}

	private boolean isInitialized = false;

	public void initializePackageContents() {
		// Same guard as createPackageContents. This method must run after it, since every call
		// below reads the fields and positional getters it filled.
		if (isInitialized) return;
		isInitialized = true;

		// Initialize package
		setName(eNAME);
		// The name, prefix and URI come from DatamodelPackage constants. The URI is also the key
		// init() uses in the registry.
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);

		// Obtain other dependent packages
		EcoreutilsPackage theEcoreutilsPackage = (EcoreutilsPackage)EPackage.Registry.INSTANCE.getEPackage(EcoreutilsPackage.eNS_URI);
		// Fetched from the registry and not through their own init, relying on init() having
		// loaded them already.
		RandomdatamodelPackage theRandomdatamodelPackage = (RandomdatamodelPackage)EPackage.Registry.INSTANCE.getEPackage(RandomdatamodelPackage.eNS_URI);
		TimeseriesdatamodelPackage theTimeseriesdatamodelPackage = (TimeseriesdatamodelPackage)EPackage.Registry.INSTANCE.getEPackage(TimeseriesdatamodelPackage.eNS_URI);

		// Create type parameters

		// Set bounds for type parameters

		// Add supertypes to classes
		assetEClass.getESuperTypes().add(this.getIdentifierObject());
		// Supertype order matters: EMF lists inherited features one supertype at a time before a
		// class's own. An Asset's full feature list therefore starts with ID, then name, then its
		// two unavailability lists.
		assetEClass.getESuperTypes().add(this.getNameableObject());
		// From here each subtype's full feature list starts with Asset's four features.
		abstractLocationEClass.getESuperTypes().add(this.getAsset());
		// A Location's own city follows the four inherited Asset features, making it fifth in the
		// full list.
		locationEClass.getESuperTypes().add(this.getAbstractLocation());
		storageAreaEClass.getESuperTypes().add(this.getAsset());
		locationGroupEClass.getESuperTypes().add(this.getAbstractLocation());
		abstractProductEClass.getESuperTypes().add(this.getIdentifierObject());
		// AbstractProduct mixes in the same pair in the same order as Asset, so ID and name lead
		// for products too.
		abstractProductEClass.getESuperTypes().add(this.getNameableObject());
		productEClass.getESuperTypes().add(this.getAbstractProduct());
		productGroupEClass.getESuperTypes().add(this.getAbstractProduct());
		abstractLinkEClass.getESuperTypes().add(this.getAsset());
		linkEClass.getESuperTypes().add(this.getAbstractLink());
		linkGroupEClass.getESuperTypes().add(this.getAbstractLink());
		// Every product-location record inherits the two keys from this base.
		initialInventoryRecordEClass.getESuperTypes().add(this.getAbstractProductLocationRecord());
		initialStockInTransitRecordEClass.getESuperTypes().add(this.getAbstractProductLocationRecord());
		// The dated base adds its date after the two inherited keys.
		abstractTemporalProductLocationRecordEClass.getESuperTypes().add(this.getAbstractProductLocationRecord());
		productLocationCostsRecordEClass.getESuperTypes().add(this.getAbstractTemporalProductLocationRecord());
		actualInventoryRecordEClass.getESuperTypes().add(this.getAbstractTemporalProductLocationRecord());
		salesAtRiskCalculationRecordEClass.getESuperTypes().add(this.getAbstractProductLocationRecord());
		demandPropertiesRecordEClass.getESuperTypes().add(this.getAbstractProductLocationRecord());
		demandRecordEClass.getESuperTypes().add(this.getAbstractTemporalProductLocationRecord());
		preliminaryKnownDemandRecordEClass.getESuperTypes().add(this.getAbstractTemporalProductLocationRecord());
		demandForecastRecordEClass.getESuperTypes().add(this.getAbstractTemporalProductLocationRecord());
		sellingPriceRecordEClass.getESuperTypes().add(this.getAbstractTemporalProductLocationRecord());
		purchasePriceRecordEClass.getESuperTypes().add(this.getAbstractTemporalProductLocationRecord());
		inventoryCostRecordEClass.getESuperTypes().add(this.getAbstractProductLocationRecord());
		demandLoadingRuleRecordEClass.getESuperTypes().add(this.getAbstractProductLocationRecord());
		forecastLoadingRuleRecordEClass.getESuperTypes().add(this.getAbstractProductLocationRecord());
		// Inventory rules are product-location records too, so each rule is keyed by a product and
		// a location.
		inventoryManagementRuleEClass.getESuperTypes().add(this.getAbstractProductLocationRecord());
		// CrossDockRule skips OrderingRule and so gets none of the ordering attributes.
		crossDockRuleEClass.getESuperTypes().add(this.getInventoryManagementRule());
		orderingRuleEClass.getESuperTypes().add(this.getInventoryManagementRule());
		// The four ordering rules follow, all direct subtypes of OrderingRule.
		mtoRuleEClass.getESuperTypes().add(this.getOrderingRule());
		tocRuleEClass.getESuperTypes().add(this.getOrderingRule());
		ddmrpRuleEClass.getESuperTypes().add(this.getOrderingRule());
		minMaxRuleEClass.getESuperTypes().add(this.getOrderingRule());
		// The penetration branch sits under TOCRule and inherits its 17 attributes.
		abstractPenetrationTOCRuleEClass.getESuperTypes().add(this.getTOCRule());
		penetrationTOCRuleEClass.getESuperTypes().add(this.getAbstractPenetrationTOCRule());
		penetrationTOCWithSmallTSLRuleEClass.getESuperTypes().add(this.getAbstractPenetrationTOCRule());
		// The consumption rule hangs directly from TOCRule, beside the penetration branch.
		consumptionTOCRuleEClass.getESuperTypes().add(this.getTOCRule());
		// SourcingRule is keyed by product and location like the other records.
		sourcingRuleEClass.getESuperTypes().add(this.getAbstractProductLocationRecord());
		sourcingFilterItemEClass.getESuperTypes().add(this.getFilterItem());
		// The first supertype brings the block back-reference.
		sourcingNumericFilterItemEClass.getESuperTypes().add(this.getSourcingFilterItem());
		// The second supertype brings FilterItem and NumericItem, so FilterItem is reachable
		// through both supertypes.
		sourcingNumericFilterItemEClass.getESuperTypes().add(this.getNumericFilterItem());
		sourcingCategoryFilterItemEClass.getESuperTypes().add(this.getSourcingFilterItem());
		sourcingCategoryFilterItemEClass.getESuperTypes().add(this.getCategoryFilterItem());
		// Sourcing priorities follow the same two-parent pattern as the sourcing filters.
		sourcingPriorityItemEClass.getESuperTypes().add(this.getPriorityItem());
		sourcingNumericPriorityItemEClass.getESuperTypes().add(this.getSourcingPriorityItem());
		sourcingNumericPriorityItemEClass.getESuperTypes().add(this.getNumericPriorityItem());
		sourcingCategoryPriorityItemEClass.getESuperTypes().add(this.getSourcingPriorityItem());
		sourcingCategoryPriorityItemEClass.getESuperTypes().add(this.getCategoryPriorityItem());
		sourcingPriorityRecordEClass.getESuperTypes().add(this.getAbstractProductLocationRecord());
		supplierProductRecordEClass.getESuperTypes().add(this.getAbstractProductLocationRecord());
		statisticsCollectionRuleRecordEClass.getESuperTypes().add(this.getAbstractProductLocationRecord());
		inventoryAdjustmentRecordEClass.getESuperTypes().add(this.getAbstractTemporalProductLocationRecord());
		// ProcessingCenter is an Asset, so it gets an ID, a name and unavailability lists.
		processingCenterEClass.getESuperTypes().add(this.getAsset());
		// The shipment filters and priorities mirror the sourcing hierarchy one for one.
		shipmentLinkFilterItemEClass.getESuperTypes().add(this.getFilterItem());
		shipmentLinkNumericFilterItemEClass.getESuperTypes().add(this.getShipmentLinkFilterItem());
		shipmentLinkNumericFilterItemEClass.getESuperTypes().add(this.getNumericFilterItem());
		shipmentLinkCategoryFilterItemEClass.getESuperTypes().add(this.getShipmentLinkFilterItem());
		shipmentLinkCategoryFilterItemEClass.getESuperTypes().add(this.getCategoryFilterItem());
		shipmentPriorityItemEClass.getESuperTypes().add(this.getPriorityItem());
		shipmentNumericPriorityItemEClass.getESuperTypes().add(this.getShipmentPriorityItem());
		shipmentNumericPriorityItemEClass.getESuperTypes().add(this.getNumericPriorityItem());
		shipmentCategoryPriorityItemEClass.getESuperTypes().add(this.getShipmentPriorityItem());
		shipmentCategoryPriorityItemEClass.getESuperTypes().add(this.getCategoryPriorityItem());
		// The delivery filter has a single numeric parent and no abstract shipment-specific
		// parent.
		shipmentDeliveryFilterItemEClass.getESuperTypes().add(this.getNumericFilterItem());
		// NumericFilterItem joins the filter interface with the shared numeric function.
		numericFilterItemEClass.getESuperTypes().add(this.getFilterItem());
		numericFilterItemEClass.getESuperTypes().add(this.getNumericItem());
		categoryFilterItemEClass.getESuperTypes().add(this.getFilterItem());
		// NumericPriorityItem joins the priority interface with the same numeric function.
		numericPriorityItemEClass.getESuperTypes().add(this.getPriorityItem());
		numericPriorityItemEClass.getESuperTypes().add(this.getNumericItem());
		categoryPriorityItemEClass.getESuperTypes().add(this.getPriorityItem());

		// Initialize classes and features; add operations and parameters
		initEClass(identifierObjectEClass, IdentifierObject.class, "IdentifierObject", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// IS_ID marks the attribute as the identifier. With bounds 0 to 1, an object may exist
		// without one.
		initEAttribute(getIdentifierObject_ID(), ecorePackage.getEString(), "ID", null, 0, 1, IdentifierObject.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Both mix-in classes are flagged abstract and interface, so they contribute features but
		// never have instances of their own.
		initEClass(nameableObjectEClass, NameableObject.class, "NameableObject", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getNameableObject_Name(), ecorePackage.getEString(), "name", null, 0, 1, NameableObject.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Concrete root class, so the factory can create it directly.
		initEClass(scenarioEClass, Scenario.class, "Scenario", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getScenario_Name(), ecorePackage.getEString(), "name", null, 0, 1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getScenario_BeginDate(), theEcoreutilsPackage.getLocalDateTime(), "beginDate", "", 0, 1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getScenario_EndDate(), theEcoreutilsPackage.getLocalDateTime(), "endDate", "", 0, 1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getScenario_Description(), ecorePackage.getEString(), "description", null, 0, 1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getScenario_CheckDescription(), ecorePackage.getEString(), "checkDescription", null, 0, 1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Enum defaults are given by literal name and turned into the ALL literal when EMF
		// computes the default value.
		initEAttribute(getScenario_ProductLocationSimulationRuleType(), this.getProductLocationSimulationRuleType(), "productLocationSimulationRuleType", "ALL", 0, 1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getScenario_SupplierProductRuleType(), this.getSupplierProductRuleType(), "supplierProductRuleType", "ALL_SUPPLIERS_CAN_SUPPLY_ALL_PRODUCTS", 0, 1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getScenario_DemandInterpretation(), this.getDemandInterpretation(), "demandInterpretation", "DEMAND_IS_REAL_LIFE_SALES", 0, 1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getScenario_QuotedLeadTimeCalculationRule(), this.getQuotedLeadTimeCalculationRule(), "quotedLeadTimeCalculationRule", "USE_PLANNED_LEAD_TIMES", 0, 1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The string "0.8" is converted by the EDouble type into the double 0.8.
		initEAttribute(getScenario_ActualLeadTimeDistributionPercentile(), ecorePackage.getEDouble(), "actualLeadTimeDistributionPercentile", "0.8", 0, 1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getScenario_LeadTimeStatsBackwardLookingHorizon(), ecorePackage.getEInt(), "leadTimeStatsBackwardLookingHorizon", "30", 0, 1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getScenario_DemandRejectionPolicy(), this.getDemandRejectionPolicy(), "demandRejectionPolicy", "NEVER_REJECT", 0, 1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// IS_COMPOSITE with opposite Location.scenario and no proxy resolution. An upper bound of
		// -1 means unbounded. The 34 lists below use the same flags.
		initEReference(getScenario_Locations(), this.getLocation(), this.getLocation_Scenario(), "locations", null, 0, -1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getScenario_ProcessingCenters(), this.getProcessingCenter(), this.getProcessingCenter_Scenario(), "processingCenters", null, 0, -1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getScenario_StorageAreas(), this.getStorageArea(), this.getStorageArea_Scenario(), "storageAreas", null, 0, -1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getScenario_LocationGroups(), this.getLocationGroup(), this.getLocationGroup_Scenario(), "locationGroups", null, 0, -1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getScenario_Products(), this.getProduct(), this.getProduct_Scenario(), "products", null, 0, -1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getScenario_ProductGroups(), this.getProductGroup(), this.getProductGroup_Scenario(), "productGroups", null, 0, -1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getScenario_Links(), this.getLink(), this.getLink_Scenario(), "links", null, 0, -1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getScenario_LinkGroups(), this.getLinkGroup(), this.getLinkGroup_Scenario(), "linkGroups", null, 0, -1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getScenario_InitialInventoryRecords(), this.getInitialInventoryRecord(), this.getInitialInventoryRecord_Scenario(), "initialInventoryRecords", null, 0, -1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getScenario_InitialStockInTransitRecords(), this.getInitialStockInTransitRecord(), this.getInitialStockInTransitRecord_Scenario(), "initialStockInTransitRecords", null, 0, -1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getScenario_ProductLocationCostsRecords(), this.getProductLocationCostsRecord(), this.getProductLocationCostsRecord_Scenario(), "productLocationCostsRecords", null, 0, -1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getScenario_ActualInventoryRecords(), this.getActualInventoryRecord(), this.getActualInventoryRecord_Scenario(), "actualInventoryRecords", null, 0, -1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getScenario_DemandPropertiesRecords(), this.getDemandPropertiesRecord(), this.getDemandPropertiesRecord_Scenario(), "demandPropertiesRecords", null, 0, -1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getScenario_DemandRecords(), this.getDemandRecord(), this.getDemandRecord_Scenario(), "demandRecords", null, 0, -1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getScenario_DemandForecastRecords(), this.getDemandForecastRecord(), this.getDemandForecastRecord_Scenario(), "demandForecastRecords", null, 0, -1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getScenario_PreliminaryKnownDemandRecords(), this.getPreliminaryKnownDemandRecord(), this.getPreliminaryKnownDemandRecord_Scenario(), "preliminaryKnownDemandRecords", null, 0, -1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getScenario_SellingPriceRecords(), this.getSellingPriceRecord(), this.getSellingPriceRecord_Scenario(), "sellingPriceRecords", null, 0, -1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getScenario_PurchasePriceRecords(), this.getPurchasePriceRecord(), this.getPurchasePriceRecord_Scenario(), "purchasePriceRecords", null, 0, -1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getScenario_SalesAtRiskCalculationRecords(), this.getSalesAtRiskCalculationRecord(), this.getSalesAtRiskCalculationRecord_Scenario(), "salesAtRiskCalculationRecords", null, 0, -1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getScenario_ProductionParametersRecords(), this.getProductionParametersRecord(), this.getProductionParametersRecord_Scenario(), "productionParametersRecords", null, 0, -1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getScenario_BomRecords(), this.getBOMRecord(), this.getBOMRecord_Scenario(), "bomRecords", null, 0, -1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getScenario_InventoryCostRecords(), this.getInventoryCostRecord(), this.getInventoryCostRecord_Scenario(), "inventoryCostRecords", null, 0, -1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getScenario_TransportationCostRecords(), this.getTransportationCostRecord(), this.getTransportationCostRecord_Scenario(), "transportationCostRecords", null, 0, -1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getScenario_DemandLoadingRuleRecords(), this.getDemandLoadingRuleRecord(), this.getDemandLoadingRuleRecord_Scenario(), "demandLoadingRuleRecords", null, 0, -1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getScenario_ForecastLoadingRuleRecords(), this.getForecastLoadingRuleRecord(), this.getForecastLoadingRuleRecord_Scenario(), "forecastLoadingRuleRecords", null, 0, -1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Typed by the abstract rule class, so any concrete rule subtype may be added.
		initEReference(getScenario_Rules(), this.getInventoryManagementRule(), this.getInventoryManagementRule_Scenario(), "rules", null, 0, -1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getScenario_CapacityUnits(), this.getCapacityUnit(), this.getCapacityUnit_Scenario(), "capacityUnits", null, 0, -1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getScenario_DeliveryCapacityRecords(), this.getDeliveryCapacityRecord(), this.getDeliveryCapacityRecord_Scenario(), "deliveryCapacityRecords", null, 0, -1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getScenario_SourcingRules(), this.getSourcingRule(), this.getSourcingRule_Scenario(), "sourcingRules", null, 0, -1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getScenario_SourcingPriorityRecords(), this.getSourcingPriorityRecord(), this.getSourcingPriorityRecord_Scenario(), "sourcingPriorityRecords", null, 0, -1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getScenario_ShipmentRules(), this.getShipmentRule(), this.getShipmentRule_Scenario(), "shipmentRules", null, 0, -1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getScenario_SupplierProductRecords(), this.getSupplierProductRecord(), this.getSupplierProductRecord_Scenario(), "supplierProductRecords", null, 0, -1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getScenario_LinkCapacityRecords(), this.getLinkCapacityRecord(), this.getLinkCapacityRecord_Scenario(), "linkCapacityRecords", null, 0, -1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getScenario_StatisticsCollectionRuleRecords(), this.getStatisticsCollectionRuleRecord(), this.getStatisticsCollectionRuleRecord_Scenario(), "statisticsCollectionRuleRecords", null, 0, -1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getScenario_InventoryAdjustmentRecords(), this.getInventoryAdjustmentRecord(), this.getInventoryAdjustmentRecord_Scenario(), "inventoryAdjustmentRecords", null, 0, -1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Not composite, resolves proxies, no opposite: a plain pointer to a product that the
		// scenario owns elsewhere.
		initEReference(getScenario_SelectedProduct(), this.getProduct(), null, "selectedProduct", null, 0, 1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getScenario_SelectedLocation(), this.getLocation(), null, "selectedLocation", null, 0, 1, Scenario.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Abstract but not an interface, so subclasses inherit an implementation class for it.
		initEClass(assetEClass, Asset.class, "Asset", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Composite lists with a null opposite, so the children have no typed back-reference.
		initEReference(getAsset_PlannedUnavailabilities(), this.getPlannedUnavailability(), null, "plannedUnavailabilities", null, 0, -1, Asset.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getAsset_UnplannedUnavailabilities(), this.getUnplannedUnavailability(), null, "unplannedUnavailabilities", null, 0, -1, Asset.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Declares a parameterless operation returning a many-valued list of
		// PlannedUnavailability, both unique and ordered.
		addEOperation(assetEClass, this.getPlannedUnavailability(), "getPlannedUnavailabilitiesUnmodifiable", 0, -1, IS_UNIQUE, IS_ORDERED);

		addEOperation(assetEClass, this.getUnplannedUnavailability(), "getUnplannedUnavailabilitiesUnmodifiable", 0, -1, IS_UNIQUE, IS_ORDERED);

		initEClass(abstractLocationEClass, AbstractLocation.class, "AbstractLocation", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		// Concrete class whose attributes all have null default literals, so unset doubles read
		// 0.0 and unset strings read null.
		initEClass(locationEClass, Location.class, "Location", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getLocation_City(), ecorePackage.getEString(), "city", null, 0, 1, Location.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getLocation_Country(), ecorePackage.getEString(), "country", null, 0, 1, Location.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getLocation_Latitude(), ecorePackage.getEDouble(), "latitude", null, 0, 1, Location.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getLocation_Longitude(), ecorePackage.getEDouble(), "longitude", null, 0, 1, Location.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getLocation_Type(), this.getLocationType(), "type", null, 0, 1, Location.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getLocation_MonthlyFixedCost(), ecorePackage.getEDouble(), "monthlyFixedCost", null, 0, 1, Location.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getLocation_Priority(), ecorePackage.getEDouble(), "priority", null, 0, 1, Location.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Not composite and not proxy-resolving, paired with the Scenario list. This flag pattern
		// marks a container-side reference throughout the model.
		initEReference(getLocation_Scenario(), this.getScenario(), this.getScenario_Locations(), "scenario", null, 0, 1, Location.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getLocation_LocationCapacityRecords(), this.getLocationCapacityRecord(), this.getLocationCapacityRecord_Location(), "locationCapacityRecords", null, 0, -1, Location.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Non-composite on both ends, so a processing center belongs to the scenario while staying
		// linked to its plant.
		initEReference(getLocation_ProcessingCenters(), this.getProcessingCenter(), this.getProcessingCenter_Plant(), "processingCenters", null, 0, -1, Location.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(storageAreaEClass, StorageArea.class, "StorageArea", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// The four StorageArea cross-references resolve proxies, so their targets may live in
		// another resource.
		initEReference(getStorageArea_Location(), this.getLocation(), null, "location", null, 0, 1, StorageArea.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getStorageArea_CapacityUnit(), this.getCapacityUnit(), null, "capacityUnit", null, 0, 1, StorageArea.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getStorageArea_StorageCapacity(), ecorePackage.getEDouble(), "storageCapacity", null, 0, 1, StorageArea.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getStorageArea_AssignedAbstractProducts(), this.getAbstractProduct(), null, "assignedAbstractProducts", null, 0, -1, StorageArea.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getStorageArea_Scenario(), this.getScenario(), this.getScenario_StorageAreas(), "scenario", null, 0, 1, StorageArea.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(locationGroupEClass, LocationGroup.class, "LocationGroup", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getLocationGroup_Locations(), this.getLocation(), null, "locations", null, 0, -1, LocationGroup.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getLocationGroup_Primary(), ecorePackage.getEBoolean(), "primary", null, 0, 1, LocationGroup.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getLocationGroup_Scenario(), this.getScenario(), this.getScenario_LocationGroups(), "scenario", null, 0, 1, LocationGroup.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(abstractProductEClass, AbstractProduct.class, "AbstractProduct", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getAbstractProduct_CapacityUnitRecords(), this.getCapacityUnitRecord(), this.getCapacityUnitRecord_AbstractProduct(), "capacityUnitRecords", null, 0, -1, AbstractProduct.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The string "true" converts to Boolean.TRUE.
		initEAttribute(getAbstractProduct_Enabled(), ecorePackage.getEBoolean(), "enabled", "true", 0, 1, AbstractProduct.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(productEClass, Product.class, "Product", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getProduct_Scenario(), this.getScenario(), this.getScenario_Products(), "scenario", null, 0, 1, Product.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getProduct_Priority(), ecorePackage.getEDouble(), "priority", null, 0, 1, Product.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(productGroupEClass, ProductGroup.class, "ProductGroup", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// The group's products resolve proxies and have no opposite.
		initEReference(getProductGroup_Products(), this.getProduct(), null, "products", null, 0, -1, ProductGroup.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getProductGroup_Primary(), ecorePackage.getEBoolean(), "primary", null, 0, 1, ProductGroup.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getProductGroup_Scenario(), this.getScenario(), this.getScenario_ProductGroups(), "scenario", null, 0, 1, ProductGroup.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(abstractLinkEClass, AbstractLink.class, "AbstractLink", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(linkEClass, Link.class, "Link", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getLink_SourceLocation(), this.getLocation(), null, "sourceLocation", null, 0, 1, Link.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getLink_DestLocation(), this.getLocation(), null, "destLocation", null, 0, 1, Link.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getLink_Mode(), ecorePackage.getEString(), "mode", null, 0, 1, Link.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The lead time is owned, so deleting the link also deletes its distribution.
		initEReference(getLink_LeadTime(), theRandomdatamodelPackage.getDistribution(), null, "leadTime", null, 0, 1, Link.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getLink_PlannedLeadTime(), ecorePackage.getEDouble(), "plannedLeadTime", null, 0, 1, Link.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getLink_Distance(), ecorePackage.getEDouble(), "distance", null, 0, 1, Link.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getLink_DistanceUnit(), this.getDistanceUnit(), "distanceUnit", null, 0, 1, Link.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getLink_Scenario(), this.getScenario(), this.getScenario_Links(), "scenario", null, 0, 1, Link.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(linkGroupEClass, LinkGroup.class, "LinkGroup", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getLinkGroup_Scenario(), this.getScenario(), this.getScenario_LinkGroups(), "scenario", null, 0, 1, LinkGroup.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getLinkGroup_Links(), this.getLink(), null, "links", null, 0, -1, LinkGroup.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(abstractProductLocationRecordEClass, AbstractProductLocationRecord.class, "AbstractProductLocationRecord", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Both keys are non-owning and have no opposite, so removing a record leaves its product
		// and location in place.
		initEReference(getAbstractProductLocationRecord_AbstractProduct(), this.getAbstractProduct(), null, "abstractProduct", null, 0, 1, AbstractProductLocationRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getAbstractProductLocationRecord_AbstractLocation(), this.getAbstractLocation(), null, "abstractLocation", null, 0, 1, AbstractProductLocationRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(initialInventoryRecordEClass, InitialInventoryRecord.class, "InitialInventoryRecord", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getInitialInventoryRecord_Inventory(), ecorePackage.getEDouble(), "inventory", null, 0, 1, InitialInventoryRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getInitialInventoryRecord_AssociatedCosts(), ecorePackage.getEDouble(), "associatedCosts", null, 0, 1, InitialInventoryRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getInitialInventoryRecord_Scenario(), this.getScenario(), this.getScenario_InitialInventoryRecords(), "scenario", null, 0, 1, InitialInventoryRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(initialStockInTransitRecordEClass, InitialStockInTransitRecord.class, "InitialStockInTransitRecord", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getInitialStockInTransitRecord_StockInTransit(), ecorePackage.getEDouble(), "stockInTransit", null, 0, 1, InitialStockInTransitRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getInitialStockInTransitRecord_DaysToArrival(), ecorePackage.getEDouble(), "daysToArrival", null, 0, 1, InitialStockInTransitRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getInitialStockInTransitRecord_AssociatedCosts(), ecorePackage.getEDouble(), "associatedCosts", null, 0, 1, InitialStockInTransitRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getInitialStockInTransitRecord_Scenario(), this.getScenario(), this.getScenario_InitialStockInTransitRecords(), "scenario", null, 0, 1, InitialStockInTransitRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(abstractTemporalProductLocationRecordEClass, AbstractTemporalProductLocationRecord.class, "AbstractTemporalProductLocationRecord", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// The date uses the Ecoreutils LocalDateTime type with a non-null default literal.
		initEAttribute(getAbstractTemporalProductLocationRecord_Date(), theEcoreutilsPackage.getLocalDateTime(), "date", "01.01.2020 00:00", 0, 1, AbstractTemporalProductLocationRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(productLocationCostsRecordEClass, ProductLocationCostsRecord.class, "ProductLocationCostsRecord", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getProductLocationCostsRecord_StorageCostPerUnitDay(), ecorePackage.getEDouble(), "storageCostPerUnitDay", null, 0, 1, ProductLocationCostsRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getProductLocationCostsRecord_InboundCostPerUnit(), ecorePackage.getEDouble(), "inboundCostPerUnit", null, 0, 1, ProductLocationCostsRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getProductLocationCostsRecord_OutboundCostPerUnit(), ecorePackage.getEDouble(), "outboundCostPerUnit", null, 0, 1, ProductLocationCostsRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getProductLocationCostsRecord_CapacityUnit(), this.getCapacityUnit(), null, "capacityUnit", null, 0, 1, ProductLocationCostsRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getProductLocationCostsRecord_Scenario(), this.getScenario(), this.getScenario_ProductLocationCostsRecords(), "scenario", null, 0, 1, ProductLocationCostsRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(actualInventoryRecordEClass, ActualInventoryRecord.class, "ActualInventoryRecord", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getActualInventoryRecord_Inventory(), ecorePackage.getEDouble(), "inventory", null, 0, 1, ActualInventoryRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getActualInventoryRecord_Scenario(), this.getScenario(), this.getScenario_ActualInventoryRecords(), "scenario", null, 0, 1, ActualInventoryRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(salesAtRiskCalculationRecordEClass, SalesAtRiskCalculationRecord.class, "SalesAtRiskCalculationRecord", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getSalesAtRiskCalculationRecord_SalesVelocityCalculationHorizon(), ecorePackage.getEDouble(), "salesVelocityCalculationHorizon", null, 0, 1, SalesAtRiskCalculationRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getSalesAtRiskCalculationRecord_Scenario(), this.getScenario(), this.getScenario_SalesAtRiskCalculationRecords(), "scenario", null, 0, 1, SalesAtRiskCalculationRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(demandPropertiesRecordEClass, DemandPropertiesRecord.class, "DemandPropertiesRecord", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getDemandPropertiesRecord_DaysAllowedInBacklog(), ecorePackage.getEDouble(), "daysAllowedInBacklog", null, 0, 1, DemandPropertiesRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDemandPropertiesRecord_DownstreamMinimumOrderQuantity(), ecorePackage.getEDouble(), "downstreamMinimumOrderQuantity", null, 0, 1, DemandPropertiesRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDemandPropertiesRecord_PartialOrdersFulfillmentAllowed(), ecorePackage.getEBoolean(), "partialOrdersFulfillmentAllowed", "true", 0, 1, DemandPropertiesRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getDemandPropertiesRecord_Scenario(), this.getScenario(), this.getScenario_DemandPropertiesRecords(), "scenario", null, 0, 1, DemandPropertiesRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(demandRecordEClass, DemandRecord.class, "DemandRecord", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getDemandRecord_Demand(), ecorePackage.getEDouble(), "demand", null, 0, 1, DemandRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getDemandRecord_Scenario(), this.getScenario(), this.getScenario_DemandRecords(), "scenario", null, 0, 1, DemandRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(preliminaryKnownDemandRecordEClass, PreliminaryKnownDemandRecord.class, "PreliminaryKnownDemandRecord", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getPreliminaryKnownDemandRecord_Demand(), ecorePackage.getEDouble(), "demand", null, 0, 1, PreliminaryKnownDemandRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getPreliminaryKnownDemandRecord_DemandKnownDate(), theEcoreutilsPackage.getLocalDateTime(), "demandKnownDate", null, 0, 1, PreliminaryKnownDemandRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getPreliminaryKnownDemandRecord_Scenario(), this.getScenario(), this.getScenario_PreliminaryKnownDemandRecords(), "scenario", null, 0, 1, PreliminaryKnownDemandRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(demandForecastRecordEClass, DemandForecastRecord.class, "DemandForecastRecord", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getDemandForecastRecord_DemandForecast(), ecorePackage.getEDouble(), "demandForecast", null, 0, 1, DemandForecastRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDemandForecastRecord_EndDate(), theEcoreutilsPackage.getLocalDateTime(), "endDate", null, 0, 1, DemandForecastRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getDemandForecastRecord_Scenario(), this.getScenario(), this.getScenario_DemandForecastRecords(), "scenario", null, 0, 1, DemandForecastRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(sellingPriceRecordEClass, SellingPriceRecord.class, "SellingPriceRecord", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getSellingPriceRecord_SellingPrice(), ecorePackage.getEDouble(), "sellingPrice", null, 0, 1, SellingPriceRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getSellingPriceRecord_Scenario(), this.getScenario(), this.getScenario_SellingPriceRecords(), "scenario", null, 0, 1, SellingPriceRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(purchasePriceRecordEClass, PurchasePriceRecord.class, "PurchasePriceRecord", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getPurchasePriceRecord_PurchasePrice(), ecorePackage.getEDouble(), "purchasePrice", null, 0, 1, PurchasePriceRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getPurchasePriceRecord_Scenario(), this.getScenario(), this.getScenario_PurchasePriceRecords(), "scenario", null, 0, 1, PurchasePriceRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(productionParametersRecordEClass, ProductionParametersRecord.class, "ProductionParametersRecord", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// The product references are typed AbstractProduct here, while BOMRecord uses Product.
		initEReference(getProductionParametersRecord_SourceProduct(), this.getAbstractProduct(), null, "sourceProduct", null, 0, 1, ProductionParametersRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getProductionParametersRecord_ProducedProduct(), this.getAbstractProduct(), null, "producedProduct", null, 0, 1, ProductionParametersRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getProductionParametersRecord_ProcessingCenter(), this.getProcessingCenter(), this.getProcessingCenter_ProductionParametersRecords(), "processingCenter", null, 0, 1, ProductionParametersRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Numeric defaults here are written as literal strings such as "0.0" and parse to the
		// matching doubles.
		initEAttribute(getProductionParametersRecord_ConversionRate(), ecorePackage.getEDouble(), "conversionRate", "0.0", 0, 1, ProductionParametersRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getProductionParametersRecord_ProductionRate(), ecorePackage.getEDouble(), "productionRate", "0.0", 0, 1, ProductionParametersRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// One enum type serves three attributes, each defaulting to PER_PRODUCED_PRODUCT.
		initEAttribute(getProductionParametersRecord_ProductionRateType(), this.getProductionRateType(), "productionRateType", "PER_PRODUCED_PRODUCT", 0, 1, ProductionParametersRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getProductionParametersRecord_ProductionRateTimeUnit(), this.getTimeUnit(), "productionRateTimeUnit", "DAY", 0, 1, ProductionParametersRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getProductionParametersRecord_MinProductionBatchSize(), ecorePackage.getEDouble(), "minProductionBatchSize", "0.0", 0, 1, ProductionParametersRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getProductionParametersRecord_MaxProductionBatchSize(), ecorePackage.getEDouble(), "maxProductionBatchSize", "0.0", 0, 1, ProductionParametersRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getProductionParametersRecord_ProductionBatchSizeType(), this.getProductionRateType(), "productionBatchSizeType", "PER_PRODUCED_PRODUCT", 0, 1, ProductionParametersRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getProductionParametersRecord_ProductionCost(), ecorePackage.getEDouble(), "productionCost", "0.0", 0, 1, ProductionParametersRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getProductionParametersRecord_ProductionCostType(), this.getProductionRateType(), "productionCostType", "PER_PRODUCED_PRODUCT", 0, 1, ProductionParametersRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// productionTimeBuffer is the only attribute in this class that defaults to 1.0.
		initEAttribute(getProductionParametersRecord_ProductionTimeBuffer(), ecorePackage.getEDouble(), "productionTimeBuffer", "1.0", 0, 1, ProductionParametersRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getProductionParametersRecord_Scenario(), this.getScenario(), this.getScenario_ProductionParametersRecords(), "scenario", null, 0, 1, ProductionParametersRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(bomRecordEClass, BOMRecord.class, "BOMRecord", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getBOMRecord_SourceProduct(), this.getProduct(), null, "sourceProduct", null, 0, 1, BOMRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getBOMRecord_SourceProductQuantity(), ecorePackage.getEDouble(), "sourceProductQuantity", null, 0, 1, BOMRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getBOMRecord_ProducedProduct(), this.getProduct(), null, "producedProduct", null, 0, 1, BOMRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getBOMRecord_ProducedProductQuantity(), ecorePackage.getEDouble(), "producedProductQuantity", null, 0, 1, BOMRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getBOMRecord_ProcessingCenter(), this.getProcessingCenter(), null, "processingCenter", null, 0, 1, BOMRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getBOMRecord_Scenario(), this.getScenario(), this.getScenario_BomRecords(), "scenario", null, 0, 1, BOMRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(inventoryCostRecordEClass, InventoryCostRecord.class, "InventoryCostRecord", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getInventoryCostRecord_InventoryCost(), ecorePackage.getEDouble(), "inventoryCost", null, 0, 1, InventoryCostRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getInventoryCostRecord_Scenario(), this.getScenario(), this.getScenario_InventoryCostRecords(), "scenario", null, 0, 1, InventoryCostRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(transportationCostRecordEClass, TransportationCostRecord.class, "TransportationCostRecord", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getTransportationCostRecord_AbstractLink(), this.getAbstractLink(), null, "abstractLink", null, 0, 1, TransportationCostRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTransportationCostRecord_CostPerRun(), ecorePackage.getEDouble(), "costPerRun", "0.0", 0, 1, TransportationCostRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getTransportationCostRecord_CapacityUnit(), this.getCapacityUnit(), null, "capacityUnit", null, 0, 1, TransportationCostRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTransportationCostRecord_CostPerCapacityUnit(), ecorePackage.getEDouble(), "costPerCapacityUnit", "0.0", 0, 1, TransportationCostRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTransportationCostRecord_DistanceUnit(), this.getDistanceUnit(), "distanceUnit", "KM", 0, 1, TransportationCostRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTransportationCostRecord_CostPerDistanceUnit(), ecorePackage.getEDouble(), "costPerDistanceUnit", "0.0", 0, 1, TransportationCostRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTransportationCostRecord_CostPerCapacityDistanceUnit(), ecorePackage.getEDouble(), "costPerCapacityDistanceUnit", "0.0", 0, 1, TransportationCostRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Typed by CostAggregationType (MIN, MAX, SUM) and not by the two-literal AggregationType.
		initEAttribute(getTransportationCostRecord_AggregationType(), this.getCostAggregationType(), "aggregationType", "SUM", 0, 1, TransportationCostRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Composite with opposite costingTableRecord.transportationCostRecord. The containment
		// bookkeeping in CostingTableRecordImpl follows from this pairing.
		initEReference(getTransportationCostRecord_CostPerCapacityUnitTable(), this.getCostingTableRecord(), this.getCostingTableRecord_TransportationCostRecord(), "costPerCapacityUnitTable", null, 0, -1, TransportationCostRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getTransportationCostRecord_Scenario(), this.getScenario(), this.getScenario_TransportationCostRecords(), "scenario", null, 0, 1, TransportationCostRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(demandLoadingRuleRecordEClass, DemandLoadingRuleRecord.class, "DemandLoadingRuleRecord", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getDemandLoadingRuleRecord_Type(), this.getDemandLoadingRuleType(), "type", null, 0, 1, DemandLoadingRuleRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDemandLoadingRuleRecord_AggregationPeriod(), this.getTimeUnit(), "aggregationPeriod", null, 0, 1, DemandLoadingRuleRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDemandLoadingRuleRecord_ForecastingError(), ecorePackage.getEDouble(), "forecastingError", null, 0, 1, DemandLoadingRuleRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDemandLoadingRuleRecord_DailyVariability(), ecorePackage.getEDouble(), "dailyVariability", null, 0, 1, DemandLoadingRuleRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getDemandLoadingRuleRecord_Scenario(), this.getScenario(), this.getScenario_DemandLoadingRuleRecords(), "scenario", null, 0, 1, DemandLoadingRuleRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(forecastLoadingRuleRecordEClass, ForecastLoadingRuleRecord.class, "ForecastLoadingRuleRecord", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getForecastLoadingRuleRecord_Type(), this.getForecastLoadingRuleType(), "type", null, 0, 1, ForecastLoadingRuleRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getForecastLoadingRuleRecord_AggregationPeriod(), this.getTimeUnit(), "aggregationPeriod", null, 0, 1, ForecastLoadingRuleRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getForecastLoadingRuleRecord_ForecastingError(), ecorePackage.getEDouble(), "forecastingError", null, 0, 1, ForecastLoadingRuleRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getForecastLoadingRuleRecord_Scenario(), this.getScenario(), this.getScenario_ForecastLoadingRuleRecords(), "scenario", null, 0, 1, ForecastLoadingRuleRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Abstract, so only its concrete subtypes can be instantiated.
		initEClass(inventoryManagementRuleEClass, InventoryManagementRule.class, "InventoryManagementRule", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getInventoryManagementRule_Scenario(), this.getScenario(), this.getScenario_Rules(), "scenario", null, 0, 1, InventoryManagementRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(crossDockRuleEClass, CrossDockRule.class, "CrossDockRule", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(orderingRuleEClass, OrderingRule.class, "OrderingRule", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getOrderingRule_OrderingFrequency(), ecorePackage.getEDouble(), "orderingFrequency", "1.0", 0, 1, OrderingRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getOrderingRule_MinOrderQuantity(), ecorePackage.getEDouble(), "minOrderQuantity", null, 0, 1, OrderingRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getOrderingRule_OrderingQuantum(), ecorePackage.getEDouble(), "orderingQuantum", null, 0, 1, OrderingRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getOrderingRule_UseEOLRule(), ecorePackage.getEBoolean(), "useEOLRule", null, 0, 1, OrderingRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Double.valueOf accepts "Infinity", so the default is positive infinity.
		initEAttribute(getOrderingRule_MaxOrderBatchQuantity(), ecorePackage.getEDouble(), "maxOrderBatchQuantity", "Infinity", 0, 1, OrderingRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(mtoRuleEClass, MTORule.class, "MTORule", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(tocRuleEClass, TOCRule.class, "TOCRule", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// With defaults of 0.3333 and 0.6666, a buffer is split into roughly equal thirds, for
		// example 30, 60 and 90 units for a level of 90.
		initEAttribute(getTOCRule_TslRedLevel(), ecorePackage.getEDouble(), "tslRedLevel", "0.3333", 0, 1, TOCRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTOCRule_TslYellowLevel(), ecorePackage.getEDouble(), "tslYellowLevel", "0.6666", 0, 1, TOCRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTOCRule_AbsoluteMininmumTSL(), ecorePackage.getEDouble(), "absoluteMininmumTSL", "-1.0", 0, 1, TOCRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTOCRule_AbsoluteMinimumTSL(), ecorePackage.getEDouble(), "absoluteMinimumTSL", "1.0", 0, 1, TOCRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTOCRule_TslRoundingMultiple(), ecorePackage.getEDouble(), "tslRoundingMultiple", "1.0", 0, 1, TOCRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTOCRule_InitialTSLCalculationRuleType(), this.getInitialTSLCalculationRuleType(), "initialTSLCalculationRuleType", "FORECAST_WITHIN_PERIOD", 0, 1, TOCRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The initial sizing aggregation defaults to MAX, the same literal ConsumptionTOCRuleImpl
		// uses as its default.
		initEAttribute(getTOCRule_InitialTSLCalculationAggregationType(), this.getAggregationType(), "initialTSLCalculationAggregationType", "MAX", 0, 1, TOCRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTOCRule_InitialTSLCalculationWindowSizeRRTs(), ecorePackage.getEDouble(), "initialTSLCalculationWindowSizeRRTs", "1.0", 0, 1, TOCRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTOCRule_UseHybridRule(), ecorePackage.getEBoolean(), "useHybridRule", "false", 0, 1, TOCRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTOCRule_HybridAdjustmentHorizonRRTs(), ecorePackage.getEDouble(), "hybridAdjustmentHorizonRRTs", "3.0", 0, 1, TOCRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTOCRule_HybridIncreaseThreshold(), ecorePackage.getEDouble(), "hybridIncreaseThreshold", "0.333", 0, 1, TOCRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTOCRule_HybridDecreaseThreshold(), ecorePackage.getEDouble(), "hybridDecreaseThreshold", "0.333", 0, 1, TOCRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTOCRule_AllowConversionToMTO(), ecorePackage.getEBoolean(), "allowConversionToMTO", "false", 0, 1, TOCRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTOCRule_MtoConversionSOHFraction(), ecorePackage.getEDouble(), "mtoConversionSOHFraction", "1.0", 0, 1, TOCRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTOCRule_ConsiderPreOrders(), ecorePackage.getEBoolean(), "considerPreOrders", "false", 0, 1, TOCRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTOCRule_QualifiedSpikeHorizon(), ecorePackage.getEDouble(), "qualifiedSpikeHorizon", "1.0", 0, 1, TOCRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTOCRule_QualifiedSpikeSizeFractionTopOfRed(), ecorePackage.getEDouble(), "qualifiedSpikeSizeFractionTopOfRed", "0.5", 0, 1, TOCRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(ddmrpRuleEClass, DDMRPRule.class, "DDMRPRule", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getDDMRPRule_ZoneQuantum(), ecorePackage.getEDouble(), "zoneQuantum", "1.0", 0, 1, DDMRPRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDDMRPRule_RecalculationFrequency(), ecorePackage.getEDouble(), "recalculationFrequency", "1.0", 0, 1, DDMRPRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDDMRPRule_ConsiderationPeriod(), ecorePackage.getEDouble(), "considerationPeriod", "3.0", 0, 1, DDMRPRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDDMRPRule_ForwardConsideration(), ecorePackage.getEDouble(), "forwardConsideration", "0.5", 0, 1, DDMRPRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDDMRPRule_VariabilityFactor(), ecorePackage.getEDouble(), "variabilityFactor", "0.5", 0, 1, DDMRPRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDDMRPRule_RedZoneLeadTimeFactor(), ecorePackage.getEDouble(), "redZoneLeadTimeFactor", "0.5", 0, 1, DDMRPRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDDMRPRule_GreenZoneLeadTimeFactor(), ecorePackage.getEDouble(), "greenZoneLeadTimeFactor", "0.5", 0, 1, DDMRPRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The DDMRP defaults differ from TOCRule's attributes of the same names: true against
		// false for pre-orders, and 7.0 against 1.0 for the spike horizon.
		initEAttribute(getDDMRPRule_ConsiderPreOrders(), ecorePackage.getEBoolean(), "considerPreOrders", "true", 0, 1, DDMRPRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDDMRPRule_QualifiedSpikeHorizon(), ecorePackage.getEDouble(), "qualifiedSpikeHorizon", "7.0", 0, 1, DDMRPRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDDMRPRule_QualifiedSpikeSizeFractionTopOfRed(), ecorePackage.getEDouble(), "qualifiedSpikeSizeFractionTopOfRed", "0.5", 0, 1, DDMRPRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDDMRPRule_RecalculateDLT(), ecorePackage.getEBoolean(), "recalculateDLT", "false", 0, 1, DDMRPRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDDMRPRule_DltRecalculationHorizonDLTs(), ecorePackage.getEDouble(), "dltRecalculationHorizonDLTs", "3.0", 0, 1, DDMRPRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(minMaxRuleEClass, MinMaxRule.class, "MinMaxRule", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getMinMaxRule_MaxDemandFactor(), ecorePackage.getEDouble(), "maxDemandFactor", "1.0", 0, 1, MinMaxRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// A negative default of -1.0, like the first of TOCRule's two minimum TSL attributes.
		initEAttribute(getMinMaxRule_InitialMeanDailyDemandForwardLookingPeriod(), ecorePackage.getEDouble(), "initialMeanDailyDemandForwardLookingPeriod", "-1.0", 0, 1, MinMaxRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMinMaxRule_MeanDailyDemandForwardLookingPeriod(), ecorePackage.getEDouble(), "meanDailyDemandForwardLookingPeriod", "30.0", 0, 1, MinMaxRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMinMaxRule_UpdateFrequency(), ecorePackage.getEDouble(), "updateFrequency", "1.0", 0, 1, MinMaxRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(abstractPenetrationTOCRuleEClass, AbstractPenetrationTOCRule.class, "AbstractPenetrationTOCRule", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getAbstractPenetrationTOCRule_TargetBufferIncreasePercent(), ecorePackage.getEDouble(), "targetBufferIncreasePercent", "0.333", 0, 1, AbstractPenetrationTOCRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAbstractPenetrationTOCRule_TargetBufferDecreasePercent(), ecorePackage.getEDouble(), "targetBufferDecreasePercent", "0.333", 0, 1, AbstractPenetrationTOCRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAbstractPenetrationTOCRule_RedSlidingWindowSizeInRRTs(), ecorePackage.getEDouble(), "redSlidingWindowSizeInRRTs", "3.0", 0, 1, AbstractPenetrationTOCRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAbstractPenetrationTOCRule_GreenSlidingWindowSizeInRRTs(), ecorePackage.getEDouble(), "greenSlidingWindowSizeInRRTs", "2.0", 0, 1, AbstractPenetrationTOCRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAbstractPenetrationTOCRule_RedToleranceTimeInRRTs(), ecorePackage.getEDouble(), "redToleranceTimeInRRTs", "2.0", 0, 1, AbstractPenetrationTOCRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAbstractPenetrationTOCRule_RedPenetrationThreshold(), ecorePackage.getEDouble(), "redPenetrationThreshold", "1.0", 0, 1, AbstractPenetrationTOCRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The default names the enum's second literal, so it differs from the first-literal
		// fallback that attributes without a default get.
		initEAttribute(getAbstractPenetrationTOCRule_RedPenetrationCountingCriteria(), this.getRedPenetrationCountingCriteria(), "redPenetrationCountingCriteria", "TIME_AND_ORDER_ARRIVAL", 0, 1, AbstractPenetrationTOCRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAbstractPenetrationTOCRule_SafetyStockType(), this.getStrategicSafetyStockType(), "safetyStockType", "NONE", 0, 1, AbstractPenetrationTOCRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAbstractPenetrationTOCRule_SafetyStockUnits(), ecorePackage.getEDouble(), "safetyStockUnits", "0.0", 0, 1, AbstractPenetrationTOCRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAbstractPenetrationTOCRule_SafetyStockHorizonDays(), ecorePackage.getEDouble(), "safetyStockHorizonDays", "0.0", 0, 1, AbstractPenetrationTOCRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(penetrationTOCRuleEClass, PenetrationTOCRule.class, "PenetrationTOCRule", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(penetrationTOCWithSmallTSLRuleEClass, PenetrationTOCWithSmallTSLRule.class, "PenetrationTOCWithSmallTSLRule", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Although it reads like a flag, this attribute is an EDouble defaulting to 3.0.
		initEAttribute(getPenetrationTOCWithSmallTSLRule_UseRedDaysBasedRuleForTSLBelow(), ecorePackage.getEDouble(), "useRedDaysBasedRuleForTSLBelow", "3.0", 0, 1, PenetrationTOCWithSmallTSLRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getPenetrationTOCWithSmallTSLRule_RedDaysBackwardLookingHorizonRRTs(), ecorePackage.getEDouble(), "redDaysBackwardLookingHorizonRRTs", "3.0", 0, 1, PenetrationTOCWithSmallTSLRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getPenetrationTOCWithSmallTSLRule_RedDaysNumberToIncreaseTSL(), ecorePackage.getEDouble(), "redDaysNumberToIncreaseTSL", "1.0", 0, 1, PenetrationTOCWithSmallTSLRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getPenetrationTOCWithSmallTSLRule_GreenPeriodToDecreaseTSLRRTs(), ecorePackage.getEDouble(), "greenPeriodToDecreaseTSLRRTs", "2.0", 0, 1, PenetrationTOCWithSmallTSLRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getPenetrationTOCWithSmallTSLRule_WaitingPeriodBeforeCheckingToIncreaseTSLRRTs(), ecorePackage.getEDouble(), "waitingPeriodBeforeCheckingToIncreaseTSLRRTs", "1.0", 0, 1, PenetrationTOCWithSmallTSLRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(consumptionTOCRuleEClass, ConsumptionTOCRule.class, "ConsumptionTOCRule", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// No default literal is given, so EMF falls back to the enum's first literal, MAX, which
		// matches ConsumptionTOCRuleImpl's EDEFAULT.
		initEAttribute(getConsumptionTOCRule_ConsumptionAggregationType(), this.getAggregationType(), "consumptionAggregationType", null, 0, 1, ConsumptionTOCRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getConsumptionTOCRule_ConsumptionTimeWindowRRTs(), ecorePackage.getEDouble(), "consumptionTimeWindowRRTs", "1.0", 0, 1, ConsumptionTOCRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(plannedUnavailabilityEClass, PlannedUnavailability.class, "PlannedUnavailability", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// The schedule is owned, and typed by TimeSeries from the Timeseriesdatamodel package.
		initEReference(getPlannedUnavailability_Schedule(), theTimeseriesdatamodelPackage.getTimeSeries(), null, "schedule", null, 0, 1, PlannedUnavailability.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getPlannedUnavailability_Duration(), ecorePackage.getEDouble(), "duration", null, 0, 1, PlannedUnavailability.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(unplannedUnavailabilityEClass, UnplannedUnavailability.class, "UnplannedUnavailability", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Both unplanned-downtime distributions are owned by the unavailability.
		initEReference(getUnplannedUnavailability_TimeToFailure(), theRandomdatamodelPackage.getDistribution(), null, "timeToFailure", null, 0, 1, UnplannedUnavailability.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getUnplannedUnavailability_TimeToRepair(), theRandomdatamodelPackage.getDistribution(), null, "timeToRepair", null, 0, 1, UnplannedUnavailability.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(capacityUnitEClass, CapacityUnit.class, "CapacityUnit", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getCapacityUnit_Name(), ecorePackage.getEString(), "name", null, 0, 1, CapacityUnit.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getCapacityUnit_InterpolationType(), this.getInterpolationType(), "interpolationType", null, 0, 1, CapacityUnit.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getCapacityUnit_IsEmbedded(), ecorePackage.getEBoolean(), "isEmbedded", null, 0, 1, CapacityUnit.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getCapacityUnit_Scenario(), this.getScenario(), this.getScenario_CapacityUnits(), "scenario", null, 0, 1, CapacityUnit.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(capacityUnitRecordEClass, CapacityUnitRecord.class, "CapacityUnitRecord", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Both amounts default to 1.0, a one-to-one conversion.
		initEAttribute(getCapacityUnitRecord_ProductAmount(), ecorePackage.getEDouble(), "productAmount", "1.0", 0, 1, CapacityUnitRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getCapacityUnitRecord_CapacityUnitAmount(), ecorePackage.getEDouble(), "capacityUnitAmount", "1.0", 0, 1, CapacityUnitRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getCapacityUnitRecord_CapacityUnit(), this.getCapacityUnit(), null, "capacityUnit", null, 0, 1, CapacityUnitRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getCapacityUnitRecord_AbstractProduct(), this.getAbstractProduct(), this.getAbstractProduct_CapacityUnitRecords(), "abstractProduct", null, 0, 1, CapacityUnitRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(locationCapacityRecordEClass, LocationCapacityRecord.class, "LocationCapacityRecord", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Container-side reference for the Location's owned list.
		initEReference(getLocationCapacityRecord_Location(), this.getLocation(), this.getLocation_LocationCapacityRecords(), "location", null, 0, 1, LocationCapacityRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getLocationCapacityRecord_CapacityUnit(), this.getCapacityUnit(), null, "capacityUnit", null, 0, 1, LocationCapacityRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getLocationCapacityRecord_Amount(), ecorePackage.getEDouble(), "amount", null, 0, 1, LocationCapacityRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(deliveryCapacityRecordEClass, DeliveryCapacityRecord.class, "DeliveryCapacityRecord", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getDeliveryCapacityRecord_AbstractLink(), this.getAbstractLink(), null, "abstractLink", null, 0, 1, DeliveryCapacityRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getDeliveryCapacityRecord_CapacityUnit(), this.getCapacityUnit(), null, "capacityUnit", null, 0, 1, DeliveryCapacityRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDeliveryCapacityRecord_SingleDeliveryCapacity(), ecorePackage.getEDouble(), "singleDeliveryCapacity", null, 0, 1, DeliveryCapacityRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDeliveryCapacityRecord_MinLoadFactorToSendDelivery(), ecorePackage.getEDouble(), "minLoadFactorToSendDelivery", null, 0, 1, DeliveryCapacityRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDeliveryCapacityRecord_HardMinLoadFactor(), ecorePackage.getEDouble(), "hardMinLoadFactor", null, 0, 1, DeliveryCapacityRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getDeliveryCapacityRecord_Scenario(), this.getScenario(), this.getScenario_DeliveryCapacityRecords(), "scenario", null, 0, 1, DeliveryCapacityRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(sourcingRuleEClass, SourcingRule.class, "SourcingRule", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getSourcingRule_Scenario(), this.getScenario(), this.getScenario_SourcingRules(), "scenario", null, 0, 1, SourcingRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Composite, so deleting a sourcing rule deletes its blocks, and with them their owned
		// items.
		initEReference(getSourcingRule_SourcingRuleBlocks(), this.getSourcingRuleBlock(), this.getSourcingRuleBlock_SourcingRule(), "sourcingRuleBlocks", null, 0, -1, SourcingRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSourcingRule_ProducedProductImportPolicy(), this.getProducedProductImportPolicy(), "producedProductImportPolicy", null, 0, 1, SourcingRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(sourcingRuleBlockEClass, SourcingRuleBlock.class, "SourcingRuleBlock", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getSourcingRuleBlock_FilterItems(), this.getSourcingFilterItem(), this.getSourcingFilterItem_SourcingRuleBlock(), "filterItems", null, 0, -1, SourcingRuleBlock.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getSourcingRuleBlock_PriorityItems(), this.getSourcingPriorityItem(), this.getSourcingPriorityItem_SourcingRuleBlock(), "priorityItems", null, 0, -1, SourcingRuleBlock.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getSourcingRuleBlock_SourcingRule(), this.getSourcingRule(), this.getSourcingRule_SourcingRuleBlocks(), "sourcingRule", null, 0, 1, SourcingRuleBlock.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Abstract, so only the numeric and category subclasses are instantiable.
		initEClass(sourcingFilterItemEClass, SourcingFilterItem.class, "SourcingFilterItem", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getSourcingFilterItem_SourcingRuleBlock(), this.getSourcingRuleBlock(), this.getSourcingRuleBlock_FilterItems(), "sourcingRuleBlock", null, 0, 1, SourcingFilterItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(sourcingNumericFilterItemEClass, SourcingNumericFilterItem.class, "SourcingNumericFilterItem", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(sourcingCategoryFilterItemEClass, SourcingCategoryFilterItem.class, "SourcingCategoryFilterItem", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(sourcingPriorityItemEClass, SourcingPriorityItem.class, "SourcingPriorityItem", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getSourcingPriorityItem_SourcingRuleBlock(), this.getSourcingRuleBlock(), this.getSourcingRuleBlock_PriorityItems(), "sourcingRuleBlock", null, 0, 1, SourcingPriorityItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(sourcingNumericPriorityItemEClass, SourcingNumericPriorityItem.class, "SourcingNumericPriorityItem", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(sourcingCategoryPriorityItemEClass, SourcingCategoryPriorityItem.class, "SourcingCategoryPriorityItem", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(sourcingPriorityRecordEClass, SourcingPriorityRecord.class, "SourcingPriorityRecord", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getSourcingPriorityRecord_SourceLocation(), this.getLocation(), null, "sourceLocation", null, 0, 1, SourcingPriorityRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSourcingPriorityRecord_Priority(), ecorePackage.getEDouble(), "priority", null, 0, 1, SourcingPriorityRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getSourcingPriorityRecord_Scenario(), this.getScenario(), this.getScenario_SourcingPriorityRecords(), "scenario", null, 0, 1, SourcingPriorityRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(supplierProductRecordEClass, SupplierProductRecord.class, "SupplierProductRecord", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getSupplierProductRecord_Scenario(), this.getScenario(), this.getScenario_SupplierProductRecords(), "scenario", null, 0, 1, SupplierProductRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(costingTableRecordEClass, CostingTableRecord.class, "CostingTableRecord", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// The three doubles have null default literals and so read 0.0, which matches
		// CostingTableRecordImpl's EDEFAULT constants.
		initEAttribute(getCostingTableRecord_UnitsCount(), ecorePackage.getEDouble(), "unitsCount", null, 0, 1, CostingTableRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getCostingTableRecord_FixedCost(), ecorePackage.getEDouble(), "fixedCost", null, 0, 1, CostingTableRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getCostingTableRecord_CostPerUnit(), ecorePackage.getEDouble(), "costPerUnit", null, 0, 1, CostingTableRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Container side of the cost table. It does not resolve proxies, because a row always
		// lives with its owner.
		initEReference(getCostingTableRecord_TransportationCostRecord(), this.getTransportationCostRecord(), this.getTransportationCostRecord_CostPerCapacityUnitTable(), "transportationCostRecord", null, 0, 1, CostingTableRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(linkCapacityRecordEClass, LinkCapacityRecord.class, "LinkCapacityRecord", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getLinkCapacityRecord_AbstractLink(), this.getAbstractLink(), null, "abstractLink", null, 0, 1, LinkCapacityRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getLinkCapacityRecord_CapacityUnit(), this.getCapacityUnit(), null, "capacityUnit", null, 0, 1, LinkCapacityRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getLinkCapacityRecord_MaxCapacityUnitsCount(), ecorePackage.getEDouble(), "maxCapacityUnitsCount", null, 0, 1, LinkCapacityRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Owned distribution that sits beside the fixed maxCapacityUnitsCount.
		initEReference(getLinkCapacityRecord_MaxCapacityUnitsCountDistribution(), theRandomdatamodelPackage.getDistribution(), null, "maxCapacityUnitsCountDistribution", null, 0, 1, LinkCapacityRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getLinkCapacityRecord_MaxDeliveriesCount(), ecorePackage.getEDouble(), "maxDeliveriesCount", null, 0, 1, LinkCapacityRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getLinkCapacityRecord_MaxDeliveriesCountDistribution(), theRandomdatamodelPackage.getDistribution(), null, "maxDeliveriesCountDistribution", null, 0, 1, LinkCapacityRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The period defaults to 1.0.
		initEAttribute(getLinkCapacityRecord_Period(), ecorePackage.getEDouble(), "period", "1.0", 0, 1, LinkCapacityRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getLinkCapacityRecord_Scenario(), this.getScenario(), this.getScenario_LinkCapacityRecords(), "scenario", null, 0, 1, LinkCapacityRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getLinkCapacityRecord_CapacitySetupRule(), this.getCapacitySetupRule(), "capacitySetupRule", null, 0, 1, LinkCapacityRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(statisticsCollectionRuleRecordEClass, StatisticsCollectionRuleRecord.class, "StatisticsCollectionRuleRecord", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getStatisticsCollectionRuleRecord_StatisticsCollectionBeginTimeRule(), this.getStatisticsCollectionBeginTimeRule(), "statisticsCollectionBeginTimeRule", null, 0, 1, StatisticsCollectionRuleRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getStatisticsCollectionRuleRecord_StatisticsCollectionEndTimeRule(), this.getStatisticsCollectionEndTimeRule(), "statisticsCollectionEndTimeRule", null, 0, 1, StatisticsCollectionRuleRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getStatisticsCollectionRuleRecord_BeginDate(), theEcoreutilsPackage.getLocalDateTime(), "beginDate", null, 0, 1, StatisticsCollectionRuleRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getStatisticsCollectionRuleRecord_EndDate(), theEcoreutilsPackage.getLocalDateTime(), "endDate", null, 0, 1, StatisticsCollectionRuleRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getStatisticsCollectionRuleRecord_Scenario(), this.getScenario(), this.getScenario_StatisticsCollectionRuleRecords(), "scenario", null, 0, 1, StatisticsCollectionRuleRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(inventoryAdjustmentRecordEClass, InventoryAdjustmentRecord.class, "InventoryAdjustmentRecord", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getInventoryAdjustmentRecord_InventoryDelta(), ecorePackage.getEDouble(), "inventoryDelta", null, 0, 1, InventoryAdjustmentRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getInventoryAdjustmentRecord_Comment(), ecorePackage.getEString(), "comment", null, 0, 1, InventoryAdjustmentRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getInventoryAdjustmentRecord_Scenario(), this.getScenario(), this.getScenario_InventoryAdjustmentRecords(), "scenario", null, 0, 1, InventoryAdjustmentRecord.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(processingCenterEClass, ProcessingCenter.class, "ProcessingCenter", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Both ends resolve proxies, with opposite Location.processingCenters.
		initEReference(getProcessingCenter_Plant(), this.getLocation(), this.getLocation_ProcessingCenters(), "plant", null, 0, 1, ProcessingCenter.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getProcessingCenter_ProductionParametersRecords(), this.getProductionParametersRecord(), this.getProductionParametersRecord_ProcessingCenter(), "productionParametersRecords", null, 0, -1, ProcessingCenter.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getProcessingCenter_BacklogLimitDays(), ecorePackage.getEDouble(), "backlogLimitDays", null, 0, 1, ProcessingCenter.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getProcessingCenter_Scenario(), this.getScenario(), this.getScenario_ProcessingCenters(), "scenario", null, 0, 1, ProcessingCenter.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(shipmentRuleEClass, ShipmentRule.class, "ShipmentRule", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getShipmentRule_AbstractLocation(), this.getAbstractLocation(), null, "abstractLocation", null, 0, 1, ShipmentRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getShipmentRule_DownstreamOrdersSplittingAllowed(), ecorePackage.getEBoolean(), "downstreamOrdersSplittingAllowed", null, 0, 1, ShipmentRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getShipmentRule_MaxOrdersConsolidationTime(), ecorePackage.getEDouble(), "maxOrdersConsolidationTime", null, 0, 1, ShipmentRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getShipmentRule_DeliverySizeSensitivityFactor(), ecorePackage.getEDouble(), "deliverySizeSensitivityFactor", null, 0, 1, ShipmentRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Composite list of blocks with opposite ShipmentRuleBlock.shipmentRule.
		initEReference(getShipmentRule_ShipmentRuleBlocks(), this.getShipmentRuleBlock(), this.getShipmentRuleBlock_ShipmentRule(), "shipmentRuleBlocks", null, 0, -1, ShipmentRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getShipmentRule_Scenario(), this.getScenario(), this.getScenario_ShipmentRules(), "scenario", null, 0, 1, ShipmentRule.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(shipmentRuleBlockEClass, ShipmentRuleBlock.class, "ShipmentRuleBlock", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// The three block lists are all composite, each paired with its item's shipmentRuleBlock
		// reference.
		initEReference(getShipmentRuleBlock_LinkFilterItems(), this.getShipmentLinkFilterItem(), this.getShipmentLinkFilterItem_ShipmentRuleBlock(), "linkFilterItems", null, 0, -1, ShipmentRuleBlock.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getShipmentRuleBlock_PriorityItems(), this.getShipmentPriorityItem(), this.getShipmentPriorityItem_ShipmentRuleBlock(), "priorityItems", null, 0, -1, ShipmentRuleBlock.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getShipmentRuleBlock_DeliveryFilterItems(), this.getShipmentDeliveryFilterItem(), this.getShipmentDeliveryFilterItem_ShipmentRuleBlock(), "deliveryFilterItems", null, 0, -1, ShipmentRuleBlock.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getShipmentRuleBlock_ShipmentRule(), this.getShipmentRule(), this.getShipmentRule_ShipmentRuleBlocks(), "shipmentRule", null, 0, 1, ShipmentRuleBlock.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(shipmentLinkFilterItemEClass, ShipmentLinkFilterItem.class, "ShipmentLinkFilterItem", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getShipmentLinkFilterItem_ShipmentRuleBlock(), this.getShipmentRuleBlock(), this.getShipmentRuleBlock_LinkFilterItems(), "shipmentRuleBlock", null, 0, 1, ShipmentLinkFilterItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(shipmentLinkNumericFilterItemEClass, ShipmentLinkNumericFilterItem.class, "ShipmentLinkNumericFilterItem", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(shipmentLinkCategoryFilterItemEClass, ShipmentLinkCategoryFilterItem.class, "ShipmentLinkCategoryFilterItem", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(shipmentPriorityItemEClass, ShipmentPriorityItem.class, "ShipmentPriorityItem", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getShipmentPriorityItem_ShipmentRuleBlock(), this.getShipmentRuleBlock(), this.getShipmentRuleBlock_PriorityItems(), "shipmentRuleBlock", null, 0, 1, ShipmentPriorityItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(shipmentNumericPriorityItemEClass, ShipmentNumericPriorityItem.class, "ShipmentNumericPriorityItem", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(shipmentCategoryPriorityItemEClass, ShipmentCategoryPriorityItem.class, "ShipmentCategoryPriorityItem", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(shipmentDeliveryFilterItemEClass, ShipmentDeliveryFilterItem.class, "ShipmentDeliveryFilterItem", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getShipmentDeliveryFilterItem_ShipmentRuleBlock(), this.getShipmentRuleBlock(), this.getShipmentRuleBlock_DeliveryFilterItems(), "shipmentRuleBlock", null, 0, 1, ShipmentDeliveryFilterItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// The interface-style classes from here on have only their own attributes and no
		// references.
		initEClass(filterItemEClass, FilterItem.class, "FilterItem", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getFilterItem_FilterType(), this.getFilterType(), "filterType", null, 0, 1, FilterItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(numericFilterItemEClass, NumericFilterItem.class, "NumericFilterItem", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getNumericFilterItem_ComparisonOperator(), this.getComparisonOperator(), "comparisonOperator", null, 0, 1, NumericFilterItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getNumericFilterItem_ComparisonValue(), ecorePackage.getEDouble(), "comparisonValue", null, 0, 1, NumericFilterItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(categoryFilterItemEClass, CategoryFilterItem.class, "CategoryFilterItem", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getCategoryFilterItem_Function(), this.getRuleCategoryFunction(), "function", null, 0, 1, CategoryFilterItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getCategoryFilterItem_Values(), ecorePackage.getEString(), "values", null, 0, 1, CategoryFilterItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(priorityItemEClass, PriorityItem.class, "PriorityItem", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// itemIndex is typed EInt, unlike the EDouble quantities elsewhere.
		initEAttribute(getPriorityItem_ItemIndex(), ecorePackage.getEInt(), "itemIndex", null, 0, 1, PriorityItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(numericPriorityItemEClass, NumericPriorityItem.class, "NumericPriorityItem", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getNumericPriorityItem_SortingType(), this.getSortingType(), "sortingType", null, 0, 1, NumericPriorityItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getNumericPriorityItem_Quantum(), ecorePackage.getEDouble(), "quantum", null, 0, 1, NumericPriorityItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(categoryPriorityItemEClass, CategoryPriorityItem.class, "CategoryPriorityItem", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getCategoryPriorityItem_Function(), this.getRuleCategoryFunction(), "function", null, 0, 1, CategoryPriorityItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getCategoryPriorityItem_Values(), ecorePackage.getEString(), "values", null, 0, 1, CategoryPriorityItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(numericItemEClass, NumericItem.class, "NumericItem", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getNumericItem_Function(), this.getRuleNumericFunction(), "function", null, 0, 1, NumericItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Initialize enums and add enum literals
		initEEnum(locationTypeEEnum, LocationType.class, "LocationType");
		// Literal order here is the order EEnum.getELiterals returns. The first literal, SUPPLIER,
		// is also what Location.type reads when unset.
		addEEnumLiteral(locationTypeEEnum, LocationType.SUPPLIER);
		addEEnumLiteral(locationTypeEEnum, LocationType.PLANT);
		addEEnumLiteral(locationTypeEEnum, LocationType.DC);
		addEEnumLiteral(locationTypeEEnum, LocationType.CUSTOMER);

		initEEnum(tslRoundingRuleTypeEEnum, TSLRoundingRuleType.class, "TSLRoundingRuleType");
		// NO_ROUNDING is first.
		addEEnumLiteral(tslRoundingRuleTypeEEnum, TSLRoundingRuleType.NO_ROUNDING);
		addEEnumLiteral(tslRoundingRuleTypeEEnum, TSLRoundingRuleType.ROUND_TO_MULTIPLE);

		initEEnum(initialTSLCalculationRuleTypeEEnum, InitialTSLCalculationRuleType.class, "InitialTSLCalculationRuleType");
		// FORECAST_WITHIN_PERIOD is first and also the explicit TOCRule default.
		addEEnumLiteral(initialTSLCalculationRuleTypeEEnum, InitialTSLCalculationRuleType.FORECAST_WITHIN_PERIOD);
		addEEnumLiteral(initialTSLCalculationRuleTypeEEnum, InitialTSLCalculationRuleType.ACTUAL_INVENTORY);

		initEEnum(distanceUnitEEnum, DistanceUnit.class, "DistanceUnit");
		// KM is first, which explains why unset distance units read as KM.
		addEEnumLiteral(distanceUnitEEnum, DistanceUnit.KM);
		addEEnumLiteral(distanceUnitEEnum, DistanceUnit.MILE);

		initEEnum(timeUnitEEnum, TimeUnit.class, "TimeUnit");
		// DAY is first, so loading-rule aggregation periods read DAY when unset.
		addEEnumLiteral(timeUnitEEnum, TimeUnit.DAY);
		addEEnumLiteral(timeUnitEEnum, TimeUnit.WEEK);
		addEEnumLiteral(timeUnitEEnum, TimeUnit.MONTH);
		addEEnumLiteral(timeUnitEEnum, TimeUnit.HOUR);

		initEEnum(costAggregationTypeEEnum, CostAggregationType.class, "CostAggregationType");
		// MIN is first, although the cost record's explicit default is SUM.
		addEEnumLiteral(costAggregationTypeEEnum, CostAggregationType.MIN);
		addEEnumLiteral(costAggregationTypeEEnum, CostAggregationType.MAX);
		addEEnumLiteral(costAggregationTypeEEnum, CostAggregationType.SUM);

		initEEnum(aggregationTypeEEnum, AggregationType.class, "AggregationType");
		// MAX is first, which gives ConsumptionTOCRule its implicit default.
		addEEnumLiteral(aggregationTypeEEnum, AggregationType.MAX);
		addEEnumLiteral(aggregationTypeEEnum, AggregationType.AVERAGE);

		initEEnum(minOrderSizeCalculationRuleTypeEEnum, MinOrderSizeCalculationRuleType.class, "MinOrderSizeCalculationRuleType");
		// EXACT_VALUE is first.
		addEEnumLiteral(minOrderSizeCalculationRuleTypeEEnum, MinOrderSizeCalculationRuleType.EXACT_VALUE);
		addEEnumLiteral(minOrderSizeCalculationRuleTypeEEnum, MinOrderSizeCalculationRuleType.DEMAND_WITHIN_PERIOD);
		addEEnumLiteral(minOrderSizeCalculationRuleTypeEEnum, MinOrderSizeCalculationRuleType.FORECAST_WITHIN_PERIOD);

		initEEnum(redPenetrationCountingCriteriaEEnum, RedPenetrationCountingCriteria.class, "RedPenetrationCountingCriteria");
		// TIME_OR_ORDER_ARRIVAL is first, while the rule attribute defaults to the second literal.
		addEEnumLiteral(redPenetrationCountingCriteriaEEnum, RedPenetrationCountingCriteria.TIME_OR_ORDER_ARRIVAL);
		addEEnumLiteral(redPenetrationCountingCriteriaEEnum, RedPenetrationCountingCriteria.TIME_AND_ORDER_ARRIVAL);

		initEEnum(demandRejectionPolicyEEnum, DemandRejectionPolicy.class, "DemandRejectionPolicy");
		// NEVER_REJECT is first and also the explicit Scenario default.
		addEEnumLiteral(demandRejectionPolicyEEnum, DemandRejectionPolicy.NEVER_REJECT);
		addEEnumLiteral(demandRejectionPolicyEEnum, DemandRejectionPolicy.REJECT_IF_ALL_PC_BACKLOG_LIMITS_EXCEEDED);

		initEEnum(demandLoadingRuleTypeEEnum, DemandLoadingRuleType.class, "DemandLoadingRuleType");
		// FROM_INPUT_DATA is first.
		addEEnumLiteral(demandLoadingRuleTypeEEnum, DemandLoadingRuleType.FROM_INPUT_DATA);
		addEEnumLiteral(demandLoadingRuleTypeEEnum, DemandLoadingRuleType.FROM_FORECAST);

		initEEnum(forecastLoadingRuleTypeEEnum, ForecastLoadingRuleType.class, "ForecastLoadingRuleType");
		// FROM_INPUT_DATA is first of three.
		addEEnumLiteral(forecastLoadingRuleTypeEEnum, ForecastLoadingRuleType.FROM_INPUT_DATA);
		addEEnumLiteral(forecastLoadingRuleTypeEEnum, ForecastLoadingRuleType.FROM_DEMAND);
		addEEnumLiteral(forecastLoadingRuleTypeEEnum, ForecastLoadingRuleType.FROM_DOWNSTREAM_FORECAST);

		initEEnum(interpolationTypeEEnum, InterpolationType.class, "InterpolationType");
		// LINEAR is first.
		addEEnumLiteral(interpolationTypeEEnum, InterpolationType.LINEAR);
		addEEnumLiteral(interpolationTypeEEnum, InterpolationType.STEP);

		initEEnum(strategicSafetyStockTypeEEnum, StrategicSafetyStockType.class, "StrategicSafetyStockType");
		// NONE is first and also the explicit safety stock default.
		addEEnumLiteral(strategicSafetyStockTypeEEnum, StrategicSafetyStockType.NONE);
		addEEnumLiteral(strategicSafetyStockTypeEEnum, StrategicSafetyStockType.CONSTANT);
		addEEnumLiteral(strategicSafetyStockTypeEEnum, StrategicSafetyStockType.DAYS_COVER_FORWARD);
		addEEnumLiteral(strategicSafetyStockTypeEEnum, StrategicSafetyStockType.DAYS_COVER_BACKWARD);

		initEEnum(productLocationSimulationRuleTypeEEnum, ProductLocationSimulationRuleType.class, "ProductLocationSimulationRuleType");
		// ALL is first and also the explicit Scenario default.
		addEEnumLiteral(productLocationSimulationRuleTypeEEnum, ProductLocationSimulationRuleType.ALL);
		addEEnumLiteral(productLocationSimulationRuleTypeEEnum, ProductLocationSimulationRuleType.HAS_DEMAND_OR_INVENTORY);

		initEEnum(comparisonOperatorEEnum, ComparisonOperator.class, "ComparisonOperator");
		// EQUAL is first of six operators.
		addEEnumLiteral(comparisonOperatorEEnum, ComparisonOperator.EQUAL);
		addEEnumLiteral(comparisonOperatorEEnum, ComparisonOperator.NOT_EQUAL);
		addEEnumLiteral(comparisonOperatorEEnum, ComparisonOperator.GREATER_THAN);
		addEEnumLiteral(comparisonOperatorEEnum, ComparisonOperator.GREATER_OR_EQUAL_THAN);
		addEEnumLiteral(comparisonOperatorEEnum, ComparisonOperator.LESS_THAN);
		addEEnumLiteral(comparisonOperatorEEnum, ComparisonOperator.LESS_OR_EQUAL_THAN);

		initEEnum(sortingTypeEEnum, SortingType.class, "SortingType");
		// MIN is first.
		addEEnumLiteral(sortingTypeEEnum, SortingType.MIN);
		addEEnumLiteral(sortingTypeEEnum, SortingType.MAX);

		initEEnum(filterTypeEEnum, FilterType.class, "FilterType");
		// ALLOW_ONLY is first.
		addEEnumLiteral(filterTypeEEnum, FilterType.ALLOW_ONLY);
		addEEnumLiteral(filterTypeEEnum, FilterType.DISABLE);

		initEEnum(ruleNumericFunctionEEnum, RuleNumericFunction.class, "RuleNumericFunction");
		// SOURCE_PRIORITY is first of the 32 literals added here, in order.
		addEEnumLiteral(ruleNumericFunctionEEnum, RuleNumericFunction.SOURCE_PRIORITY);
		addEEnumLiteral(ruleNumericFunctionEEnum, RuleNumericFunction.ESTIMATED_MIN_DELIVERY_COST);
		addEEnumLiteral(ruleNumericFunctionEEnum, RuleNumericFunction.ESTIMATED_MAX_DELIVERY_COST);
		addEEnumLiteral(ruleNumericFunctionEEnum, RuleNumericFunction.ESTIMATED_MIN_DELIVERY_TIME);
		addEEnumLiteral(ruleNumericFunctionEEnum, RuleNumericFunction.ESTIMATED_MAX_DELIVERY_TIME);
		addEEnumLiteral(ruleNumericFunctionEEnum, RuleNumericFunction.SOURCE_RELATIVE_INVENTORY_BUFFER_SIZE);
		addEEnumLiteral(ruleNumericFunctionEEnum, RuleNumericFunction.SOURCE_ABSOLUTE_INVENTORY_BUFFER_SIZE);
		addEEnumLiteral(ruleNumericFunctionEEnum, RuleNumericFunction.MIN_DELIVERY_DISTANCE);
		addEEnumLiteral(ruleNumericFunctionEEnum, RuleNumericFunction.SOURCE_BACKLOG_SIZE);
		addEEnumLiteral(ruleNumericFunctionEEnum, RuleNumericFunction.ESTIMATED_RELATIVE_TIME_BUFFER_AT_ARRIVAL);
		addEEnumLiteral(ruleNumericFunctionEEnum, RuleNumericFunction.ESTD_BEST_PLANNED_REL_BUFFER_STATE_AT_ARRIVAL);
		addEEnumLiteral(ruleNumericFunctionEEnum, RuleNumericFunction.ESTD_WORST_PLANNED_REL_BUFFER_STATE_AT_ARRIVAL);
		addEEnumLiteral(ruleNumericFunctionEEnum, RuleNumericFunction.ESTD_STATS_BASED_REL_BUFFER_STATE_AT_ARRIVAL);
		addEEnumLiteral(ruleNumericFunctionEEnum, RuleNumericFunction.TOTAL_ESTD_MIN_PLANNED_TRANSPORTATION_TIME);
		addEEnumLiteral(ruleNumericFunctionEEnum, RuleNumericFunction.TOTAL_ESTD_MAX_PLANNED_TRANSPORTATION_TIME);
		addEEnumLiteral(ruleNumericFunctionEEnum, RuleNumericFunction.TOTAL_ESTD_STATS_BASED_TRANSPORTATION_TIME);
		addEEnumLiteral(ruleNumericFunctionEEnum, RuleNumericFunction.CUSTOMER_PRIORITY);
		addEEnumLiteral(ruleNumericFunctionEEnum, RuleNumericFunction.PRODUCT_PRIORITY);
		addEEnumLiteral(ruleNumericFunctionEEnum, RuleNumericFunction.DOWNSTREAM_LINK_REL_USED_CAPACITY);
		addEEnumLiteral(ruleNumericFunctionEEnum, RuleNumericFunction.NEXT_LOCATION_STORAGE_CAPACITY_USAGE);
		addEEnumLiteral(ruleNumericFunctionEEnum, RuleNumericFunction.TOTAL_ESTD_MIN_TRANSPORTATION_COST);
		addEEnumLiteral(ruleNumericFunctionEEnum, RuleNumericFunction.TOTAL_ESTD_MAX_TRANSPORTATION_COST);
		addEEnumLiteral(ruleNumericFunctionEEnum, RuleNumericFunction.DOWNSTREAM_LINK_TRANSPORTATION_COST);
		addEEnumLiteral(ruleNumericFunctionEEnum, RuleNumericFunction.DELIVERY_LOAD_FACTOR);
		addEEnumLiteral(ruleNumericFunctionEEnum, RuleNumericFunction.SOURCE_BACKLOG_SIZE_UNITS);
		addEEnumLiteral(ruleNumericFunctionEEnum, RuleNumericFunction.SOURCE_BACKLOG_SIZE_DAYS);
		addEEnumLiteral(ruleNumericFunctionEEnum, RuleNumericFunction.SOURCE_INVENTORY_BUFFER_SIZE_RELATIVE_TO_ORDER_QUANTITY);
		addEEnumLiteral(ruleNumericFunctionEEnum, RuleNumericFunction.SOURCE_INVENTORY_BUFFER_SIZE_RELATIVE_TO_TSL);
		addEEnumLiteral(ruleNumericFunctionEEnum, RuleNumericFunction.TOTAL_ESTD_MIN_COST);
		addEEnumLiteral(ruleNumericFunctionEEnum, RuleNumericFunction.TOTAL_ESTD_MAX_COST);
		addEEnumLiteral(ruleNumericFunctionEEnum, RuleNumericFunction.TOTAL_ESTD_MIN_PLANNED_LEAD_TIME);
		addEEnumLiteral(ruleNumericFunctionEEnum, RuleNumericFunction.TOTAL_ESTD_MAX_PLANNED_LEAD_TIME);

		initEEnum(ruleCategoryFunctionEEnum, RuleCategoryFunction.class, "RuleCategoryFunction");
		// SOURCE_TYPE is first.
		addEEnumLiteral(ruleCategoryFunctionEEnum, RuleCategoryFunction.SOURCE_TYPE);
		addEEnumLiteral(ruleCategoryFunctionEEnum, RuleCategoryFunction.TRANSPORTATION_MODE);
		addEEnumLiteral(ruleCategoryFunctionEEnum, RuleCategoryFunction.INV_MGMT_RULE_PRESENCE);

		initEEnum(supplierProductRuleTypeEEnum, SupplierProductRuleType.class, "SupplierProductRuleType");
		// The first literal is also the explicit Scenario default.
		addEEnumLiteral(supplierProductRuleTypeEEnum, SupplierProductRuleType.ALL_SUPPLIERS_CAN_SUPPLY_ALL_PRODUCTS);
		addEEnumLiteral(supplierProductRuleTypeEEnum, SupplierProductRuleType.AS_DEFINED_BY_SUPPLIER_PRODUCT_RECORD);

		initEEnum(statisticsCollectionBeginTimeRuleEEnum, StatisticsCollectionBeginTimeRule.class, "StatisticsCollectionBeginTimeRule");
		// EXPERIMENT_BEGIN_DATE is first.
		addEEnumLiteral(statisticsCollectionBeginTimeRuleEEnum, StatisticsCollectionBeginTimeRule.EXPERIMENT_BEGIN_DATE);
		addEEnumLiteral(statisticsCollectionBeginTimeRuleEEnum, StatisticsCollectionBeginTimeRule.SPECIFIED_DATE);
		addEEnumLiteral(statisticsCollectionBeginTimeRuleEEnum, StatisticsCollectionBeginTimeRule.FIRST_DAY_WITH_DEMAND);

		initEEnum(statisticsCollectionEndTimeRuleEEnum, StatisticsCollectionEndTimeRule.class, "StatisticsCollectionEndTimeRule");
		// EXPERIMENT_END_DATE is first.
		addEEnumLiteral(statisticsCollectionEndTimeRuleEEnum, StatisticsCollectionEndTimeRule.EXPERIMENT_END_DATE);
		addEEnumLiteral(statisticsCollectionEndTimeRuleEEnum, StatisticsCollectionEndTimeRule.SPECIFIED_DATE);
		addEEnumLiteral(statisticsCollectionEndTimeRuleEEnum, StatisticsCollectionEndTimeRule.LAST_DAY_WITH_DEMAND);

		initEEnum(demandInterpretationEEnum, DemandInterpretation.class, "DemandInterpretation");
		// DEMAND_IS_REAL_LIFE_SALES is first and also the explicit Scenario default.
		addEEnumLiteral(demandInterpretationEEnum, DemandInterpretation.DEMAND_IS_REAL_LIFE_SALES);
		addEEnumLiteral(demandInterpretationEEnum, DemandInterpretation.TRUE_DEMAND_IS_KNOWN);

		initEEnum(productionRateTypeEEnum, ProductionRateType.class, "ProductionRateType");
		// PER_SOURCE_PRODUCT is first, although every attribute of this type has the explicit
		// default PER_PRODUCED_PRODUCT.
		addEEnumLiteral(productionRateTypeEEnum, ProductionRateType.PER_SOURCE_PRODUCT);
		addEEnumLiteral(productionRateTypeEEnum, ProductionRateType.PER_PRODUCED_PRODUCT);

		initEEnum(capacitySetupRuleEEnum, CapacitySetupRule.class, "CapacitySetupRule");
		// INDIVIDUAL is first.
		addEEnumLiteral(capacitySetupRuleEEnum, CapacitySetupRule.INDIVIDUAL);
		addEEnumLiteral(capacitySetupRuleEEnum, CapacitySetupRule.SHARED);

		initEEnum(quotedLeadTimeCalculationRuleEEnum, QuotedLeadTimeCalculationRule.class, "QuotedLeadTimeCalculationRule");
		// USE_PLANNED_LEAD_TIMES is first and also the explicit Scenario default.
		addEEnumLiteral(quotedLeadTimeCalculationRuleEEnum, QuotedLeadTimeCalculationRule.USE_PLANNED_LEAD_TIMES);
		addEEnumLiteral(quotedLeadTimeCalculationRuleEEnum, QuotedLeadTimeCalculationRule.USE_ACTUAL_LEAD_TIMES);

		initEEnum(producedProductImportPolicyEEnum, ProducedProductImportPolicy.class, "ProducedProductImportPolicy");
		// DENY is first, so it is what SourcingRule.producedProductImportPolicy reads when unset.
		addEEnumLiteral(producedProductImportPolicyEEnum, ProducedProductImportPolicy.DENY);
		addEEnumLiteral(producedProductImportPolicyEEnum, ProducedProductImportPolicy.ALLOW);

		// Create resource
		createResource(eNS_URI);
	}
} //DatamodelPackageImpl
