/*
 * Each test builds a small scenario with Scenarios, runs it as the application does and reads one
 * kind of result back from the model. The results are which supplier a sourcing rule picks, the
 * day each customer gets its delivery under shared link capacity and shipment sorting, the batches
 * a plant starts under batch limits, and DDMRP and penetration TOC buffer levels. Each private
 * helper varies one setting per call and reduces the run to a small value, so a test compares
 * variants of the same scenario.
 */
package com.quanotec.supplychaintwin.simulation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calnemex.supplychainlibrary.AbstractTOCFeature;
import com.quanotec.supplychainlibrary.features.DDMRPFeature;
import com.quanotec.supplychaintwin.datamodel.CapacitySetupRule;
import com.quanotec.supplychaintwin.datamodel.CapacityUnit;
import com.quanotec.supplychaintwin.datamodel.ComparisonOperator;
import com.quanotec.supplychaintwin.datamodel.FilterType;
import com.quanotec.supplychaintwin.datamodel.Link;
import com.quanotec.supplychaintwin.datamodel.LinkCapacityRecord;
import com.quanotec.supplychaintwin.datamodel.LinkGroup;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.ProcessingCenter;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.datamodel.ProductionParametersRecord;
import com.quanotec.supplychaintwin.datamodel.RuleNumericFunction;
import com.quanotec.supplychaintwin.datamodel.ShipmentNumericPriorityItem;
import com.quanotec.supplychaintwin.datamodel.ShipmentRule;
import com.quanotec.supplychaintwin.datamodel.ShipmentRuleBlock;
import com.quanotec.supplychaintwin.datamodel.SortingType;
import com.quanotec.supplychaintwin.datamodel.SourcingNumericFilterItem;
import com.quanotec.supplychaintwin.datamodel.SourcingNumericPriorityItem;
import com.quanotec.supplychaintwin.datamodel.SourcingPriorityRecord;
import com.quanotec.supplychaintwin.datamodel.SourcingRule;
import com.quanotec.supplychaintwin.datamodel.SourcingRuleBlock;
import com.quanotec.supplychaintwin.simulation.location.plant.BatchDescriptor;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The rules the model rests on, each seen through a small scenario run as the application runs it. */
class RulesTest {

	// ---- sourcing: a DC with two suppliers, S1 100 km away with priority 2, S2 500 km away with priority 1

