/*
 * Each test starts from the valid scenario built by ScenarioCheckerTest, adds specific faults and
 * compares the sorted descriptions of the problems reported against an exact list, so any extra or
 * absent problem fails the test. emf runs only the scenario-based checks, all runs the full check
 * including the model-based ones, and capacityUnitChecks runs CapacityUnitChecker alone on a Model
 * built from the scenario. Several tests change the scenario in stages and check again after each
 * stage, so later assertions depend on the edits made before them. The static helpers build
 * records and attach them to the scenario.
 */
package com.quanotec.supplychaintwin.checker;

import static com.quanotec.supplychaintwin.checker.ScenarioCheckerTest.BEGIN;
import static com.quanotec.supplychaintwin.checker.ScenarioCheckerTest.F;
import static com.quanotec.supplychaintwin.checker.ScenarioCheckerTest.link;
import static com.quanotec.supplychaintwin.checker.ScenarioCheckerTest.location;
import static com.quanotec.supplychaintwin.checker.ScenarioCheckerTest.scenario;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quanotec.engine.Engine;
import com.quanotec.randomdatamodel.RandomdatamodelFactory;
import com.quanotec.randomdatamodel.TriangularDistribution;
import com.quanotec.randomdatamodel.TruncatedNormalDistribution;
import com.quanotec.supplychaintwin.checker.emf.EMFChecker;
import com.quanotec.supplychaintwin.checker.model.CapacityUnitChecker;
import com.quanotec.supplychaintwin.checker.model.ModelBasedChecker;
import com.quanotec.supplychaintwin.checker.problem.Problem;
import com.quanotec.supplychaintwin.checker.problem.ProblemCategory;
import com.quanotec.supplychaintwin.checker.problem.ProblemType;
import com.quanotec.supplychaintwin.datamodel.*;
import com.quanotec.supplychaintwin.simulation.Mapping;
import com.quanotec.supplychaintwin.simulation.Model;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Each fault added to the valid scenario of {@link ScenarioCheckerTest} yields exactly the problems listed. */
class CheckersTest {

	static List<String> emf(Scenario s) {
		// The progress consumer ignores names and the cancel supplier always answers false, so the
		// scenario-based checks run to the end in RUN_ALL_CHECKS mode.
		return describe(new SCTwinScenarioChecker(n -> {}, () -> false, CheckerMode.RUN_ALL_CHECKS).runScenarioBasedChecks(s));
	}

	static List<String> all(Scenario s) {
		return describe(ScenarioCheckerTest.check(s));
	}

	/** "ProblemClass CATEGORY TYPE id" per problem, sorted, with the message when asked. */
	static List<String> describe(Problems problems) {
		// Each entry is the simple class name, the category, the type, the id and, when the
		// problem has an object, " @" plus that object's EClass name. Sorting makes the list
		// independent of the order the checkers run in. For example, "FieldValueTooHigh RULE ERROR
		// TOC penetration for P @ C @PenetrationTOCRule" has the id "TOC penetration for P @ C". A
		// problem with an empty id shows two spaces before its "@" part.
		return problems.getProblems().stream().map(p -> p.getClass().getSimpleName() + " " + p.getCategory().name() + " "
				+ p.getProblemType() + " " + p.getId() + (p.getObject() == null ? "" : " @" + p.getObject().eClass().getName()))
				.sorted().toList();
	}

	static Product product(Scenario s) {
		// The base scenario has a single product, P.
		return s.getProducts().get(0);
	}

	static Location loc(Scenario s, int index) {
		// Locations are in the order scenario() adds them: 0 is supplier S, 1 is DC D, 2 is
		// customer C.
		return s.getLocations().get(index);
	}

