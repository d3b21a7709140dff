package com.quanotec.supplychaintwin.datamodel;

import org.eclipse.emf.common.util.EList;

/**
 * <!-- begin-user-doc -->
* A representation of the model object '<em><b>Location Group</b></em>'
* <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.LocationGroup#getLocations <em>Locations
 * </em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.LocationGroup#isPrimary <em>Primary</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.LocationGroup#getScenario <em>Scenario</em>}
 * </li>
 *
 * </ul>
 *
 * @see com.quanotec.supplychaintwin.datamodel.DmPackage#getLocationGroup()
 */
public interface LocationGroup extends AbstractLocation {

	/**
	 * Returns the value of the '<em><b>Locations</b></em>' reference list.
	 * The list contents are of type {@link com.quanotec.supplychaintwin.datamodel.Location}.
	 * 
	 */
	EList<Location> getLocations();


	/**
	 * Returns the value of the '<em><b>Primary</b></em>' attribute.
	 * 
	 */
	boolean isPrimary();


	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.LocationGroup#isPrimary <em>Primary</em>}' attribute.
	 * 
	 */
	void setPrimary(boolean value);

	/**
	 * Returns the value of the '<em><b>Scenario</b></em>' container reference feature.
	 * It is bidirectional and its opposite is '{@link com.quanotec.supplychaintwin.datamodel.Scenario#getLocationGroups <em>Location Groups</em>}'.
	 * 
	 * @see com.quanotec.supplychaintwin.datamodel.Scenario#getLocationGroups
	 */
	Scenario getScenario();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.LocationGroup#getScenario <em>Scenario</em>}' container reference.
	 * 
	 */
	void setScenario(Scenario value);

} // LocationGroup
