// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.charts;

import com.quanotec.charts.swt.ChartEnvironmentSwt;
import com.quanotec.visualsets.BarVisualSet;
import com.quanotec.visualsets.containers.VisualSetContainer;
import com.quanotec.visualsets.types.PlotArea;

import java.util.List;

import org.eclipse.swt.graphics.GC;

/** Bars of stacked key values, one per element of the bar sets, labelled under the bars; the legend names the keys. */
public class BarChart extends Chart<BarVisualSet<?, ?>, VisualSetContainer<BarVisualSet<?, ?>>> {

	public BarChart(ChartEnvironmentSwt environment) {
		super(environment, VisualSetContainer<BarVisualSet<?, ?>>::new);
	}

	@Override
	protected double[] argumentRange() {
		int elements = container.getVisualSets().stream().mapToInt(s -> s.getDataElements().size()).max().orElse(0);
		return new double[] { 0, Math.max(1, elements) };
	}

	@Override
	protected void extendValueRange(PlotArea area, double[] range) {
		range[0] = Math.min(range[0], 0);
		range[1] = Math.max(range[1], container.getVisualSets().stream().mapToDouble(BarVisualSet::getMaxSum).max().orElse(0));
	}

	@Override
	protected void drawArgumentAxis(PlotArea area) {
		GC gc = area.gc;
		for (BarVisualSet<?, ?> set : container.getVisualSets()) {
			for (int i = 0; i < set.getDataElements().size(); i++) {
				String label = set.getElementText(i);
				gc.drawText(label, area.px(i + 0.5) - gc.textExtent(label).x / 2, area.r.y + area.r.height + 4, true);
			}
		}
	}

	@Override
	protected void drawData(PlotArea area) {
		container.getVisualSets().forEach(s -> s.draw(area));
	}

	@Override
	protected List<Legend.Item> legendItems() {
		return labelItems(container.getVisualSets().stream().map(BarVisualSet::getLegendItems).toList());
	}
}
