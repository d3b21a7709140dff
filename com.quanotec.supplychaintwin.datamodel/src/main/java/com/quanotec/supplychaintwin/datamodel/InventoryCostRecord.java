package com.quanotec.supplychaintwin.datamodel;

/**
 * <!-- begin-user-doc -->
* A representation of the model object '<em><b>Inventory Cost Record</b></em>'
* <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.InventoryCostRecord#getInventoryCost
 * <em>Inventory Cost</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.InventoryCostRecord#getScenario <em>Scenario
 * </em>}</li>
 *
 * </ul>
 *
 * @see com.quanotec.supplychaintwin.datamodel.DmPackage#getInventoryCostRecord()
 */
public interface InventoryCostRecord extends AbstractProductLocationRecord {

    /**
     * Returns the value of the '<em><b>Inventory Cost</b></em>' attribute.
     * 
     */
    double getInventoryCost();


    /**
     * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.InventoryCostRecord#getInventoryCost <em>Inventory Cost</em>}' attribute.
     * 
     */
    void setInventoryCost(double value);

    /**
     * Returns the value of the '<em><b>Scenario</b></em>' container reference feature.
     * It is bidirectional and its opposite is '{@link com.quanotec.supplychaintwin.datamodel.Scenario#getInventoryCostRecords <em>Inventory Cost Records</em>}'.
     * 
     * @see com.quanotec.supplychaintwin.datamodel.Scenario#getInventoryCostRecords
     */
    Scenario getScenario();

    /**
     * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.InventoryCostRecord#getScenario <em>Scenario</em>}' container reference.
     * 
     */
    void setScenario(Scenario value);

} // InventoryCostRecord
