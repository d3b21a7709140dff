package com.quanotec.supplychaintwin.datamodel;

import org.eclipse.emf.common.util.EList;

/**
 * <!-- begin-user-doc -->
* A representation of the model object '<em><b>Processing Center</b></em>'
* <!-- end-user-doc -->
*
* <p>
* The following features are supported:
*   <ul>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.ProcessingCenter#getPlant <em>Plant</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.ProcessingCenter#getScenario <em>Scenario</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.ProcessingCenter#getProductionParametersRecords <em>Production Parameters Records</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.ProcessingCenter#getBacklogLimitDays <em>Backlog Limit Days</em>}</li>
 * </ul>
 *
* @see com.quanotec.supplychaintwin.datamodel.DmPackage#getProcessingCenter()
*/
public interface ProcessingCenter extends Asset {
    /**
     * Returns the value of the '<em><b>Plant</b></em>' reference.
     * It is bidirectional and its opposite is '{@link com.quanotec.supplychaintwin.datamodel.Location#getProcessingCenters <em>Processing Centers</em>}'.
     * 
     */
    Location getPlant();

    /**
     * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.ProcessingCenter#getPlant <em>Plant</em>}' reference.
     * 
     */
    void setPlant(Location value);

	/**
	 * Returns the value of the '<em><b>Scenario</b></em>' container reference feature.
	 * It is bidirectional and its opposite is '{@link com.quanotec.supplychaintwin.datamodel.Scenario#getProcessingCenters <em>Processing Centers</em>}'.
	 * 
	 * @see com.quanotec.supplychaintwin.datamodel.Scenario#getProcessingCenters
	 */
    Scenario getScenario();

    /**
     * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.ProcessingCenter#getScenario <em>Scenario</em>}' container reference.
     * 
     */
    void setScenario(Scenario value);

    /**
     * Returns the value of the '<em><b>Production Parameters Records</b></em>' containment reference list.
     * The list contents are of type {@link com.quanotec.supplychaintwin.datamodel.ProductionParametersRecord}.
     * It is bidirectional and its opposite is '{@link com.quanotec.supplychaintwin.datamodel.ProductionParametersRecord#getProcessingCenter <em>Processing Center</em>}'.
     * 
     */
    EList<ProductionParametersRecord> getProductionParametersRecords();

	/**
	 * Returns the value of the '<em><b>Backlog Limit Days</b></em>' attribute.
	 * 
	 */
	double getBacklogLimitDays();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.ProcessingCenter#getBacklogLimitDays <em>Backlog Limit Days</em>}' attribute.
	 * 
	 */
	void setBacklogLimitDays(double value);

} // ProcessingCenter
