// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.visualsets;

import com.quanotec.visualsets.types.ILineChartVisualSet;
import com.quanotec.visualsets.types.PlotArea;

import java.awt.Color;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * A line through the elements, linear or stepwise. With its stack visible the area between it and the set it is
 * stacked on (see the container's stack dependencies) is filled, and the line runs on top of that area.
 */
public class LineVisualSet<T> extends AbstractLineVisualSet<T, LineVisualSet<T>> {
	public enum InterpolationType {
		LINEAR, STEP
	}

	/** EVERY_ELEMENT draws every element; by default elements on the pixel column of the one before are skipped. */
	public enum LineDrawingPolicy {
		EVERY_ELEMENT
	}

	private InterpolationType interpolationType = InterpolationType.LINEAR;
	private boolean stackVisible;
	private Color stackFillColor = Color.LIGHT_GRAY;
	private LineDrawingPolicy lineDrawingPolicy;

	public LineVisualSet(String name, Supplier<? extends List<T>> data, Function<T, Double> x, Function<T, Double> y) {
		super(name, data, x, y);
	}

	public LineVisualSet<T> setInterpolationType(InterpolationType interpolationType) {
		this.interpolationType = interpolationType;
		return this;
	}

	public LineVisualSet<T> setStackVisible(boolean stackVisible) {
		this.stackVisible = stackVisible;
		return this;
	}

	public LineVisualSet<T> setStackFillColor(Color stackFillColor) {
		this.stackFillColor = stackFillColor;
		return this;
	}

	public LineVisualSet<T> setLineDrawingPolicy(LineDrawingPolicy lineDrawingPolicy) {
		this.lineDrawingPolicy = lineDrawingPolicy;
		return this;
	}

	@Override
	protected boolean isStep() {
		return interpolationType == InterpolationType.STEP;
	}

	@Override
	public Color getLegendColor() {
		return stackVisible ? stackFillColor : lineColor;
	}

	@Override
	public void extendYRange(PlotArea area, double[] range) {
		if (!stackVisible) {
			super.extendYRange(area, range);
			return;
		}
		double[] grid = stackGrid(area);
		for (int j = 0; j < grid.length - (isStep() ? 1 : 0); j++) {
			double y = area.stacked(this, isStep() ? (grid[j] + grid[j + 1]) / 2 : grid[j]);
			if (!Double.isNaN(y)) {
				range[0] = Math.min(range[0], y);
				range[1] = Math.max(range[1], y);
			}
		}
	}

	@Override
	public void draw(PlotArea area) {
		if (!stackVisible) {
			drawLine(area, isStep(), lineDrawingPolicy == LineDrawingPolicy.EVERY_ELEMENT);
			return;
		}
		ILineChartVisualSet base = area.stackBase(this);
		double[] grid = stackGrid(area);
		int m = isStep() ? 2 * (grid.length - 1) : grid.length;
		int[] top = new int[2 * m], polygon = new int[4 * m];
		for (int j = 0; j < m; j++) {
			int k = isStep() ? (j + 1) / 2 : j;
			double at = isStep() ? (grid[j / 2] + grid[j / 2 + 1]) / 2 : grid[k]; // stepwise: the middle of the interval the point bounds
			polygon[2 * j] = top[2 * j] = polygon[4 * m - 2 * j - 2] = area.px(grid[k]);
			polygon[2 * j + 1] = top[2 * j + 1] = area.py(zeroIfNaN(area.stacked(this, at)));
			polygon[4 * m - 2 * j - 1] = area.py(base == null ? 0 : zeroIfNaN(area.stacked(base, at)));
		}
		area.background(stackFillColor);
		area.gc.fillPolygon(polygon);
		if (lineWidth > 0) {
			stroke(area, top);
		}
	}

	private static double zeroIfNaN(double v) {
		return Double.isNaN(v) ? 0 : v;
	}

	/** The displayed range's ends and every argument inside it of this set and the sets below it in the stack. */
	private double[] stackGrid(PlotArea area) {
		TreeSet<Double> grid = new TreeSet<>(List.of(area.x0, area.x1));
		for (ILineChartVisualSet set = this; set != null; set = area.stackBase(set)) {
			if (set instanceof AbstractLineVisualSet<?, ?> line) {
				for (double x : line.xs) {
					if (x > area.x0 && x < area.x1) {
						grid.add(x);
					}
				}
				if (line.extrapolates(area) && area.current > area.x0 && area.current < area.x1) {
					grid.add(area.current);
				}
			}
		}
		return grid.stream().mapToDouble(Double::doubleValue).toArray();
	}
}
