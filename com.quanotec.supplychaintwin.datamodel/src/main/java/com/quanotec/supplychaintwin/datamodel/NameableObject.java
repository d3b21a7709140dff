package com.quanotec.supplychaintwin.datamodel;

import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
* A representation of the model object '<em><b>Nameable Object</b></em>'
* <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.NameableObject#getName <em>Name</em>}</li>
 *
 * </ul>
 *
 * @see com.quanotec.supplychaintwin.datamodel.DmPackage#getNameableObject()
 */
public interface NameableObject extends EObject {
	/**
	 * Returns the value of the '<em><b>Name</b></em>' attribute.
	 * 
	 */
	String getName();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.NameableObject#getName <em>Name</em>}' attribute.
	 * 
	 */
	void setName(String value);

} // NameableObject
