/*
 * Stores one demand forecast entry, a double amount and an optional end date-time, on top of
 * whatever AbstractTemporalProductLocationRecordImpl holds, and ties it to its owning Scenario by
 * containment. Setters store the value and send a SET notification only while adapters listen. The
 * reflective switch methods cover the three features declared here and pass every other ID to the
 * superclass. The scenario link is changed on both ends through the same inverse add and remove
 * sequence, using the SCENARIO__DEMAND_FORECAST_RECORDS feature.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.DemandForecastRecord;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.time.LocalDateTime;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

import org.eclipse.emf.ecore.util.EcoreUtil;

public class DemandForecastRecordImpl extends AbstractTemporalProductLocationRecordImpl implements DemandForecastRecord {
	protected static final double DEMAND_FORECAST_EDEFAULT = 0.0;

	protected double demandForecast = DEMAND_FORECAST_EDEFAULT;

	/**
	 * A null default means a new record has no end date.
	 */
	protected static final LocalDateTime END_DATE_EDEFAULT = null;

	protected LocalDateTime endDate = END_DATE_EDEFAULT;

	protected DemandForecastRecordImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.DEMAND_FORECAST_RECORD;
	}

	@Override
	public double getDemandForecast() {
		return demandForecast;
	}

	/**
	 * No range check is applied, and a notification is sent even when the value does not change.
	 */
	@Override
	public void setDemandForecast(double newDemandForecast) {
		double oldDemandForecast = demandForecast;
		demandForecast = newDemandForecast;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.DEMAND_FORECAST_RECORD__DEMAND_FORECAST, oldDemandForecast, demandForecast));
	}

	@Override
	public LocalDateTime getEndDate() {
		return endDate;
	}

	/**
	 * Accepts null, which clears the end date. LocalDateTime is immutable, so the stored value
	 * cannot change after it is set.
	 */
	@Override
	public void setEndDate(LocalDateTime newEndDate) {
		LocalDateTime oldEndDate = endDate;
		endDate = newEndDate;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.DEMAND_FORECAST_RECORD__END_DATE, oldEndDate, endDate));
	}

	/**
	 * Yields null unless this record is held through the scenario feature, even if some other
	 * container holds it.
	 */
	@Override
	public Scenario getScenario() {
		if (eContainerFeatureID() != DatamodelPackage.DEMAND_FORECAST_RECORD__SCENARIO) return null;
		return (Scenario)eInternalContainer();
	}

	public NotificationChain basicSetScenario(Scenario newScenario, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newScenario, DatamodelPackage.DEMAND_FORECAST_RECORD__SCENARIO, msgs);
		return msgs;
	}

	/**
	 * The full update runs only for a different target, or for the same object holding this record
	 * through another feature. The order matters: a cycle check first, then removal from the old
	 * container, then adding on the new scenario's side, then setting the container pointer, and
	 * dispatching last.
	 */
	@Override
	public void setScenario(Scenario newScenario) {
		if (newScenario != eInternalContainer() || (eContainerFeatureID() != DatamodelPackage.DEMAND_FORECAST_RECORD__SCENARIO && newScenario != null)) {
			if (EcoreUtil.isAncestor(this, newScenario))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newScenario != null)
				msgs = ((InternalEObject)newScenario).eInverseAdd(this, DatamodelPackage.SCENARIO__DEMAND_FORECAST_RECORDS, Scenario.class, msgs);
			msgs = basicSetScenario(newScenario, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.DEMAND_FORECAST_RECORD__SCENARIO, newScenario, newScenario));
	}

	/**
	 * Runs when the scenario side adds this record. It leaves any previous container first, then
	 * sets the container pointer without calling back into the scenario.
	 */
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.DEMAND_FORECAST_RECORD__SCENARIO:
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetScenario((Scenario)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.DEMAND_FORECAST_RECORD__SCENARIO:
				return basicSetScenario(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * When the container feature is the scenario link, it asks the scenario to remove this record
	 * from SCENARIO__DEMAND_FORECAST_RECORDS; otherwise the superclass handles it.
	 */
	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case DatamodelPackage.DEMAND_FORECAST_RECORD__SCENARIO:
				return eInternalContainer().eInverseRemove(this, DatamodelPackage.SCENARIO__DEMAND_FORECAST_RECORDS, Scenario.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.DEMAND_FORECAST_RECORD__DEMAND_FORECAST:
				return getDemandForecast();
			case DatamodelPackage.DEMAND_FORECAST_RECORD__END_DATE:
				return getEndDate();
			case DatamodelPackage.DEMAND_FORECAST_RECORD__SCENARIO:
				return getScenario();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * The Double cast fails on null for the forecast, while a null end date is accepted and clears
	 * the field.
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.DEMAND_FORECAST_RECORD__DEMAND_FORECAST:
				setDemandForecast((Double)newValue);
				return;
			case DatamodelPackage.DEMAND_FORECAST_RECORD__END_DATE:
				setEndDate((LocalDateTime)newValue);
				return;
			case DatamodelPackage.DEMAND_FORECAST_RECORD__SCENARIO:
				setScenario((Scenario)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.DEMAND_FORECAST_RECORD__DEMAND_FORECAST:
				setDemandForecast(DEMAND_FORECAST_EDEFAULT);
				return;
			case DatamodelPackage.DEMAND_FORECAST_RECORD__END_DATE:
				setEndDate(END_DATE_EDEFAULT);
				return;
			case DatamodelPackage.DEMAND_FORECAST_RECORD__SCENARIO:
				setScenario((Scenario)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.DEMAND_FORECAST_RECORD__DEMAND_FORECAST:
				return demandForecast != DEMAND_FORECAST_EDEFAULT;
			case DatamodelPackage.DEMAND_FORECAST_RECORD__END_DATE:
				// With a null default the first branch always applies: any non-null LocalDateTime
				// counts as set, and null counts as unset.
				return END_DATE_EDEFAULT == null ? endDate != null : !END_DATE_EDEFAULT.equals(endDate);
			case DatamodelPackage.DEMAND_FORECAST_RECORD__SCENARIO:
				return getScenario() != null;
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Unless this is a proxy, the output looks like " (demandForecast: 120.0, endDate: null)"
	 * after the superclass text; a missing end date prints as null.
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (demandForecast: ");
		result.append(demandForecast);
		result.append(", endDate: ");
		result.append(endDate);
		result.append(')');
		return result.toString();
	}
} //DemandForecastRecordImpl
