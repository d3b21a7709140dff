package com.quanotec.supplychaintwin.datamodel;

/**
 * <!-- begin-user-doc -->
* A representation of the model object '<em><b>Penetration TOC Rule</b></em>'
* <!-- end-user-doc -->
 *
 *
 * @see com.quanotec.supplychaintwin.datamodel.DmPackage#getPenetrationTOCRule()
 */
public interface PenetrationTOCRule extends AbstractPenetrationTOCRule {

} // PenetrationTOCRule
