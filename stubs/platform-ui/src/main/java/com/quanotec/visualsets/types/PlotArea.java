// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.visualsets.types;

import java.awt.Color;
import java.util.function.UnaryOperator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

/** The plot rectangle of a chart with its value ranges: maps values to pixels and draws with AWT colours on a GC. */
public class PlotArea {
	private static final int TEXT = SWT.DRAW_DELIMITER | SWT.DRAW_TRANSPARENT;
	public final GC gc;
	public final Rectangle r;
	public final double x0, x1, current;
	public double y0, y1;
	/** Alpha (0..255) that every colour is multiplied by: below 255 for shadowed sets. */
	public int alpha = 255;
	private final UnaryOperator<ILineChartVisualSet> stackBase;

	/** current: the axis' current argument (NaN if none); stackBase: the drawn set a set is stacked on, or null. */
	public PlotArea(GC gc, Rectangle r, double x0, double x1, double current, UnaryOperator<ILineChartVisualSet> stackBase) {
		this.gc = gc;
		this.r = r;
		this.x0 = x0;
		this.x1 = x1;
		this.current = current;
		this.stackBase = stackBase;
	}

	public int px(double x) {
		return r.x + clamp((x - x0) / (x1 - x0) * r.width);
	}

	public int py(double y) {
		return r.y + r.height - clamp((y - y0) / (y1 - y0) * r.height);
	}

	public double x(int px) {
		return x0 + (px - r.x) * (x1 - x0) / r.width;
	}

	private static int clamp(double v) {
		return (int) Math.round(Math.max(-1e6, Math.min(1e6, v)));
	}

	public ILineChartVisualSet stackBase(ILineChartVisualSet set) {
		return stackBase.apply(set);
	}

	/** The set's value at x plus the values of the sets it is stacked on. */
	public double stacked(ILineChartVisualSet set, double x) {
		double value = set.valueAt(this, x);
		ILineChartVisualSet base = stackBase(set);
		if (base == null) {
			return value;
		}
		double below = stacked(base, x);
		return Double.isNaN(value) ? below : value + (Double.isNaN(below) ? 0 : below);
	}

	public void foreground(Color c) {
		gc.setForeground(swt(c));
		gc.setAlpha(c.getAlpha() * alpha / 255);
	}

	public void background(Color c) {
		gc.setBackground(swt(c));
		gc.setAlpha(c.getAlpha() * alpha / 255);
	}

	public static org.eclipse.swt.graphics.Color swt(Color c) {
		return new org.eclipse.swt.graphics.Color(c.getRed(), c.getGreen(), c.getBlue());
	}

	/** Draws text (lines split at line breaks) centred on (cx, cy) in the given point size and colour, if it fits in maxWidth x maxHeight. */
	public void centeredText(String text, int cx, int cy, double fontSize, Color color, int maxWidth, int maxHeight) {
		if (text == null || text.isEmpty()) {
			return;
		}
		Font old = gc.getFont();
		FontData fd = old.getFontData()[0];
		fd.setHeight(Math.max(1, (int) Math.round(fontSize)));
		Font font = new Font(gc.getDevice(), fd);
		gc.setFont(font);
		Point size = gc.textExtent(text, TEXT);
		if (size.x <= maxWidth && size.y <= maxHeight) {
			foreground(color);
			gc.drawText(text, cx - size.x / 2, cy - size.y / 2, TEXT);
		}
		gc.setFont(old);
		font.dispose();
	}
}
