// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.timeseriesdatamodel.impl;

import com.quanotec.timeseriesdatamodel.*;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;

import org.eclipse.emf.ecore.impl.EFactoryImpl;

import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * init returns the factory registered for the package namespace URI. If none is found, or the
 * lookup throws and the exception is logged, it returns a new instance. create builds only the
 * weekly series and rejects any other class, and both string conversions reject every data type.
 */
public class TimeseriesdatamodelFactoryImpl extends EFactoryImpl implements TimeseriesdatamodelFactory {
	public static TimeseriesdatamodelFactory init() {
		try {
			TimeseriesdatamodelFactory theTimeseriesdatamodelFactory = (TimeseriesdatamodelFactory)EPackage.Registry.INSTANCE.getEFactory(TimeseriesdatamodelPackage.eNS_URI);
			if (theTimeseriesdatamodelFactory != null) {
				return theTimeseriesdatamodelFactory;
			}
		}
		catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new TimeseriesdatamodelFactoryImpl();
	}

	public TimeseriesdatamodelFactoryImpl() {
		super();
	}

	@Override
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
			case TimeseriesdatamodelPackage.EVERY_WEEK_TIME_SERIES: return createEveryWeekTimeSeries();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public Object createFromString(EDataType eDataType, String initialValue) {
		switch (eDataType.getClassifierID()) {
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public String convertToString(EDataType eDataType, Object instanceValue) {
		switch (eDataType.getClassifierID()) {
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public EveryWeekTimeSeries createEveryWeekTimeSeries() {
		EveryWeekTimeSeriesImpl everyWeekTimeSeries = new EveryWeekTimeSeriesImpl();
		return everyWeekTimeSeries;
	}

	@Override
	public TimeseriesdatamodelPackage getTimeseriesdatamodelPackage() {
		return (TimeseriesdatamodelPackage)getEPackage();
	}

	@Deprecated
	public static TimeseriesdatamodelPackage getPackage() {
		return TimeseriesdatamodelPackage.eINSTANCE;
	}
} //TimeseriesdatamodelFactoryImpl
