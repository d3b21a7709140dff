/*
 * Holds a purchase price on a temporal product-location record in an Eclipse Modeling Framework
 * graph, contained by a scenario through its purchase price record list. setPurchasePrice stores
 * the value and notifies listening adapters. The reflective switches route the price and scenario
 * feature IDs to the accessors and leave other IDs to the superclass. Changing the scenario moves
 * the record out of the old scenario's list and into the new one through eInverseAdd, then records
 * the container, with all notifications dispatched at the end.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.PurchasePriceRecord;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

import org.eclipse.emf.ecore.util.EcoreUtil;

public class PurchasePriceRecordImpl extends AbstractTemporalProductLocationRecordImpl implements PurchasePriceRecord {
	/**
	 * Zero serves as the unset marker: eUnset writes it back, and eIsSet treats any price equal to
	 * 0.0, including -0.0, as unset.
	 */
	protected static final double PURCHASE_PRICE_EDEFAULT = 0.0;

	protected double purchasePrice = PURCHASE_PRICE_EDEFAULT;

	protected PurchasePriceRecordImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.PURCHASE_PRICE_RECORD;
	}

	@Override
	public double getPurchasePrice() {
		return purchasePrice;
	}

	@Override
	public void setPurchasePrice(double newPurchasePrice) {
		double oldPurchasePrice = purchasePrice;
		// Any double is accepted, negative or NaN included.
		purchasePrice = newPurchasePrice;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.PURCHASE_PRICE_RECORD__PURCHASE_PRICE, oldPurchasePrice, purchasePrice));
	}

	@Override
	public Scenario getScenario() {
		// Returns null unless this record sits in its container under the scenario feature.
		if (eContainerFeatureID() != DatamodelPackage.PURCHASE_PRICE_RECORD__SCENARIO) return null;
		return (Scenario)eInternalContainer();
	}

	public NotificationChain basicSetScenario(Scenario newScenario, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newScenario, DatamodelPackage.PURCHASE_PRICE_RECORD__SCENARIO, msgs);
		return msgs;
	}

	@Override
	public void setScenario(Scenario newScenario) {
		// If the new scenario is this record or one of its descendants, the isAncestor check below
		// throws IllegalArgumentException before any list is changed.
		if (newScenario != eInternalContainer() || (eContainerFeatureID() != DatamodelPackage.PURCHASE_PRICE_RECORD__SCENARIO && newScenario != null)) {
			if (EcoreUtil.isAncestor(this, newScenario))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newScenario != null)
				msgs = ((InternalEObject)newScenario).eInverseAdd(this, DatamodelPackage.SCENARIO__PURCHASE_PRICE_RECORDS, Scenario.class, msgs);
			msgs = basicSetScenario(newScenario, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.PURCHASE_PRICE_RECORD__SCENARIO, newScenario, newScenario));
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.PURCHASE_PRICE_RECORD__SCENARIO:
				// Detaching from a previous container first keeps the record in a single scenario
				// list when a scenario adds it directly.
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetScenario((Scenario)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.PURCHASE_PRICE_RECORD__SCENARIO:
				// Clears only the pointer, because the scenario has already removed the record
				// from its list.
				return basicSetScenario(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case DatamodelPackage.PURCHASE_PRICE_RECORD__SCENARIO:
				return eInternalContainer().eInverseRemove(this, DatamodelPackage.SCENARIO__PURCHASE_PRICE_RECORDS, Scenario.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.PURCHASE_PRICE_RECORD__PURCHASE_PRICE:
				return getPurchasePrice();
			case DatamodelPackage.PURCHASE_PRICE_RECORD__SCENARIO:
				return getScenario();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.PURCHASE_PRICE_RECORD__PURCHASE_PRICE:
				// A Double is required: null throws NullPointerException on unboxing, and an
				// Integer throws ClassCastException.
				setPurchasePrice((Double)newValue);
				return;
			case DatamodelPackage.PURCHASE_PRICE_RECORD__SCENARIO:
				setScenario((Scenario)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.PURCHASE_PRICE_RECORD__PURCHASE_PRICE:
				setPurchasePrice(PURCHASE_PRICE_EDEFAULT);
				return;
			case DatamodelPackage.PURCHASE_PRICE_RECORD__SCENARIO:
				// Detaches the record through the full setScenario path, so the scenario's list
				// also drops it.
				setScenario((Scenario)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.PURCHASE_PRICE_RECORD__PURCHASE_PRICE:
				return purchasePrice != PURCHASE_PRICE_EDEFAULT;
			case DatamodelPackage.PURCHASE_PRICE_RECORD__SCENARIO:
				return getScenario() != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		// A price of 9.99 yields the superclass text plus " (purchasePrice: 9.99)".
		result.append(" (purchasePrice: ");
		result.append(purchasePrice);
		result.append(')');
		return result.toString();
	}
} //PurchasePriceRecordImpl
