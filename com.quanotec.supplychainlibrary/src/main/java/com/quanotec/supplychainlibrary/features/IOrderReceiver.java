/*
 * Single-method contract for anything that accepts an incoming order.
 */
package com.quanotec.supplychainlibrary.features;

import com.quanotec.supplychainlibrary.core.Order;

public interface IOrderReceiver {

    void receiveOrder(Order order);

}
