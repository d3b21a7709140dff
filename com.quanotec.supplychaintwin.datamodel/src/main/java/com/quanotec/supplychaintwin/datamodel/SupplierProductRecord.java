/*
 * Product-location record that adds only a Scenario reference to its base type.
 */
package com.quanotec.supplychaintwin.datamodel;

public interface SupplierProductRecord extends AbstractProductLocationRecord {

	Scenario getScenario();

	void setScenario(Scenario value);

}
