package com.quanotec.supplychaintwin.datamodel;

/**
 * <!-- begin-user-doc -->
* A representation of the model object '<em><b>Inventory Adjustment Record</b></em>'
* <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.InventoryAdjustmentRecord#getInventoryDelta
 * <em>Inventory Delta</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.InventoryAdjustmentRecord#getComment <em>Comment
 * </em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.InventoryAdjustmentRecord#getScenario
 * <em>Scenario</em>}</li>
 *
 * </ul>
 *
 * @see com.quanotec.supplychaintwin.datamodel.DmPackage#getInventoryAdjustmentRecord()
 */
public interface InventoryAdjustmentRecord extends AbstractTemporalProductLocationRecord {

    /**
     * Returns the value of the '<em><b>Inventory Delta</b></em>' attribute.
     * 
     */
    double getInventoryDelta();

    /**
     * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.InventoryAdjustmentRecord#getInventoryDelta <em>Inventory Delta</em>}' attribute.
     * 
     */
    void setInventoryDelta(double value);

    /**
     * Returns the value of the '<em><b>Comment</b></em>' attribute.
     * 
     */
    String getComment();

    /**
     * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.InventoryAdjustmentRecord#getComment <em>Comment</em>}' attribute.
     * 
     */
    void setComment(String value);

    /**
     * Returns the value of the '<em><b>Scenario</b></em>' container reference feature.
     * It is bidirectional and its opposite is '{@link com.quanotec.supplychaintwin.datamodel.Scenario#getInventoryAdjustmentRecords <em>Inventory Adjustment Records</em>}'.
     * 
     * @see com.quanotec.supplychaintwin.datamodel.Scenario#getInventoryAdjustmentRecords
     */
    Scenario getScenario();

    /**
     * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.InventoryAdjustmentRecord#getScenario <em>Scenario</em>}' container reference.
     * 
     */
    void setScenario(Scenario value);

} // InventoryAdjustmentRecord
