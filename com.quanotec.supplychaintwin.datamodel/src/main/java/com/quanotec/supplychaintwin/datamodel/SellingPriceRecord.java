/*
 * Temporal product-location record that adds a selling price and a Scenario reference.
 */
package com.quanotec.supplychaintwin.datamodel;

public interface SellingPriceRecord extends AbstractTemporalProductLocationRecord {

	double getSellingPrice();

	void setSellingPrice(double value);

	Scenario getScenario();

	void setScenario(Scenario value);

}
