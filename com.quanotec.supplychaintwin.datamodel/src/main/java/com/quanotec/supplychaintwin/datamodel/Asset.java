package com.quanotec.supplychaintwin.datamodel;

import java.util.List;

import org.eclipse.emf.common.util.EList;

/**
 * Location, Link
 */
public interface Asset extends IdentifierObject, NameableObject {

	/**
	 * Returns the planned unavailabilities of this asset.
	 *
	 * @return the list of planned unavailabilities.
	 * @generated
	 */
	EList<PlannedUnavailability> getPlannedUnavailabilities();

	/**
	 * Returns the unplanned unavailabilities of this asset.
	 *
	 * @return the list of unplanned unavailabilities.
	 * @generated
	 */
	EList<UnplannedUnavailability> getUnplannedUnavailabilities();

	/**
	 * Returns unplanned unavailabilities unmodifiable list
	 */
	List<UnplannedUnavailability> getUnplannedUnavailabilitiesUnmodifiable();

	/**
	 * Returns planned unavailabilities unmodifiable list
	 */
	List<PlannedUnavailability> getPlannedUnavailabilitiesUnmodifiable();

}
