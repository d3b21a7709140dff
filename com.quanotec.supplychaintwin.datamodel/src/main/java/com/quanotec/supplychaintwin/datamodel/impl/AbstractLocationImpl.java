/*
 * Abstract EMF implementation of the Abstract Location model type. It declares no features,
 * supplies only its metaclass, and leaves all stored state and reflective feature handling to
 * AssetImpl.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.AbstractLocation;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;

import org.eclipse.emf.ecore.EClass;

/**
 * An implementation of the model object '<em><b>Abstract Location</b></em>'.
 */
public abstract class AbstractLocationImpl extends AssetImpl implements AbstractLocation {
	protected AbstractLocationImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.ABSTRACT_LOCATION;
	}

} //AbstractLocationImpl
