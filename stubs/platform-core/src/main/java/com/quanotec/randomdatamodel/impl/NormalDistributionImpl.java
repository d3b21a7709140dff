// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.randomdatamodel.impl;

import com.quanotec.randomdatamodel.NormalDistribution;
import com.quanotec.randomdatamodel.RandomdatamodelPackage;

import org.eclipse.emf.common.notify.Notification;

import org.eclipse.emf.ecore.EClass;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class NormalDistributionImpl extends DistributionImpl implements NormalDistribution {
	protected static final double MEAN_EDEFAULT = 0.0;

	protected double mean = MEAN_EDEFAULT;

	protected static final double SIGMA_EDEFAULT = 1.0;

	protected double sigma = SIGMA_EDEFAULT;

	protected NormalDistributionImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return RandomdatamodelPackage.Literals.NORMAL_DISTRIBUTION;
	}

	@Override
	public double getMean() {
		return mean;
	}

	@Override
	public void setMean(double newMean) {
		double oldMean = mean;
		mean = newMean;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, RandomdatamodelPackage.NORMAL_DISTRIBUTION__MEAN, oldMean, mean));
	}

	@Override
	public double getSigma() {
		return sigma;
	}

	@Override
	public void setSigma(double newSigma) {
		double oldSigma = sigma;
		sigma = newSigma;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, RandomdatamodelPackage.NORMAL_DISTRIBUTION__SIGMA, oldSigma, sigma));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case RandomdatamodelPackage.NORMAL_DISTRIBUTION__MEAN:
				return getMean();
			case RandomdatamodelPackage.NORMAL_DISTRIBUTION__SIGMA:
				return getSigma();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case RandomdatamodelPackage.NORMAL_DISTRIBUTION__MEAN:
				setMean((Double)newValue);
				return;
			case RandomdatamodelPackage.NORMAL_DISTRIBUTION__SIGMA:
				setSigma((Double)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case RandomdatamodelPackage.NORMAL_DISTRIBUTION__MEAN:
				setMean(MEAN_EDEFAULT);
				return;
			case RandomdatamodelPackage.NORMAL_DISTRIBUTION__SIGMA:
				setSigma(SIGMA_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case RandomdatamodelPackage.NORMAL_DISTRIBUTION__MEAN:
				return mean != MEAN_EDEFAULT;
			case RandomdatamodelPackage.NORMAL_DISTRIBUTION__SIGMA:
				return sigma != SIGMA_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (mean: ");
		result.append(mean);
		result.append(", sigma: ");
		result.append(sigma);
		result.append(')');
		return result.toString();
	}
} //NormalDistributionImpl
