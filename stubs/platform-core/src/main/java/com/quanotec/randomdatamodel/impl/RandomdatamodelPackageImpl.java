// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.randomdatamodel.impl;

import com.quanotec.ecoreutils.EcoreutilsPackage;

import com.quanotec.ecoreutils.impl.EcoreutilsPackageImpl;

import com.quanotec.randomdatamodel.Constant;
import com.quanotec.randomdatamodel.Distribution;
import com.quanotec.randomdatamodel.ExponentialDistribution;
import com.quanotec.randomdatamodel.NormalDistribution;
import com.quanotec.randomdatamodel.RandomdatamodelFactory;
import com.quanotec.randomdatamodel.RandomdatamodelPackage;
import com.quanotec.randomdatamodel.TriangularDistribution;
import com.quanotec.randomdatamodel.TruncatedNormalDistribution;
import com.quanotec.randomdatamodel.UniformDistribution;

import com.quanotec.timeseriesdatamodel.TimeseriesdatamodelPackage;

import com.quanotec.timeseriesdatamodel.impl.TimeseriesdatamodelPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

import org.eclipse.emf.ecore.impl.EPackageImpl;

public class RandomdatamodelPackageImpl extends EPackageImpl implements RandomdatamodelPackage {
	private EClass distributionEClass = null;

	private EClass constantEClass = null;

	private EClass uniformDistributionEClass = null;

	private EClass triangularDistributionEClass = null;

	private EClass normalDistributionEClass = null;

	private EClass truncatedNormalDistributionEClass = null;

	private EClass exponentialDistributionEClass = null;

	private RandomdatamodelPackageImpl() {
		super(eNS_URI, RandomdatamodelFactory.eINSTANCE);
	}
	private static boolean isInited = false;

	public static RandomdatamodelPackage init() {
		if (isInited) return (RandomdatamodelPackage)EPackage.Registry.INSTANCE.getEPackage(RandomdatamodelPackage.eNS_URI);

		// Obtain or create and register package
		Object registeredRandomdatamodelPackage = EPackage.Registry.INSTANCE.get(eNS_URI);
		RandomdatamodelPackageImpl theRandomdatamodelPackage = registeredRandomdatamodelPackage instanceof RandomdatamodelPackageImpl ? (RandomdatamodelPackageImpl)registeredRandomdatamodelPackage : new RandomdatamodelPackageImpl();

		isInited = true;

		// Obtain or create and register interdependencies
		Object registeredPackage = EPackage.Registry.INSTANCE.getEPackage(EcoreutilsPackage.eNS_URI);
		EcoreutilsPackageImpl theEcoreutilsPackage = (EcoreutilsPackageImpl)(registeredPackage instanceof EcoreutilsPackageImpl ? registeredPackage : EcoreutilsPackage.eINSTANCE);
		registeredPackage = EPackage.Registry.INSTANCE.getEPackage(TimeseriesdatamodelPackage.eNS_URI);
		TimeseriesdatamodelPackageImpl theTimeseriesdatamodelPackage = (TimeseriesdatamodelPackageImpl)(registeredPackage instanceof TimeseriesdatamodelPackageImpl ? registeredPackage : TimeseriesdatamodelPackage.eINSTANCE);

		// Create package meta-data objects
		theRandomdatamodelPackage.createPackageContents();
		theEcoreutilsPackage.createPackageContents();
		theTimeseriesdatamodelPackage.createPackageContents();

		// Initialize created meta-data
		theRandomdatamodelPackage.initializePackageContents();
		theEcoreutilsPackage.initializePackageContents();
		theTimeseriesdatamodelPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theRandomdatamodelPackage.freeze();

		// Update the registry and return the package
		EPackage.Registry.INSTANCE.put(RandomdatamodelPackage.eNS_URI, theRandomdatamodelPackage);
		return theRandomdatamodelPackage;
	}

	@Override
	public EClass getDistribution() {
		return distributionEClass;
	}

	@Override
	public EClass getConstant() {
		return constantEClass;
	}

