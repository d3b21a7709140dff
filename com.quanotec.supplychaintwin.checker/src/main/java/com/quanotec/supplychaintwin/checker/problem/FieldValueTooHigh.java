/*
 * Problem stating that a field's value exceeds its allowed maximum. The maximum is passed to
 * String.format as a double, so the template's second placeholder must accept a floating-point
 * argument or formatting throws.
 */
package com.quanotec.supplychaintwin.checker.problem;

import com.quanotec.supplychaintwin.common.localization.Messages;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public class FieldValueTooHigh extends Problem {
    private static final String MESSAGE = Messages.messages().FIELD_VALUE_TOO_HIGH_COLUMN_VALUE_MAX_CONSTRAINT;

    public FieldValueTooHigh(ProblemCategory category, String id, ProblemType problemType,
            EStructuralFeature feature, EObject object, double maxValue) {
        super(category, id, problemType, String.format(MESSAGE, feature.getName(), maxValue), object, List.of(feature));
    }
}
