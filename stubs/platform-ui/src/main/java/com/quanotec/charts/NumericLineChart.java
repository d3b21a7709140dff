// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.charts;

import com.quanotec.charts.axes.TimeAxis;
import com.quanotec.charts.swt.ChartEnvironmentSwt;
import com.quanotec.visualsets.containers.LineVisualSetContainer;
import com.quanotec.visualsets.types.ILineChartVisualSet;
import com.quanotec.visualsets.types.PlotArea;
import com.quanotec.visualsets.utils.LegendItemState;
import com.quanotec.visualsets.utils.MouseEvent;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.DoubleConsumer;
import java.util.function.Function;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;

/**
 * A chart of visual sets over a numeric argument axis. The mouse wheel zooms the arguments around the pointer, a drag
 * pans them; moving over the plot shows the vertical guideline (with its argument and the sets' values there),
 * tooltips of the elements under the pointer, and presses go to the element pressed.
 */
public class NumericLineChart extends Chart<ILineChartVisualSet, LineVisualSetContainer> {
	private final Set<ILineChartVisualSet> invisibleSets = new HashSet<>();
	private final List<BiConsumer<Double, Double>> displayedRangeListeners = new ArrayList<>();
	private final List<DoubleConsumer> guidelineListeners = new ArrayList<>();
	private boolean verticalGuidelineVisible, verticalGuidelineLabelVisible, verticalGuidelineValuesVisible;
	protected Function<Double, String> verticalGuidelineLabelFormat;
	private double guideline = Double.NaN;
	private int dragX = -1;
	private double[] dragRange;

	public NumericLineChart(ChartEnvironmentSwt environment) {
		super(environment, LineVisualSetContainer::new);
		canvas.addListener(SWT.MouseVerticalWheel, this::zoom);
		canvas.addListener(SWT.MouseMove, this::mouseMove);
		canvas.addListener(SWT.MouseUp, e -> dragX = -1);
		canvas.addListener(SWT.MouseExit, e -> setGuideline(Double.NaN, true));
	}

	@Override
	protected void contentChanged() {
		invisibleSets.retainAll(container.getVisualSets());
		super.contentChanged();
	}

	public void setVerticalGuidelineVisible(boolean visible) {
		verticalGuidelineVisible = visible;
	}

	public void setVerticalGuidelineLabelVisible(boolean visible) {
		verticalGuidelineLabelVisible = visible;
	}

	/** Format of the guideline's argument in its label. */
	public void setVerticalGuidelineLabelFormat(Function<Double, String> format) {
		verticalGuidelineLabelFormat = format;
	}

	/** Whether the sets' values at the guideline are marked on the plot and given in the legend. */
	public void setVerticalGuidelineValuesVisible(boolean visible) {
		verticalGuidelineValuesVisible = visible;
	}

	/** An invisible set is neither drawn nor in the legend. */
	public void setVisualSetVisible(ILineChartVisualSet visualSet, boolean visible) {
		if (visible) {
			invisibleSets.remove(visualSet);
		} else {
			invisibleSets.add(visualSet);
		}
		repaint();
	}

	public boolean isVisualSetVisible(ILineChartVisualSet visualSet) {
		return !invisibleSets.contains(visualSet);
	}

	/** Told the new {from, to} whenever the user pans or zooms. */
	public void addDisplayedRangeListener(BiConsumer<Double, Double> listener) {
		displayedRangeListeners.add(listener);
	}

	/** Told the guideline's argument whenever the user moves it, NaN when it goes. */
	public void addGuidelineListener(DoubleConsumer listener) {
		guidelineListeners.add(listener);
	}

	/** Shows the guideline at an argument (NaN: hides it); notify: tell the guideline listeners. */
	public void setGuideline(double argument, boolean notify) {
		if (Double.compare(argument, guideline) == 0) {
			return;
		}
		guideline = argument;
		if (notify) {
			guidelineListeners.forEach(l -> l.accept(argument));
		}
		repaint();
	}

	private boolean isDrawn(ILineChartVisualSet set) {
		return !invisibleSets.contains(set) && legend.getLegendItemState(set) != LegendItemState.HIDDEN;
	}

	/** {min, max} of the arguments of all sets, or null. */
	protected double[] dataArgumentRange() {
		double[] range = null;
		for (ILineChartVisualSet set : container.getVisualSets()) {
			double[] r = set.getXRange();
			if (r != null) {
				range = range == null ? r.clone() : new double[] { Math.min(range[0], r[0]), Math.max(range[1], r[1]) };
			}
		}
		return range;
	}

	@Override
	protected double[] argumentRange() {
		double[] range = xAxis.getDisplayedRange();
		if (range == null) {
			range = dataArgumentRange();
		}
		if (range == null) {
			return new double[] { 0, 1 };
		}
		return range[1] > range[0] ? range : new double[] { range[0], range[0] + 1 };
	}

	@Override
	protected PlotArea createArea(GC gc, Rectangle r, double x0, double x1) {
		double current = xAxis instanceof TimeAxis time ? time.getCurrentValue() : Double.NaN;
		return new PlotArea(gc, r, x0, x1, current, set -> {
			ILineChartVisualSet base = container.getStackBase(set);
			while (base != null && !isDrawn(base)) {
				base = container.getStackBase(base);
			}
			return base;
		});
	}

	@Override
	protected void extendValueRange(PlotArea area, double[] range) {
		container.getVisualSets().stream().filter(this::isDrawn).forEach(s -> s.extendYRange(area, range));
	}

