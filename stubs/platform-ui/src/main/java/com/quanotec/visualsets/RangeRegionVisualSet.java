// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.visualsets;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

/** Bands bounded in value too: rectangles over from..to and minValue..maxValue. E: the kind of object the ranges group. */
public class RangeRegionVisualSet<T, E> extends RegionVisualSet<T> {

	public RangeRegionVisualSet(String name, Supplier<? extends List<T>> data, Function<T, Double> from, Function<T, Double> to) {
		super(name, data, from, to);
	}

	public RangeRegionVisualSet<T, E> setMinValue(Function<T, Double> minValue) {
		this.minValue = minValue;
		return this;
	}

	public RangeRegionVisualSet<T, E> setMaxValue(Function<T, Double> maxValue) {
		this.maxValue = maxValue;
		return this;
	}
}
