/*
 * Validates every inventory management rule of a scenario by passing each rule's attributes, with
 * an allowed lower and upper bound, to one shared BasicValidator that reports into the given
 * Problems container. check walks the scenario's rule list and hands each rule to checkRule.
 * checkRule first checks the product and location fields common to all rules, then runs one block
 * of checks per rule interface the rule implements. The blocks are separate if statements, not an
 * else-if chain, so a rule implementing several of these interfaces gets every matching block.
 * Every problem is filed under ProblemCategory.RULE as ProblemType.ERROR.
 */
package com.quanotec.supplychaintwin.checker.emf;

import com.quanotec.supplychaintwin.checker.Problems;
import com.quanotec.supplychaintwin.checker.internal.BasicValidator;
import com.quanotec.supplychaintwin.checker.problem.ProblemCategory;
import com.quanotec.supplychaintwin.checker.problem.ProblemType;
import com.quanotec.supplychaintwin.datamodel.AbstractPenetrationTOCRule;
import com.quanotec.supplychaintwin.datamodel.ConsumptionTOCRule;
import com.quanotec.supplychaintwin.datamodel.DDMRPRule;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;
import com.quanotec.supplychaintwin.datamodel.OrderingRule;
import com.quanotec.supplychaintwin.datamodel.PenetrationTOCWithSmallTSLRule;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.datamodel.TOCRule;

public class RuleChecker<T extends Scenario> implements EMFChecker<T> {

	@Override
	public void check(Scenario scenario, Problems problemsContainer) {
		// One validator is built per call and reused for every rule, so all findings land in the
		// same problemsContainer; nothing is kept between calls.
		BasicValidator basicValidator = new BasicValidator(problemsContainer);
		// Rules are checked one at a time in list order; an empty rule list adds nothing.
		scenario.getRules().forEach(dmRule -> checkRule(dmRule, basicValidator));
	}

