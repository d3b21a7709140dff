/*
 * Tests the simulation-result parts against a small model built by plantModel: a supplier, a plant
 * with one processing centre and a customer with 30 days of demand, initialized but not run unless
 * a test runs its engine. Parts are built by context injection on UiTests.context(), with an
 * IViewUpdaterService whose two updaters are one ViewUpdater. Models reach the parts as
 * "INIT_MODEL" messages sent through the context's MessageManager. Private handlers that a user
 * would trigger from a control are called by reflection.
 */
package com.quanotec.supplychaintwin.application.parts.simulation;

import static com.quanotec.supplychaintwin.application.UiTests.ui;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.engine.Engine;
import com.quanotec.engine.service.IEngineService;
import com.quanotec.randomdatamodel.RandomdatamodelFactory;
import com.quanotec.randomdatamodel.TriangularDistribution;
import com.quanotec.supplychaintwin.application.UiTests;
import com.quanotec.supplychaintwin.application.states.AppStateLogging;
import com.quanotec.supplychaintwin.application.states.AppStatePerspective;
import com.quanotec.supplychaintwin.application.utils.AppData;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.DemandInterpretation;
import com.quanotec.supplychaintwin.datamodel.DemandRecord;
import com.quanotec.supplychaintwin.datamodel.Link;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.MinMaxRule;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.datamodel.ProductionParametersRecord;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.Mapping;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.location.CapacityUnit;
import com.quanotec.supplychaintwin.simulation.location.plant.ProcessingCenter;
import com.quanotec.utils.format.Formats;
import com.quanotec.viewupdater.service.IViewUpdaterService;
import com.quanotec.viewupdater.service.ViewUpdater;

import java.lang.reflect.Method;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.junit.jupiter.api.Test;

/**
 * A processing centre's part: its time-usage plot is built, a stacked line per status, before it picks its time unit;
 * the processing centres' part keeps one pair of unit selectors and shows its values in the unit chosen.
 */
class TimeUsagePlotTest {
	private static final DatamodelFactory F = DatamodelFactory.eINSTANCE;

	@Test
	void theTimeUsagePlotHasALinePerStatus() {
		ui(() -> {
			Model model = plantModel(new Engine());
			Shell shell = new Shell(Display.getDefault());

			// The plot is built directly on the model's first processing centre; it needs one
			// visual set for each value of the Status enum.
			TimeUsagePlot plot = new TimeUsagePlot(shell, model.getProcessingCenters().get(0), updaters());
			assertEquals(ProcessingCenter.Status.values().length, plot.timeUsageLineChart.getVisualSetContainer().getVisualSets().size());
			shell.dispose();
		});
	}

	/** Each new model (a switch of mode and back, a reset) replaces the part's unit selectors, each with its own label. */
	@Test
	void aSecondModelLeavesOnePairOfUnitSelectors() {
		ui(() -> {
			IEclipseContext context = UiTests.context();
			context.set(IViewUpdaterService.class, updaters());
			Shell shell = new Shell(Display.getDefault());
			context.set(Composite.class, shell);
			// The part is built on the shell, where its toolbar and table can be found after each
			// model arrives.
			ContextInjectionFactory.make(ProcessingCentersPart.class, context);
			MessageManager messages = context.get(MessageManager.class);
			messages.send("INIT_MODEL", plantModel(new Engine()));
			// A second model arrives, as after a mode switch or a reset; if the first model's
			// selectors stayed, the toolbar would hold four items.
			messages.send("INIT_MODEL", plantModel(new Engine()));

			ToolItem[] items = UiTests.find(shell, ToolBar.class, t -> true).getItems();
			// Each item's text starts with its label followed by a colon, and only that label is
			// compared, since the selected unit follows it.
			assertEquals(List.of(Messages.messages().PLANT_STATS_QTY_UNITS, Messages.messages().PLANT_STATS_TIME_UNITS),
					Arrays.stream(items).map(item -> item.getText().substring(0, item.getText().indexOf(':'))).toList());
			shell.dispose();
		});
	}

