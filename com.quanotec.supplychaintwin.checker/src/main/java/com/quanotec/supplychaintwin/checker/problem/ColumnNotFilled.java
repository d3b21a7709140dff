/*
 * Problem stating that a column, given as an EMF structural feature, was left empty. The feature's
 * name fills the localized template, and the feature is attached so the caller can highlight it on
 * the object.
 */
package com.quanotec.supplychaintwin.checker.problem;

import com.quanotec.supplychaintwin.common.localization.Messages;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public class ColumnNotFilled extends Problem {
    private static final String VALIDATION__error_column_not_filled = Messages.messages().COLUMN_NOT_FILLED_COLUMN_MUST_BE_FILLED_IN;

    public ColumnNotFilled(ProblemCategory category, String id, ProblemType errorType, EStructuralFeature feature,
            EObject object) {
        super(category, id, errorType, String.format(VALIDATION__error_column_not_filled, feature.getName()),
                object, List.of(feature));
    }
}
