// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.ecoreutils;

import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;

public interface EcoreutilsPackage extends EPackage {
	String eNAME = "ecoreutils";

	String eNS_URI = "http://www.quanotec.com/ecoreutils";

	String eNS_PREFIX = "ecoreutils";

	EcoreutilsPackage eINSTANCE = com.quanotec.ecoreutils.impl.EcoreutilsPackageImpl.init();

	int LOCAL_DATE_TIME = 0;

	int LOCAL_TIME = 1;

	int DAY_OF_WEEK = 2;

	EDataType getLocalDateTime();

	EDataType getLocalTime();

	EDataType getDayOfWeek();

	EcoreutilsFactory getEcoreutilsFactory();

	interface Literals {
		EDataType LOCAL_DATE_TIME = eINSTANCE.getLocalDateTime();

		EDataType LOCAL_TIME = eINSTANCE.getLocalTime();

		EDataType DAY_OF_WEEK = eINSTANCE.getDayOfWeek();
	}
} //EcoreutilsPackage
