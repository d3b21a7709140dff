/*
 * Holds a numeric sourcing filter: a RuleNumericFunction choosing the quantity, a
 * ComparisonOperator and a double threshold, added to the filter type and rule block container
 * from SourcingFilterItemImpl. Each setter stores its value and, when listeners are attached,
 * emits an EMF SET notification with the old and new values. The reflective
 * eGet/eSet/eUnset/eIsSet switches route the three local feature IDs to those accessors and pass
 * others to the superclass. The ID-mapping methods serve two interfaces: NumericItem sees only the
 * function, while NumericFilterItem sees the operator and the value.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.ComparisonOperator;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.NumericFilterItem;
import com.quanotec.supplychaintwin.datamodel.NumericItem;
import com.quanotec.supplychaintwin.datamodel.RuleNumericFunction;
import com.quanotec.supplychaintwin.datamodel.SourcingNumericFilterItem;

import org.eclipse.emf.common.notify.Notification;

import org.eclipse.emf.ecore.EClass;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class SourcingNumericFilterItemImpl extends SourcingFilterItemImpl implements SourcingNumericFilterItem {
	/**
	 * Default function. A null function passed to the setter becomes this value, and eIsSet counts
	 * it as unset.
	 */
	protected static final RuleNumericFunction FUNCTION_EDEFAULT = RuleNumericFunction.SOURCE_PRIORITY;

	protected RuleNumericFunction function = FUNCTION_EDEFAULT;

	/**
	 * Default operator, with the same null fallback and unset rule as the function.
	 */
	protected static final ComparisonOperator COMPARISON_OPERATOR_EDEFAULT = ComparisonOperator.EQUAL;

	protected ComparisonOperator comparisonOperator = COMPARISON_OPERATOR_EDEFAULT;

	/**
	 * Threshold default. The field is a primitive, so it can never be null, and eIsSet tests it
	 * against this 0.0.
	 */
	protected static final double COMPARISON_VALUE_EDEFAULT = 0.0;

	protected double comparisonValue = COMPARISON_VALUE_EDEFAULT;

	protected SourcingNumericFilterItemImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.SOURCING_NUMERIC_FILTER_ITEM;
	}

	@Override
	public RuleNumericFunction getFunction() {
		return function;
	}

	@Override
	public void setFunction(RuleNumericFunction newFunction) {
		RuleNumericFunction oldFunction = function;
		function = newFunction == null ? FUNCTION_EDEFAULT : newFunction;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.SOURCING_NUMERIC_FILTER_ITEM__FUNCTION, oldFunction, function));
	}

	@Override
	public ComparisonOperator getComparisonOperator() {
		return comparisonOperator;
	}

	@Override
	public void setComparisonOperator(ComparisonOperator newComparisonOperator) {
		ComparisonOperator oldComparisonOperator = comparisonOperator;
		// The fallback keeps comparisonOperator non-null, so a null argument silently becomes
		// EQUAL.
		comparisonOperator = newComparisonOperator == null ? COMPARISON_OPERATOR_EDEFAULT : newComparisonOperator;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.SOURCING_NUMERIC_FILTER_ITEM__COMPARISON_OPERATOR, oldComparisonOperator, comparisonOperator));
	}

	@Override
	public double getComparisonValue() {
		return comparisonValue;
	}

	@Override
	public void setComparisonValue(double newComparisonValue) {
		double oldComparisonValue = comparisonValue;
		// Any double is stored as given, including negative, infinite and NaN values; no range is
		// enforced.
		comparisonValue = newComparisonValue;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.SOURCING_NUMERIC_FILTER_ITEM__COMPARISON_VALUE, oldComparisonValue, comparisonValue));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.SOURCING_NUMERIC_FILTER_ITEM__FUNCTION:
				return getFunction();
			case DatamodelPackage.SOURCING_NUMERIC_FILTER_ITEM__COMPARISON_OPERATOR:
				return getComparisonOperator();
			case DatamodelPackage.SOURCING_NUMERIC_FILTER_ITEM__COMPARISON_VALUE:
				// The primitive is boxed to a Double on return through the reflective API.
				return getComparisonValue();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.SOURCING_NUMERIC_FILTER_ITEM__FUNCTION:
				setFunction((RuleNumericFunction)newValue);
				return;
			case DatamodelPackage.SOURCING_NUMERIC_FILTER_ITEM__COMPARISON_OPERATOR:
				setComparisonOperator((ComparisonOperator)newValue);
				return;
			case DatamodelPackage.SOURCING_NUMERIC_FILTER_ITEM__COMPARISON_VALUE:
				// The cast and unboxing require a non-null Double. A null value throws
				// NullPointerException, and an Integer throws ClassCastException.
				setComparisonValue((Double)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.SOURCING_NUMERIC_FILTER_ITEM__FUNCTION:
				setFunction(FUNCTION_EDEFAULT);
				return;
			case DatamodelPackage.SOURCING_NUMERIC_FILTER_ITEM__COMPARISON_OPERATOR:
				setComparisonOperator(COMPARISON_OPERATOR_EDEFAULT);
				return;
			case DatamodelPackage.SOURCING_NUMERIC_FILTER_ITEM__COMPARISON_VALUE:
				// Writing 0.0 back through the setter leaves eIsSet reporting the value as unset.
				setComparisonValue(COMPARISON_VALUE_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.SOURCING_NUMERIC_FILTER_ITEM__FUNCTION:
				return function != FUNCTION_EDEFAULT;
			case DatamodelPackage.SOURCING_NUMERIC_FILTER_ITEM__COMPARISON_OPERATOR:
				return comparisonOperator != COMPARISON_OPERATOR_EDEFAULT;
			case DatamodelPackage.SOURCING_NUMERIC_FILTER_ITEM__COMPARISON_VALUE:
				// Primitive comparison: 0.0 and -0.0 both count as unset because -0.0 == 0.0,
				// while NaN counts as set because NaN != 0.0 is true.
				return comparisonValue != COMPARISON_VALUE_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public int eBaseStructuralFeatureID(int derivedFeatureID, Class<?> baseClass) {
		// For NumericItem only the function maps. The operator and value return -1 there, since
		// that switch lists only the function.
		if (baseClass == NumericItem.class) {
			switch (derivedFeatureID) {
				case DatamodelPackage.SOURCING_NUMERIC_FILTER_ITEM__FUNCTION: return DatamodelPackage.NUMERIC_ITEM__FUNCTION;
				default: return -1;
			}
		}
		// For NumericFilterItem the operator and value map. The function returns -1 because this
		// switch does not list it.
		if (baseClass == NumericFilterItem.class) {
			switch (derivedFeatureID) {
				case DatamodelPackage.SOURCING_NUMERIC_FILTER_ITEM__COMPARISON_OPERATOR: return DatamodelPackage.NUMERIC_FILTER_ITEM__COMPARISON_OPERATOR;
				case DatamodelPackage.SOURCING_NUMERIC_FILTER_ITEM__COMPARISON_VALUE: return DatamodelPackage.NUMERIC_FILTER_ITEM__COMPARISON_VALUE;
				default: return -1;
			}
		}
		return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
	}

	@Override
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class<?> baseClass) {
		// Reverse mapping per interface, mirroring the two branches above, so each ID round-trips
		// to the same feature.
		if (baseClass == NumericItem.class) {
			switch (baseFeatureID) {
				case DatamodelPackage.NUMERIC_ITEM__FUNCTION: return DatamodelPackage.SOURCING_NUMERIC_FILTER_ITEM__FUNCTION;
				default: return -1;
			}
		}
		if (baseClass == NumericFilterItem.class) {
			switch (baseFeatureID) {
				case DatamodelPackage.NUMERIC_FILTER_ITEM__COMPARISON_OPERATOR: return DatamodelPackage.SOURCING_NUMERIC_FILTER_ITEM__COMPARISON_OPERATOR;
				case DatamodelPackage.NUMERIC_FILTER_ITEM__COMPARISON_VALUE: return DatamodelPackage.SOURCING_NUMERIC_FILTER_ITEM__COMPARISON_VALUE;
				default: return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	@Override
	public String toString() {
		// A proxy returns only the inherited text. Otherwise a fresh item appends " (function:
		// ..., comparisonOperator: ..., comparisonValue: 0.0)" after the filterType part.
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (function: ");
		result.append(function);
		result.append(", comparisonOperator: ");
		result.append(comparisonOperator);
		result.append(", comparisonValue: ");
		result.append(comparisonValue);
		result.append(')');
		return result.toString();
	}
} //SourcingNumericFilterItemImpl
