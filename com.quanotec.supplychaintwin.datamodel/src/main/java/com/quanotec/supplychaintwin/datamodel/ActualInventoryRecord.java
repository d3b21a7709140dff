package com.quanotec.supplychaintwin.datamodel;

/**
 * Describes the actual inventory data in the asset in the scenario context over
 * the period of time
 */
public interface ActualInventoryRecord extends AbstractTemporalProductLocationRecord {

	/**
	 * Inventory level of this product at this location on the record's date.
	 */
	double getInventory();

	void setInventory(double value);

	Scenario getScenario();

	void setScenario(Scenario value);

}
