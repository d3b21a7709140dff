package com.quanotec.supplychaintwin.datamodel;

import java.time.LocalDateTime;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Demand Forecast Record</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * <ul>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.DemandForecastRecord#getDemandForecast <em>Demand Forecast</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.DemandForecastRecord#getEndDate <em>End Date</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.DemandForecastRecord#getScenario <em>Scenario</em>}</li>
 * </ul>
 *
 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getDemandForecastRecord()
 * @generated
 */
public interface DemandForecastRecord extends AbstractTemporalProductLocationRecord {
	/**
	 * Returns the value of the '<em><b>Demand Forecast</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Demand Forecast</em>' attribute.
	 * @see #setDemandForecast(double)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getDemandForecastRecord_DemandForecast()
	 * @generated
	 */
	double getDemandForecast();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.DemandForecastRecord#getDemandForecast <em>Demand Forecast</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>Demand Forecast</em>' attribute.
	 * @see #getDemandForecast()
	 * @generated
	 */
	void setDemandForecast(double value);

	/**
	 * Returns the value of the '<em><b>End Date</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>End Date</em>' attribute.
	 * @see #setEndDate(LocalDateTime)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getDemandForecastRecord_EndDate()
	 * @generated
	 */
	LocalDateTime getEndDate();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.DemandForecastRecord#getEndDate <em>End Date</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>End Date</em>' attribute.
	 * @see #getEndDate()
	 * @generated
	 */
	void setEndDate(LocalDateTime value);

	/**
	 * Returns the value of the '<em><b>Scenario</b></em>' container reference.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Scenario</em>' container reference.
	 * @see #setScenario(Scenario)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getDemandForecastRecord_Scenario()
	 * @generated
	 */
	Scenario getScenario();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.DemandForecastRecord#getScenario <em>Scenario</em>}' container reference.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>Scenario</em>' container reference.
	 * @see #getScenario()
	 * @generated
	 */
	void setScenario(Scenario value);

} // DemandForecastRecord
