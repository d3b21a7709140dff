/*
 * Scenario-level error with a fixed message and no id, object or features, built through the
 * shorter Problem constructor.
 */
package com.quanotec.supplychaintwin.checker.problem;

import com.quanotec.supplychaintwin.common.localization.Messages;

public class WrongNumberOfEmbeddedCapacityUnits extends Problem {

    public WrongNumberOfEmbeddedCapacityUnits() {
        super(ProblemCategory.SCENARIO, ProblemType.ERROR, Messages.messages().WRONG_NUMBER_OF_EMBEDDED_CAPACITY_UNITS_EXACTLY_ONE_CAPACITY_UNIT);
    }
}
