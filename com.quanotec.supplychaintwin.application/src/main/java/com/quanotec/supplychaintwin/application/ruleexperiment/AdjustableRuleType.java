/*
 * Catalogues, for each rule type that can be tuned in an experiment, which EMF features of the
 * rule may be varied and which candidate values each one takes. Each entry pairs a datamodel
 * RuleType with an ordered list of FeaturesAndTheirValues. An entry is either a single feature
 * with a list of values, or two linked features with a list of Pairs that are set together. The
 * fromRuleType lookup maps a rule's type back to its entry.
 */
package com.quanotec.supplychaintwin.application.ruleexperiment;

import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.RedPenetrationCountingCriteria;
import com.quanotec.supplychaintwin.datamodel.RuleType;
import com.quanotec.supplychaintwin.datamodel.StrategicSafetyStockType;
import com.quanotec.utils.Pair;

import java.util.List;

/**
 * Entries and their lists are built once, when the enum class is initialised. Their labels
 * therefore come from Messages.messages() at that moment.
 */
public enum AdjustableRuleType {


    /**
     * Three features with three candidate values each, all held as Double. Day-like counts such as
     * 7, 14 and 30 are therefore Double values, not integers.
     */
    MIN_MAX(RuleType.MIN_MAX, List.of(
            FeaturesAndTheirValues.of(
                    Messages.messages().ADJUSTABLE_RULE_TYPE_MAX_DEMAND_FACTOR,
                    true, DatamodelPackage.Literals.MIN_MAX_RULE__MAX_DEMAND_FACTOR,
                    List.of(1D, 3D, 5D)),
            FeaturesAndTheirValues.of(
                    Messages.messages().ADJUSTABLE_RULE_TYPE_FWD_MEAN_DEMAND_PERIOD,
                    true, DatamodelPackage.Literals.MIN_MAX_RULE__MEAN_DAILY_DEMAND_FORWARD_LOOKING_PERIOD,
                    List.of(7D, 14D, 30D)),
            FeaturesAndTheirValues.of(
                    Messages.messages().ADJUSTABLE_RULE_TYPE_UPDATE_FREQUENCY,
                    true, DatamodelPackage.Literals.MIN_MAX_RULE__UPDATE_FREQUENCY,
                    List.of(7D, 30D, 90D))
    )),

    /**
     * Uses ten feature entries. Two of them, safety-stock type/horizon and hybrid flag/horizon,
     * are two-feature entries whose Pair values set both features at once. For example,
     * (DAYS_COVER_FORWARD, 7.0) gives the type DAYS_COVER_FORWARD and the horizon 7.0. Keep the
     * list order as it is: the inline notes require the hybrid thresholds to come after the hybrid
     * horizon entry.
     */
    PENETRATION_TOC(RuleType.PENETRATION_TOC, List.of(
            FeaturesAndTheirValues.of(
                    Messages.messages().ADJUSTABLE_RULE_TYPE_TARGET_BUFFER_INCREASE,
                    true, DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE__TARGET_BUFFER_INCREASE_PERCENT,
                    List.of(0.33, 0.5)
            ),
            FeaturesAndTheirValues.of(
                    Messages.messages().ADJUSTABLE_RULE_TYPE_TARGET_BUFFER_DECREASE,
                    true,
                    DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE__TARGET_BUFFER_DECREASE_PERCENT,
                    List.of(0.33, 0.5)
            ),
            FeaturesAndTheirValues.of(
                    Messages.messages().ADJUSTABLE_RULE_TYPE_RED_SLIDING_WINDOW_SIZE,
                    true,
                    DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE__RED_SLIDING_WINDOW_SIZE_IN_RR_TS,
                    List.of(1D, 2D, 3D)
            ),
            FeaturesAndTheirValues.of(
                    Messages.messages().ADJUSTABLE_RULE_TYPE_GREEN_SLIDING_WINDOW_SIZE,
                    true,
                    DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE__GREEN_SLIDING_WINDOW_SIZE_IN_RR_TS,
                    List.of(1D, 2D, 3D)
            ),
            FeaturesAndTheirValues.of(
                    Messages.messages().ADJUSTABLE_RULE_TYPE_RED_PENETRATION_COUNTING_CRITERIA,
                    true,
                    DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE__RED_PENETRATION_COUNTING_CRITERIA,
                    List.of(RedPenetrationCountingCriteria.TIME_AND_ORDER_ARRIVAL,
                            RedPenetrationCountingCriteria.TIME_OR_ORDER_ARRIVAL)
            ),
            FeaturesAndTheirValues.of(// dependent features
                    Messages.messages().ADJUSTABLE_RULE_TYPE_SAFETY_STOCK_TYPE_HORIZON,
                    true,
                    DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE__SAFETY_STOCK_TYPE,
                    DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE__SAFETY_STOCK_HORIZON_DAYS,
                    List.of(
                            new Pair<StrategicSafetyStockType, Double>(StrategicSafetyStockType.NONE, 0.),
                            new Pair<StrategicSafetyStockType, Double>(StrategicSafetyStockType.DAYS_COVER_FORWARD, 7.),
                            new Pair<StrategicSafetyStockType, Double>(StrategicSafetyStockType.DAYS_COVER_BACKWARD, 7.)
                    )
            ),
            FeaturesAndTheirValues.of(// dependent features
                    Messages.messages().ADJUSTABLE_RULE_TYPE_HYBRID_ADJUST_HORIZON,
                    true,
                    DatamodelPackage.Literals.TOC_RULE__USE_HYBRID_RULE,
                    DatamodelPackage.Literals.TOC_RULE__HYBRID_ADJUSTMENT_HORIZON_RR_TS,
                    List.of(
                            new Pair<Boolean, Double>(false, 3.),
                            new Pair<Boolean, Double>(true, 1.),
                            new Pair<Boolean, Double>(true, 3.),
                            new Pair<Boolean, Double>(true, 5.)
                    )
            ),
            FeaturesAndTheirValues.of(// go after adjust hybrid horizon
                    Messages.messages().ADJUSTABLE_RULE_TYPE_HYBRID_INCREASE_THRESHOLD,
                    true,
                    DatamodelPackage.Literals.TOC_RULE__HYBRID_INCREASE_THRESHOLD,
                    List.of(0.33, 0.5, 1D)
            ),
            FeaturesAndTheirValues.of(// go after adjust hybrid horizon
                    Messages.messages().ADJUSTABLE_RULE_TYPE_HYBRID_DECREASE_THRESHOLD,
                    true,
                    DatamodelPackage.Literals.TOC_RULE__HYBRID_DECREASE_THRESHOLD,
                    List.of(0.33, 0.5, 1.01)
            ),
            FeaturesAndTheirValues.of(
                    Messages.messages().ADJUSTABLE_RULE_TYPE_ABSOLUTE_MINIMUM_TSL,
                    true,
                    DatamodelPackage.Literals.TOC_RULE__ABSOLUTE_MINIMUM_TSL,
                    List.of(0.0, 1.0)
            )
    )),

