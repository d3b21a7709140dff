/*
 * Holds per-product-location demand settings as an EMF object: a backlog day allowance, a
 * downstream minimum order quantity and a flag for partial fulfilment, each with a default that
 * eIsSet measures against. Each typed setter stores the value and, only when listeners are
 * attached, sends a SET notification carrying the old and new values. The record is owned by a
 * Scenario through a two-way containment link, so setScenario, the inverse add and remove hooks
 * and eBasicRemoveFromContainerFeature keep the record's container pointer and the scenario's
 * record list in step. The reflective eGet, eSet, eUnset and eIsSet route feature ids to these
 * accessors and pass any other id to the superclass.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.DemandPropertiesRecord;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

import org.eclipse.emf.ecore.util.EcoreUtil;

public class DemandPropertiesRecordImpl extends AbstractProductLocationRecordImpl implements DemandPropertiesRecord {
	/**
	 * Zero is the default; eIsSet treats any value equal to it as unset, and eUnset restores it.
	 */
	protected static final double DAYS_ALLOWED_IN_BACKLOG_EDEFAULT = 0.0;

	protected double daysAllowedInBacklog = DAYS_ALLOWED_IN_BACKLOG_EDEFAULT;

	protected static final double DOWNSTREAM_MINIMUM_ORDER_QUANTITY_EDEFAULT = 0.0;

	protected double downstreamMinimumOrderQuantity = DOWNSTREAM_MINIMUM_ORDER_QUANTITY_EDEFAULT;

	/**
	 * Defaults to true, so eIsSet for this flag reports true only after it has been set to false.
	 */
	protected static final boolean PARTIAL_ORDERS_FULFILLMENT_ALLOWED_EDEFAULT = true;

	protected boolean partialOrdersFulfillmentAllowed = PARTIAL_ORDERS_FULFILLMENT_ALLOWED_EDEFAULT;

	protected DemandPropertiesRecordImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.DEMAND_PROPERTIES_RECORD;
	}

	@Override
	public double getDaysAllowedInBacklog() {
		return daysAllowedInBacklog;
	}

	/**
	 * The old value is captured before the assignment so the notification can report the change,
	 * and the eNotificationRequired check skips building the event when nobody listens; setting
	 * the same value again still notifies.
	 */
	@Override
	public void setDaysAllowedInBacklog(double newDaysAllowedInBacklog) {
		double oldDaysAllowedInBacklog = daysAllowedInBacklog;
		daysAllowedInBacklog = newDaysAllowedInBacklog;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.DEMAND_PROPERTIES_RECORD__DAYS_ALLOWED_IN_BACKLOG, oldDaysAllowedInBacklog, daysAllowedInBacklog));
	}

	@Override
	public double getDownstreamMinimumOrderQuantity() {
		return downstreamMinimumOrderQuantity;
	}

	@Override
	public void setDownstreamMinimumOrderQuantity(double newDownstreamMinimumOrderQuantity) {
		double oldDownstreamMinimumOrderQuantity = downstreamMinimumOrderQuantity;
		downstreamMinimumOrderQuantity = newDownstreamMinimumOrderQuantity;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.DEMAND_PROPERTIES_RECORD__DOWNSTREAM_MINIMUM_ORDER_QUANTITY, oldDownstreamMinimumOrderQuantity, downstreamMinimumOrderQuantity));
	}

	@Override
	public boolean isPartialOrdersFulfillmentAllowed() {
		return partialOrdersFulfillmentAllowed;
	}

	@Override
	public void setPartialOrdersFulfillmentAllowed(boolean newPartialOrdersFulfillmentAllowed) {
		boolean oldPartialOrdersFulfillmentAllowed = partialOrdersFulfillmentAllowed;
		partialOrdersFulfillmentAllowed = newPartialOrdersFulfillmentAllowed;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.DEMAND_PROPERTIES_RECORD__PARTIAL_ORDERS_FULFILLMENT_ALLOWED, oldPartialOrdersFulfillmentAllowed, partialOrdersFulfillmentAllowed));
	}

	@Override
	public Scenario getScenario() {
		// Returns null when the record has no container or is held through some other containment
		// feature, so a non-null result means this Scenario feature owns it.
		if (eContainerFeatureID() != DatamodelPackage.DEMAND_PROPERTIES_RECORD__SCENARIO) return null;
		return (Scenario)eInternalContainer();
	}

	/**
	 * Sets only this side of the link and queues its notification in msgs; the scenario's list and
	 * the dispatch are left to the caller.
	 */
	public NotificationChain basicSetScenario(Scenario newScenario, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newScenario, DatamodelPackage.DEMAND_PROPERTIES_RECORD__SCENARIO, msgs);
		return msgs;
	}

	@Override
	public void setScenario(Scenario newScenario) {
		// Full rewiring runs when the target differs from the current container, or is the same
		// object while the record sits under another feature; otherwise only a SET notification
		// with equal old and new values goes out.
		if (newScenario != eInternalContainer() || (eContainerFeatureID() != DatamodelPackage.DEMAND_PROPERTIES_RECORD__SCENARIO && newScenario != null)) {
			// Refuses a scenario that this record itself contains, which would form a containment
			// cycle.
			if (EcoreUtil.isAncestor(this, newScenario))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			// Order matters: detach from the old container, ask the new scenario to add this
			// record to its list, set the container pointer, then dispatch all queued
			// notifications together once both sides are updated.
			NotificationChain msgs = null;
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newScenario != null)
				msgs = ((InternalEObject)newScenario).eInverseAdd(this, DatamodelPackage.SCENARIO__DEMAND_PROPERTIES_RECORDS, Scenario.class, msgs);
			msgs = basicSetScenario(newScenario, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.DEMAND_PROPERTIES_RECORD__SCENARIO, newScenario, newScenario));
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			// Called when the scenario side adds this record; any previous container is released
			// first so the record never sits in two containers.
			case DatamodelPackage.DEMAND_PROPERTIES_RECORD__SCENARIO:
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetScenario((Scenario)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.DEMAND_PROPERTIES_RECORD__SCENARIO:
				// The scenario has already dropped the record from its list, so only the container
				// pointer is cleared here.
				return basicSetScenario(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		// While detaching, the owning scenario is told to drop this record from its list through
		// the opposite feature id.
		switch (eContainerFeatureID()) {
			case DatamodelPackage.DEMAND_PROPERTIES_RECORD__SCENARIO:
				return eInternalContainer().eInverseRemove(this, DatamodelPackage.SCENARIO__DEMAND_PROPERTIES_RECORDS, Scenario.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.DEMAND_PROPERTIES_RECORD__DAYS_ALLOWED_IN_BACKLOG:
				return getDaysAllowedInBacklog();
			case DatamodelPackage.DEMAND_PROPERTIES_RECORD__DOWNSTREAM_MINIMUM_ORDER_QUANTITY:
				return getDownstreamMinimumOrderQuantity();
			case DatamodelPackage.DEMAND_PROPERTIES_RECORD__PARTIAL_ORDERS_FULFILLMENT_ALLOWED:
				return isPartialOrdersFulfillmentAllowed();
			case DatamodelPackage.DEMAND_PROPERTIES_RECORD__SCENARIO:
				return getScenario();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.DEMAND_PROPERTIES_RECORD__DAYS_ALLOWED_IN_BACKLOG:
				// A null value throws NullPointerException on unboxing, and a value of another
				// type throws ClassCastException.
				setDaysAllowedInBacklog((Double)newValue);
				return;
			case DatamodelPackage.DEMAND_PROPERTIES_RECORD__DOWNSTREAM_MINIMUM_ORDER_QUANTITY:
				setDownstreamMinimumOrderQuantity((Double)newValue);
				return;
			case DatamodelPackage.DEMAND_PROPERTIES_RECORD__PARTIAL_ORDERS_FULFILLMENT_ALLOWED:
				setPartialOrdersFulfillmentAllowed((Boolean)newValue);
				return;
			case DatamodelPackage.DEMAND_PROPERTIES_RECORD__SCENARIO:
				setScenario((Scenario)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.DEMAND_PROPERTIES_RECORD__DAYS_ALLOWED_IN_BACKLOG:
				setDaysAllowedInBacklog(DAYS_ALLOWED_IN_BACKLOG_EDEFAULT);
				return;
			case DatamodelPackage.DEMAND_PROPERTIES_RECORD__DOWNSTREAM_MINIMUM_ORDER_QUANTITY:
				setDownstreamMinimumOrderQuantity(DOWNSTREAM_MINIMUM_ORDER_QUANTITY_EDEFAULT);
				return;
			case DatamodelPackage.DEMAND_PROPERTIES_RECORD__PARTIAL_ORDERS_FULFILLMENT_ALLOWED:
				setPartialOrdersFulfillmentAllowed(PARTIAL_ORDERS_FULFILLMENT_ALLOWED_EDEFAULT);
				return;
			case DatamodelPackage.DEMAND_PROPERTIES_RECORD__SCENARIO:
				setScenario((Scenario)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.DEMAND_PROPERTIES_RECORD__DAYS_ALLOWED_IN_BACKLOG:
				// Plain != on doubles means -0.0 counts as unset, since it equals 0.0, while NaN
				// counts as set.
				return daysAllowedInBacklog != DAYS_ALLOWED_IN_BACKLOG_EDEFAULT;
			case DatamodelPackage.DEMAND_PROPERTIES_RECORD__DOWNSTREAM_MINIMUM_ORDER_QUANTITY:
				return downstreamMinimumOrderQuantity != DOWNSTREAM_MINIMUM_ORDER_QUANTITY_EDEFAULT;
			case DatamodelPackage.DEMAND_PROPERTIES_RECORD__PARTIAL_ORDERS_FULFILLMENT_ALLOWED:
				return partialOrdersFulfillmentAllowed != PARTIAL_ORDERS_FULFILLMENT_ALLOWED_EDEFAULT;
			case DatamodelPackage.DEMAND_PROPERTIES_RECORD__SCENARIO:
				return getScenario() != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only the superclass form, without its attribute values.
		if (eIsProxy()) return super.toString();

		// A fresh record appends " (daysAllowedInBacklog: 0.0, downstreamMinimumOrderQuantity:
		// 0.0, partialOrdersFulfillmentAllowed: true)" to the superclass text.
		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (daysAllowedInBacklog: ");
		result.append(daysAllowedInBacklog);
		result.append(", downstreamMinimumOrderQuantity: ");
		result.append(downstreamMinimumOrderQuantity);
		result.append(", partialOrdersFulfillmentAllowed: ");
		result.append(partialOrdersFulfillmentAllowed);
		result.append(')');
		return result.toString();
	}
} //DemandPropertiesRecordImpl
