/*
 * Builds the shared valid scenario that CheckersTest also uses, and tests the checker framework
 * itself. scenario() creates supplier S, DC D and customer C, linked S-D with lead time 3 and D-C
 * with lead time 1. It adds product P with a customer demand of 10 every 7 days, plus a min-max
 * rule at D and one at C. The tests check that this scenario reports nothing and that cutting D-C
 * reports C. They also use the names passed to the progress consumer to see how the checker mode,
 * the cancel supplier and an EMF error decide which checks start.
 */
package com.quanotec.supplychaintwin.checker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.quanotec.engine.Engine;
import com.quanotec.randomdatamodel.RandomdatamodelFactory;
import com.quanotec.randomdatamodel.TriangularDistribution;
import com.quanotec.supplychaintwin.checker.emf.EMFChecker;
import com.quanotec.supplychaintwin.checker.model.ModelBasedChecker;
import com.quanotec.supplychaintwin.checker.problem.CustomerWithoutIncomingLinks;
import com.quanotec.supplychaintwin.checker.problem.Problem;
import com.quanotec.supplychaintwin.checker.problem.ProblemCategory;
import com.quanotec.supplychaintwin.checker.problem.ProblemType;
import com.quanotec.supplychaintwin.datamodel.CapacityUnit;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.DemandRecord;
import com.quanotec.supplychaintwin.datamodel.Link;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.MinMaxRule;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.Mapping;
import com.quanotec.supplychaintwin.simulation.Model;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/** A small scenario as the editor builds it: supplier -> DC -> customer, one product with customer demand. */
class ScenarioCheckerTest {
	static final DatamodelFactory F = DatamodelFactory.eINSTANCE;
	/**
	 * Anchor for every date in the scenario and in CheckersTest.
	 */
	static final LocalDateTime BEGIN = LocalDateTime.of(2024, 1, 1, 0, 0);

	static Scenario scenario() {
		Scenario s = F.createScenario();
		s.setName("Test");
		s.setBeginDate(BEGIN);
		s.setEndDate(BEGIN.plusMonths(2));
		CapacityUnit items = F.createCapacityUnit();
		items.setName("Items");
		// Items is the scenario's only embedded unit, so one more embedded unit is enough to make
		// the checks report a wrong count.
		items.setIsEmbedded(true);
		s.getCapacityUnits().add(items);
		Location supplier = location(s, "S", LocationType.SUPPLIER);
		Location dc = location(s, "D", LocationType.DC);
		Location customer = location(s, "C", LocationType.CUSTOMER);
		link(s, supplier, dc, 3);
		link(s, dc, customer, 1);
		Product product = F.createProduct();
		product.setID("P");
		product.setName("P");
		s.getProducts().add(product);
		// Days 0, 7, …, 49 give 8 weekly records, since 56 stops the loop, all within the two
		// months after BEGIN.
		for (int day = 0; day < 50; day += 7) {
			DemandRecord demand = F.createDemandRecord();
			demand.setAbstractProduct(product);
			demand.setAbstractLocation(customer);
			demand.setDate(BEGIN.plusDays(day));
			demand.setDemand(10);
			s.getDemandRecords().add(demand);
		}
		// Rule 0 is at D and rule 1 at C. CheckersTest replaces rules by these indexes.
		for (Location at : List.of(dc, customer)) {
			MinMaxRule rule = F.createMinMaxRule();
			rule.setAbstractProduct(product);
			rule.setAbstractLocation(at);
			s.getRules().add(rule);
		}
		return s;
	}

	/**
	 * The id doubles as the name, and every location gets the same coordinates.
	 */
	static Location location(Scenario s, String id, LocationType type) {
		Location location = F.createLocation();
		location.setID(id);
		location.setName(id);
		location.setType(type);
		location.setLatitude(50);
		location.setLongitude(10);
		s.getLocations().add(location);
		return location;
	}

	static Link link(Scenario s, Location source, Location dest, double leadTime) {
		Link link = F.createLink();
		// The id joins the source and destination ids, for example "S-D". The triangular lead time
		// spans half to one and a half times the given value: 3 gives 1.5, 3 and 4.5.
		link.setID(source.getID() + "-" + dest.getID());
		link.setName(link.getID());
		link.setSourceLocation(source);
		link.setDestLocation(dest);
		TriangularDistribution distribution = RandomdatamodelFactory.eINSTANCE.createTriangularDistribution();
		distribution.setMin(leadTime * 0.5);
		distribution.setLikely(leadTime);
		distribution.setMax(leadTime * 1.5);
		link.setLeadTime(distribution);
		s.getLinks().add(link);
		return link;
	}