	@Test
	void valuesOutOfRangeMinimumAboveMaximumAndBadDistributions() {
		Scenario s = scenario();
		((OrderingRule) s.getRules().get(0)).setOrderingFrequency(0);
		// Rule 0 is the min-max rule at D; its ordering frequency of 0 gives FieldValueTooLow. The
		// TOC rule replaces the rule at C. Its frequency of 181 is too high, and its red level of
		// 0.8 above its yellow level of 0.5 gives FirstNumberIsGreaterThanSecondNumber.
		PenetrationTOCRule toc = F.createPenetrationTOCRule();
		toc.setAbstractProduct(product(s));
		toc.setAbstractLocation(loc(s, 2));
		toc.setOrderingFrequency(181);
		toc.setTslRedLevel(0.8);
		toc.setTslYellowLevel(0.5);
		s.getRules().set(1, toc);
		((TriangularDistribution) s.getLinks().get(0).getLeadTime()).setMin(4.5);
		// Link S-D was built with lead time 3, so min 1.5, likely 3 and max 4.5. A min of 4.5 sits
		// above the likely value and gives one IllegalDistribution. On D-C, min 2 > mean 1 > max
		// 0.5 is reported twice.
		TruncatedNormalDistribution normal = RandomdatamodelFactory.eINSTANCE.createTruncatedNormalDistribution();
		normal.setMin(2);
		normal.setMean(1);
		normal.setMax(0.5);
		s.getLinks().get(1).setLeadTime(normal);
		assertEquals(List.of(
				"FieldValueTooHigh RULE ERROR TOC penetration for P @ C @PenetrationTOCRule",
				"FieldValueTooLow RULE ERROR Min-max for P @ D @MinMaxRule",
				"FirstNumberIsGreaterThanSecondNumber RULE ERROR TOC penetration for P @ C @PenetrationTOCRule",
				"IllegalDistribution LINK ERROR D-C @Link",
				"IllegalDistribution LINK ERROR D-C @Link",
				"IllegalDistribution LINK ERROR S-D @Link"), emf(s));
	}

	@Test
	void emptyFieldsWrongLinkTypesAndMissingSchedules() {
		Scenario s = scenario();
		// Removing the lead time of S-D gives ColumnNotFilled on that link. The new link runs from
		// customer C to DC D, with id "C-D", which the checks reject as WrongLinkSourceDestTypes.
		s.getLinks().get(0).setLeadTime(null);
		link(s, loc(s, 2), loc(s, 1), 1);
		// A demand record without a location has an empty id, hence the double space in the
		// expected line. The processing center is reported as ColumnNotFilled, and the empty
		// planned unavailability at D gives ScheduleIsMissing.
		s.getDemandRecords().get(0).setAbstractLocation(null);
		ProcessingCenter pc = F.createProcessingCenter();
		pc.setID("PC");
		s.getProcessingCenters().add(pc);
		loc(s, 1).getPlannedUnavailabilities().add(F.createPlannedUnavailability());
		assertEquals(List.of(
				"ColumnNotFilled DEMAND ERROR  @DemandRecord",
				"ColumnNotFilled LINK ERROR S-D @Link",
				"ColumnNotFilled PROCESSING_CENTER ERROR PC @ProcessingCenter",
				"ScheduleIsMissing LOCATION ERROR D @Location",
				"WrongLinkSourceDestTypes LINK ERROR C-D @Link"), emf(s));
	}

	@Test
	void overlappingAndContradictingRecords() {
		Scenario s = scenario();
		// The group demand at C on the begin date overlaps P's own demand record at C for that
		// date, giving MultipleRecordsForTheSameProductLocation.
		ProductGroup group = F.createProductGroup();
		group.setID("G");
		group.getProducts().add(product(s));
		s.getProductGroups().add(group);
		DemandRecord groupDemand = F.createDemandRecord();
		groupDemand.setAbstractProduct(group);
		groupDemand.setAbstractLocation(loc(s, 2));
		groupDemand.setDate(BEGIN);
		s.getDemandRecords().add(groupDemand);
		PreliminaryKnownDemandRecord known = F.createPreliminaryKnownDemandRecord();
		known.setAbstractProduct(product(s));
		known.setAbstractLocation(loc(s, 2));
		known.setDate(BEGIN.plusDays(7));
		// P's actual demand at C on day 7 is 10, so a known demand of 11 exceeds it and gives
		// KnownDemandIsLargerThanActualDemand.
		known.setDemand(11);
		s.getPreliminaryKnownDemandRecords().add(known);
		DemandForecastRecord forecast = F.createDemandForecastRecord();
		forecast.setAbstractProduct(product(s));
		forecast.setAbstractLocation(loc(s, 2));
		forecast.setDate(BEGIN.plusDays(7));
		// An end date before the start date gives DateFirstIsAfterDateSecond.
		forecast.setEndDate(BEGIN);
		s.getDemandForecastRecords().add(forecast);
		ForecastLoadingRuleRecord forecastRule = F.createForecastLoadingRuleRecord();
		forecastRule.setAbstractProduct(group);
		forecastRule.setAbstractLocation(loc(s, 1));
		// A forecast loading rule of type FROM_DEMAND for the group at D is reported as
		// WrongForecastRuleType.
		forecastRule.setType(ForecastLoadingRuleType.FROM_DEMAND);
		s.getForecastLoadingRuleRecords().add(forecastRule);
		assertEquals(List.of(
				"DateFirstIsAfterDateSecond DEMAND_FORECAST ERROR  @DemandForecastRecord",
				"KnownDemandIsLargerThanActualDemand SCENARIO ERROR ",
				"MultipleRecordsForTheSameProductLocation DEMAND ERROR ",
				"WrongForecastRuleType FORECAST_LOADING_RULE ERROR  @ForecastLoadingRuleRecord"), emf(s));
	}

