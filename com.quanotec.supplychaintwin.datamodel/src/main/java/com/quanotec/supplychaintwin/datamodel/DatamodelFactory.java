package com.quanotec.supplychaintwin.datamodel;

import com.quanotec.supplychaintwin.datamodel.impl.DatamodelFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc --> The <b>Factory</b> for the model. It provides a create
 * method for each non-abstract class of the model. <!-- end-user-doc -->
 * 
 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage
 * @generated
 */
public interface DatamodelFactory extends EFactory {
	/**
	 * The singleton instance of the factory. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @generated
	 */
	DatamodelFactory eINSTANCE = DatamodelFactoryImpl.init();

	/**
	 * Returns a new object of class '<em>Scenario</em>'. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Scenario</em>'.
	 * @generated
	 */
	Scenario createScenario();

	/**
	 * Returns a new object of class '<em>Location</em>'. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Location</em>'.
	 * @generated
	 */
	Location createLocation();

	/**
	 * Returns a new object of class '<em>Storage Area</em>'. <!-- begin-user-doc
	 * --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Storage Area</em>'.
	 * @generated
	 */
	StorageArea createStorageArea();

	/**
	 * Returns a new object of class '<em>Location Group</em>'. <!-- begin-user-doc
	 * --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Location Group</em>'.
	 * @generated
	 */
	LocationGroup createLocationGroup();

	/**
	 * Returns a new object of class '<em>Product</em>'. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Product</em>'.
	 * @generated
	 */
	Product createProduct();

	/**
	 * Returns a new object of class '<em>Product Group</em>'. <!-- begin-user-doc
	 * --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Product Group</em>'.
	 * @generated
	 */
	ProductGroup createProductGroup();

	/**
	 * Returns a new object of class '<em>Link</em>'. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Link</em>'.
	 * @generated
	 */
	Link createLink();

	/**
	 * Returns a new object of class '<em>Link Group</em>'. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Link Group</em>'.
	 * @generated
	 */
	LinkGroup createLinkGroup();

	/**
	 * Returns a new object of class '<em>Initial Inventory Record</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Initial Inventory Record</em>'.
	 * @generated
	 */
	InitialInventoryRecord createInitialInventoryRecord();

	/**
	 * Returns a new object of class '<em>Initial Stock In Transit Record</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Initial Stock In Transit Record</em>'.
	 * @generated
	 */
	InitialStockInTransitRecord createInitialStockInTransitRecord();

	/**
	 * Returns a new object of class '<em>Product Location Costs Record</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Product Location Costs Record</em>'.
	 * @generated
	 */
	ProductLocationCostsRecord createProductLocationCostsRecord();

	/**
	 * Returns a new object of class '<em>Actual Inventory Record</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Actual Inventory Record</em>'.
	 * @generated
	 */
	ActualInventoryRecord createActualInventoryRecord();

	/**
	 * Returns a new object of class '<em>Sales At Risk Calculation Record</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Sales At Risk Calculation Record</em>'.
	 * @generated
	 */
	SalesAtRiskCalculationRecord createSalesAtRiskCalculationRecord();

	/**
	 * Returns a new object of class '<em>Demand Properties Record</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Demand Properties Record</em>'.
	 * @generated
	 */
	DemandPropertiesRecord createDemandPropertiesRecord();

	/**
	 * Returns a new object of class '<em>Demand Record</em>'. <!-- begin-user-doc
	 * --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Demand Record</em>'.
	 * @generated
	 */
	DemandRecord createDemandRecord();

	/**
	 * Returns a new object of class '<em>Preliminary Known Demand Record</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Preliminary Known Demand Record</em>'.
	 * @generated
	 */
	PreliminaryKnownDemandRecord createPreliminaryKnownDemandRecord();

	/**
	 * Returns a new object of class '<em>Demand Forecast Record</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Demand Forecast Record</em>'.
	 * @generated
	 */
	DemandForecastRecord createDemandForecastRecord();

	/**
	 * Returns a new object of class '<em>Selling Price Record</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Selling Price Record</em>'.
	 * @generated
	 */
	SellingPriceRecord createSellingPriceRecord();

	/**
	 * Returns a new object of class '<em>Purchase Price Record</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Purchase Price Record</em>'.
	 * @generated
	 */
	PurchasePriceRecord createPurchasePriceRecord();

