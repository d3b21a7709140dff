/*
 * Holds a named capacity unit with an interpolation type and an embedded flag, and can be
 * contained by a scenario. Each attribute setter assigns the value and then notifies listeners
 * with the old and new values. setInterpolationType maps null to LINEAR, so the stored type is
 * never null. The scenario link is the container relation: setScenario detaches the unit from any
 * old container, asks the new scenario to add it to its capacity-unit list, sets the container
 * here and then dispatches the gathered notifications together. Reflective access by feature ID
 * routes through these same accessors.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.CapacityUnit;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.InterpolationType;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

import org.eclipse.emf.ecore.util.EcoreUtil;

public class CapacityUnitImpl extends MinimalEObjectImpl.Container implements CapacityUnit {
	protected static final String NAME_EDEFAULT = null;

	protected String name = NAME_EDEFAULT;

	/**
	 * LINEAR is both the initial value and the value that null or eUnset turns into.
	 */
	protected static final InterpolationType INTERPOLATION_TYPE_EDEFAULT = InterpolationType.LINEAR;

	protected InterpolationType interpolationType = INTERPOLATION_TYPE_EDEFAULT;

	protected static final boolean IS_EMBEDDED_EDEFAULT = false;

	/**
	 * Starts as false; eIsSet reports the flag as set only when it is true.
	 */
	protected boolean isEmbedded = IS_EMBEDDED_EDEFAULT;

	protected CapacityUnitImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.CAPACITY_UNIT;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.CAPACITY_UNIT__NAME, oldName, name));
	}

	@Override
	public InterpolationType getInterpolationType() {
		return interpolationType;
	}

	@Override
	public void setInterpolationType(InterpolationType newInterpolationType) {
		InterpolationType oldInterpolationType = interpolationType;
		// For example, setInterpolationType(null) stores LINEAR and sends a notification whose new
		// value is LINEAR, not null.
		interpolationType = newInterpolationType == null ? INTERPOLATION_TYPE_EDEFAULT : newInterpolationType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.CAPACITY_UNIT__INTERPOLATION_TYPE, oldInterpolationType, interpolationType));
	}

	@Override
	public boolean isIsEmbedded() {
		return isEmbedded;
	}

	@Override
	public void setIsEmbedded(boolean newIsEmbedded) {
		boolean oldIsEmbedded = isEmbedded;
		isEmbedded = newIsEmbedded;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.CAPACITY_UNIT__IS_EMBEDDED, oldIsEmbedded, isEmbedded));
	}

	@Override
	public Scenario getScenario() {
		if (eContainerFeatureID() != DatamodelPackage.CAPACITY_UNIT__SCENARIO) return null;
		return (Scenario)eInternalContainer();
	}

	/**
	 * Sets only the container pointer and container feature ID here and adds any notification to
	 * msgs; the scenario's list is left to the caller.
	 */
	public NotificationChain basicSetScenario(Scenario newScenario, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newScenario, DatamodelPackage.CAPACITY_UNIT__SCENARIO, msgs);
		return msgs;
	}

	@Override
	public void setScenario(Scenario newScenario) {
		// The move is skipped, and only an unchanged SET notification is sent, when the container
		// and its feature already match.
		if (newScenario != eInternalContainer() || (eContainerFeatureID() != DatamodelPackage.CAPACITY_UNIT__SCENARIO && newScenario != null)) {
			// Refuses a scenario that this unit already contains, because accepting it would form
			// a containment cycle.
			if (EcoreUtil.isAncestor(this, newScenario))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			// Leaving the old container first removes the unit from that container's list.
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newScenario != null)
				msgs = ((InternalEObject)newScenario).eInverseAdd(this, DatamodelPackage.SCENARIO__CAPACITY_UNITS, Scenario.class, msgs);
			msgs = basicSetScenario(newScenario, msgs);
			// Notifications are sent only after both sides agree on the new container.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.CAPACITY_UNIT__SCENARIO, newScenario, newScenario));
	}

	/**
	 * Called from the scenario side when it adds this unit; the unit drops any current container
	 * and then records the new one.
	 */
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.CAPACITY_UNIT__SCENARIO:
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetScenario((Scenario)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	/**
	 * Called when the scenario removes this unit; only the container pointer here is cleared.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.CAPACITY_UNIT__SCENARIO:
				return basicSetScenario(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * While detaching, asks the current scenario to drop this unit from its capacity-unit list.
	 */
	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case DatamodelPackage.CAPACITY_UNIT__SCENARIO:
				return eInternalContainer().eInverseRemove(this, DatamodelPackage.SCENARIO__CAPACITY_UNITS, Scenario.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.CAPACITY_UNIT__NAME:
				return getName();
			case DatamodelPackage.CAPACITY_UNIT__INTERPOLATION_TYPE:
				return getInterpolationType();
			case DatamodelPackage.CAPACITY_UNIT__IS_EMBEDDED:
				return isIsEmbedded();
			case DatamodelPackage.CAPACITY_UNIT__SCENARIO:
				return getScenario();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * The Boolean for the embedded flag is unboxed for the primitive setter; the scenario case
	 * updates both sides of the containment.
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.CAPACITY_UNIT__NAME:
				setName((String)newValue);
				return;
			case DatamodelPackage.CAPACITY_UNIT__INTERPOLATION_TYPE:
				setInterpolationType((InterpolationType)newValue);
				return;
			case DatamodelPackage.CAPACITY_UNIT__IS_EMBEDDED:
				setIsEmbedded((Boolean)newValue);
				return;
			case DatamodelPackage.CAPACITY_UNIT__SCENARIO:
				setScenario((Scenario)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Unsetting resets name to null, the type to LINEAR and the flag to false, and detaches the
	 * unit from its scenario.
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.CAPACITY_UNIT__NAME:
				setName(NAME_EDEFAULT);
				return;
			case DatamodelPackage.CAPACITY_UNIT__INTERPOLATION_TYPE:
				setInterpolationType(INTERPOLATION_TYPE_EDEFAULT);
				return;
			case DatamodelPackage.CAPACITY_UNIT__IS_EMBEDDED:
				setIsEmbedded(IS_EMBEDDED_EDEFAULT);
				return;
			case DatamodelPackage.CAPACITY_UNIT__SCENARIO:
				setScenario((Scenario)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.CAPACITY_UNIT__NAME:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case DatamodelPackage.CAPACITY_UNIT__INTERPOLATION_TYPE:
				return interpolationType != INTERPOLATION_TYPE_EDEFAULT;
			case DatamodelPackage.CAPACITY_UNIT__IS_EMBEDDED:
				return isEmbedded != IS_EMBEDDED_EDEFAULT;
			case DatamodelPackage.CAPACITY_UNIT__SCENARIO:
				return getScenario() != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy keeps the superclass text; otherwise the name, type and flag are appended, for
		// example " (name: null, interpolationType: LINEAR, isEmbedded: false)" for a fresh unit.
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(", interpolationType: ");
		result.append(interpolationType);
		result.append(", isEmbedded: ");
		result.append(isEmbedded);
		result.append(')');
		return result.toString();
	}
} //CapacityUnitImpl
