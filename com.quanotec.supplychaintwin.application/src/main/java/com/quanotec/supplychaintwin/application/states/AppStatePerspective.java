/*
 * Tracks the active perspective, carries out perspective switches and reacts to engine state
 * changes. switchPerspective runs a guarded sequence: the check and data-preparation steps can
 * each abort before anything changes. After them, the old perspective's data is cleared, closeable
 * parts are closed, messages go out before and after the UI switch, and perspective-specific
 * actions run. The mode menu is then synced to the perspective that is really active. Time-window
 * dates are stored per MPerspective, and getters without an argument look up the current
 * perspective's MPerspective. Engine events refresh views, close logging once the simulation has
 * reached the scenario end, and log each new engine exception once.
 */
package com.quanotec.supplychaintwin.application.states;

import com.quanotec.desktop.utils.IAppInfo;
import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.engine.Engine;
import com.quanotec.engine.service.IEngineService;
import com.quanotec.supplychaintwin.application.perspective.Perspective;
import com.quanotec.supplychaintwin.application.perspective.PerspectiveUtils;
import com.quanotec.supplychaintwin.application.utils.AppData;
import com.quanotec.supplychaintwin.application.utils.AppDataSinglePL;
import com.quanotec.supplychaintwin.application.utils.CentralPartstackUtils;
import com.quanotec.supplychaintwin.application.utils.MainWindowTitleUpdater;
import com.quanotec.supplychaintwin.application.utils.validation.IScenarioCheckerFactory;
import com.quanotec.supplychaintwin.simulation.IModelCreator;
import com.quanotec.utils.Pair;
import com.quanotec.viewupdater.service.IViewUpdaterService;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.e4.core.di.annotations.Creatable;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.core.services.log.Logger;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.commands.MParameter;
import org.eclipse.e4.ui.model.application.ui.MUIElement;
import org.eclipse.e4.ui.model.application.ui.advanced.MPerspective;
import org.eclipse.e4.ui.model.application.ui.basic.MTrimmedWindow;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.model.application.ui.menu.MHandledMenuItem;
import org.eclipse.e4.ui.model.application.ui.menu.MMenu;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.osgi.service.event.Event;

@Creatable
@Singleton
public class AppStatePerspective {

    @Inject
    Logger logger;

    @Inject
    private AppStateLogging appStateLogging;
    @Inject
    private AppStateSinglePL appStateSinglePL;
    @Inject
    private AppStateEditingDomain appStateEditingDomain;

    @Inject
    private IEventBroker eventBroker;
    @Inject
    private IScenarioCheckerFactory scenarioCheckerFactory;
    @Inject
    private IModelCreator modelCreator;
    @Inject
    protected EPartService partService;
    @Inject
    private MApplication application;
    @Inject
    protected EModelService modelService;
    @Inject
    private IEngineService engineService;
    @Inject
    IViewUpdaterService viewUpdaterService;
    @Inject
    private AppData appData;
    @Inject
    private AppDataSinglePL appDataSinglePL;
    @Inject
    private MessageManager messageManager;
    @Inject
    private IAppInfo appInfo;
    @Inject
    private CentralPartstackUtils centralPartstackUtils;

    /**
     * Set to EDITOR in init and changed only inside trySwitchPerspective, after the UI switch.
     */
    private Perspective currentPerspective;

    // Start and end dates of the time window, per perspective.
    private Map<MPerspective, LocalDateTime> beginTimeWindowMap = new HashMap<>();
    /**
     * Keyed by MPerspective, so each perspective keeps its own window. A missing key reads as
     * null.
     */
    private Map<MPerspective, LocalDateTime> endTimeWindowMap = new HashMap<>();

    // Selected start and end dates, per perspective.
    private Map<MPerspective, LocalDateTime> selectedBeginTimeWindowMap = new HashMap<>();
    private Map<MPerspective, LocalDateTime> selectedEndTimeWindowMap = new HashMap<>();


    @PostConstruct
    private void init() {
        this.currentPerspective = Perspective.EDITOR;
        // The engine collects exceptions instead of throwing them, and onEngineStateChanged reads
        // them back through getExceptions.
        engineService.getEngine().setCatchExceptions(true);
        eventBroker.subscribe("ENGINE_STATE_CHANGED", this::onEngineStateChanged);
    }

