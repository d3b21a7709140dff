package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.AbstractLink;
import com.quanotec.supplychaintwin.datamodel.CapacityUnit;
import com.quanotec.supplychaintwin.datamodel.CostAggregationType;
import com.quanotec.supplychaintwin.datamodel.CostingTableRecord;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.DistanceUnit;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.datamodel.TransportationCostRecord;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentWithInverseEList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Transportation Cost Record</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.impl.TransportationCostRecordImpl#getAbstractLink <em>Abstract Link</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.impl.TransportationCostRecordImpl#getCostPerRun <em>Cost Per Run</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.impl.TransportationCostRecordImpl#getCapacityUnit <em>Capacity Unit</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.impl.TransportationCostRecordImpl#getCostPerCapacityUnit <em>Cost Per Capacity Unit</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.impl.TransportationCostRecordImpl#getDistanceUnit <em>Distance Unit</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.impl.TransportationCostRecordImpl#getCostPerDistanceUnit <em>Cost Per Distance Unit</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.impl.TransportationCostRecordImpl#getCostPerCapacityDistanceUnit <em>Cost Per Capacity Distance Unit</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.impl.TransportationCostRecordImpl#getAggregationType <em>Aggregation Type</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.impl.TransportationCostRecordImpl#getCostPerCapacityUnitTable <em>Cost Per Capacity Unit Table</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.impl.TransportationCostRecordImpl#getScenario <em>Scenario</em>}</li>
 * </ul>
 *
 * @generated
 */
public class TransportationCostRecordImpl extends MinimalEObjectImpl.Container implements TransportationCostRecord {
	/**
	 * The cached value of the '{@link #getAbstractLink() <em>Abstract Link</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getAbstractLink()
	 * @generated
	 * @ordered
	 */
	protected AbstractLink abstractLink;

	/**
	 * The default value of the '{@link #getCostPerRun() <em>Cost Per Run</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCostPerRun()
	 * @generated
	 * @ordered
	 */
	protected static final double COST_PER_RUN_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getCostPerRun() <em>Cost Per Run</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCostPerRun()
	 * @generated
	 * @ordered
	 */
	protected double costPerRun = COST_PER_RUN_EDEFAULT;

	/**
	 * The cached value of the '{@link #getCapacityUnit() <em>Capacity Unit</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCapacityUnit()
	 * @generated
	 * @ordered
	 */
	protected CapacityUnit capacityUnit;

	/**
	 * The default value of the '{@link #getCostPerCapacityUnit() <em>Cost Per Capacity Unit</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCostPerCapacityUnit()
	 * @generated
	 * @ordered
	 */
	protected static final double COST_PER_CAPACITY_UNIT_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getCostPerCapacityUnit() <em>Cost Per Capacity Unit</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCostPerCapacityUnit()
	 * @generated
	 * @ordered
	 */
	protected double costPerCapacityUnit = COST_PER_CAPACITY_UNIT_EDEFAULT;

	/**
	 * The default value of the '{@link #getDistanceUnit() <em>Distance Unit</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDistanceUnit()
	 * @generated
	 * @ordered
	 */
	protected static final DistanceUnit DISTANCE_UNIT_EDEFAULT = DistanceUnit.KM;

	/**
	 * The cached value of the '{@link #getDistanceUnit() <em>Distance Unit</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDistanceUnit()
	 * @generated
	 * @ordered
	 */
	protected DistanceUnit distanceUnit = DISTANCE_UNIT_EDEFAULT;

	/**
	 * The default value of the '{@link #getCostPerDistanceUnit() <em>Cost Per Distance Unit</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCostPerDistanceUnit()
	 * @generated
	 * @ordered
	 */
	protected static final double COST_PER_DISTANCE_UNIT_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getCostPerDistanceUnit() <em>Cost Per Distance Unit</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCostPerDistanceUnit()
	 * @generated
	 * @ordered
	 */
	protected double costPerDistanceUnit = COST_PER_DISTANCE_UNIT_EDEFAULT;

	/**
	 * The default value of the '{@link #getCostPerCapacityDistanceUnit() <em>Cost Per Capacity Distance Unit</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCostPerCapacityDistanceUnit()
	 * @generated
	 * @ordered
	 */
	protected static final double COST_PER_CAPACITY_DISTANCE_UNIT_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getCostPerCapacityDistanceUnit() <em>Cost Per Capacity Distance Unit</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCostPerCapacityDistanceUnit()
	 * @generated
	 * @ordered
	 */
	protected double costPerCapacityDistanceUnit = COST_PER_CAPACITY_DISTANCE_UNIT_EDEFAULT;

