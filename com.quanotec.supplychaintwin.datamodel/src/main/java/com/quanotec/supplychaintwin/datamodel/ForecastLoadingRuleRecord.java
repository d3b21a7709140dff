package com.quanotec.supplychaintwin.datamodel;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Forecast Loading Rule Record</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * <ul>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.ForecastLoadingRuleRecord#getType <em>Type</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.ForecastLoadingRuleRecord#getAggregationPeriod <em>Aggregation Period</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.ForecastLoadingRuleRecord#getForecastingError <em>Forecasting Error</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.ForecastLoadingRuleRecord#getScenario <em>Scenario</em>}</li>
 * </ul>
 *
 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getForecastLoadingRuleRecord()
 * @generated
 */
public interface ForecastLoadingRuleRecord extends AbstractProductLocationRecord {
	/**
	 * Returns the value of the '<em><b>Type</b></em>' attribute.
	 * The literals are from the enumeration {@link com.quanotec.supplychaintwin.datamodel.ForecastLoadingRuleType}.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Type</em>' attribute.
	 * @see com.quanotec.supplychaintwin.datamodel.ForecastLoadingRuleType
	 * @see #setType(ForecastLoadingRuleType)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getForecastLoadingRuleRecord_Type()
	 * @generated
	 */
	ForecastLoadingRuleType getType();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.ForecastLoadingRuleRecord#getType <em>Type</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>Type</em>' attribute.
	 * @see com.quanotec.supplychaintwin.datamodel.ForecastLoadingRuleType
	 * @see #getType()
	 * @generated
	 */
	void setType(ForecastLoadingRuleType value);

	/**
	 * Returns the value of the '<em><b>Aggregation Period</b></em>' attribute.
	 * The literals are from the enumeration {@link com.quanotec.supplychaintwin.datamodel.TimeUnit}.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Aggregation Period</em>' attribute.
	 * @see com.quanotec.supplychaintwin.datamodel.TimeUnit
	 * @see #setAggregationPeriod(TimeUnit)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getForecastLoadingRuleRecord_AggregationPeriod()
	 * @generated
	 */
	TimeUnit getAggregationPeriod();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.ForecastLoadingRuleRecord#getAggregationPeriod <em>Aggregation Period</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>Aggregation Period</em>' attribute.
	 * @see com.quanotec.supplychaintwin.datamodel.TimeUnit
	 * @see #getAggregationPeriod()
	 * @generated
	 */
	void setAggregationPeriod(TimeUnit value);

	/**
	 * Returns the value of the '<em><b>Forecasting Error</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Forecasting Error</em>' attribute.
	 * @see #setForecastingError(double)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getForecastLoadingRuleRecord_ForecastingError()
	 * @generated
	 */
	double getForecastingError();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.ForecastLoadingRuleRecord#getForecastingError <em>Forecasting Error</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>Forecasting Error</em>' attribute.
	 * @see #getForecastingError()
	 * @generated
	 */
	void setForecastingError(double value);

	/**
	 * Returns the value of the '<em><b>Scenario</b></em>' container reference.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Scenario</em>' container reference.
	 * @see #setScenario(Scenario)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getForecastLoadingRuleRecord_Scenario()
	 * @generated
	 */
	Scenario getScenario();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.ForecastLoadingRuleRecord#getScenario <em>Scenario</em>}' container reference.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>Scenario</em>' container reference.
	 * @see #getScenario()
	 * @generated
	 */
	void setScenario(Scenario value);

} // ForecastLoadingRuleRecord
