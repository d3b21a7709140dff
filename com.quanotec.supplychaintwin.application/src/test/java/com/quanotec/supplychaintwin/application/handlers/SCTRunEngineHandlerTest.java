package com.quanotec.supplychaintwin.application.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quanotec.engine.Engine;
import com.quanotec.supplychaintwin.application.states.AppStateLogging;
import com.quanotec.supplychaintwin.application.utils.AppData;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

/**
 * Run of a simulation: with logs in "the folder of the first scenario", a saved scenario gives its folder and a
 * library scenario none, so its logs go to the logger's own folder instead of the bundle cache the next start wipes.
 */
class SCTRunEngineHandlerTest {

	@Test
	void aLibraryScenarioHasNoFirstScenarioFolder() {
		// Collects, in call order, what each run's supplier hands to the logger.
		List<String> folders = new ArrayList<>();
		AppStateLogging logging = new AppStateLogging() {
			@Override
			public void startLoggingSessionIfLoggingIsEnabled(Supplier<String> firstScenarioFolderPathSupplier) {
				folders.add(firstScenarioFolderPathSupplier.get());
			}
		};
		Path folder = Path.of("scenarios").toAbsolutePath();
		AppData appData = new AppData();
		appData.setFilePath(folder.resolve("TwoEchelonNetworkTOC.zip").toString());
		// true makes this a library scenario: its supplier must give null even though a file path
		// is set.
		appData.setScenario(DatamodelFactory.eINSTANCE.createScenario(), true);
		SCTRunEngineHandler.execute(() -> new Engine(), logging, appData);
		appData.setScenario(DatamodelFactory.eINSTANCE.createScenario(), false);
		SCTRunEngineHandler.execute(() -> new Engine(), logging, appData);
		// Arrays.asList rather than List.of, which throws on a null element.
		assertEquals(Arrays.asList(null, folder.toString()), folders);
	}
}
