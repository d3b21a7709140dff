package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.AbstractPenetrationTOCRule;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.RedPenetrationCountingCriteria;
import com.quanotec.supplychaintwin.datamodel.StrategicSafetyStockType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Abstract Penetration TOC Rule</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.impl.AbstractPenetrationTOCRuleImpl#getTargetBufferIncreasePercent <em>Target Buffer Increase Percent</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.impl.AbstractPenetrationTOCRuleImpl#getTargetBufferDecreasePercent <em>Target Buffer Decrease Percent</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.impl.AbstractPenetrationTOCRuleImpl#getRedSlidingWindowSizeInRRTs <em>Red Sliding Window Size In RR Ts</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.impl.AbstractPenetrationTOCRuleImpl#getGreenSlidingWindowSizeInRRTs <em>Green Sliding Window Size In RR Ts</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.impl.AbstractPenetrationTOCRuleImpl#getRedToleranceTimeInRRTs <em>Red Tolerance Time In RR Ts</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.impl.AbstractPenetrationTOCRuleImpl#getRedPenetrationThreshold <em>Red Penetration Threshold</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.impl.AbstractPenetrationTOCRuleImpl#getRedPenetrationCountingCriteria <em>Red Penetration Counting Criteria</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.impl.AbstractPenetrationTOCRuleImpl#getSafetyStockType <em>Safety Stock Type</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.impl.AbstractPenetrationTOCRuleImpl#getSafetyStockUnits <em>Safety Stock Units</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.impl.AbstractPenetrationTOCRuleImpl#getSafetyStockHorizonDays <em>Safety Stock Horizon Days</em>}</li>
 * </ul>
 */
public abstract class AbstractPenetrationTOCRuleImpl extends TOCRuleImpl implements AbstractPenetrationTOCRule {
	/**
	 * The default value of the '{@link #getTargetBufferIncreasePercent() <em>Target Buffer Increase Percent</em>}' attribute.
	 * @see #getTargetBufferIncreasePercent()
	 */
	protected static final double TARGET_BUFFER_INCREASE_PERCENT_EDEFAULT = 0.333;

	/**
	 * The cached value of the '{@link #getTargetBufferIncreasePercent() <em>Target Buffer Increase Percent</em>}' attribute.
	 * @see #getTargetBufferIncreasePercent()
	 */
	protected double targetBufferIncreasePercent = TARGET_BUFFER_INCREASE_PERCENT_EDEFAULT;

	/**
	 * The default value of the '{@link #getTargetBufferDecreasePercent() <em>Target Buffer Decrease Percent</em>}' attribute.
	 * @see #getTargetBufferDecreasePercent()
	 */
	protected static final double TARGET_BUFFER_DECREASE_PERCENT_EDEFAULT = 0.333;

	/**
	 * The cached value of the '{@link #getTargetBufferDecreasePercent() <em>Target Buffer Decrease Percent</em>}' attribute.
	 * @see #getTargetBufferDecreasePercent()
	 */
	protected double targetBufferDecreasePercent = TARGET_BUFFER_DECREASE_PERCENT_EDEFAULT;

	/**
	 * The default value of the '{@link #getRedSlidingWindowSizeInRRTs() <em>Red Sliding Window Size In RR Ts</em>}' attribute.
	 * @see #getRedSlidingWindowSizeInRRTs()
	 */
	protected static final double RED_SLIDING_WINDOW_SIZE_IN_RR_TS_EDEFAULT = 3.0;

	/**
	 * The cached value of the '{@link #getRedSlidingWindowSizeInRRTs() <em>Red Sliding Window Size In RR Ts</em>}' attribute.
	 * @see #getRedSlidingWindowSizeInRRTs()
	 */
	protected double redSlidingWindowSizeInRRTs = RED_SLIDING_WINDOW_SIZE_IN_RR_TS_EDEFAULT;

	/**
	 * The default value of the '{@link #getGreenSlidingWindowSizeInRRTs() <em>Green Sliding Window Size In RR Ts</em>}' attribute.
	 * @see #getGreenSlidingWindowSizeInRRTs()
	 */
	protected static final double GREEN_SLIDING_WINDOW_SIZE_IN_RR_TS_EDEFAULT = 2.0;

