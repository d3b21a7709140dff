package com.quanotec.supplychaintwin.simulation;

import com.quanotec.core.combinatorics.Combinatorics;
import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychainlibrary.core.Product;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.features.InfiniteSupplyFeature;
import com.quanotec.supplychainlibrary.features.PurchaseFeature;
import com.quanotec.supplychainlibrary.features.ShipmentFeature;
import com.quanotec.supplychainlibrary.features.StatisticsCollectionRuleFeature;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelUtils;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.ProductLocationSimulationRuleType;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.datamodel.SupplierProductRecord;
import com.quanotec.supplychaintwin.datamodel.SupplierProductRuleType;
import com.quanotec.supplychaintwin.simulation.location.CapacityUnit;
import com.quanotec.supplychaintwin.simulation.location.ProductLocationInitDescriptor;
import com.quanotec.supplychaintwin.simulation.location.SCTwinCostsFeature;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLocation;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProduct;
import com.quanotec.utils.tablefunction.FloatIntervalTableFunction;
import com.quanotec.utils.tablefunction.ITableFunction;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class Model extends com.quanotec.engine.Model {

	private List<SCTwinProduct> products = new ArrayList<>();

	// simulation parameters
	protected final Scenario scenario;

	protected Map<Long, Set<ProductLocationInitDescriptor>> descriptorsByLocations = new HashMap<>();

	/**
	 * Mapping between scenario entities and simulation entities
	 */
	protected Mapping mapping;

	private boolean generatedDemand = false;

	protected Set<com.quanotec.supplychaintwin.datamodel.Product> enabledProducts = new HashSet<>();

	private Map<SCTwinLocation, List<SCTwinLocation>> upstreamLocations = new HashMap<>();

	/**
	 * Determine products to be simulated in each location, based on
	 * descriptorsByLocations and the scenario's product location simulation rule.
	 * 
	 * Steps:
	 * <ol>
	 * <li>For each customer:<br>
	 * &ensp;&ensp;&ensp;&ensp;add the products that should be simulated according to the rule<br>
	 *
	 * <li>Mark these products in upstream DCs that have an inventory management rule for them<br>
	 *
	 * <li>For each DC:<br>
	 * &ensp;&ensp;&ensp;&ensp;add the products not used downstream that should be simulated according to the rule<br>
	 *
	 * <li>For each plant:<br>
	 *&ensp;&ensp;&ensp;&ensp;add all products consumed or produced in the plant<br>
	 *
	 * <li>Determine products to be simulated in suppliers<br>
	 * </ol>
	 * 
	 */
	private void initializeProductsToBeSimulatedInEachLocation() {
		List<SCTwinLocation> customers = getLocations(Location.Type.CUSTOMER);

		Map<Product, Set<SCTwinLocation>> productsAndTheirCustomers = new HashMap<>();
		for (SCTwinLocation customer : customers) {
			for (ProductLocationInitDescriptor descriptor : descriptorsByLocations.getOrDefault(customer.getSequenceNumber(), Collections.emptySet())) {
				Product product = descriptor.getProduct();
				if (shouldSimulateCustomerProductLocation(descriptor)) {
					addProductToBeSimulated(product, customer);

					// keep a set of products and customers that need those products
					productsAndTheirCustomers.computeIfAbsent(product, c -> new HashSet<>())
							.add(customer);
				}
			}
		}
		markProductAsUsedInUpstreamDCs(productsAndTheirCustomers);

		List<SCTwinLocation> dcs = getLocations(Location.Type.DC);
		for (SCTwinLocation dc : dcs) {
			for (ProductLocationInitDescriptor descriptor : descriptorsByLocations.getOrDefault(dc.getSequenceNumber(), Collections.emptySet())) {
				Product product = descriptor.getProduct();
				// if the product is used downstream, then it is already added in the above block and
				// we don't need to look at the other product properties here
				boolean productIsUsedInDownstreamCustomers = productIsSimulatedInLocation(product, dc);
				if (productIsUsedInDownstreamCustomers) {
					continue;
				}

				if (shouldSimulateDCProductLocationNotUsedDownstream(descriptor)) {
					addProductToBeSimulated(product, dc);
				}
			}
		}

		List<SCTwinLocation> plants = getLocations(Location.Type.PLANT);
		for (SCTwinLocation plant : plants) {
			for (ProductLocationInitDescriptor descriptor : descriptorsByLocations.getOrDefault(plant.getSequenceNumber(), Collections.emptySet())) {
				if (descriptor.consumedInPlant.orElse(false) || descriptor.producedProductsInPlant.isPresent()) {
					Product product = descriptor.getProduct();
					addProductToBeSimulated(product, plant);
				}
			}
		}

		initializeProductsToBeSimulatedInSuppliers();
	}

	private void initializeProductsToBeSimulatedInSuppliers() {
		if (scenario
				.getSupplierProductRuleType() == SupplierProductRuleType.ALL_SUPPLIERS_CAN_SUPPLY_ALL_PRODUCTS) {
			// add all the products simulated in each customer, dc, or plant to all the
			// suppliers that are immediately upstream of that location
			List<SCTwinLocation> nonSupplierLocations = Combinatorics.union(
					getLocations(Location.Type.CUSTOMER),
					getLocations(Location.Type.DC),
					getLocations(Location.Type.PLANT));
			for (SCTwinLocation nonSupplierLocation : nonSupplierLocations) {
				for (Product product : getProductsToBeSimulated(nonSupplierLocation)) {
					for (SCTwinLocation upstreamSupplier : upstreamLocations
							.getOrDefault(nonSupplierLocation, List.of()).stream()
							.filter(loc -> loc.getType() == Location.Type.SUPPLIER)
							.toList()) {
						addProductToBeSimulated(product, upstreamSupplier);
					}
				}
			}
		} else {
			// use the explicit supplier to product relations provided by the scenario
			for (SupplierProductRecord supplierProduct : scenario
					.getSupplierProductRecords()) {
				// get the simulation suppliers and products from the scenario's datamodel
				// suppliers and products
				List<SCTwinLocation> suppliers = DatamodelUtils
						.unfold(supplierProduct.getAbstractLocation()).stream()
						.filter(loc -> loc.getType() == LocationType.SUPPLIER)
						.map(s -> (SCTwinLocation) mapping.locationMap.get(s))
						.toList();
				List<SCTwinProduct> products = DatamodelUtils
						.unfold(supplierProduct.getAbstractProduct(), enabledProducts).stream()
						.map(p -> (SCTwinProduct) mapping.productMap.get(p))
						.toList();
				// register all products at each supplier
				for (SCTwinLocation supplier : suppliers) {
					for (SCTwinProduct product : products) {
						addProductToBeSimulated(product, supplier);
					}
				}
			}
		}
	}

	protected boolean shouldSimulateCustomerProductLocation(
			ProductLocationInitDescriptor customerProdLocDescriptor) {
		if (scenario
				.getProductLocationSimulationRuleType() == ProductLocationSimulationRuleType.ALL) {
			return true;
		}
		if (scenario
				.getProductLocationSimulationRuleType() == ProductLocationSimulationRuleType.HAS_DEMAND_OR_INVENTORY) {
			if (customerProdLocDescriptor.initialInventory.isPresent()) {
				return true;
			}
			if (customerProdLocDescriptor.actualInventory.isPresent()) {
				return true;
			}
			if (customerProdLocDescriptor.demand.isPresent()) {
				FloatIntervalTableFunction demandFunction = customerProdLocDescriptor.demand
						.get();

				// check if there is any demand during the simulated days
				boolean hasNonZeroDemand = demandFunction.getSumBetween(0.0,
						getScenarioDurationDays()) > 0.0;
				return hasNonZeroDemand;
			}
			// otherwise there is no demand or inventory so product should not be simulated
			return false;
		}
		// Handle undefined enum case, e.g. if an enum value is added
		throw new IllegalStateException(Messages.messages().MODEL_UNDEFINED_PL_SIM_RULE);
	}

	Map<Long, Set<Long>> dcProducts = new HashMap<>();

	private boolean dcHasInventoryManagementRule(SCTwinLocation dc, Product product) {
		Set<Long> productSequenceNumbers = dcProducts
				.computeIfAbsent(dc.getSequenceNumber(),
						dcSeqNum -> descriptorsByLocations
								.getOrDefault(dcSeqNum, Collections.emptySet()).stream()
								.filter(x -> x.rule.isPresent())
								.map((d) -> ((SCTwinProduct) d.getProduct()).getSequenceNumber())
								.collect(Collectors.toSet()));
		return productSequenceNumbers.contains(((SCTwinProduct) product).getSequenceNumber());
	}

	private void markProductAsUsedInUpstreamDCs(
			Map<Product, Set<SCTwinLocation>> productsAndTheirCustomers) {
		Set<SCTwinLocation> visitedPlants = new HashSet<>();
		for (Map.Entry<Product, Set<SCTwinLocation>> entry : productsAndTheirCustomers.entrySet()) {
			Product product = entry.getKey();
			// for each location that uses the product:
			Set<SCTwinLocation> locationsToMark = new HashSet<>(entry.getValue());

			while (!locationsToMark.isEmpty()) {
				// find all immediate supplier locations of yet to be marked
				Set<SCTwinLocation> immediateUpstreamLocations = new HashSet<>();

				for (SCTwinLocation loc : locationsToMark) {
					if (loc.getType() == Location.Type.DC
							&& dcHasInventoryManagementRule(loc, product)) {
						// if it's a DC (with a rule), then add the product to the set of products to
						// be
						// simulated in that DC
						addProductToBeSimulated(product, loc);
					} else if (loc.getType() == Location.Type.PLANT)
						visitedPlants.add(loc);

					// collect the immediate upstream locations, skipping already visited plants
					immediateUpstreamLocations
							.addAll(upstreamLocations.getOrDefault(loc, List.of()));
					immediateUpstreamLocations.removeAll(visitedPlants);
				}

				locationsToMark = immediateUpstreamLocations;
			}
		}
	}

	private boolean shouldSimulateDCProductLocationNotUsedDownstream(
			ProductLocationInitDescriptor dcProdLocDescriptor) {
		if (scenario
				.getProductLocationSimulationRuleType() == ProductLocationSimulationRuleType.ALL) {
			return true;
		}
		// otherwise only simulate product at DC if there is a demand forecast or inventory
		if (scenario
				.getProductLocationSimulationRuleType() == ProductLocationSimulationRuleType.HAS_DEMAND_OR_INVENTORY) {
			if (dcProdLocDescriptor.initialInventory.isPresent()) {
				return true;
			}
			if (dcProdLocDescriptor.demandForecast.isPresent()) {
				return true;
			}
			if (dcProdLocDescriptor.actualInventory.isPresent()) {
				return true;
			}
			return false;
		}
		// Handle undefined enum case, e.g. if an enum value is added
		throw new IllegalStateException(Messages.messages().MODEL_UNDEFINED_PL_SIM_RULE);
	}

	private Map<Location, Set<Product>> productsToBeSimulated = new HashMap<>();

	public Set<Product> getProductsToBeSimulated(Location location) {
		return productsToBeSimulated.getOrDefault(location, Set.of());
	}

	protected void addProductToBeSimulated(Product product, Location location) {
		productsToBeSimulated.computeIfAbsent(location, loc -> new HashSet<Product>())
				.add(product);
	}

	public boolean productIsSimulatedInLocation(Product product, Location location) {
		Set<Product> productsSimulatedInLocation = getProductsToBeSimulated(location);
		return productsSimulatedInLocation.contains(product);
	}


	private void initializeProductAtLocations() {
		initializeCustomers();
		initializeDCs(generatedDemand);
		initializeSuppliers();
		initializePlants();
	}

	protected void initializeSuppliers() {
		// initialize supply at ProductAtLocations
		List<SCTwinLocation> suppliers = getLocations(Location.Type.SUPPLIER);
		for (SCTwinLocation supplier : suppliers) {
			for (Product product : getProductsToBeSimulated(supplier)) {
				ProductAtLocation productAtLocation = supplier.addProductAtLocation(product);
				productAtLocation.addFeature(new ShipmentFeature(productAtLocation));
				productAtLocation.addFeature(new InfiniteSupplyFeature(productAtLocation));

				for (ProductLocationInitDescriptor descriptor : descriptorsByLocations
						.getOrDefault(supplier.getSequenceNumber(), Collections.emptySet())) {
					if (descriptor.getProduct() == product) {
						if (descriptor.outboundCostPerUnit.isPresent()) {
							productAtLocation.addFeature(new SCTwinCostsFeature(productAtLocation,
									(ITableFunction) descriptor.inboundCostPerUnit.get(),
									(ITableFunction) descriptor.outboundCostPerUnit.get(),
									(ITableFunction) descriptor.storageCostPerUnitDay.get(),
									(CapacityUnit) mapping.capacityUnitMap
											.get(descriptor.storageCostsCapacityUnit.get())));
						}
						if (descriptor.statisticsCollectionRuleRecord.isPresent()) {
							productAtLocation
									.addFeature(new StatisticsCollectionRuleFeature(productAtLocation,
											getEndTime(),
											StatisticsCollectionRuleFeature.StatisticsCollectionBeginTimeRule
													.valueOf(descriptor.statisticsCollectionRuleRecord
															.get().getStatisticsCollectionBeginTimeRule()
															.toString()),
											StatisticsCollectionRuleFeature.StatisticsCollectionEndTimeRule
													.valueOf(descriptor.statisticsCollectionRuleRecord
															.get().getStatisticsCollectionEndTimeRule()
															.toString()),
											descriptor.statisticsCollectionRuleRecord.get()
													.getBeginDate(),
											descriptor.statisticsCollectionRuleRecord.get().getEndDate()));
						}
						if (descriptor.purchasePrice.isPresent()) {
							if (!productAtLocation.hasFeature(PurchaseFeature.class)) {
								productAtLocation.addFeature(new PurchaseFeature(productAtLocation,
										(ITableFunction) descriptor.purchasePrice.get()));
							}
						}
					}
				}

			}
		}
	}

}
