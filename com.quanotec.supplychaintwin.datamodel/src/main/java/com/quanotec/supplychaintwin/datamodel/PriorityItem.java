package com.quanotec.supplychaintwin.datamodel;

import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
* A representation of the model object '<em><b>Priority Item</b></em>'
* <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.PriorityItem#getItemIndex <em>Item Index</em>}
 * </li>
 *
 * </ul>
 *
 * @see com.quanotec.supplychaintwin.datamodel.DmPackage#getPriorityItem()
 */
public interface PriorityItem extends EObject {
	/**
	 * Returns the value of the '<em><b>Item Index</b></em>' attribute.
	 * 
	 */
	int getItemIndex();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.PriorityItem#getItemIndex <em>Item Index</em>}' attribute.
	 * 
	 */
	void setItemIndex(int value);

} // PriorityItem
