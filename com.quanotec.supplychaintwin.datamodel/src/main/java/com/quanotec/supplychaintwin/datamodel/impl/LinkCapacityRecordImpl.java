/*
 * Holds a capacity limit for a link: references to an AbstractLink and a CapacityUnit, maximum
 * capacity-unit and delivery counts each paired with an optional contained Distribution, a period,
 * a CapacitySetupRule and the owning Scenario. It builds directly on MinimalEObjectImpl.Container
 * instead of a record base class. The reference getters resolve proxies lazily. The two
 * distributions are owned by this record, so their setters detach the old object and attach the
 * new one before notifying. The scenario link is a containment back-pointer kept consistent with
 * the scenario's SCENARIO__LINK_CAPACITY_RECORDS feature, and the reflective eGet, eSet, eUnset
 * and eIsSet switches route feature ids to these accessors.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.randomdatamodel.Distribution;

import com.quanotec.supplychaintwin.datamodel.AbstractLink;
import com.quanotec.supplychaintwin.datamodel.CapacitySetupRule;
import com.quanotec.supplychaintwin.datamodel.CapacityUnit;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.LinkCapacityRecord;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

import org.eclipse.emf.ecore.util.EcoreUtil;

public class LinkCapacityRecordImpl extends MinimalEObjectImpl.Container implements LinkCapacityRecord {
	/**
	 * This is a plain reference, not containment, so it may hold an unresolved proxy until it is
	 * first read through getAbstractLink.
	 */
	protected AbstractLink abstractLink;

	protected CapacityUnit capacityUnit;

	/**
	 * Both count maxima default to 0.0, so a stored zero reports as not set.
	 */
	protected static final double MAX_CAPACITY_UNITS_COUNT_EDEFAULT = 0.0;

	protected double maxCapacityUnitsCount = MAX_CAPACITY_UNITS_COUNT_EDEFAULT;

	/**
	 * A contained distribution: this record is its container, and eInverseRemove clears the field
	 * when the distribution is moved away.
	 */
	protected Distribution maxCapacityUnitsCountDistribution;

	protected static final double MAX_DELIVERIES_COUNT_EDEFAULT = 0.0;

	protected double maxDeliveriesCount = MAX_DELIVERIES_COUNT_EDEFAULT;

	protected Distribution maxDeliveriesCountDistribution;

	/**
	 * This is the only numeric default that is not zero. eUnset restores 1.0, and eIsSet reports
	 * 0.0 as set but 1.0 as unset.
	 */
	protected static final double PERIOD_EDEFAULT = 1.0;

	protected double period = PERIOD_EDEFAULT;

	/**
	 * The enum default. setCapacitySetupRule maps null to it, so the setter never stores null.
	 */
	protected static final CapacitySetupRule CAPACITY_SETUP_RULE_EDEFAULT = CapacitySetupRule.INDIVIDUAL;

	protected CapacitySetupRule capacitySetupRule = CAPACITY_SETUP_RULE_EDEFAULT;

	protected LinkCapacityRecordImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.LINK_CAPACITY_RECORD;
	}

	@Override
	public AbstractLink getAbstractLink() {
		// Lazy proxy resolution: the resolved object replaces the proxy in the field. A RESOLVE
		// notification is sent only when resolution returns a different object than the stored
		// one.
		if (abstractLink != null && abstractLink.eIsProxy()) {
			InternalEObject oldAbstractLink = (InternalEObject)abstractLink;
			abstractLink = (AbstractLink)eResolveProxy(oldAbstractLink);
			if (abstractLink != oldAbstractLink) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, DatamodelPackage.LINK_CAPACITY_RECORD__ABSTRACT_LINK, oldAbstractLink, abstractLink));
			}
		}
		return abstractLink;
	}

	/**
	 * Returns the stored value without resolving, so it may be a proxy. eGet uses it when resolve
	 * is false.
	 */
	public AbstractLink basicGetAbstractLink() {
		return abstractLink;
	}

	@Override
	public void setAbstractLink(AbstractLink newAbstractLink) {
		AbstractLink oldAbstractLink = abstractLink;
		// Stores the value as given, proxy or not. No opposite end is updated, because this
		// reference is not paired with one.
		abstractLink = newAbstractLink;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.LINK_CAPACITY_RECORD__ABSTRACT_LINK, oldAbstractLink, abstractLink));
	}

	@Override
	public CapacityUnit getCapacityUnit() {
		// Uses the same lazy resolution as getAbstractLink, here applied to the capacity unit.
		if (capacityUnit != null && capacityUnit.eIsProxy()) {
			InternalEObject oldCapacityUnit = (InternalEObject)capacityUnit;
			capacityUnit = (CapacityUnit)eResolveProxy(oldCapacityUnit);
			if (capacityUnit != oldCapacityUnit) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, DatamodelPackage.LINK_CAPACITY_RECORD__CAPACITY_UNIT, oldCapacityUnit, capacityUnit));
			}
		}
		return capacityUnit;
	}

	public CapacityUnit basicGetCapacityUnit() {
		return capacityUnit;
	}

	@Override
	public void setCapacityUnit(CapacityUnit newCapacityUnit) {
		CapacityUnit oldCapacityUnit = capacityUnit;
		capacityUnit = newCapacityUnit;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.LINK_CAPACITY_RECORD__CAPACITY_UNIT, oldCapacityUnit, capacityUnit));
	}

	@Override
	public double getMaxCapacityUnitsCount() {
		return maxCapacityUnitsCount;
	}

	@Override
	public void setMaxCapacityUnitsCount(double newMaxCapacityUnitsCount) {
		double oldMaxCapacityUnitsCount = maxCapacityUnitsCount;
		maxCapacityUnitsCount = newMaxCapacityUnitsCount;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.LINK_CAPACITY_RECORD__MAX_CAPACITY_UNITS_COUNT, oldMaxCapacityUnitsCount, maxCapacityUnitsCount));
	}

	@Override
	public Distribution getMaxCapacityUnitsCountDistribution() {
		return maxCapacityUnitsCountDistribution;
	}

	/**
	 * Swaps the field and queues the SET notification into msgs, starting a new chain if msgs is
	 * null, instead of sending it. This lets the caller dispatch it together with the containment
	 * changes.
	 */
	public NotificationChain basicSetMaxCapacityUnitsCountDistribution(Distribution newMaxCapacityUnitsCountDistribution, NotificationChain msgs) {
		Distribution oldMaxCapacityUnitsCountDistribution = maxCapacityUnitsCountDistribution;
		maxCapacityUnitsCountDistribution = newMaxCapacityUnitsCountDistribution;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, DatamodelPackage.LINK_CAPACITY_RECORD__MAX_CAPACITY_UNITS_COUNT_DISTRIBUTION, oldMaxCapacityUnitsCountDistribution, newMaxCapacityUnitsCountDistribution);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setMaxCapacityUnitsCountDistribution(Distribution newMaxCapacityUnitsCountDistribution) {
		// Uses an identity check: passing the current distribution skips the containment work and
		// only sends a touch notification.
		if (newMaxCapacityUnitsCountDistribution != maxCapacityUnitsCountDistribution) {
			NotificationChain msgs = null;
			// EOPPOSITE_FEATURE_BASE minus the feature id tells the distribution that it is
			// contained through this record's own feature, since there is no named opposite. The
			// old distribution is released before the new one is attached.
			if (maxCapacityUnitsCountDistribution != null)
				msgs = ((InternalEObject)maxCapacityUnitsCountDistribution).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - DatamodelPackage.LINK_CAPACITY_RECORD__MAX_CAPACITY_UNITS_COUNT_DISTRIBUTION, null, msgs);
			if (newMaxCapacityUnitsCountDistribution != null)
				msgs = ((InternalEObject)newMaxCapacityUnitsCountDistribution).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - DatamodelPackage.LINK_CAPACITY_RECORD__MAX_CAPACITY_UNITS_COUNT_DISTRIBUTION, null, msgs);
			msgs = basicSetMaxCapacityUnitsCountDistribution(newMaxCapacityUnitsCountDistribution, msgs);
			// All notifications from detaching, attaching and the field change go out here in a
			// single dispatch.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.LINK_CAPACITY_RECORD__MAX_CAPACITY_UNITS_COUNT_DISTRIBUTION, newMaxCapacityUnitsCountDistribution, newMaxCapacityUnitsCountDistribution));
	}

	@Override
	public double getMaxDeliveriesCount() {
		return maxDeliveriesCount;
	}

	@Override
	public void setMaxDeliveriesCount(double newMaxDeliveriesCount) {
		double oldMaxDeliveriesCount = maxDeliveriesCount;
		maxDeliveriesCount = newMaxDeliveriesCount;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.LINK_CAPACITY_RECORD__MAX_DELIVERIES_COUNT, oldMaxDeliveriesCount, maxDeliveriesCount));
	}

	@Override
	public Distribution getMaxDeliveriesCountDistribution() {
		return maxDeliveriesCountDistribution;
	}

	/**
	 * Follows the same queue-into-msgs pattern as basicSetMaxCapacityUnitsCountDistribution, so
	 * callers can batch the notification.
	 */
	public NotificationChain basicSetMaxDeliveriesCountDistribution(Distribution newMaxDeliveriesCountDistribution, NotificationChain msgs) {
		Distribution oldMaxDeliveriesCountDistribution = maxDeliveriesCountDistribution;
		maxDeliveriesCountDistribution = newMaxDeliveriesCountDistribution;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, DatamodelPackage.LINK_CAPACITY_RECORD__MAX_DELIVERIES_COUNT_DISTRIBUTION, oldMaxDeliveriesCountDistribution, newMaxDeliveriesCountDistribution);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setMaxDeliveriesCountDistribution(Distribution newMaxDeliveriesCountDistribution) {
		// The identity check and the detach-then-attach order match
		// setMaxCapacityUnitsCountDistribution.
		if (newMaxDeliveriesCountDistribution != maxDeliveriesCountDistribution) {
			NotificationChain msgs = null;
			if (maxDeliveriesCountDistribution != null)
				msgs = ((InternalEObject)maxDeliveriesCountDistribution).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - DatamodelPackage.LINK_CAPACITY_RECORD__MAX_DELIVERIES_COUNT_DISTRIBUTION, null, msgs);
			if (newMaxDeliveriesCountDistribution != null)
				msgs = ((InternalEObject)newMaxDeliveriesCountDistribution).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - DatamodelPackage.LINK_CAPACITY_RECORD__MAX_DELIVERIES_COUNT_DISTRIBUTION, null, msgs);
			msgs = basicSetMaxDeliveriesCountDistribution(newMaxDeliveriesCountDistribution, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.LINK_CAPACITY_RECORD__MAX_DELIVERIES_COUNT_DISTRIBUTION, newMaxDeliveriesCountDistribution, newMaxDeliveriesCountDistribution));
	}

	@Override
	public double getPeriod() {
		return period;
	}

	@Override
	public void setPeriod(double newPeriod) {
		double oldPeriod = period;
		period = newPeriod;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.LINK_CAPACITY_RECORD__PERIOD, oldPeriod, period));
	}

	@Override
	public Scenario getScenario() {
		// Returns null unless the container holds this record through the scenario feature.
		if (eContainerFeatureID() != DatamodelPackage.LINK_CAPACITY_RECORD__SCENARIO) return null;
		return (Scenario)eInternalContainer();
	}

	public NotificationChain basicSetScenario(Scenario newScenario, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newScenario, DatamodelPackage.LINK_CAPACITY_RECORD__SCENARIO, msgs);
		return msgs;
	}

	@Override
	public void setScenario(Scenario newScenario) {
		// The containment is rewired only if the scenario or the containing feature changes.
		// Setting the current scenario again only sends a touch notification.
		if (newScenario != eInternalContainer() || (eContainerFeatureID() != DatamodelPackage.LINK_CAPACITY_RECORD__SCENARIO && newScenario != null)) {
			// Rejects a scenario nested inside this record, such as one held under a contained
			// distribution's tree, since that would form a cycle.
			if (EcoreUtil.isAncestor(this, newScenario))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			// The record is detached from its old container, then added on the new scenario's
			// side, then the pointer is set, and all notifications are dispatched once at the end.
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newScenario != null)
				msgs = ((InternalEObject)newScenario).eInverseAdd(this, DatamodelPackage.SCENARIO__LINK_CAPACITY_RECORDS, Scenario.class, msgs);
			msgs = basicSetScenario(newScenario, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.LINK_CAPACITY_RECORD__SCENARIO, newScenario, newScenario));
	}

	@Override
	public CapacitySetupRule getCapacitySetupRule() {
		return capacitySetupRule;
	}

	@Override
	public void setCapacitySetupRule(CapacitySetupRule newCapacitySetupRule) {
		CapacitySetupRule oldCapacitySetupRule = capacitySetupRule;
		// Null falls back to INDIVIDUAL, so eSet with null and eUnset leave the same value.
		capacitySetupRule = newCapacitySetupRule == null ? CAPACITY_SETUP_RULE_EDEFAULT : newCapacitySetupRule;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.LINK_CAPACITY_RECORD__CAPACITY_SETUP_RULE, oldCapacitySetupRule, capacitySetupRule));
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.LINK_CAPACITY_RECORD__SCENARIO:
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetScenario((Scenario)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.LINK_CAPACITY_RECORD__MAX_CAPACITY_UNITS_COUNT_DISTRIBUTION:
				return basicSetMaxCapacityUnitsCountDistribution(null, msgs);
			case DatamodelPackage.LINK_CAPACITY_RECORD__MAX_DELIVERIES_COUNT_DISTRIBUTION:
				return basicSetMaxDeliveriesCountDistribution(null, msgs);
			case DatamodelPackage.LINK_CAPACITY_RECORD__SCENARIO:
				return basicSetScenario(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case DatamodelPackage.LINK_CAPACITY_RECORD__SCENARIO:
				return eInternalContainer().eInverseRemove(this, DatamodelPackage.SCENARIO__LINK_CAPACITY_RECORDS, Scenario.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.LINK_CAPACITY_RECORD__ABSTRACT_LINK:
				// When resolve is false, the raw field is returned, possibly a proxy, without
				// triggering resolution. The same applies to the capacity unit below.
				if (resolve) return getAbstractLink();
				return basicGetAbstractLink();
			case DatamodelPackage.LINK_CAPACITY_RECORD__CAPACITY_UNIT:
				if (resolve) return getCapacityUnit();
				return basicGetCapacityUnit();
			case DatamodelPackage.LINK_CAPACITY_RECORD__MAX_CAPACITY_UNITS_COUNT:
				return getMaxCapacityUnitsCount();
			case DatamodelPackage.LINK_CAPACITY_RECORD__MAX_CAPACITY_UNITS_COUNT_DISTRIBUTION:
				return getMaxCapacityUnitsCountDistribution();
			case DatamodelPackage.LINK_CAPACITY_RECORD__MAX_DELIVERIES_COUNT:
				return getMaxDeliveriesCount();
			case DatamodelPackage.LINK_CAPACITY_RECORD__MAX_DELIVERIES_COUNT_DISTRIBUTION:
				return getMaxDeliveriesCountDistribution();
			case DatamodelPackage.LINK_CAPACITY_RECORD__PERIOD:
				return getPeriod();
			case DatamodelPackage.LINK_CAPACITY_RECORD__SCENARIO:
				return getScenario();
			case DatamodelPackage.LINK_CAPACITY_RECORD__CAPACITY_SETUP_RULE:
				return getCapacitySetupRule();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.LINK_CAPACITY_RECORD__ABSTRACT_LINK:
				setAbstractLink((AbstractLink)newValue);
				return;
			case DatamodelPackage.LINK_CAPACITY_RECORD__CAPACITY_UNIT:
				setCapacityUnit((CapacityUnit)newValue);
				return;
			case DatamodelPackage.LINK_CAPACITY_RECORD__MAX_CAPACITY_UNITS_COUNT:
				// The numeric features unbox a Double, so newValue must be non-null for them.
				setMaxCapacityUnitsCount((Double)newValue);
				return;
			case DatamodelPackage.LINK_CAPACITY_RECORD__MAX_CAPACITY_UNITS_COUNT_DISTRIBUTION:
				setMaxCapacityUnitsCountDistribution((Distribution)newValue);
				return;
			case DatamodelPackage.LINK_CAPACITY_RECORD__MAX_DELIVERIES_COUNT:
				setMaxDeliveriesCount((Double)newValue);
				return;
			case DatamodelPackage.LINK_CAPACITY_RECORD__MAX_DELIVERIES_COUNT_DISTRIBUTION:
				setMaxDeliveriesCountDistribution((Distribution)newValue);
				return;
			case DatamodelPackage.LINK_CAPACITY_RECORD__PERIOD:
				setPeriod((Double)newValue);
				return;
			case DatamodelPackage.LINK_CAPACITY_RECORD__SCENARIO:
				setScenario((Scenario)newValue);
				return;
			case DatamodelPackage.LINK_CAPACITY_RECORD__CAPACITY_SETUP_RULE:
				// A null rule reaches setCapacitySetupRule and is stored as INDIVIDUAL.
				setCapacitySetupRule((CapacitySetupRule)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.LINK_CAPACITY_RECORD__ABSTRACT_LINK:
				// Unsetting a plain reference only clears this field and leaves the referenced
				// object untouched.
				setAbstractLink((AbstractLink)null);
				return;
			case DatamodelPackage.LINK_CAPACITY_RECORD__CAPACITY_UNIT:
				setCapacityUnit((CapacityUnit)null);
				return;
			case DatamodelPackage.LINK_CAPACITY_RECORD__MAX_CAPACITY_UNITS_COUNT:
				setMaxCapacityUnitsCount(MAX_CAPACITY_UNITS_COUNT_EDEFAULT);
				return;
			case DatamodelPackage.LINK_CAPACITY_RECORD__MAX_CAPACITY_UNITS_COUNT_DISTRIBUTION:
				// Goes through the setter, so the old distribution is detached from this record
				// and a notification is sent.
				setMaxCapacityUnitsCountDistribution((Distribution)null);
				return;
			case DatamodelPackage.LINK_CAPACITY_RECORD__MAX_DELIVERIES_COUNT:
				setMaxDeliveriesCount(MAX_DELIVERIES_COUNT_EDEFAULT);
				return;
			case DatamodelPackage.LINK_CAPACITY_RECORD__MAX_DELIVERIES_COUNT_DISTRIBUTION:
				setMaxDeliveriesCountDistribution((Distribution)null);
				return;
			case DatamodelPackage.LINK_CAPACITY_RECORD__PERIOD:
				setPeriod(PERIOD_EDEFAULT);
				return;
			case DatamodelPackage.LINK_CAPACITY_RECORD__SCENARIO:
				setScenario((Scenario)null);
				return;
			case DatamodelPackage.LINK_CAPACITY_RECORD__CAPACITY_SETUP_RULE:
				setCapacitySetupRule(CAPACITY_SETUP_RULE_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.LINK_CAPACITY_RECORD__ABSTRACT_LINK:
				// Checks the raw field, so an unresolved proxy counts as set without being
				// resolved.
				return abstractLink != null;
			case DatamodelPackage.LINK_CAPACITY_RECORD__CAPACITY_UNIT:
				return capacityUnit != null;
			case DatamodelPackage.LINK_CAPACITY_RECORD__MAX_CAPACITY_UNITS_COUNT:
				return maxCapacityUnitsCount != MAX_CAPACITY_UNITS_COUNT_EDEFAULT;
			case DatamodelPackage.LINK_CAPACITY_RECORD__MAX_CAPACITY_UNITS_COUNT_DISTRIBUTION:
				return maxCapacityUnitsCountDistribution != null;
			case DatamodelPackage.LINK_CAPACITY_RECORD__MAX_DELIVERIES_COUNT:
				return maxDeliveriesCount != MAX_DELIVERIES_COUNT_EDEFAULT;
			case DatamodelPackage.LINK_CAPACITY_RECORD__MAX_DELIVERIES_COUNT_DISTRIBUTION:
				return maxDeliveriesCountDistribution != null;
			case DatamodelPackage.LINK_CAPACITY_RECORD__PERIOD:
				return period != PERIOD_EDEFAULT;
			case DatamodelPackage.LINK_CAPACITY_RECORD__SCENARIO:
				return getScenario() != null;
			case DatamodelPackage.LINK_CAPACITY_RECORD__CAPACITY_SETUP_RULE:
				// Because the setter never stores null, this is false exactly when the rule equals
				// INDIVIDUAL.
				return capacitySetupRule != CAPACITY_SETUP_RULE_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// Only the primitive and enum fields are appended, while references, distributions and the
		// scenario are left out. A proxy prints only the base description.
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (maxCapacityUnitsCount: ");
		result.append(maxCapacityUnitsCount);
		result.append(", maxDeliveriesCount: ");
		result.append(maxDeliveriesCount);
		result.append(", period: ");
		result.append(period);
		result.append(", capacitySetupRule: ");
		result.append(capacitySetupRule);
		result.append(')');
		return result.toString();
	}
} //LinkCapacityRecordImpl
