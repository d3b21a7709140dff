/*
 * Abstract EMF implementation of the Abstract Link model type. It adds no features of its own,
 * reports only its metaclass, and inherits all state and reflective access from AssetImpl.
 */
package com.quanotec.supplychaintwin.datamodel.impl;

import com.quanotec.supplychaintwin.datamodel.AbstractLink;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;

import org.eclipse.emf.ecore.EClass;

/**
 * An implementation of the model object '<em><b>Abstract Link</b></em>'.
 */
public abstract class AbstractLinkImpl extends AssetImpl implements AbstractLink {
	protected AbstractLinkImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DatamodelPackage.Literals.ABSTRACT_LINK;
	}

} //AbstractLinkImpl
