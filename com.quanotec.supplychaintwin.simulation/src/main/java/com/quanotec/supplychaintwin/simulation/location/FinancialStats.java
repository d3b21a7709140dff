/*
 * Computes the supply chain's financial and service metrics from a simulation model. Each metric
 * is a CachedValue built from two parts: the engine's executed event count as its key, and a
 * lambda that either reads the model's product or location stats or combines other metrics through
 * their public getters. Derived figures such as throughput, net profit, ROI and productivity
 * therefore read the base costs and revenues through the same caches. disposeModelObject evaluates
 * every metric and then drops the model. After that, getExecutedEventsCount keeps returning the
 * last count it read.
 */
package com.quanotec.supplychaintwin.simulation.location;

import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.utils.CachedValue;
import com.quanotec.utils.Utils;

public class FinancialStats {
	private Model model;

	private CachedValue<Long, Double> averageInventoryValue;

	private CachedValue<Long, Double> averageActualInventoryValue;

	private CachedValue<Long, Double> averagePlantsInventoryValue;

	private CachedValue<Long, Double> actualAveragePlantsInventoryValue;

	private CachedValue<Long, Double> averageDCsInventoryValue;

	private CachedValue<Long, Double> actualAverageDCsInventoryValue;

	private CachedValue<Long, Double> averageCustomersInventoryValue;

	private CachedValue<Long, Double> actualAverageCustomersInventoryValue;

	private CachedValue<Long, Double> salesRevenue;

	private CachedValue<Long, Double> actualSalesRevenue;

	private CachedValue<Long, Double> salesAtRisk;

	private CachedValue<Long, Double> actualSalesAtRisk;

	private CachedValue<Long, Double> totalVariableCosts;

	private CachedValue<Long, Double> actualTotalVariableCosts;

	private CachedValue<Long, Double> storageCosts;

	private CachedValue<Long, Double> inboundCosts;

	private CachedValue<Long, Double> outboundCosts;

	private CachedValue<Long, Double> purchasingCosts;

	private CachedValue<Long, Double> transportationCosts;

	private CachedValue<Long, Double> productionCosts;

	private CachedValue<Long, Double> throughput;

	private CachedValue<Long, Double> actualThroughput;

	private CachedValue<Long, Double> operatingExpenses;

	private CachedValue<Long, Double> netProfit;

	private CachedValue<Long, Double> actualNetProfit;

	private CachedValue<Long, Double> netProfitPercent;

	private CachedValue<Long, Double> actualNetProfitPercent;

	private CachedValue<Long, Double> investment;

	private CachedValue<Long, Double> actualInvestment;

	private CachedValue<Long, Double> ROI;

	private CachedValue<Long, Double> actualROI;

	private CachedValue<Long, Double> productivity;

	private CachedValue<Long, Double> actualProductivity;

	private CachedValue<Long, Double> costPerItemSold;

	private CachedValue<Long, Double> actualCostPerItemSold;

	private CachedValue<Long, Double> customersServiceLevel;

	private CachedValue<Long, Double> dcsServiceLevel;

	private CachedValue<Long, Double> inventoryTurnsPerYear;
	private CachedValue<Long, Double> actualInventoryTurnsPerYear;

