/*
 * Wraps an exception as an error-level problem attached to a scenario, with no features marked.
 */
package com.quanotec.supplychaintwin.checker.problem;

import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.Collections;

public class UnhandledExceptionProblem extends Problem {
    
    public UnhandledExceptionProblem(ProblemCategory category, String id, Scenario scenario, Exception e) {
        super(category, id, ProblemType.ERROR, Messages.messages().UNHANDLED_EXCEPTION_PROBLEM_UNHANDLED_ERROR + ": " + e.getLocalizedMessage(), scenario, Collections.emptyList());
        // Construction also prints the stack trace to standard error; if the exception has no
        // message, concatenation appends the text null.
        e.printStackTrace();
    }
}
