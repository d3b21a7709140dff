package com.quanotec.supplychaintwin.application.parts.simulation;

import static com.quanotec.supplychaintwin.application.UiTests.ui;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quanotec.engine.Engine;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.Mapping;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.location.plant.ProcessingCenter;
import com.quanotec.viewupdater.service.IViewUpdaterService;
import com.quanotec.viewupdater.service.ViewUpdater;

import java.time.LocalDateTime;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

/** A processing centre's part (B2): its time-usage plot is built, a stacked line per status, before it picks its time unit. */
class TimeUsagePlotTest {
	private static final DatamodelFactory F = DatamodelFactory.eINSTANCE;

	@Test
	void theTimeUsagePlotHasALinePerStatus() {
		ui(() -> {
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
			Model model = new Model(new Engine(), scenario, new Mapping(), 0);
			model.initialize(stage -> {}, () -> false, e -> { throw new RuntimeException(e); });
			ViewUpdater updater = new ViewUpdater(500, () -> false);
			Shell shell = new Shell(Display.getDefault());

			TimeUsagePlot plot = new TimeUsagePlot(shell, model.getProcessingCenters().get(0), new IViewUpdaterService() {
				public ViewUpdater getDefaultUpdater() {
					return updater;
				}

				public ViewUpdater getStatsUpdater() {
					return updater;
				}
			});
			assertEquals(ProcessingCenter.Status.values().length, plot.timeUsageLineChart.getVisualSetContainer().getVisualSets().size());
			shell.dispose();
		});
	}
}
