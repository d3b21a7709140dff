/*
 * Describes a shipment rule owned by a Scenario: a non-containment reference to an
 * AbstractLocation, three attributes (whether downstream order splitting is allowed, a maximum
 * order consolidation time and a delivery size sensitivity factor) and a containment list of
 * ShipmentRuleBlock objects. The location is resolved from a proxy lazily on read, while the block
 * list and the scenario container keep both ends of their links in step through the eInverseAdd,
 * eInverseRemove and eBasicRemoveFromContainerFeature callbacks. setScenario moves the rule by
 * leaving the old scenario, joining the new one's shipment rules list and then recording the
 * container, dispatching notifications afterwards. Reflective methods expose all six features by
 * ID.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.AbstractLocation;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.datamodel.ShipmentRule;
import com.quanotec.supplychaintwin.datamodel.ShipmentRuleBlock;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.common.util.EList;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

import org.eclipse.emf.ecore.util.EObjectContainmentWithInverseEList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.InternalEList;

public class ShipmentRuleImpl extends MinimalEObjectImpl.Container implements ShipmentRule {
	/**
	 * Plain reference, not containment: the rule does not own the location, and the field may hold
	 * an unresolved proxy until getAbstractLocation resolves it.
	 */
	protected AbstractLocation abstractLocation;

	/**
	 * Splitting defaults to false; only true reads as set in eIsSet.
	 */
	protected static final boolean DOWNSTREAM_ORDERS_SPLITTING_ALLOWED_EDEFAULT = false;

	protected boolean downstreamOrdersSplittingAllowed = DOWNSTREAM_ORDERS_SPLITTING_ALLOWED_EDEFAULT;

	/**
	 * Both double attributes default to 0.0, which eIsSet treats as unset.
	 */
	protected static final double MAX_ORDERS_CONSOLIDATION_TIME_EDEFAULT = 0.0;

	protected double maxOrdersConsolidationTime = MAX_ORDERS_CONSOLIDATION_TIME_EDEFAULT;

	protected static final double DELIVERY_SIZE_SENSITIVITY_FACTOR_EDEFAULT = 0.0;

	protected double deliverySizeSensitivityFactor = DELIVERY_SIZE_SENSITIVITY_FACTOR_EDEFAULT;

	protected EList<ShipmentRuleBlock> shipmentRuleBlocks;

	protected ShipmentRuleImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.SHIPMENT_RULE;
	}

	@Override
	public AbstractLocation getAbstractLocation() {
		// Resolution runs only for a non-null proxy; a resolved or null reference is returned as
		// stored.
		if (abstractLocation != null && abstractLocation.eIsProxy()) {
			InternalEObject oldAbstractLocation = (InternalEObject)abstractLocation;
			// eResolveProxy hands back the proxy itself when it cannot be resolved, so the field
			// may still hold a proxy afterwards.
			abstractLocation = (AbstractLocation)eResolveProxy(oldAbstractLocation);
			// The field keeps the resolved object so later reads skip resolution, and adapters get
			// a RESOLVE notification only when the object actually changed.
			if (abstractLocation != oldAbstractLocation) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, DatamodelPackage.SHIPMENT_RULE__ABSTRACT_LOCATION, oldAbstractLocation, abstractLocation));
			}
		}
		return abstractLocation;
	}

	/**
	 * Returns the stored reference without resolving, so it may be a proxy; eGet uses it when
	 * resolve is false.
	 */
	public AbstractLocation basicGetAbstractLocation() {
		return abstractLocation;
	}

	@Override
	public void setAbstractLocation(AbstractLocation newAbstractLocation) {
		AbstractLocation oldAbstractLocation = abstractLocation;
		// No inverse update: the location is not told about this rule.
		abstractLocation = newAbstractLocation;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.SHIPMENT_RULE__ABSTRACT_LOCATION, oldAbstractLocation, abstractLocation));
	}

	@Override
	public boolean isDownstreamOrdersSplittingAllowed() {
		return downstreamOrdersSplittingAllowed;
	}

	@Override
	public void setDownstreamOrdersSplittingAllowed(boolean newDownstreamOrdersSplittingAllowed) {
		boolean oldDownstreamOrdersSplittingAllowed = downstreamOrdersSplittingAllowed;
		// A primitive flag has no null case; the notification carries old and new values even when
		// they are equal.
		downstreamOrdersSplittingAllowed = newDownstreamOrdersSplittingAllowed;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.SHIPMENT_RULE__DOWNSTREAM_ORDERS_SPLITTING_ALLOWED, oldDownstreamOrdersSplittingAllowed, downstreamOrdersSplittingAllowed));
	}

	@Override
	public double getMaxOrdersConsolidationTime() {
		return maxOrdersConsolidationTime;
	}

	@Override
	public void setMaxOrdersConsolidationTime(double newMaxOrdersConsolidationTime) {
		double oldMaxOrdersConsolidationTime = maxOrdersConsolidationTime;
		// No range check: negative and NaN times are stored as given, and the same holds for the
		// sensitivity factor.
		maxOrdersConsolidationTime = newMaxOrdersConsolidationTime;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.SHIPMENT_RULE__MAX_ORDERS_CONSOLIDATION_TIME, oldMaxOrdersConsolidationTime, maxOrdersConsolidationTime));
	}

	@Override
	public double getDeliverySizeSensitivityFactor() {
		return deliverySizeSensitivityFactor;
	}

	@Override
	public void setDeliverySizeSensitivityFactor(double newDeliverySizeSensitivityFactor) {
		double oldDeliverySizeSensitivityFactor = deliverySizeSensitivityFactor;
		deliverySizeSensitivityFactor = newDeliverySizeSensitivityFactor;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.SHIPMENT_RULE__DELIVERY_SIZE_SENSITIVITY_FACTOR, oldDeliverySizeSensitivityFactor, deliverySizeSensitivityFactor));
	}

	@Override
	public EList<ShipmentRuleBlock> getShipmentRuleBlocks() {
		if (shipmentRuleBlocks == null) {
			// Created on first use with the block's SHIPMENT_RULE feature as inverse, so a block
			// added here gets this rule as its container and leaves any previous rule's list.
			shipmentRuleBlocks = new EObjectContainmentWithInverseEList<ShipmentRuleBlock>(ShipmentRuleBlock.class, this, DatamodelPackage.SHIPMENT_RULE__SHIPMENT_RULE_BLOCKS, DatamodelPackage.SHIPMENT_RULE_BLOCK__SHIPMENT_RULE);
		}
		return shipmentRuleBlocks;
	}

	@Override
	public Scenario getScenario() {
		// Returns null when the rule is uncontained or held through a different feature.
		if (eContainerFeatureID() != DatamodelPackage.SHIPMENT_RULE__SCENARIO) return null;
		return (Scenario)eInternalContainer();
	}

	public NotificationChain basicSetScenario(Scenario newScenario, NotificationChain msgs) {
		// Records the container only; the scenario's list is updated by the caller.
		msgs = eBasicSetContainer((InternalEObject)newScenario, DatamodelPackage.SHIPMENT_RULE__SCENARIO, msgs);
		return msgs;
	}

	@Override
	public void setScenario(Scenario newScenario) {
		// A full move happens for a different scenario, or for the same object reached through
		// another feature; setting the current scenario again only sends a touch notification.
		if (newScenario != eInternalContainer() || (eContainerFeatureID() != DatamodelPackage.SHIPMENT_RULE__SCENARIO && newScenario != null)) {
			// Rejects a scenario that is this rule or lies within it, since that would form a
			// containment cycle.
			if (EcoreUtil.isAncestor(this, newScenario))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			// Leaving the old scenario first removes the rule from that scenario's shipment rules
			// list through eBasicRemoveFromContainerFeature.
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newScenario != null)
				msgs = ((InternalEObject)newScenario).eInverseAdd(this, DatamodelPackage.SCENARIO__SHIPMENT_RULES, Scenario.class, msgs);
			msgs = basicSetScenario(newScenario, msgs);
			// Notifications collected across both scenarios are delivered only after all links
			// agree.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.SHIPMENT_RULE__SCENARIO, newScenario, newScenario));
	}

	@SuppressWarnings("unchecked")
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.SHIPMENT_RULE__SHIPMENT_RULE_BLOCKS:
				// Reached when a block makes this rule its container; basicAdd inserts it without
				// calling back into the block.
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getShipmentRuleBlocks()).basicAdd(otherEnd, msgs);
			case DatamodelPackage.SHIPMENT_RULE__SCENARIO:
				// Called when a scenario's list adds this rule; leaving any earlier container
				// keeps the rule in a single list.
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetScenario((Scenario)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.SHIPMENT_RULE__SHIPMENT_RULE_BLOCKS:
				// basicRemove drops the block without notifying it back, since the block is
				// already clearing its container.
				return ((InternalEList<?>)getShipmentRuleBlocks()).basicRemove(otherEnd, msgs);
			case DatamodelPackage.SHIPMENT_RULE__SCENARIO:
				return basicSetScenario(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case DatamodelPackage.SHIPMENT_RULE__SCENARIO:
				// Asks the current scenario to drop this rule from its shipment rules list.
				return eInternalContainer().eInverseRemove(this, DatamodelPackage.SCENARIO__SHIPMENT_RULES, Scenario.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.SHIPMENT_RULE__ABSTRACT_LOCATION:
				// With resolve true the location proxy is resolved and cached; with false the raw,
				// possibly proxy, reference is returned.
				if (resolve) return getAbstractLocation();
				return basicGetAbstractLocation();
			case DatamodelPackage.SHIPMENT_RULE__DOWNSTREAM_ORDERS_SPLITTING_ALLOWED:
				return isDownstreamOrdersSplittingAllowed();
			case DatamodelPackage.SHIPMENT_RULE__MAX_ORDERS_CONSOLIDATION_TIME:
				return getMaxOrdersConsolidationTime();
			case DatamodelPackage.SHIPMENT_RULE__DELIVERY_SIZE_SENSITIVITY_FACTOR:
				return getDeliverySizeSensitivityFactor();
			case DatamodelPackage.SHIPMENT_RULE__SHIPMENT_RULE_BLOCKS:
				return getShipmentRuleBlocks();
			case DatamodelPackage.SHIPMENT_RULE__SCENARIO:
				return getScenario();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.SHIPMENT_RULE__ABSTRACT_LOCATION:
				setAbstractLocation((AbstractLocation)newValue);
				return;
			case DatamodelPackage.SHIPMENT_RULE__DOWNSTREAM_ORDERS_SPLITTING_ALLOWED:
				// Each attribute expects its boxed type: Boolean for the flag and Double for the
				// two numbers.
				setDownstreamOrdersSplittingAllowed((Boolean)newValue);
				return;
			case DatamodelPackage.SHIPMENT_RULE__MAX_ORDERS_CONSOLIDATION_TIME:
				setMaxOrdersConsolidationTime((Double)newValue);
				return;
			case DatamodelPackage.SHIPMENT_RULE__DELIVERY_SIZE_SENSITIVITY_FACTOR:
				setDeliverySizeSensitivityFactor((Double)newValue);
				return;
			case DatamodelPackage.SHIPMENT_RULE__SHIPMENT_RULE_BLOCKS:
				// Replaces the block list: clearing detaches every current block, then each
				// collection element is moved under this rule in order.
				getShipmentRuleBlocks().clear();
				getShipmentRuleBlocks().addAll((Collection<? extends ShipmentRuleBlock>)newValue);
				return;
			case DatamodelPackage.SHIPMENT_RULE__SCENARIO:
				setScenario((Scenario)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.SHIPMENT_RULE__ABSTRACT_LOCATION:
				// Unset clears the location to null, its default.
				setAbstractLocation((AbstractLocation)null);
				return;
			case DatamodelPackage.SHIPMENT_RULE__DOWNSTREAM_ORDERS_SPLITTING_ALLOWED:
				setDownstreamOrdersSplittingAllowed(DOWNSTREAM_ORDERS_SPLITTING_ALLOWED_EDEFAULT);
				return;
			case DatamodelPackage.SHIPMENT_RULE__MAX_ORDERS_CONSOLIDATION_TIME:
				setMaxOrdersConsolidationTime(MAX_ORDERS_CONSOLIDATION_TIME_EDEFAULT);
				return;
			case DatamodelPackage.SHIPMENT_RULE__DELIVERY_SIZE_SENSITIVITY_FACTOR:
				setDeliverySizeSensitivityFactor(DELIVERY_SIZE_SENSITIVITY_FACTOR_EDEFAULT);
				return;
			case DatamodelPackage.SHIPMENT_RULE__SHIPMENT_RULE_BLOCKS:
				// Empties the block list, detaching each block from this rule.
				getShipmentRuleBlocks().clear();
				return;
			case DatamodelPackage.SHIPMENT_RULE__SCENARIO:
				// Detaches the rule from its scenario, which also takes it out of the scenario's
				// list.
				setScenario((Scenario)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.SHIPMENT_RULE__ABSTRACT_LOCATION:
				// Direct field check without resolving, so an unresolved proxy still counts as
				// set.
				return abstractLocation != null;
			case DatamodelPackage.SHIPMENT_RULE__DOWNSTREAM_ORDERS_SPLITTING_ALLOWED:
				return downstreamOrdersSplittingAllowed != DOWNSTREAM_ORDERS_SPLITTING_ALLOWED_EDEFAULT;
			case DatamodelPackage.SHIPMENT_RULE__MAX_ORDERS_CONSOLIDATION_TIME:
				return maxOrdersConsolidationTime != MAX_ORDERS_CONSOLIDATION_TIME_EDEFAULT;
			case DatamodelPackage.SHIPMENT_RULE__DELIVERY_SIZE_SENSITIVITY_FACTOR:
				return deliverySizeSensitivityFactor != DELIVERY_SIZE_SENSITIVITY_FACTOR_EDEFAULT;
			case DatamodelPackage.SHIPMENT_RULE__SHIPMENT_RULE_BLOCKS:
				// Reads the field so the list is not created just to be checked; an empty list
				// reads as unset.
				return shipmentRuleBlocks != null && !shipmentRuleBlocks.isEmpty();
			case DatamodelPackage.SHIPMENT_RULE__SCENARIO:
				// Derived from the container link rather than from a field.
				return getScenario() != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only the superclass description.
		if (eIsProxy()) return super.toString();

		// Only the three attributes are printed, leaving out the location, the blocks and the
		// scenario; a new rule ends with " (downstreamOrdersSplittingAllowed: false,
		// maxOrdersConsolidationTime: 0.0, deliverySizeSensitivityFactor: 0.0)".
		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (downstreamOrdersSplittingAllowed: ");
		result.append(downstreamOrdersSplittingAllowed);
		result.append(", maxOrdersConsolidationTime: ");
		result.append(maxOrdersConsolidationTime);
		result.append(", deliverySizeSensitivityFactor: ");
		result.append(deliverySizeSensitivityFactor);
		result.append(')');
		return result.toString();
	}
} //ShipmentRuleImpl