	@Override
	public EAttribute getConstant_Value() {
		return (EAttribute)constantEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getUniformDistribution() {
		return uniformDistributionEClass;
	}

	@Override
	public EAttribute getUniformDistribution_Min() {
		return (EAttribute)uniformDistributionEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getUniformDistribution_Max() {
		return (EAttribute)uniformDistributionEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getTriangularDistribution() {
		return triangularDistributionEClass;
	}

	@Override
	public EAttribute getTriangularDistribution_Min() {
		return (EAttribute)triangularDistributionEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getTriangularDistribution_Likely() {
		return (EAttribute)triangularDistributionEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getTriangularDistribution_Max() {
		return (EAttribute)triangularDistributionEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EClass getNormalDistribution() {
		return normalDistributionEClass;
	}

	@Override
	public EAttribute getNormalDistribution_Mean() {
		return (EAttribute)normalDistributionEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getNormalDistribution_Sigma() {
		return (EAttribute)normalDistributionEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getTruncatedNormalDistribution() {
		return truncatedNormalDistributionEClass;
	}

	@Override
	public EAttribute getTruncatedNormalDistribution_Min() {
		return (EAttribute)truncatedNormalDistributionEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getTruncatedNormalDistribution_Max() {
		return (EAttribute)truncatedNormalDistributionEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getExponentialDistribution() {
		return exponentialDistributionEClass;
	}

	@Override
	public EAttribute getExponentialDistribution_Mean() {
		return (EAttribute)exponentialDistributionEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public RandomdatamodelFactory getRandomdatamodelFactory() {
		return (RandomdatamodelFactory)getEFactoryInstance();
	}

	private boolean isCreated = false;

	public void createPackageContents() {
		if (isCreated) return;
		isCreated = true;

		// Create classes and their features
		distributionEClass = createEClass(DISTRIBUTION);

		constantEClass = createEClass(CONSTANT);
		createEAttribute(constantEClass, CONSTANT__VALUE);

		uniformDistributionEClass = createEClass(UNIFORM_DISTRIBUTION);
		createEAttribute(uniformDistributionEClass, UNIFORM_DISTRIBUTION__MIN);
		createEAttribute(uniformDistributionEClass, UNIFORM_DISTRIBUTION__MAX);

		triangularDistributionEClass = createEClass(TRIANGULAR_DISTRIBUTION);
		createEAttribute(triangularDistributionEClass, TRIANGULAR_DISTRIBUTION__MIN);
		createEAttribute(triangularDistributionEClass, TRIANGULAR_DISTRIBUTION__LIKELY);
		createEAttribute(triangularDistributionEClass, TRIANGULAR_DISTRIBUTION__MAX);

		normalDistributionEClass = createEClass(NORMAL_DISTRIBUTION);
		createEAttribute(normalDistributionEClass, NORMAL_DISTRIBUTION__MEAN);
		createEAttribute(normalDistributionEClass, NORMAL_DISTRIBUTION__SIGMA);

		truncatedNormalDistributionEClass = createEClass(TRUNCATED_NORMAL_DISTRIBUTION);
		createEAttribute(truncatedNormalDistributionEClass, TRUNCATED_NORMAL_DISTRIBUTION__MIN);
		createEAttribute(truncatedNormalDistributionEClass, TRUNCATED_NORMAL_DISTRIBUTION__MAX);

		exponentialDistributionEClass = createEClass(EXPONENTIAL_DISTRIBUTION);
		createEAttribute(exponentialDistributionEClass, EXPONENTIAL_DISTRIBUTION__MEAN);
	}

	private boolean isInitialized = false;

	public void initializePackageContents() {
		if (isInitialized) return;
		isInitialized = true;

		// Initialize package
		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);

		// Create type parameters

		// Set bounds for type parameters

		// Add supertypes to classes
		constantEClass.getESuperTypes().add(this.getDistribution());
		uniformDistributionEClass.getESuperTypes().add(this.getDistribution());
		triangularDistributionEClass.getESuperTypes().add(this.getDistribution());
		normalDistributionEClass.getESuperTypes().add(this.getDistribution());
		truncatedNormalDistributionEClass.getESuperTypes().add(this.getNormalDistribution());
		exponentialDistributionEClass.getESuperTypes().add(this.getDistribution());

		// Initialize classes and features; add operations and parameters
		initEClass(distributionEClass, Distribution.class, "Distribution", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		addEOperation(distributionEClass, ecorePackage.getEString(), "getName", 0, 1, IS_UNIQUE, IS_ORDERED);

		initEClass(constantEClass, Constant.class, "Constant", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getConstant_Value(), ecorePackage.getEDouble(), "value", null, 0, 1, Constant.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(uniformDistributionEClass, UniformDistribution.class, "UniformDistribution", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getUniformDistribution_Min(), ecorePackage.getEDouble(), "min", null, 0, 1, UniformDistribution.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getUniformDistribution_Max(), ecorePackage.getEDouble(), "max", "1.0", 0, 1, UniformDistribution.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(triangularDistributionEClass, TriangularDistribution.class, "TriangularDistribution", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getTriangularDistribution_Min(), ecorePackage.getEDouble(), "min", null, 0, 1, TriangularDistribution.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTriangularDistribution_Likely(), ecorePackage.getEDouble(), "likely", null, 0, 1, TriangularDistribution.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTriangularDistribution_Max(), ecorePackage.getEDouble(), "max", "1.0", 0, 1, TriangularDistribution.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(normalDistributionEClass, NormalDistribution.class, "NormalDistribution", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getNormalDistribution_Mean(), ecorePackage.getEDouble(), "mean", null, 0, 1, NormalDistribution.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getNormalDistribution_Sigma(), ecorePackage.getEDouble(), "sigma", "1.0", 0, 1, NormalDistribution.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(truncatedNormalDistributionEClass, TruncatedNormalDistribution.class, "TruncatedNormalDistribution", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getTruncatedNormalDistribution_Min(), ecorePackage.getEDouble(), "min", null, 0, 1, TruncatedNormalDistribution.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTruncatedNormalDistribution_Max(), ecorePackage.getEDouble(), "max", "1.0", 0, 1, TruncatedNormalDistribution.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(exponentialDistributionEClass, ExponentialDistribution.class, "ExponentialDistribution", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getExponentialDistribution_Mean(), ecorePackage.getEDouble(), "mean", "1.0", 0, 1, ExponentialDistribution.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Create resource
		createResource(eNS_URI);
	}
} //RandomdatamodelPackageImpl
