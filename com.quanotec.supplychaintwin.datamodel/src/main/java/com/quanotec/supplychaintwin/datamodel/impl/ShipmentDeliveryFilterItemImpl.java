/*
 * Describes one delivery filter in a shipment rule through four attributes: a filter type, a
 * numeric function, a comparison operator and a comparison value. A ShipmentRuleBlock owns the
 * item through a two-way containment link. Each enum setter swaps null for its default, and every
 * attribute setter notifies attached listeners with the old and new values. setShipmentRuleBlock,
 * eInverseAdd, eInverseRemove and eBasicRemoveFromContainerFeature work together so the block's
 * delivery-filter list and this item's container pointer change together. The reflective accessors
 * route feature IDs to the typed methods, and the function feature is also mapped to the
 * NumericItem interface's numbering.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.ComparisonOperator;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.FilterType;
import com.quanotec.supplychaintwin.datamodel.NumericItem;
import com.quanotec.supplychaintwin.datamodel.RuleNumericFunction;
import com.quanotec.supplychaintwin.datamodel.ShipmentDeliveryFilterItem;
import com.quanotec.supplychaintwin.datamodel.ShipmentRuleBlock;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

import org.eclipse.emf.ecore.util.EcoreUtil;

public class ShipmentDeliveryFilterItemImpl extends MinimalEObjectImpl.Container implements ShipmentDeliveryFilterItem {
	/**
	 * Each attribute has a default: eUnset restores it, and eIsSet reads a field equal to it as
	 * unset.
	 */
	protected static final FilterType FILTER_TYPE_EDEFAULT = FilterType.ALLOW_ONLY;

	protected FilterType filterType = FILTER_TYPE_EDEFAULT;

	protected static final RuleNumericFunction FUNCTION_EDEFAULT = RuleNumericFunction.SOURCE_PRIORITY;

	protected RuleNumericFunction function = FUNCTION_EDEFAULT;

	protected static final ComparisonOperator COMPARISON_OPERATOR_EDEFAULT = ComparisonOperator.EQUAL;

	protected ComparisonOperator comparisonOperator = COMPARISON_OPERATOR_EDEFAULT;

	protected static final double COMPARISON_VALUE_EDEFAULT = 0.0;

	/**
	 * A plain double with no null state, so 0.0 serves as both the starting value and the unset
	 * marker.
	 */
	protected double comparisonValue = COMPARISON_VALUE_EDEFAULT;

	protected ShipmentDeliveryFilterItemImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.SHIPMENT_DELIVERY_FILTER_ITEM;
	}

	@Override
	public FilterType getFilterType() {
		return filterType;
	}

	@Override
	public void setFilterType(FilterType newFilterType) {
		FilterType oldFilterType = filterType;
		// Null becomes ALLOW_ONLY, so getFilterType never returns null.
		filterType = newFilterType == null ? FILTER_TYPE_EDEFAULT : newFilterType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.SHIPMENT_DELIVERY_FILTER_ITEM__FILTER_TYPE, oldFilterType, filterType));
	}

	@Override
	public RuleNumericFunction getFunction() {
		return function;
	}

	@Override
	public void setFunction(RuleNumericFunction newFunction) {
		RuleNumericFunction oldFunction = function;
		// Same null rule: a null function becomes SOURCE_PRIORITY.
		function = newFunction == null ? FUNCTION_EDEFAULT : newFunction;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.SHIPMENT_DELIVERY_FILTER_ITEM__FUNCTION, oldFunction, function));
	}

	@Override
	public ComparisonOperator getComparisonOperator() {
		return comparisonOperator;
	}

	@Override
	public void setComparisonOperator(ComparisonOperator newComparisonOperator) {
		ComparisonOperator oldComparisonOperator = comparisonOperator;
		// A null operator becomes EQUAL.
		comparisonOperator = newComparisonOperator == null ? COMPARISON_OPERATOR_EDEFAULT : newComparisonOperator;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.SHIPMENT_DELIVERY_FILTER_ITEM__COMPARISON_OPERATOR, oldComparisonOperator, comparisonOperator));
	}

	@Override
	public double getComparisonValue() {
		return comparisonValue;
	}

	@Override
	public void setComparisonValue(double newComparisonValue) {
		double oldComparisonValue = comparisonValue;
		// There is no range check: negative, infinite or NaN values are stored as given.
		comparisonValue = newComparisonValue;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.SHIPMENT_DELIVERY_FILTER_ITEM__COMPARISON_VALUE, oldComparisonValue, comparisonValue));
	}

	@Override
	public ShipmentRuleBlock getShipmentRuleBlock() {
		// Returns null unless the container was reached through the rule block's delivery-filter
		// link, since another owner would occupy the same slot.
		if (eContainerFeatureID() != DatamodelPackage.SHIPMENT_DELIVERY_FILTER_ITEM__SHIPMENT_RULE_BLOCK) return null;
		return (ShipmentRuleBlock)eInternalContainer();
	}

	public NotificationChain basicSetShipmentRuleBlock(ShipmentRuleBlock newShipmentRuleBlock, NotificationChain msgs) {
		// Sets only this item's side of the link and queues the notification in msgs for the
		// caller to dispatch.
		msgs = eBasicSetContainer((InternalEObject)newShipmentRuleBlock, DatamodelPackage.SHIPMENT_DELIVERY_FILTER_ITEM__SHIPMENT_RULE_BLOCK, msgs);
		return msgs;
	}

	@Override
	public void setShipmentRuleBlock(ShipmentRuleBlock newShipmentRuleBlock) {
		// No move is needed when the block already owns the item through this feature, or when old
		// and new are both null. In those cases only a touch notification is sent.
		if (newShipmentRuleBlock != eInternalContainer() || (eContainerFeatureID() != DatamodelPackage.SHIPMENT_DELIVERY_FILTER_ITEM__SHIPMENT_RULE_BLOCK && newShipmentRuleBlock != null)) {
			// Refuses a block that is this item or lies inside it, which would make the
			// containment tree cyclic.
			if (EcoreUtil.isAncestor(this, newShipmentRuleBlock))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			// Leaving the old container first makes it drop this item from its own list before the
			// new block adds it.
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newShipmentRuleBlock != null)
				msgs = ((InternalEObject)newShipmentRuleBlock).eInverseAdd(this, DatamodelPackage.SHIPMENT_RULE_BLOCK__DELIVERY_FILTER_ITEMS, ShipmentRuleBlock.class, msgs);
			msgs = basicSetShipmentRuleBlock(newShipmentRuleBlock, msgs);
			// Listeners are told only after both ends have been updated.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.SHIPMENT_DELIVERY_FILTER_ITEM__SHIPMENT_RULE_BLOCK, newShipmentRuleBlock, newShipmentRuleBlock));
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.SHIPMENT_DELIVERY_FILTER_ITEM__SHIPMENT_RULE_BLOCK:
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetShipmentRuleBlock((ShipmentRuleBlock)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.SHIPMENT_DELIVERY_FILTER_ITEM__SHIPMENT_RULE_BLOCK:
				// Entry point when the block removes this item; clearing the back pointer is all
				// that remains.
				return basicSetShipmentRuleBlock(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		// Used during detachment: the current block is asked to remove this item from its
		// delivery-filter list.
		switch (eContainerFeatureID()) {
			case DatamodelPackage.SHIPMENT_DELIVERY_FILTER_ITEM__SHIPMENT_RULE_BLOCK:
				return eInternalContainer().eInverseRemove(this, DatamodelPackage.SHIPMENT_RULE_BLOCK__DELIVERY_FILTER_ITEMS, ShipmentRuleBlock.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.SHIPMENT_DELIVERY_FILTER_ITEM__FILTER_TYPE:
				return getFilterType();
			case DatamodelPackage.SHIPMENT_DELIVERY_FILTER_ITEM__FUNCTION:
				return getFunction();
			case DatamodelPackage.SHIPMENT_DELIVERY_FILTER_ITEM__COMPARISON_OPERATOR:
				return getComparisonOperator();
			case DatamodelPackage.SHIPMENT_DELIVERY_FILTER_ITEM__COMPARISON_VALUE:
				return getComparisonValue();
			case DatamodelPackage.SHIPMENT_DELIVERY_FILTER_ITEM__SHIPMENT_RULE_BLOCK:
				return getShipmentRuleBlock();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.SHIPMENT_DELIVERY_FILTER_ITEM__FILTER_TYPE:
				setFilterType((FilterType)newValue);
				return;
			case DatamodelPackage.SHIPMENT_DELIVERY_FILTER_ITEM__FUNCTION:
				setFunction((RuleNumericFunction)newValue);
				return;
			case DatamodelPackage.SHIPMENT_DELIVERY_FILTER_ITEM__COMPARISON_OPERATOR:
				setComparisonOperator((ComparisonOperator)newValue);
				return;
			case DatamodelPackage.SHIPMENT_DELIVERY_FILTER_ITEM__COMPARISON_VALUE:
				// Expects a non-null Double, because it is unboxed for the setter.
				setComparisonValue((Double)newValue);
				return;
			case DatamodelPackage.SHIPMENT_DELIVERY_FILTER_ITEM__SHIPMENT_RULE_BLOCK:
				setShipmentRuleBlock((ShipmentRuleBlock)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.SHIPMENT_DELIVERY_FILTER_ITEM__FILTER_TYPE:
				setFilterType(FILTER_TYPE_EDEFAULT);
				return;
			case DatamodelPackage.SHIPMENT_DELIVERY_FILTER_ITEM__FUNCTION:
				setFunction(FUNCTION_EDEFAULT);
				return;
			case DatamodelPackage.SHIPMENT_DELIVERY_FILTER_ITEM__COMPARISON_OPERATOR:
				setComparisonOperator(COMPARISON_OPERATOR_EDEFAULT);
				return;
			case DatamodelPackage.SHIPMENT_DELIVERY_FILTER_ITEM__COMPARISON_VALUE:
				setComparisonValue(COMPARISON_VALUE_EDEFAULT);
				return;
			case DatamodelPackage.SHIPMENT_DELIVERY_FILTER_ITEM__SHIPMENT_RULE_BLOCK:
				// Unsetting the container goes through the full setter, so the block's list is
				// updated too.
				setShipmentRuleBlock((ShipmentRuleBlock)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.SHIPMENT_DELIVERY_FILTER_ITEM__FILTER_TYPE:
				return filterType != FILTER_TYPE_EDEFAULT;
			case DatamodelPackage.SHIPMENT_DELIVERY_FILTER_ITEM__FUNCTION:
				return function != FUNCTION_EDEFAULT;
			case DatamodelPackage.SHIPMENT_DELIVERY_FILTER_ITEM__COMPARISON_OPERATOR:
				return comparisonOperator != COMPARISON_OPERATOR_EDEFAULT;
			case DatamodelPackage.SHIPMENT_DELIVERY_FILTER_ITEM__COMPARISON_VALUE:
				// An explicit 0.0 is indistinguishable from unset here.
				return comparisonValue != COMPARISON_VALUE_EDEFAULT;
			case DatamodelPackage.SHIPMENT_DELIVERY_FILTER_ITEM__SHIPMENT_RULE_BLOCK:
				return getShipmentRuleBlock() != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public int eBaseStructuralFeatureID(int derivedFeatureID, Class<?> baseClass) {
		// Only the function feature has a NumericItem counterpart. Any other ID asked for under
		// NumericItem, such as the comparison value, maps to -1.
		if (baseClass == NumericItem.class) {
			switch (derivedFeatureID) {
				case DatamodelPackage.SHIPMENT_DELIVERY_FILTER_ITEM__FUNCTION: return DatamodelPackage.NUMERIC_ITEM__FUNCTION;
				default: return -1;
			}
		}
		return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
	}

	@Override
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class<?> baseClass) {
		// Maps NumericItem's function ID back to this class's function ID; other IDs under
		// NumericItem give -1.
		if (baseClass == NumericItem.class) {
			switch (baseFeatureID) {
				case DatamodelPackage.NUMERIC_ITEM__FUNCTION: return DatamodelPackage.SHIPMENT_DELIVERY_FILTER_ITEM__FUNCTION;
				default: return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	@Override
	public String toString() {
		// Proxies print only the base text. Resolved items append all four attribute values but
		// not the container.
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (filterType: ");
		result.append(filterType);
		result.append(", function: ");
		result.append(function);
		result.append(", comparisonOperator: ");
		result.append(comparisonOperator);
		result.append(", comparisonValue: ");
		result.append(comparisonValue);
		result.append(')');
		return result.toString();
	}
} //ShipmentDeliveryFilterItemImpl
