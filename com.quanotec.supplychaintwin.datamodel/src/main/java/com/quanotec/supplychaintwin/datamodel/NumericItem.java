package com.quanotec.supplychaintwin.datamodel;

import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
* A representation of the model object '<em><b>Numeric Item</b></em>'
* <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.NumericItem#getFunction <em>Function</em>}
 * </li>
 *
 * </ul>
 *
 * @see com.quanotec.supplychaintwin.datamodel.DmPackage#getNumericItem()
 */
public interface NumericItem extends EObject {
	/**
	 * Returns the value of the '<em><b>Function</b></em>' attribute.
	 * 
	 */
	RuleNumericFunction getFunction();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.NumericItem#getFunction <em>Function</em>}' attribute.
	 * 
	 */
	void setFunction(RuleNumericFunction value);

} // NumericItem
