/*
 * Holds one point on an experiment axis: a list of pairs, each pairing an EMF structural feature
 * with the value to assign to it. The convenience constructors wrap one or two pairs in an
 * unmodifiable List.of. The list constructor stores whatever list it is given, as is.
 */
package com.quanotec.supplychaintwin.application.ruleexperiment;

import com.quanotec.utils.Pair;

import java.util.List;

import org.eclipse.emf.ecore.EStructuralFeature;

public class AxisPoint {

    private List<Pair<EStructuralFeature, Object>> values;

    // For two values
    public AxisPoint(EStructuralFeature feature1, Object value1, EStructuralFeature feature2, Object value2) {
        this(List.of(new Pair<EStructuralFeature, Object>(feature1, value1),
                new Pair<EStructuralFeature, Object>(feature2, value2)));
    }

    // For single value
    public AxisPoint(EStructuralFeature feature, Object value) {
        this(List.of(new Pair<EStructuralFeature, Object>(feature, value)));
    }

    /**
     * The list is kept as the same object, not copied, so later changes made by the caller through
     * its own reference are visible here.
     */
    public AxisPoint(List<Pair<EStructuralFeature, Object>> values) {
        this.values = values;
    }

    public List<Pair<EStructuralFeature, Object>> getValues() {
        return values;
    }

}
