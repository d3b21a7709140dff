/*
 * Models an object that owns one TimeSeries as its schedule and stores a double duration.
 * setSchedule detaches the previous TimeSeries and attaches the new one with this object as its
 * container. It then assigns the field through basicSetSchedule and dispatches all collected
 * notifications together. eInverseRemove lets the TimeSeries side clear the field, and reflective
 * access switches on DatamodelPackage feature IDs, passing others to the superclass.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.PlannedUnavailability;

import com.quanotec.timeseriesdatamodel.TimeSeries;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public class PlannedUnavailabilityImpl extends MinimalEObjectImpl.Container implements PlannedUnavailability {
	/**
	 * Contained TimeSeries, null until set; eIsSet reports the feature set exactly when this is
	 * non-null.
	 */
	protected TimeSeries schedule;

	/**
	 * Default 0.0 for duration. eIsSet treats 0.0 as unset, and also -0.0, since -0.0 != 0.0 is
	 * false in Java.
	 */
	protected static final double DURATION_EDEFAULT = 0.0;

	protected double duration = DURATION_EDEFAULT;

	protected PlannedUnavailabilityImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.PLANNED_UNAVAILABILITY;
	}

	@Override
	public TimeSeries getSchedule() {
		return schedule;
	}

	/**
	 * Assigns the field without touching the TimeSeries and appends a SET notification to msgs,
	 * creating the chain when msgs is null; the caller must dispatch the returned chain.
	 */
	public NotificationChain basicSetSchedule(TimeSeries newSchedule, NotificationChain msgs) {
		TimeSeries oldSchedule = schedule;
		schedule = newSchedule;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, DatamodelPackage.PLANNED_UNAVAILABILITY__SCHEDULE, oldSchedule, newSchedule);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setSchedule(TimeSeries newSchedule) {
		// Reference comparison: passing the current schedule again skips detach and attach and
		// only sends a notification whose old and new values are the same object.
		if (newSchedule != schedule) {
			NotificationChain msgs = null;
			// The negative ID EOPPOSITE_FEATURE_BASE minus the feature ID tells the old TimeSeries
			// to drop its container link held through this feature.
			if (schedule != null)
				msgs = ((InternalEObject)schedule).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - DatamodelPackage.PLANNED_UNAVAILABILITY__SCHEDULE, null, msgs);
			// Makes this object the new TimeSeries' container, taking it out of any container it
			// had before.
			if (newSchedule != null)
				msgs = ((InternalEObject)newSchedule).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - DatamodelPackage.PLANNED_UNAVAILABILITY__SCHEDULE, null, msgs);
			msgs = basicSetSchedule(newSchedule, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.PLANNED_UNAVAILABILITY__SCHEDULE, newSchedule, newSchedule));
	}

	@Override
	public double getDuration() {
		return duration;
	}

	@Override
	public void setDuration(double newDuration) {
		double oldDuration = duration;
		duration = newDuration;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.PLANNED_UNAVAILABILITY__DURATION, oldDuration, duration));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.PLANNED_UNAVAILABILITY__SCHEDULE:
				// Reached when the TimeSeries leaves this container from its own side; only the
				// field is cleared, with a notification added to msgs.
				return basicSetSchedule(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.PLANNED_UNAVAILABILITY__SCHEDULE:
				return getSchedule();
			case DatamodelPackage.PLANNED_UNAVAILABILITY__DURATION:
				return getDuration();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.PLANNED_UNAVAILABILITY__SCHEDULE:
				setSchedule((TimeSeries)newValue);
				return;
			case DatamodelPackage.PLANNED_UNAVAILABILITY__DURATION:
				setDuration((Double)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.PLANNED_UNAVAILABILITY__SCHEDULE:
				// Goes through setSchedule so the detached TimeSeries loses its container link
				// too.
				setSchedule((TimeSeries)null);
				return;
			case DatamodelPackage.PLANNED_UNAVAILABILITY__DURATION:
				setDuration(DURATION_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.PLANNED_UNAVAILABILITY__SCHEDULE:
				return schedule != null;
			case DatamodelPackage.PLANNED_UNAVAILABILITY__DURATION:
				return duration != DURATION_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (duration: ");
		result.append(duration);
		result.append(')');
		return result.toString();
	}
} //PlannedUnavailabilityImpl
