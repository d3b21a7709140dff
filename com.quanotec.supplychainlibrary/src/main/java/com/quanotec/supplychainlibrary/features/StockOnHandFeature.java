package com.quanotec.supplychainlibrary.features;

import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.utils.AdaptiveTimeStatistics;
import com.quanotec.utils.Compare;
import com.quanotec.utils.ITimeStatistics;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The basic feature, which provides ability to record any stock level changes in a product-location combination
 * And to remember history of stock (useful for reports to discover stock levels for a specific day) 
 */
public class StockOnHandFeature extends ProductAtLocationFeature {
	private double stockOnHand;
	private ITimeStatistics stockOnHandHistory;
	private List<Consumer<Double>> stockOnHandChangeHandlers 
			= new ArrayList<Consumer<Double>>();
	
	public StockOnHandFeature(ProductAtLocation container) {
		super(container);
		stockOnHandHistory = new AdaptiveTimeStatistics(day());
	}

	public double getStockOnHand() {
		return stockOnHand;
	}
	
	public void addStockOnHand(double stockOnHandDelta) {
		if(!Compare.equalTo(stockOnHandDelta, 0)) {
			stockOnHand += stockOnHandDelta;
			// Values within ±0.001 are snapped to exactly 0, so stock-out checks that compare with
			// 0 see them as empty.
			if(Compare.lessEqualThan(stockOnHand, 0.001) && Compare.moreEqualThan(stockOnHand, -0.001)) {
				if(!Compare.equalTo(stockOnHand, 0))
					System.out.println("Stock on hand is between 0.001 and -0.001, but not zero and will be set to zero");
				stockOnHand = 0;
			}
			// Replace keeps only the last level recorded at a given time.
			stockOnHandHistory.replace(time(), stockOnHand);
		}
		// Runs outside the check, so handlers are notified even for a zero delta.
		stockOnHandChangeHandlers.forEach(handler -> handler.accept(stockOnHand));
	}
	
	public ITimeStatistics getStockOnHandHistory() {
		return stockOnHandHistory;
	}

	public void addStockOnHandChangeHandlers(Consumer<Double> handler) {
		stockOnHandChangeHandlers.add(handler);
	}
}
