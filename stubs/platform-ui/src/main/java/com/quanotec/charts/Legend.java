// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.charts;

import com.quanotec.visualsets.types.PlotArea;
import com.quanotec.visualsets.utils.LegendItemState;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;

/**
 * The legend under a chart: a coloured mark and a label per item, with the value at the vertical guideline when there
 * is one. A click on an item cycles its state REGULAR, SHADOWED, HIDDEN among the states enabled.
 */
public class Legend<V> {
	/** key: the visual set (or the category) the item stands for. */
	public record Item(Object key, String label, Color color, String value) {
	}

	private final Runnable changed;
	private final Map<Object, LegendItemState> states = new HashMap<>();
	private final List<Object> hitKeys = new ArrayList<>();
	private final List<Rectangle> hitBounds = new ArrayList<>();
	private boolean visible = true;
	private boolean hiddenLegendItemStateEnabled;
	private boolean shadowedLegendItemStateEnabled = true;
	private Function<Double, String> legendValuesFormat;

	public Legend(Runnable changed) {
		this.changed = changed;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
		changed.run();
	}

	public boolean isVisible() {
		return visible;
	}

	public void setHiddenLegendItemStateEnabled(boolean enabled) {
		hiddenLegendItemStateEnabled = enabled;
	}

	public void setShadowedLegendItemStateEnabled(boolean enabled) {
		shadowedLegendItemStateEnabled = enabled;
	}

	public void setLegendItemState(V item, LegendItemState state) {
		states.put(item, state);
		changed.run();
	}

	public LegendItemState getLegendItemState(Object item) {
		return states.getOrDefault(item, LegendItemState.REGULAR);
	}

	/** Forgets the states of items no longer among the given ones. */
	public void retainStates(Collection<?> items) {
		states.keySet().retainAll(items);
	}

	public void setLegendValuesFormat(Function<Double, String> legendValuesFormat) {
		this.legendValuesFormat = legendValuesFormat;
	}

	/** The values format, or null for the value axis' one. */
	public Function<Double, String> getLegendValuesFormat() {
		return legendValuesFormat;
	}

	/** Moves the item under (x, y) to its next state; false when there is no item there. */
	public boolean click(int x, int y) {
		for (int i = 0; i < hitBounds.size(); i++) {
			if (hitBounds.get(i).contains(x, y)) {
				LegendItemState state = getLegendItemState(hitKeys.get(i));
				LegendItemState next = state == LegendItemState.REGULAR && shadowedLegendItemStateEnabled ? LegendItemState.SHADOWED
						: state != LegendItemState.HIDDEN && hiddenLegendItemStateEnabled ? LegendItemState.HIDDEN : LegendItemState.REGULAR;
				states.put(hitKeys.get(i), next);
				changed.run();
				return true;
			}
		}
		return false;
	}

	/** Height of the legend for the items at the given width. */
	public int height(GC gc, List<Item> items, int width) {
		if (!visible || items.isEmpty()) {
			return 0;
		}
		return rows(layout(gc, items, width)) * lineHeight(gc);
	}

	/** Item positions {x, row, width} in rows of the given width. */
	private List<int[]> layout(GC gc, List<Item> items, int width) {
		List<int[]> positions = new ArrayList<>();
		int x = 0, row = 0;
		for (Item item : items) {
			int w = 18 + gc.textExtent(text(item)).x + 12;
			if (x > 0 && x + w > width) {
				x = 0;
				row++;
			}
			positions.add(new int[] { x, row, w });
			x += w;
		}
		return positions;
	}

	private static int rows(List<int[]> positions) {
		return positions.getLast()[1] + 1;
	}

	private static int lineHeight(GC gc) {
		return gc.getFontMetrics().getHeight() + 4;
	}

	/** Draws the items in rows of the given width ending at the bottom edge; returns the height used. */
	public int draw(GC gc, List<Item> items, int left, int width, int bottom) {
		hitKeys.clear();
		hitBounds.clear();
		if (!visible || items.isEmpty()) {
			return 0;
		}
		List<int[]> positions = layout(gc, items, width);
		int lineHeight = lineHeight(gc), rows = rows(positions), top = bottom - rows * lineHeight;
		for (int i = 0; i < items.size(); i++) {
			Item item = items.get(i);
			int x = left + positions.get(i)[0], y = top + positions.get(i)[1] * lineHeight;
			LegendItemState state = getLegendItemState(item.key());
			gc.setAlpha(state == LegendItemState.REGULAR ? 255 : 110);
			gc.setBackground(PlotArea.swt(state == LegendItemState.HIDDEN ? Color.LIGHT_GRAY : item.color()));
			gc.fillRectangle(x, y + lineHeight / 2 - 5, 12, 10);
			gc.setForeground(PlotArea.swt(state == LegendItemState.HIDDEN ? Color.GRAY : Color.BLACK));
			gc.drawText(text(item), x + 16, y + 2, true);
			gc.setAlpha(255);
			hitKeys.add(item.key());
			hitBounds.add(new Rectangle(x, y, positions.get(i)[2], lineHeight));
		}
		return rows * lineHeight;
	}

	private static String text(Item item) {
		return item.value() == null ? item.label() : item.label() + ": " + item.value();
	}
}
