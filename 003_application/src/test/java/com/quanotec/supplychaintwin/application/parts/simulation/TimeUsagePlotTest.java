package com.quanotec.supplychaintwin.application.parts.simulation;

import static com.quanotec.supplychaintwin.application.UiTests.ui;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.engine.Engine;
import com.quanotec.supplychaintwin.application.UiTests;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.CapacityUnit;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.datamodel.ProductionParametersRecord;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.Mapping;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.location.plant.ProcessingCenter;
import com.quanotec.viewupdater.service.IViewUpdaterService;
import com.quanotec.viewupdater.service.ViewUpdater;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.junit.jupiter.api.Test;

/**
 * A processing centre's part (B2): its time-usage plot is built, a stacked line per status, before it picks its time unit;
 * the processing centres' part keeps one pair of unit selectors.
 */
class TimeUsagePlotTest {
	private static final DatamodelFactory F = DatamodelFactory.eINSTANCE;

	@Test
	void theTimeUsagePlotHasALinePerStatus() {
		ui(() -> {
			Model model = plantModel();
			Shell shell = new Shell(Display.getDefault());

			TimeUsagePlot plot = new TimeUsagePlot(shell, model.getProcessingCenters().get(0), updaters());
			assertEquals(ProcessingCenter.Status.values().length, plot.timeUsageLineChart.getVisualSetContainer().getVisualSets().size());
			shell.dispose();
		});
	}

	/** Issue 21: each new model (a switch of mode and back, a reset) replaces the part's unit selectors, each with its own label. */
	@Test
	void aSecondModelLeavesOnePairOfUnitSelectors() {
		ui(() -> {
			IEclipseContext context = UiTests.context();
			context.set(IViewUpdaterService.class, updaters());
			Shell shell = new Shell(Display.getDefault());
			context.set(Composite.class, shell);
			ContextInjectionFactory.make(ProcessingCentersPart.class, context);
			MessageManager messages = context.get(MessageManager.class);
			messages.send("INIT_MODEL", plantModel());
			messages.send("INIT_MODEL", plantModel());

			ToolItem[] items = UiTests.find(shell, ToolBar.class, t -> true).getItems();
			assertEquals(List.of(Messages.messages().PLANT_STATS_QTY_UNITS, Messages.messages().PLANT_STATS_TIME_UNITS),
					Arrays.stream(items).map(item -> item.getText().substring(0, item.getText().indexOf(':'))).toList());
			shell.dispose();
		});
	}

	/** A model of a plant with one processing centre making one product, initialized as a simulation run starts it. */
	private static Model plantModel() {
		Scenario scenario = F.createScenario();
		scenario.setBeginDate(LocalDateTime.of(2024, 1, 1, 0, 0));
		scenario.setEndDate(LocalDateTime.of(2024, 1, 11, 0, 0));
		Location plant = F.createLocation();
		plant.setID("PL");
		plant.setType(LocationType.PLANT);
		scenario.getLocations().add(plant);
		com.quanotec.supplychaintwin.datamodel.ProcessingCenter center = F.createProcessingCenter();
		center.setID("PC");
		center.setPlant(plant);
		scenario.getProcessingCenters().add(center);
		CapacityUnit embedded = F.createCapacityUnit();
		embedded.setName("Embedded");
		embedded.setIsEmbedded(true);
		scenario.getCapacityUnits().add(embedded);
		Product product = F.createProduct();
		product.setID("P");
		scenario.getProducts().add(product);
		ProductionParametersRecord production = F.createProductionParametersRecord();
		production.setProducedProduct(product);
		production.setProcessingCenter(center);
		production.setConversionRate(1);
		production.setProductionRate(1);
		scenario.getProductionParametersRecords().add(production);
		Model model = new Model(new Engine(), scenario, new Mapping(), 0);
		model.initialize(stage -> {}, () -> false, e -> { throw new RuntimeException(e); });
		return model;
	}

	private static IViewUpdaterService updaters() {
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
