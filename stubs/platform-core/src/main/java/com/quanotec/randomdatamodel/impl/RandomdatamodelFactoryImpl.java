// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.randomdatamodel.impl;

import com.quanotec.randomdatamodel.*;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;

import org.eclipse.emf.ecore.impl.EFactoryImpl;

import org.eclipse.emf.ecore.plugin.EcorePlugin;

public class RandomdatamodelFactoryImpl extends EFactoryImpl implements RandomdatamodelFactory {
	public static RandomdatamodelFactory init() {
		try {
			RandomdatamodelFactory theRandomdatamodelFactory = (RandomdatamodelFactory)EPackage.Registry.INSTANCE.getEFactory(RandomdatamodelPackage.eNS_URI);
			if (theRandomdatamodelFactory != null) {
				return theRandomdatamodelFactory;
			}
		}
		catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new RandomdatamodelFactoryImpl();
	}

	public RandomdatamodelFactoryImpl() {
		super();
	}

	@Override
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
			case RandomdatamodelPackage.CONSTANT: return createConstant();
			case RandomdatamodelPackage.UNIFORM_DISTRIBUTION: return createUniformDistribution();
			case RandomdatamodelPackage.TRIANGULAR_DISTRIBUTION: return createTriangularDistribution();
			case RandomdatamodelPackage.NORMAL_DISTRIBUTION: return createNormalDistribution();
			case RandomdatamodelPackage.TRUNCATED_NORMAL_DISTRIBUTION: return createTruncatedNormalDistribution();
			case RandomdatamodelPackage.EXPONENTIAL_DISTRIBUTION: return createExponentialDistribution();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public Constant createConstant() {
		ConstantImpl constant = new ConstantImpl();
		return constant;
	}

	@Override
	public UniformDistribution createUniformDistribution() {
		UniformDistributionImpl uniformDistribution = new UniformDistributionImpl();
		return uniformDistribution;
	}

	@Override
	public TriangularDistribution createTriangularDistribution() {
		TriangularDistributionImpl triangularDistribution = new TriangularDistributionImpl();
		return triangularDistribution;
	}

	@Override
	public NormalDistribution createNormalDistribution() {
		NormalDistributionImpl normalDistribution = new NormalDistributionImpl();
		return normalDistribution;
	}

	@Override
	public TruncatedNormalDistribution createTruncatedNormalDistribution() {
		TruncatedNormalDistributionImpl truncatedNormalDistribution = new TruncatedNormalDistributionImpl();
		return truncatedNormalDistribution;
	}

	@Override
	public ExponentialDistribution createExponentialDistribution() {
		ExponentialDistributionImpl exponentialDistribution = new ExponentialDistributionImpl();
		return exponentialDistribution;
	}

	@Override
	public RandomdatamodelPackage getRandomdatamodelPackage() {
		return (RandomdatamodelPackage)getEPackage();
	}

	@Deprecated
	public static RandomdatamodelPackage getPackage() {
		return RandomdatamodelPackage.eINSTANCE;
	}
} //RandomdatamodelFactoryImpl
