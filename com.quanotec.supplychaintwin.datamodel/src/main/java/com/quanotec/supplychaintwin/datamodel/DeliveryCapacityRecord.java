package com.quanotec.supplychaintwin.datamodel;

import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Delivery Capacity Record</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * <ul>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.DeliveryCapacityRecord#getAbstractLink <em>Abstract Link</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.DeliveryCapacityRecord#getCapacityUnit <em>Capacity Unit</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.DeliveryCapacityRecord#getSingleDeliveryCapacity <em>Single Delivery Capacity</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.DeliveryCapacityRecord#getMinLoadFactorToSendDelivery <em>Min Load Factor To Send Delivery</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.DeliveryCapacityRecord#getHardMinLoadFactor <em>Hard Min Load Factor</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.DeliveryCapacityRecord#getScenario <em>Scenario</em>}</li>
 * </ul>
 *
 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getDeliveryCapacityRecord()
 * @generated
 */
public interface DeliveryCapacityRecord extends EObject {
	/**
	 * Returns the value of the '<em><b>Abstract Link</b></em>' reference.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Abstract Link</em>' reference.
	 * @see #setAbstractLink(AbstractLink)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getDeliveryCapacityRecord_AbstractLink()
	 * @generated
	 */
	AbstractLink getAbstractLink();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.DeliveryCapacityRecord#getAbstractLink <em>Abstract Link</em>}' reference.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>Abstract Link</em>' reference.
	 * @see #getAbstractLink()
	 * @generated
	 */
	void setAbstractLink(AbstractLink value);

	/**
	 * Returns the value of the '<em><b>Capacity Unit</b></em>' reference.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Capacity Unit</em>' reference.
	 * @see #setCapacityUnit(CapacityUnit)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getDeliveryCapacityRecord_CapacityUnit()
	 * @generated
	 */
	CapacityUnit getCapacityUnit();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.DeliveryCapacityRecord#getCapacityUnit <em>Capacity Unit</em>}' reference.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>Capacity Unit</em>' reference.
	 * @see #getCapacityUnit()
	 * @generated
	 */
	void setCapacityUnit(CapacityUnit value);

	/**
	 * Returns the value of the '<em><b>Single Delivery Capacity</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Single Delivery Capacity</em>' attribute.
	 * @see #setSingleDeliveryCapacity(double)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getDeliveryCapacityRecord_SingleDeliveryCapacity()
	 * @generated
	 */
	double getSingleDeliveryCapacity();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.DeliveryCapacityRecord#getSingleDeliveryCapacity <em>Single Delivery Capacity</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>Single Delivery Capacity</em>' attribute.
	 * @see #getSingleDeliveryCapacity()
	 * @generated
	 */
	void setSingleDeliveryCapacity(double value);

	/**
	 * Returns the value of the '<em><b>Min Load Factor To Send Delivery</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Min Load Factor To Send Delivery</em>' attribute.
	 * @see #setMinLoadFactorToSendDelivery(double)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getDeliveryCapacityRecord_MinLoadFactorToSendDelivery()
	 * @generated
	 */
	double getMinLoadFactorToSendDelivery();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.DeliveryCapacityRecord#getMinLoadFactorToSendDelivery <em>Min Load Factor To Send Delivery</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>Min Load Factor To Send Delivery</em>' attribute.
	 * @see #getMinLoadFactorToSendDelivery()
	 * @generated
	 */
	void setMinLoadFactorToSendDelivery(double value);

	/**
	 * Returns the value of the '<em><b>Hard Min Load Factor</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Hard Min Load Factor</em>' attribute.
	 * @see #setHardMinLoadFactor(double)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getDeliveryCapacityRecord_HardMinLoadFactor()
	 * @generated
	 */
	double getHardMinLoadFactor();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.DeliveryCapacityRecord#getHardMinLoadFactor <em>Hard Min Load Factor</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>Hard Min Load Factor</em>' attribute.
	 * @see #getHardMinLoadFactor()
	 * @generated
	 */
	void setHardMinLoadFactor(double value);

	/**
	 * Returns the value of the '<em><b>Scenario</b></em>' container reference.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Scenario</em>' container reference.
	 * @see #setScenario(Scenario)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getDeliveryCapacityRecord_Scenario()
	 * @generated
	 */
	Scenario getScenario();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.DeliveryCapacityRecord#getScenario <em>Scenario</em>}' container reference.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>Scenario</em>' container reference.
	 * @see #getScenario()
	 * @generated
	 */
	void setScenario(Scenario value);

} // DeliveryCapacityRecord
