// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.visualsets;

import com.quanotec.visualsets.types.PlotArea;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

/** A narrow bar from zero to each element's value, over the period from its argument to the next one (e.g. a day). */
public class LineBarVisualSet<T> extends AbstractLineVisualSet<T, LineBarVisualSet<T>> {

	public LineBarVisualSet(String name, Supplier<? extends List<T>> data, Function<T, Double> x, Function<T, Double> y) {
		super(name, data, x, y);
	}

	public LineBarVisualSet<T> setBarColor(java.awt.Color barColor) {
		return setLineColor(barColor);
	}

	/** The smallest distance between two arguments: the period one bar stands for. */
	private double period = 1;

	@Override
	protected void onUpdate(List<T> elements) {
		super.onUpdate(elements);
		double p = Double.MAX_VALUE;
		for (int i = 1; i < xs.length; i++) {
			if (xs[i] > xs[i - 1]) {
				p = Math.min(p, xs[i] - xs[i - 1]);
			}
		}
		period = p == Double.MAX_VALUE ? 1 : p;
	}

	@Override
	public double valueAt(PlotArea area, double x) {
		int i = indexAt(x);
		return i < 0 || i == xs.length - 1 && x >= xs[i] + period ? Double.NaN : x < xs[i] + period ? ys[i] : 0;
	}

	@Override
	public void extendYRange(PlotArea area, double[] range) {
		super.extendYRange(area, range);
		range[0] = Math.min(range[0], 0);
		range[1] = Math.max(range[1], 0);
	}

	@Override
	public void draw(PlotArea area) {
		int width = Math.max(1, Math.min(24, (int) ((area.px(area.x0 + period) - area.px(area.x0)) * 0.6)));
		int zero = area.py(0);
		area.background(lineColor);
		for (int i = Math.max(0, indexAt(area.x0 - period)); i < xs.length && xs[i] <= area.x1; i++) {
			if (!Double.isNaN(ys[i]) && ys[i] != 0) {
				int y = area.py(ys[i]), center = area.px(xs[i] + period / 2);
				area.gc.fillRectangle(center - width / 2, Math.min(y, zero), width, Math.max(1, Math.abs(zero - y)));
			}
		}
	}
}
