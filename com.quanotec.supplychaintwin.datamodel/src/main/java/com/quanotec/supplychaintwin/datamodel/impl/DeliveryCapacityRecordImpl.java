/*
 * Holds one delivery capacity entry of a scenario as an EMF object: references to an AbstractLink
 * and a CapacityUnit, three double attributes, and a container link back to the owning Scenario.
 * Each typed setter stores the new value and sends a SET notification carrying the old and new
 * values, but only while adapters are listening. The reflective eGet, eSet, eUnset and eIsSet
 * switch on DatamodelPackage feature IDs and route to those same accessors; any ID they do not
 * match falls through to the superclass. The scenario link is kept in step on both ends through
 * eInverseAdd, eInverseRemove and eBasicRemoveFromContainerFeature.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.AbstractLink;
import com.quanotec.supplychaintwin.datamodel.CapacityUnit;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.DeliveryCapacityRecord;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * The Container base class stores the container object and container feature ID that getScenario,
 * setScenario and the inverse methods read and write.
 */
public class DeliveryCapacityRecordImpl extends MinimalEObjectImpl.Container implements DeliveryCapacityRecord {
	/**
	 * May hold an unresolved proxy until getAbstractLink resolves it; code that must not trigger
	 * loading should read it through basicGetAbstractLink.
	 */
	protected AbstractLink abstractLink;

	/**
	 * Resolved lazily in the same way as abstractLink; eIsSet counts any non-null value as set,
	 * whether or not it is still a proxy.
	 */
	protected CapacityUnit capacityUnit;

	/**
	 * eIsSet reports each of the three doubles as set only when it differs from its EDEFAULT
	 * constant, so writing 0.0 back makes it read as unset. Because -0.0 == 0.0 in Java, storing
	 * -0.0 also reads as unset, while NaN != 0.0 reads as set.
	 */
	protected static final double SINGLE_DELIVERY_CAPACITY_EDEFAULT = 0.0;

	protected double singleDeliveryCapacity = SINGLE_DELIVERY_CAPACITY_EDEFAULT;

	protected static final double MIN_LOAD_FACTOR_TO_SEND_DELIVERY_EDEFAULT = 0.0;

	protected double minLoadFactorToSendDelivery = MIN_LOAD_FACTOR_TO_SEND_DELIVERY_EDEFAULT;

	protected static final double HARD_MIN_LOAD_FACTOR_EDEFAULT = 0.0;

	protected double hardMinLoadFactor = HARD_MIN_LOAD_FACTOR_EDEFAULT;

	/**
	 * Protected, so only classes in this package and subclasses can call it directly.
	 */
	protected DeliveryCapacityRecordImpl() {
		super();
	}

