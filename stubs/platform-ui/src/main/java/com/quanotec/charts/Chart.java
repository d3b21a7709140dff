// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.charts;

import com.quanotec.charts.axes.Axis;
import com.quanotec.charts.swt.ChartEnvironmentSwt;
import com.quanotec.visualsets.containers.VisualSetContainer;
import com.quanotec.visualsets.types.PlotArea;

import java.awt.Color;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;

/**
 * A chart painted on the SWT canvas of its environment: title, value axis on the left with ticks and grid, the
 * argument axis below, the visual sets in the plot and the legend at the bottom. redraw() reads the sets' data again
 * and repaints; any change of sets, axes or legend repaints.
 */
public abstract class Chart<V, C extends VisualSetContainer<V>> {
	protected final Canvas canvas;
	protected final C container;
	protected final Legend<V> legend;
	protected Axis xAxis;
	protected final Axis yAxis;
	private String title = "";
	private boolean titleVisible;
	private double leftMargin = 10;
	private boolean updated;
	/** The plot as last painted, for the mouse. */
	protected PlotArea area;

	protected Chart(ChartEnvironmentSwt environment, Function<Runnable, C> container) {
		canvas = environment.getCanvas();
		this.container = container.apply(this::contentChanged);
		legend = new Legend<>(this::repaint);
		xAxis = new Axis(this::repaint);
		yAxis = new Axis(this::repaint);
		canvas.addPaintListener(e -> paint(e.gc));
		canvas.addListener(SWT.MouseDown, e -> {
			if (!legend.click(e.x, e.y)) {
				mouseDown(e);
			}
		});
	}

	public Canvas getCanvas() {
		return canvas;
	}

	public C getVisualSetContainer() {
		return container;
	}

	public Legend<V> getLegend() {
		return legend;
	}

	public Axis getXAxis() {
		return xAxis;
	}

	public Axis getYAxis() {
		return yAxis;
	}

	public void setTitle(String title) {
		this.title = title;
		repaint();
	}

	public void setTitleVisible(boolean titleVisible) {
		this.titleVisible = titleVisible;
		repaint();
	}

	/** Room in pixels left of the plot for the value labels (widened when they need more). */
	public void setLeftMargin(double leftMargin) {
		this.leftMargin = leftMargin;
		repaint();
	}

	/** Reads the data of the visual sets again and repaints. */
	public void redraw() {
		if (canvas.isDisposed()) {
			return;
		}
		container.update(true);
		updated = true;
		canvas.redraw();
	}

	/** After sets were added or removed: forgets what was kept about removed sets, repaints. */
	protected void contentChanged() {
		legend.retainStates(container.getVisualSets());
		repaint();
	}

	protected void repaint() {
		if (!canvas.isDisposed()) {
			canvas.redraw();
		}
	}

	/** {from, to} of the displayed arguments. */
	protected abstract double[] argumentRange();

	protected PlotArea createArea(GC gc, Rectangle r, double x0, double x1) {
		return new PlotArea(gc, r, x0, x1, Double.NaN, s -> null);
	}

	/** Widens {min, max} by the values drawn over the displayed arguments. */
	protected abstract void extendValueRange(PlotArea area, double[] range);

	/** Ticks, grid lines and labels of the argument axis under the plot. */
	protected abstract void drawArgumentAxis(PlotArea area);

	protected abstract void drawData(PlotArea area);

	protected abstract List<Legend.Item> legendItems();

	/** One item per label of the label-to-colour maps, keyed by its label, in the order the labels first come. */
	protected static List<Legend.Item> labelItems(List<Map<String, Color>> legends) {
		Map<String, Color> labels = new LinkedHashMap<>();
		legends.forEach(labels::putAll);
		List<Legend.Item> items = new ArrayList<>();
		labels.forEach((label, color) -> items.add(new Legend.Item(label, label, color, null)));
		return items;
	}

	/** Drawn over the plot and its axes after the data (e.g. a guideline). */
	protected void drawOverlay(PlotArea area) {
	}

	protected void mouseDown(org.eclipse.swt.widgets.Event e) {
	}

	private void paint(GC gc) {
		if (!updated) {
			container.update(false);
		}
		updated = false;
		Rectangle client = canvas.getClientArea();
		gc.setAntialias(SWT.ON);
		gc.setBackground(canvas.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		gc.fillRectangle(client);
		gc.setForeground(canvas.getDisplay().getSystemColor(SWT.COLOR_BLACK));
		int fontHeight = gc.getFontMetrics().getHeight(), top = 6;
		if (titleVisible && title != null && !title.isEmpty()) {
			gc.drawText(title, (client.width - gc.textExtent(title).x) / 2, top, true);
			top += fontHeight + 6;
		}
		if (yAxis.getTitle() != null) {
			gc.drawText(yAxis.getTitle(), 6, top, true);
			top += fontHeight + 2;
		}
		top += fontHeight / 2;
		List<Legend.Item> items = legendItems();
		int legendHeight = legend.height(gc, items, client.width - 20);
		int bottom = client.height - legendHeight - fontHeight - 10 - (xAxis.getTitle() != null ? fontHeight + 2 : 0);
		double[] x = argumentRange();
		double[] values = { Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY };
		extendValueRange(createArea(gc, new Rectangle(0, top, Math.max(1, client.width), Math.max(1, bottom - top)), x[0], x[1]), values);
		double[] y = yAxis.range(values[0], values[1]);
		double[] yTicks = yAxis.ticks(y[0], y[1], bottom - top, 40);
		int labelsWidth = 0;
		for (double t : yTicks) {
			labelsWidth = Math.max(labelsWidth, gc.textExtent(yAxis.label(t)).x);
		}
		int left = (int) Math.max(leftMargin, labelsWidth + 10);
		Rectangle r = new Rectangle(left, top, Math.max(1, client.width - left - 15), Math.max(1, bottom - top));
		area = createArea(gc, r, x[0], x[1]);
		area.y0 = y[0];
		area.y1 = y[1];
		gc.setForeground(canvas.getDisplay().getSystemColor(SWT.COLOR_BLACK));
		for (double t : yTicks) {
			int py = area.py(t);
			gc.setForeground(canvas.getDisplay().getSystemColor(SWT.COLOR_WIDGET_LIGHT_SHADOW));
			gc.drawLine(r.x, py, r.x + r.width, py);
			gc.setForeground(canvas.getDisplay().getSystemColor(SWT.COLOR_BLACK));
			String label = yAxis.label(t);
			Point size = gc.textExtent(label);
			gc.drawText(label, r.x - size.x - 5, py - size.y / 2, true);
		}
		drawArgumentAxis(area);
		gc.setClipping(r.x, r.y - 1, r.width + 1, r.height + 2);
		drawData(area);
		area.alpha = 255;
		gc.setAlpha(255);
		gc.setClipping((Rectangle) null);
		gc.setForeground(canvas.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		gc.drawLine(r.x, r.y, r.x, r.y + r.height);
		gc.drawLine(r.x, r.y + r.height, r.x + r.width, r.y + r.height);
		drawOverlay(area);
		if (xAxis.getTitle() != null) {
			gc.drawText(xAxis.getTitle(), r.x + (r.width - gc.textExtent(xAxis.getTitle()).x) / 2, r.y + r.height + fontHeight + 6, true);
		}
		legend.draw(gc, items, 10, client.width - 20, client.height - 2);
	}
}