	@Test
	void linkCapacitiesAndDeliveryConsolidation() {
		Scenario s = scenario();
		CapacityUnit items = s.getCapacityUnits().get(0);
		// Two identical capacity records on D-C produce a single DuplicateLinkCapacityRecord, not
		// one per record.
		for (int i = 0; i < 2; i++) {
			LinkCapacityRecord capacity = F.createLinkCapacityRecord();
			capacity.setAbstractLink(s.getLinks().get(1));
			capacity.setCapacityUnit(items);
			capacity.setMaxCapacityUnitsCountDistribution(RandomdatamodelFactory.eINSTANCE.createConstant());
			capacity.setMaxDeliveriesCountDistribution(RandomdatamodelFactory.eINSTANCE.createConstant());
			s.getLinkCapacityRecords().add(capacity);
		}
		DeliveryCapacityRecord delivery = F.createDeliveryCapacityRecord();
		delivery.setAbstractLink(s.getLinks().get(1));
		delivery.setCapacityUnit(items);
		// The delivery record on D-C gives a warning until the shipment rule below, with one block
		// at D (the source of D-C), is added. The duplicate error stays.
		delivery.setMinLoadFactorToSendDelivery(0.5);
		s.getDeliveryCapacityRecords().add(delivery);
		assertEquals(List.of("DuplicateLinkCapacityRecord LINK_CAPACITY_RECORD ERROR ",
				"NoDeliveryConsolidationRecordForSourceLocation SHIPMENT_RULE WARNING "), emf(s));
		ShipmentRule shipment = F.createShipmentRule();
		shipment.setAbstractLocation(loc(s, 1));
		shipment.getShipmentRuleBlocks().add(F.createShipmentRuleBlock());
		s.getShipmentRules().add(shipment);
		assertEquals(List.of("DuplicateLinkCapacityRecord LINK_CAPACITY_RECORD ERROR "), emf(s));
	}

