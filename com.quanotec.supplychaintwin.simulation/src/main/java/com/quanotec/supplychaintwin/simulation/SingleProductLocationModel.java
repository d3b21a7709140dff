/*
 * Simulation model narrowed to one product at one location, taken from the scenario's selected
 * location and product. Scenario-based construction leaves the day count, lead-time rule,
 * percentile and horizon at sentinel values (NaN, null, -1), so the overriding getters fall back
 * to the base Model. Date-based construction sets them explicitly and schedules the engine stop
 * itself. Initialization resolves the selected location, its first inbound link and the product.
 * It then looks up their effective inventory, demand-property and rule records, and binds the
 * mapped simulation product to the mapped location.
 */
package com.quanotec.supplychaintwin.simulation;

import com.quanotec.engine.Engine;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.AbstractProductLocationRecord;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.DatamodelUtils;
import com.quanotec.supplychaintwin.datamodel.DemandLoadingRuleRecord;
import com.quanotec.supplychaintwin.datamodel.DemandLoadingRuleType;
import com.quanotec.supplychaintwin.datamodel.DemandPropertiesRecord;
import com.quanotec.supplychaintwin.datamodel.InitialInventoryRecord;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;
import com.quanotec.supplychaintwin.datamodel.Link;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLocation;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProduct;
import com.quanotec.utils.tablefunction.IntervalTableFunction;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Objects;
import java.util.function.Consumer;

public class SingleProductLocationModel extends Model {

	/**
	 * Effective inventory rule for the selected product and location; stays null when the product
	 * has no mapped simulation product.
	 */
	private InventoryManagementRule rule;
	/**
	 * First scenario link whose destination is the selected location, compared by identity; null
	 * when no link arrives there.
	 */
	private Link dmLink;
	private Location dmLocation;
	private Product dmProduct;
	/**
	 * Simulation-side pairing of the mapped product with the mapped location, filled in by
	 * initialize.
	 */
	private ProductAtLocation mainProductAtLocation;

	private InitialInventoryRecord dmInitialInventoryRecord;
	private DemandPropertiesRecord dmDemandPropertiesRecord;

	/**
	 * In the next four fields, NaN, null and -1 mean "use the base Model's value"; the overriding
	 * getters below check for them.
	 */
	private final double numberOfDaysToSimulate;
	private final SCTwinProduct.QuotedLeadTimeCalculationRule quotedLeadTimeCalculationRule;
	private final double actualLeadTimeDistributionPercentile;
	private final int leadTimeStatsBackwardLookingHorizon;

	public SingleProductLocationModel(Engine engine, Scenario scenario, int randomSeed) {
		super(engine, scenario, new Mapping(), randomSeed);
		// The check runs after super(...), so the base constructor has already received the
		// scenario, even when it is null.
		if (scenario == null)
			throw new NullPointerException(Messages.messages().SINGLE_PRODUCT_LOCATION_MODEL_SCENARIO_NULL_ERROR);
		numberOfDaysToSimulate = Double.NaN;
		quotedLeadTimeCalculationRule = null;
		actualLeadTimeDistributionPercentile = Double.NaN;
		leadTimeStatsBackwardLookingHorizon = -1;
		// Runs after the sentinels are assigned, so any getter override consulted during
		// initialization sees the sentinel rather than a default zero or null.
		initialize();
	}

	public SingleProductLocationModel(Engine engine, Scenario scenario) {
		// Uses 0 as the random seed.
		this(engine, scenario, 0);
	}

	public SingleProductLocationModel(LocalDateTime beginDate, int numberOfDaysToSimulate,
			int leadTimeStatsBackwardLookingHorizon) {
		// Defaults to quoting planned lead times and to the 0.8 percentile of actual lead times.
		this(beginDate, numberOfDaysToSimulate,
				SCTwinProduct.QuotedLeadTimeCalculationRule.USE_PLANNED_LEAD_TIMES, 0.8,
				leadTimeStatsBackwardLookingHorizon);
	}

