/*
 * Abstract base for priority items owned by a sourcing rule block, storing an integer item index
 * and the container link to the owning block. The container link is the opposite end of the
 * block's priorityItems containment list, so setSourcingRuleBlock, eInverseAdd, eInverseRemove and
 * eBasicRemoveFromContainerFeature work together to update both ends. Notifications from these
 * steps are collected in one chain and dispatched once. getSourcingRuleBlock reports the container
 * only when it holds this item through that feature.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.SourcingPriorityItem;
import com.quanotec.supplychaintwin.datamodel.SourcingRuleBlock;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Extends the Container variant of MinimalEObjectImpl so the object can record which object
 * contains it and through which feature.
 */
public abstract class SourcingPriorityItemImpl extends MinimalEObjectImpl.Container implements SourcingPriorityItem {
	protected static final int ITEM_INDEX_EDEFAULT = 0;

	/**
	 * Defaults to 0, and eIsSet treats 0 as unset, so an explicit index of 0 looks the same as no
	 * index.
	 */
	protected int itemIndex = ITEM_INDEX_EDEFAULT;

	protected SourcingPriorityItemImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.SOURCING_PRIORITY_ITEM;
	}

	@Override
	public int getItemIndex() {
		return itemIndex;
	}

	@Override
	public void setItemIndex(int newItemIndex) {
		int oldItemIndex = itemIndex;
		itemIndex = newItemIndex;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.SOURCING_PRIORITY_ITEM__ITEM_INDEX, oldItemIndex, itemIndex));
	}

	@Override
	public SourcingRuleBlock getSourcingRuleBlock() {
		// The item may be held by some other container feature; null is returned then rather than
		// casting an unrelated container.
		if (eContainerFeatureID() != DatamodelPackage.SOURCING_PRIORITY_ITEM__SOURCING_RULE_BLOCK) return null;
		return (SourcingRuleBlock)eInternalContainer();
	}

	/**
	 * Updates only this end of the link; callers must also update the block's priorityItems list,
	 * or the two ends will disagree.
	 */
	public NotificationChain basicSetSourcingRuleBlock(SourcingRuleBlock newSourcingRuleBlock, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newSourcingRuleBlock, DatamodelPackage.SOURCING_PRIORITY_ITEM__SOURCING_RULE_BLOCK, msgs);
		return msgs;
	}

	@Override
	public void setSourcingRuleBlock(SourcingRuleBlock newSourcingRuleBlock) {
		// The update runs when the block changes, or when the same container holds this item under
		// another feature and a non-null block is given; otherwise, for example the same block
		// again or null with no container, only a touch notification with equal old and new values
		// is sent.
		if (newSourcingRuleBlock != eInternalContainer() || (eContainerFeatureID() != DatamodelPackage.SOURCING_PRIORITY_ITEM__SOURCING_RULE_BLOCK && newSourcingRuleBlock != null)) {
			// Rejects a block that this item contains, directly or indirectly, since attaching it
			// would make a containment cycle.
			if (EcoreUtil.isAncestor(this, newSourcingRuleBlock))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			// Leaving the old container first also removes this item from the old block's list,
			// through eBasicRemoveFromContainerFeature.
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newSourcingRuleBlock != null)
				msgs = ((InternalEObject)newSourcingRuleBlock).eInverseAdd(this, DatamodelPackage.SOURCING_RULE_BLOCK__PRIORITY_ITEMS, SourcingRuleBlock.class, msgs);
			msgs = basicSetSourcingRuleBlock(newSourcingRuleBlock, msgs);
			// The chain is dispatched only after both ends are consistent, so listeners never see
			// a half-updated link.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.SOURCING_PRIORITY_ITEM__SOURCING_RULE_BLOCK, newSourcingRuleBlock, newSourcingRuleBlock));
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.SOURCING_PRIORITY_ITEM__SOURCING_RULE_BLOCK:
				// Called when the block adds this item from its list side; any previous container
				// is left first, so the item is never held by two blocks at once.
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetSourcingRuleBlock((SourcingRuleBlock)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.SOURCING_PRIORITY_ITEM__SOURCING_RULE_BLOCK:
				// Clears only this end, because the block's list is already removing the item.
				return basicSetSourcingRuleBlock(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		// Reached from eBasicRemoveFromContainer; it asks the containing block to drop this item
		// from its priorityItems list.
		switch (eContainerFeatureID()) {
			case DatamodelPackage.SOURCING_PRIORITY_ITEM__SOURCING_RULE_BLOCK:
				return eInternalContainer().eInverseRemove(this, DatamodelPackage.SOURCING_RULE_BLOCK__PRIORITY_ITEMS, SourcingRuleBlock.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.SOURCING_PRIORITY_ITEM__ITEM_INDEX:
				return getItemIndex();
			case DatamodelPackage.SOURCING_PRIORITY_ITEM__SOURCING_RULE_BLOCK:
				return getSourcingRuleBlock();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.SOURCING_PRIORITY_ITEM__ITEM_INDEX:
				// Unboxing requires a non-null Integer.
				setItemIndex((Integer)newValue);
				return;
			case DatamodelPackage.SOURCING_PRIORITY_ITEM__SOURCING_RULE_BLOCK:
				setSourcingRuleBlock((SourcingRuleBlock)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.SOURCING_PRIORITY_ITEM__ITEM_INDEX:
				setItemIndex(ITEM_INDEX_EDEFAULT);
				return;
			case DatamodelPackage.SOURCING_PRIORITY_ITEM__SOURCING_RULE_BLOCK:
				// Unsetting detaches the item from its block, which also removes it from the
				// block's list.
				setSourcingRuleBlock((SourcingRuleBlock)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.SOURCING_PRIORITY_ITEM__ITEM_INDEX:
				return itemIndex != ITEM_INDEX_EDEFAULT;
			case DatamodelPackage.SOURCING_PRIORITY_ITEM__SOURCING_RULE_BLOCK:
				return getSourcingRuleBlock() != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy returns only the inherited text, without the index.
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (itemIndex: ");
		result.append(itemIndex);
		result.append(')');
		return result.toString();
	}
} //SourcingPriorityItemImpl
