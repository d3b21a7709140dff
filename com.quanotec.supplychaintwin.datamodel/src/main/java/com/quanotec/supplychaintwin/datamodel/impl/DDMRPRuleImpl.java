package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.DDMRPRule;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>DDMRP Rule</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.impl.DDMRPRuleImpl#getZoneQuantum <em>Zone Quantum</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.impl.DDMRPRuleImpl#getRecalculationFrequency <em>Recalculation Frequency</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.impl.DDMRPRuleImpl#getConsiderationPeriod <em>Consideration Period</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.impl.DDMRPRuleImpl#getForwardConsideration <em>Forward Consideration</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.impl.DDMRPRuleImpl#getVariabilityFactor <em>Variability Factor</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.impl.DDMRPRuleImpl#getRedZoneLeadTimeFactor <em>Red Zone Lead Time Factor</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.impl.DDMRPRuleImpl#getGreenZoneLeadTimeFactor <em>Green Zone Lead Time Factor</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.impl.DDMRPRuleImpl#isConsiderPreOrders <em>Consider Pre Orders</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.impl.DDMRPRuleImpl#getQualifiedSpikeHorizon <em>Qualified Spike Horizon</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.impl.DDMRPRuleImpl#getQualifiedSpikeSizeFractionTopOfRed <em>Qualified Spike Size Fraction Top Of Red</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.impl.DDMRPRuleImpl#isRecalculateDLT <em>Recalculate DLT</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.impl.DDMRPRuleImpl#getDltRecalculationHorizonDLTs <em>Dlt Recalculation Horizon DL Ts</em>}</li>
 * </ul>
 *
 * @generated
 */
public class DDMRPRuleImpl extends OrderingRuleImpl implements DDMRPRule {
	/**
	 * The default value of the '{@link #getZoneQuantum() <em>Zone Quantum</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getZoneQuantum()
	 * @generated
	 * @ordered
	 */
	protected static final double ZONE_QUANTUM_EDEFAULT = 1.0;

	/**
	 * The cached value of the '{@link #getZoneQuantum() <em>Zone Quantum</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getZoneQuantum()
	 * @generated
	 * @ordered
	 */
	protected double zoneQuantum = ZONE_QUANTUM_EDEFAULT;

	/**
	 * The default value of the '{@link #getRecalculationFrequency() <em>Recalculation Frequency</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getRecalculationFrequency()
	 * @generated
	 * @ordered
	 */
	protected static final double RECALCULATION_FREQUENCY_EDEFAULT = 1.0;

	/**
	 * The cached value of the '{@link #getRecalculationFrequency() <em>Recalculation Frequency</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getRecalculationFrequency()
	 * @generated
	 * @ordered
	 */
	protected double recalculationFrequency = RECALCULATION_FREQUENCY_EDEFAULT;

	/**
	 * The default value of the '{@link #getConsiderationPeriod() <em>Consideration Period</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getConsiderationPeriod()
	 * @generated
	 * @ordered
	 */
	protected static final double CONSIDERATION_PERIOD_EDEFAULT = 3.0;

	/**
	 * The cached value of the '{@link #getConsiderationPeriod() <em>Consideration Period</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getConsiderationPeriod()
	 * @generated
	 * @ordered
	 */
	protected double considerationPeriod = CONSIDERATION_PERIOD_EDEFAULT;

	/**
	 * The default value of the '{@link #getForwardConsideration() <em>Forward Consideration</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getForwardConsideration()
	 * @generated
	 * @ordered
	 */
	protected static final double FORWARD_CONSIDERATION_EDEFAULT = 0.5;

	/**
	 * The cached value of the '{@link #getForwardConsideration() <em>Forward Consideration</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getForwardConsideration()
	 * @generated
	 * @ordered
	 */
	protected double forwardConsideration = FORWARD_CONSIDERATION_EDEFAULT;

	/**
	 * The default value of the '{@link #getVariabilityFactor() <em>Variability Factor</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getVariabilityFactor()
	 * @generated
	 * @ordered
	 */
	protected static final double VARIABILITY_FACTOR_EDEFAULT = 0.5;

	/**
	 * The cached value of the '{@link #getVariabilityFactor() <em>Variability Factor</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getVariabilityFactor()
	 * @generated
	 * @ordered
	 */
	protected double variabilityFactor = VARIABILITY_FACTOR_EDEFAULT;

	/**
	 * The default value of the '{@link #getRedZoneLeadTimeFactor() <em>Red Zone Lead Time Factor</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getRedZoneLeadTimeFactor()
	 * @generated
	 * @ordered
	 */
	protected static final double RED_ZONE_LEAD_TIME_FACTOR_EDEFAULT = 0.5;

