package com.quanotec.supplychainlibrary.core;

import com.quanotec.utils.Utils;

import java.util.Collection;
import java.util.List;
import java.util.function.DoubleUnaryOperator;
import java.util.function.Supplier;

/**
 * Relative buffer state of an order at a given time: above 1 blue, above 2/3 green, above 1/3 yellow, above 0 red,
 * otherwise black (see {@link Order#getColorByRelativeBufferState}); NaN when unknown.
 */
@FunctionalInterface
public interface RelativeBufferStateSupplier extends DoubleUnaryOperator {

	static RelativeBufferStateSupplier nanSupplier() {
		// NaN is skipped by worstStateSupplier, so such an order never counts as the worst.
		return time -> Double.NaN;
	}

	/** Current stock on hand relative to the target stock of the buffer that placed the order. */
	static RelativeBufferStateSupplier bufferBasedSupplier(Supplier<Double> targetStockSupplier,
			Supplier<Double> currentStockSupplier) {
		// Both suppliers are read at each call, so the state tracks the current stock and TSL. A
		// zero TSL gives 0, as zidz does for the mean in SCLibUtils.
		return time -> Utils.zidz(currentStockSupplier.get(), targetStockSupplier.get());
	}

	/** Share of the quoted lead time still left at the given time: 1 when placed, 0 when due. */
	static RelativeBufferStateSupplier qltBasedSupplier(double quotedLeadTime, double placementTime) {
		// Example: QLT 10, placed at 2, asked at 7 gives 1 - 0.5 = 0.5. Past the due time the
		// value goes negative, i.e. black.
		return time -> 1 - Utils.zidz(time - placementTime, quotedLeadTime);
	}

	/** The worst (lowest) known state among the requirements; NaN when none is known. */
	static RelativeBufferStateSupplier worstStateSupplier(Collection<? extends Requirement> requirements) {
		// The snapshot taken here keeps later changes to the collection out; List.copyOf throws on
		// null elements.
		List<Requirement> items = List.copyOf(requirements);
		return time -> items.stream()
				.mapToDouble(r -> r.getRelativeBufferState(time))
				.filter(state -> !Double.isNaN(state))
				.min()
				.orElse(Double.NaN);
	}
}
