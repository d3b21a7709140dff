// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.visualsets;

import com.quanotec.visualsets.types.PlotArea;

import java.awt.Color;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * One bar per element T, stacked from the values of the keys K (a key's value in an element is value(element, key)).
 * Drawn in a plot whose arguments run 0..elements: element i stands over i..i+1.
 */
public class BarVisualSet<T, K> extends VisualSet<T> {
	private final BiFunction<T, K, Double> value;
	private final List<K> keys;
	private Function<K, Color> backgroundColor = k -> Color.GRAY;
	private Function<T, String> elementText = String::valueOf;
	private Function<K, String> legendLabelText = String::valueOf;
	private BiFunction<T, K, String> labelText;
	private BiFunction<T, K, Double> labelFontSize;
	private BiFunction<T, K, Color> labelColor;

	public BarVisualSet(String name, Supplier<? extends List<T>> data, BiFunction<T, K, Double> value, List<K> keys) {
		super(name, data);
		this.value = value;
		this.keys = keys;
	}

	public BarVisualSet<T, K> setBackgroundColor(Function<K, Color> backgroundColor) {
		this.backgroundColor = backgroundColor;
		return this;
	}

	/** The label of an element under its bar. */
	public BarVisualSet<T, K> setElementText(Function<T, String> elementText) {
		this.elementText = elementText;
		return this;
	}

	public BarVisualSet<T, K> setLegendLabelText(Function<K, String> legendLabelText) {
		this.legendLabelText = legendLabelText;
		return this;
	}

	/** A label inside each key's part of a bar; MIDDLE_CENTER is the only side. Left out where it does not fit. */
	public BarVisualSet<T, K> setLabelText(com.quanotec.visualsets.utils.LabelSide side, BiFunction<T, K, String> text,
			BiFunction<T, K, Double> fontSize, BiFunction<T, K, Color> color) {
		this.labelText = text;
		this.labelFontSize = fontSize;
		this.labelColor = color;
		return this;
	}

	public String getElementText(int index) {
		return elementText.apply(getDataElements().get(index));
	}

	/** The highest bar. */
	public double getMaxSum() {
		double max = 0;
		for (T e : getDataElements()) {
			max = Math.max(max, keys.stream().mapToDouble(k -> value.apply(e, k)).sum());
		}
		return max;
	}

	/** Legend label to colour, one per key. */
	public Map<String, Color> getLegendItems() {
		Map<String, Color> items = new LinkedHashMap<>();
		keys.forEach(k -> items.put(legendLabelText.apply(k), backgroundColor.apply(k)));
		return items;
	}

	public void draw(PlotArea area) {
		List<T> elements = getDataElements();
		int width = (int) ((area.px(1) - area.px(0)) * 0.6);
		for (int i = 0; i < elements.size(); i++) {
			T e = elements.get(i);
			int center = area.px(i + 0.5);
			double sum = 0;
			for (K k : keys) {
				double v = value.apply(e, k);
				if (v == 0) {
					continue;
				}
				int top = area.py(sum + v), bottom = area.py(sum);
				sum += v;
				area.background(backgroundColor.apply(k));
				area.gc.fillRectangle(center - width / 2, top, width, bottom - top);
				if (labelText != null) {
					area.centeredText(labelText.apply(e, k), center, (top + bottom) / 2, labelFontSize.apply(e, k), labelColor.apply(e, k), width, bottom - top);
				}
			}
		}
	}
}
