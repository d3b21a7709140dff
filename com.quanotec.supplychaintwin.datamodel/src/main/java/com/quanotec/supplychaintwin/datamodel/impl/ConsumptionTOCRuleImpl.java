/*
 * Holds the two settings that a consumption-based TOC rule adds on top of TOCRuleImpl: an
 * aggregation type and a time window measured in RRTs. Both are reachable through typed accessors
 * and through EMF's reflective eGet, eSet, eUnset and eIsSet, which switch on feature IDs from
 * DatamodelPackage and pass any other ID to the superclass. Each setter keeps the old value,
 * stores the new one and sends a SET notification only when an adapter is listening. The two
 * EDEFAULT constants serve as the starting field values, as the values eUnset restores and as the
 * reference eIsSet compares against.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.AggregationType;
import com.quanotec.supplychaintwin.datamodel.ConsumptionTOCRule;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;

import org.eclipse.emf.common.notify.Notification;

import org.eclipse.emf.ecore.EClass;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class ConsumptionTOCRuleImpl extends TOCRuleImpl implements ConsumptionTOCRule {
	/**
	 * MAX is the starting value, the fallback when the setter receives null, and the value eIsSet
	 * treats as unset.
	 */
	protected static final AggregationType CONSUMPTION_AGGREGATION_TYPE_EDEFAULT = AggregationType.MAX;

	protected AggregationType consumptionAggregationType = CONSUMPTION_AGGREGATION_TYPE_EDEFAULT;

	/**
	 * 1.0 is the starting window, the value eUnset restores, and the value eIsSet treats as unset.
	 */
	protected static final double CONSUMPTION_TIME_WINDOW_RR_TS_EDEFAULT = 1.0;

	protected double consumptionTimeWindowRRTs = CONSUMPTION_TIME_WINDOW_RR_TS_EDEFAULT;

	protected ConsumptionTOCRuleImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// Binds instances to the CONSUMPTION_TOC_RULE metaclass that DatamodelPackageImpl builds,
		// which is where reflective callers find these two features.
		return DatamodelPackage.Literals.CONSUMPTION_TOC_RULE;
	}

	@Override
	public AggregationType getConsumptionAggregationType() {
		return consumptionAggregationType;
	}

	@Override
	public void setConsumptionAggregationType(AggregationType newConsumptionAggregationType) {
		AggregationType oldConsumptionAggregationType = consumptionAggregationType;
		// A null argument is stored as MAX, so clearing the value through this setter gives the
		// default rather than null, and the notification reports MAX as the new value.
		consumptionAggregationType = newConsumptionAggregationType == null ? CONSUMPTION_AGGREGATION_TYPE_EDEFAULT : newConsumptionAggregationType;
		// When no adapter is attached, no notification object is created, so a plain set costs
		// only the assignment.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.CONSUMPTION_TOC_RULE__CONSUMPTION_AGGREGATION_TYPE, oldConsumptionAggregationType, consumptionAggregationType));
	}

	@Override
	public double getConsumptionTimeWindowRRTs() {
		return consumptionTimeWindowRRTs;
	}

	@Override
	public void setConsumptionTimeWindowRRTs(double newConsumptionTimeWindowRRTs) {
		double oldConsumptionTimeWindowRRTs = consumptionTimeWindowRRTs;
		// No range check is made. Zero, negative and NaN windows are stored exactly as given.
		consumptionTimeWindowRRTs = newConsumptionTimeWindowRRTs;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.CONSUMPTION_TOC_RULE__CONSUMPTION_TIME_WINDOW_RR_TS, oldConsumptionTimeWindowRRTs, consumptionTimeWindowRRTs));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.CONSUMPTION_TOC_RULE__CONSUMPTION_AGGREGATION_TYPE:
				return getConsumptionAggregationType();
			case DatamodelPackage.CONSUMPTION_TOC_RULE__CONSUMPTION_TIME_WINDOW_RR_TS:
				// The primitive double is boxed to a Double to fit the Object return type.
				return getConsumptionTimeWindowRRTs();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.CONSUMPTION_TOC_RULE__CONSUMPTION_AGGREGATION_TYPE:
				setConsumptionAggregationType((AggregationType)newValue);
				return;
			case DatamodelPackage.CONSUMPTION_TOC_RULE__CONSUMPTION_TIME_WINDOW_RR_TS:
				// The cast unboxes into the double parameter, so a null newValue throws
				// NullPointerException and a non-Double value throws ClassCastException.
				setConsumptionTimeWindowRRTs((Double)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.CONSUMPTION_TOC_RULE__CONSUMPTION_AGGREGATION_TYPE:
				// Unset goes through the setter, so listeners see a SET back to the default and
				// not an UNSET event.
				setConsumptionAggregationType(CONSUMPTION_AGGREGATION_TYPE_EDEFAULT);
				return;
			case DatamodelPackage.CONSUMPTION_TOC_RULE__CONSUMPTION_TIME_WINDOW_RR_TS:
				setConsumptionTimeWindowRRTs(CONSUMPTION_TIME_WINDOW_RR_TS_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.CONSUMPTION_TOC_RULE__CONSUMPTION_AGGREGATION_TYPE:
				// Identity comparison is enough because enum literals are singletons. A value
				// explicitly set to MAX therefore reads as not set.
				return consumptionAggregationType != CONSUMPTION_AGGREGATION_TYPE_EDEFAULT;
			case DatamodelPackage.CONSUMPTION_TOC_RULE__CONSUMPTION_TIME_WINDOW_RR_TS:
				return consumptionTimeWindowRRTs != CONSUMPTION_TIME_WINDOW_RR_TS_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only the superclass form, without feature values.
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (consumptionAggregationType: ");
		result.append(consumptionAggregationType);
		result.append(", consumptionTimeWindowRRTs: ");
		result.append(consumptionTimeWindowRRTs);
		result.append(')');
		return result.toString();
	}
} //ConsumptionTOCRuleImpl
