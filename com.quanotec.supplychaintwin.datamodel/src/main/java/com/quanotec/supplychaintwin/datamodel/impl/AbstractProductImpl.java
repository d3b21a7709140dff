/*
 * Keeps the state common to product kinds in the EMF model: an ID, a name, an enabled flag that
 * starts true, and a contained list of capacity unit records. Typed setters notify adapters only
 * when eNotificationRequired() is true. The reflective eGet, eSet, eUnset and eIsSet map
 * DatamodelPackage feature IDs onto those accessors, and pass unknown IDs to the superclass. The
 * records list keeps the record side in step through eInverseAdd and eInverseRemove. The name
 * feature is also mapped to NameableObject, so code working through that type reaches the same
 * field.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.AbstractProduct;
import com.quanotec.supplychaintwin.datamodel.CapacityUnitRecord;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.NameableObject;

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

public abstract class AbstractProductImpl extends MinimalEObjectImpl.Container implements AbstractProduct {
	protected static final String ID_EDEFAULT = null;

	protected String id = ID_EDEFAULT;

	protected static final String NAME_EDEFAULT = null;

	protected String name = NAME_EDEFAULT;

	/**
	 * Created lazily by getCapacityUnitRecords, so it stays null until first read. eIsSet tests
	 * the field directly so that it does not create the list.
	 */
	protected EList<CapacityUnitRecord> capacityUnitRecords;

	/**
	 * Defaults to true. A fresh product is enabled, and eIsSet reports the flag as set only once
	 * it becomes false.
	 */
	protected static final boolean ENABLED_EDEFAULT = true;

	protected boolean enabled = ENABLED_EDEFAULT;

	protected AbstractProductImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.ABSTRACT_PRODUCT;
	}

	@Override
	public String getID() {
		return id;
	}

	@Override
	public void setID(String newID) {
		String oldID = id;
		id = newID;
		// The field changes even when nobody listens. The notification carries both the old and
		// the new ID.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.ABSTRACT_PRODUCT__ID, oldID, id));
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
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.ABSTRACT_PRODUCT__NAME, oldName, name));
	}

	@Override
	public EList<CapacityUnitRecord> getCapacityUnitRecords() {
		if (capacityUnitRecords == null) {
			// Adding a record here also sets the record's inverse reference, given by
			// CAPACITY_UNIT_RECORD__ABSTRACT_PRODUCT, to this product, and removing it clears that
			// reference.
			capacityUnitRecords = new EObjectContainmentWithInverseEList<CapacityUnitRecord>(CapacityUnitRecord.class, this, DatamodelPackage.ABSTRACT_PRODUCT__CAPACITY_UNIT_RECORDS, DatamodelPackage.CAPACITY_UNIT_RECORD__ABSTRACT_PRODUCT);
		}
		return capacityUnitRecords;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public void setEnabled(boolean newEnabled) {
		boolean oldEnabled = enabled;
		enabled = newEnabled;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.ABSTRACT_PRODUCT__ENABLED, oldEnabled, enabled));
	}

	@SuppressWarnings("unchecked")
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.ABSTRACT_PRODUCT__CAPACITY_UNIT_RECORDS:
				// Reached from the record's side when its product reference is set. basicAdd
				// inserts without calling back into the record, which would otherwise bounce
				// between the two ends.
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getCapacityUnitRecords()).basicAdd(otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.ABSTRACT_PRODUCT__CAPACITY_UNIT_RECORDS:
				// Counterpart of eInverseAdd: basicRemove drops the record without starting the
				// inverse update again.
				return ((InternalEList<?>)getCapacityUnitRecords()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.ABSTRACT_PRODUCT__ID:
				return getID();
			case DatamodelPackage.ABSTRACT_PRODUCT__NAME:
				return getName();
			case DatamodelPackage.ABSTRACT_PRODUCT__CAPACITY_UNIT_RECORDS:
				return getCapacityUnitRecords();
			case DatamodelPackage.ABSTRACT_PRODUCT__ENABLED:
				return isEnabled();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.ABSTRACT_PRODUCT__ID:
				setID((String)newValue);
				return;
			case DatamodelPackage.ABSTRACT_PRODUCT__NAME:
				setName((String)newValue);
				return;
			case DatamodelPackage.ABSTRACT_PRODUCT__CAPACITY_UNIT_RECORDS:
				// Replacing means clearing and then adding, so records that are not in newValue
				// leave the list.
				getCapacityUnitRecords().clear();
				getCapacityUnitRecords().addAll((Collection<? extends CapacityUnitRecord>)newValue);
				return;
			case DatamodelPackage.ABSTRACT_PRODUCT__ENABLED:
				// Unboxes the Boolean, so a null newValue throws NullPointerException.
				setEnabled((Boolean)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.ABSTRACT_PRODUCT__ID:
				setID(ID_EDEFAULT);
				return;
			case DatamodelPackage.ABSTRACT_PRODUCT__NAME:
				setName(NAME_EDEFAULT);
				return;
			case DatamodelPackage.ABSTRACT_PRODUCT__CAPACITY_UNIT_RECORDS:
				getCapacityUnitRecords().clear();
				return;
			case DatamodelPackage.ABSTRACT_PRODUCT__ENABLED:
				setEnabled(ENABLED_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.ABSTRACT_PRODUCT__ID:
				// ID_EDEFAULT is null, so the first branch always runs, and the ID counts as set
				// exactly when it is non-null.
				return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
			case DatamodelPackage.ABSTRACT_PRODUCT__NAME:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case DatamodelPackage.ABSTRACT_PRODUCT__CAPACITY_UNIT_RECORDS:
				// An empty list counts as unset, which matches eUnset, since that only clears the
				// list.
				return capacityUnitRecords != null && !capacityUnitRecords.isEmpty();
			case DatamodelPackage.ABSTRACT_PRODUCT__ENABLED:
				return enabled != ENABLED_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public int eBaseStructuralFeatureID(int derivedFeatureID, Class<?> baseClass) {
		// Translates this class's name feature ID into NameableObject's. Any other feature gives
		// -1 for that type because it has no counterpart there.
		if (baseClass == NameableObject.class) {
			switch (derivedFeatureID) {
				case DatamodelPackage.ABSTRACT_PRODUCT__NAME: return DatamodelPackage.NAMEABLE_OBJECT__NAME;
				default: return -1;
			}
		}
		return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
	}

	@Override
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class<?> baseClass) {
		// Reverse of eBaseStructuralFeatureID: maps NameableObject's name ID to this class's
		// feature ID.
		if (baseClass == NameableObject.class) {
			switch (baseFeatureID) {
				case DatamodelPackage.NAMEABLE_OBJECT__NAME: return DatamodelPackage.ABSTRACT_PRODUCT__NAME;
				default: return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	@Override
	public String toString() {
		// Proxies show only the superclass text. Other objects append their fields, for example "
		// (ID: p1, name: Widget, enabled: true)".
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (ID: ");
		result.append(id);
		result.append(", name: ");
		result.append(name);
		result.append(", enabled: ");
		result.append(enabled);
		result.append(')');
		return result.toString();
	}
} //AbstractProductImpl
