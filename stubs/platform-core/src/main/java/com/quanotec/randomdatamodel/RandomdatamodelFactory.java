// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.randomdatamodel;

import org.eclipse.emf.ecore.EFactory;

public interface RandomdatamodelFactory extends EFactory {
	RandomdatamodelFactory eINSTANCE = com.quanotec.randomdatamodel.impl.RandomdatamodelFactoryImpl.init();

	Constant createConstant();

	UniformDistribution createUniformDistribution();

	TriangularDistribution createTriangularDistribution();

	NormalDistribution createNormalDistribution();

	TruncatedNormalDistribution createTruncatedNormalDistribution();

	ExponentialDistribution createExponentialDistribution();

	RandomdatamodelPackage getRandomdatamodelPackage();
} //RandomdatamodelFactory
