package com.quanotec.supplychainlibrary.features;

import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.utils.AdaptiveTimeStatistics;
import com.quanotec.utils.ITimeStatistics;

/**
 * Base of the replenishment rules that keep a target stock level (TSL), rounded up to a quantum and never below an
 * absolute minimum.
 */
public abstract class AbstractTSLFeature extends ProductAtLocationFeature {
	private double absoluteMinimumTSL;
	private final double tslQuantum;
	private double currentTargetStockLevel;
	private final ITimeStatistics tslHistory;

	protected AbstractTSLFeature(ProductAtLocation container, double absoluteMinimumTSL, double tslQuantum) {
		super(container);
		this.absoluteMinimumTSL = absoluteMinimumTSL;
		this.tslQuantum = tslQuantum;
		// One value per day.
		this.tslHistory = new AdaptiveTimeStatistics(day());
	}

	public double getCurrentTargetStockLevel() {
		return currentTargetStockLevel;
	}

	protected void setTargetStock(double newTargetStock) {
		currentTargetStockLevel = newTargetStock;
		// Replaced rather than added, so the history holds the level; a second change on the same
		// day overwrites the first.
		tslHistory.replace(time(), newTargetStock);
	}

	public ITimeStatistics getTSLHistory() {
		return tslHistory;
	}

	public double getTSLQuantum() {
		return tslQuantum;
	}

	public double getAbsoluteMinimumTSL() {
		return absoluteMinimumTSL;
	}

	public void setAbsoluteMinimumTSL(double absoluteMinimumTSL) {
		this.absoluteMinimumTSL = absoluteMinimumTSL;
	}

	protected double getRoundedAndLimitedTSL(double targetStockLevel) {
		return getRoundedAndLimited(targetStockLevel, absoluteMinimumTSL, tslQuantum);
	}

	/** The value rounded up to a multiple of the quantum (none when 0), and at least the minimum. */
	protected double getRoundedAndLimited(double value, double minimum, double quantum) {
		// The 1e-9 stops a value that is a multiple up to float error from going up a whole
		// quantum. With quantum 5, 12 becomes 15 and 10 stays 10; a quantum of 0 or less leaves
		// the value as it is.
		double rounded = quantum > 0 ? Math.ceil(value / quantum - 1e-9) * quantum : value;
		// The minimum is applied after rounding, so the result may not be a multiple of the
		// quantum.
		return Math.max(minimum, rounded);
	}

	/**
	 * Largest sum of a daily history over a window of {@code window} days sliding day by day through (from, to];
	 * the sum over (from, to] when the window is not shorter.
	 */
	protected double getMaxSum(ITimeStatistics history, double from, double to, double window) {
		// When the window covers the whole range, a single sum over the range is returned.
		if (to - from <= window)
			return history.sumBetween(from + day(), to);
		double max = Double.NEGATIVE_INFINITY;
		// The tolerance lets the last window end exactly at to, despite float steps. From 0 to 10
		// with a window of 7, the windows are (0,7] through (3,10], which makes 4 sums.
		for (double start = from; start + window <= to + 1e-9; start += day())
			max = Math.max(max, history.sumBetween(start + day(), start + window));
		return max;
	}

	/** Average of the same window sums as {@link #getMaxSum}. */
	protected double getAverageSum(ITimeStatistics history, double from, double to, double window) {
		if (to - from <= window)
			return history.sumBetween(from + day(), to);
		double sum = 0;
		int count = 0;
		for (double start = from; start + window <= to + 1e-9; start += day()) {
			sum += history.sumBetween(start + day(), start + window);
			count++;
		}
		// count is at least 1 here, because to - from > window lets the first start pass the loop
		// test.
		return sum / count;
	}
}
