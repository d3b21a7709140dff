package com.quanotec.supplychaintwin.datamodel;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/** Reads an object's EMF ID attribute (IdentifierObject's ID in this model). */
public final class EmfIdAttributeUtils {

	/**
	 * Holds static helpers only, and the private constructor prevents instances.
	 */
	private EmfIdAttributeUtils() {
	}

	/** The value of the object's ID attribute as text, or null when its class has none. */
	public static String getId(EObject eObject) {
		return EcoreUtil.getID(eObject);
	}
}
