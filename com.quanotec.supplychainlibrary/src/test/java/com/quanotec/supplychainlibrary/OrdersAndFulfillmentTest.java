/*
 * Tests orders between two test locations that share one id counter and one settable clock. A
 * quoted-lead-time buffer state colours an order green, then yellow, then red, then black as the
 * clock advances. The worst state over several requirements skips NaN states, and an order with a
 * NaN expiration period never expires. Fulfilment serves the earlier-due order first when stock
 * arrives, and counts a late shipment as not on time in full.
 */
package com.quanotec.supplychainlibrary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.quanotec.supplychainlibrary.TestSupplyChain.TestLocation;
import com.quanotec.supplychainlibrary.core.Order;
import com.quanotec.supplychainlibrary.core.Product;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.core.RelativeBufferStateSupplier;
import com.quanotec.supplychainlibrary.core.Requirement;
import com.quanotec.supplychainlibrary.features.DownstreamOrdersFulfillmentFeature;
import com.quanotec.supplychainlibrary.features.ReceiptsFeature;
import com.quanotec.supplychainlibrary.features.ShipmentFeature;
import com.quanotec.supplychainlibrary.features.StockOnHandFeature;
import com.quanotec.supplychainlibrary.features.StockOnOrderFeature;
import com.quanotec.utils.Colors;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Due times, expiry and buffer states of orders, as fulfilment and the order colours use them. */
class OrdersAndFulfillmentTest {
	/**
	 * JUnit builds a new instance for each test method, so each test starts with fresh locations,
	 * time 0 and ids from 0.
	 */
	private final TestLocation dc = new TestLocation();
	private final TestLocation customer = new TestLocation();
	private final Product product = TestSupplyChain.product(0);
	/**
	 * Shared by the order helper and the fulfilment id supplier, so every order in a test gets a
	 * distinct id.
	 */
	private int ids;

	/**
	 * Builds an order between dc and customer, placed at the dc's current time, with dc::time as
	 * the clock the buffer state is read against; getOrCreate makes the products at location when
	 * they are missing.
	 */
	private Order order(double quantity, double expirationPeriod, RelativeBufferStateSupplier state) {
		return new Order(ids++, product, dc, customer, dc.getOrCreate(product), customer.getOrCreate(product), quantity,
				dc.time(), expirationPeriod, state, dc::time, 0);
	}

	@Test
	void quotedLeadTimeStateColoursAnOrderAsItAges() {
		// With a quoted lead time of 6 and an expiration period of 6, the colour at times 0, 3, 5
		// and 6 is green, yellow, red and black; only changing dc.time moves it.
		Order order = order(5, 6, RelativeBufferStateSupplier.qltBasedSupplier(6, 0));
		assertEquals(Colors.GREEN, order.getColor());
		dc.time = 3;
		assertEquals(Colors.YELLOW, order.getColor());
		dc.time = 5;
		assertEquals(Colors.RED, order.getColor());
		dc.time = 6;
		assertEquals(Colors.BLACK, order.getColor());
		// A NaN state gives no colour at all, null rather than a default colour.
		assertNull(order(1, 1, RelativeBufferStateSupplier.nanSupplier()).getColor());
	}

	@Test
	void worstStateSkipsUnknownStates() {
		// The worst state is the lowest known one: 0.8, NaN and 0.4 give 0.4.
		List<Requirement> items = List.of(order(1, 1, t -> 0.8), order(1, 1, t -> Double.NaN), order(1, 1, t -> 0.4));
		assertEquals(0.4, RelativeBufferStateSupplier.worstStateSupplier(items).applyAsDouble(0));
		// When every state is NaN the result stays NaN; JUnit's double assertEquals treats two
		// NaNs as equal.
		assertEquals(Double.NaN,
				RelativeBufferStateSupplier.worstStateSupplier(List.of(order(1, 1, t -> Double.NaN))).applyAsDouble(0));
		// A NaN expiration period means the order is not expired even at time 1000.
		Order neverDue = order(1, Double.NaN, null);
		dc.time = 1000;
		assertEquals(false, neverDue.isExpired(dc.time()));
	}

	@Test
	void earliestDueOrderIsServedFirstAndLateShipmentsAreNotOnTime() {
		ProductAtLocation pal = dc.getOrCreate(product);
		customer.getOrCreate(product);
		pal.addFeature(new StockOnHandFeature(pal));
		pal.addFeature(new StockOnOrderFeature(pal));
		pal.addFeature(new ReceiptsFeature(pal));
		pal.addFeature(new ShipmentFeature(pal));
		DownstreamOrdersFulfillmentFeature fulfillment = new DownstreamOrdersFulfillmentFeature(pal, 10, false, 0,
				() -> ids++);
		pal.addFeature(fulfillment);
		pal.initialize();

		// Both orders are placed at time 0, so dueLater is due at 5 and dueSoon at 1, and dueLater
		// is queued first.
		Order dueLater = order(5, 5, RelativeBufferStateSupplier.nanSupplier());
		Order dueSoon = order(5, 1, RelativeBufferStateSupplier.nanSupplier());
		fulfillment.placeOrder(dueLater);
		fulfillment.placeOrder(dueSoon);
		ReceiptsFeature receipts = pal.getFeature(ReceiptsFeature.class);
		dc.time = 3;
		// The first receipt of 5 at day 3 ships dueSoon, even though it was queued second; it is
		// already past its due time of 1.
		receipts.receiveOrder(new Order(ids++, product, null, dc, null, pal, 5, 0, 0));
		assertEquals(List.of(dueSoon), dc.outgoingOrders);
		dc.time = 4;
		receipts.receiveOrder(new Order(ids++, product, null, dc, null, pal, 5, 0, 0));
		assertEquals(List.of(dueSoon, dueLater), dc.outgoingOrders);
		// dueLater ships at day 4, within its period, so it counts as 5 on time in full, and
		// dueSoon's 5 counts as not; one requirement was on time and the backlog is empty.
		assertEquals(5, fulfillment.getOTIFDemandQuantity());
		assertEquals(5, fulfillment.getNonOTIFDemandQuantity());
		assertEquals(1, fulfillment.getOTIFRequirementsCount());
		assertEquals(0, fulfillment.getCurrentBacklog());
	}
}
