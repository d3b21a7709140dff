// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.visualsets;

import com.quanotec.visualsets.types.ILineChartVisualSet;
import com.quanotec.visualsets.types.PlotArea;
import com.quanotec.visualsets.utils.LineStyle;

import java.awt.Color;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import org.eclipse.swt.SWT;

/** Elements mapped to (x, y) points, in ascending x, drawn as a line of some kind. S: the concrete class, returned by the setters. */
public abstract class AbstractLineVisualSet<T, S extends AbstractLineVisualSet<T, S>> extends VisualSet<T> implements ILineChartVisualSet {
	/** TO_CURRENT_ARGUMENT_ONLY: the last value goes on up to the x axis' current argument, not further. */
	public enum Extrapolation {
		NONE, TO_CURRENT_ARGUMENT_ONLY
	}

	private final Function<T, Double> xFunction, yFunction;
	protected double[] xs = {}, ys = {};
	protected Color lineColor = Color.DARK_GRAY;
	protected double lineWidth = 1;
	protected LineStyle lineStyle = LineStyle.SOLID;
	protected Extrapolation extrapolation = Extrapolation.NONE;

	protected AbstractLineVisualSet(String name, Supplier<? extends List<T>> data, Function<T, Double> x, Function<T, Double> y) {
		super(name, data);
		this.xFunction = x;
		this.yFunction = y;
	}

	@SuppressWarnings("unchecked")
	protected S self() {
		return (S) this;
	}

	public S setLineColor(Color lineColor) {
		this.lineColor = lineColor;
		return self();
	}

	public S setLineWidth(double lineWidth) {
		this.lineWidth = lineWidth;
		return self();
	}

	public S setLineStyle(LineStyle lineStyle) {
		this.lineStyle = lineStyle;
		return self();
	}

	public S setExtrapolation(Extrapolation extrapolation) {
		this.extrapolation = extrapolation;
		return self();
	}

	@Override
	public S setUpdatePolicy(UpdatePolicy updatePolicy) {
		super.setUpdatePolicy(updatePolicy);
		return self();
	}

	@Override
	protected void onUpdate(List<T> elements) {
		double[] x = new double[elements.size()], y = new double[elements.size()];
		for (int i = 0; i < x.length; i++) {
			x[i] = xFunction.apply(elements.get(i));
			Double value = yFunction.apply(elements.get(i));
			y[i] = value == null ? Double.NaN : value;
		}
		xs = x;
		ys = y;
	}

	@Override
	public Color getLegendColor() {
		return lineColor;
	}

	@Override
	public double[] getXRange() {
		return xs.length == 0 ? null : new double[] { xs[0], xs[xs.length - 1] };
	}

	/** Index of the last element with an argument not above x, -1 if none. */
	protected int indexAt(double x) {
		int i = Arrays.binarySearch(xs, x);
		if (i < 0) {
			return -i - 2;
		}
		while (i + 1 < xs.length && xs[i + 1] == x) {
			i++;
		}
		return i;
	}

	protected boolean isStep() {
		return false;
	}

	/** Whether the last value is drawn on up to the current argument. */
	protected boolean extrapolates(PlotArea area) {
		return extrapolation == Extrapolation.TO_CURRENT_ARGUMENT_ONLY && xs.length > 0 && area.current > xs[xs.length - 1];
	}

	@Override
	public double valueAt(PlotArea area, double x) {
		int i = indexAt(x);
		if (i < 0) {
			return Double.NaN;
		}
		if (i == xs.length - 1) {
			return x == xs[i] || extrapolates(area) && x <= area.current ? ys[i] : Double.NaN;
		}
		return isStep() ? ys[i] : ys[i] + (ys[i + 1] - ys[i]) * (x - xs[i]) / (xs[i + 1] - xs[i]);
	}

	@Override
	public void extendYRange(PlotArea area, double[] range) {
		int from = Math.max(0, indexAt(area.x0)), to = Math.min(xs.length - 1, indexAt(area.x1) + 1);
		for (int i = from; i <= to; i++) {
			if (!Double.isNaN(ys[i])) {
				range[0] = Math.min(range[0], ys[i]);
				range[1] = Math.max(range[1], ys[i]);
			}
		}
	}

	/** Draws the elements as a polyline, stepwise if step; everyElement keeps elements falling on the pixel column of the one before. */
	protected void drawLine(PlotArea area, boolean step, boolean everyElement) {
		if (lineWidth <= 0 || xs.length == 0) {
			return;
		}
		int from = Math.max(0, indexAt(area.x0)), to = Math.min(xs.length - 1, indexAt(area.x1) + 1);
		int[] points = new int[(to - from + 2) * 4];
		int n = 0, lastY = 0;
		for (int i = from; i <= to; i++) {
			int px = area.px(xs[i]);
			if (!everyElement && n > 0 && i < to && px == points[n - 2]) {
				continue;
			}
			if (step && n > 0) {
				points[n++] = px;
				points[n++] = lastY;
			}
			points[n++] = px;
			points[n++] = lastY = area.py(ys[i]);
		}
		if (to == xs.length - 1 && extrapolates(area)) {
			points[n++] = area.px(Math.min(area.current, area.x1));
			points[n++] = lastY;
		}
		stroke(area, Arrays.copyOf(points, n));
	}

	protected void stroke(PlotArea area, int[] points) {
		area.foreground(lineColor);
		area.gc.setLineWidth(Math.max(1, (int) Math.round(lineWidth)));
		area.gc.setLineStyle(lineStyle == LineStyle.DASHED ? SWT.LINE_DASH : SWT.LINE_SOLID);
		area.gc.drawPolyline(points);
		area.gc.setLineStyle(SWT.LINE_SOLID);
		area.gc.setLineWidth(1);
	}
}