	private static double[] sourcedQuantities(SortingType sorting, Double maxDistance) {
		Scenarios s = new Scenarios(10);
		Location s1 = s.location("S1", LocationType.SUPPLIER);
		Location s2 = s.location("S2", LocationType.SUPPLIER);
		Location dc = s.location("D", LocationType.DC);
		Location customer = s.location("C", LocationType.CUSTOMER);
		// Both supplier links take 2 days, so apart from these distances only the priorities below
		// tell S1 and S2 apart.
		s.link(s1, dc, 2).setDistance(100);
		s.link(s2, dc, 2).setDistance(500);
		s.link(dc, customer, 1);
		Product product = s.product("P");
		s.demand(product, customer, 0, 9, 10);
		s.rule(Scenarios.F.createMinMaxRule(), product, dc);
		for (Location source : List.of(s1, s2)) {
			SourcingPriorityRecord priority = Scenarios.F.createSourcingPriorityRecord();
			priority.setAbstractProduct(product);
			priority.setAbstractLocation(dc);
			priority.setSourceLocation(source);
			// S1 gets priority 2 and S2 priority 1, so ascending sorting prefers S2 and descending
			// sorting prefers S1.
			priority.setPriority(source == s1 ? 2 : 1);
			s.scenario.getSourcingPriorityRecords().add(priority);
		}
		// With no sorting the scenario gets no sourcing rule at all, so the model's default choice
		// applies, which the test expects to be the lowest priority value.
		if (sorting != null) {
			SourcingRule rule = Scenarios.F.createSourcingRule();
			rule.setAbstractProduct(product);
			rule.setAbstractLocation(dc);
			SourcingRuleBlock block = Scenarios.F.createSourcingRuleBlock();
			rule.getSourcingRuleBlocks().add(block);
			SourcingNumericPriorityItem byPriority = Scenarios.F.createSourcingNumericPriorityItem();
			byPriority.setFunction(RuleNumericFunction.SOURCE_PRIORITY);
			byPriority.setSortingType(sorting);
			block.getPriorityItems().add(byPriority);
			// The filter allows only sources whose delivery distance is below maxDistance: with
			// 200, S1 at 100 passes and S2 at 500 is dropped.
			if (maxDistance != null) {
				SourcingNumericFilterItem nearOnly = Scenarios.F.createSourcingNumericFilterItem();
				nearOnly.setFilterType(FilterType.ALLOW_ONLY);
				nearOnly.setFunction(RuleNumericFunction.MIN_DELIVERY_DISTANCE);
				nearOnly.setComparisonOperator(ComparisonOperator.LESS_THAN);
				nearOnly.setComparisonValue(maxDistance);
				block.getFilterItems().add(nearOnly);
			}
			s.scenario.getSourcingRules().add(rule);
		}
		// The link IDs come from Scenarios.link as source-dest, and the two sums are the cargo
		// each supplier placed on its link over the run.
		Model model = s.run();
		return new double[] { model.getLink("S1-D").getCargoPlacedOnLinkHistory().sumBetween(0, 10),
				model.getLink("S2-D").getCargoPlacedOnLinkHistory().sumBetween(0, 10) };
	}

	@Test
	void sourcingRulesSortByPriorityAndFilterSources() {
		double[] byDefault = sourcedQuantities(null, null);
		assertEquals(0, byDefault[0]);
		assertEquals(true, byDefault[1] > 0, "the default rule takes the lowest priority value, S2");
		double[] maxFirst = sourcedQuantities(SortingType.MAX, null);
		// The same total moves to S1, so the rule changes only the source, not the quantity
		// ordered.
		assertEquals(byDefault[1], maxFirst[0]);
		assertEquals(0, maxFirst[1]);
		double[] nearOnly = sourcedQuantities(SortingType.MIN, 200.0);
		assertEquals(byDefault[1], nearOnly[0], "S2 is preferred but filtered out by its distance");
		assertEquals(0, nearOnly[1]);
	}

	// ---- shipment: a DC with 20 in stock ships 10 to each of C1 (priority 1) and C2 (priority 2) on day 0

