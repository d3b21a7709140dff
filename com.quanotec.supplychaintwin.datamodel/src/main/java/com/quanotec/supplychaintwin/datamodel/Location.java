package com.quanotec.supplychaintwin.datamodel;

import org.eclipse.emf.common.util.EList;

/**
 * <!-- begin-user-doc -->
* A representation of the model object '<em><b>Location</b></em>'
* <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.Location#getCity <em>City</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.Location#getCountry <em>Country</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.Location#getLatitude <em>Latitude</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.Location#getLongitude <em>Longitude</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.Location#getType <em>Type</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.Location#getMonthlyFixedCost <em>Monthly Fixed
 * Cost</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.Location#getPriority <em>Priority</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.Location#getScenario <em>Scenario</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.Location#getLocationCapacityRecords <em>Location
 * Capacity Records</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.Location#getProcessingCenters <em>Processing
 * Centers</em>}</li>
 *
 * </ul>
 *
 * @see com.quanotec.supplychaintwin.datamodel.DmPackage#getLocation()
 */
public interface Location extends AbstractLocation {

	/**
	 * Returns the value of the '<em><b>City</b></em>' attribute.
	 * 
	 */
	String getCity();

    /**
     * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.Location#getCity <em>City</em>}' attribute.
     * 
     */
    void setCity(String value);

    /**
     * Returns the value of the '<em><b>Country</b></em>' attribute.
     * 
     */
    String getCountry();

    /**
     * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.Location#getCountry <em>Country</em>}' attribute.
     * 
     */
    void setCountry(String value);

    /**
     * Returns the value of the '<em><b>Latitude</b></em>' attribute.
     * 
     */
    double getLatitude();

    /**
     * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.Location#getLatitude <em>Latitude</em>}' attribute.
     * 
     */
    void setLatitude(double value);

    /**
     * Returns the value of the '<em><b>Longitude</b></em>' attribute.
     * 
     */
    double getLongitude();

    /**
     * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.Location#getLongitude <em>Longitude</em>}' attribute.
     * 
     */
    void setLongitude(double value);

    /**
     * Returns the value of the '<em><b>Type</b></em>' attribute.
     * 
     */
    LocationType getType();

    /**
     * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.Location#getType <em>Type</em>}' attribute.
     * 
     */
    void setType(LocationType value);

    /**
     * Returns the value of the '<em><b>Monthly Fixed Cost</b></em>' attribute.
     * 
     */
    double getMonthlyFixedCost();

    /**
     * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.Location#getMonthlyFixedCost <em>Monthly Fixed Cost</em>}' attribute.
     * 
     */
    void setMonthlyFixedCost(double value);

    /**
     * Returns the value of the '<em><b>Priority</b></em>' attribute.
     * 
     */
    double getPriority();

    /**
     * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.Location#getPriority <em>Priority</em>}' attribute.
     * 
     */
    void setPriority(double value);

    /**
     * Returns the value of the '<em><b>Scenario</b></em>' container reference feature.
     * It is bidirectional and its opposite is '{@link com.quanotec.supplychaintwin.datamodel.Scenario#getLocations <em>Locations</em>}'.
     * 
     * @see com.quanotec.supplychaintwin.datamodel.Scenario#getLocations
     */
    Scenario getScenario();

    /**
     * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.Location#getScenario <em>Scenario</em>}' container reference.
     * 
     */
    void setScenario(Scenario value);

    /**
     * Returns the value of the '<em><b>Location Capacity Records</b></em>' containment reference list.
     * The list contents are of type {@link com.quanotec.supplychaintwin.datamodel.LocationCapacityRecord}.
     * 
     */
    EList<LocationCapacityRecord> getLocationCapacityRecords();

	/**
	 * Returns the value of the '<em><b>Processing Centers</b></em>' reference list.
	 * The list contents are of type {@link com.quanotec.supplychaintwin.datamodel.ProcessingCenter}.
	 * It is bidirectional and its opposite is '{@link com.quanotec.supplychaintwin.datamodel.ProcessingCenter#getPlant <em>Plant</em>}'.
	 * 
	 * @see com.quanotec.supplychaintwin.datamodel.ProcessingCenter#getPlant
	 */
	EList<ProcessingCenter> getProcessingCenters();

} // Location
