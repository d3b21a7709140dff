/*
 * Reads a scenario through the scenario reader and, when that succeeds, makes it the application's
 * current scenario. Files from disk are added to the recent-files list. Scenarios built into the
 * bundle are first resolved to a local file path and are not added. setApplicationContext runs a
 * fixed sequence: performance-mode check, undo flush, cross-reference adapter reset, AppData
 * update, adapter attach, tree activation, the "NEW_SCENARIO" broadcast and, in single analysis, a
 * rebuild of the single product-location model.
 */
package com.quanotec.supplychaintwin.application.states;

import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.desktop.utils.RecentlyOpenedFilesManager;
import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.supplychaintwin.application.parts.editor.TreePart;
import com.quanotec.supplychaintwin.application.scenario.IScenarioReader;
import com.quanotec.supplychaintwin.application.utils.AppData;
import com.quanotec.supplychaintwin.application.utils.CommandFactory;
import com.quanotec.supplychaintwin.application.utils.MessageBoxFactory;
import com.quanotec.supplychaintwin.application.utils.ScenarioLibrary;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.io.IOException;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.e4.core.di.annotations.Creatable;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.emf.ecore.util.ECrossReferenceAdapter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

@Creatable
@Singleton
public class AppStateLoadScenario {
    // If the number of scenario objects is greater than this number,
    // the program switches to performance mode.
    private static final long MAX_COUNT_OBJECTS_FOR_PERFORMANCE_MODE = 100_000;

    @Inject private AppData appData;
    @Inject private AppStateSinglePL appStateSinglePL;
    @Inject private AppStatePerspective appStatePerspective;
    @Inject private AppStateRecentFiles appStateRecentFiles;

    @Inject private IScenarioReader scenarioReader;
    @Inject private IEventBroker eventBroker;
    @Inject private MessageManager messageManager;

    /**
     * Loads a scenario from a file with the specified path,
     * assigns this scenario to the current application context and returns it
     */
    public Scenario loadScenario(String filePath) {
        // false marks the path as a user file, so it is recorded among recently opened files.
        return loadScenario(filePath, false);
    }

    /**
     * Loads the built-in scenario,
     * assigns this scenario to the current application context and returns it
     */
    public Scenario loadEmbeddedScenario(ScenarioLibrary.EmbeddedScenario embeddedScenario) {
        // The entry path is resolved relative to the application bundle's root.
        URL url = Platform.getBundle("com.quanotec.supplychaintwin.application").getEntry(embeddedScenario.getPath());
        try {
            // FileLocator.toFileURL gives a "file:" URL. On Windows the split drops the slash as
            // well, so "file:/C:/s/a.xml" yields "C:/s/a.xml". Elsewhere "file:/home/s/a.xml"
            // yields "/home/s/a.xml", which keeps the leading slash.
            String splitter = System.getProperty("os.name").toLowerCase().contains("win") ? "file:/" : "file:";
            String[] filePathParts = FileLocator.toFileURL(url).toExternalForm().split(splitter);
            String fileURL = filePathParts[filePathParts.length - 1];
            return loadScenario(fileURL, true);
        } catch (IOException e) {
            // The failure is only printed and null is returned, so the current scenario stays
            // unchanged.
            e.printStackTrace();
            return null;
        }
    }

    private Scenario loadScenario(String filePath, boolean isEmbeddedScenario) {
        // A null result means reading failed, and no application state is touched.
        Scenario scenario = scenarioReader.extractScenario(filePath);
        if (scenario != null) {
            setApplicationContext(filePath, scenario, isEmbeddedScenario);
        }
        return scenario;
    }

    private void setApplicationContext(String filePath, Scenario scenario, boolean isEmbedded) {
        // Runs before any state changes, so the performance-mode event reaches listeners before
        // the new scenario is broadcast.
        checkScenarioOnPerformanceMode(scenario);
        // Clears the undo and redo history of the domain that CommandsManager currently holds, so
        // commands recorded against the old scenario cannot be replayed on the new one.
        CommandsManager.getEditingDomain().getCommandStack().flush();

        // A new adapter is created only when a scenario was already loaded. The first load keeps
        // the existing adapter.
        if (appData.getScenario() != null) {
            CommandFactory.CROSS_REFERENCE_ADAPTER = new ECrossReferenceAdapter();
        }
        appData.setFilePath(filePath);
        appData.setScenario(scenario, isEmbedded);
        // Embedded scenarios resolve to files inside the bundle, so they are kept out of the
        // recent list.
        if (!isEmbedded) {
            appStateRecentFiles.getRecentlyOpenedFilesManager()
                    .saveString(filePath, RecentlyOpenedFilesManager.PathType.FILE);
        }
        // The adapter is attached only after AppData holds the new scenario.
        CommandFactory.CROSS_REFERENCE_ADAPTER.setTarget(scenario);
        messageManager.activatePart(TreePart.class);
        messageManager.post("NEW_SCENARIO", scenario);

        // Only the single-analysis perspective keeps a derived model, and it must be rebuilt for
        // the new scenario.
        if (appStatePerspective.isSingleAnalysis()) {
            appStateSinglePL.initSingleProductLocationModel();
        }
    }

    private void checkScenarioOnPerformanceMode(Scenario scenario) {
        // Only the six top-level collections are counted, not nested objects. For example, 60,000
        // products plus 50,000 links gives 110,000, which is above 100,000 and turns performance
        // mode on. Exactly 100,000 leaves it off.
        long countObjects = 0L;
        countObjects += scenario.getProductGroups().size();
        countObjects += scenario.getProducts().size();
        countObjects += scenario.getLocationGroups().size();
        countObjects += scenario.getLinkGroups().size();
        countObjects += scenario.getLocations().size();
        countObjects += scenario.getLinks().size();

        boolean performanceMode = countObjects > MAX_COUNT_OBJECTS_FOR_PERFORMANCE_MODE;
        // The flag is sent in both cases, so loading a small scenario after a large one switches
        // performance mode off again.
        eventBroker.send("PERFORMANCE_MODE_CHANGE", performanceMode);
        if (performanceMode) {
            MessageBoxFactory.createMessageBox(new Shell(), SWT.ICON_INFORMATION, "", Messages.messages().APP_STATE_LOAD_SCENARIO_LARGE_SCENARIO_LIMITED_MODE);
        }
    }

}
