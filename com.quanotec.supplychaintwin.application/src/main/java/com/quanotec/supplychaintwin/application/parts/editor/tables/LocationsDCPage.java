/*
 * Adds a greenfield-analysis action to the distribution-centre locations table and applies its
 * result to the scenario. The toolbar item opens the wizard only after the scenario passes country
 * checks and a full validation. When the wizard ends with OK, a progress dialog runs
 * actionAfterDialog. That method turns the customers and supply locations chosen in the wizard
 * into weighted points for a zone-gravity analysis, then turns the analysis result into new DC
 * locations, links and per-DC records. Everything is applied through one GFACommand on the editing
 * domain's command stack, so the whole change forms one command.
 */
package com.quanotec.supplychaintwin.application.parts.editor.tables;

import com.quanotec.desktop.ui.dialogs.ProgressDialog;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.engine.Engine;
import com.quanotec.geometry.GeometryUtil;
import com.quanotec.geometry.Point;
import com.quanotec.randomdatamodel.Constant;
import com.quanotec.randomdatamodel.RandomdatamodelFactory;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.features.DemandForecastFeature;
import com.quanotec.supplychainlibrary.features.OwnDemandFeature;
import com.quanotec.supplychaintwin.application.gravityanalysis.DownstreamLocation;
import com.quanotec.supplychaintwin.application.gravityanalysis.UpstreamLocation;
import com.quanotec.supplychaintwin.application.gravityanalysis.ZoneGravityAnalysis;
import com.quanotec.supplychaintwin.application.parts.editor.AbstractTablePart;
import com.quanotec.supplychaintwin.application.parts.editor.treeelements.TreeElementType;
import com.quanotec.supplychaintwin.application.scenariogeneration.GeographyUtils;
import com.quanotec.supplychaintwin.application.scenariogeneration.InitialInventoryGenerator;
import com.quanotec.supplychaintwin.application.scenariogeneration.InitialStockInTransitGenerator;
import com.quanotec.supplychaintwin.application.utils.CityDescriptor;
import com.quanotec.supplychaintwin.application.utils.GFACommand;
import com.quanotec.supplychaintwin.application.utils.ITransportationModeManager;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.application.utils.MessageBoxFactory;
import com.quanotec.supplychaintwin.application.utils.UniqNamesManager;
import com.quanotec.supplychaintwin.application.utils.validation.ValidationManager;
import com.quanotec.supplychaintwin.application.wizards.SCTWizardDialog;
import com.quanotec.supplychaintwin.application.wizards.greenfieldanalysis.GravityAnalysisParametersPage;
import com.quanotec.supplychaintwin.application.wizards.greenfieldanalysis.GreenfieldAnalysisWizard;
import com.quanotec.supplychaintwin.application.wizards.greenfieldanalysis.StorageDataForGFAWizard;
import com.quanotec.supplychaintwin.checker.CheckerMode;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.AbstractProduct;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.DemandPropertiesRecord;
import com.quanotec.supplychaintwin.datamodel.DistanceUnit;
import com.quanotec.supplychaintwin.datamodel.ForecastLoadingRuleRecord;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;
import com.quanotec.supplychaintwin.datamodel.Link;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.ProductGroup;
import com.quanotec.supplychaintwin.datamodel.SalesAtRiskCalculationRecord;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.Mapping;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.location.CapacityUnit;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLocation;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProduct;

import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;

/**
 * Locations table page that, on top of the inherited locations table behaviour, can create new DCs
 * from a gravity analysis; the transportation mode manager supplies lead times for the links it
 * creates.
 */
public class LocationsDCPage extends LocationsPage{
	/**
	 * Set once in the constructor; createLink uses it to turn a mode and a straight-line distance
	 * into a lead time.
	 */
	private ITransportationModeManager transportationModeManager;
	public LocationsDCPage(AbstractTablePart tablePart,TreeElementType treeElementType, ITransportationModeManager transportationModeManager) {
		super(tablePart,treeElementType);
		this.transportationModeManager = transportationModeManager;
	}

