package com.quanotec.supplychaintwin.datamodel;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Demand Properties Record</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * <ul>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.DemandPropertiesRecord#getDaysAllowedInBacklog <em>Days Allowed In Backlog</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.DemandPropertiesRecord#getDownstreamMinimumOrderQuantity <em>Downstream Minimum Order Quantity</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.DemandPropertiesRecord#isPartialOrdersFulfillmentAllowed <em>Partial Orders Fulfillment Allowed</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.DemandPropertiesRecord#getScenario <em>Scenario</em>}</li>
 * </ul>
 *
 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getDemandPropertiesRecord()
 * @generated
 */
public interface DemandPropertiesRecord extends AbstractProductLocationRecord {
	/**
	 * Returns the value of the '<em><b>Days Allowed In Backlog</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Days Allowed In Backlog</em>' attribute.
	 * @see #setDaysAllowedInBacklog(double)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getDemandPropertiesRecord_DaysAllowedInBacklog()
	 * @generated
	 */
	double getDaysAllowedInBacklog();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.DemandPropertiesRecord#getDaysAllowedInBacklog <em>Days Allowed In Backlog</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>Days Allowed In Backlog</em>' attribute.
	 * @see #getDaysAllowedInBacklog()
	 * @generated
	 */
	void setDaysAllowedInBacklog(double value);

	/**
	 * Returns the value of the '<em><b>Downstream Minimum Order Quantity</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Downstream Minimum Order Quantity</em>' attribute.
	 * @see #setDownstreamMinimumOrderQuantity(double)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getDemandPropertiesRecord_DownstreamMinimumOrderQuantity()
	 * @generated
	 */
	double getDownstreamMinimumOrderQuantity();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.DemandPropertiesRecord#getDownstreamMinimumOrderQuantity <em>Downstream Minimum Order Quantity</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>Downstream Minimum Order Quantity</em>' attribute.
	 * @see #getDownstreamMinimumOrderQuantity()
	 * @generated
	 */
	void setDownstreamMinimumOrderQuantity(double value);

	/**
	 * Returns the value of the '<em><b>Partial Orders Fulfillment Allowed</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Partial Orders Fulfillment Allowed</em>' attribute.
	 * @see #setPartialOrdersFulfillmentAllowed(boolean)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getDemandPropertiesRecord_PartialOrdersFulfillmentAllowed()
	 * @generated
	 */
	boolean isPartialOrdersFulfillmentAllowed();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.DemandPropertiesRecord#isPartialOrdersFulfillmentAllowed <em>Partial Orders Fulfillment Allowed</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>Partial Orders Fulfillment Allowed</em>' attribute.
	 * @see #isPartialOrdersFulfillmentAllowed()
	 * @generated
	 */
	void setPartialOrdersFulfillmentAllowed(boolean value);

	/**
	 * Returns the value of the '<em><b>Scenario</b></em>' container reference.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Scenario</em>' container reference.
	 * @see #setScenario(Scenario)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getDemandPropertiesRecord_Scenario()
	 * @generated
	 */
	Scenario getScenario();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.DemandPropertiesRecord#getScenario <em>Scenario</em>}' container reference.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>Scenario</em>' container reference.
	 * @see #getScenario()
	 * @generated
	 */
	void setScenario(Scenario value);

} // DemandPropertiesRecord
