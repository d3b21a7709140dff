/*
 * Builds test scenarios in a single Scenario object. The constructor sets its name and date range,
 * and the builder methods create datamodel objects through the shared factory and add them to the
 * scenario's lists. run turns the finished scenario into a Model and runs it in fast mode.
 * Locations and products have to be made before link, demand, rule and initialInventory, which
 * take them as arguments.
 */
package com.quanotec.supplychaintwin.simulation;

import com.quanotec.engine.Engine;
import com.quanotec.randomdatamodel.Constant;
import com.quanotec.randomdatamodel.RandomdatamodelFactory;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.DemandRecord;
import com.quanotec.supplychaintwin.datamodel.InitialInventoryRecord;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;
import com.quanotec.supplychaintwin.datamodel.Link;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.time.LocalDateTime;

/** Builds small scenarios with the datamodel factory and runs them as the application does. */
class Scenarios {

	static final DatamodelFactory F = DatamodelFactory.eINSTANCE;
	/**
	 * Every day number the builders take counts from this fixed start.
	 */
	static final LocalDateTime BEGIN = LocalDateTime.of(2024, 1, 1, 0, 0);

	final Scenario scenario = F.createScenario();

	Scenarios(int days) {
		scenario.setName("test");
		scenario.setBeginDate(BEGIN);
		// The run spans the given number of whole days, so Scenarios(10) covers demand days 0 to
		// 9.
		scenario.setEndDate(BEGIN.plusDays(days));
	}

	Location location(String id, LocationType type) {
		Location location = F.createLocation();
		location.setID(id);
		location.setName(id);
		location.setType(type);
		scenario.getLocations().add(location);
		return location;
	}

	Link link(Location source, Location dest, double leadTimeDays) {
		Link link = F.createLink();
		// IDs follow source-dest, such as "S1-D", which is what tests pass to Model.getLink.
		link.setID(source.getID() + "-" + dest.getID());
		link.setName(link.getID());
		link.setSourceLocation(source);
		link.setDestLocation(dest);
		// Lead times are constant distributions, so a run draws no random lead time.
		link.setLeadTime(constant(leadTimeDays));
		scenario.getLinks().add(link);
		return link;
	}

	Product product(String id) {
		Product product = F.createProduct();
		product.setID(id);
		product.setName(id);
		scenario.getProducts().add(product);
		return product;
	}

	void demand(Product product, Location location, int fromDay, int toDay, double perDay) {
		// Both ends are inclusive: demand(p, c, 0, 9, 10) adds ten records of 10, one per day.
		for (int day = fromDay; day <= toDay; day++) {
			DemandRecord record = F.createDemandRecord();
			record.setAbstractProduct(product);
			record.setAbstractLocation(location);
			record.setDate(BEGIN.plusDays(day));
			record.setDemand(perDay);
			scenario.getDemandRecords().add(record);
		}
	}

	<R extends InventoryManagementRule> R rule(R rule, Product product, Location location) {
		// The rule comes back with its own type, so callers can go on setting fields such as those
		// of a MinMaxRule.
		rule.setAbstractProduct(product);
		rule.setAbstractLocation(location);
		scenario.getRules().add(rule);
		return rule;
	}

	static Constant constant(double value) {
		Constant constant = RandomdatamodelFactory.eINSTANCE.createConstant();
		constant.setValue(value);
		return constant;
	}

	void initialInventory(Product product, Location location, double inventory) {
		InitialInventoryRecord record = F.createInitialInventoryRecord();
		record.setAbstractProduct(product);
		record.setAbstractLocation(location);
		record.setInventory(inventory);
		scenario.getInitialInventoryRecords().add(record);
	}

	/** Creates the model the way the Activator's model creator does and runs it in fast mode. */
	Model run() {
		Engine engine = new Engine();
		Model model = new Model(engine, scenario, new Mapping(), 0);
		// Stage reports are ignored and the supplier always answers false. Any exception raised
		// during initialization is rethrown unchecked, so it fails the test.
		model.initialize(stage -> {
		}, () -> false, e -> {
			throw new RuntimeException(e);
		});
		new ExperimentRun(scenario, engine, 0, model).runFast();
		return model;
	}

	static ProductAtLocation productAtLocation(Model model, String locationId, String productId) {
		// Matches the model's location and product identifiers; orElseThrow throws
		// NoSuchElementException when either is absent.
		return model.getLocations().stream().filter(l -> l.getIdentifier().equals(locationId)).findFirst().orElseThrow()
				.getProductsAtLocation().stream().filter(p -> p.getProduct().getIdentifier().equals(productId))
				.findFirst().orElseThrow();
	}
}