	/**
	 * Keeps the inherited toolbar items and appends the wizard button, whose label is also set as
	 * visible text.
	 */
	@Override
	protected void initializeToolBarItems(ToolBar toolBar)  {
		super.initializeToolBarItems(toolBar);

		ToolbarUtils.addCommandItem(toolBar, IconsMapping.WIZARD_ICON, Messages.messages().ADD_WITH_GFA,
				() -> openGreenfielAnalysisWizard()).setText(Messages.messages().ADD_WITH_GFA);

	}

	/**
	 * Runs precondition checks in order and stops at the first one that fails, warning the user;
	 * when a check concerns missing data, it also posts a request to switch the tree to the table
	 * where that data can be entered.
	 */
	private void openGreenfielAnalysisWizard() {

		// With no scenario bound to the page there is nothing to analyse, so the action does
		// nothing.
		Scenario scenario = dataBindings.scenarioObservable.getValue();
		if (scenario == null) {
			return;
		}
		//Check entities for wizard
		Map<Boolean, List<Location>> locationsByCustomerPredicate = scenario.getLocations()
				.stream()
				.collect(Collectors.partitioningBy(loc -> loc.getType() == LocationType.CUSTOMER));
		// partitioningBy always fills both the true and false keys, so neither list is null,
		// though either may be empty.
		List<Location> customers = locationsByCustomerPredicate.get(true);
		List<Location> notCustomers = locationsByCustomerPredicate.get(false);
		// The analysis needs demand points, so at least one customer must exist.
		if (customers.isEmpty()){
			MessageBoxFactory.createMessageBox(new Shell(),SWT.ICON_WARNING,Messages.messages().GFA_WIZARD,Messages.messages().GREENFIELD_NO_CUSTOMERS);
			eventBroker.post("CHANGE_SELECTED_TREE_ELEMENT_TYPE_REQUEST", TreeElementType.CUSTOMERS);
			return;
		}
		// One customer with a non-empty country is enough to pass this check; customers without a
		// country are still allowed.
		boolean customersWithCountryExist = customers.stream()
				.anyMatch(loc -> loc.getCountry() != null && loc.getCountry().length()!=0);
		if (!customersWithCountryExist){
			MessageBoxFactory.createMessageBox(new Shell(),SWT.ICON_WARNING,Messages.messages().GFA_WIZARD,Messages.messages().COUNTRY_REQUIRED);
			eventBroker.post("CHANGE_SELECTED_TREE_ELEMENT_TYPE_REQUEST", TreeElementType.CUSTOMERS);
			return;
		}
		boolean nonCustomersWithCountryExist = notCustomers.stream()
				.anyMatch(loc -> loc.getCountry() != null && loc.getCountry().length()!=0);
		// Supply locations are optional, but if any exist, at least one of them must have a
		// country; an empty list of non-customers passes.
		if (!notCustomers.isEmpty() && !nonCustomersWithCountryExist){
			MessageBoxFactory.createMessageBox(new Shell(),SWT.ICON_WARNING,Messages.messages().GFA_WIZARD,Messages.messages().SUPPLY_NODE_COUNTRY_MISSING);
			eventBroker.post("CHANGE_SELECTED_TREE_ELEMENT_TYPE_REQUEST", TreeElementType.LOCATIONS);
			return;
		}
		//Validation entities for wizard
		ValidationManager<Scenario> validationManager = ValidationManager.builder(messageManager,scenario,scenarioCheckerManager,
				CheckerMode.RUN_ALL_CHECKS).build();
		validationManager.validate();
		// A cancelled check counts as not checked, and the wizard is refused just as it is for
		// errors.
		if (validationManager.checkHasBeenCancelled()){
			MessageBox messageBox = new MessageBox(new Shell(),SWT.ICON_WARNING);
			messageBox.setText(Messages.messages().GFA_WIZARD);
			messageBox.setMessage(Messages.messages().FULL_CHECK_REQUIRED);
			messageBox.open();
			return;
		}
		if (validationManager.hasErrors()){
			MessageBox messageBox = new MessageBox(new Shell(),SWT.ICON_WARNING);
			messageBox.setText(Messages.messages().GFA_WIZARD);
			messageBox.setMessage(Messages.messages().ERRORS_LEASE_FIX_THEM_BEFORE_RUNNING_GFA_WIZARD);
			messageBox.open();
			return;
		}

		// The wizard keeps the user's choices in its storage data, which the post-dialog step
		// reads after the dialog closes.
		GreenfieldAnalysisWizard wizard = new GreenfieldAnalysisWizard(scenario);
		SCTWizardDialog dialog = new SCTWizardDialog(new Shell(SWT.APPLICATION_MODAL | SWT.PRIMARY_MODAL), wizard);
		// Only an OK result starts the analysis; any other result leaves the scenario unchanged.
		if (dialog.open() == Window.OK) {
			// asyncExec queues the work on the UI thread to run later, so the progress dialog
			// opens after this wizard dialog has returned.
			Display.getDefault().asyncExec( () ->
					ProgressDialog.execute(Messages.messages().GFA_ALGORITM_WORKING,
							() -> actionAfterDialog(wizard.getStorageData(), scenario)
					)
			);

		}
	}

