// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.charts.axes;

import java.text.DecimalFormat;
import java.util.function.Function;
import java.util.stream.DoubleStream;

/**
 * A numeric axis. Its displayed range is either set (arguments: by the program, pan and zoom) or follows the data:
 * from min(0, data) up to the data's maximum, unless fixed minimum or maximum values are given, which the data may
 * still widen where auto adjustment is enabled.
 */
public class Axis {
	private static final DecimalFormat DEFAULT_FORMAT = new DecimalFormat("#,##0.##");
	protected final Runnable changed;
	protected Function<Double, String> labelsFormat;
	private double minValue = Double.NaN, maxValue = Double.NaN;
	private boolean minValueAutoAdjustment, maxValueAutoAdjustment;
	protected double begin = Double.NaN, end = Double.NaN;
	private String title = "";
	private boolean titleVisible;

	/** changed: run after every change, repaints the chart. */
	public Axis(Runnable changed) {
		this.changed = changed;
	}

	public Axis setLabelsFormat(Function<Double, String> labelsFormat) {
		this.labelsFormat = labelsFormat;
		changed.run();
		return this;
	}

	public Axis setMinValue(double minValue) {
		this.minValue = minValue;
		changed.run();
		return this;
	}

	public Axis setMaxValue(double maxValue) {
		this.maxValue = maxValue;
		changed.run();
		return this;
	}

	public Axis setDisplayedRangeMinValueAutoAdjustmentEnabled(boolean enabled) {
		minValueAutoAdjustment = enabled;
		return this;
	}

	public Axis setDisplayedRangeMaxValueAutoAdjustmentEnabled(boolean enabled) {
		maxValueAutoAdjustment = enabled;
		return this;
	}

	public Axis setDisplayedRange(double begin, double end) {
		this.begin = begin;
		this.end = end;
		changed.run();
		return this;
	}

	/** The set displayed range {begin, end}, or null while it follows the data. */
	public double[] getDisplayedRange() {
		return Double.isNaN(begin) ? null : new double[] { begin, end };
	}

	public Axis setTitle(String title) {
		this.title = title;
		changed.run();
		return this;
	}

	public Axis setTitleVisible(boolean titleVisible) {
		this.titleVisible = titleVisible;
		return this;
	}

	/** The title when visible, else null. */
	public String getTitle() {
		return titleVisible && title != null && !title.isEmpty() ? title : null;
	}

	/** The range shown for data spanning dataMin..dataMax (infinite when there is none). */
	public double[] range(double dataMin, double dataMax) {
		double low = Double.isNaN(minValue) ? Math.min(0, dataMin) : minValueAutoAdjustment ? Math.min(minValue, dataMin) : minValue;
		double high = Double.isNaN(maxValue) ? dataMax : maxValueAutoAdjustment ? Math.max(maxValue, dataMax) : maxValue;
		if (Double.isNaN(maxValue) && high > low) {
			high += (high - low) * 0.05;
		}
		return new double[] { low, high > low ? high : low + 1 };
	}

	public String label(double value) {
		return labelsFormat != null ? labelsFormat.apply(value) : DEFAULT_FORMAT.format(value);
	}

	/** Round tick values between from and to, about spacing pixels apart over pixels. */
	public double[] ticks(double from, double to, int pixels, int spacing) {
		double raw = (to - from) / Math.max(1, pixels / spacing);
		double magnitude = Math.pow(10, Math.floor(Math.log10(raw))), normal = raw / magnitude;
		double step = (normal < 1.5 ? 1 : normal < 3 ? 2 : normal < 7 ? 5 : 10) * magnitude;
		return DoubleStream.iterate(Math.ceil(from / step) * step, v -> v <= to + step * 1e-9, v -> v + step).limit(1000).map(v -> Math.abs(v) < step * 1e-9 ? 0 : v).toArray();
	}
}
