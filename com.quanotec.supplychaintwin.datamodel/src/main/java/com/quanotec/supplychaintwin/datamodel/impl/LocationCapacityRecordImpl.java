/*
 * Implements a capacity record held inside a Location: an amount paired with a referenced
 * CapacityUnit. The owning Location is the EMF container, not a field. setLocation keeps both ends
 * in step: it removes the record from its old container, asks the new Location to add it to its
 * capacity-record list, records the container, and only then dispatches notifications. The
 * capacity unit is a plain reference that may stay a proxy until getCapacityUnit first reads it.
 * The reflective accessors map feature IDs to these methods and pass unknown IDs to the base
 * container class.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.CapacityUnit;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationCapacityRecord;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

import org.eclipse.emf.ecore.util.EcoreUtil;

public class LocationCapacityRecordImpl extends MinimalEObjectImpl.Container implements LocationCapacityRecord {
	/**
	 * May hold an unresolved proxy. basicGetCapacityUnit returns it as stored, and getCapacityUnit
	 * resolves it and stores the result back.
	 */
	protected CapacityUnit capacityUnit;

	protected static final double AMOUNT_EDEFAULT = 0.0;

	/**
	 * eIsSet compares against 0.0 exactly, so an amount of 0.0 reads as unset and 5.0 reads as
	 * set.
	 */
	protected double amount = AMOUNT_EDEFAULT;

	protected LocationCapacityRecordImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.LOCATION_CAPACITY_RECORD;
	}

	@Override
	public Location getLocation() {
		// Returns null when the record is detached or held by its container through another
		// feature.
		if (eContainerFeatureID() != DatamodelPackage.LOCATION_CAPACITY_RECORD__LOCATION) return null;
		return (Location)eInternalContainer();
	}

	/**
	 * Records only the container side and adds its notification to msgs. The Location's list is
	 * left to the caller.
	 */
	public NotificationChain basicSetLocation(Location newLocation, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newLocation, DatamodelPackage.LOCATION_CAPACITY_RECORD__LOCATION, msgs);
		return msgs;
	}

	@Override
	public void setLocation(Location newLocation) {
		// Proceeds when the container object changes, or when the same object holds this record
		// under another feature. Otherwise only a SET notification with equal values is sent.
		if (newLocation != eInternalContainer() || (eContainerFeatureID() != DatamodelPackage.LOCATION_CAPACITY_RECORD__LOCATION && newLocation != null)) {
			// A Location that is this record or lies inside it would create a containment cycle,
			// so it is refused.
			if (EcoreUtil.isAncestor(this, newLocation))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newLocation != null)
				msgs = ((InternalEObject)newLocation).eInverseAdd(this, DatamodelPackage.LOCATION__LOCATION_CAPACITY_RECORDS, Location.class, msgs);
			msgs = basicSetLocation(newLocation, msgs);
			// Dispatching waits until both ends are updated, so listeners see a consistent state.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.LOCATION_CAPACITY_RECORD__LOCATION, newLocation, newLocation));
	}

	@Override
	public CapacityUnit getCapacityUnit() {
		if (capacityUnit != null && capacityUnit.eIsProxy()) {
			InternalEObject oldCapacityUnit = (InternalEObject)capacityUnit;
			// The resolved unit replaces the proxy in the field. RESOLVE is sent only when a
			// different object comes back.
			capacityUnit = (CapacityUnit)eResolveProxy(oldCapacityUnit);
			if (capacityUnit != oldCapacityUnit) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, DatamodelPackage.LOCATION_CAPACITY_RECORD__CAPACITY_UNIT, oldCapacityUnit, capacityUnit));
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
		// There is no equality check, so repeating the current unit still sends a SET
		// notification.
		capacityUnit = newCapacityUnit;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.LOCATION_CAPACITY_RECORD__CAPACITY_UNIT, oldCapacityUnit, capacityUnit));
	}

	@Override
	public double getAmount() {
		return amount;
	}

	@Override
	public void setAmount(double newAmount) {
		double oldAmount = amount;
		amount = newAmount;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.LOCATION_CAPACITY_RECORD__AMOUNT, oldAmount, amount));
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.LOCATION_CAPACITY_RECORD__LOCATION:
				// Reached when a Location adds the record from its side. The previous container is
				// dropped, then the new one is stored without calling back.
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetLocation((Location)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.LOCATION_CAPACITY_RECORD__LOCATION:
				return basicSetLocation(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case DatamodelPackage.LOCATION_CAPACITY_RECORD__LOCATION:
				// Asks the owning location to remove this record from its capacity-record list.
				return eInternalContainer().eInverseRemove(this, DatamodelPackage.LOCATION__LOCATION_CAPACITY_RECORDS, Location.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.LOCATION_CAPACITY_RECORD__LOCATION:
				return getLocation();
			case DatamodelPackage.LOCATION_CAPACITY_RECORD__CAPACITY_UNIT:
				// With resolve false, the stored reference is returned without proxy resolution.
				if (resolve) return getCapacityUnit();
				return basicGetCapacityUnit();
			case DatamodelPackage.LOCATION_CAPACITY_RECORD__AMOUNT:
				return getAmount();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.LOCATION_CAPACITY_RECORD__LOCATION:
				setLocation((Location)newValue);
				return;
			case DatamodelPackage.LOCATION_CAPACITY_RECORD__CAPACITY_UNIT:
				setCapacityUnit((CapacityUnit)newValue);
				return;
			case DatamodelPackage.LOCATION_CAPACITY_RECORD__AMOUNT:
				// newValue must be a non-null Double, because a null fails on unboxing.
				setAmount((Double)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.LOCATION_CAPACITY_RECORD__LOCATION:
				setLocation((Location)null);
				return;
			case DatamodelPackage.LOCATION_CAPACITY_RECORD__CAPACITY_UNIT:
				setCapacityUnit((CapacityUnit)null);
				return;
			case DatamodelPackage.LOCATION_CAPACITY_RECORD__AMOUNT:
				// Resets to 0.0, which eIsSet then reports as unset.
				setAmount(AMOUNT_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.LOCATION_CAPACITY_RECORD__LOCATION:
				// This is derived from the container, so a detached record reads as unset.
				return getLocation() != null;
			case DatamodelPackage.LOCATION_CAPACITY_RECORD__CAPACITY_UNIT:
				return capacityUnit != null;
			case DatamodelPackage.LOCATION_CAPACITY_RECORD__AMOUNT:
				return amount != AMOUNT_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// Proxies print only the base description. A fresh record appends " (amount: 0.0)".
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (amount: ");
		result.append(amount);
		result.append(')');
		return result.toString();
	}
} //LocationCapacityRecordImpl
