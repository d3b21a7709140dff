/*
 * Abstract base for ordering rules, extending InventoryManagementRuleImpl with an ordering
 * frequency, a minimum order quantity, an ordering quantum, an EOL flag and a maximum batch
 * quantity. MinMaxRuleImpl and MTORuleImpl build on it. Each typed setter stores the value and
 * then sends an EMF SET notification if listeners need one. Subclasses check their own feature IDs
 * first in eGet, eSet, eUnset and eIsSet, then delegate here. This class handles its five IDs and
 * passes the rest on to InventoryManagementRuleImpl. toString chains the same way, so each level
 * appends its own bracketed group of values.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.OrderingRule;

import org.eclipse.emf.common.notify.Notification;

import org.eclipse.emf.ecore.EClass;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

public abstract class OrderingRuleImpl extends InventoryManagementRuleImpl implements OrderingRule {
	/**
	 * The defaults are 1.0, 0.0, 0.0, false and positive infinity in declaration order. eUnset
	 * restores exactly these values, and eIsSet tests against them.
	 */
	protected static final double ORDERING_FREQUENCY_EDEFAULT = 1.0;

	protected double orderingFrequency = ORDERING_FREQUENCY_EDEFAULT;

	protected static final double MIN_ORDER_QUANTITY_EDEFAULT = 0.0;

	protected double minOrderQuantity = MIN_ORDER_QUANTITY_EDEFAULT;

	protected static final double ORDERING_QUANTUM_EDEFAULT = 0.0;

	protected double orderingQuantum = ORDERING_QUANTUM_EDEFAULT;

	protected static final boolean USE_EOL_RULE_EDEFAULT = false;

	protected boolean useEOLRule = USE_EOL_RULE_EDEFAULT;

	/**
	 * With positive infinity as the default, no finite batch quantity equals it. eIsSet stays
	 * false until a finite value is stored, and becomes false again if infinity is set back.
	 */
	protected static final double MAX_ORDER_BATCH_QUANTITY_EDEFAULT = Double.POSITIVE_INFINITY;

	protected double maxOrderBatchQuantity = MAX_ORDER_BATCH_QUANTITY_EDEFAULT;

	protected OrderingRuleImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.ORDERING_RULE;
	}

	@Override
	public double getOrderingFrequency() {
		return orderingFrequency;
	}

	@Override
	public void setOrderingFrequency(double newOrderingFrequency) {
		double oldOrderingFrequency = orderingFrequency;
		orderingFrequency = newOrderingFrequency;
		// Notification is sent only when eNotificationRequired reports a listener, and it carries
		// both the previous and the stored value.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.ORDERING_RULE__ORDERING_FREQUENCY, oldOrderingFrequency, orderingFrequency));
	}

	@Override
	public double getMinOrderQuantity() {
		return minOrderQuantity;
	}

	@Override
	public void setMinOrderQuantity(double newMinOrderQuantity) {
		double oldMinOrderQuantity = minOrderQuantity;
		minOrderQuantity = newMinOrderQuantity;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.ORDERING_RULE__MIN_ORDER_QUANTITY, oldMinOrderQuantity, minOrderQuantity));
	}

	@Override
	public double getOrderingQuantum() {
		return orderingQuantum;
	}

	@Override
	public void setOrderingQuantum(double newOrderingQuantum) {
		double oldOrderingQuantum = orderingQuantum;
		orderingQuantum = newOrderingQuantum;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.ORDERING_RULE__ORDERING_QUANTUM, oldOrderingQuantum, orderingQuantum));
	}

	@Override
	public boolean isUseEOLRule() {
		return useEOLRule;
	}

	@Override
	public void setUseEOLRule(boolean newUseEOLRule) {
		boolean oldUseEOLRule = useEOLRule;
		useEOLRule = newUseEOLRule;
		// The boolean flag follows the same pattern and notifies even when the value is unchanged.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.ORDERING_RULE__USE_EOL_RULE, oldUseEOLRule, useEOLRule));
	}

	@Override
	public double getMaxOrderBatchQuantity() {
		return maxOrderBatchQuantity;
	}

	@Override
	public void setMaxOrderBatchQuantity(double newMaxOrderBatchQuantity) {
		double oldMaxOrderBatchQuantity = maxOrderBatchQuantity;
		maxOrderBatchQuantity = newMaxOrderBatchQuantity;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.ORDERING_RULE__MAX_ORDER_BATCH_QUANTITY, oldMaxOrderBatchQuantity, maxOrderBatchQuantity));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.ORDERING_RULE__ORDERING_FREQUENCY:
				// Values come back boxed. A subclass's eGet reaches this method only for IDs it
				// does not handle itself.
				return getOrderingFrequency();
			case DatamodelPackage.ORDERING_RULE__MIN_ORDER_QUANTITY:
				return getMinOrderQuantity();
			case DatamodelPackage.ORDERING_RULE__ORDERING_QUANTUM:
				return getOrderingQuantum();
			case DatamodelPackage.ORDERING_RULE__USE_EOL_RULE:
				return isUseEOLRule();
			case DatamodelPackage.ORDERING_RULE__MAX_ORDER_BATCH_QUANTITY:
				return getMaxOrderBatchQuantity();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.ORDERING_RULE__ORDERING_FREQUENCY:
				// Numeric features need a non-null Double and the flag needs a non-null Boolean,
				// because the casts are unboxed.
				setOrderingFrequency((Double)newValue);
				return;
			case DatamodelPackage.ORDERING_RULE__MIN_ORDER_QUANTITY:
				setMinOrderQuantity((Double)newValue);
				return;
			case DatamodelPackage.ORDERING_RULE__ORDERING_QUANTUM:
				setOrderingQuantum((Double)newValue);
				return;
			case DatamodelPackage.ORDERING_RULE__USE_EOL_RULE:
				setUseEOLRule((Boolean)newValue);
				return;
			case DatamodelPackage.ORDERING_RULE__MAX_ORDER_BATCH_QUANTITY:
				setMaxOrderBatchQuantity((Double)newValue);
				return;
		}
		// Any ID not handled here is passed on to InventoryManagementRuleImpl.
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.ORDERING_RULE__ORDERING_FREQUENCY:
				setOrderingFrequency(ORDERING_FREQUENCY_EDEFAULT);
				return;
			case DatamodelPackage.ORDERING_RULE__MIN_ORDER_QUANTITY:
				setMinOrderQuantity(MIN_ORDER_QUANTITY_EDEFAULT);
				return;
			case DatamodelPackage.ORDERING_RULE__ORDERING_QUANTUM:
				setOrderingQuantum(ORDERING_QUANTUM_EDEFAULT);
				return;
			case DatamodelPackage.ORDERING_RULE__USE_EOL_RULE:
				setUseEOLRule(USE_EOL_RULE_EDEFAULT);
				return;
			case DatamodelPackage.ORDERING_RULE__MAX_ORDER_BATCH_QUANTITY:
				// Resetting restores infinity through the setter, so listeners see a SET
				// notification from the previous finite value.
				setMaxOrderBatchQuantity(MAX_ORDER_BATCH_QUANTITY_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.ORDERING_RULE__ORDERING_FREQUENCY:
				// Exact comparison is used. Example: an ordering frequency of 2.0 is set, while
				// 1.0 is unset.
				return orderingFrequency != ORDERING_FREQUENCY_EDEFAULT;
			case DatamodelPackage.ORDERING_RULE__MIN_ORDER_QUANTITY:
				return minOrderQuantity != MIN_ORDER_QUANTITY_EDEFAULT;
			case DatamodelPackage.ORDERING_RULE__ORDERING_QUANTUM:
				return orderingQuantum != ORDERING_QUANTUM_EDEFAULT;
			case DatamodelPackage.ORDERING_RULE__USE_EOL_RULE:
				// For the boolean flag, set simply means true, because the default is false.
				return useEOLRule != USE_EOL_RULE_EDEFAULT;
			case DatamodelPackage.ORDERING_RULE__MAX_ORDER_BATCH_QUANTITY:
				return maxOrderBatchQuantity != MAX_ORDER_BATCH_QUANTITY_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// Proxies print only the superclass text. Otherwise the five values are appended, for
		// example "(orderingFrequency: 1.0, minOrderQuantity: 0.0, orderingQuantum: 0.0,
		// useEOLRule: false, maxOrderBatchQuantity: Infinity)" for a new rule.
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (orderingFrequency: ");
		result.append(orderingFrequency);
		result.append(", minOrderQuantity: ");
		result.append(minOrderQuantity);
		result.append(", orderingQuantum: ");
		result.append(orderingQuantum);
		result.append(", useEOLRule: ");
		result.append(useEOLRule);
		result.append(", maxOrderBatchQuantity: ");
		result.append(maxOrderBatchQuantity);
		result.append(')');
		return result.toString();
	}
} //OrderingRuleImpl