	private static String shipmentDays(boolean oneDeliveryPerDay, SortingType byCustomerPriority) {
		Scenarios s = new Scenarios(4);
		Location supplier = s.location("S", LocationType.SUPPLIER);
		Location dc = s.location("D", LocationType.DC);
		Location c1 = s.location("C1", LocationType.CUSTOMER);
		Location c2 = s.location("C2", LocationType.CUSTOMER);
		c1.setPriority(1);
		c2.setPriority(2);
		// The supplier link takes 9 days, longer than the 4-day run, so all shipments to customers
		// come from the 20 units of initial stock.
		s.link(supplier, dc, 9);
		Link toC1 = s.link(dc, c1, 1);
		Link toC2 = s.link(dc, c2, 1);
		Product product = s.product("P");
		s.demand(product, c1, 0, 0, 10);
		s.demand(product, c2, 0, 0, 10);
		s.initialInventory(product, dc, 20);
		s.rule(Scenarios.F.createMinMaxRule(), product, dc);
		// One shared capacity record covers both customer links. 100 units per 1-day period is
		// more than the 20 shipped, so only the limit of one delivery per day holds shipments
		// back.
		if (oneDeliveryPerDay) {
			CapacityUnit units = Scenarios.F.createCapacityUnit();
			units.setName("Units");
			units.setIsEmbedded(true);
			s.scenario.getCapacityUnits().add(units);
			LinkGroup both = Scenarios.F.createLinkGroup();
			both.setID("G");
			both.setName("G");
			both.getLinks().addAll(List.of(toC1, toC2));
			s.scenario.getLinkGroups().add(both);
			LinkCapacityRecord capacity = Scenarios.F.createLinkCapacityRecord();
			capacity.setAbstractLink(both);
			capacity.setCapacityUnit(units);
			capacity.setCapacitySetupRule(CapacitySetupRule.SHARED);
			capacity.setMaxCapacityUnitsCountDistribution(Scenarios.constant(100));
			capacity.setMaxDeliveriesCountDistribution(Scenarios.constant(1));
			capacity.setPeriod(1);
			s.scenario.getLinkCapacityRecords().add(capacity);
		}
		// The rule orders the DC's shipments by customer priority: MIN takes C1 (priority 1)
		// first, and MAX takes C2 (priority 2) first.
		if (byCustomerPriority != null) {
			ShipmentRule rule = Scenarios.F.createShipmentRule();
			rule.setAbstractLocation(dc);
			ShipmentRuleBlock block = Scenarios.F.createShipmentRuleBlock();
			ShipmentNumericPriorityItem priority = Scenarios.F.createShipmentNumericPriorityItem();
			priority.setFunction(RuleNumericFunction.CUSTOMER_PRIORITY);
			priority.setSortingType(byCustomerPriority);
			block.getPriorityItems().add(priority);
			rule.getShipmentRuleBlocks().add(block);
			s.scenario.getShipmentRules().add(rule);
		}
		Model model = s.run();
		StringBuilder days = new StringBuilder();
		for (String customer : List.of("C1", "C2")) {
			for (int day = 0; day < 4; day++) {
				// A day is listed only when the whole order of 10 was placed on the link that day,
				// giving strings such as "C1@0 C2@1".
				if (model.getLink("D-" + customer).getCargoPlacedOnLinkHistory().sumBetween(day, day) == 10) {
					days.append(customer).append('@').append(day).append(' ');
				}
			}
		}
		return days.toString().trim();
	}

	@Test
	void sharedLinkCapacityLimitsDeliveriesAndShipmentRuleSortsThem() {
		assertEquals("C1@0 C2@0", shipmentDays(false, null));
		// With one delivery per day the second customer waits until day 1; with no shipment rule
		// C1 goes first, the same order as sorting by MIN.
		assertEquals("C1@0 C2@1", shipmentDays(true, null));
		assertEquals("C1@0 C2@1", shipmentDays(true, SortingType.MIN));
		// Sorting by MAX serves C2 first and moves C1 to day 1.
		assertEquals("C1@1 C2@0", shipmentDays(true, SortingType.MAX));
	}

	// ---- production: a plant makes P from nothing at 100/day for a customer ordering 10 a day

	private static List<BatchDescriptor> batches(double minBatch, double maxBatch) {
		Scenarios s = new Scenarios(10);
		Location plant = s.location("PL", LocationType.PLANT);
		Location customer = s.location("C", LocationType.CUSTOMER);
		s.link(plant, customer, 1);
		Product product = s.product("P");
		s.demand(product, customer, 0, 9, 10);
		ProcessingCenter pc = Scenarios.F.createProcessingCenter();
		pc.setID("PC");
		pc.setName("PC");
		pc.setPlant(plant);
		s.scenario.getProcessingCenters().add(pc);
		ProductionParametersRecord parameters = Scenarios.F.createProductionParametersRecord();
		parameters.setProcessingCenter(pc);
		parameters.setProducedProduct(product);
		// The rate of 100 a day is ten times the daily demand, so the batch limits set next are
		// what shape the batches.
		parameters.setProductionRate(100);
		parameters.setMinProductionBatchSize(minBatch);
		parameters.setMaxProductionBatchSize(maxBatch);
		pc.getProductionParametersRecords().add(parameters);
		s.scenario.getProductionParametersRecords().add(parameters);
		// Only one processing center exists, so index 0 is PC.
		return s.run().getProcessingCenters().get(0).getAllBatches();
	}

