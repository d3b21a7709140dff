package com.quanotec.supplychaintwin.datamodel;

import org.eclipse.emf.common.util.EList;

/**
 * <!-- begin-user-doc -->
* A representation of the model object '<em><b>Product Group</b></em>'
* <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.ProductGroup#getProducts <em>Products
 * </em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.ProductGroup#isPrimary <em>Primary</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.ProductGroup#getScenario <em>Scenario</em>}
 * </li>
 *
 * </ul>
 *
 * @see com.quanotec.supplychaintwin.datamodel.DmPackage#getProductGroup()
 */
public interface ProductGroup extends AbstractProduct {

	/**
	 * Returns the value of the '<em><b>Products</b></em>' reference list.
	 * The list contents are of type {@link com.quanotec.supplychaintwin.datamodel.Product}.
	 * 
	 */
	EList<Product> getProducts();


	/**
	 * Returns the value of the '<em><b>Primary</b></em>' attribute.
	 * 
	 */
	boolean isPrimary();


	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.ProductGroup#isPrimary <em>Primary</em>}' attribute.
	 * 
	 */
	void setPrimary(boolean value);

	/**
	 * Returns the value of the '<em><b>Scenario</b></em>' container reference feature.
	 * It is bidirectional and its opposite is '{@link com.quanotec.supplychaintwin.datamodel.Scenario#getProductGroups <em>Product Groups</em>}'.
	 * 
	 * @see com.quanotec.supplychaintwin.datamodel.Scenario#getProductGroups
	 */
	Scenario getScenario();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.ProductGroup#getScenario <em>Scenario</em>}' container reference.
	 * 
	 */
	void setScenario(Scenario value);

} // ProductGroup
