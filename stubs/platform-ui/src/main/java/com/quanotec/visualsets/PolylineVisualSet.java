// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.visualsets;

import com.quanotec.visualsets.types.PlotArea;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

/** Straight segments through every element in order; elements may share an argument (vertical jumps). */
public class PolylineVisualSet<T> extends AbstractLineVisualSet<T, PolylineVisualSet<T>> {

	public PolylineVisualSet(String name, Supplier<? extends List<T>> data, Function<T, Double> x, Function<T, Double> y) {
		super(name, data, x, y);
	}

	@Override
	public void draw(PlotArea area) {
		drawLine(area, false, true);
	}
}
