/*
 * Holds an initial stock-in-transit record on top of the product-location record base: three
 * double values (stock in transit, days to arrival, associated costs) and the Scenario that
 * contains it. Each setter stores its value and, when listeners are attached, sends a SET
 * notification carrying the old and new values. The scenario link is a containment back-pointer,
 * and setScenario, eInverseAdd, eInverseRemove and eBasicRemoveFromContainerFeature work together
 * to keep it in step with the scenario's SCENARIO__INITIAL_STOCK_IN_TRANSIT_RECORDS feature. The
 * eGet, eSet, eUnset and eIsSet switches expose the same features by numeric id for reflective
 * access and pass any other id to the superclass.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.InitialStockInTransitRecord;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

import org.eclipse.emf.ecore.util.EcoreUtil;

public class InitialStockInTransitRecordImpl extends AbstractProductLocationRecordImpl implements InitialStockInTransitRecord {
	/**
	 * The defaults below are all 0.0. eUnset restores them and eIsSet compares against them, so a
	 * field that holds exactly 0.0 reports as not set even if it was assigned explicitly.
	 */
	protected static final double STOCK_IN_TRANSIT_EDEFAULT = 0.0;

	protected double stockInTransit = STOCK_IN_TRANSIT_EDEFAULT;

	protected static final double DAYS_TO_ARRIVAL_EDEFAULT = 0.0;

	protected double daysToArrival = DAYS_TO_ARRIVAL_EDEFAULT;

	protected static final double ASSOCIATED_COSTS_EDEFAULT = 0.0;

	protected double associatedCosts = ASSOCIATED_COSTS_EDEFAULT;

	protected InitialStockInTransitRecordImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.INITIAL_STOCK_IN_TRANSIT_RECORD;
	}

	@Override
	public double getStockInTransit() {
		return stockInTransit;
	}

	@Override
	public void setStockInTransit(double newStockInTransit) {
		// The old value is captured before it is overwritten so the notification can carry both.
		// There is no equality check, so setting the same value again still notifies listeners.
		double oldStockInTransit = stockInTransit;
		stockInTransit = newStockInTransit;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.INITIAL_STOCK_IN_TRANSIT_RECORD__STOCK_IN_TRANSIT, oldStockInTransit, stockInTransit));
	}

	@Override
	public double getDaysToArrival() {
		return daysToArrival;
	}

	@Override
	public void setDaysToArrival(double newDaysToArrival) {
		double oldDaysToArrival = daysToArrival;
		daysToArrival = newDaysToArrival;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.INITIAL_STOCK_IN_TRANSIT_RECORD__DAYS_TO_ARRIVAL, oldDaysToArrival, daysToArrival));
	}

	@Override
	public double getAssociatedCosts() {
		return associatedCosts;
	}

	@Override
	public void setAssociatedCosts(double newAssociatedCosts) {
		double oldAssociatedCosts = associatedCosts;
		associatedCosts = newAssociatedCosts;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.INITIAL_STOCK_IN_TRANSIT_RECORD__ASSOCIATED_COSTS, oldAssociatedCosts, associatedCosts));
	}

	@Override
	public Scenario getScenario() {
		// Returns null when the container holds this record through some other feature. The result
		// is a scenario only when this record sits in that scenario's stock-in-transit feature.
		if (eContainerFeatureID() != DatamodelPackage.INITIAL_STOCK_IN_TRANSIT_RECORD__SCENARIO) return null;
		return (Scenario)eInternalContainer();
	}

	/**
	 * Only rewires the container pointer and feature id and appends any notification to msgs. It
	 * does not touch the scenario's side, so callers must update the opposite end themselves.
	 */
	public NotificationChain basicSetScenario(Scenario newScenario, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newScenario, DatamodelPackage.INITIAL_STOCK_IN_TRANSIT_RECORD__SCENARIO, msgs);
		return msgs;
	}

	@Override
	public void setScenario(Scenario newScenario) {
		// A real change happens when the target differs from the current container, or when it is
		// the same object but this record is held under another feature. Otherwise, as with
		// setScenario(s) while already contained in s, only a touch notification with equal old
		// and new values is sent.
		if (newScenario != eInternalContainer() || (eContainerFeatureID() != DatamodelPackage.INITIAL_STOCK_IN_TRANSIT_RECORD__SCENARIO && newScenario != null)) {
			// Rejects a scenario that is itself contained, directly or indirectly, inside this
			// record, since accepting it would form a containment cycle.
			if (EcoreUtil.isAncestor(this, newScenario))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			// Order matters: detach from the old container first, then let the new scenario add
			// this record on its side, then record the new container, and finally dispatch all
			// collected notifications together.
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newScenario != null)
				msgs = ((InternalEObject)newScenario).eInverseAdd(this, DatamodelPackage.SCENARIO__INITIAL_STOCK_IN_TRANSIT_RECORDS, Scenario.class, msgs);
			msgs = basicSetScenario(newScenario, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.INITIAL_STOCK_IN_TRANSIT_RECORD__SCENARIO, newScenario, newScenario));
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.INITIAL_STOCK_IN_TRANSIT_RECORD__SCENARIO:
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetScenario((Scenario)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.INITIAL_STOCK_IN_TRANSIT_RECORD__SCENARIO:
				return basicSetScenario(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case DatamodelPackage.INITIAL_STOCK_IN_TRANSIT_RECORD__SCENARIO:
				return eInternalContainer().eInverseRemove(this, DatamodelPackage.SCENARIO__INITIAL_STOCK_IN_TRANSIT_RECORDS, Scenario.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.INITIAL_STOCK_IN_TRANSIT_RECORD__STOCK_IN_TRANSIT:
				return getStockInTransit();
			case DatamodelPackage.INITIAL_STOCK_IN_TRANSIT_RECORD__DAYS_TO_ARRIVAL:
				return getDaysToArrival();
			case DatamodelPackage.INITIAL_STOCK_IN_TRANSIT_RECORD__ASSOCIATED_COSTS:
				return getAssociatedCosts();
			case DatamodelPackage.INITIAL_STOCK_IN_TRANSIT_RECORD__SCENARIO:
				return getScenario();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.INITIAL_STOCK_IN_TRANSIT_RECORD__STOCK_IN_TRANSIT:
				// newValue must be a non-null Double, since it is unboxed for the primitive
				// setter; null would fail on unboxing.
				setStockInTransit((Double)newValue);
				return;
			case DatamodelPackage.INITIAL_STOCK_IN_TRANSIT_RECORD__DAYS_TO_ARRIVAL:
				setDaysToArrival((Double)newValue);
				return;
			case DatamodelPackage.INITIAL_STOCK_IN_TRANSIT_RECORD__ASSOCIATED_COSTS:
				setAssociatedCosts((Double)newValue);
				return;
			case DatamodelPackage.INITIAL_STOCK_IN_TRANSIT_RECORD__SCENARIO:
				setScenario((Scenario)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.INITIAL_STOCK_IN_TRANSIT_RECORD__STOCK_IN_TRANSIT:
				setStockInTransit(STOCK_IN_TRANSIT_EDEFAULT);
				return;
			case DatamodelPackage.INITIAL_STOCK_IN_TRANSIT_RECORD__DAYS_TO_ARRIVAL:
				setDaysToArrival(DAYS_TO_ARRIVAL_EDEFAULT);
				return;
			case DatamodelPackage.INITIAL_STOCK_IN_TRANSIT_RECORD__ASSOCIATED_COSTS:
				setAssociatedCosts(ASSOCIATED_COSTS_EDEFAULT);
				return;
			case DatamodelPackage.INITIAL_STOCK_IN_TRANSIT_RECORD__SCENARIO:
				setScenario((Scenario)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.INITIAL_STOCK_IN_TRANSIT_RECORD__STOCK_IN_TRANSIT:
				// This is a plain double comparison. -0.0 equals 0.0 and so counts as unset, while
				// NaN never equals the default and so counts as set.
				return stockInTransit != STOCK_IN_TRANSIT_EDEFAULT;
			case DatamodelPackage.INITIAL_STOCK_IN_TRANSIT_RECORD__DAYS_TO_ARRIVAL:
				return daysToArrival != DAYS_TO_ARRIVAL_EDEFAULT;
			case DatamodelPackage.INITIAL_STOCK_IN_TRANSIT_RECORD__ASSOCIATED_COSTS:
				return associatedCosts != ASSOCIATED_COSTS_EDEFAULT;
			case DatamodelPackage.INITIAL_STOCK_IN_TRANSIT_RECORD__SCENARIO:
				return getScenario() != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// For an unresolved proxy, only the base description is returned and the field values are
		// left out.
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (stockInTransit: ");
		result.append(stockInTransit);
		result.append(", daysToArrival: ");
		result.append(daysToArrival);
		result.append(", associatedCosts: ");
		result.append(associatedCosts);
		result.append(')');
		return result.toString();
	}
} //InitialStockInTransitRecordImpl
