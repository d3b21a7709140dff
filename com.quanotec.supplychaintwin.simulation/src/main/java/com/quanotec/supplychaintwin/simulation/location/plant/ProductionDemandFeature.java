package com.quanotec.supplychaintwin.simulation.location.plant;

import com.quanotec.supplychainlibrary.core.Order;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.core.Requirement;
import com.quanotec.supplychainlibrary.core.TimeStatisticsWithNegativeArguments;
import com.quanotec.supplychainlibrary.features.IProductionDemandFeature;
import com.quanotec.supplychainlibrary.features.ProductAtLocationFeature;
import com.quanotec.supplychainlibrary.features.StockOnHandFeature;
import com.quanotec.utils.AdaptiveTimeStatistics;
import com.quanotec.utils.Compare;
import com.quanotec.utils.ITimeStatistics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents a specific feature that represents the demand as well as the source product consumption history at a 
 * {@link ProductAtLocation}.
 */
public class ProductionDemandFeature extends ProductAtLocationFeature implements IProductionDemandFeature {
	
	/**
	 * Pre-incremented in the item constructor, so the first item gets 0.
	 */
	private long lastBacklogItemSequenceNumber = -1;
	
	/**
	 * Day-by-day history of all demand orders placed for this source product to cover production orders (positive added 
	 * demand only).
	 */
	private ITimeStatistics demandHistory;
	
	/**
	 * Day-by-day source products' quantity consumption history.
	 */
	private ITimeStatistics consumptionHistory;
	
	/**
	 * Day-by-day uncovered demand backlog quantity.
	 */
	private ITimeStatistics backlogHistory;
		
	private StockOnHandFeature stockOnHandFeature;
	
	/**
	 * Current uncovered demand backlog quantity (including all new demand orders).
	 */
	private double currentBacklogQuantity;
	
	/**
	 * The material demand of one production order. The buffer state is taken from that order, so
	 * these items sort by the production urgency.
	 */
	public class ProductionDemandBacklogItem implements Requirement {
			
		private final long sequenceNumber;
		private final double placementTime;
		private double quantity;
		private final Order productionOrder;
		
		public ProductionDemandBacklogItem(double quantity, double placementTime, Order productionOrder) {
			this.quantity = quantity;
			this.placementTime = placementTime;
			this.productionOrder = productionOrder;
			this.sequenceNumber = ++lastBacklogItemSequenceNumber;
		}
				
		public double getQuantity() {
			return quantity;
		}
		
		public void setQuantity(double newQuantity) {
			this.quantity = newQuantity;
		}

		public double getPlacementTime() {
			return placementTime;
		}
		
		public double getExpirationPeriod() {
			return Double.NaN;
		}
		
		public double getRelativeBufferState(double time) {
			return productionOrder.getRelativeBufferState(time);
		}

		@Override
		public double getRelativeBufferState() {
			return productionOrder.getRelativeBufferState();
		}
		
		public long getSequenceNumber() {
			return sequenceNumber;
		}
		
	}
	
	/**
	 * Backlog items waiting for satisfaction due to some shortage of material in stock for arbitrary amount of time. 
	 * These items are categorized based on the corresponding production order.
	 */
	private Map<Order, ProductionDemandBacklogItem> backlog = new HashMap<Order, ProductionDemandBacklogItem>();
	
	private double totalDemandQuantity;
	
	private double previousDayBacklog;
	
	/**
	 * Creates an instance of {@code ProductionDemandFeature}. 
	 */
	public ProductionDemandFeature(ProductAtLocation container) {
		super(container);
		this.demandHistory = new TimeStatisticsWithNegativeArguments(day());
		this.consumptionHistory = new AdaptiveTimeStatistics(day());
		this.backlogHistory = new AdaptiveTimeStatistics(day());
		this.stockOnHandFeature = getMandatoryFeature(StockOnHandFeature.class);
	}
	
	/**
	 * A second call for the same production order replaces its item. The total counts every
	 * quantity, but the history and the backlog quantity count only positive demand. The backlog
	 * series is overwritten only when the value changed since the last record.
	 */
	public void addDemand(double demandQuantity, Order productionOrder) {
		var backlogItem = new ProductionDemandBacklogItem(demandQuantity, time(), productionOrder);
		backlog.put(productionOrder, backlogItem);
		totalDemandQuantity += demandQuantity;
		if (Compare.moreThan(demandQuantity, 0)) demandHistory.add(time(), demandQuantity);
		if (Compare.moreThan(demandQuantity, 0)) currentBacklogQuantity += demandQuantity;
		if (!Compare.equalTo(currentBacklogQuantity, previousDayBacklog)) backlogHistory.replace(time(), currentBacklogQuantity);
		previousDayBacklog = currentBacklogQuantity;
	}
	
	/**
	 * Consumes some amount of material. This method decreases stock on 
	 * hand by the provided quantity in the corresponding buffer as well.
	 * @param materialQuantity the quantity being consumed.
	 */
	public void consumeMaterial(double materialQuantity, Order productionOrder) { 
		// addDemand must have run for this production order; otherwise the item is null. The item
		// is dropped once its quantity reaches zero within Compare tolerance.
		stockOnHandFeature.addStockOnHand(-materialQuantity);
		consumptionHistory.add(time(), materialQuantity);
		currentBacklogQuantity -= materialQuantity;
		backlogHistory.replace(time(), currentBacklogQuantity);
		previousDayBacklog = currentBacklogQuantity;
		var backlogItem = backlog.get(productionOrder);
		backlogItem.setQuantity(backlogItem.getQuantity() - materialQuantity);
		if (Compare.equalTo(backlogItem.getQuantity(), 0)) backlog.remove(productionOrder);
	}
	
	/**
	 * Returns a day-by-day history of all demand orders placed for this source product.
	 */
	public ITimeStatistics getDemandHistory() {
		return demandHistory;
	}
	
	/**
	 * Returns a day-by-day uncovered demand backlog quantity.
	 */
	public ITimeStatistics getBacklogHistory() {
		return backlogHistory;
	}
	
	/**
	 * Returns a day-by-day source products' quantity consumption history.
	 */
	public ITimeStatistics getConsumptionHistory() {
		return consumptionHistory;
	}
	
	/**
	 * Returns accumulated total demand quantity placed to be consumed.
	 */
	public double getTotalDemandQuantity() {
		return totalDemandQuantity;
	}

	@Override
	public double getCurrentBacklog() {
		return currentBacklogQuantity;
	}
	
	@Override
	public List<Requirement> getBacklogItems() {
		// Copied and sorted on each call; HashMap iteration gives no order of its own.
		List<Requirement> result = new ArrayList<>(backlog.values());
		Collections.sort(result, ProcessingCenterBacklog.BACKLOG_ORDER_COMPARATOR);
		return result;
	}
	
	/**
	 * Returns the associated stock on hand feature for this source product.
	 */
	public StockOnHandFeature getStockOnHandFeature() {
		return stockOnHandFeature;
	}	
	
}
