/*
 * Tests drive the product-at-location part on the UI thread: each builds an Eclipse context,
 * injects the part as the workbench would, gives it a scenario and checks the chart's visual sets
 * or the rule of the model it shows. The Testing-perspective tests subscribe to the
 * INIT_TESTING_MODEL message before posting a fast-run model, so every model the part is shown is
 * collected in order. Choosing a rule type in the combo then leads to a new model, and the last
 * collected one carries that rule. Scenarios come either from a library workbook copied to a
 * temporary folder or from a small customer scenario built in code.
 */
package com.quanotec.supplychaintwin.application.parts.singlepl;

import static com.quanotec.supplychaintwin.application.UiTests.fresh;
import static com.quanotec.supplychaintwin.application.UiTests.nothing;
import static com.quanotec.supplychaintwin.application.UiTests.ui;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quanotec.charts.TimeLineChart;
import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.engine.Engine;
import com.quanotec.supplychaintwin.application.UiTests;
import com.quanotec.supplychaintwin.application.perspective.Perspective;
import com.quanotec.supplychaintwin.application.scenario.SCTwinScenarioReader;
import com.quanotec.supplychaintwin.application.states.AppStateSinglePL;
import com.quanotec.supplychaintwin.application.utils.AppData;
import com.quanotec.supplychaintwin.application.utils.AppDataSinglePL;
import com.quanotec.supplychaintwin.application.utils.CentralPartstackUtils;
import com.quanotec.supplychaintwin.application.utils.SCTwinDataSource;
import com.quanotec.supplychaintwin.application.utils.ScenarioLibrary;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.CrossDockRule;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.DemandRecord;
import com.quanotec.supplychaintwin.datamodel.InitialInventoryRecord;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.MTORule;
import com.quanotec.supplychaintwin.datamodel.MinMaxRule;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.ExperimentRun;
import com.quanotec.supplychaintwin.simulation.IModelCreator;
import com.quanotec.supplychaintwin.simulation.SingleProductLocationModel;
import com.quanotec.utils.Pair;
import com.quanotec.viewupdater.service.IViewUpdaterService;
import com.quanotec.viewupdater.service.ViewUpdater;
import com.quanotec.visualsets.VisualSet;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntToDoubleFunction;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.ui.model.application.ui.advanced.MPerspective;
import org.eclipse.e4.ui.model.application.ui.advanced.impl.AdvancedFactoryImpl;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.model.application.ui.basic.impl.BasicFactoryImpl;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The single product-location analysis plots the stock of the selected product at its location; in the Testing
 * perspective it runs the model again when the rule is changed or the change is undone.
 */
class InventoryPlotTest {
	/**
	 * Shared factory for every scenario object the tests build in code.
	 */
	private static final DatamodelFactory F = DatamodelFactory.eINSTANCE;

	/**
	 * JUnit gives each test its own empty folder, so copying the workbook into it never meets an
	 * existing file.
	 */
	@TempDir
	Path folder;

	@Test
	void theInventoryPlotHoldsTheSimulatedStockOverTheScenarioDays() {
		ui(() -> {
			IEclipseContext context = UiTests.context();
			// The 30 units in stock and the demand of 5 a day set the stock series checked below.
			fresh(context, AppData.class).setScenario(customerWith30InStockAndDemandOf5PerDayFor10Days(), false);
			MPart mPart = BasicFactoryImpl.eINSTANCE.createPart();
			Shell shell = new Shell(Display.getDefault());
			ProductAtLocationPart part = part(context, Perspective.SINGLE_PL, mPart, shell);

			fresh(context, AppStateSinglePL.class).initSingleProductLocationModel();

			// The label joins the selected product's and location's names, both "P" and "C" in
			// this scenario.
			assertEquals("P " + Messages.messages().PRODUCT_AT_LOCATION_PART_AT + " C", mPart.getLabel());
			TimeLineChart chart = part.getInventoryLineChart();
			VisualSet<?> stock = chart.getVisualSetContainer().getVisualSets().stream().map(VisualSet.class::cast)
					.filter(set -> set.getName().equals(Messages.messages().PRODUCT_AT_LOCATION_STOCK_ON_HAND)).findFirst().orElseThrow();
			// Stock starts at 30 and loses 5 a day: 25 after day 0, down to 0 after day 5, and
			// then it stays at 0 because nothing is supplied, giving 11 points for the scenario's
			// days 0 to 10.
			assertEquals(List.of(25.0, 20.0, 15.0, 10.0, 5.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0),
					stock.getDataElements().stream().map(point -> ((Pair<?, ?>) point).second).toList());
			// The axis spans the 10 days from the scenario's begin date to its end date.
			assertArrayEquals(new double[] { 0, 10 }, chart.getXAxis().getDisplayedRange());
			shell.dispose();
		});
	}