	/**
	 * The default value of the '{@link #getAggregationType() <em>Aggregation Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getAggregationType()
	 * @generated
	 * @ordered
	 */
	protected static final CostAggregationType AGGREGATION_TYPE_EDEFAULT = CostAggregationType.SUM;

	/**
	 * The cached value of the '{@link #getAggregationType() <em>Aggregation Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getAggregationType()
	 * @generated
	 * @ordered
	 */
	protected CostAggregationType aggregationType = AGGREGATION_TYPE_EDEFAULT;

	/**
	 * The cached value of the '{@link #getCostPerCapacityUnitTable() <em>Cost Per Capacity Unit Table</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCostPerCapacityUnitTable()
	 * @generated
	 * @ordered
	 */
	protected EList<CostingTableRecord> costPerCapacityUnitTable;

	protected TransportationCostRecordImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.TRANSPORTATION_COST_RECORD;
	}

	@Override
	public AbstractLink getAbstractLink() {
		if (abstractLink != null && abstractLink.eIsProxy()) {
			InternalEObject oldAbstractLink = (InternalEObject)abstractLink;
			abstractLink = (AbstractLink)eResolveProxy(oldAbstractLink);
			if (abstractLink != oldAbstractLink) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, DatamodelPackage.TRANSPORTATION_COST_RECORD__ABSTRACT_LINK, oldAbstractLink, abstractLink));
			}
		}
		return abstractLink;
	}

	public AbstractLink basicGetAbstractLink() {
		return abstractLink;
	}

	@Override
	public void setAbstractLink(AbstractLink newAbstractLink) {
		AbstractLink oldAbstractLink = abstractLink;
		abstractLink = newAbstractLink;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.TRANSPORTATION_COST_RECORD__ABSTRACT_LINK, oldAbstractLink, abstractLink));
	}

	@Override
	public double getCostPerRun() {
		return costPerRun;
	}

	@Override
	public void setCostPerRun(double newCostPerRun) {
		double oldCostPerRun = costPerRun;
		costPerRun = newCostPerRun;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.TRANSPORTATION_COST_RECORD__COST_PER_RUN, oldCostPerRun, costPerRun));
	}

	@Override
	public CapacityUnit getCapacityUnit() {
		if (capacityUnit != null && capacityUnit.eIsProxy()) {
			InternalEObject oldCapacityUnit = (InternalEObject)capacityUnit;
			capacityUnit = (CapacityUnit)eResolveProxy(oldCapacityUnit);
			if (capacityUnit != oldCapacityUnit) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, DatamodelPackage.TRANSPORTATION_COST_RECORD__CAPACITY_UNIT, oldCapacityUnit, capacityUnit));
			}
		}
		return capacityUnit;
	}

	public CapacityUnit basicGetCapacityUnit() {
		return capacityUnit;
	}

	@Override
	public void setCapacityUnit(CapacityUnit newCapacityUnit) {
		CapacityUnit oldCapacityUnit = capacityUnit;
		capacityUnit = newCapacityUnit;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.TRANSPORTATION_COST_RECORD__CAPACITY_UNIT, oldCapacityUnit, capacityUnit));
	}

	@Override
	public double getCostPerCapacityUnit() {
		return costPerCapacityUnit;
	}

	@Override
	public void setCostPerCapacityUnit(double newCostPerCapacityUnit) {
		double oldCostPerCapacityUnit = costPerCapacityUnit;
		costPerCapacityUnit = newCostPerCapacityUnit;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.TRANSPORTATION_COST_RECORD__COST_PER_CAPACITY_UNIT, oldCostPerCapacityUnit, costPerCapacityUnit));
	}

	@Override
	public DistanceUnit getDistanceUnit() {
		return distanceUnit;
	}

	@Override
	public void setDistanceUnit(DistanceUnit newDistanceUnit) {
		DistanceUnit oldDistanceUnit = distanceUnit;
		distanceUnit = newDistanceUnit == null ? DISTANCE_UNIT_EDEFAULT : newDistanceUnit;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.TRANSPORTATION_COST_RECORD__DISTANCE_UNIT, oldDistanceUnit, distanceUnit));
	}

	@Override
	public double getCostPerDistanceUnit() {
		return costPerDistanceUnit;
	}

	@Override
	public void setCostPerDistanceUnit(double newCostPerDistanceUnit) {
		double oldCostPerDistanceUnit = costPerDistanceUnit;
		costPerDistanceUnit = newCostPerDistanceUnit;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.TRANSPORTATION_COST_RECORD__COST_PER_DISTANCE_UNIT, oldCostPerDistanceUnit, costPerDistanceUnit));
	}

	@Override
	public double getCostPerCapacityDistanceUnit() {
		return costPerCapacityDistanceUnit;
	}

	@Override
	public void setCostPerCapacityDistanceUnit(double newCostPerCapacityDistanceUnit) {
		double oldCostPerCapacityDistanceUnit = costPerCapacityDistanceUnit;
		costPerCapacityDistanceUnit = newCostPerCapacityDistanceUnit;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.TRANSPORTATION_COST_RECORD__COST_PER_CAPACITY_DISTANCE_UNIT, oldCostPerCapacityDistanceUnit, costPerCapacityDistanceUnit));
	}

	@Override
	public CostAggregationType getAggregationType() {
		return aggregationType;
	}

	@Override
	public void setAggregationType(CostAggregationType newAggregationType) {
		CostAggregationType oldAggregationType = aggregationType;
		aggregationType = newAggregationType == null ? AGGREGATION_TYPE_EDEFAULT : newAggregationType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.TRANSPORTATION_COST_RECORD__AGGREGATION_TYPE, oldAggregationType, aggregationType));
	}

	@Override
	public EList<CostingTableRecord> getCostPerCapacityUnitTable() {
		if (costPerCapacityUnitTable == null) {
			// inverse feature 3 is the container reference on CostingTableRecord
			costPerCapacityUnitTable = new EObjectContainmentWithInverseEList<CostingTableRecord>(CostingTableRecord.class, this, DatamodelPackage.TRANSPORTATION_COST_RECORD__COST_PER_CAPACITY_UNIT_TABLE, 3);
		}
		return costPerCapacityUnitTable;
	}

	@Override
	public Scenario getScenario() {
		if (eContainerFeatureID() != DatamodelPackage.TRANSPORTATION_COST_RECORD__SCENARIO) return null;
		return (Scenario)eInternalContainer();
	}

	public NotificationChain basicSetScenario(Scenario newScenario, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newScenario, DatamodelPackage.TRANSPORTATION_COST_RECORD__SCENARIO, msgs);
		return msgs;
	}

	@Override
	public void setScenario(Scenario newScenario) {
		if (newScenario != eInternalContainer() || (eContainerFeatureID() != DatamodelPackage.TRANSPORTATION_COST_RECORD__SCENARIO && newScenario != null)) {
			if (EcoreUtil.isAncestor(this, newScenario))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			// 34 is the Scenario feature that holds the transportation cost records
			if (newScenario != null)
				msgs = ((InternalEObject)newScenario).eInverseAdd(this, 34, Scenario.class, msgs);
			msgs = basicSetScenario(newScenario, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.TRANSPORTATION_COST_RECORD__SCENARIO, newScenario, newScenario));
	}

	@SuppressWarnings("unchecked")
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__COST_PER_CAPACITY_UNIT_TABLE:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getCostPerCapacityUnitTable()).basicAdd(otherEnd, msgs);
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__SCENARIO:
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetScenario((Scenario)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__COST_PER_CAPACITY_UNIT_TABLE:
				return ((InternalEList<?>)getCostPerCapacityUnitTable()).basicRemove(otherEnd, msgs);
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__SCENARIO:
				return basicSetScenario(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__SCENARIO:
				return eInternalContainer().eInverseRemove(this, 34, Scenario.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__ABSTRACT_LINK:
				if (resolve) return getAbstractLink();
				return basicGetAbstractLink();
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__COST_PER_RUN:
				return getCostPerRun();
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__CAPACITY_UNIT:
				if (resolve) return getCapacityUnit();
				return basicGetCapacityUnit();
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__COST_PER_CAPACITY_UNIT:
				return getCostPerCapacityUnit();
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__DISTANCE_UNIT:
				return getDistanceUnit();
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__COST_PER_DISTANCE_UNIT:
				return getCostPerDistanceUnit();
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__COST_PER_CAPACITY_DISTANCE_UNIT:
				return getCostPerCapacityDistanceUnit();
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__AGGREGATION_TYPE:
				return getAggregationType();
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__COST_PER_CAPACITY_UNIT_TABLE:
				return getCostPerCapacityUnitTable();
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__SCENARIO:
				return getScenario();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__ABSTRACT_LINK:
				setAbstractLink((AbstractLink)newValue);
				return;
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__COST_PER_RUN:
				setCostPerRun((Double)newValue);
				return;
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__CAPACITY_UNIT:
				setCapacityUnit((CapacityUnit)newValue);
				return;
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__COST_PER_CAPACITY_UNIT:
				setCostPerCapacityUnit((Double)newValue);
				return;
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__DISTANCE_UNIT:
				setDistanceUnit((DistanceUnit)newValue);
				return;
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__COST_PER_DISTANCE_UNIT:
				setCostPerDistanceUnit((Double)newValue);
				return;
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__COST_PER_CAPACITY_DISTANCE_UNIT:
				setCostPerCapacityDistanceUnit((Double)newValue);
				return;
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__AGGREGATION_TYPE:
				setAggregationType((CostAggregationType)newValue);
				return;
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__COST_PER_CAPACITY_UNIT_TABLE:
				getCostPerCapacityUnitTable().clear();
				getCostPerCapacityUnitTable().addAll((Collection<? extends CostingTableRecord>)newValue);
				return;
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__SCENARIO:
				setScenario((Scenario)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__ABSTRACT_LINK:
				setAbstractLink((AbstractLink)null);
				return;
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__COST_PER_RUN:
				setCostPerRun(COST_PER_RUN_EDEFAULT);
				return;
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__CAPACITY_UNIT:
				setCapacityUnit((CapacityUnit)null);
				return;
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__COST_PER_CAPACITY_UNIT:
				setCostPerCapacityUnit(COST_PER_CAPACITY_UNIT_EDEFAULT);
				return;
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__DISTANCE_UNIT:
				setDistanceUnit(DISTANCE_UNIT_EDEFAULT);
				return;
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__COST_PER_DISTANCE_UNIT:
				setCostPerDistanceUnit(COST_PER_DISTANCE_UNIT_EDEFAULT);
				return;
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__COST_PER_CAPACITY_DISTANCE_UNIT:
				setCostPerCapacityDistanceUnit(COST_PER_CAPACITY_DISTANCE_UNIT_EDEFAULT);
				return;
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__AGGREGATION_TYPE:
				setAggregationType(AGGREGATION_TYPE_EDEFAULT);
				return;
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__COST_PER_CAPACITY_UNIT_TABLE:
				getCostPerCapacityUnitTable().clear();
				return;
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__SCENARIO:
				setScenario((Scenario)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__ABSTRACT_LINK:
				return abstractLink != null;
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__COST_PER_RUN:
				return costPerRun != COST_PER_RUN_EDEFAULT;
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__CAPACITY_UNIT:
				return capacityUnit != null;
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__COST_PER_CAPACITY_UNIT:
				return costPerCapacityUnit != COST_PER_CAPACITY_UNIT_EDEFAULT;
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__DISTANCE_UNIT:
				return distanceUnit != DISTANCE_UNIT_EDEFAULT;
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__COST_PER_DISTANCE_UNIT:
				return costPerDistanceUnit != COST_PER_DISTANCE_UNIT_EDEFAULT;
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__COST_PER_CAPACITY_DISTANCE_UNIT:
				return costPerCapacityDistanceUnit != COST_PER_CAPACITY_DISTANCE_UNIT_EDEFAULT;
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__AGGREGATION_TYPE:
				return aggregationType != AGGREGATION_TYPE_EDEFAULT;
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__COST_PER_CAPACITY_UNIT_TABLE:
				return costPerCapacityUnitTable != null && !costPerCapacityUnitTable.isEmpty();
			case DatamodelPackage.TRANSPORTATION_COST_RECORD__SCENARIO:
				return getScenario() != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (costPerRun: ");
		result.append(costPerRun);
		result.append(", costPerCapacityUnit: ");
		result.append(costPerCapacityUnit);
		result.append(", distanceUnit: ");
		result.append(distanceUnit);
		result.append(", costPerDistanceUnit: ");
		result.append(costPerDistanceUnit);
		result.append(", costPerCapacityDistanceUnit: ");
		result.append(costPerCapacityDistanceUnit);
		result.append(", aggregationType: ");
		result.append(aggregationType);
		result.append(')');
		return result.toString();
	}

}
