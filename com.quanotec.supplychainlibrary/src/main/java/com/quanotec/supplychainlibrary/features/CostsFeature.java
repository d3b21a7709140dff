/*
 * Adds up three running cost totals of a product-location, one step per daily update. Storage is
 * charged on the stock on hand at the time of the update; inbound and outbound handling are
 * charged on the previous day's receipts and prepared shipments. Each unit cost is read from its
 * table at the current time. Each source feature is optional and looked up once when this feature
 * is built; when one is missing, its total stays 0. For example, 10 units stored at 0.5 cost 5 per
 * day, and 4 units received on day 2 at 2 each add 8 on day 3.
 */
package com.quanotec.supplychainlibrary.features;

import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.utils.ITimeStatistics;
import com.quanotec.utils.tablefunction.ITableFunction;

/**
 * Inbound, outbound and storage costs of a product at a location, per unit: every day the storage of the stock on
 * hand, and the handling of the previous day's receipts and shipments.
 */
public class CostsFeature extends ProductAtLocationFeature implements IDailyUpdatedFeature {
	protected final ITableFunction inboundCostPerUnit;
	protected final ITableFunction outboundCostPerUnit;
	protected final ITableFunction storageCostPerUnitDay;
	protected final StockOnHandFeature stockOnHandFeature;
	protected final ReceiptsFeature receiptsFeature;
	protected final ShipmentFeature shipmentFeature;
	protected double totalInboundCost;
	protected double totalOutboundCost;
	protected double totalStorageCost;

	public CostsFeature(ProductAtLocation container, ITableFunction inboundCostPerUnit,
			ITableFunction outboundCostPerUnit, ITableFunction storageCostPerUnitDay) {
		super(container);
		this.inboundCostPerUnit = inboundCostPerUnit;
		this.outboundCostPerUnit = outboundCostPerUnit;
		this.storageCostPerUnitDay = storageCostPerUnitDay;
		// Looked up only here, so these features must be added to the container before this one to
		// be charged at all.
		stockOnHandFeature = getOptionalFeature(StockOnHandFeature.class).orElse(null);
		receiptsFeature = getOptionalFeature(ReceiptsFeature.class).orElse(null);
		shipmentFeature = getOptionalFeature(ShipmentFeature.class).orElse(null);
	}

	@Override
	public void onNewDay() {
		if (stockOnHandFeature != null)
			totalStorageCost += stockOnHandFeature.getStockOnHand() * storageCostPerUnitDay.get(time());
		if (receiptsFeature != null)
			totalInboundCost += yesterday(receiptsFeature.getReceiptsHistory()) * inboundCostPerUnit.get(time());
		if (shipmentFeature != null)
			totalOutboundCost += yesterday(shipmentFeature.getPreparedForShipmentQuantityHistory())
					* outboundCostPerUnit.get(time());
	}

	private double yesterday(ITimeStatistics history) {
		// Equal bounds give a single day's quantity, the day before the current time.
		return history.sumBetween(time() - day(), time() - day());
	}

	public ITableFunction getInboundCostPerUnit() {
		return inboundCostPerUnit;
	}

	public ITableFunction getOutboundCostPerUnit() {
		return outboundCostPerUnit;
	}

	public ITableFunction getStorageCostPerUnitDay() {
		return storageCostPerUnitDay;
	}

	public double getTotalInboundCost() {
		return totalInboundCost;
	}

	public double getTotalOutboundCost() {
		return totalOutboundCost;
	}

	public double getTotalStorageCost() {
		return totalStorageCost;
	}
}