	@Test
	void capacityUnitsAndTheirConverters() {
		Scenario s = scenario();
		CapacityUnit pallets = F.createCapacityUnit();
		pallets.setName("Pallets");
		s.getCapacityUnits().add(pallets);
		CapacityUnit boxes = F.createCapacityUnit();
		boxes.setName("Boxes");
		// The base scenario already has one embedded unit, Items, so a second embedded unit gives
		// WrongNumberOfEmbeddedCapacityUnits.
		boxes.setIsEmbedded(true);
		s.getCapacityUnits().add(boxes);
		// Two storage records at D in the same unit give DuplicateCapacityUnitInCapacityLimits.
		for (CapacityUnit unit : List.of(pallets, pallets)) {
			LocationCapacityRecord storage = F.createLocationCapacityRecord();
			storage.setCapacityUnit(unit);
			storage.setAmount(5);
			loc(s, 1).getLocationCapacityRecords().add(storage);
		}
		LinkGroup allLinks = F.createLinkGroup();
		allLinks.setName("All");
		allLinks.getLinks().addAll(s.getLinks());
		s.getLinkGroups().add(allLinks);
		// D-C now has a Pallets cost through the group and a Boxes cost of its own, which gives
		// NonUniqueCapacityUnitInTransportationCosts. S-D uses Pallets both ways and is not
		// reported.
		transportCost(s, allLinks, pallets);
		transportCost(s, s.getLinks().get(0), pallets);
		transportCost(s, s.getLinks().get(1), boxes);
		assertEquals(List.of("DuplicateCapacityUnitInCapacityLimits LOCATION ERROR D @Location",
				"NonUniqueCapacityUnitInTransportationCosts TRANSPORTATION_COSTS ERROR ",
				"WrongNumberOfEmbeddedCapacityUnits SCENARIO ERROR "), emf(s));
		// the conflicting concrete link is named, not the first one the TreeMap met
		String mismatch = new SCTwinScenarioChecker(n -> {}, () -> false, CheckerMode.RUN_ALL_CHECKS).runScenarioBasedChecks(s)
				.getProblems().stream().filter(p -> p.getCategory() == ProblemCategory.TRANSPORTATION_COSTS).findFirst().get().getDescription();
		// Checks that the description names D->C and not S->D.
		assertTrue(mismatch.contains("D->C") && !mismatch.contains("S->D"), mismatch);

		// Model-based: costs of one product-location in two units, a unit the product has no converter for, storage overflow
		boxes.setIsEmbedded(false);
		// Making Boxes non-embedded and dropping the duplicate storage record clears the
		// scenario-level problems before the capacity-unit checker runs on its own.
		loc(s, 1).getLocationCapacityRecords().remove(1);
		// P at C has costs in both Pallets and Boxes, which gives
		// NonUniqueCapacityUnitInProductLocationCosts. With the Boxes record removed, Pallets
		// costs remain, but P has no converter to Pallets.
		for (CapacityUnit unit : List.of(pallets, boxes)) {
			ProductLocationCostsRecord costs = F.createProductLocationCostsRecord();
			costs.setAbstractProduct(product(s));
			costs.setAbstractLocation(loc(s, 2));
			costs.setCapacityUnit(unit);
			s.getProductLocationCostsRecords().add(costs);
		}
		assertEquals(List.of("NonUniqueCapacityUnitInProductLocationCosts PRODUCT_LOCATION_COSTS ERROR "), capacityUnitChecks(s));
		s.getProductLocationCostsRecords().remove(1);
		assertEquals(List.of("ProductRequiresUnitConverter PRODUCT ERROR P @Product"), capacityUnitChecks(s));
		CapacityUnitRecord converter = F.createCapacityUnitRecord();
		converter.setCapacityUnit(pallets);
		// 10 units of P make 1 pallet, so the 5 pallets of storage at D hold 5 × 10 = 50 units. An
		// inventory of 50 passes, and 51 gives InitialInventoryExceedsStorageCapacity.
		converter.setProductAmount(10);
		converter.setCapacityUnitAmount(1);
		product(s).getCapacityUnitRecords().add(converter);
		InitialInventoryRecord inventory = F.createInitialInventoryRecord();
		inventory.setAbstractProduct(product(s));
		inventory.setAbstractLocation(loc(s, 1));
		inventory.setInventory(50);
		s.getInitialInventoryRecords().add(inventory);
		assertEquals(List.of(), capacityUnitChecks(s));
		inventory.setInventory(51);
		assertEquals(List.of("InitialInventoryExceedsStorageCapacity INITIAL_INVENTORY ERROR "), capacityUnitChecks(s));

		// without costs and converters, the Pallets storage at D still demands a converter from P; a storage record without a unit is skipped
		s.getProductLocationCostsRecords().clear();
		product(s).getCapacityUnitRecords().clear();
		// The only expected entry is the converter problem, so the storage record without a unit
		// adds nothing to the result.
		loc(s, 1).getLocationCapacityRecords().add(F.createLocationCapacityRecord());
		assertEquals(List.of("ProductRequiresUnitConverter PRODUCT ERROR P @Product"), capacityUnitChecks(s));
	}

