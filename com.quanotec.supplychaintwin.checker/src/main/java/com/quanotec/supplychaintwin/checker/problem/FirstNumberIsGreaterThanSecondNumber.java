/*
 * Problem stating that a number held in one field is greater than a number in another field that
 * it must not exceed.
 */
package com.quanotec.supplychaintwin.checker.problem;

import com.quanotec.supplychaintwin.common.localization.Messages;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public class FirstNumberIsGreaterThanSecondNumber extends Problem {
    private static final String MESSAGE = Messages
            .messages().FIRST_NUMBER_IS_GREATER_THAN_SECOND_NUMBER_VALUE_LTE_CONSTRAINT;

    public FirstNumberIsGreaterThanSecondNumber(ProblemCategory category, String id, ProblemType errorType,
            EStructuralFeature doubleFirstFeature, EStructuralFeature doubleSecondFeature, EObject object) {
        // Unlike the date variant, the names are passed in declaration order, first feature and
        // then second, and both features are attached.
        super(category, id, errorType, String.format(MESSAGE,
                doubleFirstFeature.getName(), doubleSecondFeature.getName()), object,
                List.of(doubleFirstFeature, doubleSecondFeature));
    }
}
