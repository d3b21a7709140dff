/*
 * Holds a sales velocity calculation horizon on a product-location record in an Eclipse Modeling
 * Framework graph, contained by a scenario through its sales-at-risk calculation record list. The
 * setter stores the horizon and notifies listening adapters. eGet, eSet, eUnset and eIsSet route
 * the two feature IDs defined here to the accessors and pass the rest to the superclass.
 * setScenario and the inverse methods keep the scenario's list and the container pointer
 * consistent, so a move can start from either the record or the scenario.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.SalesAtRiskCalculationRecord;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

import org.eclipse.emf.ecore.util.EcoreUtil;

public class SalesAtRiskCalculationRecordImpl extends AbstractProductLocationRecordImpl implements SalesAtRiskCalculationRecord {
	/**
	 * The horizon defaults to 0.0; that same value is the reset target in eUnset and the unset
	 * test in eIsSet.
	 */
	protected static final double SALES_VELOCITY_CALCULATION_HORIZON_EDEFAULT = 0.0;

	protected double salesVelocityCalculationHorizon = SALES_VELOCITY_CALCULATION_HORIZON_EDEFAULT;

	protected SalesAtRiskCalculationRecordImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.SALES_AT_RISK_CALCULATION_RECORD;
	}

	@Override
	public double getSalesVelocityCalculationHorizon() {
		return salesVelocityCalculationHorizon;
	}

	@Override
	public void setSalesVelocityCalculationHorizon(double newSalesVelocityCalculationHorizon) {
		double oldSalesVelocityCalculationHorizon = salesVelocityCalculationHorizon;
		// No bounds are checked, so a negative horizon is stored and announced unchanged.
		salesVelocityCalculationHorizon = newSalesVelocityCalculationHorizon;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.SALES_AT_RISK_CALCULATION_RECORD__SALES_VELOCITY_CALCULATION_HORIZON, oldSalesVelocityCalculationHorizon, salesVelocityCalculationHorizon));
	}

	@Override
	public Scenario getScenario() {
		// A container holding the record under another feature yields null rather than that
		// container.
		if (eContainerFeatureID() != DatamodelPackage.SALES_AT_RISK_CALCULATION_RECORD__SCENARIO) return null;
		return (Scenario)eInternalContainer();
	}

	public NotificationChain basicSetScenario(Scenario newScenario, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newScenario, DatamodelPackage.SALES_AT_RISK_CALCULATION_RECORD__SCENARIO, msgs);
		return msgs;
	}

	@Override
	public void setScenario(Scenario newScenario) {
		// Trace: with the record in scenario A, setScenario(B) takes the move branch, and
		// setScenario(null) also moves since null differs from A; setScenario(A) only fires a
		// touch notification.
		if (newScenario != eInternalContainer() || (eContainerFeatureID() != DatamodelPackage.SALES_AT_RISK_CALCULATION_RECORD__SCENARIO && newScenario != null)) {
			// Rejects a scenario that is this record or lies inside it, which would close a
			// containment cycle.
			if (EcoreUtil.isAncestor(this, newScenario))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newScenario != null)
				msgs = ((InternalEObject)newScenario).eInverseAdd(this, DatamodelPackage.SCENARIO__SALES_AT_RISK_CALCULATION_RECORDS, Scenario.class, msgs);
			msgs = basicSetScenario(newScenario, msgs);
			// msgs stays null when no step produced a notification, hence the check before
			// dispatch.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.SALES_AT_RISK_CALCULATION_RECORD__SCENARIO, newScenario, newScenario));
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.SALES_AT_RISK_CALCULATION_RECORD__SCENARIO:
				// Runs when a scenario adds this record to its list; leaving any earlier container
				// first keeps the record in one place.
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetScenario((Scenario)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.SALES_AT_RISK_CALCULATION_RECORD__SCENARIO:
				return basicSetScenario(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case DatamodelPackage.SALES_AT_RISK_CALCULATION_RECORD__SCENARIO:
				return eInternalContainer().eInverseRemove(this, DatamodelPackage.SCENARIO__SALES_AT_RISK_CALCULATION_RECORDS, Scenario.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.SALES_AT_RISK_CALCULATION_RECORD__SALES_VELOCITY_CALCULATION_HORIZON:
				return getSalesVelocityCalculationHorizon();
			case DatamodelPackage.SALES_AT_RISK_CALCULATION_RECORD__SCENARIO:
				return getScenario();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.SALES_AT_RISK_CALCULATION_RECORD__SALES_VELOCITY_CALCULATION_HORIZON:
				// A Double is required; null fails on unboxing with NullPointerException.
				setSalesVelocityCalculationHorizon((Double)newValue);
				return;
			case DatamodelPackage.SALES_AT_RISK_CALCULATION_RECORD__SCENARIO:
				setScenario((Scenario)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.SALES_AT_RISK_CALCULATION_RECORD__SALES_VELOCITY_CALCULATION_HORIZON:
				setSalesVelocityCalculationHorizon(SALES_VELOCITY_CALCULATION_HORIZON_EDEFAULT);
				return;
			case DatamodelPackage.SALES_AT_RISK_CALCULATION_RECORD__SCENARIO:
				// Unsetting the scenario goes through setScenario, so the scenario's list drops
				// the record as well.
				setScenario((Scenario)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.SALES_AT_RISK_CALCULATION_RECORD__SALES_VELOCITY_CALCULATION_HORIZON:
				// A horizon of 30.0 reports as set, while 0.0 or -0.0 reports as unset.
				return salesVelocityCalculationHorizon != SALES_VELOCITY_CALCULATION_HORIZON_EDEFAULT;
			case DatamodelPackage.SALES_AT_RISK_CALCULATION_RECORD__SCENARIO:
				return getScenario() != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		// A horizon of 30.0 gives " (salesVelocityCalculationHorizon: 30.0)" after the superclass
		// text.
		result.append(" (salesVelocityCalculationHorizon: ");
		result.append(salesVelocityCalculationHorizon);
		result.append(')');
		return result.toString();
	}
} //SalesAtRiskCalculationRecordImpl
