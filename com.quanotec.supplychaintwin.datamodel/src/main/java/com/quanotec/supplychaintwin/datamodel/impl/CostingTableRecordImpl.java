/*
 * Models one row of a transportation costing table: a units count, a fixed cost and a cost per
 * unit, plus the TransportationCostRecord that owns the row. The three doubles use ordinary
 * store-and-notify setters. The owner is not kept in a field; it is read from EMF's container slot
 * and kept in step with the owner's costPerCapacityUnitTable list through eInverseAdd,
 * eInverseRemove and eBasicRemoveFromContainerFeature. setTransportationCostRecord moves a row
 * between owners by collecting every change in one NotificationChain and dispatching that chain
 * once at the end, while the reflective methods route the four features by ID and pass others up.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.CostingTableRecord;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.TransportationCostRecord;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

import org.eclipse.emf.ecore.util.EcoreUtil;

public class CostingTableRecordImpl extends MinimalEObjectImpl.Container implements CostingTableRecord {
	/**
	 * All three doubles default to 0.0. eUnset restores that value and eIsSet treats 0.0 as unset,
	 * so a real zero cost cannot be told apart from an unset one.
	 */
	protected static final double UNITS_COUNT_EDEFAULT = 0.0;

	protected double unitsCount = UNITS_COUNT_EDEFAULT;

	protected static final double FIXED_COST_EDEFAULT = 0.0;

	protected double fixedCost = FIXED_COST_EDEFAULT;

	protected static final double COST_PER_UNIT_EDEFAULT = 0.0;

	protected double costPerUnit = COST_PER_UNIT_EDEFAULT;

	protected CostingTableRecordImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.COSTING_TABLE_RECORD;
	}

	@Override
	public double getUnitsCount() {
		return unitsCount;
	}

	@Override
	public void setUnitsCount(double newUnitsCount) {
		double oldUnitsCount = unitsCount;
		unitsCount = newUnitsCount;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.COSTING_TABLE_RECORD__UNITS_COUNT, oldUnitsCount, unitsCount));
	}

	@Override
	public double getFixedCost() {
		return fixedCost;
	}

	@Override
	public void setFixedCost(double newFixedCost) {
		double oldFixedCost = fixedCost;
		fixedCost = newFixedCost;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.COSTING_TABLE_RECORD__FIXED_COST, oldFixedCost, fixedCost));
	}

	@Override
	public double getCostPerUnit() {
		return costPerUnit;
	}

	@Override
	public void setCostPerUnit(double newCostPerUnit) {
		double oldCostPerUnit = costPerUnit;
		costPerUnit = newCostPerUnit;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.COSTING_TABLE_RECORD__COST_PER_UNIT, oldCostPerUnit, costPerUnit));
	}

	@Override
	public TransportationCostRecord getTransportationCostRecord() {
		// Returns null unless the current container holds this row through exactly this feature,
		// so a row contained some other way reads as having no owner.
		if (eContainerFeatureID() != DatamodelPackage.COSTING_TABLE_RECORD__TRANSPORTATION_COST_RECORD) return null;
		return (TransportationCostRecord)eInternalContainer();
	}

	/**
	 * Only rewrites the container pointer and appends the resulting notification to msgs. It
	 * leaves the owner's list alone, so callers must handle the inverse side, as
	 * setTransportationCostRecord and eInverseAdd do.
	 */
	public NotificationChain basicSetTransportationCostRecord(TransportationCostRecord newTransportationCostRecord, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newTransportationCostRecord, DatamodelPackage.COSTING_TABLE_RECORD__TRANSPORTATION_COST_RECORD, msgs);
		return msgs;
	}

	@Override
	public void setTransportationCostRecord(TransportationCostRecord newTransportationCostRecord) {
		// Work is needed when the owner object changes, or when the same object is the container
		// but through a different feature. Otherwise only a notification with identical old and
		// new values is sent.
		if (newTransportationCostRecord != eInternalContainer() || (eContainerFeatureID() != DatamodelPackage.COSTING_TABLE_RECORD__TRANSPORTATION_COST_RECORD && newTransportationCostRecord != null)) {
			// Prevents a row from being put inside one of its own descendants, which would form a
			// containment cycle. EcoreUtil.isAncestor returns false for a null owner, so clearing
			// is never blocked.
			if (EcoreUtil.isAncestor(this, newTransportationCostRecord))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			// Leaving the old container first removes the row from that owner's list and queues
			// its REMOVE notification.
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			// Asks the new owner to add this row to its costPerCapacityUnitTable list. The row's
			// own container pointer is set on the next line.
			if (newTransportationCostRecord != null)
				msgs = ((InternalEObject)newTransportationCostRecord).eInverseAdd(this, DatamodelPackage.TRANSPORTATION_COST_RECORD__COST_PER_CAPACITY_UNIT_TABLE, TransportationCostRecord.class, msgs);
			msgs = basicSetTransportationCostRecord(newTransportationCostRecord, msgs);
			// Notifications from the old owner, the new owner and this row are sent together, so
			// listeners never observe a row that is half moved.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.COSTING_TABLE_RECORD__TRANSPORTATION_COST_RECORD, newTransportationCostRecord, newTransportationCostRecord));
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.COSTING_TABLE_RECORD__TRANSPORTATION_COST_RECORD:
				// Reached from the owner side when the row is added to its list. Any previous
				// container is left first, so a row has at most one owner at a time.
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetTransportationCostRecord((TransportationCostRecord)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.COSTING_TABLE_RECORD__TRANSPORTATION_COST_RECORD:
				// Clears only the container pointer, because the owner has already taken the row
				// out of its list.
				return basicSetTransportationCostRecord(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		// When the row is held through this feature, the owner is asked to drop it from
		// costPerCapacityUnitTable. Other container features are left to the superclass.
		switch (eContainerFeatureID()) {
			case DatamodelPackage.COSTING_TABLE_RECORD__TRANSPORTATION_COST_RECORD:
				return eInternalContainer().eInverseRemove(this, DatamodelPackage.TRANSPORTATION_COST_RECORD__COST_PER_CAPACITY_UNIT_TABLE, TransportationCostRecord.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.COSTING_TABLE_RECORD__UNITS_COUNT:
				return getUnitsCount();
			case DatamodelPackage.COSTING_TABLE_RECORD__FIXED_COST:
				return getFixedCost();
			case DatamodelPackage.COSTING_TABLE_RECORD__COST_PER_UNIT:
				return getCostPerUnit();
			case DatamodelPackage.COSTING_TABLE_RECORD__TRANSPORTATION_COST_RECORD:
				// Derived from the container slot rather than from a stored field.
				return getTransportationCostRecord();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.COSTING_TABLE_RECORD__UNITS_COUNT:
				// Unboxing cast: a null value throws NullPointerException instead of restoring the
				// default.
				setUnitsCount((Double)newValue);
				return;
			case DatamodelPackage.COSTING_TABLE_RECORD__FIXED_COST:
				setFixedCost((Double)newValue);
				return;
			case DatamodelPackage.COSTING_TABLE_RECORD__COST_PER_UNIT:
				setCostPerUnit((Double)newValue);
				return;
			case DatamodelPackage.COSTING_TABLE_RECORD__TRANSPORTATION_COST_RECORD:
				setTransportationCostRecord((TransportationCostRecord)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.COSTING_TABLE_RECORD__UNITS_COUNT:
				setUnitsCount(UNITS_COUNT_EDEFAULT);
				return;
			case DatamodelPackage.COSTING_TABLE_RECORD__FIXED_COST:
				setFixedCost(FIXED_COST_EDEFAULT);
				return;
			case DatamodelPackage.COSTING_TABLE_RECORD__COST_PER_UNIT:
				setCostPerUnit(COST_PER_UNIT_EDEFAULT);
				return;
			case DatamodelPackage.COSTING_TABLE_RECORD__TRANSPORTATION_COST_RECORD:
				// Clearing the owner removes the row from that owner's table and leaves the row
				// uncontained.
				setTransportationCostRecord((TransportationCostRecord)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.COSTING_TABLE_RECORD__UNITS_COUNT:
				return unitsCount != UNITS_COUNT_EDEFAULT;
			case DatamodelPackage.COSTING_TABLE_RECORD__FIXED_COST:
				return fixedCost != FIXED_COST_EDEFAULT;
			case DatamodelPackage.COSTING_TABLE_RECORD__COST_PER_UNIT:
				return costPerUnit != COST_PER_UNIT_EDEFAULT;
			case DatamodelPackage.COSTING_TABLE_RECORD__TRANSPORTATION_COST_RECORD:
				// True whenever the row currently sits in a TransportationCostRecord table.
				return getTransportationCostRecord() != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// Proxies print only the superclass form. Otherwise the three numbers are listed and the
		// owner is left out.
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (unitsCount: ");
		result.append(unitsCount);
		result.append(", fixedCost: ");
		result.append(fixedCost);
		result.append(", costPerUnit: ");
		result.append(costPerUnit);
		result.append(')');
		return result.toString();
	}
} //CostingTableRecordImpl
