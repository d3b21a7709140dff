package com.quanotec.supplychaintwin.checker.problem;

import com.quanotec.supplychaintwin.common.localization.Messages;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * Problem reported when a latitude value of an object is out of the valid range.
 */
public class WrongLatitude extends Problem {
    
    private static final String VALIDATION__error_latitude = Messages.messages().WRONG_LATITUDE_VALUE_OUT_OF_LAT_RANGE;

    /**
     * Takes the feature before the object, unlike ScheduleIsMissing; the feature's name fills the
     * message, and that feature is flagged.
     */
    public WrongLatitude( ProblemCategory category, String id, EStructuralFeature structuralFeature, EObject eObject) {
        super(category, id, ProblemType.ERROR, String.format(VALIDATION__error_latitude, structuralFeature.getName()),
                eObject, List.of( structuralFeature));
    }

}
