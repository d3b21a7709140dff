/*
 * Accepts orders into a backlog, counts them, and attempts fulfilment when asked.
 */
package com.quanotec.supplychainlibrary.features;

import com.quanotec.supplychainlibrary.core.Order;

public interface IOrderFulfiller {

    int getTotalOrdersPlaced();

    void placeOrder(Order order);

    void tryFulfillOrders();

}