    /**
     * Seven feature entries. Most candidate values are fractions between 0.3 and 0.7. The
     * recalculate-DLT entry is a two-feature entry whose Pairs set the Boolean flag and the
     * recalculation horizon together.
     */
    DDMRP(RuleType.DDMRP, List.of(
            FeaturesAndTheirValues.of(
                    Messages.messages().ADJUSTABLE_RULE_TYPE_CONSIRERATION_PERIOD,
                    true, DatamodelPackage.Literals.DDMRP_RULE__CONSIDERATION_PERIOD,
                    List.of(1., 3., 5.)),
            FeaturesAndTheirValues.of(
                    Messages.messages().ADJUSTABLE_RULE_TYPE_FORWARD_CONSIDERATION,
                    true, DatamodelPackage.Literals.DDMRP_RULE__FORWARD_CONSIDERATION,
                    List.of(0.3, 0.5, 0.7)),
            FeaturesAndTheirValues.of(
                    Messages.messages().ADJUSTABLE_RULE_TYPE_VARIABILITY_FACTOR,
                    true, DatamodelPackage.Literals.DDMRP_RULE__VARIABILITY_FACTOR,
                    List.of(0.3, 0.5, 0.7)),
            FeaturesAndTheirValues.of(
                    Messages.messages().ADJUSTABLE_RULE_TYPE_RED_ZONE_LEAD_TIME_FACTOR,
                    true, DatamodelPackage.Literals.DDMRP_RULE__RED_ZONE_LEAD_TIME_FACTOR,
                    List.of(0.3, 0.5, 0.7)),
            FeaturesAndTheirValues.of(
                    Messages.messages().ADJUSTABLE_RULE_TYPE_GREEN_ZONE_LEAD_TIME_FACTOR,
                    true, DatamodelPackage.Literals.DDMRP_RULE__GREEN_ZONE_LEAD_TIME_FACTOR,
                    List.of(0.3, 0.5, 0.7)),
            FeaturesAndTheirValues.of(// dependent features
                    Messages.messages().ADJUSTABLE_RULE_TYPE_RECALCULATE_DLT_RECALCULATION_HORIZON,
                    true,
                    DatamodelPackage.Literals.DDMRP_RULE__RECALCULATE_DLT,
                    DatamodelPackage.Literals.DDMRP_RULE__DLT_RECALCULATION_HORIZON_DL_TS,
                    List.of(
                            new Pair<>(false, 3.),
                            new Pair<>(true, 3.),
                            new Pair<>(true, 5.)
                    )
            ),
            FeaturesAndTheirValues.of(
                    Messages.messages().ADJUSTABLE_RULE_TYPE_QUALIFIED_SPIKE_SIZE,
                    true, DatamodelPackage.Literals.DDMRP_RULE__QUALIFIED_SPIKE_SIZE_FRACTION_TOP_OF_RED,
                    List.of(0.5, 1D))
    ));

    /**
     * The datamodel rule type this entry stands for. fromRuleType matches it by identity.
     */
    private RuleType ruleType;
    /**
     * The ordered list of tunable features, built with List.of, so it cannot be modified. The
     * getter hands out this same list.
     */
    private List<FeaturesAndTheirValues> adjustableFeatures;

    AdjustableRuleType(RuleType ruleType,
                       List<FeaturesAndTheirValues> adjustableFeatures) {
        this.ruleType = ruleType;
        this.adjustableFeatures = adjustableFeatures;
    }

    public RuleType getRuleType() {
        return ruleType;
    }

    public List<FeaturesAndTheirValues> getAdjustableFeatures() {
        return adjustableFeatures;
    }

    /**
     * Scans the entries in declaration order and returns the first one whose rule type is
     * identical to the argument. If none matches, PENETRATION_TOC_SMALL_TSL is redirected to
     * PENETRATION_TOC, so both rule types share one feature catalogue. For example,
     * fromRuleType(DDMRP) returns DDMRP. Any other unmatched type, or null, gives null, so callers
     * must handle a null result.
     */
    public static AdjustableRuleType fromRuleType(RuleType ruleType) {
        for (AdjustableRuleType v : AdjustableRuleType.values())
            if (v.ruleType == ruleType)
                return v;
        if (ruleType == RuleType.PENETRATION_TOC_SMALL_TSL)
            return PENETRATION_TOC;
        return null;
    }
}
