package com.quanotec.supplychaintwin.datamodel.util;

import com.quanotec.supplychaintwin.datamodel.AbstractLink;
import com.quanotec.supplychaintwin.datamodel.AbstractLocation;
import com.quanotec.supplychaintwin.datamodel.AbstractPenetrationTOCRule;
import com.quanotec.supplychaintwin.datamodel.AbstractProduct;
import com.quanotec.supplychaintwin.datamodel.AbstractProductLocationRecord;
import com.quanotec.supplychaintwin.datamodel.AbstractTemporalProductLocationRecord;
import com.quanotec.supplychaintwin.datamodel.ActualInventoryRecord;
import com.quanotec.supplychaintwin.datamodel.Asset;
import com.quanotec.supplychaintwin.datamodel.BOMRecord;
import com.quanotec.supplychaintwin.datamodel.CapacityUnit;
import com.quanotec.supplychaintwin.datamodel.CapacityUnitRecord;
import com.quanotec.supplychaintwin.datamodel.CategoryFilterItem;
import com.quanotec.supplychaintwin.datamodel.CategoryPriorityItem;
import com.quanotec.supplychaintwin.datamodel.ConsumptionTOCRule;
import com.quanotec.supplychaintwin.datamodel.CostingTableRecord;
import com.quanotec.supplychaintwin.datamodel.CrossDockRule;
import com.quanotec.supplychaintwin.datamodel.DDMRPRule;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.DeliveryCapacityRecord;
import com.quanotec.supplychaintwin.datamodel.DemandForecastRecord;
import com.quanotec.supplychaintwin.datamodel.DemandLoadingRuleRecord;
import com.quanotec.supplychaintwin.datamodel.DemandPropertiesRecord;
import com.quanotec.supplychaintwin.datamodel.DemandRecord;
import com.quanotec.supplychaintwin.datamodel.FilterItem;
import com.quanotec.supplychaintwin.datamodel.ForecastLoadingRuleRecord;
import com.quanotec.supplychaintwin.datamodel.IdentifierObject;
import com.quanotec.supplychaintwin.datamodel.InitialInventoryRecord;
import com.quanotec.supplychaintwin.datamodel.InitialStockInTransitRecord;
import com.quanotec.supplychaintwin.datamodel.InventoryAdjustmentRecord;
import com.quanotec.supplychaintwin.datamodel.InventoryCostRecord;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;
import com.quanotec.supplychaintwin.datamodel.Link;
import com.quanotec.supplychaintwin.datamodel.LinkCapacityRecord;
import com.quanotec.supplychaintwin.datamodel.LinkGroup;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationCapacityRecord;
import com.quanotec.supplychaintwin.datamodel.LocationGroup;
import com.quanotec.supplychaintwin.datamodel.MTORule;
import com.quanotec.supplychaintwin.datamodel.MinMaxRule;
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
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.datamodel.ProductGroup;
import com.quanotec.supplychaintwin.datamodel.ProductLocationCostsRecord;
import com.quanotec.supplychaintwin.datamodel.ProductionParametersRecord;
import com.quanotec.supplychaintwin.datamodel.PurchasePriceRecord;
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
import com.quanotec.supplychaintwin.datamodel.SourcingCategoryFilterItem;
import com.quanotec.supplychaintwin.datamodel.SourcingCategoryPriorityItem;
import com.quanotec.supplychaintwin.datamodel.SourcingFilterItem;
import com.quanotec.supplychaintwin.datamodel.SourcingNumericFilterItem;
import com.quanotec.supplychaintwin.datamodel.SourcingNumericPriorityItem;
import com.quanotec.supplychaintwin.datamodel.SourcingPriorityItem;
import com.quanotec.supplychaintwin.datamodel.SourcingPriorityRecord;
import com.quanotec.supplychaintwin.datamodel.SourcingRule;
import com.quanotec.supplychaintwin.datamodel.SourcingRuleBlock;
import com.quanotec.supplychaintwin.datamodel.StatisticsCollectionRuleRecord;
import com.quanotec.supplychaintwin.datamodel.StorageArea;
import com.quanotec.supplychaintwin.datamodel.SupplierProductRecord;
import com.quanotec.supplychaintwin.datamodel.TOCRule;
import com.quanotec.supplychaintwin.datamodel.TransportationCostRecord;
import com.quanotec.supplychaintwin.datamodel.UnplannedUnavailability;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc --> The <b>Adapter Factory</b> for the model. It provides
 * an adapter <code>createXXX</code> method for each class of the model. <!--
 * end-user-doc -->
 * 
 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage
 * @generated
 */
