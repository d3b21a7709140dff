/*
 * Asset tied to a Location, with a storage capacity number, a CapacityUnit, a list of assigned
 * abstract products, and a Scenario reference.
 */
package com.quanotec.supplychaintwin.datamodel;

import org.eclipse.emf.common.util.EList;

public interface StorageArea extends Asset {

	Location getLocation();

	void setLocation(Location value);

	CapacityUnit getCapacityUnit();

	void setCapacityUnit(CapacityUnit value);

	double getStorageCapacity();

	void setStorageCapacity(double value);

	EList<AbstractProduct> getAssignedAbstractProducts();

	Scenario getScenario();

	void setScenario(Scenario value);

}
