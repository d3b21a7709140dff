package com.quanotec.supplychaintwin.datamodel;

import com.quanotec.randomdatamodel.Distribution;

import org.eclipse.emf.ecore.EObject;

/**
 * A representation of the model object '<em><b>Unplanned Unavailability</b></em>'.
 *
 * <p>
 * The following features are supported:
 * <ul>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.UnplannedUnavailability#getTimeToFailure <em>Time To Failure</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.UnplannedUnavailability#getTimeToRepair <em>Time To Repair</em>}</li>
 * </ul>
 */
public interface UnplannedUnavailability extends EObject {
	/**
	 * Returns the value of the '<em><b>Time To Failure</b></em>' reference.
	 * @return the value of the '<em>Time To Failure</em>' reference.
	 * @see #setTimeToFailure(Distribution)
	 */
	Distribution getTimeToFailure();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.UnplannedUnavailability#getTimeToFailure <em>Time To Failure</em>}' reference.
	 * @param value the new value of the '<em>Time To Failure</em>' reference.
	 * @see #getTimeToFailure()
	 */
	void setTimeToFailure(Distribution value);

	/**
	 * Returns the value of the '<em><b>Time To Repair</b></em>' reference.
	 * @return the value of the '<em>Time To Repair</em>' reference.
	 * @see #setTimeToRepair(Distribution)
	 */
	Distribution getTimeToRepair();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.UnplannedUnavailability#getTimeToRepair <em>Time To Repair</em>}' reference.
	 * @param value the new value of the '<em>Time To Repair</em>' reference.
	 * @see #getTimeToRepair()
	 */
	void setTimeToRepair(Distribution value);

} // UnplannedUnavailability
