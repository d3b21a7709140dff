package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.ecoreutils.EcoreutilsFactory;
import com.quanotec.ecoreutils.EcoreutilsPackage;
import com.quanotec.supplychaintwin.datamodel.ActualInventoryRecord;
import com.quanotec.supplychaintwin.datamodel.BOMRecord;
import com.quanotec.supplychaintwin.datamodel.CapacityUnit;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.DeliveryCapacityRecord;
import com.quanotec.supplychaintwin.datamodel.DemandForecastRecord;
import com.quanotec.supplychaintwin.datamodel.DemandInterpretation;
import com.quanotec.supplychaintwin.datamodel.DemandLoadingRuleRecord;
import com.quanotec.supplychaintwin.datamodel.DemandPropertiesRecord;
import com.quanotec.supplychaintwin.datamodel.DemandRecord;
import com.quanotec.supplychaintwin.datamodel.DemandRejectionPolicy;
import com.quanotec.supplychaintwin.datamodel.ForecastLoadingRuleRecord;
import com.quanotec.supplychaintwin.datamodel.InitialInventoryRecord;
import com.quanotec.supplychaintwin.datamodel.InitialStockInTransitRecord;
import com.quanotec.supplychaintwin.datamodel.InventoryAdjustmentRecord;
import com.quanotec.supplychaintwin.datamodel.InventoryCostRecord;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;
import com.quanotec.supplychaintwin.datamodel.Link;
import com.quanotec.supplychaintwin.datamodel.LinkCapacityRecord;
import com.quanotec.supplychaintwin.datamodel.LinkGroup;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationGroup;
import com.quanotec.supplychaintwin.datamodel.PreliminaryKnownDemandRecord;
import com.quanotec.supplychaintwin.datamodel.ProcessingCenter;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.datamodel.ProductGroup;
import com.quanotec.supplychaintwin.datamodel.ProductLocationCostsRecord;
import com.quanotec.supplychaintwin.datamodel.ProductLocationSimulationRuleType;
import com.quanotec.supplychaintwin.datamodel.ProductionParametersRecord;
import com.quanotec.supplychaintwin.datamodel.PurchasePriceRecord;
import com.quanotec.supplychaintwin.datamodel.QuotedLeadTimeCalculationRule;
import com.quanotec.supplychaintwin.datamodel.SalesAtRiskCalculationRecord;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.datamodel.SellingPriceRecord;
import com.quanotec.supplychaintwin.datamodel.ShipmentRule;
import com.quanotec.supplychaintwin.datamodel.SourcingPriorityRecord;
import com.quanotec.supplychaintwin.datamodel.SourcingRule;
import com.quanotec.supplychaintwin.datamodel.StatisticsCollectionRuleRecord;
import com.quanotec.supplychaintwin.datamodel.StorageArea;
import com.quanotec.supplychaintwin.datamodel.SupplierProductRecord;
import com.quanotec.supplychaintwin.datamodel.SupplierProductRuleType;
import com.quanotec.supplychaintwin.datamodel.TransportationCostRecord;

