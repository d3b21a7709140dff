// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.charts;

import com.quanotec.charts.swt.ChartEnvironmentSwt;
import com.quanotec.visualsets.HistogramVisualSet;
import com.quanotec.visualsets.containers.VisualSetContainer;
import com.quanotec.visualsets.types.PlotArea;

import java.awt.Color;
import java.util.List;

import org.eclipse.swt.graphics.GC;

/**
 * Histogram columns as shares of the total, the column bounds labelled on the argument axis, with the cumulative
 * distribution (CDF) drawn over them as a line with labels unless switched off.
 */
public class HistogramChart extends Chart<HistogramVisualSet<?>, VisualSetContainer<HistogramVisualSet<?>>> {
	private boolean cdfLineVisible = true, cdfLabelsVisible = true;

	public HistogramChart(ChartEnvironmentSwt environment, String title) {
		super(environment, VisualSetContainer<HistogramVisualSet<?>>::new);
		setTitle(title);
	}

	public void setCDFLineVisible(boolean visible) {
		cdfLineVisible = visible;
		repaint();
	}

	public void setCDFLabelsVisible(boolean visible) {
		cdfLabelsVisible = visible;
		repaint();
	}

	private int columns() {
		return container.getVisualSets().stream().mapToInt(s -> s.getDataElements().size()).max().orElse(0);
	}

	@Override
	protected double[] argumentRange() {
		return new double[] { 0, Math.max(1, columns()) };
	}

	@Override
	protected void extendValueRange(PlotArea area, double[] range) {
		range[0] = Math.min(range[0], 0);
		range[1] = Math.max(range[1], cdfLineVisible ? 1 : container.getVisualSets().stream().mapToDouble(HistogramVisualSet::getMaxShare).max().orElse(0));
	}

	@Override
	protected void drawArgumentAxis(PlotArea area) {
		if (container.getVisualSets().isEmpty()) {
			return;
		}
		GC gc = area.gc;
		HistogramVisualSet<?> set = container.getVisualSets().get(0);
		int columns = columns(), every = Math.max(1, 60 * columns / Math.max(1, area.r.width));
		for (int c = 0; c <= columns; c += every) {
			String label = xAxis.label(set.getColumnStart(c));
			gc.drawText(label, area.px(c) - gc.textExtent(label).x / 2, area.r.y + area.r.height + 4, true);
		}
	}

	@Override
	protected void drawData(PlotArea area) {
		for (HistogramVisualSet<?> set : container.getVisualSets()) {
			set.draw(area);
			if (cdfLineVisible) {
				double[] shares = set.getCumulativeShares();
				int[] points = new int[2 * shares.length + 2];
				points[0] = area.px(0);
				points[1] = area.py(0);
				for (int c = 0; c < shares.length; c++) {
					points[2 * c + 2] = area.px(c + 1);
					points[2 * c + 3] = area.py(shares[c]);
					if (cdfLabelsVisible) {
						area.centeredText(yAxis.label(shares[c]), points[2 * c + 2], points[2 * c + 3] - 10, 8, Color.DARK_GRAY, 200, 50);
					}
				}
				area.foreground(Color.DARK_GRAY);
				area.gc.drawPolyline(points);
			}
		}
	}

	@Override
	protected List<Legend.Item> legendItems() {
		return labelItems(container.getVisualSets().stream().map(HistogramVisualSet::getLegendItems).toList());
	}
}
