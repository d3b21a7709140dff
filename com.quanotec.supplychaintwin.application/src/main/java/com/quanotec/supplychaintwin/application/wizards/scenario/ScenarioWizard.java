/*
 * Runs a JFace wizard that collects customers, local and central DCs, suppliers, product groups
 * and final settings, then turns them into a generated supply chain scenario. The wizard creates
 * one Scenario up front and passes that same instance to the location pages and the final settings
 * page. generateScenario is called separately from finishing. It reads the locations held in the
 * scenario and the products and final settings pages. From them it builds location and product
 * groups, prices, forecast and demand rules, and per-customer daily demand records, and it can add
 * initial inventory and stock in transit derived from a simulation model of the result.
 */
package com.quanotec.supplychaintwin.application.wizards.scenario;

import com.quanotec.engine.Engine;
import com.quanotec.randomdatamodel.DistributionFactory;
import com.quanotec.supplychaintwin.application.scenariogeneration.GeographyUtils;
import com.quanotec.supplychaintwin.application.scenariogeneration.InitialInventoryGenerator;
import com.quanotec.supplychaintwin.application.scenariogeneration.InitialStockInTransitGenerator;
import com.quanotec.supplychaintwin.application.utils.CityDirectory;
import com.quanotec.supplychaintwin.application.utils.ITransportationModeManager;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.DemandLoadingRuleRecord;
import com.quanotec.supplychaintwin.datamodel.DemandLoadingRuleType;
import com.quanotec.supplychaintwin.datamodel.DemandPropertiesRecord;
import com.quanotec.supplychaintwin.datamodel.DemandRecord;
import com.quanotec.supplychaintwin.datamodel.ForecastLoadingRuleRecord;
import com.quanotec.supplychaintwin.datamodel.ForecastLoadingRuleType;
import com.quanotec.supplychaintwin.datamodel.InitialInventoryRecord;
import com.quanotec.supplychaintwin.datamodel.InitialStockInTransitRecord;
import com.quanotec.supplychaintwin.datamodel.InventoryCostRecord;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationGroup;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.MinMaxRule;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.datamodel.ProductGroup;
import com.quanotec.supplychaintwin.datamodel.PurchasePriceRecord;
import com.quanotec.supplychaintwin.datamodel.SalesAtRiskCalculationRecord;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.datamodel.SellingPriceRecord;
import com.quanotec.supplychaintwin.datamodel.TimeUnit;
import com.quanotec.supplychaintwin.simulation.DemandGenerator;
import com.quanotec.supplychaintwin.simulation.IModelCreator;
import com.quanotec.supplychaintwin.simulation.Mapping;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.utils.Pair;
import com.quanotec.utils.random.DefaultRandomGenerator;
import com.quanotec.utils.time.Timeable;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.math3.distribution.RealDistribution;
import org.apache.commons.math3.random.RandomGenerator;
import org.eclipse.jface.wizard.Wizard;

/**
 * Each create helper below builds one datamodel object, points it back at the shared scenario and
 * appends it to the matching scenario list, so callers only keep the return value when they need
 * to fill it further.
 */
public class ScenarioWizard extends Wizard {

	/**
	 * Created in the constructor and handed to several pages, so whatever those pages put into it
	 * is what generateScenario later reads.
	 */
	private Scenario scenario;
	private GeographyUtils geographyUtils;
	private ITransportationModeManager transportationModeManager;

	/**
	 * Per-kind counters appended to names to form IDs, which keeps IDs distinct even when two
	 * groups share a name. They restart at zero at the top of generateScenario.
	 */
	private int idProduct = 0;
	private int idProductGroup = 0;
	private int idLocationGroup = 0;

	/**
	 * Kept in fields because generateScenario reads their settings after the dialog has run; both
	 * stay null until addPages has been called.
	 */
	private ProductsPage productsPage;
	private FinalSettingsPage finalSettingsPage;

	/**
	 * The city descriptors are wrapped once in a GeographyUtils instance that all four location
	 * pages share.
	 */
	public ScenarioWizard(CityDirectory cityDirectory, ITransportationModeManager transportationModeManager) {
		this.scenario = createScenario();
		this.geographyUtils = new GeographyUtils(cityDirectory.getCityDescriptors());
		this.transportationModeManager = transportationModeManager;
	}

	/**
	 * Finishing only lets the dialog close. Building the scenario contents happens solely in
	 * generateScenario.
	 */
	@Override
	public boolean performFinish() {
		return true;
	}

