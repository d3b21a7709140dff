/*
 * Implements a link model object: a connection from a source Location to a destination Location,
 * with a mode string, an owned lead-time Distribution, a planned lead time, a distance and a
 * distance unit, held inside a Scenario. Both locations are plain references that may hold
 * proxies, which are resolved and stored back on first read. The lead-time Distribution is
 * contained, so setting it also moves the distribution's own container link. The scenario is the
 * EMF container itself, not a field. Each setter stores the value and, when listeners are
 * attached, sends a SET notification with old and new values. The reflective methods switch on
 * feature IDs and fall back to AbstractLinkImpl.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.randomdatamodel.Distribution;

import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.DistanceUnit;
import com.quanotec.supplychaintwin.datamodel.Link;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

import org.eclipse.emf.ecore.util.EcoreUtil;

public class LinkImpl extends AbstractLinkImpl implements Link {
	/**
	 * May hold an unresolved proxy until getSourceLocation resolves it. basicGetSourceLocation
	 * returns it as stored.
	 */
	protected Location sourceLocation;

	protected Location destLocation;

	/**
	 * With a null default, eIsSet counts any non-null mode as set.
	 */
	protected static final String MODE_EDEFAULT = null;

	protected String mode = MODE_EDEFAULT;

	protected Distribution leadTime;

	protected static final double PLANNED_LEAD_TIME_EDEFAULT = 0.0;

	/**
	 * Compared exactly against 0.0 in eIsSet, so a planned lead time of 0.0 reads as unset.
	 */
	protected double plannedLeadTime = PLANNED_LEAD_TIME_EDEFAULT;

	protected static final double DISTANCE_EDEFAULT = 0.0;

	protected double distance = DISTANCE_EDEFAULT;

	/**
	 * setDistanceUnit maps null to this value, so the field is never null.
	 */
	protected static final DistanceUnit DISTANCE_UNIT_EDEFAULT = DistanceUnit.KM;

	protected DistanceUnit distanceUnit = DISTANCE_UNIT_EDEFAULT;

	protected LinkImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.LINK;
	}

	@Override
	public Location getSourceLocation() {
		// Resolution writes the result back to the field, so later reads skip it. A RESOLVE
		// notification is sent only when a different object comes back. A proxy that cannot be
		// resolved stays in place silently.
		if (sourceLocation != null && sourceLocation.eIsProxy()) {
			InternalEObject oldSourceLocation = (InternalEObject)sourceLocation;
			sourceLocation = (Location)eResolveProxy(oldSourceLocation);
			if (sourceLocation != oldSourceLocation) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, DatamodelPackage.LINK__SOURCE_LOCATION, oldSourceLocation, sourceLocation));
			}
		}
		return sourceLocation;
	}

	public Location basicGetSourceLocation() {
		return sourceLocation;
	}

	@Override
	public void setSourceLocation(Location newSourceLocation) {
		Location oldSourceLocation = sourceLocation;
		// There is no equality check, so setting the current value still notifies, with old equal
		// to new.
		sourceLocation = newSourceLocation;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.LINK__SOURCE_LOCATION, oldSourceLocation, sourceLocation));
	}

	@Override
	public Location getDestLocation() {
		// Same lazy proxy resolution as the source location, sending RESOLVE under
		// LINK__DEST_LOCATION.
		if (destLocation != null && destLocation.eIsProxy()) {
			InternalEObject oldDestLocation = (InternalEObject)destLocation;
			destLocation = (Location)eResolveProxy(oldDestLocation);
			if (destLocation != oldDestLocation) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, DatamodelPackage.LINK__DEST_LOCATION, oldDestLocation, destLocation));
			}
		}
		return destLocation;
	}

	public Location basicGetDestLocation() {
		return destLocation;
	}

	@Override
	public void setDestLocation(Location newDestLocation) {
		Location oldDestLocation = destLocation;
		destLocation = newDestLocation;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.LINK__DEST_LOCATION, oldDestLocation, destLocation));
	}

	@Override
	public String getMode() {
		return mode;
	}

	@Override
	public void setMode(String newMode) {
		String oldMode = mode;
		mode = newMode;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.LINK__MODE, oldMode, mode));
	}

	@Override
	public Distribution getLeadTime() {
		return leadTime;
	}

	/**
	 * Changes the field and queues the notification in msgs without touching the distribution's
	 * container. setLeadTime calls it after fixing both ends, and eInverseRemove calls it when the
	 * distribution leaves.
	 */
	public NotificationChain basicSetLeadTime(Distribution newLeadTime, NotificationChain msgs) {
		Distribution oldLeadTime = leadTime;
		leadTime = newLeadTime;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, DatamodelPackage.LINK__LEAD_TIME, oldLeadTime, newLeadTime);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setLeadTime(Distribution newLeadTime) {
		// Same-instance calls skip the container work and only send a SET notification with equal
		// values.
		if (newLeadTime != leadTime) {
			NotificationChain msgs = null;
			if (leadTime != null)
				msgs = ((InternalEObject)leadTime).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - DatamodelPackage.LINK__LEAD_TIME, null, msgs);
			if (newLeadTime != null)
				msgs = ((InternalEObject)newLeadTime).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - DatamodelPackage.LINK__LEAD_TIME, null, msgs);
			msgs = basicSetLeadTime(newLeadTime, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.LINK__LEAD_TIME, newLeadTime, newLeadTime));
	}

	@Override
	public double getPlannedLeadTime() {
		return plannedLeadTime;
	}

	@Override
	public void setPlannedLeadTime(double newPlannedLeadTime) {
		double oldPlannedLeadTime = plannedLeadTime;
		plannedLeadTime = newPlannedLeadTime;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.LINK__PLANNED_LEAD_TIME, oldPlannedLeadTime, plannedLeadTime));
	}

	@Override
	public double getDistance() {
		return distance;
	}

	@Override
	public void setDistance(double newDistance) {
		double oldDistance = distance;
		distance = newDistance;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.LINK__DISTANCE, oldDistance, distance));
	}

	@Override
	public DistanceUnit getDistanceUnit() {
		return distanceUnit;
	}

	@Override
	public void setDistanceUnit(DistanceUnit newDistanceUnit) {
		DistanceUnit oldDistanceUnit = distanceUnit;
		// Null is turned into KM. For example, setDistanceUnit(null) on a link set to another unit
		// stores KM, and the notification carries KM as the new value.
		distanceUnit = newDistanceUnit == null ? DISTANCE_UNIT_EDEFAULT : newDistanceUnit;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.LINK__DISTANCE_UNIT, oldDistanceUnit, distanceUnit));
	}

	@Override
	public Scenario getScenario() {
		if (eContainerFeatureID() != DatamodelPackage.LINK__SCENARIO) return null;
		return (Scenario)eInternalContainer();
	}

	public NotificationChain basicSetScenario(Scenario newScenario, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newScenario, DatamodelPackage.LINK__SCENARIO, msgs);
		return msgs;
	}

	@Override
	public void setScenario(Scenario newScenario) {
		// Same container-change test as in LinkGroupImpl, but the new Scenario is asked to add
		// this object to its links list rather than its link groups.
		if (newScenario != eInternalContainer() || (eContainerFeatureID() != DatamodelPackage.LINK__SCENARIO && newScenario != null)) {
			// Refuses a scenario that is this object or lies inside it, because that would form a
			// containment cycle.
			if (EcoreUtil.isAncestor(this, newScenario))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			// Detaching happens before the new scenario adds the link, so the link is never held
			// by two containers.
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newScenario != null)
				msgs = ((InternalEObject)newScenario).eInverseAdd(this, DatamodelPackage.SCENARIO__LINKS, Scenario.class, msgs);
			msgs = basicSetScenario(newScenario, msgs);
			// Notifications for both ends go out together, only after the change is complete.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.LINK__SCENARIO, newScenario, newScenario));
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.LINK__SCENARIO:
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				// Reached when a Scenario adds this link from its side. The old container is
				// dropped and the new one recorded without calling back.
				return basicSetScenario((Scenario)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.LINK__LEAD_TIME:
				// Reached when the owned distribution is moved elsewhere. The field is cleared
				// without calling the distribution back.
				return basicSetLeadTime(null, msgs);
			case DatamodelPackage.LINK__SCENARIO:
				return basicSetScenario(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case DatamodelPackage.LINK__SCENARIO:
				return eInternalContainer().eInverseRemove(this, DatamodelPackage.SCENARIO__LINKS, Scenario.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.LINK__SOURCE_LOCATION:
				// With resolve false, the stored reference is returned as it is, even if it is a
				// proxy.
				if (resolve) return getSourceLocation();
				return basicGetSourceLocation();
			case DatamodelPackage.LINK__DEST_LOCATION:
				if (resolve) return getDestLocation();
				return basicGetDestLocation();
			case DatamodelPackage.LINK__MODE:
				return getMode();
			case DatamodelPackage.LINK__LEAD_TIME:
				// The distribution is contained, so it is returned directly with no proxy step.
				return getLeadTime();
			case DatamodelPackage.LINK__PLANNED_LEAD_TIME:
				return getPlannedLeadTime();
			case DatamodelPackage.LINK__DISTANCE:
				return getDistance();
			case DatamodelPackage.LINK__DISTANCE_UNIT:
				return getDistanceUnit();
			case DatamodelPackage.LINK__SCENARIO:
				return getScenario();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.LINK__SOURCE_LOCATION:
				setSourceLocation((Location)newValue);
				return;
			case DatamodelPackage.LINK__DEST_LOCATION:
				setDestLocation((Location)newValue);
				return;
			case DatamodelPackage.LINK__MODE:
				setMode((String)newValue);
				return;
			case DatamodelPackage.LINK__LEAD_TIME:
				setLeadTime((Distribution)newValue);
				return;
			case DatamodelPackage.LINK__PLANNED_LEAD_TIME:
				// newValue must be a non-null Double, because a null fails when Java unboxes it.
				setPlannedLeadTime((Double)newValue);
				return;
			case DatamodelPackage.LINK__DISTANCE:
				setDistance((Double)newValue);
				return;
			case DatamodelPackage.LINK__DISTANCE_UNIT:
				setDistanceUnit((DistanceUnit)newValue);
				return;
			case DatamodelPackage.LINK__SCENARIO:
				setScenario((Scenario)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.LINK__SOURCE_LOCATION:
				setSourceLocation((Location)null);
				return;
			case DatamodelPackage.LINK__DEST_LOCATION:
				setDestLocation((Location)null);
				return;
			case DatamodelPackage.LINK__MODE:
				// Unsetting restores each feature's default value. For the distance unit that is
				// KM, not null.
				setMode(MODE_EDEFAULT);
				return;
			case DatamodelPackage.LINK__LEAD_TIME:
				setLeadTime((Distribution)null);
				return;
			case DatamodelPackage.LINK__PLANNED_LEAD_TIME:
				setPlannedLeadTime(PLANNED_LEAD_TIME_EDEFAULT);
				return;
			case DatamodelPackage.LINK__DISTANCE:
				setDistance(DISTANCE_EDEFAULT);
				return;
			case DatamodelPackage.LINK__DISTANCE_UNIT:
				setDistanceUnit(DISTANCE_UNIT_EDEFAULT);
				return;
			case DatamodelPackage.LINK__SCENARIO:
				setScenario((Scenario)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.LINK__SOURCE_LOCATION:
				return sourceLocation != null;
			case DatamodelPackage.LINK__DEST_LOCATION:
				return destLocation != null;
			case DatamodelPackage.LINK__MODE:
				// Because MODE_EDEFAULT is null, this reduces to mode != null. The equals branch
				// applies only to a non-null default.
				return MODE_EDEFAULT == null ? mode != null : !MODE_EDEFAULT.equals(mode);
			case DatamodelPackage.LINK__LEAD_TIME:
				return leadTime != null;
			case DatamodelPackage.LINK__PLANNED_LEAD_TIME:
				return plannedLeadTime != PLANNED_LEAD_TIME_EDEFAULT;
			case DatamodelPackage.LINK__DISTANCE:
				// Primitive comparison means 0.0 and -0.0 both read as unset, while a distance of
				// 12.5 reads as set.
				return distance != DISTANCE_EDEFAULT;
			case DatamodelPackage.LINK__DISTANCE_UNIT:
				return distanceUnit != DISTANCE_UNIT_EDEFAULT;
			case DatamodelPackage.LINK__SCENARIO:
				return getScenario() != null;
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Proxies print only the base description. Otherwise the attribute values are appended, while
	 * the locations, lead time and scenario are left out. A fresh link shows mode null and 0.0 for
	 * both the planned lead time and the distance.
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (mode: ");
		result.append(mode);
		result.append(", plannedLeadTime: ");
		result.append(plannedLeadTime);
		result.append(", distance: ");
		result.append(distance);
		result.append(", distanceUnit: ");
		result.append(distanceUnit);
		result.append(')');
		return result.toString();
	}
} //LinkImpl