	public FinancialStats(Model model) {
		this.model = model;

		// Revenue and sales-at-risk figures come straight from the model's all-product stats, and
		// they are 0 when no model is attached.
		salesRevenue = new CachedValue<>(this::getExecutedEventsCount,
				() -> getModel() == null ? 0 : getModel().getAllProductAtLocationsStats().getTotalSalesValue());
		
		actualSalesRevenue = new CachedValue<>(this::getExecutedEventsCount,
				() -> getModel() == null ? 0 : getModel().getAllProductAtLocationsStats().getTotalActualSalesValue());
		
		salesAtRisk = new CachedValue<>(this::getExecutedEventsCount,
				() -> getModel() == null ? 0 : getModel().getAllProductAtLocationsStats().getTotalSalesAtRiskValue());
		
		actualSalesAtRisk = new CachedValue<>(this::getExecutedEventsCount,
				() -> getModel() == null ? 0 : getModel().getAllProductAtLocationsStats().getTotalActualSalesAtRiskValue());
		
		// Sum of the six cost parts below, each read through its own getter: storage, inbound,
		// outbound, purchasing, transportation and production.
		totalVariableCosts = new CachedValue<>(this::getExecutedEventsCount,
				() -> getStorageCosts() + getInboundCosts() + getOutboundCosts() + getPurchasingCosts()
				+ getTransportationCosts() + getProductionCosts());
		
		// Scales actual sales by the planned share of variable costs in sales. With variable costs
		// 400, sales 1000 and actual sales 800, the fraction is 0.4 and the result is 320.
		actualTotalVariableCosts = new CachedValue<>(this::getExecutedEventsCount,
				() -> getTotalVariableCostsFraction() * getActualSalesRevenue());
		
		storageCosts = new CachedValue<>(this::getExecutedEventsCount,
				() -> getModel() == null ? 0 : getModel().getAllProductAtLocationsStats().getTotalStorageCost());
		
		inboundCosts = new CachedValue<>(this::getExecutedEventsCount,
				() -> getModel() == null ? 0 : getModel().getAllProductAtLocationsStats().getTotalInboundCost());
		
		outboundCosts = new CachedValue<>(this::getExecutedEventsCount,
				() -> getModel() == null ? 0 : getModel().getAllProductAtLocationsStats().getTotalOutboundCost());
		
		purchasingCosts = new CachedValue<>(this::getExecutedEventsCount,
				() -> getModel() == null ? 0 : getModel().getAllProductAtLocationsStats().getTotalPurchaseValue());
		
		// Unlike the other cost parts, this one comes from the model's links, summing each
		// SCTwinLink's transportation costs.
		transportationCosts = new CachedValue<>(this::getExecutedEventsCount,
				() -> getModel() == null ? 0 : getModel().getLinks().stream().mapToDouble(SCTwinLink::getTransportationCosts).sum());
		
		productionCosts = new CachedValue<>(this::getExecutedEventsCount,
				() -> getModel() == null ? 0 : getModel().getAllProductAtLocationsStats().getTotalProductionCosts());
		
		// Sales minus variable costs: 1000 - 400 = 600. The actual variant below subtracts the
		// scaled actual costs from actual sales instead.
		throughput = new CachedValue<>(this::getExecutedEventsCount,
				() -> getSalesRevenue() - getTotalVariableCosts());
		
		actualThroughput = new CachedValue<>(this::getExecutedEventsCount,
				() -> getActualSalesRevenue() - getActualTotalVariableCosts());
		
		// Fixed costs from the all-locations stats. The same value feeds the planned and actual
		// net profit and productivity.
		operatingExpenses = new CachedValue<>(this::getExecutedEventsCount,
				() -> getModel() == null ? 0 : getModel().getAllLocationsStats().getTotalFixedCost());
		
		// Throughput less operating expenses: 1000 - 400 - 150 = 450. The actual variant subtracts
		// the same operating expenses.
		netProfit = new CachedValue<>(this::getExecutedEventsCount,
				() -> getSalesRevenue() - getTotalVariableCosts()
				- getOperatingExpenses());
		
		actualNetProfit = new CachedValue<>(this::getExecutedEventsCount,
				() -> getActualSalesRevenue() - getActualTotalVariableCosts()
				- getOperatingExpenses());
		
		// Net profit is combined with the model's total sales value through Utils.zidz. The actual
		// percent uses actual net profit and actual sales value.
		netProfitPercent = new CachedValue<>(this::getExecutedEventsCount,
				() -> Utils.zidz(getNetProfit(), getModel().getAllProductAtLocationsStats().getTotalSalesValue()));
		
		actualNetProfitPercent = new CachedValue<>(this::getExecutedEventsCount,
				() -> Utils.zidz(getActualNetProfit(), getModel().getAllProductAtLocationsStats().getTotalActualSalesValue()));
		
		// Investment reads the same stat as averageInventoryValue, and actualInvestment reads the
		// same stat as averageActualInventoryValue, each in its own cache.
		investment = new CachedValue<>(this::getExecutedEventsCount,
				() -> getModel() == null ? 0 : getModel().getAllProductAtLocationsStats().getAverageInventoryValue());
		actualInvestment = new CachedValue<>(this::getExecutedEventsCount,
				() -> getModel() == null ? 0 : getModel().getAllProductAtLocationsStats().getAverageActualInventoryValue());
		
		// Return on investment is net profit and investment passed to Utils.zidz, both read
		// through their cached getters.
		ROI = new CachedValue<>(this::getExecutedEventsCount,
				() -> Utils.zidz(this.getNetProfit(), this.getInvestment()));
		
		actualROI = new CachedValue<>(this::getExecutedEventsCount,
				() -> Utils.zidz(this.getActualNetProfit(), this.getActualInvestment()));
		
		// Productivity is throughput against operating expenses. The actual variant pairs actual
		// throughput with the same expenses.
		productivity = new CachedValue<>(this::getExecutedEventsCount,
				() -> Utils.zidz(this.getThroughput(), this.getOperatingExpenses()));
		
		actualProductivity = new CachedValue<>(this::getExecutedEventsCount,
				() -> Utils.zidz(this.getActualThroughput(), this.getOperatingExpenses()));
		
		// Cost per item is variable costs against total sold units. The actual variant uses actual
		// variable costs and actual sales units.
		costPerItemSold = new CachedValue<>(this::getExecutedEventsCount,
				() -> Utils.zidz(this.getTotalVariableCosts(),
						getModel().getAllProductAtLocationsStats().getTotalSoldUnits()));
		
		actualCostPerItemSold = new CachedValue<>(this::getExecutedEventsCount,
				() -> Utils.zidz(this.getActualTotalVariableCosts(),
						getModel().getAllProductAtLocationsStats().getTotalActualSalesUnits()));
		
		// Service levels are averages over the product-at-location stats of customer locations and
		// of DC locations only.
		customersServiceLevel = new CachedValue<>(this::getExecutedEventsCount,
				() -> getModel() == null ? 0
						: getModel().getAllProductAtLocationsStatsForLocationType(Location.Type.CUSTOMER)
								.getAverageServiceLevel());
		
		dcsServiceLevel = new CachedValue<>(this::getExecutedEventsCount,
				() -> getModel() == null ? 0
						: getModel().getAllProductAtLocationsStatsForLocationType(Location.Type.DC)
								.getAverageServiceLevel());
		
		averageInventoryValue =  new CachedValue<>(this::getExecutedEventsCount,
				() -> getModel() == null ? 0 : getModel().getAllProductAtLocationsStats().getAverageInventoryValue());
			
		// Adds up the same six cost parts as totalVariableCosts again here, and passes that sum
		// with the average inventory value to Utils.zidz.
		inventoryTurnsPerYear = new CachedValue<>(this::getExecutedEventsCount,
				() -> getModel() == null ? 0
						: (Utils.zidz(getStorageCosts() + getInboundCosts() + getOutboundCosts()
								+ getPurchasingCosts()
								+ getTransportationCosts() + getProductionCosts(),
							getModel().getAllProductAtLocationsStats().getAverageInventoryValue())));
		// The numerator equals actualTotalVariableCosts, which is the variable cost fraction times
		// actual sales. It is paired with the average actual inventory value.
		actualInventoryTurnsPerYear = new CachedValue<>(this::getExecutedEventsCount,
				() -> getModel() == null ? 0
						: (Utils.zidz(getTotalVariableCostsFraction() * getActualSalesRevenue(),
								getModel().getAllProductAtLocationsStats().getAverageActualInventoryValue())));
			
		averageActualInventoryValue = new CachedValue<>(this::getExecutedEventsCount,
				() -> getModel() == null ? 0 : getModel().getAllProductAtLocationsStats().getAverageActualInventoryValue());
		
		// Per-location-type inventory averages for plants, DCs and customers, in planned and
		// actual variants, each read from the type-filtered stats.
		averagePlantsInventoryValue =  new CachedValue<>(this::getExecutedEventsCount,
				() -> getModel() == null ? 0 : getModel().getAllProductAtLocationsStatsForLocationType(Location.Type.PLANT).getAverageInventoryValue());
		averageDCsInventoryValue =  new CachedValue<>(this::getExecutedEventsCount,
				() -> getModel() == null ? 0 : getModel().getAllProductAtLocationsStatsForLocationType(Location.Type.DC).getAverageInventoryValue());
		averageCustomersInventoryValue =  new CachedValue<>(this::getExecutedEventsCount,
				() -> getModel() == null ? 0 : getModel().getAllProductAtLocationsStatsForLocationType(Location.Type.CUSTOMER).getAverageInventoryValue());

		actualAveragePlantsInventoryValue =  new CachedValue<>(this::getExecutedEventsCount,
				() -> getModel() == null ? 0 : getModel().getAllProductAtLocationsStatsForLocationType(Location.Type.PLANT).getAverageActualInventoryValue());
		actualAverageDCsInventoryValue =  new CachedValue<>(this::getExecutedEventsCount,
				() -> getModel() == null ? 0 : getModel().getAllProductAtLocationsStatsForLocationType(Location.Type.DC).getAverageActualInventoryValue());
		actualAverageCustomersInventoryValue =  new CachedValue<>(this::getExecutedEventsCount,
				() -> getModel() == null ? 0 : getModel().getAllProductAtLocationsStatsForLocationType(Location.Type.CUSTOMER).getAverageActualInventoryValue());

	}

