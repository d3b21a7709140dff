package com.quanotec.supplychaintwin.datamodel;

/**
 * <!-- begin-user-doc -->
* A representation of the model object '<em><b>MTO Rule</b></em>'
* <!-- end-user-doc -->
 *
 *
 * @see com.quanotec.supplychaintwin.datamodel.DmPackage#getMTORule()
 */
public interface MTORule extends OrderingRule {

} // MTORule