	/**
	 * Builds all new model objects outside the model first, then hands them to one GFACommand, so
	 * adding DCs, links and records and replacing generated records happen in a single command.
	 */
	private void actionAfterDialog(StorageDataForGFAWizard storageDataForGFAWizard,Scenario scenario) {
		// Finds the highest number already used in IDs with the DC or link prefix, so the
		// pre-increments below continue from it; for example, if the last DC is numbered 7, the
		// next new DCs get 8 and 9.
		long locationId = UniqNamesManager.getLastNumber(scenario.getLocations(), DatamodelPackage.Literals.IDENTIFIER_OBJECT__ID, Messages.messages().obj_DC + "-");
		long linkId = UniqNamesManager.getLastNumber(scenario.getLinks(), DatamodelPackage.Literals.IDENTIFIER_OBJECT__ID, Messages.messages().obj_LINK + "-");
		// Filled by calculationZoneGravity, these maps link the analysis points back to the
		// scenario locations they were built from.
		Map<UpstreamLocation, Location> existUpstreamLocations = new HashMap<>();
		Map<DownstreamLocation, Location> existDownstreamLocations = new HashMap<>();
		List<UpstreamLocation> upstreamLocations = calculationZoneGravity(existUpstreamLocations, existDownstreamLocations, storageDataForGFAWizard, scenario);
		List<Location> newDCs = new ArrayList<>();
		List<Link> newLinks = new ArrayList<>();
		// Each result point that matches an existing selected location reuses that location; any
		// other point becomes a new DC at the computed coordinates.
		for (UpstreamLocation upstreamLocation : upstreamLocations) {
			Location dc= null;
			if (!existUpstreamLocations.containsKey(upstreamLocation)) {
				dc=createLocation(upstreamLocation.getLongitude(), upstreamLocation.getLatitude(), LocationType.DC, ++locationId);
				newDCs.add(dc);
			} else {
				dc= existUpstreamLocations.get(upstreamLocation);
			}
			// Links are created from each DC to every customer the analysis assigned to it, but
			// only when the wizard's create-links option is set; the link counter advances only
			// when a link is actually made.
			for (DownstreamLocation downstreamLocation : upstreamLocation.getDownstreamLocations()) {
				Location customer = existDownstreamLocations.get(downstreamLocation);
				if(storageDataForGFAWizard.isCreateLinks()) {
					Link link = createLink(++linkId,dc,customer, storageDataForGFAWizard);
					newLinks.add(link);
				}
			}

		}
		// Keys are scenario containment references; GFACommand receives both maps and applies them
		// to the scenario.
		Map<EReference, List<? extends EObject>> objectsForAdd = new HashMap<>();
		Map<EReference, List<? extends EObject>> objectsForRemove = new HashMap<>();
		objectsForAdd.put(DatamodelPackage.Literals.SCENARIO__LINKS,newLinks);
		objectsForAdd.put(DatamodelPackage.Literals.SCENARIO__LOCATIONS,newDCs);
		// Adds per-DC rules and records to the same add map, and may also add a new product group.
		additionalActionAfterCreateDC(newDCs, objectsForAdd, storageDataForGFAWizard, scenario);

		// When inventory is regenerated, all current initial inventory records are put in the
		// remove map; the generated ones come from the callback below. The lists are copies, so
		// the scenario's own lists are not passed in.
		if(storageDataForGFAWizard.isGenerateInitialInventory()) {
			objectsForRemove.put(DatamodelPackage.Literals.SCENARIO__INITIAL_INVENTORY_RECORDS, new ArrayList<>(scenario.getInitialInventoryRecords()));
		}
		// The same replace pattern applies to initial stock-in-transit records.
		if(storageDataForGFAWizard.isGenerateInitialStockInTransit()) {
			objectsForRemove.put(DatamodelPackage.Literals.SCENARIO__INITIAL_STOCK_IN_TRANSIT_RECORDS, new ArrayList<>(scenario.getInitialStockInTransitRecords()));
		}

		CommandsManager.getEditingDomain().getCommandStack().execute(
				new GFACommand(scenario, objectsForAdd, objectsForRemove , sc1 -> {
					// The callback builds a fresh mapping and simulation model from the scenario
					// and returns freshly generated records, keyed by the same references used in
					// the remove map.
					Map<EReference, List<? extends EObject>> res = new HashMap<>();
					Mapping mapping = modelCreator.createMapping();
					Model model = modelCreator.createModel(scenario, new Engine(), mapping);
					if(storageDataForGFAWizard.isGenerateInitialInventory()){
						InitialInventoryGenerator initialInventoryGenerator = new InitialInventoryGenerator(model,mapping);
						res.put(DatamodelPackage.Literals.SCENARIO__INITIAL_INVENTORY_RECORDS, initialInventoryGenerator.generateInitialInventoryRecords());
					}
					if(storageDataForGFAWizard.isGenerateInitialStockInTransit()) {
						InitialStockInTransitGenerator initialStockInTransitGenerator = new InitialStockInTransitGenerator(model,mapping);
						res.put(DatamodelPackage.Literals.SCENARIO__INITIAL_STOCK_IN_TRANSIT_RECORDS, initialStockInTransitGenerator.generateInitialStockInTransitRecords());
					}
					return res;
				})
		);
	}

