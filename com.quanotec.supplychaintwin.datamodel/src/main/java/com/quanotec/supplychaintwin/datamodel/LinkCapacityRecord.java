package com.quanotec.supplychaintwin.datamodel;

import com.quanotec.randomdatamodel.Distribution;

import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
* A representation of the model object '<em><b>Link Capacity Record</b></em>'
* <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.LinkCapacityRecord#getAbstractLink <em>Abstract
 * Link</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.LinkCapacityRecord#getCapacityUnit <em>Capacity
 * Unit</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.LinkCapacityRecord#getMaxCapacityUnitsCount
 * <em>Max Capacity Units Count</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.LinkCapacityRecord#getMaxCapacityUnitsCountDistribution
 * <em>Max Capacity Units Count Distribution</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.LinkCapacityRecord#getMaxDeliveriesCount
 * <em>Max Deliveries Count</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.LinkCapacityRecord#getMaxDeliveriesCountDistribution
 * <em>Max Deliveries Count Distribution</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.LinkCapacityRecord#getPeriod <em>Period</em>}
 * </li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.LinkCapacityRecord#getScenario <em>Scenario
 * </em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.LinkCapacityRecord#getCapacitySetupRule
 * <em>Capacity Setup Rule</em>}</li>
 *
 * </ul>
 *
 * @see com.quanotec.supplychaintwin.datamodel.DmPackage#getLinkCapacityRecord()
 */
public interface LinkCapacityRecord extends EObject {
	/**
	 * Returns the value of the '<em><b>Abstract Link</b></em>' reference.
	 * 
	 */
	AbstractLink getAbstractLink();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.LinkCapacityRecord#getAbstractLink <em>Abstract Link</em>}' reference.
	 * 
	 */
	void setAbstractLink(AbstractLink value);

	/**
	 * Returns the value of the '<em><b>Capacity Unit</b></em>' attribute.
	 * 
	 */
	CapacityUnit getCapacityUnit();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.LinkCapacityRecord#getCapacityUnit <em>Capacity Unit</em>}' attribute.
	 * 
	 */
	void setCapacityUnit(CapacityUnit value);

	/**
	 * Returns the value of the '<em><b>Max Capacity Units Count</b></em>' attribute.
	 * 
	 */
	double getMaxCapacityUnitsCount();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.LinkCapacityRecord#getMaxCapacityUnitsCount <em>Max Capacity Units Count</em>}' attribute.
	 * 
	 */
	void setMaxCapacityUnitsCount(double value);

	/**
	 * Returns the value of the '<em><b>Max Capacity Units Count Distribution</b></em>' feature.
	 * 
	 */
	Distribution getMaxCapacityUnitsCountDistribution();


	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.LinkCapacityRecord#getMaxCapacityUnitsCountDistribution <em>Max Capacity Units Count Distribution</em>}' feature.
	 * 
	 */
	void setMaxCapacityUnitsCountDistribution(Distribution value);

	/**
	 * Returns the value of the '<em><b>Max Deliveries Count</b></em>' attribute.
	 * 
	 */
	double getMaxDeliveriesCount();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.LinkCapacityRecord#getMaxDeliveriesCount <em>Max Deliveries Count</em>}' attribute.
	 * 
	 */
	void setMaxDeliveriesCount(double value);

	/**
	 * Returns the value of the '<em><b>Max Deliveries Count Distribution</b></em>' feature.
	 * 
	 */
	Distribution getMaxDeliveriesCountDistribution();


	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.LinkCapacityRecord#getMaxDeliveriesCountDistribution <em>Max Deliveries Count Distribution</em>}' feature.
	 * 
	 */
	void setMaxDeliveriesCountDistribution(Distribution value);

	/**
	 * Returns the value of the '<em><b>Period</b></em>' attribute.
	 * 
	 */
	double getPeriod();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.LinkCapacityRecord#getPeriod <em>Period</em>}' attribute.
	 * 
	 */
	void setPeriod(double value);

	/**
	 * Returns the value of the '<em><b>Scenario</b></em>' container reference feature.
	 * It is bidirectional and its opposite is '{@link com.quanotec.supplychaintwin.datamodel.Scenario#getLinkCapacityRecords <em>Link Capacity Records</em>}'.
	 * 
	 * @see com.quanotec.supplychaintwin.datamodel.Scenario#getLinkCapacityRecords
	 */
	Scenario getScenario();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.LinkCapacityRecord#getScenario <em>Scenario</em>}' container reference.
	 * 
	 */
	void setScenario(Scenario value);

	/**
	 * Returns the value of the '<em><b>Capacity Setup Rule</b></em>' container reference feature.
	 * It is bidirectional and its opposite is '{@link com.quanotec.supplychaintwin.datamodel.CapacitySetupRule#getLinkCapacityRecords <em>Link Capacity Records</em>}'.
	 * 
	 * @see com.quanotec.supplychaintwin.datamodel.CapacitySetupRule#getLinkCapacityRecords
	 */
	CapacitySetupRule getCapacitySetupRule();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.LinkCapacityRecord#getCapacitySetupRule <em>Capacity Setup Rule</em>}' container reference.
	 * 
	 */
	void setCapacitySetupRule(CapacitySetupRule value);

} // LinkCapacityRecord
