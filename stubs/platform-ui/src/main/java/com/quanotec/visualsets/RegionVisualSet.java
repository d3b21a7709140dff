// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.visualsets;

import com.quanotec.visualsets.types.ILineChartVisualSet;
import com.quanotec.visualsets.types.PlotArea;
import com.quanotec.visualsets.utils.LabelSide;

import java.awt.Color;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

/** Each element is a band over the arguments from..to, filled with its background colour and labelled if asked. */
public class RegionVisualSet<T> extends VisualSet<T> implements ILineChartVisualSet {
	private final Function<T, Double> from, to;
	/** Value bounds of the band; null: the band spans the plot's height. */
	protected Function<T, Double> minValue, maxValue;
	private Function<T, Color> backgroundColor = e -> new Color(128, 128, 128, 64);
	private Function<T, String> labelText;
	private Function<T, Double> labelFontSize;
	private Function<T, Color> labelColor;

	public RegionVisualSet(String name, Supplier<? extends List<T>> data, Function<T, Double> from, Function<T, Double> to) {
		super(name, data);
		this.from = from;
		this.to = to;
	}

	public RegionVisualSet<T> setBackgroundColor(Function<T, Color> backgroundColor) {
		this.backgroundColor = backgroundColor;
		return this;
	}

	/** A label inside each band; MIDDLE_CENTER is the only side. The label is left out where it does not fit. */
	public RegionVisualSet<T> setLabelText(LabelSide side, Function<T, String> text, Function<T, Double> fontSize, Function<T, Color> color) {
		this.labelText = text;
		this.labelFontSize = fontSize;
		this.labelColor = color;
		return this;
	}

	@Override
	public RegionVisualSet<T> setUpdatePolicy(UpdatePolicy updatePolicy) {
		super.setUpdatePolicy(updatePolicy);
		return this;
	}

	@Override
	public Color getLegendColor() {
		List<T> elements = getDataElements();
		return elements.isEmpty() ? Color.LIGHT_GRAY : backgroundColor.apply(elements.get(0));
	}

	@Override
	public double[] getXRange() {
		double[] range = { Double.MAX_VALUE, -Double.MAX_VALUE };
		for (T e : getDataElements()) {
			range[0] = Math.min(range[0], from.apply(e));
			range[1] = Math.max(range[1], to.apply(e));
		}
		return range[0] > range[1] ? null : range;
	}

	@Override
	public void extendYRange(PlotArea area, double[] range) {
		for (T e : getDataElements()) {
			if (minValue != null && to.apply(e) >= area.x0 && from.apply(e) <= area.x1) {
				range[0] = Math.min(range[0], minValue.apply(e));
			}
			if (maxValue != null && to.apply(e) >= area.x0 && from.apply(e) <= area.x1) {
				range[1] = Math.max(range[1], maxValue.apply(e));
			}
		}
	}

	@Override
	public void draw(PlotArea area) {
		for (T e : getDataElements()) {
			int left = area.px(from.apply(e)), right = area.px(to.apply(e));
			int top = maxValue == null ? area.r.y : area.py(maxValue.apply(e));
			int bottom = minValue == null ? area.r.y + area.r.height : area.py(minValue.apply(e));
			area.background(backgroundColor.apply(e));
			area.gc.fillRectangle(left, top, Math.max(1, right - left), bottom - top);
			if (labelText != null) {
				area.centeredText(labelText.apply(e), (left + right) / 2, (top + bottom) / 2, labelFontSize.apply(e), labelColor.apply(e), right - left, bottom - top);
			}
		}
	}
}
