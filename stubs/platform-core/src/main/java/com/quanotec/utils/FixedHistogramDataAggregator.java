// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Histogram with columns of a fixed width from a fixed origin. Values below the first column go to it; values beyond
 * the last column go to the last one, or, when the histogram may grow, to new columns up to the maximum count.
 */
public class FixedHistogramDataAggregator<S, T> implements HistogramDataAggregator<S, T> {
	private final List<S> series;
	private final double columnWidth;
	private final double origin;
	private final int maxColumnsCount;
	private int columnsCount;
	private final Map<S, double[]> weights = new LinkedHashMap<>();

	/** A histogram of {@code columnsCount} columns that may grow up to {@code maxColumnsCount} columns. */
	public FixedHistogramDataAggregator(List<S> series, double columnWidth, double origin, double minValue,
			int columnsCount, int maxColumnsCount) {
		this.series = new ArrayList<>(series);
		this.columnWidth = columnWidth;
		this.origin = Math.max(origin, minValue);
		this.columnsCount = columnsCount;
		this.maxColumnsCount = maxColumnsCount;
		series.forEach(s -> weights.put(s, new double[columnsCount]));
	}

	/** A histogram of {@code columnsCount} columns that grows without limit when {@code growable}. */
	public FixedHistogramDataAggregator(List<S> series, double columnWidth, double origin, boolean growable,
			int columnsCount) {
		this(series, columnWidth, origin, origin, columnsCount, growable ? Integer.MAX_VALUE : columnsCount);
	}

	@Override
	public void addValue(double value, S s, double weight) {
		int column = Math.max(0, (int) Math.floor((value - origin) / columnWidth + 1e-9));
		if (column >= columnsCount) {
			if (column < maxColumnsCount) {
				columnsCount = column + 1;
				weights.replaceAll((k, w) -> Arrays.copyOf(w, columnsCount));
			} else
				column = columnsCount - 1;
		}
		weights.computeIfAbsent(s, k -> {
			series.add(k);
			return new double[columnsCount];
		})[column] += weight;
	}

	@Override
	public List<S> getSeries() {
		return series;
	}

	@Override
	public int getColumnsCount() {
		return columnsCount;
	}

	@Override
	public double getColumnWidth() {
		return columnWidth;
	}

	@Override
	public double getColumnStart(int column) {
		return origin + column * columnWidth;
	}

	@Override
	public double getValue(S s, int column) {
		double[] w = weights.get(s);
		return w == null ? 0 : w[column];
	}
}