	static Problems check(Scenario s) {
		// Full check with the progress names ignored and no cancellation.
		return new SCTwinScenarioChecker(name -> {}, () -> false, CheckerMode.RUN_ALL_CHECKS).check(s);
	}

	@Test
	void validScenarioPassesAndACustomerCutOffFromSupplyIsNamed() {
		Scenario s = scenario();
		Problems problems = check(s);
		assertEquals(List.of(), problems.getProblems());

		// Index 1 is D-C. Without it C has no incoming link, and exactly one warning is reported,
		// on C, with " C " in its text.
		s.getLinks().remove(1);
		List<Problem> found = check(s).getProblems();
		assertEquals(1, found.size());
		Problem problem = found.get(0);
		assertEquals(CustomerWithoutIncomingLinks.class, problem.getClass());
		assertSame(ProblemCategory.LOCATION, problem.getCategory());
		assertEquals(ProblemType.WARNING, problem.getProblemType());
		assertSame(s.getLocations().get(2), problem.getObject());
		assertTrue(problem.getDescription().contains(" C "), problem.getDescription());
	}

	static class SimulationOnly implements EMFChecker<Scenario> {
		/**
		 * SimulationOnly starts only in SIMULATION mode. ErrorWithoutName overrides no mode test,
		 * and the results below show it starting in every mode used. NotInTesting starts in every
		 * mode but TESTING.
		 */
		public void check(Scenario s, Problems problems) {}
		public boolean shouldRunInCheckerMode(CheckerMode mode) { return mode == CheckerMode.SIMULATION; }
	}

	static class ErrorWithoutName implements EMFChecker<Scenario> {
		public void check(Scenario s, Problems problems) {
			if (s.getName() == null) problems.addError(ProblemCategory.SCENARIO, "no name", s);
		}
	}

	static class NotInTesting implements ModelBasedChecker<Model> {
		public void check(Model model, Problems problems) {}
		public boolean shouldRunInCheckerMode(CheckerMode mode) { return mode != CheckerMode.TESTING; }
	}

	static List<String> started(CheckerMode mode, Scenario s, boolean cancelled) {
		List<String> started = new ArrayList<>();
		// Anonymous checker built with just the three test checkers. The started list collects
		// each "Starting …" name, and the cancel answer is fixed for the whole run.
		new ScenarioChecker<Scenario, Model>(started::add, () -> cancelled, mode) {
			protected List<EMFChecker<Scenario>> getEmfCheckers() { return List.of(new SimulationOnly(), new ErrorWithoutName()); }
			protected List<ModelBasedChecker<Model>> getModelBasedCheckers() { return List.of(new NotInTesting()); }
			protected Model createModel(Scenario scenario) { return new Model(new Engine(), scenario, new Mapping(), 0); }
		}.check(s);
		return started;
	}

	@Test
	void checkerModeSelectsTheChecksAndErrorsStopModelBasedOnes() {
		Scenario s = scenario();
		// In SIMULATION mode the EMF checks run first, then the product-location descriptor step,
		// then the model-based check.
		assertEquals(List.of("Starting SimulationOnly", "Starting ErrorWithoutName", "Starting Prod-loc descriptors init",
				"Starting NotInTesting"), started(CheckerMode.SIMULATION, s, false));
		// In TESTING mode the two mode-restricted checks are skipped, but the descriptor step
		// still starts.
		assertEquals(List.of("Starting ErrorWithoutName", "Starting Prod-loc descriptors init"), started(CheckerMode.TESTING, s, false));
		// When the cancel supplier answers true, no check starts at all.
		assertEquals(List.of(), started(CheckerMode.SIMULATION, s, true));
		s.setName(null);
		// Once ErrorWithoutName reports an error, no model-based step starts, not even the
		// descriptor step.
		assertEquals(List.of("Starting ErrorWithoutName"), started(CheckerMode.RUN_ALL_CHECKS, s, false));

		// the program's own checkers run in every perspective's mode
		SCTwinScenarioChecker checker = new SCTwinScenarioChecker(n -> {}, () -> false, CheckerMode.RUN_ALL_CHECKS);
		// Every EMF and model-based checker of the program's own checker answers true for each of
		// these six modes.
		for (CheckerMode mode : List.of(CheckerMode.RUN_ALL_CHECKS, CheckerMode.SINGLE_PL, CheckerMode.SIMULATION,
				CheckerMode.SCENARIO_COMPARISON, CheckerMode.RULE_COMPARISON, CheckerMode.TESTING)) {
			assertTrue(Stream.concat(checker.getEmfCheckers().stream(), checker.getModelBasedCheckers().stream())
					.allMatch(c -> c.shouldRunInCheckerMode(mode)));
		}
	}
}