	/**
	 * A rule changed in the Testing perspective and then undone: the model is run again with the rule that was
	 * there before, not with none.
	 */
	@Test
	void anUndoneRuleChangeRunsTheModelAgainWithTheRuleItHadBefore() {
		ui(() -> {
			Scenario scenario = basicSupplyChain();
			// The rule list is copied before any change, so after the undo its contents can be
			// compared with what the workbook loaded.
			List<InventoryManagementRule> rules = List.copyOf(scenario.getRules());
			Shell shell = new Shell(Display.getDefault());
			List<SingleProductLocationModel> models = new ArrayList<>();
			shownInTesting(scenario, shell, models);
			// Index 0 is the model posted by shownInTesting, holding the workbook's min-max rule.
			InventoryManagementRule minMax = models.get(0).getRule();

			chooseRuleType(shell, "MTO");
			assertInstanceOf(MTORule.class, models.get(models.size() - 1).getRule());
			// Undoing through the shared command stack reverses the rule change in the same way as
			// the user's Undo.
			CommandsManager.getEditingDomain().getCommandStack().undo();

			assertEquals(rules, scenario.getRules());
			assertInstanceOf(MinMaxRule.class, minMax);
			// assertSame requires the rerun to use the very rule object from before, not merely an
			// equal rule or no rule at all.
			assertSame(minMax, models.get(models.size() - 1).getRule());
			shell.dispose();
		});
	}

	/**
	 * A customer has nothing to ship: with a cross-dock rule its part shows the issues from its own demand, and
	 * the rest of the plot.
	 */
	@Test
	void aCrossDockRuleChosenForACustomerShowsItsIssues() {
		ui(() -> {
			Shell shell = new Shell(Display.getDefault());
			List<SingleProductLocationModel> models = new ArrayList<>();
			ProductAtLocationPart part = shownInTesting(basicSupplyChain(), shell, models);

			chooseRuleType(shell, "Cross-dock");
			assertInstanceOf(CrossDockRule.class, models.get(models.size() - 1).getRule());
			List<String> plotted = part.getInventoryLineChart().getVisualSetContainer().getVisualSets().stream()
					.map(set -> ((VisualSet<?>) set).getName()).toList();
			// Counting rather than contains also fails if the issues set is plotted twice.
			assertEquals(1, plotted.stream().filter(Messages.messages().PRODUCT_AT_LOCATION_ISSUES::equals).count());
			// On failure the message lists the names that were plotted.
			assertTrue(plotted.contains(Messages.messages().PRODUCT_AT_LOCATION_STOCK_ON_HAND), plotted.toString());
			shell.dispose();
		});
	}

	/**
	 * The part in the Testing perspective, showing the scenario's model as a loaded test file does; the models it
	 * is shown, this one first, go to the list.
	 */
	private static ProductAtLocationPart shownInTesting(Scenario scenario, Shell shell, List<SingleProductLocationModel> shown) throws Exception {
		IEclipseContext context = UiTests.context();
		ProductAtLocationPart part = part(context, Perspective.TESTING, BasicFactoryImpl.eINSTANCE.createPart(), shell);
		MessageManager messageManager = context.get(MessageManager.class);
		// The subscription has to exist before the post at the end, or the first model would be
		// missed. Models are appended in arrival order, so the last element is always the latest
		// run.
		messageManager.subscribe("INIT_TESTING_MODEL", model -> shown.add((SingleProductLocationModel) model), false);
		ExperimentRun run = new ExperimentRun(context.get(IModelCreator.class), scenario, new Engine(), 0, true);
		// The run finishes before its model is posted, so the part receives a complete simulation.
		run.runFast();
		messageManager.post("INIT_TESTING_MODEL", run.getModel());
		return part;
	}

