package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.randomdatamodel.Distribution;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.UnplannedUnavailability;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Unplanned Unavailability</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.impl.UnplannedUnavailabilityImpl#getTimeToFailure <em>Time To Failure</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.impl.UnplannedUnavailabilityImpl#getTimeToRepair <em>Time To Repair</em>}</li>
 * </ul>
 *
 * @generated
 */
public class UnplannedUnavailabilityImpl extends MinimalEObjectImpl.Container implements UnplannedUnavailability {
	/**
	 * The cached value of the '{@link #getTimeToFailure() <em>Time To Failure</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTimeToFailure()
	 * @generated
	 * @ordered
	 */
	protected Distribution timeToFailure;

	/**
	 * The cached value of the '{@link #getTimeToRepair() <em>Time To Repair</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTimeToRepair()
	 * @generated
	 * @ordered
	 */
	protected Distribution timeToRepair;

	protected UnplannedUnavailabilityImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.UNPLANNED_UNAVAILABILITY;
	}

	@Override
	public Distribution getTimeToFailure() {
		return timeToFailure;
	}

	public NotificationChain basicSetTimeToFailure(Distribution newTimeToFailure, NotificationChain msgs) {
		Distribution oldTimeToFailure = timeToFailure;
		timeToFailure = newTimeToFailure;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, DatamodelPackage.UNPLANNED_UNAVAILABILITY__TIME_TO_FAILURE, oldTimeToFailure, newTimeToFailure);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setTimeToFailure(Distribution newTimeToFailure) {
		if (newTimeToFailure != timeToFailure) {
			NotificationChain msgs = null;
			if (timeToFailure != null)
				msgs = ((InternalEObject)timeToFailure).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - DatamodelPackage.UNPLANNED_UNAVAILABILITY__TIME_TO_FAILURE, null, msgs);
			if (newTimeToFailure != null)
				msgs = ((InternalEObject)newTimeToFailure).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - DatamodelPackage.UNPLANNED_UNAVAILABILITY__TIME_TO_FAILURE, null, msgs);
			msgs = basicSetTimeToFailure(newTimeToFailure, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.UNPLANNED_UNAVAILABILITY__TIME_TO_FAILURE, newTimeToFailure, newTimeToFailure));
	}

	@Override
	public Distribution getTimeToRepair() {
		return timeToRepair;
	}

	public NotificationChain basicSetTimeToRepair(Distribution newTimeToRepair, NotificationChain msgs) {
		Distribution oldTimeToRepair = timeToRepair;
		timeToRepair = newTimeToRepair;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, DatamodelPackage.UNPLANNED_UNAVAILABILITY__TIME_TO_REPAIR, oldTimeToRepair, newTimeToRepair);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setTimeToRepair(Distribution newTimeToRepair) {
		if (newTimeToRepair != timeToRepair) {
			NotificationChain msgs = null;
			if (timeToRepair != null)
				msgs = ((InternalEObject)timeToRepair).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - DatamodelPackage.UNPLANNED_UNAVAILABILITY__TIME_TO_REPAIR, null, msgs);
			if (newTimeToRepair != null)
				msgs = ((InternalEObject)newTimeToRepair).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - DatamodelPackage.UNPLANNED_UNAVAILABILITY__TIME_TO_REPAIR, null, msgs);
			msgs = basicSetTimeToRepair(newTimeToRepair, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.UNPLANNED_UNAVAILABILITY__TIME_TO_REPAIR, newTimeToRepair, newTimeToRepair));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.UNPLANNED_UNAVAILABILITY__TIME_TO_FAILURE:
				return basicSetTimeToFailure(null, msgs);
			case DatamodelPackage.UNPLANNED_UNAVAILABILITY__TIME_TO_REPAIR:
				return basicSetTimeToRepair(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.UNPLANNED_UNAVAILABILITY__TIME_TO_FAILURE:
				return getTimeToFailure();
			case DatamodelPackage.UNPLANNED_UNAVAILABILITY__TIME_TO_REPAIR:
				return getTimeToRepair();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.UNPLANNED_UNAVAILABILITY__TIME_TO_FAILURE:
				setTimeToFailure((Distribution)newValue);
				return;
			case DatamodelPackage.UNPLANNED_UNAVAILABILITY__TIME_TO_REPAIR:
				setTimeToRepair((Distribution)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.UNPLANNED_UNAVAILABILITY__TIME_TO_FAILURE:
				setTimeToFailure((Distribution)null);
				return;
			case DatamodelPackage.UNPLANNED_UNAVAILABILITY__TIME_TO_REPAIR:
				setTimeToRepair((Distribution)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.UNPLANNED_UNAVAILABILITY__TIME_TO_FAILURE:
				return timeToFailure != null;
			case DatamodelPackage.UNPLANNED_UNAVAILABILITY__TIME_TO_REPAIR:
				return timeToRepair != null;
		}
		return super.eIsSet(featureID);
	}

} //UnplannedUnavailabilityImpl