	/**
	 * Runs every check that applies to dmRule's runtime type; no check here depends on the outcome
	 * of an earlier one.
	 */
	private void checkRule(InventoryManagementRule dmRule, BasicValidator basicValidator) {
		// These two features belong to the shared product-location record, so they are checked for
		// every rule whatever its concrete type.
		basicValidator.checkNotEmpty(DatamodelPackage.Literals.ABSTRACT_PRODUCT_LOCATION_RECORD__ABSTRACT_LOCATION,
				dmRule, ProblemCategory.RULE, ProblemType.ERROR);
		basicValidator.checkNotEmpty(DatamodelPackage.Literals.ABSTRACT_PRODUCT_LOCATION_RECORD__ABSTRACT_PRODUCT,
				dmRule, ProblemCategory.RULE, ProblemType.ERROR);
		// Ordering frequency must lie in 1.0 to 180.0, so a value of 0 is reported, while the two
		// quantities accept anything from 0.0 up to 1000000.0.
		if (dmRule instanceof OrderingRule) {
			basicValidator.checkNotEmptyAndWithinRange(dmRule,
					DatamodelPackage.Literals.ORDERING_RULE__ORDERING_FREQUENCY, 1.0, 180.0, ProblemCategory.RULE,
					ProblemType.ERROR);
			basicValidator.checkNotEmptyAndWithinRange(dmRule,
					DatamodelPackage.Literals.ORDERING_RULE__MIN_ORDER_QUANTITY, 0.0, 1000000.0, ProblemCategory.RULE,
					ProblemType.ERROR);
			basicValidator.checkNotEmptyAndWithinRange(dmRule,
					DatamodelPackage.Literals.ORDERING_RULE__ORDERING_QUANTUM, 0.0, 1000000.0, ProblemCategory.RULE,
					ProblemType.ERROR);
		}
		// The red and yellow levels are bounded to 0.0..1.0, whereas the absolute minimum and the
		// rounding multiple share the 0.0..1000000.0 range used for quantities elsewhere in this
		// method.
		if (dmRule instanceof TOCRule) {
			basicValidator.checkNotEmptyAndWithinRange(dmRule,
					DatamodelPackage.Literals.TOC_RULE__TSL_RED_LEVEL, 0.0, 1.0, ProblemCategory.RULE,
					ProblemType.ERROR);
			basicValidator.checkNotEmptyAndWithinRange(dmRule,
					DatamodelPackage.Literals.TOC_RULE__TSL_YELLOW_LEVEL, 0.0, 1.0, ProblemCategory.RULE,
					ProblemType.ERROR);
			basicValidator.checkNotEmptyAndWithinRange(dmRule,
					DatamodelPackage.Literals.TOC_RULE__ABSOLUTE_MINIMUM_TSL, 0.0, 1000000.0, ProblemCategory.RULE,
					ProblemType.ERROR);
			basicValidator.checkNotEmptyAndWithinRange(dmRule,
					DatamodelPackage.Literals.TOC_RULE__TSL_ROUNDING_MULTIPLE, 0.0, 1000000.0, ProblemCategory.RULE,
					ProblemType.ERROR);
			// Window and horizon sizes start at 0.1 rather than 0.0, so a zero-length setting is
			// reported.
			basicValidator.checkNotEmptyAndWithinRange(dmRule,
					DatamodelPackage.Literals.TOC_RULE__INITIAL_TSL_CALCULATION_WINDOW_SIZE_RR_TS, 0.1, 10.0,
					ProblemCategory.RULE, ProblemType.ERROR);
			basicValidator.checkNotEmptyAndWithinRange(dmRule,
					DatamodelPackage.Literals.TOC_RULE__HYBRID_ADJUSTMENT_HORIZON_RR_TS, 0.1, 10.0, ProblemCategory.RULE,
					ProblemType.ERROR);
			basicValidator.checkNotEmptyAndWithinRange(dmRule,
					DatamodelPackage.Literals.TOC_RULE__HYBRID_INCREASE_THRESHOLD, 0.1, 2.0, ProblemCategory.RULE,
					ProblemType.ERROR);
			basicValidator.checkNotEmptyAndWithinRange(dmRule,
					DatamodelPackage.Literals.TOC_RULE__HYBRID_DECREASE_THRESHOLD, 0.1, 2.0, ProblemCategory.RULE,
					ProblemType.ERROR);

			// This comparison runs after the range checks and passes red as the first feature and
			// yellow as the second, so a rule with red 0.6 and yellow 0.4 is caught here even
			// though each level lies inside 0.0..1.0; swapping the two literals would reverse the
			// rule.
			basicValidator.checkDoubleFirstIsNotGreaterThanDoubleSecond(dmRule,
					DatamodelPackage.Literals.TOC_RULE__TSL_RED_LEVEL,
					DatamodelPackage.Literals.TOC_RULE__TSL_YELLOW_LEVEL, ProblemCategory.RULE, ProblemType.ERROR);

		}
		// Recalculation frequency reuses the 1.0..180.0 bound of ordering frequency, and the zone
		// quantum uses the same 0.0..1000000.0 bound as the other quantities.
		if (dmRule instanceof DDMRPRule) {
			basicValidator.checkNotEmptyAndWithinRange(dmRule,
					DatamodelPackage.Literals.DDMRP_RULE__ZONE_QUANTUM, 0.0, 1000000.0, ProblemCategory.RULE,
					ProblemType.ERROR);
			basicValidator.checkNotEmptyAndWithinRange(dmRule,
					DatamodelPackage.Literals.DDMRP_RULE__RECALCULATION_FREQUENCY, 1.0, 180.0, ProblemCategory.RULE,
					ProblemType.ERROR);
			basicValidator.checkNotEmptyAndWithinRange(dmRule,
					DatamodelPackage.Literals.DDMRP_RULE__CONSIDERATION_PERIOD, 0.1, 15.0, ProblemCategory.RULE,
					ProblemType.ERROR);
			basicValidator.checkNotEmptyAndWithinRange(dmRule,
					DatamodelPackage.Literals.DDMRP_RULE__FORWARD_CONSIDERATION, 0.0, 3.0, ProblemCategory.RULE,
					ProblemType.ERROR);
			basicValidator.checkNotEmptyAndWithinRange(dmRule,
					DatamodelPackage.Literals.DDMRP_RULE__VARIABILITY_FACTOR, 0.0, 20.0, ProblemCategory.RULE,
					ProblemType.ERROR);
			basicValidator.checkNotEmptyAndWithinRange(dmRule,
					DatamodelPackage.Literals.DDMRP_RULE__RED_ZONE_LEAD_TIME_FACTOR, 0.0, 10.0, ProblemCategory.RULE,
					ProblemType.ERROR);
			basicValidator.checkNotEmptyAndWithinRange(dmRule,
					DatamodelPackage.Literals.DDMRP_RULE__GREEN_ZONE_LEAD_TIME_FACTOR, 0.0, 10.0, ProblemCategory.RULE,
					ProblemType.ERROR);
			basicValidator.checkNotEmptyAndWithinRange(dmRule,
					DatamodelPackage.Literals.DDMRP_RULE__QUALIFIED_SPIKE_HORIZON, 0.0, 180.0, ProblemCategory.RULE,
					ProblemType.ERROR);
			// The spike size fraction is bounded to 0.0..1.0 like the TOC levels, while the spike
			// horizon above shares 0.0..180.0.
			basicValidator.checkNotEmptyAndWithinRange(dmRule,
					DatamodelPackage.Literals.DDMRP_RULE__QUALIFIED_SPIKE_SIZE_FRACTION_TOP_OF_RED, 0.0, 1.0,
					ProblemCategory.RULE, ProblemType.ERROR);
			basicValidator.checkNotEmptyAndWithinRange(dmRule,
					DatamodelPackage.Literals.DDMRP_RULE__DLT_RECALCULATION_HORIZON_DL_TS, 0.1, 5.0,
					ProblemCategory.RULE, ProblemType.ERROR);
		}
		// The increase and decrease percents, both sliding windows and the red tolerance time all
		// start at 0.1, so none of them may be zero; only the red penetration threshold accepts
		// 0.0.
		if (dmRule instanceof AbstractPenetrationTOCRule) {
			basicValidator.checkNotEmptyAndWithinRange(dmRule,
					DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE__TARGET_BUFFER_INCREASE_PERCENT, 0.1, 3.0,
					ProblemCategory.RULE, ProblemType.ERROR);
			basicValidator.checkNotEmptyAndWithinRange(dmRule,
					DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE__TARGET_BUFFER_DECREASE_PERCENT, 0.1, 3.0,
					ProblemCategory.RULE, ProblemType.ERROR);
			basicValidator.checkNotEmptyAndWithinRange(dmRule,
					DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE__RED_SLIDING_WINDOW_SIZE_IN_RR_TS, 0.1,
					10.0, ProblemCategory.RULE, ProblemType.ERROR);
			basicValidator.checkNotEmptyAndWithinRange(dmRule,
					DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE__GREEN_SLIDING_WINDOW_SIZE_IN_RR_TS, 0.1,
					10.0, ProblemCategory.RULE, ProblemType.ERROR);
			basicValidator.checkNotEmptyAndWithinRange(dmRule,
					DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE__RED_TOLERANCE_TIME_IN_RR_TS, 0.1, 10.0,
					ProblemCategory.RULE, ProblemType.ERROR);
			basicValidator.checkNotEmptyAndWithinRange(dmRule,
					DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE__RED_PENETRATION_THRESHOLD, 0.0, 10.0,
					ProblemCategory.RULE, ProblemType.ERROR);
		}
		// The TSL limit for the red-days rule and the number of red days to increase TSL both
		// start at 1.0, while the waiting period may be 0.0 and go up to 30.0.
		if (dmRule instanceof PenetrationTOCWithSmallTSLRule) {
			basicValidator.checkNotEmptyAndWithinRange(dmRule,
					DatamodelPackage.Literals.PENETRATION_TOC_WITH_SMALL_TSL_RULE__USE_RED_DAYS_BASED_RULE_FOR_TSL_BELOW,
					1.0, 5.0, ProblemCategory.RULE, ProblemType.ERROR);
			basicValidator.checkNotEmptyAndWithinRange(dmRule,
					DatamodelPackage.Literals.PENETRATION_TOC_WITH_SMALL_TSL_RULE__RED_DAYS_BACKWARD_LOOKING_HORIZON_RR_TS,
					0.1, 10.0, ProblemCategory.RULE, ProblemType.ERROR);
			basicValidator.checkNotEmptyAndWithinRange(dmRule,
					DatamodelPackage.Literals.PENETRATION_TOC_WITH_SMALL_TSL_RULE__RED_DAYS_NUMBER_TO_INCREASE_TSL,
					1.0, 10.0, ProblemCategory.RULE, ProblemType.ERROR);
			basicValidator.checkNotEmptyAndWithinRange(dmRule,
					DatamodelPackage.Literals.PENETRATION_TOC_WITH_SMALL_TSL_RULE__GREEN_PERIOD_TO_DECREASE_TSLRR_TS,
					0.1, 10.0, ProblemCategory.RULE, ProblemType.ERROR);
			basicValidator.checkNotEmptyAndWithinRange(dmRule,
					DatamodelPackage.Literals.PENETRATION_TOC_WITH_SMALL_TSL_RULE__WAITING_PERIOD_BEFORE_CHECKING_TO_INCREASE_TSLRR_TS,
					0.0, 30.0, ProblemCategory.RULE, ProblemType.ERROR);
		}
		// Consumption rules add a single window check in 0.1..10.0 on top of any other block they
		// match.
		if (dmRule instanceof ConsumptionTOCRule) {
			basicValidator.checkNotEmptyAndWithinRange(dmRule,
					DatamodelPackage.Literals.CONSUMPTION_TOC_RULE__CONSUMPTION_TIME_WINDOW_RR_TS, 0.1, 10.0,
					ProblemCategory.RULE, ProblemType.ERROR);
		}

	}
}
