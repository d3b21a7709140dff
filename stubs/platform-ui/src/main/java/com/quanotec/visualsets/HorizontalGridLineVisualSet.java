// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.visualsets;

import com.quanotec.visualsets.types.PlotArea;

import java.awt.Color;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import org.eclipse.swt.graphics.Point;

/** Horizontal lines at the elements' values (e.g. a capacity limit). */
public class HorizontalGridLineVisualSet<T> extends AbstractGridLineVisualSet<T> {

	public HorizontalGridLineVisualSet(String name, Supplier<? extends List<T>> data, Function<T, Double> value) {
		super(name, data, value);
	}

	public HorizontalGridLineVisualSet<T> setLineColor(Function<T, Color> lineColor) {
		this.lineColor = lineColor;
		return this;
	}

	public HorizontalGridLineVisualSet<T> setLineWidth(Function<T, Double> lineWidth) {
		this.lineWidth = lineWidth;
		return this;
	}

	/** A label on each line; MIDDLE and BELOW are the only position and side. */
	public HorizontalGridLineVisualSet<T> setLabelText(Function<T, String> text, Function<T, Double> fontSize, Function<T, Color> color,
			Function<T, GridLineLabelPosition> position, Function<T, GridLineLabelSide> side) {
		this.labelText = text;
		this.labelFontSize = fontSize;
		this.labelColor = color;
		return this;
	}

	public HorizontalGridLineVisualSet<T> setMouseTransparent(boolean mouseTransparent) {
		this.mouseTransparent = mouseTransparent;
		return this;
	}

	@Override
	public HorizontalGridLineVisualSet<T> setUpdatePolicy(UpdatePolicy updatePolicy) {
		super.setUpdatePolicy(updatePolicy);
		return this;
	}

	@Override
	public void extendYRange(PlotArea area, double[] range) {
		for (T e : getDataElements()) {
			range[0] = Math.min(range[0], value.apply(e));
			range[1] = Math.max(range[1], value.apply(e));
		}
	}

	@Override
	public void draw(PlotArea area) {
		for (T e : getDataElements()) {
			int y = area.py(value.apply(e));
			area.foreground(lineColor.apply(e));
			area.gc.setLineWidth((int) Math.round(lineWidth.apply(e)));
			area.gc.drawLine(area.r.x, y, area.r.x + area.r.width, y);
			area.gc.setLineWidth(1);
			if (labelText != null) {
				Point size = area.gc.textExtent(labelText.apply(e));
				area.centeredText(labelText.apply(e), area.r.x + area.r.width / 2, y + size.y / 2 + 3, labelFontSize.apply(e), labelColor.apply(e), area.r.width, area.r.height);
			}
		}
	}

	@Override
	public String getTooltip(PlotArea area, int px, int py) {
		if (mouseTransparent || labelText == null) {
			return null;
		}
		for (T e : getDataElements()) {
			if (Math.abs(area.py(value.apply(e)) - py) <= Math.max(3, lineWidth.apply(e))) {
				return labelText.apply(e);
			}
		}
		return null;
	}
}