	@Override
	protected void drawArgumentAxis(PlotArea area) {
		GC gc = area.gc;
		for (double t : xAxis.ticks(area.x0, area.x1, area.r.width, 90)) {
			int px = area.px(t);
			gc.setForeground(canvas.getDisplay().getSystemColor(SWT.COLOR_WIDGET_LIGHT_SHADOW));
			gc.drawLine(px, area.r.y, px, area.r.y + area.r.height);
			gc.setForeground(canvas.getDisplay().getSystemColor(SWT.COLOR_BLACK));
			String label = xAxis.label(t);
			gc.drawText(label, px - gc.textExtent(label).x / 2, area.r.y + area.r.height + 4, true);
		}
	}

	@Override
	protected void drawData(PlotArea area) {
		for (ILineChartVisualSet set : container.getVisualSets()) {
			if (isDrawn(set)) {
				area.alpha = legend.getLegendItemState(set) == LegendItemState.SHADOWED ? 70 : 255;
				set.draw(area);
			}
		}
	}

	/** The argument as the guideline's label gives it. */
	protected String guidelineLabel(double argument) {
		return verticalGuidelineLabelFormat != null ? verticalGuidelineLabelFormat.apply(argument) : xAxis.label(argument);
	}

	@Override
	protected void drawOverlay(PlotArea area) {
		if (!verticalGuidelineVisible || Double.isNaN(guideline) || guideline < area.x0 || guideline > area.x1) {
			return;
		}
		GC gc = area.gc;
		int px = area.px(guideline);
		area.foreground(Color.GRAY);
		gc.drawLine(px, area.r.y, px, area.r.y + area.r.height);
		if (verticalGuidelineValuesVisible) {
			for (ILineChartVisualSet set : container.getVisualSets()) {
				double value = isDrawn(set) ? area.stacked(set, guideline) : Double.NaN;
				if (!Double.isNaN(value)) {
					area.background(set.getLegendColor());
					gc.fillOval(px - 3, area.py(value) - 3, 7, 7);
				}
			}
		}
		if (verticalGuidelineLabelVisible) {
			String label = guidelineLabel(guideline);
			Point size = gc.textExtent(label);
			int x = Math.max(area.r.x, Math.min(px - size.x / 2, area.r.x + area.r.width - size.x)), y = area.r.y + area.r.height + 2;
			area.background(new Color(255, 255, 225));
			gc.fillRectangle(x - 3, y, size.x + 6, size.y + 4);
			area.foreground(Color.DARK_GRAY);
			gc.drawRectangle(x - 3, y, size.x + 6, size.y + 4);
			gc.drawText(label, x, y + 2, true);
		}
	}

	@Override
	protected List<Legend.Item> legendItems() {
		Function<Double, String> format = Objects.requireNonNullElse(legend.getLegendValuesFormat(), yAxis::label);
		boolean values = verticalGuidelineValuesVisible && !Double.isNaN(guideline) && area != null;
		List<Legend.Item> items = new ArrayList<>();
		for (ILineChartVisualSet set : container.getVisualSets()) {
			if (!invisibleSets.contains(set) && set.getName() != null && !set.getName().isEmpty()) {
				double value = values ? set.valueAt(area, guideline) : Double.NaN;
				items.add(new Legend.Item(set, set.getName(), set.getLegendColor(), Double.isNaN(value) ? null : format.apply(value)));
			}
		}
		return items;
	}

	private boolean inPlot(Event e) {
		return area != null && area.r.contains(e.x, e.y);
	}

	private void setRangeByUser(double from, double to) {
		double maxSize = xAxis instanceof TimeAxis time ? time.getDisplayedRangeMaxSize() : Double.POSITIVE_INFINITY;
		if (to - from > maxSize) {
			double middle = (from + to) / 2;
			from = middle - maxSize / 2;
			to = middle + maxSize / 2;
		}
		xAxis.setDisplayedRange(from, to);
		double f = from, t = to;
		displayedRangeListeners.forEach(l -> l.accept(f, t));
	}

	private void zoom(Event e) {
		if (inPlot(e) && e.count != 0) {
			double factor = e.count > 0 ? 0.8 : 1.25, x = area.x(e.x);
			setRangeByUser(x - (x - area.x0) * factor, x + (area.x1 - x) * factor);
		}
	}

	@Override
	protected void mouseDown(Event e) {
		if (e.button != 1 || !inPlot(e)) {
			return;
		}
		MouseEvent event = new MouseEvent(e.count);
		List<ILineChartVisualSet> sets = container.getVisualSets();
		for (int i = sets.size() - 1; i >= 0; i--) {
			if (isDrawn(sets.get(i)) && sets.get(i).mousePressed(area, e.x, e.y, event)) {
				return;
			}
		}
		dragX = e.x;
		dragRange = new double[] { area.x0, area.x1 };
	}

	private void mouseMove(Event e) {
		if (dragX >= 0 && area != null) {
			double shift = (e.x - dragX) * (dragRange[1] - dragRange[0]) / area.r.width;
			setRangeByUser(dragRange[0] - shift, dragRange[1] - shift);
			return;
		}
		setGuideline(verticalGuidelineVisible && inPlot(e) ? area.x(e.x) : Double.NaN, true);
		String tooltip = null;
		List<ILineChartVisualSet> sets = container.getVisualSets();
		for (int i = sets.size() - 1; i >= 0 && tooltip == null && inPlot(e); i--) {
			tooltip = isDrawn(sets.get(i)) ? sets.get(i).getTooltip(area, e.x, e.y) : null;
		}
		if (!Objects.equals(tooltip, canvas.getToolTipText())) {
			canvas.setToolTipText(tooltip);
		}
	}
}
