/*
 * Implements a location group that holds a one-way list of Location references and a primary flag,
 * and that can be owned by a Scenario through a two-way containment link whose other end is the
 * scenario's location-group list. Typed setters store the new value and then send an EMF SET
 * notification if any listener needs one. The reflective eGet, eSet, eUnset and eIsSet methods
 * route each feature ID of this class to those accessors, and pass any other ID to
 * AbstractLocationImpl. A change of owner runs through setScenario, eInverseAdd, eInverseRemove
 * and eBasicRemoveFromContainerFeature. These collect their notifications in one NotificationChain
 * and send it once at the end.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationGroup;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.common.util.EList;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

import org.eclipse.emf.ecore.util.EObjectResolvingEList;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class LocationGroupImpl extends AbstractLocationImpl implements LocationGroup {
	/**
	 * Stays null until getLocations first runs, so groups that never touch their locations
	 * allocate no list.
	 */
	protected EList<Location> locations;

	protected static final boolean PRIMARY_EDEFAULT = false;

	protected boolean primary = PRIMARY_EDEFAULT;

	protected LocationGroupImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.LOCATION_GROUP;
	}

	@Override
	public EList<Location> getLocations() {
		if (locations == null) {
			// EObjectResolvingEList is a plain reference list: adding a Location does not change
			// its container or set any back pointer, and proxies are resolved when elements are
			// read.
			locations = new EObjectResolvingEList<Location>(Location.class, this, DatamodelPackage.LOCATION_GROUP__LOCATIONS);
		}
		return locations;
	}

	@Override
	public boolean isPrimary() {
		return primary;
	}

	@Override
	public void setPrimary(boolean newPrimary) {
		boolean oldPrimary = primary;
		primary = newPrimary;
		// The old value is captured before the field is overwritten, so listeners get both values.
		// A notification is still sent when the value does not change, for example
		// setPrimary(false) on a group that is already false.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.LOCATION_GROUP__PRIMARY, oldPrimary, primary));
	}

	@Override
	public Scenario getScenario() {
		// The container pointer alone is not enough: if the group is held through some other
		// containment feature, this returns null instead of casting that owner.
		if (eContainerFeatureID() != DatamodelPackage.LOCATION_GROUP__SCENARIO) return null;
		return (Scenario)eInternalContainer();
	}

	public NotificationChain basicSetScenario(Scenario newScenario, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newScenario, DatamodelPackage.LOCATION_GROUP__SCENARIO, msgs);
		return msgs;
	}

	@Override
	public void setScenario(Scenario newScenario) {
		// The slow path runs when the owner really changes, or when the new scenario already owns
		// this group through a different feature. Example: calling setScenario(s) on a group
		// already in s under LOCATION_GROUP__SCENARIO skips to the else branch and only sends a
		// SET notification with s as both old and new value. Calling setScenario(null) on an
		// unowned group does the same with null.
		if (newScenario != eInternalContainer() || (eContainerFeatureID() != DatamodelPackage.LOCATION_GROUP__SCENARIO && newScenario != null)) {
			// This check stops a cycle: if the new scenario sits somewhere inside this group's own
			// containment tree, attaching would make the group its own ancestor.
			if (EcoreUtil.isAncestor(this, newScenario))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			// The group is detached from its old owner first, so it is never in two containment
			// lists at once.
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newScenario != null)
				msgs = ((InternalEObject)newScenario).eInverseAdd(this, DatamodelPackage.SCENARIO__LOCATION_GROUPS, Scenario.class, msgs);
			msgs = basicSetScenario(newScenario, msgs);
			// The notifications from the removal, the add and the container change are sent
			// together, only after the whole move is done.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.LOCATION_GROUP__SCENARIO, newScenario, newScenario));
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.LOCATION_GROUP__SCENARIO:
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				// This is called from the scenario side after the scenario has already added the
				// group to its list. Only the old owner is detached and the container pointer set
				// here, and nothing is added back to the list.
				return basicSetScenario((Scenario)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.LOCATION_GROUP__SCENARIO:
				// The scenario has already taken the group out of its list, so only the container
				// pointer is cleared.
				return basicSetScenario(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case DatamodelPackage.LOCATION_GROUP__SCENARIO:
				// The old scenario is asked to drop this group from its location-group list. Other
				// container features go to the superclass.
				return eInternalContainer().eInverseRemove(this, DatamodelPackage.SCENARIO__LOCATION_GROUPS, Scenario.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.LOCATION_GROUP__LOCATIONS:
				return getLocations();
			case DatamodelPackage.LOCATION_GROUP__PRIMARY:
				return isPrimary();
			case DatamodelPackage.LOCATION_GROUP__SCENARIO:
				return getScenario();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.LOCATION_GROUP__LOCATIONS:
				getLocations().clear();
				// Clears the list and then adds everything back, so newValue must be a Collection
				// of Location objects.
				getLocations().addAll((Collection<? extends Location>)newValue);
				return;
			case DatamodelPackage.LOCATION_GROUP__PRIMARY:
				// Unboxing means newValue must be a non-null Boolean.
				setPrimary((Boolean)newValue);
				return;
			case DatamodelPackage.LOCATION_GROUP__SCENARIO:
				setScenario((Scenario)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.LOCATION_GROUP__LOCATIONS:
				getLocations().clear();
				return;
			case DatamodelPackage.LOCATION_GROUP__PRIMARY:
				setPrimary(PRIMARY_EDEFAULT);
				return;
			case DatamodelPackage.LOCATION_GROUP__SCENARIO:
				setScenario((Scenario)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.LOCATION_GROUP__LOCATIONS:
				// A list that was never created and an empty list both count as not set.
				return locations != null && !locations.isEmpty();
			case DatamodelPackage.LOCATION_GROUP__PRIMARY:
				return primary != PRIMARY_EDEFAULT;
			case DatamodelPackage.LOCATION_GROUP__SCENARIO:
				return getScenario() != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only the superclass text. A resolved group adds its flag, for example
		// "(primary: false)".
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (primary: ");
		result.append(primary);
		result.append(')');
		return result.toString();
	}
} //LocationGroupImpl
