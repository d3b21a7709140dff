/*
 * Adds capacity unit records and an enabled flag to identifier and name behaviour.
 */
package com.quanotec.supplychaintwin.datamodel;

import org.eclipse.emf.common.util.EList;

/**
 * Product or Product Group
 */
public interface AbstractProduct extends IdentifierObject, NameableObject {

	EList<CapacityUnitRecord> getCapacityUnitRecords();

	boolean isEnabled();

	void setEnabled(boolean value);

}
