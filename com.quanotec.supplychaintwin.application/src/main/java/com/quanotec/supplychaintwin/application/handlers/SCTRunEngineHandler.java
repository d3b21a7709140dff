/*
 * Runs the simulation engine, first starting a logging session when the engine is still at time
 * zero. A static variant lets other code run the same sequence with its own engine service,
 * logging state and app data.
 */
package com.quanotec.supplychaintwin.application.handlers;

import com.quanotec.engine.Engine;
import com.quanotec.engine.service.IEngineService;
import com.quanotec.supplychaintwin.application.states.AppStateLogging;
import com.quanotec.supplychaintwin.application.utils.AppData;

import jakarta.inject.Inject;

import java.nio.file.Paths;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;

/**
 * A handler that runs engine
 */
public class SCTRunEngineHandler {

    @Inject
    private IEngineService engineService;

    @Inject
    private AppData dataSource;

    @Inject
    private AppStateLogging appState;

    @Execute
    public void execute() {
        execute(engineService,appState,dataSource);
    }

    public static void execute(IEngineService engineService, AppStateLogging appState, AppData appData) {

        Engine engine = engineService.getEngine();

        // Time 0 marks a fresh run, so a logging session is started only then, and later calls
        // skip this step.
        if (engine.time() == 0) {
            // The folder is supplied through a lambda, so it is computed only if the callee asks
            // for it. An embedded scenario yields null instead of the parent folder of its file
            // path.
            appState.startLoggingSessionIfLoggingIsEnabled(() -> getFirstScenarioFolder(appData));
        }

        engine.run();
    }

    private static String getFirstScenarioFolder(AppData appData) {
        return appData.scenarioIsEmbedded() ? null : Paths.get(appData.getFilePath()).getParent().toString();
    }


    @CanExecute
    public boolean canExecute() {
        // Enabled only when the engine is idle, a scenario is loaded, and the engine's current
        // time, converted to a date, falls strictly before the scenario end date. A run that has
        // reached the end date cannot be started again from here.
        if (!engineService.getEngine().isRunning()
                && dataSource.getScenario() != null
                && engineService.getEngine().timeToDate(engineService.getEngine().time())
                .isBefore(dataSource.getScenario().getEndDate())
        )
            return true;
        else
            return false;
    }

}
