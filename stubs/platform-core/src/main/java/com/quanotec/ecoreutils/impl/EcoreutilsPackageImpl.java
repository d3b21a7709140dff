// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.ecoreutils.impl;

import com.quanotec.ecoreutils.EcoreutilsFactory;
import com.quanotec.ecoreutils.EcoreutilsPackage;

import com.quanotec.randomdatamodel.RandomdatamodelPackage;

import com.quanotec.randomdatamodel.impl.RandomdatamodelPackageImpl;

import com.quanotec.timeseriesdatamodel.TimeseriesdatamodelPackage;

import com.quanotec.timeseriesdatamodel.impl.TimeseriesdatamodelPackageImpl;

import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.LocalTime;

import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;

import org.eclipse.emf.ecore.impl.EPackageImpl;

public class EcoreutilsPackageImpl extends EPackageImpl implements EcoreutilsPackage {
	private EDataType localDateTimeEDataType = null;

	private EDataType localTimeEDataType = null;

	private EDataType dayOfWeekEDataType = null;

	private EcoreutilsPackageImpl() {
		super(eNS_URI, EcoreutilsFactory.eINSTANCE);
	}
	private static boolean isInited = false;

	public static EcoreutilsPackage init() {
		if (isInited) return (EcoreutilsPackage)EPackage.Registry.INSTANCE.getEPackage(EcoreutilsPackage.eNS_URI);

		// Obtain or create and register package
		Object registeredEcoreutilsPackage = EPackage.Registry.INSTANCE.get(eNS_URI);
		EcoreutilsPackageImpl theEcoreutilsPackage = registeredEcoreutilsPackage instanceof EcoreutilsPackageImpl ? (EcoreutilsPackageImpl)registeredEcoreutilsPackage : new EcoreutilsPackageImpl();

		isInited = true;

		// Obtain or create and register interdependencies
		Object registeredPackage = EPackage.Registry.INSTANCE.getEPackage(RandomdatamodelPackage.eNS_URI);
		RandomdatamodelPackageImpl theRandomdatamodelPackage = (RandomdatamodelPackageImpl)(registeredPackage instanceof RandomdatamodelPackageImpl ? registeredPackage : RandomdatamodelPackage.eINSTANCE);
		registeredPackage = EPackage.Registry.INSTANCE.getEPackage(TimeseriesdatamodelPackage.eNS_URI);
		TimeseriesdatamodelPackageImpl theTimeseriesdatamodelPackage = (TimeseriesdatamodelPackageImpl)(registeredPackage instanceof TimeseriesdatamodelPackageImpl ? registeredPackage : TimeseriesdatamodelPackage.eINSTANCE);

		// Create package meta-data objects
		theEcoreutilsPackage.createPackageContents();
		theRandomdatamodelPackage.createPackageContents();
		theTimeseriesdatamodelPackage.createPackageContents();

		// Initialize created meta-data
		theEcoreutilsPackage.initializePackageContents();
		theRandomdatamodelPackage.initializePackageContents();
		theTimeseriesdatamodelPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theEcoreutilsPackage.freeze();

		// Update the registry and return the package
		EPackage.Registry.INSTANCE.put(EcoreutilsPackage.eNS_URI, theEcoreutilsPackage);
		return theEcoreutilsPackage;
	}

	@Override
	public EDataType getLocalDateTime() {
		return localDateTimeEDataType;
	}

	@Override
	public EDataType getLocalTime() {
		return localTimeEDataType;
	}

	@Override
	public EDataType getDayOfWeek() {
		return dayOfWeekEDataType;
	}

	@Override
	public EcoreutilsFactory getEcoreutilsFactory() {
		return (EcoreutilsFactory)getEFactoryInstance();
	}

	private boolean isCreated = false;

	public void createPackageContents() {
		if (isCreated) return;
		isCreated = true;

		// Create data types
		localDateTimeEDataType = createEDataType(LOCAL_DATE_TIME);
		localTimeEDataType = createEDataType(LOCAL_TIME);
		dayOfWeekEDataType = createEDataType(DAY_OF_WEEK);
	}

	private boolean isInitialized = false;

	public void initializePackageContents() {
		if (isInitialized) return;
		isInitialized = true;

		// Initialize package
		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);

		// Initialize data types
		initEDataType(localDateTimeEDataType, LocalDateTime.class, "LocalDateTime", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(localTimeEDataType, LocalTime.class, "LocalTime", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(dayOfWeekEDataType, DayOfWeek.class, "DayOfWeek", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);

		// Create resource
		createResource(eNS_URI);
	}
} //EcoreutilsPackageImpl