    public Perspective getCurrentPerspective() {
        return currentPerspective;
    }
    public boolean isEditor() { return currentPerspective.isEditor(); }
    public boolean isTesting() { return currentPerspective.isTesting(); }
    public boolean isSingleAnalysis() { return currentPerspective.isSinglePL(); }

    /**
     * The menu sync runs even when the switch aborts, so the mode radio item falls back to the
     * perspective that is really active.
     */
    public void switchPerspective(Perspective newPerspective, Shell shell) {
        MWindow mainWindow = PerspectiveUtils.getMainWindow(modelService, application);
        trySwitchPerspective(newPerspective, shell, mainWindow);
        selectExactlyOneModeMenuItem(modelService, mainWindow);
    }

    private void trySwitchPerspective(Perspective newPerspective, Shell shell, MWindow mainWindow) {
        // Switching to the active perspective does nothing.
        if (newPerspective == getCurrentPerspective()) {
            return;
        }

        // Check the scenario model before switching.
        if (!newPerspective.checkCanSwitchTo(shell, scenarioCheckerFactory, getCurrentPerspective(), appData, messageManager)) {
            // The switch is refused before any state has changed.
            return;
        }

        // Prepare data for the next perspective.
        if (!newPerspective.tryPrepareData(shell, appData, messageManager, modelCreator, engineService, appStateLogging)) {
            // Preparation failed while the old perspective's data was still in place, so nothing
            // has changed yet.
            return;
        }

        // Clear the data associated with the current perspective.
        currentPerspective.clearOldData(appData, appDataSinglePL, messageManager);

        // Set Toolbar status of the Engine depending on the selected perspective
        PerspectiveUtils.setVisibleForModelingToolBar(newPerspective.engineToolBarIsVisible, modelService, mainWindow);

        // Change perspective itself here
        MPerspective mPerspective = (MPerspective) modelService.find(newPerspective.id, application);

        // Closeable parts are closed before the "before" message and the UI switch.
        closeAllCloseableParts();
        // Listeners receive the pair (old, new) while currentPerspective still holds the old
        // value.
        messageManager.send("BEFORE_PERSPECTIVE_UI_SWITCH", new Pair<>(currentPerspective, newPerspective));
        partService.switchPerspective(mPerspective);
        // The previous value is kept for the "after" message and for doAfterUISwitch.
        Perspective previousPerspective = currentPerspective;
        // Updated only after partService has switched, so "after" listeners and isEditor below see
        // the new perspective.
        currentPerspective = newPerspective;
        messageManager.send("AFTER_PERSPECTIVE_UI_SWITCH", new Pair<>(previousPerspective, newPerspective));

        // Set the Toolbar state of the Simulation Settings button
        PerspectiveUtils.setToolItemSimulationVisible(isEditor(), modelService, mainWindow);

        // Perform perspective-specific actions after the UI switch.
        newPerspective.doAfterUISwitch(previousPerspective, appStateEditingDomain, appStateSinglePL, appData, engineService, messageManager, scenarioCheckerFactory);

        // Update main window title
        MainWindowTitleUpdater.updateMainWindowTitle(application, appData, this, appInfo);

        // After a 3-second delay on the display thread, both view updaters refresh and garbage
        // collection is requested.
        Display.getDefault().timerExec(3000, () -> {
            viewUpdaterService.getDefaultUpdater().update(true);
            viewUpdaterService.getStatsUpdater().update(true);
            System.gc();
        });
    }


    /**
     * Marks an item as selected only if its switchPerspective parameter equals the current
     * perspective's literal. All other mode items are cleared, and items without that parameter
     * are left as they are.
     */
    public void selectExactlyOneModeMenuItem(EModelService modelService, MWindow mainWindow) {
        MMenu mainMenu = ((MTrimmedWindow) mainWindow).getMainMenu();
        MUIElement modeMenu = modelService.find("com.quanotec.supplychaintwin.application.menu.mode", mainMenu);
        List<MHandledMenuItem> modeMenuItems =
                modelService.findElements(modeMenu,
                        null,
                        MHandledMenuItem.class);
        for (MHandledMenuItem item : modeMenuItems) {
            for (MParameter parameter : item.getParameters()) {
                if (parameter.getName().equals("com.quanotec.supplychaintwin.application.commandparameter.switchPerspective")) {
                    item.setSelected(parameter.getValue().equals(currentPerspective.literal));
                }
            }
        }
    }

    public void closeAllCloseableParts() {
        centralPartstackUtils.closeAllCloseableParts();
    }