	/**
	 * Pages are added in display order: customers, local DCs, central DCs, suppliers, products,
	 * final settings. The products page does not receive the scenario, since its records are read
	 * only during generation.
	 */
	@Override
	public void addPages() {
		addPage(new CustomersPage(Messages.messages().SCENARIO_WIZARD_CUSTOMERS, geographyUtils, scenario,
				transportationModeManager));
		addPage(new LocalDCsPage(Messages.messages().SCENARIO_WIZARD_LOCAL_DCS, geographyUtils, scenario,
				transportationModeManager));
		addPage(new CentralDCsPage(Messages.messages().SCENARIO_WIZARD_CENTRAL_DCS, geographyUtils, scenario,
				transportationModeManager));
		addPage(new SuppliersPage(Messages.messages().SCENARIO_WIZARD_SUPPLIERS, geographyUtils, scenario, transportationModeManager));
		productsPage = new ProductsPage(Messages.messages().SCENARIO_WIZARD_PRODUCTS);
		finalSettingsPage = new FinalSettingsPage(Messages.messages().SCENARIO_WIZARD_FINAL_SETTINGS, scenario);
		addPage(productsPage);
		addPage(finalSettingsPage);
	}

	public ProductsPage getProductsPage() {
		return productsPage;
	}

	public FinalSettingsPage getFinalSettingsPage() {
		return finalSettingsPage;
	}

	public Scenario getScenario() {
		return scenario;
	}

	/**
	 * Starts the scenario with the generated-scenario title, an empty description and a one-year
	 * span beginning at start of day. The demand horizon in generateScenario is derived from these
	 * bounds.
	 */
	private Scenario createScenario() {
		Scenario result = DatamodelFactory.eINSTANCE.createScenario();
		result.setName(Messages.messages().SCENARIO_WIZARD_GENERATED_SCENARIO);
		result.setDescription("");
		result.setBeginDate(LocalDate.of(2022, 1, 1).atStartOfDay());
		result.setEndDate(LocalDate.of(2023, 1, 1).atStartOfDay());
		return result;
	}

	/**
	 * Filters the scenario's current locations on each call, so the result reflects whatever the
	 * pages have added by then.
	 */
	private List<Location> getCustomers() {
		return scenario.getLocations().stream().filter(loc -> loc.getType() == LocationType.CUSTOMER)
				.collect(Collectors.toList());
	}

	// Central DCs are told apart from local ones by their name
	private List<Location> getCentralDCs() {
		return scenario.getLocations().stream().filter(loc -> loc.getType() == LocationType.DC)
				.filter(loc -> loc.getName().contains(Messages.messages().SCENARIO_WIZARD_CENTRAL)).collect(Collectors.toList());
	}

	/**
	 * Uses the exact negation of the central DC name test, so every DC lands in exactly one of the
	 * central and local lists.
	 */
	private List<Location> getLocalDCs() {
		return scenario.getLocations().stream().filter(loc -> loc.getType() == LocationType.DC)
				.filter(loc -> !loc.getName().contains(Messages.messages().SCENARIO_WIZARD_CENTRAL))
				.collect(Collectors.toList());
	}

	public List<Location> getSuppliers() {
		return scenario.getLocations().stream().filter(loc -> loc.getType() == LocationType.SUPPLIER)
				.collect(Collectors.toList());
	}

	/**
	 * IDs take the form name plus "-" plus counter. For example, the first two groups created in a
	 * run get suffixes -0 and -1, whatever their names.
	 */
	private LocationGroup createLocationtGroup(String name) {
		LocationGroup result = DatamodelFactory.eINSTANCE.createLocationGroup();
		result.setID(name + "-" + idLocationGroup++);
		result.setName(name);
		result.setScenario(scenario);
		scenario.getLocationGroups().add(result);
		return result;
	}

	private ProductGroup createProductGroup(String name) {
		ProductGroup result = DatamodelFactory.eINSTANCE.createProductGroup();
		result.setID(name + "-" + idProductGroup++);
		result.setName(name);
		result.setScenario(scenario);
		scenario.getProductGroups().add(result);
		return result;
	}

	private Product createProduct(String name) {
		Product result = DatamodelFactory.eINSTANCE.createProduct();
		result.setID(name + "-" + idProduct++);
		result.setName(name);
		result.setScenario(scenario);
		scenario.getProducts().add(result);
		return result;
	}