	/**
	 * Returns a new object of class '<em>Production Parameters Record</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Production Parameters Record</em>'.
	 * @generated
	 */
	ProductionParametersRecord createProductionParametersRecord();

	/**
	 * Returns a new object of class '<em>BOM Record</em>'. <!-- begin-user-doc
	 * --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>BOM Record</em>'.
	 * @generated
	 */
	BOMRecord createBOMRecord();

	/**
	 * Returns a new object of class '<em>Inventory Cost Record</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Inventory Cost Record</em>'.
	 * @generated
	 */
	InventoryCostRecord createInventoryCostRecord();

	/**
	 * Returns a new object of class '<em>Transportation Cost Record</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Transportation Cost Record</em>'.
	 * @generated
	 */
	TransportationCostRecord createTransportationCostRecord();

	/**
	 * Returns a new object of class '<em>Demand Loading Rule Record</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Demand Loading Rule Record</em>'.
	 * @generated
	 */
	DemandLoadingRuleRecord createDemandLoadingRuleRecord();

	/**
	 * Returns a new object of class '<em>Forecast Loading Rule Record</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Forecast Loading Rule Record</em>'.
	 * @generated
	 */
	ForecastLoadingRuleRecord createForecastLoadingRuleRecord();

	/**
	 * Returns a new object of class '<em>Cross Dock Rule</em>'. <!-- begin-user-doc
	 * --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Cross Dock Rule</em>'.
	 * @generated
	 */
	CrossDockRule createCrossDockRule();

	/**
	 * Returns a new object of class '<em>MTO Rule</em>'. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>MTO Rule</em>'.
	 * @generated
	 */
	MTORule createMTORule();

	/**
	 * Returns a new object of class '<em>DDMRP Rule</em>'. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>DDMRP Rule</em>'.
	 * @generated
	 */
	DDMRPRule createDDMRPRule();

	/**
	 * Returns a new object of class '<em>Min Max Rule</em>'. <!-- begin-user-doc
	 * --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Min Max Rule</em>'.
	 * @generated
	 */
	MinMaxRule createMinMaxRule();

	/**
	 * Returns a new object of class '<em>Penetration TOC Rule</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Penetration TOC Rule</em>'.
	 * @generated
	 */
	PenetrationTOCRule createPenetrationTOCRule();

	/**
	 * Returns a new object of class '<em>Penetration TOC With Small TSL Rule</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Penetration TOC With Small TSL Rule</em>'.
	 * @generated
	 */
	PenetrationTOCWithSmallTSLRule createPenetrationTOCWithSmallTSLRule();

	/**
	 * Returns a new object of class '<em>Consumption TOC Rule</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Consumption TOC Rule</em>'.
	 * @generated
	 */
	ConsumptionTOCRule createConsumptionTOCRule();

	/**
	 * Returns a new object of class '<em>Planned Unavailability</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Planned Unavailability</em>'.
	 * @generated
	 */
	PlannedUnavailability createPlannedUnavailability();

	/**
	 * Returns a new object of class '<em>Unplanned Unavailability</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Unplanned Unavailability</em>'.
	 * @generated
	 */
	UnplannedUnavailability createUnplannedUnavailability();

	/**
	 * Returns a new object of class '<em>Capacity Unit</em>'. <!-- begin-user-doc
	 * --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Capacity Unit</em>'.
	 * @generated
	 */
	CapacityUnit createCapacityUnit();

	/**
	 * Returns a new object of class '<em>Capacity Unit Record</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Capacity Unit Record</em>'.
	 * @generated
	 */
	CapacityUnitRecord createCapacityUnitRecord();

	/**
	 * Returns a new object of class '<em>Location Capacity Record</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Location Capacity Record</em>'.
	 * @generated
	 */
	LocationCapacityRecord createLocationCapacityRecord();

	/**
	 * Returns a new object of class '<em>Delivery Capacity Record</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Delivery Capacity Record</em>'.
	 * @generated
	 */
	DeliveryCapacityRecord createDeliveryCapacityRecord();

	/**
	 * Returns a new object of class '<em>Sourcing Rule</em>'. <!-- begin-user-doc
	 * --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Sourcing Rule</em>'.
	 * @generated
	 */
	SourcingRule createSourcingRule();