	/** After a run, a time unit chosen on the processing centres' part changes the table's values, not only its titles. */
	@Test
	void aTimeUnitChosenAfterARunShowsTheAverageInboundInIt() {
		ui(() -> {
			IEclipseContext context = UiTests.context();
			context.set(IViewUpdaterService.class, updaters());
			Shell shell = new Shell(Display.getDefault());
			context.set(Composite.class, shell);
			ProcessingCentersPart part = ContextInjectionFactory.make(ProcessingCentersPart.class, context);
			Engine engine = new Engine();
			Model model = plantModel(engine);
			context.get(MessageManager.class).send("INIT_MODEL", model);
			engine.setFastMode(true);
			// The engine runs before the unit is changed, so the centre has inbound values to
			// show.
			engine.run(true);

			// changeStatsTimeUnitsHandler is private, so it is called directly with WEEK instead
			// of through the toolbar's menu.
			Method timeUnitHandler = ProcessingCentersPart.class.getDeclaredMethod("changeStatsTimeUnitsHandler", StatsTimeUnit.class);
			timeUnitHandler.setAccessible(true);
			timeUnitHandler.invoke(part, StatsTimeUnit.WEEK);
			Table table = UiTests.find(shell, Table.class, t -> true);
			int column = Arrays.stream(table.getColumns()).map(TableColumn::getText).toList()
					.indexOf(Messages.messages().PLANT_AVG_INBOUND + ", Unit/week");
			// The expected value is the centre's average inbound in the embedded capacity unit per
			// week, formatted with two decimals as the table shows it.
			double inbound = model.getProcessingCenters().get(0).getAvgInbound(CapacityUnit.EMBEDDED, ChronoUnit.WEEKS);
			// A positive average keeps the check from passing on a table of zeros.
			assertTrue(inbound > 0);
			assertEquals(Formats.getDefaultFormats().twoDecimals(inbound), table.getItem(0).getText(column));
			shell.dispose();
		});
	}

	/**
	 * A customers' part is shown a model whose demand is real-life sales, which hides the actual sales columns, then a model
	 * whose true demand is known: the columns are shown again at their width.
	 */
	@Test
	void theActualSalesColumnsHiddenForOneModelComeBackForANextModelWithTrueDemandKnown() {
		ui(() -> {
			IEclipseContext context = UiTests.context();
			context.set(IViewUpdaterService.class, updaters());
			Shell shell = new Shell(Display.getDefault());
			context.set(Composite.class, shell);
			ContextInjectionFactory.make(CustomersPart.class, context);
			MessageManager messages = context.get(MessageManager.class);
			// The table exists before any model arrives, so the same column object can be checked
			// across both models.
			Table table = UiTests.find(shell, Table.class, t -> true);
			TableColumn actualSales = Arrays.stream(table.getColumns())
					.filter(c -> c.getText().equals(Messages.messages().ABSTRACT_LOCATION_TOTAL_ACT_SALES_UNITS)).findFirst().orElseThrow();

			messages.send("INIT_MODEL", plantModel(new Engine(), DemandInterpretation.DEMAND_IS_REAL_LIFE_SALES));
			// With demand read as real-life sales, the actual sales column is hidden by giving it
			// zero width.
			assertEquals(0, actualSales.getWidth());
			messages.send("INIT_MODEL", plantModel(new Engine(), DemandInterpretation.TRUE_DEMAND_IS_KNOWN));
			// The next model, with true demand known, brings the column back at a width of 100.
			assertEquals(100, actualSales.getWidth());
			shell.dispose();
		});
	}

	/**
	 * The simulation status part is shown a model, then told that its engine, idle at the start, changed state: one press of
	 * its Run item asks the engine to run once.
	 */
	@Test
	void onePressOfRunAfterANewModelAndAnIdleEngineRunsTheEngineOnce() {
		ui(() -> {
			List<String> runs = new ArrayList<>();
			// The overridden run() records each call instead of simulating, so the test can count
			// how often the Run item starts the engine.
			Engine engine = new Engine() {
				@Override
				public void run() {
					runs.add("run");
				}
			};
			Model model = plantModel(engine);
			IEclipseContext context = UiTests.context();
			context.set(IViewUpdaterService.class, updaters());
			// The engine service is given as a lambda that always answers this engine.
			context.set(IEngineService.class, () -> engine);
			// AppData gets this model's scenario before the part is built; false is passed as the
			// second argument.
			UiTests.fresh(context, AppData.class).setScenario(model.getScenario(), false);
			// Logging is replaced by an object whose startLoggingSessionIfLoggingIsEnabled does
			// nothing, so a press of Run starts no logging session.
			context.set(AppStateLogging.class, new AppStateLogging() {
				@Override
				public void startLoggingSessionIfLoggingIsEnabled(Supplier<String> firstScenarioFolderPathSupplier) {
				}
			});
			context.set(AppStatePerspective.class, new AppStatePerspective());
			context.set(EModelService.class, UiTests.nothing(EModelService.class));
			context.set(MApplication.class, UiTests.nothing(MApplication.class));
			Shell shell = new Shell(Display.getDefault());
			context.set(Composite.class, shell);
			ContextInjectionFactory.make(SimulationStatusPart.class, context);
			MessageManager messages = context.get(MessageManager.class);
			messages.send("INIT_MODEL", model);
			// The state-change message follows the new model; the Run item is pressed only after
			// both have arrived.
			messages.send(IEngineService.ENGINE_STATE_CHANGED, engine);

			UiTests.press(UiTests.find(shell, ToolBar.class, t -> true), Messages.messages().SIMULATION_STATUS_PART_RUN);
			// Exactly one entry: the press reached the engine once, not twice and not zero times.
			assertEquals(List.of("run"), runs);
			shell.dispose();
		});
	}

