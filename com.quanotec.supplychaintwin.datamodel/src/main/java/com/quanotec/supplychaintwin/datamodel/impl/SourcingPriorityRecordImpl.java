/*
 * Stores a sourcing priority for a product-location record: a source Location and a double
 * priority, added to the inherited record fields, with the record contained by a Scenario through
 * its sourcingPriorityRecords list. The source location is a plain reference that may hold a
 * proxy. getSourceLocation resolves a proxy lazily, caches the result and sends a RESOLVE
 * notification, while basicGetSourceLocation returns the stored object untouched, and eGet chooses
 * between them by its resolve flag. The scenario link uses the two-ended container protocol:
 * setScenario, eInverseAdd, eInverseRemove and eBasicRemoveFromContainerFeature keep the record
 * and the scenario's list in step.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.datamodel.SourcingPriorityRecord;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

import org.eclipse.emf.ecore.util.EcoreUtil;

public class SourcingPriorityRecordImpl extends AbstractProductLocationRecordImpl implements SourcingPriorityRecord {
	/**
	 * Null until set, and it may hold an unresolved proxy for a location loaded from another
	 * resource; this record does not contain the location.
	 */
	protected Location sourceLocation;

	protected static final double PRIORITY_EDEFAULT = 0.0;

	protected double priority = PRIORITY_EDEFAULT;

	protected SourcingPriorityRecordImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.SOURCING_PRIORITY_RECORD;
	}

	@Override
	public Location getSourceLocation() {
		// Only a proxy triggers resolution; a null or already-resolved location is returned as
		// stored.
		if (sourceLocation != null && sourceLocation.eIsProxy()) {
			InternalEObject oldSourceLocation = (InternalEObject)sourceLocation;
			// When resolution fails, eResolveProxy gives back the same proxy, so the field is
			// unchanged and no notification is sent.
			sourceLocation = (Location)eResolveProxy(oldSourceLocation);
			// The RESOLVE notification tells listeners the stored reference was replaced, even
			// though its logical value is the same.
			if (sourceLocation != oldSourceLocation) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, DatamodelPackage.SOURCING_PRIORITY_RECORD__SOURCE_LOCATION, oldSourceLocation, sourceLocation));
			}
		}
		return sourceLocation;
	}

	/**
	 * Returns the stored reference without resolving it or sending notifications; eGet uses it
	 * when resolve is false.
	 */
	public Location basicGetSourceLocation() {
		return sourceLocation;
	}

	@Override
	public void setSourceLocation(Location newSourceLocation) {
		Location oldSourceLocation = sourceLocation;
		// Setting a location does not change that location's container, because this is not a
		// containment reference.
		sourceLocation = newSourceLocation;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.SOURCING_PRIORITY_RECORD__SOURCE_LOCATION, oldSourceLocation, sourceLocation));
	}

	@Override
	public double getPriority() {
		return priority;
	}

	@Override
	public void setPriority(double newPriority) {
		double oldPriority = priority;
		priority = newPriority;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.SOURCING_PRIORITY_RECORD__PRIORITY, oldPriority, priority));
	}

	@Override
	public Scenario getScenario() {
		// Returns null when the record is held through any other container feature.
		if (eContainerFeatureID() != DatamodelPackage.SOURCING_PRIORITY_RECORD__SCENARIO) return null;
		return (Scenario)eInternalContainer();
	}

	/**
	 * Updates only this end; the scenario's sourcingPriorityRecords list must be updated
	 * separately.
	 */
	public NotificationChain basicSetScenario(Scenario newScenario, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newScenario, DatamodelPackage.SOURCING_PRIORITY_RECORD__SCENARIO, msgs);
		return msgs;
	}

	@Override
	public void setScenario(Scenario newScenario) {
		// The work runs when the scenario changes, or when another container feature holds the
		// record and a non-null scenario is given; otherwise only a touch notification with equal
		// old and new values is sent.
		if (newScenario != eInternalContainer() || (eContainerFeatureID() != DatamodelPackage.SOURCING_PRIORITY_RECORD__SCENARIO && newScenario != null)) {
			// Rejects a scenario that sits inside this record, which would make a containment
			// cycle.
			if (EcoreUtil.isAncestor(this, newScenario))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			// Detaching first removes the record from the previous container's list.
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newScenario != null)
				msgs = ((InternalEObject)newScenario).eInverseAdd(this, DatamodelPackage.SCENARIO__SOURCING_PRIORITY_RECORDS, Scenario.class, msgs);
			msgs = basicSetScenario(newScenario, msgs);
			// All collected notifications go out together once both ends agree.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.SOURCING_PRIORITY_RECORD__SCENARIO, newScenario, newScenario));
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.SOURCING_PRIORITY_RECORD__SCENARIO:
				// When the scenario adds this record from its side, the old container is left
				// first.
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetScenario((Scenario)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.SOURCING_PRIORITY_RECORD__SCENARIO:
				// Clears only this end; the scenario's list is already removing the record.
				return basicSetScenario(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case DatamodelPackage.SOURCING_PRIORITY_RECORD__SCENARIO:
				// Asks the containing scenario to remove this record from its
				// sourcingPriorityRecords list.
				return eInternalContainer().eInverseRemove(this, DatamodelPackage.SCENARIO__SOURCING_PRIORITY_RECORDS, Scenario.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.SOURCING_PRIORITY_RECORD__SOURCE_LOCATION:
				// Passing resolve as false avoids loading another resource just to read the
				// reference.
				if (resolve) return getSourceLocation();
				return basicGetSourceLocation();
			case DatamodelPackage.SOURCING_PRIORITY_RECORD__PRIORITY:
				return getPriority();
			case DatamodelPackage.SOURCING_PRIORITY_RECORD__SCENARIO:
				return getScenario();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.SOURCING_PRIORITY_RECORD__SOURCE_LOCATION:
				setSourceLocation((Location)newValue);
				return;
			case DatamodelPackage.SOURCING_PRIORITY_RECORD__PRIORITY:
				// Unboxing requires a non-null Double.
				setPriority((Double)newValue);
				return;
			case DatamodelPackage.SOURCING_PRIORITY_RECORD__SCENARIO:
				setScenario((Scenario)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.SOURCING_PRIORITY_RECORD__SOURCE_LOCATION:
				setSourceLocation((Location)null);
				return;
			case DatamodelPackage.SOURCING_PRIORITY_RECORD__PRIORITY:
				setPriority(PRIORITY_EDEFAULT);
				return;
			case DatamodelPackage.SOURCING_PRIORITY_RECORD__SCENARIO:
				setScenario((Scenario)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.SOURCING_PRIORITY_RECORD__SOURCE_LOCATION:
				// Checks the raw field, so an unresolved proxy counts as set, and no resolution is
				// triggered.
				return sourceLocation != null;
			case DatamodelPackage.SOURCING_PRIORITY_RECORD__PRIORITY:
				// As with any == test on 0.0, both 0.0 and -0.0 read as unset.
				return priority != PRIORITY_EDEFAULT;
			case DatamodelPackage.SOURCING_PRIORITY_RECORD__SCENARIO:
				return getScenario() != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		// Only the priority is printed; the source location is left out, so printing never
		// resolves a proxy.
		result.append(" (priority: ");
		result.append(priority);
		result.append(')');
		return result.toString();
	}
} //SourcingPriorityRecordImpl
