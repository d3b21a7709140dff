/*
 * Tracks daily lost sales for one product at a location, both in the simulated stock and, when an
 * actual inventory feature exists, in the actual recorded stock. Once per day, onNewDay reads
 * demand, inferred demand, forecast and stock histories from sibling features found in the same
 * container. It turns the lost units into a value through getCost, and adds only positive figures
 * to running totals and per-day histories. The required features are looked up in the constructor,
 * the statistics rule in initialize, so initialize must run before the first day for the
 * collection window to apply.
 */
package com.quanotec.supplychainlibrary.features;

import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.utils.AdaptiveTimeStatistics;
import com.quanotec.utils.Compare;
import com.quanotec.utils.ITimeStatistics;

import java.util.List;

public class SalesAtRiskFeature extends ProductAtLocationFeature implements IDailyUpdatedFeature {
	private double totalSalesAtRiskUnits = 0;
	private double totalSalesAtRiskValue = 0;
	private double totalActualSalesAtRiskUnits = 0;
	private double totalActualSalesAtRiskValue = 0;
	private DemandInterpretation demandInterpretation;
	private final ITimeStatistics salesAtRiskUnitsHistory;
	private final ITimeStatistics salesAtRiskValueHistory;
	private final ITimeStatistics actualSalesAtRiskUnitsHistory;
	private final ITimeStatistics actualSalesAtRiskValueHistory;
	private double currentDayRemainingForecastedDemand;

	private IDemandFeature demandFeature;
	private StockOnHandFeature stockOnHandFeature;
	private SalesFeature salesFeature;
	private InventoryValueFeature inventoryValueFeature;
	private ActualInventoryFeature actualInventoryFeature;
	private InferredDemandFeature inferredDemandFeature;
	private DemandForecastFeature demandForecastFeature;
	private StatisticsCollectionRuleFeature statisticsCollectionRuleFeature;
	
	/**
	 * IDemandFeature and StockOnHandFeature must already be in the container, because orElseThrow
	 * fails otherwise; the other features stay null when absent, and a feature added to the
	 * container after this constructor runs is not seen.
	 */
	public SalesAtRiskFeature(ProductAtLocation container, DemandInterpretation demandInterpretation) {
		super(container);
		this.demandInterpretation = demandInterpretation;
		this.salesAtRiskUnitsHistory = new AdaptiveTimeStatistics(day());
		this.salesAtRiskValueHistory = new AdaptiveTimeStatistics(day());
		this.actualSalesAtRiskUnitsHistory = new AdaptiveTimeStatistics(day());
		this.actualSalesAtRiskValueHistory = new AdaptiveTimeStatistics(day());
		demandFeature = container.getOptionalFeature(IDemandFeature.class).orElseThrow();
		stockOnHandFeature = container.getOptionalFeature(StockOnHandFeature.class).orElseThrow();
		salesFeature = container.getOptionalFeature(SalesFeature.class).orElse(null);
		inventoryValueFeature = container.getOptionalFeature(InventoryValueFeature.class).orElse(null);
		actualInventoryFeature = container.getOptionalFeature(ActualInventoryFeature.class).orElse(null);
		inferredDemandFeature = container.getOptionalFeature(InferredDemandFeature.class).orElse(null);
		demandForecastFeature = container.getOptionalFeature(DemandForecastFeature.class).orElse(null);
	}
	
	public void initialize() {
		// Looked up here rather than in the constructor, so a rule feature added after
		// construction is still found if it exists when initialize is called; while null,
		// statistics are collected every day.
		statisticsCollectionRuleFeature = container().getOptionalFeature(StatisticsCollectionRuleFeature.class).orElse(null);
	}
	
