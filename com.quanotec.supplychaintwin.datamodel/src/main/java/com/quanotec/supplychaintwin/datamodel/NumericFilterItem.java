package com.quanotec.supplychaintwin.datamodel;

/**
 * <!-- begin-user-doc -->
* A representation of the model object '<em><b>Numeric Filter Item</b></em>'
* <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.NumericFilterItem#getComparisonOperator
 * <em>Comparison Operator</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.NumericFilterItem#getComparisonValue
 * <em>Comparison Value</em>}</li>
 *
 * </ul>
 *
 * @see com.quanotec.supplychaintwin.datamodel.DmPackage#getNumericFilterItem()
 */
public interface NumericFilterItem extends FilterItem, NumericItem {

	/**
	 * Returns the value of the '<em><b>Comparison Operator</b></em>' attribute.
	 * 
	 */
	ComparisonOperator getComparisonOperator();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.NumericFilterItem#getComparisonOperator
	 * <em>Comparison Operator</em>}' attribute.
	 * 
	 */
	void setComparisonOperator(ComparisonOperator value);

	/**
	 * Returns the value of the '<em><b>Comparison Value</b></em>' attribute.
	 * 
	 */
	double getComparisonValue();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.NumericFilterItem#getComparisonValue
	 * <em>Comparison Value</em>}' attribute.
	 * 
	 */
	void setComparisonValue(double value);

} // NumericFilterItem
