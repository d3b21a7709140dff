/*
 * Product-location record that adds a sales velocity calculation horizon and a Scenario reference.
 */
package com.quanotec.supplychaintwin.datamodel;

public interface SalesAtRiskCalculationRecord extends AbstractProductLocationRecord {

	double getSalesVelocityCalculationHorizon();

	void setSalesVelocityCalculationHorizon(double value);

	Scenario getScenario();

	void setScenario(Scenario value);

}
