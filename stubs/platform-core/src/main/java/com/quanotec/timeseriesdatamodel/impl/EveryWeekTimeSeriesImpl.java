// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.timeseriesdatamodel.impl;

import com.quanotec.ecoreutils.EcoreutilsFactory;
import com.quanotec.ecoreutils.EcoreutilsPackage;

import com.quanotec.timeseriesdatamodel.EveryWeekTimeSeries;
import com.quanotec.timeseriesdatamodel.TimeseriesdatamodelPackage;

import com.quanotec.utils.time.TimeSeries;
import com.quanotec.utils.time.Timeable;

import java.time.DayOfWeek;
import java.time.LocalTime;

import org.eclipse.emf.common.notify.Notification;

import org.eclipse.emf.ecore.EClass;

import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * Describes a series that repeats weekly on a day and time of day, defaulting to MONDAY at 00:00.
 * createTimeSeries finds the first such moment not before the Timeable's begin date. It builds a
 * RepeatingTimeSeries from that moment, converted by dateToTime, and from 7 times timeable.day().
 * For example, a begin of Monday 10:00 with the defaults first gives that Monday at 00:00, which
 * is earlier than the begin, so the start moves to the next Monday at 00:00.
 */
public class EveryWeekTimeSeriesImpl extends MinimalEObjectImpl.Container implements EveryWeekTimeSeries {
	protected static final DayOfWeek DAY_OF_WEEK_EDEFAULT = (DayOfWeek)EcoreutilsFactory.eINSTANCE.createFromString(EcoreutilsPackage.eINSTANCE.getDayOfWeek(), "MONDAY");

	protected DayOfWeek dayOfWeek = DAY_OF_WEEK_EDEFAULT;

	protected static final LocalTime INSTANT_TIME_EDEFAULT = (LocalTime)EcoreutilsFactory.eINSTANCE.createFromString(EcoreutilsPackage.eINSTANCE.getLocalTime(), "00:00");

	protected LocalTime instantTime = INSTANT_TIME_EDEFAULT;

	protected EveryWeekTimeSeriesImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return TimeseriesdatamodelPackage.Literals.EVERY_WEEK_TIME_SERIES;
	}

	@Override
	public DayOfWeek getDayOfWeek() {
		return dayOfWeek;
	}

	@Override
	public void setDayOfWeek(DayOfWeek newDayOfWeek) {
		DayOfWeek oldDayOfWeek = dayOfWeek;
		dayOfWeek = newDayOfWeek;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TimeseriesdatamodelPackage.EVERY_WEEK_TIME_SERIES__DAY_OF_WEEK, oldDayOfWeek, dayOfWeek));
	}

	@Override
	public LocalTime getInstantTime() {
		return instantTime;
	}

	@Override
	public void setInstantTime(LocalTime newInstantTime) {
		LocalTime oldInstantTime = instantTime;
		instantTime = newInstantTime;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TimeseriesdatamodelPackage.EVERY_WEEK_TIME_SERIES__INSTANT_TIME, oldInstantTime, instantTime));
	}

	@Override
	public TimeSeries createTimeSeries(final Timeable timeable) {
		java.time.LocalDateTime begin = timeable.beginDate();
		java.time.LocalDateTime first = begin.toLocalDate().with(java.time.temporal.TemporalAdjusters.nextOrSame(getDayOfWeek())).atTime(getInstantTime());
		if (first.isBefore(begin)) first = first.plusWeeks(1);
		return new com.quanotec.utils.time.RepeatingTimeSeries(timeable.dateToTime(first), 7 * timeable.day());
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case TimeseriesdatamodelPackage.EVERY_WEEK_TIME_SERIES__DAY_OF_WEEK:
				return getDayOfWeek();
			case TimeseriesdatamodelPackage.EVERY_WEEK_TIME_SERIES__INSTANT_TIME:
				return getInstantTime();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case TimeseriesdatamodelPackage.EVERY_WEEK_TIME_SERIES__DAY_OF_WEEK:
				setDayOfWeek((DayOfWeek)newValue);
				return;
			case TimeseriesdatamodelPackage.EVERY_WEEK_TIME_SERIES__INSTANT_TIME:
				setInstantTime((LocalTime)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case TimeseriesdatamodelPackage.EVERY_WEEK_TIME_SERIES__DAY_OF_WEEK:
				setDayOfWeek(DAY_OF_WEEK_EDEFAULT);
				return;
			case TimeseriesdatamodelPackage.EVERY_WEEK_TIME_SERIES__INSTANT_TIME:
				setInstantTime(INSTANT_TIME_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case TimeseriesdatamodelPackage.EVERY_WEEK_TIME_SERIES__DAY_OF_WEEK:
				return DAY_OF_WEEK_EDEFAULT == null ? dayOfWeek != null : !DAY_OF_WEEK_EDEFAULT.equals(dayOfWeek);
			case TimeseriesdatamodelPackage.EVERY_WEEK_TIME_SERIES__INSTANT_TIME:
				return INSTANT_TIME_EDEFAULT == null ? instantTime != null : !INSTANT_TIME_EDEFAULT.equals(instantTime);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (dayOfWeek: ");
		result.append(dayOfWeek);
		result.append(", instantTime: ");
		result.append(instantTime);
		result.append(')');
		return result.toString();
	}
} //EveryWeekTimeSeriesImpl
