/*
 * Models a product group in an Eclipse Modeling Framework object graph: a list of referenced
 * products, a primary flag, and a containment link to the owning scenario. Typed accessors store
 * values and notify listening adapters. The reflective eGet, eSet, eUnset and eIsSet switches
 * route feature IDs to those accessors and pass any other ID to the superclass. Because the
 * scenario link has two sides, setScenario and the inverse methods keep the container pointer and
 * the scenario's product group list in step, collecting notifications in one chain.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.datamodel.ProductGroup;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.common.util.EList;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

import org.eclipse.emf.ecore.util.EObjectResolvingEList;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class ProductGroupImpl extends AbstractProductImpl implements ProductGroup {
	/**
	 * Stays null until getProducts first runs, which lets eIsSet report an untouched list as unset
	 * without creating it.
	 */
	protected EList<Product> products;

	protected static final boolean PRIMARY_EDEFAULT = false;

	protected boolean primary = PRIMARY_EDEFAULT;

	protected ProductGroupImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.PRODUCT_GROUP;
	}

	@Override
	public EList<Product> getProducts() {
		// The list holds plain references and resolves proxies on access, so adding a product here
		// leaves that product's own container unchanged.
		if (products == null) {
			products = new EObjectResolvingEList<Product>(Product.class, this, DatamodelPackage.PRODUCT_GROUP__PRODUCTS);
		}
		return products;
	}

	@Override
	public boolean isPrimary() {
		return primary;
	}

	@Override
	public void setPrimary(boolean newPrimary) {
		boolean oldPrimary = primary;
		primary = newPrimary;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.PRODUCT_GROUP__PRIMARY, oldPrimary, primary));
	}

	@Override
	public Scenario getScenario() {
		// The container alone is not enough: if the group is held under some other feature, no
		// scenario is reported.
		if (eContainerFeatureID() != DatamodelPackage.PRODUCT_GROUP__SCENARIO) return null;
		return (Scenario)eInternalContainer();
	}

	/**
	 * Records only the container and feature ID, and appends the resulting notification to msgs.
	 * Neither scenario's list is touched, so callers must update the list side themselves.
	 */
	public NotificationChain basicSetScenario(Scenario newScenario, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newScenario, DatamodelPackage.PRODUCT_GROUP__SCENARIO, msgs);
		return msgs;
	}

	@Override
	public void setScenario(Scenario newScenario) {
		// A move happens when the new scenario differs from the current container, or when it is
		// the same object holding the group under another feature. Setting the same scenario twice
		// falls to the else branch and fires a SET notification whose old and new values are
		// equal.
		if (newScenario != eInternalContainer() || (eContainerFeatureID() != DatamodelPackage.PRODUCT_GROUP__SCENARIO && newScenario != null)) {
			if (EcoreUtil.isAncestor(this, newScenario))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			// Leaving the old scenario first makes it drop this group from its list before the new
			// scenario adds it, so the group is not in two lists at once.
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newScenario != null)
				msgs = ((InternalEObject)newScenario).eInverseAdd(this, DatamodelPackage.SCENARIO__PRODUCT_GROUPS, Scenario.class, msgs);
			// The pointer is set after both lists are updated, and all gathered notifications go
			// out in one dispatch.
			msgs = basicSetScenario(newScenario, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.PRODUCT_GROUP__SCENARIO, newScenario, newScenario));
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.PRODUCT_GROUP__SCENARIO:
				// Reached from the scenario side when the group is added to its product group
				// list; any previous container is left before the new one is recorded.
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetScenario((Scenario)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.PRODUCT_GROUP__SCENARIO:
				return basicSetScenario(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case DatamodelPackage.PRODUCT_GROUP__SCENARIO:
				return eInternalContainer().eInverseRemove(this, DatamodelPackage.SCENARIO__PRODUCT_GROUPS, Scenario.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.PRODUCT_GROUP__PRODUCTS:
				return getProducts();
			case DatamodelPackage.PRODUCT_GROUP__PRIMARY:
				return isPrimary();
			case DatamodelPackage.PRODUCT_GROUP__SCENARIO:
				return getScenario();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.PRODUCT_GROUP__PRODUCTS:
				// Replaces the whole list. A value that is not a Collection fails the cast with
				// ClassCastException after the list has already been cleared.
				getProducts().clear();
				getProducts().addAll((Collection<? extends Product>)newValue);
				return;
			case DatamodelPackage.PRODUCT_GROUP__PRIMARY:
				setPrimary((Boolean)newValue);
				return;
			case DatamodelPackage.PRODUCT_GROUP__SCENARIO:
				setScenario((Scenario)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.PRODUCT_GROUP__PRODUCTS:
				getProducts().clear();
				return;
			case DatamodelPackage.PRODUCT_GROUP__PRIMARY:
				setPrimary(PRIMARY_EDEFAULT);
				return;
			case DatamodelPackage.PRODUCT_GROUP__SCENARIO:
				setScenario((Scenario)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.PRODUCT_GROUP__PRODUCTS:
				// An empty list counts as unset, the same as a list never created.
				return products != null && !products.isEmpty();
			case DatamodelPackage.PRODUCT_GROUP__PRIMARY:
				return primary != PRIMARY_EDEFAULT;
			case DatamodelPackage.PRODUCT_GROUP__SCENARIO:
				return getScenario() != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// For a non-proxy group with primary true, the result is the superclass text followed by "
		// (primary: true)".
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (primary: ");
		result.append(primary);
		result.append(')');
		return result.toString();
	}
} //ProductGroupImpl
