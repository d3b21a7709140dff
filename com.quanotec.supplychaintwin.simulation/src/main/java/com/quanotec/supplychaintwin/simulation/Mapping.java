package com.quanotec.supplychaintwin.simulation;

import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychaintwin.datamodel.AbstractLocation;
import com.quanotec.supplychaintwin.datamodel.AbstractProduct;
import com.quanotec.supplychaintwin.datamodel.CapacityUnit;
import com.quanotec.supplychaintwin.datamodel.DatamodelUtils;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;
import com.quanotec.supplychaintwin.datamodel.Link;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.ProcessingCenter;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLink;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLocation;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProduct;
import com.quanotec.utils.container.BiMap;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * <p>Container for mappings between simulation and datamodel entities.</p>
 *
 * <p>Allows to delegate mapping between models to separate class leaving code of created model clear and readable.</p>
 */
public class Mapping {
    /**
     * Datamodel location to SCTwinLocation mapping
     */
    public BiMap<Location, SCTwinLocation> locationMap = new BiMap<>();
    /**
     * Datamodel product to SCTwinProduct mapping
     */
    public BiMap<Product, SCTwinProduct> productMap = new BiMap<>();
    /**
     * ProcessingCenter to simulation ProcessingCenter mapping
     */
    public BiMap<ProcessingCenter, com.quanotec.supplychaintwin.simulation.location.plant.ProcessingCenter> processingCentersMap = new BiMap<>();
    /**
     * SCTwinLink to datamodel Link mapping
     */
    public BiMap<SCTwinLink, Link> linkMap = new BiMap<>();

    /**
     * ProductAtLocation to InventoryManagementRule mapping
     */
    public BiMap<ProductAtLocation, InventoryManagementRule> rulesMap = new BiMap<>();

    /**
     * CapacityUnit to simulation CapacityUnit mapping
     */
    public BiMap<CapacityUnit, com.quanotec.supplychaintwin.simulation.location.CapacityUnit> capacityUnitMap = new BiMap<>();

    /**
     * Unfold composite DS product to list of simulated SCTwinProducts and lookup corresponding product
     */
    public List<com.quanotec.supplychainlibrary.core.Product> unfold(AbstractProduct abstractProduct, Set<Product> enabledProducts) {
        // Yields one entry per product returned by DatamodelUtils.unfold, in the same order. A
        // product absent from productMap gets whatever BiMap.get returns for a missing key.
        return DatamodelUtils.unfold(abstractProduct, enabledProducts).stream().map(productMap::get).collect(Collectors.toList());
    }

    /**
     * Unfold composite DS location to list of simulated locations and lookup corresponding location
     */
    public List<com.quanotec.supplychainlibrary.core.Location> unfold(AbstractLocation abstractLocation) {
        // Same lookup for locations, but with no enabled-set filter. Locations never put in
        // locationMap come back as BiMap.get's result for a missing key.
        return DatamodelUtils.unfold(abstractLocation).stream().map(locationMap::get).collect(Collectors.toList());
    }
}