	/**
	 * The cached value of the '{@link #getRedZoneLeadTimeFactor() <em>Red Zone Lead Time Factor</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getRedZoneLeadTimeFactor()
	 * @generated
	 * @ordered
	 */
	protected double redZoneLeadTimeFactor = RED_ZONE_LEAD_TIME_FACTOR_EDEFAULT;

	/**
	 * The default value of the '{@link #getGreenZoneLeadTimeFactor() <em>Green Zone Lead Time Factor</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getGreenZoneLeadTimeFactor()
	 * @generated
	 * @ordered
	 */
	protected static final double GREEN_ZONE_LEAD_TIME_FACTOR_EDEFAULT = 0.5;

	/**
	 * The cached value of the '{@link #getGreenZoneLeadTimeFactor() <em>Green Zone Lead Time Factor</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getGreenZoneLeadTimeFactor()
	 * @generated
	 * @ordered
	 */
	protected double greenZoneLeadTimeFactor = GREEN_ZONE_LEAD_TIME_FACTOR_EDEFAULT;

	/**
	 * The default value of the '{@link #isConsiderPreOrders() <em>Consider Pre Orders</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isConsiderPreOrders()
	 * @generated
	 * @ordered
	 */
	protected static final boolean CONSIDER_PRE_ORDERS_EDEFAULT = true;

	/**
	 * The cached value of the '{@link #isConsiderPreOrders() <em>Consider Pre Orders</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isConsiderPreOrders()
	 * @generated
	 * @ordered
	 */
	protected boolean considerPreOrders = CONSIDER_PRE_ORDERS_EDEFAULT;

	/**
	 * The default value of the '{@link #getQualifiedSpikeHorizon() <em>Qualified Spike Horizon</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getQualifiedSpikeHorizon()
	 * @generated
	 * @ordered
	 */
	protected static final double QUALIFIED_SPIKE_HORIZON_EDEFAULT = 7.0;

	/**
	 * The cached value of the '{@link #getQualifiedSpikeHorizon() <em>Qualified Spike Horizon</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getQualifiedSpikeHorizon()
	 * @generated
	 * @ordered
	 */
	protected double qualifiedSpikeHorizon = QUALIFIED_SPIKE_HORIZON_EDEFAULT;

	/**
	 * The default value of the '{@link #getQualifiedSpikeSizeFractionTopOfRed() <em>Qualified Spike Size Fraction Top Of Red</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getQualifiedSpikeSizeFractionTopOfRed()
	 * @generated
	 * @ordered
	 */
	protected static final double QUALIFIED_SPIKE_SIZE_FRACTION_TOP_OF_RED_EDEFAULT = 0.5;

	/**
	 * The cached value of the '{@link #getQualifiedSpikeSizeFractionTopOfRed() <em>Qualified Spike Size Fraction Top Of Red</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getQualifiedSpikeSizeFractionTopOfRed()
	 * @generated
	 * @ordered
	 */
	protected double qualifiedSpikeSizeFractionTopOfRed = QUALIFIED_SPIKE_SIZE_FRACTION_TOP_OF_RED_EDEFAULT;

	/**
	 * The default value of the '{@link #isRecalculateDLT() <em>Recalculate DLT</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isRecalculateDLT()
	 * @generated
	 * @ordered
	 */
	protected static final boolean RECALCULATE_DLT_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isRecalculateDLT() <em>Recalculate DLT</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isRecalculateDLT()
	 * @generated
	 * @ordered
	 */
	protected boolean recalculateDLT = RECALCULATE_DLT_EDEFAULT;

	/**
	 * The default value of the '{@link #getDltRecalculationHorizonDLTs() <em>Dlt Recalculation Horizon DL Ts</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDltRecalculationHorizonDLTs()
	 * @generated
	 * @ordered
	 */
	protected static final double DLT_RECALCULATION_HORIZON_DL_TS_EDEFAULT = 3.0;

