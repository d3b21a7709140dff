/*
 * Extends the product-location record with a date attribute, feature ID 2, whose default is parsed
 * once at class load from a fixed string through the Ecoreutils factory. The setter notifies
 * listeners, eUnset restores that parsed default, and eIsSet compares against it by value. Feature
 * IDs other than 2 fall through to the product and location handling of the superclass.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.ecoreutils.EcoreutilsFactory;
import com.quanotec.ecoreutils.EcoreutilsPackage;
import com.quanotec.supplychaintwin.datamodel.AbstractTemporalProductLocationRecord;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;

import java.time.LocalDateTime;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Abstract Temporal Product Location Record</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.impl.AbstractTemporalProductLocationRecordImpl#getDate <em>Date</em>}</li>
 * </ul>
 */
public abstract class AbstractTemporalProductLocationRecordImpl extends AbstractProductLocationRecordImpl implements AbstractTemporalProductLocationRecord {
	/**
	 * The default value of the '{@link #getDate() <em>Date</em>}' attribute.
	 * @see #getDate()
	 */
	protected static final LocalDateTime DATE_EDEFAULT = (LocalDateTime)EcoreutilsFactory.eINSTANCE.createFromString(EcoreutilsPackage.eINSTANCE.getLocalDateTime(), "01.01.2020 00:00");

	/**
	 * The cached value of the '{@link #getDate() <em>Date</em>}' attribute.
	 * @see #getDate()
	 */
	protected LocalDateTime date = DATE_EDEFAULT;

	protected AbstractTemporalProductLocationRecordImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.ABSTRACT_TEMPORAL_PRODUCT_LOCATION_RECORD;
	}

	@Override
	public LocalDateTime getDate() {
		// Until a date is set, every record returns the same default instance. LocalDateTime is
		// immutable, so one record cannot alter another's date through it.
		return date;
	}

	@Override
	public void setDate(LocalDateTime newDate) {
		LocalDateTime oldDate = date;
		// There is no null check. A null date is stored as given, and eIsSet then reports the
		// feature as set because null differs from the default.
		date = newDate;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldDate, date));
		}
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 2:
				return getDate();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 2:
				setDate((LocalDateTime)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 2:
				// Unset restores the parsed default rather than null, so afterwards getDate
				// returns the default and eIsSet reports false.
				setDate(DATE_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 2:
				// Comparing with equals means a separate LocalDateTime instance holding the same
				// value as the default still counts as unset; the null branch guards a null
				// default.
				return DATE_EDEFAULT == null ? date != null : !DATE_EDEFAULT.equals(date);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only the superclass form and skips the date.
		if (eIsProxy()) return super.toString();

		// A record dated 5 March 2021 at 08:30 prints as the superclass text followed by " (date:
		// 2021-03-05T08:30)".
		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (date: ");
		result.append(date);
		result.append(')');
		return result.toString();
	}

} //AbstractTemporalProductLocationRecordImpl
