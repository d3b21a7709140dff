// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.visualsets;

import com.quanotec.visualsets.types.ILineChartVisualSet;

import java.awt.Color;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

/** Each element is a line across the whole plot at its value, with an optional label. */
public abstract class AbstractGridLineVisualSet<T> extends VisualSet<T> implements ILineChartVisualSet {
	/** Where along the line the label sits. */
	public enum GridLineLabelPosition {
		MIDDLE
	}

	/** On which side of the line the label sits. */
	public enum GridLineLabelSide {
		BELOW
	}

	protected final Function<T, Double> value;
	protected Function<T, Color> lineColor = e -> Color.GRAY;
	protected Function<T, Double> lineWidth = e -> 1.0;
	protected Function<T, String> labelText;
	protected Function<T, Double> labelFontSize;
	protected Function<T, Color> labelColor;
	/** When false the line answers the mouse: its label shows as a tooltip. */
	protected boolean mouseTransparent = true;

	protected AbstractGridLineVisualSet(String name, Supplier<? extends List<T>> data, Function<T, Double> value) {
		super(name, data);
		this.value = value;
	}

	@Override
	public Color getLegendColor() {
		List<T> elements = getDataElements();
		return elements.isEmpty() ? Color.GRAY : lineColor.apply(elements.get(0));
	}

	@Override
	public double[] getXRange() {
		return null;
	}
}
