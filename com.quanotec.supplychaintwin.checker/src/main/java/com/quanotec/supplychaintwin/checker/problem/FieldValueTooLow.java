/*
 * Problem stating that a field's value is below its allowed minimum. The minimum is passed to
 * String.format as a double, so the template's second placeholder must accept a floating-point
 * argument or formatting throws.
 */
package com.quanotec.supplychaintwin.checker.problem;

import com.quanotec.supplychaintwin.common.localization.Messages;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public class FieldValueTooLow extends Problem {

    private static final String MESSAGE = Messages.messages().FIELD_VALUE_TOO_LOW_COLUMN_VALUE_MIN_CONSTRAINT;

    public FieldValueTooLow(ProblemCategory category, String id, ProblemType problemType,
            EStructuralFeature feature, EObject object, double minValue) {
        super(category, id, problemType, String.format(MESSAGE, feature.getName(), minValue), object, List.of(feature));
    }
}
