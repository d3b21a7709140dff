/*
 * Provides the abstract base for inventory management rules on top of the product-location base.
 * It adds only the containment back-pointer to the owning Scenario, which is paired with the
 * scenario's SCENARIO__RULES feature. setScenario, eInverseAdd, eInverseRemove and
 * eBasicRemoveFromContainerFeature keep both ends consistent, and the reflective switches handle
 * only the scenario id before passing other ids to the superclass.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Abstract, so only subclasses are instantiated. Their own features must be handled in their
 * overrides, which fall back here for the scenario feature.
 */
public abstract class InventoryManagementRuleImpl extends AbstractProductLocationRecordImpl implements InventoryManagementRule {
	protected InventoryManagementRuleImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.INVENTORY_MANAGEMENT_RULE;
	}

	@Override
	public Scenario getScenario() {
		// Gives null unless this rule is held through the scenario feature of its container.
		if (eContainerFeatureID() != DatamodelPackage.INVENTORY_MANAGEMENT_RULE__SCENARIO) return null;
		return (Scenario)eInternalContainer();
	}

	public NotificationChain basicSetScenario(Scenario newScenario, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newScenario, DatamodelPackage.INVENTORY_MANAGEMENT_RULE__SCENARIO, msgs);
		return msgs;
	}

	@Override
	public void setScenario(Scenario newScenario) {
		// The containment is rewired only if the scenario or the containing feature changes.
		// Otherwise, just a touch notification is sent.
		if (newScenario != eInternalContainer() || (eContainerFeatureID() != DatamodelPackage.INVENTORY_MANAGEMENT_RULE__SCENARIO && newScenario != null)) {
			// Refuses a scenario that lies inside this rule's own containment tree, which would
			// form a cycle.
			if (EcoreUtil.isAncestor(this, newScenario))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			// The rule is removed from its old container, then added on the new scenario's side,
			// then the pointer is updated, and finally the queued notifications are dispatched
			// together.
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newScenario != null)
				msgs = ((InternalEObject)newScenario).eInverseAdd(this, DatamodelPackage.SCENARIO__RULES, Scenario.class, msgs);
			msgs = basicSetScenario(newScenario, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.INVENTORY_MANAGEMENT_RULE__SCENARIO, newScenario, newScenario));
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.INVENTORY_MANAGEMENT_RULE__SCENARIO:
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetScenario((Scenario)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.INVENTORY_MANAGEMENT_RULE__SCENARIO:
				return basicSetScenario(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case DatamodelPackage.INVENTORY_MANAGEMENT_RULE__SCENARIO:
				return eInternalContainer().eInverseRemove(this, DatamodelPackage.SCENARIO__RULES, Scenario.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.INVENTORY_MANAGEMENT_RULE__SCENARIO:
				return getScenario();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.INVENTORY_MANAGEMENT_RULE__SCENARIO:
				setScenario((Scenario)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.INVENTORY_MANAGEMENT_RULE__SCENARIO:
				setScenario((Scenario)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.INVENTORY_MANAGEMENT_RULE__SCENARIO:
				// True whenever the container holds this rule through the scenario feature.
				return getScenario() != null;
		}
		return super.eIsSet(featureID);
	}
} //InventoryManagementRuleImpl