	/**
	 * A transportation cost of a link group without a unit next to one of its links with a unit, a known demand
	 * without a product above the actual demand and two capacity records of one link without a unit:
	 * each is reported as a problem and the check runs to its end.
	 */
	@Test
	void recordsMissingAUnitOrAProductAreReportedNotThrown() {
		Scenario s = scenario();
		LinkGroup allLinks = F.createLinkGroup();
		allLinks.setName("All");
		allLinks.getLinks().addAll(s.getLinks());
		s.getLinkGroups().add(allLinks);
		// The group's cost has no unit and gives ColumnNotFilled. No unit-conflict problem is
		// reported alongside it for S-D, whose own cost is in Items.
		transportCost(s, allLinks, null);
		transportCost(s, s.getLinks().get(0), s.getCapacityUnits().get(0));
		// The known demand has no product, yet it still gives ColumnNotFilled and is compared with
		// the actual demand of 10 at C on the begin date.
		PreliminaryKnownDemandRecord known = F.createPreliminaryKnownDemandRecord();
		known.setAbstractLocation(loc(s, 2));
		known.setDate(BEGIN);
		known.setDemand(11);
		s.getPreliminaryKnownDemandRecords().add(known);
		for (int i = 0; i < 2; i++) {
			// Each unit-less capacity record gets its own ColumnNotFilled, and the pair still
			// gives one DuplicateLinkCapacityRecord.
			LinkCapacityRecord capacity = F.createLinkCapacityRecord();
			capacity.setAbstractLink(s.getLinks().get(1));
			capacity.setMaxCapacityUnitsCountDistribution(RandomdatamodelFactory.eINSTANCE.createConstant());
			capacity.setMaxDeliveriesCountDistribution(RandomdatamodelFactory.eINSTANCE.createConstant());
			s.getLinkCapacityRecords().add(capacity);
		}
		assertEquals(List.of("ColumnNotFilled KNOWN_DEMAND ERROR  @PreliminaryKnownDemandRecord",
				"ColumnNotFilled LINK_CAPACITY_RECORD ERROR  @LinkCapacityRecord",
				"ColumnNotFilled LINK_CAPACITY_RECORD ERROR  @LinkCapacityRecord",
				"ColumnNotFilled TRANSPORTATION_COSTS ERROR  @TransportationCostRecord",
				"DuplicateLinkCapacityRecord LINK_CAPACITY_RECORD ERROR ",
				"KnownDemandIsLargerThanActualDemand SCENARIO ERROR "), emf(s));
	}

	@Test
	void plantsAndProductionParameters() {
		Scenario s = scenario();
		Location plant = location(s, "PL", LocationType.PLANT);
		// A plant without processing centers gives a warning, which is no longer expected once the
		// center below is attached.
		assertEquals(List.of("PlantShouldHaveProcessingCenters PLANT WARNING PL @Location"), emf(s));
		ProcessingCenter pc = F.createProcessingCenter();
		pc.setID("PC");
		pc.setName("PC");
		pc.setPlant(plant);
		s.getProcessingCenters().add(pc);
		Product raw = F.createProduct();
		raw.setID("R");
		raw.setName("R");
		s.getProducts().add(raw);
		// A minimum batch of 10 is above the helper's maximum of 5, which gives
		// FirstNumberIsGreaterThanSecondNumber. R made from R gives
		// ProducedProductMustNotBeSourceProduct.
		production(s, pc, raw, product(s)).setMinProductionBatchSize(10);
		production(s, pc, raw, raw);
		assertEquals(List.of("FirstNumberIsGreaterThanSecondNumber PRODUCTION_PARAMETERS_RECORD ERROR  @ProductionParametersRecord",
				"ProducedProductMustNotBeSourceProduct PRODUCTION_PARAMETERS_RECORD ERROR  @ProductionParametersRecord"), emf(s));
		s.getProductionParametersRecords().remove(1);
		// Raising the maximum to 10 makes minimum and maximum equal. A second R→P record at the
		// same plant gives DuplicateProductionParametersRecords on PL, and P→R closes the cycle
		// R→P→R, which gives CyclicDependencyInPPRs.
		s.getProductionParametersRecords().get(0).setMaxProductionBatchSize(10);
		production(s, pc, raw, product(s));
		production(s, pc, product(s), raw);
		assertEquals(List.of("CyclicDependencyInPPRs PRODUCTION_PARAMETERS_RECORD ERROR ",
				"DuplicateProductionParametersRecords PRODUCTION_PARAMETERS_RECORD ERROR PL @Location"), emf(s));
	}

