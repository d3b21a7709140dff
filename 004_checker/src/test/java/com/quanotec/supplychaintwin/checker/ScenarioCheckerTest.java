package com.quanotec.supplychaintwin.checker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.quanotec.randomdatamodel.RandomdatamodelFactory;
import com.quanotec.randomdatamodel.TriangularDistribution;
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

import java.time.LocalDateTime;
import java.util.List;

import org.junit.jupiter.api.Test;

/** A small scenario as the editor builds it: supplier -> DC -> customer, one product with customer demand. */
class ScenarioCheckerTest {
	static final DatamodelFactory F = DatamodelFactory.eINSTANCE;
	static final LocalDateTime BEGIN = LocalDateTime.of(2024, 1, 1, 0, 0);

	static Scenario scenario() {
		Scenario s = F.createScenario();
		s.setName("Test");
		s.setBeginDate(BEGIN);
		s.setEndDate(BEGIN.plusMonths(2));
		CapacityUnit items = F.createCapacityUnit();
		items.setName("Items");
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
		for (int day = 0; day < 50; day += 7) {
			DemandRecord demand = F.createDemandRecord();
			demand.setAbstractProduct(product);
			demand.setAbstractLocation(customer);
			demand.setDate(BEGIN.plusDays(day));
			demand.setDemand(10);
			s.getDemandRecords().add(demand);
		}
		for (Location at : List.of(dc, customer)) {
			MinMaxRule rule = F.createMinMaxRule();
			rule.setAbstractProduct(product);
			rule.setAbstractLocation(at);
			s.getRules().add(rule);
		}
		return s;
	}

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
		return new SCTwinScenarioChecker(name -> {}, () -> false, CheckerMode.RUN_ALL_CHECKS).check(s);
	}

	@Test
	void validScenarioPassesAndACustomerCutOffFromSupplyIsNamed() {
		Scenario s = scenario();
		Problems problems = check(s);
		problems.getProblems().forEach(p -> System.out.println(p.getCategory().name() + " " + p.getDescription()));
		assertEquals(List.of(), problems.getProblems());

		s.getLinks().remove(1);
		List<Problem> found = check(s).getProblems();
		found.forEach(p -> System.out.println(p.getCategory().name() + " " + p.getDescription()));
		assertEquals(1, found.size());
		Problem problem = found.get(0);
		assertEquals(CustomerWithoutIncomingLinks.class, problem.getClass());
		assertSame(ProblemCategory.LOCATION, problem.getCategory());
		assertEquals(ProblemType.WARNING, problem.getProblemType());
		assertSame(s.getLocations().get(2), problem.getObject());
		assertFalse(problems.hasErrors());
	}
}
