// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.timeseriesdatamodel;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;

/**
 * Declares the time-series model's metadata: classifier IDs 0 to 3, and weekly-series attribute
 * IDs 0 and 1, placed after the base class's zero features. Literals reads its values from the
 * shared package instance.
 */
public interface TimeseriesdatamodelPackage extends EPackage {
	String eNAME = "timeseriesdatamodel";

	String eNS_URI = "http://www.quanotec.com/timeseriesdatamodel";

	String eNS_PREFIX = "timeseriesdatamodel";

	TimeseriesdatamodelPackage eINSTANCE = com.quanotec.timeseriesdatamodel.impl.TimeseriesdatamodelPackageImpl.init();

	int TIME_SERIES = 0;

	int TIME_SERIES_FEATURE_COUNT = 0;

	int EVERY_WEEK_TIME_SERIES = 1;

	int EVERY_WEEK_TIME_SERIES__DAY_OF_WEEK = TIME_SERIES_FEATURE_COUNT + 0;

	int EVERY_WEEK_TIME_SERIES__INSTANT_TIME = TIME_SERIES_FEATURE_COUNT + 1;

	int EVERY_WEEK_TIME_SERIES_FEATURE_COUNT = TIME_SERIES_FEATURE_COUNT + 2;

	int TIMEABLE = 2;

	int UTILS_TIME_SERIES = 3;

	EClass getTimeSeries();

	EClass getEveryWeekTimeSeries();

	EAttribute getEveryWeekTimeSeries_DayOfWeek();

	EAttribute getEveryWeekTimeSeries_InstantTime();

	EDataType getTimeable();

	EDataType getUtilsTimeSeries();

	TimeseriesdatamodelFactory getTimeseriesdatamodelFactory();

	interface Literals {
		EClass TIME_SERIES = eINSTANCE.getTimeSeries();

		EClass EVERY_WEEK_TIME_SERIES = eINSTANCE.getEveryWeekTimeSeries();

		EAttribute EVERY_WEEK_TIME_SERIES__DAY_OF_WEEK = eINSTANCE.getEveryWeekTimeSeries_DayOfWeek();

		EAttribute EVERY_WEEK_TIME_SERIES__INSTANT_TIME = eINSTANCE.getEveryWeekTimeSeries_InstantTime();

		EDataType TIMEABLE = eINSTANCE.getTimeable();

		EDataType UTILS_TIME_SERIES = eINSTANCE.getUtilsTimeSeries();
	}
} //TimeseriesdatamodelPackage
