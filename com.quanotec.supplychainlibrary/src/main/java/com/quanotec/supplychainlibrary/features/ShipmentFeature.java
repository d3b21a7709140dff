/*
 * Records orders whose shipment has begun, keeps a running quantity and value of goods waiting to
 * leave, and attaches per-unit costs to each order before passing it on to the location. The
 * quantity rises through shipOrder and falls through addActuallyShippedQuantity, both through
 * addReadyForShipmentQuantity. Cost and value sources are found in initialize, which must run
 * before shipOrder for those costs to be added.
 */
package com.quanotec.supplychainlibrary.features;

import com.quanotec.supplychainlibrary.core.Order;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.utils.AdaptiveTimeStatistics;
import com.quanotec.utils.Compare;
import com.quanotec.utils.ITimeStatistics;

/**
 * Remembers history of shipment orders (which began shipment, but not necessarily left)
 * Provides ways to get daily shipment quantities.
 */
public class ShipmentFeature extends ProductAtLocationFeature {
	//Orders for which shipment has already begun, but some products of the order
	//may still stay in the stock.
	private final ITimeStatistics preparedForShipmentQuantityHistory;
	/**
	 * Running quantity that has begun shipment but not yet left, stored as its latest total at
	 * each time.
	 */
	private final ITimeStatistics readyForShipmentQuantityHistory;
	/**
	 * Value of that quantity, priced at the inventory unit value current at each change.
	 */
	private final ITimeStatistics readyForShipmentValueHistory;
	private double readyForShipmentQuantity;
	private double readyForShipmentValue;
	private InventoryCostsFeature inventoryCostsFeature;
	private InventoryValueFeature inventoryValueFeature;
	private PurchaseFeature purchaseFeature;
	
	public ShipmentFeature(ProductAtLocation container) {
		super(container);
		preparedForShipmentQuantityHistory = new AdaptiveTimeStatistics(day());
		readyForShipmentQuantityHistory = new AdaptiveTimeStatistics(day());
		readyForShipmentValueHistory = new AdaptiveTimeStatistics(day());
	}

	public void initialize() {
		inventoryCostsFeature = container().getOptionalFeature(InventoryCostsFeature.class).orElse(null);
		inventoryValueFeature = container().getOptionalFeature(InventoryValueFeature.class).orElse(null);
		purchaseFeature = container().getOptionalFeature(PurchaseFeature.class).orElse(null);
	}

	/**
	 * Costs are order quantity times each available per-unit rate: 10 units with an accumulated
	 * cost of 0.5 and a purchase price of 3 add 5 and 30. The order reaches the location's
	 * outgoing orders only after all costs are attached.
	 */
	public void shipOrder(Order order) {
		double orderQuantity = order.getQuantity();
		preparedForShipmentQuantityHistory.add(time(), orderQuantity);
		addReadyForShipmentQuantity(order.getQuantity());
		
		if(inventoryCostsFeature != null)
			order.addAssociatedCosts(order.getQuantity() * inventoryCostsFeature.getCurrentAccumulatedCostPerUnit());
		if(purchaseFeature != null )
			order.addAssociatedCosts(order.getQuantity() * purchaseFeature.getPurchasingUnitPrice(time()));
		container().doIfFeaturePresent(CostsFeature.class, 
				f -> order.addAssociatedCosts(order.getQuantity() * f.getOutboundCostPerUnit().get(time())));
		container().getLocation().addOutgoingOrder(order);
	}
	
	/**
	 * Zero changes are ignored; replace keeps one entry per time, so several changes at the same
	 * moment leave only the final total.
	 */
	private void addReadyForShipmentQuantity(double quantityDelta) {
		if(!Compare.equalTo(quantityDelta, 0)) {
			readyForShipmentQuantity += quantityDelta;
			readyForShipmentQuantityHistory.replace(time(), readyForShipmentQuantity);
			
			// Without an inventory value feature, the value stays unchanged while the quantity
			// moves.
			readyForShipmentValue += inventoryValueFeature != null ?
					 inventoryValueFeature.getInventoryUnitValue(time()) * quantityDelta : 0.0;
			readyForShipmentValueHistory.replace(time(), readyForShipmentValue);
		}
	}
	
	public ITimeStatistics getPreparedForShipmentQuantityHistory() {
		return preparedForShipmentQuantityHistory;
	}

	/**
	 * Reduces the waiting quantity; the prepared-for-shipment history is not touched.
	 */
	public void addActuallyShippedQuantity(double quantity) {
		addReadyForShipmentQuantity(-quantity);
	}
	
	public ITimeStatistics getReadyForShipmentQuantityHistory() {
		return readyForShipmentQuantityHistory;
	}

	public double getReadyForShipmentQuantity() {
		return readyForShipmentQuantity;
	}
	
	public ITimeStatistics getReadyForShipmentValueHistory() {
		return readyForShipmentValueHistory;
	}
}
