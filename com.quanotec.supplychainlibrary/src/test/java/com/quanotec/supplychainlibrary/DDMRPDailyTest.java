package com.quanotec.supplychainlibrary;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quanotec.supplychainlibrary.TestSupplyChain.TestLocation;
import com.quanotec.supplychainlibrary.TestSupplyChain.TestOrderingFeature;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.features.DDMRPFeature;
import com.quanotec.supplychainlibrary.features.DemandForecastFeature;
import com.quanotec.supplychainlibrary.features.InitialStockOnHandFeature;
import com.quanotec.supplychainlibrary.features.OwnDemandFeature;
import com.quanotec.supplychainlibrary.features.ReceiptsFeature;
import com.quanotec.supplychainlibrary.features.StockOnHandFeature;
import com.quanotec.supplychainlibrary.features.StockOnOrderFeature;
import com.quanotec.utils.tablefunction.ConstantTableFunction;

import org.junit.jupiter.api.Test;

/** A product at a location under DDMRP, wired as the simulation wires it and updated day by day. */
class DDMRPDailyTest {

	@Test
	void bufferZonesOrdersAndStatisticsOverSixDays() {
		TestLocation dc = new TestLocation();
		// TestOrderingFeature takes the same value of 2.
		ProductAtLocation pal = dc.addProductAtLocation(TestSupplyChain.product(2));
		pal.addFeature(new StockOnHandFeature(pal));
		pal.addFeature(new StockOnOrderFeature(pal));
		pal.addFeature(new ReceiptsFeature(pal));
		pal.addFeature(new OwnDemandFeature(pal, new ConstantTableFunction(4), 10));
		pal.addFeature(new DemandForecastFeature(pal, new ConstantTableFunction(4)));
		pal.addFeature(new InitialStockOnHandFeature(pal, 20));
		TestOrderingFeature ordering = new TestOrderingFeature(pal, 2);
		pal.addFeature(ordering);
		// 1 DLT of all-forward ADU, red = 0.5 DLT usage (+50% safety), green = 1 DLT usage
		DDMRPFeature ddmrp = new DDMRPFeature(pal, 0, 1, 1, 1.0, 0.5, 0.5, 1.0, false, 0, 0, false, 0, false);
		pal.addFeature(ddmrp);
		pal.initialize();

		// Days 0 to 5 inclusive: six daily updates.
		TestSupplyChain.runDays(dc, ordering, 0, 5);

		// ADU 4, DLT 2: red base 4, red safety 2, yellow 8, green 8
		assertEquals(22, ddmrp.getCurrentTargetStockLevel());
		// Top of yellow is red 6 + yellow 8 = 14; adding green 8 gives a target of 22.
		assertEquals(14, ddmrp.getTopOfYellowZone());
		// net flow position at or below top of yellow orders up to top of green: 22-12 on day 1, 22-14 on days 3, 5
		assertEquals(10, ordering.getOrderedQuantityHistory().valueAt(1));
		assertEquals(8, ordering.getOrderedQuantityHistory().valueAt(3));
		assertEquals(8, ordering.getOrderedQuantityHistory().valueAt(5));
		// Total ordered is 10 + 8 + 8 = 26.
		assertEquals(26, ordering.getOrderedQuantityHistory().totalStatistics().getSum());
		// Stock on hand is 20 initial - 6 days × 4 demand + 18 received = 14.
		assertEquals(14, pal.getCurrentStockOnHand());
		// Receipts are the 26 ordered minus the 8 still on order.
		assertEquals(18, pal.getTotalReceipts());
		assertEquals(8, pal.getFeature(StockOnOrderFeature.class).getStockOnOrder());
		// stock on hand at days 0..4 was 16, 12, 8, 14, 10
		assertEquals(12, pal.getAverageStockOnHand(), 1e-9);
		assertEquals(1.0, pal.getServiceLevel());
		assertEquals(1, pal.getBufferZonesStats().get(DDMRPFeature.Zone.GREEN));
		// Green and yellow days together make 1 + 5 = 6 days, one per update.
		assertEquals(5, pal.getBufferZonesStats().get(DDMRPFeature.Zone.YELLOW));
		assertEquals(14, dc.getProductsAtLocationStats().getStockOnHandHistory().interpolatedValueAt(5));
	}
}
