/*
 * Keeps the running quantity on order for one product at a location. addStockOnOrder updates it,
 * records the new total in a history and notifies registered handlers.
 */
package com.quanotec.supplychainlibrary.features;

import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.utils.AdaptiveTimeStatistics;
import com.quanotec.utils.Compare;
import com.quanotec.utils.ITimeStatistics;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class StockOnOrderFeature extends ProductAtLocationFeature{
	private double stockOnOrder;
	private ITimeStatistics stockOnOrderHistory;
	private List<Consumer<Double>> stockOnOrderChangeHandlers 
			= new ArrayList<Consumer<Double>>();

	public StockOnOrderFeature(ProductAtLocation container) {
		super(container);
		stockOnOrderHistory = new AdaptiveTimeStatistics(day());
	}

	public double getStockOnOrder() {
		return stockOnOrder;
	}
	
	public void addStockOnOrder(double stockOnOrderDelta) {
		// Every delta is added, even one Compare treats as zero, while the history and handlers
		// react only to non-zero deltas. Handlers receive the new total, in the order they were
		// registered.
		stockOnOrder += stockOnOrderDelta;
		if(!Compare.equalTo(stockOnOrderDelta, 0)) {
			stockOnOrderHistory.replace(time(), stockOnOrder);
			stockOnOrderChangeHandlers.forEach(handler -> handler.accept(stockOnOrder));
		}
	}
	
	public ITimeStatistics getStockOnOrderHistory() {
		return stockOnOrderHistory;
	}
	
	public void addStockOnOrderChangeHandlers(Consumer<Double> handler) {
		stockOnOrderChangeHandlers.add(handler);
	}
}
