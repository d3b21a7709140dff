package com.quanotec.supplychaintwin.datamodel;

import java.time.LocalDateTime;

/**
 * <!-- begin-user-doc -->
* A representation of the model object '<em><b>Preliminary Known Demand Record</b></em>'
* <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.PreliminaryKnownDemandRecord#getDemand
 * <em>Demand</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.PreliminaryKnownDemandRecord#getDemandKnownDate
 * <em>Demand Known Date</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.PreliminaryKnownDemandRecord#getScenario
 * <em>Scenario</em>}</li>
 *
 * </ul>
 *
 * @see com.quanotec.supplychaintwin.datamodel.DmPackage#getPreliminaryKnownDemandRecord()
 */
public interface PreliminaryKnownDemandRecord extends AbstractTemporalProductLocationRecord {

	/**
	 * Returns the value of the '<em><b>Demand</b></em>' attribute.
	 * 
	 */
	double getDemand();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.PreliminaryKnownDemandRecord#getDemand <em>Demand</em>}' attribute.
	 * 
	 */
	void setDemand(double value);

	/**
	 * Returns the value of the '<em><b>Demand Known Date</b></em>' attribute.
	 * 
	 */
	LocalDateTime getDemandKnownDate();


	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.PreliminaryKnownDemandRecord#getDemandKnownDate
	 * <em>Demand Known Date</em>}' attribute.
	 * 
	 */
	void setDemandKnownDate(LocalDateTime value);

	/**
	 * Returns the value of the '<em><b>Scenario</b></em>' container reference feature.
	 * It is bidirectional and its opposite is '{@link com.quanotec.supplychaintwin.datamodel.Scenario#getPrelimKnownDemandRecords <em>Prelim Known Demand Records</em>}'.
	 * 
	 * @see com.quanotec.supplychaintwin.datamodel.Scenario#getPrelimKnownDemandRecords
	 */
	Scenario getScenario();


	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.PreliminaryKnownDemandRecord#getScenario <em>Scenario</em>}' container reference.
	 * 
	 */
	void setScenario(Scenario value);

} // PreliminaryKnownDemandRecord
