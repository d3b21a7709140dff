package com.quanotec.supplychaintwin.datamodel;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Initial Inventory Record</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * <ul>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.InitialInventoryRecord#getInventory <em>Inventory</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.InitialInventoryRecord#getAssociatedCosts <em>Associated Costs</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.InitialInventoryRecord#getScenario <em>Scenario</em>}</li>
 * </ul>
 *
 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getInitialInventoryRecord()
 * @generated
 */
public interface InitialInventoryRecord extends AbstractProductLocationRecord {
	/**
	 * Returns the value of the '<em><b>Inventory</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Inventory</em>' attribute.
	 * @see #setInventory(double)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getInitialInventoryRecord_Inventory()
	 * @generated
	 */
	double getInventory();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.InitialInventoryRecord#getInventory <em>Inventory</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>Inventory</em>' attribute.
	 * @see #getInventory()
	 * @generated
	 */
	void setInventory(double value);

	/**
	 * Returns the value of the '<em><b>Associated Costs</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Associated Costs</em>' attribute.
	 * @see #setAssociatedCosts(double)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getInitialInventoryRecord_AssociatedCosts()
	 * @generated
	 */
	double getAssociatedCosts();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.InitialInventoryRecord#getAssociatedCosts <em>Associated Costs</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>Associated Costs</em>' attribute.
	 * @see #getAssociatedCosts()
	 * @generated
	 */
	void setAssociatedCosts(double value);

	/**
	 * Returns the value of the '<em><b>Scenario</b></em>' container reference.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Scenario</em>' container reference.
	 * @see #setScenario(Scenario)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getInitialInventoryRecord_Scenario()
	 * @generated
	 */
	Scenario getScenario();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.InitialInventoryRecord#getScenario <em>Scenario</em>}' container reference.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>Scenario</em>' container reference.
	 * @see #getScenario()
	 * @generated
	 */
	void setScenario(Scenario value);

} // InitialInventoryRecord