	/**
	 * Creates a straight-line link from a DC to a customer, using the transportation mode chosen
	 * in the wizard.
	 */
	private Link createLink(long id, Location dc, Location customer, StorageDataForGFAWizard storageDataForGFAWizard) {
		Link link =  DatamodelFactory.eINSTANCE.createLink();
		link.setID(Messages.messages().obj_LINK + "-" + id);
		link.setName(Messages.messages().obj_LINK + "-" + id);
		link.setSourceLocation(dc);
		link.setDestLocation(customer);
		// Distance is in meters and stored in kilometres; for example, 12,500 m becomes 12.5 with
		// unit KM.
		double directDistanceMeters = GeographyUtils.getDistanceBetweenLocationsMeters(dc, customer);
		link.setDistance( directDistanceMeters / 1000);
		link.setDistanceUnit(DistanceUnit.KM );
		link.setMode(storageDataForGFAWizard.getTransportationModeForNewLinks());
		Constant constant = RandomdatamodelFactory.eINSTANCE.createConstant();
		// The lead time comes from the meter distance, not the kilometre value, and is stored both
		// as a constant lead-time distribution and as the planned lead time.
		double likelyTransportationDuration = transportationModeManager.getLeadTimeForGFAWizard(storageDataForGFAWizard.getTransportationModeForNewLinks(), directDistanceMeters);
		constant.setValue(likelyTransportationDuration);
		link.setLeadTime(constant);
		link.setPlannedLeadTime(likelyTransportationDuration);
		return link;
	}