	/**
	 * Returns a new object of class '<em>Sourcing Rule Block</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Sourcing Rule Block</em>'.
	 * @generated
	 */
	SourcingRuleBlock createSourcingRuleBlock();

	/**
	 * Returns a new object of class '<em>Sourcing Numeric Filter Item</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Sourcing Numeric Filter Item</em>'.
	 * @generated
	 */
	SourcingNumericFilterItem createSourcingNumericFilterItem();

	/**
	 * Returns a new object of class '<em>Sourcing Category Filter Item</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Sourcing Category Filter Item</em>'.
	 * @generated
	 */
	SourcingCategoryFilterItem createSourcingCategoryFilterItem();

	/**
	 * Returns a new object of class '<em>Sourcing Numeric Priority Item</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Sourcing Numeric Priority Item</em>'.
	 * @generated
	 */
	SourcingNumericPriorityItem createSourcingNumericPriorityItem();

	/**
	 * Returns a new object of class '<em>Sourcing Category Priority Item</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Sourcing Category Priority Item</em>'.
	 * @generated
	 */
	SourcingCategoryPriorityItem createSourcingCategoryPriorityItem();

	/**
	 * Returns a new object of class '<em>Sourcing Priority Record</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Sourcing Priority Record</em>'.
	 * @generated
	 */
	SourcingPriorityRecord createSourcingPriorityRecord();

	/**
	 * Returns a new object of class '<em>Supplier Product Record</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Supplier Product Record</em>'.
	 * @generated
	 */
	SupplierProductRecord createSupplierProductRecord();

	/**
	 * Returns a new object of class '<em>Costing Table Record</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Costing Table Record</em>'.
	 * @generated
	 */
	CostingTableRecord createCostingTableRecord();

	/**
	 * Returns a new object of class '<em>Link Capacity Record</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Link Capacity Record</em>'.
	 * @generated
	 */
	LinkCapacityRecord createLinkCapacityRecord();

	/**
	 * Returns a new object of class '<em>Statistics Collection Rule Record</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Statistics Collection Rule Record</em>'.
	 * @generated
	 */
	StatisticsCollectionRuleRecord createStatisticsCollectionRuleRecord();

	/**
	 * Returns a new object of class '<em>Inventory Adjustment Record</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Inventory Adjustment Record</em>'.
	 * @generated
	 */
	InventoryAdjustmentRecord createInventoryAdjustmentRecord();

	/**
	 * Returns a new object of class '<em>Processing Center</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Processing Center</em>'.
	 * @generated
	 */
	ProcessingCenter createProcessingCenter();

	/**
	 * Returns a new object of class '<em>Shipment Rule</em>'. <!-- begin-user-doc
	 * --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Shipment Rule</em>'.
	 * @generated
	 */
	ShipmentRule createShipmentRule();

	/**
	 * Returns a new object of class '<em>Shipment Rule Block</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Shipment Rule Block</em>'.
	 * @generated
	 */
	ShipmentRuleBlock createShipmentRuleBlock();

	/**
	 * Returns a new object of class '<em>Shipment Link Numeric Filter Item</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Shipment Link Numeric Filter Item</em>'.
	 * @generated
	 */
	ShipmentLinkNumericFilterItem createShipmentLinkNumericFilterItem();

	/**
	 * Returns a new object of class '<em>Shipment Link Category Filter Item</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Shipment Link Category Filter Item</em>'.
	 * @generated
	 */
	ShipmentLinkCategoryFilterItem createShipmentLinkCategoryFilterItem();

	/**
	 * Returns a new object of class '<em>Shipment Numeric Priority Item</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Shipment Numeric Priority Item</em>'.
	 * @generated
	 */
	ShipmentNumericPriorityItem createShipmentNumericPriorityItem();

	/**
	 * Returns a new object of class '<em>Shipment Category Priority Item</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Shipment Category Priority Item</em>'.
	 * @generated
	 */
	ShipmentCategoryPriorityItem createShipmentCategoryPriorityItem();

	/**
	 * Returns a new object of class '<em>Shipment Delivery Filter Item</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Shipment Delivery Filter Item</em>'.
	 * @generated
	 */
	ShipmentDeliveryFilterItem createShipmentDeliveryFilterItem();

	/**
	 * Returns the package supported by this factory. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @return the package supported by this factory.
	 * @generated
	 */
	DatamodelPackage getDatamodelPackage();

} // DatamodelFactory
