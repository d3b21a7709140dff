package com.quanotec.supplychaintwin.datamodel;

/**
 * <!-- begin-user-doc --> A representation of the model object '
 * <em><b>Consumption TOC Rule</b></em>'. <!-- end-user-doc -->
 *
 * <!-- begin-model-doc -->
 *
 * Consumption rule is a TOC rule that calculates the replenishment amount in a
 * location proportional to the recent consumption from downstream asset(s)
 *
 * <!-- end-model-doc -->
 *
 *
 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getConsumptionTOCRule()
 * @model
 * @generated
 */
public interface ConsumptionTOCRule extends TOCRule {
	/**
	 * Returns the value of the '<em><b>Consumption Aggregation Type</b></em>'
	 * attribute. The literals are from the enumeration
	 * {@link com.quanotec.supplychaintwin.datamodel.AggregationType}.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 *
	 * @return the value of the '<em>Consumption Aggregation Type</em>' attribute.
	 * @see com.quanotec.supplychaintwin.datamodel.AggregationType
	 * @see #setConsumptionAggregationType(AggregationType)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getConsumptionTOCRule_ConsumptionAggregationType()
	 * @model required="true"
	 * @generated
	 */
	AggregationType getConsumptionAggregationType();

	/**
	 * Sets the value of the
	 * '{@link com.quanotec.supplychaintwin.datamodel.ConsumptionTOCRule#getConsumptionAggregationType
	 * <em>Consumption Aggregation Type</em>}' attribute. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 * @param value the new value of the '<em>Consumption Aggregation Type</em>'
	 *              attribute.
	 * @see com.quanotec.supplychaintwin.datamodel.AggregationType
	 * @see #getConsumptionAggregationType()
	 * @generated
	 */
	void setConsumptionAggregationType(AggregationType value);

	/**
	 * Returns the value of the '<em><b>Consumption Time Window RRT s</b></em>'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 *
	 * @return the value of the '<em>Consumption Time Window RRT s</em>' attribute.
	 * @see #setConsumptionTimeWindowRRTs(double)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getConsumptionTOCRule_ConsumptionTimeWindowRRTs()
	 * @model required="true"
	 * @generated
	 */
	double getConsumptionTimeWindowRRTs();

	/**
	 * Sets the value of the
	 * '{@link com.quanotec.supplychaintwin.datamodel.ConsumptionTOCRule#getConsumptionTimeWindowRRTs
	 * <em>Consumption Time Window RRT s</em>}' attribute. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 * @param value the new value of the '<em>Consumption Time Window RRT s</em>'
	 *              attribute.
	 * @see #getConsumptionTimeWindowRRTs()
	 * @generated
	 */
	void setConsumptionTimeWindowRRTs(double value);

} // ConsumptionTOCRule