	@Test
	void billsOfMaterials() {
		Scenario s = scenario();
		Location plant = location(s, "PL", LocationType.PLANT);
		ProcessingCenter pc = F.createProcessingCenter();
		pc.setID("PC");
		pc.setPlant(plant);
		s.getProcessingCenters().add(pc);
		Product raw = F.createProduct();
		raw.setID("R");
		s.getProducts().add(raw);
		// Two identical R→P records with quantity 0, and R→R with quantity 1, give three generic
		// Problem entries: two without an object and one on a BOMRecord.
		bom(s, raw, product(s), 0);
		bom(s, raw, product(s), 0);
		bom(s, raw, raw, 1);
		assertEquals(List.of("Problem BOM_RECORD ERROR ", "Problem BOM_RECORD ERROR ", "Problem BOM_RECORD ERROR  @BOMRecord"), emf(s));
		s.getBomRecords().remove(2);
		s.getBomRecords().remove(1);
		s.getBomRecords().get(0).setSourceProductQuantity(2);
		production(s, pc, raw, product(s));
		assertEquals(List.of("Problem PRODUCTION_PARAMETERS_RECORD ERROR  @ProductionParametersRecord"), emf(s));
	}

	static ProductionParametersRecord production(Scenario s, ProcessingCenter pc, Product source, Product produced) {
		// Sets rate 1 and maximum batch 5, leaves the minimum unset, and returns the record so
		// callers can change it.
		ProductionParametersRecord rec = F.createProductionParametersRecord();
		rec.setProcessingCenter(pc);
		rec.setSourceProduct(source);
		rec.setProducedProduct(produced);
		rec.setProductionRate(1);
		rec.setMaxProductionBatchSize(5);
		s.getProductionParametersRecords().add(rec);
		return rec;
	}

	static void bom(Scenario s, Product source, Product produced, double quantity) {
		// quantity units of source are used for 1 unit of the produced product.
		BOMRecord rec = F.createBOMRecord();
		rec.setSourceProduct(source);
		rec.setProducedProduct(produced);
		rec.setSourceProductQuantity(quantity);
		rec.setProducedProductQuantity(1);
		s.getBomRecords().add(rec);
	}

	@Test
	void sourcingAndShipmentRulesAndProductGroups() {
		Scenario s = scenario();
		// A sourcing rule and a shipment rule at D without blocks each give BlockListIsEmpty. P in
		// two primary groups gives ProductBelongsToSeveralPrimaryGroups, and the empty unit
		// converter on P gives ColumnNotFilled.
		SourcingRule sourcing = F.createSourcingRule();
		sourcing.setAbstractProduct(product(s));
		sourcing.setAbstractLocation(loc(s, 1));
		s.getSourcingRules().add(sourcing);
		ShipmentRule shipment = F.createShipmentRule();
		shipment.setAbstractLocation(loc(s, 1));
		s.getShipmentRules().add(shipment);
		for (int i = 0; i < 2; i++) {
			ProductGroup group = F.createProductGroup();
			group.setID("G" + i);
			group.setPrimary(true);
			group.getProducts().add(product(s));
			s.getProductGroups().add(group);
		}
		product(s).getCapacityUnitRecords().add(F.createCapacityUnitRecord());
		assertEquals(List.of("BlockListIsEmpty SHIPMENT_RULE WARNING  @ShipmentRule", "BlockListIsEmpty SOURCING_RULE WARNING  @SourcingRule",
				"ColumnNotFilled PRODUCT ERROR  @Product", "ProductBelongsToSeveralPrimaryGroups PRODUCT WARNING P @Product"), emf(s));

		product(s).getCapacityUnitRecords().clear();
		s.getProductGroups().get(1).setPrimary(false);
		// Each block holds one empty filter item and one empty priority item, which gives two
		// CategoryValuesAreEmpty warnings per rule.
		SourcingRuleBlock sourcingBlock = F.createSourcingRuleBlock();
		sourcingBlock.getFilterItems().add(F.createSourcingCategoryFilterItem());
		sourcingBlock.getPriorityItems().add(F.createSourcingCategoryPriorityItem());
		sourcing.getSourcingRuleBlocks().add(sourcingBlock);
		ShipmentRuleBlock shipmentBlock = F.createShipmentRuleBlock();
		shipmentBlock.getLinkFilterItems().add(F.createShipmentLinkCategoryFilterItem());
		shipmentBlock.getPriorityItems().add(F.createShipmentCategoryPriorityItem());
		shipment.getShipmentRuleBlocks().add(shipmentBlock);
		assertEquals(List.of("CategoryValuesAreEmpty SHIPMENT_RULE WARNING  @ShipmentRule", "CategoryValuesAreEmpty SHIPMENT_RULE WARNING  @ShipmentRule",
				"CategoryValuesAreEmpty SOURCING_RULE WARNING  @SourcingRule", "CategoryValuesAreEmpty SOURCING_RULE WARNING  @SourcingRule"), emf(s));
	}

