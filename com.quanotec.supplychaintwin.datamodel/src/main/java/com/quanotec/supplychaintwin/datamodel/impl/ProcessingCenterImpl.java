/*
 * Extends AssetImpl with a plant reference to a Location, a list of ProductionParametersRecord
 * objects, a backlogLimitDays double and a Scenario container. Plant and the records list are both
 * bidirectional. Setting plant updates the Location's processingCenters list, and changing the
 * list updates each record's processingCenter feature. eInverseAdd and eInverseRemove handle calls
 * arriving from those other ends. The plant may be a proxy that getPlant resolves lazily, while
 * basicGetPlant returns it as stored, and reflective access switches on DatamodelPackage feature
 * IDs, deferring others to AssetImpl.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.ProcessingCenter;
import com.quanotec.supplychaintwin.datamodel.ProductionParametersRecord;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.common.util.EList;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

import org.eclipse.emf.ecore.util.EObjectWithInverseResolvingEList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.InternalEList;

public class ProcessingCenterImpl extends AssetImpl implements ProcessingCenter {
	/**
	 * May hold an unresolved proxy until getPlant resolves it; eIsSet reads this field directly,
	 * so a proxy counts as set.
	 */
	protected Location plant;

	/**
	 * Created on first access by getProductionParametersRecords; eIsSet treats null as an empty
	 * list.
	 */
	protected EList<ProductionParametersRecord> productionParametersRecords;

	/**
	 * Default 0.0 for backlogLimitDays, restored by eUnset and used by eIsSet.
	 */
	protected static final double BACKLOG_LIMIT_DAYS_EDEFAULT = 0.0;

	protected double backlogLimitDays = BACKLOG_LIMIT_DAYS_EDEFAULT;

	protected ProcessingCenterImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.PROCESSING_CENTER;
	}

	@Override
	public Location getPlant() {
		// Resolves a proxy on read and caches the result in the field; if resolution fails,
		// eResolveProxy returns the proxy itself and no notification is sent.
		if (plant != null && plant.eIsProxy()) {
			InternalEObject oldPlant = (InternalEObject)plant;
			plant = (Location)eResolveProxy(oldPlant);
			// Listeners receive RESOLVE, not SET, and only when the resolved object differs from
			// the proxy.
			if (plant != oldPlant) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, DatamodelPackage.PROCESSING_CENTER__PLANT, oldPlant, plant));
			}
		}
		return plant;
	}

	/**
	 * Returns the stored value, proxy or not, without resolving; eGet uses it when resolve is
	 * false.
	 */
	public Location basicGetPlant() {
		return plant;
	}

	/**
	 * Sets the field and queues a SET notification without touching any Location; the Location
	 * lists are updated by the caller.
	 */
	public NotificationChain basicSetPlant(Location newPlant, NotificationChain msgs) {
		Location oldPlant = plant;
		plant = newPlant;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, DatamodelPackage.PROCESSING_CENTER__PLANT, oldPlant, newPlant);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setPlant(Location newPlant) {
		// Identity comparison: passing the same plant object only sends a touch notification.
		if (newPlant != plant) {
			NotificationChain msgs = null;
			// Removes this center from the old plant's processingCenters list before adding it to
			// the new one, so it does not stay listed under the old Location.
			if (plant != null)
				msgs = ((InternalEObject)plant).eInverseRemove(this, DatamodelPackage.LOCATION__PROCESSING_CENTERS, Location.class, msgs);
			if (newPlant != null)
				msgs = ((InternalEObject)newPlant).eInverseAdd(this, DatamodelPackage.LOCATION__PROCESSING_CENTERS, Location.class, msgs);
			msgs = basicSetPlant(newPlant, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.PROCESSING_CENTER__PLANT, newPlant, newPlant));
	}

	@Override
	public EList<ProductionParametersRecord> getProductionParametersRecords() {
		// The inverse-resolving list keeps the opposite end in step: adding a record sets its
		// processingCenter feature to this center, and reading elements resolves proxies.
		if (productionParametersRecords == null) {
			productionParametersRecords = new EObjectWithInverseResolvingEList<ProductionParametersRecord>(ProductionParametersRecord.class, this, DatamodelPackage.PROCESSING_CENTER__PRODUCTION_PARAMETERS_RECORDS, DatamodelPackage.PRODUCTION_PARAMETERS_RECORD__PROCESSING_CENTER);
		}
		return productionParametersRecords;
	}

	@Override
	public double getBacklogLimitDays() {
		return backlogLimitDays;
	}

	@Override
	public void setBacklogLimitDays(double newBacklogLimitDays) {
		double oldBacklogLimitDays = backlogLimitDays;
		backlogLimitDays = newBacklogLimitDays;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.PROCESSING_CENTER__BACKLOG_LIMIT_DAYS, oldBacklogLimitDays, backlogLimitDays));
	}

	@Override
	public Scenario getScenario() {
		if (eContainerFeatureID() != DatamodelPackage.PROCESSING_CENTER__SCENARIO) return null;
		return (Scenario)eInternalContainer();
	}

	public NotificationChain basicSetScenario(Scenario newScenario, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newScenario, DatamodelPackage.PROCESSING_CENTER__SCENARIO, msgs);
		return msgs;
	}

	@Override
	public void setScenario(Scenario newScenario) {
		// Moves only when the container object differs or holds this center through another
		// feature; otherwise a touch notification is sent.
		if (newScenario != eInternalContainer() || (eContainerFeatureID() != DatamodelPackage.PROCESSING_CENTER__SCENARIO && newScenario != null)) {
			// Throws if newScenario is this center or lies beneath it, preventing a containment
			// cycle.
			if (EcoreUtil.isAncestor(this, newScenario))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newScenario != null)
				msgs = ((InternalEObject)newScenario).eInverseAdd(this, DatamodelPackage.SCENARIO__PROCESSING_CENTERS, Scenario.class, msgs);
			msgs = basicSetScenario(newScenario, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.PROCESSING_CENTER__SCENARIO, newScenario, newScenario));
	}

	@SuppressWarnings("unchecked")
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.PROCESSING_CENTER__PLANT:
				// The Location side is adding this center, so it is first removed from the old
				// plant's list; without this the old Location would still list it.
				if (plant != null)
					msgs = ((InternalEObject)plant).eInverseRemove(this, DatamodelPackage.LOCATION__PROCESSING_CENTERS, Location.class, msgs);
				return basicSetPlant((Location)otherEnd, msgs);
			case DatamodelPackage.PROCESSING_CENTER__PRODUCTION_PARAMETERS_RECORDS:
				// basicAdd skips the inverse update and so does not call back into the record that
				// started the link. The double cast through InternalEList<?> is what needs the
				// unchecked suppression.
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getProductionParametersRecords()).basicAdd(otherEnd, msgs);
			case DatamodelPackage.PROCESSING_CENTER__SCENARIO:
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetScenario((Scenario)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.PROCESSING_CENTER__PLANT:
				return basicSetPlant(null, msgs);
			case DatamodelPackage.PROCESSING_CENTER__PRODUCTION_PARAMETERS_RECORDS:
				// basicRemove drops the record without updating the record's side, which is
				// already unlinking.
				return ((InternalEList<?>)getProductionParametersRecords()).basicRemove(otherEnd, msgs);
			case DatamodelPackage.PROCESSING_CENTER__SCENARIO:
				return basicSetScenario(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case DatamodelPackage.PROCESSING_CENTER__SCENARIO:
				return eInternalContainer().eInverseRemove(this, DatamodelPackage.SCENARIO__PROCESSING_CENTERS, Scenario.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.PROCESSING_CENTER__PLANT:
				// With resolve false, a stored proxy is returned as is, without loading it.
				if (resolve) return getPlant();
				return basicGetPlant();
			case DatamodelPackage.PROCESSING_CENTER__PRODUCTION_PARAMETERS_RECORDS:
				return getProductionParametersRecords();
			case DatamodelPackage.PROCESSING_CENTER__BACKLOG_LIMIT_DAYS:
				return getBacklogLimitDays();
			case DatamodelPackage.PROCESSING_CENTER__SCENARIO:
				return getScenario();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.PROCESSING_CENTER__PLANT:
				setPlant((Location)newValue);
				return;
			case DatamodelPackage.PROCESSING_CENTER__PRODUCTION_PARAMETERS_RECORDS:
				// Replaces the whole list: clear unlinks every current record from this center,
				// then addAll links each given one. A duplicate in newValue is added once, as the
				// list is unique, and a null newValue throws from addAll.
				getProductionParametersRecords().clear();
				getProductionParametersRecords().addAll((Collection<? extends ProductionParametersRecord>)newValue);
				return;
			case DatamodelPackage.PROCESSING_CENTER__BACKLOG_LIMIT_DAYS:
				setBacklogLimitDays((Double)newValue);
				return;
			case DatamodelPackage.PROCESSING_CENTER__SCENARIO:
				setScenario((Scenario)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.PROCESSING_CENTER__PLANT:
				setPlant((Location)null);
				return;
			case DatamodelPackage.PROCESSING_CENTER__PRODUCTION_PARAMETERS_RECORDS:
				getProductionParametersRecords().clear();
				return;
			case DatamodelPackage.PROCESSING_CENTER__BACKLOG_LIMIT_DAYS:
				setBacklogLimitDays(BACKLOG_LIMIT_DAYS_EDEFAULT);
				return;
			case DatamodelPackage.PROCESSING_CENTER__SCENARIO:
				setScenario((Scenario)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.PROCESSING_CENTER__PLANT:
				return plant != null;
			case DatamodelPackage.PROCESSING_CENTER__PRODUCTION_PARAMETERS_RECORDS:
				// Reads the field rather than calling the getter, so the check does not create an
				// empty list.
				return productionParametersRecords != null && !productionParametersRecords.isEmpty();
			case DatamodelPackage.PROCESSING_CENTER__BACKLOG_LIMIT_DAYS:
				return backlogLimitDays != BACKLOG_LIMIT_DAYS_EDEFAULT;
			case DatamodelPackage.PROCESSING_CENTER__SCENARIO:
				// Uses getScenario, which returns null when the center is held through another
				// container feature.
				return getScenario() != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		// Only backlogLimitDays is printed; plant, records and scenario are references and are
		// left out.
		result.append(" (backlogLimitDays: ");
		result.append(backlogLimitDays);
		result.append(')');
		return result.toString();
	}
} //ProcessingCenterImpl
