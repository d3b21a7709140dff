/*
 * Ordering rule with TSL settings: red and yellow levels, an absolute minimum, and a rounding
 * multiple. It also sets how the initial TSL is calculated, through a rule type, an aggregation
 * type and a window size in RRTs. Further settings cover a hybrid rule (an adjustment horizon in
 * RRTs and increase and decrease thresholds), conversion to MTO with an SOH fraction, whether
 * pre-orders count, and a qualified spike horizon and size fraction of top of red.
 */
package com.quanotec.supplychaintwin.datamodel;

public interface TOCRule extends OrderingRule {

	double getTslRedLevel();

	void setTslRedLevel(double value);

	double getTslYellowLevel();

	void setTslYellowLevel(double value);

	double getAbsoluteMininmumTSL();

	void setAbsoluteMininmumTSL(double value);

	double getAbsoluteMinimumTSL();

	void setAbsoluteMinimumTSL(double value);

	double getTslRoundingMultiple();

	void setTslRoundingMultiple(double value);

	InitialTSLCalculationRuleType getInitialTSLCalculationRuleType();

	void setInitialTSLCalculationRuleType(InitialTSLCalculationRuleType value);

	AggregationType getInitialTSLCalculationAggregationType();

	void setInitialTSLCalculationAggregationType(AggregationType value);

	double getInitialTSLCalculationWindowSizeRRTs();

	void setInitialTSLCalculationWindowSizeRRTs(double value);

	boolean isUseHybridRule();

	void setUseHybridRule(boolean value);

	double getHybridAdjustmentHorizonRRTs();

	void setHybridAdjustmentHorizonRRTs(double value);

	double getHybridIncreaseThreshold();

	void setHybridIncreaseThreshold(double value);

	double getHybridDecreaseThreshold();

	void setHybridDecreaseThreshold(double value);

	boolean isAllowConversionToMTO();

	void setAllowConversionToMTO(boolean value);

	double getMtoConversionSOHFraction();

	void setMtoConversionSOHFraction(double value);

	boolean isConsiderPreOrders();

	void setConsiderPreOrders(boolean value);

	double getQualifiedSpikeHorizon();

	void setQualifiedSpikeHorizon(double value);

	double getQualifiedSpikeSizeFractionTopOfRed();

	void setQualifiedSpikeSizeFractionTopOfRed(double value);

}