    public IEngineService getEngineService() {
        return engineService;
    }

    private Set<Exception> alreadyPrintedExceptions = new HashSet<>();

    private void onEngineStateChanged(Event event) {
        // Asks the renderer to recompute enablement for all UI items on every engine event, even
        // when no engine exists.
        eventBroker.send("org/eclipse/e4/ui/renderer/requestEnablementUpdate", "ALL");

        Engine engine = engineService.getEngine();
        if (engine == null) {
            return;
        }
        // Views are refreshed whenever the engine is not running.
        if (!engine.isRunning()) {
            viewUpdaterService.getDefaultUpdater().update(true);
            viewUpdaterService.getStatsUpdater().update(true);
            // Logging closes only when the engine date is not before the scenario end date. For
            // example, a pause at an earlier date keeps the session open, while stopping at or
            // after the end date closes it.
            if (appData.getScenario() != null && !engine.timeToDate(engine.time()).isBefore(appData.getScenario().getEndDate())) {
                appStateLogging.closeLoggingSession();
            }
        }

        // An empty list resets the memory. Exception does not override equals, so the set matches
        // exceptions by identity, and the same instance is logged only once while it stays in the
        // list.
        if (engine.getExceptions().isEmpty()) {
            alreadyPrintedExceptions.clear();
        } else {
            Set<Exception> newExceptions = new HashSet<>(engine.getExceptions());
            // For example, if the engine holds [A, B] and A was already printed, only B is logged
            // and then remembered.
            newExceptions.removeAll(alreadyPrintedExceptions);
            newExceptions.forEach(e -> logger.error(e));
            alreadyPrintedExceptions.addAll(newExceptions);
        }
    }

    /**
     * Stores the value under the MPerspective that matches the current perspective's id.
     */
    public void setBeginTimeWindow(LocalDateTime beginTime, EModelService modelService, MApplication application) {
        MPerspective currentMPerspective = PerspectiveUtils.getPerspectiveById(currentPerspective.id, modelService, application);
        setBeginTimeWindow(currentMPerspective, beginTime);
    }

    /**
     * The parameter shadows the field name and refers to an MPerspective, not to the Perspective
     * field.
     */
    public void setBeginTimeWindow(MPerspective currentPerspective, LocalDateTime beginTime) {
        beginTimeWindowMap.put(currentPerspective, beginTime);
    }

    public void setEndTimeWindow(LocalDateTime endTime, EModelService modelService, MApplication application) {
        MPerspective currentMPerspective = PerspectiveUtils.getPerspectiveById(currentPerspective.id, modelService, application);
        setEndTimeWindow(currentMPerspective, endTime);
    }

    public void setEndTimeWindow(MPerspective currentPerspective, LocalDateTime endTime) {
        endTimeWindowMap.put(currentPerspective, endTime);
    }

    public LocalDateTime getBeginTimeWindow() {
        // Returns null if no window was set for the current perspective.
        return beginTimeWindowMap.getOrDefault(PerspectiveUtils.getPerspectiveById(currentPerspective.id, modelService, application), null);
    }

    public LocalDateTime getBeginTimeWindow(MPerspective currentPerspective) {
        return beginTimeWindowMap.getOrDefault(currentPerspective, null);
    }

    public LocalDateTime getEndTimeWindow() {
        return endTimeWindowMap.getOrDefault(PerspectiveUtils.getPerspectiveById(currentPerspective.id, modelService, application), null);
    }

    public LocalDateTime getEndTimeWindow(MPerspective currentPerspective) {
        return endTimeWindowMap.getOrDefault(currentPerspective, null);
    }

    public LocalDateTime getSelectedBeginTimeWindow() {
        return selectedBeginTimeWindowMap.getOrDefault(PerspectiveUtils.getPerspectiveById(currentPerspective.id, modelService, application), null);
    }

    public LocalDateTime getSelectedEndTimeWindow() {
        return selectedEndTimeWindowMap.getOrDefault(PerspectiveUtils.getPerspectiveById(currentPerspective.id, modelService, application), null);
    }

    public LocalDateTime getSelectedBeginTimeWindow(MPerspective currentPerspective) {
        return selectedBeginTimeWindowMap.getOrDefault(currentPerspective, null);
    }

    public LocalDateTime getSelectedEndTimeWindow(MPerspective currentPerspective) {
        return selectedEndTimeWindowMap.getOrDefault(currentPerspective, null);
    }
}
