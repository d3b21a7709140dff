package com.quanotec.supplychaintwin.datamodel;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Demand Loading Rule Record</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * <ul>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.DemandLoadingRuleRecord#getType <em>Type</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.DemandLoadingRuleRecord#getAggregationPeriod <em>Aggregation Period</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.DemandLoadingRuleRecord#getForecastingError <em>Forecasting Error</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.DemandLoadingRuleRecord#getDailyVariability <em>Daily Variability</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.DemandLoadingRuleRecord#getScenario <em>Scenario</em>}</li>
 * </ul>
 *
 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getDemandLoadingRuleRecord()
 * @generated
 */
public interface DemandLoadingRuleRecord extends AbstractProductLocationRecord {
	/**
	 * Returns the value of the '<em><b>Type</b></em>' attribute.
	 * The literals are from the enumeration {@link com.quanotec.supplychaintwin.datamodel.DemandLoadingRuleType}.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Type</em>' attribute.
	 * @see com.quanotec.supplychaintwin.datamodel.DemandLoadingRuleType
	 * @see #setType(DemandLoadingRuleType)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getDemandLoadingRuleRecord_Type()
	 * @generated
	 */
	DemandLoadingRuleType getType();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.DemandLoadingRuleRecord#getType <em>Type</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>Type</em>' attribute.
	 * @see com.quanotec.supplychaintwin.datamodel.DemandLoadingRuleType
	 * @see #getType()
	 * @generated
	 */
	void setType(DemandLoadingRuleType value);

	/**
	 * Returns the value of the '<em><b>Aggregation Period</b></em>' attribute.
	 * The literals are from the enumeration {@link com.quanotec.supplychaintwin.datamodel.TimeUnit}.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Aggregation Period</em>' attribute.
	 * @see com.quanotec.supplychaintwin.datamodel.TimeUnit
	 * @see #setAggregationPeriod(TimeUnit)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getDemandLoadingRuleRecord_AggregationPeriod()
	 * @generated
	 */
	TimeUnit getAggregationPeriod();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.DemandLoadingRuleRecord#getAggregationPeriod <em>Aggregation Period</em>}' attribute.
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
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getDemandLoadingRuleRecord_ForecastingError()
	 * @generated
	 */
	double getForecastingError();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.DemandLoadingRuleRecord#getForecastingError <em>Forecasting Error</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>Forecasting Error</em>' attribute.
	 * @see #getForecastingError()
	 * @generated
	 */
	void setForecastingError(double value);

	/**
	 * Returns the value of the '<em><b>Daily Variability</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Daily Variability</em>' attribute.
	 * @see #setDailyVariability(double)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getDemandLoadingRuleRecord_DailyVariability()
	 * @generated
	 */
	double getDailyVariability();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.DemandLoadingRuleRecord#getDailyVariability <em>Daily Variability</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>Daily Variability</em>' attribute.
	 * @see #getDailyVariability()
	 * @generated
	 */
	void setDailyVariability(double value);

	/**
	 * Returns the value of the '<em><b>Scenario</b></em>' container reference.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Scenario</em>' container reference.
	 * @see #setScenario(Scenario)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getDemandLoadingRuleRecord_Scenario()
	 * @generated
	 */
	Scenario getScenario();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.DemandLoadingRuleRecord#getScenario <em>Scenario</em>}' container reference.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>Scenario</em>' container reference.
	 * @see #getScenario()
	 * @generated
	 */
	void setScenario(Scenario value);

} // DemandLoadingRuleRecord
