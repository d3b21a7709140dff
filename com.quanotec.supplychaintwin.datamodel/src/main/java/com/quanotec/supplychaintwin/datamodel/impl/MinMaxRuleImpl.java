/*
 * Concrete ordering rule for the MIN_MAX_RULE model class, adding four numeric parameters to those
 * inherited from OrderingRuleImpl. Each typed setter stores the value and then sends an EMF SET
 * notification if listeners need one. The reflective methods handle this class's four feature IDs
 * and pass every other ID up to OrderingRuleImpl, and from there along its superclass chain.
 * eUnset restores the declared default, and eIsSet reports whether a field differs from its
 * default.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.MinMaxRule;

import org.eclipse.emf.common.notify.Notification;

import org.eclipse.emf.ecore.EClass;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class MinMaxRuleImpl extends OrderingRuleImpl implements MinMaxRule {
	/**
	 * Each field starts at its declared default, which is 1.0, -1.0, 30.0 and 1.0 in declaration
	 * order. eUnset writes these same constants back, and eIsSet compares against them.
	 */
	protected static final double MAX_DEMAND_FACTOR_EDEFAULT = 1.0;

	protected double maxDemandFactor = MAX_DEMAND_FACTOR_EDEFAULT;

	/**
	 * Note the negative default: eIsSet is false only while the value is exactly -1.0, so 0.0
	 * counts as set.
	 */
	protected static final double INITIAL_MEAN_DAILY_DEMAND_FORWARD_LOOKING_PERIOD_EDEFAULT = -1.0;

	protected double initialMeanDailyDemandForwardLookingPeriod = INITIAL_MEAN_DAILY_DEMAND_FORWARD_LOOKING_PERIOD_EDEFAULT;

	protected static final double MEAN_DAILY_DEMAND_FORWARD_LOOKING_PERIOD_EDEFAULT = 30.0;

	protected double meanDailyDemandForwardLookingPeriod = MEAN_DAILY_DEMAND_FORWARD_LOOKING_PERIOD_EDEFAULT;

	protected static final double UPDATE_FREQUENCY_EDEFAULT = 1.0;

	protected double updateFrequency = UPDATE_FREQUENCY_EDEFAULT;

	protected MinMaxRuleImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.MIN_MAX_RULE;
	}

	@Override
	public double getMaxDemandFactor() {
		return maxDemandFactor;
	}

	@Override
	public void setMaxDemandFactor(double newMaxDemandFactor) {
		double oldMaxDemandFactor = maxDemandFactor;
		maxDemandFactor = newMaxDemandFactor;
		// Listeners receive both the old and the new value, and the event is sent even when the
		// value is unchanged.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.MIN_MAX_RULE__MAX_DEMAND_FACTOR, oldMaxDemandFactor, maxDemandFactor));
	}

	@Override
	public double getInitialMeanDailyDemandForwardLookingPeriod() {
		return initialMeanDailyDemandForwardLookingPeriod;
	}

	@Override
	public void setInitialMeanDailyDemandForwardLookingPeriod(double newInitialMeanDailyDemandForwardLookingPeriod) {
		double oldInitialMeanDailyDemandForwardLookingPeriod = initialMeanDailyDemandForwardLookingPeriod;
		initialMeanDailyDemandForwardLookingPeriod = newInitialMeanDailyDemandForwardLookingPeriod;
		// Same notify-after-store pattern as the other setters, under its own feature ID.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.MIN_MAX_RULE__INITIAL_MEAN_DAILY_DEMAND_FORWARD_LOOKING_PERIOD, oldInitialMeanDailyDemandForwardLookingPeriod, initialMeanDailyDemandForwardLookingPeriod));
	}

	@Override
	public double getMeanDailyDemandForwardLookingPeriod() {
		return meanDailyDemandForwardLookingPeriod;
	}

	@Override
	public void setMeanDailyDemandForwardLookingPeriod(double newMeanDailyDemandForwardLookingPeriod) {
		double oldMeanDailyDemandForwardLookingPeriod = meanDailyDemandForwardLookingPeriod;
		meanDailyDemandForwardLookingPeriod = newMeanDailyDemandForwardLookingPeriod;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.MIN_MAX_RULE__MEAN_DAILY_DEMAND_FORWARD_LOOKING_PERIOD, oldMeanDailyDemandForwardLookingPeriod, meanDailyDemandForwardLookingPeriod));
	}

	@Override
	public double getUpdateFrequency() {
		return updateFrequency;
	}

	@Override
	public void setUpdateFrequency(double newUpdateFrequency) {
		double oldUpdateFrequency = updateFrequency;
		updateFrequency = newUpdateFrequency;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.MIN_MAX_RULE__UPDATE_FREQUENCY, oldUpdateFrequency, updateFrequency));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.MIN_MAX_RULE__MAX_DEMAND_FACTOR:
				// Doubles are returned boxed. IDs not listed here are resolved by
				// OrderingRuleImpl.eGet.
				return getMaxDemandFactor();
			case DatamodelPackage.MIN_MAX_RULE__INITIAL_MEAN_DAILY_DEMAND_FORWARD_LOOKING_PERIOD:
				return getInitialMeanDailyDemandForwardLookingPeriod();
			case DatamodelPackage.MIN_MAX_RULE__MEAN_DAILY_DEMAND_FORWARD_LOOKING_PERIOD:
				return getMeanDailyDemandForwardLookingPeriod();
			case DatamodelPackage.MIN_MAX_RULE__UPDATE_FREQUENCY:
				return getUpdateFrequency();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.MIN_MAX_RULE__MAX_DEMAND_FACTOR:
				// The cast to Double is unboxed, so newValue must be a non-null Double.
				setMaxDemandFactor((Double)newValue);
				return;
			case DatamodelPackage.MIN_MAX_RULE__INITIAL_MEAN_DAILY_DEMAND_FORWARD_LOOKING_PERIOD:
				setInitialMeanDailyDemandForwardLookingPeriod((Double)newValue);
				return;
			case DatamodelPackage.MIN_MAX_RULE__MEAN_DAILY_DEMAND_FORWARD_LOOKING_PERIOD:
				setMeanDailyDemandForwardLookingPeriod((Double)newValue);
				return;
			case DatamodelPackage.MIN_MAX_RULE__UPDATE_FREQUENCY:
				setUpdateFrequency((Double)newValue);
				return;
		}
		// Inherited ordering-rule features, such as the ordering frequency, are set through the
		// superclass.
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.MIN_MAX_RULE__MAX_DEMAND_FACTOR:
				// Unsetting goes through the setter, so it also sends a notification. Example:
				// with maxDemandFactor at 2.5, eUnset sends SET from 2.5 to 1.0, and eIsSet then
				// returns false.
				setMaxDemandFactor(MAX_DEMAND_FACTOR_EDEFAULT);
				return;
			case DatamodelPackage.MIN_MAX_RULE__INITIAL_MEAN_DAILY_DEMAND_FORWARD_LOOKING_PERIOD:
				setInitialMeanDailyDemandForwardLookingPeriod(INITIAL_MEAN_DAILY_DEMAND_FORWARD_LOOKING_PERIOD_EDEFAULT);
				return;
			case DatamodelPackage.MIN_MAX_RULE__MEAN_DAILY_DEMAND_FORWARD_LOOKING_PERIOD:
				setMeanDailyDemandForwardLookingPeriod(MEAN_DAILY_DEMAND_FORWARD_LOOKING_PERIOD_EDEFAULT);
				return;
			case DatamodelPackage.MIN_MAX_RULE__UPDATE_FREQUENCY:
				setUpdateFrequency(UPDATE_FREQUENCY_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.MIN_MAX_RULE__MAX_DEMAND_FACTOR:
				// Uses exact double comparison: only the exact default value counts as unset.
				return maxDemandFactor != MAX_DEMAND_FACTOR_EDEFAULT;
			case DatamodelPackage.MIN_MAX_RULE__INITIAL_MEAN_DAILY_DEMAND_FORWARD_LOOKING_PERIOD:
				return initialMeanDailyDemandForwardLookingPeriod != INITIAL_MEAN_DAILY_DEMAND_FORWARD_LOOKING_PERIOD_EDEFAULT;
			case DatamodelPackage.MIN_MAX_RULE__MEAN_DAILY_DEMAND_FORWARD_LOOKING_PERIOD:
				return meanDailyDemandForwardLookingPeriod != MEAN_DAILY_DEMAND_FORWARD_LOOKING_PERIOD_EDEFAULT;
			case DatamodelPackage.MIN_MAX_RULE__UPDATE_FREQUENCY:
				// Example: after setUpdateFrequency(7.0) this returns true, and after
				// setUpdateFrequency(1.0) it returns false again.
				return updateFrequency != UPDATE_FREQUENCY_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy shows only the superclass text. Otherwise the four parameters are appended after
		// the inherited ordering-rule values.
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (maxDemandFactor: ");
		result.append(maxDemandFactor);
		result.append(", initialMeanDailyDemandForwardLookingPeriod: ");
		result.append(initialMeanDailyDemandForwardLookingPeriod);
		result.append(", meanDailyDemandForwardLookingPeriod: ");
		result.append(meanDailyDemandForwardLookingPeriod);
		result.append(", updateFrequency: ");
		result.append(updateFrequency);
		result.append(')');
		return result.toString();
	}
} //MinMaxRuleImpl
