package com.quanotec.supplychaintwin.datamodel;

import com.quanotec.timeseriesdatamodel.TimeSeries;

import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
* A representation of the model object '<em><b>Planned Unavailability</b></em>'
* <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.PlannedUnavailability#getSchedule
 * <em>Schedule</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.PlannedUnavailability#getDuration
 * <em>Duration</em>}</li>
 *
 * </ul>
 *
 * @see com.quanotec.supplychaintwin.datamodel.DmPackage#getPlannedUnavailability()
 */
public interface PlannedUnavailability extends EObject {
	/**
	 * Returns the value of the '<em><b>Schedule</b></em>' containment reference feature.
	 * 
	 */
	TimeSeries getSchedule();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.PlannedUnavailability#getSchedule <em>Schedule</em>}' containment reference feature.
	 * 
	 */
	void setSchedule(TimeSeries value);

	/**
	 * Returns the value of the '<em><b>Duration</b></em>' attribute.
	 * 
	 */
	double getDuration();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.PlannedUnavailability#getDuration <em>Duration</em>}' attribute.
	 * 
	 */
	void setDuration(double value);

} // PlannedUnavailability
