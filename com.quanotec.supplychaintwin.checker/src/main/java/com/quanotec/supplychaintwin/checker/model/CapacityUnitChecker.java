/*
 * Runs three capacity-unit checks on a model's scenario in a fixed order and adds problems to the
 * container. The first groups product-location cost records by (abstract product, abstract
 * location). It requires one capacity unit per group, then checks that overlapping abstract and
 * concrete groups agree on the unit and that products have converters for non-embedded units. The
 * second requires converters for each non-embedded storage unit of a location, for every product
 * used there. The third converts initial inventory into each storage unit and reports locations
 * whose occupied amount exceeds their capacity.
 */
package com.quanotec.supplychaintwin.checker.model;

import com.quanotec.supplychaintwin.checker.Problems;
import com.quanotec.supplychaintwin.checker.problem.InitialInventoryExceedsStorageCapacity;
import com.quanotec.supplychaintwin.checker.problem.NonUniqueCapacityUnitInProductLocationCosts;
import com.quanotec.supplychaintwin.checker.problem.ProductRequiresUnitConverter;
import com.quanotec.supplychaintwin.datamodel.AbstractLocation;
import com.quanotec.supplychaintwin.datamodel.AbstractProduct;
import com.quanotec.supplychaintwin.datamodel.CapacityUnit;
import com.quanotec.supplychaintwin.datamodel.DatamodelUtils;
import com.quanotec.supplychaintwin.datamodel.InitialInventoryRecord;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationCapacityRecord;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.datamodel.ProductGroup;
import com.quanotec.supplychaintwin.datamodel.ProductLocationCostsRecord;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.utils.Pair;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class CapacityUnitChecker<M extends Model> implements ModelBasedChecker<M> {

	/**
	 * Orders pairs by DatamodelUtils.getRank, then by hash code. The TreeMaps below use this
	 * order, so it sets which abstract pair claims a concrete pair first; pairs that compare equal
	 * count as one key.
	 */
	private static final Comparator<Pair<AbstractProduct, AbstractLocation>> PRODUCT_LOCATION_COMPARATOR =
			Comparator.<Pair<AbstractProduct, AbstractLocation>>comparingDouble(
					DatamodelUtils::getRank
					   ).thenComparingInt(Pair::hashCode);
	@Override
	public void check(M model, Problems problemsContainer) {
		Scenario scenario = model.getScenario();
		checkProductLocationCostsRecords(scenario, problemsContainer);
		when_locationStorageCapacityIsSet_then_locationProductsHaveConverters(scenario, problemsContainer);
		when_locationHasInitialInventory_then_initialInventoryDoesNotExceedStorageCapacity(scenario, problemsContainer);
	}

	private void checkProductLocationCostsRecords(Scenario scenario, Problems problemsContainer) {
		// (Abstract Product, Abstract Location) can have only one unique Capacity Unit in Product Location Costs records
		Map<Pair<AbstractProduct, AbstractLocation>, Set<CapacityUnit>> plToUniqueCapacityUnitsInCosts = new TreeMap<>(PRODUCT_LOCATION_COMPARATOR);
		scenario.getProductLocationCostsRecords()
			.stream()
			.collect(
					Collectors.groupingBy(
							rec -> new Pair<AbstractProduct, AbstractLocation>(rec.getAbstractProduct(), rec.getAbstractLocation()),
							Collectors.mapping(ProductLocationCostsRecord::getCapacityUnit, Collectors.toSet())
							)
			)
			.forEach(plToUniqueCapacityUnitsInCosts::put);
		boolean check1IsSuccessful = when_costRecordsHaveSamePL_then_theyHaveSameCapacityUnit(
				problemsContainer, plToUniqueCapacityUnitsInCosts
				);
		// Stops here when any group has several units. The reduction below keeps only one element
		// per set, which is meaningful only when each set holds exactly one. Sets are never empty
		// because groupingBy creates a group only for an existing record.
		if (!check1IsSuccessful) return;
		Map<Pair<AbstractProduct, AbstractLocation>, CapacityUnit> plToCapacityUnitInCosts =
				new TreeMap<> (PRODUCT_LOCATION_COMPARATOR);
		plToUniqueCapacityUnitsInCosts.entrySet()
		.forEach(
				entry -> plToCapacityUnitInCosts.put(
						entry.getKey(),
						entry.getValue().iterator().next()
				)
		);
		when_abstractAndConcretePLCostRecordsExist_then_theyHaveSameCapacityUnit(problemsContainer, plToCapacityUnitInCosts);
		when_costCapacityUnitNotEmbedded_then_productHasConverter(scenario, problemsContainer, plToCapacityUnitInCosts);		
	}

	private void when_locationStorageCapacityIsSet_then_locationProductsHaveConverters(
			Scenario scenario, Problems problemsContainer) {
		// productGroup can have multiple converters
		Map<Product, Set<CapacityUnit>> convertersAtProducts = getProductUnitConverters(scenario);
		
		// Location Capacity Records can have any number of units
		if (convertersAtProducts.isEmpty()) return;
		Map<Location, Set<CapacityUnit>> capacityUnitsByLocations = new HashMap<>();
		Map<Location, Set<Product>> productsAtLocations = AbstractProductLocationChecker.getProductsAtLocations(scenario);
		for (Entry<Location, Set<Product>> entry : productsAtLocations.entrySet()) {
			Location dmLocation = entry.getKey();
			// Distinct capacity units of the location's own capacity records; how many records a
			// location has does not matter.
			Set<CapacityUnit> locationCapacityUnits = capacityUnitsByLocations.computeIfAbsent(
					dmLocation, loc -> loc.getLocationCapacityRecords().stream()
					.map(LocationCapacityRecord::getCapacityUnit)
					.collect(Collectors.toSet())
					);
			for (CapacityUnit capacityUnit : locationCapacityUnits) {
				// Null and embedded units need no product converter.
				if (capacityUnit == null || capacityUnit.isIsEmbedded()) continue;
				for (Product product : entry.getValue()) {
					// A product missing from the map counts as having no converters.
					if (!convertersAtProducts.getOrDefault(product, Set.of()).contains(capacityUnit)) {
						problemsContainer.addProblem(new ProductRequiresUnitConverter(product, capacityUnit));
					}
				}
			}
		}
	}

	private void when_locationHasInitialInventory_then_initialInventoryDoesNotExceedStorageCapacity(
			Scenario scenario, Problems problemsContainer) {
		// Keyed by concrete (product, location). If two records unfold to the same pair, the later
		// record's inventory replaces the earlier one.
		Map<Pair<Product, Location>, Double> plToInitialInventory = new HashMap<>();
		for (InitialInventoryRecord rec : scenario.getInitialInventoryRecords()) {
			Iterable<Product> products  = DatamodelUtils.unfold(rec.getAbstractProduct(), null);
			for (Product product : products) {
				Iterable<Location> locations= DatamodelUtils.unfold(rec.getAbstractLocation());
				for (Location location : locations) {
					plToInitialInventory.put(new Pair<>(product, location), rec.getInventory());
				}
			}
		}
		Map<Location, Map<Product, Double>> initialInventoryByLocation = new HashMap<>();
		for (Entry<Pair<Product, Location>, Double> entry : plToInitialInventory.entrySet()) {
			Product product = entry.getKey().first;
			Location location = entry.getKey().second;
			double initialInventory = entry.getValue();
			// Regroups the per-pair inventory by location, giving each location its own
			// product-to-amount map.
			Map<Product, Double> map = initialInventoryByLocation.computeIfAbsent(location, loc -> new HashMap<>());
			map.merge(product, initialInventory, Double::sum);
		}
		// Data-model units are mapped to simulation units, because the converters below are keyed
		// by simulation unit.
		Map<CapacityUnit, com.quanotec.supplychaintwin.simulation.location.CapacityUnit> capacityUnitMapping = new HashMap<>();
		scenario.getCapacityUnits().forEach(
				cu -> capacityUnitMapping.put(cu, Model.capacityUnit(cu))
		);
		Map<Product, Map<com.quanotec.supplychaintwin.simulation.location.CapacityUnit, com.quanotec.supplychaintwin.simulation.location.CapacityUnit.Converter>> productUnitConverters = Model.createCapacityUnitConvertersForProducts(
				scenario, capacityUnitMapping::get, null);
		
		for (Entry<Location, Map<Product, Double>> entry : initialInventoryByLocation.entrySet()) {
			Location location = entry.getKey();
			// Collectors.toMap throws IllegalStateException if a location lists the same capacity
			// unit twice, and NullPointerException on a null amount.
			Map<CapacityUnit, Double> locStorageCapacity = location.getLocationCapacityRecords()
					.stream()
					.collect(
							Collectors.toMap(
									LocationCapacityRecord::getCapacityUnit,
									LocationCapacityRecord::getAmount
									)
							);
			Map<CapacityUnit, Double> occupiedStorage = new HashMap<>();
			for (Entry<Product, Double> inventoryByProduct : entry.getValue().entrySet()) {
				Product product = inventoryByProduct.getKey();
				double productAmountInItems = inventoryByProduct.getValue();
				for (CapacityUnit dmCapacityUnit : locStorageCapacity.keySet()) {
					com.quanotec.supplychaintwin.simulation.location.CapacityUnit simulationCapacityUnit = capacityUnitMapping.get(dmCapacityUnit);
					com.quanotec.supplychaintwin.simulation.location.CapacityUnit.Converter converter = productUnitConverters
							.getOrDefault(product, Map.of())
							.get(simulationCapacityUnit);
					// A product without a converter for this unit adds nothing to this unit's
					// occupied amount.
					if (converter == null) continue;
					double productAmountInCapacityUnits = converter.convert(productAmountInItems);
					occupiedStorage.merge(dmCapacityUnit, productAmountInCapacityUnits, Double::sum);
				}
			}
			// Example: products converting to 30 and 50 in one unit give occupied 80; with
			// capacity 70 this is reported, and with capacity 80 it is not, because the test is
			// strictly greater.
			for (Entry<CapacityUnit, Double> unitAndOccupied : occupiedStorage.entrySet()) {
				CapacityUnit dmCapacityUnit = unitAndOccupied.getKey();
				double occupied = unitAndOccupied.getValue();
				// Every key of occupiedStorage comes from locStorageCapacity's key set, so this
				// lookup finds an amount.
				double total = locStorageCapacity.get(dmCapacityUnit);
				if (occupied > total) {
					problemsContainer.addProblem(new InitialInventoryExceedsStorageCapacity(location, dmCapacityUnit, occupied, total));
				}
			}
		}		
	}

	/**
	 * Reports every group with more than one distinct unit, without stopping at the first, and
	 * returns false if any was found.
	 */
	private boolean when_costRecordsHaveSamePL_then_theyHaveSameCapacityUnit(
			Problems problemsContainer,
			Map<Pair<AbstractProduct, AbstractLocation>, Set<CapacityUnit>> plToUniqueCapacityUnitsInCosts) {
		boolean success = true;
		for (Entry<Pair<AbstractProduct, AbstractLocation>, Set<CapacityUnit>> entry : plToUniqueCapacityUnitsInCosts.entrySet()) {
			Pair<AbstractProduct, AbstractLocation> productLocation = entry.getKey();
			Set<CapacityUnit> capacityUnits = entry.getValue();
			if (capacityUnits.size() > 1) {
				problemsContainer.addProblem(new NonUniqueCapacityUnitInProductLocationCosts(productLocation));
				success = false;
			}
		}
		return success;
	}

	/**
	 * Unfolds each abstract pair into concrete (product, location) pairs. The first abstract entry
	 * in comparator order claims each concrete pair's unit. A later entry with a different unit is
	 * reported with both the concrete pair and its own abstract pair. Example: group G at L uses
	 * unit A, and product P in G at L uses unit B; whichever entry comes second is reported for
	 * (P, L).
	 */
	private void when_abstractAndConcretePLCostRecordsExist_then_theyHaveSameCapacityUnit(
			Problems problemsContainer,
			Map<Pair<AbstractProduct, AbstractLocation>, CapacityUnit> plToCapacityUnitInCosts) {
		Map<Pair<Product, Location>, CapacityUnit> requiredCapacityUnits = new HashMap<>();
		for (Entry<Pair<AbstractProduct, AbstractLocation>, CapacityUnit> entry : plToCapacityUnitInCosts.entrySet()) {
			List<Product> concreteProducts = DatamodelUtils.unfold(entry.getKey().first, null);
			List<Location> concreteLocations = DatamodelUtils.unfold(entry.getKey().second);
			CapacityUnit capacityUnit = entry.getValue();
			for (Product product : concreteProducts) {
				for (Location location : concreteLocations) {
					final Pair<Product, Location> pair = new Pair<>(product, location);
					final CapacityUnit knownCapacityUnit = requiredCapacityUnits.get(pair);
					if (!requiredCapacityUnits.containsKey(pair)) {
						requiredCapacityUnits.put(pair, capacityUnit);
					} else {
						// Units are compared by reference, so only the same unit object counts as
						// a match.
						if (knownCapacityUnit != capacityUnit) {
							problemsContainer.addProblem(
									new NonUniqueCapacityUnitInProductLocationCosts(pair, entry.getKey())
									);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Collects, per concrete product, the non-embedded units its cost records use. It removes the
	 * units the product has converters for and reports one problem per unit left.
	 */
	private void when_costCapacityUnitNotEmbedded_then_productHasConverter(Scenario scenario, 
			Problems problemsContainer,
			Map<? extends Pair<AbstractProduct, ?>, CapacityUnit> plToCapacityUnitInCosts) {
		Map<Product, Set<CapacityUnit>> capacityUnitsByProduct = getProductUnitConverters(scenario);
		Map<Product, Set<CapacityUnit>> requiredCapacityUnits = new HashMap<>();
		for (Entry<? extends Pair<AbstractProduct, ?>, CapacityUnit> entry : plToCapacityUnitInCosts.entrySet()) {
			List<Product> concreteProducts = DatamodelUtils.unfold(entry.getKey().first, null);
			CapacityUnit capacityUnit = entry.getValue();
			if (capacityUnit.isIsEmbedded()) continue;
			for (Product product : concreteProducts) {
				requiredCapacityUnits.computeIfAbsent(product, p -> new HashSet<>()).add(capacityUnit);
			}
		}
		for (Entry<Product, Set<CapacityUnit>> entry : requiredCapacityUnits.entrySet()) {
			Product product = entry.getKey();
			// Copied so that removing converters does not alter the collected set.
			Set<CapacityUnit> requiredConverters = new HashSet<>(entry.getValue());
			Set<CapacityUnit> actualConverters = capacityUnitsByProduct.get(product);
			requiredConverters.removeAll(actualConverters);
			for (CapacityUnit capacityUnit : requiredConverters) {
				problemsContainer.addProblem(new ProductRequiresUnitConverter(product, capacityUnit));
			}
		}
	}
	
	
	/**
	 * A product's converters are the union of the capacity unit records of every group containing
	 * it and of its own records. Every scenario product gets an entry, possibly empty.
	 */
	private Map<Product, Set<CapacityUnit>> getProductUnitConverters(Scenario scenario){
		Map<Product, Set<CapacityUnit>> convertersAtProducts = new HashMap<>();
		for (ProductGroup productGroup : scenario.getProductGroups()) {
			Set<CapacityUnit> capacityUnits = getCapacityUnits(productGroup);
			for (Product dmProduct : productGroup.getProducts()) {
				Set<CapacityUnit> existingCapacityUnits = convertersAtProducts.computeIfAbsent(
						dmProduct, p -> new HashSet<>());
				existingCapacityUnits.addAll(capacityUnits);
			}
		}
		for (Product product : scenario.getProducts()) {
			Set<CapacityUnit> capacityUnits = getCapacityUnits(product);
			Set<CapacityUnit> existingCapacityUnits = convertersAtProducts.computeIfAbsent(
					product, p -> new HashSet<CapacityUnit>());
			existingCapacityUnits.addAll(capacityUnits);		
		}
		return convertersAtProducts;
	}
	
	private Set<CapacityUnit> getCapacityUnits(AbstractProduct abstractProduct) {
		return abstractProduct.getCapacityUnitRecords().stream().map(
				rec -> rec.getCapacityUnit()
				)
				.collect(Collectors.toSet());
	}

}
