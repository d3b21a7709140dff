package com.quanotec.supplychaintwin.datamodel;

import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Filter Item</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * <ul>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.FilterItem#getFilterType <em>Filter Type</em>}</li>
 * </ul>
 *
 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getFilterItem()
 * @generated
 */
public interface FilterItem extends EObject {
	/**
	 * Returns the value of the '<em><b>Filter Type</b></em>' attribute.
	 * The literals are from the enumeration {@link com.quanotec.supplychaintwin.datamodel.FilterType}.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Filter Type</em>' attribute.
	 * @see com.quanotec.supplychaintwin.datamodel.FilterType
	 * @see #setFilterType(FilterType)
	 * @see com.quanotec.supplychaintwin.datamodel.DatamodelPackage#getFilterItem_FilterType()
	 * @generated
	 */
	FilterType getFilterType();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.FilterItem#getFilterType <em>Filter Type</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>Filter Type</em>' attribute.
	 * @see com.quanotec.supplychaintwin.datamodel.FilterType
	 * @see #getFilterType()
	 * @generated
	 */
	void setFilterType(FilterType value);

} // FilterItem