	/**
	 * Binds this object to the DELIVERY_CAPACITY_RECORD metaclass, whose feature IDs the
	 * reflective switches below use.
	 */
	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.DELIVERY_CAPACITY_RECORD;
	}

	/**
	 * When the stored value is a proxy, eResolveProxy is asked for the real object and the field
	 * is overwritten, so later calls return the resolved object without another lookup. A RESOLVE
	 * notification is sent only if resolution gave a different object; if the proxy cannot be
	 * resolved, the proxy itself comes back and nothing is sent.
	 */
	@Override
	public AbstractLink getAbstractLink() {
		if (abstractLink != null && abstractLink.eIsProxy()) {
			InternalEObject oldAbstractLink = (InternalEObject)abstractLink;
			abstractLink = (AbstractLink)eResolveProxy(oldAbstractLink);
			if (abstractLink != oldAbstractLink) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, DatamodelPackage.DELIVERY_CAPACITY_RECORD__ABSTRACT_LINK, oldAbstractLink, abstractLink));
			}
		}
		return abstractLink;
	}

	/**
	 * Returns the field exactly as stored, possibly a proxy, with no resolution and no
	 * notification; eGet uses it when called with resolve false.
	 */
	public AbstractLink basicGetAbstractLink() {
		return abstractLink;
	}

	/**
	 * Only this side changes; no inverse call is made on the link. The SET notification is sent
	 * even when the new value equals the old one. Passing null clears the reference.
	 */
	@Override
	public void setAbstractLink(AbstractLink newAbstractLink) {
		AbstractLink oldAbstractLink = abstractLink;
		abstractLink = newAbstractLink;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.DELIVERY_CAPACITY_RECORD__ABSTRACT_LINK, oldAbstractLink, abstractLink));
	}

	/**
	 * Resolves a proxy the same way as getAbstractLink and replaces the field, so each proxy is
	 * looked up at most once.
	 */
	@Override
	public CapacityUnit getCapacityUnit() {
		if (capacityUnit != null && capacityUnit.eIsProxy()) {
			InternalEObject oldCapacityUnit = (InternalEObject)capacityUnit;
			capacityUnit = (CapacityUnit)eResolveProxy(oldCapacityUnit);
			if (capacityUnit != oldCapacityUnit) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, DatamodelPackage.DELIVERY_CAPACITY_RECORD__CAPACITY_UNIT, oldCapacityUnit, capacityUnit));
			}
		}
		return capacityUnit;
	}

	public CapacityUnit basicGetCapacityUnit() {
		return capacityUnit;
	}

	/**
	 * Plain one-sided reference: no inverse update, and null clears it.
	 */
	@Override
	public void setCapacityUnit(CapacityUnit newCapacityUnit) {
		CapacityUnit oldCapacityUnit = capacityUnit;
		capacityUnit = newCapacityUnit;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.DELIVERY_CAPACITY_RECORD__CAPACITY_UNIT, oldCapacityUnit, capacityUnit));
	}

	@Override
	public double getSingleDeliveryCapacity() {
		return singleDeliveryCapacity;
	}

	/**
	 * No range check is applied. Listeners get a notification even for an unchanged value and must
	 * compare old and new themselves if that matters.
	 */
	@Override
	public void setSingleDeliveryCapacity(double newSingleDeliveryCapacity) {
		double oldSingleDeliveryCapacity = singleDeliveryCapacity;
		singleDeliveryCapacity = newSingleDeliveryCapacity;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.DELIVERY_CAPACITY_RECORD__SINGLE_DELIVERY_CAPACITY, oldSingleDeliveryCapacity, singleDeliveryCapacity));
	}

	@Override
	public double getMinLoadFactorToSendDelivery() {
		return minLoadFactorToSendDelivery;
	}

	@Override
	public void setMinLoadFactorToSendDelivery(double newMinLoadFactorToSendDelivery) {
		double oldMinLoadFactorToSendDelivery = minLoadFactorToSendDelivery;
		minLoadFactorToSendDelivery = newMinLoadFactorToSendDelivery;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.DELIVERY_CAPACITY_RECORD__MIN_LOAD_FACTOR_TO_SEND_DELIVERY, oldMinLoadFactorToSendDelivery, minLoadFactorToSendDelivery));
	}

	@Override
	public double getHardMinLoadFactor() {
		return hardMinLoadFactor;
	}

	@Override
	public void setHardMinLoadFactor(double newHardMinLoadFactor) {
		double oldHardMinLoadFactor = hardMinLoadFactor;
		hardMinLoadFactor = newHardMinLoadFactor;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.DELIVERY_CAPACITY_RECORD__HARD_MIN_LOAD_FACTOR, oldHardMinLoadFactor, hardMinLoadFactor));
	}

	/**
	 * Yields the container only when this record is held through the scenario feature. If the
	 * record sits in another container through some other feature, or in none, the result is null
	 * even though eInternalContainer may be non-null.
	 */
	@Override
	public Scenario getScenario() {
		if (eContainerFeatureID() != DatamodelPackage.DELIVERY_CAPACITY_RECORD__SCENARIO) return null;
		return (Scenario)eInternalContainer();
	}

	/**
	 * Changes only the container pointer and container feature ID, and appends any notification to
	 * msgs without dispatching. The caller must already have updated the scenario side and must
	 * dispatch the returned chain.
	 */
	public NotificationChain basicSetScenario(Scenario newScenario, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newScenario, DatamodelPackage.DELIVERY_CAPACITY_RECORD__SCENARIO, msgs);
		return msgs;
	}

	/**
	 * The full update runs when the target differs from the current container, or when it is the
	 * same object but holds this record through another feature. Setting the current scenario
	 * again, or null on a record with no container, only sends a SET notification whose old and
	 * new values are equal.
	 */
	@Override
	public void setScenario(Scenario newScenario) {
		if (newScenario != eInternalContainer() || (eContainerFeatureID() != DatamodelPackage.DELIVERY_CAPACITY_RECORD__SCENARIO && newScenario != null)) {
			// Stops a scenario that is this record or one of its descendants from becoming its
			// container, since that would form a cycle. The check comes before any change, so
			// nothing is modified when it throws.
			if (EcoreUtil.isAncestor(this, newScenario))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			// Detaching from the old container first takes this record out of that container's
			// feature, so it is never held in two places at once.
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newScenario != null)
				msgs = ((InternalEObject)newScenario).eInverseAdd(this, DatamodelPackage.SCENARIO__DELIVERY_CAPACITY_RECORDS, Scenario.class, msgs);
			// The container pointer is set last, and the collected notifications are sent only
			// after both ends agree, so listeners never see a half-updated link.
			msgs = basicSetScenario(newScenario, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.DELIVERY_CAPACITY_RECORD__SCENARIO, newScenario, newScenario));
	}

	/**
	 * Runs when the scenario side adds this record. It detaches from any previous container, then
	 * records the new container through basicSetScenario, which does not call back into the
	 * scenario, so the two ends do not keep triggering each other.
	 */
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.DELIVERY_CAPACITY_RECORD__SCENARIO:
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetScenario((Scenario)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	/**
	 * Runs when the scenario side drops this record; it only clears the container pointer and does
	 * not call the scenario again.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.DELIVERY_CAPACITY_RECORD__SCENARIO:
				return basicSetScenario(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * Called during eBasicRemoveFromContainer. When the current container feature is the scenario
	 * link, it asks the scenario to take this record out of SCENARIO__DELIVERY_CAPACITY_RECORDS;
	 * any other container feature is left to the superclass.
	 */
	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case DatamodelPackage.DELIVERY_CAPACITY_RECORD__SCENARIO:
				return eInternalContainer().eInverseRemove(this, DatamodelPackage.SCENARIO__DELIVERY_CAPACITY_RECORDS, Scenario.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	/**
	 * With resolve false, the two references come back as stored, so a proxy stays unresolved. The
	 * doubles are returned boxed.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.DELIVERY_CAPACITY_RECORD__ABSTRACT_LINK:
				if (resolve) return getAbstractLink();
				return basicGetAbstractLink();
			case DatamodelPackage.DELIVERY_CAPACITY_RECORD__CAPACITY_UNIT:
				if (resolve) return getCapacityUnit();
				return basicGetCapacityUnit();
			case DatamodelPackage.DELIVERY_CAPACITY_RECORD__SINGLE_DELIVERY_CAPACITY:
				return getSingleDeliveryCapacity();
			case DatamodelPackage.DELIVERY_CAPACITY_RECORD__MIN_LOAD_FACTOR_TO_SEND_DELIVERY:
				return getMinLoadFactorToSendDelivery();
			case DatamodelPackage.DELIVERY_CAPACITY_RECORD__HARD_MIN_LOAD_FACTOR:
				return getHardMinLoadFactor();
			case DatamodelPackage.DELIVERY_CAPACITY_RECORD__SCENARIO:
				return getScenario();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * The Double casts unbox the value, so passing null or a non-Double for any of the three
	 * numeric features throws instead of storing anything.
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.DELIVERY_CAPACITY_RECORD__ABSTRACT_LINK:
				setAbstractLink((AbstractLink)newValue);
				return;
			case DatamodelPackage.DELIVERY_CAPACITY_RECORD__CAPACITY_UNIT:
				setCapacityUnit((CapacityUnit)newValue);
				return;
			case DatamodelPackage.DELIVERY_CAPACITY_RECORD__SINGLE_DELIVERY_CAPACITY:
				setSingleDeliveryCapacity((Double)newValue);
				return;
			case DatamodelPackage.DELIVERY_CAPACITY_RECORD__MIN_LOAD_FACTOR_TO_SEND_DELIVERY:
				setMinLoadFactorToSendDelivery((Double)newValue);
				return;
			case DatamodelPackage.DELIVERY_CAPACITY_RECORD__HARD_MIN_LOAD_FACTOR:
				setHardMinLoadFactor((Double)newValue);
				return;
			case DatamodelPackage.DELIVERY_CAPACITY_RECORD__SCENARIO:
				setScenario((Scenario)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * References and the scenario link are cleared to null, and doubles go back to their EDEFAULT
	 * constants. Every case goes through the normal setter, so notifications and container
	 * bookkeeping still take place.
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.DELIVERY_CAPACITY_RECORD__ABSTRACT_LINK:
				setAbstractLink((AbstractLink)null);
				return;
			case DatamodelPackage.DELIVERY_CAPACITY_RECORD__CAPACITY_UNIT:
				setCapacityUnit((CapacityUnit)null);
				return;
			case DatamodelPackage.DELIVERY_CAPACITY_RECORD__SINGLE_DELIVERY_CAPACITY:
				setSingleDeliveryCapacity(SINGLE_DELIVERY_CAPACITY_EDEFAULT);
				return;
			case DatamodelPackage.DELIVERY_CAPACITY_RECORD__MIN_LOAD_FACTOR_TO_SEND_DELIVERY:
				setMinLoadFactorToSendDelivery(MIN_LOAD_FACTOR_TO_SEND_DELIVERY_EDEFAULT);
				return;
			case DatamodelPackage.DELIVERY_CAPACITY_RECORD__HARD_MIN_LOAD_FACTOR:
				setHardMinLoadFactor(HARD_MIN_LOAD_FACTOR_EDEFAULT);
				return;
			case DatamodelPackage.DELIVERY_CAPACITY_RECORD__SCENARIO:
				setScenario((Scenario)null);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * The scenario case asks getScenario rather than the raw container, so a record held by some
	 * other feature counts as not set here.
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.DELIVERY_CAPACITY_RECORD__ABSTRACT_LINK:
				return abstractLink != null;
			case DatamodelPackage.DELIVERY_CAPACITY_RECORD__CAPACITY_UNIT:
				return capacityUnit != null;
			case DatamodelPackage.DELIVERY_CAPACITY_RECORD__SINGLE_DELIVERY_CAPACITY:
				return singleDeliveryCapacity != SINGLE_DELIVERY_CAPACITY_EDEFAULT;
			case DatamodelPackage.DELIVERY_CAPACITY_RECORD__MIN_LOAD_FACTOR_TO_SEND_DELIVERY:
				return minLoadFactorToSendDelivery != MIN_LOAD_FACTOR_TO_SEND_DELIVERY_EDEFAULT;
			case DatamodelPackage.DELIVERY_CAPACITY_RECORD__HARD_MIN_LOAD_FACTOR:
				return hardMinLoadFactor != HARD_MIN_LOAD_FACTOR_EDEFAULT;
			case DatamodelPackage.DELIVERY_CAPACITY_RECORD__SCENARIO:
				return getScenario() != null;
		}
		return super.eIsSet(featureID);
	}

	/**
	 * A proxy prints only the superclass text. Otherwise the three doubles are appended, for
	 * example " (singleDeliveryCapacity: 40.0, minLoadFactorToSendDelivery: 0.75,
	 * hardMinLoadFactor: 0.5)". The references and the scenario are not printed.
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (singleDeliveryCapacity: ");
		result.append(singleDeliveryCapacity);
		result.append(", minLoadFactorToSendDelivery: ");
		result.append(minLoadFactorToSendDelivery);
		result.append(", hardMinLoadFactor: ");
		result.append(hardMinLoadFactor);
		result.append(')');
		return result.toString();
	}
} //DeliveryCapacityRecordImpl