	/**
	 * Demand rules point at a product group and a location group and are set to load demand from
	 * the input data, which is where the demand records generated below end up.
	 */
	private DemandLoadingRuleRecord createDemandLoadingRuleRecord(ProductGroup productGroup,
			LocationGroup locationGroup) {
		DemandLoadingRuleRecord result = DatamodelFactory.eINSTANCE.createDemandLoadingRuleRecord();
		result.setAbstractProduct(productGroup);
		result.setAbstractLocation(locationGroup);
		result.setType(DemandLoadingRuleType.FROM_INPUT_DATA);
		result.setScenario(scenario);
		scenario.getDemandLoadingRuleRecords().add(result);
		return result;
	}

	/**
	 * Customer forecasts are derived from demand. MONTH maps to TimeUnit.MONTH, and every other
	 * aggregation period falls back to TimeUnit.WEEK.
	 */
	private ForecastLoadingRuleRecord createForecastLoadingRuleRecordForCustomers(ProductGroup productGroup,
			LocationGroup locationGroup, double forecastingError, ForecastAggregationPeriod aggregationPeriod) {
		ForecastLoadingRuleRecord result = DatamodelFactory.eINSTANCE.createForecastLoadingRuleRecord();
		result.setAbstractProduct(productGroup);
		result.setAbstractLocation(locationGroup);
		result.setType(ForecastLoadingRuleType.FROM_DEMAND);
		result.setForecastingError(forecastingError);
		result.setAggregationPeriod(aggregationPeriod == ForecastAggregationPeriod.MONTH ? TimeUnit.MONTH : TimeUnit.WEEK);
		result.setScenario(scenario);
		scenario.getForecastLoadingRuleRecords().add(result);
		return result;
	}

	/**
	 * Same as the customer variant, except DC forecasts are derived from the downstream forecast
	 * rather than from demand.
	 */
	private ForecastLoadingRuleRecord createForecastLoadingRuleRecordForDCs(ProductGroup productGroup,
			LocationGroup locationGroup, double forecastingError, ForecastAggregationPeriod aggregationPeriod) {
		ForecastLoadingRuleRecord result = DatamodelFactory.eINSTANCE.createForecastLoadingRuleRecord();
		result.setAbstractProduct(productGroup);
		result.setAbstractLocation(locationGroup);
		result.setType(ForecastLoadingRuleType.FROM_DOWNSTREAM_FORECAST);
		result.setForecastingError(forecastingError);
		result.setAggregationPeriod(aggregationPeriod == ForecastAggregationPeriod.MONTH ? TimeUnit.MONTH : TimeUnit.WEEK);
		result.setScenario(scenario);
		scenario.getForecastLoadingRuleRecords().add(result);
		return result;
	}

	/**
	 * The price is dated at the scenario begin date, so one record covers the whole generated
	 * period.
	 */
	private SellingPriceRecord createSellingPriceRecord(Product product, LocationGroup locationGroup,
			double sellingPrice) {
		SellingPriceRecord result = DatamodelFactory.eINSTANCE.createSellingPriceRecord();
		result.setAbstractProduct(product);
		result.setAbstractLocation(locationGroup);
		result.setDate(scenario.getBeginDate());
		result.setSellingPrice(sellingPrice);
		result.setScenario(scenario);
		scenario.getSellingPriceRecords().add(result);
		return result;
	}

	private PurchasePriceRecord createPurchasePriceRecord(Product product, LocationGroup locationGroup,
			double purchasePrice) {
		PurchasePriceRecord result = DatamodelFactory.eINSTANCE.createPurchasePriceRecord();
		result.setAbstractProduct(product);
		result.setAbstractLocation(locationGroup);
		result.setDate(scenario.getBeginDate());
		result.setPurchasePrice(purchasePrice);
		result.setScenario(scenario);
		scenario.getPurchasePriceRecords().add(result);
		return result;
	}

	/**
	 * Despite the method name, the value is stored as the record's inventory cost.
	 */
	private InventoryCostRecord createInventoryValueRecord(Product product, LocationGroup locationGroup,
			double unitInventoryValue) {
		InventoryCostRecord result = DatamodelFactory.eINSTANCE.createInventoryCostRecord();
		result.setAbstractProduct(product);
		result.setAbstractLocation(locationGroup);
		result.setInventoryCost(unitInventoryValue);
		result.setScenario(scenario);
		scenario.getInventoryCostRecords().add(result);
		return result;
	}

