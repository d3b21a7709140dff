package com.quanotec.supplychaintwin.datamodel;

/**
 * <!-- begin-user-doc --> A representation of the model object '
 * <em><b>Abstract Penetration TOC Rule</b></em>'. <!-- end-user-doc -->
 *
 * <!-- begin-model-doc -->
 *
 * Abstract Penetration rule is a TOC rule that calculates the replenishment
 * amount in a location proportional to the penetration into the TSL zones.
 *
 * <!-- end-model-doc -->
 *
 *
 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getAbstractPenetrationTOCRule()
 * @model abstract="true"
 * @generated
 */
public interface AbstractPenetrationTOCRule extends TOCRule {
	/**
	 * Returns the value of the '<em><b>Target Buffer Increase Percent</b></em>'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 *
	 * @return the value of the '<em>Target Buffer Increase Percent</em>'
	 *         attribute.
	 * @see #setTargetBufferIncreasePercent(double)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getAbstractPenetrationTOCRule_TargetBufferIncreasePercent()
	 * @model required="true"
	 * @generated
	 */
	double getTargetBufferIncreasePercent();

	/**
	 * Sets the value of the
	 * '{@link com.quanotec.supplychaintwin.datamodel.AbstractPenetrationTOCRule#getTargetBufferIncreasePercent
	 * <em>Target Buffer Increase Percent</em>}' attribute. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 * @param value the new value of the '<em>Target Buffer Increase Percent</em>'
	 *              attribute.
	 * @see #getTargetBufferIncreasePercent()
	 * @generated
	 */
	void setTargetBufferIncreasePercent(double value);

	/**
	 * Returns the value of the '<em><b>Target Buffer Decrease Percent</b></em>'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 *
	 * @return the value of the '<em>Target Buffer Decrease Percent</em>'
	 *         attribute.
	 * @see #setTargetBufferDecreasePercent(double)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getAbstractPenetrationTOCRule_TargetBufferDecreasePercent()
	 * @model required="true"
	 * @generated
	 */
	double getTargetBufferDecreasePercent();

	/**
	 * Sets the value of the
	 * '{@link com.quanotec.supplychaintwin.datamodel.AbstractPenetrationTOCRule#getTargetBufferDecreasePercent
	 * <em>Target Buffer Decrease Percent</em>}' attribute. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 * @param value the new value of the '<em>Target Buffer Decrease Percent</em>'
	 *              attribute.
	 * @see #getTargetBufferDecreasePercent()
	 * @generated
	 */
	void setTargetBufferDecreasePercent(double value);

	/**
	 * Returns the value of the '<em><b>Red Sliding Window Size In RR Ts</b></em>'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 *
	 * @return the value of the '<em>Red Sliding Window Size In RR Ts</em>'
	 *         attribute.
	 * @see #setRedSlidingWindowSizeInRRTs(double)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getAbstractPenetrationTOCRule_RedSlidingWindowSizeInRRTs()
	 * @model required="true"
	 * @generated
	 */
	double getRedSlidingWindowSizeInRRTs();

	/**
	 * Sets the value of the
	 * '{@link com.quanotec.supplychaintwin.datamodel.AbstractPenetrationTOCRule#getRedSlidingWindowSizeInRRTs
	 * <em>Red Sliding Window Size In RR Ts</em>}' attribute. <!-- begin-user-doc
	 * --> <!-- end-user-doc -->
	 *
	 * @param value the new value of the '<em>Red Sliding Window Size In RR Ts</em>'
	 *              attribute.
	 * @see #getRedSlidingWindowSizeInRRTs()
	 * @generated
	 */
	void setRedSlidingWindowSizeInRRTs(double value);

	/**
	 * Returns the value of the '<em><b>Green Sliding Window Size In RR Ts</b></em>'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 *
	 * @return the value of the '<em>Green Sliding Window Size In RR Ts</em>'
	 *         attribute.
	 * @see #setGreenSlidingWindowSizeInRRTs(double)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getAbstractPenetrationTOCRule_GreenSlidingWindowSizeInRRTs()
	 * @model required="true"
	 * @generated
	 */
	double getGreenSlidingWindowSizeInRRTs();

	/**
	 * Sets the value of the
	 * '{@link com.quanotec.supplychaintwin.datamodel.AbstractPenetrationTOCRule#getGreenSlidingWindowSizeInRRTs
	 * <em>Green Sliding Window Size In RR Ts</em>}' attribute. <!-- begin-user-doc
	 * --> <!-- end-user-doc -->
	 *
	 * @param value the new value of the '<em>Green Sliding Window Size In RR Ts</em>'
	 *              attribute.
	 * @see #getGreenSlidingWindowSizeInRRTs()
	 * @generated
	 */
	void setGreenSlidingWindowSizeInRRTs(double value);

	/**
	 * Returns the value of the '<em><b>Red Tolerance Time In RR Ts</b></em>'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 *
	 * @return the value of the '<em>Red Tolerance Time In RR Ts</em>' attribute.
	 * @see #setRedToleranceTimeInRRTs(double)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getAbstractPenetrationTOCRule_RedToleranceTimeInRRTs()
	 * @model required="true"
	 * @generated
	 */
	double getRedToleranceTimeInRRTs();

