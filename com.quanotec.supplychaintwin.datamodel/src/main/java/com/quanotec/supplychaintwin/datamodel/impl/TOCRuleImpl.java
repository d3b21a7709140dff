package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.AggregationType;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.InitialTSLCalculationRuleType;
import com.quanotec.supplychaintwin.datamodel.TOCRule;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>TOC Rule</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.TOCRuleImpl#getTslRedLevel <em>Tsl Red Level</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.TOCRuleImpl#getTslYellowLevel <em>Tsl Yellow Level</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.TOCRuleImpl#getAbsoluteMininmumTSL <em>Absolute Mininmum TSL</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.TOCRuleImpl#getAbsoluteMinimumTSL <em>Absolute Minimum TSL</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.TOCRuleImpl#getTslRoundingMultiple <em>Tsl Rounding Multiple</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.TOCRuleImpl#getInitialTSLCalculationRuleType <em>Initial TSL Calculation Rule Type</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.TOCRuleImpl#getInitialTSLCalculationAggregationType <em>Initial TSL Calculation Aggregation Type</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.TOCRuleImpl#getInitialTSLCalculationWindowSizeRRTs <em>Initial TSL Calculation Window Size RRT</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.TOCRuleImpl#isUseHybridRule <em>Use Hybrid Rule</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.TOCRuleImpl#getHybridAdjustmentHorizonRRTs <em>Hybrid Adjustment Horizon RRT</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.TOCRuleImpl#getHybridIncreaseThreshold <em>Hybrid Increase Threshold</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.TOCRuleImpl#getHybridDecreaseThreshold <em>Hybrid Decrease Threshold</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.TOCRuleImpl#isAllowConversionToMTO <em>Allow Conversion To MTO</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.TOCRuleImpl#getMtoConversionSOHFraction <em>Mto Conversion SOH Fraction</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.TOCRuleImpl#isConsiderPreOrders <em>Consider Pre Orders</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.TOCRuleImpl#getQualifiedSpikeHorizon <em>Qualified Spike Horizon</em>}</li>
 * <li>{@link com.quanotec.supplychaintwin.datamodel.impl.TOCRuleImpl#getQualifiedSpikeSizeFractionTopOfRed <em>Qualified Spike Size Fraction Top Of Red</em>}</li>
 * </ul>
 */
public abstract class TOCRuleImpl extends OrderingRuleImpl implements TOCRule {
	/**
	 * The default value of the '{@link #getTslRedLevel() <em>Tsl Red Level</em>}' attribute.
	 * @see #getTslRedLevel()
	 */
	protected static final double TSL_RED_LEVEL_EDEFAULT = 0.3333;

	/**
	 * The cached value of the '{@link #getTslRedLevel() <em>Tsl Red Level</em>}' attribute.
	 * @see #getTslRedLevel()
	 */
	protected double tslRedLevel = TSL_RED_LEVEL_EDEFAULT;

	/**
	 * The default value of the '{@link #getTslYellowLevel() <em>Tsl Yellow Level</em>}' attribute.
	 * @see #getTslYellowLevel()
	 */
	protected static final double TSL_YELLOW_LEVEL_EDEFAULT = 0.6666;

	/**
	 * The cached value of the '{@link #getTslYellowLevel() <em>Tsl Yellow Level</em>}' attribute.
	 * @see #getTslYellowLevel()
	 */
	protected double tslYellowLevel = TSL_YELLOW_LEVEL_EDEFAULT;

	/**
	 * The default value of the '{@link #getAbsoluteMininmumTSL() <em>Absolute Mininmum TSL</em>}' attribute.
	 * @see #getAbsoluteMininmumTSL()
	 */
	protected static final double ABSOLUTE_MININMUM_TSL_EDEFAULT = -1.0;

	/**
	 * The cached value of the '{@link #getAbsoluteMininmumTSL() <em>Absolute Mininmum TSL</em>}' attribute.
	 * @see #getAbsoluteMininmumTSL()
	 */
	protected double absoluteMininmumTSL = ABSOLUTE_MININMUM_TSL_EDEFAULT;

	/**
	 * The default value of the '{@link #getAbsoluteMinimumTSL() <em>Absolute Minimum TSL</em>}' attribute.
	 * @see #getAbsoluteMinimumTSL()
	 */
	protected static final double ABSOLUTE_MINIMUM_TSL_EDEFAULT = 1.0;

	/**
	 * The cached value of the '{@link #getAbsoluteMinimumTSL() <em>Absolute Minimum TSL</em>}' attribute.
	 * @see #getAbsoluteMinimumTSL()
	 */
	protected double absoluteMinimumTSL = ABSOLUTE_MINIMUM_TSL_EDEFAULT;

	/**
	 * The default value of the '{@link #getTslRoundingMultiple() <em>Tsl Rounding Multiple</em>}' attribute.
	 * @see #getTslRoundingMultiple()
	 */
	protected static final double TSL_ROUNDING_MULTIPLE_EDEFAULT = 1.0;

	/**
	 * The cached value of the '{@link #getTslRoundingMultiple() <em>Tsl Rounding Multiple</em>}' attribute.
	 * @see #getTslRoundingMultiple()
	 */
	protected double tslRoundingMultiple = TSL_ROUNDING_MULTIPLE_EDEFAULT;

	/**
	 * The default value of the '{@link #getInitialTSLCalculationRuleType() <em>Initial TSL Calculation Rule Type</em>}' attribute.
	 * @see #getInitialTSLCalculationRuleType()
	 */
	protected static final InitialTSLCalculationRuleType INITIAL_TSL_CALCULATION_RULE_TYPE_EDEFAULT = InitialTSLCalculationRuleType.FORECAST_WITHIN_PERIOD;

	/**
	 * The cached value of the '{@link #getInitialTSLCalculationRuleType() <em>Initial TSL Calculation Rule Type</em>}' attribute.
	 * @see #getInitialTSLCalculationRuleType()
	 */
	protected InitialTSLCalculationRuleType initialTSLCalculationRuleType = INITIAL_TSL_CALCULATION_RULE_TYPE_EDEFAULT;

	/**
	 * The default value of the '{@link #getInitialTSLCalculationAggregationType() <em>Initial TSL Calculation Aggregation Type</em>}' attribute.
	 * @see #getInitialTSLCalculationAggregationType()
	 */
	protected static final AggregationType INITIAL_TSL_CALCULATION_AGGREGATION_TYPE_EDEFAULT = AggregationType.MAX;

	/**
	 * The cached value of the '{@link #getInitialTSLCalculationAggregationType() <em>Initial TSL Calculation Aggregation Type</em>}' attribute.
	 * @see #getInitialTSLCalculationAggregationType()
	 */
	protected AggregationType initialTSLCalculationAggregationType = INITIAL_TSL_CALCULATION_AGGREGATION_TYPE_EDEFAULT;

	/**
	 * The default value of the '{@link #getInitialTSLCalculationWindowSizeRRTs() <em>Initial TSL Calculation Window Size RRT</em>}' attribute.
	 * @see #getInitialTSLCalculationWindowSizeRRTs()
	 */
	protected static final double INITIAL_TSL_CALCULATION_WINDOW_SIZE_RR_TS_EDEFAULT = 1.0;

	/**
	 * The cached value of the '{@link #getInitialTSLCalculationWindowSizeRRTs() <em>Initial TSL Calculation Window Size RRT</em>}' attribute.
	 * @see #getInitialTSLCalculationWindowSizeRRTs()
	 */
	protected double initialTSLCalculationWindowSizeRRTs = INITIAL_TSL_CALCULATION_WINDOW_SIZE_RR_TS_EDEFAULT;

	/**
	 * The default value of the '{@link #isUseHybridRule() <em>Use Hybrid Rule</em>}' attribute.
	 * @see #isUseHybridRule()
	 */
	protected static final boolean USE_HYBRID_RULE_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isUseHybridRule() <em>Use Hybrid Rule</em>}' attribute.
	 * @see #isUseHybridRule()
	 */
	protected boolean useHybridRule = USE_HYBRID_RULE_EDEFAULT;

	/**
	 * The default value of the '{@link #getHybridAdjustmentHorizonRRTs() <em>Hybrid Adjustment Horizon RRT</em>}' attribute.
	 * @see #getHybridAdjustmentHorizonRRTs()
	 */
	protected static final double HYBRID_ADJUSTMENT_HORIZON_RR_TS_EDEFAULT = 3.0;

	/**
	 * The cached value of the '{@link #getHybridAdjustmentHorizonRRTs() <em>Hybrid Adjustment Horizon RRT</em>}' attribute.
	 * @see #getHybridAdjustmentHorizonRRTs()
	 */
	protected double hybridAdjustmentHorizonRRTs = HYBRID_ADJUSTMENT_HORIZON_RR_TS_EDEFAULT;

	/**
	 * The default value of the '{@link #getHybridIncreaseThreshold() <em>Hybrid Increase Threshold</em>}' attribute.
	 * @see #getHybridIncreaseThreshold()
	 */
	protected static final double HYBRID_INCREASE_THRESHOLD_EDEFAULT = 0.333;

	/**
	 * The cached value of the '{@link #getHybridIncreaseThreshold() <em>Hybrid Increase Threshold</em>}' attribute.
	 * @see #getHybridIncreaseThreshold()
	 */
	protected double hybridIncreaseThreshold = HYBRID_INCREASE_THRESHOLD_EDEFAULT;

	/**
	 * The default value of the '{@link #getHybridDecreaseThreshold() <em>Hybrid Decrease Threshold</em>}' attribute.
	 * @see #getHybridDecreaseThreshold()
	 */
	protected static final double HYBRID_DECREASE_THRESHOLD_EDEFAULT = 0.333;

	/**
	 * The cached value of the '{@link #getHybridDecreaseThreshold() <em>Hybrid Decrease Threshold</em>}' attribute.
	 * @see #getHybridDecreaseThreshold()
	 */
	protected double hybridDecreaseThreshold = HYBRID_DECREASE_THRESHOLD_EDEFAULT;

	/**
	 * The default value of the '{@link #isAllowConversionToMTO() <em>Allow Conversion To MTO</em>}' attribute.
	 * @see #isAllowConversionToMTO()
	 */
	protected static final boolean ALLOW_CONVERSION_TO_MTO_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isAllowConversionToMTO() <em>Allow Conversion To MTO</em>}' attribute.
	 * @see #isAllowConversionToMTO()
	 */
	protected boolean allowConversionToMTO = ALLOW_CONVERSION_TO_MTO_EDEFAULT;

	/**
	 * The default value of the '{@link #getMtoConversionSOHFraction() <em>Mto Conversion SOH Fraction</em>}' attribute.
	 * @see #getMtoConversionSOHFraction()
	 */
	protected static final double MTO_CONVERSION_SOH_FRACTION_EDEFAULT = 1.0;

	/**
	 * The cached value of the '{@link #getMtoConversionSOHFraction() <em>Mto Conversion SOH Fraction</em>}' attribute.
	 * @see #getMtoConversionSOHFraction()
	 */
	protected double mtoConversionSOHFraction = MTO_CONVERSION_SOH_FRACTION_EDEFAULT;

	/**
	 * The default value of the '{@link #isConsiderPreOrders() <em>Consider Pre Orders</em>}' attribute.
	 * @see #isConsiderPreOrders()
	 */
	protected static final boolean CONSIDER_PRE_ORDERS_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isConsiderPreOrders() <em>Consider Pre Orders</em>}' attribute.
	 * @see #isConsiderPreOrders()
	 */
	protected boolean considerPreOrders = CONSIDER_PRE_ORDERS_EDEFAULT;

	/**
	 * The default value of the '{@link #getQualifiedSpikeHorizon() <em>Qualified Spike Horizon</em>}' attribute.
	 * @see #getQualifiedSpikeHorizon()
	 */
	protected static final double QUALIFIED_SPIKE_HORIZON_EDEFAULT = 1.0;

	/**
	 * The cached value of the '{@link #getQualifiedSpikeHorizon() <em>Qualified Spike Horizon</em>}' attribute.
	 * @see #getQualifiedSpikeHorizon()
	 */
	protected double qualifiedSpikeHorizon = QUALIFIED_SPIKE_HORIZON_EDEFAULT;

	/**
	 * The default value of the '{@link #getQualifiedSpikeSizeFractionTopOfRed() <em>Qualified Spike Size Fraction Top Of Red</em>}' attribute.
	 * @see #getQualifiedSpikeSizeFractionTopOfRed()
	 */
	protected static final double QUALIFIED_SPIKE_SIZE_FRACTION_TOP_OF_RED_EDEFAULT = 0.5;

	/**
	 * The cached value of the '{@link #getQualifiedSpikeSizeFractionTopOfRed() <em>Qualified Spike Size Fraction Top Of Red</em>}' attribute.
	 * @see #getQualifiedSpikeSizeFractionTopOfRed()
	 */
	protected double qualifiedSpikeSizeFractionTopOfRed = QUALIFIED_SPIKE_SIZE_FRACTION_TOP_OF_RED_EDEFAULT;

	/**
	 * The class is abstract and the constructor protected, so only subclasses create instances.
	 * Every field starts at the default declared above it, before any setter runs, so no
	 * notification is sent for those initial values.
	 */
	protected TOCRuleImpl() {
		super();
	}

	/**
	 * Returning the package literal ties this class to the TOC_RULE metaclass. The feature IDs
	 * used throughout this class are positions within that metaclass.
	 */
	@Override
	protected EClass eStaticClass() {
		// A subclass that overrides this must keep IDs 8 to 24 for these same attributes, because
		// every switch below and every notification hard-codes them.
		return DatamodelPackage.Literals.TOC_RULE;
	}

	@Override
	public double getTslRedLevel() {
		return tslRedLevel;
	}

	@Override
	public void setTslRedLevel(double newTslRedLevel) {
		// There is no range check. Any double, including a negative, zero, infinite or NaN value,
		// is stored as given. The same holds for every numeric setter in this class.
		double oldTslRedLevel = tslRedLevel;
		// The field is written before notifying, so a listener that reads the object inside its
		// callback already sees the new value.
		tslRedLevel = newTslRedLevel;
		// The hard-coded 8 must match the feature ID used for this attribute in eGet, eSet, eUnset
		// and eIsSet. If the numbers drift apart, listeners that switch on the ID would misroute
		// the change. No equality check comes before this, so setting the current value still
		// emits a SET whose old and new values are equal. The same applies to IDs 9 to 24 in the
		// setters below.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 8, oldTslRedLevel, tslRedLevel));
	}

	@Override
	public double getTslYellowLevel() {
		return tslYellowLevel;
	}

	@Override
	public void setTslYellowLevel(double newTslYellowLevel) {
		// The red and yellow levels are set independently, and nothing here relates one to the
		// other. The defaults are 0.3333 and 0.6666.
		double oldTslYellowLevel = tslYellowLevel;
		tslYellowLevel = newTslYellowLevel;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 9, oldTslYellowLevel, tslYellowLevel));
	}

	@Override
	public double getAbsoluteMininmumTSL() {
		return absoluteMininmumTSL;
	}

	@Override
	public void setAbsoluteMininmumTSL(double newAbsoluteMininmumTSL) {
		// absoluteMininmumTSL (ID 10, default -1.0) and absoluteMinimumTSL (ID 11, default 1.0)
		// are separate attributes. Setting one never changes the other.
		double oldAbsoluteMininmumTSL = absoluteMininmumTSL;
		absoluteMininmumTSL = newAbsoluteMininmumTSL;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 10, oldAbsoluteMininmumTSL, absoluteMininmumTSL));
	}

	@Override
	public double getAbsoluteMinimumTSL() {
		return absoluteMinimumTSL;
	}

	@Override
	public void setAbsoluteMinimumTSL(double newAbsoluteMinimumTSL) {
		// This is feature 11, independent of the one at ID 10 that has default -1.0. A fresh
		// instance therefore holds 1.0 here and -1.0 there.
		double oldAbsoluteMinimumTSL = absoluteMinimumTSL;
		absoluteMinimumTSL = newAbsoluteMinimumTSL;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 11, oldAbsoluteMinimumTSL, absoluteMinimumTSL));
	}

	@Override
	public double getTslRoundingMultiple() {
		return tslRoundingMultiple;
	}

	@Override
	public void setTslRoundingMultiple(double newTslRoundingMultiple) {
		double oldTslRoundingMultiple = tslRoundingMultiple;
		tslRoundingMultiple = newTslRoundingMultiple;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 12, oldTslRoundingMultiple, tslRoundingMultiple));
	}

	@Override
	public InitialTSLCalculationRuleType getInitialTSLCalculationRuleType() {
		return initialTSLCalculationRuleType;
	}

	@Override
	public void setInitialTSLCalculationRuleType(InitialTSLCalculationRuleType newInitialTSLCalculationRuleType) {
		InitialTSLCalculationRuleType oldInitialTSLCalculationRuleType = initialTSLCalculationRuleType;
		// A null argument is replaced by FORECAST_WITHIN_PERIOD, so this field never holds null.
		// The notification then reports the default as the new value, and eIsSet(13) answers false
		// afterwards, exactly as if the attribute had been unset.
		initialTSLCalculationRuleType = newInitialTSLCalculationRuleType == null ? INITIAL_TSL_CALCULATION_RULE_TYPE_EDEFAULT : newInitialTSLCalculationRuleType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 13, oldInitialTSLCalculationRuleType, initialTSLCalculationRuleType));
	}

	@Override
	public AggregationType getInitialTSLCalculationAggregationType() {
		return initialTSLCalculationAggregationType;
	}

	@Override
	public void setInitialTSLCalculationAggregationType(AggregationType newInitialTSLCalculationAggregationType) {
		AggregationType oldInitialTSLCalculationAggregationType = initialTSLCalculationAggregationType;
		// Same null rule as the rule type setter, with AggregationType.MAX as the fallback. After
		// a null set, nothing distinguishes the object from one whose attribute was never set.
		initialTSLCalculationAggregationType = newInitialTSLCalculationAggregationType == null ? INITIAL_TSL_CALCULATION_AGGREGATION_TYPE_EDEFAULT : newInitialTSLCalculationAggregationType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 14, oldInitialTSLCalculationAggregationType, initialTSLCalculationAggregationType));
	}

	@Override
	public double getInitialTSLCalculationWindowSizeRRTs() {
		return initialTSLCalculationWindowSizeRRTs;
	}

	@Override
	public void setInitialTSLCalculationWindowSizeRRTs(double newInitialTSLCalculationWindowSizeRRTs) {
		double oldInitialTSLCalculationWindowSizeRRTs = initialTSLCalculationWindowSizeRRTs;
		initialTSLCalculationWindowSizeRRTs = newInitialTSLCalculationWindowSizeRRTs;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 15, oldInitialTSLCalculationWindowSizeRRTs, initialTSLCalculationWindowSizeRRTs));
	}

	@Override
	public boolean isUseHybridRule() {
		return useHybridRule;
	}

	@Override
	public void setUseHybridRule(boolean newUseHybridRule) {
		boolean oldUseHybridRule = useHybridRule;
		useHybridRule = newUseHybridRule;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 16, oldUseHybridRule, useHybridRule));
	}

	@Override
	public double getHybridAdjustmentHorizonRRTs() {
		return hybridAdjustmentHorizonRRTs;
	}

	@Override
	public void setHybridAdjustmentHorizonRRTs(double newHybridAdjustmentHorizonRRTs) {
		double oldHybridAdjustmentHorizonRRTs = hybridAdjustmentHorizonRRTs;
		hybridAdjustmentHorizonRRTs = newHybridAdjustmentHorizonRRTs;
		// With the default of 3.0, setting 3.0 sends a notification but eIsSet(17) stays false.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 17, oldHybridAdjustmentHorizonRRTs, hybridAdjustmentHorizonRRTs));
	}

	@Override
	public double getHybridIncreaseThreshold() {
		return hybridIncreaseThreshold;
	}

	@Override
	public void setHybridIncreaseThreshold(double newHybridIncreaseThreshold) {
		double oldHybridIncreaseThreshold = hybridIncreaseThreshold;
		hybridIncreaseThreshold = newHybridIncreaseThreshold;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 18, oldHybridIncreaseThreshold, hybridIncreaseThreshold));
	}

	@Override
	public double getHybridDecreaseThreshold() {
		return hybridDecreaseThreshold;
	}

	@Override
	public void setHybridDecreaseThreshold(double newHybridDecreaseThreshold) {
		double oldHybridDecreaseThreshold = hybridDecreaseThreshold;
		hybridDecreaseThreshold = newHybridDecreaseThreshold;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 19, oldHybridDecreaseThreshold, hybridDecreaseThreshold));
	}

	@Override
	public boolean isAllowConversionToMTO() {
		return allowConversionToMTO;
	}

	@Override
	public void setAllowConversionToMTO(boolean newAllowConversionToMTO) {
		boolean oldAllowConversionToMTO = allowConversionToMTO;
		allowConversionToMTO = newAllowConversionToMTO;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 20, oldAllowConversionToMTO, allowConversionToMTO));
	}

	@Override
	public double getMtoConversionSOHFraction() {
		return mtoConversionSOHFraction;
	}

	@Override
	public void setMtoConversionSOHFraction(double newMtoConversionSOHFraction) {
		double oldMtoConversionSOHFraction = mtoConversionSOHFraction;
		mtoConversionSOHFraction = newMtoConversionSOHFraction;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 21, oldMtoConversionSOHFraction, mtoConversionSOHFraction));
	}

	@Override
	public boolean isConsiderPreOrders() {
		return considerPreOrders;
	}

	@Override
	public void setConsiderPreOrders(boolean newConsiderPreOrders) {
		boolean oldConsiderPreOrders = considerPreOrders;
		considerPreOrders = newConsiderPreOrders;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 22, oldConsiderPreOrders, considerPreOrders));
	}

	@Override
	public double getQualifiedSpikeHorizon() {
		return qualifiedSpikeHorizon;
	}

	@Override
	public void setQualifiedSpikeHorizon(double newQualifiedSpikeHorizon) {
		double oldQualifiedSpikeHorizon = qualifiedSpikeHorizon;
		qualifiedSpikeHorizon = newQualifiedSpikeHorizon;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 23, oldQualifiedSpikeHorizon, qualifiedSpikeHorizon));
	}

	@Override
	public double getQualifiedSpikeSizeFractionTopOfRed() {
		return qualifiedSpikeSizeFractionTopOfRed;
	}

	@Override
	public void setQualifiedSpikeSizeFractionTopOfRed(double newQualifiedSpikeSizeFractionTopOfRed) {
		double oldQualifiedSpikeSizeFractionTopOfRed = qualifiedSpikeSizeFractionTopOfRed;
		qualifiedSpikeSizeFractionTopOfRed = newQualifiedSpikeSizeFractionTopOfRed;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 24, oldQualifiedSpikeSizeFractionTopOfRed, qualifiedSpikeSizeFractionTopOfRed));
	}

	// Feature IDs 8 to 24 are this class's attributes in declaration order; others go to the superclass.
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// The resolve and coreType flags play no part for these attributes. Primitive values come
		// back boxed, as Double or Boolean.
		switch (featureID) {
			case 8:
				return getTslRedLevel();
			case 9:
				return getTslYellowLevel();
			case 10:
				return getAbsoluteMininmumTSL();
			case 11:
				return getAbsoluteMinimumTSL();
			case 12:
				return getTslRoundingMultiple();
			case 13:
				return getInitialTSLCalculationRuleType();
			case 14:
				return getInitialTSLCalculationAggregationType();
			case 15:
				return getInitialTSLCalculationWindowSizeRRTs();
			case 16:
				return isUseHybridRule();
			case 17:
				return getHybridAdjustmentHorizonRRTs();
			case 18:
				return getHybridIncreaseThreshold();
			case 19:
				return getHybridDecreaseThreshold();
			case 20:
				return isAllowConversionToMTO();
			case 21:
				return getMtoConversionSOHFraction();
			case 22:
				return isConsiderPreOrders();
			case 23:
				return getQualifiedSpikeHorizon();
			case 24:
				return getQualifiedSpikeSizeFractionTopOfRed();
		}
		// Any ID outside 8 to 24 is passed up to OrderingRuleImpl, including IDs that neither
		// class knows.
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 8:
				// Unboxing a null Double throws NullPointerException, and a value of any other
				// type throws ClassCastException. This holds for every double and boolean case in
				// this switch.
				setTslRedLevel((Double) newValue);
				return;
			case 9:
				setTslYellowLevel((Double) newValue);
				return;
			case 10:
				setAbsoluteMininmumTSL((Double) newValue);
				return;
			case 11:
				setAbsoluteMinimumTSL((Double) newValue);
				return;
			case 12:
				setTslRoundingMultiple((Double) newValue);
				return;
			case 13:
				// Unlike the numeric and boolean cases, a null here is accepted because the setter
				// turns it into the default.
				setInitialTSLCalculationRuleType((InitialTSLCalculationRuleType) newValue);
				return;
			case 14:
				setInitialTSLCalculationAggregationType((AggregationType) newValue);
				return;
			case 15:
				setInitialTSLCalculationWindowSizeRRTs((Double) newValue);
				return;
			case 16:
				setUseHybridRule((Boolean) newValue);
				return;
			case 17:
				setHybridAdjustmentHorizonRRTs((Double) newValue);
				return;
			case 18:
				setHybridIncreaseThreshold((Double) newValue);
				return;
			case 19:
				setHybridDecreaseThreshold((Double) newValue);
				return;
			case 20:
				setAllowConversionToMTO((Boolean) newValue);
				return;
			case 21:
				setMtoConversionSOHFraction((Double) newValue);
				return;
			case 22:
				setConsiderPreOrders((Boolean) newValue);
				return;
			case 23:
				setQualifiedSpikeHorizon((Double) newValue);
				return;
			case 24:
				setQualifiedSpikeSizeFractionTopOfRed((Double) newValue);
				return;
		}
		// IDs this switch does not handle fall through to OrderingRuleImpl, whose own rules then
		// apply to the cast and the value.
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 8:
				// This goes through the setter rather than writing the field directly, so
				// listeners receive a SET notification carrying the default as the new value.
				// Every case below does the same.
				setTslRedLevel(TSL_RED_LEVEL_EDEFAULT);
				return;
			case 9:
				setTslYellowLevel(TSL_YELLOW_LEVEL_EDEFAULT);
				return;
			case 10:
				setAbsoluteMininmumTSL(ABSOLUTE_MININMUM_TSL_EDEFAULT);
				return;
			case 11:
				setAbsoluteMinimumTSL(ABSOLUTE_MINIMUM_TSL_EDEFAULT);
				return;
			case 12:
				setTslRoundingMultiple(TSL_ROUNDING_MULTIPLE_EDEFAULT);
				return;
			case 13:
				setInitialTSLCalculationRuleType(INITIAL_TSL_CALCULATION_RULE_TYPE_EDEFAULT);
				return;
			case 14:
				setInitialTSLCalculationAggregationType(INITIAL_TSL_CALCULATION_AGGREGATION_TYPE_EDEFAULT);
				return;
			case 15:
				setInitialTSLCalculationWindowSizeRRTs(INITIAL_TSL_CALCULATION_WINDOW_SIZE_RR_TS_EDEFAULT);
				return;
			case 16:
				setUseHybridRule(USE_HYBRID_RULE_EDEFAULT);
				return;
			case 17:
				setHybridAdjustmentHorizonRRTs(HYBRID_ADJUSTMENT_HORIZON_RR_TS_EDEFAULT);
				return;
			case 18:
				setHybridIncreaseThreshold(HYBRID_INCREASE_THRESHOLD_EDEFAULT);
				return;
			case 19:
				setHybridDecreaseThreshold(HYBRID_DECREASE_THRESHOLD_EDEFAULT);
				return;
			case 20:
				setAllowConversionToMTO(ALLOW_CONVERSION_TO_MTO_EDEFAULT);
				return;
			case 21:
				setMtoConversionSOHFraction(MTO_CONVERSION_SOH_FRACTION_EDEFAULT);
				return;
			case 22:
				setConsiderPreOrders(CONSIDER_PRE_ORDERS_EDEFAULT);
				return;
			case 23:
				setQualifiedSpikeHorizon(QUALIFIED_SPIKE_HORIZON_EDEFAULT);
				return;
			case 24:
				setQualifiedSpikeSizeFractionTopOfRed(QUALIFIED_SPIKE_SIZE_FRACTION_TOP_OF_RED_EDEFAULT);
				return;
		}
		// IDs outside 8 to 24 are reset by OrderingRuleImpl.
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 8:
				// The comparison is exact. A value explicitly set to 0.3333 counts as not set, and
				// NaN never equals itself, so NaN always counts as set. The other double cases
				// below follow the same rule against their own defaults.
				return tslRedLevel != TSL_RED_LEVEL_EDEFAULT;
			case 9:
				return tslYellowLevel != TSL_YELLOW_LEVEL_EDEFAULT;
			case 10:
				return absoluteMininmumTSL != ABSOLUTE_MININMUM_TSL_EDEFAULT;
			case 11:
				return absoluteMinimumTSL != ABSOLUTE_MINIMUM_TSL_EDEFAULT;
			case 12:
				return tslRoundingMultiple != TSL_ROUNDING_MULTIPLE_EDEFAULT;
			case 13:
				// Enum literals are singletons, so an identity comparison is enough. Because the
				// setter never stores null, only a literal other than the default counts as set.
				return initialTSLCalculationRuleType != INITIAL_TSL_CALCULATION_RULE_TYPE_EDEFAULT;
			case 14:
				return initialTSLCalculationAggregationType != INITIAL_TSL_CALCULATION_AGGREGATION_TYPE_EDEFAULT;
			case 15:
				return initialTSLCalculationWindowSizeRRTs != INITIAL_TSL_CALCULATION_WINDOW_SIZE_RR_TS_EDEFAULT;
			case 16:
				return useHybridRule != USE_HYBRID_RULE_EDEFAULT;
			case 17:
				return hybridAdjustmentHorizonRRTs != HYBRID_ADJUSTMENT_HORIZON_RR_TS_EDEFAULT;
			case 18:
				return hybridIncreaseThreshold != HYBRID_INCREASE_THRESHOLD_EDEFAULT;
			case 19:
				return hybridDecreaseThreshold != HYBRID_DECREASE_THRESHOLD_EDEFAULT;
			case 20:
				return allowConversionToMTO != ALLOW_CONVERSION_TO_MTO_EDEFAULT;
			case 21:
				return mtoConversionSOHFraction != MTO_CONVERSION_SOH_FRACTION_EDEFAULT;
			case 22:
				return considerPreOrders != CONSIDER_PRE_ORDERS_EDEFAULT;
			case 23:
				return qualifiedSpikeHorizon != QUALIFIED_SPIKE_HORIZON_EDEFAULT;
			case 24:
				return qualifiedSpikeSizeFractionTopOfRed != QUALIFIED_SPIKE_SIZE_FRACTION_TOP_OF_RED_EDEFAULT;
		}
		// Whether an ID outside 8 to 24 counts as set is decided by OrderingRuleImpl.
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// The attribute fields of an unresolved proxy hold only their defaults, so just the
		// superclass text is printed for it.
		if (eIsProxy()) return super.toString();

		// The result is the superclass text followed by all seventeen attributes in declaration
		// order. For a fresh instance it continues " (tslRedLevel: 0.3333, tslYellowLevel: 0.6666,
		// absoluteMininmumTSL: -1.0, ..." and ends with ")".
		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (tslRedLevel: ");
		result.append(tslRedLevel);
		result.append(", tslYellowLevel: ");
		result.append(tslYellowLevel);
		result.append(", absoluteMininmumTSL: ");
		result.append(absoluteMininmumTSL);
		result.append(", absoluteMinimumTSL: ");
		result.append(absoluteMinimumTSL);
		result.append(", tslRoundingMultiple: ");
		result.append(tslRoundingMultiple);
		// These three labels begin with a capital letter, unlike the field names. Anything that
		// reads this text must match the labels as written.
		result.append(", InitialTSLCalculationRuleType: ");
		result.append(initialTSLCalculationRuleType);
		result.append(", InitialTSLCalculationAggregationType: ");
		result.append(initialTSLCalculationAggregationType);
		result.append(", InitialTSLCalculationWindowSizeRRTs: ");
		result.append(initialTSLCalculationWindowSizeRRTs);
		result.append(", useHybridRule: ");
		result.append(useHybridRule);
		result.append(", hybridAdjustmentHorizonRRTs: ");
		result.append(hybridAdjustmentHorizonRRTs);
		result.append(", hybridIncreaseThreshold: ");
		result.append(hybridIncreaseThreshold);
		result.append(", hybridDecreaseThreshold: ");
		result.append(hybridDecreaseThreshold);
		result.append(", allowConversionToMTO: ");
		result.append(allowConversionToMTO);
		result.append(", mtoConversionSOHFraction: ");
		result.append(mtoConversionSOHFraction);
		result.append(", considerPreOrders: ");
		result.append(considerPreOrders);
		result.append(", qualifiedSpikeHorizon: ");
		result.append(qualifiedSpikeHorizon);
		result.append(", qualifiedSpikeSizeFractionTopOfRed: ");
		result.append(qualifiedSpikeSizeFractionTopOfRed);
		// The closing parenthesis pairs with the one opened before tslRedLevel, so the attribute
		// list is always bracketed even when every value is a default.
		result.append(')');
		return result.toString();
	}

} //TOCRuleImpl
