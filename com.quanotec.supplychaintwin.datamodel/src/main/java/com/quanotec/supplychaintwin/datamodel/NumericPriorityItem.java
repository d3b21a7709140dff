package com.quanotec.supplychaintwin.datamodel;

/**
 * <!-- begin-user-doc -->
* A representation of the model object '<em><b>Numeric Priority Item</b></em>'
* <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.NumericPriorityItem#getSortingType
 * <em>Sorting Type</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.NumericPriorityItem#getQuantum <em>Quantum
 * </em>}</li>
 *
 * </ul>
 *
 * @see com.quanotec.supplychaintwin.datamodel.DmPackage#getNumericPriorityItem()
 */
public interface NumericPriorityItem extends PriorityItem, NumericItem {

	/**
	 * Returns the value of the '<em><b>Sorting Type</b></em>' attribute.
	 * 
	 */
	SortingType getSortingType();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.NumericPriorityItem#getSortingType
	 * <em>Sorting Type</em>}' attribute.
	 * 
	 */
	void setSortingType(SortingType value);

	/**
	 * Returns the value of the '<em><b>Quantum</b></em>' attribute.
	 * 
	 */
	double getQuantum();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.NumericPriorityItem#getQuantum <em>Quantum</em>}' attribute.
	 * 
	 */
	void setQuantum(double value);

} // NumericPriorityItem
