/*
 * EMF object grouping one scenario's data: scalar settings (name, begin and end dates,
 * descriptions, rule-type and policy choices, a lead-time percentile and a backward-looking
 * horizon) and many typed EList collections of locations, products, links, records and rules.
 * Record and rule interfaces in this package carry getScenario and setScenario pointing at a
 * Scenario, while the lists here gather objects of those types. The selected product and location
 * are single references kept apart from the lists.
 */
package com.quanotec.supplychaintwin.datamodel;

import java.time.LocalDateTime;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface Scenario extends EObject {

	String getName();

	void setName(String value);

	/**
	 * Begin and end dates are LocalDateTime values, and nothing in this interface requires the
	 * begin date to come before the end date.
	 */
	LocalDateTime getBeginDate();

	void setBeginDate(LocalDateTime value);

	LocalDateTime getEndDate();

	void setEndDate(LocalDateTime value);

	String getDescription();

	void setDescription(String value);

	String getCheckDescription();

	void setCheckDescription(String value);

	ProductLocationSimulationRuleType getProductLocationSimulationRuleType();

	void setProductLocationSimulationRuleType(ProductLocationSimulationRuleType value);

	SupplierProductRuleType getSupplierProductRuleType();

	void setSupplierProductRuleType(SupplierProductRuleType value);

	DemandInterpretation getDemandInterpretation();

	void setDemandInterpretation(DemandInterpretation value);

	QuotedLeadTimeCalculationRule getQuotedLeadTimeCalculationRule();

	void setQuotedLeadTimeCalculationRule(QuotedLeadTimeCalculationRule value);

	double getActualLeadTimeDistributionPercentile();

	void setActualLeadTimeDistributionPercentile(double value);

	int getLeadTimeStatsBackwardLookingHorizon();

	void setLeadTimeStatsBackwardLookingHorizon(int value);

	DemandRejectionPolicy getDemandRejectionPolicy();

	void setDemandRejectionPolicy(DemandRejectionPolicy value);

	/**
	 * List features have no setters: add, remove or reorder elements through the returned EList,
	 * which EMF keeps as the feature's live value.
	 */
	EList<Location> getLocations();

	EList<ProcessingCenter> getProcessingCenters();

	EList<StorageArea> getStorageAreas();

	EList<LocationGroup> getLocationGroups();

	EList<Product> getProducts();

	EList<ProductGroup> getProductGroups();

	EList<Link> getLinks();

	EList<LinkGroup> getLinkGroups();

	EList<InitialInventoryRecord> getInitialInventoryRecords();

	EList<InitialStockInTransitRecord> getInitialStockInTransitRecords();

	EList<ProductLocationCostsRecord> getProductLocationCostsRecords();

	EList<ActualInventoryRecord> getActualInventoryRecords();

	EList<DemandPropertiesRecord> getDemandPropertiesRecords();

	EList<DemandRecord> getDemandRecords();

	EList<DemandForecastRecord> getDemandForecastRecords();

	EList<PreliminaryKnownDemandRecord> getPreliminaryKnownDemandRecords();

	EList<SellingPriceRecord> getSellingPriceRecords();

	EList<PurchasePriceRecord> getPurchasePriceRecords();

	EList<SalesAtRiskCalculationRecord> getSalesAtRiskCalculationRecords();

	EList<ProductionParametersRecord> getProductionParametersRecords();

	EList<BOMRecord> getBomRecords();

	EList<InventoryCostRecord> getInventoryCostRecords();

	EList<TransportationCostRecord> getTransportationCostRecords();

	EList<DemandLoadingRuleRecord> getDemandLoadingRuleRecords();

	EList<ForecastLoadingRuleRecord> getForecastLoadingRuleRecords();

	/**
	 * The element type is InventoryManagementRule, although the getter is named getRules.
	 */
	EList<InventoryManagementRule> getRules();

	EList<CapacityUnit> getCapacityUnits();

	EList<DeliveryCapacityRecord> getDeliveryCapacityRecords();

	EList<SourcingRule> getSourcingRules();

	EList<SourcingPriorityRecord> getSourcingPriorityRecords();

	EList<ShipmentRule> getShipmentRules();

	EList<SupplierProductRecord> getSupplierProductRecords();

	EList<LinkCapacityRecord> getLinkCapacityRecords();

	EList<StatisticsCollectionRuleRecord> getStatisticsCollectionRuleRecords();

	EList<InventoryAdjustmentRecord> getInventoryAdjustmentRecords();

	/**
	 * These are single references, separate from the products and locations lists; nothing in this
	 * interface requires the selected item to be a member of those lists.
	 */
	Product getSelectedProduct();

	void setSelectedProduct(Product value);

	Location getSelectedLocation();

	void setSelectedLocation(Location value);

}