	private DemandPropertiesRecord createDemandPropertiesRecord(ProductGroup productGroup, LocationGroup locationGroup,
			double daysAllowedInBacklog) {
		DemandPropertiesRecord result = DatamodelFactory.eINSTANCE.createDemandPropertiesRecord();
		result.setAbstractProduct(productGroup);
		result.setAbstractLocation(locationGroup);
		result.setDaysAllowedInBacklog(daysAllowedInBacklog);
		result.setScenario(scenario);
		scenario.getDemandPropertiesRecords().add(result);
		return result;
	}

	private SalesAtRiskCalculationRecord createSalesAtRiskCalculationRecord(ProductGroup productGroup,
			LocationGroup locationGroup, double salesVelocityCalculationPeriod) {
		SalesAtRiskCalculationRecord result = DatamodelFactory.eINSTANCE.createSalesAtRiskCalculationRecord();
		result.setAbstractProduct(productGroup);
		result.setAbstractLocation(locationGroup);
		result.setSalesVelocityCalculationHorizon(salesVelocityCalculationPeriod);
		result.setScenario(scenario);
		scenario.getSalesAtRiskCalculationRecords().add(result);
		return result;
	}

	/**
	 * Unlike the other records, demand is attached to a single Location rather than a group, with
	 * one record per product, customer and date.
	 */
	private DemandRecord createDemandRecord(Product product, Location location, LocalDateTime date, double demand) {
		DemandRecord result = DatamodelFactory.eINSTANCE.createDemandRecord();
		result.setAbstractProduct(product);
		result.setAbstractLocation(location);
		result.setDate(date);
		result.setDemand(demand);
		result.setScenario(scenario);
		scenario.getDemandRecords().add(result);
		return result;
	}

	/**
	 * The rule gets only its product and location scope here; no parameters are set on it.
	 */
	private MinMaxRule createMinMaxRule(ProductGroup productGroup, LocationGroup locationGroup) {
		MinMaxRule result = DatamodelFactory.eINSTANCE.createMinMaxRule();
		result.setAbstractProduct(productGroup);
		result.setAbstractLocation(locationGroup);
		result.setScenario(scenario);
		scenario.getRules().add(result);
		return result;
	}

