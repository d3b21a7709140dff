package com.quanotec.supplychaintwin.datamodel;

/**
 * <!-- begin-user-doc -->
* A representation of the model object '<em><b>Inventory Management Rule</b></em>'
* <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.InventoryManagementRule#getScenario
 * <em>Scenario</em>}</li>
 *
 * </ul>
 *
 * @see com.quanotec.supplychaintwin.datamodel.DmPackage#getInventoryManagementRule()
 */
public interface InventoryManagementRule extends AbstractProductLocationRecord {

    /**
     * Returns the value of the '<em><b>Scenario</b></em>' container reference feature.
     * It is bidirectional and its opposite is '{@link com.quanotec.supplychaintwin.datamodel.Scenario#getInvManagementRules <em>Inv Management Rules</em>}'.
     * 
     * @see com.quanotec.supplychaintwin.datamodel.Scenario#getInvManagementRules
     */
    Scenario getScenario();

    /**
     * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.InventoryManagementRule#getScenario <em>Scenario</em>}' container reference.
     * 
     */
    void setScenario(Scenario value);

} // InventoryManagementRule
