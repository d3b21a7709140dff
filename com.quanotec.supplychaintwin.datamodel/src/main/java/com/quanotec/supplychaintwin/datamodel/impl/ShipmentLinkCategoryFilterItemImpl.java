/*
 * Extends ShipmentLinkFilterItemImpl, which keeps the filter type and the link to the owning
 * ShipmentRuleBlock, with a category function and a values string. The reflective calls handle
 * only these two feature IDs. Every other ID, including the inherited filter type and rule block,
 * goes to ShipmentLinkFilterItemImpl. Two ID maps translate function and values to and from the
 * CategoryFilterItem interface's numbering, so reflective code can reach them through either.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.CategoryFilterItem;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.RuleCategoryFunction;
import com.quanotec.supplychaintwin.datamodel.ShipmentLinkCategoryFilterItem;

import org.eclipse.emf.common.notify.Notification;

import org.eclipse.emf.ecore.EClass;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class ShipmentLinkCategoryFilterItemImpl extends ShipmentLinkFilterItemImpl implements ShipmentLinkCategoryFilterItem {
	/**
	 * Default function, also used when setFunction gets null.
	 */
	protected static final RuleCategoryFunction FUNCTION_EDEFAULT = RuleCategoryFunction.SOURCE_TYPE;

	protected RuleCategoryFunction function = FUNCTION_EDEFAULT;

	protected static final String VALUES_EDEFAULT = null;

	protected String values = VALUES_EDEFAULT;

	protected ShipmentLinkCategoryFilterItemImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.SHIPMENT_LINK_CATEGORY_FILTER_ITEM;
	}

	@Override
	public RuleCategoryFunction getFunction() {
		return function;
	}

	@Override
	public void setFunction(RuleCategoryFunction newFunction) {
		RuleCategoryFunction oldFunction = function;
		// Null is replaced by SOURCE_TYPE, so getFunction never returns null.
		function = newFunction == null ? FUNCTION_EDEFAULT : newFunction;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.SHIPMENT_LINK_CATEGORY_FILTER_ITEM__FUNCTION, oldFunction, function));
	}

	@Override
	public String getValues() {
		return values;
	}

	@Override
	public void setValues(String newValues) {
		String oldValues = values;
		// The string is stored as given, including null; nothing is parsed or checked here.
		values = newValues;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.SHIPMENT_LINK_CATEGORY_FILTER_ITEM__VALUES, oldValues, values));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.SHIPMENT_LINK_CATEGORY_FILTER_ITEM__FUNCTION:
				return getFunction();
			case DatamodelPackage.SHIPMENT_LINK_CATEGORY_FILTER_ITEM__VALUES:
				return getValues();
		}
		// IDs not handled here, such as the filter type or the rule block, are answered by
		// ShipmentLinkFilterItemImpl.
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.SHIPMENT_LINK_CATEGORY_FILTER_ITEM__FUNCTION:
				setFunction((RuleCategoryFunction)newValue);
				return;
			case DatamodelPackage.SHIPMENT_LINK_CATEGORY_FILTER_ITEM__VALUES:
				setValues((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.SHIPMENT_LINK_CATEGORY_FILTER_ITEM__FUNCTION:
				setFunction(FUNCTION_EDEFAULT);
				return;
			case DatamodelPackage.SHIPMENT_LINK_CATEGORY_FILTER_ITEM__VALUES:
				setValues(VALUES_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.SHIPMENT_LINK_CATEGORY_FILTER_ITEM__FUNCTION:
				// Holding SOURCE_TYPE reads as unset even if it was set explicitly.
				return function != FUNCTION_EDEFAULT;
			case DatamodelPackage.SHIPMENT_LINK_CATEGORY_FILTER_ITEM__VALUES:
				// The default is null, so this reduces to values != null.
				return VALUES_EDEFAULT == null ? values != null : !VALUES_EDEFAULT.equals(values);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public int eBaseStructuralFeatureID(int derivedFeatureID, Class<?> baseClass) {
		// For example, with baseClass CategoryFilterItem,
		// SHIPMENT_LINK_CATEGORY_FILTER_ITEM__FUNCTION becomes CATEGORY_FILTER_ITEM__FUNCTION.
		// Unmatched IDs give -1, and other base classes go to the superclass.
		if (baseClass == CategoryFilterItem.class) {
			switch (derivedFeatureID) {
				case DatamodelPackage.SHIPMENT_LINK_CATEGORY_FILTER_ITEM__FUNCTION: return DatamodelPackage.CATEGORY_FILTER_ITEM__FUNCTION;
				case DatamodelPackage.SHIPMENT_LINK_CATEGORY_FILTER_ITEM__VALUES: return DatamodelPackage.CATEGORY_FILTER_ITEM__VALUES;
				default: return -1;
			}
		}
		return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
	}

	@Override
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class<?> baseClass) {
		// Reverse direction: CategoryFilterItem IDs map back to this class's IDs, with -1 for
		// anything else.
		if (baseClass == CategoryFilterItem.class) {
			switch (baseFeatureID) {
				case DatamodelPackage.CATEGORY_FILTER_ITEM__FUNCTION: return DatamodelPackage.SHIPMENT_LINK_CATEGORY_FILTER_ITEM__FUNCTION;
				case DatamodelPackage.CATEGORY_FILTER_ITEM__VALUES: return DatamodelPackage.SHIPMENT_LINK_CATEGORY_FILTER_ITEM__VALUES;
				default: return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		// Builds on the parent's text, which already ends with the filter type group. The result
		// has two parenthesised groups, with the filter type first and then function and values.
		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (function: ");
		result.append(function);
		result.append(", values: ");
		result.append(values);
		result.append(')');
		return result.toString();
	}
} //ShipmentLinkCategoryFilterItemImpl
