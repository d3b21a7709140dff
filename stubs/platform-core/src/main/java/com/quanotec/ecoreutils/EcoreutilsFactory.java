// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.ecoreutils;

import org.eclipse.emf.ecore.EFactory;

public interface EcoreutilsFactory extends EFactory {
	EcoreutilsFactory eINSTANCE = com.quanotec.ecoreutils.impl.EcoreutilsFactoryImpl.init();

	EcoreutilsPackage getEcoreutilsPackage();
} //EcoreutilsFactory
