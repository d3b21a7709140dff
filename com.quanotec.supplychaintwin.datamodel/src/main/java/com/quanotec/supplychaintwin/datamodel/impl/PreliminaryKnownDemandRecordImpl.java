/*
 * Models a demand record with a double demand and a LocalDateTime demandKnownDate, held in a
 * Scenario's preliminaryKnownDemandRecords containment list. The scenario has no field of its own:
 * getScenario reads the EMF container and returns it only when the container feature ID matches.
 * setScenario, eInverseAdd, eInverseRemove and eBasicRemoveFromContainerFeature work together to
 * keep the record and the Scenario list in step. Reflective access switches on DatamodelPackage
 * feature IDs and defers other IDs to AbstractTemporalProductLocationRecordImpl.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.PreliminaryKnownDemandRecord;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.time.LocalDateTime;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

import org.eclipse.emf.ecore.util.EcoreUtil;

public class PreliminaryKnownDemandRecordImpl extends AbstractTemporalProductLocationRecordImpl implements PreliminaryKnownDemandRecord {
	protected static final double DEMAND_EDEFAULT = 0.0;

	protected double demand = DEMAND_EDEFAULT;

	/**
	 * The default is null, so a new record has no date, and eIsSet reports the feature set once
	 * any date is stored.
	 */
	protected static final LocalDateTime DEMAND_KNOWN_DATE_EDEFAULT = null;

	protected LocalDateTime demandKnownDate = DEMAND_KNOWN_DATE_EDEFAULT;

	protected PreliminaryKnownDemandRecordImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.PRELIMINARY_KNOWN_DEMAND_RECORD;
	}

	@Override
	public double getDemand() {
		return demand;
	}

	@Override
	public void setDemand(double newDemand) {
		double oldDemand = demand;
		demand = newDemand;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.PRELIMINARY_KNOWN_DEMAND_RECORD__DEMAND, oldDemand, demand));
	}

	@Override
	public LocalDateTime getDemandKnownDate() {
		return demandKnownDate;
	}

	@Override
	public void setDemandKnownDate(LocalDateTime newDemandKnownDate) {
		LocalDateTime oldDemandKnownDate = demandKnownDate;
		demandKnownDate = newDemandKnownDate;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.PRELIMINARY_KNOWN_DEMAND_RECORD__DEMAND_KNOWN_DATE, oldDemandKnownDate, demandKnownDate));
	}

	@Override
	public Scenario getScenario() {
		// If the record sits in some other container, or in none, the result is null rather than
		// that container.
		if (eContainerFeatureID() != DatamodelPackage.PRELIMINARY_KNOWN_DEMAND_RECORD__SCENARIO) return null;
		return (Scenario)eInternalContainer();
	}

	/**
	 * Only updates EMF's container pointer and feature ID and records notifications in msgs; the
	 * Scenario's list is not touched here.
	 */
	public NotificationChain basicSetScenario(Scenario newScenario, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newScenario, DatamodelPackage.PRELIMINARY_KNOWN_DEMAND_RECORD__SCENARIO, msgs);
		return msgs;
	}

	@Override
	public void setScenario(Scenario newScenario) {
		// Acts when the container object differs, or when it is the same object but holds this
		// record through another feature. Calling it with the current Scenario while already in
		// its list, or with null while uncontained, only sends a touch notification.
		if (newScenario != eInternalContainer() || (eContainerFeatureID() != DatamodelPackage.PRELIMINARY_KNOWN_DEMAND_RECORD__SCENARIO && newScenario != null)) {
			// Throws if newScenario is this record or lies inside its containment tree, which
			// would make a cycle.
			if (EcoreUtil.isAncestor(this, newScenario))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			// Leaving the old container runs eBasicRemoveFromContainerFeature, which removes the
			// record from the old Scenario's list.
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newScenario != null)
				msgs = ((InternalEObject)newScenario).eInverseAdd(this, DatamodelPackage.SCENARIO__PRELIMINARY_KNOWN_DEMAND_RECORDS, Scenario.class, msgs);
			msgs = basicSetScenario(newScenario, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.PRELIMINARY_KNOWN_DEMAND_RECORD__SCENARIO, newScenario, newScenario));
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.PRELIMINARY_KNOWN_DEMAND_RECORD__SCENARIO:
				// Reached when the Scenario list adds the record directly; it is first taken out
				// of any current container so it is not left in two.
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetScenario((Scenario)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.PRELIMINARY_KNOWN_DEMAND_RECORD__SCENARIO:
				// Called from the Scenario side on removal, so only the container pointer is
				// cleared here.
				return basicSetScenario(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		// Leaving the scenario container becomes a removal from the Scenario's
		// preliminaryKnownDemandRecords list; other container features go to the superclass.
		switch (eContainerFeatureID()) {
			case DatamodelPackage.PRELIMINARY_KNOWN_DEMAND_RECORD__SCENARIO:
				return eInternalContainer().eInverseRemove(this, DatamodelPackage.SCENARIO__PRELIMINARY_KNOWN_DEMAND_RECORDS, Scenario.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.PRELIMINARY_KNOWN_DEMAND_RECORD__DEMAND:
				return getDemand();
			case DatamodelPackage.PRELIMINARY_KNOWN_DEMAND_RECORD__DEMAND_KNOWN_DATE:
				return getDemandKnownDate();
			case DatamodelPackage.PRELIMINARY_KNOWN_DEMAND_RECORD__SCENARIO:
				return getScenario();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.PRELIMINARY_KNOWN_DEMAND_RECORD__DEMAND:
				// A null or non-Double value fails the cast or unboxing with an exception.
				setDemand((Double)newValue);
				return;
			case DatamodelPackage.PRELIMINARY_KNOWN_DEMAND_RECORD__DEMAND_KNOWN_DATE:
				setDemandKnownDate((LocalDateTime)newValue);
				return;
			case DatamodelPackage.PRELIMINARY_KNOWN_DEMAND_RECORD__SCENARIO:
				setScenario((Scenario)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.PRELIMINARY_KNOWN_DEMAND_RECORD__DEMAND:
				setDemand(DEMAND_EDEFAULT);
				return;
			case DatamodelPackage.PRELIMINARY_KNOWN_DEMAND_RECORD__DEMAND_KNOWN_DATE:
				setDemandKnownDate(DEMAND_KNOWN_DATE_EDEFAULT);
				return;
			case DatamodelPackage.PRELIMINARY_KNOWN_DEMAND_RECORD__SCENARIO:
				// Unsetting goes through setScenario, so the record also leaves its Scenario's
				// list.
				setScenario((Scenario)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.PRELIMINARY_KNOWN_DEMAND_RECORD__DEMAND:
				return demand != DEMAND_EDEFAULT;
			case DatamodelPackage.PRELIMINARY_KNOWN_DEMAND_RECORD__DEMAND_KNOWN_DATE:
				// With a null default this reduces to demandKnownDate != null; the equals branch
				// applies only to a non-null default.
				return DEMAND_KNOWN_DATE_EDEFAULT == null ? demandKnownDate != null : !DEMAND_KNOWN_DATE_EDEFAULT.equals(demandKnownDate);
			case DatamodelPackage.PRELIMINARY_KNOWN_DEMAND_RECORD__SCENARIO:
				// Uses getScenario, so being held by a container through another feature reports
				// false.
				return getScenario() != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (demand: ");
		result.append(demand);
		result.append(", demandKnownDate: ");
		result.append(demandKnownDate);
		result.append(')');
		return result.toString();
	}
} //PreliminaryKnownDemandRecordImpl
