// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.visualsets;

import com.quanotec.visualsets.types.ILineChartVisualSet;
import com.quanotec.visualsets.types.PlotArea;
import com.quanotec.visualsets.utils.MouseEvent;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

/** A scatter of round points; an element shows its tooltip under the mouse and hands presses to the handlers. */
public class PointsVisualSet<T> extends VisualSet<T> implements ILineChartVisualSet {
	private final Function<T, Double> x, y;
	private Function<T, String> tooltipText;
	private Function<T, Double> pointSize = e -> 3.0;
	private Color fillColor = Color.BLUE;
	private Color borderColor = Color.DARK_GRAY;
	private final List<BiConsumer<T, MouseEvent>> mousePressedHandlers = new ArrayList<>();

	public PointsVisualSet(String name, Supplier<? extends List<T>> data, Function<T, Double> x, Function<T, Double> y) {
		super(name, data);
		this.x = x;
		this.y = y;
	}

	public PointsVisualSet<T> setTooltipText(Function<T, String> tooltipText) {
		this.tooltipText = tooltipText;
		return this;
	}

	/** Radius in pixels. */
	public PointsVisualSet<T> setPointSize(Function<T, Double> pointSize) {
		this.pointSize = pointSize;
		return this;
	}

	public PointsVisualSet<T> setFillColor(Color fillColor) {
		this.fillColor = fillColor;
		return this;
	}

	/** null: no border. */
	public PointsVisualSet<T> setBorderColor(Color borderColor) {
		this.borderColor = borderColor;
		return this;
	}

	public PointsVisualSet<T> addMousePressedHandler(BiConsumer<T, MouseEvent> handler) {
		mousePressedHandlers.add(handler);
		return this;
	}

	@Override
	public PointsVisualSet<T> setUpdatePolicy(UpdatePolicy updatePolicy) {
		super.setUpdatePolicy(updatePolicy);
		return this;
	}

	@Override
	public Color getLegendColor() {
		return fillColor;
	}

	@Override
	public double[] getXRange() {
		double[] range = { Double.MAX_VALUE, -Double.MAX_VALUE };
		for (T e : getDataElements()) {
			range[0] = Math.min(range[0], x.apply(e));
			range[1] = Math.max(range[1], x.apply(e));
		}
		return range[0] > range[1] ? null : range;
	}

	@Override
	public void extendYRange(PlotArea area, double[] range) {
		for (T e : getDataElements()) {
			if (x.apply(e) >= area.x0 && x.apply(e) <= area.x1) {
				range[0] = Math.min(range[0], y.apply(e));
				range[1] = Math.max(range[1], y.apply(e));
			}
		}
	}

	@Override
	public void draw(PlotArea area) {
		for (T e : getDataElements()) {
			int r = (int) Math.round(pointSize.apply(e)), px = area.px(x.apply(e)), py = area.py(y.apply(e));
			area.background(fillColor);
			area.gc.fillOval(px - r, py - r, 2 * r, 2 * r);
			if (borderColor != null) {
				area.foreground(borderColor);
				area.gc.drawOval(px - r, py - r, 2 * r, 2 * r);
			}
		}
	}

	/** The topmost element whose point covers (px, py), or null. */
	private T elementAt(PlotArea area, int px, int py) {
		List<T> elements = getDataElements();
		for (int i = elements.size() - 1; i >= 0; i--) {
			T e = elements.get(i);
			double r = pointSize.apply(e) + 2, dx = area.px(x.apply(e)) - px, dy = area.py(y.apply(e)) - py;
			if (dx * dx + dy * dy <= r * r) {
				return e;
			}
		}
		return null;
	}

	@Override
	public String getTooltip(PlotArea area, int px, int py) {
		T e = tooltipText == null ? null : elementAt(area, px, py);
		return e == null ? null : tooltipText.apply(e);
	}

	@Override
	public boolean mousePressed(PlotArea area, int px, int py, MouseEvent event) {
		T e = mousePressedHandlers.isEmpty() ? null : elementAt(area, px, py);
		if (e != null) {
			mousePressedHandlers.forEach(h -> h.accept(e, event));
		}
		return e != null;
	}
}
