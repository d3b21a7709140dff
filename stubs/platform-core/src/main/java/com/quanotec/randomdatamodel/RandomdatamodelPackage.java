// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.randomdatamodel;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

public interface RandomdatamodelPackage extends EPackage {
	String eNAME = "randomdatamodel";

	String eNS_URI = "http://www.quanotec.com/randomdatamodel";

	String eNS_PREFIX = "randomdatamodel";

	RandomdatamodelPackage eINSTANCE = com.quanotec.randomdatamodel.impl.RandomdatamodelPackageImpl.init();

	int DISTRIBUTION = 0;

	int DISTRIBUTION_FEATURE_COUNT = 0;

	int CONSTANT = 1;

	int CONSTANT__VALUE = DISTRIBUTION_FEATURE_COUNT + 0;

	int CONSTANT_FEATURE_COUNT = DISTRIBUTION_FEATURE_COUNT + 1;

	int UNIFORM_DISTRIBUTION = 2;

	int UNIFORM_DISTRIBUTION__MIN = DISTRIBUTION_FEATURE_COUNT + 0;

	int UNIFORM_DISTRIBUTION__MAX = DISTRIBUTION_FEATURE_COUNT + 1;

	int UNIFORM_DISTRIBUTION_FEATURE_COUNT = DISTRIBUTION_FEATURE_COUNT + 2;

	int TRIANGULAR_DISTRIBUTION = 3;

	int TRIANGULAR_DISTRIBUTION__MIN = DISTRIBUTION_FEATURE_COUNT + 0;

	int TRIANGULAR_DISTRIBUTION__LIKELY = DISTRIBUTION_FEATURE_COUNT + 1;

	int TRIANGULAR_DISTRIBUTION__MAX = DISTRIBUTION_FEATURE_COUNT + 2;

	int TRIANGULAR_DISTRIBUTION_FEATURE_COUNT = DISTRIBUTION_FEATURE_COUNT + 3;

	int NORMAL_DISTRIBUTION = 4;

	int NORMAL_DISTRIBUTION__MEAN = DISTRIBUTION_FEATURE_COUNT + 0;

	int NORMAL_DISTRIBUTION__SIGMA = DISTRIBUTION_FEATURE_COUNT + 1;

	int NORMAL_DISTRIBUTION_FEATURE_COUNT = DISTRIBUTION_FEATURE_COUNT + 2;

	int TRUNCATED_NORMAL_DISTRIBUTION = 5;

	int TRUNCATED_NORMAL_DISTRIBUTION__MEAN = NORMAL_DISTRIBUTION__MEAN;

	int TRUNCATED_NORMAL_DISTRIBUTION__SIGMA = NORMAL_DISTRIBUTION__SIGMA;

	int TRUNCATED_NORMAL_DISTRIBUTION__MIN = NORMAL_DISTRIBUTION_FEATURE_COUNT + 0;

	int TRUNCATED_NORMAL_DISTRIBUTION__MAX = NORMAL_DISTRIBUTION_FEATURE_COUNT + 1;

	int TRUNCATED_NORMAL_DISTRIBUTION_FEATURE_COUNT = NORMAL_DISTRIBUTION_FEATURE_COUNT + 2;

	int EXPONENTIAL_DISTRIBUTION = 6;

	int EXPONENTIAL_DISTRIBUTION__MEAN = DISTRIBUTION_FEATURE_COUNT + 0;

	int EXPONENTIAL_DISTRIBUTION_FEATURE_COUNT = DISTRIBUTION_FEATURE_COUNT + 1;

	EClass getDistribution();

	EClass getConstant();

	EAttribute getConstant_Value();

	EClass getUniformDistribution();

	EAttribute getUniformDistribution_Min();

	EAttribute getUniformDistribution_Max();

	EClass getTriangularDistribution();

	EAttribute getTriangularDistribution_Min();

	EAttribute getTriangularDistribution_Likely();

	EAttribute getTriangularDistribution_Max();

	EClass getNormalDistribution();

	EAttribute getNormalDistribution_Mean();

	EAttribute getNormalDistribution_Sigma();

	EClass getTruncatedNormalDistribution();

	EAttribute getTruncatedNormalDistribution_Min();

	EAttribute getTruncatedNormalDistribution_Max();

	EClass getExponentialDistribution();

	EAttribute getExponentialDistribution_Mean();

	RandomdatamodelFactory getRandomdatamodelFactory();

	interface Literals {
		EClass DISTRIBUTION = eINSTANCE.getDistribution();

		EClass CONSTANT = eINSTANCE.getConstant();

		EAttribute CONSTANT__VALUE = eINSTANCE.getConstant_Value();

		EClass UNIFORM_DISTRIBUTION = eINSTANCE.getUniformDistribution();

		EAttribute UNIFORM_DISTRIBUTION__MIN = eINSTANCE.getUniformDistribution_Min();

		EAttribute UNIFORM_DISTRIBUTION__MAX = eINSTANCE.getUniformDistribution_Max();

		EClass TRIANGULAR_DISTRIBUTION = eINSTANCE.getTriangularDistribution();

		EAttribute TRIANGULAR_DISTRIBUTION__MIN = eINSTANCE.getTriangularDistribution_Min();

		EAttribute TRIANGULAR_DISTRIBUTION__LIKELY = eINSTANCE.getTriangularDistribution_Likely();

		EAttribute TRIANGULAR_DISTRIBUTION__MAX = eINSTANCE.getTriangularDistribution_Max();

		EClass NORMAL_DISTRIBUTION = eINSTANCE.getNormalDistribution();

		EAttribute NORMAL_DISTRIBUTION__MEAN = eINSTANCE.getNormalDistribution_Mean();

		EAttribute NORMAL_DISTRIBUTION__SIGMA = eINSTANCE.getNormalDistribution_Sigma();

		EClass TRUNCATED_NORMAL_DISTRIBUTION = eINSTANCE.getTruncatedNormalDistribution();

		EAttribute TRUNCATED_NORMAL_DISTRIBUTION__MIN = eINSTANCE.getTruncatedNormalDistribution_Min();

		EAttribute TRUNCATED_NORMAL_DISTRIBUTION__MAX = eINSTANCE.getTruncatedNormalDistribution_Max();

		EClass EXPONENTIAL_DISTRIBUTION = eINSTANCE.getExponentialDistribution();

		EAttribute EXPONENTIAL_DISTRIBUTION__MEAN = eINSTANCE.getExponentialDistribution_Mean();
	}
} //RandomdatamodelPackage