import java.time.LocalDateTime;
import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentWithInverseEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>Scenario</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getName
 * <em>Name</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getBeginDate
 * <em>Begin Date</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getEndDate
 * <em>End Date</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getDescription
 * <em>Description</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getCheckDescription
 * <em>Check Description</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getProductLocationSimulationRuleType
 * <em>Product Location Simulation Rule Type</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getSupplierProductRuleType
 * <em>Supplier Product Rule Type</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getDemandInterpretation
 * <em>Demand Interpretation</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getQuotedLeadTimeCalculationRule
 * <em>Quoted Lead Time Calculation Rule</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getActualLeadTimeDistributionPercentile
 * <em>Actual Lead Time Distribution Percentile</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getLeadTimeStatsBackwardLookingHorizon
 * <em>Lead Time Stats Backward Looking Horizon</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getDemandRejectionPolicy
 * <em>Demand Rejection Policy</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getLocations
 * <em>Locations</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getProcessingCenters
 * <em>Processing Centers</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getStorageAreas
 * <em>Storage Areas</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getLocationGroups
 * <em>Location Groups</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getProducts
 * <em>Products</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getProductGroups
 * <em>Product Groups</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getLinks
 * <em>Links</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getLinkGroups
 * <em>Link Groups</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getInitialInventoryRecords
 * <em>Initial Inventory Records</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getInitialStockInTransitRecords
 * <em>Initial Stock In Transit Records</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getProductLocationCostsRecords
 * <em>Product Location Costs Records</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getActualInventoryRecords
 * <em>Actual Inventory Records</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getDemandPropertiesRecords
 * <em>Demand Properties Records</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getDemandRecords
 * <em>Demand Records</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getDemandForecastRecords
 * <em>Demand Forecast Records</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getPreliminaryKnownDemandRecords
 * <em>Preliminary Known Demand Records</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getSellingPriceRecords
 * <em>Selling Price Records</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getPurchasePriceRecords
 * <em>Purchase Price Records</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getSalesAtRiskCalculationRecords
 * <em>Sales At Risk Calculation Records</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getProductionParametersRecords
 * <em>Production Parameters Records</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getBomRecords
 * <em>Bom Records</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getInventoryCostRecords
 * <em>Inventory Cost Records</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getTransportationCostRecords
 * <em>Transportation Cost Records</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getDemandLoadingRuleRecords
 * <em>Demand Loading Rule Records</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getForecastLoadingRuleRecords
 * <em>Forecast Loading Rule Records</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getRules
 * <em>Rules</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getCapacityUnits
 * <em>Capacity Units</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getDeliveryCapacityRecords
 * <em>Delivery Capacity Records</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getSourcingRules
 * <em>Sourcing Rules</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getSourcingPriorityRecords
 * <em>Sourcing Priority Records</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getShipmentRules
 * <em>Shipment Rules</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getSupplierProductRecords
 * <em>Supplier Product Records</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getLinkCapacityRecords
 * <em>Link Capacity Records</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getStatisticsCollectionRuleRecords
 * <em>Statistics Collection Rule Records</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getInventoryAdjustmentRecords
 * <em>Inventory Adjustment Records</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getSelectedProduct
 * <em>Selected Product</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.ScenarioImpl#getSelectedLocation
 * <em>Selected Location</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class ScenarioImpl extends MinimalEObjectImpl.Container implements Scenario {
	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getBeginDate() <em>Begin Date</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getBeginDate()
	 * @generated
	 * @ordered
	 */
	protected static final LocalDateTime BEGIN_DATE_EDEFAULT = (LocalDateTime)EcoreutilsFactory.eINSTANCE.createFromString(EcoreutilsPackage.eINSTANCE.getLocalDateTime(), "");

	/**
	 * The cached value of the '{@link #getBeginDate() <em>Begin Date</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getBeginDate()
	 * @generated
	 * @ordered
	 */
	protected LocalDateTime beginDate = BEGIN_DATE_EDEFAULT;

	/**
	 * The default value of the '{@link #getEndDate() <em>End Date</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getEndDate()
	 * @generated
	 * @ordered
	 */
	protected static final LocalDateTime END_DATE_EDEFAULT = (LocalDateTime)EcoreutilsFactory.eINSTANCE.createFromString(EcoreutilsPackage.eINSTANCE.getLocalDateTime(), "");

	/**
	 * The cached value of the '{@link #getEndDate() <em>End Date</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getEndDate()
	 * @generated
	 * @ordered
	 */
	protected LocalDateTime endDate = END_DATE_EDEFAULT;

	/**
	 * The default value of the '{@link #getDescription() <em>Description</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDescription()
	 * @generated
	 * @ordered
	 */
	protected static final String DESCRIPTION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDescription() <em>Description</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDescription()
	 * @generated
	 * @ordered
	 */
	protected String description = DESCRIPTION_EDEFAULT;

	/**
	 * The default value of the '{@link #getCheckDescription() <em>Check Description</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCheckDescription()
	 * @generated
	 * @ordered
	 */
	protected static final String CHECK_DESCRIPTION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getCheckDescription() <em>Check Description</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCheckDescription()
	 * @generated
	 * @ordered
	 */
	protected String checkDescription = CHECK_DESCRIPTION_EDEFAULT;

	/**
	 * The default value of the '{@link #getProductLocationSimulationRuleType() <em>Product Location Simulation Rule Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getProductLocationSimulationRuleType()
	 * @generated
	 * @ordered
	 */
	protected static final ProductLocationSimulationRuleType PRODUCT_LOCATION_SIMULATION_RULE_TYPE_EDEFAULT = ProductLocationSimulationRuleType.ALL;

	/**
	 * The cached value of the '{@link #getProductLocationSimulationRuleType() <em>Product Location Simulation Rule Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getProductLocationSimulationRuleType()
	 * @generated
	 * @ordered
	 */
	protected ProductLocationSimulationRuleType productLocationSimulationRuleType = PRODUCT_LOCATION_SIMULATION_RULE_TYPE_EDEFAULT;

	/**
	 * The default value of the '{@link #getSupplierProductRuleType() <em>Supplier Product Rule Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSupplierProductRuleType()
	 * @generated
	 * @ordered
	 */
	protected static final SupplierProductRuleType SUPPLIER_PRODUCT_RULE_TYPE_EDEFAULT = SupplierProductRuleType.ALL_SUPPLIERS_CAN_SUPPLY_ALL_PRODUCTS;

	/**
	 * The cached value of the '{@link #getSupplierProductRuleType() <em>Supplier Product Rule Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSupplierProductRuleType()
	 * @generated
	 * @ordered
	 */
	protected SupplierProductRuleType supplierProductRuleType = SUPPLIER_PRODUCT_RULE_TYPE_EDEFAULT;

	/**
	 * The default value of the '{@link #getDemandInterpretation() <em>Demand Interpretation</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDemandInterpretation()
	 * @generated
	 * @ordered
	 */
	protected static final DemandInterpretation DEMAND_INTERPRETATION_EDEFAULT = DemandInterpretation.DEMAND_IS_REAL_LIFE_SALES;

	/**
	 * The cached value of the '{@link #getDemandInterpretation() <em>Demand Interpretation</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDemandInterpretation()
	 * @generated
	 * @ordered
	 */
	protected DemandInterpretation demandInterpretation = DEMAND_INTERPRETATION_EDEFAULT;

	/**
	 * The default value of the '{@link #getQuotedLeadTimeCalculationRule() <em>Quoted Lead Time Calculation Rule</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getQuotedLeadTimeCalculationRule()
	 * @generated
	 * @ordered
	 */
	protected static final QuotedLeadTimeCalculationRule QUOTED_LEAD_TIME_CALCULATION_RULE_EDEFAULT = QuotedLeadTimeCalculationRule.USE_PLANNED_LEAD_TIMES;

	/**
	 * The cached value of the '{@link #getQuotedLeadTimeCalculationRule() <em>Quoted Lead Time Calculation Rule</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getQuotedLeadTimeCalculationRule()
	 * @generated
	 * @ordered
	 */
	protected QuotedLeadTimeCalculationRule quotedLeadTimeCalculationRule = QUOTED_LEAD_TIME_CALCULATION_RULE_EDEFAULT;

	/**
	 * The default value of the '{@link #getActualLeadTimeDistributionPercentile() <em>Actual Lead Time Distribution Percentile</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getActualLeadTimeDistributionPercentile()
	 * @generated
	 * @ordered
	 */
	protected static final double ACTUAL_LEAD_TIME_DISTRIBUTION_PERCENTILE_EDEFAULT = 0.8;

	/**
	 * The cached value of the '{@link #getActualLeadTimeDistributionPercentile() <em>Actual Lead Time Distribution Percentile</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getActualLeadTimeDistributionPercentile()
	 * @generated
	 * @ordered
	 */
	protected double actualLeadTimeDistributionPercentile = ACTUAL_LEAD_TIME_DISTRIBUTION_PERCENTILE_EDEFAULT;

	/**
	 * The default value of the '{@link #getLeadTimeStatsBackwardLookingHorizon() <em>Lead Time Stats Backward Looking Horizon</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLeadTimeStatsBackwardLookingHorizon()
	 * @generated
	 * @ordered
	 */
	protected static final int LEAD_TIME_STATS_BACKWARD_LOOKING_HORIZON_EDEFAULT = 30;

	/**
	 * The cached value of the '{@link #getLeadTimeStatsBackwardLookingHorizon() <em>Lead Time Stats Backward Looking Horizon</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLeadTimeStatsBackwardLookingHorizon()
	 * @generated
	 * @ordered
	 */
	protected int leadTimeStatsBackwardLookingHorizon = LEAD_TIME_STATS_BACKWARD_LOOKING_HORIZON_EDEFAULT;

	/**
	 * The default value of the '{@link #getDemandRejectionPolicy() <em>Demand Rejection Policy</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDemandRejectionPolicy()
	 * @generated
	 * @ordered
	 */
	protected static final DemandRejectionPolicy DEMAND_REJECTION_POLICY_EDEFAULT = DemandRejectionPolicy.NEVER_REJECT;

	/**
	 * The cached value of the '{@link #getDemandRejectionPolicy() <em>Demand Rejection Policy</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDemandRejectionPolicy()
	 * @generated
	 * @ordered
	 */
	protected DemandRejectionPolicy demandRejectionPolicy = DEMAND_REJECTION_POLICY_EDEFAULT;

	/**
	 * The cached value of the '{@link #getLocations() <em>Locations</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLocations()
	 * @generated
	 * @ordered
	 */
	protected EList<Location> locations;

	/**
	 * The cached value of the '{@link #getProcessingCenters() <em>Processing Centers</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getProcessingCenters()
	 * @generated
	 * @ordered
	 */
	protected EList<ProcessingCenter> processingCenters;

	/**
	 * The cached value of the '{@link #getStorageAreas() <em>Storage Areas</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getStorageAreas()
	 * @generated
	 * @ordered
	 */
	protected EList<StorageArea> storageAreas;

	/**
	 * The cached value of the '{@link #getLocationGroups() <em>Location Groups</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLocationGroups()
	 * @generated
	 * @ordered
	 */
	protected EList<LocationGroup> locationGroups;

	/**
	 * The cached value of the '{@link #getProducts() <em>Products</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getProducts()
	 * @generated
	 * @ordered
	 */
	protected EList<Product> products;

	/**
	 * The cached value of the '{@link #getProductGroups() <em>Product Groups</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getProductGroups()
	 * @generated
	 * @ordered
	 */
	protected EList<ProductGroup> productGroups;

	/**
	 * The cached value of the '{@link #getLinks() <em>Links</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLinks()
	 * @generated
	 * @ordered
	 */
	protected EList<Link> links;

	/**
	 * The cached value of the '{@link #getLinkGroups() <em>Link Groups</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLinkGroups()
	 * @generated
	 * @ordered
	 */
	protected EList<LinkGroup> linkGroups;

	/**
	 * The cached value of the '{@link #getInitialInventoryRecords() <em>Initial Inventory Records</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getInitialInventoryRecords()
	 * @generated
	 * @ordered
	 */
	protected EList<InitialInventoryRecord> initialInventoryRecords;

	/**
	 * The cached value of the '{@link #getInitialStockInTransitRecords() <em>Initial Stock In Transit Records</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getInitialStockInTransitRecords()
	 * @generated
	 * @ordered
	 */
	protected EList<InitialStockInTransitRecord> initialStockInTransitRecords;

	/**
	 * The cached value of the '{@link #getProductLocationCostsRecords() <em>Product Location Costs Records</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getProductLocationCostsRecords()
	 * @generated
	 * @ordered
	 */
	protected EList<ProductLocationCostsRecord> productLocationCostsRecords;

	/**
	 * The cached value of the '{@link #getActualInventoryRecords() <em>Actual Inventory Records</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getActualInventoryRecords()
	 * @generated
	 * @ordered
	 */
	protected EList<ActualInventoryRecord> actualInventoryRecords;

	/**
	 * The cached value of the '{@link #getDemandPropertiesRecords() <em>Demand Properties Records</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDemandPropertiesRecords()
	 * @generated
	 * @ordered
	 */
	protected EList<DemandPropertiesRecord> demandPropertiesRecords;

	/**
	 * The cached value of the '{@link #getDemandRecords() <em>Demand Records</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDemandRecords()
	 * @generated
	 * @ordered
	 */
	protected EList<DemandRecord> demandRecords;

	/**
	 * The cached value of the '{@link #getDemandForecastRecords() <em>Demand Forecast Records</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDemandForecastRecords()
	 * @generated
	 * @ordered
	 */
	protected EList<DemandForecastRecord> demandForecastRecords;

	/**
	 * The cached value of the '{@link #getPreliminaryKnownDemandRecords() <em>Preliminary Known Demand Records</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPreliminaryKnownDemandRecords()
	 * @generated
	 * @ordered
	 */
	protected EList<PreliminaryKnownDemandRecord> preliminaryKnownDemandRecords;

	/**
	 * The cached value of the '{@link #getSellingPriceRecords() <em>Selling Price Records</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSellingPriceRecords()
	 * @generated
	 * @ordered
	 */
	protected EList<SellingPriceRecord> sellingPriceRecords;

	/**
	 * The cached value of the '{@link #getPurchasePriceRecords() <em>Purchase Price Records</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPurchasePriceRecords()
	 * @generated
	 * @ordered
	 */
	protected EList<PurchasePriceRecord> purchasePriceRecords;

	/**
	 * The cached value of the '{@link #getSalesAtRiskCalculationRecords() <em>Sales At Risk Calculation Records</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSalesAtRiskCalculationRecords()
	 * @generated
	 * @ordered
	 */
	protected EList<SalesAtRiskCalculationRecord> salesAtRiskCalculationRecords;

	/**
	 * The cached value of the '{@link #getProductionParametersRecords() <em>Production Parameters Records</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getProductionParametersRecords()
	 * @generated
	 * @ordered
	 */
	protected EList<ProductionParametersRecord> productionParametersRecords;

	/**
	 * The cached value of the '{@link #getBomRecords() <em>Bom Records</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getBomRecords()
	 * @generated
	 * @ordered
	 */
	protected EList<BOMRecord> bomRecords;

	/**
	 * The cached value of the '{@link #getInventoryCostRecords() <em>Inventory Cost Records</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getInventoryCostRecords()
	 * @generated
	 * @ordered
	 */
	protected EList<InventoryCostRecord> inventoryCostRecords;

	/**
	 * The cached value of the '{@link #getTransportationCostRecords() <em>Transportation Cost Records</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTransportationCostRecords()
	 * @generated
	 * @ordered
	 */
	protected EList<TransportationCostRecord> transportationCostRecords;

	/**
	 * The cached value of the '{@link #getDemandLoadingRuleRecords() <em>Demand Loading Rule Records</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDemandLoadingRuleRecords()
	 * @generated
	 * @ordered
	 */
	protected EList<DemandLoadingRuleRecord> demandLoadingRuleRecords;

	/**
	 * The cached value of the '{@link #getForecastLoadingRuleRecords() <em>Forecast Loading Rule Records</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getForecastLoadingRuleRecords()
	 * @generated
	 * @ordered
	 */
	protected EList<ForecastLoadingRuleRecord> forecastLoadingRuleRecords;

	/**
	 * The cached value of the '{@link #getRules() <em>Rules</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getRules()
	 * @generated
	 * @ordered
	 */
	protected EList<InventoryManagementRule> rules;

	/**
	 * The cached value of the '{@link #getCapacityUnits() <em>Capacity Units</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCapacityUnits()
	 * @generated
	 * @ordered
	 */
	protected EList<CapacityUnit> capacityUnits;

	/**
	 * The cached value of the '{@link #getDeliveryCapacityRecords() <em>Delivery Capacity Records</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDeliveryCapacityRecords()
	 * @generated
	 * @ordered
	 */
	protected EList<DeliveryCapacityRecord> deliveryCapacityRecords;

	/**
	 * The cached value of the '{@link #getSourcingRules() <em>Sourcing Rules</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSourcingRules()
	 * @generated
	 * @ordered
	 */
	protected EList<SourcingRule> sourcingRules;

	/**
	 * The cached value of the '{@link #getSourcingPriorityRecords() <em>Sourcing Priority Records</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSourcingPriorityRecords()
	 * @generated
	 * @ordered
	 */
	protected EList<SourcingPriorityRecord> sourcingPriorityRecords;

	/**
	 * The cached value of the '{@link #getShipmentRules() <em>Shipment Rules</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getShipmentRules()
	 * @generated
	 * @ordered
	 */
	protected EList<ShipmentRule> shipmentRules;

	/**
	 * The cached value of the '{@link #getSupplierProductRecords() <em>Supplier Product Records</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSupplierProductRecords()
	 * @generated
	 * @ordered
	 */
	protected EList<SupplierProductRecord> supplierProductRecords;

	/**
	 * The cached value of the '{@link #getLinkCapacityRecords() <em>Link Capacity Records</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLinkCapacityRecords()
	 * @generated
	 * @ordered
	 */
	protected EList<LinkCapacityRecord> linkCapacityRecords;

	/**
	 * The cached value of the '{@link #getStatisticsCollectionRuleRecords() <em>Statistics Collection Rule Records</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getStatisticsCollectionRuleRecords()
	 * @generated
	 * @ordered
	 */
	protected EList<StatisticsCollectionRuleRecord> statisticsCollectionRuleRecords;

	/**
	 * The cached value of the '{@link #getInventoryAdjustmentRecords() <em>Inventory Adjustment Records</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getInventoryAdjustmentRecords()
	 * @generated
	 * @ordered
	 */
	protected EList<InventoryAdjustmentRecord> inventoryAdjustmentRecords;

	/**
	 * The cached value of the '{@link #getSelectedProduct() <em>Selected Product</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSelectedProduct()
	 * @generated
	 * @ordered
	 */
	protected Product selectedProduct;

	/**
	 * The cached value of the '{@link #getSelectedLocation() <em>Selected Location</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSelectedLocation()
	 * @generated
	 * @ordered
	 */
	protected Location selectedLocation;

	protected ScenarioImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.SCENARIO;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldName, name));
	}

	@Override
	public LocalDateTime getBeginDate() {
		return beginDate;
	}

	@Override
	public void setBeginDate(LocalDateTime newBeginDate) {
		LocalDateTime oldBeginDate = beginDate;
		beginDate = newBeginDate;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldBeginDate, beginDate));
	}

	@Override
	public LocalDateTime getEndDate() {
		return endDate;
	}

	@Override
	public void setEndDate(LocalDateTime newEndDate) {
		LocalDateTime oldEndDate = endDate;
		endDate = newEndDate;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldEndDate, endDate));
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(String newDescription) {
		String oldDescription = description;
		description = newDescription;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldDescription, description));
	}

	@Override
	public String getCheckDescription() {
		return checkDescription;
	}

	@Override
	public void setCheckDescription(String newCheckDescription) {
		String oldCheckDescription = checkDescription;
		checkDescription = newCheckDescription;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldCheckDescription, checkDescription));
	}

	@Override
	public ProductLocationSimulationRuleType getProductLocationSimulationRuleType() {
		return productLocationSimulationRuleType;
	}

	@Override
	public void setProductLocationSimulationRuleType(ProductLocationSimulationRuleType newProductLocationSimulationRuleType) {
		ProductLocationSimulationRuleType oldProductLocationSimulationRuleType = productLocationSimulationRuleType;
		productLocationSimulationRuleType = newProductLocationSimulationRuleType == null ? PRODUCT_LOCATION_SIMULATION_RULE_TYPE_EDEFAULT : newProductLocationSimulationRuleType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldProductLocationSimulationRuleType, productLocationSimulationRuleType));
	}

	@Override
	public SupplierProductRuleType getSupplierProductRuleType() {
		return supplierProductRuleType;
	}

	@Override
	public void setSupplierProductRuleType(SupplierProductRuleType newSupplierProductRuleType) {
		SupplierProductRuleType oldSupplierProductRuleType = supplierProductRuleType;
		supplierProductRuleType = newSupplierProductRuleType == null ? SUPPLIER_PRODUCT_RULE_TYPE_EDEFAULT : newSupplierProductRuleType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldSupplierProductRuleType, supplierProductRuleType));
	}

	@Override
	public DemandInterpretation getDemandInterpretation() {
		return demandInterpretation;
	}

	@Override
	public void setDemandInterpretation(DemandInterpretation newDemandInterpretation) {
		DemandInterpretation oldDemandInterpretation = demandInterpretation;
		demandInterpretation = newDemandInterpretation == null ? DEMAND_INTERPRETATION_EDEFAULT : newDemandInterpretation;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7, oldDemandInterpretation, demandInterpretation));
	}

	@Override
	public QuotedLeadTimeCalculationRule getQuotedLeadTimeCalculationRule() {
		return quotedLeadTimeCalculationRule;
	}

	@Override
	public void setQuotedLeadTimeCalculationRule(QuotedLeadTimeCalculationRule newQuotedLeadTimeCalculationRule) {
		QuotedLeadTimeCalculationRule oldQuotedLeadTimeCalculationRule = quotedLeadTimeCalculationRule;
		quotedLeadTimeCalculationRule = newQuotedLeadTimeCalculationRule == null ? QUOTED_LEAD_TIME_CALCULATION_RULE_EDEFAULT : newQuotedLeadTimeCalculationRule;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 8, oldQuotedLeadTimeCalculationRule, quotedLeadTimeCalculationRule));
	}

	@Override
	public double getActualLeadTimeDistributionPercentile() {
		return actualLeadTimeDistributionPercentile;
	}

	@Override
	public void setActualLeadTimeDistributionPercentile(double newActualLeadTimeDistributionPercentile) {
		double oldActualLeadTimeDistributionPercentile = actualLeadTimeDistributionPercentile;
		actualLeadTimeDistributionPercentile = newActualLeadTimeDistributionPercentile;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 9, oldActualLeadTimeDistributionPercentile, actualLeadTimeDistributionPercentile));
	}

	@Override
	public int getLeadTimeStatsBackwardLookingHorizon() {
		return leadTimeStatsBackwardLookingHorizon;
	}

	@Override
	public void setLeadTimeStatsBackwardLookingHorizon(int newLeadTimeStatsBackwardLookingHorizon) {
		int oldLeadTimeStatsBackwardLookingHorizon = leadTimeStatsBackwardLookingHorizon;
		leadTimeStatsBackwardLookingHorizon = newLeadTimeStatsBackwardLookingHorizon;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 10, oldLeadTimeStatsBackwardLookingHorizon, leadTimeStatsBackwardLookingHorizon));
	}

	@Override
	public DemandRejectionPolicy getDemandRejectionPolicy() {
		return demandRejectionPolicy;
	}

	@Override
	public void setDemandRejectionPolicy(DemandRejectionPolicy newDemandRejectionPolicy) {
		DemandRejectionPolicy oldDemandRejectionPolicy = demandRejectionPolicy;
		demandRejectionPolicy = newDemandRejectionPolicy == null ? DEMAND_REJECTION_POLICY_EDEFAULT : newDemandRejectionPolicy;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 11, oldDemandRejectionPolicy, demandRejectionPolicy));
	}

	@Override
	public EList<Location> getLocations() {
		if (locations == null) {
			locations = new EObjectContainmentWithInverseEList<Location>(Location.class, this, 12, 11);
		}
		return locations;
	}

	@Override
	public EList<ProcessingCenter> getProcessingCenters() {
		if (processingCenters == null) {
			processingCenters = new EObjectContainmentWithInverseEList<ProcessingCenter>(ProcessingCenter.class, this, 13, 7);
		}
		return processingCenters;
	}

	@Override
	public EList<StorageArea> getStorageAreas() {
		if (storageAreas == null) {
			storageAreas = new EObjectContainmentWithInverseEList<StorageArea>(StorageArea.class, this, 14, 8);
		}
		return storageAreas;
	}

	@Override
	public EList<LocationGroup> getLocationGroups() {
		if (locationGroups == null) {
			locationGroups = new EObjectContainmentWithInverseEList<LocationGroup>(LocationGroup.class, this, 15, 6);
		}
		return locationGroups;
	}

	@Override
	public EList<Product> getProducts() {
		if (products == null) {
			products = new EObjectContainmentWithInverseEList<Product>(Product.class, this, 16, 4);
		}
		return products;
	}

	@Override
	public EList<ProductGroup> getProductGroups() {
		if (productGroups == null) {
			productGroups = new EObjectContainmentWithInverseEList<ProductGroup>(ProductGroup.class, this, 17, 6);
		}
		return productGroups;
	}

	@Override
	public EList<Link> getLinks() {
		if (links == null) {
			links = new EObjectContainmentWithInverseEList<Link>(Link.class, this, 18, 11);
		}
		return links;
	}

	@Override
	public EList<LinkGroup> getLinkGroups() {
		if (linkGroups == null) {
			linkGroups = new EObjectContainmentWithInverseEList<LinkGroup>(LinkGroup.class, this, 19, 4);
		}
		return linkGroups;
	}

	@Override
	public EList<InitialInventoryRecord> getInitialInventoryRecords() {
		if (initialInventoryRecords == null) {
			initialInventoryRecords = new EObjectContainmentWithInverseEList<InitialInventoryRecord>(InitialInventoryRecord.class, this, 20, 4);
		}
		return initialInventoryRecords;
	}

	@Override
	public EList<InitialStockInTransitRecord> getInitialStockInTransitRecords() {
		if (initialStockInTransitRecords == null) {
			initialStockInTransitRecords = new EObjectContainmentWithInverseEList<InitialStockInTransitRecord>(InitialStockInTransitRecord.class, this, 21, 5);
		}
		return initialStockInTransitRecords;
	}

	@Override
	public EList<ProductLocationCostsRecord> getProductLocationCostsRecords() {
		if (productLocationCostsRecords == null) {
			productLocationCostsRecords = new EObjectContainmentWithInverseEList<ProductLocationCostsRecord>(ProductLocationCostsRecord.class, this, 22, 7);
		}
		return productLocationCostsRecords;
	}

	@Override
	public EList<ActualInventoryRecord> getActualInventoryRecords() {
		if (actualInventoryRecords == null) {
			actualInventoryRecords = new EObjectContainmentWithInverseEList<ActualInventoryRecord>(ActualInventoryRecord.class, this, 23, 4);
		}
		return actualInventoryRecords;
	}

	@Override
	public EList<DemandPropertiesRecord> getDemandPropertiesRecords() {
		if (demandPropertiesRecords == null) {
			demandPropertiesRecords = new EObjectContainmentWithInverseEList<DemandPropertiesRecord>(DemandPropertiesRecord.class, this, 24, 5);
		}
		return demandPropertiesRecords;
	}

	@Override
	public EList<DemandRecord> getDemandRecords() {
		if (demandRecords == null) {
			demandRecords = new EObjectContainmentWithInverseEList<DemandRecord>(DemandRecord.class, this, 25, 4);
		}
		return demandRecords;
	}

	@Override
	public EList<DemandForecastRecord> getDemandForecastRecords() {
		if (demandForecastRecords == null) {
			demandForecastRecords = new EObjectContainmentWithInverseEList<DemandForecastRecord>(DemandForecastRecord.class, this, 26, 5);
		}
		return demandForecastRecords;
	}

	@Override
	public EList<PreliminaryKnownDemandRecord> getPreliminaryKnownDemandRecords() {
		if (preliminaryKnownDemandRecords == null) {
			preliminaryKnownDemandRecords = new EObjectContainmentWithInverseEList<PreliminaryKnownDemandRecord>(PreliminaryKnownDemandRecord.class, this, 27, 5);
		}
		return preliminaryKnownDemandRecords;
	}

	@Override
	public EList<SellingPriceRecord> getSellingPriceRecords() {
		if (sellingPriceRecords == null) {
			sellingPriceRecords = new EObjectContainmentWithInverseEList<SellingPriceRecord>(SellingPriceRecord.class, this, 28, 4);
		}
		return sellingPriceRecords;
	}

	@Override
	public EList<PurchasePriceRecord> getPurchasePriceRecords() {
		if (purchasePriceRecords == null) {
			purchasePriceRecords = new EObjectContainmentWithInverseEList<PurchasePriceRecord>(PurchasePriceRecord.class, this, 29, 4);
		}
		return purchasePriceRecords;
	}

	@Override
	public EList<SalesAtRiskCalculationRecord> getSalesAtRiskCalculationRecords() {
		if (salesAtRiskCalculationRecords == null) {
			salesAtRiskCalculationRecords = new EObjectContainmentWithInverseEList<SalesAtRiskCalculationRecord>(SalesAtRiskCalculationRecord.class, this, 30, 3);
		}
		return salesAtRiskCalculationRecords;
	}

	@Override
	public EList<ProductionParametersRecord> getProductionParametersRecords() {
		if (productionParametersRecords == null) {
			productionParametersRecords = new EObjectContainmentWithInverseEList<ProductionParametersRecord>(ProductionParametersRecord.class, this, 31, 13);
		}
		return productionParametersRecords;
	}

	@Override
	public EList<BOMRecord> getBomRecords() {
		if (bomRecords == null) {
			bomRecords = new EObjectContainmentWithInverseEList<BOMRecord>(BOMRecord.class, this, 32, 5);
		}
		return bomRecords;
	}

	@Override
	public EList<InventoryCostRecord> getInventoryCostRecords() {
		if (inventoryCostRecords == null) {
			inventoryCostRecords = new EObjectContainmentWithInverseEList<InventoryCostRecord>(InventoryCostRecord.class, this, 33, 3);
		}
		return inventoryCostRecords;
	}

	@Override
	public EList<TransportationCostRecord> getTransportationCostRecords() {
		if (transportationCostRecords == null) {
			transportationCostRecords = new EObjectContainmentWithInverseEList<TransportationCostRecord>(TransportationCostRecord.class, this, 34, 9);
		}
		return transportationCostRecords;
	}

	@Override
	public EList<DemandLoadingRuleRecord> getDemandLoadingRuleRecords() {
		if (demandLoadingRuleRecords == null) {
			demandLoadingRuleRecords = new EObjectContainmentWithInverseEList<DemandLoadingRuleRecord>(DemandLoadingRuleRecord.class, this, 35, 6);
		}
		return demandLoadingRuleRecords;
	}

	@Override
	public EList<ForecastLoadingRuleRecord> getForecastLoadingRuleRecords() {
		if (forecastLoadingRuleRecords == null) {
			forecastLoadingRuleRecords = new EObjectContainmentWithInverseEList<ForecastLoadingRuleRecord>(ForecastLoadingRuleRecord.class, this, 36, 5);
		}
		return forecastLoadingRuleRecords;
	}

	@Override
	public EList<InventoryManagementRule> getRules() {
		if (rules == null) {
			rules = new EObjectContainmentWithInverseEList<InventoryManagementRule>(InventoryManagementRule.class, this, 37, 2);
		}
		return rules;
	}

	@Override
	public EList<CapacityUnit> getCapacityUnits() {
		if (capacityUnits == null) {
			capacityUnits = new EObjectContainmentWithInverseEList<CapacityUnit>(CapacityUnit.class, this, 38, 3);
		}
		return capacityUnits;
	}

	@Override
	public EList<DeliveryCapacityRecord> getDeliveryCapacityRecords() {
		if (deliveryCapacityRecords == null) {
			deliveryCapacityRecords = new EObjectContainmentWithInverseEList<DeliveryCapacityRecord>(DeliveryCapacityRecord.class, this, 39, 5);
		}
		return deliveryCapacityRecords;
	}

	@Override
	public EList<SourcingRule> getSourcingRules() {
		if (sourcingRules == null) {
			sourcingRules = new EObjectContainmentWithInverseEList<SourcingRule>(SourcingRule.class, this, 40, 2);
		}
		return sourcingRules;
	}

	@Override
	public EList<SourcingPriorityRecord> getSourcingPriorityRecords() {
		if (sourcingPriorityRecords == null) {
			sourcingPriorityRecords = new EObjectContainmentWithInverseEList<SourcingPriorityRecord>(SourcingPriorityRecord.class, this, 41, 4);
		}
		return sourcingPriorityRecords;
	}

	@Override
	public EList<ShipmentRule> getShipmentRules() {
		if (shipmentRules == null) {
			shipmentRules = new EObjectContainmentWithInverseEList<ShipmentRule>(ShipmentRule.class, this, 42, 5);
		}
		return shipmentRules;
	}

	@Override
	public EList<SupplierProductRecord> getSupplierProductRecords() {
		if (supplierProductRecords == null) {
			supplierProductRecords = new EObjectContainmentWithInverseEList<SupplierProductRecord>(SupplierProductRecord.class, this, 43, 2);
		}
		return supplierProductRecords;
	}

	@Override
	public EList<LinkCapacityRecord> getLinkCapacityRecords() {
		if (linkCapacityRecords == null) {
			linkCapacityRecords = new EObjectContainmentWithInverseEList<LinkCapacityRecord>(LinkCapacityRecord.class, this, 44, 7);
		}
		return linkCapacityRecords;
	}

	@Override
	public EList<StatisticsCollectionRuleRecord> getStatisticsCollectionRuleRecords() {
		if (statisticsCollectionRuleRecords == null) {
			statisticsCollectionRuleRecords = new EObjectContainmentWithInverseEList<StatisticsCollectionRuleRecord>(StatisticsCollectionRuleRecord.class, this, 45, 6);
		}
		return statisticsCollectionRuleRecords;
	}

	@Override
	public EList<InventoryAdjustmentRecord> getInventoryAdjustmentRecords() {
		if (inventoryAdjustmentRecords == null) {
			inventoryAdjustmentRecords = new EObjectContainmentWithInverseEList<InventoryAdjustmentRecord>(InventoryAdjustmentRecord.class, this, 46, 5);
		}
		return inventoryAdjustmentRecords;
	}

	@Override
	public Product getSelectedProduct() {
		if (selectedProduct != null && selectedProduct.eIsProxy()) {
			InternalEObject oldSelectedProduct = (InternalEObject)selectedProduct;
			selectedProduct = (Product)eResolveProxy(oldSelectedProduct);
			if (selectedProduct != oldSelectedProduct) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 47, oldSelectedProduct, selectedProduct));
			}
		}
		return selectedProduct;
	}

	public Product basicGetSelectedProduct() {
		return selectedProduct;
	}

	@Override
	public void setSelectedProduct(Product newSelectedProduct) {
		Product oldSelectedProduct = selectedProduct;
		selectedProduct = newSelectedProduct;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 47, oldSelectedProduct, selectedProduct));
	}

	@Override
	public Location getSelectedLocation() {
		if (selectedLocation != null && selectedLocation.eIsProxy()) {
			InternalEObject oldSelectedLocation = (InternalEObject)selectedLocation;
			selectedLocation = (Location)eResolveProxy(oldSelectedLocation);
			if (selectedLocation != oldSelectedLocation) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 48, oldSelectedLocation, selectedLocation));
			}
		}
		return selectedLocation;
	}

	public Location basicGetSelectedLocation() {
		return selectedLocation;
	}

	@Override
	public void setSelectedLocation(Location newSelectedLocation) {
		Location oldSelectedLocation = selectedLocation;
		selectedLocation = newSelectedLocation;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 48, oldSelectedLocation, selectedLocation));
	}

	@SuppressWarnings("unchecked")
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 12:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getLocations()).basicAdd(otherEnd, msgs);
			case 13:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getProcessingCenters()).basicAdd(otherEnd, msgs);
			case 14:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getStorageAreas()).basicAdd(otherEnd, msgs);
			case 15:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getLocationGroups()).basicAdd(otherEnd, msgs);
			case 16:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getProducts()).basicAdd(otherEnd, msgs);
			case 17:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getProductGroups()).basicAdd(otherEnd, msgs);
			case 18:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getLinks()).basicAdd(otherEnd, msgs);
			case 19:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getLinkGroups()).basicAdd(otherEnd, msgs);
			case 20:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getInitialInventoryRecords()).basicAdd(otherEnd, msgs);
			case 21:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getInitialStockInTransitRecords()).basicAdd(otherEnd, msgs);
			case 22:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getProductLocationCostsRecords()).basicAdd(otherEnd, msgs);
			case 23:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getActualInventoryRecords()).basicAdd(otherEnd, msgs);
			case 24:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getDemandPropertiesRecords()).basicAdd(otherEnd, msgs);
			case 25:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getDemandRecords()).basicAdd(otherEnd, msgs);
			case 26:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getDemandForecastRecords()).basicAdd(otherEnd, msgs);
			case 27:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getPreliminaryKnownDemandRecords()).basicAdd(otherEnd, msgs);
			case 28:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getSellingPriceRecords()).basicAdd(otherEnd, msgs);
			case 29:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getPurchasePriceRecords()).basicAdd(otherEnd, msgs);
			case 30:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getSalesAtRiskCalculationRecords()).basicAdd(otherEnd, msgs);
			case 31:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getProductionParametersRecords()).basicAdd(otherEnd, msgs);
			case 32:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getBomRecords()).basicAdd(otherEnd, msgs);
			case 33:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getInventoryCostRecords()).basicAdd(otherEnd, msgs);
			case 34:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getTransportationCostRecords()).basicAdd(otherEnd, msgs);
			case 35:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getDemandLoadingRuleRecords()).basicAdd(otherEnd, msgs);
			case 36:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getForecastLoadingRuleRecords()).basicAdd(otherEnd, msgs);
			case 37:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getRules()).basicAdd(otherEnd, msgs);
			case 38:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getCapacityUnits()).basicAdd(otherEnd, msgs);
			case 39:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getDeliveryCapacityRecords()).basicAdd(otherEnd, msgs);
			case 40:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getSourcingRules()).basicAdd(otherEnd, msgs);
			case 41:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getSourcingPriorityRecords()).basicAdd(otherEnd, msgs);
			case 42:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getShipmentRules()).basicAdd(otherEnd, msgs);
			case 43:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getSupplierProductRecords()).basicAdd(otherEnd, msgs);
			case 44:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getLinkCapacityRecords()).basicAdd(otherEnd, msgs);
			case 45:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getStatisticsCollectionRuleRecords()).basicAdd(otherEnd, msgs);
			case 46:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getInventoryAdjustmentRecords()).basicAdd(otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@SuppressWarnings("unchecked")
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 12:
				return ((InternalEList<?>)getLocations()).basicRemove(otherEnd, msgs);
			case 13:
				return ((InternalEList<?>)getProcessingCenters()).basicRemove(otherEnd, msgs);
			case 14:
				return ((InternalEList<?>)getStorageAreas()).basicRemove(otherEnd, msgs);
			case 15:
				return ((InternalEList<?>)getLocationGroups()).basicRemove(otherEnd, msgs);
			case 16:
				return ((InternalEList<?>)getProducts()).basicRemove(otherEnd, msgs);
			case 17:
				return ((InternalEList<?>)getProductGroups()).basicRemove(otherEnd, msgs);
			case 18:
				return ((InternalEList<?>)getLinks()).basicRemove(otherEnd, msgs);
			case 19:
				return ((InternalEList<?>)getLinkGroups()).basicRemove(otherEnd, msgs);
			case 20:
				return ((InternalEList<?>)getInitialInventoryRecords()).basicRemove(otherEnd, msgs);
			case 21:
				return ((InternalEList<?>)getInitialStockInTransitRecords()).basicRemove(otherEnd, msgs);
			case 22:
				return ((InternalEList<?>)getProductLocationCostsRecords()).basicRemove(otherEnd, msgs);
			case 23:
				return ((InternalEList<?>)getActualInventoryRecords()).basicRemove(otherEnd, msgs);
			case 24:
				return ((InternalEList<?>)getDemandPropertiesRecords()).basicRemove(otherEnd, msgs);
			case 25:
				return ((InternalEList<?>)getDemandRecords()).basicRemove(otherEnd, msgs);
			case 26:
				return ((InternalEList<?>)getDemandForecastRecords()).basicRemove(otherEnd, msgs);
			case 27:
				return ((InternalEList<?>)getPreliminaryKnownDemandRecords()).basicRemove(otherEnd, msgs);
			case 28:
				return ((InternalEList<?>)getSellingPriceRecords()).basicRemove(otherEnd, msgs);
			case 29:
				return ((InternalEList<?>)getPurchasePriceRecords()).basicRemove(otherEnd, msgs);
			case 30:
				return ((InternalEList<?>)getSalesAtRiskCalculationRecords()).basicRemove(otherEnd, msgs);
			case 31:
				return ((InternalEList<?>)getProductionParametersRecords()).basicRemove(otherEnd, msgs);
			case 32:
				return ((InternalEList<?>)getBomRecords()).basicRemove(otherEnd, msgs);
			case 33:
				return ((InternalEList<?>)getInventoryCostRecords()).basicRemove(otherEnd, msgs);
			case 34:
				return ((InternalEList<?>)getTransportationCostRecords()).basicRemove(otherEnd, msgs);
			case 35:
				return ((InternalEList<?>)getDemandLoadingRuleRecords()).basicRemove(otherEnd, msgs);
			case 36:
				return ((InternalEList<?>)getForecastLoadingRuleRecords()).basicRemove(otherEnd, msgs);
			case 37:
				return ((InternalEList<?>)getRules()).basicRemove(otherEnd, msgs);
			case 38:
				return ((InternalEList<?>)getCapacityUnits()).basicRemove(otherEnd, msgs);
			case 39:
				return ((InternalEList<?>)getDeliveryCapacityRecords()).basicRemove(otherEnd, msgs);
			case 40:
				return ((InternalEList<?>)getSourcingRules()).basicRemove(otherEnd, msgs);
			case 41:
				return ((InternalEList<?>)getSourcingPriorityRecords()).basicRemove(otherEnd, msgs);
			case 42:
				return ((InternalEList<?>)getShipmentRules()).basicRemove(otherEnd, msgs);
			case 43:
				return ((InternalEList<?>)getSupplierProductRecords()).basicRemove(otherEnd, msgs);
			case 44:
				return ((InternalEList<?>)getLinkCapacityRecords()).basicRemove(otherEnd, msgs);
			case 45:
				return ((InternalEList<?>)getStatisticsCollectionRuleRecords()).basicRemove(otherEnd, msgs);
			case 46:
				return ((InternalEList<?>)getInventoryAdjustmentRecords()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return getName();
			case 1:
				return getBeginDate();
			case 2:
				return getEndDate();
			case 3:
				return getDescription();
			case 4:
				return getCheckDescription();
			case 5:
				return getProductLocationSimulationRuleType();
			case 6:
				return getSupplierProductRuleType();
			case 7:
				return getDemandInterpretation();
			case 8:
				return getQuotedLeadTimeCalculationRule();
			case 9:
				return getActualLeadTimeDistributionPercentile();
			case 10:
				return getLeadTimeStatsBackwardLookingHorizon();
			case 11:
				return getDemandRejectionPolicy();
			case 12:
				return getLocations();
			case 13:
				return getProcessingCenters();
			case 14:
				return getStorageAreas();
			case 15:
				return getLocationGroups();
			case 16:
				return getProducts();
			case 17:
				return getProductGroups();
			case 18:
				return getLinks();
			case 19:
				return getLinkGroups();
			case 20:
				return getInitialInventoryRecords();
			case 21:
				return getInitialStockInTransitRecords();
			case 22:
				return getProductLocationCostsRecords();
			case 23:
				return getActualInventoryRecords();
			case 24:
				return getDemandPropertiesRecords();
			case 25:
				return getDemandRecords();
			case 26:
				return getDemandForecastRecords();
			case 27:
				return getPreliminaryKnownDemandRecords();
			case 28:
				return getSellingPriceRecords();
			case 29:
				return getPurchasePriceRecords();
			case 30:
				return getSalesAtRiskCalculationRecords();
			case 31:
				return getProductionParametersRecords();
			case 32:
				return getBomRecords();
			case 33:
				return getInventoryCostRecords();
			case 34:
				return getTransportationCostRecords();
			case 35:
				return getDemandLoadingRuleRecords();
			case 36:
				return getForecastLoadingRuleRecords();
			case 37:
				return getRules();
			case 38:
				return getCapacityUnits();
			case 39:
				return getDeliveryCapacityRecords();
			case 40:
				return getSourcingRules();
			case 41:
				return getSourcingPriorityRecords();
			case 42:
				return getShipmentRules();
			case 43:
				return getSupplierProductRecords();
			case 44:
				return getLinkCapacityRecords();
			case 45:
				return getStatisticsCollectionRuleRecords();
			case 46:
				return getInventoryAdjustmentRecords();
			case 47:
				if (resolve) return getSelectedProduct();
				return basicGetSelectedProduct();
			case 48:
				if (resolve) return getSelectedLocation();
				return basicGetSelectedLocation();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				setName((String)newValue);
				return;
			case 1:
				setBeginDate((LocalDateTime)newValue);
				return;
			case 2:
				setEndDate((LocalDateTime)newValue);
				return;
			case 3:
				setDescription((String)newValue);
				return;
			case 4:
				setCheckDescription((String)newValue);
				return;
			case 5:
				setProductLocationSimulationRuleType((ProductLocationSimulationRuleType)newValue);
				return;
			case 6:
				setSupplierProductRuleType((SupplierProductRuleType)newValue);
				return;
			case 7:
				setDemandInterpretation((DemandInterpretation)newValue);
				return;
			case 8:
				setQuotedLeadTimeCalculationRule((QuotedLeadTimeCalculationRule)newValue);
				return;
			case 9:
				setActualLeadTimeDistributionPercentile((Double)newValue);
				return;
			case 10:
				setLeadTimeStatsBackwardLookingHorizon((Integer)newValue);
				return;
			case 11:
				setDemandRejectionPolicy((DemandRejectionPolicy)newValue);
				return;
			case 12:
				getLocations().clear();
				getLocations().addAll((Collection<? extends Location>)newValue);
				return;
			case 13:
				getProcessingCenters().clear();
				getProcessingCenters().addAll((Collection<? extends ProcessingCenter>)newValue);
				return;
			case 14:
				getStorageAreas().clear();
				getStorageAreas().addAll((Collection<? extends StorageArea>)newValue);
				return;
			case 15:
				getLocationGroups().clear();
				getLocationGroups().addAll((Collection<? extends LocationGroup>)newValue);
				return;
			case 16:
				getProducts().clear();
				getProducts().addAll((Collection<? extends Product>)newValue);
				return;
			case 17:
				getProductGroups().clear();
				getProductGroups().addAll((Collection<? extends ProductGroup>)newValue);
				return;
			case 18:
				getLinks().clear();
				getLinks().addAll((Collection<? extends Link>)newValue);
				return;
			case 19:
				getLinkGroups().clear();
				getLinkGroups().addAll((Collection<? extends LinkGroup>)newValue);
				return;
			case 20:
				getInitialInventoryRecords().clear();
				getInitialInventoryRecords().addAll((Collection<? extends InitialInventoryRecord>)newValue);
				return;
			case 21:
				getInitialStockInTransitRecords().clear();
				getInitialStockInTransitRecords().addAll((Collection<? extends InitialStockInTransitRecord>)newValue);
				return;
			case 22:
				getProductLocationCostsRecords().clear();
				getProductLocationCostsRecords().addAll((Collection<? extends ProductLocationCostsRecord>)newValue);
				return;
			case 23:
				getActualInventoryRecords().clear();
				getActualInventoryRecords().addAll((Collection<? extends ActualInventoryRecord>)newValue);
				return;
			case 24:
				getDemandPropertiesRecords().clear();
				getDemandPropertiesRecords().addAll((Collection<? extends DemandPropertiesRecord>)newValue);
				return;
			case 25:
				getDemandRecords().clear();
				getDemandRecords().addAll((Collection<? extends DemandRecord>)newValue);
				return;
			case 26:
				getDemandForecastRecords().clear();
				getDemandForecastRecords().addAll((Collection<? extends DemandForecastRecord>)newValue);
				return;
			case 27:
				getPreliminaryKnownDemandRecords().clear();
				getPreliminaryKnownDemandRecords().addAll((Collection<? extends PreliminaryKnownDemandRecord>)newValue);
				return;
			case 28:
				getSellingPriceRecords().clear();
				getSellingPriceRecords().addAll((Collection<? extends SellingPriceRecord>)newValue);
				return;
			case 29:
				getPurchasePriceRecords().clear();
				getPurchasePriceRecords().addAll((Collection<? extends PurchasePriceRecord>)newValue);
				return;
			case 30:
				getSalesAtRiskCalculationRecords().clear();
				getSalesAtRiskCalculationRecords().addAll((Collection<? extends SalesAtRiskCalculationRecord>)newValue);
				return;
			case 31:
				getProductionParametersRecords().clear();
				getProductionParametersRecords().addAll((Collection<? extends ProductionParametersRecord>)newValue);
				return;
			case 32:
				getBomRecords().clear();
				getBomRecords().addAll((Collection<? extends BOMRecord>)newValue);
				return;
			case 33:
				getInventoryCostRecords().clear();
				getInventoryCostRecords().addAll((Collection<? extends InventoryCostRecord>)newValue);
				return;
			case 34:
				getTransportationCostRecords().clear();
				getTransportationCostRecords().addAll((Collection<? extends TransportationCostRecord>)newValue);
				return;
			case 35:
				getDemandLoadingRuleRecords().clear();
				getDemandLoadingRuleRecords().addAll((Collection<? extends DemandLoadingRuleRecord>)newValue);
				return;
			case 36:
				getForecastLoadingRuleRecords().clear();
				getForecastLoadingRuleRecords().addAll((Collection<? extends ForecastLoadingRuleRecord>)newValue);
				return;
			case 37:
				getRules().clear();
				getRules().addAll((Collection<? extends InventoryManagementRule>)newValue);
				return;
			case 38:
				getCapacityUnits().clear();
				getCapacityUnits().addAll((Collection<? extends CapacityUnit>)newValue);
				return;
			case 39:
				getDeliveryCapacityRecords().clear();
				getDeliveryCapacityRecords().addAll((Collection<? extends DeliveryCapacityRecord>)newValue);
				return;
			case 40:
				getSourcingRules().clear();
				getSourcingRules().addAll((Collection<? extends SourcingRule>)newValue);
				return;
			case 41:
				getSourcingPriorityRecords().clear();
				getSourcingPriorityRecords().addAll((Collection<? extends SourcingPriorityRecord>)newValue);
				return;
			case 42:
				getShipmentRules().clear();
				getShipmentRules().addAll((Collection<? extends ShipmentRule>)newValue);
				return;
			case 43:
				getSupplierProductRecords().clear();
				getSupplierProductRecords().addAll((Collection<? extends SupplierProductRecord>)newValue);
				return;
			case 44:
				getLinkCapacityRecords().clear();
				getLinkCapacityRecords().addAll((Collection<? extends LinkCapacityRecord>)newValue);
				return;
			case 45:
				getStatisticsCollectionRuleRecords().clear();
				getStatisticsCollectionRuleRecords().addAll((Collection<? extends StatisticsCollectionRuleRecord>)newValue);
				return;
			case 46:
				getInventoryAdjustmentRecords().clear();
				getInventoryAdjustmentRecords().addAll((Collection<? extends InventoryAdjustmentRecord>)newValue);
				return;
			case 47:
				setSelectedProduct((Product)newValue);
				return;
			case 48:
				setSelectedLocation((Location)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				setName(NAME_EDEFAULT);
				return;
			case 1:
				setBeginDate(BEGIN_DATE_EDEFAULT);
				return;
			case 2:
				setEndDate(END_DATE_EDEFAULT);
				return;
			case 3:
				setDescription(DESCRIPTION_EDEFAULT);
				return;
			case 4:
				setCheckDescription(CHECK_DESCRIPTION_EDEFAULT);
				return;
			case 5:
				setProductLocationSimulationRuleType(PRODUCT_LOCATION_SIMULATION_RULE_TYPE_EDEFAULT);
				return;
			case 6:
				setSupplierProductRuleType(SUPPLIER_PRODUCT_RULE_TYPE_EDEFAULT);
				return;
			case 7:
				setDemandInterpretation(DEMAND_INTERPRETATION_EDEFAULT);
				return;
			case 8:
				setQuotedLeadTimeCalculationRule(QUOTED_LEAD_TIME_CALCULATION_RULE_EDEFAULT);
				return;
			case 9:
				setActualLeadTimeDistributionPercentile(ACTUAL_LEAD_TIME_DISTRIBUTION_PERCENTILE_EDEFAULT);
				return;
			case 10:
				setLeadTimeStatsBackwardLookingHorizon(LEAD_TIME_STATS_BACKWARD_LOOKING_HORIZON_EDEFAULT);
				return;
			case 11:
				setDemandRejectionPolicy(DEMAND_REJECTION_POLICY_EDEFAULT);
				return;
			case 12:
				getLocations().clear();
				return;
			case 13:
				getProcessingCenters().clear();
				return;
			case 14:
				getStorageAreas().clear();
				return;
			case 15:
				getLocationGroups().clear();
				return;
			case 16:
				getProducts().clear();
				return;
			case 17:
				getProductGroups().clear();
				return;
			case 18:
				getLinks().clear();
				return;
			case 19:
				getLinkGroups().clear();
				return;
			case 20:
				getInitialInventoryRecords().clear();
				return;
			case 21:
				getInitialStockInTransitRecords().clear();
				return;
			case 22:
				getProductLocationCostsRecords().clear();
				return;
			case 23:
				getActualInventoryRecords().clear();
				return;
			case 24:
				getDemandPropertiesRecords().clear();
				return;
			case 25:
				getDemandRecords().clear();
				return;
			case 26:
				getDemandForecastRecords().clear();
				return;
			case 27:
				getPreliminaryKnownDemandRecords().clear();
				return;
			case 28:
				getSellingPriceRecords().clear();
				return;
			case 29:
				getPurchasePriceRecords().clear();
				return;
			case 30:
				getSalesAtRiskCalculationRecords().clear();
				return;
			case 31:
				getProductionParametersRecords().clear();
				return;
			case 32:
				getBomRecords().clear();
				return;
			case 33:
				getInventoryCostRecords().clear();
				return;
			case 34:
				getTransportationCostRecords().clear();
				return;
			case 35:
				getDemandLoadingRuleRecords().clear();
				return;
			case 36:
				getForecastLoadingRuleRecords().clear();
				return;
			case 37:
				getRules().clear();
				return;
			case 38:
				getCapacityUnits().clear();
				return;
			case 39:
				getDeliveryCapacityRecords().clear();
				return;
			case 40:
				getSourcingRules().clear();
				return;
			case 41:
				getSourcingPriorityRecords().clear();
				return;
			case 42:
				getShipmentRules().clear();
				return;
			case 43:
				getSupplierProductRecords().clear();
				return;
			case 44:
				getLinkCapacityRecords().clear();
				return;
			case 45:
				getStatisticsCollectionRuleRecords().clear();
				return;
			case 46:
				getInventoryAdjustmentRecords().clear();
				return;
			case 47:
				setSelectedProduct((Product)null);
				return;
			case 48:
				setSelectedLocation((Location)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case 1:
				return BEGIN_DATE_EDEFAULT == null ? beginDate != null : !BEGIN_DATE_EDEFAULT.equals(beginDate);
			case 2:
				return END_DATE_EDEFAULT == null ? endDate != null : !END_DATE_EDEFAULT.equals(endDate);
			case 3:
				return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
			case 4:
				return CHECK_DESCRIPTION_EDEFAULT == null ? checkDescription != null : !CHECK_DESCRIPTION_EDEFAULT.equals(checkDescription);
			case 5:
				return productLocationSimulationRuleType != PRODUCT_LOCATION_SIMULATION_RULE_TYPE_EDEFAULT;
			case 6:
				return supplierProductRuleType != SUPPLIER_PRODUCT_RULE_TYPE_EDEFAULT;
			case 7:
				return demandInterpretation != DEMAND_INTERPRETATION_EDEFAULT;
			case 8:
				return quotedLeadTimeCalculationRule != QUOTED_LEAD_TIME_CALCULATION_RULE_EDEFAULT;
			case 9:
				return actualLeadTimeDistributionPercentile != ACTUAL_LEAD_TIME_DISTRIBUTION_PERCENTILE_EDEFAULT;
			case 10:
				return leadTimeStatsBackwardLookingHorizon != LEAD_TIME_STATS_BACKWARD_LOOKING_HORIZON_EDEFAULT;
			case 11:
				return demandRejectionPolicy != DEMAND_REJECTION_POLICY_EDEFAULT;
			case 12:
				return locations != null && !locations.isEmpty();
			case 13:
				return processingCenters != null && !processingCenters.isEmpty();
			case 14:
				return storageAreas != null && !storageAreas.isEmpty();
			case 15:
				return locationGroups != null && !locationGroups.isEmpty();
			case 16:
				return products != null && !products.isEmpty();
			case 17:
				return productGroups != null && !productGroups.isEmpty();
			case 18:
				return links != null && !links.isEmpty();
			case 19:
				return linkGroups != null && !linkGroups.isEmpty();
			case 20:
				return initialInventoryRecords != null && !initialInventoryRecords.isEmpty();
			case 21:
				return initialStockInTransitRecords != null && !initialStockInTransitRecords.isEmpty();
			case 22:
				return productLocationCostsRecords != null && !productLocationCostsRecords.isEmpty();
			case 23:
				return actualInventoryRecords != null && !actualInventoryRecords.isEmpty();
			case 24:
				return demandPropertiesRecords != null && !demandPropertiesRecords.isEmpty();
			case 25:
				return demandRecords != null && !demandRecords.isEmpty();
			case 26:
				return demandForecastRecords != null && !demandForecastRecords.isEmpty();
			case 27:
				return preliminaryKnownDemandRecords != null && !preliminaryKnownDemandRecords.isEmpty();
			case 28:
				return sellingPriceRecords != null && !sellingPriceRecords.isEmpty();
			case 29:
				return purchasePriceRecords != null && !purchasePriceRecords.isEmpty();
			case 30:
				return salesAtRiskCalculationRecords != null && !salesAtRiskCalculationRecords.isEmpty();
			case 31:
				return productionParametersRecords != null && !productionParametersRecords.isEmpty();
			case 32:
				return bomRecords != null && !bomRecords.isEmpty();
			case 33:
				return inventoryCostRecords != null && !inventoryCostRecords.isEmpty();
			case 34:
				return transportationCostRecords != null && !transportationCostRecords.isEmpty();
			case 35:
				return demandLoadingRuleRecords != null && !demandLoadingRuleRecords.isEmpty();
			case 36:
				return forecastLoadingRuleRecords != null && !forecastLoadingRuleRecords.isEmpty();
			case 37:
				return rules != null && !rules.isEmpty();
			case 38:
				return capacityUnits != null && !capacityUnits.isEmpty();
			case 39:
				return deliveryCapacityRecords != null && !deliveryCapacityRecords.isEmpty();
			case 40:
				return sourcingRules != null && !sourcingRules.isEmpty();
			case 41:
				return sourcingPriorityRecords != null && !sourcingPriorityRecords.isEmpty();
			case 42:
				return shipmentRules != null && !shipmentRules.isEmpty();
			case 43:
				return supplierProductRecords != null && !supplierProductRecords.isEmpty();
			case 44:
				return linkCapacityRecords != null && !linkCapacityRecords.isEmpty();
			case 45:
				return statisticsCollectionRuleRecords != null && !statisticsCollectionRuleRecords.isEmpty();
			case 46:
				return inventoryAdjustmentRecords != null && !inventoryAdjustmentRecords.isEmpty();
			case 47:
				return selectedProduct != null;
			case 48:
				return selectedLocation != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(", beginDate: ");
		result.append(beginDate);
		result.append(", endDate: ");
		result.append(endDate);
		result.append(", description: ");
		result.append(description);
		result.append(", checkDescription: ");
		result.append(checkDescription);
		result.append(", productLocationSimulationRuleType: ");
		result.append(productLocationSimulationRuleType);
		result.append(", supplierProductRuleType: ");
		result.append(supplierProductRuleType);
		result.append(", demandInterpretation: ");
		result.append(demandInterpretation);
		result.append(", quotedLeadTimeCalculationRule: ");
		result.append(quotedLeadTimeCalculationRule);
		result.append(", actualLeadTimeDistributionPercentile: ");
		result.append(actualLeadTimeDistributionPercentile);
		result.append(", leadTimeStatsBackwardLookingHorizon: ");
		result.append(leadTimeStatsBackwardLookingHorizon);
		result.append(", demandRejectionPolicy: ");
		result.append(demandRejectionPolicy);
		result.append(')');
		return result.toString();
	}

} //ScenarioImpl
