/*
 * Holds cost data for a product and location over time: storage cost per unit-day, inbound and
 * outbound cost per unit, the capacity unit these costs use, and the scenario they belong to.
 */
package com.quanotec.supplychaintwin.datamodel;

public interface ProductLocationCostsRecord extends AbstractTemporalProductLocationRecord {
	
	double getStorageCostPerUnitDay();
	
	void setStorageCostPerUnitDay(double value);
	
	double getInboundCostPerUnit();
	
	void setInboundCostPerUnit(double value);
	
	double getOutboundCostPerUnit();
	
	void setOutboundCostPerUnit(double value);
	
	CapacityUnit getCapacityUnit();
	
	void setCapacityUnit(CapacityUnit value);
	
	Scenario getScenario();
	
	void setScenario(Scenario value);
	
}