	@Test
	void productionBatchesWaitForTheMinimumAndStopAtTheMaximum() {
		List<BatchDescriptor> daily = batches(0, 1000);
		// A minimum of 0 and a maximum of 1000 let each day's order of 10 become its own batch,
		// giving 10 batches over 10 days.
		assertEquals(10, daily.size());
		daily.forEach(batch -> assertEquals(10, batch.producedQuantity()));
		// backlog 10, 20, 30 -> batch of 25 on day 2 (5 left), 15, 25 -> day 4, 10, 20, 30 -> day 7 (5 left), 15, 25 -> day 9
		List<BatchDescriptor> fixed = batches(25, 25);
		// Start times count days from the scenario's begin date.
		assertEquals(List.of(2.0, 4.0, 7.0, 9.0), fixed.stream().map(BatchDescriptor::startTime).toList());
		fixed.forEach(batch -> assertEquals(25, batch.producedQuantity()));
	}

	// ---- buffers: S -(4 days)-> D (100 in stock) -(1 day)-> C with demand 10/day for 30 days

	private static Model bufferRun(com.quanotec.supplychaintwin.datamodel.InventoryManagementRule rule) {
		Scenarios s = new Scenarios(30);
		Location supplier = s.location("S", LocationType.SUPPLIER);
		Location dc = s.location("D", LocationType.DC);
		Location customer = s.location("C", LocationType.CUSTOMER);
		// The 4-day supplier lead time feeds both buffer tests: it is the DDMRP decoupled lead
		// time and the 4 in the TOC replenishment time.
		s.link(supplier, dc, 4);
		s.link(dc, customer, 1);
		Product product = s.product("P");
		s.demand(product, customer, 0, 29, 10);
		// 100 units are ten days of the demand of 10 a day.
		s.initialInventory(product, dc, 100);
		s.rule(rule, product, dc);
		return s.run();
	}

	@Test
	void ddmrpZonesFollowAverageDailyUsageAndDecoupledLeadTime() {
		DDMRPFeature ddmrp = Scenarios.productAtLocation(bufferRun(Scenarios.F.createDDMRPRule()), "D", "P")
				.getFeature(DDMRPFeature.class);
		// day 0: ADU 10 (forecast), DLT 4: red base 10*4*0.5, red safety 20*0.5, yellow 10*4, green max(10*4*0.5, 10*1)
		assertEquals(4, ddmrp.getDecoupledLeadTime());
		assertEquals(10, ddmrp.getRedSafetyZoneHistory().valueAt(0));
		assertEquals(20, ddmrp.getRedBaseZoneHistory().valueAt(0));
		assertEquals(40, ddmrp.getYellowZoneHistory().valueAt(0));
		assertEquals(20, ddmrp.getGreenZoneHistory().valueAt(0));
	}

	@Test
	void penetrationTocRaisesTheBufferAfterRedPenetration() {
		AbstractTOCFeature toc = Scenarios.productAtLocation(bufferRun(Scenarios.F.createPenetrationTOCRule()), "D", "P")
				.getFeature(AbstractTOCFeature.class);
		// replenishment time 4 + 1 day ordering: initial TSL 5 * 10 = 50, red ceil(50 * 0.3333) = 17; stock falls
		// below red from day 8 until the penetration reaches the red level, then the TSL grows by 33.3%
		assertEquals(50, toc.getTSLHistory().valueAt(0));
		// The final TSL of 67 is 50 raised by a third, about 66.7, held as 67. The red level
		// follows it as ceil(67 * 0.3333) = ceil(22.33) = 23.
		assertEquals(67, toc.getCurrentTargetStockLevel());
		assertEquals(23, toc.getCurrentRedLevel());
	}
}