	/**
	 * Call this once the model is no longer needed. The event count is stored first, and model is
	 * cleared only after every metric has been evaluated, so the caches are filled while the model
	 * can still be read.
	 */
	public void disposeModelObject() {
		// Fill every cache before the model is released, so the values stay available afterwards
		this.getExecutedEventsCount();
		this.averageInventoryValue.get();
		this.averageActualInventoryValue.get();
		this.averagePlantsInventoryValue.get();
		this.actualAveragePlantsInventoryValue.get();
		this.averageDCsInventoryValue.get();
		this.actualAverageDCsInventoryValue.get();
		this.averageCustomersInventoryValue.get();
		this.actualAverageCustomersInventoryValue.get();
		this.salesRevenue.get();
		this.actualSalesRevenue.get();
		this.salesAtRisk.get();
		this.actualSalesAtRisk.get();
		this.totalVariableCosts.get();
		this.actualTotalVariableCosts.get();
		this.storageCosts.get();
		this.inboundCosts.get();
		this.outboundCosts.get();
		this.purchasingCosts.get();
		this.transportationCosts.get();
		this.productionCosts.get();
		this.throughput.get();
		this.actualThroughput.get();
		this.operatingExpenses.get();
		this.netProfit.get();
		this.actualNetProfit.get();
		this.netProfitPercent.get();
		this.actualNetProfitPercent.get();
		this.investment.get();
		this.actualInvestment.get();
		this.ROI.get();
		this.actualROI.get();
		this.productivity.get();
		this.actualProductivity.get();
		this.costPerItemSold.get();
		this.actualCostPerItemSold.get();
		this.customersServiceLevel.get();
		this.dcsServiceLevel.get();
		this.inventoryTurnsPerYear.get();
		this.actualInventoryTurnsPerYear.get();
		
		// From here on, getExecutedEventsCount returns the stored count, so the key each cache
		// sees stops changing.
		model = null;
	}

