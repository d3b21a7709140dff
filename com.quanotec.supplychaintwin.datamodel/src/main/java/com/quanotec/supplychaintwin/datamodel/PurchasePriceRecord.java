/*
 * Purchase price of a product at a location over time, within one scenario.
 */
package com.quanotec.supplychaintwin.datamodel;

public interface PurchasePriceRecord extends AbstractTemporalProductLocationRecord {
	
	double getPurchasePrice();
	
	void setPurchasePrice(double newPurchasePrice);
	
	Scenario getScenario();
	
	void setScenario(Scenario newScenario);
}
