/*
 * Features that run once per simulated day; their prerequisite feature list defaults to empty.
 */
package com.quanotec.supplychainlibrary.features;

import com.quanotec.features.IFeature;

import java.util.List;

public interface IDailyUpdatedFeature extends IFeature {

    void onNewDay();

    default List<Class<?>> getPrerequisiteFeatures() {
        return List.of(); // TODO Should it be abstract?
    }
}