	private Model getModel() {
		return model;
	}

	/**
	 * Last event count read from the engine. It stays 0 if no model was ever attached.
	 */
	private long executedEventsCountCache = 0;
	/**
	 * While a model is attached, this refreshes the stored count from the engine on every call.
	 * Otherwise it returns the stored count.
	 */
	public long getExecutedEventsCount() {
		if (model != null) {
			executedEventsCountCache = model.engine().executedEventsCount();
		}
		return executedEventsCountCache;
	}

	public double getSalesRevenue() {
		return salesRevenue.get();
	}

	public double getActualSalesRevenue() {
		return actualSalesRevenue.get();
	}

	public double getSalesAtRisk() {
		return salesAtRisk.get();
	}

	public double getActualSalesAtRisk() {
		return actualSalesAtRisk.get();
	}

	public double getTotalVariableCosts() {
		return totalVariableCosts.get();
	}

	public double getActualTotalVariableCosts() {
		return actualTotalVariableCosts.get();
	}

	/**
	 * Share of planned sales revenue spent on variable costs, for example 400 / 1000 = 0.4. It is
	 * used to estimate the actual costs.
	 */
	private double getTotalVariableCostsFraction() {
		return Utils.zidz(this.getTotalVariableCosts(), this.getSalesRevenue());
	}