	/**
	 * Builds the gravity analysis from the wizard's selections and returns the upstream points it
	 * computes; both maps passed in are filled as a side effect, and actionAfterDialog uses them
	 * to resolve points back to locations.
	 */
	private List<UpstreamLocation> calculationZoneGravity(Map<UpstreamLocation, Location> existUpstreamLocations, Map<DownstreamLocation, Location> existDownstreamLocations, StorageDataForGFAWizard storageDataForGFAWizard, Scenario scenario) {

		// This model is only used for demand data in getWeight.
		Model  model = modelCreator.createModel(scenario,new Engine());
		// Length of the scenario horizon in whole days, taken as the difference of epoch days; for
		// example, a begin of 1 March and an end of 31 March give 30.
		long countDaysModeling = scenario.getEndDate().getLong(ChronoField.EPOCH_DAY) - scenario.getBeginDate().getLong(ChronoField.EPOCH_DAY);
		// Cost of serving a customer from a point is the customer's weight times the geographic
		// distance in meters, so heavier customers pull the result towards themselves.
		ZoneGravityAnalysis zoneGravityAnalysis = new ZoneGravityAnalysis((downL, upL) ->
				downL.getWeightCoeff() * GeometryUtil.distanceBetweenLonLatsMeters(downL.getPoint(),upL.getPoint()));
		for (Location customer : storageDataForGFAWizard.getSelectedCustomers()) {
			DownstreamLocation downstreamLocation = new DownstreamLocation(getWeight(storageDataForGFAWizard, model, customer, countDaysModeling), customer.getLongitude(), customer.getLatitude());
			existDownstreamLocations.put(downstreamLocation, customer);
			// With the can-not-supply-across-countries grouping, each customer is added with its
			// country as a key; otherwise all customers form one pool.
			if(storageDataForGFAWizard.getGroupingDCType() == GravityAnalysisParametersPage.GroupingDCType.CAN_NOT_SUPPLY_CUSTOMERS_IN_DIFFERENT) {
				zoneGravityAnalysis.addDownstreamLocation(downstreamLocation, customer.getCountry());
			} else {
				zoneGravityAnalysis.addDownstreamLocation(downstreamLocation);
			}
		}
		// Selected supply locations are given to the analysis as existing upstream points, grouped
		// by country under the same rule as customers.
		for (Location loc : storageDataForGFAWizard.getSelectedLocations()) {
			UpstreamLocation upstreamLocation = new UpstreamLocation(loc.getLongitude(), loc.getLatitude());
			existUpstreamLocations.put(upstreamLocation, loc);
			if(storageDataForGFAWizard.getGroupingDCType() == GravityAnalysisParametersPage.GroupingDCType.CAN_NOT_SUPPLY_CUSTOMERS_IN_DIFFERENT) {
				zoneGravityAnalysis.addExistingUpstreamLocation(upstreamLocation, loc.getCountry());
			} else {
				zoneGravityAnalysis.addExistingUpstreamLocation(upstreamLocation);
			}
		}
		// Both branches request the number of new DCs chosen in the wizard; the city variant also
		// receives the city directory's descriptors.
		if(storageDataForGFAWizard.isPlaceNewDCInCities()) {
			return  zoneGravityAnalysis.calcCitiesUpstreamLocations(storageDataForGFAWizard.getNumberOfNewDCs(), 1, cityDirectory.getCityDescriptors());
		} else {
			return zoneGravityAnalysis.calcUpstreamLocations(storageDataForGFAWizard.getNumberOfNewDCs(), 1);
		}
	}

