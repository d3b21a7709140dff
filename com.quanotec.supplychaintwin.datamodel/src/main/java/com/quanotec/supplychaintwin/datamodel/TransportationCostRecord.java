/*
 * Transportation cost parameters for one AbstractLink: a cost per run, and costs per capacity
 * unit, per distance unit and per capacity-distance unit, together with their CapacityUnit and
 * DistanceUnit. It also holds a CostAggregationType, a table of CostingTableRecord entries for
 * cost per capacity unit, and a Scenario reference.
 */
package com.quanotec.supplychaintwin.datamodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface TransportationCostRecord extends EObject {

	AbstractLink getAbstractLink();

	void setAbstractLink(AbstractLink value);

	double getCostPerRun();

	void setCostPerRun(double value);

	CapacityUnit getCapacityUnit();

	void setCapacityUnit(CapacityUnit value);

	double getCostPerCapacityUnit();

	void setCostPerCapacityUnit(double value);

	DistanceUnit getDistanceUnit();

	void setDistanceUnit(DistanceUnit value);

	double getCostPerDistanceUnit();

	void setCostPerDistanceUnit(double value);

	double getCostPerCapacityDistanceUnit();

	void setCostPerCapacityDistanceUnit(double value);

	CostAggregationType getAggregationType();

	void setAggregationType(CostAggregationType value);

	EList<CostingTableRecord> getCostPerCapacityUnitTable();

	Scenario getScenario();

	void setScenario(Scenario value);

}
