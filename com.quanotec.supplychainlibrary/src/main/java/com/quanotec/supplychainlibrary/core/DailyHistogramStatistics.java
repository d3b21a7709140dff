/*
 * Keeps the values added over a rolling window of days in a ring of horizonInDays buckets, one per
 * day number modulo the horizon. It builds distribution statistics over the buckets inside the
 * window. A bucket is reused, with its values cleared, when a value arrives for a different day
 * that maps to the same slot.
 */
package com.quanotec.supplychainlibrary.core;

import com.quanotec.utils.DistributionStatistics;
import com.quanotec.utils.container.AdaptiveFloatArrayList;
import com.quanotec.utils.container.IFloatArrayList;

import java.util.ArrayList;
import java.util.List;

public class DailyHistogramStatistics {
    private int horizonInDays;

    private class Bucket {
        int dayNumber;
        IFloatArrayList values;

        Bucket(int dayNumber) {
            this.dayNumber = dayNumber;
        }
    }

    private List<Bucket> buckets = new ArrayList<Bucket>();
    private int lastDistributionStatsDayNumber = Integer.MIN_VALUE;
    private DistributionStatistics lastDistributionStats;

    public DailyHistogramStatistics(int horizonInDays) {
        this.horizonInDays = horizonInDays;
        for (int bucketIndex = 0; bucketIndex < horizonInDays; bucketIndex++) {
            buckets.add(new DailyHistogramStatistics.Bucket(bucketIndex));
        }
    }

    public void addValue(double time, double value) {
        // Time is floored to a day number; a negative day gives a negative remainder, and
        // buckets.get then throws.
        int dayNumber = (int) Math.floor(time);
        int bucketIndex = dayNumber % horizonInDays;
        Bucket bucket = buckets.get(bucketIndex);
        if (bucket.dayNumber != dayNumber) {
            if (bucket.values == null) {
                bucket.values = new AdaptiveFloatArrayList();
            } else {
                bucket.values.clear();
            }
            bucket.dayNumber = dayNumber;
        }
        // Each bucket starts stamped with its own index as its day number, so the first value for
        // that day skips the reset above while values is still null.
        if (bucket.values == null) {
            bucket.values = new AdaptiveFloatArrayList();
        }
        bucket.values.add((float) value);
    }

    public DistributionStatistics getDistributionStatistics(double time) {
        int dayNumber = (int) Math.floor(time);
        if (dayNumber != lastDistributionStatsDayNumber) {
            lastDistributionStats = new DistributionStatistics();
            for (Bucket bucket : buckets) {
                // Keeps buckets from the queried day back to horizonInDays days before it: with
                // horizon 7 and day 10, a bucket for day 3 is kept and one for day 2 is skipped.
                if (dayNumber - bucket.dayNumber > horizonInDays || bucket.dayNumber > dayNumber) continue;
                if (bucket.values != null) {
                    for (int i = 0; i < bucket.values.size(); i++) {
                        lastDistributionStats.add(bucket.values.get(i));
                    }
                }
            }
        }
        return lastDistributionStats;
    }

}
