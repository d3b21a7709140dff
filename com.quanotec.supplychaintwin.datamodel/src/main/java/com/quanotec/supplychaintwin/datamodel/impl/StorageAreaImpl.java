/*
 * Describes a storage area asset: a capacity figure, a location, a capacity unit, a list of
 * assigned abstract products and its containing Scenario. Location and capacity unit are single
 * references resolved lazily. Their getters swap a proxy for its target on first access and report
 * a RESOLVE notification, while the basicGet variants return the stored object untouched. The
 * product list is created only when it is first requested. The scenario containment keeps the
 * Scenario's storage area list and this object's container in step through setScenario and the
 * inverse add and remove hooks, and the reflective methods map feature ids onto these accessors.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.AbstractProduct;
import com.quanotec.supplychaintwin.datamodel.CapacityUnit;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.datamodel.StorageArea;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.common.util.EList;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

import org.eclipse.emf.ecore.util.EObjectResolvingEList;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class StorageAreaImpl extends AssetImpl implements StorageArea {
	/**
	 * A non-containment reference that may hold an unresolved proxy until getLocation is called.
	 */
	protected Location location;

	protected CapacityUnit capacityUnit;

	protected static final double STORAGE_CAPACITY_EDEFAULT = 0.0;

	protected double storageCapacity = STORAGE_CAPACITY_EDEFAULT;

	protected EList<AbstractProduct> assignedAbstractProducts;

	protected StorageAreaImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.STORAGE_AREA;
	}

	@Override
	public Location getLocation() {
		// Resolution runs only for a non-null proxy. If eResolveProxy returns the same object, as
		// it does when the proxy cannot be resolved, the field is unchanged and no notification is
		// sent.
		if (location != null && location.eIsProxy()) {
			InternalEObject oldLocation = (InternalEObject)location;
			// The resolved object replaces the proxy in the field, so later calls skip resolution.
			location = (Location)eResolveProxy(oldLocation);
			if (location != oldLocation) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, DatamodelPackage.STORAGE_AREA__LOCATION, oldLocation, location));
			}
		}
		return location;
	}

	/**
	 * Returns the field as it is stored, possibly still a proxy; eGet uses this when resolve is
	 * false.
	 */
	public Location basicGetLocation() {
		return location;
	}

	@Override
	public void setLocation(Location newLocation) {
		Location oldLocation = location;
		// Plain assignment with no inverse update, unlike setScenario.
		location = newLocation;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.STORAGE_AREA__LOCATION, oldLocation, location));
	}

	@Override
	public CapacityUnit getCapacityUnit() {
		if (capacityUnit != null && capacityUnit.eIsProxy()) {
			InternalEObject oldCapacityUnit = (InternalEObject)capacityUnit;
			capacityUnit = (CapacityUnit)eResolveProxy(oldCapacityUnit);
			if (capacityUnit != oldCapacityUnit) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, DatamodelPackage.STORAGE_AREA__CAPACITY_UNIT, oldCapacityUnit, capacityUnit));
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
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.STORAGE_AREA__CAPACITY_UNIT, oldCapacityUnit, capacityUnit));
	}

	@Override
	public double getStorageCapacity() {
		return storageCapacity;
	}

	@Override
	public void setStorageCapacity(double newStorageCapacity) {
		double oldStorageCapacity = storageCapacity;
		// Any double is accepted, including negative values; eIsSet treats 0.0 as unset.
		storageCapacity = newStorageCapacity;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.STORAGE_AREA__STORAGE_CAPACITY, oldStorageCapacity, storageCapacity));
	}

	@Override
	public EList<AbstractProduct> getAssignedAbstractProducts() {
		// Created lazily, so eIsSet can report an empty feature without allocating; the list
		// resolves proxy elements when they are read and sends notifications under this object and
		// the feature id.
		if (assignedAbstractProducts == null) {
			assignedAbstractProducts = new EObjectResolvingEList<AbstractProduct>(AbstractProduct.class, this, DatamodelPackage.STORAGE_AREA__ASSIGNED_ABSTRACT_PRODUCTS);
		}
		return assignedAbstractProducts;
	}

	@Override
	public Scenario getScenario() {
		// Returns null unless this object is held through the scenario feature.
		if (eContainerFeatureID() != DatamodelPackage.STORAGE_AREA__SCENARIO) return null;
		return (Scenario)eInternalContainer();
	}

	public NotificationChain basicSetScenario(Scenario newScenario, NotificationChain msgs) {
		// Only records the container and feature id; the caller updates the Scenario's list.
		msgs = eBasicSetContainer((InternalEObject)newScenario, DatamodelPackage.STORAGE_AREA__SCENARIO, msgs);
		return msgs;
	}

	@Override
	public void setScenario(Scenario newScenario) {
		// Moves only when the container or the containing feature changes; re-setting the current
		// scenario, or setting null when there is none, just sends a touch notification.
		if (newScenario != eInternalContainer() || (eContainerFeatureID() != DatamodelPackage.STORAGE_AREA__SCENARIO && newScenario != null)) {
			// Rejects this area itself, or anything inside it, as the new container, because that
			// would make a cycle.
			if (EcoreUtil.isAncestor(this, newScenario))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			// The old container drops this from its list first, then the new scenario adds it to
			// its storage areas, then the container field is switched; notifications collect in
			// msgs and go out together.
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newScenario != null)
				msgs = ((InternalEObject)newScenario).eInverseAdd(this, DatamodelPackage.SCENARIO__STORAGE_AREAS, Scenario.class, msgs);
			msgs = basicSetScenario(newScenario, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.STORAGE_AREA__SCENARIO, newScenario, newScenario));
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.STORAGE_AREA__SCENARIO:
				// When a Scenario adds this from its side, any previous container is left first,
				// so the area sits in only one list.
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetScenario((Scenario)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.STORAGE_AREA__SCENARIO:
				// Called when the Scenario removes this; clears only the container side.
				return basicSetScenario(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case DatamodelPackage.STORAGE_AREA__SCENARIO:
				// The owning Scenario removes this from its storage area list.
				return eInternalContainer().eInverseRemove(this, DatamodelPackage.SCENARIO__STORAGE_AREAS, Scenario.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.STORAGE_AREA__LOCATION:
				// With resolve false, a stored proxy is returned as it is.
				if (resolve) return getLocation();
				return basicGetLocation();
			case DatamodelPackage.STORAGE_AREA__CAPACITY_UNIT:
				if (resolve) return getCapacityUnit();
				return basicGetCapacityUnit();
			case DatamodelPackage.STORAGE_AREA__STORAGE_CAPACITY:
				return getStorageCapacity();
			case DatamodelPackage.STORAGE_AREA__ASSIGNED_ABSTRACT_PRODUCTS:
				return getAssignedAbstractProducts();
			case DatamodelPackage.STORAGE_AREA__SCENARIO:
				return getScenario();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.STORAGE_AREA__LOCATION:
				setLocation((Location)newValue);
				return;
			case DatamodelPackage.STORAGE_AREA__CAPACITY_UNIT:
				setCapacityUnit((CapacityUnit)newValue);
				return;
			case DatamodelPackage.STORAGE_AREA__STORAGE_CAPACITY:
				// The Double cast is unboxed, so newValue must be a non-null Double.
				setStorageCapacity((Double)newValue);
				return;
			case DatamodelPackage.STORAGE_AREA__ASSIGNED_ABSTRACT_PRODUCTS:
				// Replaces the whole list: the old elements are cleared, then each element of the
				// given collection is added in order.
				getAssignedAbstractProducts().clear();
				getAssignedAbstractProducts().addAll((Collection<? extends AbstractProduct>)newValue);
				return;
			case DatamodelPackage.STORAGE_AREA__SCENARIO:
				setScenario((Scenario)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.STORAGE_AREA__LOCATION:
				setLocation((Location)null);
				return;
			case DatamodelPackage.STORAGE_AREA__CAPACITY_UNIT:
				setCapacityUnit((CapacityUnit)null);
				return;
			case DatamodelPackage.STORAGE_AREA__STORAGE_CAPACITY:
				setStorageCapacity(STORAGE_CAPACITY_EDEFAULT);
				return;
			case DatamodelPackage.STORAGE_AREA__ASSIGNED_ABSTRACT_PRODUCTS:
				// Unsetting empties the list rather than discarding it.
				getAssignedAbstractProducts().clear();
				return;
			case DatamodelPackage.STORAGE_AREA__SCENARIO:
				setScenario((Scenario)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.STORAGE_AREA__LOCATION:
				return location != null;
			case DatamodelPackage.STORAGE_AREA__CAPACITY_UNIT:
				return capacityUnit != null;
			case DatamodelPackage.STORAGE_AREA__STORAGE_CAPACITY:
				// 0.0 counts as unset, even when it is assigned explicitly.
				return storageCapacity != STORAGE_CAPACITY_EDEFAULT;
			case DatamodelPackage.STORAGE_AREA__ASSIGNED_ABSTRACT_PRODUCTS:
				// A list that was never requested, or that is empty, counts as unset.
				return assignedAbstractProducts != null && !assignedAbstractProducts.isEmpty();
			case DatamodelPackage.STORAGE_AREA__SCENARIO:
				return getScenario() != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// Only the capacity is printed, with references left out; a proxy shows only the
		// superclass text.
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (storageCapacity: ");
		result.append(storageCapacity);
		result.append(')');
		return result.toString();
	}
} //StorageAreaImpl
