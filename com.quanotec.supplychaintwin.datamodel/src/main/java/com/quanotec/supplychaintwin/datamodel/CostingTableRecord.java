package com.quanotec.supplychaintwin.datamodel;

import org.eclipse.emf.ecore.EObject;

/**
 * Costing table record is responsible for applying transportation cost based on
 * the units count
 */
public interface CostingTableRecord extends EObject {

	double getUnitsCount();

	void setUnitsCount(double value);

	double getFixedCost();

	void setFixedCost(double value);

	double getCostPerUnit();

	void setCostPerUnit(double value);

	/**
	 * The transportation cost record this row is tied to.
	 */
	TransportationCostRecord getTransportationCostRecord();

	void setTransportationCostRecord(TransportationCostRecord value);

}
