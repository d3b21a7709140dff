/*
 * Validates forecast loading rules in a scenario. It first runs the shared product-and-location
 * null check, then flags any rule that touches a DC location but whose type is neither
 * FROM_INPUT_DATA nor FROM_DOWNSTREAM_FORECAST. Each flagged rule yields one WrongForecastRuleType
 * error, attached to the rule itself.
 */
package com.quanotec.supplychaintwin.checker.emf;

import com.quanotec.supplychaintwin.checker.Problems;
import com.quanotec.supplychaintwin.checker.problem.Problem;
import com.quanotec.supplychaintwin.checker.problem.ProblemCategory;
import com.quanotec.supplychaintwin.checker.problem.ProblemType;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelUtils;
import com.quanotec.supplychaintwin.datamodel.ForecastLoadingRuleType;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

public class ForecastLoadingRuleChecker<T extends Scenario> implements EMFChecker<T> {

    @Override
    public void check(Scenario scenario, Problems problemsContainer) {
        // This check runs first and has no early exit, so rules reported here still go through the
        // DC type test below.
        checkProductAndLocationNotNull(
                scenario.getForecastLoadingRuleRecords(),
                problemsContainer,
                ProblemCategory.FORECAST_LOADING_RULE
        );

        losingRuleLoop:
        for (var forecastRule : scenario.getForecastLoadingRuleRecords()) {
            // The test is made for each location that unfold yields for the rule's abstract
            // location, so a rule is flagged if any one of them is a DC.
            for (var location : DatamodelUtils.unfold(forecastRule.getAbstractLocation())) {
                if (location.getType() == LocationType.DC
                        && forecastRule.getType() != ForecastLoadingRuleType.FROM_INPUT_DATA
                        && forecastRule.getType() != ForecastLoadingRuleType.FROM_DOWNSTREAM_FORECAST
                ) {
                    problemsContainer.addProblem(new WrongForecastRuleType(forecastRule));
                    // Jumps to the next rule so each rule is reported at most once; for example, a
                    // rule whose locations include three DCs gives one problem, not three.
                    continue losingRuleLoop;
                }
            }
        }
    }

    public static class WrongForecastRuleType extends Problem {
        private static final String MESSAGE = Messages.messages().FORECAST_LOADING_RULE_CHECKER_DC_FORECAST_RULE_TYPES;

        public WrongForecastRuleType(EObject object) {
            super(
                    ProblemCategory.FORECAST_LOADING_RULE,
                    "",
                    ProblemType.ERROR,
                    MESSAGE,
                    object,
                    List.of()
            );
        }
    }
}