	public SingleProductLocationModel(LocalDateTime beginDate, int numberOfDaysToSimulate,
			SCTwinProduct.QuotedLeadTimeCalculationRule quotedLeadTimeCalculationRule,
			double actualLeadTimeDistributionPercentile, int leadTimeStatsBackwardLookingHorizon) {
		// No scenario is passed on this path; when the scenario field is null, initialize stops
		// right after the base initialization.
		super(new Engine());
		this.numberOfDaysToSimulate = numberOfDaysToSimulate;
		this.quotedLeadTimeCalculationRule = quotedLeadTimeCalculationRule;
		this.actualLeadTimeDistributionPercentile = actualLeadTimeDistributionPercentile;
		this.leadTimeStatsBackwardLookingHorizon = leadTimeStatsBackwardLookingHorizon;
		engine().setTemporal(beginDate, ChronoUnit.DAYS);
		// Stop time is in model units: the day count times the engine's day length, e.g. 30 days
		// at a day length of 1 stops at time 30.
		engine().scheduleStop(numberOfDaysToSimulate * engine().day(), "Stop");
	}

	/**
	 * Each override here returns its own field unless that field holds its sentinel (null, NaN or
	 * -1), in which case it defers to Model.
	 */
	@Override
	protected SCTwinProduct.QuotedLeadTimeCalculationRule getQuotedLeadTimeCalculationRule() {
		return quotedLeadTimeCalculationRule == null
				? super.getQuotedLeadTimeCalculationRule()
				: quotedLeadTimeCalculationRule;
	}

	@Override
	public double getActualLeadTimeDistributionPercentile() {
		return Double.isNaN(actualLeadTimeDistributionPercentile)
				? super.getActualLeadTimeDistributionPercentile()
				: actualLeadTimeDistributionPercentile;
	}

	@Override
	protected int getLeadTimeStatsBackwardLookingHorizon() {
		return leadTimeStatsBackwardLookingHorizon == -1
				? super.getLeadTimeStatsBackwardLookingHorizon()
				: leadTimeStatsBackwardLookingHorizon;
	}

	@Override
	public double getEndTime() {
		// Returned as a plain day count, not multiplied by the day length used for the scheduled
		// stop.
		return Double.isNaN(numberOfDaysToSimulate)
				? super.getEndTime()
				: numberOfDaysToSimulate;
	}

	public InventoryManagementRule getRule() {
		return rule;
	}

	public Link getLink() {
		return dmLink;
	}

	/**
	 *
	 * @return product at location for which location model is built
	 */
	public ProductAtLocation getMainProductAtLocation() {
		return mainProductAtLocation;
	}

	@Override
	public void initialize(Consumer<String> completedStageConsumer) {
		super.initialize(completedStageConsumer);

		// Models built from dates alone have no scenario and skip binding to the data model.
		if (scenario == null)
			return;

		dmLocation = Objects.requireNonNull(scenario.getSelectedLocation(),
				Messages.messages().SINGLE_PRODUCT_LOCATION_MODEL_NO_SELECTED_LOCATION);

		// Uses identity (==) against the selected location, and findFirst makes the result depend
		// on the order of the links.
		dmLink = scenario.getLinks().stream()
				.filter(link -> link.getDestLocation() == scenario.getSelectedLocation())
				.findFirst().orElse(null);

		dmProduct = Objects.requireNonNull(scenario.getSelectedProduct(),
				Messages.messages().SINGLE_PRODUCT_LOCATION_MODEL_NO_SELECTED_PRODUCT);

		// Both lookups read dmProduct and dmLocation, so they must follow the two assignments
		// above.
		initializeInitialInventory(scenario);
		initializeDemandProperties(scenario);

		SCTwinLocation mainLocation = getMapping().locationMap.get(dmLocation);

		SCTwinProduct mainProduct = getMapping().productMap.get(dmProduct);

		// When the product has no mapped simulation product, mainProductAtLocation and rule stay
		// unset.
		if (mainProduct != null) {

			// Reuses an existing product-at-location instead of adding a duplicate.
			if (mainLocation.hasProduct(mainProduct)) {
				mainProductAtLocation = mainLocation.getProductAtLocation(mainProduct);
			} else {
				mainProductAtLocation = mainLocation.addProductAtLocation(mainProduct);
			}

			rule = DatamodelUtils.getEffectiveRecord(scenario.getRules(), dmProduct, dmLocation);
		}
	}

