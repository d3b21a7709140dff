// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.timeseriesdatamodel;

import org.eclipse.emf.ecore.EFactory;

public interface TimeseriesdatamodelFactory extends EFactory {
	TimeseriesdatamodelFactory eINSTANCE = com.quanotec.timeseriesdatamodel.impl.TimeseriesdatamodelFactoryImpl.init();

	EveryWeekTimeSeries createEveryWeekTimeSeries();

	TimeseriesdatamodelPackage getTimeseriesdatamodelPackage();
} //TimeseriesdatamodelFactory
