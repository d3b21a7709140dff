/*
 * Holds the five double settings of the PenetrationTOCWithSmallTSLRule model type on top of
 * AbstractPenetrationTOCRuleImpl. It exposes them through typed getters and setters and through
 * EMF's reflective eGet, eSet, eUnset and eIsSet, which switch on DatamodelPackage feature IDs and
 * hand any other ID to the superclass. Each setter stores the value first and then, if an adapter
 * is listening, sends a SET notification with the old and new values. Each field starts at its
 * EDEFAULT constant. eUnset writes that constant back and eIsSet compares against it, so a value
 * equal to its default counts as unset.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.PenetrationTOCWithSmallTSLRule;

import org.eclipse.emf.common.notify.Notification;

import org.eclipse.emf.ecore.EClass;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class PenetrationTOCWithSmallTSLRuleImpl extends AbstractPenetrationTOCRuleImpl implements PenetrationTOCWithSmallTSLRule {
	/**
	 * Default of 3.0 for useRedDaysBasedRuleForTSLBelow; eUnset restores it, and eIsSet reports
	 * the feature unset while the field holds exactly 3.0.
	 */
	protected static final double USE_RED_DAYS_BASED_RULE_FOR_TSL_BELOW_EDEFAULT = 3.0;

	protected double useRedDaysBasedRuleForTSLBelow = USE_RED_DAYS_BASED_RULE_FOR_TSL_BELOW_EDEFAULT;

	/**
	 * Default of 3.0 for redDaysBackwardLookingHorizonRRTs, restored by eUnset.
	 */
	protected static final double RED_DAYS_BACKWARD_LOOKING_HORIZON_RR_TS_EDEFAULT = 3.0;

	protected double redDaysBackwardLookingHorizonRRTs = RED_DAYS_BACKWARD_LOOKING_HORIZON_RR_TS_EDEFAULT;

	/**
	 * Default of 1.0 for redDaysNumberToIncreaseTSL; storing 1.0 makes eIsSet return false for
	 * this feature.
	 */
	protected static final double RED_DAYS_NUMBER_TO_INCREASE_TSL_EDEFAULT = 1.0;

	protected double redDaysNumberToIncreaseTSL = RED_DAYS_NUMBER_TO_INCREASE_TSL_EDEFAULT;

	/**
	 * Default of 2.0 for greenPeriodToDecreaseTSLRRTs, the value eIsSet compares against.
	 */
	protected static final double GREEN_PERIOD_TO_DECREASE_TSLRR_TS_EDEFAULT = 2.0;

	protected double greenPeriodToDecreaseTSLRRTs = GREEN_PERIOD_TO_DECREASE_TSLRR_TS_EDEFAULT;

	/**
	 * Default of 1.0 for waitingPeriodBeforeCheckingToIncreaseTSLRRTs, restored by eUnset.
	 */
	protected static final double WAITING_PERIOD_BEFORE_CHECKING_TO_INCREASE_TSLRR_TS_EDEFAULT = 1.0;

	protected double waitingPeriodBeforeCheckingToIncreaseTSLRRTs = WAITING_PERIOD_BEFORE_CHECKING_TO_INCREASE_TSLRR_TS_EDEFAULT;

	protected PenetrationTOCWithSmallTSLRuleImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// Tells EMF which metaclass describes this object, so reflective feature lookups use the
		// PenetrationTOCWithSmallTSLRule definition.
		return DatamodelPackage.Literals.PENETRATION_TOC_WITH_SMALL_TSL_RULE;
	}

	@Override
	public double getUseRedDaysBasedRuleForTSLBelow() {
		return useRedDaysBasedRuleForTSLBelow;
	}

	@Override
	public void setUseRedDaysBasedRuleForTSLBelow(double newUseRedDaysBasedRuleForTSLBelow) {
		// The old value is captured before the overwrite so the notification can carry both
		// values. No range or NaN check is made, so any double, including a negative one, is
		// stored as given.
		double oldUseRedDaysBasedRuleForTSLBelow = useRedDaysBasedRuleForTSLBelow;
		useRedDaysBasedRuleForTSLBelow = newUseRedDaysBasedRuleForTSLBelow;
		// eNotificationRequired is false when no adapter is attached, which skips building the
		// notification; a SET is still sent when the new value equals the old one.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.PENETRATION_TOC_WITH_SMALL_TSL_RULE__USE_RED_DAYS_BASED_RULE_FOR_TSL_BELOW, oldUseRedDaysBasedRuleForTSLBelow, useRedDaysBasedRuleForTSLBelow));
	}

	@Override
	public double getRedDaysBackwardLookingHorizonRRTs() {
		return redDaysBackwardLookingHorizonRRTs;
	}

	@Override
	public void setRedDaysBackwardLookingHorizonRRTs(double newRedDaysBackwardLookingHorizonRRTs) {
		// Same store-then-notify order as setUseRedDaysBasedRuleForTSLBelow, under this feature's
		// own ID.
		double oldRedDaysBackwardLookingHorizonRRTs = redDaysBackwardLookingHorizonRRTs;
		redDaysBackwardLookingHorizonRRTs = newRedDaysBackwardLookingHorizonRRTs;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.PENETRATION_TOC_WITH_SMALL_TSL_RULE__RED_DAYS_BACKWARD_LOOKING_HORIZON_RR_TS, oldRedDaysBackwardLookingHorizonRRTs, redDaysBackwardLookingHorizonRRTs));
	}

	@Override
	public double getRedDaysNumberToIncreaseTSL() {
		return redDaysNumberToIncreaseTSL;
	}

	@Override
	public void setRedDaysNumberToIncreaseTSL(double newRedDaysNumberToIncreaseTSL) {
		// Same store-then-notify order, so listeners see the field already updated.
		double oldRedDaysNumberToIncreaseTSL = redDaysNumberToIncreaseTSL;
		redDaysNumberToIncreaseTSL = newRedDaysNumberToIncreaseTSL;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.PENETRATION_TOC_WITH_SMALL_TSL_RULE__RED_DAYS_NUMBER_TO_INCREASE_TSL, oldRedDaysNumberToIncreaseTSL, redDaysNumberToIncreaseTSL));
	}

	@Override
	public double getGreenPeriodToDecreaseTSLRRTs() {
		return greenPeriodToDecreaseTSLRRTs;
	}

	@Override
	public void setGreenPeriodToDecreaseTSLRRTs(double newGreenPeriodToDecreaseTSLRRTs) {
		// No validation; any double is stored before listeners are told.
		double oldGreenPeriodToDecreaseTSLRRTs = greenPeriodToDecreaseTSLRRTs;
		greenPeriodToDecreaseTSLRRTs = newGreenPeriodToDecreaseTSLRRTs;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.PENETRATION_TOC_WITH_SMALL_TSL_RULE__GREEN_PERIOD_TO_DECREASE_TSLRR_TS, oldGreenPeriodToDecreaseTSLRRTs, greenPeriodToDecreaseTSLRRTs));
	}

	@Override
	public double getWaitingPeriodBeforeCheckingToIncreaseTSLRRTs() {
		return waitingPeriodBeforeCheckingToIncreaseTSLRRTs;
	}

	@Override
	public void setWaitingPeriodBeforeCheckingToIncreaseTSLRRTs(double newWaitingPeriodBeforeCheckingToIncreaseTSLRRTs) {
		// Same pattern; the notification reports old and new values under this feature's ID.
		double oldWaitingPeriodBeforeCheckingToIncreaseTSLRRTs = waitingPeriodBeforeCheckingToIncreaseTSLRRTs;
		waitingPeriodBeforeCheckingToIncreaseTSLRRTs = newWaitingPeriodBeforeCheckingToIncreaseTSLRRTs;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.PENETRATION_TOC_WITH_SMALL_TSL_RULE__WAITING_PERIOD_BEFORE_CHECKING_TO_INCREASE_TSLRR_TS, oldWaitingPeriodBeforeCheckingToIncreaseTSLRRTs, waitingPeriodBeforeCheckingToIncreaseTSLRRTs));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// Each double is boxed into a Double for the Object return; resolve and coreType have no
		// effect on these five attributes and are only passed on for other IDs.
		switch (featureID) {
			case DatamodelPackage.PENETRATION_TOC_WITH_SMALL_TSL_RULE__USE_RED_DAYS_BASED_RULE_FOR_TSL_BELOW:
				return getUseRedDaysBasedRuleForTSLBelow();
			case DatamodelPackage.PENETRATION_TOC_WITH_SMALL_TSL_RULE__RED_DAYS_BACKWARD_LOOKING_HORIZON_RR_TS:
				return getRedDaysBackwardLookingHorizonRRTs();
			case DatamodelPackage.PENETRATION_TOC_WITH_SMALL_TSL_RULE__RED_DAYS_NUMBER_TO_INCREASE_TSL:
				return getRedDaysNumberToIncreaseTSL();
			case DatamodelPackage.PENETRATION_TOC_WITH_SMALL_TSL_RULE__GREEN_PERIOD_TO_DECREASE_TSLRR_TS:
				return getGreenPeriodToDecreaseTSLRRTs();
			case DatamodelPackage.PENETRATION_TOC_WITH_SMALL_TSL_RULE__WAITING_PERIOD_BEFORE_CHECKING_TO_INCREASE_TSLRR_TS:
				return getWaitingPeriodBeforeCheckingToIncreaseTSLRRTs();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		// Routing through the typed setters rather than the fields gives reflective writes the
		// same notifications as direct calls.
		switch (featureID) {
			case DatamodelPackage.PENETRATION_TOC_WITH_SMALL_TSL_RULE__USE_RED_DAYS_BASED_RULE_FOR_TSL_BELOW:
				// The cast and unboxing throw NullPointerException for null and ClassCastException
				// for any non-Double, such as an Integer 3, so callers must pass Double values.
				setUseRedDaysBasedRuleForTSLBelow((Double)newValue);
				return;
			case DatamodelPackage.PENETRATION_TOC_WITH_SMALL_TSL_RULE__RED_DAYS_BACKWARD_LOOKING_HORIZON_RR_TS:
				setRedDaysBackwardLookingHorizonRRTs((Double)newValue);
				return;
			case DatamodelPackage.PENETRATION_TOC_WITH_SMALL_TSL_RULE__RED_DAYS_NUMBER_TO_INCREASE_TSL:
				setRedDaysNumberToIncreaseTSL((Double)newValue);
				return;
			case DatamodelPackage.PENETRATION_TOC_WITH_SMALL_TSL_RULE__GREEN_PERIOD_TO_DECREASE_TSLRR_TS:
				setGreenPeriodToDecreaseTSLRRTs((Double)newValue);
				return;
			case DatamodelPackage.PENETRATION_TOC_WITH_SMALL_TSL_RULE__WAITING_PERIOD_BEFORE_CHECKING_TO_INCREASE_TSLRR_TS:
				setWaitingPeriodBeforeCheckingToIncreaseTSLRRTs((Double)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		// Unsetting writes the EDEFAULT back through the setter, so listeners get a SET
		// notification, for example from 5.0 back to 3.0 for the first feature.
		switch (featureID) {
			case DatamodelPackage.PENETRATION_TOC_WITH_SMALL_TSL_RULE__USE_RED_DAYS_BASED_RULE_FOR_TSL_BELOW:
				setUseRedDaysBasedRuleForTSLBelow(USE_RED_DAYS_BASED_RULE_FOR_TSL_BELOW_EDEFAULT);
				return;
			case DatamodelPackage.PENETRATION_TOC_WITH_SMALL_TSL_RULE__RED_DAYS_BACKWARD_LOOKING_HORIZON_RR_TS:
				setRedDaysBackwardLookingHorizonRRTs(RED_DAYS_BACKWARD_LOOKING_HORIZON_RR_TS_EDEFAULT);
				return;
			case DatamodelPackage.PENETRATION_TOC_WITH_SMALL_TSL_RULE__RED_DAYS_NUMBER_TO_INCREASE_TSL:
				setRedDaysNumberToIncreaseTSL(RED_DAYS_NUMBER_TO_INCREASE_TSL_EDEFAULT);
				return;
			case DatamodelPackage.PENETRATION_TOC_WITH_SMALL_TSL_RULE__GREEN_PERIOD_TO_DECREASE_TSLRR_TS:
				setGreenPeriodToDecreaseTSLRRTs(GREEN_PERIOD_TO_DECREASE_TSLRR_TS_EDEFAULT);
				return;
			case DatamodelPackage.PENETRATION_TOC_WITH_SMALL_TSL_RULE__WAITING_PERIOD_BEFORE_CHECKING_TO_INCREASE_TSLRR_TS:
				setWaitingPeriodBeforeCheckingToIncreaseTSLRRTs(WAITING_PERIOD_BEFORE_CHECKING_TO_INCREASE_TSLRR_TS_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		// Attributes count as set only while they differ from their defaults. Explicitly setting
		// greenPeriodToDecreaseTSLRRTs to 2.0 still reports false, while NaN reports true because
		// NaN != 2.0 holds.
		switch (featureID) {
			case DatamodelPackage.PENETRATION_TOC_WITH_SMALL_TSL_RULE__USE_RED_DAYS_BASED_RULE_FOR_TSL_BELOW:
				return useRedDaysBasedRuleForTSLBelow != USE_RED_DAYS_BASED_RULE_FOR_TSL_BELOW_EDEFAULT;
			case DatamodelPackage.PENETRATION_TOC_WITH_SMALL_TSL_RULE__RED_DAYS_BACKWARD_LOOKING_HORIZON_RR_TS:
				return redDaysBackwardLookingHorizonRRTs != RED_DAYS_BACKWARD_LOOKING_HORIZON_RR_TS_EDEFAULT;
			case DatamodelPackage.PENETRATION_TOC_WITH_SMALL_TSL_RULE__RED_DAYS_NUMBER_TO_INCREASE_TSL:
				return redDaysNumberToIncreaseTSL != RED_DAYS_NUMBER_TO_INCREASE_TSL_EDEFAULT;
			case DatamodelPackage.PENETRATION_TOC_WITH_SMALL_TSL_RULE__GREEN_PERIOD_TO_DECREASE_TSLRR_TS:
				return greenPeriodToDecreaseTSLRRTs != GREEN_PERIOD_TO_DECREASE_TSLRR_TS_EDEFAULT;
			case DatamodelPackage.PENETRATION_TOC_WITH_SMALL_TSL_RULE__WAITING_PERIOD_BEFORE_CHECKING_TO_INCREASE_TSLRR_TS:
				return waitingPeriodBeforeCheckingToIncreaseTSLRRTs != WAITING_PERIOD_BEFORE_CHECKING_TO_INCREASE_TSLRR_TS_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// For an unresolved proxy only the superclass text is returned, without the attribute
		// list.
		if (eIsProxy()) return super.toString();

		// Values follow declaration order; a fresh object ends with
		// (useRedDaysBasedRuleForTSLBelow: 3.0, redDaysBackwardLookingHorizonRRTs: 3.0,
		// redDaysNumberToIncreaseTSL: 1.0, greenPeriodToDecreaseTSLRRTs: 2.0,
		// waitingPeriodBeforeCheckingToIncreaseTSLRRTs: 1.0).
		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (useRedDaysBasedRuleForTSLBelow: ");
		result.append(useRedDaysBasedRuleForTSLBelow);
		result.append(", redDaysBackwardLookingHorizonRRTs: ");
		result.append(redDaysBackwardLookingHorizonRRTs);
		result.append(", redDaysNumberToIncreaseTSL: ");
		result.append(redDaysNumberToIncreaseTSL);
		result.append(", greenPeriodToDecreaseTSLRRTs: ");
		result.append(greenPeriodToDecreaseTSLRRTs);
		result.append(", waitingPeriodBeforeCheckingToIncreaseTSLRRTs: ");
		result.append(waitingPeriodBeforeCheckingToIncreaseTSLRRTs);
		result.append(')');
		return result.toString();
	}
} //PenetrationTOCWithSmallTSLRuleImpl
