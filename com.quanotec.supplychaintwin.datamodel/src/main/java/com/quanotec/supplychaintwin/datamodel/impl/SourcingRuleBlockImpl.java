/*
 * A block within a sourcing rule, holding two ordered containment lists, filter items and priority
 * items, plus a container link to its owning SourcingRule through that rule's sourcingRuleBlocks
 * list. Both lists are created lazily on first access as containment lists with an inverse, so
 * adding an item sets the item's back-link to this block and removing it clears that link.
 * eInverseAdd and eInverseRemove serve requests from the item side through the lists' basicAdd and
 * basicRemove, which change only this end. The rule link follows the same container protocol as
 * the items' own block link. Reflective eSet replaces a list's whole content.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.SourcingFilterItem;
import com.quanotec.supplychaintwin.datamodel.SourcingPriorityItem;
import com.quanotec.supplychaintwin.datamodel.SourcingRule;
import com.quanotec.supplychaintwin.datamodel.SourcingRuleBlock;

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

public class SourcingRuleBlockImpl extends MinimalEObjectImpl.Container implements SourcingRuleBlock {
	/**
	 * Null until getFilterItems is first called; eIsSet reads the field directly so that checking
	 * does not create the list.
	 */
	protected EList<SourcingFilterItem> filterItems;

	protected EList<SourcingPriorityItem> priorityItems;

	protected SourcingRuleBlockImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.SOURCING_RULE_BLOCK;
	}

	@Override
	public EList<SourcingFilterItem> getFilterItems() {
		if (filterItems == null) {
			// The last two arguments are this list's feature ID and the item-side feature ID that
			// points back, which the list uses to keep each item's container link in step.
			filterItems = new EObjectContainmentWithInverseEList<SourcingFilterItem>(SourcingFilterItem.class, this, DatamodelPackage.SOURCING_RULE_BLOCK__FILTER_ITEMS, DatamodelPackage.SOURCING_FILTER_ITEM__SOURCING_RULE_BLOCK);
		}
		return filterItems;
	}

	@Override
	public EList<SourcingPriorityItem> getPriorityItems() {
		if (priorityItems == null) {
			// Built the same way as the filter list, with the inverse pointing at each priority
			// item's sourcingRuleBlock feature.
			priorityItems = new EObjectContainmentWithInverseEList<SourcingPriorityItem>(SourcingPriorityItem.class, this, DatamodelPackage.SOURCING_RULE_BLOCK__PRIORITY_ITEMS, DatamodelPackage.SOURCING_PRIORITY_ITEM__SOURCING_RULE_BLOCK);
		}
		return priorityItems;
	}

	@Override
	public SourcingRule getSourcingRule() {
		// Returns null when the block is held by a container through any other feature.
		if (eContainerFeatureID() != DatamodelPackage.SOURCING_RULE_BLOCK__SOURCING_RULE) return null;
		return (SourcingRule)eInternalContainer();
	}

	/**
	 * Updates only this end; the rule's sourcingRuleBlocks list must be updated separately.
	 */
	public NotificationChain basicSetSourcingRule(SourcingRule newSourcingRule, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newSourcingRule, DatamodelPackage.SOURCING_RULE_BLOCK__SOURCING_RULE, msgs);
		return msgs;
	}

	@Override
	public void setSourcingRule(SourcingRule newSourcingRule) {
		// Work happens when the rule changes, or when the current container holds this block under
		// another feature and a non-null rule is given; otherwise only a touch notification with
		// equal old and new values is sent.
		if (newSourcingRule != eInternalContainer() || (eContainerFeatureID() != DatamodelPackage.SOURCING_RULE_BLOCK__SOURCING_RULE && newSourcingRule != null)) {
			// Rejects a rule that lies inside this block, which would make a containment cycle.
			if (EcoreUtil.isAncestor(this, newSourcingRule))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			// Detaching first removes the block from the previous rule's list.
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			// Adds the block to the new rule's list without calling back into setSourcingRule.
			if (newSourcingRule != null)
				msgs = ((InternalEObject)newSourcingRule).eInverseAdd(this, DatamodelPackage.SOURCING_RULE__SOURCING_RULE_BLOCKS, SourcingRule.class, msgs);
			msgs = basicSetSourcingRule(newSourcingRule, msgs);
			// Notifications from every step are dispatched together once both ends agree.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.SOURCING_RULE_BLOCK__SOURCING_RULE, newSourcingRule, newSourcingRule));
	}

	@SuppressWarnings("unchecked")
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.SOURCING_RULE_BLOCK__FILTER_ITEMS:
				// The item side has already recorded this block as its container, so basicAdd only
				// inserts into the list without making the inverse call again; the double cast is
				// needed because the list's element type differs from InternalEObject.
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getFilterItems()).basicAdd(otherEnd, msgs);
			case DatamodelPackage.SOURCING_RULE_BLOCK__PRIORITY_ITEMS:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getPriorityItems()).basicAdd(otherEnd, msgs);
			case DatamodelPackage.SOURCING_RULE_BLOCK__SOURCING_RULE:
				// Before the rule attaches this block from its side, any previous container is
				// left.
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetSourcingRule((SourcingRule)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.SOURCING_RULE_BLOCK__FILTER_ITEMS:
				// basicRemove takes the item out of the list without updating the item's container
				// link, which the caller is already handling.
				return ((InternalEList<?>)getFilterItems()).basicRemove(otherEnd, msgs);
			case DatamodelPackage.SOURCING_RULE_BLOCK__PRIORITY_ITEMS:
				return ((InternalEList<?>)getPriorityItems()).basicRemove(otherEnd, msgs);
			case DatamodelPackage.SOURCING_RULE_BLOCK__SOURCING_RULE:
				return basicSetSourcingRule(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case DatamodelPackage.SOURCING_RULE_BLOCK__SOURCING_RULE:
				// Asks the containing rule to drop this block from its sourcingRuleBlocks list.
				return eInternalContainer().eInverseRemove(this, DatamodelPackage.SOURCING_RULE__SOURCING_RULE_BLOCKS, SourcingRule.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.SOURCING_RULE_BLOCK__FILTER_ITEMS:
				return getFilterItems();
			case DatamodelPackage.SOURCING_RULE_BLOCK__PRIORITY_ITEMS:
				return getPriorityItems();
			case DatamodelPackage.SOURCING_RULE_BLOCK__SOURCING_RULE:
				return getSourcingRule();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.SOURCING_RULE_BLOCK__FILTER_ITEMS:
				// Clearing first detaches every current item, whose container becomes null, and
				// the items in newValue are then added in its order, each gaining this block as
				// container.
				getFilterItems().clear();
				getFilterItems().addAll((Collection<? extends SourcingFilterItem>)newValue);
				return;
			case DatamodelPackage.SOURCING_RULE_BLOCK__PRIORITY_ITEMS:
				getPriorityItems().clear();
				getPriorityItems().addAll((Collection<? extends SourcingPriorityItem>)newValue);
				return;
			case DatamodelPackage.SOURCING_RULE_BLOCK__SOURCING_RULE:
				setSourcingRule((SourcingRule)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.SOURCING_RULE_BLOCK__FILTER_ITEMS:
				// Unsetting empties the list, so every filter item loses this block as its
				// container.
				getFilterItems().clear();
				return;
			case DatamodelPackage.SOURCING_RULE_BLOCK__PRIORITY_ITEMS:
				getPriorityItems().clear();
				return;
			case DatamodelPackage.SOURCING_RULE_BLOCK__SOURCING_RULE:
				setSourcingRule((SourcingRule)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.SOURCING_RULE_BLOCK__FILTER_ITEMS:
				// A list that was never created and an empty list both count as unset.
				return filterItems != null && !filterItems.isEmpty();
			case DatamodelPackage.SOURCING_RULE_BLOCK__PRIORITY_ITEMS:
				return priorityItems != null && !priorityItems.isEmpty();
			case DatamodelPackage.SOURCING_RULE_BLOCK__SOURCING_RULE:
				return getSourcingRule() != null;
		}
		return super.eIsSet(featureID);
	}
} //SourcingRuleBlockImpl
