package com.quanotec.supplychaintwin.datamodel;

import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
* A representation of the model object '<em><b>Location Capacity Record</b></em>'
* <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.LocationCapacityRecord#getLocation <em>Location
 * </em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.LocationCapacityRecord#getCapacityUnit
 * <em>Capacity Unit</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.LocationCapacityRecord#getAmount <em>Amount
 * </em>}</li>
 *
 * </ul>
 *
 * @see com.quanotec.supplychaintwin.datamodel.DmPackage#getLocationCapacityRecord()
 */
public interface LocationCapacityRecord extends EObject {
	/**
	 * Returns the value of the '<em><b>Location</b></em>' container reference feature.
	 * It is bidirectional and its opposite is '{@link com.quanotec.supplychaintwin.datamodel.Location#getLocationCapacityRecords <em>Location Capacity Records</em>}'.
	 * 
	 * @see com.quanotec.supplychaintwin.datamodel.Location#getLocationCapacityRecords
	 */
	Location getLocation();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.LocationCapacityRecord#getLocation <em>Location</em>}' container reference.
	 * 
	 */
	void setLocation(Location value);

	/**
	 * Returns the value of the '<em><b>Capacity Unit</b></em>' attribute.
	 * 
	 */
	CapacityUnit getCapacityUnit();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.LocationCapacityRecord#getCapacityUnit <em>Capacity Unit</em>}' attribute.
	 * 
	 */
	void setCapacityUnit(CapacityUnit value);

	/**
	 * Returns the value of the '<em><b>Amount</b></em>' attribute.
	 * 
	 */
	double getAmount();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.LocationCapacityRecord#getAmount <em>Amount</em>}' attribute.
	 * 
	 */
	void setAmount(double value);

} // LocationCapacityRecord
