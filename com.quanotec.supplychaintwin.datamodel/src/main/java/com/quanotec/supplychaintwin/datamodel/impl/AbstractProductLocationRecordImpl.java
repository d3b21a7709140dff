/*
 * Base state for product-location records in the EMF model: two non-containment references, a
 * product and a location, with feature IDs 0 and 1. Each reference has three accessors. The
 * resolving getter swaps a proxy for its loaded target on access, the raw basicGet accessor never
 * loads anything, and the setter fires a SET notification. The reflective eGet, eSet, eUnset and
 * eIsSet methods route IDs 0 and 1 to these accessors and pass every other ID to the superclass.
 * Subclasses that add features must therefore match their own IDs before delegating here.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.AbstractLocation;
import com.quanotec.supplychaintwin.datamodel.AbstractProduct;
import com.quanotec.supplychaintwin.datamodel.AbstractProductLocationRecord;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * An implementation of the model object '<em><b>Abstract Product Location Record</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.impl.AbstractProductLocationRecordImpl#getAbstractProduct <em>Abstract Product</em>}</li>
 *   <li>{@link com.quanotec.supplychaintwin.datamodel.impl.AbstractProductLocationRecordImpl#getAbstractLocation <em>Abstract Location</em>}</li>
 * </ul>
 */
public abstract class AbstractProductLocationRecordImpl extends MinimalEObjectImpl.Container implements AbstractProductLocationRecord {
	/**
	 * The cached value of the '{@link #getAbstractProduct() <em>Abstract Product</em>}' reference.
	 * @see #getAbstractProduct()
	 */
	protected AbstractProduct abstractProduct;

	/**
	 * The cached value of the '{@link #getAbstractLocation() <em>Abstract Location</em>}' reference.
	 * @see #getAbstractLocation()
	 */
	protected AbstractLocation abstractLocation;

	protected AbstractProductLocationRecordImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.ABSTRACT_PRODUCT_LOCATION_RECORD;
	}

	@Override
	public AbstractProduct getAbstractProduct() {
		// Only a proxy is resolved; a null or already loaded reference is returned untouched. The
		// resolved object replaces the proxy in the field, so later calls skip resolution.
		if (abstractProduct != null && abstractProduct.eIsProxy()) {
			InternalEObject oldAbstractProduct = (InternalEObject)abstractProduct;
			abstractProduct = (AbstractProduct)eResolveProxy(oldAbstractProduct);
			// A RESOLVE event is sent only when resolution produced a different object. It tells
			// listeners the field moved from the proxy to the loaded target, even though the
			// logical value is unchanged.
			if (abstractProduct != oldAbstractProduct) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 0, oldAbstractProduct, abstractProduct));
			}
		}
		return abstractProduct;
	}

	/**
	 * Returns the stored reference without resolving, so it may hand back an unloaded proxy; eGet
	 * uses it when resolve is false.
	 */
	public AbstractProduct basicGetAbstractProduct() {
		return abstractProduct;
	}

	@Override
	public void setAbstractProduct(AbstractProduct newAbstractProduct) {
		// The old value is kept so the notification carries both. There is no equality check, so
		// setting the same object again still notifies attached listeners.
		AbstractProduct oldAbstractProduct = abstractProduct;
		abstractProduct = newAbstractProduct;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldAbstractProduct, abstractProduct));
		}
	}

	@Override
	public AbstractLocation getAbstractLocation() {
		// Same proxy handling as for the product, using feature ID 1 in the RESOLVE event.
		if (abstractLocation != null && abstractLocation.eIsProxy()) {
			InternalEObject oldAbstractLocation = (InternalEObject)abstractLocation;
			abstractLocation = (AbstractLocation)eResolveProxy(oldAbstractLocation);
			if (abstractLocation != oldAbstractLocation) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 1, oldAbstractLocation, abstractLocation));
			}
		}
		return abstractLocation;
	}

	public AbstractLocation basicGetAbstractLocation() {
		return abstractLocation;
	}

	@Override
	public void setAbstractLocation(AbstractLocation newAbstractLocation) {
		AbstractLocation oldAbstractLocation = abstractLocation;
		abstractLocation = newAbstractLocation;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldAbstractLocation, abstractLocation));
		}
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				// With resolve false, the raw field is returned, so callers can inspect a proxy
				// without loading its target.
				if (resolve) return getAbstractProduct();
				return basicGetAbstractProduct();
			case 1:
				if (resolve) return getAbstractLocation();
				return basicGetAbstractLocation();
		}
		// Any ID other than 0 or 1 goes to the superclass.
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				// The cast throws ClassCastException for a value of the wrong type, while null
				// passes the cast and clears the reference.
				setAbstractProduct((AbstractProduct)newValue);
				return;
			case 1:
				setAbstractLocation((AbstractLocation)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				// Unsetting clears the reference to null, which is the state eIsSet treats as
				// unset.
				setAbstractProduct((AbstractProduct)null);
				return;
			case 1:
				setAbstractLocation((AbstractLocation)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				// A reference counts as set exactly when it is non-null, whether it holds a proxy
				// or a loaded object.
				return abstractProduct != null;
			case 1:
				return abstractLocation != null;
		}
		return super.eIsSet(featureID);
	}

} //AbstractProductLocationRecordImpl
