/*
 * Models a product in an Eclipse Modeling Framework object graph with a numeric priority and a
 * containment link to the scenario that owns it through its products list. The priority setter
 * stores the value and notifies listening adapters. The reflective switches map feature IDs to the
 * accessors and hand other IDs to the superclass. Moving a product runs through setScenario: it
 * leaves the old scenario's products list, joins the new one through eInverseAdd, then records the
 * container and dispatches the collected notifications together.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

import org.eclipse.emf.ecore.util.EcoreUtil;

public class ProductImpl extends AbstractProductImpl implements Product {
	protected static final double PRIORITY_EDEFAULT = 0.0;

	/**
	 * eIsSet tests this with != against 0.0, so -0.0 reads as unset while NaN reads as set.
	 */
	protected double priority = PRIORITY_EDEFAULT;

	protected ProductImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.PRODUCT;
	}

	@Override
	public Scenario getScenario() {
		if (eContainerFeatureID() != DatamodelPackage.PRODUCT__SCENARIO) return null;
		return (Scenario)eInternalContainer();
	}

	public NotificationChain basicSetScenario(Scenario newScenario, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newScenario, DatamodelPackage.PRODUCT__SCENARIO, msgs);
		return msgs;
	}

	@Override
	public void setScenario(Scenario newScenario) {
		// With null passed and no container present, no move happens either: setScenario(null) on
		// a free product only fires a touch notification if adapters listen.
		if (newScenario != eInternalContainer() || (eContainerFeatureID() != DatamodelPackage.PRODUCT__SCENARIO && newScenario != null)) {
			if (EcoreUtil.isAncestor(this, newScenario))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newScenario != null)
				msgs = ((InternalEObject)newScenario).eInverseAdd(this, DatamodelPackage.SCENARIO__PRODUCTS, Scenario.class, msgs);
			msgs = basicSetScenario(newScenario, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.PRODUCT__SCENARIO, newScenario, newScenario));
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
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.PRODUCT__PRIORITY, oldPriority, priority));
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.PRODUCT__SCENARIO:
				// A product being added to a scenario's list while held elsewhere is first removed
				// from that other container.
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetScenario((Scenario)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.PRODUCT__SCENARIO:
				return basicSetScenario(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case DatamodelPackage.PRODUCT__SCENARIO:
				return eInternalContainer().eInverseRemove(this, DatamodelPackage.SCENARIO__PRODUCTS, Scenario.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.PRODUCT__SCENARIO:
				return getScenario();
			case DatamodelPackage.PRODUCT__PRIORITY:
				return getPriority();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.PRODUCT__SCENARIO:
				setScenario((Scenario)newValue);
				return;
			case DatamodelPackage.PRODUCT__PRIORITY:
				// The value must be a Double: an Integer throws ClassCastException and null throws
				// NullPointerException on unboxing.
				setPriority((Double)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.PRODUCT__SCENARIO:
				setScenario((Scenario)null);
				return;
			case DatamodelPackage.PRODUCT__PRIORITY:
				// Resetting through setPriority means listeners see a SET notification from the
				// old value to 0.0.
				setPriority(PRIORITY_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.PRODUCT__SCENARIO:
				return getScenario() != null;
			case DatamodelPackage.PRODUCT__PRIORITY:
				return priority != PRIORITY_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		// With priority 2.5 this appends " (priority: 2.5)" to the superclass text.
		result.append(" (priority: ");
		result.append(priority);
		result.append(')');
		return result.toString();
	}
} //ProductImpl
