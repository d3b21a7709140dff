package com.quanotec.supplychaintwin.datamodel;

import org.eclipse.emf.ecore.EObject;

/**
 * Describes the information for a link between an asset and a product
 */
public interface AbstractProductLocationRecord extends EObject {

	/**
	 * Either side may be a single product or location, or a group of them.
	 */
	AbstractProduct getAbstractProduct();

	void setAbstractProduct(AbstractProduct value);

	AbstractLocation getAbstractLocation();

	void setAbstractLocation(AbstractLocation value);

}
