/*
 * Delivery view that exposes its size in a capacity unit and its order count.
 */
package com.quanotec.supplychaintwin.simulation.location;

public interface IDelivery {
	public double getSize(CapacityUnit capacityUnit);
	
	public int getOrdersCount();
}
