// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.visualsets.types;

import com.quanotec.visualsets.utils.MouseEvent;

import java.awt.Color;

/** A visual set drawn in the x/y plane of a line chart (time line or numeric). */
public interface ILineChartVisualSet {
	String getName();

	Color getLegendColor();

	/** {min, max} of the element arguments, or null when there are none. */
	double[] getXRange();

	/** Widens range {min, max} by the values drawn between area.x0 and area.x1. */
	void extendYRange(PlotArea area, double[] range);

	void draw(PlotArea area);

	/** The set's value at argument x, NaN where it has none. */
	default double valueAt(PlotArea area, double x) {
		return Double.NaN;
	}

	/** Tooltip of the element under pixel (px, py), or null. */
	default String getTooltip(PlotArea area, int px, int py) {
		return null;
	}

	/** Hands a press at (px, py) to the element there; true when one took it. */
	default boolean mousePressed(PlotArea area, int px, int py, MouseEvent event) {
		return false;
	}
}
