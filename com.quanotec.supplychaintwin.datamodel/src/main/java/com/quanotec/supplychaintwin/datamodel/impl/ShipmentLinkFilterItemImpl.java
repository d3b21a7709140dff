/*
 * Abstract base for link filter items. It stores a filter type and lets a ShipmentRuleBlock own
 * the item through the block's link-filter list. Subclasses such as
 * ShipmentLinkCategoryFilterItemImpl add their own attributes and pass unknown feature IDs up to
 * this class. setShipmentRuleBlock works with eInverseAdd, eInverseRemove and
 * eBasicRemoveFromContainerFeature so the block's list and this item's container pointer change
 * together. Their notifications are gathered into one chain and sent at the end.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.FilterType;
import com.quanotec.supplychaintwin.datamodel.ShipmentLinkFilterItem;
import com.quanotec.supplychaintwin.datamodel.ShipmentRuleBlock;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Being abstract, this class is instantiated only through subclasses, which report their own class
 * from eStaticClass.
 */
public abstract class ShipmentLinkFilterItemImpl extends MinimalEObjectImpl.Container implements ShipmentLinkFilterItem {
	protected static final FilterType FILTER_TYPE_EDEFAULT = FilterType.ALLOW_ONLY;

	/**
	 * Starts at ALLOW_ONLY and cannot become null through setFilterType.
	 */
	protected FilterType filterType = FILTER_TYPE_EDEFAULT;

	protected ShipmentLinkFilterItemImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.SHIPMENT_LINK_FILTER_ITEM;
	}

	@Override
	public FilterType getFilterType() {
		return filterType;
	}

	@Override
	public void setFilterType(FilterType newFilterType) {
		FilterType oldFilterType = filterType;
		// Null falls back to ALLOW_ONLY, and the notification reports the value actually stored.
		filterType = newFilterType == null ? FILTER_TYPE_EDEFAULT : newFilterType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.SHIPMENT_LINK_FILTER_ITEM__FILTER_TYPE, oldFilterType, filterType));
	}

	@Override
	public ShipmentRuleBlock getShipmentRuleBlock() {
		// Returns null unless the container slot was filled through the rule block's link-filter
		// link.
		if (eContainerFeatureID() != DatamodelPackage.SHIPMENT_LINK_FILTER_ITEM__SHIPMENT_RULE_BLOCK) return null;
		return (ShipmentRuleBlock)eInternalContainer();
	}

	public NotificationChain basicSetShipmentRuleBlock(ShipmentRuleBlock newShipmentRuleBlock, NotificationChain msgs) {
		// Changes only this side and returns the queued notifications for the caller to dispatch.
		msgs = eBasicSetContainer((InternalEObject)newShipmentRuleBlock, DatamodelPackage.SHIPMENT_LINK_FILTER_ITEM__SHIPMENT_RULE_BLOCK, msgs);
		return msgs;
	}

	@Override
	public void setShipmentRuleBlock(ShipmentRuleBlock newShipmentRuleBlock) {
		// No move is needed when the block already owns the item through this feature, or when
		// clearing an item that has no owner. That path sends only a touch notification.
		if (newShipmentRuleBlock != eInternalContainer() || (eContainerFeatureID() != DatamodelPackage.SHIPMENT_LINK_FILTER_ITEM__SHIPMENT_RULE_BLOCK && newShipmentRuleBlock != null)) {
			// Guards against placing the item under itself or one of its own descendants.
			if (EcoreUtil.isAncestor(this, newShipmentRuleBlock))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			// The old owner must release the item before the new block adds it, so no two lists
			// hold it at once.
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newShipmentRuleBlock != null)
				msgs = ((InternalEObject)newShipmentRuleBlock).eInverseAdd(this, DatamodelPackage.SHIPMENT_RULE_BLOCK__LINK_FILTER_ITEMS, ShipmentRuleBlock.class, msgs);
			msgs = basicSetShipmentRuleBlock(newShipmentRuleBlock, msgs);
			// Notifications from both ends go out together once the link is consistent.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.SHIPMENT_LINK_FILTER_ITEM__SHIPMENT_RULE_BLOCK, newShipmentRuleBlock, newShipmentRuleBlock));
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.SHIPMENT_LINK_FILTER_ITEM__SHIPMENT_RULE_BLOCK:
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetShipmentRuleBlock((ShipmentRuleBlock)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.SHIPMENT_LINK_FILTER_ITEM__SHIPMENT_RULE_BLOCK:
				// Called by the block side on remove: only the back pointer is cleared.
				return basicSetShipmentRuleBlock(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		// When the item is detached, asks the current block to remove it from its link-filter
		// list.
		switch (eContainerFeatureID()) {
			case DatamodelPackage.SHIPMENT_LINK_FILTER_ITEM__SHIPMENT_RULE_BLOCK:
				return eInternalContainer().eInverseRemove(this, DatamodelPackage.SHIPMENT_RULE_BLOCK__LINK_FILTER_ITEMS, ShipmentRuleBlock.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.SHIPMENT_LINK_FILTER_ITEM__FILTER_TYPE:
				return getFilterType();
			case DatamodelPackage.SHIPMENT_LINK_FILTER_ITEM__SHIPMENT_RULE_BLOCK:
				return getShipmentRuleBlock();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.SHIPMENT_LINK_FILTER_ITEM__FILTER_TYPE:
				setFilterType((FilterType)newValue);
				return;
			case DatamodelPackage.SHIPMENT_LINK_FILTER_ITEM__SHIPMENT_RULE_BLOCK:
				setShipmentRuleBlock((ShipmentRuleBlock)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.SHIPMENT_LINK_FILTER_ITEM__FILTER_TYPE:
				setFilterType(FILTER_TYPE_EDEFAULT);
				return;
			case DatamodelPackage.SHIPMENT_LINK_FILTER_ITEM__SHIPMENT_RULE_BLOCK:
				// Unset detaches through the full setter, so the block's list is updated too.
				setShipmentRuleBlock((ShipmentRuleBlock)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.SHIPMENT_LINK_FILTER_ITEM__FILTER_TYPE:
				// Holding ALLOW_ONLY reads as unset, even if it was set explicitly.
				return filterType != FILTER_TYPE_EDEFAULT;
			case DatamodelPackage.SHIPMENT_LINK_FILTER_ITEM__SHIPMENT_RULE_BLOCK:
				return getShipmentRuleBlock() != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// Proxies print only the base text. Otherwise the filter type is appended, and subclasses
		// build their own suffixes on top of this one.
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (filterType: ");
		result.append(filterType);
		result.append(')');
		return result.toString();
	}
} //ShipmentLinkFilterItemImpl