	/**
	 * The cached value of the '{@link #getGreenSlidingWindowSizeInRRTs() <em>Green Sliding Window Size In RR Ts</em>}' attribute.
	 * @see #getGreenSlidingWindowSizeInRRTs()
	 */
	protected double greenSlidingWindowSizeInRRTs = GREEN_SLIDING_WINDOW_SIZE_IN_RR_TS_EDEFAULT;

	/**
	 * The default value of the '{@link #getRedToleranceTimeInRRTs() <em>Red Tolerance Time In RR Ts</em>}' attribute.
	 * @see #getRedToleranceTimeInRRTs()
	 */
	protected static final double RED_TOLERANCE_TIME_IN_RR_TS_EDEFAULT = 2.0;

	/**
	 * The cached value of the '{@link #getRedToleranceTimeInRRTs() <em>Red Tolerance Time In RR Ts</em>}' attribute.
	 * @see #getRedToleranceTimeInRRTs()
	 */
	protected double redToleranceTimeInRRTs = RED_TOLERANCE_TIME_IN_RR_TS_EDEFAULT;

	/**
	 * The default value of the '{@link #getRedPenetrationThreshold() <em>Red Penetration Threshold</em>}' attribute.
	 * @see #getRedPenetrationThreshold()
	 */
	protected static final double RED_PENETRATION_THRESHOLD_EDEFAULT = 1.0;

	/**
	 * The cached value of the '{@link #getRedPenetrationThreshold() <em>Red Penetration Threshold</em>}' attribute.
	 * @see #getRedPenetrationThreshold()
	 */
	protected double redPenetrationThreshold = RED_PENETRATION_THRESHOLD_EDEFAULT;

	/**
	 * The default value of the '{@link #getRedPenetrationCountingCriteria() <em>Red Penetration Counting Criteria</em>}' attribute.
	 * @see #getRedPenetrationCountingCriteria()
	 */
	protected static final RedPenetrationCountingCriteria RED_PENETRATION_COUNTING_CRITERIA_EDEFAULT = RedPenetrationCountingCriteria.TIME_AND_ORDER_ARRIVAL;

	/**
	 * The cached value of the '{@link #getRedPenetrationCountingCriteria() <em>Red Penetration Counting Criteria</em>}' attribute.
	 * @see #getRedPenetrationCountingCriteria()
	 */
	protected RedPenetrationCountingCriteria redPenetrationCountingCriteria = RED_PENETRATION_COUNTING_CRITERIA_EDEFAULT;

	/**
	 * The default value of the '{@link #getSafetyStockType() <em>Safety Stock Type</em>}' attribute.
	 * @see #getSafetyStockType()
	 */
	protected static final StrategicSafetyStockType SAFETY_STOCK_TYPE_EDEFAULT = StrategicSafetyStockType.NONE;

	/**
	 * The cached value of the '{@link #getSafetyStockType() <em>Safety Stock Type</em>}' attribute.
	 * @see #getSafetyStockType()
	 */
	protected StrategicSafetyStockType safetyStockType = SAFETY_STOCK_TYPE_EDEFAULT;

