/*
 * Starts the new-scenario wizard in the editor perspective after the current scenario passes the
 * save check. Unlike NewHandler, it creates nothing itself. The city directory, transportation
 * modes, model creator, scenario creator, app info and scenario loader are all injected here and
 * handed to DialogUtils.openScenarioWizard.
 */
package com.quanotec.supplychaintwin.application.handlers;

import com.quanotec.desktop.utils.IAppInfo;
import com.quanotec.supplychaintwin.application.scenario.IScenarioCreator;
import com.quanotec.supplychaintwin.application.states.AppStateLoadScenario;
import com.quanotec.supplychaintwin.application.states.AppStatePerspective;
import com.quanotec.supplychaintwin.application.states.AppStateSaveScenario;
import com.quanotec.supplychaintwin.application.utils.CityDirectory;
import com.quanotec.supplychaintwin.application.utils.DialogUtils;
import com.quanotec.supplychaintwin.application.utils.ITransportationModeManager;
import com.quanotec.supplychaintwin.simulation.IModelCreator;

import jakarta.inject.Inject;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.swt.widgets.Shell;

public class NewWizardHandler {

    @Inject
    private AppStateLoadScenario appStateLoadScenario;

    @Inject
    private AppStateSaveScenario appStateSaveScenario;

    @Inject
    private AppStatePerspective appStatePerspective;

    /**
     * These injected collaborators are only passed through to the wizard in a single call.
     */
    @Inject
    private CityDirectory cityDirectory;

    @Inject
    private ITransportationModeManager transportationModeManager;

    @Inject
    private IModelCreator modelCreator;

    @Inject
    private IScenarioCreator scenarioCreator;

    @Inject
    private IAppInfo appInfo;

    @CanExecute
    private boolean canExecute() {
        return appStatePerspective.isEditor();
    }

    @Execute
    public void execute(IEventBroker eventBroker, Shell shell, MApplication app, EPartService partService,
            EModelService modelService, MWindow mainWindow) {

        // When the save check returns false, the wizard is not opened at all.
        if (appStateSaveScenario.ensureCurrentScenarioIsSaved(shell)) {
            // DialogUtils here is the application utils class, not the desktop dialogs one used by
            // OpenHandler. The argument order must follow openScenarioWizard's parameters, with
            // the loader third and app info sixth.
            DialogUtils.openScenarioWizard(shell, cityDirectory, appStateLoadScenario, modelCreator, scenarioCreator,
                    appInfo, transportationModeManager);
        }
    }

}
