/*
 * Pairs a product amount with a capacity-unit amount and a referenced capacity unit, and can be
 * contained by an abstract product through its capacity-unit-record list. Both amounts start at
 * 1.0 and return to 1.0 on eUnset. The capacity unit is a plain cross-reference: getCapacityUnit
 * resolves a proxy when the unit is read, stores the result and sends a RESOLVE notification if it
 * changed. The abstract-product link is the container relation, kept consistent on both sides by
 * setAbstractProduct, eInverseAdd, eInverseRemove and eBasicRemoveFromContainerFeature.
 * Notifications along this path are gathered in a chain and dispatched once. Reflective access by
 * feature ID routes through the same accessors.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.AbstractProduct;
import com.quanotec.supplychaintwin.datamodel.CapacityUnit;
import com.quanotec.supplychaintwin.datamodel.CapacityUnitRecord;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

import org.eclipse.emf.ecore.util.EcoreUtil;

public class CapacityUnitRecordImpl extends MinimalEObjectImpl.Container implements CapacityUnitRecord {
	/**
	 * The default is 1.0 rather than 0.0; eUnset restores it and eIsSet treats exactly 1.0 as
	 * unset.
	 */
	protected static final double PRODUCT_AMOUNT_EDEFAULT = 1.0;

	protected double productAmount = PRODUCT_AMOUNT_EDEFAULT;

	/**
	 * Also defaults to 1.0, with the same unset rules as the product amount.
	 */
	protected static final double CAPACITY_UNIT_AMOUNT_EDEFAULT = 1.0;

	protected double capacityUnitAmount = CAPACITY_UNIT_AMOUNT_EDEFAULT;

	/**
	 * A cross-reference that may hold a proxy until getCapacityUnit resolves it; setting it does
	 * not notify or update the capacity unit itself.
	 */
	protected CapacityUnit capacityUnit;

	protected CapacityUnitRecordImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.CAPACITY_UNIT_RECORD;
	}

	@Override
	public double getProductAmount() {
		return productAmount;
	}

	@Override
	public void setProductAmount(double newProductAmount) {
		double oldProductAmount = productAmount;
		productAmount = newProductAmount;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.CAPACITY_UNIT_RECORD__PRODUCT_AMOUNT, oldProductAmount, productAmount));
	}

	@Override
	public double getCapacityUnitAmount() {
		return capacityUnitAmount;
	}

	@Override
	public void setCapacityUnitAmount(double newCapacityUnitAmount) {
		double oldCapacityUnitAmount = capacityUnitAmount;
		capacityUnitAmount = newCapacityUnitAmount;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.CAPACITY_UNIT_RECORD__CAPACITY_UNIT_AMOUNT, oldCapacityUnitAmount, capacityUnitAmount));
	}

	@Override
	public CapacityUnit getCapacityUnit() {
		// Only a non-null proxy is resolved. If resolution returns the same object, the field
		// stays unchanged and no notification is sent.
		if (capacityUnit != null && capacityUnit.eIsProxy()) {
			InternalEObject oldCapacityUnit = (InternalEObject)capacityUnit;
			// The resolved unit replaces the proxy in the field, so later reads skip resolution.
			capacityUnit = (CapacityUnit)eResolveProxy(oldCapacityUnit);
			if (capacityUnit != oldCapacityUnit) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, DatamodelPackage.CAPACITY_UNIT_RECORD__CAPACITY_UNIT, oldCapacityUnit, capacityUnit));
			}
		}
		return capacityUnit;
	}

	/**
	 * Returns the field exactly as stored, which may be a proxy; eGet uses this when resolve is
	 * false.
	 */
	public CapacityUnit basicGetCapacityUnit() {
		return capacityUnit;
	}

	@Override
	public void setCapacityUnit(CapacityUnit newCapacityUnit) {
		CapacityUnit oldCapacityUnit = capacityUnit;
		// Only this end is updated; no inverse call is made on the capacity unit.
		capacityUnit = newCapacityUnit;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.CAPACITY_UNIT_RECORD__CAPACITY_UNIT, oldCapacityUnit, capacityUnit));
	}

	@Override
	public AbstractProduct getAbstractProduct() {
		// The container counts only when the record is held through the abstract-product feature;
		// in any other case the result is null.
		if (eContainerFeatureID() != DatamodelPackage.CAPACITY_UNIT_RECORD__ABSTRACT_PRODUCT) return null;
		return (AbstractProduct)eInternalContainer();
	}

	/**
	 * Sets only this record's container pointer and container feature ID, collecting any
	 * notification in msgs; the product's list is left to the caller.
	 */
	public NotificationChain basicSetAbstractProduct(AbstractProduct newAbstractProduct, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newAbstractProduct, DatamodelPackage.CAPACITY_UNIT_RECORD__ABSTRACT_PRODUCT, msgs);
		return msgs;
	}

	@Override
	public void setAbstractProduct(AbstractProduct newAbstractProduct) {
		// Work is needed when the container object changes, or when it is the same object but
		// currently holds the record under another feature; otherwise a SET notification with
		// identical old and new values is sent.
		if (newAbstractProduct != eInternalContainer() || (eContainerFeatureID() != DatamodelPackage.CAPACITY_UNIT_RECORD__ABSTRACT_PRODUCT && newAbstractProduct != null)) {
			// Refuses a product that this record already contains, because accepting it would
			// create a containment cycle.
			if (EcoreUtil.isAncestor(this, newAbstractProduct))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			// Detaching from the old container first removes the record from that container's
			// list.
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newAbstractProduct != null)
				msgs = ((InternalEObject)newAbstractProduct).eInverseAdd(this, DatamodelPackage.ABSTRACT_PRODUCT__CAPACITY_UNIT_RECORDS, AbstractProduct.class, msgs);
			msgs = basicSetAbstractProduct(newAbstractProduct, msgs);
			// The gathered notifications are dispatched together only after both sides have been
			// updated.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.CAPACITY_UNIT_RECORD__ABSTRACT_PRODUCT, newAbstractProduct, newAbstractProduct));
	}

	/**
	 * Called from the product side when it adds this record; the record drops any current
	 * container and then records the new one, without calling back.
	 */
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.CAPACITY_UNIT_RECORD__ABSTRACT_PRODUCT:
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetAbstractProduct((AbstractProduct)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	/**
	 * Called when the product removes this record; only the container pointer here is cleared.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.CAPACITY_UNIT_RECORD__ABSTRACT_PRODUCT:
				return basicSetAbstractProduct(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * While detaching, asks the current product to drop this record from its capacity-unit-record
	 * list; any other container feature goes to the superclass.
	 */
	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case DatamodelPackage.CAPACITY_UNIT_RECORD__ABSTRACT_PRODUCT:
				return eInternalContainer().eInverseRemove(this, DatamodelPackage.ABSTRACT_PRODUCT__CAPACITY_UNIT_RECORDS, AbstractProduct.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	/**
	 * Amounts are returned boxed as Double; for the capacity unit, the resolve flag chooses
	 * between a resolved unit and the stored one.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.CAPACITY_UNIT_RECORD__PRODUCT_AMOUNT:
				return getProductAmount();
			case DatamodelPackage.CAPACITY_UNIT_RECORD__CAPACITY_UNIT_AMOUNT:
				return getCapacityUnitAmount();
			case DatamodelPackage.CAPACITY_UNIT_RECORD__CAPACITY_UNIT:
				if (resolve) return getCapacityUnit();
				return basicGetCapacityUnit();
			case DatamodelPackage.CAPACITY_UNIT_RECORD__ABSTRACT_PRODUCT:
				return getAbstractProduct();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * Amounts arrive as Double and are unboxed for the setters; the abstract-product case goes
	 * through setAbstractProduct, so both sides are updated.
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.CAPACITY_UNIT_RECORD__PRODUCT_AMOUNT:
				setProductAmount((Double)newValue);
				return;
			case DatamodelPackage.CAPACITY_UNIT_RECORD__CAPACITY_UNIT_AMOUNT:
				setCapacityUnitAmount((Double)newValue);
				return;
			case DatamodelPackage.CAPACITY_UNIT_RECORD__CAPACITY_UNIT:
				setCapacityUnit((CapacityUnit)newValue);
				return;
			case DatamodelPackage.CAPACITY_UNIT_RECORD__ABSTRACT_PRODUCT:
				setAbstractProduct((AbstractProduct)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Unsetting returns both amounts to 1.0, clears the capacity unit and detaches the record from
	 * its product.
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.CAPACITY_UNIT_RECORD__PRODUCT_AMOUNT:
				setProductAmount(PRODUCT_AMOUNT_EDEFAULT);
				return;
			case DatamodelPackage.CAPACITY_UNIT_RECORD__CAPACITY_UNIT_AMOUNT:
				setCapacityUnitAmount(CAPACITY_UNIT_AMOUNT_EDEFAULT);
				return;
			case DatamodelPackage.CAPACITY_UNIT_RECORD__CAPACITY_UNIT:
				setCapacityUnit((CapacityUnit)null);
				return;
			case DatamodelPackage.CAPACITY_UNIT_RECORD__ABSTRACT_PRODUCT:
				setAbstractProduct((AbstractProduct)null);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * For example, productAmount 2.5 counts as set while 1.0 does not; the capacity unit is
	 * checked on the stored field, so an unresolved proxy still counts as set.
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.CAPACITY_UNIT_RECORD__PRODUCT_AMOUNT:
				return productAmount != PRODUCT_AMOUNT_EDEFAULT;
			case DatamodelPackage.CAPACITY_UNIT_RECORD__CAPACITY_UNIT_AMOUNT:
				return capacityUnitAmount != CAPACITY_UNIT_AMOUNT_EDEFAULT;
			case DatamodelPackage.CAPACITY_UNIT_RECORD__CAPACITY_UNIT:
				return capacityUnit != null;
			case DatamodelPackage.CAPACITY_UNIT_RECORD__ABSTRACT_PRODUCT:
				return getAbstractProduct() != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy keeps the superclass text; otherwise only the two amounts are appended, for
		// example " (productAmount: 1.0, capacityUnitAmount: 1.0)" for a fresh record.
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (productAmount: ");
		result.append(productAmount);
		result.append(", capacityUnitAmount: ");
		result.append(capacityUnitAmount);
		result.append(')');
		return result.toString();
	}
} //CapacityUnitRecordImpl
