package com.quanotec.supplychaintwin.datamodel;

/**
 * <!-- begin-user-doc -->
* A representation of the model object '<em><b>Min Max Rule</b></em>'
* <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.MinMaxRule#getMaxDemandFactor <em>Max Demand
 * Factor</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.MinMaxRule#getInitialMeanDailyDemandForwardLookingPeriod
 * <em>Initial Mean Daily Demand Forward Looking Period</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.MinMaxRule#getMeanDailyDemandForwardLookingPeriod
 * <em>Mean Daily Demand Forward Looking Period</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.MinMaxRule#getUpdateFrequency <em>Update
 * Frequency</em>}</li>
 *
 * </ul>
 *
 * @see com.quanotec.supplychaintwin.datamodel.DmPackage#getMinMaxRule()
 */
public interface MinMaxRule extends OrderingRule {
	/**
	 * Returns the value of the '<em><b>Max Demand Factor</b></em>' attribute.
	 * 
	 */
	double getMaxDemandFactor();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.MinMaxRule#getMaxDemandFactor <em>Max Demand Factor</em>}' attribute.
	 * 
	 */
	void setMaxDemandFactor(double value);

	/**
	 * Returns the value of the '<em><b>Initial Mean Daily Demand Forward Looking Period</b></em>' attribute.
	 * 
	 */
	double getInitialMeanDailyDemandForwardLookingPeriod();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.MinMaxRule#getInitialMeanDailyDemandForwardLookingPeriod <em>Initial Mean Daily Demand Forward Looking Period</em>}' attribute.
	 * 
	 */
	void setInitialMeanDailyDemandForwardLookingPeriod(double value);

	/**
	 * Returns the value of the '<em><b>Mean Daily Demand Forward Looking Period</b></em>' attribute.
	 * 
	 */
	double getMeanDailyDemandForwardLookingPeriod();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.MinMaxRule#getMeanDailyDemandForwardLookingPeriod <em>Mean Daily Demand Forward Looking Period</em>}' attribute.
	 * 
	 */
	void setMeanDailyDemandForwardLookingPeriod(double value);

	/**
	 * Returns the value of the '<em><b>Update Frequency</b></em>' attribute.
	 * 
	 */
	double getUpdateFrequency();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.MinMaxRule#getUpdateFrequency <em>Update Frequency</em>}' attribute.
	 * 
	 */
	void setUpdateFrequency(double value);

} // MinMaxRule
