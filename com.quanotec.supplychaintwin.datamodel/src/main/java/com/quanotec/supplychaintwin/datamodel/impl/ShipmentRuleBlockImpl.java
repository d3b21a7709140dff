/*
 * Represents one block of a shipment rule, holding three containment lists of link filter items,
 * priority items and delivery filter items, plus a container link back to its ShipmentRule. Each
 * list is created on first access and keeps the opposite side in step: adding an item sets that
 * item's rule-block container, and removing it clears that container. setShipmentRule moves the
 * block between rules with the same remove, add, record and dispatch sequence used by the items.
 * eInverseAdd and eInverseRemove serve as callbacks both for the block's own lists and for the
 * owning rule's shipmentRuleBlocks list, and the reflective methods expose all four features by
 * ID.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.ShipmentDeliveryFilterItem;
import com.quanotec.supplychaintwin.datamodel.ShipmentLinkFilterItem;
import com.quanotec.supplychaintwin.datamodel.ShipmentPriorityItem;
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

public class ShipmentRuleBlockImpl extends MinimalEObjectImpl.Container implements ShipmentRuleBlock {
	/**
	 * Null until getLinkFilterItems is first called; eIsSet reads the field directly so an unused
	 * list is never created just to be checked.
	 */
	protected EList<ShipmentLinkFilterItem> linkFilterItems;

	/**
	 * Lazily created like the other lists; it holds ShipmentPriorityItem objects, including
	 * ShipmentNumericPriorityItemImpl instances.
	 */
	protected EList<ShipmentPriorityItem> priorityItems;

	protected EList<ShipmentDeliveryFilterItem> deliveryFilterItems;

	protected ShipmentRuleBlockImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.SHIPMENT_RULE_BLOCK;
	}

	@Override
	public EList<ShipmentLinkFilterItem> getLinkFilterItems() {
		if (linkFilterItems == null) {
			// Binds the list to this owner and feature, with the item's SHIPMENT_RULE_BLOCK
			// feature as the inverse, so an element added here gets this block as its container
			// and leaves any other container.
			linkFilterItems = new EObjectContainmentWithInverseEList<ShipmentLinkFilterItem>(ShipmentLinkFilterItem.class, this, DatamodelPackage.SHIPMENT_RULE_BLOCK__LINK_FILTER_ITEMS, DatamodelPackage.SHIPMENT_LINK_FILTER_ITEM__SHIPMENT_RULE_BLOCK);
		}
		return linkFilterItems;
	}

	@Override
	public EList<ShipmentPriorityItem> getPriorityItems() {
		if (priorityItems == null) {
			// The inverse is the feature handled by ShipmentPriorityItemImpl.eInverseAdd, which
			// detaches the item from any earlier block before recording this one.
			priorityItems = new EObjectContainmentWithInverseEList<ShipmentPriorityItem>(ShipmentPriorityItem.class, this, DatamodelPackage.SHIPMENT_RULE_BLOCK__PRIORITY_ITEMS, DatamodelPackage.SHIPMENT_PRIORITY_ITEM__SHIPMENT_RULE_BLOCK);
		}
		return priorityItems;
	}

	@Override
	public EList<ShipmentDeliveryFilterItem> getDeliveryFilterItems() {
		if (deliveryFilterItems == null) {
			deliveryFilterItems = new EObjectContainmentWithInverseEList<ShipmentDeliveryFilterItem>(ShipmentDeliveryFilterItem.class, this, DatamodelPackage.SHIPMENT_RULE_BLOCK__DELIVERY_FILTER_ITEMS, DatamodelPackage.SHIPMENT_DELIVERY_FILTER_ITEM__SHIPMENT_RULE_BLOCK);
		}
		return deliveryFilterItems;
	}

	@Override
	public ShipmentRule getShipmentRule() {
		// A block held through any other feature reports no rule.
		if (eContainerFeatureID() != DatamodelPackage.SHIPMENT_RULE_BLOCK__SHIPMENT_RULE) return null;
		return (ShipmentRule)eInternalContainer();
	}

	public NotificationChain basicSetShipmentRule(ShipmentRule newShipmentRule, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newShipmentRule, DatamodelPackage.SHIPMENT_RULE_BLOCK__SHIPMENT_RULE, msgs);
		return msgs;
	}

	@Override
	public void setShipmentRule(ShipmentRule newShipmentRule) {
		// Same move test as the item setters: a different rule, or the same rule through a
		// different feature, triggers a full move; otherwise only a touch notification is sent.
		if (newShipmentRule != eInternalContainer() || (eContainerFeatureID() != DatamodelPackage.SHIPMENT_RULE_BLOCK__SHIPMENT_RULE && newShipmentRule != null)) {
			// Refuses a rule that is this block or is nested inside it.
			if (EcoreUtil.isAncestor(this, newShipmentRule))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newShipmentRule != null)
				msgs = ((InternalEObject)newShipmentRule).eInverseAdd(this, DatamodelPackage.SHIPMENT_RULE__SHIPMENT_RULE_BLOCKS, ShipmentRule.class, msgs);
			msgs = basicSetShipmentRule(newShipmentRule, msgs);
			// Removal, addition and container notifications are sent together once all links
			// agree.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.SHIPMENT_RULE_BLOCK__SHIPMENT_RULE, newShipmentRule, newShipmentRule));
	}

	@SuppressWarnings("unchecked")
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.SHIPMENT_RULE_BLOCK__LINK_FILTER_ITEMS:
				// Reached when an item makes this block its container; basicAdd inserts without
				// calling back into the item, and the double cast only widens the element type so
				// an InternalEObject can be passed.
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getLinkFilterItems()).basicAdd(otherEnd, msgs);
			case DatamodelPackage.SHIPMENT_RULE_BLOCK__PRIORITY_ITEMS:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getPriorityItems()).basicAdd(otherEnd, msgs);
			case DatamodelPackage.SHIPMENT_RULE_BLOCK__DELIVERY_FILTER_ITEMS:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getDeliveryFilterItems()).basicAdd(otherEnd, msgs);
			case DatamodelPackage.SHIPMENT_RULE_BLOCK__SHIPMENT_RULE:
				// Leaving the previous rule first keeps the block in at most one rule's block
				// list.
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetShipmentRule((ShipmentRule)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.SHIPMENT_RULE_BLOCK__LINK_FILTER_ITEMS:
				// basicRemove drops the item without notifying it back, since the item is already
				// clearing its own container.
				return ((InternalEList<?>)getLinkFilterItems()).basicRemove(otherEnd, msgs);
			case DatamodelPackage.SHIPMENT_RULE_BLOCK__PRIORITY_ITEMS:
				return ((InternalEList<?>)getPriorityItems()).basicRemove(otherEnd, msgs);
			case DatamodelPackage.SHIPMENT_RULE_BLOCK__DELIVERY_FILTER_ITEMS:
				return ((InternalEList<?>)getDeliveryFilterItems()).basicRemove(otherEnd, msgs);
			case DatamodelPackage.SHIPMENT_RULE_BLOCK__SHIPMENT_RULE:
				return basicSetShipmentRule(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case DatamodelPackage.SHIPMENT_RULE_BLOCK__SHIPMENT_RULE:
				// Asks the owning rule to drop this block from its shipmentRuleBlocks list.
				return eInternalContainer().eInverseRemove(this, DatamodelPackage.SHIPMENT_RULE__SHIPMENT_RULE_BLOCKS, ShipmentRule.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.SHIPMENT_RULE_BLOCK__LINK_FILTER_ITEMS:
				return getLinkFilterItems();
			case DatamodelPackage.SHIPMENT_RULE_BLOCK__PRIORITY_ITEMS:
				return getPriorityItems();
			case DatamodelPackage.SHIPMENT_RULE_BLOCK__DELIVERY_FILTER_ITEMS:
				return getDeliveryFilterItems();
			case DatamodelPackage.SHIPMENT_RULE_BLOCK__SHIPMENT_RULE:
				return getShipmentRule();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.SHIPMENT_RULE_BLOCK__LINK_FILTER_ITEMS:
				// Replaces the whole list: clearing detaches every current item, then each element
				// of the collection is added and moved under this block in the collection's order;
				// containment lists are unique, so an element given twice is kept once.
				getLinkFilterItems().clear();
				getLinkFilterItems().addAll((Collection<? extends ShipmentLinkFilterItem>)newValue);
				return;
			case DatamodelPackage.SHIPMENT_RULE_BLOCK__PRIORITY_ITEMS:
				getPriorityItems().clear();
				getPriorityItems().addAll((Collection<? extends ShipmentPriorityItem>)newValue);
				return;
			case DatamodelPackage.SHIPMENT_RULE_BLOCK__DELIVERY_FILTER_ITEMS:
				getDeliveryFilterItems().clear();
				getDeliveryFilterItems().addAll((Collection<? extends ShipmentDeliveryFilterItem>)newValue);
				return;
			case DatamodelPackage.SHIPMENT_RULE_BLOCK__SHIPMENT_RULE:
				setShipmentRule((ShipmentRule)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.SHIPMENT_RULE_BLOCK__LINK_FILTER_ITEMS:
				// Unset empties the list, detaching all its items, rather than discarding the list
				// object.
				getLinkFilterItems().clear();
				return;
			case DatamodelPackage.SHIPMENT_RULE_BLOCK__PRIORITY_ITEMS:
				getPriorityItems().clear();
				return;
			case DatamodelPackage.SHIPMENT_RULE_BLOCK__DELIVERY_FILTER_ITEMS:
				getDeliveryFilterItems().clear();
				return;
			case DatamodelPackage.SHIPMENT_RULE_BLOCK__SHIPMENT_RULE:
				// Detaches the block from its rule, which also removes it from the rule's block
				// list.
				setShipmentRule((ShipmentRule)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.SHIPMENT_RULE_BLOCK__LINK_FILTER_ITEMS:
				// Reads the field rather than the getter so checking does not create the list; a
				// list that exists but is empty also reads as unset.
				return linkFilterItems != null && !linkFilterItems.isEmpty();
			case DatamodelPackage.SHIPMENT_RULE_BLOCK__PRIORITY_ITEMS:
				return priorityItems != null && !priorityItems.isEmpty();
			case DatamodelPackage.SHIPMENT_RULE_BLOCK__DELIVERY_FILTER_ITEMS:
				return deliveryFilterItems != null && !deliveryFilterItems.isEmpty();
			case DatamodelPackage.SHIPMENT_RULE_BLOCK__SHIPMENT_RULE:
				return getShipmentRule() != null;
		}
		return super.eIsSet(featureID);
	}
} //ShipmentRuleBlockImpl
