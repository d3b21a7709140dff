/*
 * Model object for a capacity unit, holding a name, an interpolation type, an embedded flag and
 * the scenario it belongs to.
 */
package com.quanotec.supplychaintwin.datamodel;

import org.eclipse.emf.ecore.EObject;

/**
 * Capacity Unit
 */
public interface CapacityUnit extends EObject {

	String getName();

	void setName(String value);

	InterpolationType getInterpolationType();

	void setInterpolationType(InterpolationType value);

	boolean isIsEmbedded();

	void setIsEmbedded(boolean value);

  Scenario getScenario();

  void setScenario(Scenario value);

}