	/**
	 * Returns a customer's gravity weight by the wizard's demand type; any type not handled here
	 * gives 0.
	 */
	private double getWeight(StorageDataForGFAWizard storageDataForGFAWizard, Model model, Location customer, long countDaysModeling) {
		double weight = 0;
		// The casts are only used by the two demand cases, which read products at the location
		// from the mapped simulation location.
		SCTwinLocation scTwinLocation = (SCTwinLocation) model.getMapping().locationMap.get(customer);
		CapacityUnit capacityUnit = (CapacityUnit) model.getMapping().capacityUnitMap.get(storageDataForGFAWizard.getCapacityUnit());
		switch (storageDataForGFAWizard.getDemandType()) {
			case EQUAL_DEMAND:
				weight = 1;
				break;
			case PROPORTIONAL_TO_POPULATIOIN_DENSITY:
				// A customer whose city is not found in the directory keeps weight 0.
				CityDescriptor cityDescriptor = cityDirectory.getCityDescriptor(customer.getCity());
					if(cityDescriptor!=null) {
							weight = cityDescriptor.getPopulation();
					}
				break;
			case DEMAND:
				// Adds the own demand of each product at the location, with countDaysModeling + 1
				// as the upper bound, converted to the wizard's capacity unit so different
				// products can be summed; a product without the feature adds 0.
				for (ProductAtLocation productAtLocation : scTwinLocation.getProductsAtLocation()) {
					double w = productAtLocation.calculateIfFeaturePresent(OwnDemandFeature.class,
							(f) -> f.getSumDemandBetween(0, countDaysModeling + 1), 0d);
					SCTwinProduct pr = (SCTwinProduct) productAtLocation.getProduct();
					weight += pr.getConverter(capacityUnit).convert(w);
				}
				break;
			case DEMAMD_FORECAST:
				// Same summation as the demand case, but over demand forecasts.
				for (ProductAtLocation productAtLocation : scTwinLocation.getProductsAtLocation()) {
					double w = productAtLocation.calculateIfFeaturePresent(DemandForecastFeature.class,
							(f) -> f.getDemandForecast().getSumBetween(0, countDaysModeling + 1), 0d);
					SCTwinProduct pr = (SCTwinProduct) productAtLocation.getProduct();
					weight += pr.getConverter(capacityUnit).convert(w);
				}

				break;
			default:
				break;
		}
		return weight;
	}

	/**
	 * The ID and name always use the DC prefix and the given number, whatever location type is
	 * passed.
	 */
	private Location createLocation(double lon, double lat, LocationType locationType, long idNUmber) {
		Location loc = DatamodelFactory.eINSTANCE.createLocation();
		loc.setID(Messages.messages().obj_DC + "-" + idNUmber);
		loc.setName(Messages.messages().obj_DC + "-" + idNUmber);
		loc.setLongitude(lon);
		loc.setLatitude(lat);
		loc.setType(locationType);
		// Takes the single nearest biggest city to the point and copies its name and country; if
		// the directory returns none, city and country stay unset.
		List<CityDescriptor> cityDescriptors = new GeographyUtils(cityDirectory.getCityDescriptors()).
				getNearestBiggestCities(new Point(lon, lat), 1);
		if (!cityDescriptors.isEmpty()) {
			loc.setCity(cityDescriptors.get(0).getName());
			loc.setCountry(cityDescriptors.get(0).getCountry());
		}
		loc.setMonthlyFixedCost(0.0);
		return loc;
	}

	/**
	 * Gives each new DC one sales-at-risk record, one demand-properties record and one
	 * forecast-loading record, plus an inventory rule when the chosen rule type yields one. All
	 * are bound to the same product group and go into the add map, even when the lists are empty.
	 */
	private void additionalActionAfterCreateDC(List<Location> dcs, Map<EReference, List<? extends EObject>> objectsForAdd, StorageDataForGFAWizard storageDataForGFAWizard, Scenario scenario) {
		AbstractProduct product = getProduct(scenario, objectsForAdd);
		List<SalesAtRiskCalculationRecord> salesAtRiskCalculationRecords = new ArrayList<>();
		List <DemandPropertiesRecord> demandPropertiesRecords = new ArrayList<>();
		List<ForecastLoadingRuleRecord> forecastLoadingRuleRecords = new ArrayList<>();
		List<InventoryManagementRule> rules = new ArrayList<>();

		dcs.forEach(dc -> {
			InventoryManagementRule rule = createRule(dc, objectsForAdd, storageDataForGFAWizard, scenario, product);
			if (rule != null) {
				rules.add(rule);
			}
			SalesAtRiskCalculationRecord salesAtRiskCalculationRecord = DatamodelFactory.eINSTANCE.createSalesAtRiskCalculationRecord();
			salesAtRiskCalculationRecord.setAbstractLocation(dc);
			salesAtRiskCalculationRecord.setAbstractProduct(product);
			salesAtRiskCalculationRecord.setSalesVelocityCalculationHorizon(storageDataForGFAWizard.getSalesVelocatyCalculation());
			salesAtRiskCalculationRecords.add(salesAtRiskCalculationRecord);
			DemandPropertiesRecord demandPropertiesRecord = DatamodelFactory.eINSTANCE.createDemandPropertiesRecord();
			demandPropertiesRecord.setAbstractLocation(dc);
			demandPropertiesRecord.setAbstractProduct(product);
			demandPropertiesRecord.setDaysAllowedInBacklog(storageDataForGFAWizard.getDaysAllowedInBackLogForDCs());
			demandPropertiesRecords.add(demandPropertiesRecord);
			ForecastLoadingRuleRecord forecastLoadingRuleRecord = DatamodelFactory.eINSTANCE.createForecastLoadingRuleRecord();
			forecastLoadingRuleRecord.setAbstractLocation(dc);
			forecastLoadingRuleRecord.setAbstractProduct(product);
			// The wizard holds the forecasting error as a percentage, while the record stores a
			// fraction; for example, 15 becomes 0.15.
			forecastLoadingRuleRecord.setForecastingError(storageDataForGFAWizard.getForecastingError() /100.0);
			forecastLoadingRuleRecord.setAggregationPeriod(storageDataForGFAWizard.getForecastAggregationPeriod());
			forecastLoadingRuleRecords.add(forecastLoadingRuleRecord);
		});
		objectsForAdd.put(DatamodelPackage.Literals.SCENARIO__FORECAST_LOADING_RULE_RECORDS, forecastLoadingRuleRecords);
		objectsForAdd.put(DatamodelPackage.Literals.SCENARIO__DEMAND_PROPERTIES_RECORDS, demandPropertiesRecords);
		objectsForAdd.put(DatamodelPackage.Literals.SCENARIO__SALES_AT_RISK_CALCULATION_RECORDS, salesAtRiskCalculationRecords);
		objectsForAdd.put(DatamodelPackage.Literals.SCENARIO__RULES, rules);
	}