	@Override
	public void onNewDay() {
		// Forecast demand from one day ahead onwards; without a forecast feature it is
		// Double.MAX_VALUE, so the later zero test never matches and inferred demand is never
		// suppressed for that reason.
		currentDayRemainingForecastedDemand = demandForecastFeature == null ? Double.MAX_VALUE :
			demandForecastFeature.getDemandForecast().getSumBetween(time() + day(), Double.MAX_VALUE);
		// The remaining forecast above is refreshed every day, but nothing is recorded on days
		// outside the collection window.
		if (statisticsCollectionRuleFeature == null || 
				statisticsCollectionRuleFeature.isStatisticsCollectionAllowed()) {
			//Potential sales 
			double salesAtRiskUnits = demandFeature.getUnsatisfiedDemandHistory().valueAt(time());
			// On a simulated stock-out day, lost units become inferred demand minus satisfied
			// demand if that is larger. For example, unsatisfied 2, inferred 10 and satisfied 3
			// give max(2, 7) = 7; with no forecast demand left, the inferred term is 0.
			if (isStockOutDay(time()))
				salesAtRiskUnits = Math.max(salesAtRiskUnits, 
						inferredDemandFeature == null || currentDayRemainingForecastedDemand == 0 
						? 0 : inferredDemandFeature.getSimulatedInferredDemandHistory().valueAt(time()) - demandFeature.getSatisfiedDemandHistory().valueAt(time())
				);
			// Days with no loss add nothing, so the histories hold entries only for days that lost
			// sales.
			if (salesAtRiskUnits > 0) {
				totalSalesAtRiskUnits += salesAtRiskUnits;
				salesAtRiskUnitsHistory.add(time(), salesAtRiskUnits);
			}
			// With neither a sales feature nor an inventory value feature, the cost is 0 and no
			// value is recorded.
			double salesAtRiskValue = getCost() * salesAtRiskUnits;
			if (salesAtRiskValue > 0) {
				totalSalesAtRiskValue += salesAtRiskValue;
				salesAtRiskValueHistory.add(time(), salesAtRiskValue);
			}
			// Returning here skips only the actual-stock figures; the simulated ones above are
			// already recorded.
			if (actualInventoryFeature == null || !isActualStockOutDay(time()))
				return;
			double actualSalesAtRiskUnits = 0;
			if (demandInterpretation == DemandInterpretation.TRUE_DEMAND_IS_KNOWN) {
				double demandToday = demandFeature.getDemandHistory().valueAt(time());
				//Actual stock on hand at the end of the previous day
				double closingInventoryYesterday = actualInventoryFeature.getActualStockOnHandHistory().interpolatedValueAt(time() - day());

				// Sales are capped by yesterday's closing actual stock: demand 8 with closing
				// stock 5 sells 5 and loses 3.
				double soldToday = Math.min(demandToday, closingInventoryYesterday);
				double salesUnitsLostToday = demandToday - soldToday;
				// When recorded demand for the day is zero, inferred demand from the actual stock
				// is used as the loss instead, or 0 without an inferred demand feature.
				actualSalesAtRiskUnits = demandFeature.getDemandHistory().valueAt(time()) > 0 ? 
						salesUnitsLostToday
						: (inferredDemandFeature == null ? 0 : inferredDemandFeature.getActualInferredDemandHistory().valueAt(time()));
			} else if (demandInterpretation == DemandInterpretation.DEMAND_IS_REAL_LIFE_SALES) {
				// Here demand history holds real sales, so the loss is inferred demand minus
				// sales, floored at 0: inferred 12 and sales 4 give 8.
				actualSalesAtRiskUnits = Math.max(0, 
						inferredDemandFeature == null || currentDayRemainingForecastedDemand == 0 
						? 0 : inferredDemandFeature.getActualInferredDemandHistory().valueAt(time()) - demandFeature.getDemandHistory().valueAt(time())
				);
			} else throw new AssertionError(Messages.messages().ASSERTERROR_UNHANDLED_CASE_FOR_DEMAND_INTERPRETATION);
			if (actualSalesAtRiskUnits > 0) {
				totalActualSalesAtRiskUnits += actualSalesAtRiskUnits;
				actualSalesAtRiskUnitsHistory.add(time(), actualSalesAtRiskUnits);
			}
			double actualSalesAtRiskValue = getCost() * actualSalesAtRiskUnits;
			if (actualSalesAtRiskValue > 0) {
				totalActualSalesAtRiskValue += actualSalesAtRiskValue;
				actualSalesAtRiskValueHistory.add(time(), actualSalesAtRiskValue);
			}
		}
	}
	
	private double lastCalculatedCost = 0.0;
	/**
	 * Negative infinity makes the first getCost call compute the value; later calls at the same
	 * model time reuse it.
	 */
	private double lastCalculatedCostTime = Double.NEGATIVE_INFINITY;
	/**
	 * Calculates the unit value used to value sales at risk. If this node sells products, then the selling unit price is taken.
	 * Otherwise, if the node stores products in stock at their value, then the inventory unit value is taken.
	 * Otherwise the unit value is 0. The result is cached for the current model time.
	 * 
	 * @return unit value of sales at risk 
	 */
	private double getCost() {
		if(time() > lastCalculatedCostTime) {
			if(salesFeature != null) {
				lastCalculatedCost = salesFeature.getSellingUnitPrice(time());
			} else if(inventoryValueFeature != null) {
				lastCalculatedCost = inventoryValueFeature.getInventoryUnitValue(time());
			} else {
				lastCalculatedCost = 0.0;
			}
			lastCalculatedCostTime = time();
		}
		return lastCalculatedCost;
	}
	
	private boolean isStockOutDay(double modelTimeAtTheStartOfTheDay) {
		// A day counts as a stock-out when the interpolated simulated stock at its start compares
		// equal to zero.
		return Compare.equalTo(stockOnHandFeature.getStockOnHandHistory()
				.interpolatedValueAt(modelTimeAtTheStartOfTheDay), 0);
	}
	
	private boolean isActualStockOutDay(double modelTimeAtTheStartOfTheDay) {
		// Same test as isStockOutDay, applied to the actual stock history; callers must have
		// checked that actualInventoryFeature is not null.
		return Compare.equalTo(actualInventoryFeature.getActualStockOnHandHistory()
				.interpolatedValueAt(modelTimeAtTheStartOfTheDay), 0);
	}
	
	@Override
	public List<Class<?>> getPrerequisiteFeatures() {
		return List.of(IDemandFeature.class, InferredDemandFeature.class, StockOnHandFeature.class, ActualInventoryFeature.class);
	}
	
	public ITimeStatistics getSalesAtRiskUnitsHistory() {
		return salesAtRiskUnitsHistory;
	}

	public ITimeStatistics getSalesAtRiskValueHistory() {
		return salesAtRiskValueHistory;
	}

	public ITimeStatistics getActualSalesAtRiskUnitsHistory() {
		return actualSalesAtRiskUnitsHistory;
	}

	public ITimeStatistics getActualSalesAtRiskValueHistory() {
		return actualSalesAtRiskValueHistory;
	}
	
	/**
	 * Totals sum only the positive daily figures recorded while statistics collection was allowed.
	 */
	public double getTotalSalesAtRiskUnits() {
		return totalSalesAtRiskUnits;
	}

	public double getTotalSalesAtRiskValue() {
		return totalSalesAtRiskValue;
	}
	
	public double getTotalActualSalesAtRiskUnits() {
		return totalActualSalesAtRiskUnits;
	}

	public double getTotalActualSalesAtRiskValue() {
		return totalActualSalesAtRiskValue;
	}
}