	/** Chooses the rule type in the part's list, as a user does. */
	private static void chooseRuleType(Shell shell, String name) {
		// The combo is found by its content: the first one that lists an entry with the given
		// name.
		Combo ruleType = UiTests.find(shell, Combo.class, combo -> combo.indexOf(name) >= 0);
		// In SWT, select alone sends no Selection event, so the listeners are notified by hand to
		// act like a user's click.
		ruleType.select(ruleType.indexOf(name));
		ruleType.notifyListeners(SWT.Selection, null);
	}

	/** The product-location part in the perspective, made as the workbench makes it. */
	private static ProductAtLocationPart part(IEclipseContext context, Perspective perspective, MPart mPart, Shell shell) throws Exception {
		// The part gets the same updater as both its default and its stats updater.
		ViewUpdater updater = new ViewUpdater(500, () -> false);
		context.set(IViewUpdaterService.class, new IViewUpdaterService() {
			public ViewUpdater getDefaultUpdater() {
				return updater;
			}

			public ViewUpdater getStatsUpdater() {
				return updater;
			}
		});
		context.set(EPartService.class, nothing(EPartService.class));
		fresh(context, AppDataSinglePL.class);
		fresh(context, CentralPartstackUtils.class);
		MPerspective mPerspective = AdvancedFactoryImpl.eINSTANCE.createPerspective();
		// The two callers differ only in this perspective id, which places the part in either the
		// single product-location or the Testing perspective.
		mPerspective.setElementId(perspective.id);
		context.set(MPerspective.class, mPerspective);
		context.set(MPart.class, mPart);
		// The part builds its widgets on this composite, so disposing the shell at the end of a
		// test also disposes them.
		context.set(Composite.class, new Composite(shell, SWT.NONE));
		// make creates the part and injects it from the context, so every value set above has to
		// be in place before this call.
		return ContextInjectionFactory.make(ProductAtLocationPart.class, context);
	}

	/** The library's Basic supply chain, with Product A at Customer Leipzig, which a min-max rule replenishes from DC Berlin, selected. */
	private Scenario basicSupplyChain() throws Exception {
		Path file = folder.resolve("BasicSupplyChain.xlsx");
		// try-with-resources closes the resource stream once the copy is done.
		try (InputStream in = ScenarioLibrary.class.getResourceAsStream("/resources/scenarios/BasicSupplyChain.xlsx")) {
			Files.copy(in, file);
		}
		// The reader takes a path, which is why the resource is copied to a file first.
		return new SCTwinScenarioReader(new SCTwinDataSource()).read(file.toString()).scenario();
	}

	private static Scenario customerWith30InStockAndDemandOf5PerDayFor10Days() {
		// Demand is 5 on each of the 10 days.
		Scenario scenario = customerWithDemandFor10Days(day -> 5);
		InitialInventoryRecord inventory = F.createInitialInventoryRecord();
		inventory.setAbstractProduct(scenario.getSelectedProduct());
		inventory.setAbstractLocation(scenario.getSelectedLocation());
		// The 30 units sit at the selected customer, the same product and location that the part
		// plots.
		inventory.setInventory(30);
		scenario.getInitialInventoryRecords().add(inventory);
		return scenario;
	}

	/** A customer with a demand of the product on each of the scenario's 10 days, both selected for the analysis. */
	static Scenario customerWithDemandFor10Days(IntToDoubleFunction demandOfDay) {
		LocalDateTime begin = LocalDateTime.of(2024, 1, 1, 0, 0);
		Scenario scenario = F.createScenario();
		scenario.setBeginDate(begin);
		// The end date is 10 days after the begin date, which matches the loop's days 0 to 9 and
		// the chart's 0 to 10 range.
		scenario.setEndDate(begin.plusDays(10));
		Location customer = F.createLocation();
		customer.setID("C");
		customer.setName("C");
		customer.setType(LocationType.CUSTOMER);
		scenario.getLocations().add(customer);
		Product product = F.createProduct();
		product.setID("P");
		product.setName("P");
		scenario.getProducts().add(product);
		for (int day = 0; day < 10; day++) {
			DemandRecord demand = F.createDemandRecord();
			demand.setAbstractProduct(product);
			demand.setAbstractLocation(customer);
			demand.setDate(begin.plusDays(day));
			// The caller's function chooses each day's demand from the day index.
			demand.setDemand(demandOfDay.applyAsDouble(day));
			scenario.getDemandRecords().add(demand);
		}
		// The selected location and product are what the analysis shows and what the part's label
		// names.
		scenario.setSelectedLocation(customer);
		scenario.setSelectedProduct(product);
		return scenario;
	}
}
