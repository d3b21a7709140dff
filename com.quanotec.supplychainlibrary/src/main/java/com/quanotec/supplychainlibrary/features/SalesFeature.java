/*
 * Turns each day's outgoing quantity into sales units and value. Once per day, onNewDay reads the
 * previous day's outgoing quantity from shipments or, failing that, from own consumption. It
 * subtracts returns gathered through incrementReturnsToday since the last call, prices the net
 * units at the selling price and adds the result to totals and a value history.
 */
package com.quanotec.supplychainlibrary.features;

import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.utils.AdaptiveTimeStatistics;
import com.quanotec.utils.Compare;
import com.quanotec.utils.ITimeStatistics;
import com.quanotec.utils.tablefunction.ITableFunction;

/**
 * Remembers sales for each day.
 * If shipment feature is present, sales are taken from the prepared-for-shipment history.
 * If shipment feature is not present, but own demand feature is present,
 * sales are the consumption of the product.
 * Returns are subtracted from sales. 
 */
public class SalesFeature extends ProductAtLocationFeature implements IDailyUpdatedFeature {
	private ITableFunction sellingUnitPrice;
	private ShipmentFeature shipmentFeature;
	private OwnDemandFeature ownDemandFeature;
	
	private double totalSalesValue;
	private double totalSalesUnits;
	private ITimeStatistics salesValueHistory;
	private double totalReturns;
	/**
	 * Returns reported since the last onNewDay; consumed and reset to 0 there, while totalReturns
	 * keeps growing.
	 */
	private double returnsToday;
	
	public SalesFeature(ProductAtLocation container, ITableFunction sellingUnitPrice) {
		super(container);
		this.sellingUnitPrice = sellingUnitPrice;
		salesValueHistory = new AdaptiveTimeStatistics(day());
		shipmentFeature = container().getOptionalFeature(ShipmentFeature.class).orElse(null);
		ownDemandFeature = container().getOptionalFeature(OwnDemandFeature.class).orElse(null);
	}

	@Override
	public void onNewDay() {
		double salesValue = 0;
		double salesUnits = 0;
		// Shipments take precedence; own consumption is used only when there is no shipment
		// feature.
		if(shipmentFeature != null) {
			// Both bounds of the query are set to one day before the current time, so only the day
			// just ended is read.
			salesUnits = 
					shipmentFeature.getPreparedForShipmentQuantityHistory().sumBetween(time() - day(), time() - day());

			salesUnits -= returnsToday;
			// Net units are priced at the current selling price: 10 shipped, 2 returned and price
			// 5 give 8 units worth 40.
			salesValue = salesUnits * sellingUnitPrice.get(time());
		} else if (ownDemandFeature != null) {
			salesUnits = ownDemandFeature.getConsumptionHistory().sumBetween(time() - day(), time() - day());
			
			salesUnits -= returnsToday;
			salesValue = salesUnits * sellingUnitPrice.get(time());
		}
		
		// Reset even when neither source exists, so returns never carry over to the next day.
		returnsToday = 0;
		// Units join the total only together with a non-zero value, so at a zero price no units
		// are counted; a negative value from returns exceeding sales is still recorded.
		if(!Compare.equalTo(salesValue, 0)) {
			totalSalesValue += salesValue;
			totalSalesUnits += salesUnits;
			salesValueHistory.add(time(), salesValue);
		}
	}

	public double getTotalSalesValue() {
		return totalSalesValue;
	}

	public double getTotalSalesUnits() {
		return totalSalesUnits;
	}
	
	public ITimeStatistics getSalesValueHistory() {
		return salesValueHistory;
	}
	
	public double getSellingUnitPrice(double time) {
		return sellingUnitPrice.get(time);
	}
	
	public double getTotalReturns() {
		return totalReturns;
	}

	public double getReturnsToday() {
		return returnsToday;
	}

	public void incrementReturnsToday(double returns) {
		this.returnsToday += returns;
		this.totalReturns += returns;
	}
}
