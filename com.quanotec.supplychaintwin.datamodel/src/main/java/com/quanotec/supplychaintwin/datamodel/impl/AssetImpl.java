/*
 * Holds the state of an abstract EMF model object with an ID, a name and two owned lists of
 * planned and unplanned unavailabilities. It exposes this state both through typed accessors and
 * through the reflective switches that EMF calls with a feature ID. Each typed setter stores the
 * new value first and then sends a SET notification with the old and new values, but only when
 * some adapter is listening. The two lists are created lazily as containment lists, so an
 * unavailability added to either list gets this asset as its container. Every reflective method
 * routes into the typed accessors, so notifications and containment bookkeeping work the same way
 * on both paths.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.Asset;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.NameableObject;
import com.quanotec.supplychaintwin.datamodel.PlannedUnavailability;
import com.quanotec.supplychaintwin.datamodel.UnplannedUnavailability;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.common.util.EList;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

public abstract class AssetImpl extends MinimalEObjectImpl.Container implements Asset {
	/**
	 * Default for the ID attribute; eUnset restores this value and eIsSet compares against it.
	 */
	protected static final String ID_EDEFAULT = null;

	protected String id = ID_EDEFAULT;

	protected static final String NAME_EDEFAULT = null;

	protected String name = NAME_EDEFAULT;

	/**
	 * Stays null until getPlannedUnavailabilities first runs; eIsSet treats a null list the same
	 * as an empty one.
	 */
	protected EList<PlannedUnavailability> plannedUnavailabilities;

	protected EList<UnplannedUnavailability> unplannedUnavailabilities;

	protected AssetImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.ASSET;
	}

	@Override
	public String getID() {
		return id;
	}

	@Override
	public void setID(String newID) {
		// The old value is captured before assignment so the notification can carry both the old
		// and the new value.
		String oldID = id;
		id = newID;
		// Skips building the notification object entirely when no adapter is attached.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.ASSET__ID, oldID, id));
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
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.ASSET__NAME, oldName, name));
	}

	@Override
	public EList<PlannedUnavailability> getPlannedUnavailabilities() {
		if (plannedUnavailabilities == null) {
			// A containment list, so elements added here record this asset as their container
			// under this feature ID.
			plannedUnavailabilities = new EObjectContainmentEList<PlannedUnavailability>(PlannedUnavailability.class, this, DatamodelPackage.ASSET__PLANNED_UNAVAILABILITIES);
		}
		return plannedUnavailabilities;
	}

	@Override
	public EList<UnplannedUnavailability> getUnplannedUnavailabilities() {
		if (unplannedUnavailabilities == null) {
			unplannedUnavailabilities = new EObjectContainmentEList<UnplannedUnavailability>(UnplannedUnavailability.class, this, DatamodelPackage.ASSET__UNPLANNED_UNAVAILABILITIES);
		}
		return unplannedUnavailabilities;
	}

	@Override
	public EList<PlannedUnavailability> getPlannedUnavailabilitiesUnmodifiable() {
		// Wraps the live list in a read-only view; calling this also creates the underlying list
		// if it did not exist yet.
		return org.eclipse.emf.common.util.ECollections.unmodifiableEList(getPlannedUnavailabilities());
	}

	@Override
	public EList<UnplannedUnavailability> getUnplannedUnavailabilitiesUnmodifiable() {
		return org.eclipse.emf.common.util.ECollections.unmodifiableEList(getUnplannedUnavailabilities());
	}

	/**
	 * Runs when a contained unavailability is detached; basicRemove takes it out of the matching
	 * list and adds any pending notification to msgs.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.ASSET__PLANNED_UNAVAILABILITIES:
				return ((InternalEList<?>)getPlannedUnavailabilities()).basicRemove(otherEnd, msgs);
			case DatamodelPackage.ASSET__UNPLANNED_UNAVAILABILITIES:
				return ((InternalEList<?>)getUnplannedUnavailabilities()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * The resolve and coreType flags are not consulted for these four features, because none of
	 * them is a proxy-capable cross-reference; unknown IDs fall through to the superclass.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.ASSET__ID:
				return getID();
			case DatamodelPackage.ASSET__NAME:
				return getName();
			case DatamodelPackage.ASSET__PLANNED_UNAVAILABILITIES:
				return getPlannedUnavailabilities();
			case DatamodelPackage.ASSET__UNPLANNED_UNAVAILABILITIES:
				return getUnplannedUnavailabilities();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * For a list feature, the whole content is replaced: the list is cleared and then refilled
	 * from newValue, so passing an empty collection leaves the list empty.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.ASSET__ID:
				setID((String)newValue);
				return;
			case DatamodelPackage.ASSET__NAME:
				setName((String)newValue);
				return;
			case DatamodelPackage.ASSET__PLANNED_UNAVAILABILITIES:
				getPlannedUnavailabilities().clear();
				getPlannedUnavailabilities().addAll((Collection<? extends PlannedUnavailability>)newValue);
				return;
			case DatamodelPackage.ASSET__UNPLANNED_UNAVAILABILITIES:
				getUnplannedUnavailabilities().clear();
				getUnplannedUnavailabilities().addAll((Collection<? extends UnplannedUnavailability>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Resets each attribute to its default and empties each list; a list object that already
	 * exists is kept rather than set back to null.
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.ASSET__ID:
				setID(ID_EDEFAULT);
				return;
			case DatamodelPackage.ASSET__NAME:
				setName(NAME_EDEFAULT);
				return;
			case DatamodelPackage.ASSET__PLANNED_UNAVAILABILITIES:
				getPlannedUnavailabilities().clear();
				return;
			case DatamodelPackage.ASSET__UNPLANNED_UNAVAILABILITIES:
				getUnplannedUnavailabilities().clear();
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * For example, after eUnset on the planned list, this returns false even though the list
	 * object now exists, because an empty list counts as unset.
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.ASSET__ID:
				return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
			case DatamodelPackage.ASSET__NAME:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case DatamodelPackage.ASSET__PLANNED_UNAVAILABILITIES:
				return plannedUnavailabilities != null && !plannedUnavailabilities.isEmpty();
			case DatamodelPackage.ASSET__UNPLANNED_UNAVAILABILITIES:
				return unplannedUnavailabilities != null && !unplannedUnavailabilities.isEmpty();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Maps this class's name feature to the NameableObject name feature, so reflective code
	 * written against NameableObject finds it here; any other feature asked for under that type
	 * yields -1, meaning no match.
	 */
	@Override
	public int eBaseStructuralFeatureID(int derivedFeatureID, Class<?> baseClass) {
		if (baseClass == NameableObject.class) {
			switch (derivedFeatureID) {
				case DatamodelPackage.ASSET__NAME: return DatamodelPackage.NAMEABLE_OBJECT__NAME;
				default: return -1;
			}
		}
		return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
	}

	/**
	 * Performs the reverse of eBaseStructuralFeatureID, turning the NameableObject name ID back
	 * into this class's own ID.
	 */
	@Override
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class<?> baseClass) {
		if (baseClass == NameableObject.class) {
			switch (baseFeatureID) {
				case DatamodelPackage.NAMEABLE_OBJECT__NAME: return DatamodelPackage.ASSET__NAME;
				default: return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	@Override
	public String toString() {
		// A proxy keeps the superclass text; otherwise the ID and name are appended, and a null
		// value prints as "null".
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (ID: ");
		result.append(id);
		result.append(", name: ");
		result.append(name);
		result.append(')');
		return result.toString();
	}
} //AssetImpl
