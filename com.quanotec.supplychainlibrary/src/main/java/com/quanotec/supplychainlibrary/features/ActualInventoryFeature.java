package com.quanotec.supplychainlibrary.features;

import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.utils.AdaptiveTimeStatistics;
import com.quanotec.utils.Compare;
import com.quanotec.utils.ITimeStatistics;
import com.quanotec.utils.Pair;
import com.quanotec.utils.Utils;

import java.util.Comparator;
import java.util.List;

/**
 * The stock on hand that was really counted (input data), to compare with the simulated one. Records before the
 * model start set the level at the start; the value uses the inventory unit value when there is one.
 */
public class ActualInventoryFeature extends ProductAtLocationFeature {
	private final ITimeStatistics actualStockOnHandHistory;
	private final ITimeStatistics actualInventoryValueHistory;

	public ActualInventoryFeature(ProductAtLocation container, List<Pair<Double, Double>> actualInventory) {
		super(container);
		actualStockOnHandHistory = new AdaptiveTimeStatistics(day());
		actualInventoryValueHistory = new AdaptiveTimeStatistics(day());
		InventoryValueFeature inventoryValueFeature = getOptionalFeature(InventoryValueFeature.class).orElse(null);
		// Sorted by time so that later counts override earlier ones. All counts before the start
		// go to time 0, so the last of them sets the starting level.
		actualInventory.stream().sorted(Comparator.comparingDouble(p -> p.first)).forEach(p -> {
			double time = Math.max(0, p.first);
			actualStockOnHandHistory.replace(time, p.second);
			actualInventoryValueHistory.replace(time,
					inventoryValueFeature != null ? p.second * inventoryValueFeature.getInventoryUnitValue(time) : 0.0);
		});
	}

	public ITimeStatistics getActualStockOnHandHistory() {
		return actualStockOnHandHistory;
	}

	public ITimeStatistics getActualInventoryValueHistory() {
		return actualInventoryValueHistory;
	}

	/** Share of the days simulated so far on which the actual stock on hand was zero. */
	public double getStockOutDaysFraction() {
		int days = 0;
		int stockOutDays = 0;
		for (double t = 0; Compare.lessThan(t, time()); t += day()) {
			days++;
			// Read between counts through interpolation, and compared with a tolerance rather than
			// exactly.
			if (Compare.equalTo(actualStockOnHandHistory.interpolatedValueAt(t), 0))
				stockOutDays++;
		}
		// For example, 1 stock-out day out of 5 gives 0.2.
		return Utils.zidz(stockOutDays, days);
	}
}
