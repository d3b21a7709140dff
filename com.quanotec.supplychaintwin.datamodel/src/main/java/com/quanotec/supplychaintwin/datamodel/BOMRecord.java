package com.quanotec.supplychaintwin.datamodel;

import org.eclipse.emf.ecore.EObject;

/**
 * Relates the source to the produced product by the given processing center and
 * the transformation ratio in this scenario context
 */
public interface BOMRecord extends EObject {

	Product getSourceProduct();

	void setSourceProduct(Product value);

	/**
	 * The two quantities form the transformation ratio, e.g. source 2 and produced 1 means two
	 * source units yield one produced unit.
	 */
	double getSourceProductQuantity();

	void setSourceProductQuantity(double value);

	Product getProducedProduct();

	void setProducedProduct(Product value);

	double getProducedProductQuantity();

	void setProducedProductQuantity(double value);

	ProcessingCenter getProcessingCenter();

	void setProcessingCenter(ProcessingCenter value);

	Scenario getScenario();

	void setScenario(Scenario value);

}
