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

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.Switch;

/**
 * <!-- begin-user-doc --> The <b>Switch</b> for the model's inheritance hierarchy. It supports the
 * call {@link #doSwitch(EObject) doSwitch(object)} to invoke the <code>caseXXX</code> method for
 * each class of the model, starting with the actual class of the object and proceeding up the
 * inheritance hierarchy until a non-null result is returned, which is the result of the switch.
 * <!-- end-user-doc -->
 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage
 * @generated
 */
public class DatamodelSwitch<T> extends Switch<T> {
    /**
     * The cached model package <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    protected static DatamodelPackage modelPackage;

    /**
     * Creates an instance of the switch. <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    public DatamodelSwitch() {
        if (modelPackage == null) {
            modelPackage = DatamodelPackage.eINSTANCE;
        }
    }

    /**
     * Checks whether this is a switch for the given package. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * @param ePackage the package in question.
     * @return whether this is a switch for the given package.
     * @generated
     */
    @Override
    protected boolean isSwitchFor(EPackage ePackage) {
        if (ePackage == modelPackage) {
            return true;
        }
        return false;
    }

    /**
     * Calls <code>caseXXX</code> for each class of the model until one returns a non null result;
     * it yields that result. <!-- begin-user-doc --> <!-- end-user-doc -->
     * @return the first non-null result returned by a <code>caseXXX</code> call.
     * @generated
     */
    @Override
    protected T doSwitch(int classifierID, EObject theEObject) {
        switch (classifierID) {
            case 0: {
                IdentifierObject identifierObject = (IdentifierObject)theEObject;
                T result = caseIdentifierObject(identifierObject);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 1: {
                NameableObject nameableObject = (NameableObject)theEObject;
                T result = caseNameableObject(nameableObject);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 2: {
                Scenario scenario = (Scenario)theEObject;
                T result = caseScenario(scenario);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 3: {
                Asset asset = (Asset)theEObject;
                T result = caseAsset(asset);
                if (result == null) result = caseIdentifierObject(asset);
                if (result == null) result = caseNameableObject(asset);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 4: {
                AbstractLocation abstractLocation = (AbstractLocation)theEObject;
                T result = caseAbstractLocation(abstractLocation);
                if (result == null) result = caseAsset(abstractLocation);
                if (result == null) result = caseIdentifierObject(abstractLocation);
                if (result == null) result = caseNameableObject(abstractLocation);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 5: {
                Location location = (Location)theEObject;
                T result = caseLocation(location);
                if (result == null) result = caseAbstractLocation(location);
                if (result == null) result = caseAsset(location);
                if (result == null) result = caseIdentifierObject(location);
                if (result == null) result = caseNameableObject(location);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 6: {
                StorageArea storageArea = (StorageArea)theEObject;
                T result = caseStorageArea(storageArea);
                if (result == null) result = caseAsset(storageArea);
                if (result == null) result = caseIdentifierObject(storageArea);
                if (result == null) result = caseNameableObject(storageArea);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 7: {
                LocationGroup locationGroup = (LocationGroup)theEObject;
                T result = caseLocationGroup(locationGroup);
                if (result == null) result = caseAbstractLocation(locationGroup);
                if (result == null) result = caseAsset(locationGroup);
                if (result == null) result = caseIdentifierObject(locationGroup);
                if (result == null) result = caseNameableObject(locationGroup);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 8: {
                AbstractProduct abstractProduct = (AbstractProduct)theEObject;
                T result = caseAbstractProduct(abstractProduct);
                if (result == null) result = caseIdentifierObject(abstractProduct);
                if (result == null) result = caseNameableObject(abstractProduct);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 9: {
                Product product = (Product)theEObject;
                T result = caseProduct(product);
                if (result == null) result = caseAbstractProduct(product);
                if (result == null) result = caseIdentifierObject(product);
                if (result == null) result = caseNameableObject(product);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 10: {
                ProductGroup productGroup = (ProductGroup)theEObject;
                T result = caseProductGroup(productGroup);
                if (result == null) result = caseAbstractProduct(productGroup);
                if (result == null) result = caseIdentifierObject(productGroup);
                if (result == null) result = caseNameableObject(productGroup);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 11: {
                AbstractLink abstractLink = (AbstractLink)theEObject;
                T result = caseAbstractLink(abstractLink);
                if (result == null) result = caseAsset(abstractLink);
                if (result == null) result = caseIdentifierObject(abstractLink);
                if (result == null) result = caseNameableObject(abstractLink);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 12: {
                Link link = (Link)theEObject;
                T result = caseLink(link);
                if (result == null) result = caseAbstractLink(link);
                if (result == null) result = caseAsset(link);
                if (result == null) result = caseIdentifierObject(link);
                if (result == null) result = caseNameableObject(link);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 13: {
                LinkGroup linkGroup = (LinkGroup)theEObject;
                T result = caseLinkGroup(linkGroup);
                if (result == null) result = caseAbstractLink(linkGroup);
                if (result == null) result = caseAsset(linkGroup);
                if (result == null) result = caseIdentifierObject(linkGroup);
                if (result == null) result = caseNameableObject(linkGroup);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 14: {
                AbstractProductLocationRecord abstractProductLocationRecord =
                    (AbstractProductLocationRecord)theEObject;
                T result = caseAbstractProductLocationRecord(abstractProductLocationRecord);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 15: {
                InitialInventoryRecord initialInventoryRecord = (InitialInventoryRecord)theEObject;
                T result = caseInitialInventoryRecord(initialInventoryRecord);
                if (result == null) result = caseAbstractProductLocationRecord(initialInventoryRecord);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 16: {
                InitialStockInTransitRecord initialStockInTransitRecord =
                    (InitialStockInTransitRecord)theEObject;
                T result = caseInitialStockInTransitRecord(initialStockInTransitRecord);
                if (result == null) result = caseAbstractProductLocationRecord(initialStockInTransitRecord);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 17: {
                AbstractTemporalProductLocationRecord abstractTemporalProductLocationRecord =
                    (AbstractTemporalProductLocationRecord)theEObject;
                T result =
                    caseAbstractTemporalProductLocationRecord(abstractTemporalProductLocationRecord);
                if (result == null) result =
                    caseAbstractProductLocationRecord(abstractTemporalProductLocationRecord);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 18: {
                ProductLocationCostsRecord productLocationCostsRecord =
                    (ProductLocationCostsRecord)theEObject;
                T result = caseProductLocationCostsRecord(productLocationCostsRecord);
                if (result == null) result = caseAbstractTemporalProductLocationRecord(productLocationCostsRecord);
                if (result == null) result = caseAbstractProductLocationRecord(productLocationCostsRecord);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 19: {
                ActualInventoryRecord actualInventoryRecord = (ActualInventoryRecord)theEObject;
                T result = caseActualInventoryRecord(actualInventoryRecord);
                if (result == null) result = caseAbstractTemporalProductLocationRecord(actualInventoryRecord);
                if (result == null) result = caseAbstractProductLocationRecord(actualInventoryRecord);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 20: {
                SalesAtRiskCalculationRecord salesAtRiskCalculationRecord =
                    (SalesAtRiskCalculationRecord)theEObject;
                T result = caseSalesAtRiskCalculationRecord(salesAtRiskCalculationRecord);
                if (result == null) result = caseAbstractProductLocationRecord(salesAtRiskCalculationRecord);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 21: {
                DemandPropertiesRecord demandPropertiesRecord = (DemandPropertiesRecord)theEObject;
                T result = caseDemandPropertiesRecord(demandPropertiesRecord);
                if (result == null) result = caseAbstractProductLocationRecord(demandPropertiesRecord);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 22: {
                DemandRecord demandRecord = (DemandRecord)theEObject;
                T result = caseDemandRecord(demandRecord);
                if (result == null) result = caseAbstractTemporalProductLocationRecord(demandRecord);
                if (result == null) result = caseAbstractProductLocationRecord(demandRecord);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 23: {
                PreliminaryKnownDemandRecord preliminaryKnownDemandRecord =
                    (PreliminaryKnownDemandRecord)theEObject;
                T result = casePreliminaryKnownDemandRecord(preliminaryKnownDemandRecord);
                if (result == null) result = caseAbstractTemporalProductLocationRecord(preliminaryKnownDemandRecord);
                if (result == null) result = caseAbstractProductLocationRecord(preliminaryKnownDemandRecord);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 24: {
                DemandForecastRecord demandForecastRecord = (DemandForecastRecord)theEObject;
                T result = caseDemandForecastRecord(demandForecastRecord);
                if (result == null) result = caseAbstractTemporalProductLocationRecord(demandForecastRecord);
                if (result == null) result = caseAbstractProductLocationRecord(demandForecastRecord);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 25: {
                SellingPriceRecord sellingPriceRecord = (SellingPriceRecord)theEObject;
                T result = caseSellingPriceRecord(sellingPriceRecord);
                if (result == null) result = caseAbstractTemporalProductLocationRecord(sellingPriceRecord);
                if (result == null) result = caseAbstractProductLocationRecord(sellingPriceRecord);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 26: {
                PurchasePriceRecord purchasePriceRecord = (PurchasePriceRecord)theEObject;
                T result = casePurchasePriceRecord(purchasePriceRecord);
                if (result == null) result = caseAbstractTemporalProductLocationRecord(purchasePriceRecord);
                if (result == null) result = caseAbstractProductLocationRecord(purchasePriceRecord);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 27: {
                ProductionParametersRecord productionParametersRecord =
                    (ProductionParametersRecord)theEObject;
                T result = caseProductionParametersRecord(productionParametersRecord);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 28: {
                BOMRecord bomRecord = (BOMRecord)theEObject;
                T result = caseBOMRecord(bomRecord);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 29: {
                InventoryCostRecord inventoryCostRecord = (InventoryCostRecord)theEObject;
                T result = caseInventoryCostRecord(inventoryCostRecord);
                if (result == null) result = caseAbstractProductLocationRecord(inventoryCostRecord);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 30: {
                TransportationCostRecord transportationCostRecord = (TransportationCostRecord)theEObject;
                T result = caseTransportationCostRecord(transportationCostRecord);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 31: {
                DemandLoadingRuleRecord demandLoadingRuleRecord = (DemandLoadingRuleRecord)theEObject;
                T result = caseDemandLoadingRuleRecord(demandLoadingRuleRecord);
                if (result == null) result = caseAbstractProductLocationRecord(demandLoadingRuleRecord);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 32: {
                ForecastLoadingRuleRecord forecastLoadingRuleRecord = (ForecastLoadingRuleRecord)theEObject;
                T result = caseForecastLoadingRuleRecord(forecastLoadingRuleRecord);
                if (result == null) result = caseAbstractProductLocationRecord(forecastLoadingRuleRecord);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 33: {
                InventoryManagementRule inventoryManagementRule = (InventoryManagementRule)theEObject;
                T result = caseInventoryManagementRule(inventoryManagementRule);
                if (result == null) result = caseAbstractProductLocationRecord(inventoryManagementRule);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 34: {
                CrossDockRule crossDockRule = (CrossDockRule)theEObject;
                T result = caseCrossDockRule(crossDockRule);
                if (result == null) result = caseInventoryManagementRule(crossDockRule);
                if (result == null) result = caseAbstractProductLocationRecord(crossDockRule);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 35: {
                OrderingRule orderingRule = (OrderingRule)theEObject;
                T result = caseOrderingRule(orderingRule);
                if (result == null) result = caseInventoryManagementRule(orderingRule);
                if (result == null) result = caseAbstractProductLocationRecord(orderingRule);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 36: {
                MTORule mtoRule = (MTORule)theEObject;
                T result = caseMTORule(mtoRule);
                if (result == null) result = caseOrderingRule(mtoRule);
                if (result == null) result = caseInventoryManagementRule(mtoRule);
                if (result == null) result = caseAbstractProductLocationRecord(mtoRule);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 37: {
                TOCRule tocRule = (TOCRule)theEObject;
                T result = caseTOCRule(tocRule);
                if (result == null) result = caseOrderingRule(tocRule);
                if (result == null) result = caseInventoryManagementRule(tocRule);
                if (result == null) result = caseAbstractProductLocationRecord(tocRule);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 38: {
                DDMRPRule ddmrpRule = (DDMRPRule)theEObject;
                T result = caseDDMRPRule(ddmrpRule);
                if (result == null) result = caseOrderingRule(ddmrpRule);
                if (result == null) result = caseInventoryManagementRule(ddmrpRule);
                if (result == null) result = caseAbstractProductLocationRecord(ddmrpRule);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 39: {
                MinMaxRule minMaxRule = (MinMaxRule)theEObject;
                T result = caseMinMaxRule(minMaxRule);
                if (result == null) result = caseOrderingRule(minMaxRule);
                if (result == null) result = caseInventoryManagementRule(minMaxRule);
                if (result == null) result = caseAbstractProductLocationRecord(minMaxRule);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 40: {
                AbstractPenetrationTOCRule abstractPenetrationTOCRule =
                    (AbstractPenetrationTOCRule)theEObject;
                T result = caseAbstractPenetrationTOCRule(abstractPenetrationTOCRule);
                if (result == null) result = caseTOCRule(abstractPenetrationTOCRule);
                if (result == null) result = caseOrderingRule(abstractPenetrationTOCRule);
                if (result == null) result = caseInventoryManagementRule(abstractPenetrationTOCRule);
                if (result == null) result = caseAbstractProductLocationRecord(abstractPenetrationTOCRule);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 41: {
                PenetrationTOCRule penetrationTOCRule = (PenetrationTOCRule)theEObject;
                T result = casePenetrationTOCRule(penetrationTOCRule);
                if (result == null) result = caseAbstractPenetrationTOCRule(penetrationTOCRule);
                if (result == null) result = caseTOCRule(penetrationTOCRule);
                if (result == null) result = caseOrderingRule(penetrationTOCRule);
                if (result == null) result = caseInventoryManagementRule(penetrationTOCRule);
                if (result == null) result = caseAbstractProductLocationRecord(penetrationTOCRule);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 42: {
                PenetrationTOCWithSmallTSLRule penetrationTOCWithSmallTSLRule =
                    (PenetrationTOCWithSmallTSLRule)theEObject;
                T result =
                    casePenetrationTOCWithSmallTSLRule(penetrationTOCWithSmallTSLRule);
                if (result == null) result = caseAbstractPenetrationTOCRule(penetrationTOCWithSmallTSLRule);
                if (result == null) result = caseTOCRule(penetrationTOCWithSmallTSLRule);
                if (result == null) result = caseOrderingRule(penetrationTOCWithSmallTSLRule);
                if (result == null) result = caseInventoryManagementRule(penetrationTOCWithSmallTSLRule);
                if (result == null) result = caseAbstractProductLocationRecord(penetrationTOCWithSmallTSLRule);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 43: {
                ConsumptionTOCRule consumptionTOCRule = (ConsumptionTOCRule)theEObject;
                T result = caseConsumptionTOCRule(consumptionTOCRule);
                if (result == null) result = caseTOCRule(consumptionTOCRule);
                if (result == null) result = caseOrderingRule(consumptionTOCRule);
                if (result == null) result = caseInventoryManagementRule(consumptionTOCRule);
                if (result == null) result = caseAbstractProductLocationRecord(consumptionTOCRule);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 44: {
                PlannedUnavailability plannedUnavailability = (PlannedUnavailability)theEObject;
                T result = casePlannedUnavailability(plannedUnavailability);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 45: {
                UnplannedUnavailability unplannedUnavailability = (UnplannedUnavailability)theEObject;
                T result = caseUnplannedUnavailability(unplannedUnavailability);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 46: {
                CapacityUnit capacityUnit = (CapacityUnit)theEObject;
                T result = caseCapacityUnit(capacityUnit);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 47: {
                CapacityUnitRecord capacityUnitRecord = (CapacityUnitRecord)theEObject;
                T result = caseCapacityUnitRecord(capacityUnitRecord);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 48: {
                LocationCapacityRecord locationCapacityRecord = (LocationCapacityRecord)theEObject;
                T result = caseLocationCapacityRecord(locationCapacityRecord);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 49: {
                DeliveryCapacityRecord deliveryCapacityRecord = (DeliveryCapacityRecord)theEObject;
                T result = caseDeliveryCapacityRecord(deliveryCapacityRecord);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 50: {
                SourcingRule sourcingRule = (SourcingRule)theEObject;
                T result = caseSourcingRule(sourcingRule);
                if (result == null) result = caseAbstractProductLocationRecord(sourcingRule);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 51: {
                SourcingRuleBlock sourcingRuleBlock = (SourcingRuleBlock)theEObject;
                T result = caseSourcingRuleBlock(sourcingRuleBlock);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 52: {
                SourcingFilterItem sourcingFilterItem = (SourcingFilterItem)theEObject;
                T result = caseSourcingFilterItem(sourcingFilterItem);
                if (result == null) result = caseFilterItem(sourcingFilterItem);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 53: {
                SourcingNumericFilterItem sourcingNumericFilterItem =
                    (SourcingNumericFilterItem)theEObject;
                T result = caseSourcingNumericFilterItem(sourcingNumericFilterItem);
                if (result == null) result = caseSourcingFilterItem(sourcingNumericFilterItem);
                if (result == null) result = caseNumericFilterItem(sourcingNumericFilterItem);
                if (result == null) result = caseFilterItem(sourcingNumericFilterItem);
                if (result == null) result = caseNumericItem(sourcingNumericFilterItem);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 54: {
                SourcingCategoryFilterItem sourcingCategoryFilterItem =
                    (SourcingCategoryFilterItem)theEObject;
                T result = caseSourcingCategoryFilterItem(sourcingCategoryFilterItem);
                if (result == null) result = caseSourcingFilterItem(sourcingCategoryFilterItem);
                if (result == null) result = caseCategoryFilterItem(sourcingCategoryFilterItem);
                if (result == null) result = caseFilterItem(sourcingCategoryFilterItem);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 55: {
                SourcingPriorityItem sourcingPriorityItem = (SourcingPriorityItem)theEObject;
                T result = caseSourcingPriorityItem(sourcingPriorityItem);
                if (result == null) result = casePriorityItem(sourcingPriorityItem);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 56: {
                SourcingNumericPriorityItem sourcingNumericPriorityItem =
                    (SourcingNumericPriorityItem)theEObject;
                T result = caseSourcingNumericPriorityItem(sourcingNumericPriorityItem);
                if (result == null) result = caseSourcingPriorityItem(sourcingNumericPriorityItem);
                if (result == null) result = caseNumericPriorityItem(sourcingNumericPriorityItem);
                if (result == null) result = casePriorityItem(sourcingNumericPriorityItem);
                if (result == null) result = caseNumericItem(sourcingNumericPriorityItem);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 57: {
                SourcingCategoryPriorityItem sourcingCategoryPriorityItem =
                    (SourcingCategoryPriorityItem)theEObject;
                T result = caseSourcingCategoryPriorityItem(sourcingCategoryPriorityItem);
                if (result == null) result = caseSourcingPriorityItem(sourcingCategoryPriorityItem);
                if (result == null) result = caseCategoryPriorityItem(sourcingCategoryPriorityItem);
                if (result == null) result = casePriorityItem(sourcingCategoryPriorityItem);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 58: {
                SourcingPriorityRecord sourcingPriorityRecord = (SourcingPriorityRecord)theEObject;
                T result = caseSourcingPriorityRecord(sourcingPriorityRecord);
                if (result == null) result = caseAbstractProductLocationRecord(sourcingPriorityRecord);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 59: {
                SupplierProductRecord supplierProductRecord = (SupplierProductRecord)theEObject;
                T result = caseSupplierProductRecord(supplierProductRecord);
                if (result == null) result = caseAbstractProductLocationRecord(supplierProductRecord);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 60: {
                CostingTableRecord costingTableRecord = (CostingTableRecord)theEObject;
                T result = caseCostingTableRecord(costingTableRecord);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 61: {
                LinkCapacityRecord linkCapacityRecord = (LinkCapacityRecord)theEObject;
                T result = caseLinkCapacityRecord(linkCapacityRecord);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 62: {
                StatisticsCollectionRuleRecord statisticsCollectionRuleRecord =
                    (StatisticsCollectionRuleRecord)theEObject;
                T result =
                    caseStatisticsCollectionRuleRecord(statisticsCollectionRuleRecord);
                if (result == null) result =
                    caseAbstractProductLocationRecord(statisticsCollectionRuleRecord);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 63: {
                InventoryAdjustmentRecord inventoryAdjustmentRecord =
                    (InventoryAdjustmentRecord)theEObject;
                T result = caseInventoryAdjustmentRecord(inventoryAdjustmentRecord);
                if (result == null) result = caseAbstractTemporalProductLocationRecord(inventoryAdjustmentRecord);
                if (result == null) result = caseAbstractProductLocationRecord(inventoryAdjustmentRecord);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 64: {
                ProcessingCenter processingCenter = (ProcessingCenter)theEObject;
                T result = caseProcessingCenter(processingCenter);
                if (result == null) result = caseAsset(processingCenter);
                if (result == null) result = caseIdentifierObject(processingCenter);
                if (result == null) result = caseNameableObject(processingCenter);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 65: {
                ShipmentRule shipmentRule = (ShipmentRule)theEObject;
                T result = caseShipmentRule(shipmentRule);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 66: {
                ShipmentRuleBlock shipmentRuleBlock = (ShipmentRuleBlock)theEObject;
                T result = caseShipmentRuleBlock(shipmentRuleBlock);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 67: {
                ShipmentLinkFilterItem shipmentLinkFilterItem = (ShipmentLinkFilterItem)theEObject;
                T result = caseShipmentLinkFilterItem(shipmentLinkFilterItem);
                if (result == null) result = caseFilterItem(shipmentLinkFilterItem);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 68: {
                ShipmentLinkNumericFilterItem shipmentLinkNumericFilterItem =
                    (ShipmentLinkNumericFilterItem)theEObject;
                T result = caseShipmentLinkNumericFilterItem(shipmentLinkNumericFilterItem);
                if (result == null) result = caseShipmentLinkFilterItem(shipmentLinkNumericFilterItem);
                if (result == null) result = caseNumericFilterItem(shipmentLinkNumericFilterItem);
                if (result == null) result = caseFilterItem(shipmentLinkNumericFilterItem);
                if (result == null) result = caseNumericItem(shipmentLinkNumericFilterItem);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 69: {
                ShipmentLinkCategoryFilterItem shipmentLinkCategoryFilterItem =
                    (ShipmentLinkCategoryFilterItem)theEObject;
                T result = caseShipmentLinkCategoryFilterItem(shipmentLinkCategoryFilterItem);
                if (result == null) result = caseShipmentLinkFilterItem(shipmentLinkCategoryFilterItem);
                if (result == null) result = caseCategoryFilterItem(shipmentLinkCategoryFilterItem);
                if (result == null) result = caseFilterItem(shipmentLinkCategoryFilterItem);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 70: {
                ShipmentPriorityItem shipmentPriorityItem = (ShipmentPriorityItem)theEObject;
                T result = caseShipmentPriorityItem(shipmentPriorityItem);
                if (result == null) result = casePriorityItem(shipmentPriorityItem);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 71: {
                ShipmentNumericPriorityItem shipmentNumericPriorityItem =
                    (ShipmentNumericPriorityItem)theEObject;
                T result = caseShipmentNumericPriorityItem(shipmentNumericPriorityItem);
                if (result == null) result = caseShipmentPriorityItem(shipmentNumericPriorityItem);
                if (result == null) result = caseNumericPriorityItem(shipmentNumericPriorityItem);
                if (result == null) result = casePriorityItem(shipmentNumericPriorityItem);
                if (result == null) result = caseNumericItem(shipmentNumericPriorityItem);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 72: {
                ShipmentCategoryPriorityItem shipmentCategoryPriorityItem =
                    (ShipmentCategoryPriorityItem)theEObject;
                T result = caseShipmentCategoryPriorityItem(shipmentCategoryPriorityItem);
                if (result == null) result = caseShipmentPriorityItem(shipmentCategoryPriorityItem);
                if (result == null) result = caseCategoryPriorityItem(shipmentCategoryPriorityItem);
                if (result == null) result = casePriorityItem(shipmentCategoryPriorityItem);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 73: {
                ShipmentDeliveryFilterItem shipmentDeliveryFilterItem =
                    (ShipmentDeliveryFilterItem)theEObject;
                T result = caseShipmentDeliveryFilterItem(shipmentDeliveryFilterItem);
                if (result == null) result = caseNumericFilterItem(shipmentDeliveryFilterItem);
                if (result == null) result = caseFilterItem(shipmentDeliveryFilterItem);
                if (result == null) result = caseNumericItem(shipmentDeliveryFilterItem);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 74: {
                FilterItem filterItem = (FilterItem)theEObject;
                T result = caseFilterItem(filterItem);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 75: {
                NumericFilterItem numericFilterItem = (NumericFilterItem)theEObject;
                T result = caseNumericFilterItem(numericFilterItem);
                if (result == null) result = caseFilterItem(numericFilterItem);
                if (result == null) result = caseNumericItem(numericFilterItem);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 76: {
                CategoryFilterItem categoryFilterItem = (CategoryFilterItem)theEObject;
                T result = caseCategoryFilterItem(categoryFilterItem);
                if (result == null) result = caseFilterItem(categoryFilterItem);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 77: {
                PriorityItem priorityItem = (PriorityItem)theEObject;
                T result = casePriorityItem(priorityItem);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 78: {
                NumericPriorityItem numericPriorityItem = (NumericPriorityItem)theEObject;
                T result = caseNumericPriorityItem(numericPriorityItem);
                if (result == null) result = casePriorityItem(numericPriorityItem);
                if (result == null) result = caseNumericItem(numericPriorityItem);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 79: {
                CategoryPriorityItem categoryPriorityItem = (CategoryPriorityItem)theEObject;
                T result = caseCategoryPriorityItem(categoryPriorityItem);
                if (result == null) result = casePriorityItem(categoryPriorityItem);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 80: {
                NumericItem numericItem = (NumericItem)theEObject;
                T result = caseNumericItem(numericItem);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            default:
                return defaultCase(theEObject);
        }
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Identifier Object</em>'.
     * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will
     * terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Identifier Object</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseIdentifierObject(IdentifierObject object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Nameable Object</em>'.
     * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will
     * terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Nameable Object</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseNameableObject(NameableObject object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Scenario</em>'. <!--
     * begin-user-doc --> This implementation returns null; returning a non-null result will
     * terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Scenario</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseScenario(Scenario object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Asset</em>'. <!--
     * begin-user-doc --> This implementation returns null; returning a non-null result will
     * terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Asset</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseAsset(Asset object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Abstract Location</em>'.
     * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will
     * terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Abstract Location</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseAbstractLocation(AbstractLocation object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Location</em>'. <!--
     * begin-user-doc --> This implementation returns null; returning a non-null result will
     * terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Location</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseLocation(Location object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Storage Area</em>'. <!--
     * begin-user-doc --> This implementation returns null; returning a non-null result will
     * terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Storage Area</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseStorageArea(StorageArea object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Location Group</em>'.
     * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will
     * terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Location Group</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseLocationGroup(LocationGroup object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Abstract Product</em>'.
     * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will
     * terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Abstract Product</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseAbstractProduct(AbstractProduct object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Product</em>'. <!--
     * begin-user-doc --> This implementation returns null; returning a non-null result will
     * terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Product</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseProduct(Product object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Product Group</em>'.
     * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will
     * terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Product Group</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseProductGroup(ProductGroup object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Abstract Link</em>'.
     * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will
     * terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Abstract Link</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseAbstractLink(AbstractLink object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Link</em>'. <!--
     * begin-user-doc --> This implementation returns null; returning a non-null result will
     * terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Link</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseLink(Link object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Link Group</em>'. <!--
     * begin-user-doc --> This implementation returns null; returning a non-null result will
     * terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Link Group</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseLinkGroup(LinkGroup object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Abstract Product
     * Location Record</em>'. <!-- begin-user-doc --> This implementation returns null; returning a
     * non-null result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Abstract Product Location
     *         Record</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseAbstractProductLocationRecord(AbstractProductLocationRecord object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Initial Inventory
     * Record</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Initial Inventory
     *         Record</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseInitialInventoryRecord(InitialInventoryRecord object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Initial Stock In Transit
     * Record</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Initial Stock In Transit
     *         Record</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseInitialStockInTransitRecord(InitialStockInTransitRecord object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Abstract Temporal
     * Product Location Record</em>'. <!-- begin-user-doc --> This implementation returns null;
     * returning a non-null result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Abstract Temporal Product
     *         Location Record</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseAbstractTemporalProductLocationRecord(AbstractTemporalProductLocationRecord object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Product Location Costs
     * Record</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Product Location Costs
     *         Record</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseProductLocationCostsRecord(ProductLocationCostsRecord object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Actual Inventory
     * Record</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Actual Inventory
     *         Record</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseActualInventoryRecord(ActualInventoryRecord object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Sales At Risk Calculation
     * Record</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Sales At Risk Calculation
     *         Record</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseSalesAtRiskCalculationRecord(SalesAtRiskCalculationRecord object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Demand Properties
     * Record</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Demand Properties
     *         Record</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseDemandPropertiesRecord(DemandPropertiesRecord object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Demand Record</em>'. <!--
     * begin-user-doc --> This implementation returns null; returning a non-null result will
     * terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Demand Record</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseDemandRecord(DemandRecord object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Preliminary Known Demand
     * Record</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Preliminary Known Demand
     *         Record</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T casePreliminaryKnownDemandRecord(PreliminaryKnownDemandRecord object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Demand Forecast
     * Record</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Demand Forecast
     *         Record</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseDemandForecastRecord(DemandForecastRecord object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Selling Price
     * Record</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Selling Price
     *         Record</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseSellingPriceRecord(SellingPriceRecord object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Purchase Price
     * Record</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Purchase Price
     *         Record</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T casePurchasePriceRecord(PurchasePriceRecord object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Production Parameters
     * Record</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Production Parameters
     *         Record</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseProductionParametersRecord(ProductionParametersRecord object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>BOM Record</em>'. <!--
     * begin-user-doc --> This implementation returns null; returning a non-null result will
     * terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>BOM Record</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseBOMRecord(BOMRecord object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Inventory Cost
     * Record</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Inventory Cost
     *         Record</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseInventoryCostRecord(InventoryCostRecord object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Transportation Cost
     * Record</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Transportation Cost
     *         Record</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseTransportationCostRecord(TransportationCostRecord object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Demand Loading Rule
     * Record</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Demand Loading Rule
     *         Record</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseDemandLoadingRuleRecord(DemandLoadingRuleRecord object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Forecast Loading Rule
     * Record</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Forecast Loading Rule
     *         Record</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseForecastLoadingRuleRecord(ForecastLoadingRuleRecord object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Inventory Management
     * Rule</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Inventory Management
     *         Rule</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseInventoryManagementRule(InventoryManagementRule object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Cross Dock Rule</em>'.
     * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will
     * terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Cross Dock Rule</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseCrossDockRule(CrossDockRule object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Ordering Rule</em>'. <!--
     * begin-user-doc --> This implementation returns null; returning a non-null result will
     * terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Ordering Rule</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseOrderingRule(OrderingRule object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>MTO Rule</em>'. <!--
     * begin-user-doc --> This implementation returns null; returning a non-null result will
     * terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>MTO Rule</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseMTORule(MTORule object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>TOC Rule</em>'. <!--
     * begin-user-doc --> This implementation returns null; returning a non-null result will
     * terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>TOC Rule</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseTOCRule(TOCRule object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>DDMRP Rule</em>'. <!--
     * begin-user-doc --> This implementation returns null; returning a non-null result will
     * terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>DDMRP Rule</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseDDMRPRule(DDMRPRule object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Min Max Rule</em>'. <!--
     * begin-user-doc --> This implementation returns null; returning a non-null result will
     * terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Min Max Rule</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseMinMaxRule(MinMaxRule object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Abstract Penetration TOC
     * Rule</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Abstract Penetration TOC
     *         Rule</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseAbstractPenetrationTOCRule(AbstractPenetrationTOCRule object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Penetration TOC
     * Rule</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Penetration TOC
     *         Rule</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T casePenetrationTOCRule(PenetrationTOCRule object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Penetration TOC With
     * Small TSL Rule</em>'. <!-- begin-user-doc --> This implementation returns null; returning a
     * non-null result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Penetration TOC With
     *         Small TSL Rule</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T casePenetrationTOCWithSmallTSLRule(PenetrationTOCWithSmallTSLRule object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Consumption TOC
     * Rule</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Consumption TOC
     *         Rule</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseConsumptionTOCRule(ConsumptionTOCRule object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Planned
     * Unavailability</em>'. <!-- begin-user-doc --> This implementation returns null; returning a
     * non-null result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Planned
     *         Unavailability</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T casePlannedUnavailability(PlannedUnavailability object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Unplanned
     * Unavailability</em>'. <!-- begin-user-doc --> This implementation returns null; returning a
     * non-null result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Unplanned
     *         Unavailability</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseUnplannedUnavailability(UnplannedUnavailability object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Capacity Unit</em>'. <!--
     * begin-user-doc --> This implementation returns null; returning a non-null result will
     * terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Capacity Unit</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseCapacityUnit(CapacityUnit object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Capacity Unit
     * Record</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Capacity Unit
     *         Record</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseCapacityUnitRecord(CapacityUnitRecord object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Location Capacity
     * Record</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Location Capacity
     *         Record</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseLocationCapacityRecord(LocationCapacityRecord object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Delivery Capacity
     * Record</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Delivery Capacity
     *         Record</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseDeliveryCapacityRecord(DeliveryCapacityRecord object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Sourcing Rule</em>'. <!--
     * begin-user-doc --> This implementation returns null; returning a non-null result will
     * terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Sourcing Rule</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseSourcingRule(SourcingRule object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Sourcing Rule
     * Block</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Sourcing Rule
     *         Block</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseSourcingRuleBlock(SourcingRuleBlock object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Sourcing Filter
     * Item</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Sourcing Filter
     *         Item</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseSourcingFilterItem(SourcingFilterItem object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Sourcing Numeric Filter
     * Item</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Sourcing Numeric Filter
     *         Item</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseSourcingNumericFilterItem(SourcingNumericFilterItem object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Sourcing Category Filter
     * Item</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Sourcing Category Filter
     *         Item</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseSourcingCategoryFilterItem(SourcingCategoryFilterItem object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Sourcing Priority
     * Item</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Sourcing Priority
     *         Item</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseSourcingPriorityItem(SourcingPriorityItem object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Sourcing Numeric Priority
     * Item</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Sourcing Numeric Priority
     *         Item</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseSourcingNumericPriorityItem(SourcingNumericPriorityItem object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Sourcing Category
     * Priority Item</em>'. <!-- begin-user-doc --> This implementation returns null; returning a
     * non-null result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Sourcing Category
     *         Priority Item</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseSourcingCategoryPriorityItem(SourcingCategoryPriorityItem object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Sourcing Priority
     * Record</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Sourcing Priority
     *         Record</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseSourcingPriorityRecord(SourcingPriorityRecord object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Supplier Product
     * Record</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Supplier Product
     *         Record</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseSupplierProductRecord(SupplierProductRecord object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Costing Table
     * Record</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Costing Table
     *         Record</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseCostingTableRecord(CostingTableRecord object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Link Capacity
     * Record</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Link Capacity
     *         Record</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseLinkCapacityRecord(LinkCapacityRecord object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Statistics Collection
     * Rule Record</em>'. <!-- begin-user-doc --> This implementation returns null; returning a
     * non-null result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Statistics Collection
     *         Rule Record</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseStatisticsCollectionRuleRecord(StatisticsCollectionRuleRecord object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Inventory Adjustment
     * Record</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Inventory Adjustment
     *         Record</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseInventoryAdjustmentRecord(InventoryAdjustmentRecord object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Processing Center</em>'.
     * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will
     * terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Processing Center</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseProcessingCenter(ProcessingCenter object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Shipment Rule</em>'. <!--
     * begin-user-doc --> This implementation returns null; returning a non-null result will
     * terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Shipment Rule</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseShipmentRule(ShipmentRule object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Shipment Rule
     * Block</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Shipment Rule
     *         Block</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseShipmentRuleBlock(ShipmentRuleBlock object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Shipment Link Filter
     * Item</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Shipment Link Filter
     *         Item</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseShipmentLinkFilterItem(ShipmentLinkFilterItem object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Shipment Link Numeric
     * Filter Item</em>'. <!-- begin-user-doc --> This implementation returns null; returning a
     * non-null result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Shipment Link Numeric
     *         Filter Item</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseShipmentLinkNumericFilterItem(ShipmentLinkNumericFilterItem object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Shipment Link Category
     * Filter Item</em>'. <!-- begin-user-doc --> This implementation returns null; returning a
     * non-null result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Shipment Link Category
     *         Filter Item</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseShipmentLinkCategoryFilterItem(ShipmentLinkCategoryFilterItem object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Shipment Priority
     * Item</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Shipment Priority
     *         Item</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseShipmentPriorityItem(ShipmentPriorityItem object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Shipment Numeric Priority
     * Item</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Shipment Numeric Priority
     *         Item</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseShipmentNumericPriorityItem(ShipmentNumericPriorityItem object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Shipment Category
     * Priority Item</em>'. <!-- begin-user-doc --> This implementation returns null; returning a
     * non-null result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Shipment Category
     *         Priority Item</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseShipmentCategoryPriorityItem(ShipmentCategoryPriorityItem object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Shipment Delivery Filter
     * Item</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Shipment Delivery Filter
     *         Item</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseShipmentDeliveryFilterItem(ShipmentDeliveryFilterItem object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Filter Item</em>'. <!--
     * begin-user-doc --> This implementation returns null; returning a non-null result will
     * terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Filter Item</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseFilterItem(FilterItem object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Numeric Filter
     * Item</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Numeric Filter
     *         Item</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseNumericFilterItem(NumericFilterItem object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Category Filter
     * Item</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Category Filter
     *         Item</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseCategoryFilterItem(CategoryFilterItem object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Priority Item</em>'. <!--
     * begin-user-doc --> This implementation returns null; returning a non-null result will
     * terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Priority Item</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T casePriorityItem(PriorityItem object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Numeric Priority
     * Item</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Numeric Priority
     *         Item</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseNumericPriorityItem(NumericPriorityItem object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Category Priority
     * Item</em>'. <!-- begin-user-doc --> This implementation returns null; returning a non-null
     * result will terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Category Priority
     *         Item</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseCategoryPriorityItem(CategoryPriorityItem object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Numeric Item</em>'. <!--
     * begin-user-doc --> This implementation returns null; returning a non-null result will
     * terminate the switch. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Numeric Item</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseNumericItem(NumericItem object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>EObject</em>'. <!--
     * begin-user-doc --> This implementation returns null; returning a non-null result will
     * terminate the switch, but this is the last case anyway. <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>EObject</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject)
     * @generated
     */
    @Override
    public T defaultCase(EObject object) {
        return null;
    }

}
