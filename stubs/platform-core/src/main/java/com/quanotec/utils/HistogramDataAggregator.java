// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.utils;

import java.util.List;

/**
 * Weighted values counted in columns of equal width, per series {@code S}; {@code T} is the kind of the columns'
 * labels a chart shows. Read by histogram charts.
 */
public interface HistogramDataAggregator<S, T> {

	void addValue(double value, S series, double weight);

	List<S> getSeries();

	int getColumnsCount();

	double getColumnWidth();

	/** Lower bound of the column. */
	double getColumnStart(int column);

	/** Total weight counted in the column for the series. */
	double getValue(S series, int column);
}
