// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.randomdatamodel;

import org.eclipse.emf.ecore.EObject;

public interface Distribution extends EObject {
	String getName();
} // Distribution
