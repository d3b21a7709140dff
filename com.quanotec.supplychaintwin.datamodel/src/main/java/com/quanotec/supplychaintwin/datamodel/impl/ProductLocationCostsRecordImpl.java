/*
 * Holds the per-unit storage, inbound and outbound cost figures of a temporal product-location
 * record in an Eclipse Modeling Framework graph. It also keeps a reference to a capacity unit and
 * a containment link to the owning scenario. Setters store values and notify listening adapters,
 * and the reflective switches route feature IDs to those accessors, passing others to the
 * superclass. The capacity unit may be a proxy: getCapacityUnit resolves it on demand, while
 * basicGetCapacityUnit, and eGet with resolve false, leave it untouched. setScenario and the
 * inverse methods update the scenario's costs record list together with the container pointer.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.CapacityUnit;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.ProductLocationCostsRecord;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

import org.eclipse.emf.ecore.util.EcoreUtil;

public class ProductLocationCostsRecordImpl extends AbstractTemporalProductLocationRecordImpl implements ProductLocationCostsRecord {
	/**
	 * Each cost field has a 0.0 default that eUnset writes back and eIsSet compares against, so a
	 * cost explicitly set to 0.0 reports as unset.
	 */
	protected static final double STORAGE_COST_PER_UNIT_DAY_EDEFAULT = 0.0;

	protected double storageCostPerUnitDay = STORAGE_COST_PER_UNIT_DAY_EDEFAULT;

	protected static final double INBOUND_COST_PER_UNIT_EDEFAULT = 0.0;

	protected double inboundCostPerUnit = INBOUND_COST_PER_UNIT_EDEFAULT;

	protected static final double OUTBOUND_COST_PER_UNIT_EDEFAULT = 0.0;

	protected double outboundCostPerUnit = OUTBOUND_COST_PER_UNIT_EDEFAULT;

	/**
	 * Not contained by this record, so setting it does not change the capacity unit's container;
	 * it may hold an unresolved proxy.
	 */
	protected CapacityUnit capacityUnit;

	protected ProductLocationCostsRecordImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.PRODUCT_LOCATION_COSTS_RECORD;
	}

	@Override
	public double getStorageCostPerUnitDay() {
		return storageCostPerUnitDay;
	}

	@Override
	public void setStorageCostPerUnitDay(double newStorageCostPerUnitDay) {
		double oldStorageCostPerUnitDay = storageCostPerUnitDay;
		storageCostPerUnitDay = newStorageCostPerUnitDay;
		// No range check is made: negative or NaN costs are stored and announced as given.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.PRODUCT_LOCATION_COSTS_RECORD__STORAGE_COST_PER_UNIT_DAY, oldStorageCostPerUnitDay, storageCostPerUnitDay));
	}

	@Override
	public double getInboundCostPerUnit() {
		return inboundCostPerUnit;
	}

	@Override
	public void setInboundCostPerUnit(double newInboundCostPerUnit) {
		double oldInboundCostPerUnit = inboundCostPerUnit;
		inboundCostPerUnit = newInboundCostPerUnit;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.PRODUCT_LOCATION_COSTS_RECORD__INBOUND_COST_PER_UNIT, oldInboundCostPerUnit, inboundCostPerUnit));
	}

	@Override
	public double getOutboundCostPerUnit() {
		return outboundCostPerUnit;
	}

	@Override
	public void setOutboundCostPerUnit(double newOutboundCostPerUnit) {
		double oldOutboundCostPerUnit = outboundCostPerUnit;
		outboundCostPerUnit = newOutboundCostPerUnit;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.PRODUCT_LOCATION_COSTS_RECORD__OUTBOUND_COST_PER_UNIT, oldOutboundCostPerUnit, outboundCostPerUnit));
	}

	@Override
	public CapacityUnit getCapacityUnit() {
		// Only a proxy goes through resolution; a loaded object or null is returned straight away.
		if (capacityUnit != null && capacityUnit.eIsProxy()) {
			InternalEObject oldCapacityUnit = (InternalEObject)capacityUnit;
			capacityUnit = (CapacityUnit)eResolveProxy(oldCapacityUnit);
			// eResolveProxy hands back the same proxy when it cannot load the target, in which
			// case the field is unchanged and no notification fires.
			if (capacityUnit != oldCapacityUnit) {
				// Listeners get RESOLVE rather than SET, which marks that the reference now points
				// at the loaded object instead of at a new value.
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, DatamodelPackage.PRODUCT_LOCATION_COSTS_RECORD__CAPACITY_UNIT, oldCapacityUnit, capacityUnit));
			}
		}
		return capacityUnit;
	}

	/**
	 * Returns the stored value as is, proxy or not, without triggering any load.
	 */
	public CapacityUnit basicGetCapacityUnit() {
		return capacityUnit;
	}

	@Override
	public void setCapacityUnit(CapacityUnit newCapacityUnit) {
		CapacityUnit oldCapacityUnit = capacityUnit;
		// The previous value is not resolved first, so the notification may carry a proxy as its
		// old value.
		capacityUnit = newCapacityUnit;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.PRODUCT_LOCATION_COSTS_RECORD__CAPACITY_UNIT, oldCapacityUnit, capacityUnit));
	}

	@Override
	public Scenario getScenario() {
		// A record held under any other feature of its container reports no scenario.
		if (eContainerFeatureID() != DatamodelPackage.PRODUCT_LOCATION_COSTS_RECORD__SCENARIO) return null;
		return (Scenario)eInternalContainer();
	}

	public NotificationChain basicSetScenario(Scenario newScenario, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newScenario, DatamodelPackage.PRODUCT_LOCATION_COSTS_RECORD__SCENARIO, msgs);
		return msgs;
	}

	@Override
	public void setScenario(Scenario newScenario) {
		// Trace: a record in scenario A that is set to scenario B takes the move branch; set to A
		// again, it only fires a touch notification with equal old and new values.
		if (newScenario != eInternalContainer() || (eContainerFeatureID() != DatamodelPackage.PRODUCT_LOCATION_COSTS_RECORD__SCENARIO && newScenario != null)) {
			if (EcoreUtil.isAncestor(this, newScenario))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newScenario != null)
				msgs = ((InternalEObject)newScenario).eInverseAdd(this, DatamodelPackage.SCENARIO__PRODUCT_LOCATION_COSTS_RECORDS, Scenario.class, msgs);
			msgs = basicSetScenario(newScenario, msgs);
			// Notifications from leaving, joining and setting the pointer are sent together, after
			// all three steps finish.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.PRODUCT_LOCATION_COSTS_RECORD__SCENARIO, newScenario, newScenario));
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.PRODUCT_LOCATION_COSTS_RECORD__SCENARIO:
				// When a scenario adds this record to its list, any earlier container is left
				// first so the record is held in one place.
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetScenario((Scenario)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.PRODUCT_LOCATION_COSTS_RECORD__SCENARIO:
				// The scenario's list has already changed, so only the container pointer is
				// cleared here.
				return basicSetScenario(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case DatamodelPackage.PRODUCT_LOCATION_COSTS_RECORD__SCENARIO:
				return eInternalContainer().eInverseRemove(this, DatamodelPackage.SCENARIO__PRODUCT_LOCATION_COSTS_RECORDS, Scenario.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.PRODUCT_LOCATION_COSTS_RECORD__STORAGE_COST_PER_UNIT_DAY:
				return getStorageCostPerUnitDay();
			case DatamodelPackage.PRODUCT_LOCATION_COSTS_RECORD__INBOUND_COST_PER_UNIT:
				return getInboundCostPerUnit();
			case DatamodelPackage.PRODUCT_LOCATION_COSTS_RECORD__OUTBOUND_COST_PER_UNIT:
				return getOutboundCostPerUnit();
			case DatamodelPackage.PRODUCT_LOCATION_COSTS_RECORD__CAPACITY_UNIT:
				// With resolve false, a proxy is returned unchanged instead of being loaded.
				if (resolve) return getCapacityUnit();
				return basicGetCapacityUnit();
			case DatamodelPackage.PRODUCT_LOCATION_COSTS_RECORD__SCENARIO:
				return getScenario();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.PRODUCT_LOCATION_COSTS_RECORD__STORAGE_COST_PER_UNIT_DAY:
				// Each cost expects a Double: other Number types throw ClassCastException, and
				// null throws NullPointerException on unboxing.
				setStorageCostPerUnitDay((Double)newValue);
				return;
			case DatamodelPackage.PRODUCT_LOCATION_COSTS_RECORD__INBOUND_COST_PER_UNIT:
				setInboundCostPerUnit((Double)newValue);
				return;
			case DatamodelPackage.PRODUCT_LOCATION_COSTS_RECORD__OUTBOUND_COST_PER_UNIT:
				setOutboundCostPerUnit((Double)newValue);
				return;
			case DatamodelPackage.PRODUCT_LOCATION_COSTS_RECORD__CAPACITY_UNIT:
				setCapacityUnit((CapacityUnit)newValue);
				return;
			case DatamodelPackage.PRODUCT_LOCATION_COSTS_RECORD__SCENARIO:
				setScenario((Scenario)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.PRODUCT_LOCATION_COSTS_RECORD__STORAGE_COST_PER_UNIT_DAY:
				setStorageCostPerUnitDay(STORAGE_COST_PER_UNIT_DAY_EDEFAULT);
				return;
			case DatamodelPackage.PRODUCT_LOCATION_COSTS_RECORD__INBOUND_COST_PER_UNIT:
				setInboundCostPerUnit(INBOUND_COST_PER_UNIT_EDEFAULT);
				return;
			case DatamodelPackage.PRODUCT_LOCATION_COSTS_RECORD__OUTBOUND_COST_PER_UNIT:
				setOutboundCostPerUnit(OUTBOUND_COST_PER_UNIT_EDEFAULT);
				return;
			case DatamodelPackage.PRODUCT_LOCATION_COSTS_RECORD__CAPACITY_UNIT:
				// Clears only this record's reference; the capacity unit object itself is left as
				// it is.
				setCapacityUnit((CapacityUnit)null);
				return;
			case DatamodelPackage.PRODUCT_LOCATION_COSTS_RECORD__SCENARIO:
				setScenario((Scenario)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.PRODUCT_LOCATION_COSTS_RECORD__STORAGE_COST_PER_UNIT_DAY:
				return storageCostPerUnitDay != STORAGE_COST_PER_UNIT_DAY_EDEFAULT;
			case DatamodelPackage.PRODUCT_LOCATION_COSTS_RECORD__INBOUND_COST_PER_UNIT:
				return inboundCostPerUnit != INBOUND_COST_PER_UNIT_EDEFAULT;
			case DatamodelPackage.PRODUCT_LOCATION_COSTS_RECORD__OUTBOUND_COST_PER_UNIT:
				return outboundCostPerUnit != OUTBOUND_COST_PER_UNIT_EDEFAULT;
			case DatamodelPackage.PRODUCT_LOCATION_COSTS_RECORD__CAPACITY_UNIT:
				// Only null counts as unset, so an unresolved proxy still reports as set.
				return capacityUnit != null;
			case DatamodelPackage.PRODUCT_LOCATION_COSTS_RECORD__SCENARIO:
				return getScenario() != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		// With costs 1.5, 2.0 and 0.0 the suffix reads " (storageCostPerUnitDay: 1.5,
		// inboundCostPerUnit: 2.0, outboundCostPerUnit: 0.0)"; the capacity unit and scenario are
		// not printed.
		result.append(" (storageCostPerUnitDay: ");
		result.append(storageCostPerUnitDay);
		result.append(", inboundCostPerUnit: ");
		result.append(inboundCostPerUnit);
		result.append(", outboundCostPerUnit: ");
		result.append(outboundCostPerUnit);
		result.append(')');
		return result.toString();
	}
} //ProductLocationCostsRecordImpl
