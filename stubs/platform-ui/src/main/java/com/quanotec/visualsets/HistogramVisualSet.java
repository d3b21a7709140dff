// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.visualsets;

import com.quanotec.utils.HistogramDataAggregator;
import com.quanotec.visualsets.types.PlotArea;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The columns of a histogram aggregator, as shares of the total weight, one colour per series K; the series of a
 * column are stacked, or side by side when not. Drawn in a plot whose arguments run 0..columns.
 */
public class HistogramVisualSet<K> extends VisualSet<double[]> {
	private final HistogramDataAggregator<K, ?> aggregator;
	private final boolean stacked;
	private Function<K, Color> backgroundColor = k -> Color.GRAY;
	private Function<K, String> legendLabelText = String::valueOf;

	public HistogramVisualSet(String name, HistogramDataAggregator<K, ?> aggregator) {
		this(name, aggregator, true);
	}

	public HistogramVisualSet(String name, HistogramDataAggregator<K, ?> aggregator, boolean stacked) {
		super(name, () -> columns(aggregator));
		this.aggregator = aggregator;
		this.stacked = stacked;
	}

	/** Per column, the weight of each series. */
	private static <K> List<double[]> columns(HistogramDataAggregator<K, ?> aggregator) {
		List<K> series = aggregator.getSeries();
		List<double[]> result = new ArrayList<>();
		for (int c = 0; c < aggregator.getColumnsCount(); c++) {
			double[] weights = new double[series.size()];
			for (int s = 0; s < weights.length; s++) {
				weights[s] = aggregator.getValue(series.get(s), c);
			}
			result.add(weights);
		}
		return result;
	}

	public HistogramVisualSet<K> setBackgroundColor(Function<K, Color> backgroundColor) {
		this.backgroundColor = backgroundColor;
		return this;
	}

	public HistogramVisualSet<K> setLegendLabelText(Function<K, String> legendLabelText) {
		this.legendLabelText = legendLabelText;
		return this;
	}

	/** The argument where a column starts (column = number of columns: where the last one ends). */
	public double getColumnStart(int column) {
		return aggregator.getColumnStart(column);
	}

	private double total() {
		return getDataElements().stream().flatMapToDouble(Arrays::stream).sum();
	}

	/** The highest bar, as a share of the total. */
	public double getMaxShare() {
		double total = total(), max = 0;
		for (double[] column : getDataElements()) {
			max = Math.max(max, stacked ? Arrays.stream(column).sum() : Arrays.stream(column).max().orElse(0));
		}
		return total > 0 ? max / total : 0;
	}

	/** Per column end, the share of the total up to there. */
	public double[] getCumulativeShares() {
		double total = total(), sum = 0;
		List<double[]> columns = getDataElements();
		double[] result = new double[columns.size()];
		for (int c = 0; c < result.length; c++) {
			sum += Arrays.stream(columns.get(c)).sum();
			result[c] = total > 0 ? sum / total : 0;
		}
		return result;
	}

	/** Legend label to colour, one per series. */
	public Map<String, Color> getLegendItems() {
		Map<String, Color> items = new LinkedHashMap<>();
		aggregator.getSeries().forEach(k -> items.put(legendLabelText.apply(k), backgroundColor.apply(k)));
		return items;
	}

	public void draw(PlotArea area) {
		double total = total();
		List<K> series = aggregator.getSeries();
		List<double[]> columns = getDataElements();
		for (int c = 0; c < columns.size() && total > 0; c++) {
			double[] weights = columns.get(c);
			int n = Math.min(weights.length, series.size()), left = area.px(c + 0.1), width = area.px(c + 0.9) - left;
			double sum = 0;
			for (int s = 0; s < n; s++) {
				double share = weights[s] / total, base = stacked ? sum : 0;
				int x = stacked ? left : left + width * s / n, w = stacked ? width : width / n;
				int top = area.py(base + share), bottom = area.py(base);
				area.background(backgroundColor.apply(series.get(s)));
				area.gc.fillRectangle(x, top, Math.max(1, w), bottom - top);
				sum += share;
			}
		}
	}
}
