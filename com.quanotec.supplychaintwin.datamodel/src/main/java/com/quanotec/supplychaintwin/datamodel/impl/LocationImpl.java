/*
 * Implements a geographic location with city, country, coordinates, a LocationType, a monthly
 * fixed cost and a priority. It is optionally owned by a Scenario, owns a list of
 * LocationCapacityRecord objects, and shares a two-way link with ProcessingCenter objects through
 * their plant reference. Scalar setters store the new value and then send an EMF SET notification
 * when listeners need it. Reflective access dispatches each feature ID to the typed accessors, and
 * all other IDs fall through to AbstractLocationImpl. The scenario and both lists keep their
 * opposite ends in step. The lists do this through EMF inverse lists, and the scenario link does
 * it through eInverseAdd, eInverseRemove and eBasicRemoveFromContainerFeature, which update the
 * other side without calling back.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationCapacityRecord;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.ProcessingCenter;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.common.util.EList;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

import org.eclipse.emf.ecore.util.EObjectContainmentWithInverseEList;
import org.eclipse.emf.ecore.util.EObjectWithInverseResolvingEList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.InternalEList;

public class LocationImpl extends AbstractLocationImpl implements Location {
	/**
	 * Both text fields default to null, so eIsSet reports them as set as soon as any non-null
	 * string is stored.
	 */
	protected static final String CITY_EDEFAULT = null;

	protected String city = CITY_EDEFAULT;

	protected static final String COUNTRY_EDEFAULT = null;

	protected String country = COUNTRY_EDEFAULT;

	/**
	 * Latitude and longitude default to 0.0, and eIsSet counts a value as set only when it differs
	 * from that default.
	 */
	protected static final double LATITUDE_EDEFAULT = 0.0;

	protected double latitude = LATITUDE_EDEFAULT;

	protected static final double LONGITUDE_EDEFAULT = 0.0;

	protected double longitude = LONGITUDE_EDEFAULT;

	/**
	 * The type is never null through setType: a null argument is replaced by this default.
	 */
	protected static final LocationType TYPE_EDEFAULT = LocationType.SUPPLIER;

	protected LocationType type = TYPE_EDEFAULT;

	protected static final double MONTHLY_FIXED_COST_EDEFAULT = 0.0;

	protected double monthlyFixedCost = MONTHLY_FIXED_COST_EDEFAULT;

	protected static final double PRIORITY_EDEFAULT = 0.0;

	protected double priority = PRIORITY_EDEFAULT;

	/**
	 * Both lists are created on first access by their getters, and stay null until then.
	 */
	protected EList<LocationCapacityRecord> locationCapacityRecords;

	protected EList<ProcessingCenter> processingCenters;

	protected LocationImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.LOCATION;
	}

	@Override
	public String getCity() {
		return city;
	}

	@Override
	public void setCity(String newCity) {
		String oldCity = city;
		city = newCity;
		// The notification is built from the saved old value and the new field value, and is sent
		// only when eNotificationRequired says some listener wants it.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.LOCATION__CITY, oldCity, city));
	}

	@Override
	public String getCountry() {
		return country;
	}

	@Override
	public void setCountry(String newCountry) {
		String oldCountry = country;
		country = newCountry;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.LOCATION__COUNTRY, oldCountry, country));
	}

	@Override
	public double getLatitude() {
		return latitude;
	}

	@Override
	public void setLatitude(double newLatitude) {
		double oldLatitude = latitude;
		latitude = newLatitude;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.LOCATION__LATITUDE, oldLatitude, latitude));
	}

	@Override
	public double getLongitude() {
		return longitude;
	}

	@Override
	public void setLongitude(double newLongitude) {
		double oldLongitude = longitude;
		longitude = newLongitude;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.LOCATION__LONGITUDE, oldLongitude, longitude));
	}

	@Override
	public LocationType getType() {
		return type;
	}

	@Override
	public void setType(LocationType newType) {
		LocationType oldType = type;
		// Example: setType(null) on a location of some other type stores SUPPLIER and notifies
		// with the old type and SUPPLIER, not with null.
		type = newType == null ? TYPE_EDEFAULT : newType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.LOCATION__TYPE, oldType, type));
	}

	@Override
	public double getMonthlyFixedCost() {
		return monthlyFixedCost;
	}

	@Override
	public void setMonthlyFixedCost(double newMonthlyFixedCost) {
		double oldMonthlyFixedCost = monthlyFixedCost;
		monthlyFixedCost = newMonthlyFixedCost;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.LOCATION__MONTHLY_FIXED_COST, oldMonthlyFixedCost, monthlyFixedCost));
	}

	@Override
	public double getPriority() {
		return priority;
	}

	@Override
	public void setPriority(double newPriority) {
		double oldPriority = priority;
		priority = newPriority;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.LOCATION__PRIORITY, oldPriority, priority));
	}

	@Override
	public Scenario getScenario() {
		// Returns null when the container holds this location through a feature other than
		// LOCATION__SCENARIO.
		if (eContainerFeatureID() != DatamodelPackage.LOCATION__SCENARIO) return null;
		return (Scenario)eInternalContainer();
	}

	public NotificationChain basicSetScenario(Scenario newScenario, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newScenario, DatamodelPackage.LOCATION__SCENARIO, msgs);
		return msgs;
	}

	@Override
	public void setScenario(Scenario newScenario) {
		// Same move protocol as the location group's setScenario, but the inverse end is the
		// scenario's location list (SCENARIO__LOCATIONS). A call that keeps the same owner under
		// the same feature only sends a SET notification with equal old and new values.
		if (newScenario != eInternalContainer() || (eContainerFeatureID() != DatamodelPackage.LOCATION__SCENARIO && newScenario != null)) {
			// Refuses to attach to a scenario that lies inside this location's own containment
			// tree, since that would form a cycle.
			if (EcoreUtil.isAncestor(this, newScenario))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			// The old owner must let go before the new one adopts this location, because a
			// contained object can have only one container.
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newScenario != null)
				msgs = ((InternalEObject)newScenario).eInverseAdd(this, DatamodelPackage.SCENARIO__LOCATIONS, Scenario.class, msgs);
			msgs = basicSetScenario(newScenario, msgs);
			// All queued notifications go out in one batch once the container pointer is set.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DatamodelPackage.LOCATION__SCENARIO, newScenario, newScenario));
	}

	@Override
	public EList<LocationCapacityRecord> getLocationCapacityRecords() {
		if (locationCapacityRecords == null) {
			// This list contains its records. Adding a record makes this location its container
			// and updates the record's LOCATION_CAPACITY_RECORD__LOCATION end, and removing it
			// clears that end.
			locationCapacityRecords = new EObjectContainmentWithInverseEList<LocationCapacityRecord>(LocationCapacityRecord.class, this, DatamodelPackage.LOCATION__LOCATION_CAPACITY_RECORDS, DatamodelPackage.LOCATION_CAPACITY_RECORD__LOCATION);
		}
		return locationCapacityRecords;
	}

	@Override
	public EList<ProcessingCenter> getProcessingCenters() {
		if (processingCenters == null) {
			// A two-way, non-containing list. Adding a center here sets that center's
			// PROCESSING_CENTER__PLANT end to this location, and removing it clears that end.
			// Proxies are resolved when elements are read.
			processingCenters = new EObjectWithInverseResolvingEList<ProcessingCenter>(ProcessingCenter.class, this, DatamodelPackage.LOCATION__PROCESSING_CENTERS, DatamodelPackage.PROCESSING_CENTER__PLANT);
		}
		return processingCenters;
	}

	@SuppressWarnings("unchecked")
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.LOCATION__SCENARIO:
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				// Called by the scenario after it has added this location to its list, so only the
				// old owner is detached and the container pointer set.
				return basicSetScenario((Scenario)otherEnd, msgs);
			case DatamodelPackage.LOCATION__LOCATION_CAPACITY_RECORDS:
				// basicAdd inserts without calling the record or center back, because that other
				// end started the change and has already updated itself. The double cast only
				// adapts the list's generic type.
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getLocationCapacityRecords()).basicAdd(otherEnd, msgs);
			case DatamodelPackage.LOCATION__PROCESSING_CENTERS:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getProcessingCenters()).basicAdd(otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DatamodelPackage.LOCATION__SCENARIO:
				// The scenario has already removed this location from its list, so only the
				// container pointer is cleared here.
				return basicSetScenario(null, msgs);
			case DatamodelPackage.LOCATION__LOCATION_CAPACITY_RECORDS:
				// basicRemove drops the element without calling back, which stops the two ends
				// from endlessly telling each other.
				return ((InternalEList<?>)getLocationCapacityRecords()).basicRemove(otherEnd, msgs);
			case DatamodelPackage.LOCATION__PROCESSING_CENTERS:
				return ((InternalEList<?>)getProcessingCenters()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case DatamodelPackage.LOCATION__SCENARIO:
				// Asks the owning scenario to take this location out of its location list. Other
				// container features go to the superclass.
				return eInternalContainer().eInverseRemove(this, DatamodelPackage.SCENARIO__LOCATIONS, Scenario.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DatamodelPackage.LOCATION__CITY:
				return getCity();
			case DatamodelPackage.LOCATION__COUNTRY:
				return getCountry();
			case DatamodelPackage.LOCATION__LATITUDE:
				// Primitive values come back boxed, so callers get a Double for each numeric
				// feature.
				return getLatitude();
			case DatamodelPackage.LOCATION__LONGITUDE:
				return getLongitude();
			case DatamodelPackage.LOCATION__TYPE:
				return getType();
			case DatamodelPackage.LOCATION__MONTHLY_FIXED_COST:
				return getMonthlyFixedCost();
			case DatamodelPackage.LOCATION__PRIORITY:
				return getPriority();
			case DatamodelPackage.LOCATION__SCENARIO:
				return getScenario();
			case DatamodelPackage.LOCATION__LOCATION_CAPACITY_RECORDS:
				return getLocationCapacityRecords();
			case DatamodelPackage.LOCATION__PROCESSING_CENTERS:
				return getProcessingCenters();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DatamodelPackage.LOCATION__CITY:
				setCity((String)newValue);
				return;
			case DatamodelPackage.LOCATION__COUNTRY:
				setCountry((String)newValue);
				return;
			case DatamodelPackage.LOCATION__LATITUDE:
				// Each numeric feature needs a non-null Double, because the cast is unboxed into a
				// double parameter.
				setLatitude((Double)newValue);
				return;
			case DatamodelPackage.LOCATION__LONGITUDE:
				setLongitude((Double)newValue);
				return;
			case DatamodelPackage.LOCATION__TYPE:
				// A null value is allowed here, because setType turns it into SUPPLIER.
				setType((LocationType)newValue);
				return;
			case DatamodelPackage.LOCATION__MONTHLY_FIXED_COST:
				setMonthlyFixedCost((Double)newValue);
				return;
			case DatamodelPackage.LOCATION__PRIORITY:
				setPriority((Double)newValue);
				return;
			case DatamodelPackage.LOCATION__SCENARIO:
				setScenario((Scenario)newValue);
				return;
			case DatamodelPackage.LOCATION__LOCATION_CAPACITY_RECORDS:
				getLocationCapacityRecords().clear();
				// Replaces the contents. Clearing first detaches every current record, and each
				// added record is then moved into this location.
				getLocationCapacityRecords().addAll((Collection<? extends LocationCapacityRecord>)newValue);
				return;
			case DatamodelPackage.LOCATION__PROCESSING_CENTERS:
				getProcessingCenters().clear();
				// Clearing first removes this location from each current center's plant end, and
				// addAll then links each new center back to it.
				getProcessingCenters().addAll((Collection<? extends ProcessingCenter>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DatamodelPackage.LOCATION__CITY:
				setCity(CITY_EDEFAULT);
				return;
			case DatamodelPackage.LOCATION__COUNTRY:
				setCountry(COUNTRY_EDEFAULT);
				return;
			case DatamodelPackage.LOCATION__LATITUDE:
				setLatitude(LATITUDE_EDEFAULT);
				return;
			case DatamodelPackage.LOCATION__LONGITUDE:
				setLongitude(LONGITUDE_EDEFAULT);
				return;
			case DatamodelPackage.LOCATION__TYPE:
				// Resets through setType, so listeners receive a SET notification to SUPPLIER.
				setType(TYPE_EDEFAULT);
				return;
			case DatamodelPackage.LOCATION__MONTHLY_FIXED_COST:
				setMonthlyFixedCost(MONTHLY_FIXED_COST_EDEFAULT);
				return;
			case DatamodelPackage.LOCATION__PRIORITY:
				setPriority(PRIORITY_EDEFAULT);
				return;
			case DatamodelPackage.LOCATION__SCENARIO:
				// Detaches the location from its scenario through the full move protocol, which
				// also removes it from the scenario's list.
				setScenario((Scenario)null);
				return;
			case DatamodelPackage.LOCATION__LOCATION_CAPACITY_RECORDS:
				getLocationCapacityRecords().clear();
				return;
			case DatamodelPackage.LOCATION__PROCESSING_CENTERS:
				// Clearing through the inverse list also clears the plant end on each center.
				getProcessingCenters().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DatamodelPackage.LOCATION__CITY:
				// Because the default is null, this reduces to a non-null check.
				return CITY_EDEFAULT == null ? city != null : !CITY_EDEFAULT.equals(city);
			case DatamodelPackage.LOCATION__COUNTRY:
				return COUNTRY_EDEFAULT == null ? country != null : !COUNTRY_EDEFAULT.equals(country);
			case DatamodelPackage.LOCATION__LATITUDE:
				return latitude != LATITUDE_EDEFAULT;
			case DatamodelPackage.LOCATION__LONGITUDE:
				return longitude != LONGITUDE_EDEFAULT;
			case DatamodelPackage.LOCATION__TYPE:
				// Enum constants are single instances, so a reference comparison is enough.
				return type != TYPE_EDEFAULT;
			case DatamodelPackage.LOCATION__MONTHLY_FIXED_COST:
				return monthlyFixedCost != MONTHLY_FIXED_COST_EDEFAULT;
			case DatamodelPackage.LOCATION__PRIORITY:
				return priority != PRIORITY_EDEFAULT;
			case DatamodelPackage.LOCATION__SCENARIO:
				return getScenario() != null;
			case DatamodelPackage.LOCATION__LOCATION_CAPACITY_RECORDS:
				// A list that was never created reports unset without being allocated.
				return locationCapacityRecords != null && !locationCapacityRecords.isEmpty();
			case DatamodelPackage.LOCATION__PROCESSING_CENTERS:
				return processingCenters != null && !processingCenters.isEmpty();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// Proxies print only the superclass text. Otherwise every scalar attribute is appended,
		// for example "(city: null, country: null, latitude: 0.0, longitude: 0.0, type: SUPPLIER,
		// monthlyFixedCost: 0.0, priority: 0.0)" for a new location, assuming the enum prints its
		// literal.
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (city: ");
		result.append(city);
		result.append(", country: ");
		result.append(country);
		result.append(", latitude: ");
		result.append(latitude);
		result.append(", longitude: ");
		result.append(longitude);
		result.append(", type: ");
		result.append(type);
		result.append(", monthlyFixedCost: ");
		result.append(monthlyFixedCost);
		result.append(", priority: ");
		result.append(priority);
		result.append(')');
		return result.toString();
	}
} //LocationImpl