	/**
	 * A model of a supplier's raw material made into a product by a plant's processing centre for a customer's daily demand, with
	 * min-max rules below the supplier, initialized as a simulation run starts it.
	 */
	private static Model plantModel(Engine engine) {
		// Uses real-life sales as the demand interpretation.
		return plantModel(engine, DemandInterpretation.DEMAND_IS_REAL_LIFE_SALES);
	}

	/** The model above, its demand read as the interpretation says. */
	private static Model plantModel(Engine engine, DemandInterpretation interpretation) {
		// A fixed start date keeps the 30-day horizon and the demand dates the same on every run.
		LocalDateTime begin = LocalDateTime.of(2024, 1, 1, 0, 0);
		Scenario scenario = F.createScenario();
		scenario.setBeginDate(begin);
		scenario.setEndDate(begin.plusDays(30));
		scenario.setDemandInterpretation(interpretation);
		// Fully qualified because the simulation's CapacityUnit is the one imported; this embedded
		// unit is what CapacityUnit.EMBEDDED refers to in the inbound check.
		com.quanotec.supplychaintwin.datamodel.CapacityUnit embedded = F.createCapacityUnit();
		embedded.setName("Embedded");
		embedded.setIsEmbedded(true);
		scenario.getCapacityUnits().add(embedded);
		List<Location> locations = new ArrayList<>();
		// Builds supplier, plant and customer in that order, with IDs taken from the type names;
		// longitudes run 10, 11, 12 from the list size.
		for (LocationType type : List.of(LocationType.SUPPLIER, LocationType.PLANT, LocationType.CUSTOMER)) {
			Location location = F.createLocation();
			location.setID(type.getName());
			location.setType(type);
			location.setLatitude(50);
			location.setLongitude(10 + locations.size());
			scenario.getLocations().add(location);
			// Each location after the first is linked from the one before it, giving supplier to
			// plant and plant to customer: two links, each with a triangular lead time of 0.5, 1
			// and 1.5.
			if (!locations.isEmpty()) {
				Link link = F.createLink();
				link.setSourceLocation(locations.get(locations.size() - 1));
				link.setDestLocation(location);
				TriangularDistribution leadTime = RandomdatamodelFactory.eINSTANCE.createTriangularDistribution();
				leadTime.setMin(0.5);
				leadTime.setLikely(1);
				leadTime.setMax(1.5);
				link.setLeadTime(leadTime);
				scenario.getLinks().add(link);
			}
			locations.add(location);
		}
		com.quanotec.supplychaintwin.datamodel.ProcessingCenter center = F.createProcessingCenter();
		center.setID("PC");
		// locations.get(1) is the plant, as the loop order fixes.
		center.setPlant(locations.get(1));
		scenario.getProcessingCenters().add(center);
		Product raw = F.createProduct();
		raw.setID("R");
		Product product = F.createProduct();
		product.setID("P");
		scenario.getProducts().addAll(List.of(raw, product));
		// The centre turns product R into P one for one, producing 100 at a time with batches of
		// up to 1000.
		ProductionParametersRecord production = F.createProductionParametersRecord();
		production.setSourceProduct(raw);
		production.setProducedProduct(product);
		production.setProcessingCenter(center);
		production.setConversionRate(1);
		production.setProductionRate(100);
		production.setMaxProductionBatchSize(1000);
		scenario.getProductionParametersRecords().add(production);
		// Thirty records, one per day from the start date, each asking for 10 units of P at the
		// customer.
		for (int day = 0; day < 30; day++) {
			DemandRecord demand = F.createDemandRecord();
			demand.setAbstractProduct(product);
			demand.setAbstractLocation(locations.get(2));
			demand.setDate(begin.plusDays(day));
			demand.setDemand(10);
			scenario.getDemandRecords().add(demand);
		}
		for (Product ordered : List.of(raw, product))
			for (Location at : locations.subList(1, ordered == raw ? 2 : 3)) {
				MinMaxRule rule = F.createMinMaxRule();
				rule.setAbstractProduct(ordered);
				rule.setAbstractLocation(at);
				scenario.getRules().add(rule);
			}
		Model model = new Model(engine, scenario, new Mapping(), 0);
		// Initialization gets a stage callback that does nothing, a condition that always answers
		// false, and an error handler that rethrows each error as a RuntimeException so a failure
		// stops the test.
		model.initialize(stage -> {}, () -> false, e -> { throw new RuntimeException(e); });
		return model;
	}

	private static IViewUpdaterService updaters() {
		// One updater serves as both the default and the stats updater, so every part refreshes
		// through the same object.
		ViewUpdater updater = new ViewUpdater(500, () -> false);
		return new IViewUpdaterService() {
			public ViewUpdater getDefaultUpdater() {
				return updater;
			}

			public ViewUpdater getStatsUpdater() {
				return updater;
			}
		};
	}
}
