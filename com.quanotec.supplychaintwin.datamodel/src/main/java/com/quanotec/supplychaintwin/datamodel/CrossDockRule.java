package com.quanotec.supplychaintwin.datamodel;

/**
 * <!-- begin-user-doc --> A representation of the model object '
 * <em><b>Cross Dock Rule</b></em>'. <!-- end-user-doc -->
 *
 * <!-- begin-model-doc --> CrossDockRule is an InventoryManagementRule. It
 * doesn't have any additional parameters. <!-- end-model-doc -->
 *
 *
 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getCrossDockRule()
 * @model
 * @generated
 */
public interface CrossDockRule extends InventoryManagementRule {
} // CrossDockRule
