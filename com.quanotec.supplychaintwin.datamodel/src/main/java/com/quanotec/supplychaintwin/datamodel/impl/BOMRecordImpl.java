/*
 * Links a source product and quantity to a produced product and quantity, names a processing
 * center, and can be contained by a scenario. The two product links and the processing-center link
 * are plain cross-references that may hold unresolved proxies. Each of their get methods resolves
 * a proxy when it is read, stores the result back in the field and sends a RESOLVE notification if
 * the object changed. The scenario link is this record's container and is kept consistent on both
 * sides. setScenario detaches the record from its old container, asks the new scenario to add it
 * to its record list, sets the container here and then dispatches all gathered notifications
 * together. The reflective eGet, eSet, eUnset and eIsSet methods switch on the feature ID and
 * delegate to these accessors.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.BOMRecord;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.ProcessingCenter;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

import org.eclipse.emf.ecore.util.EcoreUtil;

public class BOMRecordImpl extends MinimalEObjectImpl.Container implements BOMRecord {
	/**
	 * A cross-reference that may be a proxy until getSourceProduct resolves it;
	 * basicGetSourceProduct returns it exactly as stored.
	 */
	protected Product sourceProduct;

	/**
	 * The default is 0.0, so eIsSet reports an explicit quantity of 0.0 as unset.
	 */
	protected static final double SOURCE_PRODUCT_QUANTITY_EDEFAULT = 0.0;

	protected double sourceProductQuantity = SOURCE_PRODUCT_QUANTITY_EDEFAULT;

	protected Product producedProduct;

	protected static final double PRODUCED_PRODUCT_QUANTITY_EDEFAULT = 0.0;

	protected double producedProductQuantity = PRODUCED_PRODUCT_QUANTITY_EDEFAULT;

	protected ProcessingCenter processingCenter;

	protected BOMRecordImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.BOM_RECORD;
	}

	@Override
	public Product getSourceProduct() {
		// Only a non-null proxy is resolved. If resolution gives back the same object, the field
		// does not change and no notification is sent.
		if (sourceProduct != null && sourceProduct.eIsProxy()) {
			InternalEObject oldSourceProduct = (InternalEObject)sourceProduct;
			// The resolved object overwrites the field, so later calls return it directly without
			// resolving again.
			sourceProduct = (Product)eResolveProxy(oldSourceProduct);
			if (sourceProduct != oldSourceProduct) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, DatamodelPackage.BOM_RECORD__SOURCE_PRODUCT, oldSourceProduct, sourceProduct));
			}
		}
		return sourceProduct;
	}

	/**
	 * Returns the stored reference without resolving it, so the result may still be a proxy; eGet
	 * uses this when resolve is false.
	 */
	public Product basicGetSourceProduct() {
		return sourceProduct;
	}

	@Override
	public void setSourceProduct(Product newSourceProduct) {
		// Only this end is updated; no inverse call is made on the product.
		Product oldSourceProduct = sourceProduct;
		sourceProduct = newSourceProduct;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.BOM_RECORD__SOURCE_PRODUCT, oldSourceProduct, sourceProduct));
	}

	@Override
	public double getSourceProductQuantity() {
		return sourceProductQuantity;
	}

	@Override
	public void setSourceProductQuantity(double newSourceProductQuantity) {
		double oldSourceProductQuantity = sourceProductQuantity;
		sourceProductQuantity = newSourceProductQuantity;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.BOM_RECORD__SOURCE_PRODUCT_QUANTITY, oldSourceProductQuantity, sourceProductQuantity));
	}

	/**
	 * Uses the same resolve-on-read scheme as getSourceProduct, applied to the produced product.
	 */
	@Override
	public Product getProducedProduct() {
		if (producedProduct != null && producedProduct.eIsProxy()) {
			InternalEObject oldProducedProduct = (InternalEObject)producedProduct;
			producedProduct = (Product)eResolveProxy(oldProducedProduct);
			if (producedProduct != oldProducedProduct) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, DatamodelPackage.BOM_RECORD__PRODUCED_PRODUCT, oldProducedProduct, producedProduct));
			}
		}
		return producedProduct;
	}

	public Product basicGetProducedProduct() {
		return producedProduct;
	}

	@Override
	public void setProducedProduct(Product newProducedProduct) {
		Product oldProducedProduct = producedProduct;
		producedProduct = newProducedProduct;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.BOM_RECORD__PRODUCED_PRODUCT, oldProducedProduct, producedProduct));
	}

	@Override
	public double getProducedProductQuantity() {
		return producedProductQuantity;
	}

	@Override
	public void setProducedProductQuantity(double newProducedProductQuantity) {
		double oldProducedProductQuantity = producedProductQuantity;
		producedProductQuantity = newProducedProductQuantity;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.BOM_RECORD__PRODUCED_PRODUCT_QUANTITY, oldProducedProductQuantity, producedProductQuantity));
	}

	/**
	 * Uses the same resolve-on-read scheme as getSourceProduct, applied to the processing center.
	 */
	@Override
	public ProcessingCenter getProcessingCenter() {
		if (processingCenter != null && processingCenter.eIsProxy()) {
			InternalEObject oldProcessingCenter = (InternalEObject)processingCenter;
			processingCenter = (ProcessingCenter)eResolveProxy(oldProcessingCenter);
			if (processingCenter != oldProcessingCenter) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, DatamodelPackage.BOM_RECORD__PROCESSING_CENTER, oldProcessingCenter, processingCenter));
			}
		}
		return processingCenter;
	}

	public ProcessingCenter basicGetProcessingCenter() {
		return processingCenter;
	}

	@Override
	public void setProcessingCenter(ProcessingCenter newProcessingCenter) {
		ProcessingCenter oldProcessingCenter = processingCenter;
		processingCenter = newProcessingCenter;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.BOM_RECORD__PROCESSING_CENTER, oldProcessingCenter, processingCenter));
	}

	@Override
	public Scenario getScenario() {
		// The container counts as the scenario only when the record is held through the scenario
		// feature; with any other container, or with none, the result is null.
		if (eContainerFeatureID() != DatamodelPackage.BOM_RECORD__SCENARIO) return null;
		return (Scenario)eInternalContainer();
	}

	/**
	 * Sets only this record's container pointer and container feature ID, and adds any
	 * notification to msgs; the scenario's list is not touched, so the caller must handle that
	 * side.
	 */
	public NotificationChain basicSetScenario(Scenario newScenario, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newScenario, DatamodelPackage.BOM_RECORD__SCENARIO, msgs);
		return msgs;
	}

	@Override
	public void setScenario(Scenario newScenario) {
		// Real work is needed when the container object changes, or when it stays the same but
		// currently holds the record through a different feature. Otherwise only a SET
		// notification with identical old and new values is sent.
		if (newScenario != eInternalContainer() || (eContainerFeatureID() != DatamodelPackage.BOM_RECORD__SCENARIO && newScenario != null)) {
			// Rejects a scenario that this record already contains, directly or indirectly,
			// because accepting it would create a containment cycle.
			if (EcoreUtil.isAncestor(this, newScenario))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			// Detaches from the old container first, so that the old container drops this record
			// from its list.
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newScenario != null)
				msgs = ((InternalEObject)newScenario).eInverseAdd(this, DatamodelPackage.SCENARIO__BOM_RECORDS, Scenario.class, msgs);
			msgs = basicSetScenario(newScenario, msgs);
			// The collected notifications are sent only once both sides have been updated, so
			// listeners never observe a half-moved record.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.BOM_RECORD__SCENARIO, newScenario, newScenario));
	}

	/**
	 * Called from the scenario side when it adds this record; the record leaves any current
	 * container and then records the new one, without calling back into the scenario.
	 */
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.BOM_RECORD__SCENARIO:
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetScenario((Scenario)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	/**
	 * Called when the scenario drops this record; only the container pointer here is cleared.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.BOM_RECORD__SCENARIO:
				return basicSetScenario(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * While detaching, tells the current scenario to remove this record from its record list; a
	 * record held under any other container feature goes to the superclass.
	 */
	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case DatamodelPackage.BOM_RECORD__SCENARIO:
				return eInternalContainer().eInverseRemove(this, DatamodelPackage.SCENARIO__BOM_RECORDS, Scenario.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	/**
	 * For the three cross-references, the resolve flag chooses between resolving a proxy and
	 * returning the stored value. Quantities are returned boxed as Double.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.BOM_RECORD__SOURCE_PRODUCT:
				if (resolve) return getSourceProduct();
				return basicGetSourceProduct();
			case DatamodelPackage.BOM_RECORD__SOURCE_PRODUCT_QUANTITY:
				return getSourceProductQuantity();
			case DatamodelPackage.BOM_RECORD__PRODUCED_PRODUCT:
				if (resolve) return getProducedProduct();
				return basicGetProducedProduct();
			case DatamodelPackage.BOM_RECORD__PRODUCED_PRODUCT_QUANTITY:
				return getProducedProductQuantity();
			case DatamodelPackage.BOM_RECORD__PROCESSING_CENTER:
				if (resolve) return getProcessingCenter();
				return basicGetProcessingCenter();
			case DatamodelPackage.BOM_RECORD__SCENARIO:
				return getScenario();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * A quantity arrives as a Double and is unboxed for the setter. The scenario case goes through
	 * setScenario, so both sides of the containment are updated.
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.BOM_RECORD__SOURCE_PRODUCT:
				setSourceProduct((Product)newValue);
				return;
			case DatamodelPackage.BOM_RECORD__SOURCE_PRODUCT_QUANTITY:
				setSourceProductQuantity((Double)newValue);
				return;
			case DatamodelPackage.BOM_RECORD__PRODUCED_PRODUCT:
				setProducedProduct((Product)newValue);
				return;
			case DatamodelPackage.BOM_RECORD__PRODUCED_PRODUCT_QUANTITY:
				setProducedProductQuantity((Double)newValue);
				return;
			case DatamodelPackage.BOM_RECORD__PROCESSING_CENTER:
				setProcessingCenter((ProcessingCenter)newValue);
				return;
			case DatamodelPackage.BOM_RECORD__SCENARIO:
				setScenario((Scenario)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * References are cleared to null and quantities are reset to 0.0; unsetting the scenario
	 * removes the record from its container.
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.BOM_RECORD__SOURCE_PRODUCT:
				setSourceProduct((Product)null);
				return;
			case DatamodelPackage.BOM_RECORD__SOURCE_PRODUCT_QUANTITY:
				setSourceProductQuantity(SOURCE_PRODUCT_QUANTITY_EDEFAULT);
				return;
			case DatamodelPackage.BOM_RECORD__PRODUCED_PRODUCT:
				setProducedProduct((Product)null);
				return;
			case DatamodelPackage.BOM_RECORD__PRODUCED_PRODUCT_QUANTITY:
				setProducedProductQuantity(PRODUCED_PRODUCT_QUANTITY_EDEFAULT);
				return;
			case DatamodelPackage.BOM_RECORD__PROCESSING_CENTER:
				setProcessingCenter((ProcessingCenter)null);
				return;
			case DatamodelPackage.BOM_RECORD__SCENARIO:
				setScenario((Scenario)null);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * Reference checks read the stored field, so an unresolved proxy still counts as set and is
	 * not resolved by this check.
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.BOM_RECORD__SOURCE_PRODUCT:
				return sourceProduct != null;
			case DatamodelPackage.BOM_RECORD__SOURCE_PRODUCT_QUANTITY:
				// The comparison is exact: 0.0 and -0.0 both count as unset, because -0.0 != 0.0
				// is false, while 0.0001 counts as set.
				return sourceProductQuantity != SOURCE_PRODUCT_QUANTITY_EDEFAULT;
			case DatamodelPackage.BOM_RECORD__PRODUCED_PRODUCT:
				return producedProduct != null;
			case DatamodelPackage.BOM_RECORD__PRODUCED_PRODUCT_QUANTITY:
				return producedProductQuantity != PRODUCED_PRODUCT_QUANTITY_EDEFAULT;
			case DatamodelPackage.BOM_RECORD__PROCESSING_CENTER:
				return processingCenter != null;
			case DatamodelPackage.BOM_RECORD__SCENARIO:
				return getScenario() != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (sourceProductQuantity: ");
		result.append(sourceProductQuantity);
		result.append(", producedProductQuantity: ");
		result.append(producedProductQuantity);
		result.append(')');
		return result.toString();
	}
} //BOMRecordImpl