	@Test
	void scenarioDatesAndIdentifiers() {
		Scenario s = scenario();
		// An end date before the begin date gives DateFirstIsAfterDateSecond. Renaming C to "D"
		// gives two LOCATION problems with the id D.
		s.setEndDate(BEGIN.minusDays(1));
		loc(s, 2).setID("D");
		assertEquals(List.of("DateFirstIsAfterDateSecond SCENARIO ERROR  @Scenario",
				"Problem LOCATION ERROR D @Location", "Problem LOCATION ERROR D @Location"), emf(s));
		// Restoring the id and clearing the end date leaves only ColumnNotFilled on the scenario.
		s.setEndDate(null);
		loc(s, 2).setID("C");
		assertEquals(List.of("ColumnNotFilled SCENARIO ERROR  @Scenario"), emf(s));
	}

	@Test
	void modelBasedWarningsOnTocRulesAndPlantRawMaterials() {
		Scenario s = scenario();
		PenetrationTOCRule toc = F.createPenetrationTOCRule();
		toc.setAbstractProduct(product(s));
		toc.setAbstractLocation(loc(s, 1));
		toc.setInitialTSLCalculationRuleType(InitialTSLCalculationRuleType.ACTUAL_INVENTORY);
		s.getRules().set(0, toc);
		// A TOC rule at D that takes its initial TSL from actual inventory warns while D has no
		// initial inventory record for P. Adding one with 10 units clears the warning.
		assertEquals(List.of("InitialTSLSettingRuleWithoutActualInventory RULE WARNING D @PenetrationTOCRule"), all(s));
		InitialInventoryRecord inventory = F.createInitialInventoryRecord();
		inventory.setAbstractProduct(product(s));
		inventory.setAbstractLocation(loc(s, 1));
		inventory.setInventory(10);
		s.getInitialInventoryRecords().add(inventory);
		assertEquals(List.of(), all(s));

		// the DC is now supplied by a plant that makes P from R, which nobody delivers to the plant
		Location plant = location(s, "PL", LocationType.PLANT);
		s.getLinks().get(0).setSourceLocation(plant);
		ProcessingCenter pc = F.createProcessingCenter();
		pc.setID("PC");
		pc.setPlant(plant);
		s.getProcessingCenters().add(pc);
		Product raw = F.createProduct();
		raw.setID("R");
		raw.setName("R");
		s.getProducts().add(raw);
		production(s, pc, raw, product(s));
		assertEquals(List.of("RawMaterialUnavailable PLANT WARNING PL @Location"), all(s));
		// A link from supplier S to the plant supplies R and clears the warning.
		link(s, loc(s, 0), plant, 1);
		assertEquals(List.of(), all(s));
	}

	static void transportCost(Scenario s, AbstractLink link, CapacityUnit unit) {
		// Cost record on a link or a link group. A null unit leaves the record without a capacity
		// unit.
		TransportationCostRecord cost = F.createTransportationCostRecord();
		cost.setAbstractLink(link);
		cost.setCapacityUnit(unit);
		s.getTransportationCostRecords().add(cost);
	}

	static List<String> capacityUnitChecks(Scenario s) {
		Problems problems = new Problems();
		// Runs the capacity-unit checker alone on a new Model, collecting its problems into a new
		// Problems.
		new CapacityUnitChecker<>().check(new Model(new Engine(), s, new Mapping(), 0), problems);
		return describe(problems);
	}
}