	/**
	 * Call only after addPages, because this reads the products and final settings pages, and
	 * after the location pages have filled the scenario. The order matters: location groups are
	 * built first, then each product's prices and demand, then the profile-based groups and global
	 * rules, and last the optional model-based initial stock.
	 */
	public void generateScenario(IModelCreator modelCreator) {
		// Counters restart so the IDs created in this run are numbered from zero.
		idProduct = 0;
		idProductGroup = 0;
		idLocationGroup = 0;

		// Both the timeable and the demand generator work in days from the scenario begin date.
		// Demand is generated through one month past the end date.
		Timeable timeable = Timeable.of(scenario.getBeginDate(), ChronoUnit.DAYS);
		// A constant seed, together with one generator shared by all draws below, makes the
		// sequence of draws follow only from the inputs and their order.
		RandomGenerator random = new DefaultRandomGenerator(0);
		DemandGenerator demandGenerator = new DemandGenerator(scenario.getBeginDate(),
				scenario.getEndDate().plusMonths(1), timeable, random);

		List<Location> customers = getCustomers();
		// Splits a total of 100 per customer into one share per customer, with variation 0.2. For
		// 3 customers that is 300 divided into 3 shares. The list is indexed by customer position
		// below, so it must hold one entry per customer.
		List<Double> customersFractions = DemandGenerator.split(customers.size() * 100, customers.size(), 0.2, random);

		// LinkedHashMap keeps profiles and variabilities in the order they first appear, which
		// fixes the order of the extra product groups created after the loop.
		Map<DemandProfile, List<Product>> productsByDemandProfile = new LinkedHashMap<>();
		Map<Variability, List<Product>> productsByDailyVariability = new LinkedHashMap<>();

		LocationGroup allCustomersGroup = createLocationtGroup(Messages.messages().SCENARIO_WIZARD_ALL_CUSTOMERS);
		allCustomersGroup.getLocations().addAll(customers);
		// The central DC group is created only when at least one central DC exists. Its null value
		// later selects local DCs as purchasers and skips the central min-max rule.
		LocationGroup centralDCsGroup = getCentralDCs().isEmpty() ? null
				: createLocationtGroup(Messages.messages().SCENARIO_WIZARD_CENTRAL_DCS);
		if (centralDCsGroup != null) {
			centralDCsGroup.getLocations().addAll(getCentralDCs());
		}
		LocationGroup localDCsGroup = createLocationtGroup(Messages.messages().SCENARIO_WIZARD_LOCAL_DCS);
		localDCsGroup.getLocations().addAll(getLocalDCs());
		// All DCs combines central and local DCs. DC forecast rules and DC backlog settings use
		// this group.
		LocationGroup allDCsGroup = createLocationtGroup(Messages.messages().SCENARIO_WIZARD_ALL_DCS);
		allDCsGroup.getLocations().addAll(getCentralDCs());
		allDCsGroup.getLocations().addAll(getLocalDCs());
		// Covers every scenario location, including suppliers, and is used only to scope inventory
		// values.
		LocationGroup allLocationsGroup = createLocationtGroup(Messages.messages().SCENARIO_WIZARD_ALL_LOCATIONS);
		allLocationsGroup.getLocations().addAll(scenario.getLocations());
		ProductGroup allProductsGroup = createProductGroup(Messages.messages().SCENARIO_WIZARD_ALL_PRODUCTS);

		// Runs across all product records, so product names stay unique for the whole scenario and
		// not just within one group.
		int globalProductIndex = 0;
		for (ProductsRecord productsRecord : getProductsPage().getProductsRecords()) {

			ProductGroup dmProductGroup = createProductGroup(productsRecord.getGroupName());
			createForecastLoadingRuleRecordForCustomers(dmProductGroup, allCustomersGroup,
					productsRecord.getForecastingError(), productsRecord.getForecastAggregationPeriod());
			createForecastLoadingRuleRecordForDCs(dmProductGroup, allDCsGroup, productsRecord.getForecastingError(),
					productsRecord.getForecastAggregationPeriod());
			// The two distributions are built once per product record and sampled once per
			// product, so each product in a group gets its own annual demand and price.
			RealDistribution demandDistribution = DistributionFactory
					.createDistribution(productsRecord.getAnnualDemandPerProduct(), random);
			RealDistribution sellingPriceDistribution = DistributionFactory
					.createDistribution(productsRecord.getSellingPricePerProduct(), random);

			// A product record with a count of zero still creates its group and forecast rules but
			// adds no products.
			for (int productIndex = 0; productIndex < productsRecord.getProductsCount(); ++productIndex) {
				Product dmProduct = createProduct(
						Messages.messages().SCENARIO_WIZARD_PRODUCT + " " + globalProductIndex++);
				dmProductGroup.getProducts().add(dmProduct);
				allProductsGroup.getProducts().add(dmProduct);
				// Every product also goes into the lists used for the profile-based and
				// variability-based groups built after the loop.
				productsByDemandProfile.computeIfAbsent(productsRecord.getDemandProfile(), x -> new ArrayList<>())
						.add(dmProduct);
				productsByDailyVariability.computeIfAbsent(productsRecord.getDemandDailyVariability(),
						x -> new ArrayList<>()).add(dmProduct);

				// Samples are rounded up to whole units and whole prices.
				double productDemand = Math.ceil(demandDistribution.sample());
				double productSellingPrice = Math.ceil(sellingPriceDistribution.sample());
				// The purchasing price is the selling price less the markup fraction, rounded up.
				// For example, a selling price of 99 with markup 0.3 gives ceil(69.3) = 70.
				double purchasingPrice = Math.ceil(productSellingPrice * (1 - productsRecord.getMarkup()));
				// Spreads this product's annual demand across customers using the shared customer
				// shares, with no extra variation. Every product therefore keeps the same customer
				// mix.
				List<Double> productCustomerDemands = DemandGenerator.split(productDemand, customersFractions, 0.0,
						random);
				createSellingPriceRecord(dmProduct, allCustomersGroup, productSellingPrice);
				// The purchasing price doubles as the unit inventory value at every location.
				createInventoryValueRecord(dmProduct, allLocationsGroup, purchasingPrice);
				// Products are purchased by central DCs if there are any, otherwise by local DCs
				createPurchasePriceRecord(dmProduct, centralDCsGroup != null ? centralDCsGroup : localDCsGroup,
						purchasingPrice);

				// Customers with a share of zero get no demand series for this product.
				for (int customerIndex = 0; customerIndex < customers.size(); ++customerIndex) {
					double productCustomerDemand = productCustomerDemands.get(customerIndex);
					if (productCustomerDemand > 0) {
						List<Pair<LocalDateTime, Double>> disagregatedDemand = null;
						if (productsRecord.getDemandProfile() == DemandProfile.CONSTANT) {
							disagregatedDemand = demandGenerator.generateConstantDemand(productCustomerDemand,
									productsRecord.getDemandDailyVariability().getNumericValue());
						} else if (productsRecord.getDemandProfile() == DemandProfile.SCATTERED) {
							disagregatedDemand = demandGenerator.generateScatteredDemand(productCustomerDemand,
									productsRecord.getDemandDailyVariability().getNumericValue());
						} else if (productsRecord.getDemandProfile() == DemandProfile.SEASONAL) {
							disagregatedDemand = demandGenerator.generateSeasonalDemand(productCustomerDemand,
									productsRecord.getPeakDemandMonth(),
									productsRecord.getDemandDailyVariability().getNumericValue());
						} else {
							// Any demand profile other than constant, scattered or seasonal stops
							// generation partway, leaving the records already created in the
							// scenario.
							throw new UnsupportedOperationException(
									Messages.messages().SCENARIO_WIZARD_UNSUPPORTED_DEMAND_PROFILE + " " + productsRecord.getDemandProfile());
						}
						Location customer = customers.get(customerIndex);
						// Only days with positive demand become records, so zero-demand days add
						// nothing to the scenario.
						disagregatedDemand.stream().filter(p -> p.second > 0)
								.forEach(demandPair -> createDemandRecord(dmProduct, customer, demandPair.first,
										demandPair.second));
					}
				}
			}
		}
		// One rule over all products and all customers loads the demand records generated above.
		createDemandLoadingRuleRecord(allProductsGroup, allCustomersGroup);
		// Adds one product group per demand profile in use and, next, one per daily variability.
		// These groups are created after the per-record groups and so receive later ID suffixes.
		productsByDemandProfile
				.forEach((demandProfile, products) -> createProductGroup(
						Messages.messages().SCENARIO_WIZARD_PRODUCTS_WITH + " " + demandProfile.getName() + " " + Messages.messages().SCENARIO_WIZARD_DEMAND)
						.getProducts().addAll(products));
		productsByDailyVariability
				.forEach((dailyVariability, products) -> createProductGroup(
						Messages.messages().SCENARIO_WIZARD_PRODUCTS_WITH + " " + dailyVariability.getName() + " " + Messages.messages().SCENARIO_WIZARD_DAILY_VARIABILITY)
						.getProducts().addAll(products));
		// Customers and DCs get separate backlog allowances from the final settings page, while
		// sales at risk is set up for customers only.
		createDemandPropertiesRecord(allProductsGroup, allCustomersGroup,
				getFinalSettingsPage().getDaysAllowedInBacklogForCustomers());
		createDemandPropertiesRecord(allProductsGroup, allDCsGroup,
				getFinalSettingsPage().getDaysAllowedInBacklogForDCs());
		createSalesAtRiskCalculationRecord(allProductsGroup, allCustomersGroup,
				getFinalSettingsPage().getSalesVelocityCalculationPeriod());
		// Min-max rules cover customers, local DCs and, when present, central DCs; suppliers get
		// none.
		createMinMaxRule(allProductsGroup, allCustomersGroup);
		createMinMaxRule(allProductsGroup, localDCsGroup);
		if (centralDCsGroup != null) {
			createMinMaxRule(allProductsGroup, centralDCsGroup);
		}
		// Needs at least one product. If the product records produced none, get(0) throws
		// IndexOutOfBoundsException.
		scenario.setSelectedProduct(scenario.getProducts().get(0));
		// A fresh mapping, engine and model are built from the completed scenario, and the
		// generated initial inventory records are appended to it.
		if (getFinalSettingsPage().isGenerateInitialInventory()) {
			Mapping mapping = modelCreator.createMapping();
			Model model = modelCreator.createModel(scenario, new Engine(), mapping);
			List<InitialInventoryRecord> initialInventoryRecords = new InitialInventoryGenerator(model, mapping)
					.generateInitialInventoryRecords();
			scenario.getInitialInventoryRecords().addAll(initialInventoryRecords);
		}
		// A separate model is built for stock in transit. It is created from the scenario after
		// any initial inventory records above have been added.
		if (getFinalSettingsPage().isGenerateInitialStockInTransit()) {
			Mapping mapping = modelCreator.createMapping();
			Model model = modelCreator.createModel(scenario, new Engine(), mapping);
			List<InitialStockInTransitRecord> initialStockInTransitRecords = new InitialStockInTransitGenerator(model,
					mapping).generateInitialStockInTransitRecords();
			scenario.getInitialStockInTransitRecords().addAll(initialStockInTransitRecords);
		}
	}
}
