/*
 * Base for the priority items a shipment rule block holds: it stores an integer itemIndex and
 * keeps the item's container link to a ShipmentRuleBlock in step with that block's priorityItems
 * list. setShipmentRuleBlock moves an item by first removing it from any current container, then
 * asking the new block to add it to its list, then recording the new container, and it sends the
 * collected notifications together at the end. eInverseAdd and eInverseRemove are the callbacks
 * the block's list uses when items are added or removed from the list side, so both directions
 * stay consistent. Subclasses add their own attributes and pass unknown feature IDs here.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.ShipmentPriorityItem;
import com.quanotec.supplychaintwin.datamodel.ShipmentRuleBlock;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

import org.eclipse.emf.ecore.util.EcoreUtil;

public abstract class ShipmentPriorityItemImpl extends MinimalEObjectImpl.Container implements ShipmentPriorityItem {
	/**
	 * Default index 0; eIsSet reports itemIndex as unset when it equals 0, so an index of 0 cannot
	 * be told apart from one never set.
	 */
	protected static final int ITEM_INDEX_EDEFAULT = 0;

	protected int itemIndex = ITEM_INDEX_EDEFAULT;

	protected ShipmentPriorityItemImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.SHIPMENT_PRIORITY_ITEM;
	}

	@Override
	public int getItemIndex() {
		return itemIndex;
	}

	@Override
	public void setItemIndex(int newItemIndex) {
		int oldItemIndex = itemIndex;
		// Stored as given, with no check against the item's actual position in the block's list or
		// against negative numbers.
		itemIndex = newItemIndex;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.SHIPMENT_PRIORITY_ITEM__ITEM_INDEX, oldItemIndex, itemIndex));
	}

	@Override
	public ShipmentRuleBlock getShipmentRuleBlock() {
		// Returns null unless the item is contained through this specific feature, so being held
		// by some other container does not count.
		if (eContainerFeatureID() != DatamodelPackage.SHIPMENT_PRIORITY_ITEM__SHIPMENT_RULE_BLOCK) return null;
		return (ShipmentRuleBlock)eInternalContainer();
	}

	public NotificationChain basicSetShipmentRuleBlock(ShipmentRuleBlock newShipmentRuleBlock, NotificationChain msgs) {
		// Only records the container and queues its notification; it does not touch the block's
		// list, so callers keep the two sides in step, as setShipmentRuleBlock and eInverseAdd do.
		msgs = eBasicSetContainer((InternalEObject)newShipmentRuleBlock, DatamodelPackage.SHIPMENT_PRIORITY_ITEM__SHIPMENT_RULE_BLOCK, msgs);
		return msgs;
	}

	@Override
	public void setShipmentRuleBlock(ShipmentRuleBlock newShipmentRuleBlock) {
		// A full move is needed when the target differs from the current container, or when it is
		// the same object reached through another feature; setting the current block again, or
		// null when already uncontained, only sends a touch notification with equal old and new
		// values.
		if (newShipmentRuleBlock != eInternalContainer() || (eContainerFeatureID() != DatamodelPackage.SHIPMENT_PRIORITY_ITEM__SHIPMENT_RULE_BLOCK && newShipmentRuleBlock != null)) {
			// Rejects a block that is this item or lies inside it, since containing it would form
			// a cycle.
			if (EcoreUtil.isAncestor(this, newShipmentRuleBlock))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newShipmentRuleBlock != null)
				msgs = ((InternalEObject)newShipmentRuleBlock).eInverseAdd(this, DatamodelPackage.SHIPMENT_RULE_BLOCK__PRIORITY_ITEMS, ShipmentRuleBlock.class, msgs);
			msgs = basicSetShipmentRuleBlock(newShipmentRuleBlock, msgs);
			// Notifications from the removal, the addition and the container change are delivered
			// together, after the model is consistent.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.SHIPMENT_PRIORITY_ITEM__SHIPMENT_RULE_BLOCK, newShipmentRuleBlock, newShipmentRuleBlock));
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.SHIPMENT_PRIORITY_ITEM__SHIPMENT_RULE_BLOCK:
				// Called when a block's list adds this item; any previous container is left first
				// so the item is never in two lists at once.
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetShipmentRuleBlock((ShipmentRuleBlock)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.SHIPMENT_PRIORITY_ITEM__SHIPMENT_RULE_BLOCK:
				// Called when the block's list removes this item; the container is cleared without
				// calling back into the list.
				return basicSetShipmentRuleBlock(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case DatamodelPackage.SHIPMENT_PRIORITY_ITEM__SHIPMENT_RULE_BLOCK:
				// Tells the old block to drop this item from its priorityItems list.
				return eInternalContainer().eInverseRemove(this, DatamodelPackage.SHIPMENT_RULE_BLOCK__PRIORITY_ITEMS, ShipmentRuleBlock.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.SHIPMENT_PRIORITY_ITEM__ITEM_INDEX:
				return getItemIndex();
			case DatamodelPackage.SHIPMENT_PRIORITY_ITEM__SHIPMENT_RULE_BLOCK:
				return getShipmentRuleBlock();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.SHIPMENT_PRIORITY_ITEM__ITEM_INDEX:
				setItemIndex((Integer)newValue);
				return;
			case DatamodelPackage.SHIPMENT_PRIORITY_ITEM__SHIPMENT_RULE_BLOCK:
				setShipmentRuleBlock((ShipmentRuleBlock)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.SHIPMENT_PRIORITY_ITEM__ITEM_INDEX:
				setItemIndex(ITEM_INDEX_EDEFAULT);
				return;
			case DatamodelPackage.SHIPMENT_PRIORITY_ITEM__SHIPMENT_RULE_BLOCK:
				// Unsetting detaches the item from its block, which also removes it from the
				// block's list.
				setShipmentRuleBlock((ShipmentRuleBlock)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.SHIPMENT_PRIORITY_ITEM__ITEM_INDEX:
				return itemIndex != ITEM_INDEX_EDEFAULT;
			case DatamodelPackage.SHIPMENT_PRIORITY_ITEM__SHIPMENT_RULE_BLOCK:
				// Derived from the container link rather than from a field.
				return getShipmentRuleBlock() != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (itemIndex: ");
		result.append(itemIndex);
		result.append(')');
		return result.toString();
	}
} //ShipmentPriorityItemImpl
