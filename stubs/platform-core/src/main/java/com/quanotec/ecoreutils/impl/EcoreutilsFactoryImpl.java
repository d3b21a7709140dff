// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.ecoreutils.impl;

import com.quanotec.ecoreutils.*;

import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.LocalTime;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;

import org.eclipse.emf.ecore.impl.EFactoryImpl;

import org.eclipse.emf.ecore.plugin.EcorePlugin;

public class EcoreutilsFactoryImpl extends EFactoryImpl implements EcoreutilsFactory {
	public static EcoreutilsFactory init() {
		try {
			EcoreutilsFactory theEcoreutilsFactory = (EcoreutilsFactory)EPackage.Registry.INSTANCE.getEFactory(EcoreutilsPackage.eNS_URI);
			if (theEcoreutilsFactory != null) {
				return theEcoreutilsFactory;
			}
		}
		catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new EcoreutilsFactoryImpl();
	}

	public EcoreutilsFactoryImpl() {
		super();
	}

	@Override
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public Object createFromString(EDataType eDataType, String initialValue) {
		switch (eDataType.getClassifierID()) {
			case EcoreutilsPackage.LOCAL_DATE_TIME:
				return createLocalDateTimeFromString(eDataType, initialValue);
			case EcoreutilsPackage.LOCAL_TIME:
				return createLocalTimeFromString(eDataType, initialValue);
			case EcoreutilsPackage.DAY_OF_WEEK:
				return createDayOfWeekFromString(eDataType, initialValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public String convertToString(EDataType eDataType, Object instanceValue) {
		switch (eDataType.getClassifierID()) {
			case EcoreutilsPackage.LOCAL_DATE_TIME:
				return convertLocalDateTimeToString(eDataType, instanceValue);
			case EcoreutilsPackage.LOCAL_TIME:
				return convertLocalTimeToString(eDataType, instanceValue);
			case EcoreutilsPackage.DAY_OF_WEEK:
				return convertDayOfWeekToString(eDataType, instanceValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	public LocalDateTime createLocalDateTime(final String it) {
		if (it == null || it.isEmpty()) return null;
		return java.time.LocalDateTime.parse(it, java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm[:ss]"));
	}

	public LocalDateTime createLocalDateTimeFromString(EDataType eDataType, String initialValue) {
		return createLocalDateTime(initialValue);
	}

	public String convertLocalDateTime(final LocalDateTime it) {
		if (it == null) return null;
		return it.format(java.time.format.DateTimeFormatter.ofPattern(it.getSecond() == 0 && it.getNano() == 0 ? "dd.MM.yyyy HH:mm" : "dd.MM.yyyy HH:mm:ss"));
	}

	public String convertLocalDateTimeToString(EDataType eDataType, Object instanceValue) {
		return convertLocalDateTime((LocalDateTime)instanceValue);
	}

	public LocalTime createLocalTime(final String it) {
		return it == null || it.isEmpty() ? null : java.time.LocalTime.parse(it);
	}

	public LocalTime createLocalTimeFromString(EDataType eDataType, String initialValue) {
		return createLocalTime(initialValue);
	}

	public String convertLocalTime(final LocalTime it) {
		return it == null ? null : it.toString();
	}

	public String convertLocalTimeToString(EDataType eDataType, Object instanceValue) {
		return convertLocalTime((LocalTime)instanceValue);
	}

	public DayOfWeek createDayOfWeek(final String it) {
		return it == null || it.isEmpty() ? null : java.time.DayOfWeek.valueOf(it);
	}

	public DayOfWeek createDayOfWeekFromString(EDataType eDataType, String initialValue) {
		return createDayOfWeek(initialValue);
	}

	public String convertDayOfWeek(final DayOfWeek it) {
		return it == null ? null : it.name();
	}

	public String convertDayOfWeekToString(EDataType eDataType, Object instanceValue) {
		return convertDayOfWeek((DayOfWeek)instanceValue);
	}

	@Override
	public EcoreutilsPackage getEcoreutilsPackage() {
		return (EcoreutilsPackage)getEPackage();
	}

	@Deprecated
	public static EcoreutilsPackage getPackage() {
		return EcoreutilsPackage.eINSTANCE;
	}
} //EcoreutilsFactoryImpl
