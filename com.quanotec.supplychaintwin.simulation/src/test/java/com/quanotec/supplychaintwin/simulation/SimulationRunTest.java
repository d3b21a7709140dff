package com.quanotec.supplychaintwin.simulation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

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
import com.quanotec.utils.Pair;
import com.quanotec.utils.random.DefaultRandomGenerator;
import com.quanotec.utils.tablefunction.FloatIntervalTableFunction;
import com.quanotec.utils.time.Timeable;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.Month;
import java.time.temporal.ChronoUnit;
import java.util.List;

import org.junit.jupiter.api.Test;

class SimulationRunTest {

	/** Supplier S -(2 days)-> DC D -(1 day)-> customer C over 10 days, with the demand, stock and min-max rule below. */
	private static Scenarios minMaxChain() {
		Scenarios s = new Scenarios(10);
		Location supplier = s.location("S", LocationType.SUPPLIER);
		Location dc = s.location("D", LocationType.DC);
		Location customer = s.location("C", LocationType.CUSTOMER);
		s.link(supplier, dc, 2);
		s.link(dc, customer, 1);
		Product product = s.product("P");
		// Days 0 to 9 at 10 a day: 100 demanded in all.
		s.demand(product, customer, 0, 9, 10);
		s.initialInventory(product, dc, 30);
		MinMaxRule rule = s.rule(Scenarios.F.createMinMaxRule(), product, dc);
		// One day ahead with factor 2 gives min 20 and max 40 for a forecast of 10 a day.
		rule.setMeanDailyDemandForwardLookingPeriod(1);
		rule.setMaxDemandFactor(2);
		return s;
	}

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
		Scenarios s = minMaxChain();
		// These indices follow the order minMaxChain adds things: S, D, C, so 1 is D and 2 is C.
		Product product = s.scenario.getProducts().get(0);
		Location dc = s.scenario.getLocations().get(1);
		Location customer = s.scenario.getLocations().get(2);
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
		// D's order of day 8 arrives on day 10, so at the end it is still on order.
		assertEquals(20, stocked.getFeature(StockOnOrderFeature.class).getStockOnOrder());
		// Four of the five orders of 20 arrive within the run: 4 * 20 = 80.
		assertEquals(80, stocked.getFeature(ReceiptsFeature.class).getTotalReceiptsQuantity());
		FinancialStats stats = model.getFinancialStats();
		// 80 sold at 5 = 400.
		assertEquals(400, stats.getSalesRevenue(), 1e-9);
		// D's five orders of 20 at 2 = 200, counting the order that has not arrived yet.
		assertEquals(200, stats.getPurchasingCosts(), 1e-9);
		// 400 - 200 = 200.
		assertEquals(200, stats.getNetProfit(), 1e-9);
		assertEquals(1, stats.getCustomersServiceLevel(), 1e-9);
	}

	/**
	 * The chain above without prices, plus a second DC E, with D and E linked to supply each other (D -> E and E -> D,
	 * 1 day each). E has no rule, stock or demand, so the run is the same: it finishes, D ends with 10 on hand and 20
	 * on order after receiving 80, and nothing moves between D and E.
	 */
	@Test
	void twoDcsSupplyingEachOtherDoNotKeepTheModelFromStarting() {
		Scenarios s = minMaxChain();
		Location dc = s.scenario.getLocations().get(1);
		Location otherDc = s.location("E", LocationType.DC);
		// These two links form a cycle D -> E -> D, which the model must not keep from starting.
		s.link(dc, otherDc, 1);
		s.link(otherDc, dc, 1);

		// The timeout turns a hang while starting into a failure, so the test does not block the
		// build.
		Model model = assertTimeoutPreemptively(Duration.ofSeconds(30), s::run);

		assertEquals(10, model.time());
		ProductAtLocation stocked = Scenarios.productAtLocation(model, "D", "P");
		assertEquals(10, stocked.getFeature(StockOnHandFeature.class).getStockOnHand());
		assertEquals(20, stocked.getFeature(StockOnOrderFeature.class).getStockOnOrder());
		assertEquals(80, stocked.getFeature(ReceiptsFeature.class).getTotalReceiptsQuantity());
		// A total of 0 over days 0 to 10 means that no cargo was ever placed on either link
		// between the DCs.
		assertEquals(0, model.getLink("D-E").getCargoPlacedOnLinkHistory().sumBetween(0, 10));
		assertEquals(0, model.getLink("E-D").getCargoPlacedOnLinkHistory().sumBetween(0, 10));
	}

	// ---- demand generated from a forecast, per day, with no forecasting error and no daily variability

	private static double totalDemandFromForecast(FloatIntervalTableFunction forecast, int days) {
		// Seed 0 makes the run repeatable. Going by the heading above, the two zeros give no
		// forecasting error and no daily variability.
		FloatIntervalTableFunction demand = Sampler.generateDemandFromForecast(new DefaultRandomGenerator(0),
				Timeable.of(Scenarios.BEGIN, ChronoUnit.DAYS), forecast, ChronoUnit.DAYS, 0, 0,
				Scenarios.BEGIN.plusDays(days));
		// The window reaches one day past the end date given above.
		return demand.getSumBetween(0, days + 1);
	}

	/**
	 * A forecast of 1.5 a day for 10 days, in one-day periods: the half unit a day leaves over is placed on that day as
	 * its remainder, and the demand generated over the 10 days stays within one unit of the forecast 15.
	 */
	@Test
	void demandFromAForecastAddsUpToTheForecast() {
		FloatIntervalTableFunction forecast = new FloatIntervalTableFunction();
		forecast.addInterval(0, 10, 1.5);
		// A delta of 1 lets the total differ from 10 * 1.5 = 15 by up to one unit.
		assertEquals(15, totalDemandFromForecast(forecast, 10), 1);
	}

	/**
	 * A forecast of 1.5 a day that ends at 18:00 on day 1: the last period is three quarters of a day, and its
	 * remainder of more than one unit is still placed on that day, keeping the total within one unit of 2.625.
	 */
	@Test
	void demandFromAForecastEndingWithinADayIsGenerated() {
		FloatIntervalTableFunction forecast = new FloatIntervalTableFunction();
		// 1.75 days at 1.5 a day = 2.625.
		forecast.addInterval(0, 1.75, 1.5);
		assertEquals(2.625, totalDemandFromForecast(forecast, 2), 1);
	}

	/**
	 * Seasonal demand of 1000 over the calendar year 2024 peaking in January: December and February, one month
	 * before and after the peak, get about the same demand (within a quarter).
	 */
	@Test
	void seasonalDemandPeakingInJanuaryWeighsDecemberLikeFebruary() {
		LocalDateTime begin = Scenarios.BEGIN;
		List<Pair<LocalDateTime, Double>> demand = new DemandGenerator(begin, begin.plusYears(1),
				Timeable.of(begin, ChronoUnit.DAYS), new DefaultRandomGenerator(0))
				.generateSeasonalDemand(1000, Month.JANUARY, 0);
		double february = demand.stream().filter(d -> d.first.getMonth() == Month.FEBRUARY)
				.mapToDouble(d -> d.second).sum();
		double december = demand.stream().filter(d -> d.first.getMonth() == Month.DECEMBER)
				.mapToDouble(d -> d.second).sum();
		// The tolerance is a quarter of February's total. In 2024, February has 29 days and
		// December has 31.
		assertEquals(february, december, february / 4);
	}
}