	/**
	 * Sets the value of the
	 * '{@link com.quanotec.supplychaintwin.datamodel.AbstractPenetrationTOCRule#getRedToleranceTimeInRRTs
	 * <em>Red Tolerance Time In RR Ts</em>}' attribute. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 * @param value the new value of the '<em>Red Tolerance Time In RR Ts</em>'
	 *              attribute.
	 * @see #getRedToleranceTimeInRRTs()
	 * @generated
	 */
	void setRedToleranceTimeInRRTs(double value);

	/**
	 * Returns the value of the '<em><b>Red Penetration Threshold</b></em>'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 *
	 * @return the value of the '<em>Red Penetration Threshold</em>' attribute.
	 * @see #setRedPenetrationThreshold(double)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getAbstractPenetrationTOCRule_RedPenetrationThreshold()
	 * @model required="true"
	 * @generated
	 */
	double getRedPenetrationThreshold();

	/**
	 * Sets the value of the
	 * '{@link com.quanotec.supplychaintwin.datamodel.AbstractPenetrationTOCRule#getRedPenetrationThreshold
	 * <em>Red Penetration Threshold</em>}' attribute. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 * @param value the new value of the '<em>Red Penetration Threshold</em>'
	 *              attribute.
	 * @see #getRedPenetrationThreshold()
	 * @generated
	 */
	void setRedPenetrationThreshold(double value);

	/**
	 * Returns the value of the '<em><b>Red Penetration Counting Criteria</b></em>'
	 * attribute. The literals are from the enumeration
	 * {@link com.quanotec.supplychaintwin.datamodel.RedPenetrationCountingCriteria}.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 *
	 * @return the value of the '<em>Red Penetration Counting Criteria</em>'
	 *         attribute.
	 * @see com.quanotec.supplychaintwin.datamodel.RedPenetrationCountingCriteria
	 * @see #setRedPenetrationCountingCriteria(RedPenetrationCountingCriteria)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getAbstractPenetrationTOCRule_RedPenetrationCountingCriteria()
	 * @model required="true"
	 * @generated
	 */
	RedPenetrationCountingCriteria getRedPenetrationCountingCriteria();

	/**
	 * Sets the value of the
	 * '{@link com.quanotec.supplychaintwin.datamodel.AbstractPenetrationTOCRule#getRedPenetrationCountingCriteria
	 * <em>Red Penetration Counting Criteria</em>}' attribute. <!-- begin-user-doc
	 * --> <!-- end-user-doc -->
	 *
	 * @param value the new value of the '<em>Red Penetration Counting Criteria</em>'
	 *              attribute.
	 * @see com.quanotec.supplychaintwin.datamodel.RedPenetrationCountingCriteria
	 * @see #getRedPenetrationCountingCriteria()
	 * @generated
	 */
	void setRedPenetrationCountingCriteria(RedPenetrationCountingCriteria value);

	/**
	 * Returns the value of the '<em><b>Safety Stock Type</b></em>' attribute. The
	 * literals are from the enumeration
	 * {@link com.quanotec.supplychaintwin.datamodel.StrategicSafetyStockType}.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 *
	 * @return the value of the '<em>Safety Stock Type</em>' attribute.
	 * @see com.quanotec.supplychaintwin.datamodel.StrategicSafetyStockType
	 * @see #setSafetyStockType(StrategicSafetyStockType)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getAbstractPenetrationTOCRule_SafetyStockType()
	 * @model required="true"
	 * @generated
	 */
	StrategicSafetyStockType getSafetyStockType();

	/**
	 * Sets the value of the
	 * '{@link com.quanotec.supplychaintwin.datamodel.AbstractPenetrationTOCRule#getSafetyStockType
	 * <em>Safety Stock Type</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 * @param value the new value of the '<em>Safety Stock Type</em>' attribute.
	 * @see com.quanotec.supplychaintwin.datamodel.StrategicSafetyStockType
	 * @see #getSafetyStockType()
	 * @generated
	 */
	void setSafetyStockType(StrategicSafetyStockType value);

	/**
	 * Returns the value of the '<em><b>Safety Stock Units</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 *
	 * @return the value of the '<em>Safety Stock Units</em>' attribute.
	 * @see #setSafetyStockUnits(double)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getAbstractPenetrationTOCRule_SafetyStockUnits()
	 * @model required="true"
	 * @generated
	 */
	double getSafetyStockUnits();

	/**
	 * Sets the value of the
	 * '{@link com.quanotec.supplychaintwin.datamodel.AbstractPenetrationTOCRule#getSafetyStockUnits
	 * <em>Safety Stock Units</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 * @param value the new value of the '<em>Safety Stock Units</em>' attribute.
	 * @see #getSafetyStockUnits()
	 * @generated
	 */
	void setSafetyStockUnits(double value);

	/**
	 * Returns the value of the '<em><b>Safety Stock Horizon Days</b></em>'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 *
	 * @return the value of the '<em>Safety Stock Horizon Days</em>' attribute.
	 * @see #setSafetyStockHorizonDays(double)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getAbstractPenetrationTOCRule_SafetyStockHorizonDays()
	 * @model required="true"
	 * @generated
	 */
	double getSafetyStockHorizonDays();

	/**
	 * Sets the value of the
	 * '{@link com.quanotec.supplychaintwin.datamodel.AbstractPenetrationTOCRule#getSafetyStockHorizonDays
	 * <em>Safety Stock Horizon Days</em>}' attribute. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 * @param value the new value of the '<em>Safety Stock Horizon Days</em>'
	 *              attribute.
	 * @see #getSafetyStockHorizonDays()
	 * @generated
	 */
	void setSafetyStockHorizonDays(double value);

} // AbstractPenetrationTOCRule
