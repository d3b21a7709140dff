/*
 * Exposes accumulated zone statistics and the relative size of each zone as pairs.
 */
package com.quanotec.supplychainlibrary.features;

import com.quanotec.utils.Pair;
import com.quanotec.utils.container.Accumulator;

import java.util.List;

public interface IZoneStatsFeature {

    Accumulator<Object> getZonesStatistics();

    List<Pair<Object, Double>> getRelativeZoneSizes();
}
