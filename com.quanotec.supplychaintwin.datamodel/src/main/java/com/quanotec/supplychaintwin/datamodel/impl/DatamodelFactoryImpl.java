package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.ActualInventoryRecord;
import com.quanotec.supplychaintwin.datamodel.AggregationType;
import com.quanotec.supplychaintwin.datamodel.BOMRecord;
import com.quanotec.supplychaintwin.datamodel.CapacitySetupRule;
import com.quanotec.supplychaintwin.datamodel.CapacityUnit;
import com.quanotec.supplychaintwin.datamodel.CapacityUnitRecord;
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
import com.quanotec.supplychaintwin.datamodel.FilterType;
import com.quanotec.supplychaintwin.datamodel.ForecastLoadingRuleRecord;
import com.quanotec.supplychaintwin.datamodel.ForecastLoadingRuleType;
import com.quanotec.supplychaintwin.datamodel.InitialInventoryRecord;
import com.quanotec.supplychaintwin.datamodel.InitialStockInTransitRecord;
import com.quanotec.supplychaintwin.datamodel.InitialTSLCalculationRuleType;
import com.quanotec.supplychaintwin.datamodel.InterpolationType;
import com.quanotec.supplychaintwin.datamodel.InventoryAdjustmentRecord;
import com.quanotec.supplychaintwin.datamodel.InventoryCostRecord;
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
import com.quanotec.supplychaintwin.datamodel.PenetrationTOCRule;
import com.quanotec.supplychaintwin.datamodel.PenetrationTOCWithSmallTSLRule;
import com.quanotec.supplychaintwin.datamodel.PlannedUnavailability;
import com.quanotec.supplychaintwin.datamodel.PreliminaryKnownDemandRecord;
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
import com.quanotec.supplychaintwin.datamodel.ShipmentLinkNumericFilterItem;
import com.quanotec.supplychaintwin.datamodel.ShipmentNumericPriorityItem;
import com.quanotec.supplychaintwin.datamodel.ShipmentRule;
import com.quanotec.supplychaintwin.datamodel.ShipmentRuleBlock;
import com.quanotec.supplychaintwin.datamodel.SortingType;
import com.quanotec.supplychaintwin.datamodel.SourcingCategoryFilterItem;
import com.quanotec.supplychaintwin.datamodel.SourcingCategoryPriorityItem;
import com.quanotec.supplychaintwin.datamodel.SourcingNumericFilterItem;
import com.quanotec.supplychaintwin.datamodel.SourcingNumericPriorityItem;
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
import com.quanotec.supplychaintwin.datamodel.TSLRoundingRuleType;
import com.quanotec.supplychaintwin.datamodel.TimeUnit;
import com.quanotec.supplychaintwin.datamodel.TransportationCostRecord;
import com.quanotec.supplychaintwin.datamodel.UnplannedUnavailability;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Factory</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class DatamodelFactoryImpl extends EFactoryImpl implements DatamodelFactory {
	/**
	 * Creates the default factory implementation.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public static DatamodelFactory init() {
		try {
			DatamodelFactory theDatamodelFactory = (DatamodelFactory)EPackage.Registry.INSTANCE.getEFactory("http://www.quanotec.com/supplychaintwin/datamodel"); 
			if (theDatamodelFactory != null) {
				return theDatamodelFactory;
			}
		}
		catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new DatamodelFactoryImpl();
	}

	/**
	 * Creates an instance of the factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public DatamodelFactoryImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
		case 2: return createScenario();
		case 5: return createLocation();
		case 6: return createStorageArea();
		case 7: return createLocationGroup();
		case 9: return createProduct();
		case 10: return createProductGroup();
		case 12: return createLink();
		case 13: return createLinkGroup();
		case 15: return createInitialInventoryRecord();
		case 16: return createInitialStockInTransitRecord();
		case 18: return createProductLocationCostsRecord();
		case 19: return createActualInventoryRecord();
		case 20: return createSalesAtRiskCalculationRecord();
		case 21: return createDemandPropertiesRecord();
		case 22: return createDemandRecord();
		case 23: return createPreliminaryKnownDemandRecord();
		case 24: return createDemandForecastRecord();
		case 25: return createSellingPriceRecord();
		case 26: return createPurchasePriceRecord();
		case 27: return createProductionParametersRecord();
		case 28: return createBOMRecord();
		case 29: return createInventoryCostRecord();
		case 30: return createTransportationCostRecord();
		case 31: return createDemandLoadingRuleRecord();
		case 32: return createForecastLoadingRuleRecord();
		case 34: return createCrossDockRule();
		case 36: return createMTORule();
		case 38: return createDDMRPRule();
		case 39: return createMinMaxRule();
		case 41: return createPenetrationTOCRule();
		case 42: return createPenetrationTOCWithSmallTSLRule();
		case 43: return createConsumptionTOCRule();
		case 44: return createPlannedUnavailability();
		case 45: return createUnplannedUnavailability();
		case 46: return createCapacityUnit();
		case 47: return createCapacityUnitRecord();
		case 48: return createLocationCapacityRecord();
		case 49: return createDeliveryCapacityRecord();
		case 50: return createSourcingRule();
		case 51: return createSourcingRuleBlock();
		case 53: return createSourcingNumericFilterItem();
		case 54: return createSourcingCategoryFilterItem();
		case 56: return createSourcingNumericPriorityItem();
		case 57: return createSourcingCategoryPriorityItem();
		case 58: return createSourcingPriorityRecord();
		case 59: return createSupplierProductRecord();
		case 60: return createCostingTableRecord();
		case 61: return createLinkCapacityRecord();
		case 62: return createStatisticsCollectionRuleRecord();
		case 63: return createInventoryAdjustmentRecord();
		case 64: return createProcessingCenter();
		case 65: return createShipmentRule();
		case 66: return createShipmentRuleBlock();
		case 68: return createShipmentLinkNumericFilterItem();
		case 69: return createShipmentLinkCategoryFilterItem();
		case 71: return createShipmentNumericPriorityItem();
		case 72: return createShipmentCategoryPriorityItem();
		case 73: return createShipmentDeliveryFilterItem();
		default:
			throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Object createFromString(EDataType eDataType, String initialValue) {
		switch (eDataType.getClassifierID()) {
		case 81:
			return createLocationTypeFromString(eDataType, initialValue);
		case 82:
			return createTSLRoundingRuleTypeFromString(eDataType, initialValue);
		case 83:
			return createInitialTSLCalculationRuleTypeFromString(eDataType, initialValue);
		case 84:
			return createDistanceUnitFromString(eDataType, initialValue);
		case 85:
			return createTimeUnitFromString(eDataType, initialValue);
		case 86:
			return createCostAggregationTypeFromString(eDataType, initialValue);
		case 87:
			return createAggregationTypeFromString(eDataType, initialValue);
		case 88:
			return createMinOrderSizeCalculationRuleTypeFromString(eDataType, initialValue);
		case 89:
			return createRedPenetrationCountingCriteriaFromString(eDataType, initialValue);
		case 90:
			return createDemandRejectionPolicyFromString(eDataType, initialValue);
		case 91:
			return createDemandLoadingRuleTypeFromString(eDataType, initialValue);
		case 92:
			return createForecastLoadingRuleTypeFromString(eDataType, initialValue);
		case 93:
			return createInterpolationTypeFromString(eDataType, initialValue);
		case 94:
			return createStrategicSafetyStockTypeFromString(eDataType, initialValue);
		case 95:
			return createProductLocationSimulationRuleTypeFromString(eDataType, initialValue);
		case 96:
			return createComparisonOperatorFromString(eDataType, initialValue);
		case 97:
			return createSortingTypeFromString(eDataType, initialValue);
		case 98:
			return createFilterTypeFromString(eDataType, initialValue);
		case 99:
			return createRuleNumericFunctionFromString(eDataType, initialValue);
		case 100:
			return createRuleCategoryFunctionFromString(eDataType, initialValue);
		case 101:
			return createSupplierProductRuleTypeFromString(eDataType, initialValue);
		case 102:
			return createStatisticsCollectionBeginTimeRuleFromString(eDataType, initialValue);
		case 103:
			return createStatisticsCollectionEndTimeRuleFromString(eDataType, initialValue);
		case 104:
			return createDemandInterpretationFromString(eDataType, initialValue);
		case 105:
			return createProductionRateTypeFromString(eDataType, initialValue);
		case 106:
			return createCapacitySetupRuleFromString(eDataType, initialValue);
		case 107:
			return createQuotedLeadTimeCalculationRuleFromString(eDataType, initialValue);
		case 108:
			return createProducedProductImportPolicyFromString(eDataType, initialValue);
		default:
			throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertToString(EDataType eDataType, Object instanceValue) {
		switch (eDataType.getClassifierID()) {
		case 81:
			return convertLocationTypeToString(eDataType, instanceValue);
		case 82:
			return convertTSLRoundingRuleTypeToString(eDataType, instanceValue);
		case 83:
			return convertInitialTSLCalculationRuleTypeToString(eDataType, instanceValue);
		case 84:
			return convertDistanceUnitToString(eDataType, instanceValue);
		case 85:
			return convertTimeUnitToString(eDataType, instanceValue);
		case 86:
			return convertCostAggregationTypeToString(eDataType, instanceValue);
		case 87:
			return convertAggregationTypeToString(eDataType, instanceValue);
		case 88:
			return convertMinOrderSizeCalculationRuleTypeToString(eDataType, instanceValue);
		case 89:
			return convertRedPenetrationCountingCriteriaToString(eDataType, instanceValue);
		case 90:
			return convertDemandRejectionPolicyToString(eDataType, instanceValue);
		case 91:
			return convertDemandLoadingRuleTypeToString(eDataType, instanceValue);
		case 92:
			return convertForecastLoadingRuleTypeToString(eDataType, instanceValue);
		case 93:
			return convertInterpolationTypeToString(eDataType, instanceValue);
		case 94:
			return convertStrategicSafetyStockTypeToString(eDataType, instanceValue);
		case 95:
			return convertProductLocationSimulationRuleTypeToString(eDataType, instanceValue);
		case 96:
			return convertComparisonOperatorToString(eDataType, instanceValue);
		case 97:
			return convertSortingTypeToString(eDataType, instanceValue);
		case 98:
			return convertFilterTypeToString(eDataType, instanceValue);
		case 99:
			return convertRuleNumericFunctionToString(eDataType, instanceValue);
		case 100:
			return convertRuleCategoryFunctionToString(eDataType, instanceValue);
		case 101:
			return convertSupplierProductRuleTypeToString(eDataType, instanceValue);
		case 102:
			return convertStatisticsCollectionBeginTimeRuleToString(eDataType, instanceValue);
		case 103:
			return convertStatisticsCollectionEndTimeRuleToString(eDataType, instanceValue);
		case 104:
			return convertDemandInterpretationToString(eDataType, instanceValue);
		case 105:
			return convertProductionRateTypeToString(eDataType, instanceValue);
		case 106:
			return convertCapacitySetupRuleToString(eDataType, instanceValue);
		case 107:
			return convertQuotedLeadTimeCalculationRuleToString(eDataType, instanceValue);
		case 108:
			return convertProducedProductImportPolicyToString(eDataType, instanceValue);
		default:
			throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Scenario createScenario() {
		ScenarioImpl scenario = new ScenarioImpl();
		return scenario;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Location createLocation() {
		LocationImpl location = new LocationImpl();
		return location;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public StorageArea createStorageArea() {
		StorageAreaImpl storageArea = new StorageAreaImpl();
		return storageArea;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public LocationGroup createLocationGroup() {
		LocationGroupImpl locationGroup = new LocationGroupImpl();
		return locationGroup;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Product createProduct() {
		ProductImpl product = new ProductImpl();
		return product;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public ProductGroup createProductGroup() {
		ProductGroupImpl productGroup = new ProductGroupImpl();
		return productGroup;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Link createLink() {
		LinkImpl link = new LinkImpl();
		return link;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public LinkGroup createLinkGroup() {
		LinkGroupImpl linkGroup = new LinkGroupImpl();
		return linkGroup;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public InitialInventoryRecord createInitialInventoryRecord() {
		InitialInventoryRecordImpl initialInventoryRecord = new InitialInventoryRecordImpl();
		return initialInventoryRecord;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public InitialStockInTransitRecord createInitialStockInTransitRecord() {
		InitialStockInTransitRecordImpl initialStockInTransitRecord = new InitialStockInTransitRecordImpl();
		return initialStockInTransitRecord;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public ProductLocationCostsRecord createProductLocationCostsRecord() {
		ProductLocationCostsRecordImpl productLocationCostsRecord = new ProductLocationCostsRecordImpl();
		return productLocationCostsRecord;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public ActualInventoryRecord createActualInventoryRecord() {
		ActualInventoryRecordImpl actualInventoryRecord = new ActualInventoryRecordImpl();
		return actualInventoryRecord;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public SalesAtRiskCalculationRecord createSalesAtRiskCalculationRecord() {
		SalesAtRiskCalculationRecordImpl salesAtRiskCalculationRecord = new SalesAtRiskCalculationRecordImpl();
		return salesAtRiskCalculationRecord;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public DemandPropertiesRecord createDemandPropertiesRecord() {
		DemandPropertiesRecordImpl demandPropertiesRecord = new DemandPropertiesRecordImpl();
		return demandPropertiesRecord;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public DemandRecord createDemandRecord() {
		DemandRecordImpl demandRecord = new DemandRecordImpl();
		return demandRecord;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public PreliminaryKnownDemandRecord createPreliminaryKnownDemandRecord() {
		PreliminaryKnownDemandRecordImpl preliminaryKnownDemandRecord = new PreliminaryKnownDemandRecordImpl();
		return preliminaryKnownDemandRecord;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public DemandForecastRecord createDemandForecastRecord() {
		DemandForecastRecordImpl demandForecastRecord = new DemandForecastRecordImpl();
		return demandForecastRecord;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public SellingPriceRecord createSellingPriceRecord() {
		SellingPriceRecordImpl sellingPriceRecord = new SellingPriceRecordImpl();
		return sellingPriceRecord;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public PurchasePriceRecord createPurchasePriceRecord() {
		PurchasePriceRecordImpl purchasePriceRecord = new PurchasePriceRecordImpl();
		return purchasePriceRecord;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public ProductionParametersRecord createProductionParametersRecord() {
		ProductionParametersRecordImpl productionParametersRecord = new ProductionParametersRecordImpl();
		return productionParametersRecord;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public BOMRecord createBOMRecord() {
		BOMRecordImpl bomRecord = new BOMRecordImpl();
		return bomRecord;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public InventoryCostRecord createInventoryCostRecord() {
		InventoryCostRecordImpl inventoryCostRecord = new InventoryCostRecordImpl();
		return inventoryCostRecord;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public TransportationCostRecord createTransportationCostRecord() {
		TransportationCostRecordImpl transportationCostRecord = new TransportationCostRecordImpl();
		return transportationCostRecord;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public DemandLoadingRuleRecord createDemandLoadingRuleRecord() {
		DemandLoadingRuleRecordImpl demandLoadingRuleRecord = new DemandLoadingRuleRecordImpl();
		return demandLoadingRuleRecord;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public ForecastLoadingRuleRecord createForecastLoadingRuleRecord() {
		ForecastLoadingRuleRecordImpl forecastLoadingRuleRecord = new ForecastLoadingRuleRecordImpl();
		return forecastLoadingRuleRecord;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public CrossDockRule createCrossDockRule() {
		CrossDockRuleImpl crossDockRule = new CrossDockRuleImpl();
		return crossDockRule;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public MTORule createMTORule() {
		MTORuleImpl mtoRule = new MTORuleImpl();
		return mtoRule;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public DDMRPRule createDDMRPRule() {
		DDMRPRuleImpl ddmrpRule = new DDMRPRuleImpl();
		return ddmrpRule;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public MinMaxRule createMinMaxRule() {
		MinMaxRuleImpl minMaxRule = new MinMaxRuleImpl();
		return minMaxRule;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public PenetrationTOCRule createPenetrationTOCRule() {
		PenetrationTOCRuleImpl penetrationTOCRule = new PenetrationTOCRuleImpl();
		return penetrationTOCRule;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public PenetrationTOCWithSmallTSLRule createPenetrationTOCWithSmallTSLRule() {
		PenetrationTOCWithSmallTSLRuleImpl penetrationTOCWithSmallTSLRule = new PenetrationTOCWithSmallTSLRuleImpl();
		return penetrationTOCWithSmallTSLRule;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public ConsumptionTOCRule createConsumptionTOCRule() {
		ConsumptionTOCRuleImpl consumptionTOCRule = new ConsumptionTOCRuleImpl();
		return consumptionTOCRule;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public PlannedUnavailability createPlannedUnavailability() {
		PlannedUnavailabilityImpl plannedUnavailability = new PlannedUnavailabilityImpl();
		return plannedUnavailability;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public UnplannedUnavailability createUnplannedUnavailability() {
		UnplannedUnavailabilityImpl unplannedUnavailability = new UnplannedUnavailabilityImpl();
		return unplannedUnavailability;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public CapacityUnit createCapacityUnit() {
		CapacityUnitImpl capacityUnit = new CapacityUnitImpl();
		return capacityUnit;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public CapacityUnitRecord createCapacityUnitRecord() {
		CapacityUnitRecordImpl capacityUnitRecord = new CapacityUnitRecordImpl();
		return capacityUnitRecord;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public LocationCapacityRecord createLocationCapacityRecord() {
		LocationCapacityRecordImpl locationCapacityRecord = new LocationCapacityRecordImpl();
		return locationCapacityRecord;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public DeliveryCapacityRecord createDeliveryCapacityRecord() {
		DeliveryCapacityRecordImpl deliveryCapacityRecord = new DeliveryCapacityRecordImpl();
		return deliveryCapacityRecord;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public SourcingRule createSourcingRule() {
		SourcingRuleImpl sourcingRule = new SourcingRuleImpl();
		return sourcingRule;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public SourcingRuleBlock createSourcingRuleBlock() {
		SourcingRuleBlockImpl sourcingRuleBlock = new SourcingRuleBlockImpl();
		return sourcingRuleBlock;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public SourcingNumericFilterItem createSourcingNumericFilterItem() {
		SourcingNumericFilterItemImpl sourcingNumericFilterItem = new SourcingNumericFilterItemImpl();
		return sourcingNumericFilterItem;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public SourcingCategoryFilterItem createSourcingCategoryFilterItem() {
		SourcingCategoryFilterItemImpl sourcingCategoryFilterItem = new SourcingCategoryFilterItemImpl();
		return sourcingCategoryFilterItem;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public SourcingNumericPriorityItem createSourcingNumericPriorityItem() {
		SourcingNumericPriorityItemImpl sourcingNumericPriorityItem = new SourcingNumericPriorityItemImpl();
		return sourcingNumericPriorityItem;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public SourcingCategoryPriorityItem createSourcingCategoryPriorityItem() {
		SourcingCategoryPriorityItemImpl sourcingCategoryPriorityItem = new SourcingCategoryPriorityItemImpl();
		return sourcingCategoryPriorityItem;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public SourcingPriorityRecord createSourcingPriorityRecord() {
		SourcingPriorityRecordImpl sourcingPriorityRecord = new SourcingPriorityRecordImpl();
		return sourcingPriorityRecord;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public SupplierProductRecord createSupplierProductRecord() {
		SupplierProductRecordImpl supplierProductRecord = new SupplierProductRecordImpl();
		return supplierProductRecord;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public CostingTableRecord createCostingTableRecord() {
		CostingTableRecordImpl costingTableRecord = new CostingTableRecordImpl();
		return costingTableRecord;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public LinkCapacityRecord createLinkCapacityRecord() {
		LinkCapacityRecordImpl linkCapacityRecord = new LinkCapacityRecordImpl();
		return linkCapacityRecord;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public StatisticsCollectionRuleRecord createStatisticsCollectionRuleRecord() {
		StatisticsCollectionRuleRecordImpl statisticsCollectionRuleRecord = new StatisticsCollectionRuleRecordImpl();
		return statisticsCollectionRuleRecord;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public InventoryAdjustmentRecord createInventoryAdjustmentRecord() {
		InventoryAdjustmentRecordImpl inventoryAdjustmentRecord = new InventoryAdjustmentRecordImpl();
		return inventoryAdjustmentRecord;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public ProcessingCenter createProcessingCenter() {
		ProcessingCenterImpl processingCenter = new ProcessingCenterImpl();
		return processingCenter;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public ShipmentRule createShipmentRule() {
		ShipmentRuleImpl shipmentRule = new ShipmentRuleImpl();
		return shipmentRule;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public ShipmentRuleBlock createShipmentRuleBlock() {
		ShipmentRuleBlockImpl shipmentRuleBlock = new ShipmentRuleBlockImpl();
		return shipmentRuleBlock;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public ShipmentLinkNumericFilterItem createShipmentLinkNumericFilterItem() {
		ShipmentLinkNumericFilterItemImpl shipmentLinkNumericFilterItem = new ShipmentLinkNumericFilterItemImpl();
		return shipmentLinkNumericFilterItem;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public ShipmentLinkCategoryFilterItem createShipmentLinkCategoryFilterItem() {
		ShipmentLinkCategoryFilterItemImpl shipmentLinkCategoryFilterItem = new ShipmentLinkCategoryFilterItemImpl();
		return shipmentLinkCategoryFilterItem;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public ShipmentNumericPriorityItem createShipmentNumericPriorityItem() {
		ShipmentNumericPriorityItemImpl shipmentNumericPriorityItem = new ShipmentNumericPriorityItemImpl();
		return shipmentNumericPriorityItem;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public ShipmentCategoryPriorityItem createShipmentCategoryPriorityItem() {
		ShipmentCategoryPriorityItemImpl shipmentCategoryPriorityItem = new ShipmentCategoryPriorityItemImpl();
		return shipmentCategoryPriorityItem;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public ShipmentDeliveryFilterItem createShipmentDeliveryFilterItem() {
		ShipmentDeliveryFilterItemImpl shipmentDeliveryFilterItem = new ShipmentDeliveryFilterItemImpl();
		return shipmentDeliveryFilterItem;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public LocationType createLocationTypeFromString(EDataType eDataType, String initialValue) {
		LocationType result = LocationType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertLocationTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public TSLRoundingRuleType createTSLRoundingRuleTypeFromString(EDataType eDataType, String initialValue) {
		TSLRoundingRuleType result = TSLRoundingRuleType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertTSLRoundingRuleTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public InitialTSLCalculationRuleType createInitialTSLCalculationRuleTypeFromString(EDataType eDataType, String initialValue) {
		InitialTSLCalculationRuleType result = InitialTSLCalculationRuleType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertInitialTSLCalculationRuleTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public DistanceUnit createDistanceUnitFromString(EDataType eDataType, String initialValue) {
		DistanceUnit result = DistanceUnit.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertDistanceUnitToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public TimeUnit createTimeUnitFromString(EDataType eDataType, String initialValue) {
		TimeUnit result = TimeUnit.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertTimeUnitToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public CostAggregationType createCostAggregationTypeFromString(EDataType eDataType, String initialValue) {
		CostAggregationType result = CostAggregationType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertCostAggregationTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public AggregationType createAggregationTypeFromString(EDataType eDataType, String initialValue) {
		AggregationType result = AggregationType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertAggregationTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public MinOrderSizeCalculationRuleType createMinOrderSizeCalculationRuleTypeFromString(EDataType eDataType, String initialValue) {
		MinOrderSizeCalculationRuleType result = MinOrderSizeCalculationRuleType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertMinOrderSizeCalculationRuleTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public RedPenetrationCountingCriteria createRedPenetrationCountingCriteriaFromString(EDataType eDataType, String initialValue) {
		RedPenetrationCountingCriteria result = RedPenetrationCountingCriteria.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertRedPenetrationCountingCriteriaToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public DemandRejectionPolicy createDemandRejectionPolicyFromString(EDataType eDataType, String initialValue) {
		DemandRejectionPolicy result = DemandRejectionPolicy.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertDemandRejectionPolicyToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public DemandLoadingRuleType createDemandLoadingRuleTypeFromString(EDataType eDataType, String initialValue) {
		DemandLoadingRuleType result = DemandLoadingRuleType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertDemandLoadingRuleTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public ForecastLoadingRuleType createForecastLoadingRuleTypeFromString(EDataType eDataType, String initialValue) {
		ForecastLoadingRuleType result = ForecastLoadingRuleType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertForecastLoadingRuleTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public InterpolationType createInterpolationTypeFromString(EDataType eDataType, String initialValue) {
		InterpolationType result = InterpolationType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertInterpolationTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public StrategicSafetyStockType createStrategicSafetyStockTypeFromString(EDataType eDataType, String initialValue) {
		StrategicSafetyStockType result = StrategicSafetyStockType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertStrategicSafetyStockTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public ProductLocationSimulationRuleType createProductLocationSimulationRuleTypeFromString(EDataType eDataType, String initialValue) {
		ProductLocationSimulationRuleType result = ProductLocationSimulationRuleType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertProductLocationSimulationRuleTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public ComparisonOperator createComparisonOperatorFromString(EDataType eDataType, String initialValue) {
		ComparisonOperator result = ComparisonOperator.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertComparisonOperatorToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public SortingType createSortingTypeFromString(EDataType eDataType, String initialValue) {
		SortingType result = SortingType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertSortingTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public FilterType createFilterTypeFromString(EDataType eDataType, String initialValue) {
		FilterType result = FilterType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertFilterTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public RuleNumericFunction createRuleNumericFunctionFromString(EDataType eDataType, String initialValue) {
		RuleNumericFunction result = RuleNumericFunction.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertRuleNumericFunctionToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public RuleCategoryFunction createRuleCategoryFunctionFromString(EDataType eDataType, String initialValue) {
		RuleCategoryFunction result = RuleCategoryFunction.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertRuleCategoryFunctionToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public SupplierProductRuleType createSupplierProductRuleTypeFromString(EDataType eDataType, String initialValue) {
		SupplierProductRuleType result = SupplierProductRuleType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertSupplierProductRuleTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public StatisticsCollectionBeginTimeRule createStatisticsCollectionBeginTimeRuleFromString(EDataType eDataType, String initialValue) {
		StatisticsCollectionBeginTimeRule result = StatisticsCollectionBeginTimeRule.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertStatisticsCollectionBeginTimeRuleToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public StatisticsCollectionEndTimeRule createStatisticsCollectionEndTimeRuleFromString(EDataType eDataType, String initialValue) {
		StatisticsCollectionEndTimeRule result = StatisticsCollectionEndTimeRule.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertStatisticsCollectionEndTimeRuleToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public DemandInterpretation createDemandInterpretationFromString(EDataType eDataType, String initialValue) {
		DemandInterpretation result = DemandInterpretation.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertDemandInterpretationToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public ProductionRateType createProductionRateTypeFromString(EDataType eDataType, String initialValue) {
		ProductionRateType result = ProductionRateType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertProductionRateTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public CapacitySetupRule createCapacitySetupRuleFromString(EDataType eDataType, String initialValue) {
		CapacitySetupRule result = CapacitySetupRule.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertCapacitySetupRuleToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public QuotedLeadTimeCalculationRule createQuotedLeadTimeCalculationRuleFromString(EDataType eDataType, String initialValue) {
		QuotedLeadTimeCalculationRule result = QuotedLeadTimeCalculationRule.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertQuotedLeadTimeCalculationRuleToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public ProducedProductImportPolicy createProducedProductImportPolicyFromString(EDataType eDataType, String initialValue) {
		ProducedProductImportPolicy result = ProducedProductImportPolicy.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertProducedProductImportPolicyToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public DatamodelPackage getDatamodelPackage() {
		return (DatamodelPackage)getEPackage();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @deprecated
	 * @generated
	 */
	@Deprecated
	public static DatamodelPackage getPackage() {
		return DatamodelPackage.eINSTANCE;
	}

} //DatamodelFactoryImpl