	public double getStorageCosts() {
		return storageCosts.get();
	}

	public double getInboundCosts() {
		return inboundCosts.get();
	}

	public double getOutboundCosts() {
		return outboundCosts.get();
	}

	public double getPurchasingCosts() {
		return purchasingCosts.get();
	}

	public double getTransportationCosts() {
		return transportationCosts.get();
	}

	public double getProductionCosts() {
		return productionCosts.get();
	}

	public double getThroughput() {
		return throughput.get();
	}

	public double getActualThroughput() {
		return actualThroughput.get();
	}

	public double getOperatingExpenses() {
		return operatingExpenses.get();
	}

	public double getNetProfit() {
		return netProfit.get();
	}

	public double getActualNetProfit() {
		return actualNetProfit.get();
	}

	public double getNetProfitPercent() {
		return netProfitPercent.get();
	}

	public double getActualNetProfitPercent() {
		return actualNetProfitPercent.get();
	}

	public double getInvestment() {
		return investment.get();
	}

	public double getActualInvestment() {
		return actualInvestment.get();
	}

	public double getROI() {
		return ROI.get();
	}

	public double getActualROI() {
		return actualROI.get();
	}

	public double getProductivity() {
		return productivity.get();
	}

	public double getActualProductivity() {
		return actualProductivity.get();
	}

	public double getCostPerItemSold() {
		return costPerItemSold.get();
	}
	
	public double getActualCostPerItemSold() {
		return actualCostPerItemSold.get();
	}

	public double getCustomersServiceLevel() {
		return customersServiceLevel.get();
	}

	public double getDCsServiceLevel() {
		return dcsServiceLevel.get();
	}

	/**
	 * Reads the same stat as getInvestment, but through a separate cache.
	 */
	public double getAverageInventoryValue() {
		return averageInventoryValue.get();
	}

	public double getAveragePlantsInventoryValue() {
		return averagePlantsInventoryValue.get();
	}

	public double getActualAveragePlantsInventoryValue() {
		return actualAveragePlantsInventoryValue.get();
	}
	public double getAverageDCsInventoryValue() {
		return averageDCsInventoryValue.get();
	}

	public double getActualAverageDCsInventoryValue() {
		return actualAverageDCsInventoryValue.get();
	}
	public double getAverageCustomersInventoryValue() {
		return averageCustomersInventoryValue.get();
	}

	public double getActualAverageCustomersInventoryValue() {
		return actualAverageCustomersInventoryValue.get();
	}

	/**
	 * Returns the cost-to-average-inventory figure built in the constructor. No time scaling is
	 * applied here.
	 */
	public double getInventoryTurnsPerYear() {
		return inventoryTurnsPerYear.get();
	}

	public double getActualInventoryTurnsPerYear() {
		return actualInventoryTurnsPerYear.get();
	}

	public double getAverageActualInventoryValue() {
		return averageActualInventoryValue.get();
	}

}
