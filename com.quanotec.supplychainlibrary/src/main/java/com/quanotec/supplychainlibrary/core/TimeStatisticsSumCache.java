package com.quanotec.supplychainlibrary.core;

import com.quanotec.utils.AdaptiveTimeStatistics;
import com.quanotec.utils.ITimeStatistics;

import java.util.List;

/**
 * Sum of several level histories (stock, values), built day by day as the model time advances: past days are
 * summed once, the current day again at each call since its levels may still change.
 */
public class TimeStatisticsSumCache {
	private final List<ITimeStatistics> statistics;
	private final double granularity;
	private final ITimeStatistics sum;
	private long nextIndex;

	public TimeStatisticsSumCache(List<ITimeStatistics> statistics) {
		this.statistics = statistics;
		// With no histories the granularity is 1 and every sum is 0.
		this.granularity = statistics.isEmpty() ? 1 : statistics.get(0).granularity();
		this.sum = new AdaptiveTimeStatistics(granularity);
	}

	public ITimeStatistics get(double time) {
		// The 1e-9 keeps rounding just below a whole index, like 2.9999999999, on index 3.
		long lastIndex = (long) Math.floor(time / granularity + 1e-9);
		for (long i = nextIndex; i <= lastIndex; i++) {
			double t = i * granularity;
			sum.replace(t, statistics.stream().mapToDouble(s -> s.interpolatedValueAt(t)).sum());
		}
		// The current index is not passed, so its bucket is resummed next call. The max keeps an
		// earlier time from moving the index back.
		nextIndex = Math.max(nextIndex, lastIndex);
		return sum;
	}
}
