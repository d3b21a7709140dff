/*
 * Holds a record's rules and dates for when statistics collection begins and ends, along with its
 * place inside a Scenario, on top of the product-location record it extends. Each setter stores
 * the value and, when eNotificationRequired() reports listeners, sends a SET notification carrying
 * the old and new values. The scenario link is a containment with an opposite. setScenario,
 * eInverseAdd, eInverseRemove and eBasicRemoveFromContainerFeature work with the Scenario's record
 * list so that both sides change together. The reflective eGet, eSet, eUnset and eIsSet map this
 * class's feature ids to the typed accessors and pass every other id to the superclass.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.datamodel.StatisticsCollectionBeginTimeRule;
import com.quanotec.supplychaintwin.datamodel.StatisticsCollectionEndTimeRule;
import com.quanotec.supplychaintwin.datamodel.StatisticsCollectionRuleRecord;

import java.time.LocalDateTime;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

import org.eclipse.emf.ecore.util.EcoreUtil;

public class StatisticsCollectionRuleRecordImpl extends AbstractProductLocationRecordImpl implements StatisticsCollectionRuleRecord {
	/**
	 * Both rule fields start at these defaults, and the shown setters substitute the defaults for
	 * null, so those setters never leave a rule field null.
	 */
	protected static final StatisticsCollectionBeginTimeRule STATISTICS_COLLECTION_BEGIN_TIME_RULE_EDEFAULT = StatisticsCollectionBeginTimeRule.EXPERIMENT_BEGIN_DATE;

	protected StatisticsCollectionBeginTimeRule statisticsCollectionBeginTimeRule = STATISTICS_COLLECTION_BEGIN_TIME_RULE_EDEFAULT;

	protected static final StatisticsCollectionEndTimeRule STATISTICS_COLLECTION_END_TIME_RULE_EDEFAULT = StatisticsCollectionEndTimeRule.EXPERIMENT_END_DATE;

	protected StatisticsCollectionEndTimeRule statisticsCollectionEndTimeRule = STATISTICS_COLLECTION_END_TIME_RULE_EDEFAULT;

	/**
	 * The dates default to null, so a new record has no begin or end date until one is set.
	 */
	protected static final LocalDateTime BEGIN_DATE_EDEFAULT = null;

	protected LocalDateTime beginDate = BEGIN_DATE_EDEFAULT;

	protected static final LocalDateTime END_DATE_EDEFAULT = null;

	protected LocalDateTime endDate = END_DATE_EDEFAULT;

	protected StatisticsCollectionRuleRecordImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.STATISTICS_COLLECTION_RULE_RECORD;
	}

	@Override
	public StatisticsCollectionBeginTimeRule getStatisticsCollectionBeginTimeRule() {
		return statisticsCollectionBeginTimeRule;
	}

	@Override
	public void setStatisticsCollectionBeginTimeRule(StatisticsCollectionBeginTimeRule newStatisticsCollectionBeginTimeRule) {
		StatisticsCollectionBeginTimeRule oldStatisticsCollectionBeginTimeRule = statisticsCollectionBeginTimeRule;
		// Null is replaced by the default: setStatisticsCollectionBeginTimeRule(null) stores
		// EXPERIMENT_BEGIN_DATE, and eIsSet then reports the feature as unset.
		statisticsCollectionBeginTimeRule = newStatisticsCollectionBeginTimeRule == null ? STATISTICS_COLLECTION_BEGIN_TIME_RULE_EDEFAULT : newStatisticsCollectionBeginTimeRule;
		// The old value is captured before the assignment so listeners receive both values; when
		// no listener is attached, no notification object is built.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.STATISTICS_COLLECTION_RULE_RECORD__STATISTICS_COLLECTION_BEGIN_TIME_RULE, oldStatisticsCollectionBeginTimeRule, statisticsCollectionBeginTimeRule));
	}

	@Override
	public StatisticsCollectionEndTimeRule getStatisticsCollectionEndTimeRule() {
		return statisticsCollectionEndTimeRule;
	}

	@Override
	public void setStatisticsCollectionEndTimeRule(StatisticsCollectionEndTimeRule newStatisticsCollectionEndTimeRule) {
		StatisticsCollectionEndTimeRule oldStatisticsCollectionEndTimeRule = statisticsCollectionEndTimeRule;
		// Follows the same null-to-default rule as the begin rule: null becomes
		// EXPERIMENT_END_DATE.
		statisticsCollectionEndTimeRule = newStatisticsCollectionEndTimeRule == null ? STATISTICS_COLLECTION_END_TIME_RULE_EDEFAULT : newStatisticsCollectionEndTimeRule;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.STATISTICS_COLLECTION_RULE_RECORD__STATISTICS_COLLECTION_END_TIME_RULE, oldStatisticsCollectionEndTimeRule, statisticsCollectionEndTimeRule));
	}

	@Override
	public LocalDateTime getBeginDate() {
		return beginDate;
	}

	@Override
	public void setBeginDate(LocalDateTime newBeginDate) {
		LocalDateTime oldBeginDate = beginDate;
		// Unlike the rules, the dates accept null as it is, and eIsSet treats null as unset.
		beginDate = newBeginDate;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.STATISTICS_COLLECTION_RULE_RECORD__BEGIN_DATE, oldBeginDate, beginDate));
	}

	@Override
	public LocalDateTime getEndDate() {
		return endDate;
	}

	@Override
	public void setEndDate(LocalDateTime newEndDate) {
		LocalDateTime oldEndDate = endDate;
		endDate = newEndDate;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.STATISTICS_COLLECTION_RULE_RECORD__END_DATE, oldEndDate, endDate));
	}

	@Override
	public Scenario getScenario() {
		// The container is returned only when this object is held through the scenario feature; in
		// any other container, or in none, the result is null.
		if (eContainerFeatureID() != DatamodelPackage.STATISTICS_COLLECTION_RULE_RECORD__SCENARIO) return null;
		return (Scenario)eInternalContainer();
	}

	public NotificationChain basicSetScenario(Scenario newScenario, NotificationChain msgs) {
		// Records the new container and its feature id without touching the Scenario's list;
		// callers must update the other side themselves, as setScenario and eInverseAdd do.
		msgs = eBasicSetContainer((InternalEObject)newScenario, DatamodelPackage.STATISTICS_COLLECTION_RULE_RECORD__SCENARIO, msgs);
		return msgs;
	}

	@Override
	public void setScenario(Scenario newScenario) {
		// The move runs when the container changes, or when a non-null scenario is given while
		// this is held through another feature. Otherwise only a touch notification with equal old
		// and new values is sent. Example: setScenario(s) on a record already in s's records sends
		// just that notification.
		if (newScenario != eInternalContainer() || (eContainerFeatureID() != DatamodelPackage.STATISTICS_COLLECTION_RULE_RECORD__SCENARIO && newScenario != null)) {
			// Rejects a scenario that is this object or lies inside it, since that would turn the
			// containment tree into a cycle.
			if (EcoreUtil.isAncestor(this, newScenario))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			// Detaching first lets the old container remove this from its own list, via
			// eBasicRemoveFromContainerFeature, before a new owner is set.
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			// Asks the new scenario to add this to its statistics collection rule record list; the
			// chain collects the notifications that result.
			if (newScenario != null)
				msgs = ((InternalEObject)newScenario).eInverseAdd(this, DatamodelPackage.SCENARIO__STATISTICS_COLLECTION_RULE_RECORDS, Scenario.class, msgs);
			// The container field itself is switched only after both lists have been updated.
			msgs = basicSetScenario(newScenario, msgs);
			// All collected notifications go out together, so listeners see the move only once it
			// is complete.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.STATISTICS_COLLECTION_RULE_RECORD__SCENARIO, newScenario, newScenario));
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			// Called when a Scenario adds this record from its side. The record leaves any
			// previous container and records the new one, without calling back into the Scenario.
			case DatamodelPackage.STATISTICS_COLLECTION_RULE_RECORD__SCENARIO:
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetScenario((Scenario)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.STATISTICS_COLLECTION_RULE_RECORD__SCENARIO:
				// Called when the Scenario removes this from its list; only this side's container
				// is cleared.
				return basicSetScenario(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case DatamodelPackage.STATISTICS_COLLECTION_RULE_RECORD__SCENARIO:
				// Used by eBasicRemoveFromContainer when this is held through the scenario
				// feature; the owning Scenario removes this from its record list.
				return eInternalContainer().eInverseRemove(this, DatamodelPackage.SCENARIO__STATISTICS_COLLECTION_RULE_RECORDS, Scenario.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// This class's own features ignore resolve and coreType; unknown ids fall through to the
		// superclass.
		switch (featureID) {
			case DatamodelPackage.STATISTICS_COLLECTION_RULE_RECORD__STATISTICS_COLLECTION_BEGIN_TIME_RULE:
				return getStatisticsCollectionBeginTimeRule();
			case DatamodelPackage.STATISTICS_COLLECTION_RULE_RECORD__STATISTICS_COLLECTION_END_TIME_RULE:
				return getStatisticsCollectionEndTimeRule();
			case DatamodelPackage.STATISTICS_COLLECTION_RULE_RECORD__BEGIN_DATE:
				return getBeginDate();
			case DatamodelPackage.STATISTICS_COLLECTION_RULE_RECORD__END_DATE:
				return getEndDate();
			case DatamodelPackage.STATISTICS_COLLECTION_RULE_RECORD__SCENARIO:
				return getScenario();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		// Values are cast to the feature's type, so a value of another type throws
		// ClassCastException; the scenario case goes through setScenario and so moves the record
		// between containers.
		switch (featureID) {
			case DatamodelPackage.STATISTICS_COLLECTION_RULE_RECORD__STATISTICS_COLLECTION_BEGIN_TIME_RULE:
				setStatisticsCollectionBeginTimeRule((StatisticsCollectionBeginTimeRule)newValue);
				return;
			case DatamodelPackage.STATISTICS_COLLECTION_RULE_RECORD__STATISTICS_COLLECTION_END_TIME_RULE:
				setStatisticsCollectionEndTimeRule((StatisticsCollectionEndTimeRule)newValue);
				return;
			case DatamodelPackage.STATISTICS_COLLECTION_RULE_RECORD__BEGIN_DATE:
				setBeginDate((LocalDateTime)newValue);
				return;
			case DatamodelPackage.STATISTICS_COLLECTION_RULE_RECORD__END_DATE:
				setEndDate((LocalDateTime)newValue);
				return;
			case DatamodelPackage.STATISTICS_COLLECTION_RULE_RECORD__SCENARIO:
				setScenario((Scenario)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.STATISTICS_COLLECTION_RULE_RECORD__STATISTICS_COLLECTION_BEGIN_TIME_RULE:
				// Unsetting writes the defaults through the setters, so listeners get the same SET
				// notifications as they would for an explicit assignment.
				setStatisticsCollectionBeginTimeRule(STATISTICS_COLLECTION_BEGIN_TIME_RULE_EDEFAULT);
				return;
			case DatamodelPackage.STATISTICS_COLLECTION_RULE_RECORD__STATISTICS_COLLECTION_END_TIME_RULE:
				setStatisticsCollectionEndTimeRule(STATISTICS_COLLECTION_END_TIME_RULE_EDEFAULT);
				return;
			case DatamodelPackage.STATISTICS_COLLECTION_RULE_RECORD__BEGIN_DATE:
				setBeginDate(BEGIN_DATE_EDEFAULT);
				return;
			case DatamodelPackage.STATISTICS_COLLECTION_RULE_RECORD__END_DATE:
				setEndDate(END_DATE_EDEFAULT);
				return;
			case DatamodelPackage.STATISTICS_COLLECTION_RULE_RECORD__SCENARIO:
				// Unsetting the scenario detaches this record from its container.
				setScenario((Scenario)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.STATISTICS_COLLECTION_RULE_RECORD__STATISTICS_COLLECTION_BEGIN_TIME_RULE:
				// Enums are compared with the default by identity, so explicitly setting
				// EXPERIMENT_BEGIN_DATE also reads as unset.
				return statisticsCollectionBeginTimeRule != STATISTICS_COLLECTION_BEGIN_TIME_RULE_EDEFAULT;
			case DatamodelPackage.STATISTICS_COLLECTION_RULE_RECORD__STATISTICS_COLLECTION_END_TIME_RULE:
				return statisticsCollectionEndTimeRule != STATISTICS_COLLECTION_END_TIME_RULE_EDEFAULT;
			case DatamodelPackage.STATISTICS_COLLECTION_RULE_RECORD__BEGIN_DATE:
				// With a null default this reduces to beginDate != null.
				return BEGIN_DATE_EDEFAULT == null ? beginDate != null : !BEGIN_DATE_EDEFAULT.equals(beginDate);
			case DatamodelPackage.STATISTICS_COLLECTION_RULE_RECORD__END_DATE:
				return END_DATE_EDEFAULT == null ? endDate != null : !END_DATE_EDEFAULT.equals(endDate);
			case DatamodelPackage.STATISTICS_COLLECTION_RULE_RECORD__SCENARIO:
				// Set exactly when getScenario finds a container holding this through the scenario
				// feature.
				return getScenario() != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy shows only the superclass text, without the field values.
		if (eIsProxy()) return super.toString();

		// Appends the four own attributes in parentheses after the superclass text; null dates
		// print as null, and the scenario is not included.
		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (statisticsCollectionBeginTimeRule: ");
		result.append(statisticsCollectionBeginTimeRule);
		result.append(", statisticsCollectionEndTimeRule: ");
		result.append(statisticsCollectionEndTimeRule);
		result.append(", beginDate: ");
		result.append(beginDate);
		result.append(", endDate: ");
		result.append(endDate);
		result.append(')');
		return result.toString();
	}
} //StatisticsCollectionRuleRecordImpl
