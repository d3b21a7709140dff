/*
 * Product-location record that gives a source Location a numeric priority and carries a Scenario
 * reference.
 */
package com.quanotec.supplychaintwin.datamodel;

public interface SourcingPriorityRecord extends AbstractProductLocationRecord {

	Location getSourceLocation();

	void setSourceLocation(Location value);

	double getPriority();

	void setPriority(double value);

	Scenario getScenario();

	void setScenario(Scenario value);

}
