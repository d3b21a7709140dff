/*
 * Holds one numeric priority item of a sourcing rule block: a numeric function, a sort direction
 * and a quantum, added to the item index and owning block inherited from SourcingPriorityItemImpl.
 * Each setter stores its value and, when any adapter is listening, sends a SET notification with
 * the old and new values. The reflective eGet, eSet, eUnset and eIsSet methods handle this class's
 * three feature IDs and pass every other ID to the superclass, so inherited features keep working.
 * The two ID-mapping methods translate between this class's feature IDs and those of NumericItem
 * and NumericPriorityItem, so code written against those interfaces reaches the same fields.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.NumericItem;
import com.quanotec.supplychaintwin.datamodel.NumericPriorityItem;
import com.quanotec.supplychaintwin.datamodel.RuleNumericFunction;
import com.quanotec.supplychaintwin.datamodel.SortingType;
import com.quanotec.supplychaintwin.datamodel.SourcingNumericPriorityItem;

import org.eclipse.emf.common.notify.Notification;

import org.eclipse.emf.ecore.EClass;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class SourcingNumericPriorityItemImpl extends SourcingPriorityItemImpl implements SourcingNumericPriorityItem {
	/**
	 * Serves as the initial value, as the fallback when setFunction receives null, and as the
	 * reference value eIsSet compares against by identity, which works because enum constants are
	 * singletons.
	 */
	protected static final RuleNumericFunction FUNCTION_EDEFAULT = RuleNumericFunction.SOURCE_PRIORITY;

	protected RuleNumericFunction function = FUNCTION_EDEFAULT;

	protected static final SortingType SORTING_TYPE_EDEFAULT = SortingType.MIN;

	protected SortingType sortingType = SORTING_TYPE_EDEFAULT;

	/**
	 * Because eIsSet compares against this value, explicitly setting a quantum of 0.0 cannot be
	 * told apart from never setting it.
	 */
	protected static final double QUANTUM_EDEFAULT = 0.0;

	protected double quantum = QUANTUM_EDEFAULT;

	/**
	 * Protected, so only subclasses and code in this package can create instances directly.
	 */
	protected SourcingNumericPriorityItemImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.SOURCING_NUMERIC_PRIORITY_ITEM;
	}

	@Override
	public RuleNumericFunction getFunction() {
		return function;
	}

	@Override
	public void setFunction(RuleNumericFunction newFunction) {
		RuleNumericFunction oldFunction = function;
		// Null is replaced by the default, so getFunction never returns null, and the notification
		// reports the substituted value: passing null while the function is X sends old X and new
		// SOURCE_PRIORITY.
		function = newFunction == null ? FUNCTION_EDEFAULT : newFunction;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.SOURCING_NUMERIC_PRIORITY_ITEM__FUNCTION, oldFunction, function));
	}

	@Override
	public SortingType getSortingType() {
		return sortingType;
	}

	@Override
	public void setSortingType(SortingType newSortingType) {
		SortingType oldSortingType = sortingType;
		// As with the function, null falls back to the default, so passing null sets MIN and the
		// notification carries MIN as the new value.
		sortingType = newSortingType == null ? SORTING_TYPE_EDEFAULT : newSortingType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.SOURCING_NUMERIC_PRIORITY_ITEM__SORTING_TYPE, oldSortingType, sortingType));
	}

	@Override
	public double getQuantum() {
		return quantum;
	}

	@Override
	public void setQuantum(double newQuantum) {
		double oldQuantum = quantum;
		// No range check is made: negative values, infinities and NaN are stored exactly as given.
		quantum = newQuantum;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.SOURCING_NUMERIC_PRIORITY_ITEM__QUANTUM, oldQuantum, quantum));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.SOURCING_NUMERIC_PRIORITY_ITEM__FUNCTION:
				return getFunction();
			case DatamodelPackage.SOURCING_NUMERIC_PRIORITY_ITEM__SORTING_TYPE:
				return getSortingType();
			case DatamodelPackage.SOURCING_NUMERIC_PRIORITY_ITEM__QUANTUM:
				// The primitive double is autoboxed to a Double for the reflective caller.
				return getQuantum();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.SOURCING_NUMERIC_PRIORITY_ITEM__FUNCTION:
				setFunction((RuleNumericFunction)newValue);
				return;
			case DatamodelPackage.SOURCING_NUMERIC_PRIORITY_ITEM__SORTING_TYPE:
				setSortingType((SortingType)newValue);
				return;
			case DatamodelPackage.SOURCING_NUMERIC_PRIORITY_ITEM__QUANTUM:
				// The cast and unboxing require a non-null Double, so a null newValue throws
				// NullPointerException, and an Integer throws ClassCastException instead of being
				// widened.
				setQuantum((Double)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.SOURCING_NUMERIC_PRIORITY_ITEM__FUNCTION:
				// Unsetting goes through the setters, so listeners are notified just as for an
				// ordinary set.
				setFunction(FUNCTION_EDEFAULT);
				return;
			case DatamodelPackage.SOURCING_NUMERIC_PRIORITY_ITEM__SORTING_TYPE:
				setSortingType(SORTING_TYPE_EDEFAULT);
				return;
			case DatamodelPackage.SOURCING_NUMERIC_PRIORITY_ITEM__QUANTUM:
				setQuantum(QUANTUM_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.SOURCING_NUMERIC_PRIORITY_ITEM__FUNCTION:
				return function != FUNCTION_EDEFAULT;
			case DatamodelPackage.SOURCING_NUMERIC_PRIORITY_ITEM__SORTING_TYPE:
				return sortingType != SORTING_TYPE_EDEFAULT;
			case DatamodelPackage.SOURCING_NUMERIC_PRIORITY_ITEM__QUANTUM:
				// The comparison uses ==, so both 0.0 and -0.0 report unset, because -0.0 == 0.0
				// is true in Java, while NaN always reports set.
				return quantum != QUANTUM_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Maps one of this class's feature IDs to the matching ID in the given interface, or returns
	 * -1 when that interface has no such feature; for example, SORTING_TYPE with
	 * NumericPriorityItem yields NUMERIC_PRIORITY_ITEM__SORTING_TYPE, but FUNCTION with
	 * NumericPriorityItem yields -1.
	 */
	@Override
	public int eBaseStructuralFeatureID(int derivedFeatureID, Class<?> baseClass) {
		if (baseClass == NumericItem.class) {
			switch (derivedFeatureID) {
				case DatamodelPackage.SOURCING_NUMERIC_PRIORITY_ITEM__FUNCTION: return DatamodelPackage.NUMERIC_ITEM__FUNCTION;
				default: return -1;
			}
		}
		if (baseClass == NumericPriorityItem.class) {
			switch (derivedFeatureID) {
				case DatamodelPackage.SOURCING_NUMERIC_PRIORITY_ITEM__SORTING_TYPE: return DatamodelPackage.NUMERIC_PRIORITY_ITEM__SORTING_TYPE;
				case DatamodelPackage.SOURCING_NUMERIC_PRIORITY_ITEM__QUANTUM: return DatamodelPackage.NUMERIC_PRIORITY_ITEM__QUANTUM;
				default: return -1;
			}
		}
		return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
	}

	/**
	 * The inverse of eBaseStructuralFeatureID: it turns an interface's feature ID back into this
	 * class's ID, and any other base class goes to the superclass.
	 */
	@Override
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class<?> baseClass) {
		if (baseClass == NumericItem.class) {
			switch (baseFeatureID) {
				case DatamodelPackage.NUMERIC_ITEM__FUNCTION: return DatamodelPackage.SOURCING_NUMERIC_PRIORITY_ITEM__FUNCTION;
				default: return -1;
			}
		}
		if (baseClass == NumericPriorityItem.class) {
			switch (baseFeatureID) {
				case DatamodelPackage.NUMERIC_PRIORITY_ITEM__SORTING_TYPE: return DatamodelPackage.SOURCING_NUMERIC_PRIORITY_ITEM__SORTING_TYPE;
				case DatamodelPackage.NUMERIC_PRIORITY_ITEM__QUANTUM: return DatamodelPackage.SOURCING_NUMERIC_PRIORITY_ITEM__QUANTUM;
				default: return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	@Override
	public String toString() {
		// A proxy has no loaded attribute values, so only the inherited text is returned for it.
		if (eIsProxy()) return super.toString();

		// The superclass text already ends with the item index, so a typical result ends with
		// "(itemIndex: 2) (function: SOURCE_PRIORITY, sortingType: MIN, quantum: 0.0)".
		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (function: ");
		result.append(function);
		result.append(", sortingType: ");
		result.append(sortingType);
		result.append(", quantum: ");
		result.append(quantum);
		result.append(')');
		return result.toString();
	}
} //SourcingNumericPriorityItemImpl
