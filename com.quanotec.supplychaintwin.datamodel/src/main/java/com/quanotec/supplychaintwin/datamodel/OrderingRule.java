package com.quanotec.supplychaintwin.datamodel;

/**
 * <!-- begin-user-doc -->
* A representation of the model object '<em><b>Ordering Rule</b></em>'
* <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.OrderingRule#getOrderingFrequency <em>Ordering
 * Frequency</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.OrderingRule#getMinOrderQuantity <em>Min Order
 * Quantity</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.OrderingRule#getOrderingQuantum <em>Ordering
 * Quantum</em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.OrderingRule#isUseEOLRule <em>Use EOL Rule
 * </em>}</li>
 *
 * <li>{@link com.quanotec.supplychaintwin.datamodel.OrderingRule#getMaxOrderBatchQuantity <em>Max
 * Order Batch Quantity</em>}</li>
 *
 * </ul>
 *
 * @see com.quanotec.supplychaintwin.datamodel.DmPackage#getOrderingRule()
 */
public interface OrderingRule extends InventoryManagementRule {

	/**
	 * Returns the value of the '<em><b>Ordering Frequency</b></em>' attribute.
	 * 
	 */
	double getOrderingFrequency();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.OrderingRule#getOrderingFrequency
	 * <em>Ordering Frequency</em>}' attribute.
	 * 
	 */
	void setOrderingFrequency(double value);

	/**
	 * Returns the value of the '<em><b>Min Order Quantity</b></em>' attribute.
	 * 
	 */
	double getMinOrderQuantity();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.OrderingRule#getMinOrderQuantity <em>Min Order Quantity</em>}' attribute.
	 * 
	 */
	void setMinOrderQuantity(double value);

	/**
	 * Returns the value of the '<em><b>Ordering Quantum</b></em>' attribute.
	 * 
	 */
	double getOrderingQuantum();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.OrderingRule#getOrderingQuantum <em>Ordering Quantum</em>}' attribute.
	 * 
	 */
	void setOrderingQuantum(double value);

	/**
	 * Returns the value of the '<em><b>Use EOL Rule</b></em>' attribute.
	 * 
	 */
	boolean isUseEOLRule();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.OrderingRule#isUseEOLRule <em>Use EOL Rule</em>}' attribute.
	 * 
	 */
	void setUseEOLRule(boolean value);

	/**
	 * Returns the value of the '<em><b>Max Order Batch Quantity</b></em>' attribute.
	 * 
	 */
	double getMaxOrderBatchQuantity();

	/**
	 * Sets the value of the '{@link com.quanotec.supplychaintwin.datamodel.OrderingRule#getMaxOrderBatchQuantity <em>Max Order Batch Quantity</em>}' attribute.
	 * 
	 */
	void setMaxOrderBatchQuantity(double value);

} // OrderingRule
