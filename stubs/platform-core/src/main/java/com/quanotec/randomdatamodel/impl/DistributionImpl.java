// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.randomdatamodel.impl;

import com.quanotec.randomdatamodel.Distribution;
import com.quanotec.randomdatamodel.RandomdatamodelPackage;

import org.eclipse.emf.ecore.EClass;

import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public abstract class DistributionImpl extends MinimalEObjectImpl.Container implements Distribution {
	protected DistributionImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return RandomdatamodelPackage.Literals.DISTRIBUTION;
	}

	@Override
	public String getName() {
		java.text.DecimalFormat f = new java.text.DecimalFormat("0.###");
		java.util.StringJoiner values = new java.util.StringJoiner(", ", eClass().getName().replace("Distribution", "") + "(", ")");
		for (org.eclipse.emf.ecore.EAttribute attribute : eClass().getEAllAttributes()) values.add(f.format(eGet(attribute)));
		return values.toString();
	}
} //DistributionImpl