	/**
	 * Reuses the first product group that contains every scenario product. If there is none, it
	 * creates such a group and registers it in the add map, so the group is added by the same
	 * command as the records that use it.
	 */
	private AbstractProduct getProduct(Scenario scenario, Map<EReference, List<? extends EObject>> newObjects){
		ProductGroup group = scenario.getProductGroups().stream()
				.filter(gr -> gr.getProducts().containsAll(scenario.getProducts())).findFirst().orElse(null);
		// If the scenario has no products, containsAll is true for any group, so the first
		// existing group is used and a new one is created only when no group exists.
		if(group == null) {
			group = DatamodelFactory.eINSTANCE.createProductGroup();
			group.setID(Messages.messages().ALL_PRODUCTS_GENERATE);
			group.setName(Messages.messages().ALL_PRODUCTS);
			group.getProducts().addAll(scenario.getProducts());
			newObjects.put(DatamodelPackage.Literals.SCENARIO__PRODUCT_GROUPS, Arrays.asList(group));
		}
		return group;

	}

	/**
	 * Maps the wizard's rule type to a new rule of that kind, bound to the DC and product. A type
	 * with no case returns null, and the caller then adds no rule for that DC.
	 */
	private InventoryManagementRule createRule(Location dc, Map<EReference, List<? extends EObject>> newObjects, StorageDataForGFAWizard storageDataForGFAWizard, Scenario scenario, AbstractProduct product) {
		InventoryManagementRule rule = null;
		switch (storageDataForGFAWizard.getRuleType()){
			case PENETRATION_TOC:
				rule = DatamodelFactory.eINSTANCE.createPenetrationTOCRule();
				break;
			case PENETRATION_TOC_WITH_SMALL_TSL:
				rule = DatamodelFactory.eINSTANCE.createPenetrationTOCWithSmallTSLRule();
				break;
			case CONSUMPTION_TOC:
				rule = DatamodelFactory.eINSTANCE.createConsumptionTOCRule();
				break;
			case DDMRP:
				rule = DatamodelFactory.eINSTANCE.createDDMRPRule();
				break;
			case MIN_MAX:
				rule = DatamodelFactory.eINSTANCE.createMinMaxRule();
				break;
			case MTO:
				rule = DatamodelFactory.eINSTANCE.createMTORule();
				break;
			default:
				break;
		}
		if (rule != null) {
			rule.setAbstractLocation(dc);
			rule.setAbstractProduct(product);
		}
		return rule;
	}
}
