package com.quanotec.supplychaintwin.datamodel;

/**
 * <!-- begin-user-doc -->
* A representation of the model object '<em><b>Initial Stock In Transit Record</b></em>'
* <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.InitialStockInTransitRecord#getStockInTransit
 * <em>Stock In Transit</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.InitialStockInTransitRecord#getDaysToArrival
 * <em>Days To Arrival</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.InitialStockInTransitRecord#getAssociatedCosts
 * <em>Associated Costs</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.InitialStockInTransitRecord#getScenario
 * <em>Scenario</em>}</li>
 *
 * </ul>
 *
 * @see com.quanotec.supplychaintwin.datamodel.DmPackage#getInitialStockInTransitRecord()
 */
public interface InitialStockInTransitRecord extends AbstractProductLocationRecord {
	/**
	 * Returns the value of the '<em><b>Stock In Transit</b></em>' attribute.
	 * 
	 */
	double getStockInTransit();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.InitialStockInTransitRecord#getStockInTransit <em>Stock In Transit</em>}' attribute.
	 * 
	 */
	void setStockInTransit(double value);

	/**
	 * Returns the value of the '<em><b>Days To Arrival</b></em>' attribute.
	 * 
	 */
	double getDaysToArrival();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.InitialStockInTransitRecord#getDaysToArrival <em>Days To Arrival</em>}' attribute.
	 * 
	 */
	void setDaysToArrival(double value);

	/**
	 * Returns the value of the '<em><b>Associated Costs</b></em>' attribute.
	 * 
	 */
	double getAssociatedCosts();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.InitialStockInTransitRecord#getAssociatedCosts <em>Associated Costs</em>}' attribute.
	 * 
	 */
	void setAssociatedCosts(double value);

	/**
	 * Returns the value of the '<em><b>Scenario</b></em>' container reference feature.
	 * It is bidirectional and its opposite is '{@link com.quanotec.supplychaintwin.datamodel.Scenario#getInitialStockInTransitRecords <em>Initial Stock In Transit Records</em>}'.
	 * 
	 * @see com.quanotec.supplychaintwin.datamodel.Scenario#getInitialStockInTransitRecords
	 */
	Scenario getScenario();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.InitialStockInTransitRecord#getScenario <em>Scenario</em>}' container reference.
	 * 
	 */
	void setScenario(Scenario value);

} // InitialStockInTransitRecord
