package com.quanotec.supplychaintwin.datamodel;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Demand Record</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * <ul>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.DemandRecord#getDemand <em>Demand</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.DemandRecord#getScenario <em>Scenario</em>}</li>
 * </ul>
 *
 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getDemandRecord()
 * @generated
 */
public interface DemandRecord extends AbstractTemporalProductLocationRecord {
	/**
	 * Returns the value of the '<em><b>Demand</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Demand</em>' attribute.
	 * @see #setDemand(double)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getDemandRecord_Demand()
	 * @generated
	 */
	double getDemand();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.DemandRecord#getDemand <em>Demand</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>Demand</em>' attribute.
	 * @see #getDemand()
	 * @generated
	 */
	void setDemand(double value);

	/**
	 * Returns the value of the '<em><b>Scenario</b></em>' container reference.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Scenario</em>' container reference.
	 * @see #setScenario(Scenario)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getDemandRecord_Scenario()
	 * @generated
	 */
	Scenario getScenario();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.DemandRecord#getScenario <em>Scenario</em>}' container reference.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>Scenario</em>' container reference.
	 * @see #getScenario()
	 * @generated
	 */
	void setScenario(Scenario value);

} // DemandRecord
