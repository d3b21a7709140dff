/*
 * Accessor contract for an EMF model object that describes how a processing center turns a source
 * product into a produced product. It covers the conversion rate, the production rate with its
 * type and time unit, the batch size bounds, the cost and a time buffer, all tied to one scenario.
 */
package com.quanotec.supplychaintwin.datamodel;

import org.eclipse.emf.ecore.EObject;

public interface ProductionParametersRecord extends EObject {

	AbstractProduct getSourceProduct();

	void setSourceProduct(AbstractProduct value);

	AbstractProduct getProducedProduct();

	void setProducedProduct(AbstractProduct value);

	ProcessingCenter getProcessingCenter();

	void setProcessingCenter(ProcessingCenter value);

	double getConversionRate();

	void setConversionRate(double value);

	double getProductionRate();

	void setProductionRate(double value);

	ProductionRateType getProductionRateType();

	void setProductionRateType(ProductionRateType value);

	TimeUnit getProductionRateTimeUnit();

	void setProductionRateTimeUnit(TimeUnit value);

	double getMinProductionBatchSize();

	void setMinProductionBatchSize(double value);

	double getMaxProductionBatchSize();

	void setMaxProductionBatchSize(double value);

	/**
	 * The batch size bounds are typed with ProductionRateType, the same enum used for the rate
	 * type and the cost type.
	 */
	ProductionRateType getProductionBatchSizeType();

	void setProductionBatchSizeType(ProductionRateType value);

	double getProductionCost();

	void setProductionCost(double value);

	ProductionRateType getProductionCostType();

	void setProductionCostType(ProductionRateType value);

	double getProductionTimeBuffer();

	void setProductionTimeBuffer(double value);

	Scenario getScenario();

	void setScenario(Scenario value);
}
