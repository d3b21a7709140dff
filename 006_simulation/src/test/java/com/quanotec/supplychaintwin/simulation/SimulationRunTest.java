package com.quanotec.supplychaintwin.simulation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.features.ReceiptsFeature;
import com.quanotec.supplychainlibrary.features.SalesFeature;
import com.quanotec.supplychainlibrary.features.StockOnHandFeature;
import com.quanotec.supplychainlibrary.features.StockOnOrderFeature;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.MinMaxRule;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.datamodel.PurchasePriceRecord;
import com.quanotec.supplychaintwin.datamodel.SellingPriceRecord;
import com.quanotec.supplychaintwin.simulation.location.FinancialStats;

import org.junit.jupiter.api.Test;

class SimulationRunTest {

	/**
	 * Supplier S -(2 days)-> DC D -(1 day)-> customer C, 10 days, demand 10/day at C, 30 in stock at D, min-max at D
	 * looking 1 day ahead with max factor 2. C has no rule (make to order): it orders its demand daily, D ships it the
	 * same day, it arrives the next day and is consumed; sales count a day's consumption at the next day's start, so
	 * the deliveries of days 1..8 are sold (80) and the one of day 9 is not. D's forecast (C's, one day earlier) is
	 * 10/day up to day 8: min = 10*2 = 20, max = 2*10*2 = 40. After shipping, D holds 20 on days 0, 2, 4, 6, 8 and
	 * orders 20 each time; an order arrives two days later. On day 9 D's forecast is 0, so it does not order.
	 */
	@Test
	void minMaxReplenishedChainSellsAndCostsAsWorkedOut() {
		Scenarios s = new Scenarios(10);
		Location supplier = s.location("S", LocationType.SUPPLIER);
		Location dc = s.location("D", LocationType.DC);
		Location customer = s.location("C", LocationType.CUSTOMER);
		s.link(supplier, dc, 2);
		s.link(dc, customer, 1);
		Product product = s.product("P");
		s.demand(product, customer, 0, 9, 10);
		s.initialInventory(product, dc, 30);
		MinMaxRule rule = s.rule(Scenarios.F.createMinMaxRule(), product, dc);
		rule.setMeanDailyDemandForwardLookingPeriod(1);
		rule.setMaxDemandFactor(2);
		SellingPriceRecord sellingPrice = Scenarios.F.createSellingPriceRecord();
		sellingPrice.setAbstractProduct(product);
		sellingPrice.setAbstractLocation(customer);
		sellingPrice.setSellingPrice(5);
		s.scenario.getSellingPriceRecords().add(sellingPrice);
		PurchasePriceRecord purchasePrice = Scenarios.F.createPurchasePriceRecord();
		purchasePrice.setAbstractProduct(product);
		purchasePrice.setAbstractLocation(dc);
		purchasePrice.setPurchasePrice(2);
		s.scenario.getPurchasePriceRecords().add(purchasePrice);

		Model model = s.run();

		assertEquals(10, model.time());
		ProductAtLocation sold = Scenarios.productAtLocation(model, "C", "P");
		assertEquals(80, sold.getFeature(SalesFeature.class).getTotalSalesUnits());
		ProductAtLocation stocked = Scenarios.productAtLocation(model, "D", "P");
		assertEquals(10, stocked.getFeature(StockOnHandFeature.class).getStockOnHand());
		assertEquals(20, stocked.getFeature(StockOnOrderFeature.class).getStockOnOrder());
		assertEquals(80, stocked.getFeature(ReceiptsFeature.class).getTotalReceiptsQuantity());
		FinancialStats stats = model.getFinancialStats();
		assertEquals(400, stats.getSalesRevenue(), 1e-9);
		assertEquals(200, stats.getPurchasingCosts(), 1e-9);
		assertEquals(200, stats.getNetProfit(), 1e-9);
		assertEquals(1, stats.getCustomersServiceLevel(), 1e-9);
	}
}