	private void initializeInitialInventory(Scenario scenario) {
		dmInitialInventoryRecord = DatamodelUtils.getEffectiveRecord(scenario.getInitialInventoryRecords(),
				dmProduct, dmLocation);
	}

	private void initializeDemandProperties(Scenario scenario) {
		dmDemandPropertiesRecord = DatamodelUtils.getEffectiveRecord(scenario.getDemandPropertiesRecords(),
				dmProduct, dmLocation);
		// If no demand properties found, we create a default one
		if (dmDemandPropertiesRecord == null) {
			// The default record allows 10 days in backlog and is tied to the selected product,
			// location and scenario.
			dmDemandPropertiesRecord = DatamodelFactory.eINSTANCE.createDemandPropertiesRecord();
			dmDemandPropertiesRecord.setAbstractProduct(dmProduct);
			dmDemandPropertiesRecord.setAbstractLocation(dmLocation);
			dmDemandPropertiesRecord.setDaysAllowedInBacklog(10);
			dmDemandPropertiesRecord.setScenario(scenario);
		}
	}

	private IntervalTableFunction createDemandTableFunction(Scenario scenario) {
		IntervalTableFunction demandTableFunction = new IntervalTableFunction();

		// The first matching loading rule wins; with no match, loading from input data is assumed.
		DemandLoadingRuleType demandLoadingRuleType = scenario
				.getDemandLoadingRuleRecords()
				.stream()
				.filter(r -> DatamodelUtils.contains(r.getAbstractProduct(), dmProduct))
				.filter(r -> DatamodelUtils.contains(r.getAbstractLocation(), dmLocation))
				.map(DemandLoadingRuleRecord::getType)
				.findFirst().orElse(DemandLoadingRuleType.FROM_INPUT_DATA);

		// Only FROM_INPUT_DATA is handled: each matching demand record becomes a one-day interval
		// starting at its date, and any other type throws.
		if (demandLoadingRuleType == DemandLoadingRuleType.FROM_INPUT_DATA) {
			scenario
					.getDemandRecords()
					.stream()
					.filter(r -> DatamodelUtils.contains(r.getAbstractProduct(), dmProduct))
					.filter(r -> DatamodelUtils.contains(r.getAbstractLocation(), dmLocation))
					.forEach(r -> demandTableFunction.addInterval(dateToTime(r.getDate()),
							dateToTime(r.getDate()) + day(),
							r.getDemand()));
		} else {
			throw new IllegalStateException(Messages.messages().SINGLE_PRODUCT_LOCATION_MODEL_DEMAND_LOADING_RULE
					+ " " + demandLoadingRuleType.toString() + " "
					+ Messages.messages().SINGLE_PRODUCT_LOCATION_MODEL_IS_NOT_SUPPORTED);
		}

		return demandTableFunction;
	}

	private IntervalTableFunction createDemandForecastTableFunction(Scenario scenario) {
		return null;
	}

	private void addDemandForecast(IntervalTableFunction demandForecastTableFunction, LocalDateTime date,
							double demandForecast) {
		// The forecast covers one model day starting at the given date.
		demandForecastTableFunction.addInterval(dateToTime(date),
				  dateToTime(date) + day(), demandForecast);
		
	}

	public Location getDmLocation() {
		return dmLocation;
	}

	public Product getDmProduct() {
		return dmProduct;
	}

	public InitialInventoryRecord getDmInitialInventoryRecord() {
		return dmInitialInventoryRecord;
	}

	public DemandPropertiesRecord getDemandPropertiesRecord() {
		return dmDemandPropertiesRecord;
	}

	public boolean predicate(AbstractProductLocationRecord record) {
		// True only when the record's location covers the selected location and its product covers
		// the selected product.
		if (DatamodelUtils.contains(record.getAbstractLocation(), dmLocation)
				&& DatamodelUtils.contains(record.getAbstractProduct(), dmProduct))
			return true;
		return false;
	}

}
