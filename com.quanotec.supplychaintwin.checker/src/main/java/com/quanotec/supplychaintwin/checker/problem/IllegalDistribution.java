/*
 * Problem stating that a distribution field has invalid settings. The template gets the feature's
 * name and a caller-supplied comment that explains what is wrong, and only that one feature is
 * attached.
 */
package com.quanotec.supplychaintwin.checker.problem;

import com.quanotec.supplychaintwin.common.localization.Messages;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public class IllegalDistribution extends Problem {
    private static final String MESSAGE = Messages.messages().ILLEGAL_DISTRIBUTION_DIST_OBJECT_WRONG_SETTINGS;

    public IllegalDistribution(ProblemCategory category, String id, ProblemType errorType,
            EStructuralFeature feature, EObject object, String comment) {
        super(category, id, errorType, String.format(MESSAGE, feature.getName(), comment), object,
                List.of(feature));
    }
}
