/*
 * Adds a rule type, an aggregation period and two double parameters to what
 * AbstractProductLocationRecordImpl holds, inside a containing Scenario. In this class the two
 * enum setters never store null: a null argument falls back to the matching EDEFAULT constant, so
 * getType and getAggregationPeriod do not return null. Setters send SET notifications only while
 * adapters listen. The reflective eGet, eSet, eUnset and eIsSet route by feature ID to those
 * setters and getters, and the scenario link is kept in step on both ends through the inverse
 * methods and SCENARIO__DEMAND_LOADING_RULE_RECORDS.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.DemandLoadingRuleRecord;
import com.quanotec.supplychaintwin.datamodel.DemandLoadingRuleType;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.datamodel.TimeUnit;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

import org.eclipse.emf.ecore.util.EcoreUtil;

public class DemandLoadingRuleRecordImpl extends AbstractProductLocationRecordImpl implements DemandLoadingRuleRecord {
	/**
	 * eIsSet compares type against this constant by identity, so explicitly choosing
	 * FROM_INPUT_DATA makes the type read as unset.
	 */
	protected static final DemandLoadingRuleType TYPE_EDEFAULT = DemandLoadingRuleType.FROM_INPUT_DATA;

	protected DemandLoadingRuleType type = TYPE_EDEFAULT;

	/**
	 * Same rule as the type default: an aggregation period of DAY reads as unset.
	 */
	protected static final TimeUnit AGGREGATION_PERIOD_EDEFAULT = TimeUnit.DAY;

	protected TimeUnit aggregationPeriod = AGGREGATION_PERIOD_EDEFAULT;

	/**
	 * Both doubles are stored with no range check, so negative values and NaN are accepted.
	 */
	protected static final double FORECASTING_ERROR_EDEFAULT = 0.0;

	protected double forecastingError = FORECASTING_ERROR_EDEFAULT;

	protected static final double DAILY_VARIABILITY_EDEFAULT = 0.0;

	protected double dailyVariability = DAILY_VARIABILITY_EDEFAULT;

	protected DemandLoadingRuleRecordImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.DEMAND_LOADING_RULE_RECORD;
	}

	@Override
	public DemandLoadingRuleType getType() {
		return type;
	}

	@Override
	public void setType(DemandLoadingRuleType newType) {
		DemandLoadingRuleType oldType = type;
		// A null argument stores TYPE_EDEFAULT instead, so the notification's new value is
		// FROM_INPUT_DATA, not null, and the field always holds a usable enum value.
		type = newType == null ? TYPE_EDEFAULT : newType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.DEMAND_LOADING_RULE_RECORD__TYPE, oldType, type));
	}

	@Override
	public TimeUnit getAggregationPeriod() {
		return aggregationPeriod;
	}

	@Override
	public void setAggregationPeriod(TimeUnit newAggregationPeriod) {
		TimeUnit oldAggregationPeriod = aggregationPeriod;
		// The null fallback works like the one in setType: setAggregationPeriod(null) leaves DAY
		// in the field and reports DAY as the new value.
		aggregationPeriod = newAggregationPeriod == null ? AGGREGATION_PERIOD_EDEFAULT : newAggregationPeriod;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.DEMAND_LOADING_RULE_RECORD__AGGREGATION_PERIOD, oldAggregationPeriod, aggregationPeriod));
	}

	@Override
	public double getForecastingError() {
		return forecastingError;
	}

	/**
	 * A notification is sent even when the value is unchanged.
	 */
	@Override
	public void setForecastingError(double newForecastingError) {
		double oldForecastingError = forecastingError;
		forecastingError = newForecastingError;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.DEMAND_LOADING_RULE_RECORD__FORECASTING_ERROR, oldForecastingError, forecastingError));
	}

	@Override
	public double getDailyVariability() {
		return dailyVariability;
	}

	@Override
	public void setDailyVariability(double newDailyVariability) {
		double oldDailyVariability = dailyVariability;
		dailyVariability = newDailyVariability;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.DEMAND_LOADING_RULE_RECORD__DAILY_VARIABILITY, oldDailyVariability, dailyVariability));
	}

	/**
	 * Yields null unless this record is held through the scenario feature, even if another
	 * container holds it.
	 */
	@Override
	public Scenario getScenario() {
		if (eContainerFeatureID() != DatamodelPackage.DEMAND_LOADING_RULE_RECORD__SCENARIO) return null;
		return (Scenario)eInternalContainer();
	}

	/**
	 * Changes only the container pointer and appends to msgs. The caller is responsible for the
	 * scenario side and for dispatching.
	 */
	public NotificationChain basicSetScenario(Scenario newScenario, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newScenario, DatamodelPackage.DEMAND_LOADING_RULE_RECORD__SCENARIO, msgs);
		return msgs;
	}

	/**
	 * Setting the current scenario again only sends a SET notification with equal old and new
	 * values. Otherwise, after rejecting a target that is this record or lies inside it, the
	 * record leaves its old container, is added on the new scenario's side, gets its container
	 * pointer, and the notifications are dispatched last.
	 */
	@Override
	public void setScenario(Scenario newScenario) {
		if (newScenario != eInternalContainer() || (eContainerFeatureID() != DatamodelPackage.DEMAND_LOADING_RULE_RECORD__SCENARIO && newScenario != null)) {
			if (EcoreUtil.isAncestor(this, newScenario))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newScenario != null)
				msgs = ((InternalEObject)newScenario).eInverseAdd(this, DatamodelPackage.SCENARIO__DEMAND_LOADING_RULE_RECORDS, Scenario.class, msgs);
			msgs = basicSetScenario(newScenario, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.DEMAND_LOADING_RULE_RECORD__SCENARIO, newScenario, newScenario));
	}

	/**
	 * Runs when the scenario side adds this record. It detaches from any previous container, then
	 * sets the pointer without calling the scenario back.
	 */
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.DEMAND_LOADING_RULE_RECORD__SCENARIO:
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetScenario((Scenario)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	/**
	 * Only clears the container pointer; the scenario is not called from here.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.DEMAND_LOADING_RULE_RECORD__SCENARIO:
				return basicSetScenario(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * When the container feature is the scenario link, it asks the scenario to remove this record
	 * from SCENARIO__DEMAND_LOADING_RULE_RECORDS; other container features go to the superclass.
	 */
	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case DatamodelPackage.DEMAND_LOADING_RULE_RECORD__SCENARIO:
				return eInternalContainer().eInverseRemove(this, DatamodelPackage.SCENARIO__DEMAND_LOADING_RULE_RECORDS, Scenario.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.DEMAND_LOADING_RULE_RECORD__TYPE:
				return getType();
			case DatamodelPackage.DEMAND_LOADING_RULE_RECORD__AGGREGATION_PERIOD:
				return getAggregationPeriod();
			case DatamodelPackage.DEMAND_LOADING_RULE_RECORD__FORECASTING_ERROR:
				return getForecastingError();
			case DatamodelPackage.DEMAND_LOADING_RULE_RECORD__DAILY_VARIABILITY:
				return getDailyVariability();
			case DatamodelPackage.DEMAND_LOADING_RULE_RECORD__SCENARIO:
				return getScenario();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * Passing null for type or aggregation period ends at their defaults through the setters,
	 * while null for either double fails on unboxing.
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.DEMAND_LOADING_RULE_RECORD__TYPE:
				setType((DemandLoadingRuleType)newValue);
				return;
			case DatamodelPackage.DEMAND_LOADING_RULE_RECORD__AGGREGATION_PERIOD:
				setAggregationPeriod((TimeUnit)newValue);
				return;
			case DatamodelPackage.DEMAND_LOADING_RULE_RECORD__FORECASTING_ERROR:
				setForecastingError((Double)newValue);
				return;
			case DatamodelPackage.DEMAND_LOADING_RULE_RECORD__DAILY_VARIABILITY:
				setDailyVariability((Double)newValue);
				return;
			case DatamodelPackage.DEMAND_LOADING_RULE_RECORD__SCENARIO:
				setScenario((Scenario)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Resetting an enum feature here gives the same result as eSet with null, because both end at
	 * the EDEFAULT constant.
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.DEMAND_LOADING_RULE_RECORD__TYPE:
				setType(TYPE_EDEFAULT);
				return;
			case DatamodelPackage.DEMAND_LOADING_RULE_RECORD__AGGREGATION_PERIOD:
				setAggregationPeriod(AGGREGATION_PERIOD_EDEFAULT);
				return;
			case DatamodelPackage.DEMAND_LOADING_RULE_RECORD__FORECASTING_ERROR:
				setForecastingError(FORECASTING_ERROR_EDEFAULT);
				return;
			case DatamodelPackage.DEMAND_LOADING_RULE_RECORD__DAILY_VARIABILITY:
				setDailyVariability(DAILY_VARIABILITY_EDEFAULT);
				return;
			case DatamodelPackage.DEMAND_LOADING_RULE_RECORD__SCENARIO:
				setScenario((Scenario)null);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * Enum constants are singletons, so the identity checks are exact. A record whose type was set
	 * to FROM_INPUT_DATA reports false here, just like a fresh record.
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.DEMAND_LOADING_RULE_RECORD__TYPE:
				return type != TYPE_EDEFAULT;
			case DatamodelPackage.DEMAND_LOADING_RULE_RECORD__AGGREGATION_PERIOD:
				return aggregationPeriod != AGGREGATION_PERIOD_EDEFAULT;
			case DatamodelPackage.DEMAND_LOADING_RULE_RECORD__FORECASTING_ERROR:
				return forecastingError != FORECASTING_ERROR_EDEFAULT;
			case DatamodelPackage.DEMAND_LOADING_RULE_RECORD__DAILY_VARIABILITY:
				return dailyVariability != DAILY_VARIABILITY_EDEFAULT;
			case DatamodelPackage.DEMAND_LOADING_RULE_RECORD__SCENARIO:
				return getScenario() != null;
		}
		return super.eIsSet(featureID);
	}

	/**
	 * The enum values print through their own toString. A fresh record ends with
	 * "forecastingError: 0.0, dailyVariability: 0.0)", and a proxy prints only the superclass
	 * text.
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (type: ");
		result.append(type);
		result.append(", aggregationPeriod: ");
		result.append(aggregationPeriod);
		result.append(", forecastingError: ");
		result.append(forecastingError);
		result.append(", dailyVariability: ");
		result.append(dailyVariability);
		result.append(')');
		return result.toString();
	}
} //DemandLoadingRuleRecordImpl
