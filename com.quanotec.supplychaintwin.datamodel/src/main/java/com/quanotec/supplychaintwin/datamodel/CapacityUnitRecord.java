/*
 * Links one capacity unit to a product or product group, with a product amount and a matching
 * capacity unit amount.
 */
package com.quanotec.supplychaintwin.datamodel;

import org.eclipse.emf.ecore.EObject;

/**
 * Capacity Unit Record
 */
public interface CapacityUnitRecord extends EObject {

	double getProductAmount();

	void setProductAmount(double value);

	double getCapacityUnitAmount();

	void setCapacityUnitAmount(double value);

	CapacityUnit getCapacityUnit();

	void setCapacityUnit(CapacityUnit value);

	/**
	 * Product
	 */
	AbstractProduct getAbstractProduct();

	void setAbstractProduct(AbstractProduct value);

}
