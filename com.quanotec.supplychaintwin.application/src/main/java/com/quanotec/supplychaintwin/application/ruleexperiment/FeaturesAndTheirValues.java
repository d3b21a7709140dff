/*
 * Describes one named parameter axis for rule experiments: candidate values for one feature, or
 * candidate value pairs for two features, of an inventory management rule, plus whether the axis
 * is selected by default. The static of factories pick the one-feature or two-feature
 * implementation. createAxisPoints turns the candidates into axis points and appends the given
 * rule's current value when it is not already a candidate. createAxis collects those points into
 * an Axis, and getParamValues renders them as text.
 */
package com.quanotec.supplychaintwin.application.ruleexperiment;

import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;
import com.quanotec.utils.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.emf.ecore.EStructuralFeature;

public abstract class FeaturesAndTheirValues {
    private final String displayName;
    private final boolean isIncludedByDefault;

    protected FeaturesAndTheirValues(String displayName, boolean isIncludedByDefault) {
        this.displayName = displayName;
        this.isIncludedByDefault = isIncludedByDefault;
    }
    
    /**
     * Every candidate in values becomes one axis point for the feature.
     */
    public static <T> FeaturesAndTheirValues of(String displayName, boolean isIncludedByDefault, EStructuralFeature feature, List<T> values) {
        return new OneFeatureAndItsValues<>(displayName, isIncludedByDefault, feature, values);
    }
    
    /**
     * Every pair becomes one axis point setting both features together.
     */
    public static <T, U> FeaturesAndTheirValues of(
            String displayName,
            boolean                      isIncludedByDefault,
            EStructuralFeature feature1, EStructuralFeature feature2,
            List<Pair<T, U>> values) {
        return new TwoFeaturesAndTheirValues<>(displayName, isIncludedByDefault, feature1, feature2, values);
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Each point's entries contribute their second element: a single value is shown bare, several
     * are braced, and points are joined by commas; e.g. two-feature points (5, 10) and (7, 20)
     * give "{5, 10}, {7, 20}".
     */
    public final String getParamValues(InventoryManagementRule rule) {
        return this.createAxisPoints(rule).stream().map(ap -> {
            final List<String> values = ap.getValues().stream().map(v -> v.second().toString()).toList();
            if (values.isEmpty()) {
                return "";
            } else if (values.size() == 1) {
                return values.getFirst();
            }
            return "{" + values.stream().collect(Collectors.joining(", ")) + "}";
        }).collect(Collectors.joining(", "));
    }
    
    public boolean isIncludedByDefault() {
        return isIncludedByDefault;
    }
    
    /**
     * Passing a rule may add one extra point for that rule's current value.
     */
    public Axis createAxis(InventoryManagementRule rule) {
        final Axis axis = new Axis();
        for (var axisPoint : this.createAxisPoints(rule)) {
            axis.addAxisPoint(axisPoint);
        }
        return axis;
    }
    
    /**
     * Null rule, so only the configured candidates appear.
     */
    public final Axis createAxis() {
        return createAxis(null);
    }
    
    /**
     * Given a rule, checks that the rule's feature values are included into the set of feature values.
     * If they are not, includes them into the set of feature values *so that they are checked*
     * 
     * Note that the rule can be null: the rule object may not be available at the moment when
     * createAxisPoints is invoked; in this case, no additional feature values are included.
     * 
     * @param rule Rule object
     * @return List of axis points for the axis with this particular feature
     */
    protected abstract List<AxisPoint> createAxisPoints(InventoryManagementRule rule);
    
    private static class OneFeatureAndItsValues<T> extends FeaturesAndTheirValues {

        private final EStructuralFeature    feature;
        private final List<T>    values;

        OneFeatureAndItsValues(String displayName, boolean isIncludedByDefault, EStructuralFeature feature, List<T> values) {
            super(displayName, isIncludedByDefault);
            this.feature = feature;
            this.values = values;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected List<AxisPoint> createAxisPoints(InventoryManagementRule rule) {
            final List<AxisPoint> result = new ArrayList<>();
            for (T value : values) {
                result.add(new AxisPoint(feature, value));
            }
            // contains uses equals, so a rule value equal to a candidate adds nothing; a null rule
            // value adds a null point unless null is already a candidate.
            if (rule != null) {
                Object featureValueInRule = rule.eGet(feature);
                if (!values.contains(featureValueInRule)) {
                    // Unchecked cast: erasure means no runtime type check happens here.
                    result.add(new AxisPoint(feature, (T) featureValueInRule));
                }
            }
            return result;
        }

    }

    private static class TwoFeaturesAndTheirValues<T, U> extends FeaturesAndTheirValues {
        EStructuralFeature feature1, feature2;
        List<Pair<T, U>> values;
        TwoFeaturesAndTheirValues(             String displayName, boolean isIncludedByDefault,
                                      EStructuralFeature feature1, EStructuralFeature feature2, List<Pair<T, U>> values) {
            super(displayName, isIncludedByDefault);
            this.feature1 = feature1;
            this.feature2 = feature2;
            this.values = values;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected List<AxisPoint> createAxisPoints(InventoryManagementRule rule) {
            final List<AxisPoint> result = new ArrayList<>();
            for (Pair<T, U> value : values) {
                result.add(new AxisPoint(feature1, value.first,
                                         feature2, value.second));
            }
            if (rule != null) {
                // Both current feature values of the rule are read into a pair and compared with
                // the candidate pairs.
                Pair<T, U> featureValuesInRule = new Pair<>((T) rule.eGet(feature1),
                                                    (U) rule.eGet(feature2));
                if (!values.contains(featureValuesInRule)) {
                    result.add(new AxisPoint(feature1, featureValuesInRule.first,
                                             feature2, featureValuesInRule.second));
                }
            }
            return result;
        }
    }


}
