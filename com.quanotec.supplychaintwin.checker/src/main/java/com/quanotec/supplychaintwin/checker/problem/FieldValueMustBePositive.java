/*
 * Problem stating that a field's value must be positive. The caller chooses category, ID and
 * severity, and the feature's name fills the localized template while the feature itself is
 * attached for highlighting.
 */
package com.quanotec.supplychaintwin.checker.problem;

import com.quanotec.supplychaintwin.common.localization.Messages;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public class FieldValueMustBePositive extends Problem {
    private static final String MESSAGE = Messages.messages().FIELD_VALUE_MUST_BE_POSITIVE_COLUMN_VALUE_POSITIVE;

    public FieldValueMustBePositive(ProblemCategory category, String id, ProblemType problemType,
            EStructuralFeature feature, EObject object) {
        super(category, id, problemType, String.format(MESSAGE, feature.getName()), object, List.of(feature));
    }
}
