package com.quanotec.supplychaintwin.datamodel;

import com.quanotec.randomdatamodel.Distribution;

/**
 * <!-- begin-user-doc -->
* A representation of the model object '<em><b>Link</b></em>'
* <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.Link#getSourceLocation <em>Source Location
 * </em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.Link#getDestLocation <em>Dest Location
 * </em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.Link#getMode <em>Mode</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.Link#getLeadTime <em>Lead Time</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.Link#getPlannedLeadTime <em>Planned Lead
 * Time</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.Link#getDistance <em>Distance</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.Link#getDistanceUnit <em>Distance Unit</em>}
 * </li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.Link#getScenario <em>Scenario</em>}</li>
 *
 * </ul>
 *
 * @see com.quanotec.supplychaintwin.datamodel.DmPackage#getLink()
 */
public interface Link extends AbstractLink {
	/**
	 * Returns the value of the '<em><b>Source Location</b></em>' reference.
	 * 
	 */
	Location getSourceLocation();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.Link#getSourceLocation <em>Source Location</em>}' reference.
	 * 
	 */
	void setSourceLocation(Location value);

	/**
	 * Returns the value of the '<em><b>Dest Location</b></em>' reference.
	 * 
	 */
	Location getDestLocation();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.Link#getDestLocation <em>Dest Location</em>}' reference.
	 * 
	 */
	void setDestLocation(Location value);

	/**
	 * Returns the value of the '<em><b>Mode</b></em>' attribute.
	 * 
	 */
	String getMode();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.Link#getMode <em>Mode</em>}' attribute.
	 * 
	 */
	void setMode(String value);

	/**
	 * Returns the value of the '<em><b>Lead Time</b></em>' containment reference.
	 * 
	 */
	Distribution getLeadTime();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.Link#getLeadTime <em>Lead Time</em>}' containment reference.
	 * 
	 */
	void setLeadTime(Distribution value);

	/**
	 * Returns the value of the '<em><b>Planned Lead Time</b></em>' attribute.
	 * 
	 */
	double getPlannedLeadTime();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.Link#getPlannedLeadTime <em>Planned Lead Time</em>}' attribute.
	 * 
	 */
	void setPlannedLeadTime(double value);

	/**
	 * Returns the value of the '<em><b>Distance</b></em>' attribute.
	 * 
	 */
	double getDistance();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.Link#getDistance <em>Distance</em>}' attribute.
	 * 
	 */
	void setDistance(double value);

	/**
	 * Returns the value of the '<em><b>Distance Unit</b></em>' attribute.
	 * 
	 */
	DistanceUnit getDistanceUnit();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.Link#getDistanceUnit <em>Distance Unit</em>}' attribute.
	 * 
	 */
	void setDistanceUnit(DistanceUnit value);

	/**
	 * Returns the value of the '<em><b>Scenario</b></em>' container reference feature.
	 * It is bidirectional and its opposite is '{@link com.quanotec.supplychaintwin.datamodel.Scenario#getLinks <em>Links</em>}'.
	 * 
	 * @see com.quanotec.supplychaintwin.datamodel.Scenario#getLinks
	 */
	Scenario getScenario();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.Link#getScenario <em>Scenario</em>}' container reference.
	 * 
	 */
	void setScenario(Scenario value);

} // Link
