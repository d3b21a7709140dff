// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.timeseriesdatamodel.impl;

import com.quanotec.ecoreutils.EcoreutilsPackage;

import com.quanotec.ecoreutils.impl.EcoreutilsPackageImpl;

import com.quanotec.randomdatamodel.RandomdatamodelPackage;

import com.quanotec.randomdatamodel.impl.RandomdatamodelPackageImpl;

import com.quanotec.timeseriesdatamodel.EveryWeekTimeSeries;
import com.quanotec.timeseriesdatamodel.TimeSeries;
import com.quanotec.timeseriesdatamodel.TimeseriesdatamodelFactory;
import com.quanotec.timeseriesdatamodel.TimeseriesdatamodelPackage;

import com.quanotec.utils.time.Timeable;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EOperation;
import org.eclipse.emf.ecore.EPackage;

import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * Builds the time-series model's metadata. If init has already run, it returns the package from
 * the registry. Otherwise it takes the registered package or a new one and sets isInited before it
 * fetches the two dependent packages. It then creates the contents of all three packages before
 * initializing any of them, and last it freezes and registers this package. createPackageContents
 * and initializePackageContents are each guarded by a flag, so repeat calls do nothing. The
 * attribute getters read features by position, dayOfWeek at 0 and instantTime at 1, in the order
 * they are created. Both data types are declared non-serializable.
 */
public class TimeseriesdatamodelPackageImpl extends EPackageImpl implements TimeseriesdatamodelPackage {
	private EClass timeSeriesEClass = null;

	private EClass everyWeekTimeSeriesEClass = null;

	private EDataType timeableEDataType = null;

	private EDataType utilsTimeSeriesEDataType = null;

	private TimeseriesdatamodelPackageImpl() {
		super(eNS_URI, TimeseriesdatamodelFactory.eINSTANCE);
	}
	private static boolean isInited = false;

	public static TimeseriesdatamodelPackage init() {
		if (isInited) return (TimeseriesdatamodelPackage)EPackage.Registry.INSTANCE.getEPackage(TimeseriesdatamodelPackage.eNS_URI);

		// Obtain or create and register package
		Object registeredTimeseriesdatamodelPackage = EPackage.Registry.INSTANCE.get(eNS_URI);
		TimeseriesdatamodelPackageImpl theTimeseriesdatamodelPackage = registeredTimeseriesdatamodelPackage instanceof TimeseriesdatamodelPackageImpl ? (TimeseriesdatamodelPackageImpl)registeredTimeseriesdatamodelPackage : new TimeseriesdatamodelPackageImpl();

		isInited = true;

		// Obtain or create and register interdependencies
		Object registeredPackage = EPackage.Registry.INSTANCE.getEPackage(EcoreutilsPackage.eNS_URI);
		EcoreutilsPackageImpl theEcoreutilsPackage = (EcoreutilsPackageImpl)(registeredPackage instanceof EcoreutilsPackageImpl ? registeredPackage : EcoreutilsPackage.eINSTANCE);
		registeredPackage = EPackage.Registry.INSTANCE.getEPackage(RandomdatamodelPackage.eNS_URI);
		RandomdatamodelPackageImpl theRandomdatamodelPackage = (RandomdatamodelPackageImpl)(registeredPackage instanceof RandomdatamodelPackageImpl ? registeredPackage : RandomdatamodelPackage.eINSTANCE);

		// Create package meta-data objects
		theTimeseriesdatamodelPackage.createPackageContents();
		theEcoreutilsPackage.createPackageContents();
		theRandomdatamodelPackage.createPackageContents();

		// Initialize created meta-data
		theTimeseriesdatamodelPackage.initializePackageContents();
		theEcoreutilsPackage.initializePackageContents();
		theRandomdatamodelPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theTimeseriesdatamodelPackage.freeze();

		// Update the registry and return the package
		EPackage.Registry.INSTANCE.put(TimeseriesdatamodelPackage.eNS_URI, theTimeseriesdatamodelPackage);
		return theTimeseriesdatamodelPackage;
	}

	@Override
	public EClass getTimeSeries() {
		return timeSeriesEClass;
	}

	@Override
	public EClass getEveryWeekTimeSeries() {
		return everyWeekTimeSeriesEClass;
	}

	@Override
	public EAttribute getEveryWeekTimeSeries_DayOfWeek() {
		return (EAttribute)everyWeekTimeSeriesEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getEveryWeekTimeSeries_InstantTime() {
		return (EAttribute)everyWeekTimeSeriesEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EDataType getTimeable() {
		return timeableEDataType;
	}

	@Override
	public EDataType getUtilsTimeSeries() {
		return utilsTimeSeriesEDataType;
	}

	@Override
	public TimeseriesdatamodelFactory getTimeseriesdatamodelFactory() {
		return (TimeseriesdatamodelFactory)getEFactoryInstance();
	}

	private boolean isCreated = false;

	public void createPackageContents() {
		if (isCreated) return;
		isCreated = true;

		// Create classes and their features
		timeSeriesEClass = createEClass(TIME_SERIES);

		everyWeekTimeSeriesEClass = createEClass(EVERY_WEEK_TIME_SERIES);
		createEAttribute(everyWeekTimeSeriesEClass, EVERY_WEEK_TIME_SERIES__DAY_OF_WEEK);
		createEAttribute(everyWeekTimeSeriesEClass, EVERY_WEEK_TIME_SERIES__INSTANT_TIME);

		// Create data types
		timeableEDataType = createEDataType(TIMEABLE);
		utilsTimeSeriesEDataType = createEDataType(UTILS_TIME_SERIES);
	}

	private boolean isInitialized = false;

	public void initializePackageContents() {
		if (isInitialized) return;
		isInitialized = true;

		// Initialize package
		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);

		// Obtain other dependent packages
		EcoreutilsPackage theEcoreutilsPackage = (EcoreutilsPackage)EPackage.Registry.INSTANCE.getEPackage(EcoreutilsPackage.eNS_URI);

		// Create type parameters

		// Set bounds for type parameters

		// Add supertypes to classes
		everyWeekTimeSeriesEClass.getESuperTypes().add(this.getTimeSeries());

		// Initialize classes and features; add operations and parameters
		initEClass(timeSeriesEClass, TimeSeries.class, "TimeSeries", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		EOperation op = addEOperation(timeSeriesEClass, this.getUtilsTimeSeries(), "createTimeSeries", 0, 1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, this.getTimeable(), "timeable", 0, 1, IS_UNIQUE, IS_ORDERED);

		initEClass(everyWeekTimeSeriesEClass, EveryWeekTimeSeries.class, "EveryWeekTimeSeries", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getEveryWeekTimeSeries_DayOfWeek(), theEcoreutilsPackage.getDayOfWeek(), "dayOfWeek", "MONDAY", 0, 1, EveryWeekTimeSeries.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getEveryWeekTimeSeries_InstantTime(), theEcoreutilsPackage.getLocalTime(), "instantTime", "00:00", 0, 1, EveryWeekTimeSeries.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		op = addEOperation(everyWeekTimeSeriesEClass, this.getUtilsTimeSeries(), "createTimeSeries", 0, 1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, this.getTimeable(), "timeable", 0, 1, IS_UNIQUE, IS_ORDERED);

		// Initialize data types
		initEDataType(timeableEDataType, Timeable.class, "Timeable", !IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(utilsTimeSeriesEDataType, com.quanotec.utils.time.TimeSeries.class, "UtilsTimeSeries", !IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);

		// Create resource
		createResource(eNS_URI);
	}
} //TimeseriesdatamodelPackageImpl
