/*
 * Tracks how much of one shared capacity, in a single capacity unit, is taken by stock of the
 * registered products and by reservations. Products join through addProductAtLocation, which also
 * hooks a stock-on-hand listener so that each later stock change reaches addUsedCapacity as a
 * delta; initialize seeds the per-product quantities from the stock at that moment.
 * getMaxQuantityToAdd, reserveCapacity and releaseReservedCapacity read or adjust the same used
 * and reserved totals. Products that were never registered are ignored, so for them the area
 * imposes no limit.
 */
package com.quanotec.supplychaintwin.simulation.location;

import com.quanotec.supplychainlibrary.features.StockOnHandFeature;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.utils.Compare;
import com.quanotec.utils.container.Accumulator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Storage area shared by several products. There is a limited capacity which is used by products.
 */
public class StorageArea {
	private String name;
	private CapacityUnit capacityUnit;
	private double capacity;
	private double usedCapacity;
	private double reservedCapacity;
	private List<SCTwinProductAtLocation> productsAtLocation = new ArrayList<SCTwinProductAtLocation>();
	private Accumulator<SCTwinProduct> quantities = new Accumulator<SCTwinProduct>();
	private Set<SCTwinProduct> productsSet = new HashSet<SCTwinProduct>();
	
	public StorageArea(String name, CapacityUnit capacityUnit, double capacity) {
		this.name = name;
		this.capacityUnit = capacityUnit;
		this.capacity = capacity;
	}
	
	/**
	 * Converts a product quantity into this area's capacity unit through the product's converter.
	 */
	private double getUsedCapacity(SCTwinProduct product, double quantity) {
		return product.getConverter(capacityUnit).convert(quantity);
	}
	
	public void addProductAtLocation(SCTwinProductAtLocation productAtLocation) {
		productsAtLocation.add(productAtLocation);
		productsSet.add(productAtLocation.getProduct());
		productAtLocation.doIfFeaturePresent(StockOnHandFeature.class, f -> 
			f.addStockOnHandChangeHandlers(x -> {
				// The listener receives the new stock level, and subtracting the last recorded
				// quantity turns it into a change. For example, a recorded 40 and new stock of 55
				// give a delta of 15, which is both recorded and charged as capacity.
				double quantityDelta = x - quantities.get(productAtLocation.getProduct());
				quantities.add(productAtLocation.getProduct(), quantityDelta);
				addUsedCapacity(productAtLocation.getProduct(), quantityDelta);
		}));			
	}
	
	public void initialize() {
		productsAtLocation.stream()
			.forEach(productAtLocation -> {
				// Locations without the stock-on-hand feature count as zero stock; only positive
				// stock is recorded and charged.
				double quantityDelta = productAtLocation.calculateIfFeaturePresent(StockOnHandFeature.class, f -> f.getStockOnHand(), 0.);
				if (quantityDelta > 0) {
					quantities.add(productAtLocation.getProduct(), quantityDelta);
					addUsedCapacity(productAtLocation.getProduct(), quantityDelta);
				}	
			});		
	}

	/**
	 * Free space is capacity minus used and reserved, divided by the capacity of one unit. For
	 * example, capacity 100, used 60, reserved 10 and 2 capacity units per product unit give 30 /
	 * 2 = 15 more units. Unregistered products get infinity.
	 */
	public double getMaxQuantityToAdd(SCTwinProduct product) {
        if (productsSet.contains(product)) {
            double remainingCapacity = capacity - usedCapacity - reservedCapacity;
            return remainingCapacity / getUsedCapacity(product, 1);
        } else {
            return Double.POSITIVE_INFINITY;
        }
    }

	public void reserveCapacity(SCTwinProduct product, double quantity) {
        if (productsSet.contains(product)) {
            reservedCapacity += getUsedCapacity(product, quantity);
        }
    }

	public void releaseReservedCapacity(SCTwinProduct product, double quantity) {
        if (productsSet.contains(product)) {
            reservedCapacity -= getUsedCapacity(product, quantity);
        }
    }

    public void addUsedCapacity(SCTwinProduct product, double quantityDelta) {
        if (productsSet.contains(product)) {
            // The capacity change is the delta times the capacity of one unit, so the conversion
            // is treated as proportional; a negative delta frees capacity.
            double capacityDelta = quantityDelta * getUsedCapacity(product, 1);
            usedCapacity += capacityDelta;
            // Going over capacity, reservations included, only prints a warning and keeps the
            // value, while a used total below zero throws.
            if (Compare.moreThan(usedCapacity + reservedCapacity, capacity))
                System.out.println("Capacity exceeded after adding " + quantityDelta + " of product "
                        + product.getName() + " to storage area " + name
                        + ". Capacity = " + capacity + ". Excess = " + (usedCapacity + reservedCapacity - capacity));
            if (Compare.lessThan(usedCapacity, 0))
                throw new RuntimeException(Messages.messages().STORAGE_AREA_NEGATIVE_CAPACITY_AFTER_ADD
                                + " " + quantityDelta
                                + " " + Messages.messages().STORAGE_AREA_OF_PRODUCT
                                + " " + product.getName()
                                + " " + Messages.messages().STORAGE_AREA_TO_STORAGE_AREA
                                + " " + name);
        }
    }
}