public class DatamodelAdapterFactory extends AdapterFactoryImpl {
    /**
     * The cached model package. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    protected static DatamodelPackage modelPackage;

    /**
     * Creates an instance of the adapter factory. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @generated
     */
    public DatamodelAdapterFactory() {
        if (modelPackage == null) {
            modelPackage = DatamodelPackage.eINSTANCE;
        }
    }

    /**
     * Returns whether this factory is applicable for the type of the object.
     * <!-- begin-user-doc --> This implementation returns <code>true</code> if
     * the object is either the model's package or is an instance object of the
     * model. <!-- end-user-doc -->
     * 
     * @return whether this factory is applicable for the type of the object.
     * @generated
     */
    public boolean isFactoryForType(Object object) {
        if (object == modelPackage) {
            return true;
        }
        if (object instanceof EObject) {
            if (((EObject) object).eClass().getEPackage() == modelPackage) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * The switch that delegates to the <code>createXXX</code> methods. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    protected DatamodelSwitch<Adapter> modelSwitch = new DatamodelSwitch<Adapter>() {
        @Override
        public Adapter caseIdentifierObject(IdentifierObject object) {
            return createIdentifierObjectAdapter();
        }

        @Override
        public Adapter caseNameableObject(NameableObject object) {
            return createNameableObjectAdapter();
        }

        @Override
        public Adapter caseScenario(Scenario object) {
            return createScenarioAdapter();
        }

        @Override
        public Adapter caseAsset(Asset object) {
            return createAssetAdapter();
        }

        @Override
        public Adapter caseAbstractLocation(AbstractLocation object) {
            return createAbstractLocationAdapter();
        }

        @Override
        public Adapter caseLocation(Location object) {
            return createLocationAdapter();
        }

        @Override
        public Adapter caseStorageArea(StorageArea object) {
            return createStorageAreaAdapter();
        }

        @Override
        public Adapter caseLocationGroup(LocationGroup object) {
            return createLocationGroupAdapter();
        }

        @Override
        public Adapter caseAbstractProduct(AbstractProduct object) {
            return createAbstractProductAdapter();
        }

        @Override
        public Adapter caseProduct(Product object) {
            return createProductAdapter();
        }

        @Override
        public Adapter caseProductGroup(ProductGroup object) {
            return createProductGroupAdapter();
        }

        @Override
        public Adapter caseAbstractLink(AbstractLink object) {
            return createAbstractLinkAdapter();
        }

        @Override
        public Adapter caseLink(Link object) {
            return createLinkAdapter();
        }

        @Override
        public Adapter caseLinkGroup(LinkGroup object) {
            return createLinkGroupAdapter();
        }

        @Override
        public Adapter caseAbstractProductLocationRecord(AbstractProductLocationRecord object) {
            return createAbstractProductLocationRecordAdapter();
        }

        @Override
        public Adapter caseInitialInventoryRecord(InitialInventoryRecord object) {
            return createInitialInventoryRecordAdapter();
        }

        @Override
        public Adapter caseInitialStockInTransitRecord(InitialStockInTransitRecord object) {
            return createInitialStockInTransitRecordAdapter();
        }

        @Override
        public Adapter caseAbstractTemporalProductLocationRecord(AbstractTemporalProductLocationRecord object) {
            return createAbstractTemporalProductLocationRecordAdapter();
        }

        @Override
        public Adapter caseProductLocationCostsRecord(ProductLocationCostsRecord object) {
            return createProductLocationCostsRecordAdapter();
        }

        @Override
        public Adapter caseActualInventoryRecord(ActualInventoryRecord object) {
            return createActualInventoryRecordAdapter();
        }

        @Override
        public Adapter caseSalesAtRiskCalculationRecord(SalesAtRiskCalculationRecord object) {
            return createSalesAtRiskCalculationRecordAdapter();
        }

        @Override
        public Adapter caseDemandPropertiesRecord(DemandPropertiesRecord object) {
            return createDemandPropertiesRecordAdapter();
        }

        @Override
        public Adapter caseDemandRecord(DemandRecord object) {
            return createDemandRecordAdapter();
        }

        @Override
        public Adapter casePreliminaryKnownDemandRecord(PreliminaryKnownDemandRecord object) {
            return createPreliminaryKnownDemandRecordAdapter();
        }

        @Override
        public Adapter caseDemandForecastRecord(DemandForecastRecord object) {
            return createDemandForecastRecordAdapter();
        }

        @Override
        public Adapter caseSellingPriceRecord(SellingPriceRecord object) {
            return createSellingPriceRecordAdapter();
        }

        @Override
        public Adapter casePurchasePriceRecord(PurchasePriceRecord object) {
            return createPurchasePriceRecordAdapter();
        }

        @Override
        public Adapter caseProductionParametersRecord(ProductionParametersRecord object) {
            return createProductionParametersRecordAdapter();
        }

        @Override
        public Adapter caseBOMRecord(BOMRecord object) {
            return createBOMRecordAdapter();
        }

        @Override
        public Adapter caseInventoryCostRecord(InventoryCostRecord object) {
            return createInventoryCostRecordAdapter();
        }

        @Override
        public Adapter caseTransportationCostRecord(TransportationCostRecord object) {
            return createTransportationCostRecordAdapter();
        }

        @Override
        public Adapter caseDemandLoadingRuleRecord(DemandLoadingRuleRecord object) {
            return createDemandLoadingRuleRecordAdapter();
        }

        @Override
        public Adapter caseForecastLoadingRuleRecord(ForecastLoadingRuleRecord object) {
            return createForecastLoadingRuleRecordAdapter();
        }

        @Override
        public Adapter caseInventoryManagementRule(InventoryManagementRule object) {
            return createInventoryManagementRuleAdapter();
        }

        @Override
        public Adapter caseCrossDockRule(CrossDockRule object) {
            return createCrossDockRuleAdapter();
        }

        @Override
        public Adapter caseOrderingRule(OrderingRule object) {
            return createOrderingRuleAdapter();
        }

        @Override
        public Adapter caseMTORule(MTORule object) {
            return createMTORuleAdapter();
        }

        @Override
        public Adapter caseTOCRule(TOCRule object) {
            return createTOCRuleAdapter();
        }

        @Override
        public Adapter caseDDMRPRule(DDMRPRule object) {
            return createDDMRPRuleAdapter();
        }

        @Override
        public Adapter caseMinMaxRule(MinMaxRule object) {
            return createMinMaxRuleAdapter();
        }

        @Override
        public Adapter caseAbstractPenetrationTOCRule(AbstractPenetrationTOCRule object) {
            return createAbstractPenetrationTOCRuleAdapter();
        }

        @Override
        public Adapter casePenetrationTOCRule(PenetrationTOCRule object) {
            return createPenetrationTOCRuleAdapter();
        }

        @Override
        public Adapter casePenetrationTOCWithSmallTSLRule(PenetrationTOCWithSmallTSLRule object) {
            return createPenetrationTOCWithSmallTSLRuleAdapter();
        }

        @Override
        public Adapter caseConsumptionTOCRule(ConsumptionTOCRule object) {
            return createConsumptionTOCRuleAdapter();
        }

        @Override
        public Adapter casePlannedUnavailability(PlannedUnavailability object) {
            return createPlannedUnavailabilityAdapter();
        }

        @Override
        public Adapter caseUnplannedUnavailability(UnplannedUnavailability object) {
            return createUnplannedUnavailabilityAdapter();
        }

        @Override
        public Adapter caseCapacityUnit(CapacityUnit object) {
            return createCapacityUnitAdapter();
        }

        @Override
        public Adapter caseCapacityUnitRecord(CapacityUnitRecord object) {
            return createCapacityUnitRecordAdapter();
        }

        @Override
        public Adapter caseLocationCapacityRecord(LocationCapacityRecord object) {
            return createLocationCapacityRecordAdapter();
        }

        @Override
        public Adapter caseDeliveryCapacityRecord(DeliveryCapacityRecord object) {
            return createDeliveryCapacityRecordAdapter();
        }

        @Override
        public Adapter caseSourcingRule(SourcingRule object) {
            return createSourcingRuleAdapter();
        }

        @Override
        public Adapter caseSourcingRuleBlock(SourcingRuleBlock object) {
            return createSourcingRuleBlockAdapter();
        }

        @Override
        public Adapter caseSourcingFilterItem(SourcingFilterItem object) {
            return createSourcingFilterItemAdapter();
        }

        @Override
        public Adapter caseSourcingNumericFilterItem(SourcingNumericFilterItem object) {
            return createSourcingNumericFilterItemAdapter();
        }

        @Override
        public Adapter caseSourcingCategoryFilterItem(SourcingCategoryFilterItem object) {
            return createSourcingCategoryFilterItemAdapter();
        }

        @Override
        public Adapter caseSourcingPriorityItem(SourcingPriorityItem object) {
            return createSourcingPriorityItemAdapter();
        }

        @Override
        public Adapter caseSourcingNumericPriorityItem(SourcingNumericPriorityItem object) {
            return createSourcingNumericPriorityItemAdapter();
        }

        @Override
        public Adapter caseSourcingCategoryPriorityItem(SourcingCategoryPriorityItem object) {
            return createSourcingCategoryPriorityItemAdapter();
        }

        @Override
        public Adapter caseSourcingPriorityRecord(SourcingPriorityRecord object) {
            return createSourcingPriorityRecordAdapter();
        }

        @Override
        public Adapter caseSupplierProductRecord(SupplierProductRecord object) {
            return createSupplierProductRecordAdapter();
        }

        @Override
        public Adapter caseCostingTableRecord(CostingTableRecord object) {
            return createCostingTableRecordAdapter();
        }

        @Override
        public Adapter caseLinkCapacityRecord(LinkCapacityRecord object) {
            return createLinkCapacityRecordAdapter();
        }

        @Override
        public Adapter caseStatisticsCollectionRuleRecord(StatisticsCollectionRuleRecord object) {
            return createStatisticsCollectionRuleRecordAdapter();
        }

        @Override
        public Adapter caseInventoryAdjustmentRecord(InventoryAdjustmentRecord object) {
            return createInventoryAdjustmentRecordAdapter();
        }

        @Override
        public Adapter caseProcessingCenter(ProcessingCenter object) {
            return createProcessingCenterAdapter();
        }

        @Override
        public Adapter caseShipmentRule(ShipmentRule object) {
            return createShipmentRuleAdapter();
        }

        @Override
        public Adapter caseShipmentRuleBlock(ShipmentRuleBlock object) {
            return createShipmentRuleBlockAdapter();
        }

        @Override
        public Adapter caseShipmentLinkFilterItem(ShipmentLinkFilterItem object) {
            return createShipmentLinkFilterItemAdapter();
        }

        @Override
        public Adapter caseShipmentLinkNumericFilterItem(ShipmentLinkNumericFilterItem object) {
            return createShipmentLinkNumericFilterItemAdapter();
        }

        @Override
        public Adapter caseShipmentLinkCategoryFilterItem(ShipmentLinkCategoryFilterItem object) {
            return createShipmentLinkCategoryFilterItemAdapter();
        }

        @Override
        public Adapter caseShipmentPriorityItem(ShipmentPriorityItem object) {
            return createShipmentPriorityItemAdapter();
        }

        @Override
        public Adapter caseShipmentNumericPriorityItem(ShipmentNumericPriorityItem object) {
            return createShipmentNumericPriorityItemAdapter();
        }

        @Override
        public Adapter caseShipmentCategoryPriorityItem(ShipmentCategoryPriorityItem object) {
            return createShipmentCategoryPriorityItemAdapter();
        }

        @Override
        public Adapter caseShipmentDeliveryFilterItem(ShipmentDeliveryFilterItem object) {
            return createShipmentDeliveryFilterItemAdapter();
        }

        @Override
        public Adapter caseFilterItem(FilterItem object) {
            return createFilterItemAdapter();
        }

        @Override
        public Adapter caseNumericFilterItem(NumericFilterItem object) {
            return createNumericFilterItemAdapter();
        }

        @Override
        public Adapter caseCategoryFilterItem(CategoryFilterItem object) {
            return createCategoryFilterItemAdapter();
        }

        @Override
        public Adapter casePriorityItem(PriorityItem object) {
            return createPriorityItemAdapter();
        }

        @Override
        public Adapter caseNumericPriorityItem(NumericPriorityItem object) {
            return createNumericPriorityItemAdapter();
        }

        @Override
        public Adapter caseCategoryPriorityItem(CategoryPriorityItem object) {
            return createCategoryPriorityItemAdapter();
        }

        @Override
        public Adapter caseNumericItem(NumericItem object) {
            return createNumericItemAdapter();
        }

        @Override
        public Adapter defaultCase(EObject object) {
            return createEObjectAdapter();
        }
    };

    /**
     * Creates an adapter for the <code>target</code>. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @param target
     *            the object to adapt.
     * @return the adapter for the <code>target</code>.
     * @generated
     */
    public Adapter createAdapter(Notifier target) {
        return modelSwitch.doSwitch((EObject) target);
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.IdentifierObject
     * <em>Identifier Object</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.IdentifierObject
     * @generated
     */
    public Adapter createIdentifierObjectAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.NameableObject
     * <em>Nameable Object</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.NameableObject
     * @generated
     */
    public Adapter createNameableObjectAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.Scenario
     * <em>Scenario</em>}'. <!-- begin-user-doc --> This default implementation
     * returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.Scenario
     * @generated
     */
    public Adapter createScenarioAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.Asset
     * <em>Asset</em>}'. <!-- begin-user-doc --> This default implementation
     * returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.Asset
     * @generated
     */
    public Adapter createAssetAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.AbstractLocation
     * <em>Abstract Location</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.AbstractLocation
     * @generated
     */
    public Adapter createAbstractLocationAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.Location
     * <em>Location</em>}'. <!-- begin-user-doc --> This default implementation
     * returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.Location
     * @generated
     */
    public Adapter createLocationAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.StorageArea
     * <em>Storage Area</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.StorageArea
     * @generated
     */
    public Adapter createStorageAreaAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.LocationGroup
     * <em>Location Group</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.LocationGroup
     * @generated
     */
    public Adapter createLocationGroupAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.AbstractProduct
     * <em>Abstract Product</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.AbstractProduct
     * @generated
     */
    public Adapter createAbstractProductAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.Product
     * <em>Product</em>}'. <!-- begin-user-doc --> This default implementation
     * returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.Product
     * @generated
     */
    public Adapter createProductAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.ProductGroup
     * <em>Product Group</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.ProductGroup
     * @generated
     */
    public Adapter createProductGroupAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.AbstractLink
     * <em>Abstract Link</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.AbstractLink
     * @generated
     */
    public Adapter createAbstractLinkAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.Link
     * <em>Link</em>}'. <!-- begin-user-doc --> This default implementation
     * returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.Link
     * @generated
     */
    public Adapter createLinkAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.LinkGroup
     * <em>Link Group</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.LinkGroup
     * @generated
     */
    public Adapter createLinkGroupAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.AbstractProductLocationRecord
     * <em>Abstract Product Location Record</em>}'. <!-- begin-user-doc --> This
     * default implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.AbstractProductLocationRecord
     * @generated
     */
    public Adapter createAbstractProductLocationRecordAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.InitialInventoryRecord
     * <em>Initial Inventory Record</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.InitialInventoryRecord
     * @generated
     */
    public Adapter createInitialInventoryRecordAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.InitialStockInTransitRecord
     * <em>Initial Stock In Transit Record</em>}'. <!-- begin-user-doc --> This
     * default implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.InitialStockInTransitRecord
     * @generated
     */
    public Adapter createInitialStockInTransitRecordAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.AbstractTemporalProductLocationRecord
     * <em>Abstract Temporal Product Location Record</em>}'. <!-- begin-user-doc
     * --> This default implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.AbstractTemporalProductLocationRecord
     * @generated
     */
    public Adapter createAbstractTemporalProductLocationRecordAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.ProductLocationCostsRecord
     * <em>Product Location Costs Record</em>}'. <!-- begin-user-doc --> This
     * default implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.ProductLocationCostsRecord
     * @generated
     */
    public Adapter createProductLocationCostsRecordAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.ActualInventoryRecord
     * <em>Actual Inventory Record</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.ActualInventoryRecord
     * @generated
     */
    public Adapter createActualInventoryRecordAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.SalesAtRiskCalculationRecord
     * <em>Sales At Risk Calculation Record</em>}'. <!-- begin-user-doc --> This
     * default implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.SalesAtRiskCalculationRecord
     * @generated
     */
    public Adapter createSalesAtRiskCalculationRecordAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.DemandPropertiesRecord
     * <em>Demand Properties Record</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.DemandPropertiesRecord
     * @generated
     */
    public Adapter createDemandPropertiesRecordAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.DemandRecord
     * <em>Demand Record</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.DemandRecord
     * @generated
     */
    public Adapter createDemandRecordAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.PreliminaryKnownDemandRecord
     * <em>Preliminary Known Demand Record</em>}'. <!-- begin-user-doc --> This
     * default implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.PreliminaryKnownDemandRecord
     * @generated
     */
    public Adapter createPreliminaryKnownDemandRecordAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.DemandForecastRecord
     * <em>Demand Forecast Record</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.DemandForecastRecord
     * @generated
     */
    public Adapter createDemandForecastRecordAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.SellingPriceRecord
     * <em>Selling Price Record</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.SellingPriceRecord
     * @generated
     */
    public Adapter createSellingPriceRecordAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.PurchasePriceRecord
     * <em>Purchase Price Record</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.PurchasePriceRecord
     * @generated
     */
    public Adapter createPurchasePriceRecordAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.ProductionParametersRecord
     * <em>Production Parameters Record</em>}'. <!-- begin-user-doc --> This
     * default implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.ProductionParametersRecord
     * @generated
     */
    public Adapter createProductionParametersRecordAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.BOMRecord
     * <em>BOM Record</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.BOMRecord
     * @generated
     */
    public Adapter createBOMRecordAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.InventoryCostRecord
     * <em>Inventory Cost Record</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.InventoryCostRecord
     * @generated
     */
    public Adapter createInventoryCostRecordAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.TransportationCostRecord
     * <em>Transportation Cost Record</em>}'. <!-- begin-user-doc --> This
     * default implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.TransportationCostRecord
     * @generated
     */
    public Adapter createTransportationCostRecordAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.DemandLoadingRuleRecord
     * <em>Demand Loading Rule Record</em>}'. <!-- begin-user-doc --> This
     * default implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.DemandLoadingRuleRecord
     * @generated
     */
    public Adapter createDemandLoadingRuleRecordAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.ForecastLoadingRuleRecord
     * <em>Forecast Loading Rule Record</em>}'. <!-- begin-user-doc --> This
     * default implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.ForecastLoadingRuleRecord
     * @generated
     */
    public Adapter createForecastLoadingRuleRecordAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.InventoryManagementRule
     * <em>Inventory Management Rule</em>}'. <!-- begin-user-doc --> This
     * default implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.InventoryManagementRule
     * @generated
     */
    public Adapter createInventoryManagementRuleAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.CrossDockRule
     * <em>Cross Dock Rule</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.CrossDockRule
     * @generated
     */
    public Adapter createCrossDockRuleAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.OrderingRule
     * <em>Ordering Rule</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.OrderingRule
     * @generated
     */
    public Adapter createOrderingRuleAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.MTORule
     * <em>MTO Rule</em>}'. <!-- begin-user-doc --> This default implementation
     * returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.MTORule
     * @generated
     */
    public Adapter createMTORuleAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.TOCRule
     * <em>TOC Rule</em>}'. <!-- begin-user-doc --> This default implementation
     * returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.TOCRule
     * @generated
     */
    public Adapter createTOCRuleAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.DDMRPRule
     * <em>DDMRP Rule</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.DDMRPRule
     * @generated
     */
    public Adapter createDDMRPRuleAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.MinMaxRule
     * <em>Min Max Rule</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.MinMaxRule
     * @generated
     */
    public Adapter createMinMaxRuleAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.AbstractPenetrationTOCRule
     * <em>Abstract Penetration TOC Rule</em>}'. <!-- begin-user-doc --> This
     * default implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.AbstractPenetrationTOCRule
     * @generated
     */
    public Adapter createAbstractPenetrationTOCRuleAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.PenetrationTOCRule
     * <em>Penetration TOC Rule</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.PenetrationTOCRule
     * @generated
     */
    public Adapter createPenetrationTOCRuleAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.PenetrationTOCWithSmallTSLRule
     * <em>Penetration TOC With Small TSL Rule</em>}'. <!-- begin-user-doc --> This
     * default implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.PenetrationTOCWithSmallTSLRule
     * @generated
     */
    public Adapter createPenetrationTOCWithSmallTSLRuleAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.ConsumptionTOCRule
     * <em>Consumption TOC Rule</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.ConsumptionTOCRule
     * @generated
     */
    public Adapter createConsumptionTOCRuleAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.PlannedUnavailability
     * <em>Planned Unavailability</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.PlannedUnavailability
     * @generated
     */
    public Adapter createPlannedUnavailabilityAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.UnplannedUnavailability
     * <em>Unplanned Unavailability</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.UnplannedUnavailability
     * @generated
     */
    public Adapter createUnplannedUnavailabilityAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.CapacityUnit
     * <em>Capacity Unit</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.CapacityUnit
     * @generated
     */
    public Adapter createCapacityUnitAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.CapacityUnitRecord
     * <em>Capacity Unit Record</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.CapacityUnitRecord
     * @generated
     */
    public Adapter createCapacityUnitRecordAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.LocationCapacityRecord
     * <em>Location Capacity Record</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.LocationCapacityRecord
     * @generated
     */
    public Adapter createLocationCapacityRecordAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.DeliveryCapacityRecord
     * <em>Delivery Capacity Record</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.DeliveryCapacityRecord
     * @generated
     */
    public Adapter createDeliveryCapacityRecordAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.SourcingRule
     * <em>Sourcing Rule</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.SourcingRule
     * @generated
     */
    public Adapter createSourcingRuleAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.SourcingRuleBlock
     * <em>Sourcing Rule Block</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.SourcingRuleBlock
     * @generated
     */
    public Adapter createSourcingRuleBlockAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.SourcingFilterItem
     * <em>Sourcing Filter Item</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.SourcingFilterItem
     * @generated
     */
    public Adapter createSourcingFilterItemAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.SourcingNumericFilterItem
     * <em>Sourcing Numeric Filter Item</em>}'. <!-- begin-user-doc --> This
     * default implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.SourcingNumericFilterItem
     * @generated
     */
    public Adapter createSourcingNumericFilterItemAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.SourcingCategoryFilterItem
     * <em>Sourcing Category Filter Item</em>}'. <!-- begin-user-doc --> This
     * default implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.SourcingCategoryFilterItem
     * @generated
     */
    public Adapter createSourcingCategoryFilterItemAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.SourcingPriorityItem
     * <em>Sourcing Priority Item</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.SourcingPriorityItem
     * @generated
     */
    public Adapter createSourcingPriorityItemAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.SourcingNumericPriorityItem
     * <em>Sourcing Numeric Priority Item</em>}'. <!-- begin-user-doc --> This
     * default implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.SourcingNumericPriorityItem
     * @generated
     */
    public Adapter createSourcingNumericPriorityItemAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.SourcingCategoryPriorityItem
     * <em>Sourcing Category Priority Item</em>}'. <!-- begin-user-doc --> This
     * default implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.SourcingCategoryPriorityItem
     * @generated
     */
    public Adapter createSourcingCategoryPriorityItemAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.SourcingPriorityRecord
     * <em>Sourcing Priority Record</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.SourcingPriorityRecord
     * @generated
     */
    public Adapter createSourcingPriorityRecordAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.SupplierProductRecord
     * <em>Supplier Product Record</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.SupplierProductRecord
     * @generated
     */
    public Adapter createSupplierProductRecordAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.CostingTableRecord
     * <em>Costing Table Record</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.CostingTableRecord
     * @generated
     */
    public Adapter createCostingTableRecordAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.LinkCapacityRecord
     * <em>Link Capacity Record</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.LinkCapacityRecord
     * @generated
     */
    public Adapter createLinkCapacityRecordAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.StatisticsCollectionRuleRecord
     * <em>Statistics Collection Rule Record</em>}'. <!-- begin-user-doc --> This
     * default implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.StatisticsCollectionRuleRecord
     * @generated
     */
    public Adapter createStatisticsCollectionRuleRecordAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.InventoryAdjustmentRecord
     * <em>Inventory Adjustment Record</em>}'. <!-- begin-user-doc --> This
     * default implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.InventoryAdjustmentRecord
     * @generated
     */
    public Adapter createInventoryAdjustmentRecordAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.ProcessingCenter
     * <em>Processing Center</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.ProcessingCenter
     * @generated
     */
    public Adapter createProcessingCenterAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.ShipmentRule
     * <em>Shipment Rule</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.ShipmentRule
     * @generated
     */
    public Adapter createShipmentRuleAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.ShipmentRuleBlock
     * <em>Shipment Rule Block</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.ShipmentRuleBlock
     * @generated
     */
    public Adapter createShipmentRuleBlockAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.ShipmentLinkFilterItem
     * <em>Shipment Link Filter Item</em>}'. <!-- begin-user-doc --> This
     * default implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.ShipmentLinkFilterItem
     * @generated
     */
    public Adapter createShipmentLinkFilterItemAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.ShipmentLinkNumericFilterItem
     * <em>Shipment Link Numeric Filter Item</em>}'. <!-- begin-user-doc --> This
     * default implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.ShipmentLinkNumericFilterItem
     * @generated
     */
    public Adapter createShipmentLinkNumericFilterItemAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.ShipmentLinkCategoryFilterItem
     * <em>Shipment Link Category Filter Item</em>}'. <!-- begin-user-doc --> This
     * default implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.ShipmentLinkCategoryFilterItem
     * @generated
     */
    public Adapter createShipmentLinkCategoryFilterItemAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.ShipmentPriorityItem
     * <em>Shipment Priority Item</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.ShipmentPriorityItem
     * @generated
     */
    public Adapter createShipmentPriorityItemAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.ShipmentNumericPriorityItem
     * <em>Shipment Numeric Priority Item</em>}'. <!-- begin-user-doc --> This
     * default implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.ShipmentNumericPriorityItem
     * @generated
     */
    public Adapter createShipmentNumericPriorityItemAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.ShipmentCategoryPriorityItem
     * <em>Shipment Category Priority Item</em>}'. <!-- begin-user-doc --> This
     * default implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.ShipmentCategoryPriorityItem
     * @generated
     */
    public Adapter createShipmentCategoryPriorityItemAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.ShipmentDeliveryFilterItem
     * <em>Shipment Delivery Filter Item</em>}'. <!-- begin-user-doc --> This
     * default implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.ShipmentDeliveryFilterItem
     * @generated
     */
    public Adapter createShipmentDeliveryFilterItemAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.FilterItem
     * <em>Filter Item</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.FilterItem
     * @generated
     */
    public Adapter createFilterItemAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.NumericFilterItem
     * <em>Numeric Filter Item</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.NumericFilterItem
     * @generated
     */
    public Adapter createNumericFilterItemAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.CategoryFilterItem
     * <em>Category Filter Item</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.CategoryFilterItem
     * @generated
     */
    public Adapter createCategoryFilterItemAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.PriorityItem
     * <em>Priority Item</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.PriorityItem
     * @generated
     */
    public Adapter createPriorityItemAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.NumericPriorityItem
     * <em>Numeric Priority Item</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.NumericPriorityItem
     * @generated
     */
    public Adapter createNumericPriorityItemAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.CategoryPriorityItem
     * <em>Category Priority Item</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.CategoryPriorityItem
     * @generated
     */
    public Adapter createCategoryPriorityItemAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.quanotec.supplychaintwin.datamodel.NumericItem
     * <em>Numeric Item</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.quanotec.supplychaintwin.datamodel.NumericItem
     * @generated
     */
    public Adapter createNumericItemAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for the default case. <!-- begin-user-doc -->
     * This default implementation returns null.
     * <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @generated
     */
    public Adapter createEObjectAdapter() {
        return null;
    }

}
