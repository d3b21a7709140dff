/*
 * Runs a three-day scenario with logging switched on and checks the daily-inventory CSV that the
 * logger writes. The session is opened before the model is built, and logging is enabled after
 * initialize and before the run. The session is closed before the file is read back.
 */
package com.quanotec.supplychaintwin.simulation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quanotec.engine.Engine;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.utils.logging.Logger;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoggingRunTest {

	/** A logged run of a DC holding 30 units for 3 days writes one daily-inventory row per day under the log's names. */
	@Test
	void loggedRunWritesDailyInventoryLog(@TempDir Path folder) throws Exception {
		Scenarios s = new Scenarios(3);
		Location supplier = s.location("S", LocationType.SUPPLIER);
		Location dc = s.location("D", LocationType.DC);
		s.link(supplier, dc, 1);
		Product product = s.product("P");
		// With no demand and no rule, the 30 units at D are what each daily row reports as stock
		// on hand, with nothing on order.
		s.initialInventory(product, dc, 30);
		Logger logger = new Logger();
		logger.openSession(folder.toString());
		Engine engine = new Engine();
		// The model and the run both get 0, which matches the Random seed column of the expected
		// row.
		Model model = new Model(engine, s.scenario, new Mapping(), 0);
		model.initialize(stage -> {
		}, () -> false, e -> {
			throw new RuntimeException(e);
		});
		model.enableLogging(logger, "test.xlsx", s.scenario.getName());
		new ExperimentRun(s.scenario, engine, 0, model).runFast();
		logger.closeSession();
		// The session's output is expected as the first entry the logger created in the temporary
		// folder.
		try (var sessions = Files.list(folder)) {
			Path session = sessions.findFirst().orElseThrow();
			List<String> lines = Files.readAllLines(session.resolve("DailyInventoryFeature.csv"));
			assertEquals("Scenario file,Scenario name,Random seed,Date,Time,Product Id,Location Id,Stock on hand,"
					+ "Order on order,Value on hand,Value on order", lines.get(0));
			assertEquals("test.xlsx,test,0,2024-01-02T00:00,1.0,P,D,30.0,0.0,0.0,0.0", lines.get(2));
			// A header plus one row per day of the three-day run gives four lines.
			assertEquals(4, lines.size());
		}
	}
}
