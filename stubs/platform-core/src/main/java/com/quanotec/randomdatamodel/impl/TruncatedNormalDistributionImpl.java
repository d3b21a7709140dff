// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.randomdatamodel.impl;

import com.quanotec.randomdatamodel.RandomdatamodelPackage;
import com.quanotec.randomdatamodel.TruncatedNormalDistribution;

import org.eclipse.emf.common.notify.Notification;

import org.eclipse.emf.ecore.EClass;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * Adds bounds min and max (defaults 0.0 and 1.0) to the normal-distribution object it extends. The
 * setters notify listeners of SET changes. The reflective methods handle just these two feature
 * IDs and defer the rest to the parent. toString appends the bounds to the parent's text unless
 * the object is a proxy.
 */
public class TruncatedNormalDistributionImpl extends NormalDistributionImpl implements TruncatedNormalDistribution {
	protected static final double MIN_EDEFAULT = 0.0;

	protected double min = MIN_EDEFAULT;

	protected static final double MAX_EDEFAULT = 1.0;

	protected double max = MAX_EDEFAULT;

	protected TruncatedNormalDistributionImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return RandomdatamodelPackage.Literals.TRUNCATED_NORMAL_DISTRIBUTION;
	}

	@Override
	public double getMin() {
		return min;
	}

	@Override
	public void setMin(double newMin) {
		double oldMin = min;
		min = newMin;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, RandomdatamodelPackage.TRUNCATED_NORMAL_DISTRIBUTION__MIN, oldMin, min));
	}

	@Override
	public double getMax() {
		return max;
	}

	@Override
	public void setMax(double newMax) {
		double oldMax = max;
		max = newMax;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, RandomdatamodelPackage.TRUNCATED_NORMAL_DISTRIBUTION__MAX, oldMax, max));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case RandomdatamodelPackage.TRUNCATED_NORMAL_DISTRIBUTION__MIN:
				return getMin();
			case RandomdatamodelPackage.TRUNCATED_NORMAL_DISTRIBUTION__MAX:
				return getMax();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case RandomdatamodelPackage.TRUNCATED_NORMAL_DISTRIBUTION__MIN:
				setMin((Double)newValue);
				return;
			case RandomdatamodelPackage.TRUNCATED_NORMAL_DISTRIBUTION__MAX:
				setMax((Double)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case RandomdatamodelPackage.TRUNCATED_NORMAL_DISTRIBUTION__MIN:
				setMin(MIN_EDEFAULT);
				return;
			case RandomdatamodelPackage.TRUNCATED_NORMAL_DISTRIBUTION__MAX:
				setMax(MAX_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case RandomdatamodelPackage.TRUNCATED_NORMAL_DISTRIBUTION__MIN:
				return min != MIN_EDEFAULT;
			case RandomdatamodelPackage.TRUNCATED_NORMAL_DISTRIBUTION__MAX:
				return max != MAX_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (min: ");
		result.append(min);
		result.append(", max: ");
		result.append(max);
		result.append(')');
		return result.toString();
	}
} //TruncatedNormalDistributionImpl
