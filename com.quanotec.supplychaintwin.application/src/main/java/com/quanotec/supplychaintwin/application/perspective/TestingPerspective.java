/*
 * Defines the testing perspective. It selects the TESTING checker mode and needs no data
 * preparation. After the UI switch it drops the current editing domain, resets the engine and
 * posts INIT_MODEL so listeners rebuild their model state.
 */
package com.quanotec.supplychaintwin.application.perspective;

import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.engine.service.IEngineService;
import com.quanotec.supplychaintwin.application.states.AppStateEditingDomain;
import com.quanotec.supplychaintwin.application.states.AppStateLogging;
import com.quanotec.supplychaintwin.application.states.AppStateSinglePL;
import com.quanotec.supplychaintwin.application.utils.AppData;
import com.quanotec.supplychaintwin.application.utils.validation.IScenarioCheckerFactory;
import com.quanotec.supplychaintwin.checker.CheckerMode;
import com.quanotec.supplychaintwin.simulation.IModelCreator;

import org.eclipse.swt.widgets.Shell;

public class TestingPerspective extends Perspective {

    public TestingPerspective() {
        super("com.quanotec.supplychaintwin.application.perspective.testing",
                "TESTING", false, false);
    }

    @Override
    public CheckerMode getScenarioCheckerMode() {
        return CheckerMode.TESTING;
    }

    @Override
    public boolean tryPrepareData(Shell shell, AppData appData, MessageManager messageManager,
                                  IModelCreator modelCreator, IEngineService engineService,
                                  AppStateLogging appStateLogging) {
        // Testing needs no preparation step, so this always returns true.
        return true;
    }

    @Override
    public void doAfterUISwitch(Perspective from, AppStateEditingDomain appStateEditingDomain,
                                AppStateSinglePL appStateSinglePL, AppData appData,
                                IEngineService engineService, MessageManager messageManager,
                                IScenarioCheckerFactory scenarioCheckerFactory) {
        // The editing domain is cleared before the engine reset and the INIT_MODEL message.
        // Commands issued after the switch then do not run against the previous domain.
        CommandsManager.setEditingDomain(null);
        engineService.getEngine().reset();
        // Init model
        messageManager.post("INIT_MODEL", null);
    }

    @Override
    public boolean isTesting() {
        return true;
    }
}
