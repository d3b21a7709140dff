package com.quanotec.supplychaintwin.datamodel;

/**
 * <!-- begin-user-doc -->
* A representation of the model object '<em><b>Penetration TOC with Small TSL Rule</b></em>'
* <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.PenetrationTOCWithSmallTSLRule#getUseRedDaysBasedRuleForTSLBelow
 * <em>Use Red Days Based Rule For TSL Below</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.PenetrationTOCWithSmallTSLRule#getRedDaysBackwardLookingHorizonRRTs
 * <em>Red Days Backward Looking Horizon RR Ts</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.PenetrationTOCWithSmallTSLRule#getRedDaysNumberToIncreaseTSL
 * <em>Red Days Number To Increase TSL</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.PenetrationTOCWithSmallTSLRule#getGreenPeriodToDecreaseTSLRRTs
 * <em>Green Period To Decrease TSL RR Ts</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.PenetrationTOCWithSmallTSLRule#getWaitingPeriodBeforeCheckingToIncreaseTSLRRTs
 * <em>Waiting Period Before Checking To Increase TSL RR Ts</em>}</li>
 *
 * </ul>
 *
 * @see com.quanotec.supplychaintwin.datamodel.DmPackage#getPenetrationTOCWithSmallTSLRule()
 */
public interface PenetrationTOCWithSmallTSLRule extends AbstractPenetrationTOCRule {
	/**
	 * Returns the value of the '<em><b>Use Red Days Based Rule For TSL Below</b></em>' attribute.
	 * 
	 */
	double getUseRedDaysBasedRuleForTSLBelow();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.PenetrationTOCWithSmallTSLRule#getUseRedDaysBasedRuleForTSLBelow <em>Use Red Days Based Rule For TSL Below</em>}' attribute.
	 * 
	 */
	void setUseRedDaysBasedRuleForTSLBelow(double value);

	/**
	 * Returns the value of the '<em><b>Red Days Backward Looking Horizon RR Ts</b></em>' attribute.
	 * 
	 */
	double getRedDaysBackwardLookingHorizonRRTs();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.PenetrationTOCWithSmallTSLRule#getRedDaysBackwardLookingHorizonRRTs <em>Red Days Backward Looking Horizon RR Ts</em>}' attribute.
	 * 
	 */
	void setRedDaysBackwardLookingHorizonRRTs(double value);

	/**
	 * Returns the value of the '<em><b>Red Days Number To Increase TSL</b></em>' attribute.
	 * 
	 */
	double getRedDaysNumberToIncreaseTSL();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.PenetrationTOCWithSmallTSLRule#getRedDaysNumberToIncreaseTSL <em>Red Days Number To Increase TSL</em>}' attribute.
	 * 
	 */
	void setRedDaysNumberToIncreaseTSL(double value);

	/**
	 * Returns the value of the '<em><b>Green Period To Decrease TSL RR Ts</b></em>' attribute.
	 * 
	 */
	double getGreenPeriodToDecreaseTSLRRTs();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.PenetrationTOCWithSmallTSLRule#getGreenPeriodToDecreaseTSLRRTs <em>Green Period To Decrease TSL RR Ts</em>}' attribute.
	 * 
	 */
	void setGreenPeriodToDecreaseTSLRRTs(double value);

	/**
	 * Returns the value of the '<em><b>Waiting Period Before Checking To Increase TSL RR Ts</b></em>' attribute.
	 * 
	 */
	double getWaitingPeriodBeforeCheckingToIncreaseTSLRRTs();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.PenetrationTOCWithSmallTSLRule#getWaitingPeriodBeforeCheckingToIncreaseTSLRRTs <em>Waiting Period Before Checking To Increase TSL RR Ts</em>}' attribute.
	 * 
	 */
	void setWaitingPeriodBeforeCheckingToIncreaseTSLRRTs(double value);

} // PenetrationTOCWithSmallTSLRule
