/*
 * Problem stating that one date field on an object is later than another date field that it should
 * precede.
 */
package com.quanotec.supplychaintwin.checker.problem;

import com.quanotec.supplychaintwin.common.localization.Messages;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public class DateFirstIsAfterDateSecond extends Problem {
    private static final String VALIDATION__error_begin_date_after_end_date = Messages
            .messages().DATE_FIRST_IS_AFTER_DATE_SECOND_SHOULD_BE_LATER_THAN;

    public DateFirstIsAfterDateSecond(ProblemCategory category, String id, ProblemType errorType,
            EStructuralFeature dateFirstFeature, EStructuralFeature dateSecondFeature, EObject object) {
        // The template gets the second feature's name first and the first feature's name second,
        // so its first placeholder names the date that should be later; both features are
        // attached.
        super(category, id, errorType, String.format(VALIDATION__error_begin_date_after_end_date,
                dateSecondFeature.getName(), dateFirstFeature.getName()), object,
                List.of(dateFirstFeature, dateSecondFeature));
    }
}
