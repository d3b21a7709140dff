/*
 * Base class for features attached to a ProductAtLocation. Time, begin date, end time and time
 * unit are all read from the container, so all features share the container's clock.
 * getMandatoryFeature looks up a sibling feature and throws IllegalStateException when it is
 * absent. A subclass calling it in its constructor therefore fails at construction if the
 * container lacks that feature.
 */
package com.quanotec.supplychainlibrary.features;

import com.quanotec.features.Feature;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.utils.time.Timeable;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

public abstract class ProductAtLocationFeature
        extends Feature<ProductAtLocationFeature, ProductAtLocation> implements Timeable {
    protected ProductAtLocationFeature(ProductAtLocation container) {
        super(container);
    }

    public double time() {
        return container().time();
    }

    /**
     * The exception message names this feature's class, the required class and the container.
     */
    protected <T extends ProductAtLocationFeature> T getMandatoryFeature(Class<T> clazz) {
        return container()
                .getOptionalFeature(clazz)
                .orElseThrow(
                        () ->
                                new IllegalStateException(
                                        getClass().getName()
                                                + " requires "
                                                + clazz.getName()
                                                + " for "
                                                + container()));
    }

    public LocalDateTime beginDate() {
        return container().beginDate();
    }

    public double endTime() {
        return container().endTime();
    }

    public ChronoUnit timeUnit() {
        return container().timeUnit();
    }

}
