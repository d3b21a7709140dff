/*
 * Maps each concrete location to the set of concrete products that appear with it in any of five
 * record lists of a scenario: actual inventory, demand forecast, demand, initial inventory and
 * initial stock in transit. Each record names an abstract location and an abstract product, which
 * DatamodelUtils unfolds into concrete lists. Each record adds all of its products to each of its
 * locations.
 */
package com.quanotec.supplychaintwin.checker.model;

import com.quanotec.supplychaintwin.datamodel.AbstractLocation;
import com.quanotec.supplychaintwin.datamodel.AbstractProduct;
import com.quanotec.supplychaintwin.datamodel.AbstractProductLocationRecord;
import com.quanotec.supplychaintwin.datamodel.DatamodelUtils;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.common.util.EList;

public abstract class AbstractProductLocationChecker {
	
	public static Map<Location, Set<Product>> getProductsAtLocations(Scenario scenario) {
		List<EList<? extends AbstractProductLocationRecord>> lists = new ArrayList<>();
		lists.add(scenario.getActualInventoryRecords());
		lists.add(scenario.getDemandForecastRecords());
		lists.add(scenario.getDemandRecords());
		lists.add(scenario.getInitialInventoryRecords());
		lists.add(scenario.getInitialStockInTransitRecords());
		Map<AbstractLocation, List<Location>> unfoldedLocationsCache = new HashMap<>();
		Map<AbstractProduct, List<Product>> unfoldedProductsCache = new HashMap<>();
		Map<Location, Set<Product>> result = new HashMap<>();
		for (EList<? extends AbstractProductLocationRecord> list : lists) {
			for (AbstractProductLocationRecord rec : list) {
				// Unfolded results are cached per abstract key, so a location or product
				// referenced by many records is unfolded only once per call.
				List<Location> locations = unfoldedLocationsCache.computeIfAbsent(
						rec.getAbstractLocation(),
						DatamodelUtils::unfold
						);
				List<Product> products = unfoldedProductsCache.computeIfAbsent(
						rec.getAbstractProduct(),
						x -> DatamodelUtils.unfold(x, null)
						);
				// Every product of a record is paired with every location of the record: a record
				// over two locations and three products adds all three products to both locations.
				for (Location location : locations) {
					Set<Product> means = result.computeIfAbsent(location, loc -> new HashSet<>());
					means.addAll(products);
				}
			}
		}
		return result;
	}

}