	/**
	 * The cached value of the '{@link #getDltRecalculationHorizonDLTs() <em>Dlt Recalculation Horizon DL Ts</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDltRecalculationHorizonDLTs()
	 * @generated
	 * @ordered
	 */
	protected double dltRecalculationHorizonDLTs = DLT_RECALCULATION_HORIZON_DL_TS_EDEFAULT;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected DDMRPRuleImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.DDMRP_RULE;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public double getZoneQuantum() {
		return zoneQuantum;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setZoneQuantum(double newZoneQuantum) {
		double oldZoneQuantum = zoneQuantum;
		zoneQuantum = newZoneQuantum;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 8, oldZoneQuantum, zoneQuantum));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public double getRecalculationFrequency() {
		return recalculationFrequency;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setRecalculationFrequency(double newRecalculationFrequency) {
		double oldRecalculationFrequency = recalculationFrequency;
		recalculationFrequency = newRecalculationFrequency;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 9, oldRecalculationFrequency, recalculationFrequency));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public double getConsiderationPeriod() {
		return considerationPeriod;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setConsiderationPeriod(double newConsiderationPeriod) {
		double oldConsiderationPeriod = considerationPeriod;
		considerationPeriod = newConsiderationPeriod;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 10, oldConsiderationPeriod, considerationPeriod));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public double getForwardConsideration() {
		return forwardConsideration;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setForwardConsideration(double newForwardConsideration) {
		double oldForwardConsideration = forwardConsideration;
		forwardConsideration = newForwardConsideration;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 11, oldForwardConsideration, forwardConsideration));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public double getVariabilityFactor() {
		return variabilityFactor;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setVariabilityFactor(double newVariabilityFactor) {
		double oldVariabilityFactor = variabilityFactor;
		variabilityFactor = newVariabilityFactor;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 12, oldVariabilityFactor, variabilityFactor));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public double getRedZoneLeadTimeFactor() {
		return redZoneLeadTimeFactor;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setRedZoneLeadTimeFactor(double newRedZoneLeadTimeFactor) {
		double oldRedZoneLeadTimeFactor = redZoneLeadTimeFactor;
		redZoneLeadTimeFactor = newRedZoneLeadTimeFactor;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 13, oldRedZoneLeadTimeFactor, redZoneLeadTimeFactor));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public double getGreenZoneLeadTimeFactor() {
		return greenZoneLeadTimeFactor;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setGreenZoneLeadTimeFactor(double newGreenZoneLeadTimeFactor) {
		double oldGreenZoneLeadTimeFactor = greenZoneLeadTimeFactor;
		greenZoneLeadTimeFactor = newGreenZoneLeadTimeFactor;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 14, oldGreenZoneLeadTimeFactor, greenZoneLeadTimeFactor));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean isConsiderPreOrders() {
		return considerPreOrders;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setConsiderPreOrders(boolean newConsiderPreOrders) {
		boolean oldConsiderPreOrders = considerPreOrders;
		considerPreOrders = newConsiderPreOrders;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 15, oldConsiderPreOrders, considerPreOrders));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public double getQualifiedSpikeHorizon() {
		return qualifiedSpikeHorizon;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setQualifiedSpikeHorizon(double newQualifiedSpikeHorizon) {
		double oldQualifiedSpikeHorizon = qualifiedSpikeHorizon;
		qualifiedSpikeHorizon = newQualifiedSpikeHorizon;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 16, oldQualifiedSpikeHorizon, qualifiedSpikeHorizon));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public double getQualifiedSpikeSizeFractionTopOfRed() {
		return qualifiedSpikeSizeFractionTopOfRed;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setQualifiedSpikeSizeFractionTopOfRed(double newQualifiedSpikeSizeFractionTopOfRed) {
		double oldQualifiedSpikeSizeFractionTopOfRed = qualifiedSpikeSizeFractionTopOfRed;
		qualifiedSpikeSizeFractionTopOfRed = newQualifiedSpikeSizeFractionTopOfRed;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 17, oldQualifiedSpikeSizeFractionTopOfRed, qualifiedSpikeSizeFractionTopOfRed));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean isRecalculateDLT() {
		return recalculateDLT;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setRecalculateDLT(boolean newRecalculateDLT) {
		boolean oldRecalculateDLT = recalculateDLT;
		recalculateDLT = newRecalculateDLT;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 18, oldRecalculateDLT, recalculateDLT));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public double getDltRecalculationHorizonDLTs() {
		return dltRecalculationHorizonDLTs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setDltRecalculationHorizonDLTs(double newDltRecalculationHorizonDLTs) {
		double oldDltRecalculationHorizonDLTs = dltRecalculationHorizonDLTs;
		dltRecalculationHorizonDLTs = newDltRecalculationHorizonDLTs;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 19, oldDltRecalculationHorizonDLTs, dltRecalculationHorizonDLTs));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 8:
				return getZoneQuantum();
			case 9:
				return getRecalculationFrequency();
			case 10:
				return getConsiderationPeriod();
			case 11:
				return getForwardConsideration();
			case 12:
				return getVariabilityFactor();
			case 13:
				return getRedZoneLeadTimeFactor();
			case 14:
				return getGreenZoneLeadTimeFactor();
			case 15:
				return isConsiderPreOrders();
			case 16:
				return getQualifiedSpikeHorizon();
			case 17:
				return getQualifiedSpikeSizeFractionTopOfRed();
			case 18:
				return isRecalculateDLT();
			case 19:
				return getDltRecalculationHorizonDLTs();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 8:
				setZoneQuantum((Double)newValue);
				return;
			case 9:
				setRecalculationFrequency((Double)newValue);
				return;
			case 10:
				setConsiderationPeriod((Double)newValue);
				return;
			case 11:
				setForwardConsideration((Double)newValue);
				return;
			case 12:
				setVariabilityFactor((Double)newValue);
				return;
			case 13:
				setRedZoneLeadTimeFactor((Double)newValue);
				return;
			case 14:
				setGreenZoneLeadTimeFactor((Double)newValue);
				return;
			case 15:
				setConsiderPreOrders((Boolean)newValue);
				return;
			case 16:
				setQualifiedSpikeHorizon((Double)newValue);
				return;
			case 17:
				setQualifiedSpikeSizeFractionTopOfRed((Double)newValue);
				return;
			case 18:
				setRecalculateDLT((Boolean)newValue);
				return;
			case 19:
				setDltRecalculationHorizonDLTs((Double)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 8:
				setZoneQuantum(ZONE_QUANTUM_EDEFAULT);
				return;
			case 9:
				setRecalculationFrequency(RECALCULATION_FREQUENCY_EDEFAULT);
				return;
			case 10:
				setConsiderationPeriod(CONSIDERATION_PERIOD_EDEFAULT);
				return;
			case 11:
				setForwardConsideration(FORWARD_CONSIDERATION_EDEFAULT);
				return;
			case 12:
				setVariabilityFactor(VARIABILITY_FACTOR_EDEFAULT);
				return;
			case 13:
				setRedZoneLeadTimeFactor(RED_ZONE_LEAD_TIME_FACTOR_EDEFAULT);
				return;
			case 14:
				setGreenZoneLeadTimeFactor(GREEN_ZONE_LEAD_TIME_FACTOR_EDEFAULT);
				return;
			case 15:
				setConsiderPreOrders(CONSIDER_PRE_ORDERS_EDEFAULT);
				return;
			case 16:
				setQualifiedSpikeHorizon(QUALIFIED_SPIKE_HORIZON_EDEFAULT);
				return;
			case 17:
				setQualifiedSpikeSizeFractionTopOfRed(QUALIFIED_SPIKE_SIZE_FRACTION_TOP_OF_RED_EDEFAULT);
				return;
			case 18:
				setRecalculateDLT(RECALCULATE_DLT_EDEFAULT);
				return;
			case 19:
				setDltRecalculationHorizonDLTs(DLT_RECALCULATION_HORIZON_DL_TS_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 8:
				return zoneQuantum != ZONE_QUANTUM_EDEFAULT;
			case 9:
				return recalculationFrequency != RECALCULATION_FREQUENCY_EDEFAULT;
			case 10:
				return considerationPeriod != CONSIDERATION_PERIOD_EDEFAULT;
			case 11:
				return forwardConsideration != FORWARD_CONSIDERATION_EDEFAULT;
			case 12:
				return variabilityFactor != VARIABILITY_FACTOR_EDEFAULT;
			case 13:
				return redZoneLeadTimeFactor != RED_ZONE_LEAD_TIME_FACTOR_EDEFAULT;
			case 14:
				return greenZoneLeadTimeFactor != GREEN_ZONE_LEAD_TIME_FACTOR_EDEFAULT;
			case 15:
				return considerPreOrders != CONSIDER_PRE_ORDERS_EDEFAULT;
			case 16:
				return qualifiedSpikeHorizon != QUALIFIED_SPIKE_HORIZON_EDEFAULT;
			case 17:
				return qualifiedSpikeSizeFractionTopOfRed != QUALIFIED_SPIKE_SIZE_FRACTION_TOP_OF_RED_EDEFAULT;
			case 18:
				return recalculateDLT != RECALCULATE_DLT_EDEFAULT;
			case 19:
				return dltRecalculationHorizonDLTs != DLT_RECALCULATION_HORIZON_DL_TS_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (zoneQuantum: ");
		result.append(zoneQuantum);
		result.append(", recalculationFrequency: ");
		result.append(recalculationFrequency);
		result.append(", considerationPeriod: ");
		result.append(considerationPeriod);
		result.append(", forwardConsideration: ");
		result.append(forwardConsideration);
		result.append(", variabilityFactor: ");
		result.append(variabilityFactor);
		result.append(", redZoneLeadTimeFactor: ");
		result.append(redZoneLeadTimeFactor);
		result.append(", greenZoneLeadTimeFactor: ");
		result.append(greenZoneLeadTimeFactor);
		result.append(", considerPreOrders: ");
		result.append(considerPreOrders);
		result.append(", qualifiedSpikeHorizon: ");
		result.append(qualifiedSpikeHorizon);
		result.append(", qualifiedSpikeSizeFractionTopOfRed: ");
		result.append(qualifiedSpikeSizeFractionTopOfRed);
		result.append(", recalculateDLT: ");
		result.append(recalculateDLT);
		result.append(", dltRecalculationHorizonDLTs: ");
		result.append(dltRecalculationHorizonDLTs);
		result.append(')');
		return result.toString();
	}

} //DDMRPRuleImpl
