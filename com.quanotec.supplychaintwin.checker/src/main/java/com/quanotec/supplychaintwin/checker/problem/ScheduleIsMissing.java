/*
 * Reports an error-level schedule problem that points at one structural feature of the given model
 * object.
 */
package com.quanotec.supplychaintwin.checker.problem;

import com.quanotec.supplychaintwin.common.localization.Messages;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public class ScheduleIsMissing extends Problem {
    private static final String MESSAGE = Messages.messages().SCHEDULE_IS_MISSING_UNAVAIL_SCHEDULE_EMPTY;
    
    public ScheduleIsMissing(ProblemCategory category, String id, EObject eObject, EStructuralFeature feature) {
        // The message takes no arguments; category and id are passed on from the caller unchanged.
        super( category, id, ProblemType.ERROR, MESSAGE,
                eObject, List.of(feature));
    }

}