	/**
	 * The default value of the '{@link #getSafetyStockUnits() <em>Safety Stock Units</em>}' attribute.
	 * @see #getSafetyStockUnits()
	 */
	protected static final double SAFETY_STOCK_UNITS_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getSafetyStockUnits() <em>Safety Stock Units</em>}' attribute.
	 * @see #getSafetyStockUnits()
	 */
	protected double safetyStockUnits = SAFETY_STOCK_UNITS_EDEFAULT;

	/**
	 * The default value of the '{@link #getSafetyStockHorizonDays() <em>Safety Stock Horizon Days</em>}' attribute.
	 * @see #getSafetyStockHorizonDays()
	 */
	protected static final double SAFETY_STOCK_HORIZON_DAYS_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getSafetyStockHorizonDays() <em>Safety Stock Horizon Days</em>}' attribute.
	 * @see #getSafetyStockHorizonDays()
	 */
	protected double safetyStockHorizonDays = SAFETY_STOCK_HORIZON_DAYS_EDEFAULT;

	/**
	 * The class is abstract, so only subclasses call this constructor. Every attribute field
	 * already holds its EDEFAULT when the body runs.
	 */
	protected AbstractPenetrationTOCRuleImpl() {
		super();
	}

	/**
	 * This metadata must list feature IDs 25 to 34 in the same order the switch statements below
	 * use them.
	 */
	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE;
	}

	@Override
	public double getTargetBufferIncreasePercent() {
		return targetBufferIncreasePercent;
	}

	@Override
	public void setTargetBufferIncreasePercent(double newTargetBufferIncreasePercent) {
		double oldTargetBufferIncreasePercent = targetBufferIncreasePercent;
		targetBufferIncreasePercent = newTargetBufferIncreasePercent;
		// The notification object is built only when something is listening, so setting a value
		// costs nothing extra without adapters.
		if (eNotificationRequired()) {
			// The literal 25 must equal the case label for this attribute in eGet, eSet, eUnset
			// and eIsSet. Listeners receive this number as the feature ID, so a mismatch reports
			// the wrong attribute as changed.
			eNotify(new ENotificationImpl(this, Notification.SET, 25, oldTargetBufferIncreasePercent, targetBufferIncreasePercent));
		}
	}

	@Override
	public double getTargetBufferDecreasePercent() {
		return targetBufferDecreasePercent;
	}

	@Override
	public void setTargetBufferDecreasePercent(double newTargetBufferDecreasePercent) {
		double oldTargetBufferDecreasePercent = targetBufferDecreasePercent;
		targetBufferDecreasePercent = newTargetBufferDecreasePercent;
		if (eNotificationRequired()) {
			// The feature ID 26 must match the switch cases, like every other setter here (27 to
			// 34 below).
			eNotify(new ENotificationImpl(this, Notification.SET, 26, oldTargetBufferDecreasePercent, targetBufferDecreasePercent));
		}
	}

	@Override
	public double getRedSlidingWindowSizeInRRTs() {
		return redSlidingWindowSizeInRRTs;
	}

	@Override
	public void setRedSlidingWindowSizeInRRTs(double newRedSlidingWindowSizeInRRTs) {
		double oldRedSlidingWindowSizeInRRTs = redSlidingWindowSizeInRRTs;
		redSlidingWindowSizeInRRTs = newRedSlidingWindowSizeInRRTs;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 27, oldRedSlidingWindowSizeInRRTs, redSlidingWindowSizeInRRTs));
		}
	}

	@Override
	public double getGreenSlidingWindowSizeInRRTs() {
		return greenSlidingWindowSizeInRRTs;
	}

	@Override
	public void setGreenSlidingWindowSizeInRRTs(double newGreenSlidingWindowSizeInRRTs) {
		double oldGreenSlidingWindowSizeInRRTs = greenSlidingWindowSizeInRRTs;
		greenSlidingWindowSizeInRRTs = newGreenSlidingWindowSizeInRRTs;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 28, oldGreenSlidingWindowSizeInRRTs, greenSlidingWindowSizeInRRTs));
		}
	}

	@Override
	public double getRedToleranceTimeInRRTs() {
		return redToleranceTimeInRRTs;
	}

	@Override
	public void setRedToleranceTimeInRRTs(double newRedToleranceTimeInRRTs) {
		double oldRedToleranceTimeInRRTs = redToleranceTimeInRRTs;
		redToleranceTimeInRRTs = newRedToleranceTimeInRRTs;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 29, oldRedToleranceTimeInRRTs, redToleranceTimeInRRTs));
		}
	}

	@Override
	public double getRedPenetrationThreshold() {
		return redPenetrationThreshold;
	}

	@Override
	public void setRedPenetrationThreshold(double newRedPenetrationThreshold) {
		double oldRedPenetrationThreshold = redPenetrationThreshold;
		redPenetrationThreshold = newRedPenetrationThreshold;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 30, oldRedPenetrationThreshold, redPenetrationThreshold));
		}
	}

	@Override
	public RedPenetrationCountingCriteria getRedPenetrationCountingCriteria() {
		return redPenetrationCountingCriteria;
	}

	@Override
	public void setRedPenetrationCountingCriteria(RedPenetrationCountingCriteria newRedPenetrationCountingCriteria) {
		RedPenetrationCountingCriteria oldRedPenetrationCountingCriteria = redPenetrationCountingCriteria;
		// A null argument is replaced by the default, TIME_AND_ORDER_ARRIVAL, so this field is
		// never null. The notification carries the substituted value, not null.
		redPenetrationCountingCriteria = newRedPenetrationCountingCriteria == null ? RED_PENETRATION_COUNTING_CRITERIA_EDEFAULT : newRedPenetrationCountingCriteria;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 31, oldRedPenetrationCountingCriteria, redPenetrationCountingCriteria));
		}
	}

	@Override
	public StrategicSafetyStockType getSafetyStockType() {
		return safetyStockType;
	}

	@Override
	public void setSafetyStockType(StrategicSafetyStockType newSafetyStockType) {
		StrategicSafetyStockType oldSafetyStockType = safetyStockType;
		// As with the counting criteria, null becomes NONE, so the field is never null. Passing
		// null therefore has the same effect as eUnset.
		safetyStockType = newSafetyStockType == null ? SAFETY_STOCK_TYPE_EDEFAULT : newSafetyStockType;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 32, oldSafetyStockType, safetyStockType));
		}
	}

	@Override
	public double getSafetyStockUnits() {
		return safetyStockUnits;
	}

	@Override
	public void setSafetyStockUnits(double newSafetyStockUnits) {
		double oldSafetyStockUnits = safetyStockUnits;
		safetyStockUnits = newSafetyStockUnits;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 33, oldSafetyStockUnits, safetyStockUnits));
		}
	}

	@Override
	public double getSafetyStockHorizonDays() {
		return safetyStockHorizonDays;
	}

	@Override
	public void setSafetyStockHorizonDays(double newSafetyStockHorizonDays) {
		double oldSafetyStockHorizonDays = safetyStockHorizonDays;
		safetyStockHorizonDays = newSafetyStockHorizonDays;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 34, oldSafetyStockHorizonDays, safetyStockHorizonDays));
		}
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// Cases 25 to 34 are the attributes declared here. Any other ID falls through to
		// TOCRuleImpl. The double values are autoboxed to Double, and resolve and coreType play no
		// part for these attributes.
		switch (featureID) {
			case 25:
				return getTargetBufferIncreasePercent();
			case 26:
				return getTargetBufferDecreasePercent();
			case 27:
				return getRedSlidingWindowSizeInRRTs();
			case 28:
				return getGreenSlidingWindowSizeInRRTs();
			case 29:
				return getRedToleranceTimeInRRTs();
			case 30:
				return getRedPenetrationThreshold();
			case 31:
				return getRedPenetrationCountingCriteria();
			case 32:
				return getSafetyStockType();
			case 33:
				return getSafetyStockUnits();
			case 34:
				return getSafetyStockHorizonDays();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 25:
				// The cast is followed by unboxing, so a null newValue throws
				// NullPointerException. A boxed value of another type, for example an Integer,
				// throws ClassCastException. The same holds for cases 26 to 30, 33 and 34.
				setTargetBufferIncreasePercent((Double)newValue);
				return;
			case 26:
				setTargetBufferDecreasePercent((Double)newValue);
				return;
			case 27:
				setRedSlidingWindowSizeInRRTs((Double)newValue);
				return;
			case 28:
				setGreenSlidingWindowSizeInRRTs((Double)newValue);
				return;
			case 29:
				setRedToleranceTimeInRRTs((Double)newValue);
				return;
			case 30:
				setRedPenetrationThreshold((Double)newValue);
				return;
			case 31:
				// Enum casts let null through, and the setter then maps null to the default.
				setRedPenetrationCountingCriteria((RedPenetrationCountingCriteria)newValue);
				return;
			case 32:
				setSafetyStockType((StrategicSafetyStockType)newValue);
				return;
			case 33:
				setSafetyStockUnits((Double)newValue);
				return;
			case 34:
				setSafetyStockHorizonDays((Double)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		// Unsetting goes through the setters, so listeners receive a SET notification, not an
		// UNSET one. For example, unsetting 25 restores 0.333 and unsetting 27 restores 3.0.
		switch (featureID) {
			case 25:
				setTargetBufferIncreasePercent(TARGET_BUFFER_INCREASE_PERCENT_EDEFAULT);
				return;
			case 26:
				setTargetBufferDecreasePercent(TARGET_BUFFER_DECREASE_PERCENT_EDEFAULT);
				return;
			case 27:
				setRedSlidingWindowSizeInRRTs(RED_SLIDING_WINDOW_SIZE_IN_RR_TS_EDEFAULT);
				return;
			case 28:
				setGreenSlidingWindowSizeInRRTs(GREEN_SLIDING_WINDOW_SIZE_IN_RR_TS_EDEFAULT);
				return;
			case 29:
				setRedToleranceTimeInRRTs(RED_TOLERANCE_TIME_IN_RR_TS_EDEFAULT);
				return;
			case 30:
				setRedPenetrationThreshold(RED_PENETRATION_THRESHOLD_EDEFAULT);
				return;
			case 31:
				setRedPenetrationCountingCriteria(RED_PENETRATION_COUNTING_CRITERIA_EDEFAULT);
				return;
			case 32:
				setSafetyStockType(SAFETY_STOCK_TYPE_EDEFAULT);
				return;
			case 33:
				setSafetyStockUnits(SAFETY_STOCK_UNITS_EDEFAULT);
				return;
			case 34:
				setSafetyStockHorizonDays(SAFETY_STOCK_HORIZON_DAYS_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 25:
				// "Set" means "differs from the default", compared with != on doubles. Setting
				// exactly 0.333 therefore reports false, as if never set. NaN is never equal to
				// itself, so a NaN value always reports true.
				return targetBufferIncreasePercent != TARGET_BUFFER_INCREASE_PERCENT_EDEFAULT;
			case 26:
				return targetBufferDecreasePercent != TARGET_BUFFER_DECREASE_PERCENT_EDEFAULT;
			case 27:
				return redSlidingWindowSizeInRRTs != RED_SLIDING_WINDOW_SIZE_IN_RR_TS_EDEFAULT;
			case 28:
				return greenSlidingWindowSizeInRRTs != GREEN_SLIDING_WINDOW_SIZE_IN_RR_TS_EDEFAULT;
			case 29:
				return redToleranceTimeInRRTs != RED_TOLERANCE_TIME_IN_RR_TS_EDEFAULT;
			case 30:
				return redPenetrationThreshold != RED_PENETRATION_THRESHOLD_EDEFAULT;
			case 31:
				// Enum literals are singletons, so the identity comparison is exact. Because the
				// setters turn null into the default, a null assignment reports false.
				return redPenetrationCountingCriteria != RED_PENETRATION_COUNTING_CRITERIA_EDEFAULT;
			case 32:
				return safetyStockType != SAFETY_STOCK_TYPE_EDEFAULT;
			case 33:
				return safetyStockUnits != SAFETY_STOCK_UNITS_EDEFAULT;
			case 34:
				return safetyStockHorizonDays != SAFETY_STOCK_HORIZON_DAYS_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// An unresolved proxy prints only the inherited form, since its attribute fields carry no
		// loaded values.
		if (eIsProxy()) return super.toString();

		// The values are appended in feature-ID order, 25 to 34, after whatever the superclass
		// prints.
		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (targetBufferIncreasePercent: ");
		result.append(targetBufferIncreasePercent);
		result.append(", targetBufferDecreasePercent: ");
		result.append(targetBufferDecreasePercent);
		result.append(", redSlidingWindowSizeInRRTs: ");
		result.append(redSlidingWindowSizeInRRTs);
		result.append(", greenSlidingWindowSizeInRRTs: ");
		result.append(greenSlidingWindowSizeInRRTs);
		result.append(", redToleranceTimeInRRTs: ");
		result.append(redToleranceTimeInRRTs);
		result.append(", redPenetrationThreshold: ");
		result.append(redPenetrationThreshold);
		result.append(", redPenetrationCountingCriteria: ");
		result.append(redPenetrationCountingCriteria);
		result.append(", safetyStockType: ");
		result.append(safetyStockType);
		result.append(", safetyStockUnits: ");
		result.append(safetyStockUnits);
		result.append(", safetyStockHorizonDays: ");
		result.append(safetyStockHorizonDays);
		result.append(')');
		return result.toString();
	}

} //AbstractPenetrationTOCRuleImpl
