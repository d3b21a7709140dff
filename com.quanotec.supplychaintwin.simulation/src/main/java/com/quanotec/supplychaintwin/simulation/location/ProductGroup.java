package com.quanotec.supplychaintwin.simulation.location;

import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.core.ProductAtLocationsStats;

import java.util.ArrayList;
import java.util.List;

public class ProductGroup {

    /**
     * Name of the product group.
     */
    private String name;
    /**
     * All products of this group.
     */
    private List<SCTwinProduct> products = new ArrayList<>();
    /**
     * A statistics object that aggregate data for all products of the group on customer locations.
     */
    private ProductAtLocationsStats customersStats;
    /**
     * A statistics object that aggregate data for all products of the group on all locations.
     */
    private ProductAtLocationsStats allLocationsStats;
    /**
     * Whether this group of products is primary.
     */
    private boolean primary;

    public ProductGroup(String name, boolean primary) {
            this.name = name;
            this.primary = primary;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the live list. Products added after the first statistics call are not reflected in
     * the cached statistics.
     */
    public List<SCTwinProduct> getProducts(){
        return products;
    }

    public boolean isPrimary() {
        return primary;
    }

    /**
     * Built lazily on the first call from the products' customer locations at that moment, then
     * cached and never rebuilt.
     */
    public ProductAtLocationsStats getCustomersStats() {
        if (customersStats == null) {
            customersStats = new ProductAtLocationsStats(products.stream()
                    .flatMap(p -> p.getProductAtLocations().stream())
                    .filter(prodLoc -> prodLoc.getLocation().getType() == Location.Type.CUSTOMER)
                    .map(ProductAtLocation.class::cast).toList());
        }
        return customersStats;
    }

    /**
     * Cached the same way as the customer statistics, but covers every location of every product
     * in the group.
     */
    public ProductAtLocationsStats getAllLocationsStats() {
        if (allLocationsStats == null) {
            allLocationsStats = new ProductAtLocationsStats(products.stream()
                    .flatMap(p -> p.getProductAtLocations().stream())
                    .map(ProductAtLocation.class::cast).toList());
        }
        return allLocationsStats;
    }
}
