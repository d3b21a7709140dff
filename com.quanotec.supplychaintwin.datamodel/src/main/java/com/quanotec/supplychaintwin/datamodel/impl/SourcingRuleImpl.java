/*
 * A sourcing rule built on the product-location record base, contained by a Scenario through its
 * sourcingRules list, owning an ordered containment list of SourcingRuleBlocks and holding a
 * policy for importing produced products. The block list is created lazily as a containment list
 * with an inverse, so adding or removing a block updates that block's sourcingRule container link.
 * The scenario link uses the two-ended container protocol shared by setScenario, eInverseAdd,
 * eInverseRemove and eBasicRemoveFromContainerFeature. The import policy never holds null, because
 * a null input falls back to DENY.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.ProducedProductImportPolicy;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.datamodel.SourcingRule;
import com.quanotec.supplychaintwin.datamodel.SourcingRuleBlock;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.common.util.EList;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

import org.eclipse.emf.ecore.util.EObjectContainmentWithInverseEList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.InternalEList;

public class SourcingRuleImpl extends AbstractProductLocationRecordImpl implements SourcingRule {
	/**
	 * Null until getSourcingRuleBlocks is first called; eIsSet reads the field directly so the
	 * list is not created just to be checked.
	 */
	protected EList<SourcingRuleBlock> sourcingRuleBlocks;

	/**
	 * Used as the initial policy, as the fallback for null in the setter, and as the value eIsSet
	 * treats as unset.
	 */
	protected static final ProducedProductImportPolicy PRODUCED_PRODUCT_IMPORT_POLICY_EDEFAULT = ProducedProductImportPolicy.DENY;

	protected ProducedProductImportPolicy producedProductImportPolicy = PRODUCED_PRODUCT_IMPORT_POLICY_EDEFAULT;

	protected SourcingRuleImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.SOURCING_RULE;
	}

	@Override
	public Scenario getScenario() {
		// Returns null when the rule is held through a container feature other than the scenario's
		// rule list.
		if (eContainerFeatureID() != DatamodelPackage.SOURCING_RULE__SCENARIO) return null;
		return (Scenario)eInternalContainer();
	}

	/**
	 * Updates only this end; the scenario's sourcingRules list must be changed separately.
	 */
	public NotificationChain basicSetScenario(Scenario newScenario, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newScenario, DatamodelPackage.SOURCING_RULE__SCENARIO, msgs);
		return msgs;
	}

	@Override
	public void setScenario(Scenario newScenario) {
		// The update runs when the scenario changes, or when another container feature holds the
		// rule and a non-null scenario is given; the same scenario again, or null with no
		// container, only sends a touch notification.
		if (newScenario != eInternalContainer() || (eContainerFeatureID() != DatamodelPackage.SOURCING_RULE__SCENARIO && newScenario != null)) {
			// Rejects a scenario contained within this rule, since attaching it would form a
			// containment cycle.
			if (EcoreUtil.isAncestor(this, newScenario))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			// Leaving the old container first removes the rule from that container's list.
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			// Adds the rule to the new scenario's list without calling back into setScenario.
			if (newScenario != null)
				msgs = ((InternalEObject)newScenario).eInverseAdd(this, DatamodelPackage.SCENARIO__SOURCING_RULES, Scenario.class, msgs);
			msgs = basicSetScenario(newScenario, msgs);
			// All collected notifications are sent once, after both ends are consistent.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.SOURCING_RULE__SCENARIO, newScenario, newScenario));
	}

	@Override
	public EList<SourcingRuleBlock> getSourcingRuleBlocks() {
		if (sourcingRuleBlocks == null) {
			// The final argument is the block-side feature that points back to this rule, which
			// the list sets on add and clears on remove.
			sourcingRuleBlocks = new EObjectContainmentWithInverseEList<SourcingRuleBlock>(SourcingRuleBlock.class, this, DatamodelPackage.SOURCING_RULE__SOURCING_RULE_BLOCKS, DatamodelPackage.SOURCING_RULE_BLOCK__SOURCING_RULE);
		}
		return sourcingRuleBlocks;
	}

	@Override
	public ProducedProductImportPolicy getProducedProductImportPolicy() {
		return producedProductImportPolicy;
	}

	@Override
	public void setProducedProductImportPolicy(ProducedProductImportPolicy newProducedProductImportPolicy) {
		ProducedProductImportPolicy oldProducedProductImportPolicy = producedProductImportPolicy;
		// Null becomes DENY, so passing null while the policy is X sends a notification with old X
		// and new DENY.
		producedProductImportPolicy = newProducedProductImportPolicy == null ? PRODUCED_PRODUCT_IMPORT_POLICY_EDEFAULT : newProducedProductImportPolicy;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.SOURCING_RULE__PRODUCED_PRODUCT_IMPORT_POLICY, oldProducedProductImportPolicy, producedProductImportPolicy));
	}

	@SuppressWarnings("unchecked")
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.SOURCING_RULE__SCENARIO:
				// When the scenario attaches this rule from its side, any previous container is
				// left first.
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetScenario((Scenario)otherEnd, msgs);
			case DatamodelPackage.SOURCING_RULE__SOURCING_RULE_BLOCKS:
				// The block has already set its container, so basicAdd only inserts into the list,
				// without another inverse call.
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getSourcingRuleBlocks()).basicAdd(otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.SOURCING_RULE__SCENARIO:
				// Clears only this end, since the scenario's list is already removing the rule.
				return basicSetScenario(null, msgs);
			case DatamodelPackage.SOURCING_RULE__SOURCING_RULE_BLOCKS:
				// Removes the block from the list without touching the block's container link,
				// which the caller handles.
				return ((InternalEList<?>)getSourcingRuleBlocks()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case DatamodelPackage.SOURCING_RULE__SCENARIO:
				// Asks the containing scenario to remove this rule from its sourcingRules list.
				return eInternalContainer().eInverseRemove(this, DatamodelPackage.SCENARIO__SOURCING_RULES, Scenario.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.SOURCING_RULE__SCENARIO:
				return getScenario();
			case DatamodelPackage.SOURCING_RULE__SOURCING_RULE_BLOCKS:
				return getSourcingRuleBlocks();
			case DatamodelPackage.SOURCING_RULE__PRODUCED_PRODUCT_IMPORT_POLICY:
				return getProducedProductImportPolicy();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.SOURCING_RULE__SCENARIO:
				setScenario((Scenario)newValue);
				return;
			case DatamodelPackage.SOURCING_RULE__SOURCING_RULE_BLOCKS:
				// Clearing first detaches every existing block, setting its container to null, and
				// the blocks in newValue are then added in their given order.
				getSourcingRuleBlocks().clear();
				getSourcingRuleBlocks().addAll((Collection<? extends SourcingRuleBlock>)newValue);
				return;
			case DatamodelPackage.SOURCING_RULE__PRODUCED_PRODUCT_IMPORT_POLICY:
				setProducedProductImportPolicy((ProducedProductImportPolicy)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.SOURCING_RULE__SCENARIO:
				// Unsetting detaches the rule from its scenario, which also removes it from the
				// scenario's list.
				setScenario((Scenario)null);
				return;
			case DatamodelPackage.SOURCING_RULE__SOURCING_RULE_BLOCKS:
				// Every block loses this rule as its container when the list is cleared.
				getSourcingRuleBlocks().clear();
				return;
			case DatamodelPackage.SOURCING_RULE__PRODUCED_PRODUCT_IMPORT_POLICY:
				setProducedProductImportPolicy(PRODUCED_PRODUCT_IMPORT_POLICY_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.SOURCING_RULE__SCENARIO:
				return getScenario() != null;
			case DatamodelPackage.SOURCING_RULE__SOURCING_RULE_BLOCKS:
				// A list that was never created and an empty list both count as unset.
				return sourcingRuleBlocks != null && !sourcingRuleBlocks.isEmpty();
			case DatamodelPackage.SOURCING_RULE__PRODUCED_PRODUCT_IMPORT_POLICY:
				// An explicit DENY reads as unset, because it equals the default.
				return producedProductImportPolicy != PRODUCED_PRODUCT_IMPORT_POLICY_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy returns only the inherited text, without the policy.
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		// Only the import policy is appended; the blocks and the scenario are not printed.
		result.append(" (producedProductImportPolicy: ");
		result.append(producedProductImportPolicy);
		result.append(')');
		return result.toString();
	}
} //SourcingRuleImpl
